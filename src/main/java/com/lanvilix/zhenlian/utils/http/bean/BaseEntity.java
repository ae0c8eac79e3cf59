/*
 * Generic envelope for HTTP replies that carries a payload of type T along with a numeric code, a
 * status, timestamp text, a message and an optional error object. Success is judged only by code,
 * and getErrorMsg merges the two possible message sources into one string.
 */
package com.lanvilix.zhenlian.utils.http.bean;

import android.text.TextUtils;

/**
 * @ClassName BaseEntity
 * @Description 基础实体类
 */
public class BaseEntity<T> {

    private T result;
    private int code;
    private int status;
    private String dateTime;
    private String Message;
    private BaseErrorBean error;
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Only code 1 counts as success; status is not consulted, so a reply with code 0 is a failure
     * whatever its status.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public BaseErrorBean getError() {
        return error;
    }

    public void setError(BaseErrorBean error) {
        this.error = error;
    }


    /**
     * Reads the same code field as getCode, so success and error codes share one value.
     */
    public int getErrorCode() {
        return code;
    }

    public void setErrorCode(int code) {

    }

    /**
     * Prefers the top-level Message and otherwise uses the error object's message. Example:
     * Message "timeout" with error message "x" gives "timeout"; an empty Message with a null error
     * gives "".
     */
    public String getErrorMsg() {
        String msg = error != null ? error.getMessage() : "";
        if (!TextUtils.isEmpty(Message)) {
            msg = Message;
        }
        return msg;
    }
}
