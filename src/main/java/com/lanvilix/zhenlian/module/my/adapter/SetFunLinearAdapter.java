/*
 * Shows function entries as text rows with a name and a content line. The constructor sets a
 * child-click listener that ignores rapid repeat taps, posts an event for guest users, and
 * otherwise runs the item's open callback. The root view registered in `convert` is what makes
 * that listener fire.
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

public class SetFunLinearAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public SetFunLinearAdapter(@NonNull List<FunctionBean> data) {
        super(R.layout.item_set_function_l0, data);

        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps return early so the function is not opened twice.
                if (CommonUtils.isFastClick()) return;
                // blocked users only get an event instead of opening the function
                if (UserManager.getInstance().isGuest()){
                    // The early return keeps the item callback from running in this case.
                    CommonUtils.postEvent(new EventCenter<>(606));
                    return;
                }
                FunctionBean item = (FunctionBean) adapter.getItem(position);
                // Items with no open callback ignore the tap.
                if (item.getmOpanListenerr() != null) {
                    item.getmOpanListenerr().opan();
                }
            }

        });
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean bean) {
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_content, bean.getContent());
        // Registering `ll_item_root` is what routes row taps to the listener set in the
        // constructor.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
