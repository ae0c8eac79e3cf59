package push.intercept;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;

import androidx.annotation.NonNull;

/**
 * 推送拦截器链
 */
public interface PushInterceptorChain {
    /**
     * 调度承接消息拦截
     *
     * @param message 消息
     * @return 是否拦截消息
     */
    boolean dispatchMessage(CustomMessage message);

    /**
     * 调度通知拦截
     *
     * @param notification 通知
     * @return 是否拦截通知
     */
    boolean dispatchNotification(Notification notification);

    /**
     * 添加拦截器
     *
     * @param interceptors 拦截器
     */
    void addInterceptors(@NonNull PushInterceptor... interceptors);

    /**
     * 移除拦截器
     *
     * @param interceptors 拦截器
     */
    void removeInterceptors(@NonNull PushInterceptor... interceptors);

    /**
     * 移除拦截器
     *
     * @param interceptor 拦截器
     */
    void removeInterceptor(@NonNull PushInterceptor interceptor);

    /**
     * 清除所有的拦截器
     */
    void clearInterceptors();

    /**
     * 设置拦截器
     *
     * @param interceptors 拦截器
     */
    void setInterceptors(@NonNull PushInterceptor... interceptors);

    /**
     * 指定索引位置添加拦截器
     *
     * @param index       索引位置
     * @param interceptor 拦截器
     */
    void addInterceptorAt(int index, @NonNull PushInterceptor interceptor);

    /**
     * @return 判断是否拥有某个拦截器
     */
    boolean hasInterceptor(@NonNull PushInterceptor interceptor);
}
