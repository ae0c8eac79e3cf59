/*
 * Destination for one log entry: priority, tag, message and optional throwable.
 */
package xpush.log;

public interface LogSink {

  void log(int priority, String tag, String msg, Throwable tr);
}
