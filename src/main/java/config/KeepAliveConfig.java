/*
 * Plain mutable holder. All four fields are public and are set together by the constructor without
 * checks, so a null title, description or click listener is stored as given.
 */
package config;

import foreground.NoticeClickListener;

/**
 * Settings that KeepAlive keeps for its background service: the foreground notice (title, text,
 * icon) and what a click on it does.
 */
public class KeepAliveConfig {

    public String title;
    public String description;
    public int iconRes;
    public NoticeClickListener clickListener;

    public KeepAliveConfig(String title, String description, int iconRes, NoticeClickListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }
}
