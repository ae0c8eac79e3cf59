package com.lanvilix.zhenlian.module.my.bean;

public class MemberBean {
    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
