/*
 * Shows a center dialog with two options and reports the choice to the registered listener as 1
 * for tv_with_child or 0 for tv_with_child_no, then dismisses itself.
 */
package app.prescription2;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import dialog.BaseCenterDialog;

/**
 * 是否带患儿就诊
 */
public class ChildStatusDialog extends BaseCenterDialog {
    public Context context;

    public ChildStatusDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.view_change_with_child);
        this.context = context;
        // Touches outside the dialog do not cancel it, so a tap outside never closes it without a
        // choice.
        setCanceledOnTouchOutside(false);
        bindClicks();
    }


    private void bindClicks() {
        findViewById(R.id.tv_with_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // setListener must be called before a tap, because listener is used here without a
                // null check.
                listener.onChildChosen(1);
                dismiss();
            }
        });
        findViewById(R.id.tv_with_child_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.onChildChosen(0);
                dismiss();
            }
        });
    }


    public interface OnChildChoiceListener {
        /**
         * chosen is 1 for the tv_with_child option and 0 for the tv_with_child_no option.
         */
        void onChildChosen(int chosen);
    }

    public OnChildChoiceListener listener;

    public void setListener(OnChildChoiceListener listener) {
        this.listener = listener;
    }

}
