/*
 * Plain mutable holder of an id, a name and a price, each with a getter and setter and no checks
 * on the values.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class MemberBean {
    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
