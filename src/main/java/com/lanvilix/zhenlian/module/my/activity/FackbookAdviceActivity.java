/*
 * Feedback screen that reuses the comment editor's layout but sets its own title. When the save
 * view is tapped, it sends the trimmed text to the server through ApiClient.addAdvice. Empty input
 * is stopped with a toast before any request is made. onResume and onPause report the page start
 * and end to AnalyticsHelper under one page name.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import app.api.ApiClient;

import app.util3.AnalyticsHelper;

/**
 * Describe：反馈建议界面
 */

public class FackbookAdviceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;

    @Override
    public int getView() {
        return R.layout.activity_advice;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("意见反馈");
    }

    //提交反馈
    @OnClick({R.id.save})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (id == R.id.save) {
            submitAdvice();
        }
    }


    private void submitAdvice() {

        String contentAdvice = etLoginPassword1.getText().toString().trim();
        // Checked after trimming, so input made only of spaces also gets the toast and sends no
        // request.
        if ("".equals(contentAdvice)) {
            Toast.makeText(this, "请输入您的建议！", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseReqBody body = new BaseReqBody(true);
        body.content = contentAdvice;
        ApiClient.getInstance().addAdvice(body, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                // Only an exact "true" reply counts as success and closes the screen. Any other
                // string does nothing here, leaving the typed text in place for another try.
                if ("true".equals(s)) {
                    Toast.makeText(FackbookAdviceActivity.this.mContext, "感谢您的建议！", Toast.LENGTH_SHORT).show();
                    FackbookAdviceActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The page end is recorded before the superclass pause and the page start before the
        // superclass resume. This way each visible period is reported under the same name.
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleMyAdviceAdd");
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleMyAdviceAdd");
        super.onResume();
    }
}
