/*
 * Binds each MedGoodsInfo into a limited-time deal grid cell. The cell shows the active flash-sale
 * price, or the display price when no sale is running, next to the regular price struck through.
 * Both prices are masked when the user is not authenticated. Only SECKILL activities are
 * considered, and entries of other types are ignored entirely. Tapping the cell opens the goods
 * detail activity, with no repeat-tap check.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 医馆 限时特惠 格子布局
 */
public class AlraRiaGridSkillAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Not used by convert or the click handling here; it is only stored and returned.
     */
    public boolean checkMode = false;

    public AlraRiaGridSkillAdapter(@NonNull List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_grid_skill, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // There is no repeat-tap check here, and the cast requires an Activity context.
                final MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_study_root:
                        AlraRiaMedDetailActivity.launch((Activity) mContext, item.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // With an empty cover this method leaves the ImageView unchanged.
        if (!TextUtils.isEmpty(item.getCover())) {
            CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        }

        double seckillPrice = 0;
        boolean inSeckill = false;
        // Only the first SECKILL entry whose window strictly contains the current time is used. A
        // list with only expired sales leaves inSeckill false, so the cell shows the display
        // price.
        for (MedGoodsActivityInfo info : item.getActivityList()) {
            if (!"SECKILL".equals(info.getAtype())) {
                continue;
            }

            long beginTime = DateUtils.parseDate(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            long endTime = DateUtils.parseDate(info.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            if (System.currentTimeMillis() > beginTime && System.currentTimeMillis() < endTime) {
                seckillPrice = info.getSeckillPrice();
                inSeckill = true;
                break;
            }
        }

        TextView priceView = helper.getView(R.id.tv_price_advice);
        priceView.setText(item.getAppShowPrice());
        if (inSeckill) {
            // There is no "秒杀中" suffix in this layout. A sale price of 19.9 shows "￥19.9", with
            // the regular price struck through beside it.
            priceView.setText("￥" + seckillPrice);
        }

        // 如果没有通过认证，则隐藏价格
        if (!UserManager.getInstance().isAuthenticated()) {
            // This runs last, so it masks both the sale price and the regular price text set
            // above.
            priceView.setText("认证后可见");
        }

        helper.setText(R.id.tv_title, item.getGoodsName());
        TextView tv_price = helper.getView(R.id.tv_price);
        // The regular price shows here, struck through, and is hidden like the price above until
        // the user is authenticated.
        tv_price.setText(UserManager.getInstance().isAuthenticated() ? item.getAppShowPrice() : "");
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, rather
        // than adding it.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.addOnClickListener(R.id.item_study_root);

    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }
}
