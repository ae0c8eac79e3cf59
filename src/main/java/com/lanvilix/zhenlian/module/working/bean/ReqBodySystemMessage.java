/*
 * Body whose single int type is set by its constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodySystemMessage {
    public int type;

    public ReqBodySystemMessage(int type) {
        this.type = type;
    }
}
