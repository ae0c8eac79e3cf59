/*
 * Lets the user pick how many units of each dispensed item in one order to refund, then submits
 * the refund. The prescription data comes as a single JSON object keyed by prescription type. Each
 * type found in it becomes a tab, and choosing a tab reloads the list from that type's entry.
 * Chosen items and their counts live in two maps keyed by the current tab's prescription string
 * joined with an item key, so picks on different tabs stay apart, while the total and the
 * submitted request cover all of them. Extra costs are fetched after the prescription data, and
 * only for orders with a patient id; they join the same JSON as one more tab.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRefundDetail;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.NonNull;
import app.api.ApiClient;
import app.popup2.ChangeNumDialog;
import org.greenrobot.eventbus.Subscribe;
import http.HttpCallback;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;
import user.UserManager;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择退费
 */
public class SelectRefundAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    /**
     * Order record taken from the launching intent in initData; its id, patient id and money
     * fields feed every request and the refund ratio.
     */
    public ReceptionRootBean.ListBean receptionBean;
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    public BaseAdapter medicineAdapter;
    public List<AddCostBean> costItems = new ArrayList<>();//附加费用
    /**
     * Tabs actually shown, in display order; tab position i is element i here, which is how
     * onTabSelect finds the prescription string.
     */
    private List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList<>();
    /**
     * Candidate tabs in the order they appear; filterPrescriptionTypes keeps only those whose
     * prescription string occurs in the fetched data.
     */
    private List<TitlePrescriptionBean> prescriptionTypes = new ArrayList<>();
    private int tabIndex = 0;
    /**
     * Adapter position of the last clicked row; the count dialog's event reads it later to find
     * which item to update.
     */
    public int refundPosition = -1;
    private int defaultQuantity = 1;
    private int defaultStep = 1;
    /**
     * Raw JSON object text mapping a prescription type to a string that holds that type's item
     * array; extra costs are merged in under costTypeName.
     */
    public String prescriptionJson = "";
    public String costTypeName = "";//附加费用打印名称
    public SlidingTabLayout tabLayout;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    /**
     * Amount shown on screen and in the confirm dialog; recomputed by updateTotals after every
     * count change.
     */
    public double totalPrice = 0.00;
    /**
     * Multiplier applied to each item's price, rounded to six places in initData.
     */
    public double priceRatio = 0.00;
    public double deductionAmount = 0.00;
    /**
     * Prescription string of the selected tab; it stays null until setupViewPager runs, and it
     * prefixes every map key below.
     */
    private String currentPrescription;  // 当已进入的处方
    /**
     * Chosen items keyed by prescription plus item key, for example "袋装" + "123W01"; the key count
     * is what tv_num shows, not the sum of units.
     */
    private HashMap<String, RecordMedicineInfo> refundItems = new HashMap<>();//存退费项目
    /**
     * Units to refund under the same composite key as refundItems; a missing key reads as 0
     * through getRefundCount.
     */
    private HashMap<String, Integer> refundCounts = new HashMap<>();//存退费数量
    /**
     * Key of the row last clicked, built by itemKeyOf; the count dialog event writes its result
     * under it.
     */
    public String currentItemKey;  // 当前点击的项目
    public BaseViewPager viewPager;
    public ComfirmPerscriptionInfoAcitivity.PrescriptionPagerAdapter pagerAdapter;

    @Override
    public int getView() {
        return R.layout.activity_select_refund;
    }

    @Override
    public void init() {
        // Views are found first because setupTabListeners attaches to tabLayout and viewPager, and
        // the adapter must exist before initData's requests call reloadMedicineList.
        bindViews();
        initView();
        setupTabListeners();
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_med_refund, medicineList) {
            @Override
            public void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                // Recycled holders keep the last row's visibility, so the batch and expiry block
                // is hidden first and shown again only for the matching medicine types.
                View ll_youxiaoqi = holder.getView(R.id.ll_youxiaoqi);
                ll_youxiaoqi.setVisibility(View.GONE);
                String commodityName = item.getCommodityName();
                double price = item.getPrice();
                // A course name, when present, replaces the commodity name; every branch keeps the
                // item's own price.
                if (!TextUtils.isEmpty(item.getCourseName())) {  // 疗程
                    commodityName = item.getCourseName();
                    price = item.getPrice();
                } else if (CommonUtils.getStringById(mContext, R.string.string77).equals(item.getMedicinalType())
                        || "输液".equals(item.getMedicinalType())
                ) {
                    price = item.getPrice();
                    ll_youxiaoqi.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(item.getWarehousingNo()) ? "未知" : item.getWarehousingNo());
                    String input = item.getEffectiveTime();
                    // Only the first ten characters of the expiry text are shown; text of ten
                    // characters or fewer, or empty, shows "未知".
                    holder.setText(R.id.tv_youxiaoqi, (TextUtils.isEmpty(input) || input.length() <= 10) ? "未知" : input.substring(0, 10));
                } else if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getMedicinalType())) {
                    price = item.getPrice();
                }
                // 设置商品名称
                holder.setText(R.id.tv_name, commodityName);
                // 设置商品价格
                holder.setText(R.id.tv_price, "¥" + CommonUtils.roundHalfUp(price, 2));
                holder.setText(R.id.tv_num, item.getMedicineTotalSale() + "");
                // The warehousing number is trimmed so the key matches the one built in the click
                // handler; a null warehousing number counts as empty.
                int refoundCount = getRefundCount(currentPrescription, itemKeyOf(item));
                holder.setText(R.id.tv_num_refund, String.valueOf(refoundCount));
                // Units still refundable are units sold minus units already refunded; for example
                // 5 sold and 2 refunded leaves 3, so the add icon turns grey once the count
                // reaches 3.
                int remain = item.getMedicineTotalSale() - item.getRefundCount();
                ImageView ivAdd = holder.getView(R.id.add);
                if (refoundCount >= remain) {
                    ivAdd.setImageResource(R.drawable.chufang_tianjia_no);
                } else {
                    ivAdd.setImageResource(R.drawable.chufang_tianjia);
                }
                //注册数量调整点击事件
                holder.addOnClickListener(R.id.minus);
                holder.addOnClickListener(R.id.add);
                holder.addOnClickListener(R.id.tv_num_refund);
            }
        };
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 400 ms of the previous one are dropped, so a double tap cannot add
                // two units.
                if (CommonUtils.isRapidRepeat(400)) {
                    return;
                }
                // The key and position are saved in fields because the quantity dialog answers
                // later through onEventMainThread, not through this call.
                currentItemKey = itemKeyOf((RecordMedicineInfo) medicineAdapter.getItem(position));
                refundPosition = position;
                switch (view.getId()) {
                    case R.id.add:
                        updateRefundCount(true, currentItemKey, position);
                        break;
                    case R.id.minus:
                        updateRefundCount(false, currentItemKey, position);
                        break;
                    case R.id.tv_num_refund:
                        ChangeNumDialog numDialog = new ChangeNumDialog(mContext);
                        // The dialog opens with the count already stored for this tab and item.
                        numDialog.setNumber(getRefundCount(currentPrescription, currentItemKey));
                        numDialog.show();
                        break;
                }
                // This refresh also covers the dialog case, although the new count only arrives
                // later through the event.
                medicineAdapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_medicine.setLayoutManager(layoutManager);
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(medicineAdapter);
    }

    private void initPrescriptionTypes() {
        // The order of these entries sets the tab order; each entry's prescription string must
        // match a top-level key in the fetched JSON for its items to load.
        prescriptionTypes.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        prescriptionTypes.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        prescriptionTypes.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        prescriptionTypes.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        prescriptionTypes.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        prescriptionTypes.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        prescriptionTypes.add(new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴"));
    }

    private void initView() {
        mTvTitle.setText("选择退款");
        // The extra-cost label comes from a string resource and serves three roles: JSON key, tab
        // prescription and the medicinal type that marks an item as an extra cost on submit.
        costTypeName = getResources().getString(R.string.string84);
    }

    private void initData() {
        // initData requires this extra; every later step reads receptionBean without a null check.
        receptionBean = getIntent().getParcelableExtra("ReceptionListBean");
        double tuikuan = 0.00;
        // Only a positive derate amount is subtracted in the ratio's denominator.
        if (receptionBean.getResDeratePrice() > 0.00) {
            tuikuan = receptionBean.getResDeratePrice();
        }
        // When the total equals that amount the denominator would be zero, so division by 1 is
        // used instead and the ratio becomes total minus derate money itself.
        if ((receptionBean.getTotalMoney() - tuikuan) == 0) {
            priceRatio = (receptionBean.getTotalMoney() - receptionBean.getDerateMoney()) / 1;
        } else {
            //退款比例
            priceRatio = (receptionBean.getTotalMoney() - receptionBean.getDerateMoney()) / (receptionBean.getTotalMoney() - tuikuan);
        }
        priceRatio = CommonUtils.roundHalfUp(priceRatio, 6);
        //计算抵扣金额
        deductionAmount = CommonUtils.roundHalfUp(receptionBean.getTotalMoney() - receptionBean.getDerateMoney() - receptionBean.getPayMoney(), 2);
        initPrescriptionTypes();
        // Tabs can only be built after the types list is filled, so initPrescriptionTypes must
        // come first.
        fetchPrescriptionJson(true);
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
    }

    public void setupTabListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // The tab position indexes selectedPrescriptions directly, so the tab titles and
                // that list must keep the same order.
                currentPrescription = selectedPrescriptions.get(position).getPrescription();
                tabIndex = position;
                reloadMedicineList();
                checkSpecialType();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the pager's page changes without a tab tap.
                tabLayout.setCurrentTab(position);
            }
        });
    }

    private void checkSpecialType() {
        if ("中西成药".equals(currentPrescription)) {
        } else if ("输液".equals(currentPrescription)) {
        } else if ("疗程".equals(currentPrescription)) {
        }
    }

    /**
     * Rebuilds the rows from prescriptionJson for the current tab; counts survive because they
     * live in refundCounts, not in the rows.
     */
    private void reloadMedicineList() {
        medicineList.clear();
        medicineList.addAll(parseSelectedMedicines());
        medicineAdapter.notifyDataSetChanged();
    }

    public void fetchPrescriptionJson(boolean isShowDialog) {
        // Accounts with batch management set to 1 load data from a batch endpoint; both endpoints
        // return the same JSON shape to setPrescriptionJson.
        if (UserManager.getInstance().getUserInfo().getBatchManage() == 1) {
            ApiClient.getInstance().getBatchPrescriptionJson(receptionBean.getId(), new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String data) {
                    setPrescriptionJson(data);
                }
            });
        } else {
            ApiClient.getInstance().listRefundMedicines(receptionBean.getId(), new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String data) {
                    setPrescriptionJson(data);
                }
            });
        }
    }

    private void setPrescriptionJson(String data) {
        // Empty or null data leaves no tabs, yet extra costs are still requested below and may
        // create a tab of their own.
        if (data != null && data.length() > 0) {
            prescriptionJson = data;
            filterPrescriptionTypes();
            reloadMedicineList();
        }
        // Extra costs are looked up by patient, so orders without a patient id skip them.
        if (!TextUtils.isEmpty(receptionBean.getPatientId())) {
            fetchCostItems(true);
        }
    }

    private void filterPrescriptionTypes() {
        for (TitlePrescriptionBean prescription : prescriptionTypes) {
            // Matching runs on the raw JSON text, so a type is kept when its prescription string
            // occurs anywhere in it, key or value.
            if (prescriptionJson.contains(prescription.getPrescription())) {
                selectedPrescriptions.add(prescription);
            }
        }
        // Data with none of the type names gives no tab to set up; an extra-cost tab may still follow.
        if (!selectedPrescriptions.isEmpty()) {
            setupViewPager();
        }
    }

    private void setupViewPager() {
        // The pager adapter is rebuilt from scratch on each call, and fetchCostItems calls this
        // again after adding the extra-cost tab.
        pagerAdapter = new ComfirmPerscriptionInfoAcitivity.PrescriptionPagerAdapter(getSupportFragmentManager(), selectedPrescriptions);
        viewPager.setCanScroll(false);  // 设置为不可滑动
        viewPager.setAdapter(pagerAdapter);
        // All pages stay loaded, so switching tabs never recreates a page fragment.
        viewPager.setOffscreenPageLimit(selectedPrescriptions.size());
        pagerAdapter.notifyDataSetChanged();
        String[] titleArray = new String[selectedPrescriptions.size()];
        for (int i = 0; i < selectedPrescriptions.size(); i++) {
            titleArray[i] = selectedPrescriptions.get(i).getTitle();
        }
        tabLayout.setViewPager(viewPager, titleArray);
        // 默认选择第一项
        currentPrescription = selectedPrescriptions.get(0).getPrescription();
        tabLayout.setCurrentTab(0, false);
        reloadMedicineList();
        checkSpecialType();
    }

    public List<RecordMedicineInfo> parseSelectedMedicines() {
        List<RecordMedicineInfo> medicines = new ArrayList<>();
        try {
            // 解析处方数据并匹配当前选中分类
            if (prescriptionJson.contains(currentPrescription)) {
                JSONObject presObj = new JSONObject(prescriptionJson);
                // Each type's value is read as a string and then parsed as an item list, which
                // matches how addCostItemsToPrescription stores extra costs.
                String medicinesJson = presObj.optString(currentPrescription);
                medicines.addAll(JsonUtils.parseList(medicinesJson, RecordMedicineInfo.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return medicines;
    }

    /**
     * Returns every chosen item from all tabs, newest addtime first; addtime is set when an item
     * is first added with the plus button.
     */
    public List<RecordMedicineInfo> getSortedRefundItems(String prescription) {
        List<RecordMedicineInfo> list = new ArrayList<>();
        if (refundItems != null) {
            list = new ArrayList<>(refundItems.values());
        }
        Collections.sort(list, new Comparator<RecordMedicineInfo>() {
            @Override
            public int compare(RecordMedicineInfo o1, RecordMedicineInfo o2) {
                // 按添加时间降序排序
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        return list;
    }

    public int getRefundCount(String prescription, String itemKey) {
        // The prescription and key are joined as plain text with no separator; passing "" as the
        // prescription lets callers look up a composite key taken from refundItems.
        Integer count = refundCounts.get(prescription + itemKey);
        return count != null ? count : 0;
    }

    private String itemKeyOf(RecordMedicineInfo item) {
        String warehousingNo = item.getWarehousingNo();
        // Two rows with the same id but different warehousing numbers get different keys, so each
        // batch is counted on its own.
        return item.getId() + (warehousingNo == null ? "" : warehousingNo.trim());
    }

    // 设置某个项目的退费数量
    public void setRefundCount(String prescription, String itemKey, int count) {
        refundCounts.put(prescription + itemKey, count);
    }

    private void updateRefundCount(boolean isAdd, String itemKey, int position) {
        // The item comes from the adapter, so position must be a valid row of the current tab.
        RecordMedicineInfo item = (RecordMedicineInfo) medicineAdapter.getItem(position);
        int currentCount = getRefundCount(currentPrescription, itemKey);
        int newCount = 0;
        if (isAdd) {
            // The first press always proposes one unit; only at that point is the item placed in
            // refundItems, with addtime set to now for sorting.
            newCount = 1;
            if (currentCount < 1) {
                int remain = item.getMedicineTotalSale() - item.getRefundCount();
                if (newCount > remain) {//购买数量 - 已退数量 = 剩余可退数量
                    // If nothing is left to refund, for example 5 sold and 5 refunded, the count
                    // falls to 0 or below and the item is not added.
                    newCount = remain;
                    ToastUtils.showShortTextToast(mContext, "退货数量不能大于购买数量和已退数量之和");
                } else {
                    item.setAddtime(System.currentTimeMillis());
                    refundItems.put(currentPrescription + itemKey, item);
                }
            } else {
                // Later presses add one and clamp to the remaining units; for example with 3
                // remaining, a count of 3 stays at 3 and the toast shows.
                newCount = currentCount + 1;
                int remain = item.getMedicineTotalSale() - item.getRefundCount();
                if (newCount > remain) {//购买数量 - 已退数量 = 剩余可退数量
                    newCount = remain;
                    ToastUtils.showShortTextToast(mContext, "退货数量不能大于购买数量和已退数量之和");
                }
            }
            // A negative remainder, from more refunded than sold, is stored as 0.
            if (newCount < 0) {
                ToastUtils.showShortTextToast(mContext, "退货数量不能大于购买数量和已退数量之和");
                newCount = 0;
            }
            setRefundCount(currentPrescription, itemKey, newCount);
        } else {
            // Going below one, for example from 1 to 0, or from 0 to -1, stores 0 and drops the
            // item from refundItems, so it leaves the total and the submitted request.
            newCount = currentCount - 1;
            setRefundCount(currentPrescription, itemKey, newCount);
            if (newCount < 1) {
                setRefundCount(currentPrescription, itemKey, 0);
                refundItems.remove(currentPrescription + itemKey);
            }
        }
        // A negative position rebuilds the whole list; otherwise only the changed row is redrawn.
        if (position < 0) {
            reloadMedicineList();
        } else {
            medicineAdapter.notifyItemChanged(position);
        }
        updateTotals();
    }

    private void updateTotals() {
        // Nothing is computed before a tab exists, since no count could have been entered yet.
        if (TextUtils.isEmpty(currentPrescription))
            return;
        totalPrice = 0.00;
        int totalsNum = 0;
        totalsNum = refundItems.size();
        tv_num.setText(totalsNum + "");
        if (totalsNum > 0) {
            for (Map.Entry<String, RecordMedicineInfo> entry : refundItems.entrySet()) {
                if (entry == null || entry.getValue() == null)
                    continue;
                RecordMedicineInfo itemInfo = entry.getValue();
                if (itemInfo != null) {
                    double price = itemInfo.getPrice();
                    // Entry keys already contain the prescription prefix, so an empty prefix reads
                    // the stored count unchanged.
                    int count = getRefundCount("", entry.getKey());
                    // Worked case: price 12, count 2, ratio 0.9 adds 21.6; with a deduction of 5
                    // the shown total is 16.6.
                    totalPrice += price * count * priceRatio;
                }
            }
            //做减去抵扣金额操作
            totalPrice = CommonUtils.roundHalfUp(totalPrice - deductionAmount, 2);
            tv_price.setText(" ￥ " + totalPrice);
        } else {
            tv_price.setText(" ￥ " + totalPrice);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Event code 509 carries a count from the quantity dialog in its position field; it
            // applies to the row saved in refundPosition and the key saved in currentItemKey.
            if (eventCenter.getEventCode() == 509) {
                int num = eventCenter.getEventPosition();
                RecordMedicineInfo item = (RecordMedicineInfo) medicineAdapter.getItem(refundPosition);
                int remain = item.getMedicineTotalSale() - item.getRefundCount();
                // The entered count is clamped to the remaining units, and the item is stored
                // whatever the clamped count is.
                if (num >= remain) {//购买数量 - 已退数量 = 剩余可退数量
                    num = remain;
                }
                setRefundCount(currentPrescription, currentItemKey, num);
                refundItems.put(currentPrescription + currentItemKey, item);
                medicineAdapter.notifyItemChanged(refundPosition);
                updateTotals();
            }
        }
    }

    @OnClick({R.id.tv_check})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_check) {
            // Orders without a user name are labelled as direct sales in the confirmation text.
            String receStr = TextUtils.isEmpty(receptionBean.getUserName()) ? "直接售药" : receptionBean.getUserName() + "";
            CommonUtils.buildTitledDialog(mActivity, "退款", receStr + " 退款：" + totalPrice+ "元"
                    , new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                // Submission starts only when the positive button is pressed; the
                                // amount shown is the last value from updateTotals.
                                submitRefund();
                            }
                        }
                    }).show();
        }
    }

    //退款提交
    public void submitRefund() {
        List<ReqBodyRefundDetail.RefundDetailListBean> refundItemSubmitInfos = new ArrayList<>();
        // One detail line is built per chosen item across all tabs, carrying the unit count stored
        // under that item's composite key.
        for (Map.Entry<String, RecordMedicineInfo> entry : refundItems.entrySet()) {
            if (entry == null || entry.getValue() == null)
                continue;
            RecordMedicineInfo itemInfo = entry.getValue();
            if (itemInfo != null) {
                ReqBodyRefundDetail.RefundDetailListBean detail = new ReqBodyRefundDetail.RefundDetailListBean();
                int refundCount = getRefundCount("", entry.getKey());
                detail.commodityCount = refundCount;//退货数量
                detail.commodityId = itemInfo.getMedicineSerialNo();//商品id
                detail.medicineType = itemInfo.getMedicineType();
                detail.effectiveTime = itemInfo.getEffectiveTime();
                detail.generationTime = itemInfo.getGenerationTime();
                detail.porderDetailId = itemInfo.getId();//处方id
                // Items with no medicine serial number fall back to their own id as the commodity
                // id; extra-cost items are built that way.
                if (TextUtils.isEmpty(detail.commodityId)) {
                    detail.commodityId = itemInfo.getId();
                }
                detail.warehousingNo = itemInfo.getWarehousingNo();
                detail.batchNo = itemInfo.getBatchNo();  //退费批号
                // Items whose medicinal type is the extra-cost label are sent as cost type 2,
                // everything else as type 1.
                if (costTypeName.equals(itemInfo.getMedicinalType())) {
                    detail.costType = 2;//附加费用
                } else {
                    detail.costType = 1;//处方
                }
                refundItemSubmitInfos.add(detail);
            }
        }
        // A request with no lines is not sent; the user is asked to pick an item instead.
        if (refundItemSubmitInfos.isEmpty()) {
            ToastUtils.showShortTextToast(mContext, "请选择退款药品！");
            return;
        }
        ReqBodyRefundDetail reqBodyRefundDetail = new ReqBodyRefundDetail();
        reqBodyRefundDetail.porderId = receptionBean.getId();
        reqBodyRefundDetail.refundDetailList = refundItemSubmitInfos;
        ApiClient.getInstance().submitRefundDetail(reqBodyRefundDetail, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only a response body of exactly "true" counts as success; it returns RESULT_OK
                // to the caller and closes the screen.
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(SelectRefundAcitivity.this.mContext, "退款成功！");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /*-------------附加费用----------------*/
    public void fetchCostItems(boolean isShowDialog) {
        ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(receptionBean.getId());
        reqBodyPrecriptionOrderDetail.patientId = receptionBean.getPatientId();
        ApiClient.getInstance().listRefundAdditionalCosts(reqBodyPrecriptionOrderDetail.orderId,
                reqBodyPrecriptionOrderDetail.patientId, reqBodyPrecriptionOrderDetail, new HttpCallback<List<AddCostBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<AddCostBean> data) {
                        // An empty or null list adds no tab. Otherwise the cost tab is added and
                        // the pager rebuilt first, which resets the selection to the first tab,
                        // before the cost items are merged into the JSON.
                        if (data != null && data.size() > 0) {
                            addPrescriptionType(costTypeName);
                            setupViewPager();
                            costItems.clear();
                            costItems.addAll(data);
                            addCostItemsToPrescription();
                            reloadMedicineList();
                        }
                    }
                });
    }

    private void addCostItemsToPrescription() {
        if (costItems.size() <= 0) {
            return;
        }
        try {
            // When the data already holds the extra-cost label, nothing is merged, so repeated
            // calls do not add the items again.
            if (prescriptionJson.contains(costTypeName)) {
                return;
            }
            // With no prescription data a fresh object is started, so an order with only extra
            // costs still gets a JSON object with one key.
            JSONObject prescriptionsByType = TextUtils.isEmpty(prescriptionJson) ? new JSONObject() : new JSONObject(prescriptionJson);
            List<RecordMedicineInfo> list = new ArrayList<>();
            for (AddCostBean costBean : costItems) {
                RecordMedicineInfo info = new RecordMedicineInfo();
                // Each cost becomes an item row whose id is the commodity id, so itemKeyOf and
                // submitRefund find the same value there.
                info.setId(costBean.getCommodityId() + "");
                info.setMedicinalType(costTypeName);//打印名称
                info.setMedicinalName(costBean.getCommodityName());
                info.setPrice(costBean.getPrice());
                info.setCommodityName(costBean.getCommodityName());
                info.setCommodityId(costBean.getCommodityId() + "");
                info.setCommodityCount(costBean.getCommodityCount());
                info.setRefundCount(costBean.getRefundCount());
                info.setSaleTotal(1);
                list.add(info);
            }
            // The list is stored as a JSON string value rather than an array, matching the
            // optString read in parseSelectedMedicines.
            prescriptionsByType.put(costTypeName, JsonUtils.toJson(list));
            prescriptionJson = prescriptionsByType.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a tab whose title and prescription match the given type name; names that match none
     * of the branches add nothing.
     */
    private void addPrescriptionType(String prescriptionType) {
        if (getResources().getString(R.string.string76).equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
            selectedPrescriptions.add(titlePrescriptionBean);
        } else if (getResources().getString(R.string.string93).equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
            selectedPrescriptions.add(titlePrescriptionBean);
        } else if (getResources().getString(R.string.string92).equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
            selectedPrescriptions.add(titlePrescriptionBean);
        } else if (getResources().getString(R.string.string77).equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
            selectedPrescriptions.add(titlePrescriptionBean);
        } else if ("输液".equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean("输液", "输液", "输液");
            selectedPrescriptions.add(titlePrescriptionBean);
        } else if ("疗程".equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean("疗程", "疗程", "疗程");
            selectedPrescriptions.add(titlePrescriptionBean);
        } else if ("中药敷贴".equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionFT = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");
            selectedPrescriptions.add(titlePrescriptionFT);
        } else if (costTypeName.equals(prescriptionType)) {
            TitlePrescriptionBean titlePrescriptionBean = new TitlePrescriptionBean(costTypeName, costTypeName, costTypeName);
            selectedPrescriptions.add(titlePrescriptionBean);
        }
    }

}
