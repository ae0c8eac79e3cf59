/*
 * Holds a view holder with a nested TextWatcher that logs each phase of a text edit, including the
 * text, offsets and counts, through CommonUtils.logLongMessage.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.ReplyListBean;

import java.util.List;

import app.util3.CommonUtils;

public class AddmedicneViewHolder extends BaseViewHolder {
    public AddmedicneViewHolder(View v) {
        super(v);
    }

    public void updateReplies(final List<ReplyListBean> object) {
    }

    public class TextChangeLogger implements TextWatcher {
        public BaseViewHolder holder;

        public TextChangeLogger(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Typing one character after "12" gives start 2, count 0 and after 1, because no
            // characters are replaced and one is inserted.
            CommonUtils.logLongMessage("lll输入前","开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For the same keystroke, s is now "123", start is 2, before is 0 and count is 1.
            CommonUtils.logLongMessage("lll输入中","文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            CommonUtils.logLongMessage("lll输入后", "输入结束");
            // Only the end of the edit is logged here, without the text itself.
            try {
                Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                // 非数字输入时忽略
            }

        }
    }

}
