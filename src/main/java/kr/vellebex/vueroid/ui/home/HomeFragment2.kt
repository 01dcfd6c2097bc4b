/*
 * Runs the home screen that shows whether a device is connected over Wi-Fi and opens live view,
 * the file viewer, history and settings from it. It also leads the user through the
 * initial-setting, firmware, voice pack and safety DB flows that HomeViewModel drives. onCreate
 * starts three lifecycle-bound collectors, and the helper classes they use call back into the
 * public show* methods here. Each show* method builds a dialog whose dismiss listener checks
 * isCancel() and calls the next view model step. The two safety DB dialogs share a cleanup flag so
 * that dismissing them on disconnect skips their download or cancel branches. History and live
 * view use Retrofit calls on OldApiManager.service, with progressDialog shown while a call is in
 * flight.
 */
package kr.vellebex.vueroid.ui.home

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.data.Constants
import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.HistoryVO
import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.InitSetting.getSafetyDBSettingItemByD20code
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.getVersion
import kr.vellebex.dialog.WifiScanBottomSheetDialog
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.FragmentHome2Binding
import kr.vellebex.vueroid.dialog.BaseDialog
import kr.vellebex.vueroid.dialog.CloseDialogFragment
import kr.vellebex.vueroid.dialog.D21InitSettingDialog
import kr.vellebex.vueroid.dialog.DebugModeDialog
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogFirmware
import kr.vellebex.vueroid.dialog.DialogPassword
import kr.vellebex.vueroid.dialog.DownloadDialogFragment
import kr.vellebex.vueroid.dialog.HelpDialogFragment
import kr.vellebex.vueroid.dialog.HistorySelectBottomDialogFragment
import kr.vellebex.vueroid.dialog.SafetyInitSettingDialog
import kr.vellebex.vueroid.dialog.VoiceSafetyInitSettingDialog
import kr.vellebex.vueroid.dialog.VoicepackInitSettingDialog
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2
import kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2
import kr.vellebex.vueroid.util.NewUtils
import kr.vellebex.vueroid.util.setInsetsMargin
import kr.vellebex.vueroid.util.setInsetsPadding
import kr.vellebex.vueroid.util.setSingleOrMultiClickListener
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class HomeFragment2 : Hilt_HomeFragment2() {

    companion object {
        /**
         * Used to show the safety DB download fragment and to find it again in
         * dismissSafetyDBDialogsOnDisconnect, so both sites must keep using this constant.
         */
        private const val SAFETY_DB_DOWNLOAD_FRAGMENT_TAG = "safetyDbDownloadFragment"
        private const val TEST_FIRMWARE_BOTTOM_SHEET_TAG = "testFirmwareBottomSheet"
    }

    /**
     * Set in onCreateView. Reading binding before that throws IllegalStateException from
     * checkNotNull.
     */
    private var _binding: FragmentHome2Binding? = null
    internal val binding get() = checkNotNull(_binding)

    /**
     * Scoped to this fragment and created lazily on first access, which is usually one of the
     * collectors started in onCreate.
     */
    internal val viewModel: HomeViewModel by viewModels()

    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * fragment is created. Only RESULT_OK is acted on, and the "type" extra picks the follow-up
     * step. Any other type, or a missing extra, does nothing.
     */
    val webSettingActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // "firmware" starts updateFirmware and "cyclops_db" starts updateSafetyDB. Both do so
            // only when the host is BaseMainActivity2, and both show the progress dialog first.
            when (activityResult.data?.getStringExtra("type")) {
                "firmware" -> {
                    if (requireActivity() is BaseMainActivity2) {
                        progressDialog.show()
                        viewModel.updateFirmware()
                    }
                }
                "cyclops_db" -> {
                    if (requireActivity() is BaseMainActivity2) {
                        progressDialog.show()
                        viewModel.updateSafetyDB()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs each time the fragment leaves the resumed state. The RESUMED collector from
        // initObserver is cancelled at the same point by repeatOnLifecycle.
        viewModel.cancelUpdateJob()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onCreateView, so the collectors belong to the fragment's
        // lifecycleScope and are launched once per fragment instance, not once per view.
        initObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        // binding must be set before initView, which reads it throughout.
        _binding = FragmentHome2Binding.inflate(inflater, container, false)
        initView()
        (activity as? BaseMainActivity2)?.homeFragment2 = this
        // The activity keeps this instance in homeFragment2, and other code can reach these public
        // methods through that reference.
        return binding.root
    }

    /**
     * Builds the label from a leading space, "v", the app version and, in factory mode, " (Factory
     * Mode)". For version 1.2.3 outside factory mode the label is " v1.2.3". It is called from
     * initView and again when DebugModeDialog is dismissed, so the label reflects a mode change
     * made there.
     */
    fun updateHomeAppVersion() {
        binding.homeAppVersion.text =
            " v${requireContext().getVersion()}${
                with(pref) {
                    if (isFactoryMode()) " (Factory Mode)" else ""
                }
            }"
    }

    private fun initView() {
        // Shows the system bars, then pads the root at the bottom and moves the logo below the top
        // inset so that content clears those bars.
        WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).show(
            WindowInsetsCompat.Type.systemBars())

        binding.root.setInsetsPadding(bottom = true)
        binding.imgLogo.setInsetsMargin(top = true)

        // 백버튼 클릭 시 동작
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The back callback is tied to viewLifecycleOwner, so it is removed with the view. The
            // tag lookup stops repeated back presses from stacking several close dialogs.
            if (childFragmentManager.findFragmentByTag("CloseDialogFragment") == null) {
                CloseDialogFragment()
                    .setOnAppCloseListener(CloseDialogHandler(this@HomeFragment2))
                    .show(childFragmentManager, "CloseDialogFragment")
            }
        }

        binding.btnInitSetting.setOnClickListener {
            // Each early return ignores the tap silently when device info, its model or the
            // model's capability is missing.
            val deviceInfo = viewModel.deviceInfo ?: return@setOnClickListener
            val hardwareVersion = deviceInfo.model ?: return@setOnClickListener
            val deviceCapability =
                InitSetting.getInitSettingCapability(hardwareVersion) ?: return@setOnClickListener

            // The model's FeatureSupport picks the dialog: ALL opens the combined dialog with the
            // device GMT, and the other three values open their narrower dialogs. Any other
            // result, including null, hides the button instead.
            when (InitSetting.getFeatureSupport(hardwareVersion)) {
                InitSetting.FeatureSupport.ALL -> showAllInitSettingDialog(false, deviceCapability)
                InitSetting.FeatureSupport.VOICE_SAFETY -> showVoiceSafetyInitSettingDialog(
                    deviceCapability
                )
                InitSetting.FeatureSupport.VOICE_ONLY -> showVoiceSettingDialog(deviceCapability)
                InitSetting.FeatureSupport.SAFETY_ONLY -> showSafetyDBSettingDialog(deviceCapability)
                else -> {
                    // 버전을 인식할 수 없다면 초기설정 버튼을 보여주지 않습니다.
                    binding.btnInitSetting.visibility = GONE
                }
            }
        }

        updateHomeAppVersion()

        // NoOpAction is passed as the plain-click action. The trailing lambda opens
        // DebugModeDialog, whose dismiss listener refreshes the version label.
        binding.homeAppVersion.setSingleOrMultiClickListener(
            2 * 1000,
            10,
            NoOpAction,
        ) {
            DebugModeDialog(requireContext(), TestFirmwareListAction(this@HomeFragment2)).apply {
                setOnDismissListener { updateHomeAppVersion() }
                show()
            }
        }

        binding.homeLiveViewer.setOnClickListener {
            // A null or non-numeric vchannels string becomes 0. With "2" the tap goes on to
            // startLiveView. With "0", or with no value, it shows the live-view error toast, but
            // only when the device is connected, since the disconnect check comes first.
            val vChannels = viewModel.deviceInfo?.vchannels?.toIntOrNull() ?: 0

            if (!Utils.isConnectedDevice(requireContext())) {
                Toast.makeText(requireContext(), requireContext().getString(R.string.blackbox_disconnect), Toast.LENGTH_SHORT).show()
            } else if (vChannels <= 0) {
                Toast.makeText(requireContext(), requireContext().getString(R.string.blackbox_liveview_enter_err), Toast.LENGTH_SHORT).show()
            } else {
                viewModel.deviceInfo
                startLiveView()
            }
        }

        binding.homeTestEnd.setOnClickListener {
            // A non-null deviceInfoStatus value counts as connected here, so one button either
            // disconnects or opens the Wi-Fi scan. showDeviceInfo and showDisConnectedDevice set
            // its label to match.
            if (viewModel.deviceInfoStatus.value != null) {
                viewModel.disconnect()
            } else {
                showWifiScanDialog()
            }
        }

        binding.homeFileViewer.setOnClickListener {
            // The progress dialog is shown before the view model call, and the code that handles
            // the result must dismiss it.
            progressDialog.show()
            viewModel.moveFileViewer()
        }

        binding.homeHistoryViewer.setOnClickListener {
            moveHistoryViewer()
        }

        binding.homeSettingViewer.setOnClickListener {
            viewModel.moveSettingViewer()
        }

        binding.llHelp.setOnClickListener {
            // showDisConnectedDevice shows ivHelp and showDeviceInfo hides it, so help opens only
            // while no device is connected.
            if (binding.ivHelp.visibility == VISIBLE) {
                showHelpDialog()
            }
        }
    }

    private fun initObserver() {
        // Each block is cancelled when the lifecycle drops below its state and relaunched when it
        // climbs back. The RESUMED block runs only in the foreground, while the CREATED
        // device-info observer keeps running while the fragment is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                InitObserverLaunchBlock(this@HomeFragment2).invoke(this)
            }
        }
        
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                DeviceInfoObserver(this@HomeFragment2).observe()
            }
        }

        lifecycleScope.launch {
            // observeViewModel receives the STARTED scope, so anything it launches stops at onStop
            // and restarts at onStart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeViewModel(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Once the connection prompt has been shown in this view model, later resumes never show
        // it again. The prompt's dismiss listener sets that flag.
        if (viewModel.isAlreadyShowWifiConnectionDialog()) return
        if (!Utils.isConnectedDevice(requireContext()) && !viewModel.isAlreadyShowWifiConnectionDialog()) {
            // The prompt is a lazily created single instance, so each call shows the same
            // DialogCommon object.
            dialogWiFiConnection.show()
        }
    }

    override fun onDestroy() {
        // Dismissing the progress dialog before the fragment is destroyed keeps its window from
        // outliving the fragment.
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        super.onDestroy()
    }

    /**
     * A single HelpDialogFactory instance is reused. A DialogFragment that is already added cannot
     * be shown again, so showHelpDialog checks the tag first.
     */
    private val helpDialog by lazy {
        HelpDialogFactory()
    }

    private fun showHelpDialog() {
        val existingHelpDialog = parentFragmentManager.findFragmentByTag(HelpDialogFragment.TAG)
        if (existingHelpDialog != null && existingHelpDialog.isAdded) return

        helpDialog.show(parentFragmentManager, HelpDialogFragment.TAG)
    }

    /**
     * Taken from Resources.getSystem(), the system display metrics, not this context's
     * configuration. dpToPx truncates: 10 dp at density 2.75 gives 27.5, which becomes 27.
     */
    val sDy: Float = Resources.getSystem().displayMetrics.density
    fun dpToPx(dp: Int): Int {
        return (dp * sDy).toInt()
    }

    private fun showSafetyDBSettingDialog(deviceCapability: InitSetting.DeviceCapability) {
        // The current safety value is read once and passed both to the dialog and to its listener,
        // so the listener compares against the same starting value the dialog showed.
        val currentSafety = pref.currentSafety
        SafetyInitSettingDialog(
            requireContext(),
            deviceCapability,
            parentFragmentManager,
            currentSafety
        ).apply {
            setSafetyInitSettingDialogListener(SafetyDBSettingListener(currentSafety, this@HomeFragment2))
            show()
        }
    }

    private fun showVoiceSettingDialog(deviceCapability: InitSetting.DeviceCapability) {
        val deviceInfo = viewModel.deviceInfo ?: return
        // Falls back to the stored voice code when the device reports no language. The last
        // constructor argument is true only when isD20() or isD40() is true.
        val deviceLanguage = deviceInfo.userlanguage ?: pref.currentVoiceCode
        VoicepackInitSettingDialog(
            requireContext(),
            deviceCapability,
            parentFragmentManager,
            deviceLanguage,
            deviceInfo.isD20() || deviceInfo.isD40(),
        ).apply {
            setVoicepackInitSettingDialogListener(VoiceSettingListener(deviceLanguage, this@HomeFragment2))
            show()
        }
    }

    private fun showVoiceSafetyInitSettingDialog(deviceCapability: InitSetting.DeviceCapability) {
        val deviceInfo = viewModel.deviceInfo ?: return
        val deviceLanguage = deviceInfo.userlanguage ?: pref.currentVoiceCode
        VoiceSafetyInitSettingDialog(
            requireContext(),
            parentFragmentManager,
            deviceCapability,
            deviceLanguage,
            pref.currentSafety,
            deviceInfo.isD20() || deviceInfo.isD40(),
        ).apply {
            // The listener receives the same deviceLanguage the dialog was built with, so it can
            // detect whether the selection changed.
            setD20InitSettingDialogListener(VoiceSafetyInitSettingListener(deviceLanguage, this@HomeFragment2))
            show()
        }
    }

    /**
     * Holds the current combined dialog so that a new call can dismiss the old one first. At most
     * one instance is referenced at a time.
     */
    var d21InitSettingDialog: D21InitSettingDialog? = null
    /**
     * With isMobileGMT true, the dialog shows the phone's GMT code from NewUtils instead of the
     * device's GMT. device defaults to viewModel.deviceInfo at call time, and a null device
     * returns after the phone GMT has already been computed.
     */
    fun showAllInitSettingDialog(
        isMobileGMT: Boolean = false,
        deviceCapability: InitSetting.DeviceCapability,
        device: InformationVO? = viewModel.deviceInfo,
    ) {
        val gmtValue = NewUtils.getMobileGMTTransferCodeValue(requireContext()).toString()
        val deviceInfo = device ?: return
        d21InitSettingDialog?.dismiss()
        d21InitSettingDialog = D21InitSettingDialog(
            requireContext(),
            parentFragmentManager,
            deviceCapability,
            deviceInfo.userlanguage,
            deviceInfo.countrycode,
            if (!isMobileGMT) deviceInfo.gmt else gmtValue,
            (deviceInfo.isD20() || deviceInfo.isD40()) ?: false,
        ).apply {
            // The listener gets the device info the dialog was built from, not a later value of
            // viewModel.deviceInfo.
            setD21InitSettingDialogListener(AllInitSettingDialogListener(deviceInfo, this@HomeFragment2))
        }
        d21InitSettingDialog?.show()
    }

    private fun showWifiScanDialog() {
        val existingWifiScanBottomSheetDialog = childFragmentManager.findFragmentByTag(
            "wifiScanBottomSheetDialog"
        )

        // The tag check stops a second show of the same bottom sheet instance while it is still
        // added.
        if (existingWifiScanBottomSheetDialog != null && existingWifiScanBottomSheetDialog.isAdded) return

        // The bottom sheet is one lazy instance, so each call replaces its name constraint lists
        // and its connect listener before showing it.
        wifiScanBottomSheetDialog.setSSIDNameConstraint(listOf("VUEROID"))
            .setSSIDNotSupportConstraint(listOf("CVD", "S1-4K"))
            .setWifiConnectListener(object : WifiScanBottomSheetDialog.WifiScanBottomSheetDialogListener {
            override fun onStartConnect() {
                progressDialog.show()
            }

            // On a failed connection the view model disconnects first. WifiScanFailedConnectAction
            // then runs in lifecycleScope, so it is cancelled if the fragment is destroyed.
            override fun onFailedConnect() {
                viewModel.disconnect()
                lifecycleScope.launch { WifiScanFailedConnectAction(this@HomeFragment2)() }
            }

            override fun onSuccessConnect() {
            }
        })

        wifiScanBottomSheetDialog.show(
            childFragmentManager,
            "wifiScanBottomSheetDialog"
        )
    }

    /**
     * internal so that helper classes in this module can reach the same sheet instance that
     * showWifiScanDialog configures.
     */
    internal val wifiScanBottomSheetDialog by lazy {
        WifiScanBottomSheetDialog()
    }

    /**
     * A null setting returns without any dialog. The extra line appears only when the original
     * code differs from the setting's d20code as a string: original "5" with d20code 5 gives no
     * extra line. When isCancel() is true on dismiss, updateSafetyConfig is sent with the setting.
     */
    fun showSafetyGuideForSetting(
        originalSafetyCode: String?,
        safetySetting: InitSetting.SettingItem?,
    ) {
        safetySetting ?: return

        var target = ""

        if (originalSafetyCode != safetySetting.d20code.toString()) {
            target +=
                "\n" +
                        getString(R.string.safety_camera_country_txt) +
                        " : " +
                        safetySetting.getName(requireContext())
        }

        DialogCommon(
            requireContext(),
            requireContext().getString(R.string.dialog_info_title),
            requireContext().getString(R.string.dialog_notification_guide_for_country_setting) +
                "\n" +
                    target,
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    viewModel.updateSafetyConfig(safetySetting)
                }
                this.dismiss()
            }
        }.show()
    }

    /**
     * Works like showSafetyGuideForSetting for the voice pack. The extra line appears only when
     * the d20code string differs from originLanguageCode, and a dismiss with isCancel() true calls
     * updateVoicepackConfig.
     */
    fun showVoicepackGuideForSetting(
        originLanguageCode: String?,
        voicePackSetting: InitSetting.SettingItem?,
    ) {
        voicePackSetting ?: return

        var target = ""

        if (originLanguageCode != voicePackSetting.d20code.toString()) {
            target +=
                "\n" +
                        getString(R.string.country_voice_pack_name) +
                        " : " +
                        voicePackSetting.getName(requireContext())
        }

        DialogCommon(
            requireContext(),
            requireContext().getString(R.string.dialog_info_title),
            requireContext().getString(R.string.dialog_notification_guide_for_country_setting) +
                "\n" +
                    target,
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    viewModel.updateVoicepackConfig(voicePackSetting)
                }
                this.dismiss()
            }
        }.show()
    }

    /**
     * Compares against the device's own language, country and GMT, using d21code rather than
     * d20code. Each value that differs adds one line. Unlike the D20 variant, the dialog is still
     * shown when all three arguments are null, and only a missing deviceInfo returns early.
     */
    fun showD21NotificationGuideForSetting(
        voicePackSetting: InitSetting.SettingItem?,
        safetyDBSetting: InitSetting.SettingItem?,
        gmt: InitSetting.GMT?,
    ) {
        val deviceInfo = viewModel.deviceInfo ?: return
        val originLanguageCode = deviceInfo.userlanguage
        val originCountryCode = deviceInfo.countrycode
        val originGMTCode = deviceInfo.gmt

        var voice = ""
        var safety = ""
        var gmtTarget = ""

        if (voicePackSetting != null && originLanguageCode != voicePackSetting.d21code.toString()) {
            voice =
                "\n" +
                        getString(R.string.country_voice_pack_name) +
                        " : " +
                        voicePackSetting.getName(requireContext())
        }

        if (safetyDBSetting != null && originCountryCode != safetyDBSetting.d21code.toString()) {
            safety =
                "\n" +
                        getString(R.string.safety_camera_country_txt) +
                        ": " +
                        safetyDBSetting.getName(requireContext())
        }

        // GMT is compared by its raw time string, and only the line shown to the user goes through
        // GMT.convert.
        if (gmt != null && originGMTCode != gmt.time) {
            gmtTarget =
                "\nGMT : " + InitSetting.GMT.convert(requireContext(), gmt.time)
        }

        DialogCommon(
            requireContext(),
            requireContext().getString(R.string.dialog_info_title),
            requireContext().getString(R.string.dialog_notification_guide_for_country_setting) +
                "\n" +
                    voice +
                    safety +
                    gmtTarget,
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    // Any of the three arguments may be null when passed to updateD21Config,
                    // including those that matched the device and added no line.
                    viewModel.updateD21Config(
                        voicePackSetting,
                        safetyDBSetting,
                        gmt
                    )
                }
                this.dismiss()
            }
        }.show()
    }

    /**
     * The original codes come from the caller, not from deviceInfo. The method returns only when
     * both settings are null, so a single non-null setting still produces the dialog.
     */
    fun showD20NotificationGuideForSetting(
        originLanguageCode: String?,
        originCountryCode: String?,
        voicePackSetting: InitSetting.SettingItem?,
        safetyDBSetting: InitSetting.SettingItem?,
    ) {
        if (voicePackSetting == null && safetyDBSetting == null) return

        var voice = ""
        var safety = ""

        if (voicePackSetting != null && originLanguageCode != voicePackSetting.d20code.toString()) {
            voice =
                "\n" +
                        getString(R.string.country_voice_pack_name) +
                        " : " +
                        voicePackSetting.getName(requireContext())
        }

        if (safetyDBSetting != null && originCountryCode != safetyDBSetting.d20code.toString()) {
            safety =
                "\n" +
                        getString(R.string.safety_camera_country_txt) +
                        " : " +
                        safetyDBSetting.getName(requireContext())
        }

        DialogCommon(
            requireContext(),
            requireContext().getString(R.string.dialog_info_title),
            requireContext().getString(R.string.dialog_notification_guide_for_country_setting) +
                    "\n" +
                    voice +
                    safety,
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    viewModel.updateD20Config(
                        voicePackSetting,
                        safetyDBSetting,
                    )
                }
                this.dismiss()
            }
        }.show()
    }

    /**
     * The dismiss listeners of safetyDBGuideDialog and safetyDBUpdateDialog check this flag and
     * skip their download or cancel branch while it is true. Code that dismisses those dialogs on
     * purpose sets it around the dismiss call.
     */
    private var isCleaningUpSafetyDBDialogs = false
    /**
     * Each reference is set when its dialog is built and cleared in that dialog's dismiss listener
     * or during cleanup, so a non-null value means a dialog may still be on screen.
     */
    private var safetyDBGuideDialog: DialogFirmware? = null
    private var safetyDBUpdateDialog: DialogCommon? = null
    /**
     * Created lazily because requireContext() is only valid once the fragment is attached.
     */
    private val dialogWiFiConnection by lazy {
        DialogCommon(
            requireContext(),
            requireContext().getString(R.string.wifi_info_title),
            requireContext().getString(R.string.wifi_info_txt),
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel))
            .apply {
                // After any dismissal, the Wi-Fi scan opens if the device is still not connected.
                // The shown flag is set in every case, which is what stops onResume from showing
                // the prompt again.
                setOnDismissListener {
                    if (!Utils.isConnectedDevice(requireContext())) {
                        showWifiScanDialog()
                    }
                    viewModel.setAlreadyShowWifiConnectionDialog(true)
                }
            }
    }

    /**
     * SafetyDB 관련 다이얼로그는 Disconnect 이벤트가 발생하면
     * 1. 예약 된 작업은 중단.
     * 2. 다이얼로그가 출력 된 상태면 흐름이 강제로 중단되어 버릴 수 있는 리스크가 있으므로. 안전하게 다이얼로그 bypass처리
     * */
    fun dismissSafetyDBDialogsOnDisconnect() {
        // The flag is raised before the cancels and dismisses and lowered after them. The download
        // fragment is dismissed allowing state loss because this may run after the state has been
        // saved.
        isCleaningUpSafetyDBDialogs = true

        viewModel.cancelDownloadSafetyDB()
        viewModel.cancelSafetyDBUpdate()

        safetyDBGuideDialog?.dismiss()
        safetyDBGuideDialog = null

        safetyDBUpdateDialog?.dismiss()
        safetyDBUpdateDialog = null

        (parentFragmentManager.findFragmentByTag(SAFETY_DB_DOWNLOAD_FRAGMENT_TAG) as? DialogFragment)
            ?.dismissAllowingStateLoss()

        isCleaningUpSafetyDBDialogs = false
    }

    fun showDisConnectedDevice() {
        // Called from outside this class and launched on Main, so the isAdded check drops a call
        // made while the fragment is detached. It is the counterpart of showDeviceInfo, and a view
        // changed in one usually needs the opposite value in the other.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isAdded) return@launch

            dismissSafetyDBDialogsOnDisconnect()
            dialogWifiAp?.dismiss()

            // Re-enables the Wi-Fi button, hides initial setting, greys and disables live view and
            // settings, shows the not-connected image and help icon, and swaps the info panel for
            // the help text.
            binding.homeWifiBtn.isClickable = true
            binding.btnInitSetting.visibility = GONE
            binding.homeTestEnd.text = requireContext().getString(R.string.home_wifi_connect)
            binding.homeWifiName.text = ""
            binding.homeLiveViewer.isEnabled = false
            binding.ivHomeLiveViewer.drawable.setTint(
                getResources().getColor(
                    R.color.greyish,
                    null
                )
            )
            binding.tvHomeLiveViewer.setTextColor(
                getResources().getColor(
                    R.color.greyish,
                    null
                )
            )
            binding.homeSettingViewer.isEnabled = false
            binding.ivHomeSettingViewer.drawable.setTint(
                getResources().getColor(
                    R.color.greyish,
                    null
                )
            )
            binding.tvHomeSettingViewer.setTextColor(
                getResources().getColor(
                    R.color.greyish,
                    null
                )
            )
            binding.ivHomeWifiImg.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_three
                    )
                )
            binding.ivHomeWifiImg.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_not_connect,
                    null
                )
            )
            binding.ivHomeWifiImg.setScaleType(ImageView.ScaleType.CENTER)
            binding.ivHelp.visibility = VISIBLE
            binding.homeWifiImg.text = requireContext().getText(R.string.not_connected_txt)
            binding.homeWifiName.text =
                requireContext().getText(R.string.wi_fi_connection_help_txt)
            binding.llInfo.visibility = GONE
            binding.homeWifiImg.visibility = VISIBLE
        }
    }

    fun showDeviceInfo(information: InformationVO) {
        // Fills the connected state on Main and returns when the fragment is not added. Live view
        // is tinted white only when the channel count is above 0: "2" gives white, while "0" or
        // null gives grey.
        Log.d("ejlim", "showDeviceInfo: ")
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isAdded) return@launch
            binding.homeWifiBtn.isClickable = false
            binding.homeTestEnd.text = requireContext().getString(R.string.share_wifi_error_title)
            binding.homeWifiName.text = pref.ssid
            binding.homeLiveViewer.isEnabled = true
            val chCount: Int = information.vchannels?.toIntOrNull() ?: 0
            binding.ivHomeLiveViewer.drawable.setTint(
                if (chCount > 0) {
                    getResources().getColor(
                        R.color.white,
                        null
                    )
                } else {
                    getResources().getColor(
                        R.color.greyish,
                        null
                    )
                }
            )
            binding.tvHomeLiveViewer.setTextColor(
                if (chCount > 0) {
                    getResources().getColor(
                        R.color.white,
                        null
                    )
                } else {
                    getResources().getColor(
                        R.color.greyish,
                        null
                    )
                }
            )
            binding.homeSettingViewer.isEnabled = chCount >= 0
            binding.ivHomeSettingViewer.drawable.setTint(
                if (chCount >= 0) {
                    getResources().getColor(
                        R.color.white,
                        null
                    )
                } else {
                    getResources().getColor(
                        R.color.greyish,
                        null
                    )
                }
            )
            binding.tvHomeSettingViewer.setTextColor(
                if (chCount >= 0) {
                    getResources().getColor(
                        R.color.white,
                        null
                    )
                } else {
                    getResources().getColor(
                        R.color.greyish,
                        null
                    )
                }
            )
            binding.ivHelp.visibility = GONE
            binding.llInfo.visibility = VISIBLE
            binding.homeWifiImg.visibility = GONE
            binding.tvModel.text =
                String.format(
                    requireContext().getString(R.string.model_string_format),
                    information.displayName
                )
            binding.tvFw.text =
                String.format(
                    requireContext().getString(R.string.fw_string_format),
                    information.version
                )
            // A TextView has to be selected for marquee scrolling to run, so this is set for the
            // safety DB version line.
            binding.tvScd.setSelected(true)
            binding.tvScd.text = String.format(
                requireContext().getString(R.string.safety_cam_string_format),
                information.ongpsver ?: ""
            )
            binding.tvCh.text = String.format(
                requireContext().getString(R.string.ch_string_format),
                information.vchannels
            )
            binding.ivHomeWifiImg.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            // The image comes from the first model check that matches, in this order. A model
            // string that matches two substrings therefore gets the earlier image, and any model
            // that matches none falls back to the same image as isD20().
            val resid = if ((information.model.indexOf("D40") > -1)) {
                R.drawable.d_40_01
            } else if (information.isD21() || (information.model.contains("U4K"))) {
                R.drawable.d_21_01
            } else if (information.isD20()) {
                R.drawable.d_20_01
            } else if (information.model.indexOf("D10-F2W") > -1) {
                R.drawable.d10_f2w_01
            } else if (information.model.indexOf("D10-FH3W") > -1) {
                R.drawable.d10_fh3w_01
            } else if (information.model.indexOf("NQ1") > -1 || information.model.indexOf("PLABO") > -1) { //NQ1 , PLABO
                R.drawable.pj_100_01
            } else if (information.model.indexOf("UVUE") > -1) {
                R.drawable.img_uvue
            } else {
                R.drawable.d_20_01
            }

            binding.ivHomeWifiImg.setImageDrawable(resources.getDrawable(resid, null))
            binding.ivHomeWifiImg.setScaleType(ImageView.ScaleType.FIT_CENTER)

            // Dismisses the help, common and connection prompts and the progress dialog, since
            // none of them applies once a device is shown.
            if (helpDialog.isAdded) helpDialog.dismiss()

            if (dialogCommon != null) dialogCommon?.dismiss()

            dialogWiFiConnection.dismiss()

            progressDialog.dismiss()

            // The safety version line shows only when the capability supports safety. The
            // initial-setting button shows only when getFeatureSupport returns a value, matching
            // the fallback branch of the button's own click handler.
            val deviceCapability = InitSetting.getInitSettingCapability(information.model)

            binding.tvScd.visibility = if (deviceCapability?.isSupportSafety() == true) VISIBLE else GONE

            // 초기설정 진입 가능한 버전에만 버튼을 보여줍니다.
            binding.btnInitSetting.visibility =
                if (InitSetting.getFeatureSupport(information.model) == null) GONE
                else VISIBLE
        }
    }

    /**
     * Dismissing the success dialog calls updateInformation so that the screen picks up the
     * device's new settings.
     */
    fun showSettingUpdateDoneDialog() {
        DialogCommon(
            requireContext(),
            requireContext().getString(R.string.dialog_info_title),
            requireContext().getString(R.string.dialog_setting_success),
            requireContext().getString(R.string.ok)
        ).apply {
            setOnDismissListener {
                viewModel.updateInformation()
            }
        }.show()
    }

    /**
     * countryName is a string resource id. The current-state text is "None" only when the code is
     * blank (not null) and the version is blank. With no matching item it is just the version,
     * with code "256" it is the country name alone, and otherwise it is the name, a comma and the
     * version.
     */
    fun showDownloadSafetyDBGuideDialog(
        fileInfo: FileInfo,
        countryName: Int,
        countryCode: String?,
        currentCountryCode: String?,
        currentVersion: String,
    ) {
        val nowSafettyCodeCountryName = currentCountryCode?.let {
            it.getSafetyDBSettingItemByD20code()
        }?.countryName
        // A null currentCountryCode is not treated as blank. With a null code and a blank version
        // the text becomes a single space, because the lookup also yields null.
        var target = if (currentCountryCode?.isBlank() == true && currentVersion.isBlank()) {
            "None"
        } else if (nowSafettyCodeCountryName == null) {
            " $currentVersion"
        } else {
            if (currentCountryCode == "256") {
                " " + requireContext().getString(nowSafettyCodeCountryName)
            } else {
                " " + requireContext().getString(nowSafettyCodeCountryName) + ", " + currentVersion
            }
        }
        // The flag keeps the previous guide dialog's listener from starting a download or
        // cancelling when it is replaced here.
        isCleaningUpSafetyDBDialogs = true
        safetyDBGuideDialog?.dismiss()
        isCleaningUpSafetyDBDialogs = false

        DialogFirmware(
            requireContext(),
            " " + requireContext().getString(countryName) + ", " + fileInfo.ver,
            target,
            "SC"
        ).apply {
            safetyDBGuideDialog = this
            // When isCancel() is true, the download dialog is shown and then downloadSafetyDB is
            // called with the country code, or an empty string if it is null. Otherwise
            // cancelSafetyDBUpdate is called.
            setOnDismissListener {
                safetyDBGuideDialog = null
                if (isCleaningUpSafetyDBDialogs) return@setOnDismissListener

                if (this.isCancel()) {
                    showDownloadSafetyDBDialog(fileInfo)
                    viewModel.downloadSafetyDB(fileInfo, countryCode ?: "")
                } else {
                    viewModel.cancelSafetyDBUpdate()
                }
            }
        }.show()
    }

    /**
     * The current-state text is "none" only when currentLanguage is null. A null currentVersion
     * with a language gives "lang, null" through the string template.
     */
    fun showDownloadVoicePackGuideDialog(
        fileInfo: FileInfo,
        language: String,
        currentLanguage: String?,
        currentVersion: String?
    ) {
        val target = if (currentLanguage != null) {
            "$currentLanguage, $currentVersion"
        } else {
            "none"
        }

        DialogFirmware(
            requireContext(),
            "$language, ${fileInfo.ver}",
            target,
            "VP"
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    showDownloadVoicePackDialog(fileInfo)
                    viewModel.downloadVoicePack(fileInfo)
                } else {
                    viewModel.cancelVoicePackUpdate()
                }
            }
        }.show()
    }

    private fun showDownloadVoicePackDialog(fileInfo: FileInfo) {
        // withResumed runs the action at once if the lifecycle is already resumed and otherwise
        // waits for it. Launching on the view lifecycle scope drops the action if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.withResumed {
                DownloadVoicePackShowAction(fileInfo, this@HomeFragment2)()
            }
        }
    }

    /**
     * Unlike the firmware version, this shows the progress dialog before updateVoicePack, so that
     * step's result handling must dismiss it.
     */
    fun showUpdateVoicePackDialog() {
        val message =
            String.format(
                requireContext().getString(R.string.dialog_firmware_msg03),
                requireContext().getString(R.string.country_voice_pack_name)
            )
        val subMessage =
            String.format(
                requireContext().getString(R.string.dialog_firmware_msg04),
                requireContext().getString(R.string.country_voice_pack_name)
            )

        val leftButton = requireContext().getString(R.string.ok)
        val rightButton = requireContext().getString(R.string.cancel)
        DialogCommon(requireContext(),
            message,
            subMessage,
            leftButton,
            rightButton
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    progressDialog.show()
                    viewModel.updateVoicePack()
                } else {
                    viewModel.cancelVoicePackUpdate()
                }
            }
        }.show()
    }

    fun showUpdateSafetyDBDialog() {
        // The sub-message resource is chosen by isD20(). Everything else matches the generic
        // confirmation.
        val subMessage: String = if (viewModel.deviceInfo?.isD20() == true) {
            java.lang.String.format(
                requireContext().getString(R.string.dialog_firmware_msg05),
                requireContext().getString(R.string.dialog_safetycamera_txt)
            )
        } else {
            java.lang.String.format(
                requireContext().getString(R.string.dialog_firmware_msg04),
                requireContext().getString(R.string.dialog_safetycamera_txt)
            )
        }
        // Like the guide dialog, this dismisses the previous update dialog under the cleanup flag
        // so that its listener does not also fire updateSafetyDB or cancelSafetyDBUpdate.
        isCleaningUpSafetyDBDialogs = true
        safetyDBUpdateDialog?.dismiss()
        isCleaningUpSafetyDBDialogs = false
        DialogCommon(
            requireContext(),
            String.format(
                requireContext().getString(R.string.dialog_firmware_msg03),
                requireContext().getString(R.string.dialog_safetycamera_txt)
            ),
            subMessage,
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        ).apply {
            safetyDBUpdateDialog = this
            setOnDismissListener {
                safetyDBUpdateDialog = null
                if (isCleaningUpSafetyDBDialogs) return@setOnDismissListener

                if (this.isCancel()) {
                    progressDialog.show()
                    viewModel.updateSafetyDB()
                } else {
                    viewModel.cancelSafetyDBUpdate()
                }
            }
        }.show()
    }

    /**
     * Shown in the parent fragment manager under SAFETY_DB_DOWNLOAD_FRAGMENT_TAG, which is where
     * the disconnect cleanup looks for it. The single-argument onSuccess calls
     * cancelDownloadSafetyDB, and the other two callbacks do nothing.
     */
    private fun showDownloadSafetyDBDialog(fileInfo: FileInfo) {
        if (!isAdded) return
        DownloadDialogFragment().apply {
            setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any?) {
                    viewModel.cancelDownloadSafetyDB()
                }

                override fun onError(param: Any?) {}
                override fun onSuccess(param: Any?, isHome: Boolean) {}
            })
            setDialogData(
                fileInfo.file ?: "",
                "",
            )
            show(this@HomeFragment2.parentFragmentManager, SAFETY_DB_DOWNLOAD_FRAGMENT_TAG)
        }
    }

    /**
     * Both outcomes go through the view model. isCancel() true enters startFirmwareDownloadFlow,
     * and anything else calls cancelFirmwareUpdate.
     */
    fun showFirmwareDownloadConfirmDialog(fileInfo: FileInfo, currentVersion: String) {
        lifecycleScope.launch {
            DialogFirmware(
                requireContext(),
                fileInfo.ver ?: "",
                currentVersion,
                "FW"
            ).apply {
                setOnDismissListener {
                    if (this.isCancel()) {
                        startFirmwareDownloadFlow(fileInfo)
                    } else {
                        viewModel.cancelFirmwareUpdate()
                    }
                }
            }.show()
        }
    }

    /**
     * Unlike the safety DB and voice pack versions, this shows no progress dialog before
     * updateFirmware.
     */
    fun showUpdateFirmwareDialog() {
        val message =
            java.lang.String.format(
                requireContext().getString(R.string.dialog_firmware_msg03),
                requireContext().getString(R.string.dialog_firmware_txt)
            )

        val subMessage =
            java.lang.String.format(
                requireContext().getString(R.string.dialog_firmware_msg04),
                requireContext().getString(R.string.dialog_firmware_txt)
            )

        val leftButton = requireContext().getString(R.string.ok)
        val rightButton = requireContext().getString(R.string.cancel)
        DialogCommon(
            context,
            message,
            subMessage,
            leftButton,
            rightButton
        ).apply {
            setOnDismissListener {
                if (this.isCancel()) {
                    viewModel.updateFirmware()
                } else {
                    viewModel.cancelFirmwareUpdate()
                }
            }
        }.show()
    }

    /**
     * The download is requested before the guards, so it runs even when the progress fragment
     * cannot be shown. Showing a fragment after its manager has saved state throws
     * IllegalStateException, so that case only skips the UI. This fragment goes to
     * childFragmentManager, so the disconnect cleanup, which searches the parent manager, does not
     * find it.
     */
    fun startFirmwareDownloadFlow(
        firmware: FileInfo,
        isForce: Boolean = false,
    ) {
        viewModel.downloadFirmware(firmware, isForce)
        if (!isAdded) return
        if (childFragmentManager.isStateSaved) return
        DownloadDialogFragment().apply {
            setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any?) {
                    viewModel.cancelFirmwareDownload()
                }

                override fun onError(param: Any?) {}
                override fun onSuccess(param: Any?, isHome: Boolean) {}
            })
            setDialogData(
                firmware.file ?: "",
                "",
                isForce,
            )
        }.show(
            childFragmentManager,
            "fwDownloadFragment"
        )
    }

    /**
     * On success, dismissing the dialog disconnects the device. On failure only a toast appears,
     * and the connection is left as it is.
     */
    fun showUpgradeFirmwareDoneDialog(isSuccess: Boolean) {
        if (isSuccess) {
            DialogCommon(
                requireContext(),
                requireContext().getString(R.string.dialog_setting_title),
                String.format(
                    requireContext().getString(R.string.dialog_firmware_update_msg),
                    requireContext().getString(R.string.dialog_firmware_txt)
                ),
                requireContext().getString(R.string.ok)
            ).apply {
                setOnDismissListener {
                    viewModel.disconnect()
                }
            }.show()
        } else {
            // error Toast
            Toast.makeText(
                requireContext(),
                getString(R.string.toast_firmware_update_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shared by the password flow, which replaces it, and by showDeviceInfo, which dismisses
     * whatever it holds. clickevent is cleared at several points in the history and live view
     * flows.
     */
    var dialogCommon: BaseDialog? = null
    var clickevent: Boolean = false

    //wifi ap password change
    var dialogWifiAp: DialogPassword? = null
    /**
     * Any earlier password dialog is dismissed before a new one is built. password!! throws if the
     * confirm callback passes null.
     */
    fun showPasswordChangeDialog(ap: String) {
        if (dialogWifiAp != null) {
            dialogWifiAp?.dismiss()
            dialogWifiAp = null
        }
        dialogWifiAp = DialogPassword(requireContext())
        dialogWifiAp!!.setCancelable(false)
        dialogWifiAp!!.setOnConfirmListener { password ->
            dialogCommon = DialogCommon(
                mCtx,
                getString(R.string.setting_title),
                getString(R.string.dialog_password_msg),
                getString(R.string.ok)
            )
            dialogCommon!!.setCancelable(false)
            dialogCommon!!.setOnDismissListener {
                // On dismiss, nothing further runs unless wifiStatus is true. isCancel() true
                // sends changePassword, and then dialogCommon is replaced by a second dialog that
                // is shown either way.
                if (!viewModel.wifiStatus.value) return@setOnDismissListener
                if (dialogCommon != null && dialogCommon!!.isCancel()) {
                    //상태변경 password, id 조건 처리
                    viewModel.changePassword(ap, password!!)
                }

                dialogCommon = DialogCommon(
                    mCtx,
                    getString(R.string.setting_title),
                    getString(R.string.dialog_setting_password_success),
                    getString(R.string.ok)
                )

                dialogCommon!!.show()
            }
            dialogCommon!!.show()
        }
        dialogWifiAp!!.show()
    }

    /**
     * setRecStopCommand gets two lambdas. The first shows progress and requests drive records. The
     * second reads the local database, which needs the activity's mDb to be non-null. An empty
     * history shows a toast. Otherwise old entries are pruned and the saved AP names are counted:
     * two or more, or one while disconnected, opens the picker, and exactly one while connected
     * opens that history directly.
     */
    fun moveHistoryViewer() {
        clickevent = false
        setRecStopCommand(
            {
                progressDialog?.let {
                    if (!it.isShowing) it.show()
                }
                getHistory(Constants.DRIVERECORD)
            }, {
                val mDb = (mActivity as BaseMainActivity2).mDb!!
                if (mDb.getLocalHistoryData().size == 0) {
                    Utils.toastShowing(mCtx, getString(R.string.history_empty_msg))
                    progressDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    clickevent = false
                } else {
                    mDb.historyAutoDelete()
                    val wifiApName = mDb.getWifiApName()
                    if (wifiApName.size > 1 || (wifiApName.size == 1 && !Utils.isConnectedDevice(
                            requireContext()
                        ))
                    ) {
                        val bottomSheetFragment = HistorySelectBottomDialogFragment()
                        bottomSheetFragment.setCallBack(HistoryViewerClickListener(bottomSheetFragment, this))
                        bottomSheetFragment.setDb(mDb, pref!!)
                        bottomSheetFragment.show(parentFragmentManager, "InfoMsg_DialogFragment")
                    } else if (wifiApName.size == 1) {
                        moveHistoryViewer2(wifiApName[0])
                    }
                }
            })
    }

    /**
     * Returns false. Back handling for this screen lives in the dispatcher callback that initView
     * registers.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    fun moveFileViewer(isLocal: Boolean) {
        // The "Type" argument is "4" for local and "1" otherwise. Navigation runs only while the
        // home destination is current, because the action id is not valid from another destination
        // and a second quick tap would throw.
        val res = bundleOf("Type" to (if (isLocal) "4" else "1"))
        if (findNavController().currentDestination?.id == R.id.homeFragment2) {
            findNavController().navigate(
                R.id.action_homeFragment2_to_fileViewerFragment,
                res
            )
        }
    }

    /**
     * Dismisses progress and clears clickevent before MoveHistoryViewer2Action runs on Main. A
     * null history is passed through unchanged.
     */
    fun moveHistoryViewer2(history: HistoryVO? = null) {
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        clickevent = false
        lifecycleScope.launch(Dispatchers.Main) { MoveHistoryViewer2Action(history, this@HomeFragment2)() }
    }

    fun getHistory(type: Int) {
        progressDialog?.let {
            if (!it.isShowing) it.show()
        }
        // DRIVERECORD requests drive records and any other type requests GPS records. When service
        // is null, no call is enqueued and the progress dialog shown above stays up.
        val call: Call<ResponseBody>? =
            if (type == Constants.DRIVERECORD) {
                OldApiManager.service?.getDriveRecord(null)
            } else {
                OldApiManager.service?.getGpsRecord(null)
            }

        call?.enqueue(object : Callback<ResponseBody> {

            override fun onResponse(
                call: Call<ResponseBody>,
                       response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    // The Content-Disposition header is required, and the !! throws if it is
                    // absent. All separator whitespace is removed before splitting on ';'.
                    // "attachment; filename=a.bin" becomes ["attachment", "filename=a.bin"], and
                    // the name "a.bin" goes to historyDownloadTask along with the type and a
                    // follow-up action.
                    val headerValue = response.headers()["Content-Disposition"]!!
                    val split = headerValue.replace("\\p{Z}".toRegex(), "")
                        .split(";".toRegex())
                        .toTypedArray()
                    (mActivity as BaseMainActivity2).historyDownloadTask(
                        response.body()!!,
                        split[1].replace("filename=", ""),
                        type, GetHistoryResponseAction(split, this@HomeFragment2, type)
                    )
                } else {
                    historyError()
                    progressDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                }
            }

            // On a network failure, progress is dismissed, the error toast is posted and moveHome
            // is called. An unsuccessful HTTP response shows the toast without moving home.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                progressDialog?.let {
                    if (it.isShowing) it.dismiss()
                }
                historyError()
                moveHome()
            }
        })
    }

    /**
     * Posting to the main looper lets this be called from any thread, since the toast must be
     * shown on the main thread.
     */
    fun historyError() {
        Handler(Looper.getMainLooper()).post {
            Utils.toastShowing(
                mCtx,
                requireContext().getString(R.string.error_toast)
            )
        }
    }

    fun turnOnWifi() {
        // Settings.Panel.ACTION_WIFI opens the system Wi-Fi panel over the app. The constant
        // exists from API level 29.
        val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
        startActivity(panelIntent)
    }

    fun showWifiSetting() {
        turnOnWifi()
    }

    /**
     * Also dismisses progress so that every failure path ends with the dialog closed. mCtx!!
     * throws if the context is null.
     */
    private fun errorToast() {
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        Utils.toastShowing(mCtx!!, requireContext().getString(R.string.error_toast))
    }

    /**
     * Shows progress and sends fixed live-view parameters. "transcoding" is added only when the
     * view model has a current quality. On success, progress is dismissed and the live activity is
     * picked by Utils.isUVUE(), with vChannels passed as a string such as "2". A failed response,
     * an exception in the handler or a network failure all end in errorToast.
     */
    private fun startLiveView() {
        progressDialog?.let {
            if (!it.isShowing) it.show()
        }
        val map = HashMap<String, String>()
        map["mount"] = "live"
        map["port"] = "9010"
        map["ipaddress"] = "192.168.111.200"
        map["video"] = "1"
        map["audio"] = "0"
        viewModel.currentQuality?.let { map.put("transcoding", it.qualityValue) }

        val call = OldApiManager.service?.startLiveView(map)
        call?.enqueue(object : Callback<Void?> {

            override fun onResponse(
                call: Call<Void?>,
                       response: Response<Void?>
            ) {
                try {
                    if (response.isSuccessful) {
                        progressDialog?.let {
                            if (it.isShowing) it.dismiss()
                        }
                        clickevent = false
                        val vChannels = viewModel.deviceInfo?.vchannels?.toIntOrNull() ?: 0

                        if (Utils.isUVUE()) {
                            val intent = Intent(mCtx!!, UVUELiveVideoActivity2::class.java)
                            intent.putExtra("vChannels", vChannels.toString())
                            startActivity(intent)
                        } else {
                            val intent = Intent(mCtx!!, LiveVideoActivity2::class.java)
                            intent.putExtra("vChannels", vChannels.toString())
                            startActivity(intent)
                        }
                    } else {
                        errorToast()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorToast()
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                errorToast()
            }
        })
        clickevent = false
    }
}
