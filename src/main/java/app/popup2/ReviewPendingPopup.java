/*
 * Shows a dialog saying submitted information is under review, with a plain text body; the confirm
 * button only dismisses it.
 */
package app.popup2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.study.home.BaseDialog;

public class ReviewPendingPopup extends BaseDialog {

    public ReviewPendingPopup(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("资料正在审核中...");
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding of 10 raw pixels, not scaled for screen density.
        textView.setPadding(10,10,10,10);
        textView.setText("审核通过之前不能进行操作，审核大概需要一个工作日，请关注手机短信通知！");
        addContent(textView);
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
    }

    @Override
    public void onOkClick() {
        dismiss();
    }
}
