/*
 * Picks a cache manager from a process-wide state. In the disabled state it returns null, so
 * callers must handle null. The static int starts at 0, which is STATE_IDLE. Any state other than
 * idle, including STATE_ACTIVE, yields the no-op manager.
 */
package media.cache;

public class CacheManagerFactory {
    public static final int STATE_DISABLED = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    private static int state;

    public static void setState(int state) {
        CacheManagerFactory.state = state;
    }

    public static CacheManager createManager(int playerType) {
        if (state == STATE_DISABLED) return null;
        // Only player type 2 in the idle state gets the Exo-based cache manager
        if (playerType == 2 && state == STATE_IDLE) {
            return new ExoCacheManager();
        } else {
            return new NoopCacheManager();
        }
    }
}
