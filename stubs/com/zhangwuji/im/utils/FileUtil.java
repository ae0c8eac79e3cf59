// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: file helpers.
package com.zhangwuji.im.utils;

import java.io.File;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** The extension with its dot (".jpg"), or "" when there is none. */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot > fileName.lastIndexOf('/') ? fileName.substring(dot) : "";
    }
}
