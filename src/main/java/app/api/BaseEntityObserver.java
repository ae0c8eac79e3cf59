/*
 * Unwraps the BaseEntity envelope for RxJava subscribers. A successful value passes its result to
 * onSuccess, while a failed envelope or a stream error is only logged. Subclasses therefore see
 * data only on success, and this class never calls onFinish.
 */
package app.api;

import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import logger.Logger2;

public abstract class BaseEntityObserver<T> implements Observer<BaseEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(BaseEntity<T> value) {
        if (value.isSuccess()){
            onSuccess(value.getResult());
        }else {
            Logger2.e(value.getErrorMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logException(e, "");
    }

    @Override
    public void onComplete() { }

    public void onFinish() {}

    public abstract void onSuccess(T data);
}
