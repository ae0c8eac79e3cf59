/*
 * Feedback screen that shows the signed-in user's organization name and phone from UserManager and
 * posts the entered text through addAdvice. Its views and the save click are injected by the
 * matching view-binding class, and a reply body of "true" thanks the user and closes the screen.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.AnalyticsHelper;

public class AlraRiaAdviceActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_store)
    public TextView tv_store;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    /**
     * The advice text box is bound to the layout id etLoginPassword1.
     */
    @BindView(R.id.etLoginPassword1)
    public EditText adviceEdit;

    @Override
    public int getView() {
        return R.layout.activity_alraria_advice;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("问题反馈");
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        // Reads organization name and phone from the current user info each time the screen
        // initializes.
        tv_store.setText(UserManager.getInstance().getUserInfo().getOrgName());
        tv_phone.setText(UserManager.getInstance().getUserInfo().getPhone());
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        // Analytics page timing is ended before the base class pause runs, and started before the
        // base resume.
        AnalyticsHelper.pageEndAndPause(mContext, "AlraRiaAdviceActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsHelper.pageStartAndResume(mContext, "AlraRiaAdviceActivity");
        super.onResume();
    }

    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
               submitAdvice();
                break;

        }
    }

    public static Context getActivityContext(AlraRiaAdviceActivity activity) {
        return activity.mContext;
    }
    private void submitAdvice() {

        // Trimmed text is required; whitespace-only input is rejected with a toast and no request
        // is sent.
        String text = adviceEdit.getText().toString().trim();
        if ("".equals(text)) {
            Toast.makeText(this, "请输入您的建议！", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.content = text;

        ApiClient.getInstance().addAdvice(reqBody, new HttpCallback<String>(this) {

            @Override
            public void onHandleSuccess(String jsonObj) {

                // Any body other than "true" leaves the screen open with no message.
                if ("true".equals(jsonObj)) {

                    Toast.makeText(getActivityContext(AlraRiaAdviceActivity.this), "感谢您的建议！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
