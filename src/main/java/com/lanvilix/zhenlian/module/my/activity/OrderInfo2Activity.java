/*
 * Collects the delivery, coupon and payment choices for a purchase order and hands them on as an
 * event. init reads the org id, price, manufacturer and medicine type from the intent, then starts
 * the coupon, payment-way and balance requests. onResume loads receive addresses, unless an
 * address was just picked. Each address set through setReceiveAddress triggers an express-fee
 * request whose first option is applied at once. Coupon taps and express choices recompute
 * realPayAmount from priceText, selectedCoupon and selectedExpress, then re-check it against
 * balance. Tapping tv_check validates address, express, payment and balance, posts a
 * ReqBodyBuyList with event code 511 and finishes.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhangwuji.im.utils.ScreenUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.CouponsAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponInfoEntity;
import com.lanvilix.zhenlian.module.my.bean.CouponsEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveUserEntity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.Subscribe;
import http.HttpCallback;
import app.popup2.ExpressSelectPopup;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import widget.ColorDividerDecoration;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 采购订单配送信息
 */
public class OrderInfo2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_receive_name)
    public TextView tv_receive_name;
    @BindView(R.id.tv_receive_address)
    public TextView tv_receive_address;
    @BindView(R.id.tv_moren)
    public TextView tv_moren;
    @BindView(R.id.et_remark)
    public EditText et_remark;

    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_postage)
    public TextView tvPostAge;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;
    @BindView(R.id.tv_real_pay_money)
    public TextView tvRealPayMoney;
    @BindView(R.id.tv_tip_text)
    public TextView tvTiptext;
    @BindView(R.id.tv_available_balance)
    public TextView tv_available_balance;

    @BindView(R.id.rb_cash_pay)
    public RadioButton rbCachPay;
    @BindView(R.id.rb_pay_wx)
    public RadioButton rbPayWx;
    @BindView(R.id.rb_pay_balance)
    public RadioButton rbPayBalance;
    @BindView(R.id.rg_pay)
    public RadioGroup rgPay;
    @BindView(R.id.fl_pay_balance)
    public FrameLayout flPayBalance;
    @BindView(R.id.ll_coupon)
    public LinearLayout llCoupon;

    /**
     * Set to true by the radio-group listener whenever the checked button is one of the three
     * known ones; onClick refuses to submit while it is false.
     */
    private boolean paymentChosen;  // 是否选择了付款方式
    /**
     * The tv_check submit button. init disables it, and it is enabled only once the address
     * request in onResume succeeds.
     */
    private TextView checkButton;
    /**
     * Set by event 724 so that the next onResume keeps the address the user just picked instead of
     * reloading the list; onResume clears it again.
     */
    public boolean addressSelected;
    /**
     * Assigned only through setReceiveAddress; while it is null, submitting stops with the "select
     * address" toast.
     */
    public OrgReceiveAddressBean receiveAddress;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;

    @BindView(R.id.rl_post_age)
    public RelativeLayout rlPostAge;
    /**
     * Created once in init, only when priceText is not empty; its selection callback applies the
     * chosen express and closes the popup.
     */
    private ExpressSelectPopup postagePopup;

    /**
     * Total pieces across the selected medicines, computed in init and sent as the commodity count
     * in the express-fee request.
     */
    private int medicineCount; // 选择药材总件数
    private String orgId = ""; // 机构id
    /**
     * -1 until a payment radio is checked; the listener maps cash to 4, WeChat to 1 and balance to
     * 5. loadCoupons turns -1 into 4 before it requests.
     */
    private int paymentType = -1; // 支付方式
    /**
     * Non-null only after the express request returned at least one option; only then does onClick
     * demand an express selection.
     */
    private List<ExpressNetEntity> expressList; // 配送方式列表
    private ExpressNetEntity selectedExpress; // 已选中的配送方式
    private String medicineType;
    private String manufacturer;

    /**
     * The "price" extra with thousands separators removed, e.g. "1,280.50" becomes "1280.50", so
     * Double.parseDouble accepts it. An empty value makes the pricing methods return early.
     */
    private String priceText = ""; // 本次订单金额
    private boolean isPriceSet = false;

    private CouponsAdapter couponsAdapter;
    @BindView(R.id.rv_coupons)
    public RecyclerView rvCoupons;
    @BindView(R.id.tv_card_use)
    public TextView tvCardUse;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_text)
    public TextView tvCouponText;

    /**
     * -1 until the first coupon tap, then the index of the last tapped item, even after that
     * coupon has been deselected.
     */
    private int selectedCouponPos = -1; // 已选中的优惠卷位置
    /**
     * The coupon of the last tapped item; its isSelect flag, not just being non-null, decides
     * whether the discount applies.
     */
    private CouponsEntity selectedCoupon; // 已选中的优惠卷

    /**
     * Amount to pay: price minus coupon, floored at zero, plus postage, rounded to two decimals.
     * It is compared with balance to enable or disable balance payment.
     */
    public double realPayAmount = 0;
    /**
     * Stays null until loadBalance succeeds; a null server response is stored as 0.0. While null,
     * the balance text is not drawn and balance payment cannot pass validation.
     */
    public Double balance; //当前选择机构余额

    @Override
    public int getView() {
        return R.layout.activity_orderinfo2;
    }

    /***
     *刷新余额显示
     ***/
    private void refreshBalanceText(){
        if(null == balance){
            return;
        }
        // Balance payment is enabled only when balance covers realPayAmount. For example, balance
        // 50.00 against 80.00 disables the radio and prefixes the text with the shortfall notice.
        boolean enought = balance>=realPayAmount? true : false;
        final String balanceText = MoneyFormatter.format(balance);
        SpannableStringBuilder built = new SpannableStringBuilder();
        if(enought){
            rbPayBalance.setEnabled(true);
        }else{
            rbPayBalance.setEnabled(false);
            built.append("余额不足，");
        }
        built.append("当前余额");
        // The formatted balance is shown as a red clickable span between the two labels.
        built.append(CommonUtils.buildClickableSpan(mContext, R.color.red, balanceText, balanceText));
        built.append("元");
        tv_available_balance.setText(built);
    }

    /**
     * Called from loadPayWays for code "2"; the WeChat radio becomes visible only when the app id
     * string is non-empty.
     */
    private void showWxPay() {
        String appid = "WX_APP_ID_PLACEHOLDER";
        if (!TextUtils.isEmpty(appid)) rbPayWx.setVisibility(View.VISIBLE);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("采购配送信息");
        checkButton = findViewById(R.id.tv_check);
        checkButton.setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        orgId = getIntent().getStringExtra("orgid");
        priceText = getIntent().getStringExtra("price");
        // Strips thousands separators so that the later Double.parseDouble calls don't throw on
        // values like "1,280.50".
        if(!("").equals(priceText) && priceText.contains(",")){
            priceText = priceText.replace(",","");
        }
        manufacturer = getIntent().getStringExtra("selectname");
        medicineType = getIntent().getStringExtra("medicetype");
        // Stays disabled until onResume's address request succeeds, so an order cannot be
        // submitted before an address is known.
        checkButton.setEnabled(false);
        // Runs before the payment radio is preselected further down, so paymentType is still -1
        // here and the coupon request is sent with 4.
        loadCoupons();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupons.setLayoutManager(layoutManager);
        rvCoupons.addItemDecoration(new ColorDividerDecoration(1,10, CommonUtils.getColorById(mContext, R.color.white)));
        couponsAdapter = new CouponsAdapter(R.layout.rv_item_coupon,null);
        couponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a different item than the previous one clears the old flag, marks the
                // new one and applies its discount. A first tap, or a tap on the same item,
                // toggles that item. Trace: tap 0 selects 0; tap 2 moves the selection to 2;
                // tapping 2 again deselects it and restores the full price.
                ReceiveUserEntity userCoupon = (ReceiveUserEntity) adapter.getData().get(position);
                selectedCoupon = userCoupon.getTcoupon();
                if(selectedCouponPos!=-1&&selectedCouponPos!=position){
                    ((ReceiveUserEntity )adapter.getData().get(selectedCouponPos)).getTcoupon().setSelect(false);
                    ((ReceiveUserEntity) adapter.getData().get(position)).getTcoupon().setSelect(true);
                    applyCouponDiscount(userCoupon,position,true);
                }else{
                    if(selectedCoupon.isSelect()){
                        selectedCoupon.setSelect(false);
                        applyCouponDiscount(userCoupon,position,false);
                    }else{
                        selectedCoupon.setSelect(true);
                        applyCouponDiscount(userCoupon,position,true);
                    }
                }
                // The position is kept even when the coupon has just been deselected. At submit
                // time userCouponId is sent only while that coupon is still selected.
                selectedCouponPos = position;

                // Redraws every row so that the cleared and newly set select flags show up.
                couponsAdapter.notifyDataSetChanged();
            }
        });
        rvCoupons.setAdapter(couponsAdapter);
        couponsAdapter.notifyDataSetChanged();


        uncheckedIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_weigoux);
        checkedIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_queren_goux);
        // Only this listener sets paymentType and paymentChosen; the codes it writes are what
        // onClick sends as payment and checks for the balance rule.
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports the check change to the applog tracker before the app's own handling.
                Tracker.onCheckedChanged(group, checkedId);
                if (rbCachPay.getId() == checkedId) {
                    if(rbCachPay.isChecked()){
                        paymentChosen = true;
                        paymentType = 4;
                    }
                } else if (rbPayWx.getId() == checkedId) {
                    if(rbPayWx.isChecked()){
                        paymentChosen = true;
                        paymentType = 1;
                    }
                } else if(rbPayBalance.getId() == checkedId){
                    if(rbPayBalance.isChecked()){
                        paymentChosen = true;
                        paymentType = 5;
                    }
                }
            }
        });
        // Payment ways are only requested for a non-empty org id, because loadPayWays parses it as
        // an int.
        if(orgId != null && !("").equals(orgId)){
            loadPayWays(orgId);
        }
        // Preselects cash. When this changes the check state, the listener above sets paymentType
        // to 4 and paymentChosen to true.
        rbCachPay.setChecked(true);
        // 重新计算数量
        medicineCount = 0;
        // Sums the counts from buyNumList for every key also present in buyMedicineList. For
        // example, keys A and B with counts A=3, B=2, C=5 give 5.
        for (String key : FragmentMedicine.buyData.buyMedicineList.keySet()) {
            for (Map.Entry<String, Integer> entry : FragmentMedicine.buyData.buyNumList.entrySet()) {
                if (key.equals(entry.getKey())) {
                    medicineCount += entry.getValue();
                }
            }
        }
        // With no price, init stops here, so the totals, balance text, express popup and
        // postage-row click handler are never set up.
        if(priceText.equals("")){
            return;
        }
        tvTiptext.setText("已选择" + FragmentMedicine.buyData.buyMedicineList.size()+ "种药品" + "  共" + medicineCount + "件");

        if(!("").equals(priceText)){
            // Before any coupon or postage is known, the amount to pay is just the order price.
            realPayAmount = Double.parseDouble(priceText);
            tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f",realPayAmount));
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f",realPayAmount));
        }else{
            tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", 0.0));
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", 0.0));
        }
        refreshBalanceText();

        // 初始化配送对话框
        if (postagePopup == null) {
            postagePopup = new ExpressSelectPopup(mContext);
            postagePopup.setListener(new ExpressSelectPopup.OnExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, ExpressNetEntity entity) {
                    applyExpress(entity);
                    postagePopup.dismiss();
                }
            });
        }
        rlPostAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                postagePopup.showPopupWindow();
            }
        });
    }

    /**
     * Launch helper; the extra keys must match the ones init reads.
     */
    public static void start(Context context, String orgid, String price,String selectName,String medicetype) {
        Intent intent = new Intent(context, OrderInfo2Activity.class);
        intent.putExtra("orgid", orgid);
        intent.putExtra("price", price);
        intent.putExtra("selectname", selectName);
        intent.putExtra("medicetype", medicetype);
        context.startActivity(intent);
    }

    /**
     * 刷新实付款
     */
    private void refreshRealPay() {
        if (priceText.equals("")) {
            return;
        }

        // 已选配送方式时，实际支付金额还要加上邮费
        if(selectedExpress!=null){
            if(selectedCoupon!=null && selectedCoupon.isSelect()){
                BigDecimal couponAmount =  BigDecimal.valueOf(selectedCoupon.getAmount());
                BigDecimal price = BigDecimal.valueOf(Double.parseDouble(priceText));
                BigDecimal subtract = price.subtract(couponAmount);
                // A difference of exactly zero takes the else branch, which gives the same
                // postage-only result.
                if(subtract.compareTo(new BigDecimal("0.00"))>0){
                    realPayAmount = subtract.add(BigDecimal.valueOf(selectedExpress.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                }else{
                    //优惠卷金额大于商品本身价钱
                    realPayAmount = new BigDecimal("0.00").add(BigDecimal.valueOf(selectedExpress.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                }
                tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", selectedExpress.getPostage()));

            }else{
                BigDecimal price = BigDecimal.valueOf(Double.parseDouble(priceText));
                BigDecimal total = price.add(BigDecimal.valueOf(selectedExpress.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP);
                realPayAmount =total.doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", selectedExpress.getPostage()));
            }
            // The total may have risen or fallen, so the balance radio's enabled state is
            // re-evaluated.
            refreshBalanceText();
        }
    }

    /**
     * 应用配送信息
     */
    private void applyExpress(ExpressNetEntity entity) {
        selectedExpress = entity;
        tvPostAge.setText(entity.getPastName());
        refreshRealPay();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        // The activity finishes only when a submit path leaves this true; failed validations and
        // the address change set it to false.
        boolean done = true;
        if (id == R.id.tv_change) {
            // 更换地址
            done = false;
            // The picked address comes back as event 724, handled in onEventMainThread.
            OrderInfoAddressSetActivity.start(mActivity);

        } else if (id == R.id.tv_check) {
            // Checks run in order (address, express, payment method, balance), and only the first
            // failure is shown.
            if (receiveAddress == null) {
                ToastUtils.showShortTextToast(mActivity, "请选择地址！");
                done = false;
            } else if (expressList != null && selectedExpress == null) {
                // 仅在有可选配送方式时要求选择
                ToastUtils.showShortTextToast(mActivity, "请选择配送方式！");
                done = false;
            } else if (!paymentChosen) {
                ToastUtils.showShortTextToast(mActivity, "请选择支付方式");
                done = false;
            } else if(paymentType == 5 && (balance == null || balance < realPayAmount)){
                ToastUtils.showShortTextToast(mContext, "余额不足！请去充值或者更换支付方式！");
                done = false;
            }else {
                ReqBodyBuyList bodyBuyList = new ReqBodyBuyList();
                bodyBuyList.receiver = receiveAddress.getReceiveName();
                bodyBuyList.receiverPhone = receiveAddress.getMobile();
                // Sends the assembled full address text together with the separate province, city
                // and area ids.
                bodyBuyList.receiverAddress = receiveAddress.getReceiverFullAddress(); // 此处获取全地址
                bodyBuyList.receiveProvinceId = receiveAddress.getProvinceId();
                bodyBuyList.receiveCityId = receiveAddress.getCityId();
                bodyBuyList.receiveCountyId = receiveAddress.getAreaId();
                String remark = et_remark.getText().toString();
                // 赋订单备注
                bodyBuyList.orderBak = remark;
                // 支付方式
                bodyBuyList.payment = paymentType;
                // 记录配送方式
                if (selectedExpress != null) {
                    bodyBuyList.expressType = selectedExpress.getExpressType();
                    // 记录配送费
                    bodyBuyList.postage = selectedExpress.getPostage();
                }
                // 优惠卷选择记录
                if(selectedCouponPos != -1 && selectedCoupon != null && selectedCoupon.isSelect()){
                    bodyBuyList.userCouponId = couponsAdapter.getData().get(selectedCouponPos).getId();
                }

                // 发起事件
                CommonUtils.postEvent(new EventCenter<ReqBodyBuyList>(511, bodyBuyList));
                done = true;
            }
            if(done){
                finish();
            }

        }
    }

    // 更换地址事件
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 724 is handled: it carries the chosen OrgReceiveAddressBean, and the flag
        // stops the following onResume from replacing it.
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 724:
                    addressSelected = true;
                    OrgReceiveAddressBean entity = (OrgReceiveAddressBean) eventCenter.getData();
                    setReceiveAddress(entity);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the address picker consumes the flag. Any other resume reloads the
        // address list and picks a default again.
        if (addressSelected) {
            addressSelected = false;
        } else {
            ApiClient.getInstance().getReceiveAddresses(new HttpCallback<List<OrgReceiveAddressBean>>(mActivity) {
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                }

                @Override
                public void onHandleSuccess(List<OrgReceiveAddressBean> entities) {
                    // The submit button is enabled on any successful response, including an empty
                    // list, because a fallback address is always built below.
                    checkButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_loginbutton));
                    checkButton.setEnabled(true);
                    // 1>先查询是否有默认地址
                    // 2>再查询是否有城市地址（addr_type==1）
                    // 3>选择第一个地址
                    OrgReceiveAddressBean entity = null;
                    // Picks the first address flagged default, else the first with addr_type 1,
                    // else the first in the list. With no addresses, it falls through to the
                    // fallback below.
                    if (entities == null || entities.isEmpty()) {
                        // 无地址时直接使用用户信息显示
                    } else {
                        // 默认地址
                        for (OrgReceiveAddressBean addressBean : entities) {
                            if (addressBean.getDefaultFlag() == 1) {
                                entity = addressBean;
                                break;
                            }
                        }
                        // 默认地址不存在的情况
                        if (entity == null) {
                            for (OrgReceiveAddressBean addressBean : entities) {
                                if (addressBean.getAddrType() == 1) {
                                    entity = addressBean;
                                    break;
                                }
                            }
                            // 无默认、无城市地址，把第一条数据作为默认
                            if (entity == null) {
                                entity = entities.get(0);
                            }
                        }

                    }
                    // The fallback uses the user's name and phone and the org address. The org
                    // region is split on commas, and entries 1, 2 and 3 become province, city and
                    // area, e.g. "X,P,C,A" gives P, C, A.
                    if(entity == null){
                        entity = new OrgReceiveAddressBean();
                        entity.setReceiveName(UserManager.getInstance().getUserInfo().getUserName());
                        entity.setMobile(UserManager.getInstance().getUserInfo().getPhone());
                        String region = UserManager.getInstance().getOrgInfo().getRegionName();
                        if(!TextUtils.isEmpty(region)){
                            String[] parts = region.split(",");
                            entity.setProvince(parts[1]);
                            entity.setCity(parts[2]);
                            entity.setArea(parts[3]);
                        }
                        entity.setAddr(UserManager.getInstance().getOrgInfo().getOrgAddress());
                    }
                    // Setting the address also starts the express-fee request for it.
                    setReceiveAddress(entity);

                }
            });
        }
    }

    /**
     * purchasePayType is a comma list of codes: "1" shows cash, "2" shows WeChat if available, and
     * "3" shows the balance section and loads the balance. For example, "1,3" offers cash and
     * balance.
     */
    public void loadPayWays(String oid) {
        ApiClient.getInstance().loadSaleSetup(Integer.parseInt(oid), new HttpCallback<PayWayEntity>(mActivity) {
            @Override
            public void onHandleSuccess(PayWayEntity res) {
                if (res != null) {
                    String[] value = res.getPurchasePayType().split(",");
                    for (String v : value) {
                        if ("1".equals(v)) {
                            rbCachPay.setVisibility(View.VISIBLE);
                        } else if ("2".equals(v)) {
                            // 显示微信支付
                            showWxPay();
                        } else if("3".equals(v)){
                            flPayBalance.setVisibility(View.VISIBLE);
                            rbPayBalance.setVisibility(View.VISIBLE);
                            loadBalance();
                        }
                    }
                } else {
                    // A null body is reported with the same toast as a request error.
                    ToastUtils.showShortTextToast(mContext, "请求支付渠道错误");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showShortTextToast(mContext,"请求支付渠道错误");
            }

        });

    }

    /**
     * Requests the account money for the selling org (the orgId extra) and the user's own org id.
     * The result feeds refreshBalanceText.
     */
    private void loadBalance(){
        ApiClient.getInstance().loadShareOrgAccountMoney(Integer.parseInt(orgId),
                UserManager.getInstance().getOrgInfo().getId(), new HttpCallback<ShareOrgAccountMoney>(mActivity) {
                    @Override
                    public void onHandleSuccess(ShareOrgAccountMoney shareOrgAccountMoney) {
                        if (null == shareOrgAccountMoney) {
                            balance = 0.0;
                        } else {
                            balance = shareOrgAccountMoney.getAccountMoney();
                        }
                        refreshBalanceText();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Closes the loading dialog once the request ends, whatever its outcome.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Null is ignored and keeps the previous address. Otherwise the address is stored, shown and
     * used to refetch express options.
     */
    public void setReceiveAddress(OrgReceiveAddressBean entity) {
        if (entity == null) {
            return;
        }
        receiveAddress = entity;
        // 设置详情地址
        tv_receive_name.setText(String.format("%s   %s", entity.getReceiveName(), entity.getMobile()));
        // For the default address the tag is shown and the address text is padded with leading
        // spaces; otherwise the tag is hidden and the text is unpadded.
        if (receiveAddress.getDefaultFlag() == 1) {
            tv_moren.setVisibility(View.VISIBLE);
            // 此处获取全地址
            tv_receive_address.setText(String.format("          %s", entity.getReceiverFullAddress()));
        } else {
            tv_moren.setVisibility(View.GONE);
            tv_receive_address.setText(String.format("%s", entity.getReceiverFullAddress()));
        }
        // 地址改变后，请求配送费用
        loadExpressFee();
    }

    /**
     * 加载配送选项
     */
    private void loadExpressFee() {
        if (receiveAddress != null) {
            // 请求配送
            ExpressEntity entity = new ExpressEntity();
            if(!orgId.equals("")){
                entity.setOrgId(Integer.valueOf(orgId));
            }
            entity.setCountryId(100000);
            entity.setProvinceId(receiveAddress.getProvinceId());
            entity.setCityId(receiveAddress.getCityId());
            entity.setCountyId(receiveAddress.getAreaId());
            entity.setCommodityCount(medicineCount);
            entity.setTypeName(medicineType); // 主要类型
            entity.setManufacturer(manufacturer);
            if(priceText.equals("")){
                return;
            }
            entity.setOrderPrice(Double.parseDouble(priceText));

            String bodyReq = JSON.toJSONString(entity);
            // Cleared before the request, so submission does not demand an express choice until
            // options arrive. It stays null on error or on an empty result.
            expressList = null;
            ApiClient.getInstance().listExpressNets(bodyReq, new HttpCallback<List<ExpressNetEntity>>(mActivity) {
                @Override
                public void onHandleError(BaseErrorBean error) {
                    super.onHandleError(error);
                    Log.e("onHandleError", error.toString());
                    // On error the postage row is hidden and no express option can be picked.
                    rlPostAge.setVisibility(View.GONE);
                }

                @Override
                public void onHandleSuccess(List<ExpressNetEntity> entities) {
                    if (entities != null && entities.size() > 0) {
                        expressList = entities;
                        rlPostAge.setVisibility(View.VISIBLE);
                        // The popup's list is replaced, and the first option is both highlighted
                        // and applied, so postage is included right away.
                        postagePopup.setData(entities);
                        // 默认选中第一项
                        postagePopup.selectPosition(0);
                        applyExpress(entities.get(0));
                    } else {
                        // 返回空邮费停用
                        rlPostAge.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * state true applies the coupon and false removes it; both paths also cover the case with no
     * express chosen. Example: price 50, coupon 10, no express gives 40.00; price 50, coupon 60,
     * postage 6 gives 6.00.
     */
    private void applyCouponDiscount(ReceiveUserEntity userCoupon,int position,boolean state){
        if(state){
            // 优惠卷使用，刷新实际支付款
            if(priceText.equals("")){
                return;
            }
            BigDecimal couponAmount = BigDecimal.valueOf(userCoupon.getTcoupon().getAmount());
            // The discount is shown rounded half-up to two decimals, but the unrounded amount is
            // what gets subtracted.
            double cash = couponAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvCouponMoney.setText(String.format(Locale.getDefault(), "-¥%.2f", cash));
            BigDecimal price = BigDecimal.valueOf(Double.parseDouble(priceText));
            BigDecimal subtract = price.subtract(couponAmount);
            // Only a positive remainder is kept; otherwise the goods cost is treated as zero and
            // only postage is paid.
            if(subtract.compareTo(new BigDecimal("0.00"))>0){
                double realPay = 0.0d ;
                if(selectedExpress!=null){
                    realPay = subtract.add(BigDecimal.valueOf(selectedExpress.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }else{
                    realPay = subtract.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                realPayAmount = realPay;
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPay));
            }else{
                //优惠卷金额大于商品本身价钱
                double realPay = 0.0d;
                BigDecimal decimalZero = new BigDecimal("0.00");
                if(selectedExpress!=null){
                    realPay = decimalZero.add(BigDecimal.valueOf(selectedExpress.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }else{
                    realPay = decimalZero.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                realPayAmount = realPay;
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPay));
            }
        }else{
            // 优惠卷取消，刷新实际支付款
            tvCouponMoney.setText(String.format(Locale.getDefault(), "-¥%.2f", 0.0));
            if(selectedExpress!=null){
                BigDecimal price =  BigDecimal.valueOf(Double.parseDouble(priceText));
                BigDecimal postage = BigDecimal.valueOf(selectedExpress.getPostage());
                BigDecimal add = price.add(postage);
                realPayAmount = add.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
            }else{
                realPayAmount = Double.parseDouble(priceText);
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
            }
        }
        // Every coupon change re-evaluates whether the balance covers the new total.
        refreshBalanceText();
    }

    /**
     * Coupons are fetched for the order price, payment type and org. Called from init before any
     * radio is checked, so an unset type is sent as 4 and also stored as 4.
     */
    private void loadCoupons() {
        if(priceText.equals("")){
            return;
        }
        if(paymentType == -1){
            paymentType = 4;
        }
        ApiClient.getInstance().loadCouponInfo(Double.parseDouble(priceText),paymentType,orgId,new HttpCallback<CouponInfoEntity>(mActivity) {
            @Override
            public void onHandleSuccess(CouponInfoEntity res) {
                // With no usable coupons the list is hidden and only the "none available" label is
                // shown.
                if(res.getSize() == 0){
                    rvCoupons.setVisibility(View.GONE);
                    tvCardUse.setText("暂无优惠券");
                }
                else{
                    tvCardUse.setText(res.getSize()+"张可用");
                    rvCoupons.setVisibility(View.VISIBLE);
                    // 改变布局高度
                    if(res.getSize() == 1){
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCoupon.getLayoutParams();
                        params.height =  ScreenUtil.dip2px(OrderInfo2Activity.this,130f);
                        llCoupon.setLayoutParams(params);
                    }else{
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCoupon.getLayoutParams();
                        params.height =  ScreenUtil.dip2px(OrderInfo2Activity.this,235f);
                        llCoupon.setLayoutParams(params);
                    }

                    // Replaces the adapter's items; click positions and selectedCouponPos refer to
                    // this list.
                    couponsAdapter.setNewData(res.getTuserCoupons());
                }
            }

        });
    }


}
