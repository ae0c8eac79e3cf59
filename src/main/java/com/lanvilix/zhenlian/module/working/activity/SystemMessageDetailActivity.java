/*
 * Shows one system message passed in the intent under the key "SystemMessageBean". init reads that
 * extra and closes the screen when it is missing. It then fills the title and description, and
 * shows the unbind reason line only when the message has a positive org id and a non-empty reason.
 * Last, for a message with a non-empty id, it sends a mark-read request whose success callback
 * does nothing. BaseActivity gets the layout from getView and no toolbar from getToolbar.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;

import http.HttpCallback;

/**
 * @类名称: SystemMessageDetailActivity
 * @类描述: 系统消息详情；服务器消息打开即标为已读，解绑提示另显示分店的解绑原因
 */
public class SystemMessageDetailActivity extends BaseActivity {
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_reason;
    public SystemMessageBean message;

    @Override
    public void init() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_reason = findViewById(R.id.tv_reason);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra, or one stored under another key, comes back as null, and the check
        // below closes the screen.
        message = getIntent().getParcelableExtra("SystemMessageBean");
        // The return is needed because finish does not stop init, so the getters below would still
        // run on null and throw.
        if (message == null) {
            finish();
            return;
        }
        tv_title.setText(message.getTitle());
        tv_content.setText(message.getDescription());
        // 解绑提示是本地生成的消息，没有 id
        if (message.getOrgId() > 0 && !TextUtils.isEmpty(message.getRemoveBindReason())) {
            tv_reason.setVisibility(View.VISIBLE);
            tv_reason.setText("解绑原因：" + message.getRemoveBindReason());
        } else {
            // GONE rather than INVISIBLE, so the missing reason line takes no space and the
            // content sits directly under the title.
            tv_reason.setVisibility(View.GONE);
        }
        // Only messages with an id are reported as read, so a message without one never causes a
        // request. The callback ignores the reply, so the screen looks the same whether the
        // request succeeds or not.
        if (!TextUtils.isEmpty(message.getId())) {
            ApiClient.getInstance().markNoticeRead(message.getId(), new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                }
            });
        }
    }

    @Override
    public Toolbar getToolbar() {
        // There is no toolbar; the back view wired in init closes the screen instead.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_system_message_detail;
    }
}
