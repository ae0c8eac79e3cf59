/*
 * Hands modules shared executors, one per kind, each built on first request through
 * ExecutorFactory, and also makes unshared pools and HandlerThreads. Each getter checks its
 * volatile field twice around a class-wide lock, so each shared pool is built once per service
 * instance and later callers get the same object. The first caller's moduleName becomes the config
 * name; among the shared pools, only the serial, fixed and scheduled ones use it for thread names.
 */
package executor;

import android.os.HandlerThread;

import androidx.annotation.NonNull;
import threadpool.ThreadPoolProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolService implements ThreadPoolProvider {


    public volatile ExecutorService ioExecutor;

    public volatile ExecutorService defaultExecutor;

    public volatile ExecutorService backgroundExecutor;

    public volatile ExecutorService scheduledExecutor;

    // 单线程Executor
    public volatile ExecutorService serialExecutor;

    public volatile ExecutorService fixedExecutor;

    // 默认的HandlerThread
    public volatile HandlerThread defaultHandlerThread = new HandlerThread("Default_Handler_Thread");

    /**
     * The shared handler thread is started here, so its looper exists before any caller receives
     * it; each service instance runs one.
     */
    public ThreadPoolService() {
        defaultHandlerThread.start();
    }

    @Override
    public ExecutorService getIoExecutor(String moduleName) {
        if (ioExecutor == null) {
            // The lock is the class object, shared by every getter and every instance, so building
            // one pool briefly holds up the first creation of the others.
            synchronized (ThreadPoolService.class) {
                if (ioExecutor == null) {
                    PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.IO);
                    builder.name = moduleName;
                    // createIoExecutor ignores the name set above, so IO threads keep their fixed
                    // prefix.
                    ioExecutor = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
                }
            }
        }
        logUsage(moduleName, "IO_Excutor");
        return ioExecutor;
    }

    @Override
    public ExecutorService getDefaultExecutor(String moduleName) {
        if (defaultExecutor == null) {
            synchronized (ThreadPoolService.class) {
                if (defaultExecutor == null) {
                    PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.DEFAULT);
                    builder.name = moduleName;
                    defaultExecutor = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
                }
            }
        }
        logUsage(moduleName, "Default_Excutor");

        return defaultExecutor;
    }

    @Override
    public ExecutorService getBackgroundExecutor(String moduleName) {
        if (backgroundExecutor == null) {
            synchronized (ThreadPoolService.class) {
                if (backgroundExecutor == null) {
                    PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.BACKGROUND);
                    builder.name = moduleName;
                    backgroundExecutor = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
                }
            }
        }
        logUsage(moduleName, "Background_Excutor");

        return backgroundExecutor;
    }

    @Override
    public ExecutorService createCustomExecutor(String moduleName, @NonNull PoolConfig poolConfig) {
        // Despite @NonNull, a null config is handled: it gets a new FIXED pool named after the
        // module.
        if (poolConfig == null) {
            PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.FIXED);
            builder.name = moduleName;
            ExecutorService executorService = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
            logUsage(moduleName, "Custom_Executor");
            return executorService;
        } else if (poolConfig.kind == PoolKind.IO || poolConfig.kind == PoolKind.DEFAULT || poolConfig.kind == PoolKind.BACKGROUND) {
            // IO, DEFAULT and BACKGROUND are served here only as shared pools, so custom requests
            // for them are refused.
            throw new IllegalArgumentException();
        } else {
            // The caller's config is changed in place, and every other kind becomes a CUSTOM
            // ThreadPool of max(corePoolSize, poolSize) threads; e.g. SCHEDULED with poolSize 2
            // yields a plain two-thread pool, not a scheduled one.
            poolConfig.kind = PoolKind.CUSTOM;
            ExecutorService executorService = ExecutorFactory.getInstance().createExecutor(poolConfig);
            logUsage(moduleName, "Custom_Executor");
            return executorService;
        }
    }

    @Override
    public ExecutorService getScheduledExecutor(String moduleName) {
        if (scheduledExecutor == null) {
            synchronized (ThreadPoolService.class) {
                if (scheduledExecutor == null) {
                    // 定时任务执行线程池大小为1
                    PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.SCHEDULED);
                    builder.name = moduleName;
                    builder.poolSize = 1;
                    // The SCHEDULED branch returns a ScheduledThreadPoolExecutor, so this cast
                    // succeeds, and poolSize 1 gives it one core thread.
                    scheduledExecutor = (ScheduledExecutorService) ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
                }
            }
        }
        logUsage(moduleName, "Scheduled_Executor");
        return scheduledExecutor;
    }

    @Override
    public ExecutorService getFixedExecutor(String moduleName) {
        if (fixedExecutor == null) {
            synchronized (ThreadPoolService.class) {
                if (fixedExecutor == null) {
                    PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.FIXED);
                    builder.name = moduleName;
                    fixedExecutor = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
                }

            }
        }
        logUsage(moduleName, "Fixed_Executor");
        return fixedExecutor;
    }


    @Override
    public ExecutorService createFixedExecutor(String moduleName) {
        // Each call builds a new pool that isn't cached here, so shutting it down is left to the
        // caller.
        PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.FIXED);
        builder.name = moduleName;
        ExecutorService executorService = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
        logUsage(moduleName, "Custom_Executor");
        return executorService;
    }

    @Override
    public ExecutorService getSerialExecutor(String moduleName) {
        if (serialExecutor == null) {
            synchronized (ThreadPoolService.class) {
                if (serialExecutor == null) {
                    PoolConfig.Builder builder = new PoolConfig.Builder(PoolKind.SERIAL);
                    builder.name = moduleName;
                    serialExecutor = ExecutorFactory.getInstance().createExecutor(new PoolConfig(builder));
                }
            }
        }
        logUsage(moduleName, "Serial_Executor");
        return serialExecutor;
    }


    @Override
    public HandlerThread getDefaultHandlerThread(String moduleName) {
        logUsage(moduleName, "Default_Handler_Thread");
        // The same started thread is returned to every caller of this instance.
        return defaultHandlerThread;
    }

    @Override
    public HandlerThread createHandlerThread(String moduleName, String subName) {
        // Priority 0 is Android's default thread priority. The thread is started before it is
        // returned, so its looper is ready; quitting it is left to the caller.
        HandlerThread handlerThread = new HandlerThread(subName, 0);
        handlerThread.start();
        logUsage(moduleName, "Handler_Thread");
        return handlerThread;
    }

    @Override
    public HandlerThread createPriorityHandlerThread(String moduleName, String subName, int priority) {
        // priority is an Android process thread priority, not a java.lang.Thread priority.
        HandlerThread handlerThread = new HandlerThread(subName, priority);
        handlerThread.start();
        logUsage(moduleName, "Handler_Thread");
        return handlerThread;
    }

    // 仅拼接使用记录字符串，未做输出
    public final void logUsage(String moduleName, String poolName) {
        String usage = "Ralnelin_ThreadPoolService-" + moduleName + "-" + poolName + "-" + System.currentTimeMillis();
    }
}
