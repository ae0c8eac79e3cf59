/*
 * Fills one row per prescription record with the patient's name, phone and date, the prescribing
 * doctor, the illness text, the amount, the tags and the payment status, and takes the action
 * button label from mode. Which controls show depends on three inputs together: the record's
 * status, its identification, and whether UserManager reports the current user as an admin. The
 * function, detail, delete, root and right-menu views are registered for clicks so the owning
 * screen can tell the actions apart by view id. deleteItem lets that screen drop a row afterwards.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import user.UserManager;

public class HistroyPrescriAdapter extends BaseAdapter<RecordInfo, BaseViewHolder> {
    /**
     * 0: 载入模式，其他: 打印模式
     */
    private int mode = -1;

    public HistroyPrescriAdapter(int layoutResId, @Nullable List<RecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordInfo item) {
        String name = item.getPatientUserName();
        //姓名
        helper.setText(R.id.tv_name, name+"");

        //电话
        helper.setText(R.id.tv_num,item.getPatientPhone());
        //处方日期 仅显示年月日
        String time = item.getCreateTime();
        // Keeps the first ten characters only when the value is longer than ten, so a 19-character
        // timestamp becomes its first 10 characters. An empty value, or one of ten characters or
        // fewer, shows 未知.
        time = (TextUtils.isEmpty(time))?"未知":
                (time.length()>10?item.getCreateTime().substring(0,10):"未知");
        helper.setText(R.id.tv_time,time);
        //开方医生
        String doctor = TextUtils.isEmpty(item.getCreateUserName())?"佚名":item.getCreateUserName();
        helper.setText(R.id.tv_doctor,doctor);
        //病症
        String illness = "";
        // Reason and result are joined with a comma only when a reason exists: reason A with
        // result B gives A,B, a result alone gives B, and two empty fields give an empty string.
        illness = TextUtils.isEmpty(item.getIllnessReason())?"":(item.getIllnessReason()+",");
        illness += TextUtils.isEmpty(item.getIllnessResult())?"":item.getIllnessResult();
        helper.setText(R.id.tv_content,illness);
        // Status 1 (paid) shows the paid amount, and every other status shows the total price.
        if(item.getStatus()==1){
            helper.setText(R.id.tv_jine,"￥"+ MoneyFormatter.format(item.getPayPrice()));
        }else {
            helper.setText(R.id.tv_jine,"￥"+ MoneyFormatter.format(item.getTotalPrice()));
        }
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        // Both tag views are reset to GONE before their checks because rows are recycled and would
        // otherwise keep a tag from an earlier record.
        tvType.setVisibility(View.GONE);
        if (item.getSharedOrgId() != 0){
            tvType.setVisibility(View.VISIBLE);
            tvType.setText("共享");
        }
        TextView tvTypeCloudClinic = (TextView) helper.getView(R.id.tv_type_cloud_clinic);
        tvTypeCloudClinic.setVisibility(View.GONE);
        if (item.getIsConsultation() == 1){
            tvTypeCloudClinic.setVisibility(View.VISIBLE);
            tvTypeCloudClinic.setText("问诊");
        }

        ImageView iv = (ImageView) helper.getView(R.id.iv_avatar);
        // Any value other than exactly 男, including null, gets the second avatar.
        if("男".equals(item.getPatientSex())){
            iv.setImageResource(R.drawable.huanzh_nan);
        }else {
            iv.setImageResource(R.drawable.toux_nvz);
        }

        if(mode == 0){//载入
            helper.setVisible(R.id.tv_function,true);
            helper.setText(R.id.tv_function,"载入");
        }else {//打印
            helper.setVisible(R.id.tv_function,true);;
            helper.setText(R.id.tv_function,"打印");
        }

        ImageView iv_state = (ImageView)helper.getView(R.id.iv_state);//状态图标
        iv_state.setVisibility(View.GONE);
        ImageView del = (ImageView) helper.getView(R.id.iv_del);//删除按钮
        TextView tv_state = (TextView) helper.getView(R.id.tv_state);
        del.setVisibility(View.GONE);
        // The status picks the state text and its color. A code outside 0 to 3 leaves whatever
        // text and color the recycled row last showed.
        if(item.getStatus() == 0){//0未付
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.drawable.state_weifu);
            del.setVisibility(View.VISIBLE);
            tv_state.setTextColor(CommonUtils.getColorById(mContext,R.color.red_deep_t));
            tv_state.setText("未支付");
        }else if(item.getStatus() == 1){//1已付
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.drawable.state_yifu);
            tv_state.setTextColor(CommonUtils.getColorById(mContext,R.color.text_color_333));
            tv_state.setText("已支付");
        }else if(item.getStatus() == 2){//2欠费
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.drawable.state_qianfei);
            del.setVisibility(View.VISIBLE);
            tv_state.setTextColor(CommonUtils.getColorById(mContext, R.color.yellow_deep_t));
            tv_state.setText("欠费");
        }else if(item.getStatus() == 3){//3退款
            tv_state.setTextColor(CommonUtils.getColorById(mContext, R.color.red_shallow_t));
            tv_state.setText("退款");
        }
        //隐藏删除按钮和状态图标
        del.setVisibility(View.GONE);
        iv_state.setVisibility(View.GONE);
        //非载入模式下满足条件时隐藏功能按钮
        if(mode != 0 && item.getIdentification()==0 && item.getStatus() == 0 && !UserManager.getInstance().isAdmin()){
            // The button was made visible just above. It is hidden here only for an unpaid record
            // with identification 0, a non-admin user and any mode other than load.
            helper.getView(R.id.tv_function).setVisibility(View.GONE);
        }

        //根据处方来源和状态显示详情和删除按钮
        if(item.getIdentification()==0 && item.getStatus() == 0
                && !UserManager.getInstance().isAdmin()){
            // This runs after the status branch, so it decides whether the delete icon shows.
            // Detail and delete are hidden together for an unpaid record with identification 0 and
            // a non-admin user, and shown in every other case, whatever the mode.
            helper.setVisible(R.id.tv_detil,false);
            helper.setVisible(R.id.iv_del,false);
        }else {
            helper.setVisible(R.id.tv_detil,true);
            helper.setVisible(R.id.iv_del,true);
        }

        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.right_menu_1);
    }

    /**
     * Delegates to the inherited remove with the index the caller got from a click.
     */
    public void deleteItem(int position) {
        remove(position);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Does not redraw, so rows already bound keep their old label until they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
