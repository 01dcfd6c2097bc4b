/*
 * Stand-in for FFmpegKit's MediaInformationSession: one ffprobe run, with its return code and the
 * MediaInformation read from it (null when ffprobe failed).
 */
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final ReturnCode returnCode;
    private final MediaInformation mediaInformation;

    MediaInformationSession(ReturnCode returnCode, MediaInformation mediaInformation) {
        this.returnCode = returnCode;
        this.mediaInformation = mediaInformation;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
