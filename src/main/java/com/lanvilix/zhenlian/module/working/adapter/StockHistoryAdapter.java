/*
 * Binds stock history records to rows showing the creation time, rounded total price and status
 * text, plus one action button whose label depends on the status. Clicks on that button, the
 * operate view and the row root are registered for the adapter's child-click listener.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

public class StockHistoryAdapter extends BaseAdapter<StockHistoryRootBean.ListBean, BaseViewHolder> {
    private int mode = -1;
    private int type = 0;

    public StockHistoryAdapter(int layoutResId, @NonNull List<StockHistoryRootBean.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, StockHistoryRootBean.ListBean item) {
        helper.setText(R.id.tv_data, item.getCreateTime());
        // The total goes through roundHalfUp with scale 2 before formatting, and the empty string
        // prefix only turns the result into text.
        helper.setText(R.id.tv_jine, "" + MoneyFormatter.format(CommonUtils.roundHalfUp(item.getTotalPrice(), 2)));
        String stockStatusStr = item.getStockStatusStr();
        helper.setText(R.id.tv_state, stockStatusStr);
        // Only status 1 or -1 shows the action button.
        if (item.getStockStatus() == 1 || item.getStockStatus() == -1) {
            helper.setVisible(R.id.tv_cexiao, true);
            // The label is chosen from the status text, not the number: 未入库 (not stocked) gives 入库
            // (stock in). Otherwise operate type 1 hides the button, and any other type shows 撤销
            // (revoke).
            if ("未入库".equals(stockStatusStr)) {
                helper.setText(R.id.tv_cexiao, "入库");
            } else {
                if (item.getOperateType() == 1) {
                    helper.setVisible(R.id.tv_cexiao, false);
                } else {
                    helper.setText(R.id.tv_cexiao, "撤销");
                }
            }
        } else {
            helper.setVisible(R.id.tv_cexiao, false);
        }

        helper.addOnClickListener(R.id.tv_cexiao);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.ll_root);
    }

    public void removeItem(int position) {
        // This removes from the backing list directly and redraws all rows; the position must be
        // within mData, or List.remove throws.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }
    public int getType() {
        return type;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setType(int type) {
        this.type = type;
    }

}
