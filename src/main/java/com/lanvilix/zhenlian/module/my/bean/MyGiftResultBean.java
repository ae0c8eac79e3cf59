/*
 * Paged result of prize entries: a list of ListBean plus a total count, both settable. total is a
 * separate field, so a page may hold fewer items than total.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class MyGiftResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One prize entry with a name, prizePicPath and two time values, all stored as plain strings.
     * Nothing here parses or formats dates, so callers must do any comparing or formatting
     * themselves.
     */
    public static class ListBean {
        private String prizeName;
        private String prizePicPath;
        private String prizeTime;
        private String prizeVipEndTime;

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizePicPath() {
            return prizePicPath;
        }

        public void setPrizePicPath(String prizePicPath) {
            this.prizePicPath = prizePicPath;
        }

        public String getPrizeTime() {
            return prizeTime;
        }

        public void setPrizeTime(String prizeTime) {
            this.prizeTime = prizeTime;
        }

        public String getPrizeVipEndTime() {
            return prizeVipEndTime;
        }

        public void setPrizeVipEndTime(String prizeVipEndTime) {
            this.prizeVipEndTime = prizeVipEndTime;
        }
    }
}
