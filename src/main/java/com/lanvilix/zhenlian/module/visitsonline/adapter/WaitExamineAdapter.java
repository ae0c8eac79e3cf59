/*
 * Lists prescription orders waiting for review, each with a live countdown; when it runs out the
 * order counts as expired and its handle button is greyed and disabled. The first bind of each
 * order object fixes a deadline on the elapsed-realtime clock. Every later bind, including
 * reattachment after scrolling, recomputes the time left from that deadline and writes it back
 * into the order. When a countdown ends, the order is marked timed out, and a partial update with
 * payload 1 goes through convertPayloads to switch the row's tip and button to the expired look.
 * Detaching a row stops its countdown.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

import app.util3.DateUtils;

public class WaitExamineAdapter extends BaseAdapter<OrderPrescriptionEntity,WaitViewHolder> {

    private Context context;
    private long endTime;
    // 预加载背景Drawable对象
    private Drawable blueBackground;
    private Drawable greyBackground;
    // 每个订单首次绑定时记录的截止时刻（elapsedRealtime）
    private final Map<OrderPrescriptionEntity, Long> deadlines = new IdentityHashMap<>();

    public WaitExamineAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;

        // 初始化预加载背景
        blueBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_blue_btn);
        greyBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_color999_btn);
    }

    @Override
    public void convert(WaitViewHolder helper, OrderPrescriptionEntity orderPrescriptionEntity) {
            // Runs first, so the countdown, tip and button state are set before the text fields.
            bindCountdown(helper,orderPrescriptionEntity);
          helper.addOnClickListener(R.id.btn_handle);
          TextView tvUserInfo = helper.getView(R.id.tv_user_info);
          TextView tvReason = helper.getView(R.id.tv_user_reason);
          TextView tvDiagnosis = helper.getView(R.id.tv_user_diagnosis_result);
          TextView tvPrescription = helper.getView(R.id.tv_text_prescription_info);
          TextView tvPrescriptionName = helper.getView(R.id.tv_text_prescription);
          TextView tvOrderTime = helper.getView(R.id.order_time);
          TextView tvOrderMoney = helper.getView(R.id.tv_order_money);

          tvUserInfo.setText(orderPrescriptionEntity.getUserInfo());
          tvReason.setText(orderPrescriptionEntity.getIllnessReason());
          tvDiagnosis.setText(orderPrescriptionEntity.getIllnessResult());
          tvPrescriptionName.setText(orderPrescriptionEntity.getMedicineType()+"：");
          tvOrderTime.setText(orderPrescriptionEntity.getCreateTime());
          // The pattern groups thousands and keeps two decimals: 1234.5 becomes "1,234.50" and 0
          // becomes "0.00".
          DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
          tvOrderMoney.setText(decimalFormat.format(orderPrescriptionEntity.getTotalPrice()));
          String details = orderPrescriptionEntity.getDetailsInfo();
          // An empty detail string is replaced by placeholder text.
          if(details.equals("")){
              details = "暂无信息";
          }
        tvPrescription.setText(details);


    }

    @Override
    public void convertPayloads(@NonNull WaitViewHolder helper, OrderPrescriptionEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // This payload path only switches the tip and button; it neither rebinds the text fields
        // nor restarts the countdown.
        TextView btnHandler = helper.getView(R.id.btn_handle);
        TextView timeTip = helper.getView(R.id.tv_time_tip);
        CountdownView countdownView = helper.getView(R.id.count_down_time);
        // onEnd in bindCountdown sets isTimeOut before it requests the payload update.
        if(item.isTimeOut()){
            timeTip.setText("订单已失效");
            btnHandler.setBackground(greyBackground);
            btnHandler.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandler.setEnabled(false);
            countdownView.stop();
            countdownView.allShowZero();
        }else {
            timeTip.setText("后将自动取消，请尽快审方");
            // 重新设置背景
            btnHandler.setBackground(blueBackground);
            btnHandler.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandler.setEnabled(true);
        }
    }

    @Override
    public void onViewAttachedToWindow(WaitViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Uses the bound position from the holder; a pending position (-1) is skipped.
        int position = holder.getAdapterPosition();
        // Rebinding here restarts the countdown that onViewDetachedFromWindow stopped, using the
        // time left until the stored deadline.
        if(position >= 0 && mData.size() > 0) {
            bindCountdown(holder, getData().get(position));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull WaitViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the ticking stops; the order's entry in deadlines stays, so reattaching resumes at
        // the correct remaining time.
        CountdownView countdownView = (CountdownView) holder.getView(R.id.count_down_time);
        if(countdownView != null){
            countdownView.stop();
        }
    }

    /**
     * 更新倒计时
     */
    public void updateCountdown(CountdownView countDownView,long times) {
        // A null view is ignored. Zero or negative time shows all zeros instead of starting,
        // because start needs a positive length in milliseconds.
        if (countDownView != null) {
            if (times > 0L) {
                countDownView.start(times);
            } else {
                countDownView.stop();
                countDownView.allShowZero();
            }
        }
    }
    /**
     * 绑定倒计时显示并注册监听
     */
    public void bindCountdown(WaitViewHolder holder, OrderPrescriptionEntity orderPrescriptionEntity) {
        TextView timeTip = holder.getView(R.id.tv_time_tip);
        TextView btnHandler = holder.getView(R.id.btn_handle);
        CountdownView countdownView = holder.getView(R.id.count_down_time);
        // The listener captures this holder and order. When the countdown ends, it marks the order
        // timed out and asks for a payload-only update at the holder's current position.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView view) {
                orderPrescriptionEntity.setTimeOut(true);
                orderPrescriptionEntity.setCountdown(0L);
                // 强制停止倒计时
                countdownView.stop();
                // 手动清空显示
                countdownView.allShowZero();
                // 通知局部更新指定 Item
                notifyItemChanged(holder.getAdapterPosition(),1);
            }
        });
        // Only a positive stored countdown is turned into a deadline. For example, a countdown of
        // 60000 first bound at elapsedRealtime 1000000 gives a deadline of 1060000, and a rebind
        // at 1020000 stores 40000.
        if (orderPrescriptionEntity.getCountdown() > 0L) {
            long now = SystemClock.elapsedRealtime();
            // IdentityHashMap compares by reference, so an equal but newly fetched order object
            // gets a fresh deadline from its own countdown.
            Long deadline = deadlines.get(orderPrescriptionEntity);
            if (deadline == null) {
                deadline = now + orderPrescriptionEntity.getCountdown();
                deadlines.put(orderPrescriptionEntity, deadline);
            }
            // The clamp turns a passed deadline into 0, so the branch below shows the order as
            // expired.
            orderPrescriptionEntity.setCountdown(Math.max(0L, deadline - now));
        }
        // A zero or negative stored value counts as expired.
        if (orderPrescriptionEntity.getCountdown() <= 0L) {
            // 时间为 0，显示订单已失效
            timeTip.setText("订单已失效");
            // 重新设置背景
            btnHandler.setBackground(greyBackground);
            btnHandler.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandler.setEnabled(false);
            // The flag is set here as well, so a later payload update through convertPayloads
            // shows the same expired state.
            orderPrescriptionEntity.setTimeOut(true);
            // 强制停止倒计时
            countdownView.stop();
            // 手动清空显示
            countdownView.allShowZero();
        } else {
            // 非 0 时间，正常显示
            updateCountdown(countdownView,orderPrescriptionEntity.getCountdown());
            timeTip.setText("后将自动取消，请尽快审方");
            // Written on each bind so isTimeOut matches the time left computed above.
            orderPrescriptionEntity.setTimeOut(false);
            // 重新设置背景
            btnHandler.setBackground(blueBackground);
            btnHandler.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandler.setEnabled(true);

        }
    }

    public void setEndTime(String endTime){
        this.endTime = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss").getTime();
    }

}
