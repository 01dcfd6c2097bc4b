/*
 * Renders trip entries as rows with a selection marker, a drive or parked label, a reformatted
 * date and a time range, and passes taps to an AdapterItemclickListener. Data comes from the
 * constructor list or from setData, which replaces mList. A tap reaches onItemClick only when
 * Utils.isVirtus() is true, when the capability found for model supports safety, or when flag has
 * been set through setSelectFlag or setCheckboxVisible. Every long press sends
 * onActionClick("LONGCLICK", ""). setAdpOnClickListener must be called before any row is tapped.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.databinding.ItemTravelList2Binding
import kr.vellebex.vueroid.util.PFOnClickListener

class TravelListAdapter2(
    private val mCtx: Context,
    private val init_param_List: ArrayList<HashMap<String, String>>,
    val model: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit: a tap or long press before setAdpOnClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adpOnClickListener: AdapterItemclickListener
    /**
     * When true, this opens item clicks even if neither the platform check nor the model
     * capability allows them.
     */
    private var flag: Boolean = false
    private val format01: DateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
    private val format02: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    var mList: ArrayList<HashMap<String, String>>? = init_param_List
    /**
     * This only swaps the reference and does not notify, so the caller must refresh the adapter
     * itself.
     */
    fun setData(param_deviceList: ArrayList<HashMap<String, String>>) {
        mList = param_deviceList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mList != null) {
            val item = mList!![position]
            // Only the exact string "true" shows the marker; both branches set visibility because
            // recycled rows keep their old state.
            if (item["selected"] == "true") (holder as VerticalViewHolder).binding.vSelected.visibility =
                View.VISIBLE
            else (holder as VerticalViewHolder).binding.vSelected.visibility = View.GONE

            // A TYPE of "1" shows the drive label; any other value, or a missing key, shows the
            // parked label.
            if (item["TYPE"] == "1") {
                (holder as VerticalViewHolder).binding.tvDrive.visibility = View.VISIBLE
                (holder as VerticalViewHolder).binding.tvParked.visibility = View.GONE
            } else {
                (holder as VerticalViewHolder).binding.tvDrive.visibility = View.GONE
                (holder as VerticalViewHolder).binding.tvParked.visibility = View.VISIBLE
            }

            // If parsing fails the catch does nothing, so the view keeps whatever text it had
            // before.
            try {
                val date = format01.parse(item["COMPARE_DATE"] ?: "")
                // The formatted date is written to the view bound as localPhotoFileName, and the
                // time range to localPhotoDate.
                val date_and_startTime = holder.binding.localPhotoFileName
                date_and_startTime!!.text = format02.format(date)
            } catch (ignored: ParseException) {}

            val date_and_startTime = holder.binding.localPhotoDate
            val startTime = item["COMPARE_START_TIME"]
            val endTime = item["COMPARE_END_TIME"]
            date_and_startTime!!.text = "$startTime ~ $endTime"
            (holder as VerticalViewHolder).binding.blackBoxVideoInfoLayout.setOnClickListener(
                PFOnClickListener {
                    // The capability is looked up on each tap from the model string, and a null
                    // result counts as no safety support.
                    val initSetting = InitSetting.getInitSettingCapability(model)
                    if (Utils.isVirtus() || initSetting != null && initSetting.isSupportSafety() || flag) {
                        // This passes the position captured when the row was bound.
                        adpOnClickListener.onItemClick(position)
                    }
                })
            (holder as VerticalViewHolder).binding.blackBoxVideoInfoLayout.setOnLongClickListener(View.OnLongClickListener {
                // The row position is not passed; the listener always receives the fixed action
                // "LONGCLICK" with an empty argument.
                this@TravelListAdapter2.adpOnClickListener.onActionClick(
                    "LONGCLICK",
                    ""
                )
                // Returning true consumes the long press, so no click is fired after it.
                true
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        val itemBinding = ItemTravelList2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return VerticalViewHolder(itemBinding)
    }

    fun setAdpOnClickListener(adpOnClickListener: AdapterItemclickListener) {
        this.adpOnClickListener = adpOnClickListener
    }

    /**
     * The click check reads flag at tap time, so this takes effect without rebinding.
     */
    fun setSelectFlag(flag: Boolean) {
        this.flag = flag
    }

    /**
     * This sets the same flag as setSelectFlag and then rebinds every row.
     */
    fun setCheckboxVisible(flag: Boolean) {
        this.flag = flag
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else null!!
    }

    inner class VerticalViewHolder(val binding: ItemTravelList2Binding) : RecyclerView.ViewHolder(binding.root)
}
