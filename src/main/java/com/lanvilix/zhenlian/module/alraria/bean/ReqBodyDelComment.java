/*
 * Holds three ids, id, goodsId and userId, all filled by the only constructor; the fields stay
 * public and can still be changed afterwards.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyDelComment {
    public long id;
    public long goodsId;
    public long userId;

    public ReqBodyDelComment(long id, long goodsId, long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.userId = userId;
    }
}
