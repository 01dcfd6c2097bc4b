/*
 * Base screen for the app's activities. onCreate paints a black status bar, builds a spinner HUD,
 * then init() fills the shared public fields (context, preferences, Wi-Fi manager, REST client)
 * that subclasses reuse. onResume uses those same objects to poll black box status through Utils
 * on most screens. Subclasses can watch Wi-Fi transport changes:
 * wifiConnectionMonitoringByConnectivityManger registers a callback that reports a boolean to a
 * UtilsCallBack, and unRegisterByConnectivityManger later removes it using the manager and
 * callback stored in fields.
 */
package kr.vellebex.vueroid.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kr.vellebex.data.utils.E777SharedPreferences;
import kr.vellebex.vueroid.dialog.DialogCommon;
import kr.vellebex.vueroid.interfaces.UtilsCallBack;
import kr.vellebex.vueroid.network.DefaultRestClient;
import kr.vellebex.vueroid.network.RetrofitService;
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2;
import kr.vellebex.vueroid.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this activity in init(), so it is null only before onCreate reaches init(); onResume
     * checks it for that reason.
     */
    public Context mCtx;
    public E777SharedPreferences pref;
    public DialogCommon dialogCommon;
    public KProgressHUD progressDialog;
    public RetrofitService retrofitService;
    public DefaultRestClient<RetrofitService> defaultRestClient;
    protected WifiManager wifiManager;
    protected ConnectivityManager connectivityManager;
    protected ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Holds the storage permissions for the legacy model plus location and Wi-Fi/network change
     * rights.
     */
    public String[] permissionList = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE
    };
    /**
     * Same as permissionList except that the two external storage entries are replaced by the
     * three READ_MEDIA_* permissions.
     */
    public String[] permissionListInSDK33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE
    };


    /**
     * Window styling runs before init() and edge-to-edge setup runs after it, so the HUD and the
     * REST service exist by the time a subclass's own onCreate continues after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // Dropping the translucent flag and asking the window to draw bar backgrounds is what lets
        // setStatusBarColor take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.parseColor("#000000"));

        // PROGRESS DIALOG
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setSize(100, 100);
        init();

        // Clearing APPEARANCE_LIGHT_STATUS_BARS on API 30+ (or resetting all UI visibility flags
        // below that) makes the status bar icons light, so they stay readable on the black bar.
        EdgeToEdge.enable(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            getWindow().getInsetsController().setSystemBarsAppearance(
                    0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            );
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the status poll on the intro screen and the two video screens; every other
        // subclass polls on each resume, including the first, right after onCreate.
        if(mCtx != null && !(mCtx instanceof IntroActivity) && !(mCtx instanceof LiveVideoActivity2) && !(mCtx instanceof BlackBoxVideoActivity2)) {
            Utils.blackBoxStatus(this, mCtx, wifiManager, pref, retrofitService);
        }
    }

    /**
     * Order matters: pref must be loaded before Utils.sdCardPath reads it, and wifiManager is only
     * fetched if a subclass has not already set it.
     */
    private void init() {
        mCtx = this;
        pref = E777SharedPreferences.getInstance(this);

        if (wifiManager == null) {
            wifiManager = (WifiManager) mCtx.getSystemService(Context.WIFI_SERVICE);
        }

        // mkdirs creates any missing parent folders too; its boolean result is ignored, so a
        // failure here goes unnoticed until the directory is used.
        File dir = new File(Utils.sdCardPath(mCtx, pref));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Each activity builds its own client, so retrofitService is per screen rather than shared
        // across activities.
        defaultRestClient = new DefaultRestClient<>();
        retrofitService = defaultRestClient.getClient(RetrofitService.class);
    }

    /**
     * Sends command "recstart" with param "0" through a fresh client; both callbacks are empty, so
     * success, HTTP errors and network failures are all ignored.
     */
    private void TestRemoved_Stop(){
        Log.e("=========", "=============BaseActivity TestRemoved_Stop  ");
        DefaultRestClient<RetrofitService> rest = new DefaultRestClient<> ();
        RetrofitService networkService = rest.getClient(RetrofitService.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("command", "recstart");
        map.put("param", "0");
        Call<Void> call = networkService.setCommand(map);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Uses the first task from getRunningTasks(10) and reads its activity count and top activity
     * class name.
     */
    private Boolean islastAct(){
        //활동 관리자를 가저오기 위한 시스템 서비스를 가저옴
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // 사용중인 app의 task정보를 받음. 그래서 1 이면 task는 1개이므로 내가 가장 위에 있다는 뜻
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);

        Log.e("=========", "=============BaseActivity TestRemoved_Stop  " +
                "taskList.get(0).numActivities : " + taskList.get(0).numActivities +
                "  , taskList.get(0).topActivity.getClassName() : " + taskList.get(0).topActivity.getClassName());
        // && binds tighter than ||, so this is true either when the task holds exactly one
        // activity and that activity is this class, or when the top activity's class name lacks
        // the app package. Example: numActivities 2 with a top activity inside kr.vellebex.vueroid
        // gives false.
        return    ( taskList.get(0).numActivities == 1 && taskList.get(0).topActivity.getClassName().equals(this.getClass().getName()) ||
                 taskList.get(0).topActivity.getClassName().indexOf("kr.vellebex.vueroid")  <= -1);

    }

    /**
     * Only networks with Wi-Fi transport are matched; any other connection never triggers this
     * callback.
     */
    protected void wifiConnectionMonitoringByConnectivityManger(UtilsCallBack callBack) {
        connectivityManager = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            // On connect, the result reports whether Utils.isSSIDCheck accepts the current Wi-Fi,
            // so joining a different Wi-Fi network still yields the value that check returns.
            public void onAvailable(Network network) { // 연결 성공!
                super.onAvailable(network);
                callBack.response(Utils.isSSIDCheck(mCtx, wifiManager));
            }

            // Any loss of a matched Wi-Fi network is reported as false, with no SSID check.
            public void onLost(Network network) {     // 연결 끊어짐!
                super.onLost(network);
                callBack.response(false);
            }
        };

        // Each call replaces the networkCallback field, so after two registrations only the latest
        // callback can be unregistered through this class.
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    }

    /**
     * Must follow a register call; otherwise connectivityManager and networkCallback are still
     * null.
     */
    protected void unRegisterByConnectivityManger() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
