/*
 * Edits the price and quantity of one medicine and sends them to the server. setMedicine must run
 * first: it stores the medicine and fills the name, price and stock fields, and onOkClick later
 * reads the medicine's id. The plus and minus icons reparse the quantity field before stepping it
 * by one. onOkClick parses both fields and sends the request only when both parse. On success it
 * posts event 514, and it closes the dialog at once without waiting for the reply.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.api.ApiClient;
import app.study.home.BaseDialog;
import app.util3.CommonUtils;
import util.ToastUtils;
import http.HttpCallback;

public class BatchPriceDialog extends BaseDialog {

    private TextView tvName;
    private EditText priceInput;
    private EditText numInput;
    private ImageView addButton;
    private ImageView minusButton;
    private MedicineInfo medicine;
    private ArrayList<String> items = null;
    private int num = 10;
    private String price = "0";
    /**
     * Set by readPrice or readQuantity when a parse fails and cleared at the start of each OK
     * press, so one bad field is enough to block the request.
     */
    private boolean inputInvalid = false;

    public BatchPriceDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * The typed text is stored as the price only when it parses as a number; otherwise a toast is
     * shown and the input is marked invalid.
     */
    private void readPrice() {
        if (priceInput.getText() == null || priceInput.getText().toString() == null) {
            ToastUtils.showLongTextToast(context, "请输入要统一修改的价格！");
        } else {
            try {
                String text = priceInput.getText().toString().trim();
                new java.math.BigDecimal(text);
                price = text;
            } catch (NumberFormatException e) {
                inputInvalid = true;
                ToastUtils.showLongTextToast(context, "请输入要统一修改的价格！");
            }
        }
    }

    /**
     * On unparseable or empty input num keeps its previous value (initially 10), a toast is shown
     * and the input is marked invalid.
     */
    private void readQuantity() {
        if (numInput.getText() == null || numInput.getText().toString() == null) {
            ToastUtils.showLongTextToast(context, "请输入要统一修改的数量！");
        } else {
            try {
                num = Integer.parseInt(numInput.getText().toString().toString());
            } catch (NumberFormatException e) {
                inputInvalid = true;
                ToastUtils.showLongTextToast(context, "请输入要统一修改的数量！");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("批量改价");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_cun, null);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        priceInput = (EditText) view.findViewById(R.id.tv_price);
        numInput = (EditText) view.findViewById(R.id.tv_num);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Reparsing first picks up any hand-typed value: with "12" in the field, the field
                // shows 13 and num becomes 13. With unparseable text, num keeps its last value
                // before stepping.
                readQuantity();
                numInput.setText(num + 1 + "");
                num++;
            }
        });
        minusButton = view.findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Same reparse as the plus button, stepping down by one. No lower bound is applied
                // here, so 0 becomes -1.
                readQuantity();
                numInput.setText(num - 1 + "");
                num--;
            }
        });
        addContent(view);
    }

    @Override
    public void onOkClick() {
        // Reset first so an error from an earlier attempt does not block this one. Both fields are
        // read even if the first fails, so each bad field shows its own toast.
        inputInvalid = false;
        readQuantity();
        readPrice();
        if (inputInvalid) {
            return;
        }
        ApiClient.getInstance().sendRequest(medicine.getId(),price,num,new HttpCallback<String>((Activity)context) {

            @Override
            public void onHandleSuccess(String data) {
                CommonUtils.postEvent(new EventCenter<>(514));
            }
        });
        dismiss();
    }

    public MedicineInfo getMedicine() {
        return medicine;
    }

    public void setMedicine(MedicineInfo medicine) {
        this.medicine = medicine;
        // The retail price becomes the default price string, so pressing OK without edits resends
        // it. The quantity field starts from the current stock, not from num's initial 10.
        price = medicine.getRetailPrice()+"";
        tvName.setText(medicine.getFullName()+"");
        priceInput.setText(price);
        numInput.setText(medicine.getStock()+"");
    }
}
