package com.lanvilix.zhenlian.module.study.widget;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import base.BaseFragment;
import image.ImageLoader;

/**
 * 课程详情的简介页：课程介绍（网页内容）和讲师信息，内容由 setCourseInfo 填入
 */
public class FragmentLiveIntroduce extends BaseFragment {

    public WebView webView;
    public ImageView iv_avatar;
    public TextView tv_name;
    public TextView tv_phone;
    public TextView tv_good_at;
    public TextView tv_focus;

    public VideoCourseInfo courseInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_introduce;
    }

    @Override
    public void initView() {
        showCourseInfo();
    }

    /**
     * 课程加载后由页面调用；页面还没建好时先存下，initView 时再显示
     */
    public void setCourseInfo(VideoCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
        showCourseInfo();
    }

    private void showCourseInfo() {
        if (courseInfo == null || webView == null) {
            return;
        }
        webView.loadDataWithBaseURL(null, courseInfo.getSynopsis(), "text/html", "UTF-8", null);
        // 讲师信息与名师详情页一致：头像、姓名，职称显示在 tv_phone
        FamousTeacherInfo teacher = courseInfo.getTexpert();
        if (teacher != null) {
            ImageLoader.load(iv_avatar, teacher.getPic());
            tv_name.setText(teacher.getName());
            tv_phone.setText(teacher.getTitle());
        }
    }
}
