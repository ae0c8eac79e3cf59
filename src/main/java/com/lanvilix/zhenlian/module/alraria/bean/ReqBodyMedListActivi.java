/*
 * activityId defaults to 0, while atype and the two Integer flags stay null until they are
 * assigned.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedListActivi {
    public long activityId;
    public String atype;
    public Integer excludZeroActivity;
    public Integer isActive;
}
