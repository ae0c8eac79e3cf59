/*
 * Plain mutable holder for a result code, a message, a nickname and a headimg value, each reached
 * through its own getter and setter with no checks.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class PerfectObj {

    private int code;
    private String msg;
    private String nickname;
    private String headimg;

    public int getCode() {
        return code;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
