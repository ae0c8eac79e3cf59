/*
 * Centered dialog for changing a retail price. OK skips rapid repeat taps, parses the price and,
 * when a purchase price is set and the new price is not above it, warns once and needs a second
 * OK. After that it posts an EventCenter with code 535 carrying the price and 1, then closes.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.study.home.BaseDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * 修改零售价的对话框
 */

public class RetailPricePopup extends BaseDialog {
    private EditText etPrice;
    private TextView tvPrice;
    /**
     * Last successfully parsed retail price; posted on OK.
     */
    private double price;

    /**
     * 是否需要确认零售价，
     */
    private boolean confirmPending = true;
    /**
     * 0 turns the comparison off, so any price is posted at once.
     */
    private double purchasePrice = 0.00d;

    public RetailPricePopup(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * 把零售价真正的从etPrice中取出来
     */
    private boolean readPrice() {
        if (etPrice.getText() != null && etPrice.getText().toString() != null) {
            try {
                // On a failed parse the old price is kept and nothing is posted.
                price = Double.valueOf(etPrice.getText().toString());
                return true;
            } catch (NumberFormatException e) {
                ToastUtils.showLongTextToast(context, "请输入要修改的数字！");
            }
        } else {
            ToastUtils.showLongTextToast(context, "请输入价格！");
        }
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改零售价");//标题文字
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_price_num, null);
        etPrice = (EditText) view.findViewById(R.id.et_num);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        addContent(view);
    }

    /**
     * 点击确定按钮的动作,执行监听，告诉实现类
     */
    @Override
    public void onOkClick() {
        // Returns before parsing when CommonUtils.isRapidRepeat(1000) reports true.
        if (CommonUtils.isRapidRepeat(1000)) {
            return;
        }
        if (!readPrice()) {
            return;
        }
        // Example: purchase price 10 and input 8: the first OK warns and clears confirmPending,
        // and the second OK posts 8. Input 12 posts at once.
        if (confirmPending && purchasePrice != 0.0d && price <= purchasePrice) {
            ToastUtils.showLongTextToast(context, "零售价" + price + "低于或等于采购价" + purchasePrice + ", 再次确认可修改成功！");
            confirmPending = false;
            return;
        }
        // Resets so a later low price is warned about again.
        confirmPending = true;
        CommonUtils.postEvent(new EventCenter(535, price, 1));

        dismiss();
    }

    public void setPrice(double 零售价) {
        if (etPrice != null) {
            // Written via double-to-string: 12 appears as "12.0".
            etPrice.setText(零售价 + "");
        }
    }

    /**
     * @param unit 大单位传1，小单位传0
     */
    public void setUnitLabel(int unit) {
        // Negative values leave the label unchanged; 1 shows "大单位" and any other non-negative
        // value shows "小单位".
        if (unit >= 0) {
            tvPrice.setText(String.format("零售价(%s): ", unit == 1 ? "大单位" : "小单位"));
        }
    }

    /**
     * Compared against the parsed price in onOkClick.
     */
    public void setPurchasePrice(double 采购价) {
        this.purchasePrice = 采购价;
    }

}
