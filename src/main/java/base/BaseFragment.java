/*
 * Base fragment that inflates its layout once, binds views, and runs the setup hooks once per
 * instance even when the view is recreated. Visibility is recomputed from four lifecycle signals
 * (resume, pause, the user-visible hint and hidden changes) into one pageVisible flag, and the
 * hooks fire only when it changes. It also registers with EventBus on demand, owns a lazily built
 * loading dialog, and forwards permission results to EasyPermissions.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.util3.CommonUtils;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 碎片基类。视图建好后依次 readArguments、initView、initListener、initData
 * （isLazyLoad 为 true 时 initData 推迟到第一次可见）；第一次可见时调 onLazyLoad，
 * 每次可见 / 不可见时调 onPageStart / onPageEnd。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /** 扫码页的请求码，结果在 onActivityResult 的 "codedContent" 里 */
    public static final int REQUEST_SCAN = 1000;

    /**
     * Set in onAttach; activity stays null if the host context is not an Activity.
     */
    public Activity activity;
    public Context context;
    public View rootView;
    /** 当前是否是显示的页（可见提示为真且没有隐藏）；上面盖着别的页时也是，好接住那页发来的事件 */
    public boolean isVisibleToUser;

    private MaterialDialog loadingDialog;

    /**
     * Guards the once-only setup in onViewCreated and keeps visibility false until that setup has
     * run, so the visibility hooks never run before initView.
     */
    private boolean viewInitialized;
    /**
     * Makes the lazy initData and onLazyLoad run only on the first visible transition.
     */
    private boolean firstVisibleDone;
    /**
     * The last computed visibility; only a change from it fires onPageStart or onPageEnd.
     */
    private boolean pageVisible;

    public abstract int getLayoutId();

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
        // Registration lasts from onCreate to onDestroy, so events reach the fragment while off
        // screen too; the isRegistered check avoids the exception EventBus throws on double
        // registration.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is destroyed, so a fragment returning from the back
        // stack reuses the old view and bindings instead of inflating again; a layout id of 0
        // yields no view.
        if (rootView == null && getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because rootView is reused, onViewCreated can run again; this flag keeps readArguments
        // through initData from repeating.
        if (!viewInitialized) {
            viewInitialized = true;
            readArguments();
            initView();
            initListener();
            if (!isLazyLoad()) {
                initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated here because isResumed is one of the visibility inputs.
        updatePageVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updatePageVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager adapters can set the hint before the view exists; viewInitialized then keeps the
        // page invisible until a later signal.
        updatePageVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updatePageVisible();
    }

    /**
     * 对用户可见 = 已恢复、可见提示为真且没有隐藏
     */
    private void updatePageVisible() {
        // isVisibleToUser ignores the resumed state, so it stays true while another screen covers
        // this one; pageVisible also needs isResumed.
        isVisibleToUser = viewInitialized && getUserVisibleHint() && !isHidden();
        boolean visible = isVisibleToUser && isResumed();
        // E.g. resume, pause, resume gives onPageStart, onPageEnd, onPageStart, with the lazy
        // initData and onLazyLoad only before the first.
        if (visible == pageVisible) return;
        pageVisible = visible;
        if (visible) {
            if (!firstVisibleDone) {
                firstVisibleDone = true;
                // When lazy, data loads right before onLazyLoad on the first visible transition;
                // otherwise initData already ran in onViewCreated.
                if (isLazyLoad()) {
                    initData();
                }
                onLazyLoad();
            }
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissing here keeps the dialog from outliving the fragment's host window.
        hideLoading();
        super.onDestroy();
    }

    /**
     * 在根视图里找控件，视图未建好时为 null
     */
    public <T extends View> T findViewById(int id) {
        // The generic return lets callers assign without a cast; the actual view type is not
        // checked.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    /**
     * 这些控件的点击交给 onClick
     */
    public void setOnClickListeners(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            // Ids not found in the layout are skipped.
            if (view != null) view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 打开扫码页，结果以 REQUEST_SCAN 回到 onActivityResult
     */
    public void startScan() {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(new Intent(context, CaptureActivity.class), REQUEST_SCAN);
    }

    public void showLoading() {
        // No dialog is shown for a missing or finishing host.
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) {
            // Built once and reused by later calls.
            loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * 读取 getArguments 里的参数
     */
    public void readArguments() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * 为 true 时 initData 推迟到第一次对用户可见
     */
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * 第一次对用户可见
     */
    public void onLazyLoad() {
    }

    /**
     * 对用户可见（打点、恢复播放等）
     */
    public void onPageStart() {
    }

    /**
     * 对用户不可见
     */
    public void onPageEnd() {
    }

    // 首页切换或暂停时通知当前页的可见状态，需要的页面覆写
    public void onVisibilityChanged(boolean visible) {
    }
}
