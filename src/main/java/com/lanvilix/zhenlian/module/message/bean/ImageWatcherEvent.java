/*
 * Carries the tapped image view, the views of its group and their URLs as public fields, all set
 * in the constructor. The lists are stored as passed, not copied.
 */
package com.lanvilix.zhenlian.module.message.bean;

import android.widget.ImageView;

import java.util.List;

/** Event 523: the tapped image, the image views of its group and their URLs. */
public class ImageWatcherEvent {
    public ImageView imageView;
    public List<ImageView> imageGroupList;
    public List<String> urlList;

    public ImageWatcherEvent(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
        this.imageView = imageView;
        this.imageGroupList = imageGroupList;
        this.urlList = urlList;
    }
}
