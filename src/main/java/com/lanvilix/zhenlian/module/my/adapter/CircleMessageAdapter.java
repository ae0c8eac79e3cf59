/*
 * Renders one circle notification per row. When a comment record is present, the name and message
 * come from it: a comment shows its text, or a fixed label for an image comment, and any other
 * operation shows a fixed like message. The row also sets an avatar drawable chosen by the id
 * field and an optional thumbnail from the first listed file.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;

import java.util.List;

import app.util3.CommonUtils;

public class CircleMessageAdapter extends BaseAdapter<CircleMessageBean, BaseViewHolder> {

    public CircleMessageAdapter(int layoutResId, @Nullable List<CircleMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CircleMessageBean bean) {
        // Without a comment record, name and message both show a fixed unknown label.
        if (bean.getTcomment() == null) {
            holder.setText(R.id.tv_name, "未知");
            holder.setText(R.id.tv_message, "未知");
        } else {
            holder.setText(R.id.tv_name, "" + bean.getTcomment().getOperateName());
            // Operate type 2 is treated as a comment, and comment type 1 within it as an image
            // comment. Any other operate type falls to the like message.
            if (bean.getTcomment().getOperateType() == 2) {
                if (bean.getTcomment().getCommentType() == 1) {
                    holder.setText(R.id.tv_message, "图片评论");
                } else {
                    holder.setText(R.id.tv_message, "" + bean.getTcomment().getContent());
                }
            } else {
                holder.setText(R.id.tv_message, "赞了你的医案");
            }
        }
        holder.setText(R.id.tv_time, "" + bean.getCreateTime());
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        // Only an id exactly equal to "男" picks huanzh_nan; any other value, including null, picks
        // toux_nvz.
        if ("男".equals(bean.getId())) {
            iv_avatar.setImageResource(R.drawable.huanzh_nan);
        } else {
            iv_avatar.setImageResource(R.drawable.toux_nvz);
        }

        ImageView iv_content = (ImageView) holder.getView(R.id.iv_content);
        // fileNames is comma-separated, and only the first entry is loaded, e.g. "a.jpg,b.jpg"
        // loads "a.jpg".
        if (!TextUtils.isEmpty(bean.getFileNames())) {
            iv_content.setVisibility(View.VISIBLE);
            String[] url = bean.getFileNames().split(",");
            CommonUtils.loadPlaceholderImage(mContext, iv_content, url[0]);
        } else {
            // INVISIBLE keeps the thumbnail's space, so rows with and without an image keep the
            // same layout.
            iv_content.setVisibility(View.INVISIBLE);
        }


        // Only the row root reports item-child clicks.
        holder.addOnClickListener(R.id.ll_item_root);
    }
}
