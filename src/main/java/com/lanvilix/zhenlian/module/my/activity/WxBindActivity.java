/*
 * Shows and manages the user's WeChat link on a settings screen. On init it fetches the bind
 * record from the server, fills in the nickname and avatar, and sets two switches (WeChat login
 * authorization and message push) with their listener detached. A single button either starts a
 * WeChat authorization through the UMeng SDK or, after a confirmation dialog, unlinks the account.
 * A successful authorization is sent to the server and cached in the stored user token. Both
 * switches share one listener that refuses changes while unbound, asks before turning anything
 * off, sends each change to the server and reverts the switch when the server rejects it; if the
 * account does not follow the public account, a QR popup is shown instead. The isWxBound flag is
 * set by the load, bind and unbind paths and gates every action.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.popup.DosagePickerDialog;
import app.prescription.PublicWxQrPopup;
import app.prescription.TextTipDialog;
import util.JsonUtils;
import util.ToastUtils;

import user.UserManager;

import butterknife.BindView;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.bean.WeChatSubscriptioEntity;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.Map;

import androidx.core.content.ContextCompat;

import app.util.PrefsHelper;

public class WxBindActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.sw_wx_authorization)
    public SwitchCompat switchCompatWxAuthorization;
    @BindView(R.id.sw_wx_msg)
    public SwitchCompat switchCompatWxMsg;
    @BindView(R.id.tv_wx_authorization)
    public TextView tvWxAuthorization;

    /**
     * Loaded in init. Green styles the button for "get authorization" and gray for "remove
     * authorization"; the same pairing is repeated in each place that restyles the button.
     */
    private Drawable greenBackground;
    private Drawable grayBackground;
    /**
     * Becomes true once a bound openId is shown or saved, and false after an unbind or an empty
     * bind record. The button, both switches and saveSwitchState all read it at the moment they
     * run.
     */
    public boolean isWxBound = false; // 微信绑定状态
    /**
     * msgDialog is replaced each time it is needed, so the unbind and message-off confirmations
     * overwrite each other's reference. authDialog is built once and then reused.
     */
    private TextTipDialog msgDialog;
    private TextTipDialog authDialog;
    /**
     * Holds the last record returned by loadWxBindInfo and stays null until that request succeeds.
     * While it is null, toggling the message switch falls back to loadQrCodePopup.
     */
    private WxBindEntity wxBindEntity;
    /**
     * Created lazily and shared by showFollowPopup and loadQrCodePopup, so only one QR popup
     * instance exists.
     */
    private PublicWxQrPopup qrPopup;

    /**
     * Set only by saveSubscriptionInfo. Its nickname is added to the QR prompts when it is
     * non-null and not the empty string.
     */
    private WeChatSubscriptioEntity subscriptionEntity;

    /**
     * Receives the profile requested by getPlatformInfo in reauthorizeWx; onStart does nothing.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null or empty map is ignored without any message, and the bound state stays as it
            // was. The whole map is serialized as userJson, so the server receives the raw profile
            // alongside the openid and unionid keys read from it.
            if (data != null && !data.isEmpty()) {
                String userJson = JsonUtils.toJson(data);
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                bindWeixin(openId, unionId, userJson);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The message is concatenated, so a throwable with no message shows as "失败：null".
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Sends the SDK profile to the server. On success it copies the returned fields into a
     * WeChatSubscriptioEntity; saveSubscriptionInfo then caches that entity and marks the screen
     * as bound, and the button switches to its unlink style. A null body changes nothing and shows
     * no message.
     */
    private void bindWeixin(String openId, String unionId, String userJson) {
        ApiClient.getInstance().bindWeixin(openId, unionId, userJson, new HttpCallback<WeixinInfo>(mActivity) {
            @Override
            public void onHandleSuccess(WeixinInfo weixinInfo) {
                if (weixinInfo != null) {
                    // 更新微信信息

                    WeChatSubscriptioEntity weChatSubscriptioEntityData = new WeChatSubscriptioEntity();
                    weChatSubscriptioEntityData.setCity(weixinInfo.getCity());
                    weChatSubscriptioEntityData.setProvince(weixinInfo.getProvince());
                    weChatSubscriptioEntityData.setCountry(weixinInfo.getCountry());
                    weChatSubscriptioEntityData.setHeadimgurl(weixinInfo.getHeadimgurl());
                    weChatSubscriptioEntityData.setNickname(weixinInfo.getNickname());
                    weChatSubscriptioEntityData.setOpenId(weixinInfo.getOpenId());
                    weChatSubscriptioEntityData.setUnionid(weixinInfo.getUnionid());
                    weChatSubscriptioEntityData.setId(weixinInfo.getId());
                    weChatSubscriptioEntityData.setOrgId(weixinInfo.getOrgId());

                    saveSubscriptionInfo(weChatSubscriptioEntityData);

                    tvWxAuthorization.setText("解除授权");
                    tvWxAuthorization.setBackground(grayBackground);
                    tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    ToastUtils.showShortTextToast(mContext, "授权已开启");

                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongTextToast(mContext, "微信授权失败...");
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("微信辅助功能");
        // 初始化背景 Drawable
        greenBackground = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_color_00ccaa_tv);
        grayBackground = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_color_999_tv);
        // 设置 Switch 监听器
        switchCompatWxAuthorization.setOnCheckedChangeListener(this);
        switchCompatWxMsg.setOnCheckedChangeListener(this);


        // The branch is chosen from isWxBound at click time. While the initial load is still
        // pending this is false, so a click starts authorization.
        tvWxAuthorization.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (isWxBound) {
                // 解除绑定逻辑
                msgDialog = new TextTipDialog(mContext);
                // TextTipDialog uses DosagePickerDialog's listener type. onDosageSelected acts as
                // the confirm action here, and its dose argument is ignored.
                msgDialog.setListener(new DosagePickerDialog.DosageListener() {
                    @Override
                    public void onDosageSelected(String dose) {
                        cancelWxAuthorization();
                    }
                });
                msgDialog.setContentText("确认要解除微信授权绑定");
                msgDialog.show();
            } else {
                // 授权微信
                reauthorizeWx();
            }
        });

        // Runs after the listeners are attached. This is safe because the load detaches the
        // listener around each setChecked, so the initial state never triggers server calls.
        loadWxBindInfo();
    }

    /**
     * 解除微信授权
     */
    private void cancelWxAuthorization() {

        // The steps are chained: the server unbind runs first, the SDK authorization is deleted
        // only after the server succeeds, and local state and UI reset only inside deleteOauth's
        // onComplete. If that delete errors or is cancelled, the server is unbound but the screen
        // still shows the account as bound.
        ApiClient.getInstance().unbindWeixin(new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        ToastUtils.showLongTextToast(mContext, "已经解除授权");
                        tvWxAuthorization.setText("获取授权");
                        tvWxAuthorization.setBackground(greenBackground);
                        tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.color_00ccaa));
                        isWxBound = false;

                        tvUserName.setText("--");
                        ivAvatar.setImageResource(R.color.gray_bg_t);
                        // Clears the cached WeChat info in the token and writes the token back
                        // under "UserTokenBean", the same key saveSubscriptionInfo writes.
                        UserTokenBean userToken = UserManager.getInstance().getUserTokenBean();
                        userToken.setWeixin_info(null);
                        PrefsHelper.getInstance(mActivity).put("UserTokenBean", JsonUtils.toJson(userToken));

                        // The listeners are detached while unchecking. With isWxBound already
                        // false, onCheckedChanged would otherwise show the "authorize first" toast
                        // and flip each switch back on.
                        switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                        switchCompatWxMsg.setOnCheckedChangeListener(null);
                        switchCompatWxAuthorization.setChecked(false);
                        switchCompatWxMsg.setChecked(false);
                        switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                        switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });


            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                // Unlike the success path, the listeners stay attached here, so onCheckedChanged
                // runs for each switch that actually changes.
                switchCompatWxAuthorization.setChecked(false);
                switchCompatWxMsg.setChecked(false);
            }
        });
    }

    /**
     * Each switch is dispatched by view id to saveSwitchState with a type and a state: type 1 is
     * the authorization switch and type 2 is the message switch; state 1 means on and 0 means off.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        switch (buttonView.getId()) {
            case R.id.sw_wx_authorization:
                // 授权开关
                Log.e("onCheckedChanged1", isChecked + "");
                // When bound, turning the switch on is saved at once, while turning it off waits
                // for the dialog: confirming saves state 0, and cancelling re-checks the switch.
                if (isWxBound) {
                    if (isChecked) {
                        saveSwitchState(1, 1);
                    } else {
                        // Because the dialog is built once, its confirm listener is set only once;
                        // the cancel callback and text are reapplied on every show.
                        if (authDialog == null) {
                            authDialog = new TextTipDialog(mContext);
                            authDialog.setListener(new DosagePickerDialog.DosageListener() {
                                @Override
                                public void onDosageSelected(String dose) {
                                    saveSwitchState(1, 0);
                                }
                            });
                        }
                        authDialog.setCancelCallback(new TextTipDialog.CancelCallback() {
                            @Override
                            public void onCancel(String dose) {
                                switchCompatWxAuthorization.setChecked(true);
                            }
                        });
                        authDialog.setCanceledOnTouchOutside(false);
                        authDialog.setContentText("确定关闭微信授权登录?");
                        authDialog.show();
                    }
                } else {
                    ToastUtils.showLongTextToast(mContext, "请先获取微信授权");
                    // While unbound, the toggle is undone immediately, so the switch never shows a
                    // state the server has not accepted.
                    switchCompatWxAuthorization.setChecked(!isChecked);
                }
                break;
            // Even when bound, a change to this switch is saved only if the public account is
            // already followed. A known public binding with isAttention 0 shows the follow popup
            // and undoes the toggle. A missing record or missing public binding, for example an
            // account bound only through the open-platform object, fetches a QR code instead, so
            // every toggle in that case reopens the popup and reverts.
            case R.id.sw_wx_msg:
                // 消息推送开关
                if (isWxBound) {
                    // isAttention = 0（未关注），则弹出关注公众号的提示并展示二维码
                    if (wxBindEntity != null && wxBindEntity.getPublicObj() != null) {
                        if (wxBindEntity.getIsAttention() == 0) {
                            showFollowPopup(wxBindEntity);
                            switchCompatWxMsg.setChecked(!isChecked);
                            return;
                        }
                    } else {
                        loadQrCodePopup();
                        switchCompatWxMsg.setChecked(!isChecked);
                        return;
                    }
                    if (isChecked) {

                        saveSwitchState(2, 1);
                    } else {
                        // A fresh dialog is created on every toggle, replacing the reference the
                        // unbind confirmation may have left in msgDialog.
                        msgDialog = new TextTipDialog(mContext);
                        msgDialog.setListener(new DosagePickerDialog.DosageListener() {
                            @Override
                            public void onDosageSelected(String dose) {
                                saveSwitchState(2, 0);
                            }
                        });
                        msgDialog.setCancelCallback(new TextTipDialog.CancelCallback() {
                            @Override
                            public void onCancel(String dose) {
                                switchCompatWxMsg.setChecked(true);
                            }
                        });
                        msgDialog.setCanceledOnTouchOutside(false);
                        msgDialog.setContentText("确定关闭微信消息提醒?");
                        msgDialog.show();
                    }
                } else {
                    ToastUtils.showLongTextToast(mContext, "请先获取微信授权");
                    switchCompatWxMsg.setChecked(!isChecked);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the callers' bound check, which also catches dialog confirmations arriving after the
     * account was unbound.
     */
    private void saveSwitchState(int type, int state) {
        if (!isWxBound) {
            ToastUtils.showLongTextToast(mContext, "请先获取微信授权");
            return;
        }
        // 保存授权和消息提醒的开关状态
        ApiClient.getInstance().setWxSwitch(type, state, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                // The server signals rejection with the literal body "false", and any other body
                // is treated as accepted, so the switch keeps the user's choice. A rejection or an
                // API error both reach setSwitchState, which undoes the toggle.
                if ("false".equals(result)) {
                    setSwitchState(type, state);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                setSwitchState(type, state);
            }
        });
    }

    /**
     * Moves the switch back to the opposite of the failed request; for example, a failed message
     * enable (2, 1) unchecks the message switch. Reverting an enable detaches the listener so no
     * new request fires. Reverting a disable re-checks with the listener attached, so
     * onCheckedChanged runs again. Any other pair does nothing.
     */
    private void setSwitchState(int type, int state) {
        if (type == 1 && state == 1) {
            switchCompatWxAuthorization.setOnCheckedChangeListener(null);
            switchCompatWxAuthorization.setChecked(false);
            switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
        } else if (type == 1 && state == 0) {
            switchCompatWxAuthorization.setChecked(true);
        } else if (type == 2 && state == 1) {
            switchCompatWxMsg.setOnCheckedChangeListener(null);
            switchCompatWxMsg.setChecked(false);
            switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
        } else if (type == 2 && state == 0) {
            switchCompatWxMsg.setChecked(true);
        }
    }

    /**
     * The public-account object is preferred over the open-platform object, and either one counts
     * as bound only when its openId is non-empty. If neither qualifies, the button gets the green
     * "get authorization" style.
     */
    private void loadWxBindInfo() {
        // 从接口加载微信绑定信息
        ApiClient.getInstance().loadWxBind(new HttpCallback<WxBindEntity>(this) {
            @Override
            public void onHandleSuccess(WxBindEntity bindEntity) {
                wxBindEntity = bindEntity;
                if (bindEntity.getPublicObj() != null && !TextUtils.isEmpty(bindEntity.getPublicObj().getOpenId())) {
                    showWxUserInfo(bindEntity.getPublicObj());
                    // On load, the follow popup opens automatically only for a public binding that
                    // is not yet followed.
                    if (bindEntity.getIsAttention() == 0) {
                        showFollowPopup(bindEntity);
                    }
                } else if (bindEntity.getOpenObj() != null && !TextUtils.isEmpty(bindEntity.getOpenObj().getOpenId())) {
                    showWxUserInfo(bindEntity.getOpenObj());
                } else {
                    tvUserName.setText("--");
                    isWxBound = false;
                    tvWxAuthorization.setText("获取授权");
                    tvWxAuthorization.setBackground(greenBackground);
                    tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.color_00ccaa));
                }
                // The switch positions come from openEnable and publicEnable, where 0 means off
                // and any other value means on. Each switch is set with its listener detached so
                // that loading sends no request and shows no prompt.
                if (bindEntity.getOpenEnable() == 0) {
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(false);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                } else {
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(true);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);

                }
                if (bindEntity.getPublicEnable() == 0) {
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(false);
                    switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);

                } else {
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(true);
                    switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);

                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
            }
        });
    }

    /**
     * Also makes this entity the source of the nickname used in the QR prompts. Only four fields
     * are merged into the cached WeixinInfoBean (or into a new one if none is cached), so any
     * other cached fields are kept. The avatar is skipped only when the URL is exactly the empty
     * string.
     */
    private void saveSubscriptionInfo(WeChatSubscriptioEntity subscriptionEntity) {
        this.subscriptionEntity = subscriptionEntity;
        UserTokenBean userToken = UserManager.getInstance().getUserTokenBean();
        WeixinInfoBean weixinInfo = userToken.getWeixin_info();
        if (weixinInfo == null) {
            weixinInfo = new WeixinInfoBean();
        }
        weixinInfo.setHeadimgurl(subscriptionEntity.getHeadimgurl());
        weixinInfo.setNickname(subscriptionEntity.getNickname());
        weixinInfo.setOpenid(subscriptionEntity.getOpenId());
        weixinInfo.setUnionid(subscriptionEntity.getUnionid());
        userToken.setWeixin_info(weixinInfo);
        PrefsHelper.getInstance(mActivity).put("UserTokenBean", JsonUtils.toJson(userToken));
        isWxBound = true;
        tvUserName.setText(subscriptionEntity.getNickname());
        if (!"".equals(subscriptionEntity.getHeadimgurl())) {
            ImageLoader.load(ivAvatar, subscriptionEntity.getHeadimgurl());
        }
    }

    /**
     * Called from the load path. It marks the screen as bound, persists the entity through
     * saveSubscriptionInfo (which also sets the name and avatar) and styles the button for
     * unlinking.
     */
    private void showWxUserInfo(WeChatSubscriptioEntity userInfo) {
        tvUserName.setText(userInfo.getNickname());
        // 在此处更新 ivAvatar 的 image
        if (TextUtils.isEmpty(userInfo.getHeadimgurl())) {
            ImageLoader.load(ivAvatar, userInfo.getHeadimgurl()); // 设置头像
        }
        isWxBound = true;
        saveSubscriptionInfo(userInfo);
        tvWxAuthorization.setText("解除授权");
        tvWxAuthorization.setBackground(grayBackground);
        tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
    }

    // 弹出关注公众号的提示
    private void showFollowPopup(WxBindEntity bindEntity) {
        if (qrPopup == null) {
            qrPopup = new PublicWxQrPopup(mContext);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("检测到您绑定的微信号还未关注“" + bindEntity.getPublicName() + "”公众号，请使用");
        if (subscriptionEntity != null && !"".equals(subscriptionEntity.getNickname())) {
            sb.append("【" + subscriptionEntity.getNickname() + "】");
        }
        sb.append("微信号扫描下方二维码完成公众号绑定");
        qrPopup.showQrCode(bindEntity.getPublicQrCode(), sb.toString());
        qrPopup.showPopupWindow();
    }

    /**
     * Deletes any stored SDK authorization first, so getPlatformInfo runs a fresh WeChat login
     * instead of reusing a cached one. The profile is requested only after that delete completes;
     * if the delete errors or is cancelled, the flow ends silently.
     */
    private void reauthorizeWx() {
        // 授权微信
        UMShareAPI.get(WxBindActivity.this).deleteOauth(WxBindActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Reached when the bind record has no public binding. It needs the OEM config cached under
     * "OemConfig"; without it nothing is shown and the toggled switch simply stays reverted.
     */
    public void loadQrCodePopup() {
        String configStr = PrefsHelper.getInstance(mContext).getString("OemConfig", null);
        if (configStr != null) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(configStr, OemConfigBean.class);
            // Only success is overridden here, so a failed request is handled by HttpCallback's
            // default handling and no popup appears.
            ApiClient.getInstance().loadWxQrCodeUrl(1, System.currentTimeMillis(), new HttpCallback<WxRqCodeUrlEntity>(this) {
                @Override
                public void onHandleSuccess(WxRqCodeUrlEntity qrCodeUrl) {
                    if (qrPopup == null) {
                        qrPopup = new PublicWxQrPopup(mContext);
                    }
                    StringBuilder sb = new StringBuilder();
                    // Same prompt format as showFollowPopup, except that the public name comes
                    // from the cached OEM config rather than from the bind record.
                    sb.append("检测到您绑定的微信号还未关注“" + oemConfigBean.getWxPublicName() + "”公众号，请使用");
                    if (subscriptionEntity != null && !"".equals(subscriptionEntity.getNickname())) {
                        sb.append("【" + subscriptionEntity.getNickname() + "】");
                    }
                    sb.append("微信号扫描下方二维码完成公众号绑定");
                    qrPopup.showQrCode(qrCodeUrl.getUrl(), sb.toString());
                    qrPopup.showPopupWindow();
                }
            });
        }
    }
}
