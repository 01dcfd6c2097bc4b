/*
 * Connects the texture view's surface lifecycle to the live video screen. When the surface becomes
 * available, the coroutine waiting on the continuation resumes. When the surface is destroyed, the
 * activity's player is released. Size changes and frame updates are ignored.
 */
package kr.vellebex.vueroid.ui.live.video

import android.graphics.SurfaceTexture
import android.view.TextureView
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UVUESurfaceReadyListener(
    private val continuation: CancellableContinuation<Unit>,
    private val activity: UVUELiveVideoActivity2
) : TextureView.SurfaceTextureListener {

    // Resumes the waiting coroutine once the surface can be drawn on.
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        continuation.resume(Unit)
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        activity.releasePlayer()
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback, and the player has already been released by then.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
