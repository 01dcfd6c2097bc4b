/*
 * Stores drive records, GPS points and bookmarks in one SQLite database, with drive and GPS rows
 * keyed by AP_NAME. Callers must call open() first, because every method that queries dereferences
 * mDb with !!; close() releases the helper. The insert methods write a batch in one transaction.
 * When the batch's last END or TIME is newer than the value read from pref, they call setDbEnd,
 * which copies the newest END or TIME into every row of that AP. Read methods turn cursor rows
 * into string maps through convDriveData or convGpsData, and DatabaseHelper builds and migrates
 * the schema from the companion constants.
 */
package kr.vellebex.data.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import kr.vellebex.data.model.BookmarkVO
import kr.vellebex.data.model.HistoryVO
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils

class DbAdapter(private val mCtx: Context) {
    /**
     * Stays null until open() succeeds, and after close() it still points at the closed database.
     */
    private var mDb: SQLiteDatabase? = null
    /**
     * Replaced on every open(); closing it also closes the database it handed out.
     */
    private var mDbHelper: DatabaseHelper? = null
    /**
     * Read for dbDriveEnd and dbGpsTime when deciding whether to restamp, and for deviceModel and
     * ssid in convGpsData.
     */
    private val pref: E777SharedPreferences

    init {
        this.pref = E777SharedPreferences.getInstance(mCtx)
    }

    @Throws(SQLException::class)
    fun open(): DbAdapter {
        mDbHelper?.close()
        mDbHelper = DatabaseHelper(mCtx)
        if (mDb == null)
            mDb = mDbHelper!!.writableDatabase
        else {
            // Taken on a reopen after close(), since mDb is not reset to null.
            mDbHelper!!.close()
            mDb = mDbHelper!!.writableDatabase
        }
        return this
    }

    fun close() {
        if (mDbHelper != null) {
            mDbHelper!!.close()
        }
    }

    /**
     * Passing "AP_NAME" in the groupBy position gives one row per distinct AP. With no aggregate
     * in the projection, SQLite fills the other columns from one row of each group.
     */
    fun getLocalHistoryData(): ArrayList<HashMap<String, String>> {
        val result = ArrayList<HashMap<String, String>>()
        val c = mDb!!.query(DRIVERECORD_TABLE, ALL_FIELDS, null, null, "AP_NAME", null, null)

        // An empty table skips the loop and returns an empty list.
        if (0 != c.count) {
            while (c.moveToNext()) {
                result.add(convDriveData(c))
            }
        }
        c.close()
        return result
    }

    /**
     * Every map must hold START and END strings that parse as Long. Otherwise !! or toLong()
     * throws, endTransaction runs without success, the whole batch is rolled back and the
     * exception reaches the caller. Any other missing key is stored as NULL.
     */
    fun insertDriveData(data: ArrayList<HashMap<String, String>>) {
        mDb!!.beginTransaction()
        try {
            for (i in 0 until data.size) {
                val values = ContentValues()
                values.put("AP_NAME", data[i]["AP_NAME"])
                // Seconds are multiplied by 1000 before formatting, so START "1000" is passed as
                // 1000000 ms. The zero-padded "yyyy.MM.dd" text sorts lexically in date order,
                // which the range filters in getDriveData depend on.
                values.put("COMPARE_DATE", Utils.epochToDate((data[i]["START"]!!.toLong()) * 1000, "yyyy.MM.dd"))
                values.put("COMPARE_START_TIME", Utils.epochToDate((data[i]["START"]!!.toLong()) * 1000, "HH:mm"))
                values.put("COMPARE_END_TIME", Utils.epochToDate((data[i]["END"]!!.toLong()) * 1000, "HH:mm"))
                values.put("TYPE", data[i]["TYPE"])
                values.put("START", data[i]["START"])
                values.put("END", data[i]["END"])
                values.put("DISTANCE", data[i]["DISTANCE"])
                values.put("SPEEDMAX", data[i]["SPEEDMAX"])
                values.put("SPEEDAVG", data[i]["SPEEDAVG"])
                values.put("EVTNUM", data[i]["EVTNUM"])
                values.put("MOTNUM", data[i]["MOTNUM"])
                values.put("OFFTYPE", data[i]["OFFTYPE"])
                values.put("RESERVED", data[i]["RESERVED"])
                mDb!!.insert(DRIVERECORD_TABLE, null, values)
            }
            // Only the last map is checked, so the list is expected to be in time order. setDbEnd
            // runs inside the same transaction, so the stamp commits or rolls back together with
            // the rows.
            if (data.size > 0) {
                val driveDbEnd = pref.dbDriveEnd
                if (driveDbEnd < data[data.size - 1]["END"]!!.toLong()) {
                    setDbEnd(data[data.size - 1]["AP_NAME"], 0)
                }
            }
            mDb!!.setTransactionSuccessful()
        } finally {
            mDb!!.endTransaction()
        }
    }

    /* Same as insertDriveData, but also stores MODEL_NAME */
    fun insertDriveData2(data: ArrayList<HashMap<String, String>>) {
        mDb!!.beginTransaction()
        try {
            for (i in 0 until data.size) {
                val values = ContentValues()
                values.put("MODEL_NAME", data[i]["MODEL_NAME"])
                values.put("AP_NAME", data[i]["AP_NAME"])
                values.put("COMPARE_DATE", Utils.epochToDate((data[i]["START"]!!.toLong()) * 1000, "yyyy.MM.dd"))
                values.put("COMPARE_START_TIME", Utils.epochToDate((data[i]["START"]!!.toLong()) * 1000, "HH:mm"))
                values.put("COMPARE_END_TIME", Utils.epochToDate((data[i]["END"]!!.toLong()) * 1000, "HH:mm"))
                values.put("TYPE", data[i]["TYPE"])
                values.put("START", data[i]["START"])
                values.put("END", data[i]["END"])
                values.put("DISTANCE", data[i]["DISTANCE"])
                values.put("SPEEDMAX", data[i]["SPEEDMAX"])
                values.put("SPEEDAVG", data[i]["SPEEDAVG"])
                values.put("EVTNUM", data[i]["EVTNUM"])
                values.put("MOTNUM", data[i]["MOTNUM"])
                values.put("OFFTYPE", data[i]["OFFTYPE"])
                values.put("RESERVED", data[i]["RESERVED"])
                mDb!!.insert(DRIVERECORD_TABLE, null, values)
            }
            if (data.size > 0) {
                val driveDbEnd = pref.dbDriveEnd
                // Same restamp rule as insertDriveData: compare the last END with pref.dbDriveEnd
                // and, if it is newer, stamp DRIVE_DB_END for that AP.
                if (driveDbEnd < data[data.size - 1]["END"]!!.toLong()) {
                    setDbEnd(data[data.size - 1]["AP_NAME"], 0)
                }
            }
            mDb!!.setTransactionSuccessful()
        } finally {
            mDb!!.endTransaction()
        }
    }

    /* Stores GPS records and updates the last GPS time of the AP */
    fun insertGpsData2(data: ArrayList<HashMap<String, String>>) {
        var nTime: String
        var oTime: String?

        val sdf = SimpleDateFormat("yyyy-mm-dd hh:mm:ss")
        val currentTime = System.currentTimeMillis()
        sdf.format(Date(currentTime))

        // Any exception is caught and printed. endTransaction then rolls back all rows of the
        // batch, and the caller gets no error.
        mDb!!.beginTransaction()
        try {
            val map: MutableMap<String, Double> = HashMap()
            var cc: Double
            var tc = 0.0
            cc = data.size.toDouble()
            nTime = ""
            oTime = ""

            for (i in 0 until data.size) {
                val values = ContentValues()
                values.put("MODEL_NAME", data[i]["MODEL_NAME"])
                values.put("AP_NAME", data[i]["AP_NAME"])
                // COMPARE_DATE and COMPARE_TIME come from TIME in seconds, which is multiplied by
                // 1000 just as START is for drive rows.
                values.put("COMPARE_DATE", Utils.epochToDate((data[i]["TIME"]!!.toLong()) * 1000, "yyyy.MM.dd"))
                values.put("COMPARE_TIME", Utils.epochToDate((data[i]["TIME"]!!.toLong()) * 1000, "HH:mm"))
                values.put("TIME", data[i]["TIME"])
                values.put("LATITUDE", data[i]["LATITUDE"])
                values.put("LONGITUDE", data[i]["LONGITUDE"])
                mDb!!.insert(GPS_TABLE, null, values)

                nTime = (data[i]["TIME"]!!)

                if (oTime == "")
                    oTime = data[i]["AP_NAME"]

                map.clear()
                map.put("tc", ++tc)
                map.put("cc", cc)
            }

            // If the last point's TIME is newer than pref.dbGpsTime, setDbEnd with tag 1 stamps
            // GPS_DB_TIME on every GPS row of that AP.
            if (data.size > 0) {
                val gpsDbTime = pref.dbGpsTime
                if (gpsDbTime < data[data.size - 1]["TIME"]!!.toLong()) {
                    setDbEnd(data[data.size - 1]["AP_NAME"], 1)
                }
            }
            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDb!!.endTransaction()
        }
        val estimatedTime = System.currentTimeMillis() - currentTime
    }

    /**
     * A null argument still commits an empty transaction. The table has no key, so inserting the
     * same NAME twice stores two rows.
     */
    fun insertBookmarkData(bookmarkData: BookmarkVO?) {
        mDb!!.beginTransaction()
        try {
            if (bookmarkData != null) {
                val values = ContentValues()
                values.put("NAME", bookmarkData.name)
                values.put("PATH", bookmarkData.path)
                values.put("STATUS", bookmarkData.status)
                mDb!!.insert(BOOKMARK_TABLE, null, values)
            }
            mDb!!.setTransactionSuccessful()
        } finally {
            mDb!!.endTransaction()
        }
    }

    fun deleteBookMark(fileName : String): Boolean {
        // Removes every row with that NAME and returns true when at least one row went.
        return mDb!!.delete(BOOKMARK_TABLE, "NAME=?", arrayOf(fileName)) > 0
    }

    /**
     * If a column read fails, the error is printed and the bookmarks collected so far are
     * returned.
     */
    fun getBookmarkStatus():ArrayList<BookmarkVO>{
        val data = ArrayList<BookmarkVO>()

        val cursor = mDb!!.rawQuery("Select * from bookmarkrecord", null)
        try {
            if (0 != cursor.count) {
                while (cursor.moveToNext()) {
                    val bookData = BookmarkVO()
                    bookData.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"))
                    bookData.path = cursor.getString(cursor.getColumnIndexOrThrow("PATH"))
                    bookData.status = cursor.getString(cursor.getColumnIndexOrThrow("STATUS"))

                    data.add(bookData)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }finally {
            cursor.close()
        }
        return data
    }

    /**
     * True when at least one bookmark row has exactly this NAME.
     */
    fun getBookmarkFileStatus(fileName : String): Boolean {

        var retvalue = false

        val stringSql =  "Select * from bookmarkrecord where NAME = ?"
        val cursor = mDb!!.rawQuery(stringSql, arrayOf(fileName))

        if (cursor.count > 0){
            retvalue = true
        } else {
            retvalue = false
        }
        cursor.close()
        return retvalue
    }

    fun getWifiApName(): ArrayList<HistoryVO> {
        val result = ArrayList<HistoryVO>()

        val columns = arrayOf("MODEL_NAME", "AP_NAME")
        // Grouped by AP_NAME, so each AP appears once, with MODEL_NAME taken from one of its rows.
        // Rows written by insertDriveData carry a NULL MODEL_NAME.
        val c = mDb!!.query(DRIVERECORD_TABLE, columns, null, null, "AP_NAME", null, null)

        if (0 != c.count) {
            while (c.moveToNext()) {
                val history = HistoryVO()
                history.modelName = c.getString(c.getColumnIndexOrThrow("MODEL_NAME"))
                history.name = c.getString(c.getColumnIndexOrThrow("AP_NAME"))
                // Both UI flags start cleared for every AP returned.
                history.selected = false
                history.layoutSelected = false
                result.add(history)
            }
        }
        c.close()
        return result
    }

    /**
     * Filters one AP over an inclusive COMPARE_DATE range, so startDate and endDate must use the
     * same "yyyy.MM.dd" form. For the four known searchType values it adds aggregates aliased
     * value01 to value03 plus month and day. Any other searchType keeps the plain "*" projection.
     */
    fun getDriveData(searchType: String, apName: String, startDate: String, endDate: String, menuType: Int): ArrayList<HashMap<String, String>> {
        val result = ArrayList<HashMap<String, String>>()

        var selectCol = ALL_FIELDS
        var args = arrayOf(apName, startDate, endDate)
        var selectStr = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ?"
        val orderBy: String

        when (searchType) {
            "Mileage" -> {
                // "*" stays in the projection so convDriveData still finds every table column;
                // SQLite fills those bare columns from one row of each group.
                selectCol = arrayOf(
                        "*",
                        "SUM(DISTANCE) AS value01",
                        "substr(COMPARE_DATE,1,7) AS month",
                        "substr(COMPARE_DATE,9,2) AS day")
            }
            "Event" -> {
                selectCol = arrayOf(
                        "*",
                        "SUM(EVTNUM) AS value01",
                        "SUM(MOTNUM) AS value02",
                        "SUM(EVTNUM) + SUM(MOTNUM) AS value03",
                        "substr(COMPARE_DATE,1,7) AS month",
                        "substr(COMPARE_DATE,9,2) AS day")
            }
            "Speed" -> {
                // The fourth argument binds "0" to SPEEDAVG != ?, which leaves rows with zero
                // average speed out of both MAX and AVG.
                args = arrayOf(apName, startDate, endDate, "0")
                selectCol = arrayOf(
                        "*",
                        "MAX(SPEEDMAX) AS value01",
                        "AVG(SPEEDAVG) AS value02",
                        "substr(COMPARE_DATE,1,7) AS month",
                        "substr(COMPARE_DATE,9,2) AS day")
                selectStr = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ? and SPEEDAVG != ?"
            }
            "Trip Time" -> {
                // Each row adds its END minus START in whole minutes, using integer division.
                // START 0 and END 150 give 150/60 = 2, so the leftover 30 seconds of each row are
                // dropped before the SUM.
                selectCol = arrayOf(
                        "*",
                        "SUM((strftime('%s',datetime(END, 'unixepoch')) - strftime('%s',datetime(START, 'unixepoch')))/60) AS value01",
                        "substr(COMPARE_DATE,1,7) AS month",
                        "substr(COMPARE_DATE,9,2) AS day")
            }
        }

        // The value is passed in the groupBy position. menuType 3 therefore gives one row per
        // "yyyy.MM" month, and any other value one row per date. Event and Trip Time also split
        // each group by TYPE.
        if (menuType == 3) {
            orderBy = if (searchType == "Event" || searchType == "Trip Time") {
                "month, TYPE"
            } else {
                "month"
            }
        } else {
            orderBy = if (searchType == "Event" || searchType == "Trip Time") {
                "COMPARE_DATE, TYPE"
            } else {
                "COMPARE_DATE"
            }
        }

        // No ORDER BY is given here, so rows come back in whatever order SQLite produces the
        // groups.
        val c = mDb!!.query(DRIVERECORD_TABLE, selectCol, selectStr, args, orderBy, null, null)

        if (0 != c.count) {
            while (c.moveToNext()) {
                result.add(convDriveData(c))
            }
        }
        c.close()
        return result
    }

    fun getTravelData(apName: String, date: String): ArrayList<HashMap<String, String>> {
        val result = ArrayList<HashMap<String, String>>()
        Log.d("CheckTravleData", "Date => $date")
        val args = arrayOf(apName, date)
        Log.d("CheckTravleData", "apName => $apName |  $date")
        // The date must equal the stored "yyyy.MM.dd" text exactly. Here the last argument is the
        // real orderBy, so trips come back sorted by START.
        val c = mDb!!.query(DRIVERECORD_TABLE, ALL_FIELDS, "AP_NAME = ? and COMPARE_DATE = ?", args, null, null, "START")

        if (0 != c.count) {
            while (c.moveToNext()) {
                result.add(convDriveData(c))
            }
        }
        Log.d("CheckTravleData", "res => $result")
        c.close()
        return result
    }

    /**
     * With tag 0 it returns the drive row whose START and END both match exactly. With any other
     * tag it returns the GPS points whose TIME lies inclusively between startTime and endTime,
     * sorted by TIME.
     */
    fun getTravelDetailData(apName: String?, startTime: String?, endTime: String?, tag: Int): ArrayList<HashMap<String, String>> {
        val result = ArrayList<HashMap<String, String>>()

        val select = if (tag == 0) "AP_NAME = ? and START = ? and END = ?" else "AP_NAME = ? and TIME >= ? and TIME <= ?"

        val args = arrayOf(apName, startTime, endTime)
        val orderBy = if (tag == 0) "START" else "TIME"

        val c: Cursor
        if (tag == 0) {
            c = mDb!!.query(DRIVERECORD_TABLE, ALL_FIELDS, select, args, null, null, orderBy)

            if (0 != c.count) {
                while (c.moveToNext()) {
                    result.add(convDriveData(c))
                }
            }
        } else {
            // Stored coordinates are integers scaled by 100000, so LATITUDE 1234567 yields
            // LATITUDE_FLOAT 12.34567. convGpsData needs these two aliases.
            val selectCol = arrayOf(
                    "*",
                    "(LATITUDE/100000.0) AS LATITUDE_FLOAT",
                    "(LONGITUDE/100000.0) AS LONGITUDE_FLOAT")
            c = mDb!!.query(GPS_TABLE, selectCol, select, args, null, null, orderBy)

            if (0 != c.count) {
                while (c.moveToNext()) {
                    result.add(convGpsData(c))
                }
            }
        }
        c.close()
        return result
    }

    fun deleteHistoryData(apName: String?, startTime: String?, endTime: String?) {
        // Three modes. With both times empty or null, all drive and GPS rows of the AP go. With
        // only endTime empty, trips starting at or after startTime and points at or after it go.
        // Otherwise one exact trip goes, along with the points inside its inclusive time span.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            mDb!!.execSQL("DELETE FROM driverecord WHERE AP_NAME = ?", arrayOf<Any?>(apName))
            mDb!!.execSQL("DELETE FROM gpsrecord WHERE AP_NAME = ?", arrayOf<Any?>(apName))
        } else if (TextUtils.isEmpty(endTime)) {
            mDb!!.execSQL("DELETE FROM driverecord WHERE AP_NAME = ? AND START >= ?",
                    arrayOf<Any?>(apName, startTime))
            mDb!!.execSQL("DELETE FROM gpsrecord WHERE AP_NAME = ? AND TIME >= ?",
                    arrayOf<Any?>(apName, startTime))
        } else {
            mDb!!.execSQL("DELETE FROM driverecord WHERE AP_NAME = ? AND START = ? AND END = ?",
                    arrayOf<Any?>(apName, startTime, endTime))
            mDb!!.execSQL("DELETE FROM gpsrecord WHERE AP_NAME = ? AND TIME >= ? AND TIME <= ?",
                    arrayOf<Any?>(apName, startTime, endTime))
        }
    }

    /**
     * Finds the largest END (tag 0) or TIME (any other tag) for the AP and writes it to every one
     * of its rows. This lets dbEndInfo read the value from any single row.
     */
    fun setDbEnd(apName: String?, tag: Int) {
        var dbEnd: String? = null
        val selectCol = arrayOf(if (tag == 0) "END" else "TIME")
        val args = arrayOf(apName)
        // "LIMIT 1" travels inside the orderBy text, because query() appends that string after
        // ORDER BY.
        val orderBy = if (tag == 0) "END DESC LIMIT 1" else "TIME DESC LIMIT 1"

        if (tag == 0) {
            val c = mDb!!.query(DRIVERECORD_TABLE, selectCol, "AP_NAME = ?", args, null, null, orderBy)

            if (0 != c.count) {
                while (c.moveToNext()) {
                    dbEnd = c.getString(c.getColumnIndexOrThrow("END"))
                }
            }
            c.close()
            // If the AP has no rows, dbEnd stays null and toString() writes the text "null".
            mDb!!.execSQL("UPDATE driverecord SET DRIVE_DB_END = ? WHERE AP_NAME = ?", arrayOf<Any?>(dbEnd.toString(), apName))
        } else {
            val c = mDb!!.query(GPS_TABLE, selectCol, "AP_NAME = ?", args, null, null, orderBy)

            if (0 != c.count) {
                while (c.moveToNext()) {
                    dbEnd = c.getString(c.getColumnIndexOrThrow("TIME"))
                }
            }
            c.close()
            mDb!!.execSQL("UPDATE gpsrecord SET GPS_DB_TIME = ? WHERE AP_NAME = ?", arrayOf<Any?>(dbEnd.toString(), apName))
        }
    }

    /**
     * Counts by fetching every matching row and reading the cursor size: drive rows for tag 0, GPS
     * rows for any other tag.
     */
    fun dbCount(apName: String, tag: Int): Int {
        val args = arrayOf(apName)
        if (tag == 0) {
            val c = mDb!!.query(DRIVERECORD_TABLE, ALL_FIELDS, "AP_NAME = ?", args, null, null, null)
            val count = c.count
            c.close()
            return count
        } else {
            val c = mDb!!.query(GPS_TABLE, ALL_FIELDS, "AP_NAME = ?", args, null, null, null)
            val count = c.count
            c.close()
            return count
        }
    }

    /**
     * Returns the stamp written by setDbEnd: DRIVE_DB_END for tag 0, GPS_DB_TIME otherwise. It
     * returns null when the AP has no rows or the read throws.
     */
    fun dbEndInfo(apName: String, tag: Int): String? {
        var result: String? = null
        if (tag == 0) {
            val c = mDb!!.rawQuery("SELECT * FROM $DRIVERECORD_TABLE WHERE AP_NAME = ? ORDER BY DRIVE_DB_END DESC LIMIT 1", arrayOf(apName))

            if (0 != c.count) {
                while (c.moveToNext()) {
                    try {
                        result = c.getString(c.getColumnIndexOrThrow("DRIVE_DB_END"))
                    } catch (e: Exception) {
                        continue
                    }

                }
            }
            c.close()
        } else {
            val c = mDb!!.rawQuery("SELECT * FROM $GPS_TABLE WHERE AP_NAME = ? ORDER BY GPS_DB_TIME DESC LIMIT 1", arrayOf(apName))

            if (0 != c.count) {
                while (c.moveToNext()) {
                    try {
                        result = c.getString(c.getColumnIndexOrThrow("GPS_DB_TIME"))
                    } catch (e: Exception) {
                        continue
                    }

                }
            }
            c.close()
        }
        return result
    }

    fun updateApName(currentApName: String, newApName: String) {
        // Renames the AP in both record tables; bookmarks are left as they are.
        mDb!!.execSQL("UPDATE driverecord SET AP_NAME = ? WHERE AP_NAME = ?", arrayOf<Any?>(newApName, currentApName))
        mDb!!.execSQL("UPDATE gpsrecord SET AP_NAME = ? WHERE AP_NAME = ?", arrayOf<Any?>(newApName, currentApName))
    }

    fun updateRegTime(apName: String, time: String) {
        // Sets the same REG_TIME on every drive row of the AP; historyAutoDelete sorts APs by it.
        mDb!!.execSQL("UPDATE driverecord SET REG_TIME = ? WHERE AP_NAME = ?", arrayOf<Any?>(time, apName))
    }

    fun historyAutoDelete() {
        // One row per AP, with the lowest REG_TIME first; in ascending order SQLite puts NULL
        // before any number.
        val apNames = mDb!!.rawQuery("SELECT * FROM " + DRIVERECORD_TABLE + " GROUP BY AP_NAME ORDER BY REG_TIME ASC", null)

        // Only when more than 5 APs exist. The break means one call deletes only the first AP's
        // history, so with 7 APs one call leaves 6.
        if (apNames.count > 5) {
            while (apNames.moveToFirst()) {
                val apName = apNames.getString(apNames.getColumnIndexOrThrow("AP_NAME"))
                deleteHistoryData(apName, null, null)
                break
            }
        }
        apNames.close()
    }

    /**
     * Every table column is read with getColumnIndexOrThrow, so the cursor must include "*" or it
     * throws IllegalArgumentException. MODEL_NAME is not copied.
     */
    fun convDriveData(c: Cursor): HashMap<String, String> {
        val drive = HashMap<String, String>()
        drive["id"] = c.getString(c.getColumnIndexOrThrow("id"))
        drive["AP_NAME"] = c.getString(c.getColumnIndexOrThrow("AP_NAME"))
        drive["COMPARE_DATE"] = c.getString(c.getColumnIndexOrThrow("COMPARE_DATE"))
        drive["COMPARE_START_TIME"] = c.getString(c.getColumnIndexOrThrow("COMPARE_START_TIME"))
        drive["COMPARE_END_TIME"] = c.getString(c.getColumnIndexOrThrow("COMPARE_END_TIME"))
        drive["DRIVE_DB_END"] = c.getString(c.getColumnIndexOrThrow("DRIVE_DB_END"))
        drive["TYPE"] = c.getString(c.getColumnIndexOrThrow("TYPE"))
        drive["START"] = c.getString(c.getColumnIndexOrThrow("START"))
        drive["END"] = c.getString(c.getColumnIndexOrThrow("END"))
        drive["DISTANCE"] = c.getString(c.getColumnIndexOrThrow("DISTANCE"))
        drive["SPEEDMAX"] = c.getString(c.getColumnIndexOrThrow("SPEEDMAX"))
        drive["SPEEDAVG"] = c.getString(c.getColumnIndexOrThrow("SPEEDAVG"))
        drive["EVTNUM"] = c.getString(c.getColumnIndexOrThrow("EVTNUM"))
        drive["MOTNUM"] = c.getString(c.getColumnIndexOrThrow("MOTNUM"))
        drive["OFFTYPE"] = c.getString(c.getColumnIndexOrThrow("OFFTYPE"))
        drive["RESERVED"] = c.getString(c.getColumnIndexOrThrow("RESERVED"))

        // The aggregate and grouping aliases from getDriveData fall back to "0" when isNull
        // reports the column null.
        if (!c.isNull(c.getColumnIndex("value01")))
            drive["value01"] = c.getString(c.getColumnIndexOrThrow("value01"))
        else
            drive["value01"] = "0"

        if (!c.isNull(c.getColumnIndex("value02")))
            drive["value02"] = c.getString(c.getColumnIndexOrThrow("value02"))
        else
            drive["value02"] = "0"

        if (!c.isNull(c.getColumnIndex("value03")))
            drive["value03"] = c.getString(c.getColumnIndexOrThrow("value03"))
        else
            drive["value03"] = "0"

        if (!c.isNull(c.getColumnIndex("month")))
            drive["month"] = c.getString(c.getColumnIndexOrThrow("month"))
        else
            drive["month"] = "0"

        if (!c.isNull(c.getColumnIndex("day")))
            drive["day"] = c.getString(c.getColumnIndexOrThrow("day"))
        else
            drive["day"] = "0"

        // A column named selected is not part of the drive table, so this value only comes from a
        // projection that adds it; otherwise the fallback "false" applies.
        if (!c.isNull(c.getColumnIndex("selected")))
            drive["selected"] = c.getString(c.getColumnIndexOrThrow("selected"))
        else
            drive["selected"] = "false"

        return drive
    }

    /**
     * MODEL_NAME and AP_NAME come from pref, not from the row. The cursor must carry the
     * LATITUDE_FLOAT and LONGITUDE_FLOAT aliases, which getTravelDetailData adds, and those values
     * pass through Float precision.
     */
    fun convGpsData(c: Cursor): HashMap<String, String> {
        val gps = HashMap<String, String>()
        gps["id"] = c.getString(c.getColumnIndexOrThrow("id"))
        gps["MODEL_NAME"] = pref.deviceModel
        gps["AP_NAME"] = pref.ssid
        gps["COMPARE_DATE"] = c.getString(c.getColumnIndexOrThrow("COMPARE_DATE"))
        gps["COMPARE_TIME"] = c.getString(c.getColumnIndexOrThrow("COMPARE_TIME"))
        gps["GPS_DB_TIME"] = c.getString(c.getColumnIndexOrThrow("GPS_DB_TIME"))
        gps["TIME"] = c.getString(c.getColumnIndexOrThrow("TIME"))
        gps["LATITUDE"] = c.getString(c.getColumnIndexOrThrow("LATITUDE"))
        gps["LONGITUDE"] = c.getString(c.getColumnIndexOrThrow("LONGITUDE"))
        gps["LATITUDE_FLOAT"] = c.getFloat(c.getColumnIndexOrThrow("LATITUDE_FLOAT")).toString()
        gps["LONGITUDE_FLOAT"] = c.getFloat(c.getColumnIndexOrThrow("LONGITUDE_FLOAT")).toString()
        return gps
    }

    /**
     * Lexical DESC order on the zero-padded "yyyy.MM.dd" text gives the newest trip date. An empty
     * string comes back when the AP has no drive rows.
     */
    fun getLastDateData(apName: String): String {
        var getDate = ""
        val c = mDb!!.rawQuery("select COMPARE_DATE  from driverecord where AP_NAME=? ORDER BY COMPARE_DATE DESC  LIMIT 1", arrayOf(apName))
        if (0 != c.count) {
            c.moveToNext()
            getDate = c.getString(c.getColumnIndex("COMPARE_DATE"))
        }
        c.close()
        return getDate
    }

    /**
     * Returns the GPS point immediately before startTime, scaled back by 100000, for example
     * (12.34567, 76.54321). It returns null when there is no earlier point or anything throws.
     */
    fun getLastParkingCoordinates(apName: String, startTime: String): Pair<Double, Double>? {
        try {
            val query = """
                SELECT *, 
                       (LATITUDE / 100000.0) AS LATITUDE_FLOAT, 
                       (LONGITUDE / 100000.0) AS LONGITUDE_FLOAT 
                FROM gpsrecord 
                WHERE AP_NAME = ? AND TIME < ? 
                ORDER BY TIME DESC 
                LIMIT 1
            """.trimIndent()

            // Because TIME has INTEGER affinity, SQLite converts the bound string to a number
            // before comparing, so "1500" is compared as 1500 and not as text.
            val cursor = mDb!!.rawQuery(query, arrayOf(apName, startTime))

            var result: Pair<Double, Double>? = null
            if (cursor.moveToFirst()) {
                val latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("LATITUDE_FLOAT"))
                val longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("LONGITUDE_FLOAT"))
                result = Pair(latitude, longitude)
            }
            cursor.close()
            return result
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Inner class; its onCreate and onUpgrade run only through the writableDatabase call in
     * open().
     */
    private inner class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

        var pref: E777SharedPreferences = E777SharedPreferences.getInstance(context)

        /**
         * Errors are printed and not rethrown, so open() still returns even when a table was not
         * created.
         */
        override fun onCreate(db: SQLiteDatabase) {
            try {
                db.execSQL(CP_DRIVERECORD)
                db.execSQL(CP_GPSRECORD)
                db.execSQL(CP_BOOKMARKRECORD)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Log.d("devuser", "onUpgrade: $oldVersion $newVersion")
            // Adds the MODEL_NAME columns to both record tables when upgrading from version 3 or
            // lower.
            if(oldVersion<=3){
                db.execSQL(ADD_MODELNAME_DRIVE)
                db.execSQL(ADD_MODELNAME_GPS)
            }

            // From version 1 both blocks run: the columns are added first, then all three tables
            // are dropped and recreated from the full schema, and their rows are discarded.
            if (oldVersion < 2) {
                db.execSQL("DROP TABLE IF EXISTS driverecord")
                db.execSQL("DROP TABLE IF EXISTS gpsrecord")
                db.execSQL("DROP TABLE IF EXISTS bookmarkrecord")
                db.execSQL(CP_DRIVERECORD)
                db.execSQL(CP_GPSRECORD)
                db.execSQL(CP_BOOKMARKRECORD)
            }
        }
    }

    companion object {
        private const val DB_NAME = "vueroid_new.db"
        private const val DRIVERECORD_TABLE = "driverecord"
        private const val GPS_TABLE = "gpsrecord"
        private const val BOOKMARK_TABLE = "bookmarkrecord"
        /**
         * Raising this number makes the next open() run onUpgrade with the stored version as
         * oldVersion.
         */
        private const val DB_VERSION = 4
        private val ALL_FIELDS = arrayOf("*")
        /**
         * DRIVE_DB_END and REG_TIME are never filled by the insert methods; only setDbEnd and
         * updateRegTime write them.
         */
        private const val CP_DRIVERECORD = "CREATE TABLE IF NOT EXISTS $DRIVERECORD_TABLE(id INTEGER PRIMARY KEY AUTOINCREMENT, MODEL_NAME VARCHAR, AP_NAME VARCHAR, " +
                "COMPARE_DATE DATE, COMPARE_START_TIME TIME, COMPARE_END_TIME TIME, " +
                "DRIVE_DB_END INTEGER, TYPE INTEGER, START INTEGER, END INTEGER, DISTANCE INTEGER, SPEEDMAX INTEGER, SPEEDAVG INTEGER, EVTNUM INTEGER, " +
                "MOTNUM INTEGER, OFFTYPE INTEGER, RESERVED INTEGER, REG_TIME INTEGER);"
        private const val CP_GPSRECORD = "CREATE TABLE IF NOT EXISTS $GPS_TABLE(id INTEGER PRIMARY KEY AUTOINCREMENT, MODEL_NAME VARCHAR, AP_NAME VARCHAR, " +
                "COMPARE_DATE DATE, COMPARE_TIME TIME, GPS_DB_TIME INTEGER, TIME INTEGER, LATITUDE INTEGER, LONGITUDE INTEGER);"
        /**
         * Has no key column, so rows are matched only by NAME.
         */
        private const val CP_BOOKMARKRECORD = "CREATE TABLE $BOOKMARK_TABLE(NAME text, PATH text, STATUS text);"
        /**
         * Only onUpgrade runs these statements.
         */
        const val ADD_MODELNAME_DRIVE = "ALTER TABLE $DRIVERECORD_TABLE ADD COLUMN MODEL_NAME TEXT"
        const val ADD_MODELNAME_GPS = "ALTER TABLE $GPS_TABLE ADD COLUMN MODEL_NAME TEXT"
    }
}
