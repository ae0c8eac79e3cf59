/*
 * Supplies the shared pool sizes, thread counter and priority helper for this package, and builds
 * the IO pool. ExecutorFactory and NamedThreadFactory read the static state, and the static block
 * must run before corePoolSize is computed so that cpuCount is set.
 */
package executor;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description：线程池默认参数提供
 */
public class ExecutorDefaults implements ExecutorFactory.Provider {

    public static final int cpuCount;
    public static AtomicInteger threadCounter;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        threadCounter = new AtomicInteger(0);
    }

    /**
     * E.g. 8 CPUs: min(7, 4) = 4, so core 4 and max 9; 2 CPUs: min(1, 4) = 1, raised to 2, so max
     * 5.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = corePoolSize * 2 + 1;

    public static void setThreadPriority(int priority) {
        try {
            // 在 Android 平台上有效，其他平台则抛错
            Process.setThreadPriority(priority);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * IO 线程池
     *
     * @return ExecutorService
     */
    public final ExecutorService createIoExecutor() {
        // The queue holds nothing, so each task goes to an idle thread or to a new one up to 128;
        // past that, execute rejects it.
        return new ThreadPool(PoolKind.IO, 0, 128,
                30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, "ralnelin-io", false));
    }


}
