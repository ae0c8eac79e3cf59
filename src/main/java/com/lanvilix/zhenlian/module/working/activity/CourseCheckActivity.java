/*
 * Lets the user type a verification code and checks it with the server before returning. start
 * puts a function number and a BodyParameterCourseChecked into the intent. init reads them back,
 * substituting an empty body when none was passed, and wires the back and confirm buttons. Confirm
 * calls verifyCode, which fills the code into that body and sends it; on success it posts the code
 * as an event and closes.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;

import http.HttpCallback;

/**
 * @类名称: CourseCheckActivity
 * @类描述: 理疗微信核销：输入患者的核销码，校验通过后以事件 679 交回理疗管理
 */
public class CourseCheckActivity extends BaseActivity implements View.OnClickListener {
    public EditText et_code;
    public int function;
    public BodyParameterCourseChecked bodyParameter;

    //启动方法
    public static void start(Activity context, int function, BodyParameterCourseChecked bodyParameter) {
        Intent starter = new Intent(context, CourseCheckActivity.class);
        starter.putExtra("function", function);
        starter.putExtra("BodyParameterCourseChecked", bodyParameter);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        function = getIntent().getIntExtra("function", 0);
        // The fallback keeps bodyParameter non-null, since verifyCode writes into it.
        bodyParameter = getIntent().getParcelableExtra("BodyParameterCourseChecked");
        if (bodyParameter == null) {
            bodyParameter = new BodyParameterCourseChecked();
        }
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that CommonUtils.isFastClick reports as too quick are ignored, so one press cannot
        // send two checks.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_confirm) {//确定
            verifyCode();
        }
    }

    /**
     * 校验核销码，只有返回 "true" 才算通过
     */
    private void verifyCode() {
        // Surrounding spaces are trimmed; an input of only spaces counts as empty and sends
        // nothing.
        final String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortTextToast(mContext, "请输入核销码！");
            return;
        }
        // The code is written into the shared body, so a retry overwrites the previous attempt's
        // code.
        bodyParameter.code = code;
        ApiClient.getInstance().validCourseCode(bodyParameter, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    // The event carries the trimmed code under id 679; finish runs only after the
                    // event is posted.
                    CommonUtils.postEvent(new EventCenter<>(679, code));
                    finish();
                } else {
                    ToastUtils.showShortTextToast(mContext, "核销码错误，请重新输入！");
                }
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_course_check;
    }
}
