/*
 * Builds a grid of function tiles that shows an image, a name and a tip for each. A tap on a
 * tile's root goes through the child-click listener set in the constructor: it ignores rapid
 * repeat taps, posts an event for guest users, and otherwise runs the tile's own open callback.
 * The layout is fixed to `item_set_function_g2`.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;
import user.UserManager;

public class SetFunGrid2Adapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public SetFunGrid2Adapter(@NonNull List<FunctionBean> data) {
        super(R.layout.item_set_function_g2, data);

        // This listener only fires for views registered with `addOnClickListener` in `convert`,
        // here `cl_item_root`.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // `isFastClick` filters out repeat taps so the function does not open twice.
                if (CommonUtils.isFastClick()) return;
                // blocked users only get an event instead of opening the function
                if (UserManager.getInstance().isGuest()){
                    // Stops here so the item's callback never runs for this case.
                    CommonUtils.postEvent(new EventCenter<>(606));
                    return;
                }
                FunctionBean item = (FunctionBean) adapter.getItem(position);
                // Items without an open callback do nothing when tapped.
                if (item.getmOpanListenerr() != null) {
                    item.getmOpanListenerr().opan();
                }
            }

        });
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean bean) {
        // An image id of 0 means the item has no picture, so a grey colour resource is shown in
        // its place.
        if (bean.getImgSrc() == 0) {
            helper.setImageResource(R.id.iv_picture, R.color.gray_bg_t);
        } else {
            helper.setImageResource(R.id.iv_picture, bean.getImgSrc());
        }

        helper.setText(R.id.tv_name, bean.getName());
        // An item whose name equals this literal shows its model tag instead of the name that was
        // set one line earlier.
        if("当前版本".equals(bean.getName())){
            helper.setText(R.id.tv_name, bean.getModelTag());
        }
        helper.setText(R.id.tv_tips, bean.getContent());
        helper.addOnClickListener(R.id.cl_item_root);
    }
}
