/*
 * Settings screen. It sets the title and sends each tapped entry to help, about, a web page opened
 * with id 11, logout, or the phone dialer. Logout disables the exit button, clears the user data
 * inside an Observable on the main thread, and when that completes opens PhoneLoginActivity and
 * finishes. loadCustomerPhone fetches system parameter 4 under the customer-service-phone key and
 * writes its value into tv_phone.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.SysParamObj;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiClient;
import http.HttpCallback;
import callback.PayCallback;
import app.util3.CommonUtils;

import user.UserManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import handler.scheduler.HandlerSchedulers;

import event.ExitEvent;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.btn_help)
    public AutoRelativeLayout mBtnHelp;
    @BindView(R.id.btn_about)
    public AutoRelativeLayout mBtnAbout;
    @BindView(R.id.btn_recruit)
    public AutoRelativeLayout mBtnRecruit;
    @BindView(R.id.btn_phone)
    public AutoRelativeLayout mBtnPhone;
    @BindView(R.id.tv_exit)
    public TextView mTvExit;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    private long exitTime;


    @Override
    public int getView() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        tvTitle.setText(CommonUtils.getStringById(this, R.string.set));
    }

    /**
     * 加载客服电话
     */
    private void loadCustomerPhone() {
        // On success the parameter value replaces the text of tv_phone. The login-check and
        // error-hint callbacks are overridden with empty bodies, so nothing happens in those
        // cases.
        ApiClient.getInstance().loadSysParam(4, "sys_customer_service_tel", new HttpCallback<SysParamObj>(this) {
            @Override
            public void onHandleSuccess(SysParamObj sysParamObj) {
                tv_phone.setText(sysParamObj.getParamValue());
            }

            @Override
            public void onCheckLogin(BaseEntity<SysParamObj> entity) {
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * Posts ExitEvent first, then saves empty strings as both tokens, then clears the token bean
     * in UserManager.
     */
    private void clearUserData() {
        CommonUtils.postEvent(new ExitEvent());
        CommonUtils.saveTokens(this, "", "");
        UserManager.getInstance().setUserTokenBean(null);
    }

    private void logout() {
        // subscribe clears the data and then calls onComplete, so navigation to the login screen
        // happens only after the clearing has run. Both steps run on the main thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                clearUserData();
                e.onComplete();
            }
        }).subscribeOn(HandlerSchedulers.mainThread())
                .observeOn(HandlerSchedulers.mainThread())
                .subscribe(new PayCallback<Object>() {
                    @Override
                    public void onComplete() {
                        startActivity(PhoneLoginActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public Toolbar getToolbar() {
        // Gives the bound toolbar to the base activity, unlike the login and start screens, which
        // return null.
        return toolBar;
    }

    /**
     * The handled ids include tv_phone but not btn_phone, so taps on the phone row land only on
     * its text view.
     */
    @OnClick({R.id.btn_help, R.id.btn_about, R.id.btn_recruit, R.id.tv_exit,R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.btn_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.btn_recruit:
                startActivity(WebActivity.newIntent(this, 11));
                break;
            case R.id.tv_exit:
                // Disabled before logout starts, so the exit view cannot start logout a second
                // time.
                view.setEnabled(false);
                logout();
                break;
            case R.id.tv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000 00000000"));
                // The dial intent only opens the dialer with the number filled in; it does not
                // place the call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

}
