/*
 * Response envelope: a message, an integer result code and an AlraRiaOrderResultBean payload, each
 * read through a getter.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class AlraRiaOrderResult {
    private String message;
    private int resultCode;
    private AlraRiaOrderResultBean resultData;

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public AlraRiaOrderResultBean getResultData() {
        return resultData;
    }
}
