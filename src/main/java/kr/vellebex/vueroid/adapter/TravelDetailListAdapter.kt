/*
 * Shows trip records, each a map of strings, as rows with a reformatted date and a start-to-end
 * time range. onCreateViewHolder inflates one binding per row and ViewHolder keeps it, so
 * onBindViewHolder can write straight into the two text views. onBindViewHolder reads
 * COMPARE_DATE, COMPARE_START_TIME and COMPARE_END_TIME from the map at the given position.
 */
package kr.vellebex.vueroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kr.vellebex.vueroid.databinding.ItemTravelDetailListBinding

class TravelDetailListAdapter(
    var mList: ArrayList<HashMap<String, String>> = arrayListOf()
) : RecyclerView.Adapter<TravelDetailListAdapter.ViewHolder>() {

    /**
     * format01 parses the stored year.month.day text and format02 writes the same date back as
     * day/month/year.
     */
    private val format01: DateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
    private val format02: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemTravelDetailListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A missing key yields null, and the string template below prints a null time as the word
        // null.
        val date = mList[position]["COMPARE_DATE"]
        val startTime = mList[position]["COMPARE_START_TIME"]
        val endTime = mList[position]["COMPARE_END_TIME"]

        // A missing or unparseable COMPARE_DATE leaves the date text empty; the time range
        // needs no parsing and is always set.
        holder.binding.travelDetailTime.text = "$startTime ~ $endTime"
        try {
            // A null date becomes an empty string, which makes parse throw ParseException and so
            // lands in the catch.
            val _date = format01.parse(date ?: "")
            holder.binding.travelDetailDate
                .text = format02.format(_date)
        } catch (ignored: ParseException) {
            // Rows are recycled, so the date text is cleared here; otherwise a reused row would
            // keep the previous item's date.
            holder.binding.travelDetailDate.text = ""
        }
    }

    class ViewHolder(val binding: ItemTravelDetailListBinding) : RecyclerView.ViewHolder(binding.root)
}
