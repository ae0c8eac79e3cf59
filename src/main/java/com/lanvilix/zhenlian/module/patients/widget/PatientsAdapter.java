/*
 * Fills each row of a patient list with the patient's name, a line combining sex and age, and a
 * head icon chosen by sex. The list given to the constructor goes to the base adapter and is also
 * kept in patientList.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class PatientsAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {

    private  List<PatientsInfo> patientList;

    public PatientsAdapter(int layoutResId, @NonNull List<PatientsInfo> data) {
        super(layoutResId, data);
        patientList=data;
    }

    @Override
    public void convert(BaseViewHolder helper, PatientsInfo item) {
        helper.setText(R.id.username, item.getUserName());
        // A null or empty sex shows a placeholder instead. The age comes from the birthday, and
        // the two parts are joined with two spaces.
        String sex = TextUtils.isEmpty(item.getSex())?"性别未知":item.getSex();
        String age = CommonUtils.formatAgeYears(item.getBirthday());
        helper.setText(R.id.usersex, sex+"  "+age);

        // Only an exact match with the male string picks the male icon; any other value, including
        // an unknown sex, gets the female icon.
        if (mContext.getString(R.string.uran_male).equals(item.getSex())) {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
        } else {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
        }

    }
}
