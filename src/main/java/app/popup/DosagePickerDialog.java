/*
 * Centered dialog for choosing an amount and its units: a count edited by typing or with plus and
 * minus buttons, and one or two wheel pickers of unit names. updateTypes must run before use; it
 * chooses the mode (0 count and two wheels, 1 count and one wheel, 2 one wheel only), fills both
 * wheels, resets the count text to "1" and preselects the first names. The wheel listeners keep
 * firstUnit and secondUnit in step with the user's scrolling. On OK the count is parsed again from
 * the text and formatted with the units into one string for the listener.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import app.study.home.BaseDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弹框
 */

public class DosagePickerDialog extends BaseDialog {
    /**
     * Whether wpTwo is VISIBLE decides the output format in onOkClick.
     */
    private WheelPicker wpOne, wpTwo;
    private EditText etNum;
    private LinearLayout llNum;
    private TextView tvLine;
    /**
     * Names currently picked on each wheel; null until updateTypes or a wheel selection sets them.
     */
    private String firstUnit, secondUnit;
    public DosageListener listener;
    /**
     * Last successfully parsed count; plus and minus build on it.
     */
    private int count;

    public DosagePickerDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * 把count真正的从etNum中取出来
     */
    private void parseCount() {
        // On a failed parse count keeps its previous value. Example: count 3 and text "abc" shows
        // the toast, and plus then writes "4".
        if (etNum.getText() != null && etNum.getText().toString() != null) {
            try {
                count = Integer.parseInt(etNum.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showLongTextToast(context, "请输入数字！");
            }
        } else {
            ToastUtils.showLongTextToast(context, "请输入数字！");
        }
    }

    /**
     * Builds the content view and adds it under the base dialog's title, which defaults to "单次剂量".
     */
    @Override
    public void initView() {
        super.initView();
        setTitleText("单次剂量");//标题文字
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_dosage, null);
        tvLine = (TextView) view.findViewById(R.id.tv_line);
        llNum = (LinearLayout) view.findViewById(R.id.ll_num);
        etNum = (EditText) view.findViewById(R.id.et_num);
        wpOne = (WheelPicker) view.findViewById(R.id.wp_one);
        wpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Takes the name from the picker's data, which updateTypes fills with String
                // option names.
                firstUnit = (String) picker.getData().get(position);
            }
        });
        wpTwo = (WheelPicker) view.findViewById(R.id.wp_two);
        wpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondUnit = (String) picker.getData().get(position);
            }
        });
        // Parses first so typed edits are not lost: text "5" becomes "6". There is no upper bound.
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseCount();
                etNum.setText((++count) + "");
            }
        });
        // No lower bound either: "1" becomes "0", then "-1".
        view.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseCount();
                etNum.setText((--count) + "");
            }
        });
        addContent(view);
    }

    /**
     * 点击确定按钮的动作,执行监听，告诉实现类
     */
    @Override
    public void onOkClick() {
        // Parses the text directly instead of trusting count; empty or non-numeric text shows a
        // toast and keeps the dialog open. Example: count 2, firstUnit "X", secondUnit "Y" gives
        // "2 X/Y" with two wheels and "2/X" with one.
        String value = null;
        String text = etNum.getText() != null ? etNum.getText().toString() : "";
        try {
            count = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入数字！");
            return;
        }
        // With no listener no string is built, but the keyboard is still hidden and the dialog
        // closed.
        if (listener != null) {
            if(wpTwo.getVisibility() == View.VISIBLE){
                value = count + " " + firstUnit + "/" + secondUnit;
            }else{
                value = count + "/" + firstUnit;
            }

            listener.onDosageSelected(value);
        }
        // Casts context to Activity, so the dialog must be created with an Activity.
        CommonUtils.hideKeyboardFromWindow((Activity) context);
        dismiss();
    }

    public void setListener(DosageListener listener) {
        this.listener = listener;
    }

    /**
     * @param type 0包装规格,1单次剂量,2零售单位
     */
    public void setTypes(int type, List<TypeInfo> types) {
        // Fills both wheels from the same list.
        updateTypes(type, types, types);
    }
    /**
     * @param type 0包装规格,1单次剂量,2零售单位
     */
    public void updateTypes(int type, List<TypeInfo> firstTypes, List<TypeInfo> secondTypes) {
        // Type values other than 0, 1 and 2 keep the current visibility and title but still refill
        // the wheels.
        if (type == 0) {
            //设置文字
            setTitleText("包装规格");
            //设置完之后，再让它显示
            llNum.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
            wpTwo.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            llNum.setVisibility(View.VISIBLE);
            setTitleText("单次剂量");
            tvLine.setVisibility(View.GONE);
            wpTwo.setVisibility(View.GONE);
        } else if (type == 2) {
            //设置文字
            setTitleText("零售单位");
            // Type 2 hides the count row, but etNum is still reset to "1" below, so OK yields
            // "1/X".
            llNum.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
            wpTwo.setVisibility(View.GONE);
        }
        // Resets the count for each configuration; onOkClick reads this text.
        etNum.setText("1");
        List<String> unitNames = new ArrayList<>();
        if (firstTypes != null) {
            for (int i = 0; i < firstTypes.size(); i++) {
                unitNames.add(firstTypes.get(i).getOptionName());
            }
        }
        List<String> packageSpecs = new ArrayList<>();
        if (secondTypes != null) {
            for (int i = 0; i < secondTypes.size(); i++) {
                packageSpecs.add(secondTypes.get(i).getOptionName());
            }
        }
        // Resets both wheels to the first name and sets the unit fields directly, so OK works
        // without scrolling. With an empty list the previous unit name is kept.
        wpOne.setData(unitNames);
        wpOne.setSelectedItemPosition(0);
        wpTwo.setData(packageSpecs);
        wpTwo.setSelectedItemPosition(0);
        if (unitNames.size() > 0) {
            firstUnit = unitNames.get(0);
        }
        if (packageSpecs.size() > 0) {
            secondUnit = packageSpecs.get(0);
        }
    }

    public interface DosageListener {
        void onDosageSelected(String dosage);
    }
}
