/*
 * Adapts TextureView surface callbacks to a coroutine: a suspended caller resumes once the surface
 * becomes available, so its code can wait for a usable surface.
 */
package kr.vellebex.vueroid.ui.live.video

import android.graphics.SurfaceTexture
import android.view.TextureView

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SurfaceReadyListener(private val continuation: CancellableContinuation<Unit>) :
    TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        continuation.resume(Unit)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
