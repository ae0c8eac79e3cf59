/*
 * Binds MedicineInfo rows that show the full name and an editable sell price, and writes each
 * valid numeric edit straight back into the bound MedicineInfo. convert takes the EditText's tag,
 * which holds the watcher from the row's last binding, and removes that watcher. It then fills the
 * price text, attaches a new watcher bound to this item and stores it in the tag.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class AMBPWAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public AMBPWAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final MedicineInfo info) {
        holder.getAdapterPosition();
        holder.setText(R.id.tv_name, info.getFullName());
        // Recycled rows keep the previous item's watcher; it is removed first so neither binding
        // nor edits in this row write into an older MedicineInfo.
        final EditText editText = holder.getView(R.id.et_num);
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The price text is filled after the old watcher is removed and before the new one is
        // added, so binding never writes a price into any item.
        holder.setText(R.id.et_num, info.getSellPrice()+"");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // This runs on every change, so typing "1" then "2" sets the price to 1.0 and
                    // then to 12.0.
                    double value= Double.parseDouble(s.toString());
                    info.setSellPrice(value);
                } catch (NumberFormatException e) {
                    // 非数字输入时保留原价格
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // Keeping the watcher in the tag is what lets the next convert on this recycled view find
        // and remove it.
        editText.setTag(watcher);
        holder.addOnClickListener(R.id.tv_sub);
        holder.addOnClickListener(R.id.tv_add);
        holder.addOnClickListener(R.id.iv_del);
    }

    public void removeItem(int position) {
        // Removes the item from the backing list and redraws every row, not just the removed one.
        mData.remove(position);
        notifyDataSetChanged();

    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
    }
}
