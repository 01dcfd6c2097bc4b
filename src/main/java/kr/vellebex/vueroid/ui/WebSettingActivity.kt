/*
 * Shows a settings web page in a WebView and turns messages from that page into results for the
 * activity that opened this screen. The page URL is built from a constant plus two query flags
 * that say whether the firmware file and the safety-camera DB file exist on storage. The page
 * reports back through a JavaScript bridge named "android". Its toMobile calls either close the
 * screen or finish with RESULT_OK and a "type" extra. The screen also closes on a special URL
 * scheme, when the back stack runs out, or when the connection monitor reports false. initView
 * must inflate the lateinit binding before setupWebView, loadUrl or the back callback touch it.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.File
import kr.vellebex.data.Constants
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ActivityWebViewBinding
import kr.vellebex.vueroid.interfaces.UtilsCallBack
import kr.vellebex.vueroid.util.Utils
import org.json.JSONObject

class WebSettingActivity : BaseActivity() {
    lateinit var binding: ActivityWebViewBinding

    /**
     * Back press first pops WebView history. The activity closes only when the WebView has no
     * earlier page to return to.
     */
    private val onBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The inherited monitor calls back with false when the connection drops, and the screen
        // then closes.
        initNetworkChangedCallback()
    }

    private fun initView() {
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupWebView()
        // Registering with this activity as owner ties the callback to the activity lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressCallback)
        // The page is loaded after setupWebView, so the clients, JavaScript and bridge are in
        // place before the first page runs.
        binding.webView.loadUrl(getSettingUrl())

        // Pads the root by the system bar insets and consumes them, so the content is not drawn
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initNetworkChangedCallback() {
        wifiConnectionMonitoringByConnectivityManger(object : UtilsCallBack {
            override fun response(result: Boolean) {
                if (!result) {
                    finish()
                }
            }
        })
    }

    /**
     * The URL takes the form WEB_SETTING_URL?fw=<bool>&cydb=<bool>. For example, a firmware file
     * that is present and a DB file that is absent give "?fw=true&cydb=false".
     */
    private fun getSettingUrl(): String {
        val context = this
        val prefs = E777SharedPreferences.getInstance(context)
        // Two different E777SharedPreferences classes are used. The data one supplies the storage
        // paths and the util one supplies the file names.
        val names = kr.vellebex.vueroid.util.E777SharedPreferences.getInstance(context)
        var strCommond = Constants.WEB_SETTING_URL + "?"
        strCommond += "fw=" + File(Utils.sdCardFWPath(context, prefs) + names?.getFirmwareName()).exists().toString()
        strCommond += "&cydb=" + File(Utils.sdCardSAFETYDBPath(context, prefs) + names?.getSafetyCameraDbName()).exists().toString()
        return strCommond
    }

    private fun setupWebView() {
        val webView = binding.webView
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // The decision on an SSL error is left to the user. Confirm calls proceed and cancel
            // calls cancel on the handler.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                AlertDialog.Builder(webView.context).apply {
                    setMessage(context.getString(R.string.msg_ssl_error))
                    setPositiveButton(context.getString(R.string.msg_ssl_error_confirm)) { _, _ ->
                        handler?.proceed()
                    }

                    setNegativeButton(context.getString(R.string.msg_ssl_error_cancel)) { _, _ ->
                        handler?.cancel()
                    }
                    create().show()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                if (request?.url?.toString()?.startsWith("ncn://vueroid.edge.m") == true) {
                    binding.webView.stopLoading()
                    binding.webView.destroy()
                    finish()
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)

            }

        }
        webView.settings.javaScriptEnabled = true
        // The bridge is exposed to page scripts as window.android and needs JavaScript enabled to
        // be reachable.
        webView.addJavascriptInterface(WebAppInterface(this), "android")
    }

    /**
     * Clears history and cache and blanks the page before destroying the WebView. onDestroy calls
     * it before super.onDestroy.
     */
    fun destroyWebView() {
        val webView: WebView = binding.webView
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.pauseTimers()
        webView.resumeTimers()
        webView.destroy()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    /**
     * toMobile expects JSON with string fields "type" and "data". For example,
     * {"type":"firmware","data":"update"} sets RESULT_OK with extra type=firmware and finishes.
     * "close_webview" finishes without setting a result. Any other type, or firmware/cyclops_db
     * with data other than "update", does nothing. Malformed JSON or a missing key throws
     * JSONException, which is caught and printed.
     */
    inner class WebAppInterface(private val mContext: Context) {

        @JavascriptInterface
        fun toMobile(settingResultJson: String) {
            try {
                val settingResult = JSONObject(settingResultJson)
                val data = settingResult.getString("data")
                val type = settingResult.getString("type")

                when(type) {
                    "close_webview" -> finish()
                    "firmware" -> if (data == "update") {
                        val intent = Intent().apply {
                            putExtra("type", "firmware")
                        }

                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    "cyclops_db" -> if (data == "update") {
                        val intent = Intent().apply {
                            putExtra("type", "cyclops_db")
                        }

                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
