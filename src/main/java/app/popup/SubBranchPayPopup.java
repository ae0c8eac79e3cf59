/*
 * Bottom popup for buying extra branch seats. It shows the seat price, a struck-through price 100
 * higher, and an expiry date, and lets the user set a count. Each non-empty change to the count
 * field calls refreshPrice, which creates an order on the server and stores it in order; the pay
 * button then requests a WeChat payment for that order's id. The add and sub buttons only rewrite
 * the field, so they reach the server through the text watcher. The context must be an Activity,
 * since both HttpCallback instances cast it.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.ApiClient;
import util.ToastUtils;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.JsonUtils;
import user.UserManager;
import http.HttpCallback;
import callback.PayCallback;
import com.afollestad.materialdialogs.MaterialDialog;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * 购买分店版本弹窗
 */
public class SubBranchPayPopup extends BasePopupWindow {
    private TextView branchPriceView, originalPriceView;
    private TextView endTimeView;
    public Context context;
    /**
     * Last count parsed from the field by readCount; a failed parse leaves the previous value in
     * place.
     */
    private int count;
    private TextView priceView, discountView;
    public EditText numInput;
    public OrgVersionResultBean info;
    /**
     * Replaced by each successful refreshPrice response, including a null one; startPay refuses to
     * continue while it is null.
     */
    public OrgVersionOrderBean order;
    public int version;
    public SubBranchPayPopup(@NonNull Context context, OrgVersionResultBean info) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.info = info;
        initViews();
    }

    private void initViews() {
        branchPriceView = findViewById(R.id.tv_branch_price);
        originalPriceView = findViewById(R.id.tv_branch_price_original);
        endTimeView = findViewById(R.id.tv_end_time);
        branchPriceView.setText("￥" + info.getSeatPrice());
        // Example: a seat price of 300.0 shows "￥300.0" and, struck through, "￥400.0".
        originalPriceView.setText("￥" + (info.getSeatPrice() + 100.0));
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceView.getPaint().setAntiAlias(true);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startPay();
            }
        });
        // bindInputs must run before refreshPrice because it assigns numInput, which refreshPrice
        // reads for the first order request.
        bindInputs();
        refreshPrice();
        String currentDate;
        // Uses the first ten characters of the stored version end time as the date to show, or
        // today's date when there is none; both the substring and the split below assume the
        // yyyy-MM-dd layout.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getVersionEndTime())) {
            currentDate = UserManager.getInstance().getUserInfo().getVersionEndTime().substring(0, 10);
            if (DateUtils.parseDate(DateUtils.getCurrentDate(), "yyyy-MM-dd").getTime() > DateUtils.parseDate(UserManager.getInstance().getUserInfo().getVersionEndTime(), "yyyy-MM-dd").getTime()) {
                UserManager.getInstance().getUserInfo().getVersion();
            }
        } else {
            currentDate = DateUtils.getCurrentDate();
        }
        // Joining the first three parts needs at least three "-" separated parts, otherwise
        // indexing all[2] throws ArrayIndexOutOfBoundsException.
        String[] all = currentDate.split("-");
        String date = all[0] + "-" + all[1] + "-" + all[2];
        showEndTime(date);
    }

    private void readCount() {
        if (numInput.getText() != null && numInput.getText().toString() != null) {
            // Non-numeric text shows a toast and keeps count unchanged, so add or sub then works
            // from the previous value.
            String numStr = numInput.getText().toString().toString();
            try {
                count = Integer.parseInt(numStr);
            } catch (NumberFormatException ex) {
                ToastUtils.showLongTextToast(context, "请输入数字！");
            }
        } else {
            ToastUtils.showLongTextToast(context, "请输入数字！");
        }
    }

    private void bindInputs() {
        priceView = findViewById(R.id.tv_price);
        discountView = findViewById(R.id.tv_discounts_price);
        numInput = findViewById(R.id.et_num);
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field sends no request, while non-numeric text shows a toast in
                // refreshPrice.
                if (!TextUtils.isEmpty(s)) {
                    refreshPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // readCount first picks up any typed value; setText then fires onTextChanged,
                // which calls refreshPrice for the new count.
                readCount();
                count++;
                numInput.setText(count + "");
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Mirrors the add handler, decrementing the parsed count by one before writing it
                // back to the field.
                readCount();
                count--;
                numInput.setText(count + "");
            }
        });
    }


    private void startPay() {
        if (order == null) {
            ToastUtils.showShortTextToast(context, "未获取到价格，返回重试！");
            return;
        }
        // This dialog is dismissed in onEndNetwork of the payment request.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        requestOrder(loadingDialog, order.getId());
    }

    private void showEndTime(String time) {
        endTimeView.setText("购买后到期时间为：" + time);
    }

    private void requestOrder(MaterialDialog loadingDialog, int id) {
        // Notifies the listener before the request is sent; setListener must have been called, as
        // listener is used without a null check.
        listener.onPayStart();
        ApiClient.getInstance().createClinicOrderPayment("WECHAT", "WECHAT_APP",
                id, null, new HttpCallback<OrgVersionOrderResultBean>((Activity) context) {
                    @Override
                    public void onHandleSuccess(OrgVersionOrderResultBean info) {
                        if (info != null) {
                            // Result codes 1 and 2 post event 642 without starting payment. Every
                            // other code starts WeChat pay when data holds PayInfo JSON, and does
                            // nothing when data is empty.
                            switch (info.getCode()) {
                                default: {
                                    if (!TextUtils.isEmpty(info.getData())) {
                                        PayInfo payInfo = JsonUtils.fromJson(info.getData(), PayInfo.class);
                                        CommonUtils.startWechatPay(payInfo, new PayCallback() {
                                        });
                                    }
                                    break;
                                }
                                case 1:
                                case 2: {
                                    CommonUtils.postEvent(new EventCenter<>(642));
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        // Runs when the request finishes, so the loading dialog closes on success
                        // and on error.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                    }
                });
    }

    public void refreshPrice() {
        final Integer numInt;
        try {
            // Trims the text before parsing; text the parse rejects shows a toast and sends no
            // request.
            numInt = Integer.valueOf(numInput.getText().toString().trim());
        } catch (NumberFormatException ex) {
            ToastUtils.showLongTextToast(context, "请输入数字！");
            return;
        }
        final MaterialDialog loadingDialog =
                CommonUtils.buildLoadingDialogWithMessage(context, "请稍后", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().createOrgVersionOrder(numInt, new HttpCallback<OrgVersionOrderBean>(
                (Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean price) {
                loadingDialog.dismiss();
                // Stored before the checks, so a response with no order number still becomes the
                // order used by startPay, but leaves the price text unchanged.
                order = price;
                if (order == null || TextUtils.isEmpty(order.getOrderNo())) {
                    return;
                }
                priceView.setText("￥" + CommonUtils.roundHalfUp(order.getTotalMoney(), 2));
                // Example: a seat price of 300.0 and a count of 3 show "(￥300.0x3家)".
                discountView.setText("(￥" + info.getSeatPrice() + "x" + String.valueOf(numInt) + "家)");
                version = order.getNewVersion();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_subbranch);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public OnPayStartListener listener;

    public void setListener(OnPayStartListener listener) {
        this.listener = listener;
    }

    public interface OnPayStartListener {
        void onPayStart();
    }


}
