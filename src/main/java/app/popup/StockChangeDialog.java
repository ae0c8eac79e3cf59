/*
 * Shows a dialog with a number field and plus and minus buttons for changing stock in bulk. OK
 * posts the count as an event and closes. Every action first re-reads the field, so typed values
 * and button steps share one count.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.study.home.BaseDialog;

import app.util3.CommonUtils;

import util.ToastUtils;

public class StockChangeDialog extends BaseDialog {
    /**
     * Last successfully parsed value; starts at 0 and survives a failed parse.
     */
    private int count;
    private EditText countInput;

    public StockChangeDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * On non-numeric text only a toast appears, and count keeps its previous value.
     */
    private void parseCount() {
        if (countInput.getText() == null || countInput.getText().toString() == null) {
            ToastUtils.showLongTextToast(context, "请输入数字！");
            return;
        }
        try {
            count = Integer.parseInt(countInput.getText().toString().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入数字！");
        }
    }


    @Override
    public void initView() {
        super.initView();
        setTitleText("批量修改库存");
        View addView = LayoutInflater.from(context).inflate(R.layout.view_change_stock, null);
        countInput = addView.findViewById(R.id.et_num);
        addView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Example: field "7" becomes 8; unreadable text with a previous count of 8 shows
                // 9. Minus works the same way, so "0" becomes -1.
                parseCount();
                StockChangeDialog.this.countInput.setText("" + (++count));
            }
        });
        addView.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseCount();
                StockChangeDialog.this.countInput.setText("" + (--count));
            }
        });
        addContent(addView);
    }

    @Override
    public void onOkClick() {
        parseCount();
        // The event carries code 530 and whatever count the parse left, so invalid text posts the
        // last good value.
        CommonUtils.postEvent(new EventCenter<>(530, count));
        this.dismiss();
    }
}
