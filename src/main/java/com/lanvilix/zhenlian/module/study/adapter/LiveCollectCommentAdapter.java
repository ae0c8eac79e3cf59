/*
 * Fills one row of a collected-comments list: the commenter's name, time and text, plus a summary
 * card of the video the comment belongs to. The avatar does not come from the item but from the
 * user info held by UserManager, so every row shows the same picture. When the item has no video,
 * the card falls back to a no-data image and placeholder text.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import user.UserManager;

import image.ImageLoader;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

/**
 * @Description: 收藏评论RecyclerView的Adapter
 */
public class LiveCollectCommentAdapter extends BaseAdapter<CollectCommentList.ListBean, BaseViewHolder> {
    public LiveCollectCommentAdapter(int layoutResId, @NonNull List<CollectCommentList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectCommentList.ListBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // An avatar URL is loaded if set. Otherwise the sex field picks the male placeholder for
        // "男" and the female placeholder in every other case, including when no user info exists.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(iv_avatar, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                iv_avatar.setImageResource(R.drawable.headmale_doc);
            } else {
                iv_avatar.setImageResource(R.drawable.headfemale_doc);
            }
        }
        helper.setText(R.id.tv_name, item.getFromUname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Appending "" makes a null content show as the text "null" instead of passing null.
        helper.setText(R.id.tv_content, item.getContent() + "");
        helper.addOnClickListener(R.id.item_study_root);
        // The row root and the video card are registered as separate clickable children, so the
        // comment and the video card each have their own click target.
        helper.addOnClickListener(R.id.item_home_recommed_girdview);
        VideoCourseInfo video = item.getVideo();
        ImageView thube = helper.getView(R.id.iv_thumb);

        if (video == null) {
            thube.setImageBitmap(BitmapFactory.decodeResource(thube.getResources(), R.drawable.no_data));
            helper.setText(R.id.tv_title, "未知");
            helper.setText(R.id.tv_author, "佚名");
            helper.setText(R.id.tv_guankan, "未知");
            helper.setText(R.id.tv_pinglun, "未知");
            helper.setText(R.id.tv_shoucang, "未知");
        } else {
            if (!TextUtils.isEmpty(video.getThumb())) {
                CommonUtils.loadPlaceholderImage(mContext, thube, video.getThumb());
            }
            helper.setText(R.id.tv_title, TextUtils.isEmpty(video.getTitle()) ? "未知" : video.getTitle());
            helper.setText(R.id.tv_author, TextUtils.isEmpty(video.getExpertName()) ? "佚名" : video.getExpertName());
            // Counts are plain numbers here, with no unit suffix.
            helper.setText(R.id.tv_guankan, video.getPv() + "");
            helper.setText(R.id.tv_pinglun, video.getCommentCount() + "");
            helper.setText(R.id.tv_shoucang, video.getLikeNum() + "");
        }
    }
}
