/*
 * Lists pending prescription orders that must be reviewed before a per-order deadline. Each row
 * gets the order text plus a countdown and a handle button. bindCountdown fixes each order's
 * deadline once, on its first bind; every later bind derives the remaining time from that deadline
 * and switches the row between active and expired styling. When a running countdown ends, its
 * listener marks the item timed out and asks for a partial rebind with a payload, and
 * convertPayloads then restyles only the tip and the button. Attach restarts the timer and detach
 * stops it, so only visible rows tick.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

import app.util3.DateUtils;

public class PrescriptionAdapter extends BaseAdapter<OrderPrescriptionEntity, BaseViewHolder> {

    private Context context;
    /**
     * Loaded once in the constructor and shared by every row's button, one drawable for the active
     * state and one for the expired state.
     */
    private Drawable activeBackground;
    private Drawable inactiveBackground;
    private long orderTimeMillis;
    /**
     * Deadlines in elapsed-realtime milliseconds, keyed by object identity rather than equals, so
     * a deadline belongs to one exact entity instance. A new instance for the same order gets a
     * fresh deadline from its own countdown.
     */
    private final Map<OrderPrescriptionEntity, Long> endTimes = new IdentityHashMap<>();

    public PrescriptionAdapter(Context context, int layoutResId, @Nullable List<OrderPrescriptionEntity> data) {
        super(layoutResId, data);
        this.context = context;
        activeBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_blue_btn);
        inactiveBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_color999_btn);
    }


    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionEntity item) {
        helper.addOnClickListener(R.id.btn_handle);
        bindCountdown(helper, item);
        TextView tv_user_info = helper.getView(R.id.tv_user_info);
        TextView tv_user_reason = helper.getView(R.id.tv_user_reason);
        TextView tv_user_diagnosis_result = helper.getView(R.id.tv_user_diagnosis_result);
        TextView tv_text_prescription_info = helper.getView(R.id.tv_text_prescription_info);
        TextView order_time = helper.getView(R.id.order_time);
        TextView tv_order_pack_money = helper.getView(R.id.tv_order_pack_money);
        TextView tv_text_prescription = helper.getView(R.id.tv_text_prescription);
        tv_user_info.setText(item.getUserInfo());
        tv_user_reason.setText(item.getIllnessReason());
        tv_user_diagnosis_result.setText(item.getIllnessResult());
        tv_text_prescription.setText(item.getMedicineType() + "：");
        order_time.setText(item.getCreateTime());
        //价格保留小数点后两位
        DecimalFormat df = new DecimalFormat("#,##0.00");
        tv_order_pack_money.setText(df.format(item.getTotalPrice()));
        if (item.getDetailsInfo().equals("")) {
            tv_text_prescription_info.setText("暂无信息");
        } else {
            tv_text_prescription_info.setText(item.getDetailsInfo());
        }

    }

    //更新倒计时
    public void updateCountdown(CountdownView countdownView, long milliseconds) {
        // A null view is ignored. A remaining time of zero or less freezes the display at all
        // zeros instead of starting the timer.
        if (countdownView != null) {
            if (milliseconds > 0) {
                countdownView.start(milliseconds);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }
    }

    /**
     * 绑定倒计时数据
     */
    public void bindCountdown(BaseViewHolder helper, OrderPrescriptionEntity item) {
        TextView tv_time_tip = helper.getView(R.id.tv_time_tip);
        TextView btn_handle = helper.getView(R.id.btn_handle);
        CountdownView countdownView = helper.getView(R.id.count_down_time);
        // Registered again on every bind, so the end callback refers to the item and holder
        // currently shown in this recycled view.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // 当倒计时结束时的处理
                item.setTimeOut(true);
                item.setCountdown(0);
                countdownView.stop();
                countdownView.allShowZero();
                // The non-empty payload asks for a partial rebind through convertPayloads, which
                // restyles the row from the timeout flag set above without rebinding all the text.
                notifyItemChanged(helper.getAdapterPosition(), 1);
            }
        });
        Long endTime = endTimes.get(item);
        // The deadline is fixed only on the first bind of this instance and reused afterwards, so
        // scrolling never resets the clock. Example: a countdown of 60000 at elapsed time
        // 1,000,000 stores 1,060,000.
        if (endTime == null) {
            endTime = SystemClock.elapsedRealtime() + item.getCountdown();
            endTimes.put(item, endTime);
        }
        // elapsedRealtime is monotonic and ignores wall-clock changes; rebinding at 1,020,000 in
        // the example above leaves 40,000 ms.
        long remaining = endTime - SystemClock.elapsedRealtime();
        // A zero or negative remaining time counts as expired.
        if (remaining <= 0) {
            tv_time_tip.setText("订单已失效");
            item.setTimeOut(true);
            btn_handle.setBackground(inactiveBackground);
            btn_handle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btn_handle.setEnabled(false);
            countdownView.stop();
            countdownView.allShowZero();
        } else {
            item.setTimeOut(false);
            // Restarts the view from the recomputed remaining time, which keeps the display right
            // after the timer was stopped on detach or the view was recycled from another row.
            updateCountdown(countdownView, remaining);
            tv_time_tip.setText("后将自动取消，请尽快审方");
            btn_handle.setBackground(activeBackground);
            btn_handle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btn_handle.setEnabled(true);
        }

    }

    /**
     * 设置订单时间
     */
    public void setOrderTime(String createtime) {
        // Expects the text in the yyyy-MM-dd HH:mm:ss form and keeps the parsed result as epoch
        // milliseconds.
        orderTimeMillis = DateUtils.parseDate(createtime, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rebinds when the row reappears, because the timer is stopped on detach. The position
        // must be a valid index, so a pending position is skipped.
        int position = holder.getAdapterPosition();
        if (position >= 0 && getData().size() > 0) {
            OrderPrescriptionEntity item = getData().get(position);
            bindCountdown(holder, item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView countdownView = holder.getView(R.id.count_down_time);
        if (countdownView != null) {
            // Stops only the timer on detach so off-screen rows do no countdown work. The
            // deadline stays in endTimes.
            countdownView.stop();
        }
    }

    /**
     * 更新部分列表项信息
     *
     * @param helper   helper
     * @param item     item
     * @param payloads payloads
     */
    @Override
    public void convertPayloads(@NonNull BaseViewHolder helper, OrderPrescriptionEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        TextView btn_handle = helper.getView(R.id.btn_handle);
        TextView tv_time_tip = helper.getView(R.id.tv_time_tip);
        CountdownView countdownView = helper.getView(R.id.count_down_time);
        // isTimeOut is the state written by bindCountdown or by the end listener. This path only
        // restyles the row and never restarts the countdown.
        if (item.isTimeOut()) {
            tv_time_tip.setText("订单已失效");
            btn_handle.setBackground(inactiveBackground);
            btn_handle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btn_handle.setEnabled(false);
            countdownView.stop();
            countdownView.allShowZero();
        } else {
            tv_time_tip.setText("后将自动取消，请尽快审方");
            btn_handle.setBackground(activeBackground);
            btn_handle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btn_handle.setEnabled(true);
        }
    }
}
