/*
 * Fills one member row from a MemberInfo. The row shows the level name picked by rank, the phone
 * number with its middle digits hidden, and the level-1 and level-2 agent counts, each followed by
 * a unit suffix.
 */
package com.lanvilix.zhenlian.user.setting.adapter;

import app.config2.AppConstants;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.setting.bean.MemberInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberInfo, BaseViewHolder> {
    /**
     * Three public int constants with the values 1 to 3, declared beside the RankType annotation.
     * Nothing in this class reads them.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * With SOURCE retention the compiler discards this annotation, so it has no effect at run
     * time. As declared it also restricts no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RankType {
    }

    public MemberAdapter(int layoutResId, List<MemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberInfo item) {
        // The rank is used directly as an index into memberLevelNames. A rank that is negative or
        // not below the array length throws ArrayIndexOutOfBoundsException while the row is bound.
        helper.setText(R.id.tv_level, AppConstants.memberLevelNames[item.getRank()]);
        // Masks the middle digits of the phone number
        helper.setText(R.id.tv_phone, String.format("%1$s****%2$s", item.getPhone().substring(0, 3), item.getPhone().substring(7, 11)));
        helper.setText(R.id.tv_one_number, item.getLevel1AgentCount() + "个");
        helper.setText(R.id.tv_two_number, item.getLevel2AgentCount() + "个");
    }

}
