/*
 * Binds each MedGoodsInfo into a zero-price grid cell that shows only the cover image and the
 * title. Tapping the whole cell opens MedFreeDetailFragment.start for the item's id, with no
 * repeat-tap check. The stored checkMode is never read.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;

import androidx.annotation.NonNull;

import java.util.List;

import alraria.ui.MedFreeDetailFragment;

import app.util3.CommonUtils;

/**
 * 医馆 0元得 格子布局
 */
public class AlraRiaGridFreeAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Not used by convert or the click handling here; it is only stored and returned.
     */
    public boolean checkMode = false;

    public AlraRiaGridFreeAdapter(@NonNull List<MedGoodsInfo> data) {
        super(R.layout.item_alraria_info_grid_free, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the list adapters, there is no repeat-tap check, so quick double taps
                // each start the detail screen.
                final MedGoodsInfo item = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_study_root:
                        MedFreeDetailFragment.start((Activity) mContext, item.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // There is no else branch, so with an empty cover this method leaves the ImageView as it
        // is.
        if (!TextUtils.isEmpty(item.getCover())) {
            CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), item.getCover());
        }

        helper.setText(R.id.tv_title, item.getGoodsName());
        // The cell root is registered as a child click so that the constructor's listener handles
        // it.
        helper.addOnClickListener(R.id.item_study_root);

    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }
}
