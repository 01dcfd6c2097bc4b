/*
 * Stand-in for FFmpegKit's FFmpegKit: hands the command line to Debian's `ffmpeg` program.
 * The command is split into arguments on spaces, with '...' and "..." keeping spaces inside
 * one argument. "-nostdin" is put first so ffmpeg never waits for an answer on standard input
 * (an existing output file without -y then fails, as it does on a device). The completion
 * callback runs on a background thread with ffmpeg's exit value as the return code.
 */
package com.arthenica.ffmpegkit;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final String TAG = "ffmpeg-kit";

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg-kit");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKit() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        String[] arguments = parseArguments(command);
        FFmpegSession session = new FFmpegSession(arguments);
        EXECUTOR.execute(() -> {
            List<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            cmd.add("-nostdin");
            for (String a : arguments) cmd.add(a);
            String[] result = run(cmd, session);
            session.complete(Integer.parseInt(result[0]));
            Log.d(TAG, "ffmpeg " + command + " -> " + result[0]);
            if (completeCallback != null) completeCallback.apply(session);
        });
        return session;
    }

    /** Runs a program; returns {exit value, combined output}. 1 when it cannot be started. */
    static String[] run(List<String> cmd) {
        return run(cmd, null);
    }

    /** As run(cmd), telling the session of its process so that it can be cancelled. */
    static String[] run(List<String> cmd, FFmpegSession session) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            if (session != null) session.started(p);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(out);
            }
            return new String[] {String.valueOf(p.waitFor()), out.toString()};
        } catch (Exception e) {
            Log.e(TAG, "cannot run " + cmd.get(0), e);
            return new String[] {"1", String.valueOf(e)};
        }
    }

    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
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
                if (current != null) args.add(current.toString());
                current = null;
            } else {
                if (current == null) current = new StringBuilder();
                current.append(c);
            }
        }
        if (current != null) args.add(current.toString());
        return args.toArray(new String[0]);
    }
}
