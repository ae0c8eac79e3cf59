/*
 * A page of entries that each wrap one VideoCourseInfo, plus a separate total. It has getters
 * only, and the list can be null.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class CollectVideoList {
    private List<CollectVideoList.ListBean> list;
    private int total;

    public List<CollectVideoList.ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private VideoCourseInfo video;

        public VideoCourseInfo getVideo() {
            return video;
        }
    }
}
