/*
 * Takes payment for one reception record. It shows the receivable amount and lets the user set a
 * discount by typing or in 0.5 steps. The actual amount shown is receivable minus discount,
 * rounded to two places. setData must be called before showing, since it fills receivable from the
 * record's total and derate money. Confirming needs a non-zero actual amount, an 18-character
 * customer code and a selected payment way. After a confirmation dialog it writes the new derate
 * amount and payment code into the record and hands the record to the listener.
 */
package app.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.working.adapter.PayWayDoctorAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

public class PayInputPopup extends BasePopupWindow implements View.OnClickListener {

    public PayInputListener listener;
    private Button cancelButton;
    private Button confirmButton;
    private RecyclerView payWayList;
    private EditText qcCodeInput;
    private EditText discountInput;
    private TextView receivableView;
    private TextView actualView;
    public PayWayDoctorAdapter payWayAdapter;
    public ArrayList<FunctionBean> functions = new ArrayList<>();
    /**
     * Parallel arrays indexed together when the pay-way rows are built, so they must have the same
     * length; there is one entry now.
     */
    public String[] payNames = {"微信"};
    public int[] payIcons = {R.drawable.ic_wechat_pay};
    public double receivable = 0;
    public double discount = 0;
    /**
     * Payment code written into the record on confirm; index 0 maps to "0".
     */
    public String payment = "0";
    public ReceptionRootBean.ListBean listBean;

    public PayInputPopup(Context context) {
        super(context);

        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_Compelete);
        payWayList = findViewById(R.id.rv_live);
        receivableView = findViewById(R.id.tv_yingshoujine);
        actualView = findViewById(R.id.tv_shishoujine);
        qcCodeInput = findViewById(R.id.et_pay_qc_code);
        discountInput = findViewById(R.id.et_age);
        //输入状态改变
        discountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every change to the field, including each setText this class makes. It
            // re-parses the whole text and treats unparseable input, such as an empty field or
            // ".", as 0.
            @Override
            public void afterTextChanged(Editable s) {
                CommonUtils.logLongMessage("lll输入后", "输入结束" + s.toString());
                if (discountInput.getText() != null && discountInput.getText().toString() != null) {
                    try {
                        discount = Double.parseDouble(discountInput.getText().toString().toString());
                    } catch (NumberFormatException e) {
                        discount = 0;
                    }
                } else {
                    discount = 0;
                }
                // Clamps the discount to receivable. The setText below re-enters this watcher with
                // the clamped value, which then takes the else branch. E.g. with receivable 30,
                // typing 45 shows a toast and sets "30.0"; the second pass then shows ￥0.0.
                if (discount > receivable) {
                    ToastUtils.showLongTextToast(context, "优惠金额大于应收金额！");
                    discount = receivable;
                    discountInput.setText(discount + "");
                } else {
                    actualView.setText("￥" + CommonUtils.roundHalfUp(receivable - discount,2));
                }

            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                parseDiscount();
                // Steps up by 0.5 only while the result stays below receivable. E.g. with
                // receivable 10 and discount 9.5, 10 >= 10, so the field is only rewritten as 9.5.
                if (discount + 0.5 >= receivable) {
                    discountInput.setText(discount + "");
                } else {
                    discount += 0.5;
                    discountInput.setText(discount + "");
                    actualView.setText("￥" + CommonUtils.roundHalfUp(receivable - discount,2));
                }
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                parseDiscount();
                // Steps down by 0.5 only when the result stays at or above 0. E.g. 0.3 stays 0.3,
                // while 1.0 becomes 0.5.
                if (discount - 0.5 < 0) {
                    discountInput.setText(discount + "");
                } else {
                    discount -= 0.5;
                    discountInput.setText(discount + "");
                    actualView.setText("￥" + CommonUtils.roundHalfUp(receivable - discount,2));
                }
            }
        });
        for (int i = 0; i < payNames.length; i++) {
            functions.add(new FunctionBean(payNames[i], payIcons[i]));
        }
        // The chosen row is stored in the adapter through setSelectedPosition, and confirming
        // reads it back with getSelectedPosition.
        payWayAdapter = new PayWayDoctorAdapter(R.layout.item_select_common, functions);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                payWayAdapter.setSelectedPosition(position);
                selectPayment(position);
            }
        });
        CommonUtils.setEmptyHotelView(getContext(), payWayAdapter);
        // A one-column grid, which lays the pay ways out as a vertical list.
        payWayList.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        //颜色分割线
        payWayList.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_white2)));
        payWayList.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    /**
     * Reads the field into discount before each step or confirm, treating unparseable text as 0.
     * Unlike the watcher, it does not clamp to receivable.
     */
    private void parseDiscount() {
        if (discountInput.getText() != null && discountInput.getText().toString() != null) {
            try {
                discount = Double.parseDouble(discountInput.getText().toString().toString());
            } catch (NumberFormatException e) {
                discount = 0;
            }
        } else {
            discount = 0;
            ToastUtils.showLongTextToast(getContext(), "请输入优惠金额！");
        }
    }

    /**
     * Maps a pay-way index to a payment code; an index without a case leaves payment as it was.
     */
    private void selectPayment(int i) {
        switch (i) {
            case 0:
                payment = "0";
                break;
            default:
        }
    }

    public EditText getDiscountInput() {
        return discountInput;
    }

    /**
     * Each setText on discountInput fires the watcher, which rewrites the actual text from the
     * current receivable, so the "0" set just before does not stay.
     */
    public void resetFields() {
        discount = 0.0;
        receivableView.setText("0");
        actualView.setText("0");
        discountInput.setText("0");
    }

    public void setListener(PayInputListener listener) {
        this.listener = listener;
    }

    /**
     * Example: total 100 and derate 20 give receivable 80.0 and actual ￥80.0. resetFields runs
     * first, while receivable still holds the previous value; the later setText on discountInput
     * fires the watcher again with the new value.
     */
    public void setData(ReceptionRootBean.ListBean listBean) {
        resetFields();
        this.listBean = listBean;
        discount = 0.0;
        receivable = CommonUtils.roundHalfUp(listBean.getTotalMoney() - listBean.getDerateMoney(), 2);
        receivableView.setText("￥" + receivable);
        discountInput.setText(discount + "");
        actualView.setText("￥" + receivable);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_Compelete:
                parseDiscount();
                // Checks run in order: non-zero actual amount, code present, code length exactly
                // 18, then a pay way chosen. The first failure shows a toast and stops.
                if (receivable - discount == 0) {
                    ToastUtils.showLongTextToast(getContext(), "实收金额不能为零！");
                    return;
                }
                if (qcCodeInput.getText() == null || qcCodeInput.getText().toString() == null) {
                    ToastUtils.showLongTextToast(getContext(), "请扫描顾客的二维码！");
                    return;
                }
                // Captured as final before the dialog, so the record gets the code as it was when
                // confirm was tapped.
                final String qcCode = qcCodeInput.getText().toString();
                if (qcCode.length() != 18) {
                    ToastUtils.showLongTextToast(getContext(), "请输入正确的二维码！");
                    return;
                }
                if (payWayAdapter.getSelectedPosition() < 0) {
                    ToastUtils.showShortTextToast(getContext(), "请选择支付方式");
                    return;
                }
                // Re-derives payment from the adapter's current selection just before the dialog.
                selectPayment(payWayAdapter.getSelectedPosition());
                //弹出支付信息确认回到吧
                CommonUtils.buildTitledDialog(getContext(), "提示", "你确定收款嘛？", (dialog, which) -> {
                    if (which.equals(DialogAction.POSITIVE)) {
                        //确认操作
                        if (listener != null) {
                            // The new derate is the total minus the amount actually charged. E.g.
                            // total 100, derate 20, receivable 80 and discount 5 charge 75, so
                            // derate becomes 25. Without a listener, nothing is written.
                            listBean.setDerateMoney(CommonUtils.roundHalfUp(listBean.getTotalMoney() - (receivable - discount), 2));
                            listBean.setPayment(payment);
                            listener.onPayRequested(listBean, qcCode);
                        }
                    }
                }).show();
                break;
            case R.id.iv_scan_qc_code:
                // Asks the listener to scan; setQcCode puts a code into the input field.
                listener.onScanRequested();
                break;
            default:
        }
    }

    public interface PayInputListener {

        void onScanRequested();

        void onPayRequested(ReceptionRootBean.ListBean listBean, String qcCode);
    }

    public void setQcCode(String qcCode) {
        qcCodeInput.setText(qcCode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_doctor);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

}
