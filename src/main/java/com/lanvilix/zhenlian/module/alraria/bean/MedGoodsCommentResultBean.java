/*
 * One page of reviews: the list, plus a total count kept apart from the list's own size.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsCommentResultBean {
    private List<MedGoodsCommentBean> list;
    private int total;

    public List<MedGoodsCommentBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
