/*
 * Centered dialog for editing a storage location number. OK trims the text; blank input shows a
 * toast and leaves the dialog open, otherwise the value goes to the callback and the dialog
 * closes.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.yunzy.R;

import app.study.home.BaseDialog;
import util.ToastUtils;

/**
 * 自定义弹框
 */

public class LocationNumberDialog extends BaseDialog {
    private EditText etInput;
    private LocationInputListener callback;
    /**
     * Result of the last readInput; null means the text was blank.
     */
    private String inputValue;

    public LocationNumberDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * 把库位号真正的从etInput中取出来
     */
    private void readInput() {
        // Text of only whitespace counts as empty. Example: "  A1 " yields "A1".
        if (etInput.getText() != null && etInput.getText().toString().trim().length() > 0) {
            // Leading and trailing spaces are trimmed.
            inputValue = etInput.getText().toString().trim();
        } else {
            inputValue = null;
            ToastUtils.showLongTextToast(context, "请输入库位号！");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改库位号");//标题文字
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_location_number, null);
        etInput = (EditText) view.findViewById(R.id.et_num);
        addContent(view);
    }

    /**
     * 点击确定按钮的动作,执行监听，告诉实现类
     */
    @Override
    public void onOkClick() {
        readInput();
        if (inputValue == null) {
            return;
        }
        if (callback != null) {
            // The callback runs only when the read succeeded.
            callback.onInput(inputValue);
        }
        // Closes even when no callback is set.
        dismiss();
    }

    public void setCallback(LocationInputListener callback) {
        this.callback = callback;
    }

    /**
     * Prefills the field with the current number.
     */
    public void setInputText(String locationNo) {
        if (etInput != null) {
            etInput.setText(locationNo);
        }
    }

    public interface LocationInputListener {
        void onInput(String value);
    }
}
