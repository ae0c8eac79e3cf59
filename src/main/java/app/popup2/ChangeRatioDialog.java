/*
 * Asks for one ratio for a batch price change. When the input is a number of at least 1, it posts
 * the value as a string in event 513 and closes. Empty, unparseable or smaller values show a toast
 * and keep the dialog open.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.study.home.BaseDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

public class ChangeRatioDialog extends BaseDialog {

    private TextView titleView;
    private EditText ratioInput;
    private ImageView addButton;
    private ImageView minusButton;
    private ArrayList<String> items = null;
    private double ratio = 0;

    public ChangeRatioDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("批量改价");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_price, null);
        ratioInput = (EditText) view.findViewById(R.id.tv_num);
        addContent(view);
    }

    @Override
    public void onOkClick() {
        String ratioStr = ratioInput.getText().toString().trim();
        if ("".equals(ratioStr)) {
            ToastUtils.showLongTextToast(context, "请输入要统一修改的比率！");
            return;
        }
        try {
            ratio = Double.parseDouble(ratioStr);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入要统一修改的比率！");
            return;
        }
        // Example: "0.8" is rejected here, while "1" and "1.25" pass and are sent as "1.0" and
        // "1.25", because the value is re-rendered with String.valueOf.
        if (ratio < 1) {
            ToastUtils.showLongTextToast(context, "统一修改的比率要大于1！");
            return;
        }
        CommonUtils.postEvent(new EventCenter<>(513, String.valueOf(ratio)));
        dismiss();
    }
}
