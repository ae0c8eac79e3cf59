/*
 * Lists video type options as tappable labels. Tapping a label opens PayVideoActivity for that
 * type's name and id after a short delay.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.PayVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class VideoTypeAdapter extends BaseAdapter<LiveTypes.VideoTypesBean, BaseViewHolder> {
    public VideoTypeAdapter(@NonNull List<LiveTypes.VideoTypesBean> data) {
        super(R.layout.item_video_type, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores taps that CommonUtils.isFastClick reports as too quick, so repeated taps
                // do not open the screen twice.
                if (CommonUtils.isFastClick()){
                    return;
                }
                LiveTypes.VideoTypesBean item = (LiveTypes.VideoTypesBean) adapter.getData().get(position);
                // Starts the screen 60 ms later on the application handler, passing the option
                // name and the id converted to a String.
                SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PayVideoActivity.start(mContext,item.getOptionName(),String.valueOf(item.getId()));
                    }
                }, 60);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, LiveTypes.VideoTypesBean item) {
        helper.setText(R.id.tv_num,item.getOptionName());
        // Only the label is a click target, so taps elsewhere in the row do nothing.
        helper.addOnClickListener(R.id.tv_num);
    }
}
