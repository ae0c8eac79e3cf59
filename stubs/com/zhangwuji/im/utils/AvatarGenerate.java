// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a user's avatar address.
package com.zhangwuji.im.utils;

public class AvatarGenerate {

    /** The avatar url when there is one, else null (the view shows its default). */
    public static String generateAvatar(String avatarUrl, String name, String key) {
        return avatarUrl == null || avatarUrl.isEmpty() ? null : avatarUrl;
    }
}
