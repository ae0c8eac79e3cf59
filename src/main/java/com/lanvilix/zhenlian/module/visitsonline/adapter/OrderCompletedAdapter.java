/*
 * Binds one completed prescription order per row: patient info, reason, diagnosis, medicine type
 * with a trailing full-width colon, creation time, total price and prescription details. It keeps
 * no state of its own beyond the rows the base adapter holds.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.List;

public class OrderCompletedAdapter extends BaseAdapter<OrderPrescriptionEntity, BaseViewHolder> {

    public OrderCompletedAdapter(int layoutResId, @Nullable List<OrderPrescriptionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionEntity item) {
        TextView tv_user_info = helper.getView(R.id.tv_user_info);
        TextView tv_user_reason = helper.getView(R.id.tv_user_reason);
        TextView tv_user_diagnosis_result = helper.getView(R.id.tv_user_diagnosis_result);
        TextView tv_text_prescription_info = helper.getView(R.id.tv_text_prescription_info);
        TextView order_time = helper.getView(R.id.order_time);
        TextView tv_order_money = helper.getView(R.id.tv_order_money);
        TextView tv_text_prescription = helper.getView(R.id.tv_text_prescription);
        tv_user_info.setText(item.getUserInfo());
        tv_user_reason.setText(item.getIllnessReason());
        tv_user_diagnosis_result.setText(item.getIllnessResult());
        tv_text_prescription.setText(item.getMedicineType() + "：");
        order_time.setText(item.getCreateTime());
        //价格保留小数点后两位
        DecimalFormat df = new DecimalFormat("#,##0.00");
        // The pattern groups thousands and always keeps two decimals, e.g. 1234.5 becomes 1,234.50
        // and 0 becomes 0.00.
        tv_order_money.setText(df.format(item.getTotalPrice()));
        // An empty details string shows a placeholder text instead of a blank line;
        // getDetailsInfo() is dereferenced, so it must not be null.
        if (item.getDetailsInfo().equals("")) {
            tv_text_prescription_info.setText("暂无信息");
        } else {
            tv_text_prescription_info.setText(item.getDetailsInfo());
        }


    }
}
