/*
 * Runs Debian's ffmpeg binary for the FFmpeg wrapper stand-ins (com.arthenica.ffmpegkit, and the
 * other wrapper's stand-in may share it): splits a command line as the wrappers do and waits for
 * the process.
 */
package ffmpegrunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FFmpegRunner {
    public static final String BINARY = "/usr/bin/ffmpeg";

    /** Exit code and everything ffmpeg printed (stdout and stderr together). */
    public static final class Result {
        public final int exitCode;
        public final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    private FFmpegRunner() {
    }

    /** Splits on spaces outside single or double quotes and drops the quotes. */
    public static List<String> split(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else cur.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) args.add(cur.toString());
                cur.setLength(0);
                inArg = false;
            } else {
                cur.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(cur.toString());
        return args;
    }

    /** Runs ffmpeg with these arguments and waits for it; stdin is empty. */
    public static Result run(List<String> args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(BINARY);
        cmd.addAll(args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        return new Result(p.waitFor(), out.toString(StandardCharsets.UTF_8));
    }
}
