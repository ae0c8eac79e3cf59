/*
 * Shows a centred tip dialog built on BaseDialog: it sets a fixed title and adds a padded, centred
 * TextView as the content, whose text and button labels the caller sets. OK passes an empty string
 * to a DosagePickerDialog.DosageListener and then dismisses. Closing through closeDialog passes an
 * empty string to the optional CancelCallback.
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

public class TextTipDialog extends BaseDialog {

    public TextView contentView;

    public DosagePickerDialog.DosageListener listener;

    public CancelCallback cancelCallback;

    public TextTipDialog(Context context){
        super(context);
        // initView must run before centerWindow and before any setter, because contentView is
        // created there.
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("温馨提示");

        contentView = new TextView(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setTextColor(CommonUtils.getColorById(context,R.color.text_color_333));
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(15);
        // Padding is 15 dp on the sides and 10 dp on the top and bottom, converted to pixels for
        // the screen density.
        contentView.setPadding(ScreenUtil.dip2px(context,15),
                ScreenUtil.dip2px(context,10),ScreenUtil.dip2px(context,15),
                ScreenUtil.dip2px(context,10));
        addContent(contentView);

    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        if(cancelCallback!=null){
            // Fires only through closeDialog, not when onOkClick dismisses the dialog.
            cancelCallback.onCancel("");
        }
    }

    @Override
    public void onOkClick() {
        // The listener must be set before OK is tapped. It always receives an empty string.
        listener.onDosageSelected("");
        dismiss();
    }

    public void setCancelText(String title) {
         // cancelButton and okButton come from BaseDialog.
         cancelButton.setText(title);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setListener(DosagePickerDialog.DosageListener listener) {
        this.listener = listener;
    }

    public void setConfirmText(String txt){
        okButton.setText(txt);
    }

    public void setContentText(CharSequence txt){
        contentView.setText(txt);
    }

    public interface ConfirmCallback{
        void onConfirm(String content);
    }

    public interface CancelCallback{
        void onCancel(String content);
    }
}
