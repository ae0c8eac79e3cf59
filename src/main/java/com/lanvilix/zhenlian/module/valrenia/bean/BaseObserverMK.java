/*
 * Implements an RxJava Observer for responses wrapped in BaseResultBean and tied to an Activity.
 * onNext calls onEndNetwork and then unwraps the result. On success it passes the data to
 * onHandleSuccess. On failure it calls the onSuccessError hook, shows a toast and checks for an
 * expired login. onError maps exception types to toast messages; connection and timeout failures
 * also send a BaseErrorBean with code "-1" to onHandleError. Both callbacks do nothing once the
 * activity is null or finishing, including skipping onEndNetwork.
 */
package com.lanvilix.zhenlian.module.valrenia.bean;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import io.reactivex.disposables.Disposable;

import retrofit2.adapter.rxjava2.HttpException;

import app.util3.CommonUtils;
import util.ToastUtils;
import event.ExitEvent;

public abstract class BaseObserverMK<T> implements Observer<BaseResultBean<T>> {

    /**
     * Used for toasts, string lookups and the move to the login screen.
     */
    private Activity mContext;

    public BaseObserverMK(Activity activity) {
        mContext = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResultBean<T> result) {
        if (mContext == null || mContext.isFinishing()) return;
        onEndNetwork();
        if (result.isSuccess()) {
            onHandleSuccess(result.getData());
        } else {
            onSuccessError(result);
            // The server message is replaced by generic text whenever CommonUtils.hasInvalidChars
            // flags it.
            onHandleErrorHint(CommonUtils.hasInvalidChars(result.getMsg()) ? "未知异常,请稍候重试!!!" : result.getMsg());
            // Runs after the toast, so the error message is shown before any move to the login
            // screen.
            onCheckLogin(result);
        }
    }

    public void onCheckLogin(BaseResultBean<T> result) {
        // && binds tighter than ||, so this reads as code == 401, or (message non-null and
        // "401".equals(code)).
        if (401 == result.getCode() || (result.getMsg() != null) && "401".equals(result.getCode())) {
            onCheckLoginToken();
        }
    }

    /**
     * Clears both saved tokens, opens Login, finishes the current activity and then posts
     * ExitEvent. Callers reach it only after the null/finishing guard.
     */
    public void onCheckLoginToken() {
        //重置保存的用户登录的信息
        CommonUtils.saveTokens(mContext, "", "");
        mContext.startActivity(new Intent(mContext, Login.class));
        mContext.finish();
        CommonUtils.postEvent(new ExitEvent());
    }

    /**
     * 对返回异常结果的处理
     *
     * @param result
     */
    public void onSuccessError(BaseResultBean<T> result) {
    }

    /**
     * 对返回成功结果的处理
     *
     * @param data
     */
    public abstract void onHandleSuccess(T data);

    /**
     * 错误提示
     */
    public void onHandleErrorHint(String message) {
        if (mContext == null || mContext.isFinishing()) return;
        // Three exact server messages are shown as longer replacement texts; every other message
        // is shown short and unchanged.
        if ("供应商账号".equals(message)) {
            ToastUtils.showLongTextToast(mContext, "该号码已注册业务员账号，不能注册诊所账号");
        } else if ("无该用户".equals(message)) {
            ToastUtils.showLongTextToast(mContext, "没有绑定诊所，请输入账号密码登录！");
        } else if ("该医生不存在".equals(message)) {
            ToastUtils.showLongTextToast(mContext, "请先进行医师资格认证！");
        } else {
            ToastUtils.showShortTextToast(mContext, message);
        }

    }

    @Override
    public void onError(Throwable e) {
        if (mContext == null || mContext.isFinishing()) return;
        onEndNetwork();
        try {
            if (e instanceof SocketTimeoutException || e instanceof ConnectException
                    || e instanceof TimeoutException || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                // Connectivity failures both show a toast and notify subclasses through
                // onHandleError with code "-1" and the same text.
                onHandleErrorHint(CommonUtils.getStringById(mContext, R.string.net_error_wait));
                BaseErrorBean error = new BaseErrorBean();
                error.setCode("-1");
                error.setMessage(CommonUtils.getStringById(mContext, R.string.net_error_wait));
                onHandleError(error);
            } else if (e instanceof HttpException) {
                // An HTTP error whose message contains "Unauthorized" is treated as an expired
                // login instead of a server error.
                if (e.getMessage().contains("Unauthorized")) {
                    onCheckLoginToken();
                } else
                    onHandleErrorHint(CommonUtils.getStringById(mContext, R.string.yun_error_wait));
            } else {
                onHandleErrorHint(CommonUtils.getStringById(mContext, R.string.unknown_error_wait));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Any exception thrown while classifying the error ends in the generic unknown-error
            // toast.
            onHandleErrorHint(CommonUtils.getStringById(mContext, R.string.unknown_error_wait));
        } finally {

        }
    }

    /**
     * 错误处理
     *
     * @param error
     */
    public void onHandleError(BaseErrorBean error) {
        //处理继承
    }

    @Override
    public void onComplete() {

    }

    /**
     * Hook that onNext and onError call first, before any success or error handling.
     */
    public void onEndNetwork() {
    }


}
