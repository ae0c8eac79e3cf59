/*
 * Binds medicine rows for one drug form, fixed by drugType at construction. Each row shows the
 * name, the unit and an integer quantity stepper. drugType decides whether the spec and usage
 * lines appear. Quantity edits from the stepper or the input box are stored in the
 * OpenPerscriptionBean singleton, keyed by type name and medicinal id, and then reported through
 * OnAmountChangedListener. The adapter never changes its own list; deleting is left to the owner
 * through the iv_del child click.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import androidx.annotation.Nullable;

import java.util.List;

public class BaggeDrugAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    //定义一个接口
    public interface OnAmountChangedListener {
        void onAmountChanged();

        void onAmountCleared();
    }

    private OnAmountChangedListener listener;
    /**
     * Compared with equals against three fixed labels, so it must be non-null or convert throws.
     * Any other value leaves the unit and usage views as the recycled row last set them.
     */
    private String drugType;


    public BaggeDrugAdapter(String drugType,int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
        this.drugType = drugType;
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // Routes delete-icon taps to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.iv_del);
        TextView tvDrugName, tvDrugUnit;
        QuantityView qvAmount;
        TextView tvDrugType;
        ImageView ivDel;
        TextView tvDrugUse;
        tvDrugName = helper.getView(R.id.tv_drug_name);
        tvDrugUnit = helper.getView(R.id.tv_drug_unit);
        qvAmount = helper.getView(R.id.qv_amount);
        // The open count becomes an int via Double, dropping any fraction: 2.5 displays as 2.
        int amount = Double.valueOf(item.getAppOpenNum()).intValue();
        qvAmount.setQuantity(amount);
        tvDrugType = helper.getView(R.id.tv_drug_type);
        ivDel = helper.getView(R.id.iv_del);
        tvDrugUse = helper.getView(R.id.tv_drug_use);
        tvDrugName.setText(item.getFullName());
        tvDrugType.setText(item.getUnit());
        // The first label shows both the spec and the usage. The second hides and clears both. The
        // third hides the spec but shows the usage.
        if (drugType.equals("中药颗粒袋装")) {
            tvDrugUnit.setText(item.getPackgeDarugAppShowSpec());
            tvDrugUnit.setVisibility(View.VISIBLE);
            tvDrugUse.setText(item.getMedicineUsage());
            tvDrugUse.setVisibility(View.VISIBLE);
        }else if (drugType.equals("中药颗粒瓶装")) {
            tvDrugUnit.setVisibility(View.GONE);
            tvDrugUnit.setText("");
            tvDrugUse.setText("");
            tvDrugUse.setVisibility(View.GONE);
        }else if (drugType.equals("中药饮片")) {
            tvDrugUnit.setVisibility(View.GONE);
            tvDrugUnit.setText("");
            tvDrugUse.setText(item.getMedicineUsage());
            tvDrugUse.setVisibility(View.VISIBLE);
        }
        // A change stores the new value and then notifies. Zero only fires onAmountCleared and
        // stores nothing here.
        qvAmount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int action, int value, boolean byUser) {
                // Keyed by type name and medicinal id rather than by row position, so the stored
                // count follows the medicine even if rows move.
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(), value);
                if (listener != null) listener.onAmountChanged();
            }

            @Override
            public void onQuantityZero() {
                if (listener != null) listener.onAmountCleared();
            }
        });
        // Tapping the count opens an input box, and each value typed there is stored the same way
        // the stepper's are.
        qvAmount.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                qvAmount.showQuantityInput(new QuantityView.OnQuantityInputListener() {
                    @Override
                    public void onInputChanged(int action, int value, boolean byUser) {
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(), value);
                        if (listener != null) listener.onAmountChanged();
                    }

                    @Override
                    public void onInputDone() {
                        if (listener != null) listener.onAmountCleared();
                    }
                });
            }
        });
    }

    public void setListener(OnAmountChangedListener listener) {
        this.listener = listener;
    }
}
