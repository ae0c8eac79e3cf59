/*
 * Shows the checked entries of one course record. start puts the record into the Intent under
 * "ShowInfo". init reads it, fills two header views, builds the list and then asks
 * listCourseCheckedRecords for that record's entries. The adapter is built over the records list.
 * loadRecords replaces that list's contents in place and notifies the adapter, so both objects
 * stay the same for the life of the screen.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import widget.ColorDividerDecoration;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: CourseRecordDetailActivity
 * @类描述: 核销记录详情
 */

public class CourseRecordDetailActivity extends BaseActivity {
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;


    public BaseAdapter adapter;
    public CourseRecordResultBean.ListBean courseRecord;
    public int pageIndex = 1;
    /**
     * Shared with the adapter; it must be changed in place, since assigning a new list would leave
     * the adapter showing the old one.
     */
    public List<CourseCheckedRecordResultBean> records = new ArrayList<>();

    private void setupRecyclerView() {
        // Each row shows the entry's create time, phone and the name of the user who created it.
        adapter = new BaseAdapter<CourseCheckedRecordResultBean, BaseViewHolder>(R.layout.item_course_record_detail, records) {
            @Override
            public void convert(BaseViewHolder helper, CourseCheckedRecordResultBean item) {
                helper.setText(R.id.tv_date, item.getCreateTime());
                helper.setText(R.id.tv_phone, item.getPhone());
                helper.setText(R.id.tv_operator, item.getCreateUserName());
            }
        };
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        // When called from init the list is still empty; rows arrive later through loadRecords.
        adapter.notifyDataSetChanged();
    }

    //启动方法
    public static void start(Activity context, CourseRecordResultBean.ListBean listBean) {
        Intent starter = new Intent(context, CourseRecordDetailActivity.class);
        starter.putExtra("ShowInfo", listBean);
        context.startActivity(starter);
    }

    /**
     * Fetches every entry for courseRecord's id in one call and replaces the rows shown.
     */
    public void loadRecords(boolean isRefresh) {
        ApiClient.getInstance().listCourseCheckedRecords(courseRecord.getId(), new HttpCallback<List<CourseCheckedRecordResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CourseCheckedRecordResultBean> result) {
                // A null result leaves the current rows; an empty list clears them.
                if (result != null) {
                    records.clear();
                    records.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void init() {
        // courseRecord must be set before loadRecords, which reads its id.
        courseRecord = getIntent().getParcelableExtra("ShowInfo");
        // username shows the course name and address shows the patient's user name.
        username.setText(courseRecord.getCourseName());
        address.setText(courseRecord.getPatientUserName());

        // The adapter must exist before a reply can arrive, since the callback notifies it.
        setupRecyclerView();
        loadRecords(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "CourseRecordDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "CourseRecordDetailActivity");
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_course_record_detail;
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id== R.id.back){
            finish();
        }
    }
}
