/*
 * Contract between a presenter and its view: attach, detach, and a check whether a view is
 * attached; BaseFragment2 uses all three.
 */
package mvp;

/**
 * Presenter 与界面的绑定
 */
public interface BasePresenter {

    void attachView(Object view);

    void detachView();

    boolean isAttached();
}
