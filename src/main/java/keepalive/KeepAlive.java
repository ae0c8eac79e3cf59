/*
 * Starts background services meant to keep the app process alive, and acts only when called from
 * the app's main process. init stores the mode, config and callback in public static fields and
 * then picks services by API level. From Android 5.0 it starts one job-handler service; below 5.0
 * it starts a local and a remote service together. debug is a separate static flag that only
 * setDebug changes.
 */
package keepalive;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.fanjun.keeplive.service.JobHandlerService;
import com.fanjun.keeplive.service.LocalService;
import com.fanjun.keeplive.service.RemoteService;

import config.KeepAliveCallback;
import config.KeepAliveConfig;

public final class KeepAlive {

    public static KeepAliveConfig config;
    public static KeepAliveCallback callback;
    public static KeepAliveMode mode;
    /**
     * Stays true until setDebug is called.
     */
    public static boolean debug = true;

    /**
     * 是否在主进程中
     */
    private static boolean isMainProcess(Application application) {
        // Finds this process's name by matching its pid among the running app processes; only the
        // main process carries the bare package name. A process named "<package>:remote" does not
        // match, so it returns false.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Starts empty, so when no entry has this pid the comparison with the package name fails
        // and the method returns false.
        String mainProcessName = "";
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager
                    .getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    mainProcessName = processInfo.processName;
                    break;
                }
            }
            if (mainProcessName.equals(application.getPackageName())) {
                return true;
            } else {
                return false;
            }
        } else {
            // A null process list counts as not being the main process, so init does nothing.
            return false;
        }
    }

    /**
     * 初始化
     *
     * @param mode 保活模式
     */
    public static void init(@NonNull Application application, @NonNull KeepAliveMode mode,
                            @NonNull KeepAliveConfig config, @NonNull KeepAliveCallback callback) {
        // Calls from other processes return before any field is set, so in those processes config,
        // callback and mode stay null.
        if (!isMainProcess(application)) {
            return;
        }
        KeepAlive.config = config;
        KeepAlive.callback = callback;
        KeepAlive.mode = mode;
        Intent localIntent, guardIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0+ 使用JobService拉活
            localIntent = new Intent(application, JobHandlerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0, startForegroundService is needed to start a service when the
                // app may be in the background, and the service must then call startForeground
                // soon or the system stops it.
                application.startForegroundService(localIntent);
            } else {
                application.startService(localIntent);
            }

        } else { //5.0以下使用service拉活
            // Below Android 5.0 both services are started, one after the other.
            localIntent = new Intent(application, LocalService.class);
            guardIntent = new Intent(application, RemoteService.class);
            application.startService(localIntent);
            application.startService(guardIntent);
        }
    }

    public static void setDebug(boolean debug) {
        KeepAlive.debug = debug;
    }

    /**
     * 保活模式
     */
    public enum KeepAliveMode {
        /**
         * 节能保活模式
         */
        ENERGY,
        /**
         * 流氓保活模式
         */
        ROGUE

    }
}
