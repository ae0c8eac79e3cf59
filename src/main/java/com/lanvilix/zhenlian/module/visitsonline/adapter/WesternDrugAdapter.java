/*
 * Binds each medicine row in a western prescription list, with one stepper for the quantity to
 * dispense and one for the single dose. Each change made through either stepper, by its buttons or
 * by typed input, is written into the OpenPerscriptionBean singleton under the medicine's type
 * name and id. Dose changes are also stored on the row's MedicineInfo. Registered listeners get a
 * started event for each value change and a finished event when the stepper reports it is done,
 * which the host can use to update amounts and costs. The delete icon, frequency picker and
 * take-method field are reported as child clicks for the host to handle.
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

public class WesternDrugAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    //接口，以便改变药品数量及费用
    private AmountChangeListener amountListener;
    /**
     * Either listener may stay null; every callback checks before calling it.
     */
    private DosageChangeListener dosageListener;
    public WesternDrugAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // Registered as a child click, so the host handles removing the row.
        helper.addOnClickListener(R.id.iv_del);
        TextView tvName;
        TextView tvSpec;
        QuantityView editAmount;
        tvName = helper.getView(R.id.tv_drug_name);
        tvSpec = helper.getView(R.id.tv_drug_unit);
        editAmount = helper.getView(R.id.qv_amount);
        // The value passes through Double.valueOf and is then cast to int, which truncates: an
        // open number of 2.7 shows as 2.
        editAmount.setQuantity((int) Double.valueOf(item.getAppOpenNum()).doubleValue());
        TextView drugType = helper.getView(R.id.tv_drug_type);
        ImageView delImg = helper.getView(R.id.iv_del);
        //西药开方功能需要
        TextView tvFreq = helper.getView(R.id.tv_western_select_use_frequency_drug);
        QuantityView dosageAmount = helper.getView(R.id.qv_single_western_dosage);
        TextView wzUnit = helper.getView(R.id.tv_single_eat_unit);
        TextView tvTakeType = helper.getView(R.id.tv_western_take_method);
        // The dose is also cast to int, so a fractional equivalent is dropped in the stepper.
        dosageAmount.setQuantity((int) item.getEquivalent());
        helper.addOnClickListener(R.id.tv_western_select_use_frequency_drug);
        helper.addOnClickListener(R.id.tv_western_take_method);
        tvName.setText(item.getFullName());

        // Split status 1 shows getUnit and any other value shows getPackUnit; the single-dose unit
        // label below always uses getUnit.
        if (item.getSplitStatus() == 1) {
            drugType.setText(item.getUnit());
        } else {
            drugType.setText(item.getPackUnit());
        }
        tvSpec.setText(item.getWzAppShowSpec());
        wzUnit.setText(item.getUnit());
        // A null frequency leaves the text unset and shows a prompt hint instead.
        if(item.getDdds()!=null){
            tvFreq.setText(item.getDdds());
        }else{
            tvFreq.setHint("请选择用药频次");
        }
        // A null usage and an empty usage both show the same unknown placeholder.
        if(item.getMedicineUsage()!=null){
            if(item.getMedicineUsage().equals("")){
                tvTakeType.setText("未知");
            }else {
                tvTakeType.setText(item.getMedicineUsage());
            }
        }else {
            tvTakeType.setText("未知");
        }
        // New listeners are set on each bind and capture this row's item, so a recycled view
        // reports changes for the item it currently shows.
        editAmount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChangeFinished() {
                if(amountListener != null){
                    amountListener.onAmountChangeFinished();
                }
            }

            @Override
            public void onQuantityChanged(int previousValue, int currentValue, boolean changedManually) {
                //数据更新到OpenPerscriptionBean中
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(),  currentValue);
                if(amountListener != null){
                    amountListener.onAmountChangeStarted();
                }
            }
        });
        // Tapping the number opens typed input whose callbacks mirror the stepper listener above.
        // Tracker.onClick passes the click to the applog tracker first.
        editAmount.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                editAmount.showQuantityInput(new QuantityView.OnQuantityInputListener() {
                    @Override
                    public void onQuantityChangeFinished() {
                        if(amountListener != null){
                            amountListener.onAmountChangeFinished();
                        }
                    }

                    @Override
                    public void onQuantityChanged(int previousValue, int currentValue, boolean changedManually) {
                        //数据更新到OpenPerscriptionBean中
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(),  currentValue);
                        if(amountListener != null){
                            amountListener.onAmountChangeStarted();
                        }
                    }
                });
            }
        });

        //用药剂量改变
        dosageAmount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChangeFinished() {
                if(dosageListener != null){
                    dosageListener.onDosageChangeFinished();
                }
            }

            @Override
            public void onQuantityChanged(int previousValue, int currentValue, boolean changedManually) {
                //数据更新到medicinInfo中
                OpenPerscriptionBean.getInstance().getOpenMedicine(item.getTypeName(), item.getMedicinalId()).setEquivalent(currentValue);
                item.setEquivalent(currentValue);
                if(dosageListener != null){
                    dosageListener.onDosageChangeStarted();
                }
            }
        });
        dosageAmount.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Typed dose input stores the value in the same two places as the stepper.
                dosageAmount.showQuantityInput(new QuantityView.OnQuantityInputListener() {
                    @Override
                    public void onQuantityChangeFinished() {
                        if(amountListener != null){
                            amountListener.onAmountChangeFinished();
                        }
                    }

                    @Override
                    public void onQuantityChanged(int previousValue, int currentValue, boolean changedManually) {
                        //数据更新到medicinInfo中
                        OpenPerscriptionBean.getInstance().getOpenMedicine(item.getTypeName(), item.getMedicinalId()).setEquivalent(currentValue);
                        item.setEquivalent(currentValue);
                        if(dosageListener != null){
                            dosageListener.onDosageChangeStarted();
                        }
                    }
                });
            }
        });
    }

    /*
    *  数量改变事件接口
    * */
    public interface AmountChangeListener {
        /**
         * Started fires on every value change, so it can fire many times before a single finished
         * event.
         */
        void onAmountChangeStarted();
        void onAmountChangeFinished();
    }
    //监听设置
    public void setAmountListener(AmountChangeListener listener) {
        // Only one listener is kept; setting again replaces it, and null stops the events.
        this.amountListener = listener;
    }

    /*
     *  剂量改变事件接口
     * */
    public interface DosageChangeListener {
        /**
         * These events follow the same pattern as amount changes: started per value, finished when
         * the stepper reports done.
         */
        void onDosageChangeStarted();
        void onDosageChangeFinished();
    }

    //监听设置
    public void setDosageListener(DosageChangeListener listener) {
        this.dosageListener = listener;
    }
}
