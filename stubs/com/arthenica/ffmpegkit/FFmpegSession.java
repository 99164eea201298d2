/* Stand-in for FFmpegKit's FFmpegSession: one run's return code, output and failure trace. */
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private volatile ReturnCode returnCode;
    private volatile String output = "";
    private volatile String failStackTrace;

    void finish(ReturnCode returnCode, String output, String failStackTrace) {
        this.output = output;
        this.failStackTrace = failStackTrace;
        this.returnCode = returnCode;
    }

    /** Null while the session runs. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }

    /** The trace of an exception that kept ffmpeg from running, else null. */
    public String getFailStackTrace() {
        return failStackTrace;
    }
}
