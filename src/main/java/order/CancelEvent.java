/*
 * Event carrying one boolean that is set at construction and read back through isCanceled.
 */
package order;

/**
 * 订单被取消的事件
 */
public class CancelEvent {

    private boolean canceled;

    public CancelEvent(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * 订单已直接取消（无需再处理费用）
     */
    public boolean isCanceled() {
        return canceled;
    }
}
