/*
 * Binds video courses into item_study_video_home_oem rows with thumbnail, title, episode count and
 * a price area of four text views. That price area is set from the charge flag, the purchase flag
 * and whether UserManager holds member info. convert runs the free, paid-but-unbought and bought
 * branches in sequence, so later branches overwrite earlier ones. The row root is registered as a
 * click target, so taps reach the constructor's listener, which launches LiveStudyActivity for the
 * tapped course.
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

public class VideoHomeOemAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public VideoHomeOemAdapter(@NonNull List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_home_oem, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoCourseInfo videoCourseInfo = (VideoCourseInfo) adapter.getItem(position);
                // Requires an Activity context, since mContext is cast to Activity before starting
                // the screen.
                LiveStudyActivity.startLiveStudy((Activity) mContext, videoCourseInfo);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoCourseInfo item) {

        final ImageView iv = helper.getView(R.id.iv_thumb);
        // Resets the reused image first; a null item returns with this gray colour showing.
        iv.setImageResource(R.color.gray_white);

        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.getThumb())) {
            CommonUtils.loadPlaceholderImage(mContext, iv, item.getThumb());
        }else {
            // An empty thumb URL gets a gray background colour so a recycled row does not keep an
            // old picture.
            iv.setImageResource(R.color.gray_bg_t);
        }

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        TextView tvAuth = helper.getView(R.id.tv_author);
        // Made visible on each bind because the member case of isCharge 1 hides it on reused rows.
        tvAuth.setVisibility(View.VISIBLE);
        TextView tvOrginPrice = helper.getView(R.id.tv_orgin_price);
        TextView tvVipLogo = helper.getView(R.id.tv_vip_logo);
        TextView tvOnSale = helper.getView(R.id.tv_on_sale);
        // setFlags sets strike-through as the only flag, so anti-aliasing is switched back on
        // right after.
        tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOrginPrice.getPaint().setAntiAlias(true);//抗锯齿

        //isCharge:1免费，大于1付费，isPay：1已购买
        if (item.getIsCharge() <= 1){
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tvAuth.setText("免费");
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
            // isCharge equal to 1 swaps the free defaults: without member info the price goes into
            // tv_author, with it the price is struck through and tv_author hidden, and both show
            // the 免费 badge.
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
            // Integral prices print without decimals (50.0 as 50), others keep theirs (49.9 as
            // 49.9).
            String videoPrice = item.getVideoPrice() % 1 == 0 ? String.valueOf((int)item.getVideoPrice()) : String.valueOf(item.getVideoPrice());

            tvOrginPrice.setVisibility(View.VISIBLE);
            tvOrginPrice.setText(sb.append(videoPrice));
            tvVipLogo.setVisibility(View.VISIBLE);
            tvOnSale.setVisibility(View.VISIBLE);
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.red));
            if (UserManager.getInstance().getMemberInfo() == null ){
                // Non-members see half the list price, rounded to two places by roundHalfUp (50
                // gives 25), plus a 5折起 badge.
                tvAuth.setText("￥"+CommonUtils.roundHalfUp(item.getVideoPrice()/2,2));
                tvOnSale.setText("5折起");
            }else {
                // Members see the VIP price, trimmed the same way, with the badge text cleared.
                String videoVipPrice = item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int)item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice());
                tvAuth.setText("￥"+videoVipPrice);
                tvOnSale.setText("");
            }
        }

        // Last branch, so a purchase always shows 已购买 and hides every price view.
        if (item.getIsPay() == 1){
            tvAuth.setTextColor(CommonUtils.getColorById(mContext,R.color.main_color));
            tvAuth.setText("已购买");
            tvAuth.setVisibility(View.VISIBLE);
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
        }

        // Needed for the constructor's child-click listener to receive taps on this row.
        helper.addOnClickListener(R.id.item_study_root);
    }
}
