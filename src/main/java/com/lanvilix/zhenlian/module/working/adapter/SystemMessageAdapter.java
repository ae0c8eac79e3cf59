/*
 * Binds system message rows: the title goes to tv_name and the description to tv_message, rendered
 * as HTML only for messages that carry an id, and each row root is registered for child clicks.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 系统消息adapter
 */
public class SystemMessageAdapter extends BaseAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemMessageBean item) {

        helper.setText(R.id.tv_name, ""+item.getTitle());
        // With an id, an empty description shows 未知 and any other description is parsed as HTML.
        // Without an id, the description is set as plain text, unchanged.
        if(!TextUtils.isEmpty(item.getId())){
            if(!TextUtils.isEmpty(item.getDescription())){
                helper.setText(R.id.tv_message,Html.fromHtml(item.getDescription()));
            }else{
                helper.setText(R.id.tv_message, "未知");
            }
        }else{
            helper.setText(R.id.tv_message, item.getDescription());
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
