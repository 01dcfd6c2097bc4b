/*
 * A settings screen for a connected device, drawn in Compose inside a fragment. When its view is
 * created the fragment asks NetworkManager to switch to an available network, and when the view is
 * destroyed it asks it to reconnect. The root composable takes its state and loading flag from a
 * Hilt view model and re-reads settings as the lifecycle changes. It renders groups of setting
 * rows. A row click either opens a dialog, sheet or activity chosen by the setting's type, or
 * opens a generic bottom sheet. Choices go back to the view model as SettingEvent values, and its
 * result events are turned into dialogs by handleDialog through settingDialogRenderer.
 */
package kr.vellebex.vueroid.ui.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch
import kr.vellebex.data.model.Setting
import kr.vellebex.data.model.SettingGroup
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SampleData
import kr.vellebex.vueroid.dialog.BaseDateTime_BottomDialogFragment
import kr.vellebex.vueroid.dialog.DialogPassword
import kr.vellebex.vueroid.dialog.DialogWifiAp
import kr.vellebex.vueroid.ui.setting.geofence.GeofenceActivity
import kr.vellebex.vueroid.util.DialogExtensions.showDialog
import kr.vellebex.vueroid.util.clickableSingle
import kr.vellebex.vueroid.util.disableSplitMotionEvents
import kr.vellebex.vueroid.util.LoadingDialog2
import kr.vellebex.vueroid.util.SettingBottomSheet
import kr.vellebex.vueroid.util.videoEnhancingBottomSheet.D20VideoEnhancingBottomSheet
import kr.vellebex.vueroid.util.videoEnhancingBottomSheet.VideoEnhancingBottomSheet

/**
 * The screen's composables and helpers are members of the fragment so they can call
 * requireContext, getString, parentFragmentManager, findNavController and startActivity directly.
 */
@SuppressLint("ClickableViewAccessibility", "UnsafeRepeatOnLifecycleDetector")
class SettingFragment : Fragment() {

    /**
     * No XML layout is inflated; the returned ComposeView holds the whole UI, and its content is
     * set once here while later changes come from recomposition.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { MaterialTheme { SettingScreenRoot() } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The switch is launched, not awaited, so the first composition can happen before it
        // finishes; lifecycleScope cancels it if the fragment is destroyed first.
        lifecycleScope.launch {
            NetworkManager.switchToAvailableNetwork(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs in the fragment's lifecycleScope, not the view's, so the reconnect coroutine
        // is not cancelled by the view being destroyed, for example when navigating away while the
        // fragment stays on the back stack.
        lifecycleScope.launch {
            NetworkManager.reconnectNetwork(requireContext())
        }
    }


    @Composable
    fun SettingScreenRoot() {
        // The view model comes from the nearest ViewModelStoreOwner, so the same instance survives
        // recompositions of this function.
        val viewModel: SettingViewModel = hiltViewModel()
        // The loading animation's composition is loaded from a raw resource and loops forever;
        // composition and progress are handed to LoadingDialog2 while isLoading is true.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_gray))
        val progress by animateLottieCompositionAsState(
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
        // Reading .value during composition subscribes this function, so every change of the
        // loading flag recomposes the root and shows or hides the overlay.
        val isLoading = viewModel.isLoading.collectAsStateWithLifecycle().value
        val lifecycleOwner = LocalLifecycleOwner.current
        // The lifecycle's current state becomes Compose state, so the effect below restarts on
        // every transition of the observed lifecycle.
        val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()

        // Going to the background passes RESUMED, then STARTED (nothing), then CREATED, which runs
        // a quiet re-read without the loading overlay. Coming back passes CREATED, then STARTED,
        // then RESUMED, which runs checkSettingWhenResumed. The same RESUMED branch reruns after
        // returning from GeofenceActivity.
        LaunchedEffect(lifecycleState) {
            when (lifecycleState) {
                Lifecycle.State.CREATED -> {
                    viewModel.readSettingValueWithoutLoading()
                }
                Lifecycle.State.RESUMED -> {
                    checkSettingWhenResumed(viewModel, lifecycleState)
                }
                else -> {
                    // 다른 상태에서는 아무 동작 안함
                }
            }
        }

        // Fragment back 이벤트 처리
        BackHandler {
            // While this composable is shown, system back is taken over and pops the navigation
            // stack; destroying the view then triggers the reconnect in onDestroyView.
            findNavController().navigateUp()
        }

        // The collection runs in this effect's coroutine, so it stops when the root leaves
        // composition and restarts if viewModel.dialog or the lifecycle owner changes.
        LaunchedEffect(viewModel.dialog, lifecycleOwner) {
            collectSettingScreenRoot(lifecycleOwner, viewModel)
        }



        // Children of the Box are drawn in order, so the loading dialog is placed on top of the
        // settings screen.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            SettingScreen(
                state = viewModel.state,
                onEvent = { viewModel.onEvent(it) }
            )

            if(isLoading) {
                LoadingDialog2(composition, progress)
            }
        }

    }

    /* *******************************************************************************************/
    // Setting View
    /* *******************************************************************************************/
    @Composable
    fun SettingScreen(
        state: SettingUiState3,
        onEvent: (SettingEvent) -> Unit = {}
    ) {
        // A fixed 56dp title bar sits above the content. The Scaffold's padding values are passed
        // on with a reference to this fragment, so the content is laid out below the bar.
        MaterialTheme {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The title is taken from the fragment's resources at composition time,
                        // not through a Compose resource call.
                        Text(
                            text = getString(R.string.setting_title),
                            color = colorResource(id = R.color.white_two),
                            fontSize = 18.sp,
                        )
                    }
                },
                containerColor = colorResource(R.color.c_fma_bg_sub2),
                content = { paddingValues ->
                    SettingScreenContent(state, this@SettingFragment, onEvent, paddingValues)
                }
            )
        }

    }

    /**
     * Shows the groups only for the Updated state; each group is one lazy item, so all rows of a
     * group are composed together when that group becomes visible.
     */
    @Composable
    fun SettingListView(
        onEvent: (SettingEvent) -> Unit = {},
        modifier: Modifier,
        state: SettingUiState3.Updated,
    ) {
        // state 속성 직접 추출
        val settingGroups = state.settingGroups

        LazyColumn(
            modifier = modifier,
        ) {
            // No key is supplied, so items are identified by position in settingGroups.
            items(settingGroups) { group ->
                SettingGroupListItem(
                    group = group,
                    onEvent = onEvent,
                    state = state
                )
            }
        }
    }

    @Composable
    fun SettingGroupListItem(
        state: SettingUiState3.Updated,
        onEvent: (SettingEvent) -> Unit = {},
        group: SettingGroup
    ) {
        // The group header text is produced by StringUtils.convert from the group's description
        // with this context, shown on a 50dp band under a 1dp divider.
        val context = LocalContext.current

        Column {
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(id = R.color.c_fma_bg),

                )
            Box(
                modifier = Modifier
                    .height(50.dp)
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = 25.dp),
                    text = StringUtils.convert(context, group.description),
                    color = colorResource(id = R.color.cool_grey),
                    fontSize = 14.sp,
                )
            }

            // 그룹 내 설정 목록
            Column(
                modifier = Modifier.disableSplitMotionEvents()
            ) {
                // Rows are composed in the order of group.setting, with the same state and event
                // callback for each.
                group.setting.forEach { setting ->
                    SettingListItemView(
                        state = state,
                        setting = setting,
                        onEvent = onEvent
                    )
                }
            }

        }
    }

    /**
     * One setting row. Its bottom-sheet flag is remembered per row, so each row opens and closes
     * only its own sheet, and its display info is recomputed on each recomposition.
     */
    @Composable
    fun SettingListItemView(
        state: SettingUiState3.Updated,
        onEvent: (SettingEvent) -> Unit = {},
        setting: Setting
    ) {
        // The context is taken from composition and passed to makeSettingInfo for the else
        // branch's text lookup.
        val context = LocalContext.current
        val openBottomSheet = remember { mutableStateOf(false) }

        val settingInfo = makeSettingInfo(context, setting, state)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .padding(10.dp)
                .clickableSingle {
                    // Clicks on a disabled row are dropped. Enabled rows go to
                    // handleSettingsClick, whose last lambda only runs for types it has no branch
                    // for and then opens this row's sheet.
                    if (settingInfo.isEnable) {
                        handleSettingsClick(state, onEvent, setting) {
                            openBottomSheet.value = true
                        }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.padding(end = 5.dp)) {
                Text(
                    modifier = Modifier.wrapContentWidth(Alignment.Start),
                    text = StringUtils.convert(context, setting.description),
                    color = colorResource(id = R.color.white_two),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // A 12dp azure dot is placed at the label's top end, moved 10dp right and 8dp up
                // so it overlaps the corner of the text.
                if (settingInfo.isShowNewBadge) {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .offset(10.dp, (-8).dp)
                            .background(colorResource(R.color.azure), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }


            // The current value stays on one line, and the marquee scrolls it without end when it
            // is wider than its space. Its colour shows whether the row is enabled.
            Text(
                modifier = Modifier
                    .wrapContentWidth(Alignment.End)
                    .basicMarquee(iterations = Integer.MAX_VALUE),
                fontSize = 15.sp,
                text = settingInfo.currentSettingText,
                color = colorResource(id = if (settingInfo.isEnable) R.color.colorPrimary else R.color.greyish),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = MaterialTheme.typography.headlineSmall,

                )
        }
        // The sheet is composed after the row only while the flag is set. Its first callback
        // clears the flag. The second sends SetSetting with the chosen value converted by
        // toString. The third forwards a volume value as OnVolume.
        if (openBottomSheet.value) {
            SettingBottomSheet(
                setting,
                state.model,
                {
                    openBottomSheet.value = false
                },
                { changedSetting, value ->
                    onEvent(SettingEvent.SetSetting(changedSetting, value.toString()))
                },
                {
                    onEvent(SettingEvent.OnVolume(it))
                }

            )
        }
    }

    /**
     * Builds what a row shows, from the setting and the current state.
     */
    private fun makeSettingInfo(
        context: Context,
        setting: Setting,
        state: SettingUiState3.Updated
    ): SettingListViewInfo {
        // 업데이트 가능 배지 표시 여부
        val removeIsEnable = setting.type == "fw_update" &&
                state.hasFirmware ||
                setting.type == "scd_update" &&
                state.hasSafetyDB ||
                setting.type == "voice_update" &&
                state.hasVoicePack
        // The flag stays true except where a branch of the when below sets it to false as a side
        // effect of choosing the text.
        var isEnable: Boolean = true
        // The branches are tested top to bottom and the first match wins. For example,
        // "time_lapse" with isSleepMode false skips its branch and gets its text from the else
        // branch.
        val currentSettingText = when {
            setting.type == "time_region" -> {
                // The shown text is the entry of contents selected by currentSetting.
                setting.contents[setting.currentSetting]
            }

            setting.type == "time" -> {
                // An empty contents gives an empty value text instead of failing.
                setting.contents.firstOrNull() ?: ""
            }

            setting.type == "wifi_ap" -> {
                // The access point name and the Wi-Fi password are shown from the live state
                // rather than from the setting's own contents.
                state.ap
            }

            setting.type == "password_change" -> {
                state.wifiPassword
            }

            // Each conditional branch from here down disables its row and replaces the value with
            // a fixed text that StringUtils.convert resolves from a code; the row turns grey and
            // its clicks are ignored.
            setting.type == "time_lapse" && state.isSleepMode -> {
              isEnable = false
              StringUtils.convert(requireContext(), "141")
            }

            setting.type == "park_rec_time" && state.isSleepMode -> {
                isEnable = false
                StringUtils.convert(requireContext(), "121")
            }

            // Unlike the neighbouring branches, this row is disabled when its flag is off, that
            // is, when isOnGpsOn is false.
            setting.type == "ongps_mobile_on" && state.isOnGpsOn.not()-> {
                isEnable = false
                StringUtils.convert(requireContext(), "121")
            }

            setting.type == "parkfps" && state.isUltraNightVision -> {
                isEnable = false
                StringUtils.convert(requireContext(), "102")
            }

            setting.type == "rearuse" && state.isDisableRearType -> {
                isEnable = false
                StringUtils.convert(requireContext(), "161")
            }

            else -> {
                // Every other case uses the setting's own text for its current value.
                setting.getCurrentSettingText(context)
            }
        }

        return SettingListViewInfo(removeIsEnable, currentSettingText, isEnable)
    }


    /**
     * Turns a result event from the view model into a dialog or a toast. A null event does
     * nothing. Each success dialog gets an OK action built from onEvent. A failed safety or
     * firmware upgrade shows a short toast instead of a dialog. For example, SafetyDBUpgradeDone
     * with isSuccess true and isReboot false shows the SETTING_DONE dialog with
     * HandleDialogUpdateSetting3.
     */
    internal fun handleDialog(dialog: SettingSuccessEvent?, onEvent: (SettingEvent) -> Unit) {
        when (dialog) {
            null -> return

            is SettingSuccessEvent.PasswordChangeDone -> {
                settingDialogRenderer(SettingDialogType.PASSWORD_CHANGE_DONE, onClickOk = HandleDialogDisconnectWifi1(onEvent))

            }

            is SettingSuccessEvent.SafetyDBUpgradeDone -> {
                if (dialog.isSuccess) {
                    if (dialog.isReboot) {
                        settingDialogRenderer(SettingDialogType.SAFETY_UPDATE_DONE, onClickOk = HandleDialogDisconnectWifi2(onEvent))

                    } else {
                        settingDialogRenderer(SettingDialogType.SETTING_DONE, onClickOk = HandleDialogUpdateSetting3(onEvent))

                    }
                } else Toast.makeText(
                    requireContext(),
                    getString(R.string.toast_safety_update_failed),
                    Toast.LENGTH_SHORT
                ).show()

            }

            is SettingSuccessEvent.FirmwareUpgradeDone -> {
                if (dialog.isSuccess) {
                    settingDialogRenderer(SettingDialogType.FIRMWARE_UPDATE_DONE, onClickOk = HandleDialogDisconnectWifi4(onEvent))

                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.toast_firmware_update_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is SettingSuccessEvent.SettingDone -> {
                settingDialogRenderer(SettingDialogType.SETTING_DONE, onClickOk = HandleDialogUpdateSetting5(onEvent))
            }

            is SettingSuccessEvent.SettingDoneAndRestart -> {
                settingDialogRenderer(SettingDialogType.SETTING_DONE, onClickOk = HandleDialogDisconnectWifi6(onEvent))
            }

            else -> {}
        }
    }

    /**
     * Dispatches a row click on the exact setting.type string. Listed types open their own dialog,
     * sheet or activity; any type not listed calls openBottomSheet, which opens the row's generic
     * SettingBottomSheet.
     */
    private fun handleSettingsClick(
        state: SettingUiState3.Updated,
        onEvent: (SettingEvent) -> Unit = {},
        setting: Setting,
        openBottomSheet: () -> Unit,
    ) {
        when (setting.type) {
            "device_info" -> {
                // The format string depends on which optional versions are enabled, and each one
                // gets a different number of arguments (4, 3, 3 or 2). For example, safety camera
                // enabled and voice pack disabled uses dialog_info_msg with name, firmware and
                // safety camera version. Each resource's placeholders must match its count or
                // String.format throws.
                val info = when {
                    state.isSafetyCamEnable && state.isVoicePackEnable -> String.format(
                        requireContext().resources.getString(R.string.dialog_info_msg4),
                        state.displayName,
                        state.firmwareVersion,
                        state.safetyCameraVersion,
                        state.voicePackVersion
                    )

                    state.isSafetyCamEnable -> String.format(
                        requireContext().resources.getString(R.string.dialog_info_msg),
                        state.displayName, state.firmwareVersion, state.safetyCameraVersion
                    )

                    state.isVoicePackEnable -> String.format(
                        requireContext().resources.getString(R.string.dialog_info_msg3),
                        state.displayName, state.firmwareVersion, state.voicePackVersion


                    )
                    else -> String.format(
                        requireContext().resources.getString(R.string.dialog_info_msg2),
                        state.displayName, state.firmwareVersion
                    )
                }
                settingDialogRenderer(SettingDialogType.DEVICE_INFO, msg = info)
            }

            "fw_update" -> {
                // With an update available, a confirm dialog with cancel is shown and OK starts
                // the firmware update. Otherwise an informational dialog appears whose OK keeps
                // the default empty action.
                if (state.hasFirmware) {
                    val title = requireContext().getString(R.string.system_upgrade)
                    val msg4 = String.format(
                        requireContext().getString(R.string.dialog_firmware_msg04),
                        requireContext().getString(R.string.dialog_firmware_txt)
                    )

                    settingDialogRenderer(
                        type = SettingDialogType.FIRMWARE_UPGRADE_AVAILABLE,
                        title = title,
                        msg = msg4,
                        onClickOk = HandleSettingsClickUpdateFirmware(onEvent)
                    )
                } else {
                    val message = String.format(
                        requireContext().getString(R.string.dialog_firmware_error_msg02),
                        requireContext().getString(R.string.dialog_firmware_txt)
                    )
                    settingDialogRenderer(
                        type = SettingDialogType.FIRMWARE_LATEST_VERSION,
                        title = requireContext().getString(R.string.system_upgrade),
                        msg = message
                    )
                }
            }

            "password_change" -> {
                val client = DialogPassword(requireContext())
                // The password confirmation dialog opens only after DialogPassword reports a
                // confirmed password.
                client.setOnConfirmListener { password ->
                    settingDialogRenderer(SettingDialogType.PASSWORD_CHANGE, onClickOk = HandleSettingsClickChangeWifiPassword(onEvent, state, password))

                }
                // The listener is attached before showing, so the confirm callback is in place
                // when the user submits; the PASSWORD_CHANGE OK action receives the entered
                // password together with the state from this click.
                client.show()
            }

            "device_reset" -> {
                settingDialogRenderer(SettingDialogType.RESET, onClickOk = HandleSettingsClickReset(onEvent))

            }

            "memory_format" -> {
                val title = requireContext().getString(R.string.format_title)
                settingDialogRenderer(SettingDialogType.FORMAT, title = title, onClickOk = HandleSettingsClickFormat(onEvent))

            }

            "wifi_ap" -> {
                // Any exception while building or showing the access point dialog is printed and
                // the screen is left unchanged.
                try {
                    val client = DialogWifiAp(requireContext(), this, state.ap)
                    client.setOnDismissListener {
                        // On dismiss, the AP_CHANGE confirmation appears only when isCancel is
                        // true and the dialog's wifiAp differs from state.ap, the value captured
                        // when the row was clicked; an unchanged name shows nothing.
                        if (client.isCancel && state.ap != client.wifiAp) {
                            settingDialogRenderer(
                                SettingDialogType.AP_CHANGE,
                                onClickOk = HandleSettingsClickChangeAp(onEvent, client)
                            )
                        }
                    }
                    client.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "time" -> {
                // The callback and the setting's contents are set before the sheet is shown
                // through the parent fragment manager.
                val client = BaseDateTime_BottomDialogFragment(requireContext())
                client.setCallBack(HandleSettingsClickSettingCallback(onEvent, setting, client))
                client.setContents(setting)
                client.show(parentFragmentManager, "InfoMsg_DialogFragment")
            }

            "drive_isp_mode_timer" -> {
                // The two video-enhancing types open different bottom sheets with different
                // listener classes.
                showVideoHdrDialog(state, onEvent)
            }

            "hdr_timer" -> {
                showVideoHdrDialogForD20(state, onEvent)
            }

            "voice_update" -> {
                // Same flow as the firmware row, with the voice pack name in the message and the
                // voice pack upgrade action on OK.
                if (state.hasVoicePack) {
                    val title = requireContext().getString(R.string.voicepack_upgrade)
                    val msg4 = String.format(
                        requireContext().getString(R.string.dialog_firmware_msg04),
                        requireContext().getString(R.string.country_voice_pack_name)
                    )
                    settingDialogRenderer(
                        type = SettingDialogType.VOICE_PACK_UPGRADE_AVAILABLE,
                        title = title,
                        msg = msg4,
                        onClickOk = HandleSettingsClickUpdateVoicePack(onEvent)
                    )
                } else {
                    val message = String.format(
                        requireContext().getString(R.string.dialog_firmware_error_msg02),
                        requireContext().getString(R.string.country_voice_pack_name)
                    )
                    val messageTitle =
                        requireContext().getString(R.string.voicepack_upgrade)
                    settingDialogRenderer(
                        type = SettingDialogType.VOICE_PACK_LATEST_VERSION,
                        title = messageTitle,
                        msg = message
                    )

                }
            }

            "scd_update" -> {
                if (state.hasSafetyDB) {
                    // The message template depends on whether the device will reboot after the
                    // safety update; both are formatted with the safety camera name.
                    val message = if (state.shouldRebootAfterSafetyUpdate) {
                        String.format(
                            requireContext().getString(R.string.dialog_firmware_msg05),
                            requireContext().getString(R.string.dialog_safetycamera_txt)
                        )
                    } else {
                        String.format(
                            requireContext().getString(R.string.dialog_firmware_msg04),
                            requireContext().getString(R.string.dialog_safetycamera_txt)
                        )
                    }
                    settingDialogRenderer(
                        type = SettingDialogType.SAFETY_UPGRADE_AVAILABLE,
                        title = requireContext().getString(R.string.system_safety),
                        msg = message,
                        onClickOk = HandleSettingsClickUpdateSafetyDb(onEvent)
                    )
                } else {

                    val message = String.format(
                        requireContext().getString(R.string.dialog_firmware_error_msg02),
                        requireContext().getString(R.string.dialog_safetycamera_txt)
                    )
                    settingDialogRenderer(
                        type = SettingDialogType.SAFETY_LATEST_VERSION,
                        title = requireContext().getString(R.string.system_safety),
                        msg = message
                    )
                }
            }

            "geofence" -> {
                // Opens geofence editing as a separate activity; returning from it resumes this
                // screen and reruns the RESUMED handling.
                val intent = Intent(requireContext(), GeofenceActivity::class.java)
                startActivity(intent)
            }

            else -> {
                openBottomSheet()
            }
        }
    }

    /**
     * The sheet is given the latest video-enhancing info from state and a listener holding onEvent
     * and this fragment, then shown under the "videoHdr" tag. Exceptions are printed rather than
     * passed on.
     */
    private fun showVideoHdrDialog(state: SettingUiState3.Updated, onEvent: (SettingEvent) -> Unit = {}) {
        try {
            val videoEnhancingInfo = state.deviceSetting.videoEnhancingInfo
            VideoEnhancingBottomSheet().apply {
                // 최신 info 적용
                setEnhancingInfo(videoEnhancingInfo)
                // 화질 개선 리스너
                setVideoEnhancingListener(VideoEnhancingListener(onEvent, this@SettingFragment))
            }.show(parentFragmentManager, "videoHdr")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as showVideoHdrDialog, with the D20 sheet and listener, under the same tag.
     */
    private fun showVideoHdrDialogForD20(
        state: SettingUiState3.Updated,
        onEvent: (SettingEvent) -> Unit = {}
    ) {
        try {
            val videoEnhancingInfo = state.deviceSetting.videoEnhancingInfo
            D20VideoEnhancingBottomSheet().apply {
                setEnhancingInfo(videoEnhancingInfo)
                setVideoEnhancingListener(VideoEnhancingListenerForD20(onEvent, this@SettingFragment))
            }.show(parentFragmentManager, "videoHdr")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a dialog type to one showDialog call. Only DEVICE_INFO uses msg, and only the
     * latest-version and upgrade-available groups use both title and msg. Every other type shows
     * fixed resources and ignores both, so the title passed for FORMAT is not shown. Types with no
     * branch show nothing.
     */
    internal fun settingDialogRenderer(
        type: SettingDialogType,
        title: String = "",
        msg: String = "",
        onClickOk: () -> Unit = {},
    ) {
        when (type) {

            SettingDialogType.WARNING_RESTART -> {
                // Confirmation types pass isShowCancel true; the completion and information types
                // show only an OK button.
                showDialog(
                    R.string.setting_warning,
                    R.string.msg_setting_alert1,
                    isShowCancel = true,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.DEVICE_INFO -> {
                // No OK action is passed, so the device info dialog only shows the message
                // prepared in handleSettingsClick.
                showDialog(
                    R.string.system_info,
                    msg
                )
            }

            SettingDialogType.PASSWORD_CHANGE -> {
                showDialog(
                    R.string.setting_title,
                    R.string.dialog_password_msg,
                    isShowCancel = true,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.PASSWORD_CHANGE_DONE -> {
                showDialog(
                    R.string.setting_title,
                    R.string.dialog_setting_password_success,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.AP_CHANGE -> {
                showDialog(
                    R.string.setting_title,
                    R.string.dialog_ap_name_msg,
                    isShowCancel = true,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.RESET -> {
                showDialog(
                    R.string.system_reset,
                    R.string.msg_setting_alert3,
                    isShowCancel = true,
                    onClickOk = onClickOk
                )
            }


            SettingDialogType.FORMAT -> {
                showDialog(
                    R.string.format_title,
                    R.string.msg_setting_alert2,
                    isShowCancel = true,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.FIRMWARE_UPDATE_DONE -> {
                // The firmware and safety completion dialogs share one template and differ only in
                // the name formatted into it.
                val message = String.format(
                    getString(R.string.dialog_firmware_update_msg),
                    getString(R.string.dialog_firmware_txt)
                )
                showDialog(
                    R.string.setting_title,
                    message,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.SAFETY_UPDATE_DONE -> {
                val message = String.format(
                    getString(R.string.dialog_firmware_update_msg),
                    getString(R.string.dialog_safetycamera_txt)
                )
                showDialog(
                    R.string.setting_title,
                    message,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.SETTING_DONE -> {
                showDialog(
                    R.string.setting_title,
                    R.string.dialog_setting_success,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.SAFETY_LATEST_VERSION,
            SettingDialogType.VOICE_PACK_LATEST_VERSION,
            SettingDialogType.FIRMWARE_LATEST_VERSION -> {
                // These informational cases show the caller's title and message without a cancel
                // button or OK action.
                showDialog(
                    title,
                    msg
                )
            }

            SettingDialogType.SAFETY_UPGRADE_AVAILABLE,
            SettingDialogType.VOICE_PACK_UPGRADE_AVAILABLE,
            SettingDialogType.FIRMWARE_UPGRADE_AVAILABLE -> {
                // These confirmation cases show the caller's title and message with cancel, and OK
                // runs the update action passed in.
                showDialog(
                    title,
                    msg,
                    isShowCancel = true,
                    onClickOk = onClickOk
                )
            }

            SettingDialogType.BATTERY_11_WARNING -> {
                showDialog(
                    R.string.setting_title,
                    R.string.battery_warning,
                    onClickOk = onClickOk
                )
            }

            else -> {}
        }
    }

    /* *******************************************************************************************/
    // Preview
    /* *******************************************************************************************/

    @Preview(showBackground = true, device = Devices.PIXEL_4_XL)
    @Composable
    fun SettingListItemViewPreview() {
        // The preview renders SettingScreen straight from sample data, without a view model, and
        // leaves the other Updated fields at their defaults.
        val deviceSetting = SampleData.deviceSetting

        SettingScreen(
            state = SettingUiState3.Updated(
                deviceSetting = deviceSetting,
                isSleepMode = false,
                wifiPassword = "12345678",
                firmwareVersion = "Vueroid_D21-4K_1234",

                )
        )
    }
}
