/*
 * Draws each step of a parcel tracking timeline from LogisticsDeatilBean entries, and styles the
 * first row stronger than the rest. The connector lines are hidden at the ends: the top line on
 * the first row and the bottom line on the last. The title and status icon come from keyword
 * checks on the station text, tried in a fixed order. Text that matches no keyword becomes the
 * title itself. A transit row whose previous entry also has transit wording is shrunk into a
 * compact line with no content or icon.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.CommonUtils;

public class ExpressageDetailAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {
    public ExpressageDetailAdapter(@Nullable List<LogisticsDeatilBean> data) {
        super(R.layout.item_alraria_logistics_detail, data);
    }

    /**
     * 设置条目
     *
     * @param helper 生成的万能的viewHolder
     * @param bean   本类条目相应的数据
     */
    @Override
    public void convert(BaseViewHolder helper, LogisticsDeatilBean bean) {
        // The position chooses the styling and also indexes mData for the last-row and merge
        // checks.
        int position = helper.getAdapterPosition();
        View lineTop = helper.getView(R.id.v_line_top);
        View lineEnd = helper.getView(R.id.v_line_buttom);
        View vRadio = helper.getView(R.id.v_radio);
        TextView tvDetail = helper.getView(R.id.tv_content);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        // Recycled views keep old visibility, so both lines are reset before the position rules
        // apply.
        lineTop.setVisibility(View.VISIBLE);
        //最后一条是短线
        lineEnd.setVisibility(View.VISIBLE);
        if (position == 0) {
            lineTop.setVisibility(View.INVISIBLE);
            tvTime.setTextSize(13.0f);
            tvTime.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
            tvDetail.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
            tvTitle.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
            vRadio.setBackgroundResource(R.drawable.radio_main_color);
        } else {
            tvTime.setTextSize(12.0f);
            tvTime.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_999));
            tvDetail.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_999));
            tvTitle.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_999));
            lineTop.setVisibility(View.VISIBLE);
            vRadio.setBackgroundResource(R.drawable.radio_light);
        }
        // With a single entry, the row is both first and last, so the top and bottom lines are
        // both hidden.
        if (position == mData.size() - 1) {
            lineEnd.setVisibility(View.INVISIBLE);
        } else {
            lineEnd.setVisibility(View.VISIBLE);
        }
        // The time string is expected in a "yyyy-MM-dd HH:mm..." layout, so characters 5–10 give
        // "MM-dd" and 11–16 give "HH:mm". Any string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String acceptTimeTime = bean.getAcceptTimeTime();
        String month = acceptTimeTime.substring(5, 10);
        String time = acceptTimeTime.substring(11, 16);
        tvTime.setText(month + "\n" + time);
        helper.setText(R.id.tv_content, bean.getAcceptStationContext());
        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        ImageView ivState = helper.getView(R.id.iv_state);
        // The icon is hidden by default, and each matched branch shows it again as needed.
        ivState.setVisibility(View.GONE);
        String data = bean.getAcceptStationContext();
        // The title size is reset on every bind because the merge step below can shrink it to 13.
        tvTitle.setTextSize(15.0f);
        // Earlier checks win: text containing both "已签收" and "派件" is titled "已签收". The signed icon
        // is shown only on the first row and stays hidden on the others.
        if (data.contains("已签收")) {
            tvTitle.setText("已签收");
            if (position == 0) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.drawable.wuliuxq_yiqianshou);
            }
        } else if (data.contains("已送达")) {
            tvTitle.setText("已送达");
        } else if (data.contains("派件")) {
            tvTitle.setText("派送中");
            ivState.setVisibility(View.VISIBLE);
            if (position == 0) {
                ivState.setImageResource(R.drawable.wuliuxq_paiszhong);
            } else {
                ivState.setImageResource(R.drawable.wuliuxq_paisz);
            }
        } else if (data.contains("及时领取")) {
            tvTitle.setText("待取件");
            ivState.setVisibility(View.VISIBLE);
            if (position == 0) {
                ivState.setImageResource(R.drawable.wuliuxq_daiqjian);
            } else {
                ivState.setImageResource(R.drawable.wuliuxq_daiquj);
            }
        } else if (data.contains("已揽") || data.contains("已收件")) {
            tvTitle.setText("已发货");
            ivState.setVisibility(View.VISIBLE);
            if (position == 0) {
                ivState.setImageResource(R.drawable.wuliuxq_yifahuo);
            } else {
                ivState.setImageResource(R.drawable.wuliuxq_yifahu);
            }
        } else if (data.contains("到达") || data.contains("发往") || data.contains("已发") || data.contains("已收") || data.contains("离开")) {
            tvTitle.setText("运输中");
            ivState.setVisibility(View.VISIBLE);
            if (position == 0) {
                ivState.setImageResource(R.drawable.wuliuxq_yunszhong);
            } else {
                ivState.setImageResource(R.drawable.wuliuxq_yunsz);
            }
        } else {
            // Unmatched text moves into the title and the content line is blanked, so the text is
            // not shown twice.
            tvTitle.setText(bean.getAcceptStationContext());
            helper.setText(R.id.tv_content, "");
        }
        //  如果是运输中，就合并多个='运输中'
        if (position > 0) {
            // The previous entry is tested on its raw text with the same five transit keywords,
            // not on its title. A previous "已收件" entry therefore counts, even though it was titled
            // "已发货".
            LogisticsDeatilBean lastBean = mData.get(position - 1);
            if (tvTitle.getText().toString().equals("运输中")
                    && (lastBean.getAcceptStationContext().contains("到达") || lastBean.getAcceptStationContext().contains("发往") || lastBean.getAcceptStationContext().contains("已发") || lastBean.getAcceptStationContext().contains("已收") || lastBean.getAcceptStationContext().contains("离开"))) {
                //合并
                tvTitle.setTextSize(13.0f);
                tvTitle.setText(bean.getAcceptStationContext());
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
                ivState.setVisibility(View.GONE);
            }
        }
    }
}
