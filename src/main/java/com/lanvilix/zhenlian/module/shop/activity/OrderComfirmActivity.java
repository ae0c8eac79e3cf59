/*
 * Order confirmation screen for the items held in the ShopingCar singleton, paid either with money
 * (payType 0) or with integral points (payType 1). initData4 copies the cart's order list into
 * goodsList and sums the money and integral totals. It then starts separate requests for the
 * receiving address, the postage options and, for money payment only, the best coupon. Each
 * callback updates shared fields (receiveAddress, selectedCoupon, the express label) and calls
 * updateTotalPrice or initView, so the shown total is recomputed from those fields each time.
 * Receiver data and the order note are written into the cart's ShopCarBean, and the confirm button
 * passes the coupon and express fee on to CheckstandActivity.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import app.api.ApiClient;

import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.popup.TypeSelectPopup2;
import app.popup.CouponSelectPopup;

import widget.ColorDividerDecoration;

import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.AnalyticsHelper;

import app.util.PrefsHelper;

public class OrderComfirmActivity extends XActivity implements View.OnClickListener {

    public LinearLayout layoutBack;
    public LinearLayout layoutVip;
    public TextView tvName;
    public TextView tvPhone;
    public TextView tvAddress;
    public TextView tvNum;
    public TextView tvVipAmount;
    public TextView tvSelectCoupon;
    public TextView tvSelectExpress;
    public TextView tvTotalPrice;
    public TextView tvConfirm;
    public RecyclerView rvGoods;
    public EditText etDescription;
    public TextView tvTotal;
    public TextView tvIntegralTotal;
    public LinearLayout llCoupon;
    public LinearLayout llPayMoney;
    public ConstraintLayout clPayIntegral;
    // 0: pay with money, 1: pay with integral
    public int payType;

    /**
     * Backed by goodsList; initData4 replaces that list's contents and then notifies the adapter.
     */
    public BaseAdapter goodsAdapter;
    public CouponSelectPopup couponPopup;
    public TypeSelectPopup2 expressPopup;
    public List<ShopCarBean.TorderDetailsBean> goodsList = new ArrayList<>();
    /**
     * Holds the server default, a coupon picked in the popup, or the appended opt-out entry whose
     * tcoupon carries only the name "不使用优惠券".
     */
    public CouponBean selectedCoupon;
    public ReceiveAddressBean receiveAddress;
    /**
     * Sum of skuPrice × skuNum over the cart, rounded to two decimals in initData4 and also sent
     * to the coupon lookup.
     */
    public double totalMoney = 0.0;
    /**
     * Sum of payIntegral × skuNum, shown instead of money when payType is 1.
     */
    public int totalIntegral = 0;
    /**
     * Set by getExpressFee to the first word of the express label and passed to checkout.
     */
    public String expressName = "";
    /**
     * Filled by loadExpressFee with labels of the form "<name> <fee> 元", which getExpressFee later
     * splits on spaces.
     */
    private List<TypeInfo> expressTypes = new ArrayList<>();


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Defaults to money payment when the launch intent has no payType extra.
        payType = getIntent().getIntExtra("payType", 0);
        initViews();
        initGoodsAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData4();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_comfirm;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Parses the label set by selectExpress, in the form "<name> <fee> 元", and caches the name for
     * checkout. For "顺丰快递 12.0 元" it returns 12.0 and sets expressName to "顺丰快递". A label without a
     * fee (the layout's own text, before any express is chosen) gives 0.
     */
    private double getExpressFee() {
        // express text looks like "<name> <fee> 元"
        String text = tvSelectExpress.getText().toString();
        String[] parts = text.split(" ");
        expressName = parts[0];
        try {
            return Double.parseDouble(parts[1]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return 0.0;
        }
    }

    /**
     * Grey when name occurs inside either fixed no-coupon phrase, so the opt-out entry's own name
     * turns grey; any other coupon name is shown in red.
     */
    private void updateCouponLabel(String name) {
        if ("该套餐无可用代金券".contains(name) || "不使用优惠券".contains(name)) {
            tvSelectCoupon.setTextColor(CommonUtils.getColorById(activity, R.color.text_color_666));
        } else {
            tvSelectCoupon.setTextColor(CommonUtils.getColorById(activity, R.color.red));
        }
        tvSelectCoupon.setText(name);
    }

    /**
     * Money mode example: 100.0 minus a 20 coupon is 80.0, plus a 12.0 fee gives "￥92.0". Integral
     * mode example: 500 points with a 12.0 fee shows "500积分 +￥12.0", and a zero fee adds nothing.
     */
    private void updateTotalPrice() {
        // Reading the fee here also refreshes expressName as a side effect.
        double extraFee = getExpressFee();
        if (payType == 0) {
            double finalAmount = totalMoney;
            if (null != selectedCoupon) {
                finalAmount -= selectedCoupon.getTcoupon().getAmount();
                finalAmount = CommonUtils.roundHalfUp(finalAmount, 2);
            }
            // The floor at zero applies to the goods amount before the fee is added: total 30 with
            // a 50 coupon gives 0, and a 12.0 fee then makes "￥12.0".
            if (finalAmount < 0) {
                finalAmount = 0;
            }
            finalAmount += extraFee;
            finalAmount = CommonUtils.roundHalfUp(finalAmount, 2);
            tvTotalPrice.setText("￥" + finalAmount);
        } else if (payType == 1) {
            tvTotal.setText(totalIntegral + "积分");
            if (extraFee != 0) {
                tvTotal.append(" +￥" + extraFee);
            }
        }
    }

    /**
     * Requests coupons usable against totalMoney, with the arguments 1L and 2 passed as given.
     * Needs couponPopup, which initData4 creates before calling this. A response without a default
     * coupon changes neither the selection nor the popup list.
     */
    private void loadMaxCoupon() {
        ApiClient.getInstance().loadMaxCouponsBySupplier(1L, 2, totalMoney, new HttpCallback<CouponsMaxBean>(activity) {
            @Override
            public void onHandleSuccess(CouponsMaxBean maxBean) {
                if (maxBean == null || maxBean.getDefaultX() == null) {
                    return;
                }
                selectedCoupon = maxBean.getDefaultX();
                updateCouponLabel(selectedCoupon.getTcoupon().getName());
                updateTotalPrice();
                couponPopup.setSelectedId(selectedCoupon.getId());

                // Builds an opt-out entry that holds only a name and no id; picking it sets
                // selectedCoupon to this entry, and confirm then sends no coupon.
                CouponBean couponNone = new CouponBean();
                CouponBean.TcouponBean tcouponNone = new CouponBean.TcouponBean();
                tcouponNone.setName("不使用优惠券");
                couponNone.setTcoupon(tcouponNone);
                // Added to the server's own list before it is handed to the popup, so the opt-out
                // entry is last in the popup.
                maxBean.getTuserCoupons().add(couponNone);
                couponPopup.setCouponList(maxBean.getTuserCoupons());
            }
        });
    }

    /**
     * Picks the default address, or falls back to the first one. It caches the choice in
     * PrefsHelper for restoreAddress. Errors are not shown, and initView then fills in the
     * user-profile fallback.
     */
    private void loadAddress() {
        BodyParameterLoadAddress loadAddress = new BodyParameterLoadAddress();
        ApiClient.getInstance().listReceiveAddresses(loadAddress, new HttpCallback<List<ReceiveAddressBean>>(activity) {
            @Override
            public void onHandleErrorHint(String errMsg) {
                initView();
            }

            @Override
            public void onHandleSuccess(List<ReceiveAddressBean> data) {
                // Each address with isDefault == 1 is applied in turn, so with several of them the
                // last one wins. The first entry is used only when none is flagged.
                if (data != null && !data.isEmpty()) {
                    for (ReceiveAddressBean address : data) {
                        if (address.getIsDefault() == 1) {
                            receiveAddress = address;
                            initView();
                            PrefsHelper.getInstance(OrderComfirmActivity.this.context).put("ReceiveAddressBean", JsonUtils.toJson(receiveAddress));
                        }
                    }
                    if (receiveAddress == null) {
                        receiveAddress = data.get(0);
                        initView();
                        PrefsHelper.getInstance(OrderComfirmActivity.this.context).put("ReceiveAddressBean", JsonUtils.toJson(receiveAddress));
                    }
                } else {
                    // An empty or null list leaves receiveAddress unchanged, so initView falls
                    // back to the user profile unless an address was already set.
                    initView();
                }
            }
        });

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter && null != activity) {
            // Event code 605 closes this screen; ShopActivity finishes on the same code.
            if (eventCenter.getEventCode() == 605) {
                activity.finish();
            }
        }
    }

    /**
     * Must run before initGoodsAdapter and bindListeners, which use rvGoods and the buttons found
     * here; the ll_vip row is hidden in both pay modes.
     */
    private void initViews() {
        layoutBack = findViewById(R.id.back);
        layoutVip = findViewById(R.id.ll_vip);
        layoutVip.setVisibility(View.GONE);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvNum = findViewById(R.id.tv_num);
        tvVipAmount = findViewById(R.id.tv_vip_amount);
        tvSelectCoupon = findViewById(R.id.tv_select_coupon);
        tvSelectExpress = findViewById(R.id.tv_select_express);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTotal = findViewById(R.id.tv_total);
        tvIntegralTotal = findViewById(R.id.tv_integral_total);
        llCoupon = findViewById(R.id.ll_coupon);
        llPayMoney = findViewById(R.id.ll_pay_money);
        clPayIntegral = findViewById(R.id.cl_pay_integral);
        rvGoods = findViewById(R.id.rv_live);
        etDescription = findViewById(R.id.et_des);
    }

    /**
     * Sends one postage entry per cart item and turns the response into express options. The
     * server replies with a JSON array of objects, each keyed by an express type.
     */
    private void loadExpressFee() {
        List<BodyParameterShopPostage> postageList = new ArrayList<>();
        for (ShopCarBean.TorderDetailsBean order : ShopingCar.getInstance().getOrderList()) {
            BodyParameterShopPostage goods = new BodyParameterShopPostage();
            goods.productId = order.getProductId();
            goods.skuNum = order.getSkuNum();
            // Line total for the item, for example price 9.9 × 3 gives about 29.7; it is not
            // rounded here.
            goods.skuTotalMoney = order.getSkuPrice() * order.getSkuNum();
            postageList.add(goods);
        }
        ApiClient.getInstance().fetchShopPostage(postageList, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String string) {
                if (string != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(string);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The first of the keys "1", "2" or "3" found in an entry chooses its
                            // label, and an entry with none of them is skipped. For example
                            // {"2":15} becomes "顺丰快递 15.0 元".
                            if (jsonObject.toString().contains("\"1\"")) {
                                double money = jsonObject.getDouble("1");
                                expressTypes.add(new TypeInfo("普通快递 " + money + " 元"));
                            } else if (jsonObject.toString().contains("\"2\"")) {
                                double money = jsonObject.getDouble("2");
                                expressTypes.add(new TypeInfo("顺丰快递 " + money + " 元"));
                            } else if (jsonObject.toString().contains("\"3\"")) {
                                double money = jsonObject.getDouble("3");
                                expressTypes.add(new TypeInfo("物流配送 " + money + " 元"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse error, using whatever options were read. A null body
                    // leaves expressPopup null, and tapping the express row then shows the "免邮哦"
                    // toast.
                    initExpressPopup();
                }
            }
        });
    }

    /**
     * payType 0 means money and 1 means integral. Any other value leaves both pay panels as the
     * layout defines them and skips the coupon lookup.
     */
    public static void start(Context context, int payType) {
        Intent starter = new Intent(context, OrderComfirmActivity.class);
        starter.putExtra("payType", payType);
        context.startActivity(starter);
    }

    /**
     * Requires bindUI to have run first, since it uses goodsAdapter and the pay views. Totals are
     * added onto the existing fields, for example items at 9.9 × 3 and 5.5 × 2 give a totalMoney
     * of 40.7 after rounding. updateTotalPrice runs once before any request returns.
     */
    public void initData4() {
        if (payType == 0) {
            llPayMoney.setVisibility(View.VISIBLE);
            clPayIntegral.setVisibility(View.GONE);
            initCouponPopup();
            tvConfirm.setText("支付订单");
            // Records the money pay mode on the shared cart bean.
            ShopingCar.getInstance().getShopCarBean().setIsIntegralPay(0);
        } else if (payType == 1) {
            clPayIntegral.setVisibility(View.VISIBLE);
            llPayMoney.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
            // Shows the user's integral balance from the cached profile.
            tvIntegralTotal.setText(UserManager.getInstance().getUserInfo().getIntegral() + "");
            tvConfirm.setText("积分兑换");
            // Records the integral pay mode on the shared cart bean.
            ShopingCar.getInstance().getShopCarBean().setIsIntegralPay(1);
        }
        List<ShopCarBean.TorderDetailsBean> itemList = ShopingCar.getInstance().getOrderList();
        goodsList.clear();
        goodsList.addAll(itemList);
        goodsAdapter.notifyDataSetChanged();
        for (ShopCarBean.TorderDetailsBean goods : itemList) {
            totalMoney += goods.getSkuPrice() * goods.getSkuNum();
            totalIntegral += goods.getPayIntegral() * goods.getSkuNum();
        }
        totalMoney = CommonUtils.roundHalfUp(totalMoney, 2);
        tvNum.setText("共" + itemList.size() + "件");
        updateTotalPrice();
        loadAddress();
        loadExpressFee();
        if (payType == 0) {
            loadMaxCoupon();
        }
    }


    /**
     * Each row shows the first URL of the comma-separated picture list and a price in yuan or in
     * points, depending on payType. A GridLayoutManager with one span lays the rows out as a
     * vertical list.
     */
    private void initGoodsAdapter() {
        goodsAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_comfirm, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                if (!TextUtils.isEmpty(item.getPicList())) {
                    ImageView thumbView = helper.getView(R.id.iv_thumb);
                    String[] split = item.getPicList().split(",");
                    CommonUtils.loadCenterInsideImage(thumbView, split[0]);
                }
                helper.setText(R.id.tv_title, item.getProductName() + "");
                helper.setText(R.id.tv_lei, item.getSkuName() + "");
                if (payType == 0) {
                    helper.setText(R.id.tv_price, "￥ " + item.getSkuPrice());
                } else if (payType == 1) {
                    helper.setText(R.id.tv_price, item.getPayIntegral() + "积分");
                }
                helper.setText(R.id.tv_num, "x " + item.getSkuNum());
            }
        };
        CommonUtils.setEmptyHotelView(activity, goodsAdapter);
        LinearLayoutManager manager = new GridLayoutManager(activity, 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoods.setLayoutManager(manager);
        rvGoods.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(activity, R.color.default_line_color)));
        rvGoods.setAdapter(goodsAdapter);
    }

    /**
     * Reads the address JSON cached by loadAddress. With no cached value, receiveAddress keeps its
     * current value and initView chooses between it and the profile.
     */
    public void restoreAddress() {
        String saveAddress = PrefsHelper.getInstance(context).getString("ReceiveAddressBean", null);
        if (saveAddress != null) {
            receiveAddress = JsonUtils.fromJson(saveAddress, ReceiveAddressBean.class);
        }
        initView();
    }

    /**
     * Writes the receiver's name, phone and address into the cart's ShopCarBean, then shows them
     * from that bean, so the screen and the order carry the same values. The profile fallback
     * joins region and address with a space.
     */
    public void initView() {
        if (receiveAddress != null) {
            ShopingCar.getInstance().getShopCarBean().setReceiver("" + receiveAddress.getName());
            ShopingCar.getInstance().getShopCarBean().setReceiverPhone("" + receiveAddress.getPhone());
            ShopingCar.getInstance().getShopCarBean().setReceiverAddress(receiveAddress.getAddress());
        } else {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            ShopingCar.getInstance().getShopCarBean().setReceiver("" + userInfo.getUserName());
            ShopingCar.getInstance().getShopCarBean().setReceiverPhone("" + userInfo.getPhone());
            ShopingCar.getInstance().getShopCarBean().setReceiverAddress("" + userInfo.getRegionName() + " " + userInfo.getAddress());
        }
        tvName.setText(ShopingCar.getInstance().getShopCarBean().getReceiver());
        tvPhone.setText(ShopingCar.getInstance().getShopCarBean().getReceiverPhone());
        tvAddress.setText(ShopingCar.getInstance().getShopCarBean().getReceiverAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindListeners() {
        layoutBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvSelectCoupon.setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_select_express).setOnClickListener(this);
    }

    /**
     * The label text is the only place the chosen fee is kept; updateTotalPrice and checkout parse
     * it back out.
     */
    private void selectExpress(TypeInfo typeInfo) {
        tvSelectExpress.setText(typeInfo.getOptionName());
        updateTotalPrice();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm: {
                if ("YOUR_WECHAT_APP_ID".isEmpty()) {
                    ToastUtils.showShortTextToast(activity, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                // A coupon whose name is contained in "不使用优惠券" is sent as null, so checkout
                // receives a coupon only when a real one is chosen.
                CouponBean coupon = (selectedCoupon != null && selectedCoupon.getTcoupon() != null && !"不使用优惠券".contains(selectedCoupon.getTcoupon().getName())) ? selectedCoupon : null;
                // Re-reads the label so that expressName matches the fee passed on.
                double extraFee = getExpressFee();
                // The order note is stored in the shared cart bean rather than passed as an extra.
                ShopingCar.getInstance().getShopCarBean().setDescs(etDescription.getText().toString());
                CheckstandActivity.start(activity, null, coupon, extraFee, expressName);
                break;
            }
            case R.id.tv_select_coupon:
                showCouponPopup();
                break;
            case R.id.ll_change_address:
                AddressSelectActivity.launch(activity, receiveAddress);
                break;
            case R.id.tv_select_express:
                // expressPopup exists only after the postage response has arrived.
                if (expressPopup != null) {
                    expressPopup.showPopupWindow();
                } else {
                    ToastUtils.showShortTextToast(context, "免邮哦");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selecting any entry, the opt-out one included, replaces selectedCoupon and refreshes both
     * the label and the total.
     */
    public void initCouponPopup() {
        couponPopup = new CouponSelectPopup(activity);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean coupon) {
                selectedCoupon = coupon;
                updateCouponLabel(coupon.getTcoupon().getName());
                updateTotalPrice();
            }
        });
    }

    private void initExpressPopup() {
        expressPopup = new TypeSelectPopup2(context, 1);
        expressPopup.setTitle("请选择配送方式");
        expressPopup.setData(expressTypes);
        expressPopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
            @Override
            public void onSelect(int position, final TypeInfo typeInfo) {
                selectExpress(typeInfo);
            }
        });
        // The first option is preselected, which sets the express label and adds its fee to the
        // total before the user opens the popup.
        if (!expressTypes.isEmpty()) {
            selectExpress(expressTypes.get(0));
            expressPopup.setSelectedPosition(0);
        }
    }

    /**
     * Requires couponPopup, which initData4 creates only for payType 0.
     */
    public void showCouponPopup() {
        if (!couponPopup.getCouponList().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showShortTextToast(context, "暂无可用代金券！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is reported under "MallOrderComfirm" from resume until pause.
        AnalyticsHelper.pageStartAndResume(context, "MallOrderComfirm");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "MallOrderComfirm");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9950 with RESULT_OK carries the picked address as a Parcelable under
        // "SelectReceiveAddressBean". It replaces receiveAddress for display and for the cart
        // bean; the cached JSON is not updated here.
        if (requestCode == 9950 && resultCode == RESULT_OK) {
            receiveAddress = data.getParcelableExtra("SelectReceiveAddressBean");
            initView();
        }
    }
}
