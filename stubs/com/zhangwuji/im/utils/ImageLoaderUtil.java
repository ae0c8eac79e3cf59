// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the chat's image loader.
package com.zhangwuji.im.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

    public static ImageLoader getImageLoaderInstance() {
        return ImageLoader.getInstance();
    }
}
