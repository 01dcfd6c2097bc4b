/*
 * Stand-in for libVLC's LibVLC: the library instance a MediaPlayer and its Media are built on.
 * It only keeps the context and the option list it is given; there is no native engine.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public synchronized void release() {
        released = true;
    }
}
