/*
 * Base for a page's bottom panel whose subclass supplies the view. create stores the Context,
 * builds the root view, tags it, binds ButterKnife fields to it and then calls bindData, so bound
 * fields are ready when bindData runs. release runs onDestroy first, while the fields are still
 * bound, and then unbinds.
 */
package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面底部面板的基类：create 时生成视图、绑定控件并填数据，release 时清理
 */
public abstract class BaseHolder {

    public Context context;
    private View rootView;
    private Unbinder unbinder;

    /**
     * 生成视图（可放进 parent，也可为 null）
     */
    public BaseHolder create(Context context, ViewGroup parent) {
        this.context = context;
        rootView = createView(parent);
        // 面板根视图的 tag 即本 holder，页面移除面板前由它 release
        rootView.setTag(this);
        unbinder = ButterKnife.bind(this, rootView);
        bindData();
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 面板不再使用时调用
     */
    public void release() {
        onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract View createView(ViewGroup parent);

    /**
     * 把数据填进视图
     */
    public void bindData() {
    }

    public void onDestroy() {
    }
}
