/*
 * Centered popup for entering the stock, purchase price, retail price and, for one medicine type,
 * the manufacturer of a single MedicineInfo. setMedicine stores the medicine and fills the fields
 * with zeros and its current manufacturer. The confirm button writes the parsed values back into
 * that same object and calls the OnStockConfirmListener without dismissing. The close icon
 * dismisses without writing anything.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import razerdp.basepopup.BasePopupWindow;

/**
 * 药品库存录入
 */
public class MedicineStockPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView titleView;
    private ImageView closeView;
    private EditText stockInput;
    private EditText purchasePriceInput;
    private EditText retailPriceInput;
    private EditText manufacturerInput;
    private LinearLayout manufacturerLayout;
    private View dividerView;
    private Button confirmButton;

    /**
     * Must be set through setMedicine before the popup is used, because fillViews and the confirm
     * handler both dereference it.
     */
    public MedicineInfo medicine = null;
    public MedicineStockPopup(Context context) {
        super(context);
        // initViews runs before bindClicks because bindClicks attaches listeners to the views it
        // finds.
        setPopupGravity(Gravity.CENTER);
        initViews();
        setAdjustInputMethod(true);
        bindClicks();
    }

    private void bindClicks() {
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.iv_close);
        stockInput = findViewById(R.id.et_stock);
        purchasePriceInput = findViewById(R.id.et_price_purchase);
        retailPriceInput = findViewById(R.id.et_price_retail);
        manufacturerLayout = findViewById(R.id.ll_manufacturer);
        manufacturerInput = findViewById(R.id.et_manufacturer);
        dividerView = findViewById(R.id.v_line);
        confirmButton = findViewById(R.id.btn_Compelete);
    }

    public void fillViews() {
        // Every numeric field starts at "0" regardless of the medicine's stored values, so
        // confirming without edits writes 0 for stock and both prices.
        titleView.setText(medicine.getFullName() + "  " + medicine.getAppShowSpec());
            retailPriceInput.setText("0");
            stockInput.setText("0");
        purchasePriceInput.setText("0");
        manufacturerInput.setText(medicine.getManufacturer());
        // The manufacturer row and its divider show only when the type name equals "中药饮片". The
        // manufacturer text is still filled, and written back on confirm, when the row is hidden.
        if ("中药饮片".equals(medicine.getTypeName())) {
            manufacturerLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            manufacturerLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }


    public MedicineInfo getMedicine() {
        return medicine;
    }

    public void setMedicine(MedicineInfo medicine) {
        this.medicine = medicine;
        fillViews();
    }

    public OnStockConfirmListener listener;

    public void setListener(OnStockConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_Compelete) {
            String stockStr = stockInput.getText().toString();
            String purchasePriceStr = purchasePriceInput.getText().toString();
            String retailPriceStr = retailPriceInput.getText().toString();
            String manufacturerStr = manufacturerInput.getText().toString();
            medicine.setManufacturer(manufacturerStr);
            // An empty field stores 0; any other text goes to Double.parseDouble or
            // Integer.parseInt, which throw NumberFormatException for text they cannot parse, and
            // in that case the listener is not reached.
            if (!"".equals(retailPriceStr)) {
                medicine.setRetailPrice(Double.parseDouble(retailPriceStr));
            } else {
                medicine.setRetailPrice(0);
            }
            if (!"".equals(purchasePriceStr)) {
                medicine.setPurchasePrice(Double.parseDouble(purchasePriceStr));
            } else {
                medicine.setPurchasePrice(0);
            }
            if (!"".equals(stockStr)) {
                medicine.setStock(Integer.parseInt(stockStr));
            } else {
                medicine.setStock(0);
            }
            // Confirm does not dismiss; the popup stays open unless the listener closes it.
            listener.onConfirmed();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock_imput);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public interface OnStockConfirmListener {
        void onConfirmed();
    }
}
