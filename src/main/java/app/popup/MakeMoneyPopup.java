/*
 * Shows a centered task-reward popup that cannot be closed by touching outside or pressing back;
 * the popup itself calls dismiss only after a successful claim. bindTask must be called before the
 * claim view is tapped, because it stores the task bean whose id claimReward sends and fills the
 * type and amount texts. Tapping the sign-in view sends that id with flag 1 through
 * updateMakeMoneyLogs. On success the bean is marked with isWindow 1, the listener from
 * setCallback is notified, and the popup dismisses. The share view only shows a toast.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterShowMakeMoneyDialog;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;

import app.api.ApiClient;

import http.HttpCallback;

import app.util3.MoneyFormatter;

import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能描述：任务奖励领取弹窗
 */
public class MakeMoneyPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Used for toasts and cast to Activity for each HttpCallback, so the popup must be created
     * with an Activity context.
     */
    public Context context;
    public TextView dayView;
    public TextView typeView;
    public TextView signInView;
    public double amount = 0.00;
    /**
     * Must be set through setCallback before a claim succeeds, since onHandleSuccess calls it
     * directly.
     */
    public RewardClaimListener callback; // 领取成功回调
    /**
     * Null until bindTask runs; claimReward dereferences it for the id.
     */
    public MakeMoneyResultBean.TaskMoneyBean taskBean;

    public MakeMoneyPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
        initViews();
        setupEmpty();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_makemoney);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public MakeMoneyResultBean.TaskMoneyBean getTaskBean() {
        return taskBean;
    }

    private void initViews() {
        dayView = findViewById(R.id.tv_day);
        typeView = findViewById(R.id.tv_type);
        signInView = findViewById(R.id.tv_sign_in);

        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Tracker.onClick(v);
                showShareUnsupported();
            }
        });

        signInView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                claimReward();
            }
        });
    }

    private void showShareUnsupported() {
        ToastUtils.showShortTextToast(context, "暂不支持分享！");
    }

    private void claimReward() {
        List<BodyParameterShowMakeMoneyDialog> param = new ArrayList<>();
        // A one-element list pairing the bound task's id with 1.
        param.add(new BodyParameterShowMakeMoneyDialog(taskBean.getId(), 1));
        ApiClient.getInstance().updateMakeMoneyLogs(
                param,
                new HttpCallback<String>((Activity) context) {
                    @Override
                    public void onHandleSuccess(String res) {
                        // Updates the bean held here, the same object getTaskBean returns, before
                        // notifying the listener.
                        taskBean.setIsWindow(1);
                        callback.onRewardClaimed();
                        MakeMoneyPopup.this.dismiss();
                    }
                }
        );
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public interface OrgSelectListener {
        void onOrgSelected(OrgInfo org);
    }

    public void bindTask(MakeMoneyResultBean.TaskMoneyBean bean) {
        this.taskBean = bean;
        // makeType 1 shows the cash amount labelled as a cash red packet; any other value shows
        // the coupon amount labelled as a coupon.
        if (bean.getMakeType() == 1) {
            typeView.setText("现金红包");
            dayView.setText(MoneyFormatter.format(bean.getCashAmount()));
        } else {
            typeView.setText("优惠券");
            dayView.setText(MoneyFormatter.format(bean.getCouponAmount()));
        }
    }

    private void setupEmpty() {
    }

    public void setCallback(RewardClaimListener cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        v.getId();
    }

    public interface RewardClaimListener {
        void onRewardClaimed();
    }
}
