/*
 * RxJava Observer base with empty handlers except onError, which prints the stack trace, so
 * subclasses override only the events they use.
 */
package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 支付等一次性流程的观察者：只需重写关心的回调
 */
public abstract class PayCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
