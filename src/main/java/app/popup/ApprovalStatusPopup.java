/*
 * Shows a centered popup whose title, tips and button text reflect the current user's approval
 * status. The status is read from UserManager once, in the constructor, after bindViews has filled
 * the view fields that refreshContent writes to. onClick reads the same stored status: for any
 * value other than 0 the action button posts an EventCenter event with code 558 before dismissing,
 * while the close view only dismisses.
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

/**
 * 功能描述：审核状态弹窗（审核中、通过、失败）
 */
public class ApprovalStatusPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView titleView;
    private TextView tipsView;
    private TextView tips1View;
    private Button actionButton;
    /**
     * Set only by refreshContent, which runs only from the constructor, so a later status change
     * is not reflected until a new popup is built.
     */
    private int approvalStatus;

    public ApprovalStatusPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Must run before refreshContent, which writes into the views bound here.
        bindViews();
        refreshContent();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_update_org_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        tips1View = findViewById(R.id.tv_tips1);
        actionButton = findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void refreshContent() {
        // Missing user info falls back to 1, so the popup shows the approved texts and its button
        // posts the event.
        approvalStatus = UserManager.getInstance().getUserInfo() != null
                ? UserManager.getInstance().getUserInfo().getApprovalStatus()
                : 1;

        // Hidden up front and shown only for status 2, so a negative status or any value above 2
        // keeps the layout's default texts with this tip hidden.
        tips1View.setVisibility(View.GONE);
        if (approvalStatus < 0) return;

        if (approvalStatus == 0) {
            titleView.setText("您的认证资料正在审核中...");
            tipsView.setText("审核结束后，我们会及时反馈结果\n请稍后再试！");
            actionButton.setText("返回");
        } else if (approvalStatus == 1) {
            titleView.setText("您的认证资料已通过审核");
            tipsView.setText("是否要更新认证资料！");
            actionButton.setText("更新认证");
        } else if (approvalStatus == 2) {
            titleView.setText("认证不成功");
            tipsView.setText("很抱歉，您的认证未通过！");
            actionButton.setText("重新认证");
            tips1View.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_go2aut) {
            // Status 0 (under review) only closes; for example, status 2 posts event 558 and then
            // dismisses.
            if (approvalStatus != 0) {
                CommonUtils.postEvent(new EventCenter<>(558));
            }
            dismiss();
        } else if (id == R.id.tv_close) {
            dismiss();
        }
    }
}
