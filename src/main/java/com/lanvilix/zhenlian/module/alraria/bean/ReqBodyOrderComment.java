/*
 * Flat holder of comment fields. The String fields default to null, and the numeric ones (id,
 * goodsId, parentId, isAnonymity, likes, star) default to 0 until assigned.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyOrderComment {
    public String commentType;
    public String content;
    public String detailOrderId;
    public long goodsId;
    public long id;
    public int isAnonymity;
    public int likes;
    public String orderNo;
    public long parentId;
    public int star;
}
