/*
 * Shows each emitted bitmap as the cover image over the video. This happens only when a media
 * player exists and is not playing; otherwise the bitmap is dropped.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ThumbnailCoverCollector(private val activity: BlackBoxVideoEditActivity2) :
    FlowCollector<Bitmap> {
    
    override suspend fun emit(value: Bitmap) {
        activity.mMediaPlayer?.let { player ->
            // 재생 중이 아닐 때만 썸네일 설정
            if (!player.isPlaying) {
                activity.binding.blackBoxVideoEditCover.visibility = View.VISIBLE
                activity.binding.blackBoxVideoEditCover.setImageBitmap(value)
            }
        }
    }
}
