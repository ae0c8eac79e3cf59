/*
 * Shows patients as rows with name, sex, age and a head icon chosen by sex, each row carrying a
 * check box whose state is kept in checkedStates, keyed by adapter position. Every bind first
 * copies the patient's selection flag into that map, then wires the check box to write user
 * changes back under the same position. Clicks on the check box and on the row content are
 * reported through the base adapter's child-click mechanism.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.CommonUtils;

public class TagPatientsAdapter extends BaseAdapter<PatientsInfo, BaseViewHolder> {

    /**
     * Keyed by adapter position, not by patient, so an entry describes whichever row currently
     * sits at that position.
     */
    public Map<Integer, Boolean> checkedStates = null;
    private List<PatientsInfo> patients;

    public TagPatientsAdapter(int layoutResId, @Nullable List<PatientsInfo> data) {
        super(layoutResId, data);
        patients = data;
        checkedStates = new HashMap<>();
    }

    private void initCheckStates() {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, PatientsInfo patient) {
        helper.setText(R.id.username, patient.getUserName());
        // An empty or null sex is replaced by a fixed placeholder text, followed by two spaces and
        // the age derived from the birthday.
        helper.setText(R.id.usersex, (TextUtils.isEmpty(patient.getSex()) ? "性别未知" : patient.getSex()) + "  " +
                CommonUtils.formatAgeYears(patient.getBirthday()));
        // Only an exact match with the male string resource picks the male icon; any other value,
        // including an empty sex, gets the female one.
        if (mContext.getString(R.string.uran_male).equals(patient.getSex())) {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
        } else {
            helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
        }

        int position = helper.getAdapterPosition();
        // The model flag wins on every bind: 0 means unchecked and any other value checked, so a
        // tick stored only in checkedStates is overwritten when the row is bound again.
        if (patient.getIsSelected() == 0) {
            checkedStates.put(position, false);
        } else {
            checkedStates.put(position, true);
        }

        CheckBox checkBox = helper.getView(R.id.add);
        // The listener is replaced before setChecked so a recycled check box stops writing into
        // the position of the row it showed before; if setChecked changes the state, it fires this
        // new listener, which stores the same value again.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                checkedStates.put(position, true);
            } else {
                checkedStates.put(position, false);
            }
        });
        boolean isCheck = checkedStates.get(position) == null ? false : checkedStates.get(position);
        checkBox.setChecked(isCheck);

        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.item_content);
    }
}
