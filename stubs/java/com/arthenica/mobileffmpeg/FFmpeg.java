/*
 * Stand-in for mobile-ffmpeg's FFmpeg: hands the command line to Debian's `ffmpeg` program.
 * The command is split into arguments on spaces, with '...' and "..." keeping spaces inside one
 * argument; "-nostdin" is put first so ffmpeg never waits on standard input. ffmpeg runs on a
 * background thread; the callback then runs on the main Looper (as after an AsyncTask) with the
 * execution id and ffmpeg's exit value (1 if it cannot be started).
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mobile-ffmpeg");
        t.setDaemon(true);
        return t;
    });

    private FFmpeg() {
    }

    public static long executeAsync(String command, ExecuteCallback executeCallback) {
        long executionId = NEXT_ID.getAndIncrement();
        EXECUTOR.execute(() -> {
            int rc = run(command);
            Log.d(TAG, "ffmpeg " + command + " -> " + rc);
            if (executeCallback != null) {
                new Handler(Looper.getMainLooper()).post(() -> executeCallback.apply(executionId, rc));
            }
        });
        return executionId;
    }

    private static int run(String command) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                if (current == null) current = new StringBuilder();
            } else if (c == ' ') {
                if (current != null) cmd.add(current.toString());
                current = null;
            } else {
                if (current == null) current = new StringBuilder();
                current.append(c);
            }
        }
        if (current != null) cmd.add(current.toString());
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            return p.waitFor();
        } catch (Exception e) {
            Log.e(TAG, "cannot run ffmpeg", e);
            return 1;
        }
    }
}
