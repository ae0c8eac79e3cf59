/*
 * Request body pairing a string id with an int quantity, both set by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyTakeInventory {
    public String id;
    public int quantity;

    public ReqBodyTakeInventory(String id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }
}
