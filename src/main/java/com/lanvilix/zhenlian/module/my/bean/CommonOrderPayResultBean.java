/*
 * Result holder with an int code, a string data payload and a message, each with a plain getter
 * and setter. If unset, code is 0 and the strings are null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class CommonOrderPayResultBean {
    private int code;
    private String data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
