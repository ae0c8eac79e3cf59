package executor;

/**
 * 线程池的种类
 */
public enum PoolKind {
    /** 默认：核心线程空闲可回收 */
    DEFAULT,
    /** 单线程串行 */
    SERIAL,
    /** 缓存线程池，用于 IO */
    IO,
    /** 固定大小 */
    FIXED,
    /** 后台优先级的守护线程 */
    BACKGROUND,
    /** 定时任务 */
    SCHEDULED,
    /** 自定义参数 */
    CUSTOM
}
