/*
 * Shows a popup that slides in from below with an open button and a close button. Each button
 * dismisses the popup and then reports the choice to the PrescriptionTipsListener. setListener
 * must be called before either button can be tapped, because both handlers call the listener
 * directly.
 */
package app.prescription;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import razerdp.basepopup.BasePopupWindow;

public class PrescriptionTipsPopup extends BasePopupWindow {
    public Context context;

    private PrescriptionTipsListener listener;

    public PrescriptionTipsPopup(Context context){
        super(context);
        this.context = context;
        initViews();
    }
    /**
     * Both handlers read the listener field when tapped, not at setup, so setListener may be
     * called after construction.
     */
    private void initViews(){
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                // Dismissal runs first, so the listener sees the popup already closing.
                listener.onClose();
            }
        });
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                listener.onOpen();
            }
        });

    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.custom_dialog_doctor_send_prescrition_tips_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides vertically from 1 to 0 over 500 ms. The dismiss animation below runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public void setListener(PrescriptionTipsListener listener) {
        this.listener = listener;
    }

    public interface PrescriptionTipsListener{
        void onOpen();
        void onClose();
    }
}
