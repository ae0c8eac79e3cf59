/*
 * A centered dialog with a close button and a sign-in button. Closing only dismisses the dialog,
 * while signing in dismisses it and finishes the hosting Activity.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import dialog.BaseCenterDialog;

public class SignInDialog extends BaseCenterDialog {

    public Context context;

    public SignInDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_out_money);
        this.context = context;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        View ivClose = this.findViewById(R.id.iv_close);
        View tvSignIn = this.findViewById(R.id.tv_sign_in);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SignInDialog.this.dismiss();
            }
        });
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The dialog is dismissed first. context must be an Activity, or the cast on the
                // next line throws ClassCastException.
                SignInDialog.this.dismiss();
                ((Activity) SignInDialog.this.context).finish();
            }
        });
    }
}
