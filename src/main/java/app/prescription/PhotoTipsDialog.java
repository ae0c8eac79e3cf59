/*
 * Shows a centred photo-tips dialog that BaseCenterDialog builds from a style and a layout.
 * Touching outside does not close it. Its close control logs the click and then dismisses it.
 */
package app.prescription;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import dialog.BaseCenterDialog;

public class PhotoTipsDialog extends BaseCenterDialog{
    public Context context;
    public PhotoTipsDialog(Context context) {
        super(context, R.style.BaseDialog,R.layout.custom_dialog_photo_tips_layout);
        this.context = context;
        // Outside taps are ignored, so the close control is the way this class offers to leave.
        setCanceledOnTouchOutside(false);
        initListeners();
    }


    private void initListeners(){
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
    }
}
