/*
 * One page of MedGoodsUserCommentBean entries, with a total count held apart from the list.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsUserCommentResultBean {
    private List<MedGoodsUserCommentBean> list;
    private int total;

    public List<MedGoodsUserCommentBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
