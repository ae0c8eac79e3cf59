/*
 * Provides a shared dialog frame with a title bar, a content area and OK and cancel buttons,
 * themed with the dialogstyle style. initView must run first, because it sets the layout and fills
 * the title and button fields that the setters below read; a setter called before it fails on a
 * null view. The OK button calls onOkClick, which is empty here and public so subclasses can
 * override it. The cancel button dismisses through closeDialog. Both handlers report the click to
 * Tracker before acting.
 */
package app.study.home;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

public abstract class BaseDialog extends Dialog {
    public Context context;
    public TextView okButton;
    public TextView cancelButton;
    private TextView titleView;
    private LinearLayout titleBar;

    public BaseDialog(Context context) {
        super(context, R.style.dialogstyle);
        this.context = context;
    }

    /**
     * Calling this again re-inflates the layout and replaces the field views, which drops anything
     * added earlier through addContent.
     */
    public void initView() {
        setContentView(R.layout.dialog_base_tarde);
        titleView = findViewById(R.id.tv_dialog_title);
        titleBar = findViewById(R.id.ll_dialog_title);
        okButton = findViewById(R.id.tv_pop_ok);
        cancelButton = findViewById(R.id.tv_pop_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onOkClick();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                closeDialog();
            }
        });
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * The button row and its divider line are always shown or hidden together; GONE also frees
     * their space.
     */
    public void setButtonBarVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_line1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.GONE);
            findViewById(R.id.dialog_line1).setVisibility(View.GONE);
        }
    }

    public void setCancelVisible(boolean isVisible) {
        if (isVisible) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void centerWindow() {
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Each call appends another child to the content frame, so two calls stack two views rather
     * than replacing the first.
     */
    public void addContent(View view) {
        FrameLayout container = findViewById(R.id.fl_dialog_container);
        container.addView(view);
    }


    /**
     * Unlike cancel, the OK path does not dismiss the dialog; an override must call closeDialog
     * itself if the dialog should close.
     */
    public void onOkClick() {
    }

    public void setTitleBarVisible(boolean isVisible) {
        if (isVisible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the string through the constructor's context, then goes through setTitleText, so
     * both routes end in the same title view.
     */
    public void setTitleRes(int resId) {
        setTitleText(context.getResources().getString(resId));
    }

    public void setTitleText(String str) {
        titleView.setText(str);
    }


    /**
     * Only shows the bottom view; no method here hides it again.
     */
    public void showBottomBar() {
        findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
    }
}
