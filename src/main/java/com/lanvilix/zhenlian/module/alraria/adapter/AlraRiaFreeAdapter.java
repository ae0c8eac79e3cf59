/*
 * Binds each MedGoodsInfo into a free-claim row with a cover image, a stock-dependent claim button
 * with a sold-out badge, a title, and the display price struck through. Only the claim button is
 * wired for clicks. A click, after a repeat check, opens the free-claim detail through
 * MedFreeDetailFragment.start for the item's id. The stored checkMode is never read by this
 * adapter's binding.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;

import androidx.annotation.NonNull;

import java.util.List;

import alraria.ui.MedFreeDetailFragment;

import app.util3.CommonUtils;

public class AlraRiaFreeAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Not used by convert or the click handling here; it is only stored and returned.
     */
    public boolean checkMode = false;

    public AlraRiaFreeAdapter(@NonNull List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_free, data);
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
                    case R.id.tv_free_buy:
                        // The listener does not check stock, so the sold-out button still opens
                        // the detail screen; the cast requires an Activity context.
                        MedFreeDetailFragment.start((Activity) mContext, item.getId());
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
            // Clearing also cancels a load still under way for the row's previous item.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
        }
        ImageView iv_no_stock = helper.getView(R.id.iv_no_stock);
        TextView tv_free_buy = helper.getView(R.id.tv_free_buy);

        // A stock of 1 or more shows the claim button, while zero or a negative stock shows the
        // sold-out badge and text. Both branches set every field so a recycled row never keeps the
        // other state.
        if (item.getStock() >= 1) {
            iv_no_stock.setVisibility(View.GONE);
            tv_free_buy.setText("免费领 >");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_mianfling);
        } else {
            iv_no_stock.setVisibility(View.VISIBLE);
            tv_free_buy.setText(" 已抢光 ");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_lingwan);
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        TextView tv_price_advice = helper.getView(R.id.tv_price_advice);
        tv_price_advice.setText(item.getAppShowPrice());
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, rather
        // than adding it to the flags already set.
        tv_price_advice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        helper.addOnClickListener(R.id.tv_free_buy);

    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }
}
