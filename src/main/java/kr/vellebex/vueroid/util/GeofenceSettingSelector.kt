/*
 * A compound view that inflates its own layout, shows a label read from XML, and offers three
 * distance buttons plus a close button for one GeofenceData. setGeofence stores the geofence, sets
 * the button captions for metres or yards, and checks the toggle that matches the stored distance;
 * until it is called, every click is ignored. Clicks go to the listener set through
 * setGeofenceSettingSelectorListener, together with the stored geofence and, for the distance
 * buttons, a fixed Distance value whatever unit is shown.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kr.vellebex.data.model.Distance
import kr.vellebex.data.model.GeofenceData
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ViewGeofenceSettingSelectorBinding

class GeofenceSettingSelector : ConstraintLayout {

    lateinit var binding: ViewGeofenceSettingSelectorBinding
    /**
     * Null until setGeofence is called; each click handler returns early while it is null.
     */
    private var geofence: GeofenceData? = null
    private var listener: GeofenceSettingSelectorListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * attrs is null for the code-only constructor, so no XML label is read and the label is left
     * empty.
     */
    private fun init(attrs: AttributeSet? = null) {
        val view = ViewGeofenceSettingSelectorBinding.inflate(LayoutInflater.from(context), this, true)
        binding = view
        binding.layoutLabel.setOnClickListener {
            geofence?.let { listener?.onClickLabel(it) }
        }
        // Index 0 is the first attribute declared in the GeofenceSettingSelector styleable. A
        // missing value becomes an empty string, and the TypedArray is recycled right after it is
        // read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GeofenceSettingSelector)
        val text = ta?.run {
            getString(0) ?: ""
        } ?: ""
        ta.recycle()

        binding.label.text = text
        binding.button1.setOnClickListener {
            geofence?: return@setOnClickListener
            listener?.onClickDistance(geofence!!, Distance.DISTANCE_30)
        }
        binding.button2.setOnClickListener {
            geofence?: return@setOnClickListener
            listener?.onClickDistance(geofence!!, Distance.DISTANCE_50)
        }
        binding.button3.setOnClickListener {
            geofence?: return@setOnClickListener
            listener?.onClickDistance(geofence!!, Distance.DISTANCE_100)
        }
        // Closing hides this view first and then reports onRemove. The view stays GONE until
        // something sets its visibility again.
        binding.btnClose.setOnClickListener {
            geofence?: return@setOnClickListener
            visibility = View.GONE
            listener?.onRemove(geofence!!)
        }
    }


    fun setGeofenceSettingSelectorListener(listener: GeofenceSettingSelectorListener) {
        this.listener = listener
    }

    /**
     * isKm changes only the captions: with isKm=false, button1 shows "30yards" but still reports
     * Distance.DISTANCE_30.
     */
    fun setGeofence(geofence: GeofenceData, isKm: Boolean) {
        this.geofence = geofence
        if(isKm) {
            binding.button1.text = "30m"
            binding.button2.text = "50m"
            binding.button3.text = "100m"
        }
        else {
            binding.button1.text = "30yards"
            binding.button2.text = "50yards"
            binding.button3.text = "100yards"
        }
        val distance = geofence.distance
        // Any other Distance leaves the toggle group's current check unchanged, so it may still
        // show the choice made for an earlier geofence.
        when(distance) {
            Distance.DISTANCE_30 -> binding.distanceToggleGroup.check(R.id.button1)
            Distance.DISTANCE_50 -> binding.distanceToggleGroup.check(R.id.button2)
            Distance.DISTANCE_100 -> binding.distanceToggleGroup.check(R.id.button3)
            else -> { }
        }
    }

    /**
     * Each callback receives the geofence stored by the latest setGeofence call.
     */
    interface GeofenceSettingSelectorListener {
        fun onClickDistance(geofence: GeofenceData, distance: Distance)
        fun onClickLabel(geofence: GeofenceData)
        fun onRemove(geofence: GeofenceData)
    }
}
