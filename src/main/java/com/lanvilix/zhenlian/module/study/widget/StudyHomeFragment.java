/*
 * The study module's entry screen. It loads no data, and lazy loading is off. Each action is a tap
 * on one of five layout views, and onViewClick sends it to an activity. The view references and
 * click wiring come from StudyHomeFragment_ViewBinding.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;

import base.BaseFragment;

public class StudyHomeFragment extends BaseFragment {

    @BindView(R.id.fl_search)
    public FrameLayout flSearch;
    @BindView(R.id.ll_online_tv)
    public LinearLayout ll_online_tv;

    public StudyHomeFragment() {
    }

    /**
     * The arguments bundle is empty, and readArguments reads nothing from it.
     */
    public static StudyHomeFragment newInstance() {
        StudyHomeFragment fragment = new StudyHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_home;
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void initView() {
    }


    @Override
    public boolean isLazyLoad() {
        // Returning false means this fragment relies on onLazyLoad for nothing; that method is
        // empty.
        return false;
    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * All five ids route here. Four cases use openActivity, while the ll_yiaq case builds its own
     * Intent from context and starts it without extras.
     */
    @OnClick({R.id.fl_search,  R.id.ll_my_collect, R.id.ll_online_tv, R.id.ll_my_comment, R.id.ll_yiaq})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // 点击搜索
            case R.id.fl_search:
                openActivity(SearchLiveActivity.class);
                break;

            // 我的收藏
            case R.id.ll_my_collect:
                openActivity(MyCollectVideoActivity.class);
                break;

            case R.id.ll_my_comment:
                openActivity(MyCollectCommentActivity.class);
                break;

            // 在线视频
            case R.id.ll_online_tv:
                openActivity(StudyAcitivity.class);
                break;

            case R.id.ll_yiaq:
                Intent intent = new Intent(context, YiAnQuanActivity.class);
                startActivity(intent);
                break;
        }
    }
}
