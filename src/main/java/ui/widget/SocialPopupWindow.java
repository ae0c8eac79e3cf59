/*
 * Popup with two buttons, like and comment, shown to the left of an anchor view and centred on it
 * vertically. An action list backs the buttons: item 0 supplies the like button's text, and a tap
 * reports item 0 or item 1 with its index to the listener. show works as a toggle, so calling it
 * while the popup is open dismisses it.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import circledemo.bean.ActionItem;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import app.util3.DensityUtils;

import java.util.ArrayList;

/**
 * 朋友圈点击PopupWindow
 */
public class SocialPopupWindow extends PopupWindow implements View.OnClickListener {

    private Rect anchorRect = new Rect();
    /**
     * Reused buffer for the anchor's screen x and y.
     */
    private final int[] location = new int[2];

    private ArrayList<ActionItem> actions = new ArrayList<>();
    private TextView digView;
    private TextView commentView;

    private ActionListener listener;

    public SocialPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow, null, false);
        digView = (TextView) contentView.findViewById(R.id.digBtn);
        commentView = (TextView) contentView.findViewById(R.id.commentBtn);

        digView.setOnClickListener(this);
        commentView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(DensityUtils.dp2px(context, 180.0F));
        setHeight(DensityUtils.dp2px(context, 46.0F));

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setAnimationStyle(R.style.social_pop_anim);

        // The two defaults fill indices 0 and 1, which show and onClick read.
        addDefaultActions();
    }

    private void addDefaultActions() {
        addAction(new ActionItem("赞"));
        addAction(new ActionItem("评论"));
    }

    public void addAction(ActionItem item) {
        if (item != null) {
            actions.add(item);
        }
    }

    public ArrayList<ActionItem> getActions() {
        return actions;
    }

    /**
     * A replacement list needs at least two items, because show reads index 0 and onClick reads
     * index 0 or 1.
     */
    public void setActions(ArrayList<ActionItem> actions) {
        this.actions = actions;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        anchor.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        // Only the like button's text is refreshed from the actions; the comment button keeps its
        // text from the layout.
        digView.setText(actions.get(0).mTitle);
        if (!isShowing()) {
            // x = anchor left minus popup width puts the popup's right edge at the anchor's left
            // edge. y centres it: a 46 px popup on a 30 px anchor at y 200 gives 200 - (46 - 30) /
            // 2 = 192.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth(), location[1] - (getHeight() - anchor.getHeight()) / 2);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Dismisses before calling the listener, so the popup is already closing when the callback
        // runs.
        dismiss();
        if (view.getId() == R.id.digBtn) {
            // setListener must have been called before any tap, since the listener is used without
            // a null check.
            listener.onActionClick(actions.get(0), 0);

        } else if (view.getId() == R.id.commentBtn) {
            listener.onActionClick(actions.get(1), 1);
        }
    }

    public interface ActionListener {
        void onActionClick(ActionItem action, int position);
    }
}
