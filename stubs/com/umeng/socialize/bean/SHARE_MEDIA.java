// Stand-in for the Umeng share SDK (com.umeng.socialize), which cannot run here: the share platforms.
package com.umeng.socialize.bean;

/**
 * Only three platforms here; Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QZONE
}
