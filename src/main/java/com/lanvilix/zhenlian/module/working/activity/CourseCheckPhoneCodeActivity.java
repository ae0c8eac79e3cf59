/*
 * Lets the user send a verification code to a patient's phone and then submit that code for one
 * course record. start packs the course record and a request body into the Intent, and init reads
 * both back before any click can use them. The get-code button calls sendCourseCheckCode with the
 * typed phone and the record id. A "true" reply starts countdownRunnable, which relabels
 * tv_get_code once a second on the shared handler. Confirm checks phone and code, writes the code
 * into bodyParameter and calls validCourseCode. A "true" reply posts event 677 with the code and
 * closes the screen; any other reply shows a reusable error dialog.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.ApiClient;
import app.popup.DosagePickerDialog;
import app.prescription.TextTipDialog;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import http.HttpCallback;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * @类名称: CourseCheckPhoneCodeActivity
 * @类描述: 课程手机验证码验证
 */

public class CourseCheckPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;
    @BindView(R.id.et_code)
    public EditText et_code;

    /**
     * Seconds left on the resend countdown; set back to 120 after each successful send and
     * decremented by countdownRunnable on each tick.
     */
    public int countdown = 120;
    /**
     * Bound to the looper of the thread that calls init; countdownRunnable is posted to it.
     */
    public Handler handler;
    public MaterialDialog loadingDialog;
    public TextTipDialog alertDialog;
    /**
     * Read from the "ShowInfo" extra; it supplies the phone shown at start and the id sent with a
     * code request.
     */
    public CourseRecordResultBean.ListBean courseRecord;
    /**
     * Read from the "BodyParameterCourseChecked" extra; verifyCode writes only its code field
     * before sending it.
     */
    public BodyParameterCourseChecked bodyParameter;

    /**
     * Set by verifyCode from et_code; the success callback reads this field to put the code into
     * the posted event.
     */
    public String code;
    public String phone;

    @Override
    public void init() {
        handler = new Handler();
        // These keys must match the ones start writes, or getParcelableExtra returns null.
        courseRecord = getIntent().getParcelableExtra("ShowInfo");
        bodyParameter = getIntent().getParcelableExtra("BodyParameterCourseChecked");
        // Only prefills the phone box; the user may edit it, and both send and confirm read the
        // box rather than the record.
        et_phone.setText(courseRecord.getPatientPhone());
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "CourseCheckPhoneCodeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "CourseCheckPhoneCodeActivity");
    }

    @OnClick({R.id.back, R.id.tv_confirm, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // Any click that CommonUtils.isFastClick reports as too quick is dropped before the id is
        // checked.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_get_code) {//获取验证码
            sendVerifyCode();
        } else if (id == R.id.tv_confirm) {//确定
            verifyCode();
        }
    }

    private void verifyCode() {
        phone = et_phone.getText().toString();
        code = et_code.getText().toString();
        // Checks run in order: phone format, then a non-empty code, then its length; the first
        // failure shows its toast and stops. A code such as "123" fails the length check, while
        // "1234" or longer goes to the server.
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(mContext, "请修改患者的手机号为正确的手机号码！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortTextToast(mContext, "请输入验证码！");
            return;
        }
        if (code.length() < 4) {
            ToastUtils.showShortTextToast(mContext, "请输入正确的验证码！");
            return;
        }
        // Only the code is written into the body; its other fields stay as the starting screen
        // passed them.
        bodyParameter.code = code;
        ApiClient.getInstance().validCourseCode(bodyParameter, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Putting the literal "true" first also treats a null reply as a wrong code
                // instead of throwing.
                if ("true".equals(s)) {
                    // Event 677 carries the accepted code to its subscribers before the screen
                    // closes.
                    CommonUtils.postEvent(new EventCenter<>(677,code));
                    finish();
                } else {//验证码错误
                    showCodeErrorDialog();
                }
            }
        });
    }

    private void sendVerifyCode() {
        // A local phone variable is used here, so the phone field is not changed by sending.
        String phone = et_phone.getText().toString();
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(mContext, "请修改患者的手机号为正确的手机号码！");
            return;
        }
        // The dialog is dismissed from onEndNetwork below rather than in each branch.
        showLoading();
        ApiClient.getInstance().sendCourseCheckCode(phone, courseRecord.getId(), new HttpCallback<String>(this) {

            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    // Worked run: countdown becomes 120 and the first tick runs 100 ms later
                    // showing "(120s)". Later ticks, a second apart, show 119 down to 1, and the
                    // tick that finds 0 restores the label, about 120.1 s in all.
                    countdown = 120;
                    handler.postDelayed(countdownRunnable, 100);
                    ToastUtils.showLongTextToast(mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    // A reply other than "true" counts as a server fault, and no countdown starts.
                    ToastUtils.showLongTextToast(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(mContext, "未知异常,请稍候重试");
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
            }
        });
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        // Guarded so that a call with no dialog, or with the dialog already closed, does nothing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each run either shows the current count and reschedules itself one second later, or at zero
     * restores the label and stops rescheduling.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown != 0) {
                // Post-decrement shows the value before it drops, so 120 is shown first and 1
                // last.
                tv_get_code.setText("(" + countdown-- + "s)");
                handler.postDelayed(this, 1000);
            } else {
                tv_get_code.setText("发送验证码");
            }

        }
    };

    //启动方法
    public static void start(Activity context, CourseRecordResultBean.ListBean listBean, BodyParameterCourseChecked bodyParameter) {
        // These extra keys are the ones init reads back.
        Intent starter = new Intent(context, CourseCheckPhoneCodeActivity.class);
        starter.putExtra("ShowInfo", listBean);
        starter.putExtra("BodyParameterCourseChecked", bodyParameter);
        context.startActivity(starter);
    }

    private void showCodeErrorDialog() {
        // The dialog is built once and reused; its texts are set again on every call.
        if (alertDialog == null) {
            alertDialog = new TextTipDialog(mContext);
            alertDialog.setListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String dosage) {
                }
            });
        }
        alertDialog.setTitleText("温馨提示");
        alertDialog.setContentText("验证码错误，请重新输入！");
        alertDialog.setConfirmText("重新输入");
        alertDialog.show();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_course_check_phone_code;
    }



}
