/*
 * Two lists of id and optionName pairs, courseTypes and videoTypes, sharing the nested
 * VideoTypesBean type. Only the nested type is Serializable, so a single option can be put into a
 * Bundle but the outer class cannot.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class LiveTypes {
    private List<VideoTypesBean> courseTypes;
    private List<LiveTypes.VideoTypesBean> videoTypes;

    public List<VideoTypesBean> getCourseTypes() {
        return courseTypes;
    }

    public List<LiveTypes.VideoTypesBean> getVideoTypes() {
        return videoTypes;
    }

    public static class VideoTypesBean implements Serializable {
        private int id;
        private String optionName;

        public int getId() {
            return id;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
