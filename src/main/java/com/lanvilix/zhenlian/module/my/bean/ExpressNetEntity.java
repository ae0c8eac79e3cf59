/*
 * Holds one shipping option: a freight id, an express type, a postage amount and a display name
 * that getPastName replaces for express types 1 to 3.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ExpressNetEntity {
    private int freightId;
    private int expressType;
    private String pastName;
    private double postage;

    public int getExpressType() {
        return expressType;
    }

    public int getFreightId() {
        return freightId;
    }

    // Known express types get a fixed display name; other types keep the stored one.
    public String getPastName() {
        // The getter writes the fixed name back into the field. For types 1 to 3, a name set
        // earlier with setPastName is therefore discarded, and the field keeps the fixed name from
        // then on.
        if (expressType == 1) {
            pastName = "普通快递";
        } else if (expressType == 2) {
            pastName = "顺丰快递";
        } else if (expressType == 3) {
            pastName = "物流配送";
        }
        return pastName;
    }

    public double getPostage() {
        return postage;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public void setFreightId(int freightId) {
        this.freightId = freightId;
    }

    public void setPastName(String pastName) {
        this.pastName = pastName;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }
}
