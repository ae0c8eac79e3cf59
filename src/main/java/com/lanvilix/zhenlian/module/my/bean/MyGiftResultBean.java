package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class MyGiftResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String prizeName;
        private String prizePicPath;
        private String prizeTime;
        private String prizeVipEndTime;

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizePicPath() {
            return prizePicPath;
        }

        public String getPrizeTime() {
            return prizeTime;
        }

        public String getPrizeVipEndTime() {
            return prizeVipEndTime;
        }
    }
}
