package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhangwuji.im.imcore.service.RecentInfo;
import com.zhangwuji.im.utils.DateUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.CommonUtils;

/**
 * Recent chat sessions. Each row shows name, last message, session time and an unread badge.
 */
public class ChatAdapter extends BaseAdapter<RecentInfo, BaseViewHolder> {
    public ChatAdapter(@Nullable List<RecentInfo> data) {
        super(R.layout.item_visits_online, data);
    }


    @Override
    public void convert(BaseViewHolder helper, RecentInfo item) {
        if (item.isTop()){
            // The string has eight hex digits, which Color.parseColor reads as AARRGGBB.
            helper.getView(R.id.item_content).setBackgroundColor(Color.parseColor("#f4f4f4f4"));
        }else {
            helper.getView(R.id.item_content).setBackgroundColor(Color.WHITE);
        }
        ImageView ivAvatar= helper.getView(R.id.iv_avatar);
        TextView tvCount= helper.getView(R.id.message_count_notify);
        TextView tvPhone=helper.getView(R.id.tv_phone);
        TextView tvName=helper.getView(R.id.tv_name);
        TextView tvAddress=helper.getView(R.id.tv_address);

        String oppositeName=item.getName();
        String oppositelastMsg=item.getLatestMsgData();
        String date= DateUtil.getSessionTime(item.getUpdateTime());
        int unReadCount=item.getUnReadCnt();
        String url =null;
        List<String> list = item.getAvatar();
        // Only the first avatar URL is used. A null or empty list falls back to a drawable chosen
        // by gender.
        if (list!=null&&list.size()>0) {
            url= item.getAvatar().get(0);
        }
        if(unReadCount>0){
            String unReadCountSample = String.valueOf(unReadCount);
            // Counts above 99 are capped as "99+", so the badge stays narrow.
            if (unReadCount>99){
                unReadCountSample = "99+";
            }
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(unReadCountSample);
        }else{
            tvCount.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(url)) {
            // Gender 1 gets the male drawable. Every other value, including unknown, gets the
            // female drawable.
            if(1==item.getGender()){
                ivAvatar.setBackgroundResource(R.drawable.headmale);
            }else{
                ivAvatar.setBackgroundResource(R.drawable.headfemale);
            }
        }else{
            CommonUtils.loadPlaceholderImage(mContext,ivAvatar,url);
        }
        tvPhone.setText(oppositeName);
        tvName.setText(oppositelastMsg);
        tvAddress.setText(date);
        // Every row shows the same fixed state text, whatever the session holds.
        helper.setText(R.id.tv_state,"待支付");
        helper.addOnClickListener(R.id.item_content);
        helper.addOnClickListener(R.id.tv_close);
    }
}
