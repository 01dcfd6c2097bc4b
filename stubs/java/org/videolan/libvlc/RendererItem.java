/*
 * Stand-in for libVLC's RendererItem: a cast target (Chromecast and the like). The callers only
 * hold it in a LiveData and hand it to MediaPlayer.setRenderer, so it carries nothing.
 */
package org.videolan.libvlc;

public class RendererItem {
}
