/*
 * Fills one video-course row with the thumbnail, title and author with fallback text, view and
 * like counts with unit suffixes, and a filled or outline heart chosen by collect state. It also
 * registers the heart, its count, the comment icon and the row root as clickable children.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

/**
 * @Description: 视频课程列表RecyclerView的Adapter
 */
public class LiveAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public LiveAdapter(int layoutResId, @NonNull List<VideoCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoCourseInfo item) {
        ImageView thube = helper.getView(R.id.iv_thumb);
        // The thumbnail is requested only when a URL is present; a blank URL leaves the image view
        // as it is.
        if (!TextUtils.isEmpty(item.getThumb())) {
            CommonUtils.loadPlaceholderImage(mContext, thube, item.getThumb());
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        // Counts get a suffix, so 120 views reads "120次".
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");
        ImageView likeimg = helper.getView(R.id.iv_shoucang);
        if (item.isIsCollect() == true) {
            likeimg.setImageResource(R.drawable.xuexi_aixined);
        } else {
            likeimg.setImageResource(R.drawable.xuexi_aixin);
        }
        helper.addOnClickListener(R.id.iv_shoucang);helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);helper.addOnClickListener(R.id.item_study_root);
    }
}
