/*
 * Body whose single id field is set by its constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyStockHistoryDetail {
    public String id;

    public ReqBodyStockHistoryDetail(String id) {
        this.id = id;
    }
}
