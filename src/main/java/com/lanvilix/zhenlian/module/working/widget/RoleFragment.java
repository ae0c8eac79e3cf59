/*
 * Shows the role list with edit and delete actions on each row. initData builds the adapter and
 * wires the recycler and refresh layout, which RoleFragment_ViewBinding fills in, then starts
 * loadRoles(true). Pull-to-refresh, load-more, onResume while visible and a successful delete all
 * call loadRoles again. roles is the adapter's backing data, so it is changed in place and
 * followed by notifyDataSetChanged rather than replaced. Edit opens AddPermissionsActivity for the
 * row's role; delete asks for confirmation and then calls deleteRole.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.activity.AddPermissionsActivity;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 角色管理
 */
public class RoleFragment extends BaseFragment {


    /**
     * Set back to 1 on each refreshed reply; listUserRoles is called without a page number.
     */
    public int pageNum = 1;
    /**
     * Shared with the adapter as its data list; clearing or refilling it must be followed by a
     * notify call.
     */
    public List<UserRoleBean> roles = new ArrayList<>();
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    public RoleFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_role;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData() {

        initAdapter();
        CommonUtils.reportDevice("201302700", activity);
    }

    public void initAdapter() {
        adapter = new BaseAdapter<UserRoleBean, BaseViewHolder>(R.layout.item_role_info, roles) {
            @Override
            public void convert(BaseViewHolder helper, UserRoleBean item) {
                // Concatenation hands setText a String; a null role name is shown as the text
                // "null".
                helper.setText(R.id.tv_name, "" + item.getRoleName());

                TextView tvToast = helper.getView(R.id.tv_toast);
                TextView tvBianji = helper.getView(R.id.tv_bianji);
                TextView tvShanchu = helper.getView(R.id.tv_shanchu);
                // Every branch sets the visibility of all three views because rows are recycled
                // and would otherwise keep the previous role's state. In org 1 the role named
                // "诊所老板" gets neither button, only the note. Other org 1 roles can be edited but
                // not deleted, and roles of any other org get both buttons.
                if (item.getOrgId() == 1) {
                    if ("诊所老板".equals(item.getRoleName())) {
                        tvShanchu.setVisibility(View.GONE);
                        tvBianji.setVisibility(View.GONE);
                        tvToast.setVisibility(View.VISIBLE);
                        tvToast.setText("诊所老板包含所有权限");
                    } else {
                        tvBianji.setVisibility(View.VISIBLE);
                        // INVISIBLE, not GONE, so the hidden delete button keeps its space and the
                        // edit button stays in the same place as on other rows.
                        tvShanchu.setVisibility(View.INVISIBLE);
                        tvToast.setVisibility(View.GONE);
                    }
                } else {
                    tvBianji.setVisibility(View.VISIBLE);
                    tvShanchu.setVisibility(View.VISIBLE);
                    tvToast.setVisibility(View.GONE);
                }

                // Registers these children with the item-child listener set below, which tells
                // them apart by view id.
                helper.addOnClickListener(R.id.tv_bianji);
                helper.addOnClickListener(R.id.tv_shanchu);
            }
        };
        CommonUtils.setEmptyHotelView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The adapter parameter shadows the field, so the field is read through
                // RoleFragment.this; i is the clicked row's position.
                UserRoleBean item = (UserRoleBean) RoleFragment.this.adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.tv_bianji:
                        AddPermissionsActivity.start(getParentActivity(RoleFragment.this), false, item);
                        break;
                    case R.id.tv_shanchu:


                        CommonUtils.buildTitledDialog(getHostActivity(RoleFragment.this), "删除", "确认删除这个用户嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button deletes; any other button does nothing
                                // here.
                                if (which.equals(DialogAction.POSITIVE)) {
                                    deleteRoleFrom(RoleFragment.this, item);
                                }
                            }
                        }).show();
                        break;
                }
            }
        });

        adapter.notifyDataSetChanged();
//加载刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRoles(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRoles(false);
            }
        });
        //刚打开app 刷新列表
        refresh.setEnableAutoLoadMore(true);
        // The first load starts here, after both listeners are in place.
        loadRoles(true);
    }

    private Activity getParentActivity(RoleFragment roleFragment) {
        return roleFragment.activity;
    }


    private Activity getHostActivity(RoleFragment roleFragment) {
        return roleFragment.activity;
    }

    private void deleteRoleFrom(RoleFragment roleFragment, UserRoleBean item) {
        roleFragment.deleteRole(item);
    }

    /**
     * The list is reloaded only when the reply body is exactly "true"; any other body leaves the
     * list as it was.
     */
    private void deleteRole(UserRoleBean item) {
        ApiClient.getInstance().deleteRole(item.getId(), new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String bean) {

                if ("true".equals(bean)) {
                    loadRoles(true);
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * listUserRoles takes no page, so each reply is the whole list. With isRefresh true, a
     * non-empty reply replaces roles and marks loading finished, so load-more stops. With
     * isRefresh false, a non-empty reply leaves roles as is and only re-notifies the adapter. A
     * null or empty reply clears the list and shows a toast, whatever isRefresh is.
     */
    public void loadRoles(boolean isRefresh) {
        ApiClient.getInstance().listUserRoles(new HttpCallback<List<UserRoleBean>>(activity) {

            @Override
            public void onHandleSuccess(List<UserRoleBean> list) {
                if (list != null && list.size() > 0) {
                    if (isRefresh) {
                        pageNum = 1;
                        roles.clear();
                        roles.addAll(list);
                        adapter.loadMoreEnd();
                        // The binding's unbind sets refresh to null, so a reply that arrives after
                        // the view is gone must skip it.
                        if (refresh != null) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    roles.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLongTextToast(getFragmentContext(RoleFragment.this), "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both the refresh and load-more indicators; refresh may already be null
                // here, which finishRefreshing handles.
                finishRefreshing();
            }
        });
    }

    private Context getFragmentContext(RoleFragment roleFragment) {
        return roleFragment.context;
    }

    private void finishRefreshing() {

        if (refresh == null) {
            return;
        }
        // The argument is a delay of 1 ms before each indicator finishes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from scratch each time the fragment resumes while visible to the user.
        if (isVisibleToUser) {
            loadRoles(true);
        }
    }
}
