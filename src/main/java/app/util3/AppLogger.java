/*
 * Implements ILogger by passing each message to CommonUtils.logLongMessage with a fixed tag
 * prefix.
 */
package app.util3;

import com.bytedance.applog.ILogger;

/**
 * 自定义日志输出器
 */
public final class AppLogger implements ILogger {

    @Override
    public void log(String msg, Throwable error) {
        CommonUtils.logLongMessage("VolcLog------->: ", msg);
    }

}
