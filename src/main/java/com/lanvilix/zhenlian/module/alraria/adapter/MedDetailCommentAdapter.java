/*
 * Binds product comments to MedDetailCommentViewHolder rows: text, likes, avatar, and three nested
 * lists for stars, replies and images. The holder owns the nested adapters and takes their data
 * through its setters. This adapter attaches those adapters, chooses a layout manager, or hides a
 * list when it has no data. Anonymous comments show "佚名" and a plain color avatar. The like and
 * comment views are registered for the adapter's item child click listener.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

/**
 * 药品评论
 */
public class MedDetailCommentAdapter extends BaseAdapter<MedGoodsCommentBean, MedDetailCommentViewHolder> {
    public MedDetailCommentAdapter(int layoutResId, @Nullable List<MedGoodsCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(MedDetailCommentViewHolder helper, MedGoodsCommentBean item) {
        //内容
        helper.setText(R.id.tv_content, item.getContent());
        //用户名称
        helper.setText(R.id.tv_name, item.getIsAnonymity() == 1 ? "佚名" : item.getUserName());
        //评论时间
        helper.setText(R.id.tv_time, item.getCreateTime());
        // A positive count is shown as a number, for example 3 shows "3". A count of zero or less
        // shows the label "有用".
        helper.setText(R.id.tv_like, (item.getLikes() > 0) ? item.getLikes() + "" : "有用");
        // Anonymity takes priority: an anonymous comment gets the color avatar even if it has a
        // portrait.
        if (item.getUserPortrait().isEmpty() || item.getIsAnonymity() == 1) {
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.color.gray_bg_t);
        } else {
            CommonUtils.loadPlaceholderImage(mContext, ((ImageView) helper.getView(R.id.iv_avatar)), item.getUserPortrait());
        }
        helper.addOnClickListener(R.id.img_like).addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.img_comment).addOnClickListener(R.id.tv_comment);

        helper.setCommentBean(item);
        RecyclerView rvStar = helper.getView(R.id.rv_star);
        if (item.getStar() > 0) {
            rvStar.setVisibility(View.VISIBLE);
            rvStar.setAdapter(helper.getStarAdapter());
            // The layout params are overridden to full width and wrap height for child rows. A new
            // manager is built on every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvStar.setLayoutManager(linearLayoutManager);
            // Holds one placeholder string per star, for example star 3 gives "star0", "star1" and
            // "star2".
            List list = new ArrayList<>();
            for (int i = 0; i < item.getStar(); i++) {
                list.add("star" + i);
            }
            helper.setStarList(list);
        } else {
            // A star value of zero or less hides the whole star row.
            rvStar.setVisibility(View.GONE);
        }
        RecyclerView rvReply = helper.getView(R.id.rv_reply);
        if (!item.getComments().isEmpty()) {
            rvReply.setVisibility(View.VISIBLE);
            rvReply.setAdapter(helper.getReplyAdapter());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvReply.setLayoutManager(linearLayoutManager);
            helper.setReplyList(item.getComments());
        } else {
            rvReply.setVisibility(View.GONE);
        }
        RecyclerView rvPic = helper.getView(R.id.rv_pic);
        if (!item.getImages().isEmpty()) {
            rvPic.setVisibility(View.VISIBLE);
            rvPic.setAdapter(helper.getPicAdapter());
            // A five-column GridLayoutManager is stored in a LinearLayoutManager variable, so
            // pictures fill rows of five from top to bottom.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 5) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPic.setLayoutManager(linearLayoutManager);
            helper.setPicsFromString(item.getImages());
        } else {
            rvPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNewData(@Nullable List<MedGoodsCommentBean> data) {
        super.setNewData(data);
    }
}
