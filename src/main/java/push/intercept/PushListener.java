package push.intercept;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

/**
 * 接收推送消息
 */
public interface PushListener {

    /**
     * 连接状态返回
     *
     * @param status 状态码
     */
    void onStatusChanged(int status);

    /**
     * 自定义消息返回
     *
     * @param message 自定义消息
     */
    void onMessage(CustomMessage message);

    /**
     * 通知点击回调
     *
     * @param notification 通知
     */
    void onNotificationClicked(Notification notification);


    /**
     * 通知被展示回调
     *
     * @param notification 通知
     */
    void onNotificationShown(Notification notification);

    /**
     * 指令返回
     *
     * @param cmd 指令
     */
    void onCommand(XPushCommand cmd);


}
