/*
 * Renders one reply as a single styled line in a text view: the replier's name, then the
 * replied-to name if there is one, then the reply content. Each name becomes its own span carrying
 * a ClickableLinkSpan, and the index passed when the span is built tells the two names apart.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import glide.ext.ClickableLinkSpan;
import glide.ext.SpanClickLogger;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * @Description: 评论回复RecyclerView的Adapter
 */
public class CommentAdapter extends BaseAdapter<ReplyListBean, BaseViewHolder> {
    public CommentAdapter(int layoutResId, @NonNull List<ReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReplyListBean item) {
        helper.addOnClickListener(R.id.tv_comment_reply_text);
        TextView textView = helper.getView(R.id.tv_comment_reply_text);
        // Appending "" turns a null replier name into the text "null"; the replied-to name is kept
        // as is, so the isEmpty check below skips a null or empty name.
        String from = item.getFromUname() + "";
        String to = item.getToUname();
        // With from "A", to "B" and content "hi", the builder ends as "A 回复 B: hi". With an empty
        // to it is "A: hi", and a null content becomes the text "null".
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(createNameSpan(from, 0));
        if (!TextUtils.isEmpty(to)) {
            // 说明存在被回复用户
            builder.append(" 回复 ");
            builder.append(createNameSpan(to, 1));
        }
        builder.append(": " + item.getContent());
        textView.setText(builder);
    }
    /**
     * Index 0 marks the replier's name and 1 the replied-to name. The span covers the whole name,
     * and the exclusive flags keep text appended right after it out of the span.
     */
    @NonNull
    private SpannableString createNameSpan(String content, int position) {
        SpannableString sp = new SpannableString(content);
        SpanClickLogger spanClickLogger = new SpanClickLogger(sp, "");
        ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(spanClickLogger, position);
        sp.setSpan(clickableLinkSpan, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
