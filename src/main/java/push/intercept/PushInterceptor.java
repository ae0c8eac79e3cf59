package push.intercept;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;

/**
 * 推送拦截器
 */
public interface PushInterceptor {


    /**
     * 自定义消息拦截
     *
     * @param message 消息
     * @return 是否拦截
     */
    boolean interceptMessage(CustomMessage message);

    /**
     * 通知拦截
     *
     * @param notification 通知
     * @return 是否拦截
     */
    boolean interceptNotification(Notification notification);

}
