/*
 * Stand-in for libVLC's util.DisplayManager: picks the display a player renders on. Here there is
 * only the device screen, so it just keeps what it was built with.
 */
package org.videolan.libvlc.util;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import org.videolan.libvlc.RendererItem;

public class DisplayManager {
    private final Activity activity;
    private final LiveData<RendererItem> renderer;
    private final boolean textureView;
    private final boolean cloneMode;
    private final boolean benchmark;

    public DisplayManager(Activity activity, LiveData<RendererItem> renderer, boolean textureView,
                          boolean cloneMode, boolean benchmark) {
        this.activity = activity;
        this.renderer = renderer;
        this.textureView = textureView;
        this.cloneMode = cloneMode;
        this.benchmark = benchmark;
    }
}
