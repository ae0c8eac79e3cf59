/*
 * Shows a centered rule dialog for an activity, with a fixed title and three numbered lines for
 * time, threshold and notes that callers fill in through the setters after construction. Views are
 * looked up once in the constructor, so the setters work any time after it. The close label and
 * the action button both only dismiss. The popup scales in and out with the default animation.
 */
package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import razerdp.basepopup.BasePopupWindow;

public class ActivityRulePopup extends BasePopupWindow implements View.OnClickListener {

    public TextView titleView;
    public TextView tipsView;
    public TextView limitView;
    public TextView timeView;

    public ActivityRulePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
        init();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void init() {

    }

    /**
     * Looks up the views that the setters write to. It runs from the constructor, so those fields
     * are set before any setter can be called.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        limitView = findViewById(R.id.tv_limit);
        tipsView = findViewById(R.id.tv_tips);

        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_go2aut).setOnClickListener(this);

        titleView.setText("活动说明");
    }

    public void setLimitText(String limitText) {
        limitView.setText(String.format("2、使用门槛：%s", limitText));
    }

    public void setTimeText(String startStr, String endStr) {
        timeView.setText(String.format("1、活动时间：%s~%s", startStr, endStr));
    }

    public void setTipsText(String tipsText) {
        tipsView.setText(String.format("3、说明：%s", tipsText));
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.btn_go2aut:
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_med_store_act_rule);
    }
}
