/*
 * Binds medicine rows as one line of name, formatted count and unit. Each row also gets an
 * optional manufacturer line that follows the current organisation's print-manufacturer flag, read
 * from UserManager each time a row is bound.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.content.Context;
import android.text.TextUtils;

import user.UserManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.MoneyFormatter;

public class TCMedicineAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {


    private Context context;
    private int unitType;//单位类型：1 默认按袋，2 默认按克

    public TCMedicineAdapter(Context context, int unitType, int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.unitType = unitType;
    }

    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(item.getMedicinalName());
        stringBuilder.append(MoneyFormatter.format(item.getMedicineCount()));
        // The item's own unit wins when it is non-empty. For example, unitType 2 with an empty
        // unit gives name, then count, then g. A unitType other than 1 or 2 leaves the count with
        // no unit.
        if (unitType == 1) {
            stringBuilder.append(TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit());
        } else if (unitType == 2) {
            stringBuilder.append(TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit());
        }

        helper.setText(R.id.tv_name_drugs, stringBuilder.toString());
        // A nonzero flag fills in the manufacturer and passes true to setGone. Zero clears the
        // text and passes false.
        if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
            helper.setGone(R.id.tv_org_name, true);
            helper.setText(R.id.tv_org_name, item.getManufacturer());
        }else {
            helper.setText(R.id.tv_org_name, "");
            helper.setGone(R.id.tv_org_name,false);
        }
    }
}
