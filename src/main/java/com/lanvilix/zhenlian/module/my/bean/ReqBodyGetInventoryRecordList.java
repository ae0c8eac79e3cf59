/*
 * Request body with a single int recordId, which is 0 until assigned.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetInventoryRecordList {
    public int recordId;
}
