/*
 * Shows the signed-in user's name, phone and doctor-certification status, and opens
 * UserAuthenticationInfoActivity with an AutUserInfo draft. init loads the draft saved for this
 * user from preferences, fills blank personal fields from the current UserInfo, and then requests
 * the status. The draft goes to the info page as a Parcelable extra and is replaced when that page
 * returns one. Every return from that page triggers a fresh status request.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util.PrefsHelper;
import http.HttpCallback;
import user.UserManager;
import util.JsonUtils;

/**
 * 医师认证：显示当前用户和认证状态（0 审核中，1 已通过，2 未通过），
 * 带着保存过的草稿（"<userId>-AutUserInfo"）进入认证资料页填写、提交
 */
public class UserAuthenticationActivity extends BaseActivity {

    /**
     * 认证资料页的请求码，返回 RESULT_OK 时带回填写中的资料
     */
    public static final int REQUEST_AUT_INFO = 995;

    public AutoToolbar mToolBar;
    public TextView tv_name;
    public TextView tv_phone;
    public TextView tv_aut_status;
    public TextView tv_next_step;
    public AutUserInfo autUserInfo;

    @Override
    public int getView() {
        return R.layout.activity_user_authentication;
    }

    @Override
    public Toolbar getToolbar() {
        mToolBar = findViewById(R.id.tool_bar);
        return mToolBar;
    }

    @Override
    public void init() {
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_aut_status = findViewById(R.id.tv_aut_status);
        tv_next_step = findViewById(R.id.tv_next_step);

        UserInfo user = UserManager.getInstance().getUserInfo();
        // The key is built from the user id, so each account on the device keeps its own draft.
        String draft = PrefsHelper.getInstance(mContext).getString(user.getId() + "-AutUserInfo", null);
        // An empty or missing draft starts a blank AutUserInfo; otherwise the stored JSON is
        // parsed back into one.
        autUserInfo = TextUtils.isEmpty(draft) ? new AutUserInfo() : JsonUtils.fromJson(draft, AutUserInfo.class);
        // 草稿里没有的个人信息取当前用户的
        if (TextUtils.isEmpty(autUserInfo.getName())) {
            autUserInfo.setName(user.getUserName());
        }
        if (TextUtils.isEmpty(autUserInfo.getPhone())) {
            autUserInfo.setPhone(user.getPhone());
        }
        if (TextUtils.isEmpty(autUserInfo.getSex())) {
            autUserInfo.setSex(user.getSex());
        }
        if (TextUtils.isEmpty(autUserInfo.getUrlAvater())) {
            autUserInfo.setUrlAvater(user.getAvatar());
        }
        // The header shows the draft's values, which differ from the account only if the draft
        // already held its own name or phone.
        tv_name.setText(autUserInfo.getName());
        tv_phone.setText(autUserInfo.getPhone());
        tv_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAutInfo();
            }
        });
        // The status text is filled in a network callback; until that runs, tv_aut_status keeps
        // its layout text.
        loadAuthStatus();
    }

    private void loadAuthStatus() {
        ApiClient.getInstance().loadDoctorAuth(UserManager.getInstance().getUserInfo().getId(), 1, new HttpCallback<DoctorAutBean>(mActivity) {
            @Override
            public void onHandleSuccess(DoctorAutBean aut) {
                // A null body means there is no certification record. Audit statuses other than 0,
                // 1 or 2 leave the previous text unchanged.
                if (aut == null) {
                    tv_aut_status.setText("未认证");
                } else if (aut.getAuditStatus() == 0) {
                    tv_aut_status.setText("审核中");
                } else if (aut.getAuditStatus() == 1) {
                    tv_aut_status.setText("认证通过");
                } else if (aut.getAuditStatus() == 2) {
                    tv_aut_status.setText("认证失败");
                }
            }
        });
    }

    private void openAutInfo() {
        Intent intent = new Intent(mContext, UserAuthenticationInfoActivity.class);
        // The in-memory draft, including the fields copied from the account, is sent under the
        // same key that onActivityResult reads back.
        intent.putExtra("AutUserInfo", autUserInfo);
        startActivityForResult(intent, REQUEST_AUT_INFO);
    }

    /**
     * 资料页按返回时带回填写中的资料；保存草稿或提交后资料页以 RESULT_CANCELED 关闭，这里重新取认证状态
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUT_INFO) {
            // The draft is replaced only when the info page returns OK with a non-null extra; any
            // other result keeps the current draft.
            if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("AutUserInfo") != null) {
                autUserInfo = data.getParcelableExtra("AutUserInfo");
            }
            // This runs for every result code of this request, so a cancelled return still
            // refreshes the status.
            loadAuthStatus();
        }
    }
}
