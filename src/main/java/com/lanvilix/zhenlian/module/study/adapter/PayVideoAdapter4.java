/*
 * Fills rows of item_study_video_pay4 with a course's thumbnail, title, subtitle, episode count
 * and a four-view price area. The price area's text, colour and visibility are chosen from the
 * charge flag, the purchase flag and whether UserManager has member info. In convert the free
 * branch, the unpurchased paid branch and the purchased branch run one after another, each
 * overwriting views the earlier one touched. A tap on the row root, made clickable in convert,
 * goes to the constructor's child-click listener, which starts LiveStudyActivity with that course.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import user.UserManager;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class PayVideoAdapter4 extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public PayVideoAdapter4(@NonNull List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_pay4, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoCourseInfo videoCourseInfo = (VideoCourseInfo) adapter.getItem(position);
                // The context is cast to Activity, so this adapter needs an Activity context; any
                // other context throws ClassCastException here.
                LiveStudyActivity.startLiveStudy((Activity) mContext, videoCourseInfo);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoCourseInfo item) {

        final ImageView iv = helper.getView(R.id.iv_thumb);
        // Resets the recycled thumbnail to gray before anything else, which is what a null item or
        // an empty thumb URL leaves showing.
        iv.setImageResource(R.color.gray_white);

        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getThumb())) {
            CommonUtils.loadPlaceholderImage(mContext, iv, item.getThumb());
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_content, item.getSubheading());
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        TextView tvAuth = helper.getView(R.id.tv_author);
        // Needs resetting on each bind since the member case of isCharge 1 sets it to GONE and the
        // view may be reused.
        tvAuth.setVisibility(View.VISIBLE);
        TextView tvOrginPrice = helper.getView(R.id.tv_orgin_price);
        TextView tvVipLogo = helper.getView(R.id.tv_vip_logo);
        TextView tvOnSale = helper.getView(R.id.tv_on_sale);
        // setFlags overwrites all paint flags with strike-through only, so anti-aliasing is set
        // afterwards to restore it.
        tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOrginPrice.getPaint().setAntiAlias(true);//抗锯齿

        //isCharge:1免费，大于1付费，isPay：1已购买
        if (item.getIsCharge() <= 1){
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tvAuth.setText("免费");
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
            // isCharge 1 overrides the free defaults: non-members get the raw price in tv_author,
            // members get it struck through with tv_author hidden, and both show the 免费 badge.
            if (item.getIsCharge() == 1 ){
               if (UserManager.getInstance().getMemberInfo() == null ){
                   tvAuth.setVisibility(View.VISIBLE);
                   tvAuth.setText("￥"+item.getVideoPrice()+"");
                   tvOrginPrice.setVisibility(View.GONE);
                   tvVipLogo.setVisibility(View.VISIBLE);
                   tvOnSale.setVisibility(View.VISIBLE);
                   tvOnSale.setText("免费");
               }else {
                   tvAuth.setVisibility(View.GONE);
                   tvOrginPrice.setVisibility(View.VISIBLE);
                   tvOrginPrice.setText("￥"+item.getVideoPrice()+"");
                   tvVipLogo.setVisibility(View.VISIBLE);
                   tvOnSale.setVisibility(View.VISIBLE);
                   tvOnSale.setText("免费");
               }
            }
        }
        if (item.getIsCharge() > 1 && item.getIsPay() != 1){
            StringBuffer sb = new StringBuffer("￥");
            // A price with no fractional part is printed as an int, e.g. 120.0 as 120; 12.8 keeps
            // its decimals.
            String videoPrice = item.getVideoPrice() % 1 == 0 ? String.valueOf((int)item.getVideoPrice()) : String.valueOf(item.getVideoPrice());

            tvOrginPrice.setVisibility(View.VISIBLE);
            tvOrginPrice.setText(sb.append(videoPrice));
            tvVipLogo.setVisibility(View.VISIBLE);
            tvOnSale.setVisibility(View.VISIBLE);
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.red));
            if (UserManager.getInstance().getMemberInfo() == null ){
                // Without member info the shown price is half the list price passed to roundHalfUp
                // with two places, e.g. 120 gives 60, with a 5折起 badge.
                tvAuth.setText("￥"+CommonUtils.roundHalfUp(item.getVideoPrice()/2,2));
                tvOnSale.setText("5折起");
            }else {
                // Members get the VIP price, trimmed like the list price, and the badge text is
                // cleared for reused rows.
                String videoVipPrice = item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int)item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice());
                tvAuth.setText("￥"+videoVipPrice);
                tvOnSale.setText("");
            }
        }

        // Checked last so that a bought course always ends with 已购买 and no price views.
        if (item.getIsPay() == 1){
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tvAuth.setText("已购买");
            tvAuth.setVisibility(View.VISIBLE);
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
        }

        // Makes the row root a child click target; without it the constructor's listener never
        // receives this row.
        helper.addOnClickListener(R.id.item_study_root);
    }
}
