/*
 * Stand-in for FFmpegKit's FFmpegKit: runs the command with Debian's ffmpeg (FFmpegRunner) on a
 * background thread and hands the finished session to the callback.
 */
package com.arthenica.ffmpegkit;

import ffmpegrunner.FFmpegRunner;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class FFmpegKit {
    private FFmpegKit() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession();
        // One thread per call here; FFmpegKit uses a shared pool.
        Thread t = new Thread(() -> {
            try {
                FFmpegRunner.Result r = FFmpegRunner.run(FFmpegRunner.split(command));
                session.finish(new ReturnCode(r.exitCode), r.output, null);
            } catch (Exception e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                session.finish(new ReturnCode(1), "", trace.toString());
            }
            if (completeCallback != null) completeCallback.apply(session);
        }, "ffmpegkit");
        t.setDaemon(true);
        t.start();
        return session;
    }
}
