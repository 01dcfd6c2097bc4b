/*
 * Keeps a local SQLite store of per-device drive records, GPS points and bookmarks, and turns its
 * rows into HashMaps and value objects for callers. A DbAdapter is built with a Context, and
 * open() must run before any other method, because every query goes through the mDb handle it
 * sets; close() releases that handle. Insert methods take rows as string maps, derive the date and
 * time text columns from the epoch fields, and write each batch inside one transaction. When a
 * batch reaches past the end value held in preferences, they call setDbEnd to stamp the latest END
 * or TIME on every row of that device, and dbEndInfo later reads that stamp back. Query methods
 * pass their cursors through convDriveData or convGpsData, and AP_NAME keys every record row, so
 * renaming and deleting work per device across both record tables.
 */
package kr.vellebex.vueroid.db;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.vellebex.data.utils.E777SharedPreferences;
import kr.vellebex.vueroid.adapter.CallBackFncListener;
import kr.vellebex.vueroid.util.Utils;
import kr.vellebex.vueroid.vo.BookmarkVO;
import kr.vellebex.vueroid.vo.HistoryVO;

public class DbAdapter {
    private static final String DB_NAME = "vueroid_new.db";
    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade with the stored number. onUpgrade
     * rebuilds tables only when that number is below 2, so a move from 2 to 3 keeps the existing
     * schema and data.
     */
    private static final int DB_VERSION = 3;

    /**
     * Holds one row per inserted drive record. Its START and END epoch values drive the date
     * columns, deletion and the DRIVE_DB_END stamp.
     */
    private static final String DRIVERECORD_TABLE = "driverecord";   // 운행기록 테이블
    /**
     * Holds GPS points. getTravelDetailData and deleteHistoryData tie them to a trip only through
     * AP_NAME and a TIME range, not through a key.
     */
    private static final String GPS_TABLE = "gpsrecord";            // GPS 테이블
    private static final String BOOKMARK_TABLE = "bookmarkrecord";   // bookmark 테이블
    /**
     * Public query text for reading every bookmark row. It returns the same rows as the query in
     * getBookmarkStatus.
     */
    public static final String BOOKMARK_SELECT = "SELECT * FROM bookmarkrecord";           // bookmark 조회

    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    /**
     * mDb stays null until open() runs. Every query method dereferences it directly, so open() is
     * a precondition for all of them.
     */
    private SQLiteDatabase mDb;

    /**
     * Supplies the last known drive end and GPS time that the insert methods compare against, and
     * the SSID that convGpsData reports as AP_NAME.
     */
    private E777SharedPreferences pref;

    public DbAdapter(Context ctx) {
        mCtx = ctx;
        pref = E777SharedPreferences.getInstance(mCtx);
    }

    /**
     * Returns this so that construction and opening can be chained. Each call builds a fresh
     * DatabaseHelper.
     */
    public DbAdapter open() throws SQLException {
        DatabaseHelper oldHelper = mDbHelper;
        mDbHelper = new DatabaseHelper(mCtx);
        if ( mDb == null ){
            // On first use, getWritableDatabase creates the file and runs onCreate. It runs
            // onUpgrade instead when DB_VERSION is higher than the stored version.
            mDb = mDbHelper.getWritableDatabase();
        }else{
            oldHelper.close();
            mDb = mDbHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Closing the helper closes the database it opened, so open() must run again before any
     * further query.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    //인자가 없으면 모든 값 가져오기
    private static final String[] ALL_FIELDS = new String[] {
            "*"
    };

    //운전기록 테이블 생성
    private static final String CP_DRIVERECORD =
            "CREATE TABLE IF NOT EXISTS " + DRIVERECORD_TABLE + "("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, " //row num(무방)
                    + "AP_NAME VARCHAR, " //장치명
                    + "COMPARE_DATE DATE, " //날짜
                    + "COMPARE_START_TIME TIME, " //시작시간
                    + "COMPARE_END_TIME TIME, " //끝나는 시간
                    + "DRIVE_DB_END INTEGER, " //DB기준값
                    + "TYPE INTEGER, "
                    + "START INTEGER, "
                    + "END INTEGER, "
                    + "DISTANCE INTEGER, "
                    + "SPEEDMAX INTEGER, "
                    + "SPEEDAVG INTEGER, "
                    + "EVTNUM INTEGER, "
                    + "MOTNUM INTEGER, "
                    + "OFFTYPE INTEGER, "
                    + "RESERVED INTEGER, "
                    + "REG_TIME INTEGER"
                    + ");";


    //gps 테이블 생성
    private static final String CP_GPSRECORD =
            "CREATE TABLE IF NOT EXISTS " + GPS_TABLE + "("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, " //row num(무방)
                    + "AP_NAME VARCHAR, " //장치명
                    + "COMPARE_DATE DATE, "
                    + "COMPARE_TIME TIME, "
                    + "GPS_DB_TIME INTEGER, "
                    + "TIME INTEGER, "
                    + "LATITUDE INTEGER, "
                    + "LONGITUDE INTEGER"
                    + ");";

    //bookmark 테이블 생성
    private static final String CP_BOOKMARKRECORD =
            "CREATE TABLE " + BOOKMARK_TABLE + "("
                    + "NAME text, "
                    + "PATH text, "
                    + "STATUS text"
                    + ");";


    //운전기록 테이블
    public ArrayList<HashMap<String, String>> getLocalHistoryData() {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        // GROUP BY AP_NAME collapses each device to a single row, so the list has one entry per
        // AP_NAME. The other columns come from one row of that group, as SQLite allows bare
        // columns beside GROUP BY. An empty table gives an empty list.
        Cursor mCursor = mDb.query(DRIVERECORD_TABLE, ALL_FIELDS, null, null, "AP_NAME", null, null);
        if (mCursor.getCount() != 0) {
            while (mCursor.moveToNext()) {
                HashMap<String, String> map = convDriveData(mCursor);
                arrayList.add(map);
            }
        }
        mCursor.close();
        return arrayList;
    }

    //운전기록 저장
    public void insertDriveData(ArrayList<HashMap<String, String>> rows) {
        // All rows go in one transaction, so either every row is committed or none is. If any row
        // throws, for example a START or END that Long.parseLong rejects, endTransaction runs
        // without setTransactionSuccessful. Nothing is kept and the exception reaches the caller.
        mDb.beginTransaction();
        try {
            for (int i = 0; i < rows.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("AP_NAME", rows.get(i).get("AP_NAME"));
                // START and END are parsed as epoch seconds and multiplied by 1000 for the
                // millisecond conversion. COMPARE_DATE is written as yyyy.MM.dd so that text
                // comparisons and the substr offsets in getDriveData line up.
                values.put("COMPARE_DATE", Utils.epochToDate(Long.parseLong(rows.get(i).get("START")) * 1000L, "yyyy.MM.dd"));   //시작날짜
                values.put("COMPARE_START_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("START")) * 1000L, "HH:mm"));   //시작시간
                values.put("COMPARE_END_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("END")) * 1000L, "HH:mm"));   //끝나는시간
                values.put("TYPE", rows.get(i).get("TYPE"));
                values.put("START", rows.get(i).get("START"));
                values.put("END", rows.get(i).get("END"));
                values.put("DISTANCE", rows.get(i).get("DISTANCE"));
                values.put("SPEEDMAX", rows.get(i).get("SPEEDMAX"));
                values.put("SPEEDAVG", rows.get(i).get("SPEEDAVG"));
                values.put("EVTNUM", rows.get(i).get("EVTNUM"));
                values.put("MOTNUM", rows.get(i).get("MOTNUM"));
                values.put("OFFTYPE", rows.get(i).get("OFFTYPE"));
                values.put("RESERVED", rows.get(i).get("RESERVED"));

                // DRIVE_DB_END and REG_TIME are not set here. setDbEnd and updateRegTime fill them
                // later for the whole device.
                mDb.insert(DRIVERECORD_TABLE, null, values);
            }

            // DB기준값 설정용
            if ((rows.size() > 0) && (pref.getDbDriveEnd() < Long.parseLong(rows.get(rows.size() - 1).get("END")))) {
                // Only the last row's END is compared with the preference value, so the batch is
                // expected to end with its newest trip. setDbEnd runs inside the same transaction
                // and therefore sees the rows just inserted.
                setDbEnd(rows.get(rows.size() - 1).get("AP_NAME"), 0);
            }

            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    //운전기록 저장
    public void insertDriveData2(ArrayList<HashMap<String, String>> rows) {
        // Writes the same columns and applies the same END check as insertDriveData(rows). Its
        // commit and rollback behaviour are identical.
        mDb.beginTransaction();
        try {
            for (int i = 0; i < rows.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("AP_NAME", rows.get(i).get("AP_NAME"));
                values.put("COMPARE_DATE", Utils.epochToDate(Long.parseLong(rows.get(i).get("START")) * 1000L, "yyyy.MM.dd"));   //시작날짜
                values.put("COMPARE_START_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("START")) * 1000L, "HH:mm"));   //시작시간
                values.put("COMPARE_END_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("END")) * 1000L, "HH:mm"));   //끝나는시간
                values.put("TYPE", rows.get(i).get("TYPE"));
                values.put("START", rows.get(i).get("START"));
                values.put("END", rows.get(i).get("END"));
                values.put("DISTANCE", rows.get(i).get("DISTANCE"));
                values.put("SPEEDMAX", rows.get(i).get("SPEEDMAX"));
                values.put("SPEEDAVG", rows.get(i).get("SPEEDAVG"));
                values.put("EVTNUM", rows.get(i).get("EVTNUM"));
                values.put("MOTNUM", rows.get(i).get("MOTNUM"));
                values.put("OFFTYPE", rows.get(i).get("OFFTYPE"));
                values.put("RESERVED", rows.get(i).get("RESERVED"));

                mDb.insert(DRIVERECORD_TABLE, null, values);
            }

            // DB기준값 설정용
            if ((rows.size() > 0) && (pref.getDbDriveEnd() < Long.parseLong(rows.get(rows.size() - 1).get("END")))) {
                setDbEnd(rows.get(rows.size() - 1).get("AP_NAME"), 0);
            }

            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    //운전기록 저장
    public void insertDriveData(ArrayList<HashMap<String, String>> rows, ProgressDialog pd) {
        mDb.beginTransaction();
        try {

            int res = 0;
            pd.setProgress(0);
            pd.setMax(rows.size());

            // res is the progress step: it stays 0 below 100 rows, is 10 from 100 to 999 rows, and
            // is size/100 from 1000 rows up. For 2500 rows the dialog therefore moves every 25
            // rows, about 100 updates in total.
            if(rows.size() >= 100){
                if(rows.size() < 1000){
                    res = 10;
                }else{
                    res = rows.size() / 100;
                }
            }

            for (int i = 0; i < rows.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("AP_NAME", rows.get(i).get("AP_NAME"));
                values.put("COMPARE_DATE", Utils.epochToDate(Long.parseLong(rows.get(i).get("START")) * 1000L, "yyyy.MM.dd"));   //시작날짜
                values.put("COMPARE_START_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("START")) * 1000L, "HH:mm"));   //시작시간
                values.put("COMPARE_END_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("END")) * 1000L, "HH:mm"));   //끝나는시간
                values.put("TYPE", rows.get(i).get("TYPE"));
                values.put("START", rows.get(i).get("START"));
                values.put("END", rows.get(i).get("END"));
                values.put("DISTANCE", rows.get(i).get("DISTANCE"));
                values.put("SPEEDMAX", rows.get(i).get("SPEEDMAX"));
                values.put("SPEEDAVG", rows.get(i).get("SPEEDAVG"));
                values.put("EVTNUM", rows.get(i).get("EVTNUM"));
                values.put("MOTNUM", rows.get(i).get("MOTNUM"));
                values.put("OFFTYPE", rows.get(i).get("OFFTYPE"));
                values.put("RESERVED", rows.get(i).get("RESERVED"));

                mDb.insert(DRIVERECORD_TABLE, null, values);

                try {
                    // Progress receives the zero-based index. With res 10 and 150 rows it is set
                    // at i = 0, 10 and so on up to 140, so the bar stops short of its maximum of
                    // 150.
                    if(i % res == 0) {
                        pd.setProgress(i);
                    }
                } catch (Exception e) {
                    pd.setProgress(i);
                } // res가 0이면 나머지 연산에서 예외가 발생하므로 catch에서 진행률 갱신
            }

            // DB기준값 설정용
            if ((rows.size() > 0) && (pref.getDbDriveEnd() < Long.parseLong(rows.get(rows.size() - 1).get("END")))) {
                setDbEnd(rows.get(rows.size() - 1).get("AP_NAME"), 0);
            }

            mDb.setTransactionSuccessful();
        } finally {
            // The caller keeps ownership of the dialog; this method only sets its maximum and
            // progress and never dismisses it.
            mDb.endTransaction();
        }
    }

    //GPS 정보 삽입
    public void insertGpsData(ArrayList<HashMap<String, String>> rows) {
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss");
        long time = System.currentTimeMillis();
        String time1 = sdfNow.format(new Date(time));                                     //지난거

        // Unlike the drive inserts, any exception here is caught and printed. The transaction then
        // ends without success, so the whole batch is rolled back and the caller gets no signal of
        // failure.
        mDb.beginTransaction();
        try {
            for (int i = 0; i < rows.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("AP_NAME", rows.get(i).get("AP_NAME"));
                // TIME is read as epoch seconds. COMPARE_DATE and COMPARE_TIME are derived from it
                // the same way the drive inserts derive theirs from START.
                values.put("COMPARE_DATE", Utils.epochToDate(Long.parseLong(rows.get(i).get("TIME")) * 1000L, "yyyy.MM.dd"));   //시작날짜
                values.put("COMPARE_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("TIME")) * 1000L, "HH:mm"));   //시작시간
                values.put("TIME", rows.get(i).get("TIME"));
                values.put("LATITUDE", rows.get(i).get("LATITUDE"));
                values.put("LONGITUDE", rows.get(i).get("LONGITUDE"));

                mDb.insert(GPS_TABLE, null, values);
            }

            // DB기준값(시간개념)
            if ((rows.size() > 0) && (pref.getDbGpsTime() < Long.parseLong(rows.get(rows.size() - 1).get("TIME")))) {
                // Type 1 makes setDbEnd stamp this device's newest TIME into GPS_DB_TIME on all
                // its rows. This happens only when the last row's TIME is past the stored GPS
                // time.
                setDbEnd(rows.get(rows.size() - 1).get("AP_NAME"), 1);
            }

            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
        long time2 = System.currentTimeMillis();
        String timeEnd = sdfNow.format(new Date(time2));                                //현재 끝나는 부분


    }

    /**
     * Does the same insert, rollback and stamping as insertGpsData(rows). It also reports progress
     * to the listener after every row, synchronously, while the transaction is still open.
     */
    public void insertGpsData2(ArrayList<HashMap<String, String>> rows, CallBackFncListener updateEventListener ) {
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss");
        long time = System.currentTimeMillis();
        String time1 = sdfNow.format(new Date(time));                                     //지난거

        mDb.beginTransaction();
        try {
            // One map is cleared and refilled for every row. A listener that keeps the map,
            // instead of reading it at once, will only see the latest values.
            HashMap map = new HashMap();
            Double checkGap = 0.0;
            // tc counts rows done and cc holds the total, both as Double. For 200 rows the
            // listener sees tc run from 1.0 to 200.0 with cc at 200.0 each time, so tc/cc gives
            // the fraction done.
            Double allcount = Double.parseDouble(String.valueOf(rows.size()));
            String timeSec="";
            String apname="";

            for (int i = 0; i < rows.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("AP_NAME", rows.get(i).get("AP_NAME"));
                values.put("COMPARE_DATE", Utils.epochToDate(Long.parseLong(rows.get(i).get("TIME")) * 1000L, "yyyy.MM.dd"));   //시작날짜
                values.put("COMPARE_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("TIME")) * 1000L, "HH:mm"));   //시작시간
                values.put("TIME", rows.get(i).get("TIME"));
                values.put("LATITUDE", rows.get(i).get("LATITUDE"));
                values.put("LONGITUDE", rows.get(i).get("LONGITUDE"));
                mDb.insert(GPS_TABLE, null, values);
                timeSec = rows.get(i).get("TIME");
                if(apname.equals("")){
                    apname = rows.get(i).get("AP_NAME");
                }

                map.clear();
                checkGap = checkGap+1;
                map.put("tc", checkGap);
                map.put("cc", allcount);
                updateEventListener.onSuccess(map);
            }

            // DB기준값(시간개념)
            if ((rows.size() > 0) && (pref.getDbGpsTime() < Long.parseLong(rows.get(rows.size() - 1).get("TIME")))) {
                setDbEnd(rows.get(rows.size() - 1).get("AP_NAME"), 1);
            }

            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
        long time2 = System.currentTimeMillis();
    }

    /**
     * Batch GPS insert with a ProgressDialog. The dialog is always dismissed in finally, whether
     * the batch commits or is rolled back after a caught exception.
     */
    public void insertGpsData(ArrayList<HashMap<String, String>> rows, ProgressDialog pd) {
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss");
        long time = System.currentTimeMillis();
        String time1 = sdfNow.format(new Date(time));                                     //지난거

        mDb.beginTransaction();
        try {

            int res = 0;
            pd.setProgress(0);
            pd.setMax(rows.size());

            // The step grows with the batch but is capped: 0 under 100 rows, 10 under 1000 rows,
            // size/100 up to 20000 rows, and 1000 above that. For 8000 rows the dialog moves every
            // 80th index; for 50000 rows it moves every 1000th, 50 times in all.
            if(rows.size() < 100){
                res = 0;
            }else if(rows.size() < 1000){
                res = 10;
            }else if(rows.size() <= 20000){
                res = rows.size() / 100;
            }else{
                res = 1000;
            }
            for (int i = 0; i < rows.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("AP_NAME", rows.get(i).get("AP_NAME"));
                values.put("COMPARE_DATE", Utils.epochToDate(Long.parseLong(rows.get(i).get("TIME")) * 1000L, "yyyy.MM.dd"));   //시작날짜
                values.put("COMPARE_TIME", Utils.epochToDate(Long.parseLong(rows.get(i).get("TIME")) * 1000L, "HH:mm"));   //시작시간
                values.put("TIME", rows.get(i).get("TIME"));
                values.put("LATITUDE", rows.get(i).get("LATITUDE"));
                values.put("LONGITUDE", rows.get(i).get("LONGITUDE"));

                mDb.insert(GPS_TABLE, null, values);

                try {
                    if(i % res == 0) {
                        pd.setProgress(i);
                    }
                } catch (Exception e) {
                    pd.setProgress(i);
                } // res가 0이면 나머지 연산에서 예외가 발생하므로 catch에서 진행률 갱신
            }

            // DB기준값(시간개념)
            if ((rows.size() > 0) && (pref.getDbGpsTime() < Long.parseLong(rows.get(rows.size() - 1).get("TIME")))) {
                setDbEnd(rows.get(rows.size() - 1).get("AP_NAME"), 1);
            }

            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
            pd.dismiss();
        }
        long time2 = System.currentTimeMillis();
    }


    //BOOKMARK 저장
    public void insertBookmarkData(BookmarkVO vo) {
        // A null vo still opens and commits an empty transaction, so nothing is written. No
        // existing NAME is checked here, and the table has no key and accepts repeats, so
        // getBookmarkFileStatus is the way to test for one first.
        mDb.beginTransaction();
        try {
            if (vo != null) {
                ContentValues values = new ContentValues();
                values.put("NAME", vo.name);    //이름
                values.put("PATH", vo.path);    //경로
                values.put("STATUS", vo.status);    //상태

                mDb.insert(BOOKMARK_TABLE, null, values);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Deletes every bookmark row whose NAME matches, so repeated names are all removed. A true
     * result means at least one row was removed.
     */
    public boolean deleteBookMark(String bookmarkName) {
        int result = mDb.delete(BOOKMARK_TABLE, "NAME=?", new String[]{bookmarkName});
        return result > 0 ? true : false;
    }

    /**
     * Builds one BookmarkVO per row in table order. A read error is printed and the list built so
     * far is returned, and the cursor is closed in every case.
     */
    public ArrayList<BookmarkVO> getBookmarkStatus() {
        ArrayList<BookmarkVO> arrayList = new ArrayList<>();
        String selectQuery = "Select * from "+BOOKMARK_TABLE;
        Cursor c = mDb.rawQuery(selectQuery, null);
        try {
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    BookmarkVO bookdata = new BookmarkVO();
                    bookdata.name = c.getString(c.getColumnIndexOrThrow("NAME"));
                    bookdata.path = c.getString(c.getColumnIndexOrThrow("PATH"));
                    bookdata.status = c.getString(c.getColumnIndexOrThrow("STATUS"));
                    arrayList.add(bookdata);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return arrayList;
    }

    /**
     * Returns true when at least one bookmark row has this NAME. String.valueOf turns a null
     * filename into the text "null" before it is bound.
     */
    public boolean getBookmarkFileStatus(String filename) {
        String selectQuery = "Select * from "+BOOKMARK_TABLE+" where NAME = ?";
        Cursor c = mDb.rawQuery(selectQuery, new String[]{String.valueOf(filename)});
        if (c.getCount() > 0) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    /**
     * Lists each distinct AP_NAME in the drive table, using GROUP BY on that column. Each entry
     * starts with both selection flags false.
     */
    public ArrayList<HistoryVO> getWifiApName() {
        String[] args = {"AP_NAME"};
        ArrayList<HistoryVO> arrayList = new ArrayList<>();
        Cursor mCursor = mDb.query(DRIVERECORD_TABLE, args, null, null, "AP_NAME", null, null);
        if (mCursor.getCount() != 0) {
            while (mCursor.moveToNext()) {
                HistoryVO vo = new HistoryVO();
                vo.name = mCursor.getString(mCursor.getColumnIndexOrThrow("AP_NAME"));
                vo.selected = false;
                vo.layoutSelected = false;
                arrayList.add(vo);
            }
        }
        mCursor.close();
        return arrayList;
    }

    /*
    * type : 조회 종류(Mileage, Trip Time, Event, Speed)
    * apName : 장치명
    * startTime : 시작날짜
    * endTime : 종료날짜
    * groupMode : 그룹핑 옵션(3: 연/월, 그 외: 연/월/일)
    * */
    public ArrayList<HashMap<String, String>> getDriveData(String type, String apName, String startTime, String endTime, int groupMode) {
        // Returns one aggregated row per period for one device between two dates. startTime and
        // endTime are compared as text against COMPARE_DATE, so they must use the same yyyy.MM.dd
        // form. The zero-padded format makes text order match date order, and both ends of the
        // range are included.
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

        String sOrderBy;
        String sQuery;
        String[] args = new String[]{apName, startTime, endTime};
        String[] fields = ALL_FIELDS;   //기본값-내 모두

        //마일리지
        if (type.equals("Mileage")) {
            // SUM(DISTANCE) totals the distance of each group into value01. month takes characters
            // 1 to 7 of yyyy.MM.dd, giving yyyy.MM, and day takes characters 9 and 10, the dd
            // part.
            fields = new String[]{
                    "*",
                    "SUM(DISTANCE) AS value01",
                    "substr(COMPARE_DATE,1,7) AS month",
                    "substr(COMPARE_DATE,9,2) AS day"
            };
            sQuery = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ?";
        } else if (type.equals("Trip Time")) {
            // strftime('%s', datetime(X,'unixepoch')) yields X back as seconds, so each term is
            // END minus START in seconds, divided by 60 with integer division. For example, a trip
            // of 3725 seconds adds 62 minutes to value01.
            fields = new String[]{
                    "*",
                    "SUM((strftime('%s',datetime(END, 'unixepoch')) - strftime('%s',datetime(START, 'unixepoch')))/60) AS value01",
                    "substr(COMPARE_DATE,1,7) AS month",
                    "substr(COMPARE_DATE,9,2) AS day"
            };
            sQuery = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ?";
        } else if (type.equals("Event")) {
            // value01 and value02 sum the two event counters, and value03 is their total.
            // convDriveData reads all three.
            fields = new String[]{
                    "*",
                    "SUM(EVTNUM) AS value01",
                    "SUM(MOTNUM) AS value02",
                    "SUM(EVTNUM) + SUM(MOTNUM) AS value03",
                    "substr(COMPARE_DATE,1,7) AS month",
                    "substr(COMPARE_DATE,9,2) AS day"
            };
            sQuery = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ?";
        } else if (type.equals("Speed")) {
            // SPEEDAVG != 0 로 쿼리진행해야함
            args = new String[]{apName, startTime, endTime, "0"};
            // The extra "0" argument fills the SPEEDAVG != ? placeholder. It leaves out rows whose
            // average is zero, so they do not lower AVG(SPEEDAVG). SQLite applies the column's
            // INTEGER affinity to the bound text, so it compares as the number 0. value01 is the
            // highest SPEEDMAX in the group.
            fields = new String[]{
                    "*",
                    "MAX(SPEEDMAX) AS value01",
                    "AVG(SPEEDAVG) AS value02",
                    "substr(COMPARE_DATE,1,7) AS month",
                    "substr(COMPARE_DATE,9,2) AS day"
            };
            sQuery = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ? and SPEEDAVG != ?";
        } else {
            // Any other type selects plain columns with no aggregate, but the rows are still
            // grouped by period below.
            sQuery = "AP_NAME = ? and COMPARE_DATE >= ? and COMPARE_DATE <= ?";
        }

        // groupMode 3 groups by yyyy.MM, so one row per month comes back; any other value groups
        // by full date, giving one row per day. Event and Trip Time also group by TYPE, so each
        // TYPE gets its own row within a period, and callers must merge those rows to get one
        // figure.
        if (groupMode == 3) {
            if (type.equals("Event") || type.equals("Trip Time")) {
                sOrderBy = "month, TYPE";
            } else {
                sOrderBy = "month";
            }
        } else {
            if (type.equals("Event") || type.equals("Trip Time")) {
                sOrderBy = "COMPARE_DATE, TYPE";
            } else {
                sOrderBy = "COMPARE_DATE";
            }
        }

        // sOrderBy는 GROUP BY 절로 전달됨
        Cursor c = mDb.query(DRIVERECORD_TABLE, fields, sQuery, args, sOrderBy, null, null);

        // The columns selected by * come from one row of each group. In the Speed query SQLite
        // takes them from the row holding the MAX; otherwise it takes them from an arbitrary row
        // of the group.
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                HashMap<String, String> map = convDriveData(c);
                arrayList.add(map);
            }
        }
        c.close();
        return arrayList;
    }
    
    //여행정보 데이터
    public ArrayList<HashMap<String, String>> getTravelData(String apName, String compareDate) {
        // Lists every trip of one device on one COMPARE_DATE, given as yyyy.MM.dd, in START order.
        // Each row becomes one map, with no grouping.
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        String[] args = new String[]{apName, compareDate};
        Cursor c = mDb.query(DRIVERECORD_TABLE, ALL_FIELDS, "AP_NAME = ? and COMPARE_DATE = ?", args, null, null, "START");
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                HashMap<String, String> map = convDriveData(c);
                arrayList.add(map);
            }
        }
        c.close();
        return arrayList;
    }

    /**
     * type 0 returns the trip whose START and END match exactly. Any other type returns the
     * device's GPS points with TIME from startTime to endTime inclusive, in time order. Both
     * queries share one args array because each has three placeholders in the same order.
     */
    public ArrayList<HashMap<String, String>> getTravelDetailData(String apName, String startTime, String endTime, int type) {

        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        String sQuery = type == 0 ? "AP_NAME = ? and START = ? and END = ?" : "AP_NAME = ? and TIME >= ? and TIME <= ?";
        String[] args = new String[]{apName, startTime, endTime};
        String sOrderBy = type == 0 ? "START" : "TIME";
        Cursor c = null;

        if (type == 0) {
            c = mDb.query(DRIVERECORD_TABLE, ALL_FIELDS, sQuery, args, null, null, sOrderBy);
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    HashMap<String, String> map = convDriveData(c);
                    arrayList.add(map);
                }
            }
        } else {
            // Dividing by 100000.0 forces real division, so a stored LATITUDE of 3756000 gives
            // 37.56. convGpsData needs these two aliases and throws on a cursor without them.
            String[] fields = new String[]{
                    "*",
                    "(LATITUDE/100000.0) AS LATITUDE_FLOAT",
                    "(LONGITUDE/100000.0) AS LONGITUDE_FLOAT"
            };
            c = mDb.query(GPS_TABLE, fields, sQuery, args, null, null, sOrderBy);
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    HashMap<String, String> map = convGpsData(c);
                    arrayList.add(map);
                }
            }
        }
        c.close();
        return arrayList;
    }

    //기록 삭제
    public void deleteHistoryData(String apName, String startTime, String endTime) {

        //driverecord, gpsrecord 데이터 삭제

        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            //운전기록 삭제
            mDb.execSQL("DELETE FROM " + DRIVERECORD_TABLE + " WHERE AP_NAME = ?", new Object[]{String.valueOf(apName)});
            //gps 삭제
            mDb.execSQL("DELETE FROM " + GPS_TABLE + " WHERE AP_NAME = ?", new Object[]{String.valueOf(apName)});
        } else if (TextUtils.isEmpty(endTime)) {
            //운전기록 삭제
            mDb.execSQL("DELETE FROM " + DRIVERECORD_TABLE + " WHERE AP_NAME = ? AND START >= ?", new Object[]{String.valueOf(apName), String.valueOf(startTime)});
            //gps 삭제
            mDb.execSQL("DELETE FROM " + GPS_TABLE + " WHERE AP_NAME = ? AND TIME >= ?", new Object[]{String.valueOf(apName), String.valueOf(startTime)});
        } else {
            //운전기록 삭제
            mDb.execSQL("DELETE FROM " + DRIVERECORD_TABLE + " WHERE AP_NAME = ? AND START = ? AND END = ?", new Object[]{String.valueOf(apName), String.valueOf(startTime), String.valueOf(endTime)});
            //gps 삭제
            mDb.execSQL("DELETE FROM " + GPS_TABLE + " WHERE AP_NAME = ? AND TIME >= ? AND TIME <= ?", new Object[]{String.valueOf(apName), String.valueOf(startTime), String.valueOf(endTime)});
        }
    }

    //기초값 설정
    public void setDbEnd(String apName, int type) {
        // type 0 finds the device's largest END and writes it into DRIVE_DB_END on all its drive
        // rows. Any other type does the same with TIME into GPS_DB_TIME. Every row of a device
        // thus carries the same stamp, which dbEndInfo reads back.
        String endinfo = null;

        if (type == 0) {
            String[] fields = {"END"};
            String[] args = {apName};
            // LIMIT 1 is carried inside the orderBy argument. query appends it after ORDER BY, so
            // the built SQL ends with ORDER BY END DESC LIMIT 1.
            String sOrderBy = "END DESC LIMIT 1";
            Cursor c = mDb.query(DRIVERECORD_TABLE, fields, "AP_NAME = ?", args, null, null, sOrderBy);
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    endinfo = c.getString(c.getColumnIndexOrThrow("END"));
                }
            }
            c.close();
            // If the device has no rows, endinfo stays null and the UPDATE binds the text "null".
            // The WHERE clause then matches no row, so nothing changes.
            mDb.execSQL("UPDATE " + DRIVERECORD_TABLE + " SET DRIVE_DB_END = ? WHERE AP_NAME = ?", new Object[]{String.valueOf(endinfo), String.valueOf(apName)});
        } else {
            String[] fields = {"TIME"};
            String[] args = {apName};
            String sOrderBy = "TIME DESC LIMIT 1";
            Cursor c = mDb.query(GPS_TABLE, fields, "AP_NAME = ?", args, null, null, sOrderBy);

            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    endinfo = c.getString(c.getColumnIndexOrThrow("TIME"));
                }
            }
            c.close();
            mDb.execSQL("UPDATE " + GPS_TABLE + " SET GPS_DB_TIME = ? WHERE AP_NAME = ?", new Object[]{String.valueOf(endinfo), String.valueOf(apName)});
        }
    }

    //데이터 개수
    public int dbCount(String apName, int mode) {
        // Counts the device's rows by fetching them all and reading the cursor size. Mode 0 counts
        // drive records and any other mode counts GPS points.
        String[] args = {apName};

        if (mode == 0) {
            Cursor c = mDb.query(DRIVERECORD_TABLE, ALL_FIELDS, "AP_NAME = ?", args, null, null, null);
            if (c != null) {
                int count = c.getCount();
                c.close();
                return count;
            } else {
                return 0;
            }
        } else {
            Cursor c = mDb.query(GPS_TABLE, ALL_FIELDS, "AP_NAME = ?", args, null, null, null);
            if (c != null) {
                int count = c.getCount();
                c.close();
                return count;
            } else {
                return 0;
            }
        }
    }

    //기초값 얻기
    public String dbEndInfo(String apName, int mode) {
        // Reads back the stamp written by setDbEnd: mode 0 gives DRIVE_DB_END from the drive
        // table, and any other mode gives GPS_DB_TIME from the GPS table. It returns null when the
        // device has no rows or the column is SQL null, as it is before setDbEnd has ever run for
        // that device.
        String endinfo = null;
        Cursor c = null;

        if (mode == 0) {
            String selectQuery = "SELECT * FROM " + DRIVERECORD_TABLE + " WHERE AP_NAME = ? ORDER BY DRIVE_DB_END DESC LIMIT 1";
            c = mDb.rawQuery(selectQuery, new String[]{String.valueOf(apName)});
            if (c != null) {
                if (c.getCount() != 0) {
                    while (c.moveToNext()) {
                        try {
                            endinfo = c.getString(c.getColumnIndexOrThrow("DRIVE_DB_END"));
                        } catch (Exception e) {
                            // 값을 읽지 못하면 null로 둔다
                            endinfo = null;
                        }
                    }
                }
            }
        } else {
            String selectQuery = "SELECT * FROM " + GPS_TABLE + " WHERE AP_NAME = ? ORDER BY GPS_DB_TIME DESC LIMIT 1";
            c = mDb.rawQuery(selectQuery, new String[]{String.valueOf(apName)});

            if (c != null) {
                if (c.getCount() != 0) {
                    while (c.moveToNext()) {
                        try {
                            endinfo = c.getString(c.getColumnIndexOrThrow("GPS_DB_TIME"));
                        } catch (Exception e) {
                            // 값을 읽지 못하면 null로 둔다
                            endinfo = null;
                        }
                    }
                }
            }
        }
        if (c != null) c.close();
        return endinfo;
    }

    //AP_NAME 수정
    public void updateApName(String oldName, String newName) {
        // Renames a device in both record tables so that trips and their GPS points still match.
        // Bookmarks carry no AP_NAME and are left untouched.
        mDb.execSQL("UPDATE " + DRIVERECORD_TABLE + " SET AP_NAME = ? WHERE AP_NAME = ?", new Object[]{String.valueOf(newName), String.valueOf(oldName)});
        mDb.execSQL("UPDATE " + GPS_TABLE + " SET AP_NAME = ? WHERE AP_NAME = ?", new Object[]{String.valueOf(newName), String.valueOf(oldName)});
    }

    //REG TIME 수정
    public void updateRegTime(String apName, String RegTime) {
        // Sets the same REG_TIME on every drive row of the device, and historyAutoDelete orders
        // devices by that value. Rows inserted later keep a null REG_TIME until this method runs
        // again.
        mDb.execSQL("UPDATE " + DRIVERECORD_TABLE + " SET REG_TIME = ? WHERE AP_NAME = ?", new Object[]{String.valueOf(RegTime), String.valueOf(apName)});
    }

    //기록 자동지움
    public void historyAutoDelete() {
        // Grouping by AP_NAME gives one row per device, ordered by REG_TIME oldest first, and
        // SQLite sorts null before any value in ascending order. When more than five devices
        // exist, only the first one is removed, through deleteHistoryData with null times, which
        // drops all its drive and GPS rows. With seven devices one call leaves six.
        String selectQuery = "SELECT * FROM " + DRIVERECORD_TABLE + " GROUP BY AP_NAME ORDER BY REG_TIME ASC";
        Cursor c = mDb.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.getCount() > 5) {
                c.moveToFirst();
                //최근에 사용하지 않은 AP_NAME 데이터 삭제
                deleteHistoryData(c.getString(c.getColumnIndexOrThrow("AP_NAME")), null, null);
            }
            c.close();
        }
    }

    //운전기록 테이블 필드 변환
    public HashMap<String, String> convDriveData(Cursor c) {
        // Needs a cursor that holds every drive column, because getColumnIndexOrThrow throws when
        // one is missing. All values are returned as strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", c.getString(c.getColumnIndexOrThrow("id")));
        map.put("AP_NAME", c.getString(c.getColumnIndexOrThrow("AP_NAME")));   //장치명 *장치별 기록보기*데이터 범위 용이 위해 재활용
        map.put("COMPARE_DATE", c.getString(c.getColumnIndexOrThrow("COMPARE_DATE"))); //시작날짜
        map.put("COMPARE_START_TIME", c.getString(c.getColumnIndexOrThrow("COMPARE_START_TIME"))); //시작시간
        map.put("COMPARE_END_TIME", c.getString(c.getColumnIndexOrThrow("COMPARE_END_TIME"))); //끝나는 시간
        map.put("DRIVE_DB_END", c.getString(c.getColumnIndexOrThrow("DRIVE_DB_END")));   //기준값
        map.put("TYPE", c.getString(c.getColumnIndexOrThrow("TYPE")));     //종류
        map.put("START", c.getString(c.getColumnIndexOrThrow("START")));    //운행시작
        map.put("END", c.getString(c.getColumnIndexOrThrow("END")));      //운행종료
        map.put("DISTANCE", c.getString(c.getColumnIndexOrThrow("DISTANCE")));   //주행거리
        map.put("SPEEDMAX", c.getString(c.getColumnIndexOrThrow("SPEEDMAX")));   //최대속도
        map.put("SPEEDAVG", c.getString(c.getColumnIndexOrThrow("SPEEDAVG")));   //평균속도
        map.put("EVTNUM", c.getString(c.getColumnIndexOrThrow("EVTNUM")));    //급가감속
        map.put("MOTNUM", c.getString(c.getColumnIndexOrThrow("MOTNUM")));    //모션센서
        map.put("OFFTYPE", c.getString(c.getColumnIndexOrThrow("OFFTYPE")));   //구동오류
        map.put("RESERVED", c.getString(c.getColumnIndexOrThrow("RESERVED")));  //예비


        // 선택용 field 00:값을 넣지 않는다. 01~03:변수로 지정(재활용가능)
        if (!c.isNull(c.getColumnIndex("value01")))
            map.put("value01", c.getString(c.getColumnIndexOrThrow("value01"))); //합계로 가져올 때의 값
        else map.put("value01", "0");
        // value02 is filled only by the Event and Speed queries of getDriveData, and value03 only
        // by Event. A SQL null in either becomes "0", so callers can parse the map without null
        // checks.
        if (!c.isNull(c.getColumnIndex("value02")))
            map.put("value02", c.getString(c.getColumnIndexOrThrow("value02"))); //합계로 가져올 때의 값
        else map.put("value02", "0");
        if (!c.isNull(c.getColumnIndex("value03")))
            map.put("value03", c.getString(c.getColumnIndexOrThrow("value03"))); //합계로 가져올 때의 값
        else map.put("value03", "0");

        // month and day hold the yyyy.MM and dd parts taken by getDriveData's substr columns. A
        // SQL null becomes "0".
        if (!c.isNull(c.getColumnIndex("month")))
            map.put("month", c.getString(c.getColumnIndexOrThrow("month")));
        else map.put("month", "0");
        if (!c.isNull(c.getColumnIndex("day")))
            map.put("day", c.getString(c.getColumnIndexOrThrow("day")));
        else map.put("day", "0");

        // A SQL null here is stored as the text "false", matching the unselected default used
        // elsewhere.
        if (!c.isNull(c.getColumnIndex("selected")))
            map.put("selected", c.getString(c.getColumnIndexOrThrow("selected")));      //선택용 field
        else map.put("selected", "false");

        return map;
    }

    //GPS 테이블 필드 변환
    public HashMap<String, String> convGpsData(Cursor c) {
        // Needs a cursor from the GPS branch of getTravelDetailData, because LATITUDE_FLOAT and
        // LONGITUDE_FLOAT exist only there.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", c.getString(c.getColumnIndexOrThrow("id")));
        // AP_NAME is taken from the SSID in preferences, not from the row, so the map always shows
        // the current SSID.
        map.put("AP_NAME", pref.getSSID());
        map.put("COMPARE_DATE", c.getString(c.getColumnIndexOrThrow("COMPARE_DATE")));
        map.put("COMPARE_TIME", c.getString(c.getColumnIndexOrThrow("COMPARE_TIME")));
        map.put("GPS_DB_TIME", c.getString(c.getColumnIndexOrThrow("GPS_DB_TIME")));
        map.put("TIME", c.getString(c.getColumnIndexOrThrow("TIME")));
        map.put("LATITUDE", c.getString(c.getColumnIndexOrThrow("LATITUDE")));
        map.put("LONGITUDE", c.getString(c.getColumnIndexOrThrow("LONGITUDE")));
        // getFloat narrows the real value to float before it becomes text. The string therefore
        // carries float precision, about seven significant digits.
        map.put("LATITUDE_FLOAT", String.valueOf(c.getFloat(c.getColumnIndexOrThrow("LATITUDE_FLOAT"))));
        map.put("LONGITUDE_FLOAT", String.valueOf(c.getFloat(c.getColumnIndexOrThrow("LONGITUDE_FLOAT"))));

        return map;
    }


    //운행기록 마지막 날짜 반환
    public String getLastDateData( String apName){
        // Returns the latest COMPARE_DATE for the device, or an empty string when it has no rows.
        // DESC on the text works because yyyy.MM.dd sorts in the same order as the dates it holds.
        String res = "";
        String sql = "select COMPARE_DATE " +
                " from "+DRIVERECORD_TABLE+" " +
                " where AP_NAME=?" +
                " ORDER BY COMPARE_DATE DESC " +
                " LIMIT 1";
        Cursor c = mDb.rawQuery(sql, new String[]{String.valueOf(apName)});
        if (c.getCount() != 0) {
            c.moveToNext();
            res = c.getString(c.getColumnIndex("COMPARE_DATE"));
        }
        c.close();
        return res;
    }


    //DB 테이블 생성 및 Update
    private class DatabaseHelper extends SQLiteOpenHelper {
        E777SharedPreferences pref;
        /**
         * Binds the helper to DB_NAME and DB_VERSION. The file is not opened until open() calls
         * getWritableDatabase.
         */
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            pref = E777SharedPreferences.getInstance(context);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the file has no schema yet. An exception is printed rather than thrown,
            // and any CREATE after the failing one does not run.
            try {
                db.execSQL(CP_DRIVERECORD);
                db.execSQL(CP_GPSRECORD);
                db.execSQL(CP_BOOKMARKRECORD);      //블랙박스 북마크 정보 테이블용
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVesion) {
            // Only versions below 2 are rebuilt: every table is dropped and recreated, so all
            // drive, GPS and bookmark rows are lost. Going from 2 to 3 leaves the schema and data
            // as they are.
            if (oldVersion < 2) {
                db.execSQL("DROP TABLE IF EXISTS " + DRIVERECORD_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + GPS_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + BOOKMARK_TABLE);
                db.execSQL(CP_DRIVERECORD);
                db.execSQL(CP_GPSRECORD);
                db.execSQL(CP_BOOKMARKRECORD);
            }
        }
    }
}
