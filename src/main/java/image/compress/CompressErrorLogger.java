/*
 * Formats a compression exception into one message with the thread name, the exception message and
 * the full stack trace, and sends it to Logger, but only when Tiny runs in debug mode.
 */
package image.compress;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.zxy.tiny.Tiny;

public final class CompressErrorLogger {

    public static void logException(Throwable throwable){

        if (throwable == null) {
            return;
        }

        // The debug check is made here as well, so the stack trace is not built when nothing will
        // be logged.
        if (!Tiny.getInstance().isDebug()) {
            return;
        }

        // printStackTrace writes into a StringWriter so the trace can be captured as text.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String stackTrace = writer.toString();

        StringBuilder builder = new StringBuilder();
        builder.append("an exception appeared in the process of compression! exception information:");
        builder.append("\n");
        builder.append("thread-name:" + Thread.currentThread().getName());
        builder.append("\n");
        builder.append("exception-message:" + throwable.getMessage());
        builder.append("\n");
        builder.append("stacktrace:" + stackTrace);
        Logger.log(builder.toString());
    }

}
