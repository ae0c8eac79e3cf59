/*
 * Fills one row of the fund-flow list for each BalanceStream record. convert maps the numeric type
 * code to a title string and formats the modify time as the row's date. It then writes the amount
 * with a prefix and a color chosen by its sign. For a withdrawal in status 0 or 1 it also builds a
 * blue status label and appends it after the amount; the append must come after setText, since
 * setText replaces the whole text.
 */
package com.lanvilix.zhenlian.user.wallet.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;

import java.util.List;

import app.util3.CommonUtils;

/**
 * 资金明细适配器
 */

public class CostDetailAdapter extends BaseAdapter<BalanceStream, BaseViewHolder> {

    /**
     * Type codes matched against BalanceStream.getType(). Several share one title: codes 3 to 6
     * all show the rewards title, 2 and 7 the fast car title, and 8 and 10 the private car title.
     */
    public final static int TYPE_RECHARGE = 1;
    public final static int TYPE_FAST_CAR = 2;
    public final static int TYPE_REWARD = 3;
    public final static int TYPE_REWARD_2 = 4;
    public final static int TYPE_REWARD_3 = 5;
    public final static int TYPE_REWARD_4 = 6;
    public final static int TYPE_FAST_CAR_2 = 7;
    public final static int TYPE_PRIVATE_CAR = 8;
    public final static int TYPE_CASH_WITHDRAW = 9;
    public final static int TYPE_PRIVATE_CAR_2 = 10;
    public final static int TYPE_POPULARIZE_HOTEL = 11;
    public final static int TYPE_BUY_ONE_LEVEL_AGENT = 12;
    public final static int TYPE_BUY_TWO_LEVEL_AGENT = 13;
    public final static int TYPE_DUTY_TO_CANCEL = 14;
    public final static int TYPE_EMPTY_DRIVING = 15;

    public CostDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BalanceStream item) {
        int type = item.getType();
        String title = "";
        // Stays null unless a withdrawal needs a status label; the null check at the end decides
        // whether anything is appended.
        SpannableString spannableString = null;
        // A code with no case leaves title at its initial value and sets no color here.
        switch (type) {
            case TYPE_RECHARGE:
                title = CommonUtils.getStringById(mContext, R.string.recharge);
                helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_FAST_CAR:
                title = CommonUtils.getStringById(mContext, R.string.fast_car);
                helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_submit_blue_color));

                break;
            case TYPE_REWARD:
            case TYPE_REWARD_2:
            case TYPE_REWARD_3:
            case TYPE_REWARD_4:
                title = CommonUtils.getStringById(mContext, R.string.rewards);
                helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_submit_blue_color));

                break;
            case TYPE_FAST_CAR_2:
                title = CommonUtils.getStringById(mContext, R.string.fast_car);
                break;
            case TYPE_PRIVATE_CAR:
                title = CommonUtils.getStringById(mContext, R.string.private_car);
                break;
            case TYPE_CASH_WITHDRAW:
                title = CommonUtils.getStringById(mContext, R.string.money_cash);
                // Status 0 selects the failed label and status 1 the in-progress label; any other
                // withdrawal status shows just the amount.
                if(item.getStatus() == 0 || item.getStatus() == 1){
                    helper.setVisible(R.id.detail_money, true);
                    helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_submit_blue_color));
                    String content = item.getStatus() == 0 ? CommonUtils.getStringById(mContext, R.string.failed) : CommonUtils.getStringById(mContext, R.string.doing_cash_withdrawls);
                    spannableString = new SpannableString(content);
                    int color = CommonUtils.getColorById(mContext, R.color.default_submit_blue_color);
                    // The span covers the whole label, so the label stays blue after it is
                    // appended, whatever text color the amount gets below.
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case TYPE_PRIVATE_CAR_2:
                title = CommonUtils.getStringById(mContext, R.string.private_car);
                helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_submit_blue_color));

                break;
            case TYPE_POPULARIZE_HOTEL:
                title = CommonUtils.getStringById(mContext, R.string.popularize_hotel);
                break;
            case TYPE_BUY_ONE_LEVEL_AGENT:
                title = CommonUtils.getStringById(mContext, R.string.buy_one_level_agent);
                break;
            case TYPE_BUY_TWO_LEVEL_AGENT:
                title = CommonUtils.getStringById(mContext, R.string.buy_two_level_agent);
                break;
            case TYPE_DUTY_TO_CANCEL:
                title = CommonUtils.getStringById(mContext, R.string.duty_to_cancel);
                break;
            case TYPE_EMPTY_DRIVING:
                title = CommonUtils.getStringById(mContext, R.string.empty_driving);
                break;
        }
        helper.setText(R.id.detail_type, title);
        // The date shows month, day, hour and minute only; the year is not shown.
        helper.setText(R.id.detail_date, CommonUtils.formatTime("MM月dd HH:mm", item.getModifyTime()));
        // The sign is read from the amount string itself. A value such as -20.00 already carries
        // its minus and is shown in the content color, while 20.00 gets a + prefix and the blue
        // color. These calls run after the switch, so they decide the amount's final text color.
        if(item.getAmountMoney().contains("-")){
            helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_content_color));
            helper.setText(R.id.detail_money,item.getAmountMoney()+CommonUtils.getStringById(mContext, R.string.yuan)+" ");
        } else {
            helper.setText(R.id.detail_money,"+"+item.getAmountMoney()+CommonUtils.getStringById(mContext, R.string.yuan)+" ");
            helper.setTextColor(R.id.detail_money, CommonUtils.getColorById(mContext, R.color.default_submit_blue_color));
        }

        // The label is appended rather than set so that it follows the amount. For a status 0
        // withdrawal, for example, the view reads the amount, the yuan unit string and a space,
        // then the failed label.
        if(spannableString != null){
            ((TextView) helper.getView(R.id.detail_money)).append(spannableString);
        }
    }
}
