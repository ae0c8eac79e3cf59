/*
 * RxJava observer for responses taken as they arrive: each onNext goes to onResult and any error
 * to onFailure without the exception, both dropped once the given Activity is finishing;
 * subscription and completion are ignored.
 */
package http;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 不经 BaseEntity 包装的应答（如 IM 服务器的原始文本）：成功交给 onResult，出错交给 onFailure；
 * 页面已关闭时都不回调
 */
public abstract class ResultCallback<T> implements Observer<T> {

    private final Activity activity;

    public ResultCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onResult(T result);

    public abstract void onFailure();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (isHostGone()) return;
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        if (isHostGone()) return;
        onFailure();
    }

    @Override
    public void onComplete() {
    }

    private boolean isHostGone() {
        // A null activity never counts as gone, so callbacks then always run.
        return activity != null && activity.isFinishing();
    }
}
