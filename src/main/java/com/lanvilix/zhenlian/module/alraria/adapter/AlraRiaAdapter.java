/*
 * Binds each MedGoodsInfo into a list row with an optional selection checkbox, a cover image, a
 * price line, a title, a spec and a manufacturer. The price line starts as the display price and
 * is overridden in turn by a promotion label, an active flash-sale price, and finally a
 * hidden-price notice when the user is not authenticated. Taps on the checkbox, thumbnail and
 * price area reach the listener set in the constructor, which toggles the item's selection or
 * opens the goods detail activity. convert reads checkMode, so the checkbox follows the mode only
 * for rows bound after it changes.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;

import androidx.annotation.NonNull;

import java.util.List;

import user.UserManager;
import app.util3.CommonUtils;
import app.util3.DateUtils;

public class AlraRiaAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Read only in convert; changing it does not rebind rows already on screen, so the caller has
     * to refresh the adapter for the checkbox to appear or disappear.
     */
    public boolean checkMode = false;

    public AlraRiaAdapter(@NonNull List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when CommonUtils.isRapidRepeat reports a repeat for the window
                // value 500.
                if (CommonUtils.isRapidRepeat(500L)) {
                    return;
                }
                final MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.cb_check:
                        // 选择商品
                        item.setAppSelected(!item.isAppSelected());
                        // The flag lives on the bean, so rebinding this one row is enough for
                        // convert to show the new selected state.
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_thumb:
                    case R.id.ll_price:
                        // The cast requires the adapter's context to be an Activity; any other
                        // context throws ClassCastException here.
                        AlraRiaMedDetailActivity.launch((Activity) mContext, item.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        View checkbox = helper.getView(R.id.cb_check);
        if (checkMode) {
            // Uses setSelected rather than a checked state, so the layout's drawable must react to
            // the selected state.
            checkbox.setSelected(item.isAppSelected());
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getCover())) {
            CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        } else {
            // Clearing also cancels a load still under way for the row's previous item.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
        }

        double seckillPrice = 0;
        boolean inSeckill = false;
        boolean inActivity = false;
        // Entries that are not SECKILL mark a promotion and are skipped; the first SECKILL entry
        // whose window contains the current time wins and ends the loop, so later entries are
        // never seen. For example, the list [active SECKILL, DISCOUNT] gives inSeckill true but
        // leaves inActivity false.
        for (MedGoodsActivityInfo info : item.getActivityList()) {
            if (!"SECKILL".equals(info.getAtype())) {
                inActivity = true;
                continue;
            }
            long beginTime = DateUtils.parseDate(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            long endTime = DateUtils.parseDate(info.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            // Both bounds are strict, so at exactly the begin or end millisecond the sale counts
            // as inactive.
            if (System.currentTimeMillis() > beginTime && System.currentTimeMillis() < endTime) {
                seckillPrice = info.getSeckillPrice();
                inSeckill = true;
                break;
            }
        }

        TextView priceView = helper.getView(R.id.tv_price_advice);
        priceView.setText(item.getAppShowPrice());
        // Each later branch replaces the earlier text, so the seckill label beats the promotion
        // label and the authentication check beats both.
        if (inActivity) {
            priceView.setText(item.getAppShowPrice() + "  促销中");
        }
        if (inSeckill) {
            // The double is concatenated directly: a sale price of 10 shows as "￥10.0  秒杀中".
            priceView.setText("￥" + seckillPrice + "  秒杀中");
        }

        // 如果没有通过认证，则隐藏价格
        if (!UserManager.getInstance().isAuthenticated()) {
            priceView.setText("认证后可见");
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        helper.setText(R.id.tv_price, item.getAppShowSpec());
        helper.setText(R.id.tv_integral, item.getManufacturer());

        // The child clicks are registered on every bind so that the listener set in the
        // constructor receives taps from these three views.
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.ll_price);
        helper.addOnClickListener(R.id.cb_check);
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }
}
