/*
 * Binds each shopping-cart entry to its row: selection state, cover image, name, spec and stock,
 * price and quantity. The divider is hidden under the last row. Binding also writes back to the
 * entry: it fixes the quantity into the stock range and marks the cover as loaded, so the data
 * held by the adapter changes as rows are shown. Clicks on the quantity, selection, menu and
 * content views are passed to whatever item-child click listener the owner attaches to this
 * adapter.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class AlraRiaShopingCarChildAdapter extends BaseAdapter<AlraRiaCarInfo, BaseViewHolder> {


    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The cart items to show.
     */
    public AlraRiaShopingCarChildAdapter(int layoutResId, @NonNull List<AlraRiaCarInfo> data) {
        super(layoutResId, data);
    }




    public boolean isCheckable() {
        return false;
    }


    @Override
    public void convert(BaseViewHolder helper, AlraRiaCarInfo item) {
        int position = helper.getAdapterPosition();
        View frameLayout = helper.getView(R.id.checkBox);
        View tv_tips = helper.getView(R.id.tv_tips);
        tv_tips.setVisibility(View.GONE);
        // The divider is hidden only when this row's adapter position equals the last data index,
        // for example position 4 of 5 entries.
        if (getData().size() - 1 == position) {
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
        frameLayout.setSelected(item.isAppSelected());
        if (!TextUtils.isEmpty(item.getGoodsCover())) {
            if (!item.isAppCoverLoad()) {
                // The flag is only set here; the cover is still loaded on every bind whenever its
                // address is non-empty.
                item.setAppCoverLoad(true);
            }
            CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), item.getGoodsCover());
        }
        helper.setText(R.id.tv_title, "" + item.getGoodsName());
        helper.setText(R.id.tv_pack, "规格：" + item.getMedicineSpec() + "\n库存：" + item.getSkuStock());
        helper.setText(R.id.tv_price, "￥" + item.getSkuPrice());
        // Keep the selected count between 1 and the available stock
        if (item.getSkuCount() > item.getSkuStock()) {
            item.setSkuCount(item.getSkuStock());
        }
        if (item.getSkuCount() <= 0) {
            item.setSkuCount(1);
        }
        helper.setText(R.id.tv_num, "" + item.getSkuCount());
        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.right_menu_1);
        helper.addOnClickListener(R.id.checkBox);
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.tv_title);
        helper.addOnClickListener(R.id.tv_pack);
    }

    /**
     * The argument is not read; every call rebinds all rows, which runs the quantity clamp again.
     */
    public void refresh(boolean order) {
        notifyDataSetChanged();
    }
}
