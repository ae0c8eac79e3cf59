// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a picked image.
package com.zhangwuji.im.imcore.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
