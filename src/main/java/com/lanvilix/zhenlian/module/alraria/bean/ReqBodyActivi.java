/*
 * Mutable holder with one public String, atype, which stays null unless a caller sets it.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyActivi {
    public String atype;
}
