/*
 * Stand-in for libVLC's MediaPlayer: a plain player with no decoder. It keeps the media, the play
 * state, the time, the length, the video track and the scale, and fires the events the activities
 * listen for on the main Looper:
 *   play()  -> Opening, LengthChanged (when the length is known), Buffering 100, Playing, and Vout
 *              when the views are attached (Opening then EncounteredError when a local file is
 *              missing); from pause only Playing.
 *   while playing, a tick every TICK_MS advances the time: TimeChanged and PositionChanged,
 *              then EndReached at the length (a live stream has length 0 and never ends).
 *   pause() -> Paused; stop() -> Stopped (unless already stopped); setMedia -> MediaChanged;
 *   setTime -> TimeChanged and PositionChanged while a media is open.
 * Time runs on SystemClock.uptimeMillis, so under Robolectric it follows the main Looper's clock.
 */
package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayer {
    static final int FRAMES_PER_SECOND = 30;
    private static final long TICK_MS = 250L;

    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int LengthChanged = 0x111;
        public static final int Vout = 0x112;

        public final int type;
        private final long timeChanged;
        private final float buffering;

        Event(int type, long timeChanged, float buffering) {
            this.type = type;
            this.timeChanged = timeChanged;
            this.buffering = buffering;
        }

        public long getTimeChanged() {
            return timeChanged;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** Declared in libVLC's order, so that values()[3] is SURFACE_16_9. */
    public enum ScaleType {
        SURFACE_BEST_FIT,
        SURFACE_FIT_SCREEN,
        SURFACE_FILL,
        SURFACE_16_9
    }

    private enum State { IDLE, PLAYING, PAUSED, ENDED, STOPPED, ERROR }

    private final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private final Runnable tick = this::onTick;
    private EventListener listener;
    private Media media;
    private State state = State.IDLE;
    private long time;
    private long length = -1;
    private long lastTick;
    private int videoTrack = -1;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private float scale;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void detachViews() {
        vout.detachViews();
    }

    public synchronized void setMedia(IMedia newMedia) {
        if (released) return;
        handler.removeCallbacks(tick);
        if (media != null) media.release();
        media = (Media) newMedia;
        if (media != null) media.retain();
        state = State.IDLE;
        time = 0;
        length = -1;
        post(Event.MediaChanged, 0, 0f);
    }

    /** The held media with a reference taken for the caller, who releases it; null if none. */
    public synchronized IMedia getMedia() {
        if (media != null) media.retain();
        return media;
    }

    public void play(Uri uri) {
        Media m = new Media(libVLC, uri);
        setMedia(m);
        m.release();
        play();
    }

    public void play(String path) {
        Media m = new Media(libVLC, path);
        setMedia(m);
        m.release();
        play();
    }

    public synchronized void play() {
        if (released || media == null || state == State.PLAYING) return;
        if (state == State.PAUSED) {
            state = State.PLAYING;
            post(Event.Playing, 0, 0f);
            startTicks();
            return;
        }
        post(Event.Opening, 0, 0f);
        if (!media.isPlayable()) {
            state = State.ERROR;
            post(Event.EncounteredError, 0, 0f);
            return;
        }
        time = 0;
        length = media.getDuration();
        media.markOpened();
        if (videoTrack == -1) videoTrack = 0;
        if (length > 0) post(Event.LengthChanged, 0, 0f);
        post(Event.Buffering, 0, 100f);
        state = State.PLAYING;
        post(Event.Playing, 0, 0f);
        if (vout.areViewsAttached()) post(Event.Vout, 0, 0f);
        startTicks();
    }

    public synchronized void pause() {
        if (released || state != State.PLAYING) return;
        advance();
        handler.removeCallbacks(tick);
        state = State.PAUSED;
        post(Event.Paused, 0, 0f);
    }

    public synchronized void stop() {
        if (released || state == State.STOPPED) return;
        handler.removeCallbacks(tick);
        state = State.STOPPED;
        time = 0;
        post(Event.Stopped, 0, 0f);
    }

    public synchronized void release() {
        if (released) return;
        released = true;
        handler.removeCallbacks(tick);
        if (media != null) media.release();
        media = null;
        listener = null;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    public synchronized boolean isPlaying() {
        return state == State.PLAYING;
    }

    public synchronized long getTime() {
        if (state == State.PLAYING) advance();
        return time;
    }

    /** Seeks while a media is open (playing or paused); otherwise ignored, as in libVLC. */
    public synchronized void setTime(long newTime) {
        if (released || (state != State.PLAYING && state != State.PAUSED)) return;
        if (state == State.PLAYING) advance();
        time = Math.max(0, length > 0 ? Math.min(newTime, length) : newTime);
        post(Event.TimeChanged, time, 0f);
        post(Event.PositionChanged, 0, 0f);
    }

    /** Length in ms once the media has been opened, else -1. */
    public synchronized long getLength() {
        return length;
    }

    public synchronized int getVideoTrack() {
        return videoTrack;
    }

    public synchronized boolean setVideoTrack(int index) {
        videoTrack = index;
        return true;
    }

    public synchronized ScaleType getVideoScale() {
        return videoScale;
    }

    public synchronized void setVideoScale(ScaleType type) {
        videoScale = type;
    }

    public synchronized float getScale() {
        return scale;
    }

    public synchronized void setScale(float scale) {
        this.scale = scale;
    }

    public boolean setAudioDigitalOutputEnabled(boolean enabled) {
        return true;
    }

    public int setRenderer(RendererItem item) {
        return 0;
    }

    private void startTicks() {
        lastTick = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Moves the time on by the wall time since the last tick (holding the lock). */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastTick;
        lastTick = now;
        if (media != null) media.addPlayed(elapsed);
        time += elapsed;
        if (length > 0 && time > length) time = length;
    }

    private synchronized void onTick() {
        if (released || state != State.PLAYING) return;
        advance();
        post(Event.TimeChanged, time, 0f);
        post(Event.PositionChanged, 0, 0f);
        if (length > 0 && time >= length) {
            state = State.ENDED;
            post(Event.EndReached, 0, 0f);
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void post(int type, long timeChanged, float buffering) {
        Event event = new Event(type, timeChanged, buffering);
        handler.post(() -> {
            EventListener l;
            synchronized (MediaPlayer.this) {
                l = released ? null : listener;
            }
            if (l != null) l.onEvent(event);
        });
    }

    /** The player's video output: it keeps the view and size, and tells its callbacks on attach. */
    private class VideoOutput implements IVLCVout {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private SurfaceView surfaceView;
        private TextureView textureView;
        private SurfaceTexture surfaceTexture;
        private int width;
        private int height;
        private boolean attached;

        @Override
        public synchronized void setVideoView(SurfaceView videoSurfaceView) {
            surfaceView = videoSurfaceView;
        }

        @Override
        public synchronized void setVideoView(TextureView videoTextureView) {
            textureView = videoTextureView;
        }

        @Override
        public synchronized void setVideoSurface(SurfaceTexture videoSurfaceTexture) {
            surfaceTexture = videoSurfaceTexture;
        }

        @Override
        public synchronized void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            synchronized (this) {
                if (attached) return;
                attached = true;
            }
            handler.post(() -> {
                for (Callback c : callbacks) c.onSurfacesCreated(this);
            });
        }

        @Override
        public void detachViews() {
            synchronized (this) {
                if (!attached) return;
                attached = false;
            }
            handler.post(() -> {
                for (Callback c : callbacks) c.onSurfacesDestroyed(this);
            });
        }

        @Override
        public synchronized boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }
    }
}
