/*
 * Stand-in for FFmpegKit's MediaInformation: what ffprobe says of a file. Only the duration
 * (format.duration, seconds as text) is read by the callers.
 */
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class MediaInformation {
    private final JSONObject json;

    MediaInformation(JSONObject json) {
        this.json = json;
    }

    public String getDuration() {
        JSONObject format = json.optJSONObject("format");
        return format == null || !format.has("duration") ? null : format.optString("duration");
    }
}
