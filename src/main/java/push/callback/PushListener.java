package push.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

/**
 * 推送消息监听器
 */
public interface PushListener {
    /**
     * 通知栏消息被点击了
     * @param context 上下文
     * @param msg 消息体
     */
    void onNotificationClick(Context context, XPushMsg msg);

    /**
     * 接受到通知栏消息
     * @param context 上下文
     * @param msg 消息体
     */
    void onNotification(Context context, XPushMsg msg);

    /**
     * 连接状态变化了，可以根据不同的状态进行处理
     * @param context 上下文
     * @param state 连接状态
     */
    void onConnectStatusChanged(Context context, int state);

    /**
     * 消息命令结果
     * @param context 上下文
     * @param  command 消息命令
     */
    void onCommandResult(Context context, XPushCommand command);

    /**
     * 接受到push消息信息
     * @param context 上下文
     * @param msg 消息体
     */
    void onMessageReceived(Context context, XPushMsg msg);

    /**
     * 解析自定义数据
     * @param intent intent
     * @return T
     */
    <T extends Parcelable> T parsePushData(Intent intent);
}
