/*
 * Has no setters. getPreCharge, getFastMoney and getPrivateMoney all return the same price string
 * given to the constructor.
 */
package event;

/**
 * Posted from the call panel with the chosen call type (order type, -1 for none) and its price.
 * A price result carries Activity.RESULT_OK as type.
 */
public class ConfirmCallEvent {

    private int type;
    private String price;

    public ConfirmCallEvent(int type, String price) {
        this.type = type;
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public String getPreCharge() {
        return price;
    }

    public String getFastMoney() {
        return price;
    }

    public String getPrivateMoney() {
        return price;
    }
}
