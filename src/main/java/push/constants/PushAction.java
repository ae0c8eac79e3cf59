/*
 * Defines the string actions for push-related broadcasts: received messages, command results,
 * connection status changes, notifications and notification clicks. Intent actions are matched by
 * exact string, so any receiver filter for these events must use these values unchanged. All five
 * share one package-style prefix.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PushAction {
    /**
     * 接收推送消息
     */
    String ACTION_RECEIVE_MESSAGE = "com.xuexiang.xpush.core.action.RECEIVE_MESSAGE";

    /**
     * 接收命令的执行结果
     */
    String ACTION_RECEIVE_COMMAND_RESULT = "com.xuexiang.xpush.core.action.RECEIVE_COMMAND_RESULT";

    /**
     * 与推送通道建立连接的状态发生了改变
     */
    String ACTION_RECEIVE_CONNECT_STATUS = "com.xuexiang.xpush.core.action.RECEIVE_CONNECT_STATUS_CHANGED";

    /**
     * 接收通知
     */
    String ACTION_RECEIVE_NOTIFICATION = "com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION";

    /**
     * 用户点击了通知
     */
    String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION_CLICK";
}
