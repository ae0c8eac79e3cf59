package event;

/**
 * Asks open screens to close before the user logs in again.
 */
public class ReLoginEvent {
}
