/*
 * Lists users page by page with an optional name search, and lets each row be edited in
 * EditUserActivity or deleted after confirmation. initData wires the adapter and refresh listeners
 * through initList. onResume reloads the list from page 1 every time, so returning from the edit
 * screen shows fresh data. pageIndex holds the last page loaded and load-more asks for the next
 * one, and a successful delete reloads from page 1.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.study.adapter.UserInfoListAdapter;
import com.lanvilix.zhenlian.module.working.activity.EditUserActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseFragment;
import http.HttpCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util3.CommonUtils;
import util.ToastUtils;

import widget.ColorDividerDecoration;

public class UserFragment extends BaseFragment {
    @Override
    public boolean useEventBus() {
        // Returns false since this fragment has no EventBus subscriber.
        return false;
    }

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;

    public UserInfoListAdapter adapter;
    public String lastQuery = null;
    /**
     * Name filter sent as userName; null means no filter.
     */
    public String keyword = null;
    public int pageIndex = 1;
    /**
     * Shared with the adapter, and loadList mutates this same list, so it must not be reassigned.
     */
    public List<DoctorInfo> doctorList =new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        initList();
        CommonUtils.reportDevice("201302600",activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so edits made in EditUserActivity appear
        // when the user returns.
        loadList(true);
    }

    public void initList() {
        adapter = new UserInfoListAdapter(R.layout.item_user_info, doctorList);
        CommonUtils.setEmptyHotelView(context,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        // Edit passes the row's DoctorInfo to EditUserActivity; delete asks for confirmation and
        // then calls deleteUser.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_bianji:
                        Intent intent = new Intent();
                        intent.putExtra("DoctorInfo",adapter.getItem(position));
                        intent.setClass(context, EditUserActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_shanchu:
                        CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个用户嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    deleteUser(adapter.getItem(position));
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();
        // 按回车搜索
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //响应Enter
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                return false;
            }
        });
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

    }
    public void loadList(boolean isRefresh){
        BodyParameterDoctorsList bodyParame =new BodyParameterDoctorsList();
        bodyParame.userName=keyword;
        // Page 1 on refresh and pageIndex + 1 on load-more. With pageIndex 4, load-more asks for
        // page 5, and pageIndex becomes 5 only once that page arrives.
        int page = 1;
        if (!isRefresh) {
            page = pageIndex + 1;
        }
        ApiClient.getInstance().listAllUsers(page, bodyParame, new HttpCallback<ParseDoctorsList>(activity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList parseRecordList) {
                // The list is cleared only when a refresh succeeds, so a failed reload keeps the
                // rows already shown.
                if(isRefresh){
                    pageIndex=1;
                    doctorList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageIndex++;
                }
                if(parseRecordList!=null&&parseRecordList.getList()!=null&&parseRecordList.getList().size()>0) {
                    doctorList.addAll(parseRecordList.getList());
                }else{
                    ToastUtils.showLongTextToast(UserFragment.this.context, "没有查询到相关信息！");
                }
                // Stops load-more once the list is empty or reaches the total, or when
                // parseRecordList is null.
                if (parseRecordList == null || doctorList.size() == 0 || doctorList.size() >= parseRecordList.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefreshing();
            }
        });

    }
    /**
     * Stops both spinners after a request, and does nothing once unbinding has cleared refresh.
     */
    private void finishRefreshing() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 重置筛选条件、关键字，重新查询列表
     */
    private void resetSearch() {
        // Sets the keyword to null and reloads through the refresh listener.
        et_search.setText("");
        keyword = null;
        refresh.autoRefresh();
    }

    @OnClick({R.id.tv_search,R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                doSearch();
                break;
        }
    }

    public void doSearch() {
        CommonUtils.hideKeyboardFromWindow(activity);
        // An empty box sends an empty string rather than null. The reload runs through autoRefresh
        // and then onRefresh.
        keyword = et_search.getText().toString();
        refresh.autoRefresh();
    }
    private void deleteUser(DoctorInfo doctorInfo) {
        BaseReqBody baseReqBody = new BaseReqBody();
        // The id is written to both userId and userid, and userName is cleared, before the body is
        // submitted.
        baseReqBody.userId = doctorInfo.getId();
        baseReqBody.userid=doctorInfo.getId();
        baseReqBody.userName = null;

        ApiClient.getInstance().submitBaseBody(baseReqBody, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                    // Only a "true" response shows the success toast and reloads from page 1; any
                    // other response shows nothing.
                    if("true".equals(s)){
                        ToastUtils.showLongTextToast(UserFragment.this.context, "删除用户成功");
                        loadList(true);
                    }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
