/*
 * Holds an immutable snapshot of values for the travel detail UI, with most fields defaulted so
 * only the list, index, unit and mode flags are required.
 */
package kr.vellebex.vueroid_cv.ui.travelDetail

import kr.vellebex.data.model.GpsData

/**
 * travelDataList, position, isKmUnit and isDriveMode have no defaults and must always be passed;
 * as a data class, copy() yields updated snapshots.
 */
data class TravelDetailUiState(
    val isInit: Boolean = false,
    val startStr: String = "",
    val endStr: String = "",
    val apName: String = "",
    val travelDataList: ArrayList<HashMap<String, String>>,
    val position: Int,
    val isKmUnit: Boolean,
    val isDriveMode: Boolean,
    val driveData: ArrayList<HashMap<String, String>> = ArrayList(),
    val gpsData: GpsData = GpsData(),
    val distance: Int = 0,
    val speedMax: Int = 0,
    val speedAvg: Int = 0,
    val eventNum: String = "0",
    val motionNum: String = "0",
    val hours: Long = 0,
    val minutes: Long = 0
)
