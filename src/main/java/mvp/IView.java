/*
 * Contract that BaseFragment2 implements. createPresenter may return null, as ChatFragment's does,
 * and then no presenter is attached.
 */
package mvp;

import android.os.Bundle;
import android.view.View;

/**
 * MVP 界面：布局、控件与事件绑定、数据初始化，以及它的 Presenter。
 * 创建时依次调用 getLayoutId、bindUI、bindEvent、initData。
 */
public interface IView<P> {

    int getLayoutId();

    /**
     * 选项菜单资源，0 表示没有
     */
    int getMenuResId();

    void bindUI(View rootView);

    void bindEvent();

    void initData(Bundle savedInstanceState);

    boolean useEventBus();

    P createPresenter();
}
