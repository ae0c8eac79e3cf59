/*
 * Read-only reply holder with a String code, two message fields (message and msg), an int
 * resultCode, and resultData kept as a raw String rather than parsed.
 */
package com.lanvilix.zhenlian.utils.http.bean;

public class BaseSuccessBean {
    private String code;
    private String message;
    private String msg;
    private int resultCode;
    private String resultData;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultData() {
        return resultData;
    }
}
