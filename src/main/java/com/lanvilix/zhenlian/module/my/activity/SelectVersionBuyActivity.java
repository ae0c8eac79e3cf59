/*
 * Lets a logged-in organization choose a version package and length, see the price the server
 * computes and the new expiry date, and pay with the WECHAT app channel to upgrade. initData reads
 * the function type and OrgVersionResultBean from the Intent and builds the package grid. For type
 * 1 (branch upgrade) it fetches a chain order; otherwise it selects the first package, which
 * recomputes price, coupon and expiry and creates a priced order. Paying uses submitOrder or the
 * stored orderBean, then payWithWechat; success arrives as EventCenter 642 or as a PayResultEvent,
 * and both paths end in finishPurchase. The flags awaitingPayResult and payEventReceived are
 * shared by the payment starts, onPayEvent and onResume.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import util.ToastUtils;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.JsonUtils;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import http.HttpCallback;
import callback.PayCallback;

import org.greenrobot.eventbus.Subscribe;

import app.popup.CouponSelectPopup;
import app.popup.SubBranchPayPopup;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

/**
 * initData uses views that bindUI looks up, such as tvTitle, rvContent and etNum. The base class
 * must therefore call bindUI before initData.
 */
public class SelectVersionBuyActivity extends XActivity implements View.OnClickListener {
    /**
     * 标题左侧按钮，点击显示购买版本窗口
     */
    public TextView tvTitleLeft;
    /**
     * 标题
     */
    public TextView tvTitle;
    /**
     * 套餐列表
     */
    public RecyclerView rvContent;
    /**
     * 套餐列表适配器
     */
    public BaseAdapter adapter; //  适配器
    /**
     * This value comes from the "function" extra and defaults to 0. The value 1 means branch
     * upgrade: no package starts selected, rows can't be changed, and btn_pay pays orderBean
     * directly. Any other value goes through selectVersion and submitOrder.
     */
    public int functionType; //  功能点，1代表分店升级
    /**
     * initData fills this list once, before initView. The adapter is built on this same list, so
     * change it only in place.
     */
    public List<OrgVersionBean> versions = new ArrayList<>();
    /**
     * 已选优惠卷文案
     */
    public TextView tvSelectCoupon;
    /**
     * 总金额
     */
    public TextView tvAllMoney;
    /**
     * 应付款父布局
     */
    public LinearLayout llAllMoney;
    /**
     * 同意复选框
     */
    public CheckBox cbAgreement;
    public TextView tvTime;
    /**
     * Only selectVersion sets this field. It stays null in branch mode, where no row is ever
     * selected.
     */
    public OrgVersionBean selectedVersion; //  选中的版本
    /**
     * This comes from the parcelable extra. initData dereferences it without a null check, so
     * callers of start must pass a non-null bean.
     */
    public OrgVersionResultBean versionResult; //  升级版本
    /**
     * Holds the latest order returned by createOrderAndRefresh or createSeatOrder. In branch mode,
     * btn_pay refuses to pay while this is null.
     */
    public OrgVersionOrderBean orderBean; //  升级版本订单
    /**
     * 已选中的套餐位置
     */
    public int selectedIndex = 0;
    /**
     * 总价格
     */
    public double totalPrice; //  总价格
    /**
     * 选中套餐的id
     */
    public int versionPriceId = 0; //  传参id
    /**
     * 选中的优惠卷
     */
    public CouponBean selectedCoupon; //  选中的优惠卷
    /**
     * initCouponPopup replaces this popup, and loadMaxCoupon fills its list. showCouponPopup opens
     * it only when that list is non-empty.
     */
    public CouponSelectPopup couponPopup; //  优惠卷窗口
    public SubBranchPayPopup versionPopup; //  购买版本窗口
    /**
     * Blocks a second submitOrder while one order request is in flight. It is set when the request
     * starts and cleared on failure, on an empty order, or when payWithWechat begins.
     */
    private boolean isPaying;
    /**
     * Becomes true when a payment starts, either in payWithWechat or in the version popup's
     * onPayStart. The first PayResultEvent clears it. While it is still true with no event
     * received, onResume shows a failure toast.
     */
    private boolean awaitingPayResult;

    /**
     * A logged-out user is sent to Login, and the calling activity is finished instead of this
     * screen opening. The extra keys "function" and "OrgVersionResultBean" must match the keys
     * initData reads.
     */
    public static void start(Activity activity, int function, OrgVersionResultBean versionResult) {
        if (!UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, SelectVersionBuyActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("OrgVersionResultBean", versionResult);
        activity.startActivity(intent);
    }

    /**
     * payWithWechat calls this when the payment response code is 1 or 2, so no payment app is
     * launched. It submits amount 0.0 for the order. On success it posts EventCenter 642, which
     * onEventMainThread here turns into a success toast and finishPurchase.
     */
    private void confirmPurchase(int orderId) {
        ApiClient.getInstance().submitAmount(orderId, 0.0, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                CommonUtils.postEvent(new EventCenter(642));
            }
        });
    }

    /**
     * This only writes the label. selectVersion passes a computed yyyy-MM-dd string, and
     * createSeatOrder passes the first ten characters of the stored end time.
     */
    private void showExpireTime(String startVersionEndTime) {
        tvEndTime.setText("购买后到期时间为：" + startVersionEndTime);
    }

    /**
     * Callers must assign orderBean first. The total and the system-fee part are rounded half-up
     * to two places. The fee line is hidden when the fee is exactly zero. The order's newVersion
     * is copied to the field.
     */
    private void showPriceInfo() {
        tvPrice.setText("￥" + CommonUtils.roundHalfUp(orderBean.getTotalMoney(), 2));
        tvDiscountsPrice.setText("(含系统费：￥" + CommonUtils.roundHalfUp(orderBean.getVersionMoneyChain(), 2) + ")");
        if (orderBean.getVersionMoneyChain() != 0) {
            tvDiscountsPrice.setVisibility(View.VISIBLE);
        } else {
            tvDiscountsPrice.setVisibility(View.GONE);
        }
        newVersion = orderBean.getNewVersion();
    }

    /**
     * Re-runs the whole chain for one package. It highlights the row, records the price id, prices
     * the package, starts the coupon lookup and a new server order, then recomputes the expiry
     * label. The same position is re-run from etNum edits to reprice after the branch count
     * changes.
     */
    private void selectVersion(int position) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        //  选中的项目
        selectedVersion = versions.get(position);
        versionPriceId = selectedVersion.getId();
        // The list price comes from versionResult, not from the row. The row only adds its year
        // count and discount.
        basePrice = versionResult.getPrice();
        vipPrice = selectedVersion.getVipPrice();
        //  商品标价
        totalPrice = basePrice * selectedVersion.getYearCount();
        if (selectedVersion.getDiscount() != 0) totalPrice *= selectedVersion.getDiscount();
        //  重置优惠卷
        loadMaxCoupon();
        updateCouponPrice();
        //  重置订单
        createOrderAndRefresh();
        // This reset runs right after the coupon request is sent. A default coupon returned later
        // by loadMaxCoupon sets selectedCoupon and the label again.
        selectedCoupon = null;
        tvSelectCoupon.setText("该套餐无可用代金券");

        String date;
        if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime())) {
            // substring(0, 10) keeps the yyyy-MM-dd prefix of the stored end time. The stored
            // value must therefore have at least ten characters.
            date = UserManager.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10);
            String now = DateUtils.getCurrentDate();
            // The new term starts from today when the stored end date is already past, or when the
            // org version is 2 or lower. Otherwise it extends from the current end date.
            if (DateUtils.parseDate(now, "yyyy-MM-dd").getTime() > DateUtils.parseDate(UserManager.getInstance().getOrgInfo().getVersionEndTime(), "yyyy-MM-dd").getTime()
                    || UserManager.getInstance().getOrgInfo().getVersion() <= 2) {
                //  已过期或低版本时从今天开始计算
                date = now;
            }
        } else {
            date = DateUtils.getCurrentDate();
        }
        // Only the year changes. The year is parsed as an int and yearCount is added, while the
        // month and day strings are copied as they are. For example, a date with year Y and
        // yearCount 3 becomes year Y+3 with the same month and day text, keeping any zero padding.
        String[] split = date.split("-");
        int yearCount = selectedVersion.getYearCount();
        String year = Integer.parseInt(split[0]) + yearCount + "";
        String newExpireTime = year + "-" + split[1] + "-" + split[2];
        showExpireTime(newExpireTime);
    }

    /**
     * The text turns gray when it appears within either placeholder phrase: "no coupon available
     * for this package" or "don't use a coupon". Any real coupon name is shown in red.
     */
    private void showCouponName(String text) {
        if ("该套餐无可用代金券".contains(text) || "不使用优惠券".contains(text))
            tvSelectCoupon.setTextColor(CommonUtils.getColorById(context, R.color.text_color_666));
        else tvSelectCoupon.setTextColor(CommonUtils.getColorById(context, R.color.red));

        tvSelectCoupon.setText(text);
    }

    private void updateCouponPrice() {
        double price = basePrice;
        double couponPrice = price;
        if (selectedCoupon != null) {
            couponPrice = CommonUtils.roundHalfUp(couponPrice - selectedCoupon.getTcoupon().getAmount(), 2);
        }
        int sign = couponPrice < 0 ? -1 : couponPrice == 0 ? 0 : 1;
        if (selectedVersion.getDiscount() != 0) {
            selectedVersion.getDiscount();
        }
    }

    /**
     * isPaying is cleared so the pay button works again once payment is requested. The two flags
     * are armed before the request, so a later PayResultEvent or onResume is tied to this attempt.
     * When no coupon is chosen, couponId is sent as null.
     */
    private void payWithWechat(MaterialDialog dialog, int orderId) {
        isPaying = false;
        payEventReceived = false;
        awaitingPayResult = true;
        Integer couponId = (null == selectedCoupon ? null : selectedCoupon.getId());
        ApiClient.getInstance().createChainOrderPayment("WECHAT", "WECHAT_APP", orderId, couponId,
                new HttpCallback<OrgVersionOrderResultBean>((Activity) context) {
                    @Override
                    public void onHandleSuccess(OrgVersionOrderResultBean s) {
                        // Codes 1 and 2 skip the payment app and go straight to confirmPurchase.
                        // Any other code needs a non-empty data string, which is parsed into
                        // PayInfo and passed to startWechatPay. Empty data launches nothing.
                        if (s != null) {
                            if (s.getCode() == 1 || s.getCode() == 2)
                                confirmPurchase(orderId);
                            else {
                                if (!TextUtils.isEmpty(s.getData())) {
                                    PayInfo info = JsonUtils.fromJson(s.getData(), PayInfo.class);
                                    CommonUtils.startWechatPay(info, new PayCallback() {
                                    });
                                }
                            }
                        }
                    }

                    // The loading dialog is closed here and in no other callback of this request,
                    // so dismissal doesn't depend on whether the call succeeded or failed.
                    @Override
                    public void onEndNetwork() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                    }
                });
    }

    /**
     * etNum holds the branch count. When the version is 4, submitOrder, createOrderAndRefresh and
     * createSeatOrder parse it with Integer.valueOf. It is bound in bindListeners, not in the
     * lookups of bindUI.
     */
    private EditText etNum;

    /**
     * 输入框中的分店数量
     */
    private int seatCount;
    /**
     * 分店数量
     */
    public int seatCount2 = 1;
    /**
     * 单店价格
     */
    public double seatPrice;
    /**
     * tvAdd and tvSub are disabled together with etNum in initData when the organization may not
     * change the branch count.
     */
    public TextView tvAdd;
    public TextView tvSub;
    public TextView tvBranchPrice;
    public TextView tvBranchPriceOriginal;
    public TextView tvEndTime;
    public TextView tvRule;
    public TextView tvPrice;
    public TextView tvDiscountsPrice;
    public LinearLayout llBranchNumberTitle;
    public TextView tvBranchNumberTips;
    public LinearLayout llBranchNumber;
    /**
     * Copied from the latest order, in showPriceInfo and submitOrder. finishPurchase stores
     * versionResult.getVersion() instead.
     */
    public int newVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_version_buy;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Opts in to event-bus delivery. onEventMainThread and onPayEvent depend on it to receive
     * EventCenter and PayResultEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The order matters. The Intent is read and versions filled before initView builds the
     * adapter. The mode-specific setup then sets seatPrice and the count input. The coupon popup
     * is created last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        functionType = getIntent().getIntExtra("function", 0);
        versionResult = getIntent().getParcelableExtra("OrgVersionResultBean");
        versions.addAll(versionResult.getTorgVersionPrices());

        tvTitle.setText("升级" + versionResult.getName());
        tvTitleLeft.setVisibility(View.GONE);
        // initView runs before seatPrice is assigned below. In normal mode, the first grid render
        // and selectVersion(0) therefore use the initial seatPrice and seatCount2. loadSeatCount
        // and later etNum edits refresh them.
        initView();
        // In branch mode, selectedIndex is set to -1 so no grid row is highlighted. Only version 4
        // shows the count input and the pricing rule. createSeatOrder then asks the server for a
        // chain order instead of using package prices.
        if (functionType == 1) { //  分店升级
            selectedIndex = -1;
            if (versionResult.getVersion() == 4) {
                llBranchNumberTitle.setVisibility(View.VISIBLE);
                tvBranchNumberTips.setVisibility(View.GONE);
                llBranchNumber.setVisibility(View.VISIBLE);
                tvRule.setVisibility(View.VISIBLE);
                tvRule.setText("* 计算规则：系统费 + 分店单价 x 分店家数 - 版本抵扣金额");
                seatPrice = versionResult.getSeatPrice();
                seatCount2 = 1;
                tvBranchPrice.setText("￥" + seatPrice);
                // The struck-through "original" price is always seatPrice + 100.0. For example, a
                // seat price of 300 shows 400 crossed out next to it.
                tvBranchPriceOriginal.setText("￥" + (seatPrice + 100.0));
                tvBranchPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvBranchPriceOriginal.getPaint().setAntiAlias(true);//抗锯齿
            } else {
                llBranchNumberTitle.setVisibility(View.GONE);
                tvBranchNumberTips.setVisibility(View.GONE);
                llBranchNumber.setVisibility(View.GONE);
                tvRule.setVisibility(View.GONE);
            }
            createSeatOrder();
        } else {
            if (versionResult.getVersion() == 4) {
                //不满足条件时禁止修改分店数量
                OrgInfo userInfo = UserManager.getInstance().getOrgInfo();
                // The branch count stays editable for a trial org, for version 1, or for version 2
                // with no end time. It is also editable for a non-trial version 2 whose original
                // version info is also 2. In every other case the input and the +/- buttons are
                // disabled.
                boolean canModifysn = false;
                if (userInfo.isTryVersion()
                        || userInfo.getVersion() == 1
                        || (userInfo.getVersion() == 2 && TextUtils.isEmpty(userInfo.getVersionEndTime()))) {
                    canModifysn = true;
                }
                if (!userInfo.isTryVersion() && userInfo.getVersion() == 2
                        && userInfo.getOriginalVersionInfo() != null
                        && userInfo.getOriginalVersionInfo().getVersion() == 2
                ) canModifysn = true;

                if (!canModifysn) {
                    etNum.setEnabled(false);
                    tvAdd.setEnabled(false);
                    tvSub.setEnabled(false);
                }
                // tvTitleLeft is shown only in this case. Tapping it opens SubBranchPayPopup
                // through showVersionPopup.
                tvTitleLeft.setVisibility(View.VISIBLE);
                llBranchNumberTitle.setVisibility(View.VISIBLE);
                tvBranchNumberTips.setVisibility(View.VISIBLE);
                llBranchNumber.setVisibility(View.VISIBLE);
                tvRule.setVisibility(View.VISIBLE);
                tvRule.setText("* 计算规则：(系统费 + 分店单价 x 分店家数N) x N年 x 年折扣");
                seatPrice = versionResult.getSeatPrice();
                tvBranchPrice.setText("￥" + seatPrice);
                tvBranchPriceOriginal.setText("￥" + (seatPrice + 100.0));
                tvBranchPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvBranchPriceOriginal.getPaint().setAntiAlias(true);//抗锯齿
                // The response writes the server's seat count into etNum. That triggers
                // afterTextChanged, which re-runs selectVersion(selectedIndex) with the new count.
                loadSeatCount();
            } else {
                llBranchNumberTitle.setVisibility(View.GONE);
                tvBranchNumberTips.setVisibility(View.GONE);
                llBranchNumber.setVisibility(View.GONE);
                tvRule.setVisibility(View.GONE);
            }
        }
        // This creates a fresh couponPopup after initView's selectVersion(0) has already sent the
        // coupon request. The loadMaxCoupon callback reads the field when it runs, so it fills
        // whichever popup exists at that moment.
        resetTotalAndInitCoupon();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        llBranchNumberTitle = findViewById(R.id.ll_branch_number_title); //分店数量
        tvBranchNumberTips = findViewById(R.id.tv_branch_number_tips); //分店数量
        llBranchNumber = findViewById(R.id.ll_branch_number); //分店数量
        tvBranchPrice = findViewById(R.id.tv_branch_price); //  新价格
        tvBranchPriceOriginal = findViewById(R.id.tv_branch_price_original); //  原价格
        tvEndTime = findViewById(R.id.tv_end_time); //  到期时间
        tvRule = findViewById(R.id.tv_rule); //  规则
        tvTitleLeft = findViewById(R.id.tv_title_left);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvTime = findViewById(R.id.tv_time);
        tvAllMoney = findViewById(R.id.tv_all_money);
        llAllMoney = findViewById(R.id.ll_all_money);
        tvSelectCoupon = findViewById(R.id.tv_select_coupon);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvDiscountsPrice = findViewById(R.id.tv_discounts_price);
        rvContent = findViewById(R.id.rv_content);
        tvSelectCoupon.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        // The whole ll_coupon block is hidden. tvSelectCoupon still gets its click listener and
        // label updates.
        findViewById(R.id.ll_coupon).setVisibility(View.GONE); // 隐藏优惠卷相关信息
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);

        // etNum, tvAdd and tvSub are looked up and wired here rather than above. This must finish
        // before initData, which may disable them or parse etNum.
        bindListeners();
    }

    public LinearLayout back;

    /**
     * The back listener is attached here, which assumes bindUI has already assigned back.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
    }

    public void initView() {
        // Each row's figure is (row price + seatPrice × seatCount2 × discount) / 12, rounded to
        // two places. For example, a row price of 1200 with seatPrice 300, two branches and
        // discount 0.9 gives (1200 + 540) / 12 = 145.0.
        adapter = new BaseAdapter<OrgVersionBean, BaseViewHolder>(R.layout.item_version_select, versions) {
            @Override
            public void convert(BaseViewHolder helper, OrgVersionBean bean) {
                ConstraintLayout rlItemRoot = (ConstraintLayout) helper.getView(R.id.ll_item_root);
                TextView tvYear = (TextView) helper.getView(R.id.tv_price);
                double money = bean.getPrice();
                tvYear.setText(
                        String.valueOf(
                                CommonUtils.roundHalfUp((money + seatPrice * seatCount2 * bean.getDiscount()) / 12.0, 2)
                        )
                );
                TextView tvDesc = (TextView) helper.getView(R.id.tv_num);
                tvDesc.setText(bean.getYearCount() + "年");
                TextView tvState = (TextView) helper.getView(R.id.tv_state);
                // A discount of exactly 1.0 hides the badge. Otherwise the text is built as, for
                // example, "0.85折", and substring(2) drops the leading "0." to show "85折". In the
                // same way, 0.9 becomes "9折".
                if (bean.getDiscount() == 1.0) {
                    tvState.setVisibility(View.GONE);
                } else {
                    String discountString = bean.getDiscount() + "折";
                    tvState.setText(discountString.substring(2, discountString.length()));
                    tvState.setVisibility(View.VISIBLE);
                }
                // The row is highlighted by matching its layout position to selectedIndex. That is
                // why selectVersion calls notifyDataSetChanged after changing the index.
                if (helper.getLayoutPosition() == selectedIndex) {
                    tvDesc.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    rlItemRoot.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    tvDesc.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    rlItemRoot.setBackgroundResource(R.drawable.bg_shape_gray_stock_t);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Branch upgrades have a fixed term, so tapping a row only shows a toast that
                    // the length can't be chosen.
                    if (functionType == 1) { //  分店升级
                        ToastUtils.showShortTextToast(activity, "升级不可以选择时长");
                        return;
                    }
                    selectVersion(position);
                }
            }
        });
        GridLayoutManager status = new GridLayoutManager(context, 2);
        status.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(status);
        rvContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Normal mode selects the first package right away. That starts the coupon lookup and an
        // order request while the screen is still being set up.
        if (!versions.isEmpty() && functionType != 1) { //  分店升级默认不选择
            selectVersion(0);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            // Paying requires the agreement checkbox to be ticked. Branch mode then pays the chain
            // order already fetched into orderBean. Every other mode creates a new order through
            // submitOrder.
            case R.id.btn_pay:
                if (!cbAgreement.isChecked()) {
                    ToastUtils.showShortTextToast(context, "请先查看用户协议并同意协议！");
                    return;
                }
                if (functionType == 1) {
                    if (orderBean == null) {
                        ToastUtils.showShortTextToast(context, "未获取到价格，返回重试！");
                        return;
                    }
                    MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
                    dialog.show();
                    payWithWechat(dialog, orderBean.getId());
                } else {
                    submitOrder();
                }
                break;
            //选择优惠券
            case R.id.tv_select_coupon:
                showCouponPopup();
                break;
            case R.id.tv_title_left:
                showVersionPopup();
                break;
            //显示用户协议
            case R.id.tv_user_agreement:
                AgreementAcitivity.start((Activity) context, "用户协议", 2);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Code 642 is the event confirmPurchase posts after a zero-amount confirmation succeeds.
        if (eventCenter != null && eventCenter.getEventCode() == 642) {
            util.ToastUtils.showShortTextToast(context, "购买成功！");
            finishPurchase();
        }
    }

    /**
     * Ends the analytics page timing that onResume starts under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "SelectVersionBuyActivity");
    }

    /**
     * Set by every PayResultEvent and cleared at each payment start. onResume uses it to tell "no
     * result yet" apart from "result already handled".
     */
    private boolean payEventReceived = false;

    /**
     * Only the first event after a payment start is acted on, because awaitingPayResult is cleared
     * right away. Events that arrive while nothing is awaited only mark payEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        payEventReceived = true;
        if (awaitingPayResult) {
            awaitingPayResult = false;
            if (event.isSuccess()) {
                util.ToastUtils.showShortTextToast(context, "支付成功！");
                finishPurchase();
            } else {
                util.ToastUtils.showShortTextToast(context, "支付失败请重试！");
            }
        }
    }

    /**
     * Updates the cached org version locally to the purchased version, without a refetch. It then
     * posts EventCenter 673 for other listeners and closes the screen.
     */
    public void finishPurchase() {
        UserManager.getInstance().getOrgInfo().setVersion(versionResult.getVersion());
        CommonUtils.postEvent(new EventCenter(673));
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "SelectVersionBuyActivity");
        // Returning to this screen while a payment is still awaited and no result event has come
        // shows the pay-failed toast. awaitingPayResult is left set, so a late event is still
        // handled.
        if (!payEventReceived && awaitingPayResult) {
            util.ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }

    //  购买版本窗口
    public void showVersionPopup() {
        // The popup is created once and reused. Its onPayStart arms the same flags as
        // payWithWechat, so a payment made from the popup ends in onPayEvent here.
        if (versionPopup == null) {
            versionPopup = new SubBranchPayPopup(context, versionResult);
            versionPopup.setListener(new SubBranchPayPopup.OnPayStartListener() {
                @Override
                public void onPayStart() {
                    payEventReceived = false;
                    awaitingPayResult = true;
                }
            });
        }
        versionPopup.showPopupWindow();
    }

    //  优惠卷窗口
    public void showCouponPopup() {
        // The popup list is filled only when loadMaxCoupon returned a default coupon. Without
        // that, the user sees a "no coupon available" toast instead of an empty popup.
        if (couponPopup != null && !couponPopup.getCouponList().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showShortTextToast(context, "暂无可用代金券！");
        }
    }

    //  创建订单并发起支付，防止重复提交
    public void submitOrder() {
        // The isPaying guard drops taps while an order request is pending. payWithWechat clears
        // the flag once payment is requested, and the failure branches below clear it too.
        if (isPaying) {
            return;
        }
        isPaying = true;
        MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        Integer Ids_sn = null;
        if (versionResult.getVersion() == 4) {
            // For version 4, the branch count from etNum is sent with the order. Other versions
            // send null.
            Ids_sn = Integer.valueOf(etNum.getText().toString().trim());
        }
        ApiClient.getInstance().createVersionOrder(versionPriceId, Ids_sn, new HttpCallback<OrgVersionOrderBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean s) {
                // A response counts as an order only if it has a non-empty order number. Anything
                // else ends quietly, without a toast.
                if (s != null && !TextUtils.isEmpty(s.getOrderNo())) { //  存在订单
                    newVersion = s.getNewVersion();
                    payWithWechat(dialog, s.getId());
                } else {
                    isPaying = false;
                    dialog.dismiss();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                isPaying = false;
                dialog.dismiss();
            }
        });
    }

    public double vipPrice; //  vip价格
    public double basePrice; //  类型对应的标价

    /**
     * Creates a server order only to show its price, storing it in orderBean. selectVersion calls
     * this, so every package tap or count edit requests a new order.
     */
    public void createOrderAndRefresh() {
        MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        Integer Ids_sn = null;
        if (versionResult.getVersion() == 4) {
            Ids_sn = Integer.valueOf(etNum.getText().toString().trim());
        }
        ApiClient.getInstance().createVersionOrder(versionPriceId, Ids_sn, new HttpCallback<OrgVersionOrderBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean s) {
                dialog.dismiss();
                if (s != null && !TextUtils.isEmpty(s.getOrderNo())) { //  存在订单
                    orderBean = s;
                    showPriceInfo();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dialog.dismiss();
            }
        });
    }

    public void createSeatOrder() {
        MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍后", "加载中...");
        dialog.show();
        Integer Ids_sn = null;
        if (versionResult.getVersion() == 4) {
            Ids_sn = Integer.valueOf(etNum.getText().toString().trim());
        }
        // seatCount2 follows the entered count, or is 0 when the version isn't 4. The grid
        // re-renders before the request so each row's figure uses the new count.
        seatCount2 = Ids_sn == null ? 0 : Ids_sn;
        if (adapter != null) adapter.notifyDataSetChanged();
        ApiClient.getInstance().createChainVersionOrder(versionResult.getVersion(), Ids_sn, new HttpCallback<OrgVersionOrderBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean s) {
                dialog.dismiss();
                if (s != null && !TextUtils.isEmpty(s.getOrderNo())) { //  存在订单
                    orderBean = s;
                    showPriceInfo();
                    // In branch mode the expiry label shows the current end date as it is, with no
                    // years added.
                    String startTime = !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime()) ?
                            UserManager.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10)
                            : null;
                    showExpireTime(startTime);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets the total to zero and builds a new coupon popup. initData calls it last.
     */
    public void resetTotalAndInitCoupon() {
        totalPrice = 0;
        initCouponPopup();
    }

    //使用优惠券
    public void initCouponPopup() {
        // Any earlier popup is replaced. Picking an entry stores it as selectedCoupon and shows
        // its name. The appended "don't use a coupon" entry turns the label gray.
        couponPopup = new CouponSelectPopup(context);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean data) {
                selectedCoupon = data;
                showCouponName(selectedCoupon.getTcoupon().getName());
                updateCouponPrice();
            }
        });
    }

    private void bindListeners() {
        etNum = findViewById(R.id.et_num);
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText calls from the +/- buttons and loadSeatCount trigger this as well.
                // Non-empty text refetches the chain order in branch mode, or re-runs the current
                // package otherwise, so each change requests a new priced order.
                if (!TextUtils.isEmpty(s)) {
                    if (functionType == 1) {//  分店升级
                        createSeatOrder();
                    } else selectVersion(selectedIndex);
                }
            }
        });
        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                readSeatCountInput();
                // There is no upper bound on the count. The new value takes effect through etNum's
                // TextWatcher, not through seatCount2 directly.
                seatCount++;
                etNum.setText(seatCount + "");
            }
        });
        tvSub = findViewById(R.id.tv_sub);
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                readSeatCountInput();
                seatCount--;
                // The count never drops below 1. For example, pressing minus at 1 gives 0, which
                // is clamped back to 1.
                if (seatCount <= 1) {
                    seatCount = 1;
                }
                etNum.setText(seatCount + "");

            }
        });

    }

    /**
     * Loads seatCount from etNum's text. Text that doesn't parse as a number resets the count to 1
     * and shows a "please enter a number" toast.
     */
    private void readSeatCountInput() {
        if (etNum.getText() != null && etNum.getText().toString() != null) {
            try {
                seatCount = Integer.parseInt(etNum.getText().toString().toString());
            } catch (NumberFormatException e) {
                seatCount = 1;
                util.ToastUtils.showLongTextToast(context, "请输入数字！");
            }
        } else {
            util.ToastUtils.showLongTextToast(context, "请输入数字！");
        }
    }

    private void loadMaxCoupon() {
        // The request sends the current totalPrice, so it must run after selectVersion has
        // computed the total.
        ApiClient.getInstance().loadMaxCouponsBySupplier(1L, 6, totalPrice, new HttpCallback<CouponsMaxBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CouponsMaxBean bean) {
                // The popup is filled only when the server names a default coupon. That coupon is
                // preselected, and a synthetic "don't use a coupon" entry is added to the end of
                // the returned list before the list goes to the popup.
                if (bean != null && bean.getDefaultX() != null) {
                    selectedCoupon = bean.getDefaultX();
                    showCouponName(selectedCoupon.getTcoupon().getName());
                    updateCouponPrice();
                    couponPopup.setSelectedId(selectedCoupon.getId());
                    //添加无优惠券选取
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    couponBean.setTcoupon(tcouponBean);
                    bean.getTuserCoupons().add(couponBean);
                    couponPopup.setCouponList(bean.getTuserCoupons());
                }
            }
        });
    }

    /**
     * Copies the server's seat count into seatCount2 and etNum. The setText call triggers
     * afterTextChanged, so the package price and order are recomputed for that count.
     */
    public void loadSeatCount() {
        ApiClient.getInstance().queryParentClinicList(new HttpCallback<RetailShopParentResultBean>(activity) {
            @Override
            public void onHandleSuccess(RetailShopParentResultBean s) {
                if (s != null) {
                    seatCount2 = s.getSeatCount();
                    etNum.setText("" + s.getSeatCount());
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
