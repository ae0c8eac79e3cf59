/*
 * Lets the user choose an inquiry issue from those of the current organization. loadIssues fetches
 * the issues, and bindIssues turns each into an expandable Level0Item whose sub items are its
 * numbered questions; ExpandableItemAdapter shows them. Tapping an issue's title expands or
 * collapses it and shows or hides a pack-up bar. Tapping its tv_function view posts EventCenter
 * code 704 with the issue id and closes the screen, while question rows do nothing.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.ExpandableItemAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.Level0Item;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/***
 * 问诊单选择界面
 */
public class InquiryBillsSelectActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView confirmView;
    public TextView titleView;
    public RecyclerView listView;
    private ExpandableItemAdapter issueAdapter;

    /**
     * Same list object the adapter was built with; bindIssues refills it in place.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    public LinearLayout packUpView;
    /**
     * Adapter position of the last child click, which the pack-up bar collapses. Only one position
     * is kept, so with several groups open the bar closes just the last one clicked.
     */
    private int expandedPosition;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        backView = findViewById(R.id.back);
        confirmView = findViewById(R.id.tv_right);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.rv_content);
        packUpView = findViewById(R.id.ll_pack_up);
        // The pack-up bar appears only while a group is expanded, and the confirm view stays
        // hidden on this screen.
        packUpView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        packUpView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle state) {
        setupContent();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_inquiry_select;
    }

    @Override
    public boolean onImmersionBar() {
        // Overrides the base bar setup with a white status bar and dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, InquiryBillsSelectActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, InquiryBillsSelectActivity.class.getCanonicalName());
    }

    public void setupContent() {
        initAdapter();
        loadIssues();
    }

    private void initAdapter() {
        issueAdapter = new ExpandableItemAdapter(items);
        issueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so one double tap cannot expand and immediately collapse
                // a group.
                if (CommonUtils.isFastClick())
                    return;
                // Set for every child click that passes the fast-click check, whatever its item
                // type.
                expandedPosition = position;
                Object multiItemEntity = adapter.getItem(position);
                if (multiItemEntity instanceof Level0Item) {
                    Level0Item issueItem = (Level0Item) multiItemEntity;
                    switch (view.getId()) {
                        case R.id.ll_item_title:
                            if (issueItem.isExpanded()) {
                                issueAdapter.collapse(position);
                                packUpView.setVisibility(View.GONE);
                            } else {
                                issueAdapter.expand(position);
                                packUpView.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.tv_function:
                            // Sends the chosen issue id through EventCenter code 704, then closes.
                            EventCenter<Object> msg = new EventCenter(704, null, issueItem.mOnlineInquiryIssueBean.getIssueId());
                            CommonUtils.postEvent(msg);
                            finish();
                            break;
                    }
                } else if (multiItemEntity instanceof OnlineInquiryQuestionsBean) {
                    // 子项点击不做处理
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(issueAdapter);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_pack_up:
                // Collapses only the stored position; the bar is hidden either way.
                issueAdapter.collapse(expandedPosition);
                packUpView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void loadIssues() {
        // Issues are requested for the current organization id, and the result reaches bindIssues
        // only on success.
        ApiClient.getInstance().listInquiryIssues(UserManager.getInstance().getOrgInfo().getId(), null, new HttpCallback<List<OnlineInquiryIssueBean>>(activity) {

            @Override
            public void onHandleSuccess(List<OnlineInquiryIssueBean> res) {
                bindIssues(res);
            }
        });
    }

    private void bindIssues(List<OnlineInquiryIssueBean> issues) {
        items.clear();

        // A null result leaves the list empty.
        if (null != issues) {
            List<MultiItemEntity> res = new ArrayList<>();
            for (OnlineInquiryIssueBean issue : issues) {
                Level0Item lv0 = new Level0Item(issue, issue.getIssueName(), "");
                int index = 0;
                // Numbers questions from 1 within each issue: names A and B become "1、A" and
                // "2、B". getTonlineQuestions must not return null.
                for (OnlineInquiryQuestionsBean question : issue.getTonlineQuestions()) {
                    question.setAppShowName(++index + "、" + question.getName());
                }
                // The question beans become the group's sub items, shown when it expands.
                lv0.setSubItems(issue.getTonlineQuestions());
                res.add(lv0);
            }
            items.addAll(res);
        }
        // A single full refresh after the list has been rebuilt.
        issueAdapter.notifyDataSetChanged();


    }
}
