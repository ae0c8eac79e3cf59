/*
 * Shows one purchase delivery record passed in the launching intent, fills the summary fields from
 * it, and loads its medicine rows and delivery log from two server calls. Tapping a row's expiry
 * area opens an AddMedicineStockPopup on a copy of that row. Bus events then open a shared date
 * picker whose result goes into the popup, and copy the popup's values back into the tapped row.
 * Confirming receipt sends every listed medicine in one stock-in request, and the returned id is
 * then polled about once a second until the server reports a final status. initView must run
 * first, because the loaders, the row click handler and the request all read deliverGoods.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.popup.AddMedicineStockPopup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import app.api.ApiClient;

import user.UserManager;

import widget.ColorDividerDecoration;

public class PurchaseDetilAcitivity extends BaseActivity implements WheelPickerLayout.OnTimeSelectListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;//采购人
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_caozuoren)//操作人
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_yingfujine)//应付金额
    public TextView tv_yingfujine;
    @BindView(R.id.tv_total_price)
    public TextView tv_total_price;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_sub_price)
    public TextView tv_sub_price;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;
    @BindView(R.id.tv_reall_price)
    public TextView tv_reall_price;
    @BindView(R.id.tv_check)
    public TextView tv_check;

    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    @BindView(R.id.rv_express)
    public RecyclerView rv_express;

    /**
     * Both adapters are built in init over medicineList and expressList, which the field
     * initializers create before init runs; the loaders refill those same lists in place, so the
     * adapters never need a new list reference.
     */
    public BaseAdapter medicineAdapter;
    public BaseAdapter expressAdapter;

    /**
     * Read from the intent in initView; its id keys both list requests and the stock-in request,
     * and its order status decides whether rows can be edited and the confirm button shows.
     */
    public DeliverGoodsResultBean.ListBean deliverGoods;
    /**
     * Created on the first row tap and reused afterwards; onSubmit and the 537 event read its
     * medicine, so those paths assume a row was tapped first.
     */
    public AddMedicineStockPopup medicinePopup;
    private BottomSheetDialog timePickerDialog;//日期选择控件父容器
    private WheelPickerLayout timePicker;//日期选择器
    /**
     * The list's own element last tapped on ll_youxiaoqi, so edits written into it by the 537
     * event appear after notifyDataSetChanged and are sent by submitStockIn.
     */
    public RecordMedicineInfo selectedMedicine;

    @Override
    public int getView() {
        return R.layout.activity_purchase_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stocked_history, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo bean) {
                helper.setText(R.id.tv_name, bean.getCommodityName());
                helper.setText(R.id.tv_caigoushuliang, bean.getAppShowOrderNum() + bean.getAppShowBuySpec());
                // Line total is price times getSaleTotal, passed through CommonUtils.roundHalfUp
                // with four places and then MoneyFormatter before 元 is appended.
                helper.setText(R.id.tv_total_price, MoneyFormatter.format(CommonUtils.roundHalfUp(bean.getPrice() * bean.getSaleTotal(), 4))+"元");
                helper.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(bean.getBatchNo()) ? "未知" : bean.getBatchNo());
                helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(bean.getManufacturer()) ? "未知" : bean.getManufacturer());

                String effectiveTime = bean.getEffectiveTime();
                // Only a value longer than ten characters is cut to its first ten, so a yyyy-MM-dd
                // HH:mm:ss string shows its yyyy-MM-dd part; anything null, empty or ten
                // characters or shorter shows 未知.
                helper.setText(R.id.tv_youxiaoqi, (TextUtils.isEmpty(effectiveTime) || effectiveTime.length() <= 10) ? "未知" : effectiveTime.substring(0, 10));
                // The expiry row is shown only when the signed-in user's getBatchManage() returns
                // 1; when hidden it cannot be tapped, so the popup cannot open.
                if (UserManager.getInstance().getUserInfo().getBatchManage() == 1)
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.VISIBLE);
                else
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.GONE);

                helper.addOnClickListener(R.id.ll_item_root);//注册需要点击的控件
                helper.addOnClickListener(R.id.ll_youxiaoqi);
            }
        };
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only ll_youxiaoqi taps are handled; a tap on ll_item_root reaches this listener
                // but matches no case.
                switch (view.getId()) {
                    case R.id.ll_youxiaoqi:
                        // With order status 5 rows stay read-only, matching initView hiding the
                        // confirm button for the same status.
                        if (deliverGoods.getOrderStatus() == 5)
                            return;

                        selectedMedicine = (RecordMedicineInfo) medicineAdapter.getItem(position);
                        // The popup works on a fresh MedicineInfo copy, not the row, so edits
                        // reach the row only through the 537 event handler.
                        MedicineInfo medicine = new MedicineInfo();
                        medicine.setAppPurchase(1);
                        medicine.setFullName(selectedMedicine.getCommodityName());
                        medicine.setGenerationTime(selectedMedicine.getGenerationTime());
                        medicine.setEffectiveTime(selectedMedicine.getEffectiveTime());
                        medicine.setBatchNo(selectedMedicine.getBatchNo());
                        medicine.setAppPurchaseNum(selectedMedicine.getAppShowOrderNum());
                        medicine.setTypeName(selectedMedicine.getMedicinalType());
                        medicine.setSpec(selectedMedicine.getSpec());
                        medicine.setUnit(selectedMedicine.getUnit());
                        medicine.setEquivalent(selectedMedicine.getEquivalent());
                        medicine.setWeightUnit(selectedMedicine.getWeightUnit());
                        medicine.setUnitNo(selectedMedicine.getUnitNo());
                        medicine.setPackUnit(selectedMedicine.getPackUnit());
                        launchMedicinePopup(PurchaseDetilAcitivity.this, medicine);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(linearLayoutManager);
        rv_medicine.addItemDecoration(
                new ColorDividerDecoration(10, 1,
                        CommonUtils.getColorById(mContext,
                                R.color.default_line_color)));
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.setAdapter(medicineAdapter);

        expressAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver, expressList) {
            @Override
            public void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean bean) {
                helper.setText(R.id.tv_name, bean.getChineseCharacter());
                helper.setText(R.id.tv_jine, bean.getExpressNumber());
                helper.setText(R.id.tv_caozuo, bean.getUserName());
                helper.setText(R.id.tv_data, bean.getCreateTime());
            }
        };
        // While expressList is empty the adapter shows the view set up by
        // CommonUtils.setEmptyHotelView.
        CommonUtils.setEmptyHotelView(mContext, expressAdapter);//没数据设置为空的View

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_express.addItemDecoration(
                new ColorDividerDecoration(15, 1,
                        CommonUtils.getColorById(mContext,
                                R.color.default_line_color)));
        rv_express.setLayoutManager(linearLayoutManager);
        rv_express.setNestedScrollingEnabled(false);
        rv_express.setAdapter(expressAdapter);

        // Both loads pass true, the only value that replaces list contents; with false a non-empty
        // reply would only refresh the old rows.
        reloadMedicineList();
        loadExpressList(true);
    }

    private void initView() {
        mTvTitle.setText("采购详情");

        // getParcelableExtra returns null when the extra is missing and the next line then fails,
        // so callers must put the bean under the key DeliverGoodsResultBean.
        deliverGoods = getIntent().getParcelableExtra("DeliverGoodsResultBean");
        tv_caigouren.setText(deliverGoods.getExpressNumber());
        tv_func.setText(deliverGoods.getDeliveryOrgName());
        tv_yifu.setText(deliverGoods.getReceiver());//收货人
        tv_caozuoren.setText(deliverGoods.getReceiverPhone());//联系方式
        tv_yingfujine.setText(deliverGoods.getChineseCharacter());
        tv_shouhuodizhi.setText(deliverGoods.getReceiveAddress());

        // Each amount is passed through CommonUtils.roundHalfUp with four places and suffixed with
        // 元, without the MoneyFormatter step used for row totals.
        tv_total_price.setText(CommonUtils.roundHalfUp(deliverGoods.getTotalMoney(), 4) + "元");
        tvCouponMoney.setText(CommonUtils.roundHalfUp(deliverGoods.getCouponMoney(), 4) + "元");
        tv_sub_price.setText(CommonUtils.roundHalfUp(deliverGoods.getDerateMoney(), 4) + "元");
        tvPostMoney.setText(CommonUtils.roundHalfUp(deliverGoods.getPostage(), 4) + "元");
        tv_reall_price.setText(CommonUtils.roundHalfUp(deliverGoods.getPayMoney(), 4) + "元");

        if (deliverGoods.getOrderStatus() == 5)//订单状态为5时隐藏确认收货按钮
            tv_check.setVisibility(View.GONE);

    }

    public int pageNum = 1;
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();

    private void reloadMedicineList() {
        loadMedicineList(true);
    }

    public void loadMedicineList(boolean loadMore) {
        ApiClient.getInstance().listDeliverDetails(deliverGoods.getId(), new HttpCallback<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> listBean) {
                // A null or empty reply leaves medicineList and the screen unchanged, so earlier
                // rows stay visible.
                if (listBean != null && listBean.size() > 0) {
                    if (loadMore) {
                        pageNum = 1;
                        medicineList.clear();
                        medicineList.addAll(listBean);
                    }
                    medicineAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public List<DeliverGoodsResultBean.ListBean> expressList = new ArrayList<>();

    public void loadExpressList(boolean loadMore) {
        ReqBodyDeliverGoodsLogDetail body = new ReqBodyDeliverGoodsLogDetail(deliverGoods.getId());
        ApiClient.getInstance().listDeliverGoodsDefault(body, new HttpCallback<DeliverGoodsResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean listBean) {
                // An empty or null getList() leaves expressList untouched, so on first load the
                // empty view from init stays on screen.
                if (listBean.getList() != null && listBean.getList().size() > 0) {
                    if (loadMore) {
                        pageNum = 1;
                        expressList.clear();
                        expressList.addAll(listBean.getList());
                    }
                    expressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Which date the picker edits, taken from the 536 event's position: 0 writes the production
     * time, 1 the expiry time, and onSubmit ignores any other value.
     */
    private int pickerType = 0;

    private void showTimePicker(int pickerType, long currentTime) {
        this.pickerType = pickerType;
        // Dialog and picker are built once with the fixed range given to initWithTime and this
        // activity as listener; later calls refresh the same picker instead of creating another.
        if (timePickerDialog == null) {
            timePickerDialog = new BottomSheetDialog(mContext);
            timePicker = new WheelPickerLayout(mContext);
            String currentDate = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            timePicker.initWithTime("2010-01-01 00:00", "2040-12-30 00:00", currentDate, 0);
            timePickerDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(this);
        } else timePicker.refresh();
        // Every opening moves the wheels to currentTime formatted as yyyy-MM-dd HH:mm; the one
        // caller passes the current clock time.
        timePicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", currentTime));
        timePickerDialog.show();
    }


    @Override
    public void onCancel() {
        // timePickerDialog is assigned before the picker gets this activity as listener, so it is
        // set whenever this callback runs.
        timePickerDialog.dismiss();
    }

    /**
     * Set by submitStockIn: stockPending turns true and stockOrderId holds the id returned by
     * saveStockIn; nothing shown resets them.
     */
    private boolean stockPending = false;
    private String stockOrderId = "";
    private Handler handler = new Handler();
    /**
     * While a stock-in is pending, each run checks the status once and leaves rescheduling to that
     * check's callback; otherwise it only reposts itself every 800 ms.
     */
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (stockPending) {
                checkStockStatus();
            } else {
                handler.postDelayed(this, 800);
            }
        }
    };

    private void checkStockStatus() {
        ApiClient.getInstance().loadStockIn(stockOrderId, new HttpCallback<RukuResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RukuResultBean bean) {
                // Status 1 ends polling: the loading dialog closes, every queued pollTask run is
                // removed, event 539 is posted and the activity finishes.
                if (bean != null && bean.getStockStatus() == 1) {//成功
                    dismissLoadingDialog();
                    handler.removeCallbacksAndMessages(null);
                    ToastUtils.showShortTextToast(mContext, "成功！");
                    CommonUtils.postEvent(new EventCenter(539));
                    finish();
                } else if (bean != null && bean.getStockStatus() == 2) {//失败
                    dismissLoadingDialog();
                    handler.removeCallbacksAndMessages(null);
                    ToastUtils.showShortTextToast(mContext,
                            "失败！" + (TextUtils.isEmpty(bean.getMsg()) ? "" : bean.getMsg()));
                } else {
                    // Any other status, a null bean or a request error schedules another check one
                    // second later, so polling continues until status 1 or 2 arrives, with the
                    // loading dialog still up.
                    handler.postDelayed(pollTask, 1000);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                handler.postDelayed(pollTask, 1000);
            }
        });
    }

    private void showMedicinePopup(MedicineInfo medicine) {
        if (medicinePopup == null)
            medicinePopup = new AddMedicineStockPopup(mContext);
        medicinePopup.showPopupWindow();
        medicinePopup.setMedicine(medicine);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            // Event 536 opens the date picker, its position choosing which date; 537 copies the
            // popup's batch number and dates back into selectedMedicine.
            if (eventCenter.getEventCode() == 536) {
                showTimePicker(eventCenter.getEventPosition(), System.currentTimeMillis());
            } else if (eventCenter.getEventCode() == 537) {
                selectedMedicine.setBatchNo(medicinePopup.getMedicine().getBatchNo());
                selectedMedicine.setGenerationTime(medicinePopup.getMedicine().getGenerationTime());
                // This assignment replaces the one before it: an empty production time stays
                // empty, and any other gets 00:00:00 appended.
                selectedMedicine.setGenerationTime(TextUtils.isEmpty(medicinePopup.getMedicine().getGenerationTime()) ? ""
                        : medicinePopup.getMedicine().getGenerationTime() + " 00:00:00");
                // Appending 00:00:00 makes the value longer than ten characters, so the row again
                // shows its first ten.
                selectedMedicine.setEffectiveTime(medicinePopup.getMedicine().getEffectiveTime() + " 00:00:00");
                medicineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The three static launchers only forward to the instance's private methods, letting callers
     * holding the activity start stock-in, a status check or the popup.
     */
    public static void launchSubmitStockIn(PurchaseDetilAcitivity activity) {
        activity.submitStockIn();
    }

    public static void launchCheckStockStatus(PurchaseDetilAcitivity activity) {
        activity.checkStockStatus();
    }

    public static void launchMedicinePopup(PurchaseDetilAcitivity activity, MedicineInfo medicine) {
        activity.showMedicinePopup(medicine);
    }

    /**
     * Builds one CommodityParamListBean per entry of medicineList, so batch numbers and dates
     * edited through the popup go out as they stand in the rows.
     */
    private void submitStockIn() {
        ReqBodyRuKuBean bean = new ReqBodyRuKuBean();
        ReqBodyRuKuBean.CommodityParamListBean dto;
        for (RecordMedicineInfo item : medicineList) {
            dto = new ReqBodyRuKuBean.CommodityParamListBean();
            // The cast drops any fraction, so a sale total of 2.7 would be sent as 2.
            dto.count = (int) item.getSaleTotal();
            dto.medicineId = item.getMedicineSerialNo();
            dto.fullName = item.getCommodityName();
            dto.batchNo = item.getBatchNo();
            dto.generationTime = item.getGenerationTime();
            dto.effectiveTime = item.getEffectiveTime();
            dto.purchasePrice = item.getPrice();
            dto.retailPrice = item.getRetailPrice();
            dto.isMutual = item.getIsMutual();
            dto.medicineOrgId = item.getMedicineOrgId();
            bean.commodityParamList.add(dto);
        }
        bean.supplierOrgId = deliverGoods.getDeliveryOrgId();
        bean.deliverId = deliverGoods.getId();
        bean.orderId = deliverGoods.getOrderId();
        // This loading dialog stays up through the whole polling phase and closes only on a
        // request error, an empty reply, or a final status 1 or 2.
        showLoadingDialog();
        ApiClient.getInstance().saveStockIn(bean, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dismissLoadingDialog();
                ToastUtils.showShortTextToast(mContext, "失败！请重试！");
            }

            @Override
            public void onHandleSuccess(String bean) {
                // A non-empty reply is the stock-in id to poll; the first check runs one second
                // later through pollTask.
                if (!TextUtils.isEmpty(bean)) {
                    stockPending = true;
                    stockOrderId = bean;
                    handler.postDelayed(pollTask, 1000);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showShortTextToast(mContext, "失败！请重试！");
                }
            }
        });
    }

    @Override
    public void onSubmit(Long millis) {
        // The chosen millis are turned into a string for CommonUtils.formatDateFromString, then
        // bindMedicine refreshes the popup; medicinePopup must already exist, which holds when the
        // picker was opened after a row tap.
        if (pickerType == 0) {
            medicinePopup.getMedicine().setGenerationTime(CommonUtils.formatDateFromString(millis + ""));
            medicinePopup.bindMedicine();
        } else if (pickerType == 1) {
            medicinePopup.getMedicine().setEffectiveTime(CommonUtils.formatDateFromString(millis + ""));
            medicinePopup.bindMedicine();
        }
        timePickerDialog.dismiss();
    }

    @OnClick({R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // Stock-in starts only from the positive button of this confirmation dialog; other
                // buttons just close it.
                CommonUtils.buildTitledDialog(mActivity, "确认", "确认该采购已收货", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                launchSubmitStockIn(PurchaseDetilAcitivity.this);
                                break;
                        }
                    }
                }).show();
                break;
        }
    }
}
