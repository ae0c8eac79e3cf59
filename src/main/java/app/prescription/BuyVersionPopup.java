/*
 * Shows a bottom popup for buying an organisation version plan: it fetches the plan options, shows
 * their year counts in a three-column grid, fetches a default coupon and computes the amount to
 * pay. Data flows from loadVersions into selectVersion, which resets the price and coupon state
 * and starts loadCoupons. Both the coupon response and a manual coupon pick end in calculatePrice,
 * where payAmount and the price labels settle. Payment is a two-step chain: pay creates an order,
 * then submitOrder requests payment for it with the chosen coupon. Every network callback casts
 * the context to Activity, so the context must be one.
 */
package app.prescription;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiClient;
import http.HttpCallback;
import callback.PayCallback;
import app.popup.CouponSelectPopup;
import util.ToastUtils;
import app.util3.CommonUtils;
import util.JsonUtils;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class BuyVersionPopup extends BasePopupWindow implements View.OnClickListener{

    public TextView newVersionView;
    public TextView newPriceView;
    public TextView couponView;
    public TextView priceView;
    public TextView discountView;
    public RecyclerView recyclerView;
    public BaseAdapter adapter;

    public Context context;

    /**
     * This is the adapter's backing list. It is cleared and refilled in place so that the adapter
     * keeps the same reference.
     */
    public List<OrgVersionBean> versionList = new ArrayList<>();
    public OrgVersionBean selectedVersion;
    /**
     * convert() highlights the grid position held here. selectVersion derives selectedVersion and
     * selectedVersionId from it.
     */
    public int selectedIndex = 0;
    public int selectedVersionId = 0;
    public CouponBean selectedCoupon;
    /**
     * Price per year times year count of the selected plan, before any coupon is applied.
     */
    public double totalPrice;
    /**
     * Amount left after the coupon, floored at zero. It is also sent as the amount when coupons
     * are queried.
     */
    public double payAmount;
    public double vipPrice;
    public CouponSelectPopup couponPopup;
    public int newVersion;
    /**
     * Blocks a second pay() while the order request is running. It is cleared when the order fails
     * or when submitOrder starts.
     */
    private boolean paying;
    private boolean cancelable = false;
    /**
     * Set when the flow reaches payment. It is exposed with cancelable through the accessors for
     * the host to read and reset.
     */
    private boolean submitted = false ;

    public BuyVersionPopup(Context context){
        super(context);
        this.context = context;
        // Order matters here. The views must exist before the adapter is attached to recyclerView,
        // and the adapter must exist before the network callbacks started by initData call
        // selectVersion.
        initViews();
        initVersionList();
        initData();
    }

    public void initViews(){
        newVersionView = findViewById(R.id.tv_new_version);
        newPriceView = findViewById(R.id.tv_new_price);
        couponView = findViewById(R.id.tv_select_coupon);
        priceView = findViewById(R.id.tv_price);
        discountView = findViewById(R.id.tv_discounts_price);
        recyclerView = findViewById(R.id.rv_content);

        couponView.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void initData(){
        payAmount = 0.00;

        initCouponPopup();
        loadVersions();
        // loadVersions is asynchronous, so this calculatePrice runs with totalPrice still 0 and
        // shows a zero price until the plans arrive.
        calculatePrice();
    }

    public void initCouponPopup(){
        couponPopup = new CouponSelectPopup(context);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int couponId, CouponBean coupon) {
                // A manual pick replaces any coupon chosen automatically. The coupon's tcoupon
                // must be non-null, because its name is read immediately.
                selectedCoupon = coupon;
                updateCouponView(coupon.getTcoupon().getName());
                calculatePrice();
            }
        });
    }

    public void initVersionList(){
        adapter = new BaseAdapter<OrgVersionBean, BaseViewHolder>(R.layout.item_textview_select,versionList) {
            @Override
            public void convert(BaseViewHolder helper, OrgVersionBean item) {
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(item.getYearCount()+"年");
                // Only the cell at selectedIndex gets the highlighted style. Every other cell is
                // explicitly reset because view holders are recycled.
                if(helper.getLayoutPosition()==selectedIndex){
                    textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                }else{
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
                }
                // Registers the item root as a child click target so that the listener below
                // receives the tap.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.ll_item_root){
                    selectVersion(position);
                }
            }
        });

        // Lays out three plans per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadVersions(){
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.version = 3;
        ApiClient.getInstance().loadOrgVersion(3,baseReqBody, new HttpCallback<OrgVersionResultBean>((Activity) context){
            @Override
            public void onHandleSuccess(OrgVersionResultBean response) {
                // A missing or empty list leaves the previous list and selection unchanged.
                // Otherwise the first plan is selected.
                if(response!=null&&response.getTorgVersionPrices()!=null&&!response.getTorgVersionPrices().isEmpty()){
                    versionList.clear();
                    versionList.addAll(response.getTorgVersionPrices());
                    selectVersion(0);
                }
            }
        });
    }

    /**
     * position must be a valid index into versionList. Example: a price of 100 with a yearCount of
     * 3 gives a totalPrice of 300, which is shown and also becomes payAmount for the coupon query.
     */
    private void selectVersion(int position){
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        selectedVersion = versionList.get(position);
        selectedVersionId = selectedVersion.getId();
        totalPrice = selectedVersion.getPrice()*selectedVersion.getYearCount();
        vipPrice = selectedVersion.getVipPrice();
        newPriceView.setText(String.valueOf(totalPrice));
        newVersionView.setText(selectedVersion.getVersionName());
        payAmount = totalPrice;
        // loadCoupons is asynchronous, so the coupon reset below happens first and any server
        // default is applied later in its callback.
        loadCoupons();
        selectedCoupon = null;
        // updateCouponView treats this fixed text as the grey, no-discount state.
        couponView.setText("该套餐无可用代金券");
        calculatePrice();


    }

    private void loadCoupons(){
        // Queries with the current payAmount, which at this point equals the new plan's
        // totalPrice.
        ApiClient.getInstance().loadMaxCouponsBySupplier(1L, 6, payAmount, new HttpCallback<CouponsMaxBean>((Activity) context){
            @Override
            public void onHandleSuccess(CouponsMaxBean response) {
                // Without a default coupon nothing changes, so the selection cleared in
                // selectVersion stays empty.
                if(response!=null&&response.getDefaultX()!=null){
                    selectedCoupon = response.getDefaultX();
                    updateCouponView(selectedCoupon.getTcoupon().getName());
                    calculatePrice();
                    // Marks the default coupon in the picker so the list opens with it selected.
                    couponPopup.setSelectedId(selectedCoupon.getId());

                    // Appends an entry that has only a name, which offers a no-coupon choice at
                    // the end of the list. getTuserCoupons must return a mutable list, because add
                    // is called on it.
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    couponBean.setTcoupon(tcouponBean);
                    response.getTuserCoupons().add(couponBean);

                    couponPopup.setCouponList(response.getTuserCoupons());
                }
            }
        });
    }

    /**
     * Example: a totalPrice of 300 with a coupon amount of 50 gives 250.0 and a visible discount
     * of 50.0. A coupon of 400 gives -100, which is clamped to 0, so the discount shown is 300.0.
     * Without a coupon the price equals totalPrice and the discount label is hidden.
     */
    private void calculatePrice(){
        double price = (double) totalPrice;

        if(selectedCoupon!=null){
            price = totalPrice - selectedCoupon.getTcoupon().getAmount();
            // Rounding to two decimals removes floating-point residue left by the subtraction.
            price = CommonUtils.roundHalfUp(price,2);
        }
        if(price<0.00)price = 0.00;
        payAmount = price;
        newPriceView.setText(totalPrice+"");
        priceView.setText("￥"+price);
        double discount = totalPrice - price;
        discount = CommonUtils.roundHalfUp(discount,2);
        discountView.setText("已优惠"+discount);
        // The exact comparison works because the discount is rounded to two places and is exactly
        // 0.0 when the price equals totalPrice.
        if(discount==0){
            discountView.setVisibility(View.GONE);
        }else{
            discountView.setVisibility(View.VISIBLE);
        }
    }

    private void updateCouponView(String str){
        // The test checks whether str is contained in either fixed label, not whether it equals
        // one. A match is shown in grey and anything else in red.
        if("该套餐无可用代金券".contains(str)||"不使用优惠券".contains(str)){
            couponView.setTextColor(CommonUtils.getColorById(context,R.color.text_color_666));
        }else{
            couponView.setTextColor(CommonUtils.getColorById(context,R.color.red));
        }
        couponView.setText(str);
    }

    public void showCouponPicker(){
        // The picker opens only after loadCoupons has filled its list. Until then, a toast is
        // shown instead.
        if(couponPopup==null||couponPopup.getCouponList().isEmpty()){
            ToastUtils.showShortTextToast(context,"暂无可用代金券！");
            return;
        }
        couponPopup.showPopupWindow();

    }

    public void pay(){
        // Returns early while an order request is already running.
        if(paying) return;
        paying = true;
        // The dialog is passed on to submitOrder and closed when the chain ends, or closed here
        // when the order fails.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        // Orders the plan by selectedVersionId, which stays 0 until a plan has been selected.
        ApiClient.getInstance().createVersionOrder(selectedVersionId,
                null, new HttpCallback<OrgVersionOrderBean>((Activity) context){
                    @Override
                    public void onHandleSuccess(OrgVersionOrderBean response) {
                        // A response without an order number ends the flow silently: the flag and
                        // the dialog are reset and no message is shown.
                        if(response==null||TextUtils.isEmpty(response.getOrderNo())){
                            paying = false;
                            loadingDialog.dismiss();
                            return;
                        }
                        // Kept so that the host can read the resulting version through
                        // getNewVersion.
                        newVersion = response.getNewVersion();
                        submitOrder(loadingDialog,response.getId());
                    }

                    @Override
                    public void onHandleError(BaseErrorBean errorBean) {
                        super.onHandleError(errorBean);
                        paying = false;
                        ToastUtils.showShortTextToast(context,"生成订单异常，请重试");
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Requests payment for the created order, passing the selected coupon's id, or null when no
     * coupon is selected. paying is cleared here, once the order exists.
     */
    private void submitOrder(MaterialDialog loadingDialog,int orderId){
        paying = false;
        cancelable = false;
        submitted = true;//标记是否提交支付信息
        Integer couponId = null;
        if(selectedCoupon!=null){
            couponId = selectedCoupon.getId();
        }
        ApiClient.getInstance().createClinicOrderPayment("WECHAT","WECHAT_APP",
                orderId, couponId, new HttpCallback<OrgVersionOrderResultBean>((Activity) context){
                    @Override
                    public void onHandleSuccess(OrgVersionOrderResultBean response) {
                        if(response!=null){
                            // A code of 1 posts event 642 without starting a payment. Otherwise, a
                            // non-empty data string is parsed as PayInfo and WeChat Pay is
                            // started.
                            if(response.getCode()==1){
                                EventCenter eventCenter = new EventCenter(642);
                                CommonUtils.postEvent(eventCenter);
                            }else{
                                if(!TextUtils.isEmpty(response.getData())){
                                    PayInfo payInfo = JsonUtils.fromJson(response.getData(),PayInfo.class);
                                    // The empty PayCallback overrides nothing, so this class does
                                    // not act on the payment result.
                                    PayCallback payCallback = new PayCallback(){};
                                    CommonUtils.startWechatPay(payInfo,payCallback);
                                }
                            }
                        }
                    }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                ToastUtils.showShortTextToast(context,"生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.view_popup_bottom_buy_version);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Dispatches the three click targets registered in initViews.
        switch (view.getId()){
            case R.id.tv_select_coupon:
                showCouponPicker();
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    /**
     * These accessors let the host read and reset the flags that submitOrder sets.
     */
    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
