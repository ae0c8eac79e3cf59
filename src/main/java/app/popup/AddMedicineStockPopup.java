/*
 * Shows a centered popup where the user enters a stock-in record for one medicine: batch number,
 * production and expiry dates, and a quantity with plus and minus steppers. A caller must pass the
 * medicine through setMedicine before the popup is used, because bindMedicine, the steppers, the
 * date rows and the complete button all read medicineInfo. Tapping a date row writes the batch
 * number and quantity into the medicine and posts an event whose type is 0 for production or 1 for
 * expiry. The complete button re-reads the quantity, checks the current user's expiry-date
 * requirement, stores the values, posts a second event and dismisses.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.UserManager;

import app.util3.CommonUtils;
import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描述: Popup窗口
 */
public class AddMedicineStockPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView ivClose;
    private EditText etBatchNo;
    private LinearLayout llProduceDate;
    private TextView tvProduceDate;
    private LinearLayout llExpiryDate;
    private TextView tvExpiryDate;
    private EditText etQuantity;
    private TextView tvTitle;
    private Button btnComplete;
    private ImageView ivSub;
    private ImageView ivAdd;
    private FrameLayout flShade;

    /**
     * Working quantity. The steppers and bindMedicine write it and echo it into etQuantity, and
     * parseQuantityInput reloads it from the typed text.
     */
    public int quantity = 50;
    public MedicineInfo medicineInfo = null;//当前处理的中药
    private TextView tvMustFill; //是否强制要填写失效日期
    public AddMedicineStockPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        initViews();
        // Must run after initViews, because bindClickListeners attaches listeners to the view
        // fields that initViews fills.
        setAdjustInputMethod(true);
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        llProduceDate.setOnClickListener(this);
        tvProduceDate.setOnClickListener(this);
        llExpiryDate.setOnClickListener(this);
        tvExpiryDate.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The box is re-read first so a manual edit becomes the base: typing 30 with a
                // step of 10 gives 40.
                parseQuantityInput();
                int step = computeUnitStep(); // 每次增加的库存量
                quantity += step;
                etQuantity.setText(quantity + "");
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseQuantityInput();
                int step = computeUnitStep(); // 每次减去的库存量
                // A step that would go below zero is refused: 5 minus a step of 10 leaves 5, and
                // the box is only rewritten.
                if ((quantity - step) < 0) {
                    etQuantity.setText(quantity + "");
                } else {
                    quantity -= step;
                    etQuantity.setText(quantity + "");
                }
            }
        });
    }

    /**
     * 初始化 View
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        etBatchNo = findViewById(R.id.et_scph);
        llProduceDate = findViewById(R.id.ll_scrq);
        tvProduceDate = findViewById(R.id.et_scrq);
        llExpiryDate = findViewById(R.id.ll_yxq);
        tvExpiryDate = findViewById(R.id.et_yxq);
        ivSub = findViewById(R.id.tv_sub);
        etQuantity = findViewById(R.id.et_age);
        tvMustFill=findViewById(R.id.tv_must_fill);
        ivAdd = findViewById(R.id.tv_add);
        flShade = findViewById(R.id.fl_shade);
        btnComplete = findViewById(R.id.btn_Compelete);
        // The hint shows only when the user's setting equals 1. INVISIBLE, unlike GONE, keeps the
        // hint's space in the layout.
        if(UserManager.getInstance().getUserInfo().getEffectiveMustFill()==1){
            tvMustFill.setVisibility(View.VISIBLE);
        }else {
            tvMustFill.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 每次加或减的商品数量
     */
    private int computeUnitStep() {
        // A medicine whose type name equals string resource string76 steps by its getUnitNo value,
        // and every other type steps by 1. This reads medicineInfo, so setMedicine must have run.
        if (this.getContext().getString(R.string.string76).equals(medicineInfo.getTypeName())) {
            return medicineInfo.getUnitNo();
        } else {
            return 1;
        }

    }

    /**
     * 数量输入框数据解析
     */
    private void parseQuantityInput() {
        if (etQuantity.getText() != null && etQuantity.getText().toString() != null) {
            try {
                // Text that is not an integer, such as an empty box, throws, and the exception is
                // swallowed, so quantity keeps its previous value.
                quantity = Integer.parseInt(etQuantity.getText().toString().toString());
            } catch (NumberFormatException e) {
            }
        } else {
            ToastUtils.showLongTextToast(getContext(), "请输入入库数量！");
            return;
        }
    }

    /**
     * 绑定数据源码
     */
    public void bindMedicine() {
        // Starts from the saved purchase number. Zero falls back to one step, so a medicine that
        // steps by 10 opens at 10.
        quantity = medicineInfo.getAppPurchaseNum();
        if (quantity == 0) {
            quantity = computeUnitStep();
        }
        etQuantity.setText(quantity + "");

        tvTitle.setText(medicineInfo.getFullName() + " " + medicineInfo.getAppShowPurchaseSpec());

        String produceStr = medicineInfo.getGenerationTime();
        String effStr = medicineInfo.getEffectiveTime();

        if (!TextUtils.isEmpty(produceStr) && !TextUtils.isEmpty(effStr)) {
            long produceL = CommonUtils.parseTime("yyyy-MM-dd", produceStr);
            long effL = CommonUtils.parseTime("yyyy-MM-dd", effStr);
            // The comparison is <=, so equal dates also count as invalid. Binding stops here, and
            // the date, batch and shade views keep whatever they showed before.
            if (effL <= produceL) {
                ToastUtils.showLongTextToast(getContext(), "失效日期不能小于生产日期!");
                return;
            }
        }

        // Values longer than 10 characters, the length of yyyy-MM-dd, are cut so a trailing time
        // part is dropped. Empty values show 未知.
        if (!TextUtils.isEmpty(produceStr) && produceStr.length() > 10) {
            produceStr = produceStr.substring(0, 10);
        } else {
            if (TextUtils.isEmpty(produceStr))
                produceStr = "未知";
        }

        tvProduceDate.setText(produceStr);
        if (!TextUtils.isEmpty(effStr) && effStr.length() > 10) {
            effStr = effStr.substring(0, 10);
        } else {
            if (TextUtils.isEmpty(effStr))
                effStr = "未知";
        }
        tvExpiryDate.setText(effStr);

        etBatchNo.setText(medicineInfo.getBatchNo());

        // When getAppPurchase is 1, the shade overlay is shown over the form.
        if (medicineInfo.getAppPurchase() == 1) {
            flShade.setVisibility(View.VISIBLE);
            tvTitle.setText(medicineInfo.getFullName() + " " + medicineInfo.getAppShowPurchaseSpec());
        }
    }

    /**
     * 获取当前正在添加库存的 medicine 数据源码
     */
    public MedicineInfo getMedicine() {
        return this.medicineInfo;
    }

    /**
     * Called from the date rows: stores the typed batch number and the current quantity in the
     * medicine, then posts event 536 with type as its third argument (0 for production, 1 for
     * expiry). The quantity is not re-parsed here, so it holds the last value set by a stepper or
     * bindMedicine.
     */
    public void saveMedicineAndNotify(int type) {
        // 1. 先将数据存入 medicine 中
        if (etBatchNo.getText() != null && etBatchNo.getText().toString() != null) {
            if (medicineInfo != null)
                medicineInfo.setBatchNo(etBatchNo.getText().toString());
        }
        medicineInfo.setAppPurchaseNum(quantity);
        EventCenter<MedicineInfo> eventCenter = new EventCenter<>(536, null, type);
        CommonUtils.postEvent(eventCenter);
    }

    /**
     * Assigning a medicine immediately rebinds every view from it.
     */
    public void setMedicine(MedicineInfo medicineInfo) {
        this.medicineInfo = medicineInfo;
        bindMedicine();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_scrq:
            case R.id.et_scrq:
                this.saveMedicineAndNotify(0);
                break;
            case R.id.ll_yxq:
            case R.id.et_yxq:
                this.saveMedicineAndNotify(1);
                break;
            // Order of steps: parse the quantity, save the batch number, then check the required
            // expiry date. If that check fails, the batch number is already written but the
            // quantity is not, and the popup stays open.
            case R.id.btn_Compelete:
                parseQuantityInput();
                medicineInfo.setBatchNo(etBatchNo.getText().toString());
                if(UserManager.getInstance().getUserInfo().getEffectiveMustFill()==1 && TextUtils.isEmpty(medicineInfo.getEffectiveTime())){
                    ToastUtils.showLongTextToast(getContext(), "请选择失效期！");
                    return;
                }
                medicineInfo.setAppPurchaseNum(quantity);
                // Posts event 537, built from its code alone, then closes the popup.
                EventCenter<MedicineInfo> yxq = new EventCenter<>(537);
                CommonUtils.postEvent(yxq);
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides vertically from offset 1 to 0 over 500 ms, and the dismiss animation runs the
        // same path in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }
}
