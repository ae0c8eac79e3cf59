/*
 * Draws each LogisticsDeatilBean as a step on a vertical timeline, with connector lines above and
 * below a dot, the station text and the time. How a row looks depends on its adapter position: the
 * first row is highlighted with the main colour and has no line above it, and the last row has no
 * line below it. As a result, the drawn line starts and ends at a dot.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

/**
 * 物流详情
 */
public class AlraRiaLogisticsDetailAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {

    public AlraRiaLogisticsDetailAdapter(@NonNull List<LogisticsDeatilBean> data) {
        super(R.layout.item_alraria_logistics_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        // The position is compared with 0 and with mData.size() - 1 to find the first and last
        // steps.
        int position = helper.getAdapterPosition();
        helper.getView(R.id.iv_state).setVisibility(View.GONE);

        View v_line_top = helper.getView(R.id.v_line_top);
        TextView tv_content = ((TextView) helper.getView(R.id.tv_content));
        // This view is cleared on every bind and is not filled anywhere in this adapter.
        tv_content.setText("");
        View v_line_buttom = helper.getView(R.id.v_line_buttom);
        View v_radio = helper.getView(R.id.v_radio);
        TextView tv_address = helper.getView(R.id.tv_address);// 物流信息

        // Both lines are reset to visible before the position checks, so a recycled row that was
        // first or last does not keep a hidden line.
        v_line_top.setVisibility(View.VISIBLE);
        v_line_buttom.setVisibility(View.VISIBLE);

        // With three entries, row 0 hides its top line and uses the main colour, and row 2 hides
        // its bottom line. With one entry, both lines are hidden.
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so the dot stays in
            // the same place on every row.
            v_line_top.setVisibility(View.INVISIBLE);
            tv_address.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
            v_radio.setBackgroundResource(R.drawable.radio_main_color);
        } else {
            tv_address.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_888));
            v_line_top.setVisibility(View.VISIBLE);
            v_radio.setBackgroundResource(R.drawable.radio_light);
        }
        // If the list shrinks without a rebind, the row that used to be last keeps its hidden
        // bottom line until it is bound again.
        if (position == mData.size() - 1) {
            v_line_buttom.setVisibility(View.INVISIBLE);
        } else {
            v_line_buttom.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_address, item.getAcceptStationContext());


        helper.setText(R.id.tv_time, item.getAcceptTimeTime());
    }
}
