/*
 * Mutable holder with one public int, operateType, which reads 0 until a caller sets it.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyActionList {
    public int operateType;
}
