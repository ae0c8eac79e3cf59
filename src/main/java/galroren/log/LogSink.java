package galroren.log;

/**
 * Receives every call that passes GalroRenLogger's level check; msg and tr may each be null.
 */
public interface LogSink {

  void log(int priority, String tag, String msg, Throwable tr);
}
