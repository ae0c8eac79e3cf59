/*
 * Screen where the user picks a VIP membership plan, sees the best coupon applied, and pays
 * through WeChat. initData shows the user's name, phone and avatar and then loads the plans; the
 * first plan is selected, and each selection asks the server for its best coupon, which fills the
 * coupon popup and lowers the displayed price. Confirming creates a member order and then a
 * payment; the server either reports the payment as done at once or returns WeChat pay data. The
 * WeChat result arrives as a PayResultEvent, and the payPending and payEventReceived flags decide
 * whether it is acted on and whether onResume warns of failure. A successful payment ends the
 * screen with RESULT_OK.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.popup.CouponSelectPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import user.UserManager;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import http.HttpCallback;
import callback.PayCallback;
import callback.PayChannelCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

public class OpenVipActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public TextView titleView;
    public TextView priceView;
    public TextView confirmView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public RecyclerView memberRecycler;
    public TextView couponView;
    public CheckBox agreeCheckBox;
    private BaseAdapter memberAdapter;
    private List<MemberBean> members = new ArrayList<>();
    /**
     * Position of the chosen plan in members; it is -1 until the first non-empty plan list
     * arrives, and the price, coupon and order methods all read members at this index.
     */
    private int selectedIndex = -1;
    public CouponSelectPopup couponPopup;
    /**
     * Coupon subtracted from the price and sent with the order; null means full price. It is
     * cleared on each plan change and then replaced by the server's best coupon or by the user's
     * pick in the popup.
     */
    public CouponBean selectedCoupon;
    /**
     * Set when a payment request starts and cleared by the first PayResultEvent, so repeated
     * events for the same payment are ignored.
     */
    private boolean payPending;

    /**
     * Opens the screen with request code 9595; the caller gets RESULT_OK only after a successful
     * payment. A func of 1 switches the title to the renewal wording.
     */
    public static void startForResult(Activity activity, int function) {
        Intent intent = new Intent(activity, OpenVipActivity.class);
        intent.putExtra("func", function);
        activity.startActivityForResult(intent, 9595);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        couponView.setOnClickListener(this);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_vip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills the user header and starts the plan load, which in turn triggers the first coupon
        // query.
        loadUserInfo();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        memberRecycler = (RecyclerView) findViewById(R.id.recycler);
        couponView = (TextView) findViewById(R.id.tv_select_coupon);
        initMemberAdapter();
        // The popup must exist before loadMembers answers, because the plan callbacks write its
        // coupon list.
        initCouponPopup();

        // Only func 1 changes the title; any other value, including the default 0 when the extra
        // is missing, keeps the layout's title.
        if (getIntent().getIntExtra("func", 0) == 1) {
            titleView.setText("VIP会员续费");
        }
    }

    /**
     * 初始化会员套餐适配器
     */
    private void initMemberAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberRecycler.setLayoutManager(layoutManager);

        // Cards are laid out horizontally, one per plan, backed by the shared members list that
        // loadMembers refills.
        memberAdapter = new BaseAdapter<MemberBean, BaseViewHolder>(R.layout.item_member_v, members) {
            @Override
            public void convert(BaseViewHolder helper, MemberBean item) {
                helper.setText(R.id.tv_member, item.getName() + "");
                helper.setText(R.id.tv_member_price, "￥ " + item.getPrice() + "");
                // The per-month figure is the price divided by 12, rounded half up to two places;
                // for example, 298 gives 24.83.
                helper.setText(R.id.tv_month_price, "折合￥ " + CommonUtils.roundHalfUp(item.getPrice() / 12.0, 2) + "/月");
                // Only the card at selectedIndex gets the highlighted background;
                // notifyDataSetChanged after a click redraws every card, so the previous one loses
                // it.
                if (selectedIndex == helper.getAdapterPosition()) {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.shape_add_sub);
                } else {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.shape_type);
                }
                // Registering the card container as a child-click target is what routes taps to
                // the listener below.
                helper.addOnClickListener(R.id.cl_content);
            }
        };
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Coupon state is reset before anything else so the previous plan's coupon cannot
                // reduce the new price. The price is first shown in full, and queryMaxCoupon may
                // then apply a better one when its answer arrives.
                selectedIndex = position;
                memberAdapter.notifyDataSetChanged();
                selectedCoupon = null; // 清除已选优惠券
                couponPopup.setCouponList(new ArrayList<>()); // 初始化一个空的优惠券列表
                updateCouponText("该套餐无可用代金券");
                updatePrice(); //刷新价格
                queryMaxCoupon();
            }
        });
        memberRecycler.setAdapter(memberAdapter);
    }

    /**
     * 加载用户信息和会员信息
     */
    public void loadUserInfo() {
        // These fallbacks are shown when there is no user info or when the stored name or phone is
        // empty.
        String name = "未知姓名";
        String phone = "未知手机";
        if (UserManager.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) {
                name = UserManager.getInstance().getUserInfo().getUserName();
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) {
                phone = UserManager.getInstance().getUserInfo().getPhone();
            }
        }
        nameView.setText(name);
        phoneView.setText(phone);

        //加载头像
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bmp);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bmp);
            }
        }

        // Plans are loaded after the header, so every entry into initData refreshes both.
        loadMembers();
    }

    /**
     * 加载会员套餐列表
     */
    private void loadMembers() {
        ApiClient.getInstance().listMembers(new HttpCallback<List<MemberBean>>(activity) {
            @Override
            public void onHandleSuccess(List<MemberBean> list) {
                // An empty list leaves the previous plans and selection untouched. Otherwise the
                // first plan is selected, and its undiscounted price is shown until the coupon
                // query returns.
                if (!list.isEmpty()) {
                    members.clear();
                    members.addAll(list);
                    selectedIndex = 0;
                    priceView.setText("￥" + members.get(0).getPrice());
                    memberAdapter.notifyDataSetChanged();
                    // Emptying the popup list stops it from offering coupons from an earlier
                    // answer; queryMaxCoupon refills it only when a default coupon exists.
                    couponPopup.setCouponList(new ArrayList<>()); // 初始化一个空的优惠券列表
                    queryMaxCoupon();
                }
            }
        });
    }

    /**
     * 查询最优优惠券
     */
    private void queryMaxCoupon() {
        // Nothing is queried while no plan is selected.
        if (selectedIndex >= 0) {
            MemberBean member = members.get(selectedIndex);
            // The selected plan's price goes to the server, which answers with a default coupon
            // and the user's usable coupons.
            ApiClient.getInstance().loadMaxCouponsBySupplier(1L, 5, member.getPrice(), new HttpCallback<CouponsMaxBean>(activity) {
                @Override
                public void onHandleSuccess(CouponsMaxBean couponsMaxBean) {
                    // Without a default coupon nothing changes, so the popup list stays empty and
                    // showCouponPopup reports that none are available.
                    if (couponsMaxBean != null && couponsMaxBean.getDefaultX() != null) {
                        selectedCoupon = couponsMaxBean.getDefaultX();
                        updateCouponText(selectedCoupon.getTcoupon().getName());
                        updatePrice();

                        // Marks the default coupon as the preselected entry in the popup.
                        couponPopup.setSelectedId(selectedCoupon.getId());

                        // A placeholder entry carrying only a name is appended so the user can
                        // choose to pay without a coupon; submitOrder sends a coupon id only when
                        // it is non-zero.
                        CouponBean noCoupon = new CouponBean();
                        CouponBean.TcouponBean tcoupon = new CouponBean.TcouponBean();
                        tcoupon.setName("不使用优惠券");
                        noCoupon.setTcoupon(tcoupon);
                        couponsMaxBean.getTuserCoupons().add(noCoupon);
                        couponPopup.setCouponList(couponsMaxBean.getTuserCoupons());
                    }
                }
            });
        }
    }

    /**
     * 更新优惠券文本和样式
     */
    private void updateCouponText(String text) {
        // The check asks whether the text appears within either fallback wording. The placeholder
        // and the no-coupon choice therefore show in grey, while a real coupon name shows in red.
        if ("该套餐无可用代金券".contains(text) || "不使用优惠券".contains(text)) {
            couponView.setTextColor(CommonUtils.getColorById(activity, R.color.text_color_666));
        } else {
            couponView.setTextColor(CommonUtils.getColorById(activity, R.color.red));
        }
        couponView.setText(text);
    }

    /**
     * 根据优惠券计算最终价格
     */
    private void updatePrice() {
        // Requires selectedIndex >= 0. The coupon amount is subtracted and the result rounded half
        // up to two places, and anything below zero is shown as 0. For example, a price of 298
        // with a 50 coupon shows ￥248.0, and with a 300 coupon shows ￥0.
        MemberBean member = members.get(selectedIndex);
        double finalPrice = member.getPrice();
        if (selectedCoupon != null) {
            double amount = selectedCoupon.getTcoupon().getAmount();
            finalPrice = CommonUtils.roundHalfUp(member.getPrice() - amount, 2);
        }
        priceView.setText("￥" + (finalPrice < 0 ? "0" : finalPrice));
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the app-log tracker before it is handled.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_confirm:
                // 未配置微信 AppID 时不支持手机支付
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    ToastUtils.showShortTextToast(context, "暂不支持手机支付，请打开PC版付款!");
                } else {
                    submitOrder();
                }
                break;
            case R.id.tv_select_coupon:
                showCouponPopup();
                break;
        }
    }

    /**
     * 初始化优惠券选择弹窗
     */
    public void initCouponPopup() {
        // Picking any entry, including the no-coupon placeholder, makes it the applied coupon and
        // recomputes the displayed price.
        couponPopup = new CouponSelectPopup(activity);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean coupon) {
                selectedCoupon = coupon;
                updateCouponText(coupon.getTcoupon().getName());
                updatePrice();
            }
        });
    }

    /**
     * 显示优惠券选择弹窗
     */
    public void showCouponPopup() {
        // The list is empty until a best-coupon answer with a default coupon has arrived for the
        // current plan.
        if (!couponPopup.getCouponList().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showShortTextToast(context, "暂无可用代金券！");
        }
    }

    /**
     * Becomes true on the first PayResultEvent and is never reset, so once any event has arrived,
     * onResume no longer warns.
     */
    private boolean payEventReceived = false;

    /**
     * 提交会员订单
     */
    public void submitOrder() {
        // The loading dialog opened here must be dismissed on every path: here on a missing order
        // id or an error, otherwise in requestPayment when its request ends.
        if (selectedIndex >= 0) {
            MemberBean member = members.get(selectedIndex);
            final MaterialDialog dlg = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
            dlg.show();
            // A coupon id is passed only for a selected coupon with a non-zero id; otherwise null
            // is sent and the order is placed at full price.
            ApiClient.getInstance().loadMemberOrder(member.getId(), selectedCoupon != null && selectedCoupon.getId() != 0 ? Long.valueOf(selectedCoupon.getId()) : null, new HttpCallback<MemberOrderBean>(activity) {
                @Override
                public void onHandleSuccess(MemberOrderBean memberOrderBean) {
                    // A null answer or an empty order id closes the dialog without starting
                    // payment or showing a message.
                    if (memberOrderBean == null || TextUtils.isEmpty(memberOrderBean.getId())) {
                        dlg.dismiss();
                        return;
                    }
                    requestPayment(dlg, String.valueOf(memberOrderBean.getId()));
                }

                @Override
                public void onHandleError(BaseErrorBean errorBean) {
                    super.onHandleError(errorBean);
                    ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                    dlg.dismiss();
                }
            });
        } else {
            ToastUtils.showShortTextToast(context, "请选择会员套餐");
        }
    }

    /**
     * 请求支付信息
     */
    public void requestPayment(final MaterialDialog dlg, String orderId) {
        // The flag is set before the request so that the WeChat result event, which arrives later,
        // is accepted by onPayEvent.
        payPending = true;
        ApiClient.getInstance().createPaymentWithAmount(orderId, null, "101", 10, new HttpCallback<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                if (commonOrderPayResultBean != null) {
                    // Code 1 is treated as already paid, and the screen closes at once. Otherwise,
                    // non-empty data is parsed as WeChat pay parameters and the payment is handed
                    // to WeChat, whose result comes back through onPayEvent.
                    if (commonOrderPayResultBean.getCode() == 1) {
                        finishWithPaySuccess();
                    } else if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                        PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
                        CommonUtils.startWechatPay(payInfo, new PayCallback() {
                        });
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                // Closes the loading dialog opened in submitOrder once the request ends.
                dlg.dismiss();
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
            }
        });
    }

    /**
     * 获取支付信息并发起支付
     */
    public void requestPayInfo(final MaterialDialog dlg, String orderId) {
        // Uses the same pending-flag rule as requestPayment; the dialog closes in onFinish, and
        // only the WeChat channel starts a payment.
        payPending = true;
        ApiClient.getInstance().createAppPayment("101", 10, new PayChannelCallback(activity) {
            @Override
            public void onFinish() {
                dlg.dismiss();
            }

            @Override
            public void onWechatPay(PayInfo payInfo) {
                onPayCleanup();
                CommonUtils.startWechatPay(payInfo, new PayCallback() {
                });
            }

            @Override
            public void onAliPay(PayInfo payInfo) {
            }

            @Override
            public void onBalancePay(PayInfo payInfo) {
            }
        });
    }

    /**
     * 支付回调事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // Delivered on the main thread. Only the first event after a payment request is acted on,
        // because payPending is cleared before handling. Success closes the screen with RESULT_OK,
        // and failure keeps it open for a retry.
        payEventReceived = true;
        if (payPending) {
            payPending = false;
            if (event.isSuccess()) {
                finishWithPaySuccess();
            } else {
                ToastUtils.showShortTextToast(activity, "支付失败请重试！");
            }
        }
    }

    private void onPayCleanup() {
    }

    /**
     * 支付成功处理
     */
    private void finishWithPaySuccess() {
        // RESULT_OK is set before finish so the startForResult caller sees the purchase.
        ToastUtils.showShortTextToast(activity, "支付成功！");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session, which is paired with the start in onResume under the
        // same page name.
        AnalyticsHelper.pageEndAndPause(context, "OpenVipActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "OpenVipActivity");
        // When the screen resumes, for example on returning from WeChat, before any payment event
        // has arrived, the pending payment is reported as failed. payPending stays set, so a late
        // success event can still close the screen with RESULT_OK.
        if (!payEventReceived && payPending) {
            ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }
}
