package media.cache;

/**
 * Listener a cache manager may be given for cache progress.
 */
public interface CacheListener {
}
