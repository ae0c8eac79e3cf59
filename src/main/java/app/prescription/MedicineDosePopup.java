/*
 * Edits one medicine's dose count, frequency and usage in a centered popup. bindMedicine copies a
 * MedicineInfo into the views and into the working count. The plus and minus buttons change that
 * count. The frequency and usage labels open a shared wheel picker, whose choice is written
 * straight into the medicine. The option lists are fetched asynchronously from the constructor,
 * and Confirm writes the count back and hands the medicine to the listener. bindMedicine has to
 * run before a picker choice or Confirm, since both dereference medicine.
 */
package app.prescription;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.popup.WheelSelectPopup;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;

import razerdp.basepopup.BasePopupWindow;

public class MedicineDosePopup extends BasePopupWindow implements View.OnClickListener {

    private Button confirmButton;
    private ImageView addButton, reduceButton;
    public WheelSelectPopup picker;
    /**
     * 0 routes a picker choice to frequency and 1 to usage; onClick sets it just before opening
     * the picker.
     */
    public int selectType = 0;
    private List<TypeInfo> frequencyTypes = new ArrayList<>();
    private List<TypeInfo> usageTypes = new ArrayList<>();

    public MedicineInfo medicine;
    private TextView numView, eatwayView, frequencyView, usageView;
    /**
     * Working dose count. It starts at 1, is replaced by the medicine's value in bindMedicine, and
     * reaches the medicine only on Confirm.
     */
    private double equivalent = 1;

    public MedicineDosePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        confirmButton = findViewById(R.id.btn_Compelete);

        initViews();
    }


    private void initViews() {
        confirmButton.setOnClickListener(this);

        numView = findViewById(R.id.tv_num);
        eatwayView = findViewById(R.id.tv_eatway);
        frequencyView = findViewById(R.id.tv_pinci);
        usageView = findViewById(R.id.tv_usage);
        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                equivalent += 1;
                // Shown rounded half-up to two places, e.g. 0.25 plus 1 displays 1.25.
                numView.setText(CommonUtils.roundHalfUp(equivalent, 2) + "");
            }
        });
        reduceButton = findViewById(R.id.iv_jianshao);
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                equivalent -= 1;
                numView.setText(CommonUtils.roundHalfUp(equivalent, 2) + "");
                // Anything under 1 is clamped back to 1, e.g. 1.5 drops to 0.5 and then becomes 1.
                // The clamped value is displayed without rounding.
                if (equivalent < 1) {
                    equivalent = 1;
                    numView.setText(equivalent + "");
                }
            }
        });
        frequencyView.setOnClickListener(this);
        usageView.setOnClickListener(this);

        // Both lists stay empty until their loads call back, so a picker opened earlier shows no
        // options.
        loadFrequencyTypes("zyyp_frequency");
        loadUsageTypes("zyyp_usage");
    }

    public interface MedicineConfirmListener {
        void onConfirm(MedicineInfo medicine);
    }

    public MedicineConfirmListener confirmListener;

    public void setConfirmListener(MedicineConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void bindMedicine(MedicineInfo medicine) {
        this.medicine = medicine;
        equivalent = medicine.getEquivalent();
        numView.setText(equivalent + "");
        eatwayView.setText(medicine.getUnit());
        frequencyView.setText(TextUtils.isEmpty(medicine.getDdds()) ? "未知" : medicine.getDdds());
        usageView.setText(TextUtils.isEmpty(medicine.getMedicineUsage()) ? "未知" : medicine.getMedicineUsage());
    }

    private void loadFrequencyTypes(String type) {
        // getContext() is cast to Activity, so building this popup with any other Context throws
        // ClassCastException. The callback replaces the list reference rather than filling the old
        // list.
        AreaLoader.loadByTypeCode(type, (Activity) getContext(), new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<TypeInfo> records = JsonUtils.parseList(json, TypeInfo.class);
                frequencyTypes = records;
            }
        });
    }

    private void loadUsageTypes(String type) {
        AreaLoader.loadByTypeCode(type, (Activity) getContext(), new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<TypeInfo> records = JsonUtils.parseList(json, TypeInfo.class);
                usageTypes = records;
            }
        });
    }

    private void showPicker(String title, List<TypeInfo> list) {
        if (picker == null) {
            picker = new WheelSelectPopup(getContext());
        }
        // The single picker is reused, so its listener is set again on every open. The listener
        // reads selectType at the moment a choice is confirmed.
        picker.setConfirmListener(new WheelSelectPopup.ConfirmListener() {
            @Override
            public void onConfirm(String data, int i) {
                if (selectType == 0) {
                    medicine.setDdds(data);
                    frequencyView.setText(data);
                } else {
                    medicine.setMedicineUsage(data);
                    usageView.setText(data);
                }
            }
        });
        picker.setTitle(title);
        picker.setOptions(list);
        picker.showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_med_doctor_advice);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // The popup closes even when no listener is set, and in that case the edited count
                // is never written into the medicine.
                dismiss();
                if (confirmListener != null) {
                    medicine.setEquivalent(equivalent);
                    confirmListener.onConfirm(medicine);
                }
                break;
            case R.id.tv_pinci:
                selectType = 0;
                showPicker("用药频次", frequencyTypes);
                break;
            case R.id.tv_usage:
                selectType = 1;
                showPicker("药品用法", usageTypes);
                break;
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {

        return getDefaultScaleAnimation(false);
    }
}
