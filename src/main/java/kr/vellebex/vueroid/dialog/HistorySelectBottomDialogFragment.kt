/*
 * Shows the saved history entries in a bottom sheet pinned to the top of the screen, where the
 * user can pick one or switch into a delete mode and remove one. The host supplies the database
 * and preferences through setDb before the dialog is set up, because setupDialog calls init, which
 * reloads the list from mDb.getWifiApName() and binds it to the adapter. The agree button's action
 * depends on isDeleteMode. Outside delete mode it hands the selected entry to
 * onHistoryItemClicked. In delete mode it asks for confirmation, deletes the entry and reloads
 * through init.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.HistoryVO
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.HistorySelectorDialogListAdapter

class HistorySelectBottomDialogFragment : BottomSheetDialogFragment(),
    DialogInterface.OnKeyListener {

    /**
     * init replaces this with whatever mDb returns, so a list passed to setContents does not
     * survive the dialog being set up.
     */
    var content: ArrayList<HistoryVO>? = null
    var mDb: kr.vellebex.data.db.DbAdapter? = null
    var pref: E777SharedPreferences? = null

    var contentView: View? = null
    var listener: OnHistorySelectDialogClickListener? = null

    var rv_this: RecyclerView? = null
    var dataAdapter: HistorySelectorDialogListAdapter? = null

    var isDeleteMode: Boolean = false
    var iv_pop_delete: ImageView?= null
    var iv_pop_delete_close: ImageView?= null
    var tv_agree: TextView?= null

    /**
     * error is called both when the loaded history is empty and when the close text is tapped.
     */
    interface OnHistorySelectDialogClickListener {
        fun error()
        fun onHistoryItemClicked(history : HistoryVO)
    }

    /**
     * setupDialog makes the dialog non-cancelable, so this is how back closes it. The back key's
     * down event dismisses and returns false. Every other key event, including the back key's up
     * event, returns true and is consumed.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((event as KeyEvent).action == KeyEvent.ACTION_DOWN) {
                dismiss()
                return false
            }
        }
        return true
    }

    fun setCallBack(listener: OnHistorySelectDialogClickListener) {
        this.listener = listener
    }

    fun setContents(cont: ArrayList<HistoryVO>) {
        this.content = cont
    }

    fun setDb(cont: kr.vellebex.data.db.DbAdapter, _pref : E777SharedPreferences) {
        this.mDb = cont
        this.pref = _pref
    }

    /**
     * Once the dialog is shown, the sheet is forced fully expanded, with its peek height equal to
     * its measured height. The container is made transparent so that only the inflated layout's
     * own background shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window!!.setGravity(Gravity.TOP)

        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val bottomSheetBehavior : BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val behavior : BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = bottomSheet.height
            behavior.isFitToContents = true


            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        return dialog
    }



    /**
     * Resets the dialog to the selection state and reloads the list. The adapter's selection goes
     * back to 0, so the first entry is preselected. Views that are still null are skipped. On the
     * first call from setupDialog only rv_this has been looked up, and that call also creates the
     * adapter.
     */
    fun init() {
        if (this.dataAdapter != null) this.dataAdapter!!.selected = 0
        this.isDeleteMode = false

        this.content = mDb?.getWifiApName()

        // An empty history notifies the listener through error, but binding still continues with
        // the empty list.
        if (this.content!!.size == 0) {
            if (this.listener != null)
                listener!!.error()
        }
        if (this.dataAdapter == null) dataAdapter = HistorySelectorDialogListAdapter(requireContext())
        if (this.rv_this != null) this.rv_this!!.adapter = dataAdapter
        if (this.rv_this != null) this.rv_this!!.layoutManager = LinearLayoutManager(context)
        if (this.dataAdapter != null) this.dataAdapter!!.setData(content!!)
        if (this.rv_this != null) this.rv_this!!.adapter?.notifyDataSetChanged()
        if (this.iv_pop_delete != null) this.iv_pop_delete!!.visibility = View.VISIBLE
        if (this.iv_pop_delete_close != null) this.iv_pop_delete_close!!.visibility = View.GONE
        if (this.tv_agree != null) this.tv_agree!!.text = requireContext().getString(R.string.ok)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {

        super.setupDialog(dialog, style)

        // rv_this must be found before init so that the first load can attach the adapter.
        this.contentView = View.inflate(requireContext(), R.layout.dialog_btm_history_selector_fragment, null)
        dialog.setContentView(contentView!!)

        this.isCancelable = false
        dialog.setOnKeyListener(this)

        this.rv_this = contentView?.findViewById(R.id.rv_pop_list)
        init()


        (contentView!!.findViewById<View>(R.id.tv_close) as TextView).setOnClickListener {
            if (listener != null) listener!!.error()
        }

        this.tv_agree = contentView!!.findViewById<TextView>(R.id.tv_agree)
        if (this.tv_agree != null) {
            tv_agree!!.setOnClickListener {
                if (isDeleteMode) {
                    // A selection of -1 means nothing is chosen, so the user is asked to pick an
                    // entry first.
                    if (this.dataAdapter == null || this.dataAdapter!!.selected == -1
                    ) {
                        Toast.makeText(requireContext(), requireContext().getString(R.string.select_delete_history_ssid), Toast.LENGTH_SHORT).show()

                    }
                    else {
                        if(this.dataAdapter != null){
                            // The index is captured now, so the entry deleted is the one selected
                            // when the confirmation opened. For example, selected 2 deletes
                            // deviceList[2] by its name.
                            val mSelected = this.dataAdapter!!.selected
                            val dialog = DialogCommon(
                                requireContext(),
                                requireContext().getString(R.string.dialog_delete_title),
                                requireContext().getString(R.string.travel_delete_msg),
                                requireContext().getString(R.string.ok),
                                requireContext().getString(R.string.cancel)
                            )

                            // Deletion runs only when the confirmation reports isCancel() as true
                            // on dismiss. Afterwards the drive end and GPS time preferences are
                            // reset to 0, and init reloads the list, clears isDeleteMode and
                            // restores the icons.
                            dialog.setOnDismissListener { _ ->
                                if (dialog.isCancel()) {
                                    if (mDb != null) {
                                        val vo = this.dataAdapter?.deviceList?.get(mSelected)
                                        mDb!!.deleteHistoryData(vo?.name, null, null) //delete ssid
                                    }

                                    if (this.pref != null) {
                                        pref!!.setDbDriveEnd(0)
                                        pref!!.setDbGpsTime(0)
                                    }
                                    init()
                                }
                            }
                            dialog.show()
                        }
                    }
                }else{
                    if (this.dataAdapter?.selected != null) {
                        this.dataAdapter?.selected
                    }
                    if (this.dataAdapter != null) {
                        val mSelected = this.dataAdapter!!.selected
                        // getOrNull makes an out-of-range selection, such as -1 or any index on an
                        // empty list, do nothing instead of calling the listener.
                        val vo = this.dataAdapter?.deviceList?.getOrNull(mSelected)
                        if (vo == null) {
                        }
                        else {
                            if (listener != null) {
                                listener!!.onHistoryItemClicked(vo)
                            }
                        }
                    }
                }
            }
        }

        (contentView!!.findViewById<View>(R.id.tv_pop_title) as TextView).text = requireContext().getString(R.string.history_title)

        this.iv_pop_delete = contentView!!.findViewById(R.id.iv_pop_delete)
        this.iv_pop_delete_close = contentView!!.findViewById(R.id.iv_pop_delete_close)

        if (this.iv_pop_delete != null){
            // Entering delete mode tells the adapter through changeMode(true), shows the close
            // icon in place of the delete icon and relabels the agree button with the delete
            // title.
            this.iv_pop_delete?.setOnClickListener {
                this.isDeleteMode = true
                if(this.dataAdapter != null){
                    this.dataAdapter?.changeMode(true)
                }

                if(this.iv_pop_delete_close != null) this.iv_pop_delete_close?.visibility = View.VISIBLE
                if(this.iv_pop_delete != null) this.iv_pop_delete?.visibility = View.GONE
                if(this.tv_agree != null) this.tv_agree?.text = requireContext().getString(R.string.dialog_delete_title)

            }
        }

        if (this.iv_pop_delete_close != null){
            // Leaving delete mode reverses the delete icon's steps through changeMode(false) and
            // restores the icons and agree text.
            this.iv_pop_delete_close?.setOnClickListener {
                this.isDeleteMode = false
                if(this.dataAdapter != null){
                    this.dataAdapter?.changeMode(false)
                }

                if(this.iv_pop_delete != null) this.iv_pop_delete?.visibility = View.VISIBLE
                if(this.iv_pop_delete_close != null) this.iv_pop_delete_close?.visibility = View.GONE
                if(this.tv_agree != null) this.tv_agree?.text = requireContext().getString(R.string.ok)
            }
        }
    }



}
