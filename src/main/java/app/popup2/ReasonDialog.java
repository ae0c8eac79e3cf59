/*
 * Collects a non-empty reason and hands it to an optional ReasonListener before closing; blank
 * input shows a toast and keeps the dialog open. setHint writes to the field inflated in initView,
 * so it works any time after construction.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.yunzy.R;

import app.study.home.BaseDialog;
import util.ToastUtils;

public class ReasonDialog extends BaseDialog {

    private EditText reasonInput;
    public ReasonListener callback;

    public ReasonDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_reason, null);
        reasonInput = (EditText) view.findViewById(R.id.et_reason);
        addContent(view);
    }

    @Override
    public void onOkClick() {
        String reason = reasonInput.getText().toString().trim();
        if (reason.length() <= 0) {
            ToastUtils.showShortTextToast(context, "请输入理由");
            return;
        }
        // Without a callback the dialog still closes and the typed text is dropped.
        if (this.callback != null) {
            this.callback.onReason(reason);
        }
        dismiss();
    }

    public void setCallback(ReasonListener callback) {
        this.callback = callback;
    }

    public void setHint(String hint) {
        reasonInput.setHint(hint);
    }

    public interface ReasonListener {
        void onReason(String reason);
    }
}
