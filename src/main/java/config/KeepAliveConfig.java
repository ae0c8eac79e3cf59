package config;

/**
 * Settings that KeepAlive keeps for its background service.
 */
public class KeepAliveConfig {
}
