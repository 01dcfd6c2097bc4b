/*
 * Stand-in for FFmpegKit's FFmpegSession: one ffmpeg run, with its arguments and, once ended,
 * its return code (null while running).
 */
package com.arthenica.ffmpegkit;

import java.util.Arrays;

public class FFmpegSession {
    private final String[] arguments;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    void complete(int exitValue) {
        this.returnCode = new ReturnCode(exitValue);
    }

    @Override
    public String toString() {
        return "FFmpegSession{arguments=" + Arrays.toString(arguments) + ", returnCode=" + returnCode + "}";
    }
}
