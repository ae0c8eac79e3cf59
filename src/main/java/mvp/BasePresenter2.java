/*
 * Keeps the view in one field. attachView casts and stores it, detachView clears it, and
 * isAttached means the field is non-null, so attaching again replaces the old view.
 */
package mvp;

/**
 * Presenter 基类：持有界面 V，解绑后 getView 返回 null
 */
public abstract class BasePresenter2<V> implements BasePresenter {

    private V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
