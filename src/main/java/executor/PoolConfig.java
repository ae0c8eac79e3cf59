/*
 * The constructor copies every Builder field, so later changes to the Builder do not alter a built
 * PoolConfig. Both still share the same queue and thread factory objects, and all fields stay
 * public and mutable.
 */
package executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * Settings of one thread pool, made from a Builder. A negative keepAlive lets ExecutorFactory use
 * its default; a null queue or thread factory likewise.
 */
public class PoolConfig {

    public PoolKind kind;
    public String name;
    public int poolSize;
    public int corePoolSize;
    public long keepAlive;
    public BlockingQueue<Runnable> queue;
    public ThreadFactory threadFactory;

    public PoolConfig(Builder builder) {
        this.kind = builder.kind;
        this.name = builder.name;
        this.poolSize = builder.poolSize;
        this.corePoolSize = builder.corePoolSize;
        this.keepAlive = builder.keepAlive;
        this.queue = builder.queue;
        this.threadFactory = builder.threadFactory;
    }

    public static class Builder {

        public PoolKind kind;
        public String name;
        /**
         * Defaults to the processor count when the Builder is made, for example 8 on an eight-core
         * device. corePoolSize defaults to 0.
         */
        public int poolSize = Runtime.getRuntime().availableProcessors();
        public int corePoolSize;
        /**
         * -1 marks a keepAlive that was never set.
         */
        public long keepAlive = -1;
        public BlockingQueue<Runnable> queue;
        public ThreadFactory threadFactory;

        public Builder(PoolKind kind) {
            this.kind = kind;
        }
    }
}
