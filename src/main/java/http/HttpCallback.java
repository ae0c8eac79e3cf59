/*
 * RxJava observer for BaseEntity responses that turns each outcome into a fixed order of hooks.
 * onEndNetwork always comes first. It is followed either by onHandleSuccess, or by onSuccessError,
 * onHandleErrorHint, onHandleError and finally the login-expiry check. Exceptions are sorted into
 * network, server and unknown messages taken from the host's string resources. An HTTP 401 or a
 * message containing Unauthorized goes straight to re-login without any hint. Nothing runs once
 * the host Activity is finishing.
 */
package http;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import app.util3.CommonUtils;
import event.ExitEvent;
import event.ReLoginEvent;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import util.ToastUtils;

/**
 * 网络请求回调：拆开服务端的 BaseEntity 应答，成功交给 onHandleSuccess，失败交给
 * onSuccessError / onHandleErrorHint / onHandleError，登录过期时重新登录。
 * 每次应答或出错之前先调 onEndNetwork，方便子类先关掉加载框。
 */
public abstract class HttpCallback<T> implements Observer<BaseEntity<T>> {

    /** 登录过期的应答码（服务端 code 或 HTTP 状态码） */
    private static final int CODE_TOKEN_EXPIRED = 401;

    /**
     * May be any Context; when it is an Activity its finishing state gates every callback, and it
     * is the source of strings, toasts and the login intent.
     */
    private final Context hostContext;

    public HttpCallback(Context context) {
        hostContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        // 页面已关闭的应答整体丢弃
        if (isHostGone()) return;
        onEndNetwork();
        // A null entity is reported like an unknown error with code "-1".
        if (entity == null) {
            onHandleErrorHint(hostString(R.string.unknown_error_wait));
            onHandleError(errorBean("-1", hostString(R.string.unknown_error_wait)));
            return;
        }
        if (entity.isSuccess()) {
            onHandleSuccess(entity.getResult(), entity.getDateTime());
        } else {
            onSuccessError(entity);
            onHandleErrorHint(entity.getErrorMsg());
            BaseErrorBean error = entity.getError();
            // When the server sends no error object, one is built from the entity's numeric code
            // and message, e.g. code 500 becomes "500".
            if (error == null) {
                error = errorBean(String.valueOf(entity.getCode()), entity.getErrorMsg());
            }
            onHandleError(error);
            // 提示之后再处理登录过期，用户先看到提示
            onCheckLogin(entity);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isHostGone()) return;
        onEndNetwork();
        if (e instanceof SocketTimeoutException || e instanceof ConnectException
                || e instanceof TimeoutException || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            String msg = hostString(R.string.net_error_wait);
            onHandleErrorHint(msg);
            onHandleError(errorBean("-1", msg));
        } else if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            // A 401 status, or any HTTP error whose message contains Unauthorized, skips the hint
            // and error hooks and goes only to re-login.
            if (he.code() == CODE_TOKEN_EXPIRED
                    || (he.getMessage() != null && he.getMessage().contains("Unauthorized"))) {
                onCheckLoginToken();
            } else {
                String msg = hostString(R.string.yun_error_wait);
                onHandleErrorHint(msg);
                // Other HTTP errors pass their status as the code, e.g. 404 gives "404", with the
                // generic server message.
                onHandleError(errorBean(String.valueOf(he.code()), msg));
            }
        } else {
            String msg = hostString(R.string.unknown_error_wait);
            onHandleErrorHint(msg);
            onHandleError(errorBean("-1", msg));
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * 成功；需要应答时间的子类重写两个参数的版本
     */
    public abstract void onHandleSuccess(T t);

    public void onHandleSuccess(T t, String dateTime) {
        onHandleSuccess(t);
    }

    /**
     * 服务端返回失败时先收到整个应答
     */
    public void onSuccessError(BaseEntity<T> entity) {
    }

    /**
     * 错误提示，默认短吐司
     */
    public void onHandleErrorHint(String message) {
        // No toast for an empty message, so an entity without error text shows nothing.
        if (hostContext == null || TextUtils.isEmpty(message)) return;
        ToastUtils.showShortTextToast(hostContext, message);
    }

    /**
     * 错误处理：服务端的错误码与消息，网络异常时 code 为 "-1"
     */
    public void onHandleError(BaseErrorBean error) {
    }

    /**
     * 应答码为登录过期时重新登录
     */
    public void onCheckLogin(BaseEntity<T> entity) {
        if (entity != null && entity.getCode() == CODE_TOKEN_EXPIRED) {
            onCheckLoginToken();
        }
    }

    /**
     * 清掉保存的 token 并发出 ReLoginEvent，由页面用保存的密码重新登录；
     * 没有页面接收时直接打开登录页并关闭其它页面。
     */
    public void onCheckLoginToken() {
        if (hostContext == null) return;
        // Saved tokens are set to empty strings first, whichever path follows.
        CommonUtils.saveTokens(hostContext, "", "");
        EventBus bus = EventBus.getDefault();
        // If any subscriber is registered for ReLoginEvent, it alone handles the expiry and no
        // page is opened here.
        if (bus.hasSubscriberForEvent(ReLoginEvent.class)) {
            bus.post(new ReLoginEvent());
            return;
        }
        bus.post(new ExitEvent());
        Intent intent = new Intent(hostContext, Login.class);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(hostContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        hostContext.startActivity(intent);
        if (hostContext instanceof Activity) {
            ((Activity) hostContext).finish();
        }
    }

    /**
     * 请求结束（成功或失败都会先调用）
     */
    public void onEndNetwork() {
    }

    private boolean isHostGone() {
        // Only an Activity can be gone; for any other context, or null, callbacks always run.
        return hostContext instanceof Activity && ((Activity) hostContext).isFinishing();
    }

    private String hostString(int resId) {
        // Returns an empty string without a context, which onHandleErrorHint then skips.
        return hostContext == null ? "" : hostContext.getString(resId);
    }

    private static BaseErrorBean errorBean(String code, String message) {
        BaseErrorBean bean = new BaseErrorBean();
        bean.setCode(code);
        bean.setMessage(message);
        return bean;
    }
}
