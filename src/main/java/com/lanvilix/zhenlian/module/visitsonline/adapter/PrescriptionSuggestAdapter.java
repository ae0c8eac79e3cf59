/*
 * Edits a suggested prescription's drug list in place. Each row shows a drug name, usage and unit,
 * plus a quantity stepper whose changes are written straight into the row's entity. The stepper
 * handles plus/minus changes, and tapping the quantity opens a typed quantity input that also
 * writes back to the entity. Rows alternate white and tinted backgrounds by layout position.
 * Clicks on the stepper and the usage text go to the adapter's child click listener.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import androidx.annotation.Nullable;

import java.util.List;

public class PrescriptionSuggestAdapter extends BaseAdapter<OrderPrescriptionDetailsEntity, BaseViewHolder> {
    private Context context;

    public PrescriptionSuggestAdapter(Context context, int layoutResId, @Nullable List<OrderPrescriptionDetailsEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionDetailsEntity item) {
        LinearLayout ll_drugs = helper.getView(R.id.ll_drugs);
        if (helper.getLayoutPosition() % 2 != 1) {
            ll_drugs.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            ll_drugs.setBackgroundColor(context.getResources().getColor(R.color.text_color_fff6fdf9));
        }
        QuantityView total_dosage = helper.getView(R.id.total_dosage);
        // Listeners are set on every bind so they capture the item now bound to this recycled
        // view; otherwise a change would update whichever entity the view showed first.
        total_dosage.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {

            @Override
            public void onLimitReached() {
            }

            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Writes the new value to both the view and the entity, so the count survives the
                // row being rebound.
                total_dosage.setQuantity(newQuantity);
                item.setMedicineCount(newQuantity);
            }
        });
        total_dosage.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics tracker before opening the typed input.
                Tracker.onClick(v);
                total_dosage.showQuantityInput(new QuantityView.OnQuantityInputListener() {
                    @Override
                    public void onLimitReached() {

                    }

                    @Override
                    public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                        item.setMedicineCount(newQuantity);
                    }
                });
            }
        });
        // Set after the listeners are attached, restoring the stored count each time the row is
        // bound.
        total_dosage.setQuantity(item.getMedicineCount());

        TextView tv_name_drugs_weight_unit = helper.getView(R.id.tv_name_drugs_weight_unit);
        tv_name_drugs_weight_unit.setText(item.getUnit());
        helper.addOnClickListener(R.id.total_dosage);
        helper.setText(R.id.tv_name_drugs, item.getMedicinalName());
        // getPusage() must not be null. Both branches end with the usage string itself, and an
        // empty one clears any text left over from a previous row.
        if (item.getPusage().equals("")) {
            helper.setText(R.id.tv_usage, "");

        } else {
            helper.setText(R.id.tv_usage, item.getPusage());

        }
        helper.addOnClickListener(R.id.tv_usage);

    }
}
