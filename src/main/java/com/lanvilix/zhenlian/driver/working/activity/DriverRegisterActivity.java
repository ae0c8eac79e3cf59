/*
 * Runs the driver registration screen, which shows a three-stage audit progress display and a side
 * drawer of account links. Each time the screen resumes, it fetches the audit info from the server
 * and stores the status in the cached user info. It then recolors the stage markers and updates
 * the button text and the rejection reason to match. The toolbar's navigation icon opens the
 * drawer, and drawer items start the matching screens. An exit event that asks for a restart opens
 * StartActivity before the base class handles the event.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiClient;

import http.HttpCallback;

import event.ExitEvent;

/**
 * ButterKnife fills the fields below from activity_driver_register; mIvStart, mIvContent, mIvEnd,
 * mViewSubmit and mViewResult are the parts that applyAuditStatus recolors.
 */
public class DriverRegisterActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_travel)
    public TextView mTvTravel;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.tv_user)
    public TextView mTvUser;
    @BindView(R.id.iv_start)
    public RoundedImageView mIvStart;
    @BindView(R.id.view_submit)
    public View mViewSubmit;
    @BindView(R.id.iv_content)
    public RoundedImageView mIvContent;
    @BindView(R.id.view_result)
    public View mViewResult;
    @BindView(R.id.iv_end)
    public RoundedImageView mIvEnd;
    @BindView(R.id.btn_register)
    public Button mBtnRegister;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout mDlRoot;
    @BindView(R.id.btn_set)
    public Button mBtnSet;
    @BindView(R.id.personal_layout)
    public AutoRelativeLayout mPersonalLayout;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.tv_audit)
    public TextView mTvAudit;
    @BindView(R.id.tv_why)
    public TextView mTvWhy;

    @Override
    public int getView() {
        return R.layout.activity_driver_register;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Replaces the navigation icon with a plain drawable. A tap reports the click to Tracker
        // and opens the start-side drawer only if it is closed, so taps while it is open do
        // nothing.
        mToolBar.setNavigationIcon(R.drawable.bg_shape_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (!mDlRoot.isDrawerOpen(Gravity.START)) {
                    mDlRoot.openDrawer(Gravity.START);
                }
            }
        });
        mTvTitle.setText(R.string.main);
    }

    @Override
    public void onExitEvent(ExitEvent event) {
        // StartActivity is launched before super handles the exit event.
        if (event.isRestart()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The audit info is reloaded on every resume, so a status that changed while another
        // screen was open shows on return.
        loadAuditInfo();
    }


    //处理审核状态
    private void applyAuditStatus(int status, String remarks) {
        // Caches the status in UserManager, then updates the views. Status 0 paints every marker
        // and view in the normal color and leaves mTvWhy untouched. Status 1 marks mIvStart and
        // mViewSubmit as reached, sets mIvContent to bg_shape_white, hides mTvWhy and leaves
        // mIvEnd as it was. Any other value, such as 2 or -1, is handled as rejected.
        UserManager.getInstance().getUserInfo().setDriverRegistStatus(status);
        if (0 == status) {
            mBtnRegister.setText(R.string.yao_driver_register);
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mIvStart.setImageResource(R.color.driver_register_normal);
            mIvContent.setImageResource(R.color.driver_register_normal);
            mIvEnd.setImageResource(R.color.driver_register_normal);
            mTvAudit.setText(R.string.audit_success);
        } else if (1 == status) {
            //审核中
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mIvStart.setImageResource(R.color.driver_register_pressed);
            mTvAudit.setText(R.string.audit_success);
            mIvContent.setImageResource(R.drawable.bg_shape_white);
            mBtnRegister.setText(R.string.yao_driver_register_audit);
            mTvWhy.setVisibility(View.GONE);
        } else {
            mTvAudit.setText(R.string.audit_error);
            // The reason line is set and shown only for non-empty remarks; with empty remarks
            // mTvWhy keeps its previous text and visibility.
            if (!TextUtils.isEmpty(remarks)) {
                mTvWhy.setText(String.format(getString(R.string.audit_error_info), remarks));
                mTvWhy.setVisibility(View.VISIBLE);
            }
            // In the rejected state the first two markers and both views turn pressed, and the
            // last marker is set to bg_shape_white.
            mIvContent.setImageResource(R.color.driver_register_pressed);
            mIvStart.setImageResource(R.color.driver_register_pressed);
            mIvEnd.setImageResource(R.drawable.bg_shape_white);
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mBtnRegister.setText(R.string.yao_driver_register);
        }
    }

    /**
     * 获取司机注册审核信息
     */
    private void loadAuditInfo() {
        // Only onHandleSuccess is overridden, so the views change only on a successful response,
        // using its status and remarks.
        ApiClient.getInstance().loadAuditInfo(new HttpCallback<AuditInfo>(this) {
            @Override
            public void onHandleSuccess(AuditInfo info) {
                applyAuditStatus(info.getDriverRegistStatus(), info.getRemarks());
            }
        });
    }


    /**
     * Routes drawer and header taps by view id; tv_user passes control to the inherited
     * onChangeIdentity.
     */
    @OnClick({R.id.iv_head, R.id.tv_travel, R.id.tv_wallet, R.id.tv_user, R.id.btn_set, R.id.tv_invite, R.id.tv_qr, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_qr:
                // Passes 12 and the query string "?uid=" followed by the current user's id to
                // WebActivity.newIntent.
                startActivity(WebActivity.newIntent(this, 12, "?uid=" + UserManager.getInstance().getUserInfo().getUserId()));
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_user:
                onChangeIdentity();
                break;
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.btn_register:

                break;
        }
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
    }
}
