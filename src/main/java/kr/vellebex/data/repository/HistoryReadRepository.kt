/*
 * Provides driving-history data for charts, totals, trip lists and trip details, all read from a
 * DbAdapter that the constructor opens. Chart requests go from getHistoryChartData to
 * getTotalChartData, which queries every HistoryGroup, and then to getHistoryDriveData for the one
 * requested group. Both paths call createChartData, which buckets database rows into three ordered
 * series keyed by day or month; getTotalData then reduces those series to totals. Every suspend
 * function moves its work to Dispatchers.IO. Most of them catch failures and return empty
 * defaults, but deleteTravelData and deleteHistory let exceptions reach the caller.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.vellebex.data.R
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.GpsData
import kr.vellebex.data.model.HistoryChartData
import kr.vellebex.data.model.HistoryGroup
import kr.vellebex.data.model.HistoryMenu
import kr.vellebex.data.model.HistoryVO
import kr.vellebex.data.model.TotalData
import kr.vellebex.data.utils.E777SharedPreferences

class HistoryReadRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val pref: E777SharedPreferences,
    private val db: DbAdapter = DbAdapter(context),
) {

    /**
     * The adapter is opened once, when the object is built, so every later query can assume an
     * open database.
     */
    init{
        db.open()
    }

    /**
     * The failure is kept inside the returned Result. If apName is null and the stored SSID is
     * also null, the !! throws, and that exception becomes a failed Result.
     */
    suspend fun getHistory(apName: String?): Result<String> {
        return withContext(Dispatchers.IO) {
            runCatching {
                var ssid = apName ?: pref.getSSID()
                db.getLastDateData(ssid!!)
            }
        }
    }

    /**
     * Builds one TotalData by running a query and a chart build for every HistoryGroup in turn.
     * Each group fills only its own fields, so the result gathers mileage, trip time, speed and
     * event totals from separate queries. It has no runCatching of its own, so a failure
     * propagates into getHistoryChartData's runCatching.
     */
    private suspend fun getTotalChartData(
        apName: String,
        menu: HistoryMenu,
        selectedDate: Calendar,
        startDate: String,
        endDate: String,
        isKmUnit: Boolean,
    ): TotalData {
        val totalData = TotalData()

        return withContext(Dispatchers.IO) {
            // For HISTORY_DAY, the given range is replaced by the selected date on both ends,
            // formatted as yyyy.MM.dd, so a day view always queries exactly one date.
            HistoryGroup.values().forEach { item ->
                val tempStart =
                    if (menu == HistoryMenu.HISTORY_DAY) defaultFormat.format(selectedDate.time) else startDate
                val tempEnd =
                    if (menu == HistoryMenu.HISTORY_DAY) defaultFormat.format(selectedDate.time) else endDate

                val searchData = db.getDriveData(
                    item.name, apName, tempStart, tempEnd, menu.ordinal
                )
                Log.d(
                    "getTotalChartData", "getTotalChartData: " +
                            "                searchType = ${item.name},\n" +
                            "                appName = ${apName},\n" +
                            "                startDate = ${tempStart},\n" +
                            "                endDate = ${tempEnd},\n" +
                            "                menuType = ${menu.ordinal}"
                )
                // The Calendar is cloned on every pass because getChartXList moves the date it
                // receives. Without the clone, each group would start from a different date.
                val resultData = createChartData(
                    searchData, menu, selectedDate.clone() as Calendar, tempStart, item, isKmUnit
                )
                val tempTotal = getTotalData(
                    resultData.barChartData1,
                    resultData.barChartData2,
                    resultData.barChartData3,
                    resultData.dateArr,
                    item
                )

                // Groups not handled here leave TotalData untouched.
                when (item) {
                    HistoryGroup.Mileage -> totalData.mileage = tempTotal.mileage
                    HistoryGroup.TripTime -> {
                        totalData.tripTime1 = tempTotal.tripTime1
                        totalData.tripTime2 = tempTotal.tripTime2
                    }

                    HistoryGroup.Speed -> {
                        totalData.speed1 = tempTotal.speed1
                        totalData.speed2 = tempTotal.speed2
                    }

                    HistoryGroup.Event -> {
                        totalData.event01 = tempTotal.event01
                        totalData.event02 = tempTotal.event02
                        totalData.event03 = tempTotal.event03
                    }

                    else -> {}
                }
            }
            totalData
        }
    }

    /**
     * Unlike getTotalChartData, this passes the caller's Calendar straight through, so
     * getChartXList changes that object. The group name is sent to the query as a separate string
     * from the group used to pick the bucketing rules.
     */
    private suspend fun getHistoryDriveData(
        groupName: String,
        apName: String,
        selectedDate: Calendar,
        startDate: String,
        endDate: String,
        group: HistoryGroup,
        menu: HistoryMenu,
        isKmUnit: Boolean
    ): HistoryChartData {
        return withContext(Dispatchers.IO) {
            runCatching {
                val searchData = db.getDriveData(
                    groupName, apName, startDate, endDate, menu.ordinal
                )
                Log.d(
                    "getDriveData", "getDriveData: " +
                            "                searchType = ${group.name},\n" +
                            "                appName = ${apName},\n" +
                            "                startDate = ${startDate},\n" +
                            "                endDate = ${endDate},\n" +
                            "                menuType = ${menu.ordinal}"
                )

                createChartData(searchData, menu, selectedDate, startDate, group, isKmUnit)
            }.getOrElse {
                HistoryChartData()
            }
        }

    }

    /**
     * Totals are computed first. That path works only on clones, so selectedDate is still
     * unchanged when getHistoryDriveData later moves it. Any failure returns an empty
     * HistoryChartData, with no totals.
     */
    suspend fun getHistoryChartData(
        groupName: String,
        apName: String,
        selectedDate: Calendar,
        startDate: String,
        endDate: String,
        group: HistoryGroup,
        menu: HistoryMenu,
        isKmUnit: Boolean
    ): HistoryChartData {
        return withContext(Dispatchers.IO) {
            runCatching {
                val totalData = getTotalChartData(apName, menu, selectedDate, startDate, endDate, isKmUnit)
                val chartData = getHistoryDriveData(groupName, apName, selectedDate, startDate, endDate, group, menu, isKmUnit)
                chartData.apply {
                    this.totalData = totalData
                }
            }.getOrElse {
                HistoryChartData()
            }
        }
    }



    /**
     * Builds the x-axis labels. In HISTORY_DAY and HISTORY_YEAR, it changes the Calendar passed
     * in.
     */
    private fun getChartXList(menu: HistoryMenu, selectedDate: Calendar): List<String> {
        val defaultDateFormat = SimpleDateFormat("dd/MM")
        val dateXList = ArrayList<String>()

        when (menu) {
            // Five labels, centred on the selected date. For 10 March, the labels are 08/03 to
            // 12/03, and the Calendar is left at 13 March (two days back, then five days forward).
            HistoryMenu.HISTORY_DAY -> {
                selectedDate.add(Calendar.DATE, -2)

                for (i in 0..4) {
                    dateXList.add(defaultDateFormat.format(selectedDate.time))
                    selectedDate.add(Calendar.DATE, 1)
                }
            }

            HistoryMenu.HISTORY_WEEK -> {
                val defaultDateArray =
                    context.resources.getStringArray(R.array.history_week)

                for (i in defaultDateArray.indices) {
                    dateXList.add(defaultDateArray[i])
                }
            }

            // One label per day of the selected month, for example "1" to "29" for February 2024.
            HistoryMenu.HISTORY_MONTHS -> {
                val endDay = selectedDate.getActualMaximum(Calendar.DATE)
                val curDay = selectedDate.get(Calendar.DATE)

                for (i in 1..endDay) {
                    dateXList.add(i.toString())
                }
            }

            // The Calendar is moved to December, on a day number equal to the length of the
            // original month. Starting from April (30 days), it lands on 30 December.
            HistoryMenu.HISTORY_YEAR -> {
                val curDay = selectedDate.getActualMaximum(Calendar.DATE)

                selectedDate.set(Calendar.MONTH, 11)
                selectedDate.set(Calendar.DATE, curDay)

                val defaultDateArray =
                    context.resources.getStringArray(R.array.history_year)

                for (i in defaultDateArray.indices) {
                    dateXList.add(defaultDateArray[i])
                }
            }

            else -> {}
        }

        return dateXList
    }

    /**
     * Turns the query rows into three series keyed by the same strings as dateArr. startDate must
     * be in yyyy.MM.dd form, because the substring offsets below rely on it.
     */
    fun createChartData(
        searchData: List<Map<String, String>>,
        menu: HistoryMenu,
        selectedDate: Calendar,
        startDate: String,
        group: HistoryGroup,
        isKmUnit: Boolean
    ): HistoryChartData {
        // Year view keys by year and month: "2024.03.15" becomes "2024.03" and then "202403".
        // Other views take the day part, for example "15".
        val curDay = if (menu == HistoryMenu.HISTORY_YEAR) {
            startDate
                .substring(0, 7)
                .replace(".", "")
        } else {
            startDate
                .substring(8)
        }

        val dateXList = getChartXList(menu, selectedDate)

        val dateArr = Array(dateXList.size) { "" }

        var initDay = curDay.toInt()

        val labelColorDate = selectedDate.clone() as Calendar
        labelColorDate.add(Calendar.MONTH, -1)

        val lastDate = selectedDate.clone() as Calendar
        lastDate.add(Calendar.MONTH, 1)

        for (i in dateXList.indices) {
            when (menu) {
                // Year keys are consecutive integers counting up from that yyyyMM value.
                HistoryMenu.HISTORY_YEAR -> {
                    dateArr[i] = initDay++.toString()
                }

                else -> {
                    // Other keys are two-digit day numbers. Outside the month view, once the
                    // counter passes the length of the previous month or the selected month
                    // (checked through the month comparisons), it is reset to 0. The reset happens
                    // after the current key is written, so the next key restarts at 01.
                    dateArr[i] = String.format("%02d", initDay)
                    if (menu != HistoryMenu.HISTORY_MONTHS && ((selectedDate.get(Calendar.MONTH) > labelColorDate.get(Calendar.MONTH) && initDay > labelColorDate.getActualMaximum(
                            Calendar.DATE
                        )) ||
                        selectedDate.get(Calendar.MONTH) < lastDate.get(Calendar.MONTH) && initDay > selectedDate.getActualMaximum(
                            Calendar.DATE
                        ))
                    ) {
                        initDay = 0
                    }

                    initDay++
                }
            }
        }

        // LinkedHashMap keeps the keys in dateArr order for the chart. Seeding every key with "0"
        // is what lets the !! lookups below succeed on matched keys. Any duplicate keys in dateArr
        // fold into a single entry.
        val dateTemp = LinkedHashMap<String, String>()
        val dateTemp2 = LinkedHashMap<String, String>()
        val dateTemp3 = LinkedHashMap<String, String>()

        for (j in dateXList.indices) {
            dateTemp[dateArr[j]] = "0"
            dateTemp2[dateArr[j]] = "0"
            dateTemp3[dateArr[j]] = "0"
        }

        for (j in dateXList.indices) {
            for (i in searchData.indices) {
                // Year rows are matched on their "month" column with the dots removed. All other
                // rows are matched on "day". Rows whose key is not in dateArr are ignored.
                val date = if (menu == HistoryMenu.HISTORY_YEAR) {
                    searchData[i]["month"]!!.replace(".", "")
                } else {
                    searchData[i]["day"]
                }

                if (date == dateArr[j]) {
                    if (group == HistoryGroup.Mileage) {
                        val value = dateTemp[dateArr[j]]!!.toInt() + searchData[i]["value01"]!!.toInt()
                        dateTemp[dateArr[j]] = value.toString()
                    } else if (group == HistoryGroup.TripTime) {
                        // For TripTime, rows with TYPE "1" go into series one and all other rows
                        // go into series two.
                        if (searchData[i]["TYPE"] == "1") {
                            val value = dateTemp[dateArr[j]]!!.toInt() + searchData[i]["value01"]!!.toInt()
                            dateTemp[dateArr[j]] = value.toString()
                        } else {
                            val value = dateTemp2[dateArr[j]]!!.toInt() + searchData[i]["value01"]!!.toInt()
                            dateTemp2[dateArr[j]] = value.toString()
                        }
                    } else if (group == HistoryGroup.Event) {
                        // For Event, TYPE "1" rows add value01 to series one. Other rows add
                        // value02 to series two and value01 to series three.
                        if (searchData[i]["TYPE"] == "1") {
                            val value = dateTemp[dateArr[j]]!!.toInt() + searchData[i]["value01"]!!.toInt()
                            dateTemp[dateArr[j]] = value.toString()
                        } else {
                            val value1 = dateTemp2[dateArr[j]]!!.toInt() + searchData[i]["value02"]!!.toInt()
                            dateTemp2[dateArr[j]] = value1.toString()

                            val value2 = dateTemp3[dateArr[j]]!!.toInt() + searchData[i]["value01"]!!.toInt()
                            dateTemp3[dateArr[j]] = value2.toString()
                        }
                    } else {
                        val value = dateTemp[dateArr[j]]!!.toInt() + searchData[i]["value01"]!!.toInt()
                        dateTemp[dateArr[j]] = value.toString()

                        val value1 =
                            dateTemp2[dateArr[j]]!!.toInt() + searchData[i]["value02"]!!.toDouble().toInt()
                        dateTemp2[dateArr[j]] = value1.toString()
                    }
                }
            }
        }

        // Outside the day view, trip time is divided by 60 and rounded: 150 becomes 2.5, which
        // rounds to 3.
        if (menu != HistoryMenu.HISTORY_DAY) {
            if (group == HistoryGroup.TripTime) {
                for (i in dateXList.indices) {
                    dateTemp[dateArr[i]] =
                        (dateTemp[dateArr[i]]!!.toInt().toFloat() / 60).roundToInt().toString()
                    dateTemp2[dateArr[i]] =
                        (dateTemp2[dateArr[i]]!!.toInt().toFloat() / 60).roundToInt().toString()
                }
            }
        }

        // Mileage and Speed are multiplied by 1.61 and rounded when isKmUnit is set: 10 becomes
        // 16.1, which rounds to 16.
        if (group == HistoryGroup.Mileage || group == HistoryGroup.Speed) {
            if (isKmUnit) {
                for (i in dateXList.indices) {
                    dateTemp[dateArr[i]] =
                        (dateTemp[dateArr[i]]!!.toInt() * 1.61f).roundToInt().toString()
                    dateTemp2[dateArr[i]] =
                        (dateTemp2[dateArr[i]]!!.toInt() * 1.61f).roundToInt().toString()
                }
            }
        }

        return HistoryChartData(
            barChartData1 = dateTemp,
            barChartData2 = dateTemp2,
            barChartData3 = dateTemp3,
            dateArr = dateArr,
            xVals = dateXList
        )
    }

    /**
     * Reduces the series to totals, visiting the keys in dateArray order. Mileage, TripTime and
     * Event sum their series. The final branch keeps the maximum of series one as speed1 and
     * accumulates series two into speed2. A key that is missing from a map counts as 0.
     */
    private fun getTotalData(
        barChartData1: Map<String, String>,
        barChartData2: Map<String, String>,
        barChartData3: Map<String, String>,
        dateArray: Array<String>,
        group: HistoryGroup,
    ): TotalData {
        val totalData = TotalData()

        var speedCount = 0
        dateArray.forEach { date ->
            if (group == HistoryGroup.Mileage) {
                totalData.mileage += barChartData1[date]?.toInt() ?: 0
            } else if (group == HistoryGroup.TripTime) {
                totalData.tripTime1 += barChartData1[date]?.toInt() ?: 0
                totalData.tripTime2 += barChartData2[date]?.toInt() ?: 0
            } else if (group == HistoryGroup.Event) {
                totalData.event01 += barChartData1[date]?.toInt() ?: 0
                totalData.event02 += barChartData2[date]?.toInt() ?: 0
                totalData.event03 += barChartData3[date]?.toInt() ?: 0
            } else {
                val speed1 = if (totalData.speed1 < (barChartData1[date]?.toInt() ?: 0)) {
                    barChartData1[date]?.toInt() ?: 0
                } else {
                    totalData.speed1
                }
                totalData.speed1 = speed1

                // A missing key gives null, which is not equal to 0, so it is counted even though
                // it adds nothing to the sum.
                if (barChartData2[date]?.toInt() != 0) {
                    speedCount++
                }

                totalData.speed2 += barChartData2[date]?.toInt() ?: 0
            }
        }

        // speed2 becomes an integer average over the non-zero entries. For series two values of 0,
        // 40 and 50, the sum is 90 over a count of 2, giving 45. If there are no non-zero entries,
        // the result is 0 rather than a division by zero.
        if (group == HistoryGroup.Speed) {
            if (speedCount == 0) {
                totalData.speed2 = 0
            } else {
                totalData.speed2 = totalData.speed2 / speedCount
            }
        }

        return totalData
    }

    /**
     * The date is formatted as yyyy.MM.dd before the query. A failure comes back as a failed
     * Result, not an empty list.
     */
    suspend fun getTravelData(apName: String, date: Calendar): Result<ArrayList<HashMap<String, String>>> {
        return withContext(Dispatchers.IO){
            runCatching {
                val dateFormat = "yyyy.MM.dd"
                val tempDate = SimpleDateFormat(dateFormat).format(date.time)

                db.getTravelData(apName, tempDate)
            }
        }

    }

    suspend fun deleteTravelData(travelList: List<Map<String, String>>){
        withContext(Dispatchers.IO){
            // Each delete runs in its own runCatching, so a failing row does not stop the
            // remaining rows. The first error is rethrown once the loop ends.
            var failure: Throwable? = null
            travelList.forEach {
                runCatching {
                    db.deleteHistoryData(it["AP_NAME"], it["START"], it["END"])
                }.onFailure { e -> if (failure == null) failure = e }
            }
            failure?.let { throw it }
        }
    }

    /**
     * Reads the trip identified by its AP_NAME, START and END entries, with query mode 0. Any
     * failure gives an empty list.
     */
    suspend fun getTravelDetailDriveData(travelInfo: Map<String, String>):ArrayList<HashMap<String, String>>{
        return withContext(Dispatchers.IO){
            runCatching {
                val selectHistory = travelInfo
                val apName = selectHistory["AP_NAME"]
                val startDate = selectHistory["START"]
                val endDate = selectHistory["END"]
                db.getTravelDetailData(apName, startDate, endDate, 0)
            }.getOrElse { arrayListOf() }
        }
    }

    /**
     * Parking coordinates are looked up only when both the name and the start are present. The
     * detail query with mode 1 still runs even when they are null. Any failure gives a default
     * GpsData.
     */
    suspend fun getTravelDetailGpsData(travelInfo: Map<String, String>): GpsData {
        return withContext(Dispatchers.IO){
            runCatching {
                val selectHistory = travelInfo
                val apName = selectHistory["AP_NAME"]
                val startDate = selectHistory["START"]
                val endDate = selectHistory["END"]
                val gpsData = if (startDate == null || apName == null) {
                    null
                } else {
                    getLastParkingCoordinates(apName, startDate)
                }

                val searchData =
                    db.getTravelDetailData(apName, startDate, endDate, 1)

                GpsData(gpsData, searchData)
            }.getOrElse { GpsData() }
        }
    }

    /**
     * Returns the number of local history rows, or 0 if the read fails.
     */
    suspend fun getLocalHistoryNum() = withContext(Dispatchers.IO) {
        runCatching {
            db.getLocalHistoryData().size
        }.getOrElse { 0 }
    }

    /**
     * Runs the automatic history cleanup first, then lists the AP names. A failure in either step
     * returns an empty list.
     */
    suspend fun getHistoryApNames(): List<HistoryVO>{
        return withContext(Dispatchers.IO){
            runCatching {
                db.historyAutoDelete()
                db.getWifiApName()
            }.getOrElse {
                listOf()
            }
        }
    }

    /**
     * Passes null for start and end. There is no runCatching here, so database errors reach the
     * caller.
     */
    suspend fun deleteHistory(name: String) = withContext(Dispatchers.IO) {
        db.deleteHistoryData(name, null, null)
    }

    /**
     * startDate must be numeric epoch seconds. Parsing a non-numeric value throws, and getOrNull
     * turns that into null. Only trips that start at exactly midnight UTC trigger the coordinate
     * query.
     */
    private suspend fun getLastParkingCoordinates(
        apName: String,
        startDate: String,
    ): Pair<Double, Double>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                val startTime = startDate.toLong()
                if (!isMidnightStart(startTime)) {
                    return@runCatching null
                } else {
                    db.getLastParkingCoordinates(apName, startDate)
                }
            }.getOrNull()
        }
    }

    /**
     * Uses the same yyyy.MM.dd pattern that createChartData's substring offsets expect when
     * getTotalChartData passes it a day-view date.
     */
    private var defaultFormat:DateFormat = SimpleDateFormat("yyyy.MM.dd")

    /**
     * Reads startTime as seconds in UTC. 86400 is 1970-01-02T00:00:00 and returns true, while
     * 86401 returns false.
     */
    fun isMidnightStart(startTime: Long): Boolean {
        val localTime =
            LocalDateTime.ofEpochSecond(startTime, 0, ZoneOffset.UTC)
        return (localTime.hour == 0 && localTime.minute == 0 && localTime.second == 0)
    }

}
