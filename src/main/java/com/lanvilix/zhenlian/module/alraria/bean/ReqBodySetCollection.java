/*
 * Three primitive fields, objId, operateType and shopId, each reading 0 until a caller assigns it.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodySetCollection {
    public long objId;
    public int operateType;
    public long shopId;
}
