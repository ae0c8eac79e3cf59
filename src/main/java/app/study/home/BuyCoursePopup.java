/*
 * Shows a bottom sheet for buying a whole video course or a single video: it prices the purchase,
 * picks a coupon, then creates an order and starts a WeChat payment. The constructor finds the
 * views, shows the current user and binds the course; binding sets currentPrice, builds the coupon
 * popup and asks the server for the best coupon, whose reply sets selectedCoupon and reprices.
 * refreshPrices sets fullyCovered, which the payment request reads when it ends. Paying runs
 * submitOrder, which creates the order, then payWithWechat, which fetches payment data and hands
 * it to CommonUtils.startWechatPay; submitting, payPending and orderCompleted track this flow, and
 * the last two have public getters and setters.
 */
package app.study.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.popup.CouponSelectPopup;
import util.ToastUtils;
import app.util3.CommonUtils;
import util.JsonUtils;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import user.UserManager;

import image.ImageLoader;

import http.HttpCallback;
import callback.PayCallback;

import razerdp.basepopup.BasePopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;

public class BuyCoursePopup extends BasePopupWindow implements View.OnClickListener {
    public Context context;
    public VideoCourseInfo courseInfo;
    public VideoInfo videoInfo;

    public ImageView avatarView;
    public TextView userNameView;
    public TextView userPhoneView;
    public TextView videoTitleView;
    public TextView videoSubtitleView;
    public TextView videoTitle2View;
    public TextView newPriceView;
    public TextView originalPriceView;
    public TextView selectCouponView;
    public TextView payPriceView;
    public TextView paySavePriceView;

    public CouponSelectPopup couponPopup;
    public CouponBean selectedCoupon;
    /**
     * Price before any coupon: vipPrice when member info exists, else videoPrice. loadCoupons
     * sends it to the server, and refreshPrices subtracts the coupon from it.
     */
    public double currentPrice;
    public double videoPrice;
    public double vipPrice;
    /**
     * True once the coupon brings the total to zero or below; read in payWithWechat's onEndNetwork
     * to decide whether to post an extra event.
     */
    public boolean fullyCovered = false;
    /**
     * Blocks a second submitOrder while an order request is in flight. It is cleared on an order
     * error, on a reply without an order id, or when the payment request starts.
     */
    private boolean submitting;
    /**
     * Set true when the payment request starts; in this class only setPayPending changes it
     * otherwise.
     */
    private boolean payPending;
    private boolean orderCompleted = false;

    /**
     * Views must be found before bindUserInfo and bindCourseInfo write to them. videoInfo is still
     * null here, so binding takes the whole-course branch; a caller that sets a video afterwards
     * has to call bindCourseInfo again. The context is cast to Activity for every request
     * callback, so it must be an Activity.
     */
    public BuyCoursePopup(Context context, VideoCourseInfo courseInfo) {
        super(context);
        setAdjustInputMethod(false);
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.context = context;
        this.courseInfo = courseInfo;
        initViews();
        bindUserInfo();
        bindCourseInfo();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the sheet up from one full height below to its place over 500 ms; dismissal runs
        // the same slide in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    public void initViews() {
        avatarView = findViewById(R.id.iv_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        userPhoneView = findViewById(R.id.tv_user_phone);
        videoTitleView = findViewById(R.id.tv_video_title);
        videoSubtitleView = findViewById(R.id.tv_video_subtitle);
        videoTitle2View = findViewById(R.id.tv_video_title2);
        newPriceView = findViewById(R.id.tv_new_price);
        originalPriceView = findViewById(R.id.tv_original_price);
        selectCouponView = findViewById(R.id.tv_select_coupon);
        payPriceView = findViewById(R.id.tv_pay_price);
        paySavePriceView = findViewById(R.id.tv_pay_save_price);

        selectCouponView.setOnClickListener(this);
        payPriceView.setOnClickListener(this);
        paySavePriceView.setOnClickListener(this);
        findViewById(R.id.ll_pay_btn).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        originalPriceView.getPaint().setAntiAlias(true);
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * When videoInfo is set, the prices and titles are those of that single episode, with the
     * course title as the subtitle. Otherwise the course's own prices, episode count and
     * subheading are used. Each call builds a new coupon popup and reloads coupons, discarding the
     * earlier coupon list and popup.
     */
    public void bindCourseInfo() {
        if (videoInfo != null) {
            videoPrice = videoInfo.getVideoPrice();
            vipPrice = videoInfo.getVideoVipPrice();
            videoTitleView.setText(videoInfo.getTitle() + "(共1集)");
            videoSubtitleView.setText(courseInfo.getTitle());
            videoTitle2View.setText(videoInfo.getTitle() + "(共1集)");
        } else {
            videoPrice = courseInfo.getVideoPrice();
            vipPrice = courseInfo.getVideoVipPrice();
            videoTitleView.setText(courseInfo.getTitle() + "(共" + courseInfo.getVideoCount() + "集)");
            videoSubtitleView.setText(courseInfo.getSubheading());
            videoTitle2View.setText("(共" + courseInfo.getVideoCount() + "集) " + courseInfo.getTitle());
        }

        // Members pay vipPrice. currentPrice has to be set before loadCoupons runs, because the
        // coupon query is sent with it.
        if (UserManager.getInstance().getMemberInfo() != null) {
            currentPrice = vipPrice;
            initCouponPopup();
            loadCoupons();
        } else {
            currentPrice = videoPrice;
            initCouponPopup();
            loadCoupons();
        }
        refreshPrices();
    }


    /**
     * Picking a coupon replaces selectedCoupon, shows its name and reprices at once, so the shown
     * price always follows the last pick.
     */
    public void initCouponPopup() {
        couponPopup = new CouponSelectPopup(context);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean couponBean) {
                selectedCoupon = couponBean;
                setCouponText(BuyCoursePopup.this, couponBean.getTcoupon().getName());
                refreshPriceOf(BuyCoursePopup.this);
            }
        });
    }

    private void loadCoupons() {
        // The reply only has an effect when it names a default coupon. That coupon becomes
        // selected and is marked in the popup. An extra entry with only the no-coupon name set is
        // appended to the returned list so the user can choose no coupon. Without a default
        // coupon, nothing is selected and the popup list is not set here.
        ApiClient.getInstance().loadMaxCouponsBySupplier(1L, 1, currentPrice, new HttpCallback<CouponsMaxBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CouponsMaxBean couponsBean) {
                if (couponsBean != null && couponsBean.getDefaultX() != null) {
                    selectedCoupon = couponsBean.getDefaultX();
                    setCouponText(BuyCoursePopup.this, selectedCoupon.getTcoupon().getName());
                    refreshPriceOf(BuyCoursePopup.this);
                    couponPopup.setSelectedId(selectedCoupon.getId());

                    CouponBean bean = new CouponBean();
                    CouponBean.TcouponBean couponBean1 = new CouponBean.TcouponBean();
                    couponBean1.setName("不使用优惠券");
                    bean.setTcoupon(couponBean1);
                    couponsBean.getTuserCoupons().add(bean);
                    couponPopup.setCouponList(couponsBean.getTuserCoupons());
                }
            }
        });
    }

    /**
     * The test asks whether the name is contained in one of the two fixed phrases (no coupons for
     * this package, do not use a coupon). Those phrases, or any part of them, show grey; any other
     * name shows red.
     */
    private void updateCouponText(String couponName) {
        if ("该套餐无可用代金券".contains(couponName) || "不使用优惠券".contains(couponName)) {
            selectCouponView.setTextColor(CommonUtils.getColorById(context, R.color.text_color_666));
        } else {
            selectCouponView.setTextColor(CommonUtils.getColorById(context, R.color.red));
        }
        selectCouponView.setText(couponName);
    }

    /**
     * Example: currentPrice 99, a coupon of 20 and videoPrice 129 give 79.0 to pay and 50.0 saved.
     * A coupon of 120 gives -21, which is clamped to 0.0 with fullyCovered set. Rounding half-up
     * to 2 places applies to the total only when a coupon is selected.
     */
    private void refreshPrices() {
        double totalPrice = currentPrice;
        if (null != selectedCoupon) {
            totalPrice = CommonUtils.roundHalfUp(totalPrice - selectedCoupon.getTcoupon().getAmount(), 2);
        }
        if (totalPrice <= 0.0) {
            totalPrice = 0.0;
            fullyCovered = true;
        } else {
            fullyCovered = false;
        }
        newPriceView.setText(totalPrice + "");
        originalPriceView.setText("￥" + videoPrice);
        payPriceView.setText("立即支付" + totalPrice + "元");
        paySavePriceView.setText("节省" + CommonUtils.roundHalfUp(videoPrice - totalPrice, 2) + "元");

        // This is an exact double comparison. The struck-through price and the saving line are
        // hidden only when the price was not changed at all, for example for a non-member with no
        // coupon.
        if (totalPrice == videoPrice) {
            originalPriceView.setVisibility(View.GONE);
            paySavePriceView.setVisibility(View.GONE);
        } else {
            originalPriceView.setVisibility(View.VISIBLE);
            paySavePriceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Missing user info, or an empty name or phone, falls back to fixed placeholder text, and a
     * phone number is wrapped in parentheses. Without an avatar URL, the male default image is
     * used only when sex equals 男; otherwise the female image is used, including when there is no
     * user info.
     */
    public void bindUserInfo() {
        userNameView.setText(UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? "未知姓名" : UserManager.getInstance().getUserInfo().getUserName());
        userPhoneView.setText(UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone()) ? "未知手机" : ("(" + UserManager.getInstance().getUserInfo().getPhone() + ")"));
        if (UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmapMail = BitmapFactory.decodeResource(context.getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmapMail);
            } else {
                Bitmap bitmapFeMail = BitmapFactory.decodeResource(context.getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmapFeMail);
            }
        } else {
            ImageLoader.load(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_select_coupon) {
            showCouponPopup();
        } else if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.ll_pay_btn || id == R.id.tv_pay_price || id == R.id.tv_pay_save_price) {
            submitOrder();
        }
    }

    /**
     * Shows a toast instead of the list when there is no popup or its coupon list is empty.
     */
    public void showCouponPopup() {
        if (couponPopup == null || couponPopup.getCouponList().isEmpty()) {
            ToastUtils.showShortTextToast(context, "暂无可用代金券！");
            return;
        }
        couponPopup.showPopupWindow();
    }

    public void submitOrder() {
        if (submitting) {
            return;
        }
        submitting = true;
        // The loading dialog is passed on to payWithWechat, whose onEndNetwork dismisses it; the
        // error and empty-reply paths here dismiss it themselves.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(context,
                R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        // Exactly one of the first two ids is sent: the course id for a whole-course purchase, or
        // the video id as text for a single video. A selected coupon whose id is 0 is sent as
        // null, the same as having no coupon.
        ApiClient.getInstance().createVideoOrder(videoInfo == null ? courseInfo.getId() : null,
                videoInfo == null ? null : videoInfo.getId() + "",
                selectedCoupon == null || selectedCoupon.getId() == 0 ? null : selectedCoupon.getId() + "",
                1L, new ReqBodyVideoOrder(), new HttpCallback<VideoOrderResultBean>((Activity) context) {
                    @Override
                    public void onHandleError(BaseErrorBean baseError) {
                        super.onHandleError(baseError);
                        ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                        loadingDialog.dismiss();
                        submitting = false;
                    }

                    @Override
                    public void onHandleSuccess(VideoOrderResultBean result) {
                        // A success reply without an order id ends the flow with no message, after
                        // releasing the dialog and the submit guard.
                        if (null == result || TextUtils.isEmpty(result.getOrderid())) {
                            loadingDialog.dismiss();
                            submitting = false;
                            return;
                        }
                        payWithWechatFrom(BuyCoursePopup.this, loadingDialog, result.getOrderid());
                    }
                });
    }

    /**
     * submitting is released here, before the payment reply arrives, so a new tap can create
     * another order while this payment runs. payPending is set and orderCompleted reset, so their
     * getters report a fresh pending payment.
     */
    private void payWithWechat(final MaterialDialog loadingDialog, String orderId) {
        submitting = false;
        orderCompleted = false;
        payPending = true;
        ApiClient.getInstance().createCoursePayment("WECHAT", "WECHAT_APP", orderId, new ReqBodyVideoPay(), new HttpCallback<CommonOrderPayResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean result) {
                // A missing or empty data string stops the success path here without any message.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    return;
                }
                // The data string is parsed as JSON into PayInfo and passed to
                // CommonUtils.startWechatPay; the PayCallback given overrides no methods.
                PayInfo info = JsonUtils.fromJson(result.getData(), PayInfo.class);
                CommonUtils.startWechatPay(info, new PayCallback() {
                });
            }

            @Override
            public void onHandleError(BaseErrorBean baseError) {
                super.onHandleError(baseError);
                ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
                if (fullyCovered) {
                    CommonUtils.postEvent(new EventCenter<>(554));
                }
            }
        });
    }

    public boolean isPayPending() {
        return payPending;
    }

    public void setPayPending(boolean payPending) {
        this.payPending = payPending;
    }

    public boolean isOrderCompleted() {
        return orderCompleted;
    }

    public void setOrderCompleted(boolean orderCompleted) {
        this.orderCompleted = orderCompleted;
    }

    /**
     * These static helpers forward to private instance methods; the anonymous callbacks above call
     * them with BuyCoursePopup.this.
     */
    public static void setCouponText(BuyCoursePopup buyCoursePopup, String name) {
        buyCoursePopup.updateCouponText(name);
    }

    public static void refreshPriceOf(BuyCoursePopup buyCoursePopup) {
        buyCoursePopup.refreshPrices();
    }

    public static void payWithWechatFrom(BuyCoursePopup buyCoursePopup, MaterialDialog loadingDialog, String orderId) {
        buyCoursePopup.payWithWechat(loadingDialog, orderId);
    }
}
