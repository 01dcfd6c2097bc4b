/*
 * Stand-in for FFmpegKit's FFmpegSession: one ffmpeg run, with its arguments and, once ended,
 * its return code (null while running); cancel() ends its ffmpeg process.
 */
package com.arthenica.ffmpegkit;

import java.util.Arrays;

public class FFmpegSession {
    private final String[] arguments;
    private volatile ReturnCode returnCode;
    private volatile Process process;
    private volatile boolean cancelled;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Ends the ffmpeg process; one that has not started yet is ended as soon as it starts. */
    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    void started(Process p) {
        process = p;
        if (cancelled) p.destroy();
    }

    void complete(int exitValue) {
        this.returnCode = new ReturnCode(exitValue);
    }

    @Override
    public String toString() {
        return "FFmpegSession{arguments=" + Arrays.toString(arguments) + ", returnCode=" + returnCode + "}";
    }
}
