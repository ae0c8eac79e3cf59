/*
 * A request body that pairs a push client id and an app id with fixed defaults: an interval of
 * 3600 seconds and orgId 1.
 */
package com.lanvilix.zhenlian.module.message.bean;

public class ReqBodyPushCid {
    public String cid;
    public Integer intervalSecond;
    public int orgId;
    public String appId;

    public ReqBodyPushCid(String cid, String appId){
        super();
        this.cid = cid;
        this.intervalSecond = 3600;
        this.orgId = 1;
        this.appId = appId;
    }
}
