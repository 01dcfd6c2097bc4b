/*
 * Provides helpers for network and Wi-Fi checks, time and date strings, deleting files and
 * unpacking gzip, comparing versions, building per-model storage paths, and testing model names
 * for features. Most path helpers read the device model from E777SharedPreferences and use the
 * layout <external Downloads>/<model>/<subfolder>/. This lets the remove* methods clear the same
 * folders that the sdCard* methods create. The only mutable state is one cached Toast. epochToDate
 * takes milliseconds and formats them in GMT, while dateToEpoch parses in GMT and returns seconds,
 * so the two are not direct inverses.
 */
package kr.vellebex.data.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.StatFs
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream

object Utils {
    /**
     * Shared by every toastShowing call, so a new message replaces the text of the visible toast
     * rather than queueing another one.
     */
    private var toast: Toast? = null
    private const val NETWORK_NOT_AVAILABLE = 0
    private  const val NETWORK_WIFI = 1
    private const val NETWORK_MOBILE = 2
    /**
     * getOnlineType returns this value for WiMAX networks, so its return set is 0, 1, 2 or 6.
     */
    private const val NETWORK_MOBILE4G = 6

    fun isConnectedDevice(context: Context): Boolean {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifi.connectionInfo
        val ssid = wifiInfo.ssid
        Log.d("dbgtag", "isConnectedDevice: $ssid")

        // The check is a substring test on the current Wi-Fi SSID, so any network whose name
        // contains this marker counts as connected.
        return ssid.contains("VUEROID")

    }

    /**
     * Returns null instead of throwing when the package manager cannot find this app's own
     * package.
     */
    fun Context.getVersion(): String? {
        return try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Only the first call's context is used to build the toast; later calls only change its text
     * and show it again.
     */
    fun toastShowing(mCtx: Context?, msg: String?) {
        if (toast == null) {
            toast = Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    /**
     * 네트워크 현재 상태를 int 값으로 반환한다.
     * 0 = 연결 안됨,  1 = WIFI 연결됨,  2 = 3G/LTE 모바일 네트워크 연결됨
     * @param context : Context 값
     * @return : 현재 네트워크의 상태코드를 int 로 반환한다.
     */
    fun getOnlineType(context: Context): Int {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // When there is no active network, `!!` throws a NullPointerException, which the catch
            // below turns into NETWORK_NOT_AVAILABLE.
            return when (cm.activeNetworkInfo!!.type) {
                ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
                ConnectivityManager.TYPE_MOBILE -> NETWORK_MOBILE
                ConnectivityManager.TYPE_WIMAX -> NETWORK_MOBILE4G
                else -> NETWORK_NOT_AVAILABLE
            }
        } catch (e: NullPointerException) {
            return NETWORK_NOT_AVAILABLE
        }

    }

    /**
     *
     * @param context : Context 값
     * @return : 현재 네트워크의 상태를 true / false 로 반환한다.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The null check comes first, so the `!!` on the second read is reached only when a
        // network was reported.
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }

    /**
     * Whole hours are dropped before formatting, e.g. 3725000 ms gives msInHour 125000, so 2 min 5 s
     * gives "02:05".
     */
    fun getTime(time: Int): String {
        var str = ""
        val msInHour = time % 3600000
        val dmin = msInHour / 60000
        val dsec = msInHour % 60000 / 1000
        str += if (dmin < 10) {
            "0"
        } else ""
        str = str + dmin + ":"
        str += if (dsec < 10) {
            "0$dsec"
        } else "" + dsec
        return str
    }

    /**
     * Pads single values to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    fun getZero(time: Int): String {
        var str = ""
        if (time < 10) {
            str = "0$time"
        } else {
            str = "" + time
        }
        return str
    }

    /**
     * Mutates the caller's Calendar in place. Type 0 moves it to the first day of the week; any
     * other type moves it six days later, e.g. a Sunday start (1) gives day 7, Saturday.
     */
    fun getCurWeek(c: Calendar, format: DateFormat, type: Int): String {
        if (type == 0) {
            c[Calendar.DAY_OF_WEEK] = c.firstDayOfWeek
        } else {
            c[Calendar.DAY_OF_WEEK] = c.firstDayOfWeek + 6
        }
        return format.format(c.time)
    }

    /**
     * Moves the caller's Calendar to the week's first day and then adds type days. With a Sunday
     * start, type 3 gives that week's Wednesday.
     */
    fun getCurWeekDate(c: Calendar, format: DateFormat, type: Int): String {
        c[Calendar.DAY_OF_WEEK] = c.firstDayOfWeek
        c.add(Calendar.DATE, type)
        return format.format(c.time)
    }

    /**
     * A single-digit position is added as seconds; longer ones are milliseconds added as whole
     * seconds, e.g. 5300 adds 5 seconds and 12345 adds 12. The sum is returned as yyyyMMdd_HHmmss.
     */
    fun getThumbnailTimeInfo(dateData: String, timeData: String, mMediaPlayerTime: Long): String {
        var mediaPlayerTime = mMediaPlayerTime.toString()
        if (mediaPlayerTime.length == 1) {
        } else if (mediaPlayerTime.length == 4) {
            mediaPlayerTime = mediaPlayerTime.substring(0, 1)
        } else {
            mediaPlayerTime = (mMediaPlayerTime / 1000).toString()
        }

        // The date and time strings must match the pattern on the next line, e.g. "yyyy-MM-dd" and
        // "HH:mm:ss", or parsing fails.
        var mediaTime = "$dateData $timeData"
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null

        try {
            date = dateFormat.parse(mediaTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.SECOND, Integer.parseInt(mediaPlayerTime))
        // The formatted result has dashes and colons removed and its space turned into an
        // underscore, giving yyyyMMdd_HHmmss.
        mediaTime.also { mediaTime = dateFormat.format(calendar.time) }
        mediaTime.also { mediaTime = it.replace("-", "") }
        mediaTime.also { mediaTime = it.replace(":", "") }
        mediaTime.also { mediaTime = it.replace(" ", "_") }

        return mediaTime
    }

    /**
     * Expects at least eight characters in yyyyMMdd order; the delimiter is placed after the year
     * and the month. Shorter input makes substring throw.
     */
    fun playDateChange(playTime: String, delemeter: String): String {
        var playTime = playTime
        playTime = playTime.substring(0, 4) + delemeter + playTime.substring(4, 6) + delemeter + playTime.substring(6, 8)

        return playTime
    }

    /**
     * Expects at least six characters in HHmmss order and inserts the delimiter between hours,
     * minutes and seconds.
     */
    fun playTimeChange(playTime: String, delemeter: String): String {
        var playTime = playTime

        playTime = playTime.substring(0, 2) + delemeter + playTime.substring(2, 4) + delemeter + playTime.substring(4, 6)

        return playTime
    }

    fun deleteFile(path: String): Boolean {
        try {
            Log.d("dbgtag", "deleteFile: $path")

            val file = File(path)
            // A missing path returns false rather than counting as deleted.
            return if (!file.exists()) false else file.delete()

        } catch (e: Exception) {
        }

        return false

    }

    // 폴더 지우기
    fun deleteTempDir(fileurl: String): Boolean {
        try {
            val f = File(fileurl)

            // listFiles returns null for a plain file or an unreadable path. Then only the final
            // delete runs, so the method also removes a single file.
            val filelist = f.listFiles()
            if (filelist != null) {
                for (i in filelist.indices) {
                    if (filelist[i].isDirectory) {
                        val fileway = filelist[i].absolutePath
                        // Deletes subdirectories depth-first, so each one is empty before its own
                        // delete call.
                        deleteTempDir(fileway)
                    } else {
                        filelist[i].delete()
                    }
                }
            }
            // Returns true when the directory was deleted or is already absent.
            return f.delete() || !f.exists()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false

    }

    /**
     * Legacy mode separates block elements such as paragraphs with blank lines.
     */
    fun fromHtml(source: String?): Spanned =
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)

    /**
     * Gzip 파일 압축해제
     * @param gzipFile : Gzip 파일
     * @param newFile : 압축해제 파일
     */
    fun decompressGzipFile(gzipFile: String?, newFile: String?) {
        try {
            val fis = FileInputStream(gzipFile)
            fis.use {
                // The nested use blocks close the output, gzip and input streams in reverse order,
                // even when a read or write throws.
                val gis = GZIPInputStream(fis)
                gis.use {
                    val fos = FileOutputStream(newFile)
                    fos.use {
                        val buffer = ByteArray(1024)
                        var len : Int

                        // Copies up to 1024 bytes per read until the gzip stream reports end of
                        // data with -1.
                        while(gis.read(buffer).also{len = it} != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun epochToDate(time: Long, formatString: String?): String {
        // time is read as milliseconds since the epoch, and the US locale keeps month and day
        // names independent of the device language.
        val now = Date(time)
        val dateFormat = SimpleDateFormat(formatString, Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return dateFormat.format(now)
    }

    fun dateToEpoch(time: String, formatString: String?): Long {
        val formatter = SimpleDateFormat(formatString)
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        var date : Date? = null

        try {
            date = formatter.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Divides by 1000, so the result is whole seconds since the epoch in GMT.
        return date!!.time / 1000
    }

    /**
     * 버전 비교
     * @param newVersion : 신버전
     * @param currentVersion : 현버전
     */
    fun versionCheck(newVersion: String?, currentVersion: String?): Boolean {
        if(newVersion == null || currentVersion == null){
            return false
        }

        // Non-numeric parts become 0, e.g. "1.a" is compared as 1.0.
        val newParts = newVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val currentParts = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }

        var isNew = false
        // The shorter version is padded with zeros, so "1.2" and "1.2.0" are equal and give false.
        // With "1.2.10" against "1.2.9", the first difference is 10 > 9, which gives true.
        for (i in 0 until maxOf(newParts.size, currentParts.size)) {
            val newInt = newParts.getOrElse(i) { 0 }
            val currentInt = currentParts.getOrElse(i) { 0 }
            if (newInt != currentInt) {
                isNew = newInt > currentInt
                break
            }
        }

        // Only a strictly higher new version returns true; equal versions return false.
        return isNew
    }

    fun getInternalMemorySize(): Boolean {
        val statFs = StatFs(Environment.getDataDirectory().path)
        val availableBlocks = statFs.availableBlocks.toLong()
        val blockSize = statFs.blockSize.toLong()
        // Free bytes on the data partition are the block size times the number of available
        // blocks.
        val availableSize = blockSize * availableBlocks

        // Returns true only when more than 1,000,000,000 bytes are free.
        return availableSize > "1000000000".toLong()
    }

    /**
     * 삭제 펌웨어 소스 삭제
     */
    fun removeAllFW(mCtx: Context) {
        try {
            val pref = E777SharedPreferences.getInstance(mCtx)
            val MODEL = pref.deviceModel
            val directoryPath = mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + MODEL + "/FW/"
            val directory = File(directoryPath)
            val files = directory.list()

            if (files != null) {
                // Deletes only plain files directly inside the model's FW folder; subfolders and
                // their contents stay.
                for (name in files) {
                    val removeFile = File(directoryPath + name)
                    if (removeFile.exists()) {
                        if (!removeFile.isDirectory) {
                            removeFile.delete()
                        }
                    }
                }
            }

            } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 삭제 안전운행 DB 소스 삭제
     */
    fun removeAllSafetyDB(mCtx: Context) {
        try {
            val pref = E777SharedPreferences.getInstance(mCtx)
            val MODEL = pref.deviceModel
            val directoryPath = mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + MODEL + "/SAFETYDB/"
            val directory = File(directoryPath)
            val files = directory.list()

            if (files != null) {
                // Removes only plain files at the top level of the SAFETYDB folder, the folder
                // that sdCardSAFETYDBPath creates.
                for (name in files) {
                    val removeFile = File(directoryPath + name)
                    if (removeFile.exists()) {
                        if (!removeFile.isDirectory) {
                            removeFile.delete()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 삭제 안전운행 알람 음성 재생 소스 삭제
     */
    fun removeAllVoicePack(mCtx: Context) {
        try {
            val pref = E777SharedPreferences.getInstance(mCtx)
            val MODEL = pref.deviceModel
            val directoryPath = mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + MODEL + "/VOICEPACK/"
            val directory = File(directoryPath)
            val files = directory.list()

            if (files != null) {
                // Removes only top-level plain files in the VOICEPACK folder; nested folders are
                // left in place.
                for (name in files) {
                    val removeFile = File(directoryPath + name)
                    if (removeFile.exists()) {
                        if (!removeFile.isDirectory) {
                            removeFile.delete()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Application 에서 사용 할 SD 카드 Video 에 대한 경로.
     *
     * @return 사용 할 SD 카드 경로
     */
    fun sdCardPath(mCtx: Context, pref: E777SharedPreferences): String {
        // Builds the Phone folder path without creating it, unlike getVideoPath, which returns the
        // same path after mkdirs.
        var path = ""
        path += mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val MODEL = pref.deviceModel
        path += "/$MODEL/Phone/"
        return path
    }

    fun getVideoPath(context: Context): String {
        val e777Pref = E777SharedPreferences.getInstance(context)
        val path : String = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/${e777Pref.deviceModel}/Phone/"
        val file = File(path)
        if(!file.exists()){
            file.mkdirs()
        }
        return path
    }

    fun getThumbnailPath(context: Context): String {
        val e777Pref = E777SharedPreferences.getInstance(context)
        // Sits under the Phone video folder; mkdirs also creates the Phone folder if it is
        // missing.
        val path : String = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/${e777Pref.deviceModel}/Phone/thumbnail/"
        val file = File(path)
        if(!file.exists()){
            file.mkdirs()
        }
        return path
    }

    /**
     * Application 에서 사용 할 SD 카드 Video 에 대한 경로.
     *
     * @return 사용 할 SD 카드 경로
     */
    fun getSdCardMoviesPath(mCtx: Context?, pref: E777SharedPreferences): String {
        @Suppress("DEPRECATION")
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath + "/" + pref.deviceModel + "/"

        val file = File(path)
        if(!file.exists()){
            file.mkdirs()
        }

        return path
    }

    /**
     * Application 에서 사용 할 SD 카드 펌웨어 경로.
     *
     * @return 사용 할 SD 카드 경로
     */
    fun sdCardFWPath(mCtx: Context): String {
        var path = ""
        path += mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val MODEL = E777SharedPreferences.getInstance(mCtx).deviceModel
        path += "/$MODEL/FW/"
        var dir =File(path)
    // File.path drops the trailing separator, so this result ends in "FW" with no slash, unlike
    // sdCardPath.
    return if (dir.exists()) {
            dir.path
        }else{
            dir.mkdirs()
            return dir.path
        }
    }

    /**
     * Application 에서 사용 할 SD 카드 안전운행 DB 경로.
     *
     * @return 사용 할 SD 카드 경로
     */
    fun sdCardSAFETYDBPath(mCtx: Context): String {
        var path = ""
        path += mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val MODEL = E777SharedPreferences.getInstance(mCtx).deviceModel
        path += "/$MODEL/SAFETYDB/"
        var dir =File(path)
        // Creates the folder on first use; the returned path has no trailing slash.
        return if (dir.exists()) {
            dir.path
        }else{
            dir.mkdirs()
            return dir.path
        }
    }

    /**
     * Application 에서 사용 할 SD 카드 안전운행 알람 음성 경로.
     *
     * @return 사용 할 SD 카드 경로
     */
    fun sdCardVoicePackPath(mCtx: Context): String {
        var path = ""
        path += mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val MODEL = E777SharedPreferences.getInstance(mCtx).deviceModel
        path += "/$MODEL/VOICEPACK/"
        var dir =File(path)
        // The same folder that removeAllVoicePack clears; the returned path has no trailing slash.
        return if (dir.exists()) {
            dir.path
        }else{
            dir.mkdirs()
            return dir.path
        }
    }

    /**
     * Application 에서 사용 할 SD 카드 Video 에 대한 경로.
     *
     * @return 사용 할 SD 카드 경로
     */
    fun sdCardTempPath(mCtx: Context, pref: E777SharedPreferences): String {
        var path = ""
        path += mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val MODEL = pref.deviceModel
        // Temp is nested inside the Phone folder and is not created here.
        path += "/$MODEL/Phone/Temp/"
        return path
    }


    fun String.isSafetyCamEnable(): Boolean {
        val exclude = arrayListOf("D20-F2E_1CH","D20-F2E","D20-Q2E","ZERO_FHD","ATLAS-X_1CH","ATLAS-X")
        // Needs an exact match, so a longer model name that only contains a listed entry still
        // returns true.
        return !exclude.any{it == this}
    }

    fun isOnMileageView(model: String): Boolean = if(model.isEmpty()) {
        false
    }
    else{
        // The first four entries are substring tests and the last two exact matches. A name
        // containing a listed entry plus a suffix is excluded here, yet isSafetyCamEnable still
        // accepts it.
        !(model.contains("D20-F2E_1CH")
                || model.contains("D20-F2E")
                || model.contains("D20-Q2E")
                || model.contains("ZERO_FHD")
                || model == "ATLAS-X"
                || model == "ATLAS-X_1CH")
    }

    /**
     * Each family test below is a plain substring check on the model string.
     */
    fun String.isD10(): Boolean = contains("D10")

    fun String.isD21(): Boolean = contains("D21")

    fun String.isD20() = contains("D20")

    fun String.isZERO() = contains("ZERO")

    fun String.isAtlas() = contains("ATLAS")

    fun String.isUVUE() = contains("U22") || contains("U4K")

    /**
     * The no-argument overload returns false for any model; the String extension above is the one
     * that reads the name.
     */
    fun isUVUE(): Boolean {
        return false
    }

    fun isVirtus(): Boolean {
        return false
    }

    fun String.isD40() = contains("D40")


    fun isVisibleMobileCamera(model: String): Boolean = if (model.isEmpty()) {
        false
    } else {
        // Substring matching means any model name containing one of these entries returns true.
        model.contains("D20-Q2") ||
                model.contains("D20-Q2-PLUS") ||
                model.contains("D20-F2") ||
                model.contains("D20-F3") ||
                model.contains("D20-Q2ISR") ||
                model.contains("D20-Q2-PLUSISR") ||
                model.contains("D20-F2ISR")||
                model.contains("D40-Q2")
    }


    fun String.isVideo(): Boolean{
        if(!endsWith(".mp4")) return false

        // Each entry is a channel suffix, either right before the extension or before a "(" copy
        // marker such as "(1)".
        val exclude: List<String> = listOf("_1.mp4", "_1(", "_2.mp4", "_2(", "_3.mp4", "_3(", "_F.mp4", "_F(", "_CAM1.mp4", "_CAM1(", "_R.mp4", "_R(", "_CAM2.mp4", "_CAM2(", "_RS.mp4", "_RS(")

        // Returns true only for .mp4 names carrying one of the listed suffixes; other .mp4 names
        // return false.
        return exclude.any { contains(it) }

    }

    fun String.isImage(): Boolean{
        // The test is case-sensitive, so ".JPG" names return false.
        return endsWith(".jpg")
    }
}
