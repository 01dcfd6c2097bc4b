/*
 * Stand-in for libVLC's Media: a local file path or a stream Uri, with the options and decoder
 * flags it is given. It is reference-counted like the real one: it starts with one reference,
 * a player that holds it takes another, and it is released when the count reaches 0.
 * The length of a local file, or of the recording a camera stream plays (RtspStreams), is asked of
 * Debian's ffprobe; see getDuration.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.util.Log;

import kr.vellebex.standin.RtspStreams;

import org.videolan.libvlc.interfaces.IMedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Media implements IMedia {
    private static final String TAG = "LibVLC";

    /** Length in ms given to a local file whose duration ffprobe cannot tell. */
    public static final long DEFAULT_FILE_LENGTH_MS = 60_000L;

    private final LibVLC libVLC;
    private final String uri;
    /** The local file, or null for a stream (rtsp://, http://, ...). */
    private final String path;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled;
    private boolean hwDecoderForced;
    private int refCount = 1;
    private long durationMs = -1;
    private boolean opened;
    private long playedMs;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri.toString();
        String scheme = uri.getScheme();
        this.path = scheme == null || scheme.equals("file") ? uri.getPath() : null;
    }

    public Media(LibVLC libVLC, String path) {
        this.libVLC = libVLC;
        this.uri = Uri.fromFile(new File(path)).toString();
        this.path = path;
    }

    public synchronized void addOption(String option) {
        options.add(option);
    }

    public synchronized void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
        hwDecoderForced = force;
    }

    @Override
    public synchronized int getTrackCount() {
        return opened ? 1 : 0;
    }

    @Override
    public synchronized Stats getStats() {
        return opened ? new Stats((int) (playedMs * MediaPlayer.FRAMES_PER_SECOND / 1000)) : null;
    }

    @Override
    public synchronized void release() {
        if (refCount > 0) refCount--;
    }

    @Override
    public synchronized boolean isReleased() {
        return refCount == 0;
    }

    synchronized void retain() {
        if (refCount > 0) refCount++;
    }

    /** A stream always opens; a local file only when it exists. */
    boolean isPlayable() {
        return path == null || new File(path).isFile();
    }

    synchronized void markOpened() {
        opened = true;
    }

    synchronized void addPlayed(long ms) {
        playedMs += ms;
    }

    /**
     * Length in ms: for a local file, or a camera stream playing a recording, the duration ffprobe
     * reports, or DEFAULT_FILE_LENGTH_MS when ffprobe is missing or cannot read it; 0 for any other
     * stream (live, no end). Asked once, then kept.
     */
    synchronized long getDuration() {
        if (durationMs < 0) {
            File recording = path == null ? RtspStreams.recording(uri) : new File(path);
            durationMs = recording == null ? 0 : probeDurationMs(recording.getPath());
        }
        return durationMs;
    }

    private static long probeDurationMs(String file) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", file)
                    .redirectErrorStream(true).start();
            String line;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                line = r.readLine();
                while (r.readLine() != null) { /* drain */ }
            }
            if (p.waitFor(10, TimeUnit.SECONDS) && p.exitValue() == 0 && line != null) {
                long ms = (long) (Double.parseDouble(line.trim()) * 1000);
                if (ms > 0) return ms;
            }
            p.destroy();
        } catch (Exception e) {
            Log.w(TAG, "ffprobe could not tell the length of " + file + ": " + e);
        }
        return DEFAULT_FILE_LENGTH_MS;
    }

    @Override
    public String toString() {
        return "Media{" + uri + "}";
    }
}
