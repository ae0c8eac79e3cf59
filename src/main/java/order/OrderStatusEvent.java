package order;

/**
 * Posted when an order's status changed (cancelled, changed by the driver), so lists reload.
 */
public class OrderStatusEvent {

    private boolean changed;

    public OrderStatusEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
