/*
 * Builds a centered prompt dialog on BaseDialog whose content is a single centered TextView,
 * filled through setMessageText. Closing reports to the ConfirmListener with an empty string. OK
 * reports to the DosagePickerDialog.DosageListener with an empty string and then dismisses.
 * Callers tell the two outcomes apart by which listener fires.
 */
package app.prescription;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhangwuji.im.utils.ScreenUtil;
import com.lanvilix.yunzy.R;

import app.popup.DosagePickerDialog;
import app.study.home.BaseDialog;
import app.util3.CommonUtils;

public class MessageDialog extends BaseDialog {
    public TextView messageView;
    public DosagePickerDialog.DosageListener selectListener;

    public MessageDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("提示");
        messageView = new TextView(context);
        // Full width with wrapped height, so the text centers horizontally however long it is.
        messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setTextColor(CommonUtils.getColorById(context, R.color.text_color_333));
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(15);
        // The padding is converted from dp, so the spacing stays 15 by 10 dp on every screen
        // density.
        messageView.setPadding(ScreenUtil.dip2px(context, 15), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 15), ScreenUtil.dip2px(context, 10));
        addContent(messageView);
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // The listener is optional and runs after the base close logic.
        if (confirmListener != null)
            confirmListener.onConfirm("");
    }

    @Override
    public void onOkClick() {
        // selectListener is dereferenced directly, so setSelectListener must be called before OK
        // can be pressed.
        selectListener.onDosageSelected("");
        dismiss();
    }

    public ConfirmListener confirmListener;

    /**
     * Sets the cancel button label; use setMessageText for the body.
     */
    public void setCancelText(String msg) {
        cancelButton.setText(msg);
    }

    public void setConfirmText(String msg) {
        okButton.setText(msg);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setSelectListener(DosagePickerDialog.DosageListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMessageText(CharSequence msg) {
        messageView.setText(msg);
    }

    public interface ConfirmListener {
        void onConfirm(String data);
    }

    public interface ResultListener {
        void onResult(String data);
    }

}
