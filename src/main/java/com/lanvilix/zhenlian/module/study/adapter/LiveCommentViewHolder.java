/*
 * Gives each comment row its own reply adapter. It is created once, with the reply row layout and
 * an empty list, when the holder is built, and is reused as the holder is recycled. setReplies
 * swaps in the next comment's replies.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评论条目的ViewHolder，持有回复列表的Adapter
 */
public class LiveCommentViewHolder extends BaseViewHolder {
    public CommentAdapter replyAdapter;

    public LiveCommentViewHolder(View view) {
        super(view);
        replyAdapter = new CommentAdapter(R.layout.item_comment_reply, new ArrayList<ReplyListBean>());
    }

    public CommentAdapter getReplyAdapter() {
        return replyAdapter;
    }

    public void setReplies(List<ReplyListBean> replies) {
        replyAdapter.setNewData(replies);
    }
}
