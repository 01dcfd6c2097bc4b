/*
 * Static helpers used across the app: network and SSID checks that decide whether the phone is on
 * the black box Wi-Fi, date and time string conversions, file and folder deletion under per-model
 * download folders, storage queries, model-name feature switches and black box status dialogs. The
 * connection checks build on each other: isWifiNetworkState feeds isSSIDCheck, which feeds
 * getBBWifi, and getBBWifi gates blackBoxStatus and activityBlackBoxDisconnect before they query
 * RetrofitService or show DialogCommon. Every folder path starts from the app's external Downloads
 * directory plus pref.getDeviceModel(), and the deletion helpers work on those paths. The only
 * shared mutable state is the reused toast and the LogService flag.
 */
package kr.vellebex.vueroid.util;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import kr.vellebex.data.utils.E777SharedPreferences;
import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.SimpleCallBackListener;
import kr.vellebex.vueroid.dialog.DialogCommon;
import kr.vellebex.vueroid.interfaces.UtilsCallBack;
import kr.vellebex.vueroid.network.RetrofitService;
import kr.vellebex.vueroid.ui.BaseMainActivity2;
import kr.vellebex.vueroid.vo.BlackBoxStatusVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members except formatSize, which needs an instance even though it reads no
 * fields.
 */
public class Utils {

    /**
     * Toast Instance
     */
    private static Toast toast                      = null;

    /**
     * LOG SERVICE
     */
    private static Boolean LogService               = false;

    /**
     * getter LOG SERVICE
     * @return
     */
    public static Boolean getLogService() {
        return LogService;
    }

    /**
     * setter LOG SERVICE
     */
    public static void setLogService(Boolean logService) {
        LogService = logService;
    }

    /**
     * Get App Version Name
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        String version = null;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = i.versionName ;
        } catch(PackageManager.NameNotFoundException e) { }
        // Returns null when the package manager cannot find the app's own package, because the
        // exception is swallowed.
        return version;
    }

    /**
     * Get App Version Code
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = i.versionCode ;
        } catch(PackageManager.NameNotFoundException e) { }
        // Stays 0 when the package lookup fails, so callers cannot tell a failed lookup from a
        // real code of 0.
        return versionCode;
    }

    /**
     * show a toast, reusing the previous instance
     * @param context
     * @param p_msg
     */
    public static void toastShowing(Context context, String p_msg) {
        // Reusing one instance means a new message replaces the one on screen instead of queuing
        // behind it.
        if (toast == null) {
            toast = Toast.makeText(context, p_msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(p_msg);
        }
        toast.show();
    }

    /**
     * Despite the name, the argument is treated as dp and the result is pixels, truncated toward
     * zero: 10 dp at a density of 2.0 gives 20.
     */
    public static int convertPixelsToDp(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Return codes of getOnlineType; they are not the ConnectivityManager type values they are
     * matched against.
     */
    private static int NETWORK_WIFI = 1;
    private static int NETWORK_MOBILE = 2;
    private static int NETWORK_MOBILE4G = 6;
    private static int NETWORK_NOT_AVAILABLE = 0;

    /**
     * Maps the active network's raw type to the codes above: 0 gives NETWORK_MOBILE, 1 gives
     * NETWORK_WIFI, 6 gives NETWORK_MOBILE4G, and any other type falls through to
     * NETWORK_NOT_AVAILABLE.
     */
    public static int getOnlineType(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so this call throws and
            // the catch below turns that into NETWORK_NOT_AVAILABLE.
            int type = networkInfo.getType();

            if (type == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (type == ConnectivityManager.TYPE_WIMAX) {
                return NETWORK_MOBILE4G;
            }
        } catch (NullPointerException e) { // not connected a network
            return NETWORK_NOT_AVAILABLE;
        }
        return NETWORK_NOT_AVAILABLE;
    }

    /**
     * check network type ( wifi or mobile )
     * @return
     */
    public static boolean isWifiNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi rather than an error.
        if (activeNet == null) return false;

        return activeNet.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * network status check
     * @param context
     */
    public static boolean isSSIDCheck(Context context, WifiManager manager) {

        // Android reports the SSID wrapped in double quotes, so they are stripped before matching.
        // A name containing VUEROID only counts while the active network is Wi-Fi, but a name
        // containing DC passes this test without the Wi-Fi check.
        if ( (isWifiNetworkState(context)
                && manager.getConnectionInfo().getSSID().replace("\"","")
                .contains("VUEROID"))
                || manager.getConnectionInfo().getSSID().replace("\"","")
                .contains("DC") )
            return true;

        // Second chance: when the WifiManager SSID did not match, the active network's extra info
        // is tried as the SSID, still requiring Wi-Fi for the VUEROID match.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        if (activeNet != null && activeNet.isConnected()) {
            String ssid = activeNet.getExtraInfo();
            return ( !TextUtils.isEmpty(ssid)
                    && isWifiNetworkState(context)
                    && ssid.replace("\"", "").contains("VUEROID") )
                    || manager.getConnectionInfo().getSSID().replace("\"","")
                    .contains("DC");
        }
        // Reached when no network is connected and the WifiManager SSID matched neither rule.
        return false;
    }

    /**
     * state of black box wifi connection check
     * @param context
     * @param success receives the network type name, or "UNKNOWN" when connected to another network
     * @return
     */
    public static boolean isSSIDCheck(Context context, WifiManager manager,
                                      SimpleCallBackListener<String> success) {

        // Same matching rules as the two-argument isSSIDCheck, but it also reports through success
        // which network type matched.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = cm.getActiveNetworkInfo();

        if ( (isWifiNetworkState(context)
                && manager.getConnectionInfo().getSSID().replace("\"","")
                .contains("VUEROID"))
                || manager.getConnectionInfo().getSSID().replace("\"","")
                .contains("DC") )
        {

            // The callback receives the active network's type name, such as the Wi-Fi type name,
            // before true is returned.
            success.onCallBack(activeNet.getTypeName());
            return true;
        }

        // The extra-info fallback runs only for a connected network; when nothing is connected the
        // callback is never called and false is returned.
        if (activeNet != null && activeNet.isConnected()) {
            String ssid = activeNet.getExtraInfo();
            if ( (!TextUtils.isEmpty(ssid) && isWifiNetworkState(context)
                    && ssid.replace("\"", "").contains("VUEROID"))
                    || manager.getConnectionInfo().getSSID()
                    .replace("\"", "").contains("DC")) {
                success.onCallBack(activeNet.getTypeName());
                return true;
            }
            // A connected network that matches neither rule reports UNKNOWN to the callback before
            // false is returned.
            success.onCallBack("UNKNOWN");
        }
        return false;
    }

    /**
     * check does network available for wifi or mobile data
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means an active network exists and reports itself connected; it does not test
        // that the internet is reachable.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * wifi connection state of black box
     * @param context
     * @param manager
     * @param pref
     */
    public static boolean getBBWifi(Context context, WifiManager manager, E777SharedPreferences pref){

        // A missing context or preferences object is treated as not connected instead of throwing.
        if(context == null || pref == null) return false;

        // The device must pass isSSIDCheck and its SSID, with quotes stripped, must also equal the
        // saved pref.getSSID() exactly; a different VUEROID or DC network returns false.
        if (manager.getConnectionInfo().getSSID() != null) {
            if (isSSIDCheck(context, manager)) {
                return (manager.getConnectionInfo().getSSID()
                        .replace("\"", "")
                        .equals(pref.getSSID()));
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Only logs the current location mode setting; any failure reading it is ignored.
     */
    public static boolean chkGpsService(Context context) {
        try {
            Log.e(" ======= "," ===========  chkGpsService [" +
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_MODE) + "]");
        } catch (Exception e) {

        }
        // The result is always true whatever the setting says.
        return true;
    }

    /**
     * Formats a millisecond count as mm:ss after dropping whole hours, so 3,725,000 ms becomes
     * 125,000 ms and then "02:05".
     */
    public static String getTime(int value) {
        String mark = "";

        // 밀리세컨드를 mm:ss 형식으로 변환
        int msInHour = value % (1000 * 60 * 60);
        int time_min = msInHour / (1000 * 60);
        int time_min_second = msInHour % (1000 * 60);
        int time_sec = (time_min_second / 1000);

        // Pads minutes to two digits; seconds get the same padding just below.
        if(time_min < 10) {
            mark += "0";
        }

        mark += time_min;
        mark += ":";

        if(time_sec < 10) {
            mark += "0" + time_sec;
        } else {
            mark += "" + time_sec;
        }
        return mark;
    }

    /**
     * zero padding
     * @return
     */
    public static String getZero(int i) {
        // Prefixes 0 to single-digit values so 5 becomes "05" while 12 stays "12".
        return (i < 10 ? "0" : "") + i;
    }

    /**
     * get the Sunday (0) or Saturday (otherwise) of the calendar's week
     * @param calendar
     * @param sdyear
     * @param dayOfWeek
     * @return
     */
    public static String getCurWeek(Calendar calendar, DateFormat sdyear, int dayOfWeek) {

        if(dayOfWeek == 0){
            // Setting DAY_OF_WEEK keeps the calendar within its current week, as bounded by the
            // calendar's own first-day-of-week setting.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }else{
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        }

        return sdyear.format(calendar.getTime());
    }

    /**
     * get the given day (0 = Sunday ... 6 = Saturday) of the calendar's week
     * @param calendar
     * @param sdyear
     * @param dayOfWeek
     * @return
     */
    public static String getCurWeekDate(Calendar calendar, DateFormat sdyear, int dayOfWeek) {

        if(dayOfWeek == 0){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }else if(dayOfWeek == 1){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }else if(dayOfWeek == 2){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        }else if(dayOfWeek == 3){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        }else if(dayOfWeek == 4){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        }else if(dayOfWeek == 5){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        }else if(dayOfWeek == 6){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        }

        return sdyear.format(calendar.getTime());
    }

    /**
     * get device time by yyyy-MM-dd format
     * @return
     */
    public static String getToday() {

        Date today;
        SimpleDateFormat format2 = null;
        String result = "";

        // 시스템으로부터 현재시간(TODAY) 얻어오기
        today = Calendar.getInstance().getTime();

        // SimpleDateFormat을 이용하여 년 4자리(yyyy) 월 2자리(MM) 일 2자리(dd)로 출력
        format2 = new SimpleDateFormat ( "yyyy-MM-dd");

        // 위에서 지정한 형식으로 현재시간 출력
        result  = format2.format(today);

        return result;
    }

    /**
     * Adds a second offset to a "yyyy-MM-dd" date and "HH:mm:ss" time and returns it as
     * "yyyyMMdd_HHmmss", for example time 10:20:30 plus 15 seconds gives a time part of 102045.
     */
    public static String getThumbnailTimeInfo(String date, String time, long second) {
        // the offset in seconds
        String originalTime = String.valueOf(second);
        // A single digit is used whole; longer values are milliseconds taken as whole seconds
        // (5000 gives 5, 15000 gives 15).
        if (originalTime.length() != 1) {
            if (originalTime.length() == 4) {
                originalTime = originalTime.substring(0, 1);
            } else {
                originalTime = String.valueOf(second / 1000);
            }
        }

        String dateTime = date + " " + time;
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date result = null;

        try {
            result = dataformat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTime(result);
        // Calendar.add rolls over into the next minute, hour or day as needed, so 23:59:50 plus 15
        // seconds moves to the following date.
        calendarTime.add(Calendar.SECOND, Integer.parseInt(originalTime));

        String timeInfo = dataformat.format(calendarTime.getTime());
        // Stripping dashes and colons and turning the space into an underscore produces the
        // compact timestamp used in thumbnail names.
        timeInfo = timeInfo.replace("-", "");
        timeInfo = timeInfo.replace(":", "");
        timeInfo = timeInfo.replace(" ", "_");

        return timeInfo;
    }

    /**
     * Splits an eight-character yyyyMMdd string and rejoins it with mark, so mark "-" yields
     * yyyy-MM-dd; input shorter than eight characters throws StringIndexOutOfBoundsException.
     */
    public static String playDateChange(String date, String mark) {
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);

        return year + mark + month + mark+ day;
    }

    /**
     * Splits a six-character HHmmss string and rejoins it with mark, so "102030" with ":" gives
     * "10:20:30".
     */
    public static String playTimeChange(String date, String mark) {
        String hour = date.substring(0, 2);
        String min = date.substring(2, 4);
        String sec = date.substring(4, 6);

        return hour + mark + min  + mark + sec;
    }

    public static boolean deleteFile(String path) {
        try {
            File deleteFile = new File(path);
            // The file is first renamed to path plus .tmp and then the renamed file is deleted; if
            // the rename fails, the .tmp file does not exist and the original stays in place.
            File tmpFile = new File(path + ".tmp");
            deleteFile.renameTo(tmpFile);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns true, whether or not anything was deleted, so callers cannot use the
        // result to detect failure.
        return true;
    }

    /**
     * delete remain files logic
     * @param context
     * @param pref
     * @return
     */
    public static boolean deleteDir(Context context, E777SharedPreferences pref) {
        try {
            // Works on the per-model Phone/Temp folder from sdCardTempPath.
            File deleteFolder = new File(sdCardTempPath(context, pref));
            // listFiles returns null when the folder is missing; the loop then throws and the
            // catch below prints it, so nothing is deleted and true is still returned.
            File[] deleteFolderList = deleteFolder.listFiles();
            for (int j = 0; j < deleteFolderList.length; j++) {
                // 하위 디렉토리가 있다면
                if (deleteFolderList[j].isDirectory()) {
                    // Subfolders are emptied recursively by deleteTempDir; plain files are deleted
                    // directly.
                    deleteTempDir(deleteFolderList[j].getAbsolutePath());
                }
                else { // 하위 디렉토리가 아니라면
                    deleteFolderList[j].delete();
                }
            }
            // The folder itself can only be removed once it is empty, which is why its contents go
            // first.
            deleteFolder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * remove log directory
     * @param tempPath
     * @return
     */
    public static boolean deleteTempDir(String tempPath) {
        try {
            File deleteFolder = new File(tempPath);
            File[] deleteFolderList = deleteFolder.listFiles();
            if (deleteFolderList != null) {
                for (int j = 0; j < deleteFolderList.length; j++) {
                    // 하위 디렉토리가 있다면
                    if (deleteFolderList[j].isDirectory()) {
                        deleteTempDir(deleteFolderList[j].getAbsolutePath());
                    } else { // 하위 디렉토리가 아니라면
                        deleteFolderList[j].delete();
                    }
                }
            }
            // Deletes the now-empty folder; when tempPath names a plain file, this deletes that
            // file.
            deleteFolder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Convert string to html
     * @param html
     * @return
     */
    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * total memory of internal storage check
     * @param
     */
    public static long getTotalInternalMemorySize() {
        // Measures the volume holding the app data directory, not external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();

        // Total bytes are block count times block size; long arithmetic avoids overflow on large
        // volumes.
        return totalBlocks * blockSize;
    }

    /**
     * available memory of internal storage check
     * @param
     */
    public static boolean getInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        long availableMemory;
        long initialMemory;

        // Uses available blocks, which counts only space usable by apps, not the total free
        // blocks.
        availableMemory = availableBlocks * blockSize;

        initialMemory = Long.parseLong("1000000000");


        return availableMemory > initialMemory;
    }

    /**
     * Shrinks a byte count by 1024 up to twice with integer division, then groups digits with
     * commas: 1,500,000,000 bytes becomes 1,464,843 KB, then 1430 MB, shown as "1,430MB".
     */
    private String formatSize(long size) {
        String suffix = null;

        // Sizes under 1024 get no suffix and are shown as plain bytes.
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted from the right every three digits; inserting at lower offsets leaves
        // the earlier, higher offsets correct.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }


    /**
     * gzip 파일 풀기
     * @param input
     * @param output
     */
    public static void decompressGzipFile(String input, String output) {
        try {
            FileInputStream fileIn = new FileInputStream(input);
            GZIPInputStream gzipIn = new GZIPInputStream(fileIn);
            FileOutputStream fileOut = new FileOutputStream(output);

            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the compressed stream and may return fewer bytes than
            // the buffer holds, hence writing only len bytes.
            while((len = gzipIn.read(buffer)) != -1){
                fileOut.write(buffer, 0, len);
            }

            fileOut.close();
            gzipIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * epoch to date
     * @param epoch
     * @param pattern
     * @return
     */
    public static String epochToDate(long epoch, String pattern) {
        // The epoch argument is in milliseconds because it goes straight into Date; the text is
        // formatted in GMT, not local time.
        SimpleDateFormat sdf = new SimpleDateFormat( pattern );
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(epoch));
    }

    /**
     * date to epoch
     * @param date
     * @param pattern
     * @return
     */
    public static long dateToEpoch(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat( pattern );
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime()/1000L;
    }

    /**
     * true if the input version is newer than the current one
     * @param input
     * @param current
     * @return
     */
    public static boolean versionCheck(String input, String current) {

        if (input == null) return false;
        if (current == null) return true;

        // Dots are removed and the remaining digits compared as integers, so "1.3.0" becomes 130
        // and beats "1.2.9" at 129; any non-digit left over throws NumberFormatException.
        input = input.replace(".","");
        current = current.replace(".","");

        return Integer.parseInt(input) > Integer.parseInt(current);
    }

    /**
     * check a BlackBox status
     */
    public static void blackBoxStatus(Activity activity, Context mCtx, WifiManager manager, E777SharedPreferences pref, RetrofitService service) {

        if (Utils.getBBWifi(mCtx, manager, pref)) {
            // The request runs asynchronously, so this method returns before the response arrives.
            service.getStatus(null).enqueue(new Callback<BlackBoxStatusVO>() {
                @Override
                public void onResponse(Call<BlackBoxStatusVO> call, Response<BlackBoxStatusVO> response) {
                    if (response.isSuccessful()) {
                        // Skips the dialog when the activity is already finishing, since showing
                        // it there would have no window to attach to.
                        if (!activity.isFinishing()) {
                            BlackBoxStatusVO vo = response.body();
                            // A recmode of "1" triggers the status dialog; any other value, an
                            // empty body field or a failed response leaves the screen as is.
                            if (!TextUtils.isEmpty(vo.recmode) && vo.recmode.equals("1")) {
                                DialogCommon dialog = new DialogCommon(mCtx,
                                        mCtx.getString(R.string.dialog_info_title),
                                        mCtx.getString(R.string.dialog_black_box_status_msg),
                                        mCtx.getString(R.string.ok));
                                // Dismissing the dialog clears the whole task and starts
                                // BaseMainActivity2 fresh.
                                dialog.setOnDismissListener(dis -> {
                                    activity.finishAffinity();
                                    mCtx.startActivity(new Intent(mCtx, BaseMainActivity2.class));
                                });
                                dialog.show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BlackBoxStatusVO> call, Throwable t) {

                }
            });
        }
    }

    /**
     * check a BlackBox status
     */
    public static void blackBoxStatus(Activity activity,Context mCtx, WifiManager manager, E777SharedPreferences pref, RetrofitService service, UtilsCallBack callback) {

        if (Utils.getBBWifi(mCtx, manager, pref)) {
            service.getStatus(null).enqueue(new Callback<BlackBoxStatusVO>() {
                @Override
                public void onResponse(Call<BlackBoxStatusVO> call, Response<BlackBoxStatusVO> response) {
                    if (response.isSuccessful()) {
                        BlackBoxStatusVO vo = response.body();
                        if ( !TextUtils.isEmpty(vo.recmode) && vo.recmode.equals("1") ) {
                            DialogCommon dialog = new DialogCommon(mCtx,
                                    mCtx.getString(R.string.dialog_info_title),
                                    mCtx.getString(R.string.dialog_black_box_status_msg),
                                    mCtx.getString(R.string.ok));
                            dialog.setOnDismissListener(dis -> {
                                // The callback gets false only after the user dismisses the
                                // dialog; a successful response with another recmode never calls
                                // back.
                                callback.response(false);
                            });
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BlackBoxStatusVO> call, Throwable t) {
                    // A failed request reports false straight away; when getBBWifi is false no
                    // call is made and the callback is never invoked.
                    callback.response(false);
                }
            });
        }
    }

    /**
     * The inverse of the status check: when the saved black box Wi-Fi is not connected it shows a
     * disconnect dialog whose dismissal clears the task and reopens BaseMainActivity2.
     */
    public static void activityBlackBoxDisconnect(Activity activity, Context context, WifiManager manager, E777SharedPreferences pref) {
        if (!Utils.getBBWifi(context, manager, pref)) {
            if (!activity.isFinishing()) {
                DialogCommon dialog = new DialogCommon(context,
                        context.getString(R.string.dialog_info_title),
                        context.getString(R.string.blackbox_disconnect),
                        context.getString(R.string.ok));
                dialog.setOnDismissListener(dis -> {
                    activity.finishAffinity();
                    context.startActivity(new Intent(context, BaseMainActivity2.class));
                });
                dialog.show();
            }
        }
    }

    /**
     * estimate a device is a tablet or smartphone
     *
     * @param context1
     * @return
     */
    public static boolean isTabletDevice(Context context1) {
        // All three heuristics must agree for a device to count as a tablet; any single one
        // returning false makes the result false.
        return (checkTabletDeviceWithScreenSize(context1) && checkTabletDeviceWithProperties() && checkTabletDeviceWithUserAgent(context1));
    }

    @SuppressWarnings("deprecation")
    private static boolean checkTabletDeviceWithScreenSize(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean device_large = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        if (device_large) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The context is cast to Activity to reach the window manager, so a non-Activity
            // context throws ClassCastException.
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || densityDpi == DisplayMetrics.DENSITY_HIGH
                    || densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || densityDpi == DisplayMetrics.DENSITY_TV
                    || densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                device_large = true;
            } else {
                device_large = false;
            }
        }
        return device_large;
    }

    /**
     * Runs getprop for ro.build.characteristics and looks for "tablet" in its output, ignoring
     * case.
     */
    private static boolean checkTabletDeviceWithProperties() {
        boolean isTablet = false;

        try {
            Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
            InputStream inputStream = process.getInputStream();
            byte[] bytes = new byte[1024];
            // Reads at most 1024 bytes in a single call; unfilled bytes stay zero and are harmless
            // to the contains check.
            inputStream.read(bytes);
            inputStream.close();

            String string = new String(bytes);
            if (string.toLowerCase().contains("tablet")) {
                isTablet = true;
            }
            return isTablet;
        } catch (Throwable e) {
            e.printStackTrace();
            return isTablet;
        }
    }

    private static boolean checkTabletDeviceWithUserAgent(Context context) {
        // Creating a WebView must happen on the main thread, so isTabletDevice can only be called
        // from there.
        WebView webView = new WebView(context);
        // A user agent without "Mobile Safari" is taken as a tablet.
        return !webView.getSettings().getUserAgentString().contains("Mobile Safari");
    }

    /**
     * remove firmware files
     * @param context
     * @param modelName
     */
    public static void removeFiles(Context context, String modelName) {
        try {
            String temp = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + modelName + "/FW/";
            String [] fileList = new File(temp).list();
            // list returns null when the folder is missing or not a directory, which is treated as
            // nothing to remove.
            if (fileList == null) return;
            for(String file : fileList){
                String tmpPath = temp + file;
                File tmp = new File(tmpPath);
                if(tmp.exists() && !tmp.isDirectory()){
                    tmp.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * remove SAFETYDB or VOICEPACK files
     * @param context
     * @param modelName
     */
    public static void removeSCDFiles(Context context, String modelName, Boolean isSafetyDb) {
        try {
            String temp = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                    "/" + modelName +
                    (isSafetyDb ? "/SAFETYDB/" : "/VOICEPACK/");

            String [] fileList = new File(temp).list();
            if (fileList == null) return;

            for(String file : fileList){
                String tmpPath = temp + file;
                File tmp = new File(tmpPath);
                if(tmp.exists() && !tmp.isDirectory()){
                    tmp.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * video files folder path
     * @param context
     * @param pref
     * @return
     */
    public static String sdCardPath(Context context, E777SharedPreferences pref) {
        // All per-model paths end with a slash so callers can append a file name directly.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                "/" + pref.getDeviceModel() + "/Phone/";
    }
    public static String getSdCardMoviesPath(Context context, E777SharedPreferences pref) {
        // Unlike the other paths this uses the shared public Movies directory and creates it,
        // including parent folders, when it does not exist yet.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + pref.getDeviceModel() + "/";

        File destinationDir = new File(path);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }
        return path;
    }

    /**
     * firmware folder path
     * @param context
     * @param pref
     * @return
     */
    public static String sdCardFWPath(Context context, E777SharedPreferences pref){
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                "/" + pref.getDeviceModel() + "/FW/";
    }

    /**
     * SAFETYDB folder path
     * @param context
     * @param pref
     * @return
     */
    public static String sdCardSAFETYDBPath(Context context, E777SharedPreferences pref){
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                "/" + pref.getDeviceModel() + "/SAFETYDB/";
    }

    /**
     * VOICEPACK folder path
     * @param context
     * @param pref
     * @return
     */
    public static String sdCardVoicePackPath(Context context, E777SharedPreferences pref){
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                "/" + pref.getDeviceModel() + "/VOICEPACK/";
    }

    /**
     * temp folder path
     * @param context
     * @param pref
     * @return
     */
    public static String sdCardTempPath(Context context, E777SharedPreferences pref){
        // The temp folder sits inside the Phone folder from sdCardPath, so deleting the Phone
        // folder recursively also removes it.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +
                "/" + pref.getDeviceModel() + "/Phone/Temp/";
    }

    /**
     * Matching is by substring, so any model whose name contains one of the listed codes hides the
     * view; empty or null names hide it too.
     */
    public static boolean isOnCountryView(String modelName) {
        if (TextUtils.isEmpty(modelName)) return false;
        return !(modelName.contains("D20-F2E_1CH")
                || modelName.contains("D20-F2E")
                || modelName.contains("D20-Q2E")
                || modelName.contains("ZERO_FHD"));
    }

    /**
     * Uses the same excluded model list as isOnCountryView; changing one list leaves the others as
     * they are.
     */
    public static boolean isOnCamversionView(String modelName) {
        if (TextUtils.isEmpty(modelName)) return false;
        return !(modelName.contains("D20-F2E_1CH")
                || modelName.contains("D20-F2E")
                || modelName.contains("D20-Q2E")
                || modelName.contains("ZERO_FHD"));
    }

    /**
     * Same excluded model list again; empty names return false.
     */
    public static boolean isOnMileageView(String modelName) {
        if (TextUtils.isEmpty(modelName)) return false;
        return !(modelName.contains("D20-F2E_1CH")
                || modelName.contains("D20-F2E")
                || modelName.contains("D20-Q2E")
                || modelName.contains("ZERO_FHD"));
    }

    /**
     * Excluded models return false first, so "D20-Q2E" gives false even though it contains D20,
     * while "D20-Q2" gives true.
     */
    public static boolean isOnLiveADASView(String modelName) {
        if (TextUtils.isEmpty(modelName)) return false;
        if (modelName.contains("D20-F2E_1CH")
                || modelName.contains("D20-F2E")
                || modelName.contains("D20-Q2E")
                || modelName.contains("ZERO_FHD")) {
            return false;
        }
        if (isD21Models(modelName)) return true;
        return modelName.contains("D10")
                || modelName.contains("D20")
                || modelName.contains("D21")
                || modelName.contains("D40");
    }

    /**
     * Null is checked here because TextUtils.isEmpty is not used; an empty string simply does not
     * contain D21.
     */
    public static boolean isD21Models(String modelName) {
        if (modelName == null) return false;
        return  String.valueOf(modelName).contains("D21");
    }

    /**
     * Front Camera check
     * @param modelName
     * @return
     */
    public static boolean isVisibleMobileCamera(String modelName) {
        if (TextUtils.isEmpty(modelName)) return false;
        return modelName.contains("D20-Q2") ||
                modelName.contains("D20-Q2-PLUS") ||
                modelName.contains("D20-F2") ||
                modelName.contains("D20-F3") ||
                modelName.contains("D20-Q2ISR") ||
                modelName.contains("D20-Q2-PLUSISR") ||
                modelName.contains("D20-F2ISR") ||
                modelName.contains("D40-Q2");
    }

    /**
     * Side Camera Setting
     * @param modelName
     * @return
     */
    public static boolean isNotADASSettingSupportedforRearCamera(String modelName) {
        if (TextUtils.isEmpty(modelName)) return false;
        return modelName.contains("D20-Q2-PLUS") ||
                modelName.contains("D20-F3") ||
                modelName.contains("D20-Q2-PLUSISR");
    }

    /**
     * create thumbnail
     * @param input
     * @param output
     */
    public static boolean createVideoThumbnail(String input, String output) {

        final AtomicBoolean retValue = new AtomicBoolean(false);

        //-i input -vf fps=1 -f image2 output.png
        FFmpeg.executeAsync(TextUtils.join(" ", new String[] {"-y",
                        "-i", input,
                        "-map 0:v:0",
                        "-vf","fps=1","-f","image2", output}),
                (executionId, returnCode) -> {
                    // Only RETURN_CODE_SUCCESS sets true; cancellation and every other code set
                    // false.
                    if (returnCode == RETURN_CODE_SUCCESS) {
                        Log.d("Utils","Thumbnail creation success.");
                        retValue.set(true);
                    } else if (returnCode == RETURN_CODE_CANCEL) {
                        retValue.set(false);
                    } else {
                        retValue.set(false);
                    }
                });

        return retValue.get();
    }

    /**
     * Asks the media scanner to index one file with the given MIME type; no completion callback is
     * registered.
     */
    public static void scanFile(Context context, File file, String mimeType) {
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()},
                new String[]{mimeType},
                null);
    }

    public static void showSnackBar(View view, String message) {
        // The view is used to find a parent layout to attach the bar to; it stays on screen for
        // the long duration.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * delete directory and files its
     *
     * @param tempPath
     */
    public static void removeDir(String tempPath) {

        File deleteFolder = new File(tempPath);

        File[] deleteFolderList = deleteFolder.listFiles();

        // A null listing means the path is missing or a plain file, and then nothing is deleted at
        // all.
        if (deleteFolderList == null) {
            return;
        }

        for (int j = 0; j < deleteFolderList.length; j++) {
            // 하위 디렉토리가 있다면
            if (deleteFolderList[j].isDirectory()) {
                removeDir(deleteFolderList[j].getAbsolutePath());
            }
            else { // 하위 디렉토리가 아니라면
                deleteFolderList[j].delete();
            }
        }

        // The folder is deleted last because a directory can only be removed once empty.
        deleteFolder.delete();
    }
}
