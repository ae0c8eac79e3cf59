/*
 * Collects a count and a unit picked from a wheel, and reports them joined as "count-unit", for
 * example "3-岁". Picking a new unit resets the count to 1. The add and subtract buttons step the
 * count, never below 1, and never above 12 when the unit is 月. Every step and the OK action first
 * run parseNumber, so text typed into the field is honored. setAgeData and setAgeDataWithValue
 * fill the wheel from TypeInfo option names and hide the first wheel and the unitLine view. OK
 * hands the string to the listener, hides the keyboard and dismisses.
 */
package app.prescription2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import app.study.home.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * 选择患者年龄段
 */
public class DosagePickerDialog extends BaseDialog {
    private WheelPicker wheelTwo;
    private WheelPicker wheelOne;
    /**
     * Label of the wheel entry in use; it stays null until wheel data is set or an item is picked,
     * and then the result reads like "1-null".
     */
    private String unit;
    /**
     * Current count; the buttons keep it at 1 or more, but a typed value is taken as it is.
     */
    private int number;
    private EditText numberInput;
    private TextView unitLine;


    public DosagePickerDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("请选择患者年纪");

        View view = LayoutInflater.from(context).inflate(R.layout.view_change_dosage, null);
        numberInput = view.findViewById(R.id.et_num);
        unitLine = view.findViewById(R.id.tv_line);
        wheelOne = (WheelPicker) view.findViewById(R.id.wp_one);

        wheelTwo = view.findViewById(R.id.wp_two);
        wheelTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A new unit resets the count to 1, so a count entered for one unit does not carry
                // over to the next.
                unit = (String) picker.getData().get(position);
                number = 1;
                numberInput.setText(number + "");
            }
        });

        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The typed text is re-read first so the step starts from it: typing 5 and
                // pressing add gives 6, and an empty field parses to 1 and gives 2.
                parseNumber();
                number++;
                // Only 月 has an upper cap: at 12, add leaves 12; other units have no upper bound.
                if ("月".equals(unit)) {
                    if (number > 12) {
                        number = 12;
                    }
                }
                numberInput.setText(number + "");
                // Puts the cursor after the new digits.
                numberInput.setSelection(numberInput.getText().length());
            }
        });
        view.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseNumber();
                number--;
                // Lower bound of 1: at 1, subtract leaves 1.
                if (number < 1) {
                    number = 1;
                }
                numberInput.setText(number + "");
                numberInput.setSelection(numberInput.getText().length());
            }
        });

        addContent(view);
    }

    @Override
    public void onOkClick() {
        parseNumber();
        if (listener != null) {
            // Both branches build the same "count-unit" string.
            if (unitLine.getVisibility() == View.VISIBLE) {
                listener.onSelected(number + "-" + unit);

            } else {
                listener.onSelected(number + "-" + unit);
            }
        }
        // The cast requires the dialog to have been built with an Activity context.
        CommonUtils.hideKeyboardFromWindow((Activity) context);
        dismiss();
    }

    private void parseNumber() {
        // Empty or non-numeric text, such as "" or "abc", falls back to a count of 1.
        if (numberInput.getText() != null && numberInput.getText().toString() != null) {
            try {
                number = Integer.parseInt(numberInput.getText().toString().toString());
            } catch (NumberFormatException e) {
                number = 1;
            }
        } else {
            ToastUtils.showLongTextToast(context, "请输入数字！");
        }
    }

    public interface OnDosageSelectListener {
        void onSelected(String s);
    }

    public void setListener(OnDosageSelectListener listener) {
        this.listener = listener;
    }

    public OnDosageSelectListener listener;


    /**
     * Fills the wheel with the option names in list order and selects the first as the unit; the
     * field is emptied, so OK without typing reports a count of 1. A null or empty list leaves the
     * wheel empty and unit unchanged.
     */
    public void setAgeData(List<TypeInfo> typeInfos) {
        setTitleText("患者年龄");
        unitLine.setVisibility(View.GONE);
        wheelOne.setVisibility(View.GONE);
        numberInput.setText("");
        List<String> items_two = new ArrayList<>();
        if (null != typeInfos) {
            for (int i = 0; i < typeInfos.size(); i++) {
                items_two.add(typeInfos.get(i).getOptionName());
            }
        }
        wheelTwo.setData(items_two);
        wheelTwo.setSelectedItemPosition(0);
        if (items_two.size() > 0) {
            unit = items_two.get(0);
        }
    }

    /**
     * selected is expected to look like "5-岁"; a non-numeric part before "-" throws
     * NumberFormatException here. The number is restored, and the unit too when it is one of the
     * options; otherwise the unit goes back to the first entry.
     */
    public void setAgeDataWithValue(List<TypeInfo> typeInfos, String selected) {
        setTitleText("患者年龄");
        unitLine.setVisibility(View.GONE);
        wheelOne.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(selected)) {
            number = Integer.parseInt(selected.split("-")[0]);
            numberInput.setText(number + "");
        } else {
            numberInput.setText("");
        }

        List<String> items_two = new ArrayList<>();
        if (null != typeInfos) {
            for (int i = 0; i < typeInfos.size(); i++) {
                items_two.add(typeInfos.get(i).getOptionName());
            }
        }
        wheelTwo.setData(items_two);
        // Example: selected "5-岁" with options [月, 岁] gives a count of 5 and position 1.
        int unitPosition = 0;
        if (!TextUtils.isEmpty(selected) && selected.split("-").length > 1) {
            int index = items_two.indexOf(selected.split("-")[1]);
            if (index >= 0) {
                unitPosition = index;
            }
        }
        wheelTwo.setSelectedItemPosition(unitPosition);
        if (items_two.size() > 0) {
            unit = items_two.get(unitPosition);
        }
    }
}
