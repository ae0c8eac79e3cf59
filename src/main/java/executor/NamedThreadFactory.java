package executor;

import java.util.concurrent.ThreadFactory;

/**
 * Description：带自定义名称的线程工厂，包含名称前缀+递增序列
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final int priority;
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(int priority, String namePrefix, boolean daemon) {
        this.priority = priority;
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                // Process.setThreadPriority acts on the calling thread, so it must run inside the
                // new thread, before the task.
                ExecutorDefaults.setThreadPriority(priority);
                runnable.run();
            }
        };
        Thread thread = new Thread(wrapped);
        // The counter is shared by every factory. Names are unique process-wide but not
        // consecutive per pool, e.g. "ralnelin-io-1" and then "ralnelin-default-2".
        thread.setName(namePrefix + "-" + ExecutorDefaults.threadCounter.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
