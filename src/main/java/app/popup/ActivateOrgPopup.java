/*
 * Drives a multi-step activation popup whose single bottom button changes meaning with the step
 * field: 0 enters phone and code, 1 sets the password, 2 confirms success, and 3 copies an account
 * name. smsMode, set through setPresetPhone, picks which server endpoints send the code and submit
 * the password. When it is false, the code is also checked on the server before the password step
 * opens. One Handler runs both the resend countdown on the get-code button and the delayed
 * callback that hands the new password to ActivateListener. Views are bound in the constructor, so
 * setPresetPhone and setListener are meant to be called after construction and before the user
 * finishes.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiClient;

import http.HttpCallback;

import razerdp.basepopup.BasePopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;

import app.span.ColorClickableSpan;
import app.util.PhoneDialer;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.ScreenshotUtils;
import util.ToastUtils;

public class ActivateOrgPopup extends BasePopupWindow implements View.OnClickListener {
    // 控件，标题
    private TextView tvTitle;
    // 控件，大段文字
    private TextView tvTips;
    // 控件，手机号码面板
    private LinearLayout llPhone;
    // 控件，手机号码
    private EditText etPhone;
    // 控件，验证码
    private EditText etCode;
    // 控件，获取验证码按钮
    private TextView tvGetCode;
    // 控件，设置密码面板
    private LinearLayout llPsd;
    // 控件，新密码
    private EditText etPsd;
    // 控件，确认密码
    private EditText etPsdConfirm;
    // 控件，激活成功提示面板
    private LinearLayout llActivateSuccess;
    // 控件，激活成功提示文字
    private TextView tvGetCodeTips;
    // 控件，关注公众号面板
    private LinearLayout llQrCode;
    // 控件，二维码
    private ImageView ivQrCode;
    /**
     * Single bottom button whose label and action follow step: "完成激活" at step 1, "确认" at step 2,
     * "去关注" at step 3.
     */
    private TextView tvNextStep;
    // 控件，用户协议
    private CheckBox cbAgreement;

    /**
     * Receives the new password 300 ms after a successful submit. It is called without a null
     * check, so setListener must be called before the user can complete step 1.
     */
    private ActivateListener listener;
    // 当前步骤，0 = 手机号码和验证码，1 = 设置密码，2 = 激活成功，3 = 关注公众号
    private int step = 0;
    // 用于验证码倒计时和延迟回调
    private Handler handler = new Handler();
    // 外部传进来的预填手机号
    private String presetPhone = "";
    // 二维码图片是否已保存到相册
    public boolean qrSaved = false;
    // 二维码图片是否加载成功了
    public boolean qrLoaded = false;
    // 验证码重发倒计时秒数
    public int countdown = 120;
    // 验证码重发倒计时 Runnable，每秒执行一次
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // 倒计时 0 了就变"重发验证码"，否则继续减
            if (countdown == 0) {
                // Because rescheduling stops here and this text matches the tv_get_code check in
                // onClick, the button accepts taps again only from this point.
                tvGetCode.setText("重发验证码");
            } else {
                // Post-decrement shows the current value and then lowers it. The label runs 120s,
                // 119s and so on down to 1s. The tick after "1s" finds 0, shows the resend text
                // and stops, about 121 seconds after the first tick.
                tvGetCode.setText(countdown-- + "s");
                handler.postDelayed(this, 1000L);
            }
        }
    };
    // 是否为默认激活流程（预填号码不以 zszx 开头时为 false）
    public boolean smsMode = true;

    public ActivateOrgPopup(Context context) {
        super(context);
        // 设置弹窗居中显示
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        // 禁止点外面关闭
        setAllowDismissWhenTouchOutside(false);
        // 先把控件都绑定好
        bindViews();
        setup();
    }
    // 绑定所有页面控件和点击事件
    private void bindViews() {
        // 标题
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // 说明文字
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // 手机号区域
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        etPhone = (EditText) findViewById(R.id.etlogin);
        // 验证码
        etCode = (EditText) findViewById(R.id.et_code);
        etPsd = (EditText) findViewById(R.id.et_psd);
        // 确认密码
        etPsdConfirm = (EditText) findViewById(R.id.et_psd_confirm);
        // 获取验证码按钮
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        // 密码面板
        llPsd = (LinearLayout) findViewById(R.id.ll_psd);
        // 激活成功面板
        llActivateSuccess = (LinearLayout) findViewById(R.id.ll_activate_seccuss);
        // 激活成功提示文字
        tvGetCodeTips = (TextView) findViewById(R.id.tv_get_code_tips);
        // 二维码面板
        llQrCode = (LinearLayout) findViewById(R.id.ll_qr_code);
        // 二维码图
        ivQrCode = (ImageView) findViewById(R.id.iv_qc_code);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        // 用户协议勾选框
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        // 关闭按钮点击
        findViewById(R.id.tv_close).setOnClickListener(this);
        // 用户协议文字点击
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        // 获取验证码按钮点击
        tvGetCode.setOnClickListener(this);
    }

    private void setup() {
    }

    // 激活完成后把用户输入的新密码传回外面
    public interface ActivateListener {
        /**
         * Gets the trimmed text of the new-password field, read when the delayed task runs.
         */
        void onActivated(String psd);
    }

    // 注册外面传进来的回调
    public void setListener(ActivateListener listener) {
        this.listener = listener;
    }

    // 外面传一个预填的手机号进来
    public void setPresetPhone(String phone) {
        this.presetPhone = phone;
        // 不以 zszx 开头时填入号码并切换到先校验验证码的流程
        if (etPhone != null && !phone.startsWith("zszx")) {
            smsMode = false;
            etPhone.setText(phone);
        }
    }

    // 点击事件处理，四个按钮：关闭、下一步、获取验证码、用户协议
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Drops repeated taps inside the fast-click window, so one tap cannot send two requests.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // 点关闭按钮 → 直接关掉弹窗
            case R.id.tv_close:
                dismiss();
                return;

            // 底部大按钮，根据当前步骤分别做不同事情
            case R.id.tv_next_step:
                if (step == 0) {
                    // 第一步（输手机号）：默认流程直接进入设置密码，否则先校验验证码
                    if(smsMode){
                        // In this mode the code is not checked at step 0. submitRegister later
                        // requires it to be non-empty and sends it along with the password.
                        showPsdStep();
                    }
                    else {
                        // step stays 0 until the server accepts the code. verifyCode then calls
                        // showPsdStep.
                        verifyCode();
                    }
                }else if(step == 1) {
                    // 第二步（输入密码）：提交激活 → 把密码报给外面
                    submitRegister();
                } else if (step == 2) {
                    // 第三步（激活成功）：按成功确认按钮 → 关掉弹窗
                    dismiss();
                }else if (step == 3) {
                    // 第四步（关注公众号）：复制公众号名称后关掉弹窗
                    PhoneDialer.copyText(getContext(), "示例公众号");
                    dismiss();
                }
                return;

            case R.id.tv_get_code:
                // 点获取验证码按钮 → 发送验证码
                if(tvGetCode.getText().toString().contains("获取验证码")
                    ||tvGetCode.getText().toString().contains("重发验证码")
                ){
                    // Sending is allowed only while the label holds the get-code or resend text.
                    // During the countdown it reads something like "87s", so taps are ignored.
                    sendCode();
                }
                return;
            case R.id.tv_user_agreement:
                // The context is cast to Activity here and in every HttpCallback, so the popup
                // must be built with an Activity context.
                AgreementAcitivity.start((Activity) ActivateOrgPopup.this.getContext(), "用户协议和隐私政策", 1);
                return;
            default:
                return;
        }
    }

    // 隐藏手机号面板，显示密码输入框，让用户输入新密码
    private void showPsdStep() {
        // Only the phone panel is swapped for the password panel. The title and tips stay visible,
        // and the entered code remains in its field for submitRegister.
        step = 1;
        tvNextStep.setText("完成激活");
        llPhone.setVisibility(View.GONE);
        llPsd.setVisibility(View.VISIBLE);
    }

    // 隐藏其他所有布局页面，只显示激活成功页面，让用户最终确认，再点一次关闭弹窗
    private void showSuccessStep() {
        step = 2;
        tvNextStep.setText("确认");
        tvTips.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
        llPsd.setVisibility(View.GONE);
        llActivateSuccess.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        // Shows the entered phone in full-width brackets, for example 【phone】.
        tvGetCodeTips.setText(String.format("【%s】",etPhone.getText().toString()));
    }

    // 隐藏其他所有布局页面，只显示关注公众号页面
    private void showFollowStep() {
        // From step 3 the next bottom tap copies the account name and dismisses.
        step = 3;
        tvTitle.setText("关注公众号");
        tvNextStep.setText("去关注");
        llPhone.setVisibility(View.GONE);
        llPsd.setVisibility(View.GONE);
        llActivateSuccess.setVisibility(View.GONE);
        llQrCode.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Appends the clickable colored span from buildClickableText between two plain-text parts,
        // so only the word inside the quotes is styled.
        sb.append("点击下面“").append(buildClickableText("去关注", "去关注"));
        sb.append("”，立即搜索并关注公众号\n点击后自动复制公众号名称，直接搜索即可.");
        tvTips.setText(sb);
    }

    // 加载公众号二维码图片
    private void loadQrCode() {
        CommonUtils.logLongMessage("lll", "loadQCUrl");
        // 加载二维码时显示 loading 的弹出窗口
        MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage(getContext(), "请稍等", "正在加载...");
        dialog.show();
        ApiClient.getInstance().getOfficialAccountQrCode(new HttpCallback<String>((Activity) getContext()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog opened above is closed in onEndNetwork rather than in the
                // success or error handlers.
                dialog.dismiss();
            }
            @Override
            public void onHandleError(BaseErrorBean BaseError) {
                CommonUtils.logLongMessage("lll", "loadQCUrl-onHandleError");
            }

            @Override
            public void onHandleSuccess(String s) {
                CommonUtils.logLongMessage("lll", "loadQCUrl-onHandleSuccess");
                try {
                    String url = JsonUtils.parseJson(s).getString("url");
                    // qrLoaded is set only when the response JSON has a non-empty url. A parse
                    // failure is caught and logged, which leaves both the image and the flag
                    // unchanged.
                    if (!TextUtils.isEmpty(url)) {
                        // 二维码图加载成功flag，确保后续能保存图片到相册
                        qrLoaded = true;
                        CommonUtils.loadCenterInsideImage(ivQrCode,url);
                        CommonUtils.logLongMessage("lll", "onLoadUrlImage");
                    }
                } catch (Exception e) {
                    CommonUtils.logLongMessage("lll", e.toString());
                }
            }
        });
    }
    private SpannableString buildClickableText(String source, String copyText) {
        SpannableString spannableString = new SpannableString(source);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(CommonUtils.getColorById(getContext(), R.color.main_color)) {
            @Override
            public void onClick(View widget) {
            }
        };
        // The span covers index 0 to length, and it is exclusive at both ends, so text inserted at
        // either edge does not take the color.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 进行发送验证码的网络请求
    private void sendCode() {
        // The phone is trimmed and format-checked before any request. If it is invalid, a toast is
        // shown and nothing is sent.
        String phone = etPhone.getText().toString().trim();
        // 先检查手机号格式
        if(!CommonUtils.isValidPhoneNumber(phone)){
            ToastUtils.showShortTextToast(getContext(), R.string.string9);
            return;
        }
        // smsMode picks the endpoint. Both branches treat only the exact body "true" as success,
        // and any other body shows the server-error toast.
        if(smsMode){
            ApiClient.getInstance().sendActivateCode(phone, new HttpCallback<String>((Activity) getContext()) {

                @Override
                public void onHandleError(BaseErrorBean baseErrorBean) {
                    super.onHandleError(baseErrorBean);
                }

                @Override
                public void onHandleSuccess(String code) {
                    if (code.equals("true")) {
                        ToastUtils.showLongTextToast(getContext(), "发送验证码成功，请注意查收！ ");
                        // 发送成功就开始 120 秒倒计时，按钮变"120s"，每秒减 1
                        countdown = 120;
                        // A 10 ms delay makes the first tick run almost at once, showing "120s".
                        handler.postDelayed(countdownTask, 10L);
                    } else {
                        ToastUtils.showLongTextToast(getContext(), "服务器异常,请稍候重试！");
                    }
                }
            });
        }
        else{
            ApiClient.getInstance().sendOrgActivateCode(phone,new HttpCallback<String>((Activity)getContext()) {

                @Override
                public void onHandleError(BaseErrorBean baseErrorBean) {
                    super.onHandleError(baseErrorBean);
                }

                @Override
                public void onHandleSuccess(String code) {
                    if (code.equals("true")) {
                        ToastUtils.showLongTextToast(getContext(), "发送验证码成功，请注意查收！ ");
                        // 发送成功就开始 120 秒倒计时，按钮变"120s"，每秒减 1
                        countdown = 120;
                        handler.postDelayed(countdownTask, 10L);
                    } else {
                        ToastUtils.showLongTextToast(getContext(), "服务器异常,请稍候重试！");
                    }
                }
            });
        }
    }

    // 进行校验验证码的网络请求，通过后切换到密码输入页面
    private void verifyCode(){
        String phone = etPhone.getText().toString().trim();
        // 先检查手机号格式
        if(!CommonUtils.isValidPhoneNumber(phone)){
            ToastUtils.showShortTextToast(getContext(), R.string.string9);
            return;
        }
        String code = etCode.getText().toString().trim();
        // Only a minimum of 4 characters is enforced here. Longer codes are passed on for the
        // server to judge.
        if(code.length()<4){
            ToastUtils.showShortTextToast(getContext(), "请输入4位验证码");
            return;
        }
        ApiClient.getInstance().verifyAuditCode(phone,code,new HttpCallback<String>((Activity) getContext()) {

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
            }

            @Override
            public void onHandleSuccess(String res) {
                if (res.equals("true")) {
                    showPsdStep();
                } else {
                    ToastUtils.showLongTextToast(getContext(), "校验失败,请输入正确的验证码！");
                }
            }
        });
    }
    // 用户点了"完成激活"后走这里，先做各种校验，然后调接口，然后显示成功
    private void submitRegister(){
        // 未勾选用户协议时提示并返回
        if(!cbAgreement.isChecked()){
            ToastUtils.showShortTextToast(getContext(), "请阅读我们的用户协议和隐私政策，并同意！");
            return;
        }
        // The checks run in a fixed order and return at the first failure, so only one toast
        // appears. The order is: agreement, phone, code, password present, password length,
        // confirmation present, match, and not 888888.
        String phone = etPhone.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        String psdConfirm = etPsdConfirm.getText().toString().trim();
        if("".equals(phone)){
            ToastUtils.showShortTextToast(getContext(), "请输入手机号");
            return;
        }
        String code = etCode.getText().toString().trim();
        if("".equals(code)){
            ToastUtils.showShortTextToast(getContext(), "请输入验证码");
            return;
        }
        if(TextUtils.isEmpty(psd)){
            ToastUtils.showShortTextToast(getContext(), R.string.string62);
            return;
        }
        // Length is measured after trimming. For example, 5 characters fails, while 6 and 16 pass.
        if (psd.length() < 6 || psd.length() > 16) {
            ToastUtils.showShortTextToast(getContext(), "请设置6-16位新密码");
            return;
        }
        if("".equals(psdConfirm)){
            ToastUtils.showShortTextToast(getContext(), "请输入确认密码");
            return;
        }
        // 确认密码一定要和设置密码相同
        if(!psd.equals(psdConfirm)){
            ToastUtils.showShortTextToast(getContext(), "密码不一致，请重新输入！");
            return;
        }
        if(psd.equals("888888")) {
            ToastUtils.showShortTextToast(getContext(), "密码不能为888888!");
            return;
        }
        if(smsMode) {
            // In smsMode, success is the exact body "true". The credentials are saved before the
            // panel switches to the success step.
            ApiClient.getInstance().confirmTripleValues(phone,psd,code, new HttpCallback<String>((Activity) getContext()) {
                @Override
                public void onHandleError(BaseErrorBean baseErrorBean) {
                    super.onHandleError(baseErrorBean);
                }

                @Override
                public void onHandleSuccess(String res) {
                    if (!"true".equals(res)) {
                        ToastUtils.showLongTextToast(getContext(), "服务器异常,请稍候重试！");
                        return;
                    }
                    // 设置密码成功：保存账号密码，进入激活成功页面
                    CommonUtils.saveCredentials(getContext(), phone, psd);
                    ActivateOrgPopup.this.showSuccessStep();

                    // 延迟 300 毫秒把新密码回调给外面
                    ActivateOrgPopup.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The password is read from the field when the task runs. The field
                            // keeps its text after being hidden at step 2, so the value matches
                            // what was submitted.
                            String newPsd = etPsd.getText().toString().trim();
                            listener.onActivated(newPsd);
                        }
                    }, 300L);
                }
            });
        }
        else{
            // This branch gets a bean back, where code "0" means success. Any other code, like a
            // network error, shows the server's message in a long toast.
            ApiClient.getInstance().confirmTriple(phone,psd,code,new HttpCallback<BaseSuccessBean>((Activity) getContext()) {

                @Override
                public void onHandleError(BaseErrorBean baseErrorBean) {
                    super.onHandleError(baseErrorBean);
                    ToastUtils.showLongTextToast(getContext(), baseErrorBean.getMessage());
                }

                @Override
                public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                    if ("0".equals(baseSuccessBean.getCode())) {
                        // 设置密码成功：保存账号密码，进入激活成功页面
                        CommonUtils.saveCredentials(getContext(), phone, psd);
                        ActivateOrgPopup.this.showSuccessStep();

                        // 延迟 300 毫秒把新密码回调给外面
                        ActivateOrgPopup.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String newPsd = etPsd.getText().toString().trim();
                                listener.onActivated(newPsd);
                            }
                        }, 300L);
                    } else {
                        ToastUtils.showLongTextToast(getContext(), baseSuccessBean.getMessage());
                    }
                }
            });
        }
    }

    // 保存二维码到相册
    private void saveQrCode() {
        // qrSaved is set only when both the view capture and the save return non-null. Appending
        // the current millis to the file name gives each save its own name.
        Bitmap bitmap = ScreenshotUtils.captureView(ivQrCode);
        if (bitmap != null) {
            if (ScreenshotUtils.saveBitmap(getContext(), bitmap, "wechat_code" + System.currentTimeMillis()) != null) {
                qrSaved = true;
                ToastUtils.showLongTextToast(getContext(),"邀请码保存成功！请去相册查看！");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_activate_org_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
