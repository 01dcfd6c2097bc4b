/*
 * Deferred action, passed as a dialog's OK handler, that sends a SetVideoEnhancingInfo event with
 * the info captured at construction.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.data.model.VideoEnhancingInfo

class VideoEnhancingRestartActionForD20(
    private val onEvent: (SettingEvent) -> Unit,
    private val videoEnhancingInfo: VideoEnhancingInfo
) : () -> Unit {
    override fun invoke() = onEvent.invoke(
        SettingEvent.SetVideoEnhancingInfo(videoEnhancingInfo)
    )
}
