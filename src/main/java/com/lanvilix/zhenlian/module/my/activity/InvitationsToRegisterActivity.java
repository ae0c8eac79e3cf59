/*
 * Shows two invitation counts fetched from the server and handles the back, register-now and
 * face-to-face buttons. init starts the count request and reports the device; the success callback
 * fills the two text views, so they keep their layout text when the response is null. Clicks reach
 * onViewClicked through the generated binding, and onPause and onResume report the page to
 * analytics under one fixed name.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.RecommendCountBean;

import app.api.ApiClient;
import http.HttpCallback;

import app.util3.CommonUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

public class InvitationsToRegisterActivity extends BaseActivity {

    @BindView(R.id.tv_register_count)
    public TextView tv_register_count;
    @BindView(R.id.tv_checked_count)
    public TextView tv_checked_count;

    private void loadRecommendCount() {
        ApiClient.getInstance().loadRecommendCount(new HttpCallback<RecommendCountBean>(this) {
            @Override
            public void onHandleSuccess(RecommendCountBean response) {
                if (response != null) {
                    // Prefixing an empty string turns the value into text, so setText gets a
                    // string whatever type the getter returns.
                    tv_register_count.setText("" + response.getAll());
                    tv_checked_count.setText("" + response.getCount());
                }
            }
        });
    }

    /**
     * The register-now button ends here, so pressing it only shows a short toast saying sharing is
     * not supported.
     */
    private void showShareNotSupported() {
        ToastUtils.showShortTextToast(mContext, "暂不支持分享！");
    }

    @Override
    public void init() {
        loadRecommendCount();
        CommonUtils.reportDevice("202304800", mActivity);
    }

    @Override
    public int getView() {
        return R.layout.activity_invitations_to_register;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar is styled after super.onCreate, once the window exists. Content stays
        // clear of the system bars, and keyboardEnable lets the keyboard push content up.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_register)    //状态栏颜色
                .keyboardEnable(true).init();
    }

    @Override
    public boolean onImmersionBar() {
        return false;
    }

    @Override
    public void onPause() {
        // Page-end is logged before super.onPause and page-start before super.onResume, both under
        // the same name so the analytics pair matches.
        AnalyticsHelper.pageEndAndPause(mContext, "InvitationsToRegisterActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsHelper.pageStartAndResume(mContext, "InvitationsToRegisterActivity");
        super.onResume();
    }

    @OnClick({R.id.back, R.id.tv_register_right_now, R.id.tv_register_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_register_right_now:
                showShareNotSupported();
                break;
            case R.id.tv_register_face:
                // The startActivity overload that takes a Class comes from BaseActivity.
                startActivity(InvitationsFaceToFaceActivity.class);
                break;
        }
    }
}
