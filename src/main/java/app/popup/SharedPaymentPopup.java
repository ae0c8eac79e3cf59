/*
 * Drives a bottom popup that collects payment for a reception order. bindReception works out the
 * amount still owed, prefills receiver details for shared orders and chooses which payment methods
 * to list, and setExpressList adds postage from the chosen express option. The discount amount,
 * discount rate and actual amount are kept in step through totalMoney, discountMoney and
 * discountRate: each text watcher and each ±0.5 button recomputes the other two values. Confirming
 * checks the payment method, the amount and, for shared orders, the receiver and region. After a
 * confirmation dialog it writes everything into receptionBean and passes it to
 * PaymentCallback.onSubmit; bindReception must run before setExpressList because binding clears
 * the selected express.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.popup2.ExpressSelectPopup;
import app.util3.AreaLabelHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.PayWayAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import http.HttpCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import widget.ColorDividerDecoration;

/**
 * Acts as the click listener for confirm, cancel, scan, express mode and the round-down button,
 * and as the area listener that receives onConfirm and onCancel from the wheel picker sheet.
 */
public class SharedPaymentPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.OnAreaPickerListener {

    /**
     * onSubmit receives the same receptionBean with the payment fields written into it and an
     * empty order id; onScanRequested fires from the scan icon, and setQcCode writes a code into
     * the code field.
     */
    public interface PaymentCallback {
        void onSubmit(ReceptionRootBean.ListBean receptionBean, String orderId);
        void onScanRequested();
    }

    /**
     * Backing list of payWayAdapter; buildPayWayList, fillPayWays and the single-method branch of
     * bindReception clear and refill it in place, so the adapter keeps the same list reference.
     */
    public ArrayList<FunctionBean> functionBeans = new ArrayList<>();
    /**
     * Parallel to payWayIcons by index; server payment methods are matched to these names by exact
     * string equality, so a server name that differs in any character is never listed.
     */
    public String[] payWayNames = new String[]{"现金", "微信", "支付宝", "银行卡", "医保", "其他"};
    public int[] payWayIcons = new int[]{R.drawable.ic_xianjin_pay, R.drawable.ic_wechat_pay, R.drawable.ic_ali_pay, R.drawable.ic_iccard_pay, R.drawable.ic_yibao_pay, 0};

    /**
     * Starts as the tag of index 0 and is overwritten from the selected adapter row when confirm
     * is pressed.
     */
    public String payModeTag = "4"; //付款方式
    /**
     * Two receiver options: index 0 is relabelled with the current patient's name in
     * bindReception, and index 1 carries the organisation name.
     */
    private List<TypeInfo> typeInfos = new ArrayList<>();
    public TypeSelectPopup2 receiverPicker;
    private ExpressSelectPopup expressPopup;
    public List<ExpressNetEntity> expressList;

    private ExpressNetEntity selectedExpress;

    private Button cancelButton, confirmButton;
    private RecyclerView recyclerView;
    private TextView receivableText, orderText, postageText, payTipText;
    private LinearLayout receiverLayout, qcCodeLayout, modeLayout;
    private EditText qcCodeEdit, actualEdit, receiverNameEdit, receiverPhoneEdit, remarkEdit, addressEdit, discountEdit, discountRateEdit;
    private TextView addressText, modeText;

    /**
     * Boxed so they can be null before anything fills them; confirm rejects a null or 0 provinceId
     * for shared orders.
     */
    public Integer provinceId, cityId, countyId;

    /**
     * Cache of the server's payment-method list; once it is non-empty, later loadPayWays calls
     * reuse it without another request.
     */
    public List<PayWayBean> payWays = new ArrayList<>();
    /**
     * Filled asynchronously by loadAreas; showAreaPicker does nothing while the list is empty, and
     * getFullAddress resolves labels against it.
     */
    public List<AreaBean> areas = new ArrayList<>();

    private WheelPickerAreaLayout areaPicker;
    private BottomSheetDialog areaDialog;

    /** 订单当前应收总额 */
    public double totalMoney = 0;
    /** 当前优惠金额（有折扣时多为负数） */
    public double discountMoney = 0;
    /** 折扣比率（默认-1未设置） */
    public double discountRate = -1;
    public PayWayAdapter payWayAdapter;
    public ReceptionRootBean.ListBean receptionBean;
    public PaymentCallback callback;

    /**
     * getContext() is cast to Activity in several listeners and loaders, so the popup must be
     * built with an Activity context.
     */
    public SharedPaymentPopup(Context context) {
        super(context);
        setAdjustInputMethod(false);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_Compelete);
        recyclerView = findViewById(R.id.rv_live);
        receivableText = findViewById(R.id.tv_yingshoujine);
        orderText = findViewById(R.id.tv_dingdanjine);
        postageText = findViewById(R.id.tv_postage);
        payTipText = findViewById(R.id.tv_pay_tip);
        receiverLayout = findViewById(R.id.ll_shouhuoxinxi);
        qcCodeLayout = findViewById(R.id.ll_qc_code);
        modeLayout = findViewById(R.id.ll_mode);
        qcCodeEdit = findViewById(R.id.et_pay_qc_code);
        actualEdit = findViewById(R.id.tv_shishoujine);
        receiverNameEdit = findViewById(R.id.et_receive_name);
        receiverPhoneEdit = findViewById(R.id.et_receive_phone);
        addressText = findViewById(R.id.tv_address);
        modeText = findViewById(R.id.tv_mode);
        modeText.setOnClickListener(this);
        remarkEdit = findViewById(R.id.et_remark);
        addressEdit = findViewById(R.id.et_address);

        findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Hides the soft keyboard first, then opens the region sheet, which shows only
                // once areas has loaded.
                CommonUtils.hideKeyboardFromWindow((Activity) getContext());
                showAreaPicker(areas);
            }
        });
        findViewById(R.id.tv_receive_name_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // receiverPicker is created by initReceiverPicker at the end of this constructor,
                // before any click can arrive.
                receiverPicker.showPopupWindow();
            }
        });
        discountEdit = findViewById(R.id.et_age);
        discountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits made while this field has focus are handled. When
                // refreshDiscountByRate or bindReception calls setText while the field is
                // unfocused, nothing happens, so the amount and rate fields do not keep updating
                // each other.
                if (!discountEdit.hasFocus()) return;
                Log.e("lll输入后", "输入结束" + editable.toString());
                // A lone minus sign is how a negative number starts, so it counts as a zero
                // discount instead of failing to parse.
                if ("-".equals(editable.toString())) {
                    discountMoney = 0;
                    recalcTotal();
                    return;
                }
                parseDiscountInput();
                // A discount larger than the amount owed is clamped: with totalMoney 50 and input
                // -60, discountMoney becomes -50.0 and the field is rewritten, which runs this
                // watcher again with the clamped value.
                if (discountMoney < 0 && -discountMoney > totalMoney) {
                    ToastUtils.showLongTextToast(context, "优惠金额大于应收金额！");
                    discountMoney = -totalMoney;
                    discountEdit.setText(discountMoney + "");
                }
                recalcTotal();
            }
        });
        this.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //加0.5
                discountEdit.requestFocus();
                // Focus is requested first so the setText in refreshDiscountAmountText passes the
                // watcher's focus check; adding 0.5 moves a negative discount toward zero, e.g.
                // -2.0 becomes -1.5.
                discountMoney = CommonUtils.roundHalfUp(discountMoney + 0.5, 2);
                refreshDiscountAmountText();
                recalcTotal();
                discountEdit.setSelection(discountEdit.getText().length());
            }
        });
        this.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //减0.5
                discountEdit.requestFocus();
                // Subtracting 0.5 enlarges the discount, e.g. -1.5 becomes -2.0; because the field
                // is focused, the watcher runs on the new text and its clamp to totalMoney still
                // applies.
                discountMoney = CommonUtils.roundHalfUp(discountMoney - 0.5, 2);
                refreshDiscountAmountText();
                recalcTotal();
                discountEdit.setSelection(discountEdit.getText().length());
            }
        });
        discountRateEdit = findViewById(R.id.et_age_dis);
        discountRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same focus guard as the amount watcher: when recalcTotal writes the rate while
                // the amount field has focus, that write is ignored here.
                if (!discountRateEdit.hasFocus()) {
                    return;
                }
                // Empty or non-numeric input resets the rate to -1, which refreshDiscountByRate
                // treats as no discount; a valid number is read in tenths, so 8 keeps 80% of
                // totalMoney.
                String rateStr = discountRateEdit.getText().toString().trim();
                if (TextUtils.isEmpty(rateStr)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入折扣比率！");
                    discountRate = -1;
                    refreshDiscountByRate();
                } else {
                    try {
                        discountRate = Double.parseDouble(rateStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLongTextToast(getContext(), "请输入数字！");
                        discountRate = -1;
                        refreshDiscountRateText();
                        refreshDiscountByRate();
                    }
                }
                // Runs after every branch, recomputing discountMoney and the actual amount from
                // whatever rate the branches left.
                refreshDiscountByRate();
            }
        });
        this.findViewById(R.id.tv_add_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //加0.5
                discountRateEdit.requestFocus();
                // An unset rate of -1 is treated as 0 before adding, so the first press gives 0.5,
                // not -0.5.
                if (discountRate < 0) discountRate = 0;
                discountRate = CommonUtils.roundHalfUp(discountRate + 0.5, 4);
                refreshDiscountRateText();
                refreshDiscountByRate();
                discountRateEdit.setSelection(discountRateEdit.getText().length());
            }
        });
        this.findViewById(R.id.tv_sub_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //减0.5
                discountRateEdit.requestFocus();
                // Rounded to four places like recalcTotal, then floored at 0, so pressing from an
                // unset rate also lands on 0.
                discountRate = CommonUtils.roundHalfUp(discountRate - 0.5, 4);
                if (discountRate < 0) discountRate = 0;
                refreshDiscountRateText();
                refreshDiscountByRate();
                discountRateEdit.setSelection(discountRateEdit.getText().length());
            }
        });

        // Tapping a row marks it selected and records its tag; confirm reads the tag again from
        // the selected row, so both stay in agreement.
        payWayAdapter = new PayWayAdapter(functionBeans);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                payWayAdapter.setSelectedPosition(position);
                payModeTag = functionBeans.get(position).getModelTag();
            }
        });
        CommonUtils.setEmptyHotelView(getContext(), payWayAdapter);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, 1, false));
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();

        // These run last because they use the views and adapter set up above; loadAreas starts an
        // asynchronous download.
        bindClickListeners();
        initReceiverPicker();
        loadAreas();
        initExpressPicker();
    }

    /** 从服务器拉取收费方式列表，成功后填充 payWays 并更新 payWayAdapter */
    private void loadPayWays() {
        // Only an empty cache reaches the server. Errors and empty responses fall back to the
        // fixed list from buildPayWayList, which leaves payWays empty, so the next bind asks the
        // server again.
        if (payWays.isEmpty()) {
            ApiClient.getInstance().listPayWays(new HttpCallback<List<PayWayBean>>((Activity) getContext()) {
                @Override
                public void onHandleErrorHint(String errHint) {
                    buildPayWayList();
                }

                @Override
                public void onHandleSuccess(List<PayWayBean> data) {
                    if (data != null && !data.isEmpty()) {
                        payWays.clear();
                        payWays.addAll(data);
                        fillPayWays();
                    } else {
                        buildPayWayList();
                    }
                }
            });
        } else {
            fillPayWays();
        }
    }

    private void loadPatientInfo() {
        // Requires receptionBean to be bound. Receiver fields come from the patient's profile, and
        // each region id that is 0 falls back to the logged-in user's id before the label is
        // rebuilt.
        ApiClient.getInstance().loadPatientInfo(receptionBean.getUserId(), new HttpCallback<PatientsInfo>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(PatientsInfo patientsInfo) {
                receiverNameEdit.setText(patientsInfo.getUserName());
                receiverPhoneEdit.setText(patientsInfo.getPhone());
                addressEdit.setText(patientsInfo.getAddress());
                provinceId = patientsInfo.getProvinceId();
                if (provinceId == 0) {
                    provinceId = UserManager.getInstance().getUserInfo().getProvinceId();
                }
                countyId = patientsInfo.getCountyId();
                if (countyId == 0) {
                    countyId = UserManager.getInstance().getUserInfo().getCountyId();
                }
                cityId = patientsInfo.getCityId();
                if (cityId == 0) {
                    cityId = UserManager.getInstance().getUserInfo().getCityId();
                }
                addressText.setText(getFullAddress());
            }
        });
    }

    private void loadAreas() {
        AreaLoader.loadAllArea((Activity) getContext(), new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                // Replaces the contents rather than the reference, so code that holds areas sees
                // the new data.
                List<AreaBean> areaBeans = JsonUtils.parseList(json, AreaBean.class);
                areas.clear();
                areas.addAll(areaBeans);
            }
        });
    }

    private void initReceiverPicker() {
        typeInfos.add(new TypeInfo("患者默认地址："));
        typeInfos.add(new TypeInfo("诊所默认地址：" + UserManager.getInstance().getUserInfo().getOrgName()));
        receiverPicker = new TypeSelectPopup2(getContext(), 1);
        receiverPicker.setTitle("请选择收货方");
        receiverPicker.setData(typeInfos);
        receiverPicker.setListener(new TypeSelectPopup2.TypeSelectListener() {
            @Override
            public void onSelect(int position, TypeInfo item) {
                // Option 0 fetches the patient's address from the server asynchronously; option 1
                // fills the user's defaults immediately.
                if (position == 0) {
                    loadPatientInfo();
                } else if (position == 1) {
                    fillDefaultReceiver();
                }
            }
        });
    }

    private void initExpressPicker() {
        // Built once; setExpressList and the tv_mode click rely on expressPopup being non-null
        // after the constructor.
        if (expressPopup == null) {
            expressPopup = new ExpressSelectPopup(getContext());
            expressPopup.setListener(new ExpressSelectPopup.OnExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, ExpressNetEntity item) {
                    expressPopup.dismiss();
                    setExpress(item);
                }
            });
        }
    }

    /**
     * Fallback when the server list is unavailable: lists all six methods in array order without
     * any isShow filter.
     */
    private void buildPayWayList() {
        functionBeans.clear();
        for (int i = 0; i < payWayNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(payWayNames[i], payWayIcons[i]);
            // The tag follows from the name's index in payWayNames: index 0 gets "4", 1 gets "0",
            // 2 gets "1", 3 gets "2", 4 gets "5" and 5 gets "6".
            if (payWayNames[0].equals(functionBean.getName())) {
                functionBean.setModelTag("4");
            } else if (payWayNames[1].equals(functionBean.getName())) {
                functionBean.setModelTag("0");
            } else if (payWayNames[2].equals(functionBean.getName())) {
                functionBean.setModelTag("1");
            } else if (payWayNames[3].equals(functionBean.getName())) {
                functionBean.setModelTag("2");
            } else if (payWayNames[4].equals(functionBean.getName())) {
                functionBean.setModelTag("5");
            } else if (payWayNames[5].equals(functionBean.getName())) {
                functionBean.setModelTag("6");
            }
            functionBeans.add(functionBean);
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the discount to minus the fractional part of totalMoney. setScale(0, 1) uses rounding
     * mode 1, ROUND_DOWN, so 123.45 becomes 123 and the discount becomes -0.45, leaving a
     * whole-number amount before postage.
     */
    private void applyHalfDiscount() {
        discountMoney = CommonUtils.roundToScale(BigDecimal.valueOf(totalMoney)
                .setScale(0, 1).doubleValue() - totalMoney, 2);
        // The text is set before focus is requested, so the amount watcher may skip this change;
        // the recalcTotal below updates the actual amount and the rate directly.
        discountEdit.setText(String.valueOf(discountMoney));
        discountEdit.requestFocus();
        discountEdit.setSelection(discountEdit.getText().length());
        recalcTotal();
    }

    /**
     * Postage reaches the receivable text only through refreshTotal, which is called here after
     * the entity is stored.
     */
    private void setExpress(ExpressNetEntity entity) {
        selectedExpress = entity;
        modeText.setText(entity.getPastName());
        postageText.setText("￥" + MoneyFormatter.format(selectedExpress.getPostage()));
        refreshTotal();
    }

    /**
     * Uses the logged-in user's name, phone and organisation address as the receiver, with all
     * three region ids taken from the user.
     */
    private void fillDefaultReceiver() {
        receiverNameEdit.setText(UserManager.getInstance().getUserInfo().getUserName());
        receiverPhoneEdit.setText(UserManager.getInstance().getUserInfo().getPhone());
        addressEdit.setText(UserManager.getInstance().getUserInfo().getOrgAddress());
        provinceId = UserManager.getInstance().getUserInfo().getProvinceId();
        countyId = UserManager.getInstance().getUserInfo().getCountyId();
        cityId = UserManager.getInstance().getUserInfo().getCityId();
        addressText.setText(getFullAddress());
    }

    /**
     * Keeps only server entries with isShow 1 whose name matches a local name; unmatched names are
     * dropped, and the order follows the server list, not payWayNames.
     */
    private void fillPayWays() {
        functionBeans.clear();
        for (PayWayBean payWayBean : payWays) {
            if (payWayBean.getIsShow() == 1) {
                for (int i = 0; i < payWayNames.length; i++) {
                    if (payWayNames[i].equals(payWayBean.getName())) {
                        FunctionBean functionBean = new FunctionBean(payWayNames[i], payWayIcons[i]);
                        if (payWayNames[0].equals(functionBean.getName())) {
                            functionBean.setModelTag("4");
                        } else if (payWayNames[1].equals(functionBean.getName())) {
                            functionBean.setModelTag("0");
                        } else if (payWayNames[2].equals(functionBean.getName())) {
                            functionBean.setModelTag("1");
                        } else if (payWayNames[3].equals(functionBean.getName())) {
                            functionBean.setModelTag("2");
                        } else if (payWayNames[4].equals(functionBean.getName())) {
                            functionBean.setModelTag("5");
                        } else if (payWayNames[5].equals(functionBean.getName())) {
                            functionBean.setModelTag("6");
                        }
                        functionBeans.add(functionBean);
                    }
                }
            }
        }
        payWayAdapter.notifyDataSetChanged();
    }

    private void refreshTotal() {
        // The postage of the selected express is added to the receivable here. selectedExpress
        // must be non-null. The current discount is not included in the receivable, only in the
        // actual amount.
        double actual = CommonUtils.roundHalfUp(totalMoney + selectedExpress.getPostage(), 2);
        receivableText.setText("￥" + actual);
        // With totalMoney 80, postage 12 and discountMoney -2, this shows receivable ￥92.0 and
        // actual 90.0.
        actualEdit.setText(CommonUtils.roundHalfUp(actual + discountMoney, 2) + "");
    }

    /**
     * The wheel layout and the bottom sheet are created on first use and reused afterwards, with
     * their data set again on each opening.
     */
    private void showAreaPicker(List<AreaBean> areaList) {
        if (areaList.size() <= 0) {
            return;
        }
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(getContext());
            areaPicker.setWheelPickerClickListener(this);
        }
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(getContext());
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(areaList);
        areaDialog.show();
    }

    /**
     * Reads discountRate in tenths: with totalMoney 100, rate 8 and postage 10, money is 100 × 8 ×
     * 0.1 = 80 and the actual field shows 90.0. Postage counts as 0 while no express is selected.
     */
    private void refreshDiscountByRate() {
        double money = totalMoney;
        // The unset value -1 leaves money at totalMoney, so the discount computed below is 0.
        if (discountRate < 0) {
            // 未设置折扣比率，实收不变
        } else {
            money = CommonUtils.roundHalfUp(money * this.discountRate * 0.1, 2);
        }
        actualEdit.setText(String.valueOf(CommonUtils.roundHalfUp(money + (selectedExpress == null ? 0 : selectedExpress.getPostage()), 2)));
        // Discounts are stored as negative amounts, so 100 - 80 = 20 is negated to -20 below. A
        // zero result keeps its sign.
        discountMoney = CommonUtils.roundHalfUp(totalMoney - money, 2);
        if (discountMoney == 0) {

        } else {
            discountMoney = -discountMoney;
        }
        // Callers have focused the rate field, so the amount watcher's focus guard drops this
        // setText.
        discountEdit.setText(String.valueOf(discountMoney));
    }

    private void refreshDiscountRateText() {
        discountRateEdit.setText(discountRate < 0 ? "" : String.valueOf(discountRate));
    }

    private void refreshDiscountAmountText() {
        // A zero discount is shown as an empty field rather than 0.
        discountEdit.setText(discountMoney == 0 ? "" : String.valueOf(discountMoney));
    }

    /**
     * The reverse of refreshDiscountByRate, deriving the rate from the amount: totalMoney 100 and
     * discountMoney -15 give actual 85 and rate 85 / 100 × 10 = 8.5. Postage is added to the
     * displayed actual amount only.
     */
    private void recalcTotal() {
        double actual = CommonUtils.roundHalfUp(totalMoney + discountMoney, 2);
        actualEdit.setText(String.valueOf(CommonUtils.roundHalfUp(actual + (selectedExpress == null ? 0 : selectedExpress.getPostage()), 2)));
        // A zero total would mean dividing by zero, so the rate is left unchanged.
        if (totalMoney == 0) {
            return;
        }
        discountRate = CommonUtils.roundHalfUp(actual / totalMoney * 10, 4);
        // A rate of 0 or below, e.g. a discount that covers the whole total, shows an empty rate
        // field while discountRate keeps the computed value.
        if (discountRate <= 0) {
            discountMoney = discountMoney;
            discountRateEdit.setText("");
        } else {
            discountRateEdit.setText(String.valueOf(discountRate));
        }
    }

    /**
     * tv_mode is registered separately in the constructor; all of these go through onClick.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
        findViewById(R.id.btn_moling).setOnClickListener(this);
    }

    private String getFullAddress() {
        return AreaLabelHelper.getAreaLabel(areas, provinceId, cityId, countyId);
    }

    /**
     * Only sets discountMoney for valid input, and the caller does the clamping and recalculation.
     * Empty or unparsable input sets it to 0 and recalculates here, so the caller's recalcTotal
     * runs again with the same values.
     */
    private void parseDiscountInput() {
        String discountStr = discountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(discountStr)) {
            ToastUtils.showLongTextToast(getContext(), "请输入优惠金额！");
            discountMoney = 0;
            recalcTotal();
        } else {
            try {
                discountMoney = Double.parseDouble(discountStr);
            } catch (NumberFormatException e) {
                ToastUtils.showLongTextToast(getContext(), "请输入数字！");
                discountMoney = 0;
                refreshDiscountAmountText();
                recalcTotal();
                return;
            }
        }
    }

    public ExpressNetEntity getSelectedExpress() {
        return selectedExpress;
    }

    public EditText getDiscountEdit() {
        return discountEdit;
    }

    public ReceptionRootBean.ListBean getReceptionBean() {
        return receptionBean;
    }

    /**
     * Resets only the amount displays and the remark; the rate, the receiver fields and
     * selectedExpress are left untouched.
     */
    public void resetFields() {
        discountMoney = 0;
        receivableText.setText("0");
        remarkEdit.setText("");
        orderText.setText("0");
        postageText.setText("0");
        actualEdit.setText("0");
        discountEdit.setText("0");
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    /**
     * The list must be non-null. A non-empty list selects and applies its first entry, adding its
     * postage; an empty list only hides the mode row and keeps any earlier selectedExpress.
     */
    public void setExpressList(List<ExpressNetEntity> list) {
        expressList = list;
        if (!list.isEmpty()) {
            modeLayout.setVisibility(View.VISIBLE);
            expressPopup.setData(list);
            expressPopup.selectPosition(0);
            setExpress(list.get(0));
        } else {
            modeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Until an express is set again, postage counts as 0 in recalcTotal and refreshDiscountByRate,
     * and refreshTotal cannot be called.
     */
    public void bindReception(ReceptionRootBean.ListBean bean) {
        resetFields();
        selectedExpress = null;
        receptionBean = bean;
        discountMoney = 0;
        discountRate = -1;
        // The amount still owed after earlier derate, payments and refunds, e.g. 200 - 20 - 50 -
        // 10 = 120.0.
        totalMoney = CommonUtils.roundHalfUp(
                bean.getTotalMoney() - bean.getDerateMoney() - bean.getPayMoney() - bean.getRefundMoney(), 2);
        receivableText.setText("￥" + totalMoney);
        orderText.setText("￥" + totalMoney);
        discountEdit.setText(discountMoney + "");
        discountRateEdit.setText("");
        actualEdit.setText(totalMoney + "");

        // A non-zero shared org id shows the receiver section, and confirm then requires its
        // fields. The picker's selected label is cleared, and option 0 is relabelled with this
        // patient's name.
        if (bean.getSharedOrgId() != 0) {
            receiverLayout.setVisibility(View.VISIBLE);
            receiverNameEdit.setText(bean.getReceiver());
            receiverPhoneEdit.setText(bean.getReceiverPhone());
            addressEdit.setText(bean.getReceiverAddress());
            provinceId = bean.getReceiverProvince();
            countyId = bean.getReceiverCounty();
            cityId = bean.getReceiverCity();
            addressText.setText(getFullAddress());
            typeInfos.get(0).setOptionName("患者默认地址：" + bean.getUserName());
            receiverPicker.setSelectedName("");
            receiverPicker.notifyDataChanged();
        } else {
            receiverLayout.setVisibility(View.GONE);
        }

        // Identification 0 limits payment to the index 1 method with tag "0" and locks the actual
        // amount field; any other value unlocks the field and loads the configured methods. The
        // code row is hidden in both branches.
        if (bean.getIdentification() == 0) {
            qcCodeLayout.setVisibility(View.GONE);
            qcCodeEdit.setText("");
            actualEdit.setEnabled(false);
            payTipText.setText("付款方式：( 目前仅支持微信扫码支付 )");
            functionBeans.clear();
            FunctionBean functionBean = new FunctionBean(payWayNames[1], payWayIcons[1]);
            functionBean.setModelTag("0");
            functionBeans.add(functionBean);
            payWayAdapter.notifyDataSetChanged();
        } else {
            qcCodeLayout.setVisibility(View.GONE);
            actualEdit.setEnabled(true);
            payTipText.setText("付款方式：");
            loadPayWays();
        }
        // When the bean has no stored receiver, the receiver name, phone, address and region ids
        // are filled with the user's defaults.
        if (TextUtils.isEmpty(bean.getReceiver())) {
            fillDefaultReceiver();
        }
    }

    public void setQcCode(String qcCode) {
        qcCodeEdit.setText(qcCode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_pay_way_share);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public void onConfirm(String address, Integer canton, Integer city, Integer area) {
        provinceId = canton;
        cityId = city;
        countyId = area;
        addressText.setText(address);
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // Reachable only from the picker inside areaDialog, which showAreaPicker creates together
        // with the picker.
        areaDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.btn_Compelete:
                // Rejects an empty method list or a selected position outside the current list
                // before its tag is read.
                if (payWayAdapter.getSelectedPosition() < 0 || functionBeans.isEmpty() || payWayAdapter.getSelectedPosition() >= functionBeans.size()) {
                    ToastUtils.showShortTextToast(getContext(), "请选择支付方式");
                    return;
                }
                payModeTag = functionBeans.get(payWayAdapter.getSelectedPosition()).getModelTag();
                if (actualEdit.getText() == null || actualEdit.getText().toString() == null) {
                    ToastUtils.showLongTextToast(getContext(), "请输入实收金额！");
                    return;
                }
                double payMoney;
                try {
                    // An empty actual field fails to parse and is reported here.
                    payMoney = Double.parseDouble(actualEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showLongTextToast(getContext(), "实收金额请输入数字！");
                    return;
                }
                String remark = remarkEdit.getText().toString().trim();
                // Receiver name, phone, region and detail address are required only for shared
                // orders; other orders submit whatever the fields hold.
                boolean isShared = receptionBean.getSharedOrgId() != 0;
                String receiverName = receiverNameEdit.getText().toString().trim();

                if (isShared && TextUtils.isEmpty(receiverName)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入收货人！");
                    return;
                }
                String receiverPhone = receiverPhoneEdit.getText().toString().trim();
                if (isShared && TextUtils.isEmpty(receiverPhone)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入收货人！");
                    return;
                }
                if (isShared && (provinceId == null || provinceId == 0)) {
                    ToastUtils.showLongTextToast(getContext(), "请选择省市区！");
                    return;
                }
                String addressLabel = addressText.getText().toString();
                // With region label "P C D" and detail "No. 5", the stored address is "PCDNo. 5";
                // a detail that already contains "PCD" is stored unchanged.
                String shortAddress = addressLabel.replace(" ", "");
                String detailAddress = addressEdit.getText().toString().trim();
                if (isShared && TextUtils.isEmpty(detailAddress)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入详细地址！");
                    return;
                }
                boolean isQrCodePayment = receptionBean.getIdentification() == 0;
                // Local values are captured now, but discountMoney, payModeTag and the region ids
                // are fields read when the positive button is pressed.
                CommonUtils.buildTitledDialog(getContext(), "提示", "你确定收款嘛？" + (isQrCodePayment ? "请用户出示收款码！" : ""), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Nothing is written unless the positive action is chosen and a callback
                        // is set; the order id passed on is always empty.
                        if (which.equals(DialogAction.POSITIVE) && callback != null) {
                            receptionBean.setDerateMoney(discountMoney);
                            receptionBean.setPayMoney(payMoney);
                            receptionBean.setPayment(payModeTag);
                            receptionBean.setOrderBak(remark);
                            receptionBean.setReceiver(receiverName);
                            receptionBean.setReceiverPhone(receiverPhone);
                            receptionBean.setReceiverAddress(detailAddress.contains(shortAddress) ? detailAddress : shortAddress + detailAddress);
                            receptionBean.setReceiverProvince(provinceId);
                            receptionBean.setReceiverCounty(countyId);
                            receptionBean.setReceiverCity(cityId);
                            callback.onSubmit(receptionBean, "");
                        }
                    }
                }).show();
                break;
            case R.id.iv_scan_qc_code:
                // callback must be set before the scan icon is tapped.
                callback.onScanRequested();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_mode:
                // Opens the list filled by setExpressList; picking an entry dismisses it and
                // applies the choice through setExpress.
                expressPopup.showPopupWindow();
                break;
            case R.id.btn_moling:
                applyHalfDiscount();
                break;
        }
    }
}
