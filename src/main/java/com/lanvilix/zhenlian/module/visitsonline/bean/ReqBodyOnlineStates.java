/*
 * Wraps one public boxed Long uid, which stays null after the no-argument constructor.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class ReqBodyOnlineStates {
    public Long uid;

    public ReqBodyOnlineStates(){
        super();
    }
    public ReqBodyOnlineStates(Long uid) {
        this.uid=uid;
    }
}
