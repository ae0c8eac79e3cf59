/*
 * Holds a nested option list for one inquiry question. The holder owns an adapter that draws each
 * option as a row with a radio icon and its text, and setOptions passes a new option list to that
 * adapter. Clicks on a row's content view are registered through the adapter, so they are handled
 * wherever that adapter's child click listener is set. selectedIndex is only written, through
 * setSelectedIndex.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import java.util.List;

/**
 * <p>
 * 问题的选择条目  item_expandable_item
 */
public class OptionsListViewHolder extends BaseViewHolder {


    /**
     * Built during field initialization, while options is still null, so this adapter gets its
     * rows from setOptions.
     */
    public BaseAdapter adapter = new BaseAdapter<OnlineInquiryQuestionsBean.OptionsBean, BaseViewHolder>
            (R.layout.item_expandable_item, this.options) {
        @Override
        public void convert(BaseViewHolder helper, OnlineInquiryQuestionsBean.OptionsBean item) {
            TextView tv_select = helper.getView(R.id.tv_select);
            // Concatenating with an empty string turns a null content into the text "null" rather
            // than passing null to the view.
            tv_select.setText(item.getContent() + "");
            ImageView iv_select = helper.getView(R.id.iv_select);
            // The icon follows each option's own isAppSelected flag, not selectedIndex, so the
            // selection must be written into the option beans before the list is redrawn.
            if (item.isAppSelected()) {
                iv_select.setImageResource(R.drawable.ic_radio_active);
            } else {
                iv_select.setImageResource(R.drawable.ic_radio_normal);
            }
            helper.addOnClickListener(R.id.content);
        }
    };

    public BaseAdapter getAdapter() {
        return adapter;
    }



    public List<OnlineInquiryQuestionsBean.OptionsBean> options;

    public void setOptions(List<OnlineInquiryQuestionsBean.OptionsBean> options) {
        this.options = options;
        adapter.setNewData(options);
    }



    public OptionsListViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int selectedIndex;


}
