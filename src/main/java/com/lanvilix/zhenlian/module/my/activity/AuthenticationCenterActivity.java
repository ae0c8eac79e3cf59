/*
 * Lists three certification statuses (organisation, doctor and merchant) and opens the matching
 * page when a row is tapped. init only wires views and clicks, while onResume redraws all three,
 * so returning from any certification page shows fresh values. The organisation status comes from
 * the cached OrgInfo; the doctor and merchant statuses come from network callbacks. The merchant
 * callback also stores orgAuthInfo, which openMerchantAuth forwards to BusinessPayAuthActivity.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.BusinessPayAuthActivity;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;

import app.api.ApiClient;
import http.HttpCallback;
import user.UserManager;

/**
 * 认证中心（"我的"菜单）：机构认证、医师认证、商户认证三项的状态，点击进入各自的认证页
 */
public class AuthenticationCenterActivity extends BaseActivity {

    public Toolbar mToolBar;
    public TextView tv_org_status;
    public TextView tv_doctor_status;
    public TextView tv_merchant_status;
    /**
     * Holds the last merchant record from loadMerchantStatus. It is null until that request
     * succeeds and is passed on unchanged to the merchant page.
     */
    public OrgAuthBean orgAuthInfo;

    @Override
    public int getView() {
        return R.layout.activity_authentication_center;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns the field assigned in init, so it is null if it is asked for earlier.
        return mToolBar;
    }

    @Override
    public void init() {
        mToolBar = findViewById(R.id.tool_bar);
        ((TextView) findViewById(R.id.tv_title)).setText("认证中心");
        tv_org_status = findViewById(R.id.tv_org_status);
        tv_doctor_status = findViewById(R.id.tv_doctor_status);
        tv_merchant_status = findViewById(R.id.tv_merchant_status);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_org_auth).setOnClickListener(v -> startActivity(new Intent(mContext, OrgAuthActivity.class)));
        findViewById(R.id.ll_doctor_auth).setOnClickListener(v -> startActivity(new Intent(mContext, UserAuthenticationActivity.class)));
        // The merchant entry first resolves the organisation over the network, so nothing opens if
        // that request yields no body.
        findViewById(R.id.ll_merchant_auth).setOnClickListener(v -> openMerchantAuth());
    }

    @Override
    public void onResume() {
        // Status loading lives here rather than in init, so each return to this screen, for
        // example after submitting on a certification page, refreshes all three rows.
        super.onResume();
        showOrgStatus();
        loadDoctorStatus();
        loadMerchantStatus();
    }

    /**
     * 机构认证状态与"我的"页相同：-2 已过期，-1 未认证，0 认证中，1 已认证，2 认证失败
     */
    private void showOrgStatus() {
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        // A missing OrgInfo is treated as -1, not certified. Values outside -2 to 2 leave the text
        // unchanged.
        int status = orgInfo == null ? -1 : orgInfo.getApprovalStatus();
        if (status == -2) {
            tv_org_status.setText("认证已过期");
        } else if (status == -1) {
            tv_org_status.setText("机构未认证");
        } else if (status == 0) {
            tv_org_status.setText("认证中");
        } else if (status == 1) {
            tv_org_status.setText("机构已认证");
        } else if (status == 2) {
            tv_org_status.setText("认证失败");
        }
    }

    private void loadDoctorStatus() {
        ApiClient.getInstance().loadDoctorAuth(UserManager.getInstance().getUserInfo().getId(), 1, new HttpCallback<DoctorAutBean>(mActivity) {
            @Override
            public void onHandleSuccess(DoctorAutBean aut) {
                // The mapping matches the doctor certification page: a null body shows not
                // certified, and unknown audit statuses keep the old text.
                if (aut == null) {
                    tv_doctor_status.setText("未认证");
                } else if (aut.getAuditStatus() == 0) {
                    tv_doctor_status.setText("审核中");
                } else if (aut.getAuditStatus() == 1) {
                    tv_doctor_status.setText("认证通过");
                } else if (aut.getAuditStatus() == 2) {
                    tv_doctor_status.setText("认证失败");
                }
            }
        });
    }

    private void loadMerchantStatus() {
        ApiClient.getInstance().loadPaymentMch(UserManager.getInstance().getUserInfo().getOrgId(), new HttpCallback<OrgAuthBean>(mActivity) {
            @Override
            public void onHandleSuccess(OrgAuthBean info) {
                orgAuthInfo = info;
                // Only status 1 counts as passed; a null record or any other status shows not
                // certified.
                tv_merchant_status.setText(info != null && info.getStatus() == 1 ? "认证通过" : "未认证");
            }
        });
    }

    /**
     * 与"我的"页打开商户认证相同：按手机号取机构，带上机构和商户信息进入
     */
    private void openMerchantAuth() {
        // The organisation is looked up by the user's phone, not by the orgId that the merchant
        // status request uses.
        ApiClient.getInstance().getOrgResult(UserManager.getInstance().getUserInfo().getPhone(), new HttpCallback<OrgResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(OrgResultBean orgResultBean) {
                if (orgResultBean != null) {
                    Intent intent = new Intent(mContext, BusinessPayAuthActivity.class);
                    // The id is stored as a long extra, so the receiving page must read it with a
                    // long getter; reading it as an int would return the default.
                    intent.putExtra("orgId", (long) orgResultBean.getId());
                    intent.putExtra("orgName", orgResultBean.getOrgName());
                    intent.putExtra("phone", orgResultBean.getPhone());
                    intent.putExtra("OrgResultBean", orgResultBean);
                    // This can be null if the merchant status request has not completed or
                    // returned nothing.
                    intent.putExtra("OrgAuthBean", orgAuthInfo);
                    startActivity(intent);
                }
            }
        });
    }
}
