/*
 * Shows a payment popup that settles the outstanding balance of a reception record. bindReception
 * computes the amount due. The user can then adjust it through a signed derate amount or a
 * discount rate on a 10-point scale, and the shared fields totalMoney, derateMoney and
 * discountRate keep the two in step. Payment methods come from the server or from a built-in list
 * of six, each mapped to a model tag. For shared-organization orders a receiver name, phone,
 * region and address are required, with the region chosen from areas loaded at construction. On
 * confirmation the chosen values are written back into the bean and handed to PaymentCallback, so
 * bindReception must run before completion, which reads receptionBean.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.PayWayAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiClient;

import user.UserManager;

import http.HttpCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

import app.util3.AreaLabelHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Acts as click listener for its own buttons and as listener for the area wheel picker, whose
 * onConfirm and onCancel update the region ids and close the bottom sheet.
 */
public class PaymentInputPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.OnAreaPickerListener {
    private WheelPickerAreaLayout wheelPicker;
    private BottomSheetDialog bottomDialog;
    public ReceptionRootBean.ListBean receptionBean;
    public PaymentCallback callback;
    /**
     * Entries shown by payWayAdapter; adapter positions index into this list, so it is rebuilt in
     * place and the adapter notified rather than the list being replaced.
     */
    public ArrayList<FunctionBean> payFunctions = new ArrayList<>();
    /**
     * Built-in payment method names; index i pairs with payIcons[i], and the same index decides
     * the model tag in loadDefaultPayWays and buildPayWayList.
     */
    public String[] payNames = new String[]{"现金", "微信", "支付宝", "银行卡", "医保", "其他"};
    /**
     * The last entry uses 0 in place of a drawable id.
     */
    public int[] payIcons = new int[]{R.drawable.ic_xianjin_pay, R.drawable.ic_wechat_pay, R.drawable.ic_ali_pay, R.drawable.ic_iccard_pay, R.drawable.ic_yibao_pay, 0};
    public TypeSelectPopup2 receiverTypePopup;
    /**
     * Region ids for the receiver address; null until set, and a province of null or zero counts
     * as not chosen when completing a shared order.
     */
    public Integer provinceId, cityId, countyId;
    public PayWayAdapter payWayAdapter;
    /**
     * Starts as "4", the tag given to the first (cash) entry, and is overwritten from the selected
     * entry on tap and again on completion.
     */
    public String payModelTag = "4";
    private List<TypeInfo> receiverTypes = new ArrayList<>();

    /**
     * Cached server list; loadPayWays only requests it while empty, so later binds reuse the first
     * non-empty result.
     */
    public List<PayWayBean> payWays = new ArrayList<>();
    public List<AreaBean> areas = new ArrayList<>();
    /**
     * Balance still due, in currency units, set by bindReception.
     */
    public double totalMoney = 0;
    /**
     * Signed adjustment added to totalMoney: negative lowers the amount paid, e.g. total 100 and
     * derate -20 give 80.
     */
    public double derateMoney = 0;
    /**
     * Rate on a 10-point scale, so 8 means 80% of totalMoney; -1 marks that no rate was entered.
     */
    public double discountRate = -1;


    /**
     * Java runs these initializers after the superclass constructor returns and before the
     * constructor body below.
     */
    private Button cancelButton = findViewById(R.id.btn_cancel);
    private Button completeButton = findViewById(R.id.btn_Compelete);
    private TextView roundButton = findViewById(R.id.btn_moling);
    private RecyclerView payWayList = findViewById(R.id.rv_live);
    private TextView receivableText = findViewById(R.id.tv_yingshoujine);
    private TextView payTipText = findViewById(R.id.tv_pay_tip);
    private LinearLayout receiverInfoLayout = findViewById(R.id.ll_shouhuoxinxi);
    private LinearLayout qcCodeLayout = findViewById(R.id.ll_qc_code);
    private EditText qcCodeEdit = findViewById(R.id.et_pay_qc_code);
    private EditText actualPaidEdit = findViewById(R.id.tv_shishoujine);
    private EditText derateEdit;
    private EditText receiverNameEdit = findViewById(R.id.et_receive_name);
    private EditText receiverPhoneEdit = findViewById(R.id.et_receive_phone);
    private TextView addressText = findViewById(R.id.tv_address);
    private EditText addressEdit = findViewById(R.id.et_address);
    private EditText discountRateEdit;

    /**
     * Wires every input, then builds the receiver-type chooser and starts the asynchronous area
     * load; areas stays empty until that load delivers, so the address picker does nothing before
     * then.
     */
    public PaymentInputPopup(Context context) {
        super(context);
        // The keyboard is hidden first so it does not cover the bottom sheet picker.
        findViewById(R.id.tv_address).setOnClickListener(view -> {
            CommonUtils.hideKeyboardFromWindow((Activity) getContext());
            showAreaPicker(areas);
        });
        findViewById(R.id.tv_receive_name_select).setOnClickListener(v -> receiverTypePopup.showPopupWindow());
        derateEdit = findViewById(R.id.et_age);
        derateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only while the user is typing in this field; the setText calls made by
                // recalculateActual and applyRate would otherwise bounce between the two watchers.
                if (!getDerateEdit().hasFocus()) return;
                Log.e("lll输入后", "输入结束" + s.toString());
                // A lone minus sign starts a negative amount and cannot be parsed, so it counts as
                // zero until more is typed.
                if ("-".equals(s.toString())) {
                    derateMoney = 0;
                    recalculateActual();
                    return;
                }
                parseDerateInput();
                // Caps a discount at the full balance: total 50 with input -80 is reset to -50,
                // leaving 0 to pay.
                if (derateMoney < 0 && -derateMoney > totalMoney) {
                    ToastUtils.showLongTextToast(context, "优惠金额大于应收金额！");
                    derateMoney = -totalMoney;
                    // The field still has focus here, so this write fires the watcher again, which
                    // re-parses the clamped value without clamping further.
                    getDerateEdit().setText(derateMoney + "");
                }
                recalculateActual();
            }
        });
        // Plus and minus step the derate by 0.5, rounded to two decimals; focus is taken first so
        // the rewrite passes the watcher's focus check and the cursor lands at the end of the
        // text.
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            getDerateEdit().requestFocus();
            derateMoney = CommonUtils.roundHalfUp(derateMoney + 0.5, 2);
            refreshDerateEdit();
            recalculateActual();
            getDerateEdit().setSelection(getDerateEdit().getText().length());
        });
        findViewById(R.id.tv_sub).setOnClickListener(v -> {
            getDerateEdit().requestFocus();
            derateMoney = CommonUtils.roundHalfUp(derateMoney - 0.5, 2);
            refreshDerateEdit();
            recalculateActual();
            getDerateEdit().setSelection(getDerateEdit().getText().length());

        });

        // Discount-rate field; its watcher sets discountRate and derives the amount and derate
        // through applyRate.
        discountRateEdit = findViewById(R.id.et_age_dis);
        discountRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //只监听当前获得焦点编辑框输入
                if (!discountRateEdit.hasFocus()) return;
                String str = discountRateEdit.getText().toString().trim();
                // Clearing the field resets the rate to -1, which makes applyRate fall back to the
                // full balance with zero derate.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入折扣比率！");
                    discountRate = -1;
                    applyRate();
                } else {
                    try {
                        discountRate = Double.parseDouble(str);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLongTextToast(getContext(), "请输入数字！");
                        discountRate = -1;
                        refreshRateEdit();
                        // After a parse failure the rate is -1, so applyRate (also run just below)
                        // restores the full balance.
                        applyRate();
                    }
                }
                applyRate();
            }
        });
        findViewById(R.id.tv_add_dis).setOnClickListener(v -> {
            discountRateEdit.requestFocus();
            // An unset rate of -1 is treated as 0 here, so the first tap yields 0.5 rather than
            // -0.5.
            if (discountRate < 0) {
                discountRate = 0;
            }
            discountRate = CommonUtils.roundHalfUp(discountRate + 0.5, 4);
            refreshRateEdit();
            applyRate();
            discountRateEdit.setSelection(discountRateEdit.getText().length());
        });
        findViewById(R.id.tv_sub_dis).setOnClickListener(v -> {
            discountRateEdit.requestFocus();
            // Stepping down never goes below 0; a rate of 0 gives an amount of 0 and a derate
            // equal to minus the balance.
            discountRate = CommonUtils.roundHalfUp(discountRate - 0.5, 4);
            if (discountRate < 0) {
                discountRate = 0;
            }
            refreshRateEdit();
            applyRate();
            discountRateEdit.setSelection(discountRateEdit.getText().length());
        });
        payWayAdapter = new PayWayAdapter(payFunctions);
        // Tapping an item both marks the selection in the adapter and records its model tag.
        payWayAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            payWayAdapter.setSelectedPosition(position);
            payModelTag = payFunctions.get(position).getModelTag();
        });
        CommonUtils.setEmptyHotelView(getContext(), payWayAdapter);
        // A one-column grid, i.e. a vertical list with a divider between entries.
        payWayList.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        payWayList.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        payWayList.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();
        bindClickListeners();
        initReceiverTypes();
        loadAreas();
    }

    /**
     * Uses cached payWays when present; otherwise fetches them, and a failed call or an empty or
     * null result both fall back to the six built-in methods.
     */
    private void loadPayWays() {
        if (payWays.isEmpty()) {
            ApiClient.getInstance().listPayWays(new HttpCallback<List<PayWayBean>>((Activity) getContext()) {
                @Override
                public void onHandleErrorHint(String failHint) {
                    loadDefaultPayWays();
                }

                @Override
                public void onHandleSuccess(List<PayWayBean> data) {
                    if (data == null || data.isEmpty()) {
                        loadDefaultPayWays();
                    } else {
                        payWays.clear();
                        payWays.addAll(data);
                        buildPayWayList();
                    }
                }
            });
        } else {
            buildPayWayList();
        }
    }

    /**
     * Fills the receiver block from the reception's patient; any region id of zero falls back to
     * the logged-in user's id for that level before the label is rebuilt.
     */
    private void loadPatientInfo() {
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
                addressText.setText(formatAddress());
            }
        });
    }

    /**
     * Replaces areas wholesale with the parsed list once the loader hands back JSON.
     */
    private void loadAreas() {
        AreaLoader.loadAllArea((Activity) getContext(), json -> {
            List<AreaBean> data = JsonUtils.parseList(json, AreaBean.class);
            areas.clear();
            areas.addAll(data);
        });
    }


    /**
     * Index 0 is the patient default address, whose label gets the patient name in bindReception,
     * and index 1 is the clinic address with the organization name; a selection refills the
     * receiver block from the matching source.
     */
    private void initReceiverTypes() {
        receiverTypes.add(new TypeInfo("患者默认地址："));
        receiverTypes.add(new TypeInfo("诊所默认地址：" + UserManager.getInstance().getUserInfo().getOrgName()));
        receiverTypePopup = new TypeSelectPopup2(getContext(), 1);
        receiverTypePopup.setTitle("请选择收货方");
        receiverTypePopup.setData(receiverTypes);
        receiverTypePopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
            @Override
            public void onSelect(int index, TypeInfo selectedType) {
                if (index == 0) {
                    loadPatientInfo();
                } else if (index == 1) {
                    fillSenderInfo();
                }
            }
        });
    }

    /**
     * Builds all six built-in methods in payNames order, tagging indexes 0 to 5 as 4, 0, 1, 2, 5,
     * 6.
     */
    private void loadDefaultPayWays() {
        payFunctions.clear();
        for (int i = 0; i < payNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(payNames[i], payIcons[i]);
            if (payNames[0].equals(functionBean.getName())) {//现金
                functionBean.setModelTag("4");
            } else if (payNames[1].equals(functionBean.getName())) {//微信
                functionBean.setModelTag("0");
            } else if (payNames[2].equals(functionBean.getName())) {//支付宝
                functionBean.setModelTag("1");
            } else if (payNames[3].equals(functionBean.getName())) {//银行卡
                functionBean.setModelTag("2");
            } else if (payNames[4].equals(functionBean.getName())) {//医保
                functionBean.setModelTag("5");
            } else if (payNames[5].equals(functionBean.getName())) {//其他
                functionBean.setModelTag("6");
            }
            payFunctions.add(functionBean);
        }
        payWayAdapter.notifyDataSetChanged();
    }

    // Derates the fractional part so the amount to pay becomes a whole number
    private void applyRounding() {
        // For a positive total, ROUND_DOWN truncates toward zero: 123.45 gives 123, so derateMoney
        // becomes -0.45 and recalculateActual shows 123.0.
        double roundDown = BigDecimal.valueOf(totalMoney).setScale(0, BigDecimal.ROUND_DOWN).doubleValue();
        derateMoney = CommonUtils.roundToScale(roundDown - totalMoney, 2);
        // The text is written before focus is requested, so the derate watcher ignores this write
        // unless the field was already focused.
        derateEdit.setText(derateMoney + "");
        derateEdit.requestFocus();
        derateEdit.setSelection(derateEdit.getText().length());
        recalculateActual();
    }


    /**
     * Cancel, completion, rounding and the scan icon all route to onClick.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        roundButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    /**
     * Fills the receiver fields and region ids from the logged-in user's profile and organization
     * address.
     */
    private void fillSenderInfo() {
        receiverNameEdit.setText(UserManager.getInstance().getUserInfo().getUserName());
        receiverPhoneEdit.setText(UserManager.getInstance().getUserInfo().getPhone());
        addressEdit.setText(UserManager.getInstance().getUserInfo().getOrgAddress());
        provinceId = UserManager.getInstance().getUserInfo().getProvinceId();
        countyId = UserManager.getInstance().getUserInfo().getCountyId();
        cityId = UserManager.getInstance().getUserInfo().getCityId();
        addressText.setText(formatAddress());
    }


    /**
     * Keeps only server entries with isShow 1 whose name equals one of payNames, in server order;
     * unmatched names are dropped, and each match gets the icon and tag of its built-in
     * counterpart.
     */
    private void buildPayWayList() {
        payFunctions.clear();
        for (PayWayBean payWay : payWays) {
            if (payWay.getIsShow() == 1) {
                for (int i = 0; i < payNames.length; i++) {
                    if (payNames[i].equals(payWay.getName())) {
                        FunctionBean functionBean = new FunctionBean(payNames[i], payIcons[i]);
                        if (payNames[0].equals(functionBean.getName())) {//现金
                            functionBean.setModelTag("4");
                        } else if (payNames[1].equals(functionBean.getName())) {//微信
                            functionBean.setModelTag("0");
                        } else if (payNames[2].equals(functionBean.getName())) {//支付宝
                            functionBean.setModelTag("1");
                        } else if (payNames[3].equals(functionBean.getName())) {//银行卡
                            functionBean.setModelTag("2");
                        } else if (payNames[4].equals(functionBean.getName())) {//医保
                            functionBean.setModelTag("5");
                        } else if (payNames[5].equals(functionBean.getName())) {//其他
                            functionBean.setModelTag("6");
                        }
                        payFunctions.add(functionBean);
                    }
                }
            }
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Zeros the display fields; bindReception then overwrites them with the bound reception's
     * values.
     */
    public void resetFields() {
        derateMoney = 0;
        receivableText.setText("0");
        actualPaidEdit.setText("0");
        derateEdit.setText("0");
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    /**
     * Resets the adjustment state, computes the balance, and chooses between the shared-order
     * receiver block and the payment-method list.
     */
    public void bindReception(ReceptionRootBean.ListBean bean) {
        resetFields();
        receptionBean = bean;
        derateMoney = 0;
        discountRate = -1;
        // The balance is what remains after earlier derate, payments and refunds, e.g. 200 - 10 -
        // 50 - 0 = 140.0.
        totalMoney = CommonUtils.roundHalfUp(bean.getTotalMoney() - bean.getDerateMoney() - bean.getPayMoney() - bean.getRefundMoney(), 2);
        receivableText.setText("￥" + totalMoney);
        derateEdit.setText(derateMoney + "");
        // Empty rate text together with a discountRate of -1 means no rate is applied yet.
        discountRateEdit.setText("");
        actualPaidEdit.setText(totalMoney + "");
        // A non-zero shared organization id marks an order that needs receiver details; the stored
        // receiver and region are shown first.
        if (bean.getSharedOrgId() != 0) {
            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverNameEdit.setText(bean.getReceiver());
            receiverPhoneEdit.setText(bean.getReceiverPhone());
            addressEdit.setText(bean.getReceiverAddress());
            provinceId = bean.getReceiverProvince();
            countyId = bean.getReceiverCounty();
            cityId = bean.getReceiverCity();
            addressText.setText(formatAddress());
            receiverTypes.get(0).setOptionName("患者默认地址：" + bean.getUserName());
            // Clears the chooser's selected name so no source appears picked for the new
            // reception.
            receiverTypePopup.setSelectedName("");
            receiverTypePopup.notifyDataChanged();
        } else {
            receiverInfoLayout.setVisibility(View.GONE);
        }
        // Identification 0 allows only the second built-in method, with tag "0", and disables
        // typing in the amount field, so the amount changes only through the derate and rate
        // controls.
        if (bean.getIdentification() == 0) {
            qcCodeLayout.setVisibility(View.GONE);
            qcCodeEdit.setText("");
            actualPaidEdit.setEnabled(false);
            payTipText.setText("付款方式：( 目前仅支持微信扫码支付 )");
            payFunctions.clear();
            FunctionBean functionBean = new FunctionBean(payNames[1], payIcons[1]);
            functionBean.setModelTag("0");
            payFunctions.add(functionBean);
            payWayAdapter.notifyDataSetChanged();
        } else {
            // The code field stays hidden in both branches.
            qcCodeLayout.setVisibility(View.GONE);
            actualPaidEdit.setEnabled(true);
            payTipText.setText("付款方式：");
            loadPayWays();
        }
        // Non-shared orders, and shared ones with no stored receiver, get the logged-in user's own
        // details in the receiver fields.
        if (bean.getSharedOrgId() == 0 || TextUtils.isEmpty(bean.getReceiver())) {
            fillSenderInfo();
        }
    }

    /**
     * Stores a scanned authorization code in the code field.
     */
    public void setQcCode(String authCode) {
        qcCodeEdit.setText(authCode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Show and dismiss use mirrored vertical translations, from 1 to 0 and back, with 500 as
        // the duration argument.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onConfirm(String area, Integer provinceId, Integer cityId, Integer districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = districtId;
        addressText.setText(area);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // The picker reports here only after showAreaPicker has created bottomDialog, since that
        // is where this listener is attached.
        bottomDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_Compelete:
                // The selected index is checked against the list size because payFunctions may
                // have been rebuilt since the last tap.
                if (payWayAdapter.getSelectedPosition() < 0 ||
                        payFunctions.isEmpty() ||
                        payWayAdapter.getSelectedPosition() >= payFunctions.size()) {
                    ToastUtils.showShortTextToast(getContext(), "请选择支付方式");
                    break;
                }
                payModelTag = payFunctions.get(payWayAdapter.getSelectedPosition()).getModelTag();
                // An empty field passes this check and is caught by the parse below, which shows
                // the numeric-input toast.
                if (actualPaidEdit.getText() == null || actualPaidEdit.getText().toString() == null) {
                    ToastUtils.showLongTextToast(getContext(), "请输入实收金额！");
                    return;
                }
                double payMoney;
                try {
                    payMoney = Double.parseDouble(actualPaidEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showLongTextToast(getContext(), "实收金额请输入数字！");
                    return;
                }
                // Receiver, phone, province and address are required only for shared orders;
                // non-shared orders skip all four checks.
                boolean isSharedBus = receptionBean.getSharedOrgId() != 0;
                String receiverName = receiverNameEdit.getText().toString().trim();
                if (isSharedBus && TextUtils.isEmpty(receiverName)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入收货人！");
                    return;
                }
                String receiverPhone = receiverPhoneEdit.getText().toString().trim();
                if (isSharedBus && TextUtils.isEmpty(receiverPhone)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入收货人！");
                    return;
                }
                if (isSharedBus && (provinceId == null || provinceId == 0)) {
                    ToastUtils.showLongTextToast(getContext(), "请选择省市区！");
                    return;
                }
                // The area label with spaces removed is prefixed to the detail address unless the
                // detail already contains it: label "X Y Z" with detail "Road 5" is stored as
                // "XYZRoad 5".
                String receiverAddrHint = addressText.getText().toString().replace(" ", "");
                String receiverAddress = addressEdit.getText().toString().trim();
                if (isSharedBus && TextUtils.isEmpty(receiverAddress)) {
                    ToastUtils.showLongTextToast(getContext(), "请输入详细地址！");
                    return;
                }
                boolean isOnlineOrder = receptionBean.getIdentification() == 0;
                // Nothing is written to the bean until the positive button is pressed; the bean is
                // then filled and handed back with an empty string as the second argument.
                CommonUtils.buildTitledDialog(getContext(), "提示", "你确定收款嘛？" + (isOnlineOrder ? "请用户出示收款码！" : ""), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            if (callback != null) {
                                // derateMoney, payModelTag and the region ids are read from fields
                                // when the button is pressed, while payMoney and the receiver
                                // strings were captured when Complete was tapped.
                                receptionBean.setDerateMoney(derateMoney);
                                receptionBean.setPayMoney(payMoney);
                                receptionBean.setPayment(payModelTag);
                                receptionBean.setReceiver(receiverName);
                                receptionBean.setReceiverPhone(receiverPhone);
                                receptionBean.setReceiverAddress(receiverAddress.contains(receiverAddrHint) ? receiverAddress : receiverAddrHint + receiverAddress);
                                receptionBean.setReceiverProvince(provinceId);
                                receptionBean.setReceiverCounty(countyId);
                                receptionBean.setReceiverCity(cityId);
                                callback.onPaymentConfirmed(receptionBean, "");
                            }
                        }
                    }
                }).show();
                break;
            case R.id.iv_scan_qc_code:
                // Hands scanning off to the host through the callback.
                callback.onScanRequested();
                break;
            case R.id.btn_moling:
                applyRounding();
                break;
        }
    }

    private String formatAddress() {
        return AreaLabelHelper.getAreaLabel(areas, provinceId, cityId, countyId);
    }

    /**
     * Returns without showing anything until areas has loaded; the picker and its sheet are
     * created once and reused, with the data reapplied on every open.
     */
    private void showAreaPicker(List<AreaBean> areas) {
        if (areas.size() <= 0) return;
        if (wheelPicker == null) {
            wheelPicker = new WheelPickerAreaLayout(getContext());
            wheelPicker.setWheelPickerClickListener(this);
        }
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(getContext());
            bottomDialog.setContentView(wheelPicker);
        }
        wheelPicker.setData(areas);
        bottomDialog.show();
    }

    /**
     * Empty or unparsable input sets derateMoney to 0, and the unparsable case also rewrites the
     * field; a valid number is stored as typed, sign included.
     */
    private void parseDerateInput() {
        String str = derateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showLongTextToast(getContext(), "请输入优惠金额！");
            derateMoney = 0;
            recalculateActual();
        } else {
            try {
                derateMoney = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                ToastUtils.showLongTextToast(getContext(), "请输入数字！");
                derateMoney = 0;
                refreshDerateEdit();
                recalculateActual();
            }
        }
    }

    /**
     * The amount paid is the total plus the signed derate, and the rate is then derived back:
     * total 100 with derate -20 gives 80.0 and a rate of 8.0.
     */
    private void recalculateActual() {
        double actualMoney = CommonUtils.roundHalfUp(totalMoney + derateMoney, 2);
        actualPaidEdit.setText(actualMoney + "");
        // With a zero balance no rate can be derived, so the rate field is left as it was.
        if (totalMoney == 0) return;
        // Discount rate is expressed on a 10-point scale
        discountRate = CommonUtils.roundHalfUp(actualMoney / totalMoney * 10, 4);
        // A rate of zero or below clears the field instead of showing it.
        if (discountRate <= 0) {
            discountRateEdit.setText("");
        } else {
            discountRateEdit.setText(discountRate + "");
        }
    }

    private void refreshDerateEdit() {
        // Zero is shown as an empty field so the user can type directly.
        derateEdit.setText(derateMoney == 0 ? "" : derateMoney + "");
    }

    /**
     * Inverse of recalculateActual: rate 8 on total 100 gives 80.0 to pay, and the derate is the
     * negated difference, -20.0; with rate -1 the full balance is paid and the derate is 0.
     */
    private void applyRate() {
        double actualMoney = totalMoney;
        if (!(discountRate < 0)) {
            actualMoney = CommonUtils.roundHalfUp(actualMoney * discountRate * 0.1, 2);
        }
        actualPaidEdit.setText(actualMoney + "");
        derateMoney = CommonUtils.roundHalfUp(totalMoney - actualMoney, 2);
        // The zero check keeps the field from showing -0.0, which negating 0.0 would produce.
        if (derateMoney != 0) {
            derateMoney = -derateMoney;
        }
        derateEdit.setText(derateMoney + "");
    }

    private void refreshRateEdit() {
        discountRateEdit.setText(discountRate < 0 ? "" : discountRate + "");
    }

    public EditText getDerateEdit() {
        return derateEdit;
    }

    public ReceptionRootBean.ListBean getSelectedBean() {
        return receptionBean;
    }

    /**
     * Implemented by the host screen: confirmation receives the updated bean, and scan requests
     * come from the scan icon.
     */
    public interface PaymentCallback {
        void onPaymentConfirmed(ReceptionRootBean.ListBean bean, String authCode);

        void onScanRequested();
    }
}
