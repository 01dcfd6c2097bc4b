/* Stand-in for mobile-ffmpeg's ExecuteCallback: told when an async ffmpeg execution ends. */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
