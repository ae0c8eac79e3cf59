/*
 * Runs a meeting sign-up form that reads a MeetingInfo from the intent and checks the form locally
 * before posting a sign-up. If the returned order is unpaid, it requests a WeChat payment and
 * finishes on the matching PayResultEvent. A TextWatcher keeps the submit label showing the total
 * cost for the typed head count. The awaitingPayResult flag is set only when this screen starts a
 * payment, which ties payment events to this screen. The sign-up, payment-creation and
 * code-sending requests all go through ApiClient with HttpCallback subclasses.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyMeetingSign;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.ReqBodyEmpty;

import app.api.ApiClient;
import app.circle.view.CircleStatePopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import http.HttpCallback;
import callback.PayCallback;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

public class SignUpMeetingActivity extends BaseActivity {
    /**
     * These fields are filled by SignUpMeetingActivity_ViewBinding, so they cannot be private, and
     * each id must exist in activity_sign_up.
     */
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_phone_code)
    public EditText et_phone_code;
    @BindView(R.id.et_meeting_num)
    public EditText et_meeting_num;
    @BindView(R.id.tv_sign_up)
    public TextView tv_sign_up;
    /**
     * Created on the first call to showSexPicker and reused after that, so its listener is
     * attached only once.
     */
    public CircleStatePopup sexPicker;
    /**
     * Supplies the unit cost for the button label and the actual and max head counts for the
     * capacity check in submitSignUp.
     */
    public MeetingInfo meetingInfo;

    /**
     * Set true just before the payment request in payOrderWithWechat and cleared by the first
     * PayResultEvent that follows.
     */
    private boolean awaitingPayResult;
    /**
     * Reset when a payment starts and set true on every PayResultEvent, whether or not this screen
     * started the payment.
     */
    private boolean payCompleted = false;


    @Override
    public int getView() {
        return R.layout.activity_sign_up;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Must run before any typing or submit, because the watcher and submitSignUp both read
        // meetingInfo.
        meetingInfo = getIntent().getParcelableExtra("MeetingInfo");
        et_meeting_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus update the label, so text set through
                // code while the field is unfocused leaves the label unchanged.
                if (!et_meeting_num.hasFocus()) {
                    return;
                }
                // An empty field puts back the default submit-and-pay label with no amount.
                if (TextUtils.isEmpty(et_meeting_num.getText().toString().trim())) {
                    tv_sign_up.setText("提交并支付");
                    return;
                }
                final int peopleNumber = Integer.parseInt(et_meeting_num.getText().toString().trim());
                // For a free meeting the label drops the payment wording altogether.
                if (meetingInfo.getSignCost() == 0) {
                    tv_sign_up.setText("提交");
                } else {
                    // The amount is unit cost times head count, rounded half up to two decimals.
                    // For example, a cost of 10 with 3 people appends 30.
                    tv_sign_up.setText("提交并支付" + CommonUtils.roundHalfUp(meetingInfo.getSignCost() * peopleNumber, 2));
                }
            }
        });

    }


    /**
     * Delivered on the main thread, so the toast and finish() run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        payCompleted = true;
        // only react to the result of a payment started from this screen
        if (awaitingPayResult) {
            // Cleared before handling, so a repeated event for the same payment is ignored.
            awaitingPayResult = false;
            // On failure the activity stays open and awaitingPayResult is now false, so the user
            // has to submit again to start a new payment.
            if (event.isSuccess()) {
                showSignUpSuccessAndFinish();
            } else {
                ToastUtils.showShortTextToast(mActivity, "支付失败请重试！");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume report the end and start of the same analytics page name, so page
        // tracking stays paired.
        AnalyticsHelper.pageEndAndPause(mContext, "AddPatient");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "AddPatient");
    }


    @OnClick({R.id.tv_sign_up, R.id.tv_sex, R.id.back, R.id.tv_send_phone_code, R.id.iv_select})
    public void onViewClicked(View view) {
        // Both the sex label and the arrow icon open the same picker.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sign_up:
                submitSignUp();
                break;
            case R.id.tv_sex:
            case R.id.iv_select:
                // The current label is passed so the picker preselects the option already chosen.
                showSexPicker(tv_sex.getText().toString().trim());
                break;
            case R.id.tv_send_phone_code:
                sendPhoneCode();
                break;
        }
    }

    private void sendPhoneCode() {
        // An invalid number shows a toast and sends no request.
        String activityPhone = etPhone.getText().toString();
        if (!CommonUtils.isValidPhoneNumber(activityPhone)) {
            ToastUtils.showShortTextToast(mContext, R.string.string9);
            return;
        }
        ApiClient.getInstance().sendMeetingVerificationCode(activityPhone, new HttpCallback<String>(this) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(SignUpMeetingActivity.this.mContext, "未知异常,请稍候重试");
            }

            @Override
            public void onHandleSuccess(String getBean) {
                // The server answers with a string, and only the exact text "true" counts as sent.
                if (getBean.equals("true")) {
                    ToastUtils.showLongTextToast(SignUpMeetingActivity.this.mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showLongTextToast(SignUpMeetingActivity.this.mContext, "服务器异常,请稍候重试！");
                }
            }
        });
    }

    /**
     * Reached from three places: an order that is already paid, a payment response with code 1,
     * and a successful PayResultEvent.
     */
    private void showSignUpSuccessAndFinish() {
        ToastUtils.showShortTextToast(mActivity, "报名成功！");
        finish();
    }


    /**
     * Fields are checked in a fixed order: name, sex, phone, code, head count. The first empty one
     * shows its toast and stops the submit before any request is made.
     */
    private void submitSignUp() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String phoneCode = et_phone_code.getText().toString().trim();
        String sexInfo = tv_sex.getText().toString().trim();
        String number = et_meeting_num.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showShortTextToast(mContext, R.string.string69);
            return;
        }
        if ("".equals(sexInfo)) {
            ToastUtils.showShortTextToast(mContext, "请选择性别!");
            return;
        }

        int sex = 0;//男1,女0
        // Any label other than the male text maps to 0.
        if (!"男".equals(sexInfo)) {
            sex = 0;
        } else {
            sex = 1;
        }
        if ("".equals(phone)) {
            ToastUtils.showShortTextToast(mContext, "请输入手机号!");
            return;
        }

        if ("".equals(phoneCode)) {
            ToastUtils.showShortTextToast(mContext, "请输入验证码!");
            return;
        }

        if ("".equals(number)) {
            ToastUtils.showShortTextToast(mContext, "请输入参加人数!");
            return;
        }
        //本次报名的人数
        int alreadySign = Integer.parseInt(number);
        //总人数-已经报名的人数<该次报名的人数，已超过限制，无法报名
        if (meetingInfo.getActualNumber() + alreadySign > meetingInfo.getMaxNumber()) {
            // For example, with max 50, actual 48 and a request for 3, the total 48 + 3 = 51 is
            // over 50, so the toast reports 2 places left.
            int available = meetingInfo.getMaxNumber() - meetingInfo.getActualNumber();
            ToastUtils.showShortTextToast(mContext, "还可以报" + available + "人");
            return;
        }

        // The dialog stays up through the sign-up request, and on an unpaid order it is handed on
        // to payOrderWithWechat.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "", "加载中...");
        loadingDialog.show();
        // The verification code goes both into the body constructor and as a separate argument to
        // signMeeting.
        ReqBodyMeetingSign body = new ReqBodyMeetingSign(phoneCode);
        body.fullName = name;
        body.phone = phone;
        body.sex = sex;
        body.peopleNumber = alreadySign;
        body.meetingId = meetingInfo.getId();
        ApiClient.getInstance().signMeeting(phoneCode, body, new HttpCallback<MeetingOrderResultBean>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The guard skips dismissing a dialog that is already closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(MeetingOrderResultBean getBean) {

                // A null result does nothing more, and the screen stays open with no message.
                if (getBean != null) {
                    if (getBean.getIsPay() == 1) {//已支付
                        showSignUpSuccessAndFinish();
                    } else {
                        // An unpaid order passes its order id on to the payment step.
                        payOrderWithWechat(loadingDialog, getBean.getOrderId());
                    }
                }
            }
        });
    }

    private void showSexPicker(String current) {
        if (sexPicker == null) {
            // The listener writes the chosen option's text into tv_sex, and that text is what
            // submitSignUp maps to 0 or 1.
            sexPicker = new CircleStatePopup(mContext, 1);
            sexPicker.setListener(new CircleStatePopup.OnStateSelectListener() {
                @Override
                public void onSelected(int pos, String text) {
                    tv_sex.setText(text);
                }
            });
        }
        sexPicker.selectByText(current);
        sexPicker.showPopupWindow();
    }

    private void payOrderWithWechat(final MaterialDialog loadingDialog, String orderId) {
        // Both flags are reset before the request, so the next PayResultEvent is taken as the
        // result of this payment.
        payCompleted = false;
        awaitingPayResult = true;
        ReqBodyEmpty body = new ReqBodyEmpty();
        // The payment is requested through the WeChat channel for the app, with an empty request
        // body.
        ApiClient.getInstance().createMeetingPayment("WECHAT", "WECHAT_APP", orderId,
                body, new HttpCallback<MeetintOrderPayBean>(mActivity) {
                    @Override
                    public void onEndNetwork() {
                        // Closes the loading dialog carried over from submitSignUp once this
                        // second request ends.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        ToastUtils.showShortTextToast(SignUpMeetingActivity.this.mContext, "生成订单异常，请重试");

                    }

                    @Override
                    public void onHandleSuccess(MeetintOrderPayBean getBean) {
                        if (getBean != null) {
                            // Code 1 means the sign-up needs no further payment. Otherwise,
                            // non-empty data is parsed as PayInfo JSON and passed to the WeChat
                            // pay call, whose result arrives later through onPayEvent rather than
                            // through the empty PayCallback.
                            if (getBean.getCode() == 1) {
                                showSignUpSuccessAndFinish();
                            } else if (!TextUtils.isEmpty(getBean.getData())) {
                                PayInfo bean = JsonUtils.fromJson(getBean.getData(), PayInfo.class);
                                CommonUtils.startWechatPay(bean, new PayCallback() {
                                });
                            }
                        }
                    }
                });
    }

}
