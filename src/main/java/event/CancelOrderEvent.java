package event;

/**
 * Posted when the rider cancels the pending order; cancelled tells whether it went through.
 */
public class CancelOrderEvent {

    private boolean cancelled;

    public CancelOrderEvent(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
