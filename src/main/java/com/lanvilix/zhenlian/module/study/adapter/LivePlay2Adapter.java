/*
 * Fills one row of a playing list, like the plain play list but with price and purchase labels and
 * a selected row. convert first binds the holder's video at its layout position, then shows a
 * free, price or purchased state chosen from the charge and pay fields. setSelectedPosition
 * records one row whose state label stays hidden while that row is free or bought.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.Recycler2Holder;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 视频播放列表RecyclerView的Adapter
 */
public class LivePlay2Adapter extends BaseAdapter<VideoCourseInfo, Recycler2Holder> {
    public LivePlay2Adapter(int layoutResId, @NonNull List<VideoCourseInfo> data) {
        super(layoutResId, data);
    }
    /**
     * The value -1 matches no adapter position, so no row is treated as selected until
     * setSelectedPosition is called. Setting it does not rebind rows by itself.
     */
    private int selectedPosition = -1;

    @Override
    public void convert(Recycler2Holder helper, VideoCourseInfo item) {
        helper.bindVideo(helper.getLayoutPosition(), item);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");
        ImageView likeimg = helper.getView(R.id.iv_shoucang);
        if (item.isIsCollect() == true) {
            likeimg.setImageResource(R.drawable.xuexi_aixined);
        } else {
            likeimg.setImageResource(R.drawable.xuexi_aixin);
        }
        TextView textView = helper.getView(R.id.tv_video_state);
        // All three labels are made visible first because holders are reused. Each branch below
        // hides what it does not need, so visibility left by an earlier item does not carry over.
        textView.setVisibility(View.VISIBLE);
        TextView tv_try_look = helper.getView(R.id.tv_try_look);
        TextView tv_pay_video = helper.getView(R.id.tv_pay_video);
        tv_try_look.setVisibility(View.VISIBLE);
        tv_pay_video.setVisibility(View.VISIBLE);
        if (item.getIsCharge() <= 1) {
            textView.setText("免费");
            tv_try_look.setVisibility(View.GONE);
            tv_pay_video.setVisibility(View.GONE);
            if (item.getIsCharge() == 1) {
                // A charged video whose price equals its VIP price shows the try and pay views
                // instead of the label. At price 10 the pay text reads "原价10元 VIP免费 去支付".
                if (item.getVideoPrice() == item.getVideoVipPrice()) {
                    textView.setVisibility(View.GONE);
                    tv_try_look.setVisibility(View.VISIBLE);
                    tv_pay_video.setVisibility(View.VISIBLE);
                    StringBuffer tv_pay = new StringBuffer("原价");
                    // Whole-number prices drop their decimals: 10.0 prints as 10, while 9.9 prints
                    // as 9.9.
                    tv_pay.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    tv_pay.append("元").append(" VIP免费").append(" 去支付");
                    tv_pay_video.setText(tv_pay);
                } else {
                    textView.setText("原价" + item.getVideoPrice() + "元" + " " + " VIP免费");
                }
            }
            // 当前选中的条目隐藏状态标签
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setVisibility(View.GONE);
            }
        }
        // Charge values above 1 that are not paid show the pay offer instead of the label. Price
        // 10 with VIP price 8 gives "原价10元 VIP8元 去支付", and equal prices give "原价10元 VIP 5折起 去支付".
        if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
            textView.setVisibility(View.GONE);
            tv_try_look.setVisibility(View.VISIBLE);
            tv_pay_video.setVisibility(View.VISIBLE);
            StringBuffer tv_pay = new StringBuffer("原价");
            tv_pay.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
            tv_pay.append("元");
            if (item.getVideoPrice() == item.getVideoVipPrice()) {
                tv_pay.append(" VIP 5折起");
            } else {
                tv_pay.append(" VIP").append(item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice())).append("元");
            }
            tv_pay.append(" 去支付");
            tv_pay_video.setText(tv_pay);
        }
        // This block runs last, so a paid item shows "已购买" and hides the offer whatever the charge
        // branches set.
        if (item.getIsPay() == 1) {
            textView.setText("已购买");
            tv_try_look.setVisibility(View.GONE);
            tv_pay_video.setVisibility(View.GONE);
            // 当前选中的条目隐藏状态标签
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.list_item_btn);
        helper.addOnClickListener(R.id.list_item_container);
        helper.addOnClickListener(R.id.iv_shoucang);
        helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.tv_pay_video);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
