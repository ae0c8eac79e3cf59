/*
 * Shows a centred dialog that asks the user to authenticate. The constructor inflates the layout,
 * stops outside touches from closing the dialog and wires both buttons. The auth button starts
 * UserAuthenticationActivity and then closes the dialog, while the close view only closes it.
 * setButtonText can relabel the auth button at any time after construction.
 */
package app.popup2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;

import dialog.BaseCenterDialog;

public class AuthPromptDialog extends BaseCenterDialog {

    /**
     * Kept so the click handler can start the activity from the same context the dialog was built
     * with.
     */
    public Context context;
    public Button authButton;

    public AuthPromptDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_aut_layout);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    public void setButtonText(String text) {
        if (authButton != null) {
            authButton.setText(text);
        }
    }

    private void setupViews() {
        //取消
        View closeView = findViewById(R.id.tv_close);
        authButton = (Button) findViewById(R.id.btn_go2aut);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                context.startActivity(new Intent(context, UserAuthenticationActivity.class));
                dismiss();
            }
        });
        //设置监听
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
    }
}
