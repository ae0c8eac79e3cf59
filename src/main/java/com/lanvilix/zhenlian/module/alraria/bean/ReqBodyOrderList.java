/*
 * Mutable holder with one String, compositiveState, which is null unless a caller sets it.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyOrderList {
    public String compositiveState;
}
