/*
 * Shows a centered success dialog that cannot be closed by touching outside; its single next-step
 * button dismisses it and hands control back to the caller through OnNextStepListener. setListener
 * must be called before the button can be pressed, because onClick invokes the listener directly.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;

/**
 * 认证成功弹窗
 */
public class AuthSuccessPopup extends BasePopupWindow implements View.OnClickListener {

    private OnNextStepListener listener;

    public void setListener(OnNextStepListener listener) {
        this.listener = listener;
    }

    public AuthSuccessPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindViews();
        placeholder();
    }


    private void bindViews() {
        findViewById(R.id.tv_next_step).setOnClickListener(this);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_auth_success);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Taps that isFastClick reports as too quick are ignored, so a double tap fires the
        // listener once.
        if (!CommonUtils.isFastClick()) {
            if (view.getId() == R.id.tv_next_step) {
                // The popup is dismissed before the listener runs, so the listener can open the
                // next screen freely.
                dismiss();
                listener.onNextStep();
            }
        }
    }

    private void placeholder() {
    }

    public interface OnNextStepListener {
        void onNextStep();
    }
}
