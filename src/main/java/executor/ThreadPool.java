/*
 * Passes everything to ThreadPoolExecutor and adds a lazily built shared pool of kind DEFAULT,
 * made through ExecutorFactory.
 */
package executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool extends ThreadPoolExecutor {

    /**
     * 初始化
     *
     * @param corePoolSize    核心线程池
     * @param maximumPoolSize 最大线程池
     * @param keepAliveTime   默认空闲线程存活时间
     * @param unit            存活时间单位
     * @param workQueue       工作队列
     * @param threadFactory   线程创建
     */
    public ThreadPool(PoolKind poolKind, int corePoolSize, int maximumPoolSize,
                      long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                      ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    private static volatile ThreadPool instance;

    /**
     * 应用共用的默认线程池，首次调用时创建
     */
    public static ThreadPool getInstance() {
        // The check is repeated under the lock on the volatile field, so only one pool is built.
        // The cast holds because the DEFAULT branch of createExecutor builds a ThreadPool. This
        // pool is separate from ThreadPoolService's default executor, which asks the factory for
        // its own.
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = (ThreadPool) ExecutorFactory.getInstance().createExecutor(new PoolConfig(new PoolConfig.Builder(PoolKind.DEFAULT)));
                }
            }
        }
        return instance;
    }
}
