/*
 * Fills one row of a video play list. The holder binds its video at the row's layout position,
 * then the title and author are set with fallback text, views and likes with unit suffixes, and
 * the heart icon by collect state. Four child views are registered for clicks.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.RecyclerHolder;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 视频播放列表RecyclerView的Adapter
 */
public class LivePlayAdapter extends BaseAdapter<VideoCourseInfo, RecyclerHolder> {
    public LivePlayAdapter(int layoutResId, @NonNull List<VideoCourseInfo> data) {
        super(layoutResId, data);
    }

    @Override public void convert(RecyclerHolder helper, VideoCourseInfo item) {
        // Unlike the course list, no thumbnail is loaded here; the holder receives the item
        // together with its position.
        helper.bindVideo(helper.getLayoutPosition(), item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle())?"未知":item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName())?"佚名":item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv()+"次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum()+"人");
        ImageView likeimg = helper.getView(R.id.iv_shoucang);
        if(item.isIsCollect()==true){
            likeimg.setImageResource(R.drawable.xuexi_aixined);
        }else{
            likeimg.setImageResource(R.drawable.xuexi_aixin);
        }
        helper.addOnClickListener(R.id.iv_shoucang);helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);helper.addOnClickListener(R.id.item_study_root);
    }
}
