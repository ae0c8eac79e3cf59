/*
 * Binds video courses into item_study_video_home rows with thumbnail, title, episode count and
 * view count, with no price shown. Tapping the row root opens LiveStudyActivity for that course.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class VideoHomeShowAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public VideoHomeShowAdapter(@NonNull List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_home, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoCourseInfo videoCourseInfo = (VideoCourseInfo) adapter.getItem(position);
                // mContext must be an Activity, because it is cast before the screen is started.
                LiveStudyActivity.startLiveStudy((Activity) mContext, videoCourseInfo);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoCourseInfo item) {

        final ImageView iv = helper.getView(R.id.iv_thumb);
        // The thumbnail is loaded only when a URL is present; otherwise the view is left as the
        // layout or a previous bind set it.
        if (!TextUtils.isEmpty(item.getThumb())) {
            CommonUtils.loadPlaceholderImage(mContext, iv, item.getThumb());
        }

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        // tv_author shows the view count, e.g. a pv of 30 gives 30人已看.
        helper.setText(R.id.tv_author,  item.getPv() + "人已看");
        TextView tvOrginPrice = helper.getView(R.id.tv_orgin_price);
        // The original-price view is hidden on every bind, so this layout never shows a price.
        tvOrginPrice.setVisibility(View.GONE);
        // Makes the row root a child click target so the constructor's listener handles the tap.
        helper.addOnClickListener(R.id.item_study_root);
    }
}
