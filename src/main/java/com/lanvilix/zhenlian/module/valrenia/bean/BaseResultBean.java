package com.lanvilix.zhenlian.module.valrenia.bean;

/** Response envelope of the knowledge module's server: code, message, success flag and data. */
public class BaseResultBean<T> {
    private int code;
    private String msg;
    private boolean success;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
