/*
 * Shows a centred popup for confirming one session of a patient's course, filled from a
 * CourseRecordResultBean.ListBean record. Views are looked up once in the constructor, so
 * setRecord can bind straight away. OK reports the check box state to a CourseCheckListener, and
 * Cancel just closes the popup.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;

import razerdp.basepopup.BasePopupWindow;

public class CourseCheckPopup extends BasePopupWindow implements View.OnClickListener {
    public CourseRecordResultBean.ListBean record;
    public CourseCheckListener listener;

    public CourseCheckPopup(Context context) {
        super(context);
        this.setPopupGravity(Gravity.CENTER);
        // Outside taps are ignored, so the popup closes only through Cancel or through whoever
        // handles the listener.
        this.setAllowDismissWhenTouchOutside(false);
        initViews();
    }

    private TextView nameView, phoneView, courseNameView, courseCountView, remainCountView, nowCountView;
    private CheckBox checkBox;
    private View dividerView;
    private LinearLayout buttonBar;
    private TextView cancelButton, okButton;
    private View bottomView;

    private void initViews() {
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        courseNameView = findViewById(R.id.tv_course_name);
        courseCountView = findViewById(R.id.tv_course_count);
        remainCountView = findViewById(R.id.tv_course_remain_count);
        nowCountView = findViewById(R.id.tv_course_now_count);
        checkBox = findViewById(R.id.checkBox);
        dividerView = findViewById(R.id.dialog_line1);
        buttonBar = findViewById(R.id.ll_dialog_button_bar);
        cancelButton = findViewById(R.id.tv_pop_cancel);
        okButton = findViewById(R.id.tv_pop_ok);
        bottomView = findViewById(R.id.view_bottom);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Arithmetic to the left of the first string runs before concatenation. With course count 10,
     * sale total 2 and 3 completed, the fields read 10 / 2 followed by "x2", then 10 - 3 - 1 = 6
     * remaining, and 3 + 1 = 4 for the session being confirmed.
     */
    private void bindRecord() {
        nameView.setText(record.getPatientUserName());
        phoneView.setText(record.getPatientPhone());
        courseNameView.setText(record.getCourseName());
        courseCountView.setText(record.getCourseCount() / record.getSaleTotal() + "x" +record.getSaleTotal());
        remainCountView.setText(record.getCourseCount() - record.getCompleteCount() - 1 + "次");
        nowCountView.setText(record.getCompleteCount() + 1 + "次");
    }

    public void setListener(CourseCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Binds immediately, which relies on the constructor having already run initViews; a null
     * record fails inside bindRecord.
     */
    public void setRecord(CourseRecordResultBean.ListBean record) {
        this.record = record;
        bindRecord();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pop_cancel:
                this.dismiss();
                break;
            // listener must be set before OK is tapped; the popup is not dismissed here, so
            // closing it is left to the listener.
            case R.id.tv_pop_ok:
                this.listener.onConfirm(checkBox.isChecked());
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_course_check);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public interface CourseCheckListener {
        void onConfirm(boolean isChecked);

        void onCancel();
    }

}
