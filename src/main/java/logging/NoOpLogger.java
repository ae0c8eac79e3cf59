/*
 * Implements LogCallback with every method body empty, so each level from trace to emergency, plus
 * metric, audit, event, config and print entries, is discarded without formatting. It can be
 * supplied wherever a LogCallback is required but no output is wanted. The caller still builds the
 * varargs array before each call, so argument expressions are evaluated even though nothing uses
 * them.
 */
package logging;

public class NoOpLogger implements LogCallback {
    @Override
    public void logVerbose(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logWarn(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logAlert(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logCritical(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logSevere(String format, Object... args){

    }

    @Override
    public void logMetric(String format, Object... args){

    }

    @Override
    public void logAudit(String format, Object... args){

    }

    @Override
    public void logEmergency(String format, Object... args){

    }

    @Override
    public void logNotice(String format, Object... args){

    }

    @Override
    public void logError(String format, Object... args){

    }
    /**
     * The debug, trace, info, failure and success variants name their first parameter msg rather
     * than format. The name has no effect on callers, and the message is ignored in the same way.
     */
    @Override
    public void logDebug(String msg, Object... args) {

    }

    @Override
    public void logTrace(String msg, Object... args) {

    }

    @Override
    public void logInfo(String msg, Object... args) {

    }

    @Override
    public void logFailure(String msg, Object... args) {

    }

    @Override
    public void logSuccess(String msg, Object... args) {

    }
    @Override
    public void logFine(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logFiner(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logPrint(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logFinest(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logEvent(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logConfig(String format, Object... args) {
        // No-operation
    }

    @Override
    public void logFatal(String format, Object... args) {
        // No-operation
        
    }
}
