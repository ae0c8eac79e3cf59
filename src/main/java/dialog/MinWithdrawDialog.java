/*
 * Fixed texts and a single positive button are set in the constructor, so callers only create and
 * show the dialog. The button only dismisses it.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 提现金额低于最低额度（0.3元）时的提示框
 */
public class MinWithdrawDialog extends AlertDialog {

    public MinWithdrawDialog(Context context) {
        super(context);
        setTitle("温馨提示");
        setMessage("最少提现0.3元！");
        setButton(BUTTON_POSITIVE, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
