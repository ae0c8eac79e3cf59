/*
 * Shows the current user's info screen from state held by the UserManager singleton. init clears
 * the text fields, shows or hides the car-certification row by the user's identity value, and
 * records whether car info exists. onResume reruns init. The click handler reads the recorded
 * flag.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.info.DriverInfoActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.util3.CommonUtils;

import user.UserManager;

/**
 * 我的信息
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_name_cert)
    public TextView tvNameCert;
    @BindView(R.id.rl_car_cert)
    public AutoRelativeLayout rlCarCert;
    @BindView(R.id.tv_driver_cert)
    public TextView tvDriverCert;
    @BindView(R.id.driver_regist_line)
    public View driverLine;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    /**
     * Assigned only in the non-identity-1 branch of init, so for identity 1 it keeps its earlier
     * value, false by default.
     */
    private boolean driverCertified;
    @Override
    public int getView() {
        return R.layout.activity_user_info;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(CommonUtils.getStringById(this, R.string.user_info));
        UserManager userManager = UserManager.getInstance();
        tvVip.setText("");
        tvNameCert.setText("");
        // Identity 1 hides both the car-cert row and its divider line; any other value shows them
        // and refreshes the flag.
        if (userManager.getIdentity() == 1) {
            rlCarCert.setVisibility(View.GONE);
            driverLine.setVisibility(View.GONE);
        } else {
            rlCarCert.setVisibility(View.VISIBLE);
            driverLine.setVisibility(View.VISIBLE);
            tvDriverCert.setText("");
            // True when the token bean carries non-null car info.
            driverCertified = userManager.getUserTokenBean().getCarInfo() != null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rerunning init on each resume refreshes visibility and the flag after returning from
        // another screen.
        init();
    }

    @OnClick({R.id.rl_car_cert, R.id.rl_name_cert})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.rl_car_cert: // 司机认证
                // When the flag is false, a click on this row does nothing.
                if (driverCertified){
                    startActivity(DriverInfoActivity.class);
                }
                break;
        }
    }
}
