package threadpool;

import android.os.HandlerThread;

import executor.PoolConfig;

import java.util.concurrent.ExecutorService;

/**
 * Hands out the app's shared thread pools and handler threads, by module name.
 */
public interface ThreadPoolProvider {

    ExecutorService getIoExecutor(String moduleName);

    ExecutorService getDefaultExecutor(String moduleName);

    ExecutorService getBackgroundExecutor(String moduleName);

    ExecutorService createCustomExecutor(String moduleName, PoolConfig poolConfig);

    ExecutorService getScheduledExecutor(String moduleName);

    ExecutorService getFixedExecutor(String moduleName);

    ExecutorService createFixedExecutor(String moduleName);

    ExecutorService getSerialExecutor(String moduleName);

    HandlerThread getDefaultHandlerThread(String moduleName);

    HandlerThread createHandlerThread(String moduleName, String subName);

    HandlerThread createPriorityHandlerThread(String moduleName, String subName, int priority);
}
