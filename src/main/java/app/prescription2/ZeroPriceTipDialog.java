/*
 * Shows a centered tip dialog with a text, a cancel button that only closes it, and a confirm
 * button that closes it and then calls the registered listener.
 */
package app.prescription2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import dialog.BaseCenterDialog;

/**
 * 零价格提示弹窗
 */
public class ZeroPriceTipDialog extends BaseCenterDialog implements View.OnClickListener {
    public OnConfirmListener listener;
    private Context context;
    private Button confirmButton;         // 确认按钮
    private TextView contentView;         // 内容文本

    /**
     * 构造函数
     * @param context 上下文
     */
    public ZeroPriceTipDialog(Context context) {
        // The views are looked up in the constructor, so setContent and the buttons work as soon
        // as the dialog exists.
        super(context, R.style.BaseDialog, R.layout.popup_med_perice_zero_tip);
        this.context = context;
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_Compelete);
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:  // 取消按钮
                dismiss();
                break;

            case R.id.btn_Compelete:  // 确认按钮
                // The dialog closes before the callback runs; without a listener, confirm just
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * 设置确认回调
     * @param listener 回调接口
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 设置提示内容
     * @param content 提示内容
     */
    public void setContent(String content) {
        // The null check makes the call do nothing if the text view was not found.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * 确认回调接口
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
