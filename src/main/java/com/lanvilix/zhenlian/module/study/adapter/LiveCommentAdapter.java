/*
 * Binds top-level course comments, each row with its own nested list of replies. Every
 * LiveCommentViewHolder carries its own reply adapter. convert fills the comment fields, then
 * either attaches that adapter with a vertical layout manager and hands it the item's replies, or
 * hides the nested list when there are none.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

/**
 * @Description: 课程评论RecyclerView的Adapter
 */
public class LiveCommentAdapter extends BaseAdapter<CommentBean.ListBean, LiveCommentViewHolder> {
    /**
     * This is reassigned on each bind that has replies. It therefore holds the reply list of the
     * most recently bound comment with replies, not of any particular row.
     */
    public List<ReplyListBean> replies = new ArrayList<>();
    public LiveCommentAdapter(int layoutResId, @NonNull List<CommentBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override public void convert(LiveCommentViewHolder helper, CommentBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFromUname()) ? "佚名":item.getFromUname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_like, item.getLikeNum()+"");
        if(item.isIsLike()==true){
            helper.setImageResource(R.id.img_like, R.drawable.xuexi_dianzed);
        }else{
            helper.setImageResource(R.id.img_like, R.drawable.xuexi_dianz);
        }
        ImageView ico = helper.getView(R.id.iv_avatar);
        CommonUtils.loadPlaceholderImage(mContext,ico,item.getFromUpic());
        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.img_comment);
        helper.addOnClickListener(R.id.item_home_recommed_girdview);
        RecyclerView rv_comment = helper.getView(R.id.rv_reply);
        if (item.getReplyList() != null && item.getReplyList().size() > 0) {
            rv_comment.setVisibility(View.VISIBLE);
            rv_comment.setAdapter(helper.getReplyAdapter());
            // The anonymous layout manager makes each reply row fill the width and wrap its height
            // when no other layout params are given.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_comment.setLayoutManager(layoutManager);
            replies=item.getReplyList();
            // The replies go into the holder's own adapter, so each row's replies stay separate
            // from other rows.
            helper.setReplies(replies);
        } else {
            // Null or empty reply lists hide the nested list entirely.
            rv_comment.setVisibility(View.GONE);
        }
    }
    @Override public void setNewData(@NonNull List<CommentBean.ListBean> data) {
        super.setNewData(data);
    }
}
