/*
 * Edits the purchase and retail prices shown for one medicine already in the buy list. setMedicine
 * fills both fields from the medicine's display prices. onOkClick validates both values and rounds
 * them to four decimals, asking for a second confirmation when retail does not exceed purchase. It
 * then writes the prices to the medicine and to its entry in FragmentMedicine.buyData and posts
 * event 540.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.study.home.BaseDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

public class ChangePriceDialog extends BaseDialog {

    private EditText purchaseInput;
    private EditText retailInput;
    private double purchasePrice = 0;
    public MedicineInfo medicine;
    /**
     * True while no warning is pending. A rejected low retail price clears it so the next OK goes
     * through, and any OK that gets past the check sets it back.
     */
    private boolean priceWarned = true;

    public ChangePriceDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    private void readPurchasePrice() {
        if (purchaseInput.getText() == null || purchaseInput.getText().toString() == null) {
            ToastUtils.showLongTextToast(context, "请输入要修改的数字！");
        } else {
            try {
                purchasePrice = Double.valueOf(purchaseInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showLongTextToast(context, "请输入要修改的数字！");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改价格");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_purchase_price, null);
        purchaseInput = (EditText) view.findViewById(R.id.tv_num);
        retailInput = (EditText) view.findViewById(R.id.tv_retail_price);
        addContent(view);
    }

    @Override
    public void onOkClick() {
        // Drops an OK press that CommonUtils.isRapidRepeat treats as a repeat within 1000 ms, so a
        // quick double tap does not run the warning check twice.
        if (CommonUtils.isRapidRepeat(1000L)) return;
        String purchaseStr = purchaseInput.getText().toString().trim();
        if ("".equals(purchaseStr)) {
            ToastUtils.showLongTextToast(context, "请输入采购价！");
            return;
        }
        try {
            purchasePrice = Double.valueOf(purchaseStr);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入要修改的数字！");
        }
        double retailPrice = 0;
        String retailStr = retailInput.getText().toString().trim();
        if ("".equals(retailStr)) {
            ToastUtils.showLongTextToast(context, "请输入零售价！");
            return;
        }
        try {
            retailPrice = CommonUtils.roundHalfUp(Double.valueOf(retailStr), 4);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入要修改的数字！");
        }
        double purchase = CommonUtils.roundHalfUp(purchasePrice, 4);
        // Example: purchase 10 and retail 8 shows the warning and returns, and pressing OK again
        // saves 8. A purchase of 0 skips the warning entirely.
        if(priceWarned && purchase != 0 && retailPrice <= purchase) {
            ToastUtils.showLongTextToast(context, "零售价" + retailPrice
                    + "低于或等于采购价" + purchase + ", 再次确认可设置成功！");
            priceWarned = false;
            return;
        }
        priceWarned = true;
        //先修改药品展示的价格
        medicine.setAppShowRetailPrice(retailPrice);
        medicine.setAppShowPurchasePrice(purchase);
        // Looks up the buy-list entry by medicine id, so the medicine must already be in that list
        // for the lookup to return an entry.
        FragmentMedicine.buyData.getBuyMedicineList().get(medicine.getMedicineId()).setAppShowRetailPrice(retailPrice);
        FragmentMedicine.buyData.getBuyMedicineList().get(medicine.getMedicineId()).setAppShowPurchasePrice(purchase);
        CommonUtils.postEvent(new EventCenter<>(540));
        dismiss();
    }

    public void setMedicine(MedicineInfo medicine) {
        this.medicine = medicine;
        purchaseInput.setText(CommonUtils.formatNumber(medicine.getAppShowPurchasePrice()));
        retailInput.setText(CommonUtils.formatNumber(medicine.getAppShowRetailPrice()));
    }
}
