/*
 * Shows each reply under a comment as a single text line: the replier's name as a clickable span,
 * then ": " and the reply content. convert builds the line and registers the text view for item
 * child clicks.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;

import glide.ext.ClickableLinkSpan;
import glide.ext.SpanClickLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MedDetailCommentChildAdapter extends BaseAdapter<MedGoodsCommentBean.CommentsBean, BaseViewHolder> {
    public MedDetailCommentChildAdapter(int layoutResId, @Nullable List<MedGoodsCommentBean.CommentsBean> data) {
        super(layoutResId, data);
    }

    @NonNull
    private SpannableString createSpannable(String name, int type) {
        // The span covers the whole name and gives ClickableLinkSpan the type argument; convert
        // passes 0 for names.
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableLinkSpan(new SpanClickLogger(spannableString, ""), type), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsCommentBean.CommentsBean item) {
        helper.addOnClickListener(R.id.tv_comment_reply_text);
        TextView tvContent = helper.getView(R.id.tv_comment_reply_text);
        // Appending "" turns a null user name into the text "null" instead of throwing.
        String name = item.getUserName() + "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(createSpannable(name, 0));
        if (!TextUtils.isEmpty("")) {
            spannableStringBuilder.append(" 回复 ");
            spannableStringBuilder.append(createSpannable("", 1));
        }
        // Reply content is appended as plain text, outside any clickable span.
        spannableStringBuilder.append(": " + item.getContent());
        tvContent.setText(spannableStringBuilder);
    }
}
