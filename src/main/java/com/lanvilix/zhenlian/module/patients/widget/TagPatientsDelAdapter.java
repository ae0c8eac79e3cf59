/*
 * Shows patients as rows with name, sex and age text and a sex-based head icon, plus a delete icon
 * that is visible only while delete mode is on. Switching the mode rebinds every row, so all icons
 * follow at once. Taps on the delete icon and on the row content reach the base adapter's
 * child-click listener.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.CommonUtils;

public class TagPatientsDelAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {

    private List<PatientsInfo> patients;
    private boolean isDeleteMode = false;
    public TagPatientsDelAdapter(int layoutResId, @Nullable List<PatientsInfo> data) {
        super(layoutResId, data);
        patients = data;
    }

    @Override
    public void convert(BaseViewHolder helper, PatientsInfo patient) {
        View del = helper.getView(R.id.iv_del);
        // GONE rather than INVISIBLE, so the icon gives up its space while delete mode is off.
        if(isDeleteMode==true){
            del.setVisibility(View.VISIBLE);
        }else{
            del.setVisibility(View.GONE);
        }
        helper.setText(R.id.username, patient.getUserName());
        // An empty or null sex shows a placeholder, followed by two spaces and the age formatted
        // from the birthday.
        helper.setText(R.id.usersex, (TextUtils.isEmpty(patient.getSex()) ? "性别未知" : patient.getSex()) + "  " +
                CommonUtils.formatAgeYears(patient.getBirthday()));
        // Any sex other than an exact match with the male string resource gets the female icon.
        if (mContext.getString(R.string.uran_male).equals(patient.getSex())) {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
        } else {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
        }


        int position = helper.getAdapterPosition();


        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.item_content);


    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * Only the mode flag changes; the data list is left untouched.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        notifyDataSetChanged(); // 刷新列表以反映模式变化
    }
}
