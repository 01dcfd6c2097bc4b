/*
 * Listener for video enhancing changes that uses the D20 restart action. A change that needs no
 * restart is sent at once as SetVideoEnhancingInfo.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.data.model.VideoEnhancingInfo
import kr.vellebex.vueroid.util.videoEnhancingBottomSheet.OnVideoEnhancingListener

class VideoEnhancingListenerForD20(
    private val onEvent: (SettingEvent) -> Unit, private val fragment: SettingFragment
) : OnVideoEnhancingListener {

    override fun onVideoEnhancingChange(videoEnhancingInfo: VideoEnhancingInfo, isNeedRestart: Boolean) {
        if (!isNeedRestart) {
            onEvent.invoke(SettingEvent.SetVideoEnhancingInfo(videoEnhancingInfo))
            return
        }
        // When a restart is needed, a restart warning dialog is shown first, and the event is sent
        // only if OK is pressed.
        fragment.settingDialogRenderer(
            SettingDialogType.WARNING_RESTART,
            onClickOk = VideoEnhancingRestartActionForD20(onEvent, videoEnhancingInfo)
        )
    }
}
