/*
 * Fragment base for the MVP screens. It inflates the layout once and keeps the root view when the
 * view is recreated, and it creates and attaches the presenter before binding. It runs initData at
 * most once per instance: either as soon as the view exists or, for lazy fragments, when the
 * fragment is both resumed and visible. onDestroy removes the EventBus registration, the presenter
 * and the loading dialog.
 */
package mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import app.util3.CommonUtils;

/**
 * MVP 碎片基类：依次 getLayoutId、bindUI、bindEvent，视图建好后 initData
 * （isLazyLoad 为 true 时推迟到第一次对用户可见）。Presenter 由 createPresenter 创建并绑定。
 */
public abstract class BaseFragment2<P extends BasePresenter> extends Fragment implements IView<P> {

    /**
     * Set in onAttach only when the context is an Activity; it stays null otherwise, and
     * showLoadingDialog then does nothing.
     */
    public Activity activity;
    public Context context;

    private View rootView;
    private P presenter;
    private MaterialDialog loadingDialog;
    private Bundle savedState;
    /**
     * Guards initData so that recreating the view or changing visibility again does not run it a
     * second time.
     */
    private boolean dataInitialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering the same subscriber
        // twice, which EventBus rejects.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept rootView is returned as it is, so bindUI and bindEvent run once per instance; a
        // getLayoutId of 0 or less returns null and the fragment has no view.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Created and attached before bindUI, so subclasses can reach the presenter while
            // binding.
            getPresenter();
            bindUI(rootView);
            bindEvent();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that a delayed, lazy initData still receives the bundle from view creation.
        savedState = savedInstanceState;
        if (!isLazyLoad()) {
            initDataOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a lazy fragment that was already marked visible before it resumed.
        if (isLazyLoad() && getUserVisibleHint()) {
            initDataOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a lazy fragment that becomes visible while it is already resumed, such as one
        // paged into view; before its view exists it waits for onResume instead.
        if (isVisibleToUser && isLazyLoad() && rootView != null && isResumed()) {
            initDataOnce();
        }
    }

    private void initDataOnce() {
        if (dataInitialized) return;
        dataInitialized = true;
        initData(savedState);
    }

    @Override
    public void onDestroy() {
        // Unregisters whenever registered, whatever useEventBus answers now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            // Detached and dropped, so a later getPresenter builds a new one.
            presenter.detachView();
            presenter = null;
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Presenter，首次取用时创建；解绑过的会重新绑定到本页面
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Re-attaches a kept presenter that was detached; when createPresenter returns null,
        // nothing is attached and null is returned.
        if (presenter != null && !presenter.isAttached()) {
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * 在根视图里找控件，视图未建好时为 null
     */
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    /**
     * getLayoutId 生成的根视图
     */
    public View getRootView() {
        return rootView;
    }

    public void showLoadingDialog() {
        // No dialog is shown without an attached activity that is not finishing.
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) {
            // Built on first use and reused afterwards.
            loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 页面布局里自带标题栏；承载它的容器页面据此不再显示自己的标题栏
     */
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 是否等到第一次对用户可见时才 initData
     */
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void bindUI(View rootView) {
        // Subclasses that override bindUI must call super to keep the ButterKnife bindings.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindEvent() {
    }
}
