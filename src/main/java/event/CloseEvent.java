package event;

/**
 * Posted by the driver's close panel; the working screen closes on it.
 */
public class CloseEvent {
}
