/*
 * Stand-in for FFmpegKit's FFprobeKit: runs Debian's `ffprobe` on the file (JSON output of its
 * format and streams) and waits for it.
 */
package com.arthenica.ffmpegkit;

import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class FFprobeKit {
    private FFprobeKit() {
    }

    public static MediaInformationSession getMediaInformation(String path) {
        String[] result = FFmpegKit.run(Arrays.asList("ffprobe", "-v", "error", "-hide_banner",
                "-print_format", "json", "-show_format", "-show_streams", "-i", path));
        int rc = Integer.parseInt(result[0]);
        MediaInformation info = null;
        if (rc == 0) {
            try {
                String out = result[1];
                info = new MediaInformation(new JSONObject(out.substring(Math.max(0, out.indexOf('{')))));
            } catch (Exception e) {
                Log.w("ffmpeg-kit", "unreadable ffprobe output for " + path, e);
            }
        }
        return new MediaInformationSession(new ReturnCode(rc), info);
    }
}
