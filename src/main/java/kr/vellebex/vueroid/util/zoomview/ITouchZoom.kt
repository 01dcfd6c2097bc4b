package kr.vellebex.vueroid.util.zoomview

/**
 * Told the current zoom factor by ZoomableTextureView and TouchImageView (1 = not zoomed).
 */
interface ITouchZoom {
    fun onScaleFactor(scale: Float)
}
