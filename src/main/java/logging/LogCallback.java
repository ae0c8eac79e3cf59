/*
 * Contract with one method per log level, each taking a message or format string plus arguments;
 * the interface itself does no formatting or filtering, leaving both to implementations.
 */
package logging;

/**
 * Receives the app's log lines by level; NoOpLogger discards them.
 */
public interface LogCallback {

    void logVerbose(String format, Object... args);

    void logWarn(String format, Object... args);

    void logAlert(String format, Object... args);

    void logCritical(String format, Object... args);

    void logSevere(String format, Object... args);

    void logMetric(String format, Object... args);

    void logAudit(String format, Object... args);

    void logEmergency(String format, Object... args);

    void logNotice(String format, Object... args);

    void logError(String format, Object... args);

    /**
     * Debug, trace, info, failure and success name their first parameter msg rather than format,
     * but otherwise have the same shape as the other levels.
     */
    void logDebug(String msg, Object... args);

    void logTrace(String msg, Object... args);

    void logInfo(String msg, Object... args);

    void logFailure(String msg, Object... args);

    void logSuccess(String msg, Object... args);

    void logFine(String format, Object... args);

    void logFiner(String format, Object... args);

    void logPrint(String format, Object... args);

    void logFinest(String format, Object... args);

    void logEvent(String format, Object... args);

    void logConfig(String format, Object... args);

    void logFatal(String format, Object... args);
}
