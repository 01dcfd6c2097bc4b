/*
 * Shows a bottom sheet that scans for nearby Wi-Fi networks, lists the results next to previously
 * connected devices, and connects to whichever entry the user taps. onCreateView inflates the
 * layout, registers the scan delegate on the view lifecycle, wires both adapters and starts
 * collectors. onResume then starts a scan loop, and the results flow through SSID substring
 * filters into the scan list. The chainable setters supply filters, a timeout and a caller
 * listener that the tap handlers pass to connectWifi. The listener wrapper dismisses the sheet on
 * start, stores the device and password on success, and opens a password prompt on failure.
 */
package kr.vellebex.dialog

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kr.vellebex.WifiScanDelegate
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.wifiscanner.R
import kr.vellebex.wifiscanner.databinding.DialogWifiScanBinding

@AndroidEntryPoint
class WifiScanBottomSheetDialog : Hilt_WifiScanBottomSheetDialog() {

    private lateinit var binding: DialogWifiScanBinding
    private lateinit var wifiScanAdapter: WifiScanAdapter
    private lateinit var previouslyConnectDeviceAdapter: PreviouslyConnectDeviceAdapter
    /**
     * Holds SSID substrings to allow. When this list is empty, no filtering happens at all and
     * ssidNotSupportConstraint is ignored too.
     */
    private var ssidNameConstraint: List<String> = listOf()
    /**
     * Holds SSID substrings to reject, applied after the allow filter and only while
     * ssidNameConstraint is non-empty.
     */
    private var ssidNotSupportConstraint: List<String> = listOf()

    /**
     * Stays null until setWifiConnectListener is called, and in that case connectWifi receives
     * null.
     */
    private var listener: WifiScanDelegate.WifiConnectionListener? = null
    /**
     * Passed unchanged to every connectWifi call and replaced by setWifiConnectTimeout.
     */
    private var timeout: Long = 20000
    /**
     * Scoped to the host activity, so stored passwords and the recent-device list outlive this
     * dialog.
     */
    val viewModel: WifiScanViewModel by activityViewModels()

    /**
     * Uses requireActivity, so the first access must come after attach; onCreateView is the first
     * place that touches it.
     */
    internal val wifiScanDelegate: WifiScanDelegate by lazy { WifiScanDelegate(requireActivity()) }

    /**
     * Keeps the running scan loop so that each new scan request cancels the previous one.
     */
    var job: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogWifiScanBinding.inflate(inflater, container, false)

        // Ties the delegate to the view lifecycle rather than the fragment lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(wifiScanDelegate)

        initView()
        initObserve()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        startWifiScan()

        // Posting defers the work until the list has been laid out. The current scan SSIDs are
        // then sent as a partial-rebind payload to every previously connected item.
        binding.latestDeviceList.post {
            val list = wifiScanDelegate.wifiScanResults.value ?: emptyList()
            previouslyConnectDeviceAdapter.notifyItemRangeChanged(
                0,
                previouslyConnectDeviceAdapter.itemCount,
                list.map { it.SSID },
            )
        }
    }

    private fun startWifiScan() {
        // Cancelling first prevents two retry loops from running at once after refresh taps or
        // repeated resumes.
        job?.cancel()
        job = lifecycleScope.launch {
            while (isActive) {
                if (isAdded && dialog?.isShowing == true) {
                    // A successful start only ends the loop; the scan results themselves arrive
                    // later through wifiScanResults. Each failure waits one second and retries, so
                    // three failures followed by a success take roughly three seconds.
                    val isSuccessful = wifiScanDelegate.startScan()
                    if (isSuccessful) {
                        Log.d("WifiScanDelegate", "isSuccessful return")
                        break
                    } else {
                        Log.d("WifiScanDelegate", "startWifiScan: retry")

                        // 스캔 실패 시 1초 후 재시도
                        delay(1000)
                    }
                } else {
                    // Ends the coroutine rather than waiting, so scanning only starts again after
                    // the next onResume or a refresh tap.
                    Log.d("WifiScanDelegate", "isRunning return $isAdded && $isVisible && ${dialog?.isShowing}")
                    // 다이얼로그가 보이지 않으면 스캔 중단
                    return@launch
                }
            }
        }
    }

    private fun initView() {
        // Looks up the password saved for this SSID in the view model, which onSuccessConnect
        // fills, and connects using the current listener and timeout.
        wifiScanAdapter = WifiScanAdapter { scanResult ->
            lifecycleScope.launch {
                val wifiPassword = viewModel.getWifiPassword(ssid = scanResult.SSID)

                wifiScanDelegate.connectWifi(
                    ssid = scanResult.SSID,
                    bssid = scanResult.BSSID,
                    password = wifiPassword,
                    listener = listener,
                    timeout = timeout
                )
            }
        }
        binding.listWifi.adapter = wifiScanAdapter
        binding.listWifi.layoutManager = LinearLayoutManager(requireContext())

        previouslyConnectDeviceAdapter = PreviouslyConnectDeviceAdapter { previouslyConnectedDevice ->
            lifecycleScope.launch {
                // Entries that lack an SSID or BSSID are ignored without any feedback.
                val ssid = previouslyConnectedDevice.ssid ?: return@launch
                val bssid = previouslyConnectedDevice.bssid ?: return@launch
                val wifiPassword = viewModel.getWifiPassword(ssid = ssid)

                wifiScanDelegate.connectWifi(
                    ssid = ssid,
                    bssid = bssid,
                    password = wifiPassword,
                    listener = listener,
                    timeout = timeout,
                )
            }
        }
        binding.latestDeviceList.adapter = previouslyConnectDeviceAdapter
        binding.latestDeviceList.layoutManager = LinearLayoutManager(requireContext())

        binding.tvPopTitle.text = getString(R.string.home_wifi_connect)
        binding.tvClose.setOnClickListener { dismiss() }
        // Restarts the scan loop and plays the refresh animation, which the scan collector stops
        // when results arrive.
        binding.btnWifiRefresh.setOnClickListener {
            startWifiScan()
            binding.animationRefresh.playAnimation()
        }
    }

    private fun initObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Keeps both collectors running from view creation until the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
                launch {
                    // Skips the initial null value so that only real scan lists are processed.
                    wifiScanDelegate.wifiScanResults.filterNotNull()
                        .map {
                            // Runs before filtering, so the previously connected list receives
                            // every scanned SSID, not just the filtered ones.
                            previouslyConnectDeviceAdapter.notifyItemRangeChanged(
                                0,
                                previouslyConnectDeviceAdapter.itemCount,
                                it.map { it.SSID },
                            )
                            // For example, with allow ["ABC"] and reject ["ABC-X"], scanning
                            // "ABC-1", "ABC-X2" and "Home" keeps only "ABC-1". The contains check
                            // is case-sensitive.
                            if (ssidNameConstraint.isNotEmpty()) {
                                // 허용할 ssid 패턴만 남기고, 지원하지 않는 ssid 패턴은 제거
                                it.filter { scanResult ->
                                    ssidNameConstraint.any { allowSsid ->
                                        scanResult.SSID.contains(allowSsid)
                                    }
                                }.filter { scanResult ->
                                    ssidNotSupportConstraint.none { notSupportSsid ->
                                        scanResult.SSID.contains(notSupportSsid)
                                    }
                                }
                            } else {
                                it
                            }
                        }
                        .collect {
                            Log.d("devlog", "initObserve: isempty... ${it.isEmpty()}")
                            // Replaces the whole list and hides the progress view and refresh
                            // animation on every emission, including an empty one.
                            wifiScanAdapter.wifis = it
                            wifiScanAdapter.notifyDataSetChanged()
                            binding.progressDialog.visibility = View.GONE
                            binding.animationRefresh.cancelAnimation()
                        }
                }

                launch {
                    viewModel.latestConnectedDevices.collect {
                        // The section is hidden for a null or empty list, and null is stored in
                        // the adapter as an empty list.
                        binding.latestDeviceLayout.visibility =
                            if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
                        previouslyConnectDeviceAdapter.wifis = it ?: emptyList()
                        previouslyConnectDeviceAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Expands the sheet and disables dragging so it cannot collapse.
        return BottomSheetDialog(requireContext(), theme).apply {
            // 펼친 상태로 고정하여 collapsed 되지 않도록
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            // When the dialog shows, it finds the Material sheet container, expands it again with
            // fit-to-contents, and makes its background transparent.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val dialogBottomSheetLayout: FrameLayout =
                    bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(dialogBottomSheetLayout).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    BottomSheetBehavior.from(dialogBottomSheetLayout)
                        .apply { isFitToContents = true }
                }
                // Fully transparent ARGB, so only the inflated layout's own background is visible.
                dialogBottomSheetLayout.setBackgroundColor(0x00000000)
            }
        }
    }

    /**
     * Returns this for chaining. The list is read on each scan emission, so later changes apply to
     * the next result.
     */
    fun setSSIDNameConstraint(constraint: List<String>): WifiScanBottomSheetDialog {
        this.ssidNameConstraint = constraint

        return this
    }

    fun setSSIDNotSupportConstraint(constraint: List<String>): WifiScanBottomSheetDialog {
        this.ssidNotSupportConstraint = constraint

        return this
    }

    /**
     * WifiScanBottomSheetDialog 호출자의 listener 를 전달 받을 수 있는 메서드.
     */
    fun setWifiConnectListener(dialogListener: WifiScanBottomSheetDialogListener): WifiScanBottomSheetDialog {
        // Adapts the delegate's callbacks onto the caller's three-method interface.
        this.listener = object : WifiScanDelegate.WifiConnectionListener {
            override fun onStart() {
                // onStartConnect dismisses the sheet, so the callbacks that follow may run after
                // the fragment has detached.
                onStartConnect(dialogListener)
            }

            override fun onSuccess(
                network: Network,
                ssid: String,
                bssid: String,
                password: String,
                callback: ConnectivityManager.NetworkCallback,
            ) {
                onSuccessConnect(dialogListener, ssid, bssid, password, network, callback)
            }

            override fun onFailed(ssid: String) {
                // Uses a new Main scope not tied to the fragment, so the prompt can still open
                // after the dismissal.
                CoroutineScope(Dispatchers.Main).launch {
                    (context ?: wifiScanDelegate.context)?.run {
                        // Prompts for a password for the same SSID; a success from the prompt goes
                        // through the same onSuccessConnect path.
                        DialogInputWifiPassword(this)
                            .setSSID(ssid)
                            .setWifiConnectListener(
                                object : DialogInputWifiPassword.DialogInputWifiPasswordListener {
                                    override fun onStart() {
                                        onStartConnect(dialogListener)
                                    }

                                    // Reports the failure, then opens the system Wi-Fi settings.
                                    // NEW_TASK lets startActivity work when the context is not an
                                    // activity.
                                    override fun onFailed() {
                                        onFailedConnect(dialogListener)

                                        // 연결 실패 시 Wi-Fi 설정 화면으로 이동
                                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        this@run.startActivity(intent)
                                    }

                                    // A cancelled prompt is reported to the caller as a failure.
                                    override fun onCancel() {
                                        onFailedConnect(dialogListener)
                                    }

                                    override fun onSuccess(
                                        network: Network,
                                        ssid: String,
                                        bssid: String,
                                        password: String,
                                        callback: ConnectivityManager.NetworkCallback,
                                    ) {
                                        onSuccessConnect(dialogListener, ssid, bssid, password, network, callback)
                                    }

                                    override fun onLost() {
                                        onLostConnect(dialogListener)
                                    }
                                }).show()
                    } ?: dialogListener.onFailedConnect()
                }
            }

            override fun onLost() {
                onLostConnect(dialogListener)
            }
        }

        return this
    }

    fun setWifiConnectTimeout(timeout: Long): WifiScanBottomSheetDialog {
        this.timeout = timeout

        return this
    }

    /**
     * Notifies the caller before dismissing the sheet.
     */
    private fun onStartConnect(listener: WifiScanBottomSheetDialogListener) {
        listener.onStartConnect()
        dismiss()
    }

    private fun onSuccessConnect(
        listener: WifiScanBottomSheetDialogListener,
        ssid: String,
        bssid: String,
        password: String,
        network: Network,
        callback: ConnectivityManager.NetworkCallback,
    ) {
        Log.d("devlog", "onSuccessConnect: ")
        // Saves the device and password before handing the network and callback to NetworkManager,
        // so the next tap on this SSID reuses the password.
        viewModel.insertLatestConnectedDevice(ssid = ssid, bssid = bssid)
        viewModel.setWifiPassword(ssid = ssid, password = password)
        NetworkManager.connectNetwork(context = wifiScanDelegate.context, network, callback)
        listener.onSuccessConnect()
    }

    private fun onFailedConnect(listener: WifiScanBottomSheetDialogListener) {
        listener.onFailedConnect()
    }

    /**
     * A lost connection is reported as a failure, and then NetworkManager switches to another
     * network, both on the main thread.
     */
    private fun onLostConnect(listener: WifiScanBottomSheetDialogListener) {
        CoroutineScope(Dispatchers.Main).launch {
            listener.onFailedConnect()
            NetworkManager.switchToAvailableNetwork(wifiScanDelegate.context)
        }
    }

    /**
     * WifiScanBottomSheetDialog 호출자에게 상태를 알려주기 위한 interface
     *
     */
    interface WifiScanBottomSheetDialogListener {
        /**
         * The interface has no lost callback, so a dropped connection arrives as onFailedConnect.
         */
        fun onStartConnect()
        fun onSuccessConnect()
        fun onFailedConnect()
    }
}
