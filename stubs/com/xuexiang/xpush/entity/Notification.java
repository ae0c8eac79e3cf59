// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: a pushed Notification.
package com.xuexiang.xpush.entity;

public class Notification {
}
