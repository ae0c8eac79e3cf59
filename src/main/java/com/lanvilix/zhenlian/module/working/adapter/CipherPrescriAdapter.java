/*
 * Binds CipherBean.ListBean prescription rows. Each row shows the name, the department, the
 * creation date, the effect, the use count, the treatment and a source line whose label and value
 * depend on mode. mode also decides whether the share, function and delete controls or the
 * favourite toggle are visible. selectedPosition only switches the detail button's text. Neither
 * setter calls notifyDataSetChanged, so callers set them before binding or refresh afterwards. Six
 * child views are registered for clicks.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import androidx.annotation.Nullable;

import java.util.List;

public class CipherPrescriAdapter extends BaseAdapter<CipherBean.ListBean, BaseViewHolder> {
    /**
     * Only its sign matters: any value of 0 or more switches every row's detail button to 载入
     * instead of 详情.
     */
    private int selectedPosition = -1;
    /**
     * convert checks the values 1, 2, 1000 and 4; any other value uses the default creator or
     * organisation source and the favourite layout.
     */
    private int mode = 0;

    public CipherPrescriAdapter(int layoutResId, @Nullable List<CipherBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final CipherBean.ListBean item) {
        holder.setText(R.id.tv_name, item.getPname() + "");
        holder.setText(R.id.tv_num, item.getKeshi() + "");
        String createTime = item.getCreateTime();
        // A value of 10 characters or fewer shows 未知; a 19-character timestamp shows only its
        // first 10 characters.
        if (TextUtils.isEmpty(createTime) || createTime.length() <= 10) {
            holder.setText(R.id.tv_time, "未知");
        } else {
            holder.setText(R.id.tv_time, item.getCreateTime().substring(0, 10));
        }
        holder.setText(R.id.tv_content, item.getEffect());
        holder.setText(R.id.tv_times, "调用次数：" + item.getUseCount());
        holder.setText(R.id.tv_func, item.getTreatment());
        String laiYuan = item.getCreateUserName();
        // The default is the creator label and name. When the creator is empty, the label becomes
        // 来源 and the value becomes fromOrgName, or orgName when fromOrgName is empty.
        holder.setText(R.id.jine, "创建人:");
        if (TextUtils.isEmpty(laiYuan)) {
            holder.setText(R.id.jine, "来源:");
            if (TextUtils.isEmpty(item.getFromOrgName())) {
                laiYuan = item.getOrgName();
            } else {
                laiYuan = item.getFromOrgName();
            }
        }
        // Mode 1 always shows the 出处 label and the source, even if a creator exists. Modes 2 and
        // 1000 always show the organisation source and ignore the creator.
        if (mode == 1) {
            laiYuan = item.getSource();
            holder.setText(R.id.jine, "出处:");

        } else if (mode == 2 || mode == 1000) {
            holder.setText(R.id.jine, "来源:");
            if (TextUtils.isEmpty(item.getFromOrgName())) {
                laiYuan = item.getOrgName();
            } else {
                laiYuan = item.getFromOrgName();
            }
        }
        holder.setText(R.id.tv_laiyuan, laiYuan);

        TextView tv_share = holder.getView(R.id.tv_share);
        TextView tv_function = holder.getView(R.id.tv_function);
        LinearLayout llShoucang = holder.getView(R.id.ll_shoucang);
        ImageView ivShoucang = holder.getView(R.id.iv_shoucang);
        ImageView ivDel = holder.getView(R.id.iv_del);
        //模式 4 显示操作按钮
        if (mode == 4) {
            ivDel.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            tv_function.setVisibility(View.VISIBLE);
            llShoucang.setVisibility(View.GONE);
            ivShoucang.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the delete icon's space in the layout, so the rest
            // of the row does not shift between modes.
            ivDel.setVisibility(View.INVISIBLE);
            tv_share.setVisibility(View.GONE);
            tv_function.setVisibility(View.GONE);
            llShoucang.setVisibility(View.VISIBLE);
            ivShoucang.setVisibility(View.VISIBLE);
        }

        // A pshare of 1 makes the share button show 取消; any other value shows 共享.
        if (1 == item.getPshare()) {
            holder.setText(R.id.tv_share, "取消");
        } else {
            holder.setText(R.id.tv_share, "共享");
        }
        //已收藏的值为id
        if (TextUtils.isEmpty(item.getCpresId())) {
            ivShoucang.setImageResource(R.drawable.xuexi_aixin);
            holder.setText(R.id.collect, "收藏");
        } else {
            ivShoucang.setImageResource(R.drawable.xuexi_aixined);
            holder.setText(R.id.collect, "取消收藏");
        }
        if (selectedPosition >= 0) {
            holder.setText(R.id.tv_detil, "载入");
        } else {
            holder.setText(R.id.tv_detil, "详情");
        }
        holder.addOnClickListener(R.id.iv_del);
        holder.addOnClickListener(R.id.ll_shoucang);
        holder.addOnClickListener(R.id.tv_detil);
        holder.addOnClickListener(R.id.tv_function);
        holder.addOnClickListener(R.id.tv_share);
        holder.addOnClickListener(R.id.ll_item_root);
    }

    public void removeItem(int position) {
        // Delegates to the base adapter's remove for that adapter position.
        remove(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getMode() {
        return mode;
    }

    //设置选中的位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    //设置模式
    public void setMode(int mode) {
        this.mode = mode;
    }
}
