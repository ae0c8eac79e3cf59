/*
 * Holds the int ids for the app's notifications. The ids must stay distinct, since posting through
 * the notification manager with an id already in use replaces that notification.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NotificationId {
    /**
     * 应用前台运行的通知id
     */
    int NOTIFICATION_FOREGROUND = 10;

    /**
     * 文件下载的通知id
     */
    int NOTIFICATION_DOWNLOAD = 11;

    /**
     * 预警弹窗通知id
     */
    int NOTIFICATION_ALERT=12;
}
