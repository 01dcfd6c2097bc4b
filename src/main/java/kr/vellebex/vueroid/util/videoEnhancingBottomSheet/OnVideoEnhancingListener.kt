/*
 * Callback contract for reporting a changed video enhancing setting, together with a flag saying
 * whether a restart is needed.
 */
package kr.vellebex.vueroid.util.videoEnhancingBottomSheet

import kr.vellebex.data.model.VideoEnhancingInfo

interface OnVideoEnhancingListener {
    fun onVideoEnhancingChange (videoEnhancingInfo : VideoEnhancingInfo, isNeedRestart : Boolean)
}
