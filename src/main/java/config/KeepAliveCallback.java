package config;

/**
 * Callback that KeepAlive keeps for its background service.
 */
public interface KeepAliveCallback {
}
