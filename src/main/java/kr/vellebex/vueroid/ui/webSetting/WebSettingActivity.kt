/*
 * Hosts a settings web page in a WebView and turns the messages the page sends through a
 * JavaScript bridge into app actions. onCreate builds the layout, sets up the WebView with
 * JavaScript, the "android" bridge and an SSL-error prompt, then loads the view model's settings
 * URL and starts collecting its flows. Those flows show or hide the progress dialog, show a
 * completion dialog that reloads the page, and close the screen on error. Bridge messages are JSON
 * objects with "type" and "data" keys, and the type decides the action: upgrade the voicepack,
 * disconnect Wi-Fi, return a result to the caller, or open the geofence screen. onDestroy clears
 * and destroys the WebView.
 */
package kr.vellebex.vueroid.ui.webSetting

import android.app.AlertDialog
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.ActivityWebViewBinding
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment
import kr.vellebex.vueroid.ui.setting.geofence.GeofenceActivity
import kr.vellebex.vueroid.util.setInsetsPadding
import org.json.JSONObject

@AndroidEntryPoint
class WebSettingActivity : Hilt_WebSettingActivity() {


    private val viewModel by viewModels<WebSettingViewModel>()
    private lateinit var binding : ActivityWebViewBinding

    /**
     * Back always closes the activity instead of going back through the WebView's page history.
     */
    private val onBackPressCallback = object : OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            finish()
        }
    }
    /**
     * Set while a move to the geofence screen is running. While it is active, further geofence
     * messages are ignored, and it resets itself to null once that screen has been started.
     */
    internal var moveGeofenceJob : Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView(){
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.root.setInsetsPadding(false,true, false, true)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupWebView()

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressCallback)
        // Loaded only after setupWebView, so the bridge and clients are in place before the page's
        // scripts run.
        binding.webView.loadUrl(viewModel.getSettingUrl())
    }

    private fun initObserve(){

        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped in the
            // background and is cancelled only when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                launch {
                    viewModel.progress.collect{
                        if(it){
                            progressDialog.show()
                        } else {
                            progressDialog.dismiss()
                        }
                    }
                }

                launch {
                    // The emitted value is ignored, and each emission opens a new dialog.
                    viewModel.showSettingDone.collect{
                        showSettingDone()
                    }
                }

                launch {
                    viewModel.progress.collect{
                        if(it){
                            progressDialog.show()
                        } else {
                            progressDialog.dismiss()
                        }
                    }
                }

                launch {
                    // Any error emission closes the screen, whatever its value.
                    viewModel.error.collect{
                        finish()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the geofence screen.
        viewModel.checkConnectStatus()
        // Timers are process-wide for all WebViews, so this undoes the pauseTimers call made in
        // destroyWebView.
        binding.webView.resumeTimers()
    }

    private fun setupWebView(){
        val webView = binding.webView
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // Lets the user decide whether to continue on a certificate error
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
                val builder = AlertDialog.Builder(webView.context)
                builder.setMessage(builder.context.getString(R.string.msg_ssl_error))
                builder.setPositiveButton(builder.context.getString(R.string.msg_ssl_error_confirm)
                ) { _, _ -> handler?.proceed() }
                builder.setNegativeButton(builder.context.getString(R.string.msg_ssl_error_cancel)
                ) { _, _ -> handler?.cancel() }
                val dialog = builder.create()
                dialog.show()
            }
        }

        webView.settings.run {
            javaScriptEnabled = true
        }


        // Page script calls this as window.android.toMobile(json). Only methods marked
        // @JavascriptInterface are exposed to it.
        webView.addJavascriptInterface(WebAppInterface(), "android")
    }

    /**
     * The blank page is loaded and the view paused before its children are removed, and destroy
     * comes last because the WebView must not be used afterwards.
     */
    fun destroyWebView(){
        val webView = binding.webView
        webView.apply {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            pauseTimers()
            destroy()
        }
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }


    inner class WebAppInterface {

        /**
         * Called from page JavaScript on a WebView background thread. For example,
         * {"type":"firmware","data":"update"} sets RESULT_OK with the extra type=firmware and
         * finishes. If either key is missing, a JSONException is thrown and caught below, and an
         * unknown type does nothing.
         */
        @JavascriptInterface
        fun toMobile(settingResultJson: String){
            Log.d("settingResultJson", "settingResultJson: $settingResultJson")

            try {
                val json = JSONObject(settingResultJson)
                val data = json.getString("data")
                val type = json.getString("type")

                when(type){
                    "voicepack" ->{
                        if(data == "update"){
                            viewModel.upgradeVoicepack()
                        }
                    }

                    "reboot" ->{
                        viewModel.disconnectWifi()
                        finish()
                    }

                    "cyclops_db" ->{
                        if(data == "update"){
                            val intent = Intent().apply {
                                putExtra("type", "cyclops_db")
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }

                    "firmware" ->{
                        if(data == "update"){
                            val intent = Intent().apply {
                                putExtra("type", "firmware")
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }

                    "close_webview" -> {
                        viewModel.disconnectWifi()
                        finish()
                    }

                    "geofence" ->{
                        // This return exits toMobile, so a repeated tap cannot start a second
                        // switch.
                        if(moveGeofenceJob?.isActive == true) return

                        // Tied to lifecycleScope, so the job is cancelled if the activity is
                        // destroyed mid-switch. The network switch finishes before startActivity
                        // runs.
                        moveGeofenceJob = lifecycleScope.launch{
                            NetworkManager.switchToAvailableNetwork(this@WebSettingActivity)
                            startActivity(Intent(this@WebSettingActivity, GeofenceActivity::class.java))
                            moveGeofenceJob = null

                        }
                    }
                }


            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Tapping OK reloads the settings page and closes the dialog. The error callback only closes
     * it, and the two-argument success callback does nothing.
     */
    internal fun showSettingDone(){
        val dialog = InfoMsg_DialogFragment()
        dialog.setCallBack(object : CallBackFncListener{
            override fun onSuccess(param: Any?) {
                binding.webView.loadUrl(viewModel.getSettingUrl())
                dialog.dismiss()
            }

            override fun onError(param: Any?) {
                dialog.dismiss()
            }

            override fun onSuccess(param: Any?, goHome: Boolean) {
            }
        })

        val title = getString(R.string.dialog_setting_title)
        val message = getString(R.string.dialog_setting_success)
        val buttonText = getString(R.string.ok)
        dialog.setDialog(title, message, buttonText, "")
        dialog.show(supportFragmentManager, "SettingDone")
    }

}
