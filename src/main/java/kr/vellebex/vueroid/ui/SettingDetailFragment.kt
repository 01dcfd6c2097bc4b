/*
 * Shows the sub-entries of one ConfigurationObject.data entry, picked by the "position" fragment
 * argument, in a vertical RecyclerView through SettingDetailListAdapter, with that entry's
 * description as the title. onCreateView reads position before init(), which needs it to index the
 * data. Each onResume checks the connection with Utils.getBBWifi, then either calls
 * Utils.blackBoxStatus or shows a disconnect dialog. The back arrow navigates up, and onDestroy
 * releases any progress dialog held by BaseFragment.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.SettingDetailListAdapter
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.PFOnClickListener
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.ConfigurationObject

class SettingDetailFragment : BaseFragment() {
    var root: View? = null
    var thisListAdapter: SettingDetailListAdapter? = null
    var gson = Gson()
    /**
     * Index into ConfigurationObject.data; onCreateView overwrites it from the arguments before
     * init reads it.
     */
    var position: Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_settingdetail, container, false)
        // The argument is turned into text and then parsed, so an absent argument becomes "null"
        // and parseInt throws NumberFormatException; a value of 3 selects data[3].
        position = Integer.parseInt(arguments?.get("position").toString())

        init()

        return root
    }

    override fun onResume() {
        // This runs on every resume, so coming back from another screen checks the connection
        // again.
        if (Utils.getBBWifi(mCtx, wifiManager, pref))
            Utils.blackBoxStatus(activity as Activity?, mCtx, wifiManager, pref, retrofitService)
        else
            DialogCommon(
                mCtx,
                mCtx!!.getString(R.string.dialog_info_title),
                mCtx!!.getString(R.string.blackbox_disconnect),
                mCtx!!.getString(R.string.ok)
            ).apply {
                setOnDismissListener { }
            }.show()

        super.onResume()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The dialog is dismissed only while showing, but the reference is cleared either way.
        if (progressDialog != null && progressDialog!!.isShowing)
            progressDialog?.dismiss()
        progressDialog = null

        super.onDestroy()
    }

    private fun init() {
        thisListAdapter = SettingDetailListAdapter(mActivity!!, mCtx!!)
        // The !! throws when data, the entry or its sub_content is null, and an index outside
        // data's range throws as well.
        thisListAdapter?.onInitAdapter(ConfigurationObject.data?.get(position!!)?.sub_content!!)

        root?.let {
            it.findViewById<RecyclerView>(R.id.setting_detail_list_content)?.apply {
                adapter = thisListAdapter
            }

            it.findViewById<RecyclerView>(R.id.setting_detail_list_content)?.layoutManager =
                LinearLayoutManager(mCtx!!).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
            thisListAdapter?.notifyDataSetChanged()

            it.findViewById<TextView>(R.id.tv_setting_title)?.apply {
                text = ConfigurationObject.data?.get(position!!)?.description
            }
            it.findViewById<ImageView>(R.id.iv_back_title)?.apply {
                setOnClickListener(
                    PFOnClickListener(
                        null, { findNavController().navigateUp() })
                )
            }
        }
    }
}
