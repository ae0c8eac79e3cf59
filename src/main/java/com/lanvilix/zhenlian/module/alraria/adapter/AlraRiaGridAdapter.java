/*
 * Binds each MedGoodsInfo into a grid cell with a cover image or a grey fill, a price line, a
 * title and a manufacturer. The price follows the same rules as the list row: a promotion label,
 * then an active flash-sale price, then a hidden-price notice for unauthenticated users, with each
 * later rule replacing the earlier text. A tap on the cell opens the goods detail activity. The
 * add-to-cart button sends the item's first SKU with count 1 to the AlraRiaShopingCar singleton.
 * Both taps pass through CommonUtils.isFastClick first.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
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
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;

import androidx.annotation.NonNull;

import java.util.List;

import user.UserManager;
import app.util3.CommonUtils;
import app.util3.DateUtils;

/**
 * 医馆 格子布局
 */
public class AlraRiaGridAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Not used by convert or the click handling here; it is only stored and returned.
     */
    public boolean checkMode = false;

    public AlraRiaGridAdapter(@NonNull List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_grid, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses isFastClick rather than the isRapidRepeat window that the list adapters
                // use.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                final MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_study_root:
                        AlraRiaMedDetailActivity.launch((Activity) mContext, item.getId());
                        break;
                    case R.id.tv_add_car:
                        ReqBodyMedCarAdd add = new ReqBodyMedCarAdd();
                        // Always adds the first SKU, quantity 1; an item with an empty SKU list
                        // is not added.
                        if (item.getSkuList().isEmpty()) {
                            break;
                        }
                        // Only index 0 is used, so an item with several SKUs always adds its first
                        // one.
                        add.skuId = item.getSkuList().get(0).getId();
                        add.skuCount = 1;
                        //加入购物车
                        AlraRiaShopingCar.getInstance().addStoreCar(add, (Activity) mContext);
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        if (!TextUtils.isEmpty(item.getCover())) {
            CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        } else {
            // With no cover, the cell gets a grey colour resource in place of whatever image the
            // recycled view held.
            helper.setImageResource(R.id.iv_thumb, R.color.gray_dark);
        }


        helper.setText(R.id.tv_price_advice, item.getAppShowPrice());
        double seckillPrice = 0;
        boolean inSeckill = false;
        boolean inActivity = false;
        // This is the same scan as the list adapter. Non-SECKILL entries only set inActivity, and
        // the first SECKILL entry whose window strictly contains the current time supplies the
        // price and stops the loop.
        for (MedGoodsActivityInfo info : item.getActivityList()) {
            if (!"SECKILL".equals(info.getAtype())) {
                inActivity = true;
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
        if (inActivity) {
            priceView.setText(item.getAppShowPrice() + "  促销中");
        }
        // This replaces any promotion label. For example, a sale price of 9.9 shows "￥9.9  秒杀中".
        if (inSeckill) {
            priceView.setText("￥" + seckillPrice + "  秒杀中");
        }

        // 如果没有通过认证，则隐藏价格
        if (!UserManager.getInstance().isAuthenticated()) {
            priceView.setText("认证后可见");
        }

        helper.setText(R.id.tv_title, item.getGoodsName());
        // The tv_price view shows the manufacturer in this layout, not a price.
        helper.setText(R.id.tv_price, item.getManufacturer());

        // The click ids are re-registered on every bind so that the constructor's listener
        // receives both views.
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.tv_add_car);

    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }
}
