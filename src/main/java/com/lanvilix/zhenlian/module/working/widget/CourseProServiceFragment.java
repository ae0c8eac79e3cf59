/*
 * Shows the service list with pull-to-refresh and load-more paging of 20 items, filtered by the
 * keyword from the search box. initData wires the refresh listeners and starts the first refresh,
 * and the search and reset buttons change keyword and refresh again. Every load goes through
 * loadPage, which either replaces datas (refresh) or appends the next page. pageNum and keyword
 * are shared between the buttons and the network callbacks.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import base.BaseFragment;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 理疗管理的"服务项目"页，分页列出本诊所的理疗服务项目（名称、价格、疗程周期），可按名称搜索
 */
public class CourseProServiceFragment extends BaseFragment {
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refresh;
    public EditText et_search;
    public int function = 0;
    /**
     * Keyword sent in the filter; it is null after reset and is taken from the box only when
     * search is tapped, so typing alone changes nothing.
     */
    public String keyword;
    /**
     * Last page successfully appended; set to 1 on every refresh and raised only when a load-more
     * page brings items.
     */
    public int pageNum = 1;
    public BaseAdapter<CourseServiceResultBean.ListBean, BaseViewHolder> adapter;
    public List<CourseServiceResultBean.ListBean> datas = new ArrayList<>();

    public static CourseProServiceFragment newInstance(int function) {
        CourseProServiceFragment fragment = new CourseProServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_pro_service;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            function = getArguments().getInt("function", 0);
        }
        mRecyclerView = findViewById(R.id.rv_live);
        refresh = findViewById(R.id.refresh);
        et_search = findViewById(R.id.et_search);
        setOnClickListeners(R.id.tv_search, R.id.tv_reset);
        adapter = new BaseAdapter<CourseServiceResultBean.ListBean, BaseViewHolder>(R.layout.item_course_pro_service, datas) {
            @Override
            public void convert(BaseViewHolder helper, CourseServiceResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_price, "￥" + MoneyFormatter.format(item.getPrice()));
                helper.setText(R.id.tv_cycle, String.format("疗程周期%s天", item.getNursingCycle()));
                helper.setText(R.id.tv_descs, item.getDescs());
            }
        };
        CommonUtils.setEmptyHotelView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPage(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(false);
            }
        });
        // Starts the refresh animation, which fires onRefresh and so the first loadPage(true).
        refresh.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {
            CommonUtils.hideKeyboardFromWindow(activity);
            keyword = et_search.getText().toString().trim();
            refresh.autoRefresh();
        } else if (id == R.id.tv_reset) {
            et_search.setText("");
            keyword = null;
            refresh.autoRefresh();
        }
    }

    public void loadPage(final boolean isRefresh) {
        // 与添加理疗项目相同的查询：疗程类、启用状态 1，名称作关键字
        BodyParameterCourseManagement body = new BodyParameterCourseManagement(null, 1, keyword);
        // Refresh asks for page 1 and load-more for pageNum + 1; pageNum changes only in the
        // success callback, so a failed request leaves the paging state and the list as they were.
        ApiClient.getInstance().listCourseServices(isRefresh ? 1 : pageNum + 1, 20, body, new HttpCallback<CourseServiceResultBean>(activity) {
            @Override
            public void onHandleSuccess(CourseServiceResultBean bean) {
                // E.g. with pageNum 2, load-more asks for page 3; 20 items make pageNum 3, while
                // an empty page keeps 2 and marks no more data.
                if (isRefresh) {
                    pageNum = 1;
                    datas.clear();
                } else if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null) {
                    datas.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
                // Only an empty or missing page stops load-more, so a short last page still allows
                // one more request, which then comes back empty; a refresh that returns items
                // clears the flag again.
                refresh.setNoMoreData(bean == null || bean.getList() == null || bean.getList().isEmpty());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (refresh == null) return;
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }
}
