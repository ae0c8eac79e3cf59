/*
 * Base for dialog button handlers: both buttons dismiss the dialog by default and ignore null, and
 * overrides that skip super leave it open.
 */
package callback;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 对话框按钮回调：确定与取消
 */
public abstract class DialogCallback {

    /**
     * 确定，默认关闭对话框
     */
    public void onConfirm(MaterialDialog dialog) {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * 取消，默认关闭对话框
     */
    public void onCancel(MaterialDialog dialog) {
        if (dialog != null) dialog.dismiss();
    }
}
