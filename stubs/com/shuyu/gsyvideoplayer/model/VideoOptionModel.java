// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: one player option.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int category;
    private final String name;
    private final long value;

    public VideoOptionModel(int category, String name, long value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
