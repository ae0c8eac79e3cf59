/*
 * Sends a log message to Android's Log, appending any throwable's stack trace, and splits long
 * text into pieces of at most 4000 characters. log merges the message and throwable, logChunked
 * splits the text, and logLine picks the Log call that matches the priority.
 */
package xpush.log;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidLogSink implements LogSink {

    /**
     * This is the longest piece passed to a single Log call.
     */
    private static final int MAX_CHUNK_LENGTH = 4000;


    private static String stackTraceToString(Throwable tr) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * A 9000-character message gives chunks = 2, so it logs characters 0–3999, then 4000–7999,
     * then the last 1000 characters.
     */
    private void logChunked(int priority, String tag, String msg) {
        if (!(msg.length() / MAX_CHUNK_LENGTH > 0)) {
            logLine(priority, tag, msg);
        } else {
            // 迭代每个单独的块
            int chunks = msg.length() / MAX_CHUNK_LENGTH;
            int pos = 0;
            for (int i = 0; i < chunks; i++) {
                int end = pos + MAX_CHUNK_LENGTH;
                logLine(priority, tag, msg.substring(pos, end));
                pos = end;
            }
            logLine(priority, tag, msg.substring(pos));
        }
    }


    /**
     * A priority outside these six Log constants is dropped without any output.
     */
    private void logLine(int priority, @NonNull String tag, @NonNull String line) {
        switch (priority) {
            case Log.ERROR:
                Log.e(tag, line);
                break;
            case Log.WARN:
                Log.w(tag, line);
                break;
            case Log.ASSERT:
                Log.wtf(tag, line);
                break;
            case Log.INFO:
                Log.i(tag, line);
                break;
            case Log.DEBUG:
                Log.d(tag, line);
                break;
            case Log.VERBOSE:
                Log.v(tag, line);
                break;
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        // An empty message counts as null, so a throwable alone logs just its trace, and no
        // message with no throwable logs nothing.
        if (msg != null && msg.length() == 0) {
            msg = null;
        }
        if (msg == null) {
            if (tr == null) {
                return;
            }
            msg = stackTraceToString(tr);
        } else {
            if (tr != null) {
                msg += "\n" + stackTraceToString(tr);
            }
        }
        logChunked(priority, tag, msg);
    }
}
