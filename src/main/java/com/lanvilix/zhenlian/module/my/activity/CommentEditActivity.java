/*
 * Shows a one-field text editor that is opened for a result. start packs a title, starting text,
 * hint and button label into the intent, and init copies them onto the views. Tapping the save
 * view returns the trimmed text under the "content" extra with RESULT_OK. The caller recognises
 * the reply by REQUEST_CODE in its onActivityResult. Blank input only shows a toast and keeps the
 * screen open, so the caller never receives an empty string.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import util.ToastUtils;

/**
 * Describe：编辑列表内容前界面
 */

public class CommentEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.save)
    public TextView mTvSave;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;
    public static final int REQUEST_CODE = 9533;

    @Override
    public int getView() {
        return R.layout.activity_advice;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    //开始本页
    public static void start(Activity activity, String title, String content, String defaultString, String confirmText) {
        Intent i = new Intent(activity, CommentEditActivity.class);
        i.putExtra("title", title);
        i.putExtra("content", content);
        i.putExtra("hint", defaultString);
        i.putExtra("confrim", confirmText);
        activity.startActivityForResult(i,REQUEST_CODE);
    }

    @Override
    public void init() {

        String title = getIntent().getStringExtra("title");//标题
        String content = getIntent().getStringExtra("content");//最初内容
        String hint = getIntent().getStringExtra("hint");//提示内容
        String confrim = getIntent().getStringExtra("confrim");//确认按钮标题
        mTvTitle.setText(title);
        etLoginPassword1.setText(content);
        etLoginPassword1.setHint(hint);
        mTvSave.setText(confrim);
    }

    //完成按钮，返回输入内容
    @OnClick({R.id.save})
    public void onViewClicked(View view) {

        if(view.getId() == R.id.save) {
            returnEditedContent();
        }
    }


    private void returnEditedContent() {


        // Trimming first turns whitespace-only input, for example three spaces, into "", which is
        // rejected below rather than returned.
        String contentAdvice=etLoginPassword1.getText().toString().trim();
        if("".equals(contentAdvice)) {
            ToastUtils.showShortTextToast(mContext,"不能为空，请重新输入！");
            return;
        }

        Intent i = new Intent();
        i.putExtra("content", contentAdvice);

        // The result must be set before finish so the caller's onActivityResult gets RESULT_OK and
        // this intent. Leaving with back instead gives the default cancelled result with no data.
        setResult(Activity.RESULT_OK, i);
        finish();
    }

}
