/*
 * Turns a PoolConfig into an executor, picking fixed sizes, queues and thread names for each
 * PoolKind and using the config's fields, or defaults, where the kind allows. The factory is a
 * lazily created process-wide singleton. Its provider must be an ExecutorDefaults because
 * createExecutor casts it, and that provider builds the IO pool and any unlisted kind. Every pool
 * except BACKGROUND and IO lets core threads time out, so an idle pool can shrink to no threads.
 */
package executor;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    public interface Provider {

    }

    public static volatile ExecutorFactory instance = null;

    public Provider provider = new ExecutorDefaults();


    public ExecutorService createExecutor(PoolConfig config) {
        ExecutorService executor;

        String.format("create: taskType=%s", config.kind);
        // A Provider that isn't an ExecutorDefaults throws ClassCastException here; a null one
        // passes the cast and then fails at requireNonNull.
        ExecutorDefaults provider = (ExecutorDefaults) this.provider;
        Objects.requireNonNull(provider);
        // A null config.kind throws NullPointerException at this switch.
        switch (config.kind) {
            case DEFAULT: // 默认线程池允许核心线程空闲回收
                // Threads grow to the core size first, then tasks queue up to 128, then extra
                // threads start up to max; e.g. core 4 and max 9 accept 4 + 128 + 5 = 137 tasks at
                // once and reject the next.
                executor = new ThreadPool(PoolKind.DEFAULT, ExecutorDefaults.corePoolSize, ExecutorDefaults.maxPoolSize, 30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, "ralnelin-default", false));
                ((ThreadPool) executor).allowCoreThreadTimeOut(true);
                break;
            // With the default unbounded queue, tasks run one at a time in submission order and
            // are not rejected for lack of room.
            case SERIAL: // 使用单线程模型
                // A keepAlive of 0 or less means 30 s.
                // allowCoreThreadTimeOut(true) needs a keep-alive above 0.
                executor = new ThreadPool(PoolKind.SERIAL, 1, 1, config.keepAlive > 0 ? config.keepAlive : 30, TimeUnit.SECONDS,
                        config.queue != null ? config.queue : new LinkedBlockingQueue<Runnable>(),
                        config.threadFactory != null ? config.threadFactory : new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, config.name == null ? "ralnelin-serial" : config.name, false));
                ((ThreadPool) executor).allowCoreThreadTimeOut(true);
                break;
            case IO:// 使用缓存线程池
                executor = provider.createIoExecutor();
                break;
            case FIXED:// 使用固定大小线程池
                // Core and max both equal config.poolSize, so a poolSize of 0 or less makes the
                // ThreadPoolExecutor constructor throw IllegalArgumentException.
                executor = new ThreadPool(PoolKind.FIXED, config.poolSize, config.poolSize, config.keepAlive > 0 ? config.keepAlive : 30, TimeUnit.SECONDS,
                        config.queue != null ? config.queue : new LinkedBlockingQueue<Runnable>(),
                        config.threadFactory != null ? config.threadFactory : new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, config.name == null ? "ralnelin-fixed" : config.name, false));
                ((ThreadPool) executor).allowCoreThreadTimeOut(true);
                break;
            case BACKGROUND:// 使用后台优先级的守护线程池
                // With core 0, one worker starts and later tasks wait in the queue; up to 3
                // threads run only once 128 tasks wait, so 131 tasks fit before rejection. Daemon
                // threads don't keep the JVM alive.
                executor = new ThreadPool(PoolKind.BACKGROUND, 0, 3, 15, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        new NamedThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "ralnelin-background", true));
                break;
            case SCHEDULED: // 使用定时线程池
                // The pool size is fixed at config.poolSize. A keepAlive of 0 or less falls back to 15
                // s here, not 30.
                executor = new ScheduledThreadPoolExecutor(config.poolSize,
                        config.threadFactory != null ? config.threadFactory : new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, config.name == null ? "ralnelin-scheduled" : config.name, false));
                ((ScheduledThreadPoolExecutor) executor).setKeepAliveTime(config.keepAlive > 0 ? config.keepAlive : 15, TimeUnit.SECONDS);
                ((ScheduledThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
                break;
            case CUSTOM:// 使用自定义线程池
                // Core and max are both the larger of corePoolSize and poolSize; e.g. 2 and
                // 4 give core 4, max 4.
                executor = new ThreadPool(PoolKind.CUSTOM, config.corePoolSize > config.poolSize ? config.corePoolSize : config.poolSize, config.corePoolSize > config.poolSize ? config.corePoolSize : config.poolSize, config.keepAlive > 0 ? config.keepAlive : 30, TimeUnit.SECONDS,
                        config.queue != null ? config.queue : new LinkedBlockingQueue<Runnable>(),
                        config.threadFactory != null ? config.threadFactory : new NamedThreadFactory(Process.THREAD_PRIORITY_DEFAULT, config.name == null ? "ralnelin-cumtom" : config.name, false));
                ((ThreadPool) executor).allowCoreThreadTimeOut(true);
                break;
            default:
                executor = provider.createIoExecutor();
        }

        return executor;
    }


    /**
     * The volatile instance field lets the double-checked lock hand out a single, fully built
     * factory.
     */
    public static ExecutorFactory getInstance() {
        if (instance == null) {
            synchronized (ExecutorFactory.class) {
                if (instance == null) {
                    instance = new ExecutorFactory();
                }
            }
        }
        return instance;
    }

}
