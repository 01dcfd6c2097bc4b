/*
 * Stand-in for libVLC's interfaces.IVLCVout: the video output of a MediaPlayer, which is told the
 * view (SurfaceView or TextureView) and the window size, and reports surface creation and
 * destruction to its callbacks.
 */
package org.videolan.libvlc.interfaces;

import android.graphics.SurfaceTexture;
import android.view.SurfaceView;
import android.view.TextureView;

public interface IVLCVout {

    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth,
                              int visibleHeight, int sarNum, int sarDen);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void setVideoSurface(SurfaceTexture videoSurfaceTexture);

    void setWindowSize(int width, int height);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    boolean areViewsAttached();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}
