/*
 * Fills one row of a collected-videos list from the video wrapped in each item. A missing video
 * shows a no-data image with placeholder title and author. Otherwise the thumbnail, title, author,
 * views and likes come from the video.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

/**
 * @Description: 收藏视频RecyclerView的Adapter
 */
public class LiveCollectVideoAdapter extends BaseAdapter<CollectVideoList.ListBean, BaseViewHolder> {

    public LiveCollectVideoAdapter(int layoutResId, @NonNull List<CollectVideoList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectVideoList.ListBean item) {
        VideoCourseInfo video = item.getVideo();
        ImageView thube = helper.getView(R.id.iv_thumb);

        // Only the row root is registered for clicks in this list.
        helper.addOnClickListener(R.id.item_study_root);
        if (video == null) {
            thube.setImageBitmap(BitmapFactory.decodeResource(thube.getResources(), R.drawable.no_data));
            helper.setText(R.id.tv_title, "未知");
            helper.setText(R.id.tv_author, "佚名");
        } else {
            // The thumbnail is requested only for a non-empty URL.
            if (!TextUtils.isEmpty(video.getThumb())) {
                CommonUtils.loadPlaceholderImage(mContext, thube, video.getThumb());
            }
            helper.setText(R.id.tv_title, TextUtils.isEmpty(video.getTitle()) ? "未知" : video.getTitle());
            helper.setText(R.id.tv_author, TextUtils.isEmpty(video.getExpertName()) ? "佚名" : video.getExpertName());
            // Views and likes appear as bare numbers without a unit suffix.
            helper.setText(R.id.tv_guankan, video.getPv() + "");
            // The comment count is always shown as the placeholder "未知", even when a video is
            // present.
            helper.setText(R.id.tv_pinglun, "未知");
            helper.setText(R.id.tv_shoucang, video.getLikeNum() + "");
        }
    }
}
