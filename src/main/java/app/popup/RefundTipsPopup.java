/*
 * Dialog that shows a refund amount and, only when the refund carries a user coupon id, an extra
 * tip line. Its OK action calls an optional OnRefundConfirmListener and closes. bindRefund must
 * run after construction, since the constructor's initView creates the two text views it fills.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.study.home.BaseDialog;
import app.util3.CommonUtils;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;

public class RefundTipsPopup extends BaseDialog {
    //退款金额
    private TextView refund_money;
    private TextView tv_tips;
    public OnRefundConfirmListener confirmListener;
    public RefundTipsPopup(@NonNull Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("温馨提示");
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_refund_tips, null);
        refund_money = view.findViewById(R.id.tv_refund_money);
        tv_tips = view.findViewById(R.id.tv_tips);
        addContent(view);
    }

    @Override
    public void onOkClick() {
        // A tap that CommonUtils.isRapidRepeat(1000) flags as a repeat returns early, so the
        // listener is not called and the dialog stays open.
        if (CommonUtils.isRapidRepeat(1000)) {
            return;
        }
        if (confirmListener != null) {
            confirmListener.onConfirmed();
        }
        dismiss();
    }

    public void setConfirmListener(OnRefundConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void bindRefund(RefundValidCouponBean bean) {
        refund_money.setText("￥" + bean.getRefundMoney());
        // An empty or null coupon id hides the tip, and any non-empty id shows it. For example, a
        // refund money of 12.5 shows "￥12.5".
        if (TextUtils.isEmpty(bean.getUserCouponId())) {
            tv_tips.setVisibility(View.GONE);
        }else{
            tv_tips.setVisibility(View.VISIBLE);
        }
    }

          public interface OnRefundConfirmListener{
        void onConfirmed();
    }



}
