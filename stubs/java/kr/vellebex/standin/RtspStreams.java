/*
 * Stand-in for the camera's RTSP server (rtsp://<camera>:9010/<mount>), which the camera stand-in
 * does not serve: it records here which recording each mount streams (startrecordvod's "mount",
 * until stoprecordvod or the camera's stop), and libVLC's stand-in reads the recording of a camera
 * stream from here to tell its length, as a player reads it from the stream's description.
 */
package kr.vellebex.standin;

import android.net.Uri;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RtspStreams {
    private static final Map<String, File> STREAMS = new ConcurrentHashMap<>();

    private RtspStreams() {
    }

    static void play(String mount, File recording) {
        STREAMS.put(mount, recording);
    }

    static void stop(String mount) {
        STREAMS.remove(mount);
    }

    /** The recording streamed at an rtsp:// address's mount (its last path segment), or null. */
    public static File recording(String uri) {
        Uri parsed = Uri.parse(uri);
        String mount = parsed.getLastPathSegment();
        return "rtsp".equals(parsed.getScheme()) && mount != null ? STREAMS.get(mount) : null;
    }
}
