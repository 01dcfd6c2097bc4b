/*
 * Hosts the main navigation graph and runs a two-pass history sync from a connected device over
 * Retrofit. getHistory downloads a record file, and historyDownloadTask writes it to the temp
 * directory on the IO dispatcher and advances the stored mark. Its callback then unpacks the gzip,
 * and setDbData copies newer rows into the local DbAdapter on a worker thread. Each pass reports
 * to handler on the main looper, which chains the drive pass to the GPS pass, then cleans up,
 * stamps the registration time and tells HomeFragment2 to open its history viewer. Returning home,
 * through moveHome or onDestroy, first sends the recstart command to the device.
 */
package kr.vellebex.vueroid.ui

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.WindowInsetsController
import android.widget.RelativeLayout

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.vellebex.data.Constants
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DownloadDialogFragment
import kr.vellebex.vueroid.ui.home.HomeFragment2
import kr.vellebex.vueroid.util.BackPressCloseHandler
import kr.vellebex.vueroid.util.LoadingDialog
import kr.vellebex.vueroid.util.safeNavigate

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hilt injects deviceConnectRepository during super.onCreate, so it can be used from onCreate
 * onward.
 */
@AndroidEntryPoint
class BaseMainActivity2 : Hilt_BaseMainActivity2(), OnActivityCallBackListener {

    /**
     * pref, mDb and wifiManager are assigned in init, which onCreate calls; reading pref or
     * wifiManager before that throws UninitializedPropertyAccessException.
     */
    lateinit var pref: E777SharedPreferences
    /**
     * Opened in init, then closed and set to null in onDestroy; the handler calls open again after
     * each sync.
     */
    var mDb: DbAdapter? = null
    lateinit var wifiManager: WifiManager

    @Inject
    lateinit var deviceConnectRepository: DeviceConnectRepository

    private var menuName: ArrayList<RelativeLayout>? = null
    protected var backPressCloseHandler: BackPressCloseHandler? = null
    private var fragmentManager: FragmentManager? = null
    var progressDialog: LoadingDialog? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the coroutine started by historyDownloadTask, so the download dialog's callbacks can
     * cancel a running save.
     */
    var jobBackGroundTask: Job? = null

    /**
     * The pattern has second precision, so setRegTime drops the milliseconds of the current time
     * before converting it.
     */
    private val formatStr = "yyyy-MM-dd HH:mm:ss"
    private val format: DateFormat = SimpleDateFormat(formatStr)

    /**
     * The worker thread of the latest setDbData call, kept so the dialog callbacks can interrupt
     * the import.
     */
    var processThread: Thread? = null
    var dialogDownload_history: DownloadDialogFragment? = null

    var homeFragment2: HomeFragment2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity2_base_main)

        // Created before init. Later code reaches it through ?. or a null check, so a missing
        // dialog only skips the show and dismiss steps.
        progressDialog = LoadingDialog(this)

        init()
    }

    override fun moveMenu(type: Int) {

    }

    /**
     * Home is reached once the recstart request is answered or fails, or at once when no device is
     * connected.
     */
    override fun moveHome() {
        setRecStartCommandWithDismissProgressbar()
    }

    /**
     * Resolves the NavController from the nav_host_fragment container and goes to the graph's
     * start destination. Launching on the main dispatcher lets this be called from the IO
     * dispatcher as well. Because the coroutine belongs to lifecycleScope, the navigation is
     * dropped if the screen is destroyed first.
     */
    private fun moveHomeFragment() {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHostFragment.navController

                val startDestination = navController.graph.startDestinationId
                navController.safeNavigate(startDestination)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Besides printing the exception, this reports it to Crashlytics as a non-fatal.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onDestroy() {
        Log.e("=========", "=============BaseMainActivity2 onDestroy  ")
        // The recstart request is enqueued before super.onDestroy. Its callback can arrive after
        // the screen is gone, and then the navigation coroutine in moveHomeFragment does not run
        // because lifecycleScope is cancelled.
        recStartCommand()
        super.onDestroy()
        // After the database is closed and set to null, later mDb?. calls do nothing.
        if (mDb != null) {
            mDb!!.close()
            mDb = null
        }

        // From Android 10 this setter has no effect for ordinary apps. A rotation, which destroys
        // the screen only to rebuild it, keeps Wi-Fi on.
        if (!isChangingConfigurations) wifiManager.isWifiEnabled = false
    }

    private fun init() {
        pref = E777SharedPreferences.getInstance(this)
        backPressCloseHandler = BackPressCloseHandler(this)

        mDb = DbAdapter(this)
        mDb!!.open()

        wifiManager = getSystemService(WIFI_SERVICE) as WifiManager

        // The launcher must be registered while the screen is being created. A RESULT_OK result
        // whose requestCode extra is 888 closes this screen; a missing extra reads as 0 and is
        // ignored.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val returnResultCode = result.data?.getIntExtra("requestCode", 0)
                if (returnResultCode == 888) {
                    finish()
                }
            }
        }

        // Makes sure the directory from Utils.sdCardPath exists; mkdirs also creates any missing
        // parent directories.
        val file = File(Utils.sdCardPath(this, pref))
        if (!file.exists()) {
            file.mkdirs()
        }

        menuName = ArrayList()
        fragmentManager = supportFragmentManager

        // Status bar 글자 및 icon 색 하얀색으로 표시
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Window.insetsController exists only from API 30 (R). Passing 0 as the value for the
            // APPEARANCE_LIGHT_STATUS_BARS mask clears that flag.
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

    }

    /**
     * Posts the error toast to the main looper, so it can be called from the IO dispatcher or from
     * setDbData's worker thread.
     */
    internal fun historyError() {
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.post(Runnable { Utils.toastShowing(this@BaseMainActivity2, this@BaseMainActivity2.getString(R.string.error_toast)) })
    }

    /**
     * Imports the unpacked history database at filePath into mDb on a new thread. A path
     * containing "drive" selects the DRIVE table and the dbDriveEnd mark; any other path selects
     * GPS and dbGpsTime. type is sent back as the handler message, so Constants.DRIVERECORD makes
     * the handler start the GPS pass.
     */
    fun setDbData(filePath: String, type: Int) {
        processThread = Thread {
            try {
                // The downloaded file is only read, never changed.
                val tempDb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY)

                val tableName = if (filePath.contains("drive")) {
                    "DRIVE"
                } else {
                    "GPS"
                }

                // A stored mark of 0 reads the whole table; otherwise only newer rows are read.
                // For example, dbDriveEnd 1500 gives "select * from DRIVE where END > 1500 ;".
                // trim only strips the space after "select", and " * from " puts it back.
                val selectColumn = if (filePath.contains("drive")) {
                    if (pref.dbDriveEnd == 0L) {
                        "select ".trim() + " * from " + tableName.trim() + " ;"
                    } else {
                        "select ".trim() + " * from " + tableName.trim() + " where END > " + pref.dbDriveEnd + " ;"
                    }
                } else {
                    if (pref.dbGpsTime == 0L) {
                        "select ".trim() + " * from " + tableName.trim() + " ;"
                    } else {
                        "select ".trim() + " * from " + tableName.trim() + " where TIME > " + pref.dbGpsTime + " ;"
                    }
                }

                val cursor = tempDb.rawQuery(selectColumn, null)

                // An empty result inserts nothing but still sends type, so the sync goes on to its
                // next step.
                if (cursor.count != 0) {
                    val arr = ArrayList<HashMap<String, String>>()
                    // Each row is filtered again by convDriveData or convGpsData, which return
                    // null for rows that are not newer than the mark.
                    while (cursor.moveToNext()) {
                        if (filePath.contains("drive")) {
                            val item = convDriveData(cursor)
                            if (item != null) arr.add(item)
                        } else {
                            val item = convGpsData(cursor)
                            if (item != null) arr.add(item)
                        }
                    }

                    // Each row is tagged with the stored device model, or an empty string if none
                    // is set, before it is inserted.
                    for (records in arr) {
                        records["MODEL_NAME"] = pref.deviceModel ?: ""
                    }

                    if (filePath.contains("drive")) {
                        mDb?.insertDriveData2(arr)
                    } else {
                        mDb?.insertGpsData2(arr)
                    }
                }

                cursor.close()
                tempDb.close()

                // Only reached when no exception is thrown. If the catch below runs, the error is
                // shown and -1 ends the sync without updating the registration time.
                val msg = handler.obtainMessage()
                msg.what = type
                handler.sendMessage(msg)
            } catch (e: Exception) {
                historyError()
                handler.sendEmptyMessage(-1)
            }

        }
        processThread!!.start()
    }

    /**
     * Stores the current time, cut to whole seconds and converted by Utils.dateToEpoch, as the
     * registration time for the current SSID. The epoch value is narrowed to Int and then stored
     * as text. Any exception is only printed, so the handler still finishes the sync.
     */
    fun setRegTime() {
        try {
            val currentDateTime = System.currentTimeMillis()

            val obj = Date(currentDateTime)
            val dateStr = format.format(obj)
            val regTime = Utils.dateToEpoch(dateStr, formatStr).toInt()
            mDb!!.updateRegTime(pref.getSSID(), regTime.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Copies one DRIVE row into a map keyed by column name, with the current SSID as AP_NAME, when
     * its END is above dbDriveEnd. END is parsed with toLong, so a non-numeric value throws, and
     * setDbData's catch then ends the import with -1.
     */
    private fun convDriveData(cursor: Cursor): HashMap<String, String>? {
        // Read the following columns from this query
        val item = HashMap<String, String>()
        if (pref.dbDriveEnd < cursor.getString(cursor.getColumnIndexOrThrow("END")).toLong()) {
            item["AP_NAME"] = pref.getSSID()
            item["TYPE"] = cursor.getString(cursor.getColumnIndexOrThrow("TYPE"))
            item["START"] = cursor.getString(cursor.getColumnIndexOrThrow("START"))
            item["END"] = cursor.getString(cursor.getColumnIndexOrThrow("END"))
            item["DISTANCE"] = cursor.getString(cursor.getColumnIndexOrThrow("DISTANCE"))
            item["SPEEDMAX"] = cursor.getString(cursor.getColumnIndexOrThrow("SPEEDMAX"))
            item["SPEEDAVG"] = cursor.getString(cursor.getColumnIndexOrThrow("SPEEDAVG"))
            item["EVTNUM"] = cursor.getString(cursor.getColumnIndexOrThrow("EVTNUM"))
            item["MOTNUM"] = cursor.getString(cursor.getColumnIndexOrThrow("MOTNUM"))
            item["OFFTYPE"] = cursor.getString(cursor.getColumnIndexOrThrow("OFFTYPE"))
            item["RESERVED"] = cursor.getString(cursor.getColumnIndexOrThrow("RESERVED"))
            return item
        }
        return null
    }

    private fun convGpsData(cursor: Cursor): HashMap<String, String>? {
        val item = HashMap<String, String>()
        // The same rule as the drive rows: a row is kept only when its TIME is above dbGpsTime,
        // and a non-numeric TIME throws into setDbData's catch.
        if (pref.dbGpsTime < cursor.getString(cursor.getColumnIndexOrThrow("TIME")).toLong()) {
            item["AP_NAME"] = pref.getSSID()
            item["TIME"] = cursor.getString(cursor.getColumnIndexOrThrow("TIME"))
            item["LATITUDE"] = cursor.getString(cursor.getColumnIndexOrThrow("LATITUDE"))
            item["LONGITUDE"] = cursor.getString(cursor.getColumnIndexOrThrow("LONGITUDE"))
            return item
        }
        return null
    }

    /**
     * Shows the progress dialog while the recstart command goes to the device, then hides it and
     * goes home whatever the answer. An unsuccessful response or a network failure also shows the
     * error toast. If OldApiManager.service is null, no call is enqueued, so neither callback
     * runs.
     */
    private fun setRecStartCommandWithDismissProgressbar() {
        Log.e("=========", "=============BaseMainActivity2 setRecStartCommand  ")
        if (Utils.isConnectedDevice(this)) {
            progressDialog?.let { if (!it.isShowing) it.show() }

            val param: HashMap<String, String> = java.util.HashMap<String, String>()
            param["command"] = "recstart"
            param["param"] = "0"

            val call: Call<Void?>? = OldApiManager.service?.setCommand(param)
            call?.enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (!response.isSuccessful) {
                        Utils.toastShowing(this@BaseMainActivity2, getString(R.string.error_toast))
                    }
                    progressDialog?.let {
                        // The isFinishing check keeps dismiss from running on a screen that is
                        // closing.
                        if (it.isShowing && !isFinishing) {
                            it.dismiss()
                        }
                    }

                    moveHomeFragment()
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    Utils.toastShowing(this@BaseMainActivity2, getString(R.string.error_toast))
                    progressDialog?.let { if (it.isShowing) it.dismiss() }

                    moveHomeFragment()
                }
            })
        } else {
            progressDialog?.let { if (it.isShowing) it.dismiss() }
            moveHomeFragment()
        }
    }

    /**
     * Sends the same recstart request without any progress dialog; it is used from onDestroy.
     */
    private fun recStartCommand() {
        Log.e("=========", "=============BaseMainActivity2 setRecStartCommand  ")
        if (Utils.isConnectedDevice(this)) {
            val param: HashMap<String, String> = java.util.HashMap<String, String>()
            param["command"] = "recstart"
            param["param"] = "0"

            val call: Call<Void?>? = OldApiManager.service?.setCommand(param)
            call?.enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (!response.isSuccessful) {
                        Utils.toastShowing(this@BaseMainActivity2, getString(R.string.error_toast))
                    }
                    moveHomeFragment()
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    Utils.toastShowing(this@BaseMainActivity2, getString(R.string.error_toast))
                    moveHomeFragment()
                }
            })
        } else {
            moveHomeFragment()
        }
    }

    // History를 다운로드 받음 (5: drive, 그 외: gps)
    fun getHistory(type: Int) {
        // Hides any progress dialog left from the previous step; historyDownloadTask shows it
        // again while the file is saved.
        progressDialog?.let { if (it.isShowing) it.dismiss() }

        dialogDownload_history = DownloadDialogFragment()
        // Both the success and the error callback abort the sync the same way: they cancel the
        // save coroutine, interrupt the import thread and send -1. The handler then cleans up
        // without stamping the registration time.
        dialogDownload_history?.setCallBack(object : CallBackFncListener {
            override fun onSuccess(`object`: Any?) {
                jobBackGroundTask?.cancel()
                processThread?.interrupt()
                val msg = handler.obtainMessage()
                msg.what = -1
                handler.sendMessage(msg)

                dialogDownload_history!!.dismiss()
            }

            override fun onSuccess(`object`: Any?, isSuccess: Boolean) {}

            override fun onError(`object`: Any?) {
                jobBackGroundTask?.cancel()
                processThread?.interrupt()
                val msg = handler.obtainMessage()
                msg.what = -1
                handler.sendMessage(msg)

                dialogDownload_history!!.dismiss()
            }
        })

        dialogDownload_history!!.setTitle_total(
            "Synchonizing",
            resources.getString(R.string.history_loading_msg) + " (1/2)"
        )
        dialogDownload_history!!.setDialogData("", "100")

        var call: Call<ResponseBody?>? = null

        // Constants.DRIVERECORD requests the drive file and any other type the GPS file. A null
        // service leaves call null, so nothing further happens.
        if (type == Constants.DRIVERECORD) {
            call = OldApiManager.service?.getDriveRecord(null)
        } else {
            call = OldApiManager.service?.getGpsRecord(null)
        }

        call?.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    // The file name comes from the header. For example, "attachment;
                    // filename=drive.db.gz" loses its whitespace, is split at ";" and yields
                    // "drive.db.gz". This needs the header to be present and to contain at least
                    // one ";".
                    val content_dis =
                        response.headers()["Content-Disposition"]
                    val disposition =
                        Regex("\\p{Z}").replace(content_dis!!, "") //공백제거
                    val filename = Regex(";").split(disposition)
                    historyDownloadTask(response.body()!!, filename[1].replace("filename=", ""), type) {
                        val filename1: String = filename[1].replace("filename=", "")
                        val tempPath = Utils.sdCardTempPath(this@BaseMainActivity2, pref)
                        // The unpacked name is checked against the temp directory before anything
                        // is written. A name whose ".." segments resolve outside it ends the sync
                        // with the error toast and a return home.
                        if (!isInsideDir(tempPath, tempPath + filename1.replace(".gz", ""))) {
                            historyError()
                            moveHome()
                            return@historyDownloadTask
                        }
                        // Removing ".gz" gives the output name: drive.db.gz becomes drive.db.
                        // setDbData then opens that file and picks the table by whether "drive"
                        // appears in the path.
                        Utils.decompressGzipFile(
                            Utils.sdCardTempPath(this@BaseMainActivity2, pref)
                                    + filename1, Utils.sdCardTempPath(this@BaseMainActivity2, pref)
                                    + filename1.replace(".gz", "")
                        )

                        val fullPath: String = Utils.sdCardTempPath(this@BaseMainActivity2, pref) + filename1.replace(".gz", "")
                        setDbData(fullPath, type)
                    }
                } else {
                    // On an unsuccessful response only the toast and the dialog change; the screen
                    // stays where it is.
                    historyError()
                    progressDialog?.let { if (it.isShowing) it.dismiss() }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                historyError()
                moveHome()
            }
        })
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. For example, base
     * /a/tmp with path /a/tmp/../x resolves to /a/x and gives false. The added separator also
     * rejects the base itself and sibling directories such as /a/tmp2.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val base = File(baseDir).canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 888 closes the screen whatever the result code; all other codes go to
            // the default handling.
            888 -> finish()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Saves the response body to the temp directory on the IO dispatcher. On success it advances
     * the stored mark and calls callback on the main thread. The work ends with the screen.
     */
    fun historyDownloadTask(body: ResponseBody, fileName: String, type: Int, callback: () -> Unit) {
        progressDialog?.let { if (!it.isShowing) it.show() }

        // The coroutine runs on the main dispatcher, so the mark updates, the dialog and callback
        // all run on the main thread; only the file write moves to IO.
        jobBackGroundTask = lifecycleScope.launch(Dispatchers.Main) {
            val getEnd = withContext(Dispatchers.IO) {
                var bIsSaved = false
                try {
                    val strFilePath = Utils.sdCardTempPath(this@BaseMainActivity2, pref)
                    val fDir = File(strFilePath)
                    if (!fDir.exists()) {
                        fDir.mkdirs()
                    }

                    var gpxFile = Utils.sdCardTempPath(this@BaseMainActivity2, pref) + fileName // 저장 될 파일 이름
                    // The same containment check as in getHistory, applied to the compressed name
                    // before the file is created.
                    if (!isInsideDir(strFilePath, gpxFile)) {
                        throw IOException("Invalid file name: $fileName")
                    }
                    val file = File(gpxFile)

                    val `is` = body.byteStream()

                    // use closes both streams even if the copy throws. Data is copied in 4096-byte
                    // chunks until read returns -1.
                    `is`.use { input ->
                        FileOutputStream(File(gpxFile)).use { output ->
                            val data = ByteArray(4096)
                            var count: Int
                            while (input.read(data).also { count = it } != -1) {
                                output.write(data, 0, count)
                            }

                            output.flush()
                        }
                    }

                    bIsSaved = true
                } catch (e: IOException) {
                    // On an IOException, callback is skipped; historyError and moveHome report the
                    // failure and send the recstart command.
                    bIsSaved = false
                    historyError()
                    moveHome()
                }

                return@withContext bIsSaved
            }
            // Before the import, the mark moves up to the newest value already stored locally for
            // this SSID. This happens only if that table has rows, a newest value exists and it is
            // above the mark; the two negated clauses together only require a nonzero count. For
            // example, count 4, newest 1800 and mark 1500 set the mark to 1800, while count 0
            // leaves it unchanged.
            if (getEnd) {
                if (type == Constants.DRIVERECORD) {
                    val driveCount =
                        mDb!!.dbCount(pref.getSSID(), 0)
                    val driveMaxTime =
                        mDb!!.dbEndInfo(pref.getSSID(), 0)
                    if (!(driveCount == 0 && pref.dbDriveEnd != 0L) && !(driveCount == 0 && pref.dbDriveEnd == 0L)
                        && driveMaxTime != null && driveMaxTime.toLong() > pref.dbDriveEnd
                    ) {
                        pref.dbDriveEnd = driveMaxTime.toLong()
                    }
                } else {
                    // The same lookups as the drive branch, with 1 in place of 0, decide whether
                    // dbGpsTime moves.
                    val gpsCount = mDb!!.dbCount(pref.getSSID(), 1)
                    val gpsMaxTime = mDb!!.dbEndInfo(pref.getSSID(), 1)

                    if (!(gpsCount == 0 && pref.dbGpsTime != 0L) && !(gpsCount == 0 && pref.dbGpsTime == 0L)
                        && gpsMaxTime != null && gpsMaxTime.toLong() > pref.dbGpsTime
                    ) {
                        pref.dbGpsTime = gpsMaxTime.toLong()
                    }
                }

                progressDialog?.let { if (it.isShowing) it.dismiss() }

                callback()
            }
        }
    }

    /**
     * Message codes: 5 means drive history was stored, so GPS history (6) is fetched next. -1
     * means the download dialog or a failed import ended the sync, so the registration time is
     * left alone. Any other value finishes the sync.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // An import that ends after the screen is destroyed (a rotation) has nothing to show.
            if (isDestroyed) return
            // The end of the drive pass starts the GPS download; cleanup waits until that pass
            // ends.
            if (msg.what == Constants.DRIVERECORD) {
                getHistory(Constants.GPSRECORD)
            } else {
                if (dialogDownload_history != null) {
                    if (dialogDownload_history!!.isVisible) {
                        dialogDownload_history!!.dismiss()
                    }
                }

                // Deletes the temp directory, which holds the downloaded and unpacked files of
                // both passes.
                Utils.deleteTempDir(Utils.sdCardTempPath(this@BaseMainActivity2, pref))
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }

                if (msg.what != -1) {
                    setRegTime()
                }

                // Opens the database again after the import; this does nothing once onDestroy has
                // set mDb to null.
                mDb?.open()

                // Only the NavHostFragment is searched. Each HomeFragment2 among its children is
                // told to show the history viewer.
                for (fragment in supportFragmentManager.fragments) {
                    if (fragment !is NavHostFragment) continue
                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

                    for (navFragment in navHostFragment.childFragmentManager.fragments) {
                        if (navFragment !is HomeFragment2) continue
                        navFragment.moveHistoryViewer2()
                    }
                }
            }
        }
    }

}
