/*
 * Shows a centered popup that reports the current user's approval status and offers one action
 * based on it. The constructor looks up the views, then fills the texts from the approval status
 * held by UserManager and keeps that value in approvalStatus. onClick later uses the same value to
 * decide whether the action button posts event 558 before the popup closes. The close view only
 * dismisses.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util3.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

public class AuthStatusPopup2 extends BasePopupWindow implements View.OnClickListener {

    private TextView titleView;
    private TextView tipsView;
    private TextView subTipsView;
    private Button actionButton;
    /**
     * Read once, in the constructor, and not refreshed afterwards. Values 0, 1 and 2 pick the
     * texts, and onClick compares it against 0.
     */
    private int approvalStatus;

    public AuthStatusPopup2(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // bindViews must run first because showApprovalStatus writes into the views that it looks
        // up.
        bindViews();
        showApprovalStatus();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        subTipsView = findViewById(R.id.tv_tips1);
        actionButton = findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void showApprovalStatus() {
        // With no user info the status falls back to 1. The popup then shows the approved texts,
        // and the button posts the event.
        approvalStatus = UserManager.getInstance().getUserInfo() != null
                ? UserManager.getInstance().getUserInfo().getApprovalStatus()
                : 1;
        // The secondary tip is hidden up front, so only status 2 shows it.
        subTipsView.setVisibility(View.GONE);
        switch (approvalStatus) {
            case 0:
                titleView.setText("您的认证资料正在审核中...");
                tipsView.setText("审核结束后，我们会及时反馈结果\n请稍后再试！");
                actionButton.setText("返回");
                break;
            case 1:
                titleView.setText("您的认证资料已通过审核");
                tipsView.setText("是否要更新认证资料！");
                actionButton.setText("更新认证");
                break;
            case 2:
                titleView.setText("认证不成功");
                tipsView.setText("很抱歉，您的认证未通过！");
                actionButton.setText("重新认证");
                subTipsView.setVisibility(View.VISIBLE);
                break;
            // Any other value keeps the layout's own texts and leaves the button label unset.
            default:
                break;
        }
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
        return createPopupById(R.layout.custom_dialog_aut_org_layout);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.btn_go2aut:
                // While the review is pending (status 0) the button only closes the popup. For 1,
                // 2 or any other value, event 558 is posted first.
                if (approvalStatus != 0) {
                    EventCenter<Object> eventCenter = new EventCenter<>(558);
                    CommonUtils.postEvent(eventCenter);
                }
                dismiss();
                break;
            default:
                break;
        }
    }



}
