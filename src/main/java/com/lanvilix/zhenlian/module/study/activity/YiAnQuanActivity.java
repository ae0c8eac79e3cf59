/*
 * Hosts a YiAnQuanFragment list in one of three modes chosen by intent extras. A non-empty "id"
 * opens a detail view, a "function" of 0 opens search, and anything else, including a missing
 * extra, opens a draft picker with list type 10. init sets the title and search bar, prepares a
 * Glide-backed ImageWatcher that the fragment uses for large pictures, and attaches the fragment.
 * Search buttons push a keyword into the fragment, and returns from the post and message screens
 * reload the list after 200 ms. Back goes first to the fragment, then to the image watcher, then
 * to exitPage.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DimenUtils;

import glide.ext.WatcherBitmapTarget;

import pub.devrel.easypermissions.EasyPermissions;

public class YiAnQuanActivity extends BaseActivity {
    public static final String TAG = YiAnQuanActivity.class.getSimpleName();
    @BindView(R.id.confirm)
    public TextView confirm;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_message)
    public LinearLayout ll_message;
    @BindView(R.id.tv_msg)
    public TextView tv_msg;
    @BindView(R.id.rl_title)
    public LinearLayout rl_title;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;
    public ImageWatcher imageWatcher;
    public YiAnQuanFragment fragment;
    /**
     * 1 by default and 10 in draft mode; it is only read once, when the fragment is created.
     */
    private int listType = 1;
    private String docId;
    /**
     * The "function" extra, -1 when absent; it also names the analytics page on resume and pause.
     */
    private int mode;
    public String searchText = null;

    /**
     * The title text identifies draft mode; in search mode it starts HomeActivity without
     * finishing this screen.
     */
    private void exitPage() {
        //传入文档Id时直接关闭本页面
        if (!TextUtils.isEmpty(docId)) {
            finish();
        } else {
            if ("点击调用草稿".equals(tv_title.getText().toString())) {
                finish();
            } else
                startActivity(new Intent(mContext, HomeActivity.class));
        }
    }

    /**
     * Request codes 9528 and 9527 are the ones onActivityResult reloads on.
     */
    private void openMessageList() {
        Intent intent = new Intent(mActivity, CircleMessageListActivity.class);
        startActivityForResult(intent, 9528);
    }

    private void openFaYiAn() {
        Intent intent = new Intent(mActivity, FaYiAnAcitivity.class);
        startActivityForResult(intent, 9527);
    }

    /**
     * Requests the three permissions with code 100 only when any of them is missing.
     */
    private void checkPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "因为功能需要，需要使用相关权限，请允许", 100, permissions);
        }
    }

    /**
     * Clears the box but sends a fixed phrase as the keyword rather than an empty string, and
     * searchText keeps that phrase.
     */
    private void resetSearch() {
        et_search.setText("");
        searchText = "搜索医案圈数据为空";
        fragment.setKeyWord(searchText);
    }

    /**
     * The keyword is sent exactly as typed, including an empty box.
     */
    public void doSearch() {
        //执行搜索
        CommonUtils.hideKeyboardFromWindow(mActivity);
        // 从文本输入框中获取搜索对象
        searchText = et_search.getText().toString();
        fragment.setKeyWord(searchText);
    }

    @Override
    public void init() {
        docId = getIntent().getStringExtra("id");
        mode = getIntent().getIntExtra("function", -1);
        // A document id wins over the function extra, so a detail view ignores the mode.
        if (!TextUtils.isEmpty(docId)) {
            tv_title.setText("详情");
            confirm.setVisibility(View.GONE);
        } else {
            if (mode == 0) {
                tv_title.setText("搜索医案圈");
                confirm.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
            } else {
                listType = 10;
                tv_title.setText("点击调用草稿");
                confirm.setVisibility(View.GONE);
            }
        }
        // The message entry is hidden in all three modes.
        ll_message.setVisibility(View.GONE);
        imageWatcher = findViewById(R.id.image_watcher);
        // Offsets the viewer by the status bar height so pictures are not drawn under it.
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(mContext));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, String url, int pos) {
            }
        });
        // 设置Glide加载器
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(final Context context, String url, final ImageWatcher.LoadCallback lc) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new WatcherBitmapTarget(lc));
            }
        });
        // listType and docId are the only values this activity passes to the fragment.
        fragment = YiAnQuanFragment.newInstance(-1, -1,  -1, -1, listType, docId, null);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        // The list is offset by the title bar and search bar heights as they are at this point.
        fragment.setBaseOffset(rl_title.getHeight() + ll_search.getHeight());
        fragment.setImageWatcher(imageWatcher);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_yianquan;
    }

    @OnClick({R.id.back, R.id.confirm,
            R.id.ll_message, R.id.tv_search, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_message:
                openMessageList();
                break;
            case R.id.confirm:
                openFaYiAn();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                doSearch();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so a post screen reloads only on RESULT_OK while the message
        // list reloads whatever its result.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK || requestCode == 9528) {
            // The reload waits 200 ms on the application handler rather than running at once.
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.reloadList();
                }
            }, 200);
        }
    }

    /**
     * Runs after the fragment has declined the key in onKeyDown; the watcher's large-picture view
     * is closed before the page is left.
     */
    @Override
    public void onBackPressed() {
        // 如果 imageWatcher 处于查看大图的状态，则关闭大图
        if (!imageWatcher.handleBackPressed())
            exitPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts. A press the fragment does not consume goes to
        // onBackPressed once and does not reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The fragment gets the back key first and fully consumes it when it returns true.
            if (fragment.handleBackKey(keyCode, event))
                return true;
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search mode and draft mode report under different page names.
        AnalyticsHelper.pageStartAndResume(mContext, mode == 0?"SearchHelp":"CallDraftHelp");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, mode == 0?"SearchHelp":"CallDraftHelp");
    }
}
