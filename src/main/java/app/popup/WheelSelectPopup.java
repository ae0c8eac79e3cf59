/*
 * Bottom popup with one wheel of strings built from TypeInfo option names. setOptions fills the
 * wheel and picks the first entry, and scrolling updates selectedIndex and selectedValue. Confirm
 * rejects an empty selection with a toast. Otherwise it dismisses and then passes the value and
 * index to confirmListener, if one is set. Cancel only dismisses.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import util.ToastUtils;

/**
 * 滚轮选择弹窗
 */
public class WheelSelectPopup extends BasePopupWindow {
    private TextView tvCancel;
    private TextView tvConfirm;
    public Context context;
    private WheelPicker wheelPicker;
    private TextView tvTitle;

    public String selectedValue;
    public int selectedIndex;
    public ConfirmListener confirmListener;

    /**
     * 构造方法
     *
     * @param context   上下文
     */
    public WheelSelectPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                confirmSelection();
            }
        });
        wheelPicker = findViewById(R.id.wp_one);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedIndex = position;
                // The value is read back from the picker's data by position and cast to String.
                // This works because setOptions only supplies strings.
                selectedValue = (String) picker.getData().get(selectedIndex);
            }
        });
    }

    private void confirmSelection() {
        // isEmpty also covers null, so confirming before any options are set or after an empty
        // list shows the prompt.
        if (TextUtils.isEmpty(selectedValue)) {
            ToastUtils.showShortTextToast(context, "请选择");
            return;
        }
        dismissAndNotify();
    }
    private void dismissAndNotify() {
        // Dismiss runs before the callback, so the listener sees the popup already closing.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm(selectedValue, selectedIndex);
        }
    }

    public void setOptions(List<TypeInfo> options) {
        List<String> dataList = new ArrayList<>();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                dataList.add(options.get(i).getOptionName());
            }
        }
        wheelPicker.setData(dataList);
        // The wheel position is reset to 0 even for an empty list. In that case the previous
        // selectedValue and selectedIndex are kept. With options [A, B], the selection becomes
        // index 0 and value A.
        wheelPicker.setSelectedItemPosition(0);
        if (dataList.size() > 0) {
            selectedIndex = 0;
            selectedValue = dataList.get(selectedIndex);
            wheelPicker.setSelectedItemPosition(selectedIndex);
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setSelectedValue(String value) {
        // Only the value changes. The index and the wheel position stay as they were, so onConfirm
        // may pair this value with an unrelated index.
        selectedValue = value;
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_wheel);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // A vertical translate from 1 to 0 over 500 ms brings the panel up from below. The dismiss
        // animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public interface ConfirmListener {
        void onConfirm(String value, int position);
    }
}
