/*
 * Mutable code and message pair describing an error reply; code is a String, unlike
 * BaseSuccessBean's int resultCode.
 */
package com.lanvilix.zhenlian.utils.http.bean;

public class BaseErrorBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
