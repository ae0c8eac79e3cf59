/*
 * Binds each BankCard into a list row that shows its bank name and a masked card number.
 */
package com.lanvilix.zhenlian.user.wallet.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseAdapter<BankCard, BaseViewHolder> {

    public BankCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BankCard item) {
        helper.setText(R.id.card_name, item.getBankName());
        String bankCardId = item.getBankCardId();
        // Keeps the first five and last four characters, so 1234567890123456 becomes 12345 ****
        // **** 3456. The id must be non-null and at least five characters long, or substring
        // throws.
        bankCardId = bankCardId.substring(0, 5)+" **** **** "+bankCardId.substring(bankCardId.length()-4, bankCardId.length());
        helper.setText(R.id.card_number, bankCardId);
    }
}
