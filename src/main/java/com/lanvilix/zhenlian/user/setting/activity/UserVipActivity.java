/*
 * Shows a vertical list of members fetched for the current user. init creates the adapter over
 * memberList and sets an empty view, layout manager and divider. It starts the request through
 * initView, whose callback appends the results into the same list and notifies the adapter. The
 * rows shown are therefore the entries of the list that the adapter wraps.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.adapter.MemberAdapter;
import com.lanvilix.zhenlian.user.setting.bean.MemberInfo;

import app.api.ApiClient;
import app.util3.CommonUtils;

import user.UserManager;

import http.HttpCallback;

import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserVipActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    @BindView(R.id.recycle)
    public RecyclerView recycle;
    private ApiClient apiClient;
    private MemberAdapter adapter;
    /**
     * This list is shared between the adapter and the request callback. It must stay the same
     * instance, because the adapter is built on it.
     */
    private List<MemberInfo> memberList = new ArrayList<>();
    @Override
    public int getView() {
        return R.layout.activity_user_vip;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.my_invite));
        apiClient = ApiClient.getInstance();
        initView();
        adapter = new MemberAdapter(R.layout.member_recycle_item, memberList);
        CommonUtils.setEmptyHotelView(this, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        // Passes 24 and 1 to ColorDividerDecoration, together with the default line color read
        // from resources.
        recycle.addItemDecoration(new ColorDividerDecoration(
                24, 1, getResources().getColor(R.color.default_line_color)));
        recycle.setAdapter(adapter);
    }

    public void initView() {
        // The user id is read from UserManager's stored user info and sent with the request.
        apiClient.listSettingMembers(UserManager.getInstance().getUserInfo().getUserId(), new HttpCallback<List<MemberInfo>>(UserVipActivity.this) {
            @Override
            public void onHandleSuccess(List<MemberInfo> data) {
                // A null result leaves the list unchanged. Otherwise the entries are appended
                // rather than replacing earlier ones, and notifyDataSetChanged redraws the whole
                // list.
                if (data != null) {
                    memberList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
