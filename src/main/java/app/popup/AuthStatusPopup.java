/*
 * Shows a centered dialog whose title, tip text and action button depend on the current user's
 * approval status, which is read once when the popup is built. Status 0 shows a waiting message, 1
 * offers to update, and 2 offers to re-authenticate and reveals an extra tip; any other value
 * leaves the layout's own text. Callers then pass a trial count to setTryCount, which can reveal
 * the close row with an n/7 counter and record the trial state in UserManager and preferences. The
 * action button posts event 558 unless the status is 0, and the close row dismisses and records
 * the trial state.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import razerdp.basepopup.BasePopupWindow;

import app.util.PrefsHelper;

import app.util3.CommonUtils;

public class AuthStatusPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView titleText, tipsText, tips1Text, dayText, actionButton;
    private LinearLayout closeLayout;
    /**
     * Read by saveTrialState: a count of 8 or more stores 0, anything lower stores 1.
     */
    public int tryCount = 0; // 标记试用次数
    /**
     * Set only in updateStatusView during construction and read again by onClick, so a status
     * change in UserManager after the popup is built is not reflected here.
     */
    private int approvalStatus; // 标记认证状态

    public AuthStatusPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindViews();
        // Views must be bound before updateStatusView writes text into them.
        updateStatusView();
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        tips1Text = findViewById(R.id.tv_tips1);
        actionButton = findViewById(R.id.btn_go2aut);
        closeLayout = findViewById(R.id.ll_close);
        dayText = findViewById(R.id.tv_day);

        actionButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    private void updateStatusView() {
        // 没有认证信息时按已通过处理
        if (UserManager.getInstance().getUserInfo() != null) {
            approvalStatus = UserManager.getInstance().getUserInfo().getApprovalStatus();
        } else {
            approvalStatus = 1;
        }
        // The extra tip starts hidden and is shown only for status 2 below.
        tips1Text.setVisibility(View.GONE);
        // A negative status skips every branch, so the texts stay as the layout defines them.
        if (approvalStatus >= 0) {
            if (approvalStatus == 0) {
                titleText.setText("您的认证资料正在审核中...");
                tipsText.setText("审核结束后，我们会及时反馈结果\n请稍后再试！");
                actionButton.setText("返回");
            } else if (approvalStatus == 1) {
                titleText.setText("您的认证资料已通过审核");
                tipsText.setText("是否要更新认证资料！");
                actionButton.setText("更新认证");
            } else if (approvalStatus == 2) {
                titleText.setText("认证不成功");
                tipsText.setText("很抱歉，您的认证未通过！");
                actionButton.setText("重新认证");
                tips1Text.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
        // Below 8, the close row and the "(n/7)" counter show unless status is 2. This reads
        // getUserInfo() without the null check that updateStatusView does.
        if (tryCount < 8) {
            if (UserManager.getInstance().getUserInfo().getApprovalStatus() != 2) {
                closeLayout.setVisibility(View.VISIBLE);
                dayText.setText(String.format("(%s/7)", tryCount));
            }
        }
        // Any count below 8 saves the trial state unless the status is -1; a count of 8 or more
        // saves nothing from here.
        if (tryCount < 8 && UserManager.getInstance().getUserInfo().getApprovalStatus() != -1) {
            saveTrialState();
        }
    }

    /**
     * Marks trial use in UserManager, then stores a per-user flag under the user id followed by
     * "tryUse". For example, id 42 with tryCount 3 writes 1 under "42tryUse", and tryCount 8 would
     * write 0.
     */
    public void saveTrialState() {
        UserManager.getInstance().setTryUseState(1);
        PrefsHelper.getInstance(getContext()).putInt(UserManager.getInstance().getUserInfo().getId() + "tryUse",
                tryCount >= 8 ? 0 : 1);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_org_layout_new);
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
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_go2aut) {
            // While the request is under review (0), the button only dismisses; every other status
            // posts event 558 first.
            if (approvalStatus != 0) {
                CommonUtils.postEvent(new EventCenter<>(558));
            }
            dismiss();
        } else if (id == R.id.ll_close || id == R.id.tv_close) {
            // Dismisses first, then records the trial state with the current tryCount.
            dismiss();
            saveTrialState();

        }

    }
}
