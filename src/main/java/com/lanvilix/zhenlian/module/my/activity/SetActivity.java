/*
 * Runs the settings screen: init sets the title and version label and shows or hides rows based on
 * version parity, the org's child-clinic flag and the update flag in HomeActivity. onViewClicked
 * routes each row either to another screen, to checkForUpdate, or to a confirmation dialog. Both
 * confirmed cancel and confirmed quit go through checkToken, which sends a logout request and
 * always continues to resetAndLogin; resetAndLogin opens Login after a 200 ms delay and finishes
 * this screen. Cancel differs from quit only by clearing the saved credentials first. For WeChat
 * binding, fetchWeixinInfo starts authorization, authListener receives the result and passes it to
 * bindWeixinAccount, and the updated UserTokenBean is saved as JSON in PrefsHelper under
 * "UserTokenBean".
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.ChangePassWord;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import http.HttpCallback;

import event.ExitEvent;

import androidx.annotation.NonNull;

import java.util.Map;

import q.rorbin.badgeview.Badge;
import app.util3.DensityUtils;

import q.rorbin.badgeview.QBadgeView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.AppUpdateHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import app.util.PrefsHelper;

/**
 * 用户设置界面
 */
public class SetActivity extends BaseActivity {

    /**
     * SetActivity_ViewBinding's constructor fills these fields from the layout and its unbind sets
     * them back to null, so they are only valid between those two calls.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_version)
    public TextView tv_version;
    @BindView(R.id.ll_shop_binding)
    public TextView ll_shop_binding;
    @BindView(R.id.tv_wechat_bind)
    public TextView tv_wechat_bind;

    /**
     * showUpdateBadge creates this on its first call and reuses it afterwards; it stays null if
     * init did not see an available update.
     */
    public Badge badgeView;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_set;
    }

    @Override
    public void init() {
        mTvTitle.setText("设置");
        // The label is the fixed prefix followed by whatever version name CommonUtils reads for
        // this context.
        tv_version.setText("版本:" + CommonUtils.getVersionName(mContext));

        // The help row is hidden every time init runs, so its toast branch in onViewClicked is
        // reached only if something else makes the row visible.
        findViewById(R.id.ll_shiyongbangzhu).setVisibility(View.GONE);
        //奇数版才能改变地址
        if (!CommonUtils.isVersionOdd()) {
            // The same isVersionOdd check guards openServiceAddress, so on even versions the row
            // is hidden and its long press does nothing.
            findViewById(R.id.ll_change_account).setVisibility(View.GONE);
        }
        // The static flag is read only once, in init; if it changes while this screen is open, the
        // badge is not updated.
        if (HomeActivity.updateAvailable) {//有可更新的内容
            showUpdateBadge(1);
        }
        //是否是分店账号
        if (UserManager.getInstance().hasOrg() &&
                UserManager.getInstance().getOrgInfo().getIsChildClinic() == 1) {
            // The branch row is visible only when an org exists and its isChildClinic value is
            // exactly 1; any other value, or no org, hides it.
            ll_shop_binding.setVisibility(View.VISIBLE);
        } else {
            ll_shop_binding.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            tv_wechat_bind.setVisibility(View.GONE);
        }
        refreshWeixinState();
        // Returning false leaves the long press unconsumed, so Android still delivers the row's
        // ordinary click when the finger is released.
        findViewById(R.id.ll_change_account).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                openServiceAddress();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tasks the AllenVersionChecker singleton holds for this context, so none of
        // them keep running after the screen is destroyed.
        AllenVersionChecker.getInstance().cancelAllMission(mContext);
    }

    /**
     * 长按可以改变服务器地址
     */
    public void openServiceAddress() {
        //奇数版才能改变地址
        if (CommonUtils.isVersionOdd()) {
            startActivity(ChangeServiceAddressActivity.class);
        }
    }

    /**
     * The binding class wires each of these ids to this method through a
     * DebouncingOnClickListener, so a rapid second tap on a row is dropped.
     */
    @OnClick({R.id.ll_psd_change, R.id.ll_cancel, R.id.ll_banbengenxin, R.id.ll_shiyongbangzhu, R.id.ll_yijianfankui, R.id.ll_about
            , R.id.ll_change_account, R.id.ll_quit, R.id.ll_shop_binding, R.id.tv_wechat_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop_binding://分店绑定
                startActivity(ClinicShopBindingActivity.class);
                break;
            case R.id.ll_psd_change: //密码修改
                startActivity(ChangePassWord.class);
                break;
            case R.id.ll_yijianfankui://意见反馈
                startActivity(FackbookAdviceActivity.class);
                break;
            case R.id.ll_banbengenxin://版本更新
                checkForUpdate();
                break;
            case R.id.ll_cancel://注销
                // Only the positive button continues; overwriting the stored account and password
                // with empty strings is the only step that separates cancel from quit.
                CommonUtils.buildTitledDialog(mActivity, "注销", "确认注销当前账号！", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            //清空已保存的账号和密码
                            CommonUtils.saveCredentials(mContext, "", "");
                            checkToken();
                        }
                    }
                }).show();
                break;
            case R.id.ll_quit://退出
                // Quit keeps the saved credentials and goes straight to the same logout path as
                // cancel.
                CommonUtils.buildTitledDialog(mActivity, "退出", "退出后不会删除任何历史数据，下次登录依然可以使用。", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            checkToken();
                        }
                    }
                }).show();
                break;
            case R.id.ll_shiyongbangzhu://使用帮助
                ToastUtils.showLongTextToast(mContext, "该功能尚未开通，敬请期待!");
                break;
            case R.id.ll_change_account:
                startActivity(ChangeAccountActivity.class);
                break;
            case R.id.ll_about:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.tv_wechat_bind:
                startActivity(WxBindActivity.class);
                break;
            default:
                break;
        }
    }

    public void refreshWeixinState() {
        if (UserManager.getInstance().getUserTokenBean() != null && UserManager.getInstance().getUserTokenBean().getWeixin_info() != null) {
            boolean hasWx = !TextUtils.isEmpty(UserManager.getInstance().getUserTokenBean().getWeixin_info().getNickname());
        }
    }


    /**
     * 版本更新
     */
    private void checkForUpdate() {
        //版本检查
        MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "正在检查更新...");
        // The dialog is shown before the delayed request and is hidden only in onEndNetwork below.
        dialog.show();
        // The handler is created on the calling thread's looper, and the request starts 300 ms
        // later, after the loading dialog is already on screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().fetchAppUpdate(CommonUtils.getVersionCode(mContext)
                        , new HttpCallback<UpDateBean>(mActivity) {
                            @Override
                            public void onHandleSuccess(UpDateBean upDateBean) {
                                // A non-null result with a non-empty URL starts the download,
                                // passing the content and status along with it; a null result or
                                // an empty URL is reported as already up to date.
                                if (upDateBean != null && !TextUtils.isEmpty(upDateBean.getUrl())
                                ) {
                                    AppUpdateHelper.downloadApk(mContext, upDateBean.getUrl(), upDateBean.getContent(), upDateBean.getStatus());
                                } else {
                                    ToastUtils.showShortTextToast(mContext, "您已更新至最新版本！！！");
                                }
                            }

                            @Override
                            public void onEndNetwork() {
                                super.onEndNetwork();
                                // The dialog is hidden in onEndNetwork rather than in the success
                                // branch, so it closes whenever HttpCallback reports that the
                                // request has ended.
                                dialog.hide();
                            }
                        });
            }
        }, 300);
    }

    /**
     * 通知服务端退出登录，请求结束后返回登录页
     */
    private void checkToken() {
        SharedPreferences prefs = CommonUtils.getSharedPrefs(mContext, "user_config");
        // The token defaults to an empty string when no token is stored, and the logout request is
        // sent with it anyway.
        String token = prefs.getString("access_token", "");
        ApiClient.getInstance().logout(token, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // resetAndLogin runs from onEndNetwork, so the user is sent to login whatever the
                // server answered to the logout.
                resetAndLogin();
            }
        });
    }

    /**
     * 清除用户信息并登录
     */
    private void resetAndLogin() {
        // The key is the user id followed by "tryUse", so id 42 resets "42tryUse" to 0;
        // getUserInfo must be non-null here.
        PrefsHelper.getInstance(mContext).putInt(UserManager.getInstance().getUserInfo().getId() + "tryUse", 0);
        CommonUtils.postEvent(new EventCenter<>(559));

        // After 200 ms on the application's handler, ExitEvent is posted first, then the first-use
        // flag is recorded, and only then is Login started and this screen finished.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.postEvent(new ExitEvent());
                //标记已经使用过该app
                markFirstUseRecorded();
                //登录
                startActivity(Login.class);
                finish();
            }
        }, 200);
    }

    /**
     * 记录已使用过应用
     */
    public void markFirstUseRecorded() {
        // Writes first_use = true into the private "first_use_record" file.
        SharedPreferences settings = mContext.getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("first_use", true);
        editor.apply();
        // commit after apply writes the same edit again, this time synchronously on the calling
        // thread, so the flag is on disk when this method returns.
        editor.commit();
    }

    /**
     * 新版本标识
     */
    private void showUpdateBadge(int count) {
        TextView tvUpdate = findViewById(R.id.tv_updata);
        // The number is set only when the badge is created; on later calls the method only hides
        // the badge or resets its text.
        if (badgeView == null) {
            badgeView = new QBadgeView(mContext)
                    .bindTarget(tvUpdate)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            badgeView.setBadgeNumber(count);
            badgeView.setGravityOffset(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 0), true);
        }
        // A count of 0 hides the badge with animation; any other count is shown as the text "有新版本"
        // instead of a number.
        if (count == 0) {
            badgeView.hide(true);
        } else {
            badgeView.setBadgeText("有新版本");
        }
    }

    /**
     * 解绑微信账号
     */
    private void unbindWeixin() {
        ApiClient.getInstance().unbindWechatUser("YOUR_WECHAT_APP_ID", new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success; it clears the WeChat info on the
                // cached token bean and saves it back as JSON.
                if ("true".equals(result)) {
                    // getUserTokenBean is dereferenced here without a null check.
                    UserTokenBean userTokenBean = UserManager.getInstance().getUserTokenBean();
                    userTokenBean.setWeixin_info(null);
                    PrefsHelper.getInstance(mActivity).putString("UserTokenBean", JsonUtils.toJson(userTokenBean));
                    ToastUtils.showLongTextToast(mContext, "解绑微信成功...");
                    refreshWeixinState();
                } else {
                    ToastUtils.showLongTextToast(mContext, "解绑微信失败...");
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showLongTextToast(mContext, "解绑微信失败...");
            }
        });
    }

    // 第三方授权回调（拉起授权后在此处获取 openid/unionid）
    public UMAuthListener authListener = new UMAuthListener() {
        // The UMShareAPI authorization callback that fetchWeixinInfo registers; a completed
        // authorization is forwarded to bindWeixinAccount.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null or empty result map ends the callback without any toast or request.
            if (null == data || data.isEmpty()) return;
            // get returns null for a missing key, and null openid or unionid values are passed on
            // to bindWeixinAccount as they are.
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            // The whole authorization map is serialized and passed as the userJson argument.
            String rawJson = JsonUtils.toJson(data);
            bindWeixinAccount(openid, unionid, rawJson);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // If the throwable has no message, string concatenation shows "失败：null".
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * 拉起微信授权以绑定微信账号
     */
    private void fetchWeixinInfo() {

        try {
            // Deletes any stored WeChat authorization first, so the getPlatformInfo call below
            // asks for a fresh one.
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            // Blocks the calling thread for 200 ms; if it is interrupted, the catch skips
            // getPlatformInfo and no authorization is requested.
            Thread.sleep(200);
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定微信账号
     *
     * @param openid       openid
     * @param unionid      unionid
     * @param userJson 授权返回数据的 JSON
     */
    private void bindWeixinAccount(String openid, String unionid, String userJson) {
        ApiClient.getInstance().bindWeixin(openid, unionid, userJson, new HttpCallback<WeixinInfo>(mActivity) {
            @Override
            public void onHandleSuccess(WeixinInfo weixinInfo) {
                // A null result ends the callback silently, with neither the success toast nor the
                // failure toast.
                if (weixinInfo != null) {
                    UserTokenBean userTokenBean = UserManager.getInstance().getUserTokenBean();
                    WeixinInfoBean weixinInfoBean = userTokenBean.getWeixin_info();
                    // An existing WeixinInfoBean is reused and overwritten; a new one is created
                    // only when the token bean has none yet.
                    if (weixinInfoBean == null) {
                        weixinInfoBean = new WeixinInfoBean();
                    }
                    weixinInfoBean.setHeadimgurl(weixinInfo.getHeadimgurl());
                    weixinInfoBean.setNickname(weixinInfo.getNickname());
                    // The server object's getOpenId is copied into setOpenid on the stored bean.
                    weixinInfoBean.setOpenid(weixinInfo.getOpenId());
                    weixinInfoBean.setUnionid(weixinInfo.getUnionid());
                    userTokenBean.setWeixin_info(weixinInfoBean);
                    PrefsHelper.getInstance(mActivity).putString("UserTokenBean", JsonUtils.toJson(userTokenBean));
                    ToastUtils.showLongTextToast(mContext, "绑定微信成功...");
                    refreshWeixinState();
                }

            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showLongTextToast(mContext, "绑定微信失败...");
            }

        });
    }
}
