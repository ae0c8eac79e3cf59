/*
 * Binds video course entries into rows of item_study_video_pay, filling thumbnail, title,
 * subtitle, episode count and a price area of four text views. The text, colour and visibility of
 * that price area depend on the course's charge flag, its purchase flag and whether UserManager
 * holds member info. convert resets the thumbnail and re-shows the author view, then runs the
 * free, paid and purchased branches in that order, so a later branch overrides what an earlier one
 * set. Tapping a row's root view, registered in convert, reaches the constructor's child-click
 * listener, which opens LiveStudyActivity for that course.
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

public class PayVideoAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public PayVideoAdapter(@NonNull List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_pay, data);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoCourseInfo videoCourseInfo = (VideoCourseInfo) adapter.getItem(position);
                // mContext is cast to Activity, so the adapter must be created with an Activity
                // context or this cast throws ClassCastException.
                LiveStudyActivity.startLiveStudy((Activity) mContext, videoCourseInfo);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoCourseInfo item) {

        final ImageView iv = helper.getView(R.id.iv_thumb);
        // Clears the reused view's old picture first, so a null item or one without a thumbnail
        // shows the gray colour instead of another course's image.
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
        // Shown again on every bind because the member case for isCharge 1 hides it and rows are
        // recycled.
        tvAuth.setVisibility(View.VISIBLE);
        TextView tvOrginPrice = helper.getView(R.id.tv_orgin_price);
        TextView tvVipLogo = helper.getView(R.id.tv_vip_logo);
        TextView tvOnSale = helper.getView(R.id.tv_on_sale);
        // setFlags replaces the whole flag set with strike-through, which drops anti-aliasing, so
        // anti-aliasing has to be added back afterwards.
        tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOrginPrice.getPaint().setAntiAlias(true);//抗锯齿

        //isCharge:1免费，大于1付费，isPay：1已购买
        if (item.getIsCharge() <= 1){
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tvAuth.setText("免费");
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
            // For isCharge exactly 1 the free defaults are replaced: non-members see the price in
            // tv_author, members see it struck through with tv_author hidden, and both get the 免费
            // badge; the price is concatenated without the whole-number trimming used below.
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
            // Whole prices lose the decimal part: 99.0 becomes 99, while 99.5 fails the % 1 test
            // and stays 99.5.
            String videoPrice = item.getVideoPrice() % 1 == 0 ? String.valueOf((int)item.getVideoPrice()) : String.valueOf(item.getVideoPrice());

            tvOrginPrice.setVisibility(View.VISIBLE);
            tvOrginPrice.setText(sb.append(videoPrice));
            tvVipLogo.setVisibility(View.VISIBLE);
            tvOnSale.setVisibility(View.VISIBLE);
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.red));
            if (UserManager.getInstance().getMemberInfo() == null ){
                // Non-members see half the list price rounded to two places by roundHalfUp (99 is
                // halved to 49.5 first) with a 5折起 badge.
                tvAuth.setText("￥"+CommonUtils.roundHalfUp(item.getVideoPrice()/2,2));
                tvOnSale.setText("5折起");
            }else {
                // Members see the VIP price, trimmed the same way, and the badge is emptied so no
                // text from an earlier bind remains.
                String videoVipPrice = item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int)item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice());
                tvAuth.setText("￥"+videoVipPrice);
                tvOnSale.setText("");
            }
        }

        // Runs last, so a purchased course shows 已购买 and hides every price view whatever the
        // earlier branches set.
        if (item.getIsPay() == 1){
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tvAuth.setText("已购买");
            tvAuth.setVisibility(View.VISIBLE);
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
        }

        // Registering the root as a child click target is what makes the constructor's listener
        // fire for this row.
        helper.addOnClickListener(R.id.item_study_root);
    }
}
