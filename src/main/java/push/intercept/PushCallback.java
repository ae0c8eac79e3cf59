package push.intercept;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

/**
 * 推送消息回调
 */
public interface PushCallback {

    /**
     * 消息收到
     *
     * @param customMessage 消息
     */
    void onMessage(CustomMessage customMessage);

    /**
     * 通知栏点击
     *
     * @param notification 消息
     */
    void onNotificationClicked(Notification notification);

    /**
     * 通知栏展示
     *
     * @param notification 消息
     */
    void onNotificationShown(Notification notification);

    /**
     * 长连接状态
     *
     * @param status 状态
     */
    void onStatusChanged(int status);

    /**
     * 连接断开
     */
    void onDisconnected();

    /**
     * 返回指令
     *
     * @param cmd 指令
     */
    void onCommand(XPushCommand cmd);

    /**
     * 注册监听器
     *
     * @param listener 监听器
     */
    boolean registerListener(PushListener listener);

    /**
     * 取消注册监听器
     *
     * @param listener 监听器
     */
    boolean unregisterListener(PushListener listener);


}
