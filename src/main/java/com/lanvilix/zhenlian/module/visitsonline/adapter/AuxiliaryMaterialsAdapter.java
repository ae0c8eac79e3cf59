/*
 * Binds process-record rows, each with a name, a formatted price and a quantity stepper. Stepper
 * and input edits are written back into the row's item. Dropped rows are removed both from the
 * adapter and from the shared OpenPerscriptionBean singleton. Only the first row shows the section
 * title. Value changes and zeroing are reported through the optional OnDataChangedListener. When
 * the last row is zeroed, the list is replaced with one blank ProcessRecordBean rather than left
 * empty.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util3.MoneyFormatter;

public class AuxiliaryMaterialsAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {

    /**
     * Optional owner callback, null-checked at each use.
     */
    private OnDataChangedListener changeListener;

    public AuxiliaryMaterialsAdapter(int layoutResId, @Nullable List<ProcessRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ProcessRecordBean item) {
        // The title is set for both cases because rows are recycled: a view that showed the title
        // at position 0 must hide it when rebound lower down.
        if (holder.getLayoutPosition() == 0) {
            holder.setVisible(R.id.tv_title, true);
        } else {
            holder.setVisible(R.id.tv_title, false);
        }
        // Routes taps on the name to the adapter's item-child click listener.
        holder.addOnClickListener(R.id.tv_name_ingredients);
        TextView tvName = holder.getView(R.id.tv_name_ingredients);
        TextView tvPrice = holder.getView(R.id.tv_price_ingredients);
        QuantityView qvNum = holder.getView(R.id.qv_num);
        tvName.setText(item.getMedicineName());
        tvPrice.setText(MoneyFormatter.format(item.getPrice()));
        // The count is shown before this row's listener is set, and with the previous one
        // removed, so showing it reports no change to either item.
        qvNum.setOnQuantityChangeListener(null);
        qvNum.setQuantity(item.getAppAddNum());
        qvNum.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int action, int value, boolean byUser) {
                // Action 0 removes the row from the list and from the shared prescription, then
                // returns before the listener is told.
                if (action == 0) {
                    // The position is read when the callback fires, not at bind time, so it still
                    // points at this row after earlier rows were removed.
                    remove(holder.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                    return;
                }
                // For other actions the new value is both shown and stored on the item before the
                // listener is told.
                qvNum.setQuantity(value);
                item.setAppAddNum(value);
                if (changeListener != null) changeListener.onDataChanged();
            }

            @Override
            public void onQuantityZero() {
                // With one row left, it is removed and the data replaced by a list holding a
                // single new ProcessRecordBean, so one row is still displayed. With more rows,
                // only this one is removed. In both cases the listener is told.
                if (getData().size() == 1) {
                    remove(holder.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                    getData().clear();
                    List<ProcessRecordBean> recordBeans = new ArrayList<>();
                    recordBeans.clear();
                    recordBeans.add(new ProcessRecordBean());
                    AuxiliaryMaterialsAdapter.this.setNewData(recordBeans);
                }else {
                    remove(holder.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                }
                if (changeListener != null) changeListener.onDataChanged();
            }
        });
        // Tapping the count opens an input box whose callbacks follow the stepper's rules.
        // Finishing the input notifies the listener once more.
        qvNum.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                qvNum.showQuantityInput(new QuantityView.OnQuantityInputListener() {
                    @Override
                    public void onInputChanged(int action, int value, boolean byUser) {
                        if (action == 0) {
                            remove(holder.getLayoutPosition());
                            OpenPerscriptionBean.getInstance().removeProcess(item);
                            return;
                        }
                        qvNum.setQuantity(value);
                        item.setAppAddNum(value);
                        if (changeListener != null) changeListener.onDataChanged();
                    }

                    @Override
                    public void onInputDone() {
                        if (changeListener != null) changeListener.onDataChanged();
                    }
                });
            }
        });
    }

    public OnDataChangedListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(OnDataChangedListener onDataChangedListener) {
        this.changeListener = onDataChangedListener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
