/*
 * Lists medicines page by page, filtered by packaging type, search keyword and (when purchasing)
 * the chosen supplier, and lets the user add or remove units in the static cart buyData, with the
 * bottom bar showing distinct items and a total. readArguments fills the fields first; initView
 * then empties the cart, builds the type buttons and wires the list, refresh and search; initData
 * starts the first load through autoRefresh, whose listener calls loadMedicines. Taps on rows,
 * EventCenter events from the cart popup, prescriptions and drafts all write the same two cart
 * maps under the key from cartKey, then redraw the list and totals. Checkout either opens
 * OrderInfo2Activity (purchase, later submitted through event 511) or submits directly for
 * stock-in, prescription or add-medicine, which then finishes the activity.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.adapter.MedicineAdapter;
import com.lanvilix.zhenlian.module.my.bean.BuyerCar;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodySupplier;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.popup.PurchaseRequestFragment;
import app.popup.TypeSelectPopup2;
import app.popup2.PurchaseBottomPopup;
import app.util3.CommonUtils;
import base.BaseFragment;
import http.HttpCallback;
import qdx.indexbarlayout.IndexLayout;
import user.UserManager;
import util.ToastUtils;

/**
 * 药品列表页：按药品类型、关键字和供应商分页列出药品，加减数量放进购物车 buyData，底部显示种类和合计。
 * functional 决定用途：0 采购申请，2 添加处方，3 入库，4 添加药品。
 * 采购(0)和入库(3)按 medicinalId 记购物车，其余按 medicineId（与 MedicineAdapter、PurchaseBottomPopup 一致）。
 */
public class FragmentMedicine extends BaseFragment {

    public TextView tv_check;
    public TextView tv_num;
    public TextView heji;
    public TextView tv_price;
    public LinearLayout ll_type_select;
    public EditText et_search;
    public ImageView iv_search;
    public RadioGroup radio_group_button;
    public SmartRefreshLayout refresh;
    public RecyclerView recyclerView;
    public IndexLayout ilIndex;
    public View placeholderView;
    public LinearLayout saotiaoma;
    public FrameLayout fl_bottom;
    public View v_bottom;
    public ImageView iv_shop_h5;

    /**
     * 购物车：所有药品页共用一份，采购单、入库单和底部弹窗都从这里读。
     */
    public static BuyerCar buyData = new BuyerCar();

    /**
     * Order matters: typeIndex and the RadioButton tags are indexes into this array, and index 0
     * is the fallback for a missing or out-of-range typeIndex.
     */
    private static final String[] MEDICINE_TYPES = {"中药颗粒袋装", "中药颗粒瓶装", "中西饮片", "中西成药"};

    /**
     * Stays 0 (purchase) when the fragment has no arguments.
     */
    public int functional = 0;
    private Parcelable param;
    private int typeIndex = 0;
    private String packagingName = MEDICINE_TYPES[0];
    /**
     * Supplier org id as a string; empty means none chosen, which lets loadSuppliers pick the
     * first one and makes submitPurchase send a null supplierOrgId.
     */
    private String selectedId = "";
    private String selectedName = "";
    /**
     * Only changed by search(), so text typed but not searched does not affect loads.
     */
    private String keyword = "";
    /**
     * Last page loaded successfully; load-more asks for pageNum + 1 and stores it only on success,
     * so a failed load-more retries the same page.
     */
    private int pageNum = 1;
    /**
     * Same list object the adapter displays; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<MedicineInfo> medicines = new ArrayList<>();
    private List<SupplierBean> suppliers = new ArrayList<>();
    private MedicineAdapter adapter;
    /**
     * Built lazily in showCart, and may be the parent PurchaseRequestFragment's popup.
     */
    private PurchaseBottomPopup cartPopup;
    /**
     * Built once; its names are rebuilt from suppliers every time it opens.
     */
    private TypeSelectPopup2 supplierPopup;

    public static FragmentMedicine newInstance(int functional, Parcelable param, Integer typeIndex) {
        FragmentMedicine fragment = new FragmentMedicine();
        Bundle args = new Bundle();
        args.putInt("functional", functional);
        args.putParcelable("param", param);
        // A null typeIndex becomes 0; readArguments resets out-of-range values.
        args.putInt("typeIndex", typeIndex == null ? 0 : typeIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 带着采购页收到的参数（"type" 为 search 时先搜索，为 item 时预选 "purchaseHome" 的供应商）
     */
    public static FragmentMedicine newInstanceWithArgs(int functional, Bundle extras) {
        FragmentMedicine fragment = newInstance(functional, null, 0);
        // newInstance always sets a Bundle, so getArguments is non-null here; keys in extras
        // override the defaults, e.g. a "typeIndex" in extras replaces the 0.
        fragment.getArguments().putAll(extras);
        return fragment;
    }

    public String getSupplierName() {
        // Text shown when no supplier is selected.
        return TextUtils.isEmpty(selectedName) ? "暂无厂商" : selectedName;
    }

    public String getPackagingName() {
        return packagingName;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medicine;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        // Without arguments every field keeps its default, i.e. purchase mode with the first type.
        if (args == null) {
            return;
        }
        functional = args.getInt("functional", 0);
        param = args.getParcelable("param");
        typeIndex = args.getInt("typeIndex", 0);
        // Clamps bad indexes, e.g. 7 or -1 become 0 so packagingName is the first type.
        if (typeIndex < 0 || typeIndex >= MEDICINE_TYPES.length) {
            typeIndex = 0;
        }
        packagingName = MEDICINE_TYPES[typeIndex];
        // A preselected supplier makes selectedId non-empty, so loadSuppliers will not replace it
        // with the first supplier.
        if ("item".equals(args.getString("type"))) {
            PurchaseHomeBean purchaseHome = args.getParcelable("purchaseHome");
            if (purchaseHome != null) {
                selectedId = String.valueOf(purchaseHome.getSupplierOrgId());
                selectedName = purchaseHome.getManufacturer();
            }
        }
    }

    @Override
    public void initView() {
        // 新页面从空购物车开始
        clearCart();
        // Each button gets a generated id and its type index as tag; the listener reads the tag,
        // so positions never depend on view ids.
        for (int i = 0; i < MEDICINE_TYPES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(MEDICINE_TYPES[i]);
            button.setTag(i);
            radio_group_button.addView(button);
            // The initial button is checked before the listener is attached, so this does not
            // start a load; initData does.
            if (i == typeIndex) {
                button.setChecked(true);
            }
        }
        radio_group_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = group.findViewById(checkedId);
                if (button != null && button.getTag() != null) {
                    // Switching type keeps the cart and reloads from page 1 through the refresh
                    // listener.
                    packagingName = MEDICINE_TYPES[(int) button.getTag()];
                    refresh.autoRefresh();
                }
            }
        });
        // 只有采购时要选供应商
        ll_type_select.setVisibility(functional == 0 ? View.VISIBLE : View.GONE);
        // The scan entry is shown only for stock-in.
        saotiaoma.setVisibility(functional == 3 ? View.VISIBLE : View.GONE);
        iv_shop_h5.setVisibility(View.GONE);
        // Prescription and add-medicine show counts, not money, so no currency sign.
        heji.setText(functional == 2 || functional == 4 ? "合计: " : "合计: ¥");
        tv_check.setText(functional == 0 ? "去结算" : "确定");

        // Add-medicine mode is passed to the adapter as 2, so its rows behave like prescription
        // rows.
        adapter = new MedicineAdapter(R.layout.item_medicine, medicines, functional == 4 ? 2 : functional);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MedicineInfo item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Tapping the row itself adds one, the same as the plus button.
                if (view.getId() == R.id.add || view.getId() == R.id.ll_item_root) {
                    changeCount(item, 1);
                } else if (view.getId() == R.id.minus) {
                    changeCount(item, -1);
                }
                // Only the tapped row rebinds; totals are recomputed from the whole cart.
                adapter.notifyItemChanged(position);
                updateTotals();
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh and every autoRefresh call land here and reload from page 1.
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMedicines(false);
            }
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        iv_search.setOnClickListener(v -> search());
        // The "search" type only focuses the field; the search still waits for the user.
        if (getArguments() != null && "search".equals(getArguments().getString("type"))) {
            et_search.requestFocus();
        }
        // Shows zero totals for the cart emptied above.
        updateTotals();
    }

    @Override
    public void initData() {
        // Suppliers are needed only for purchase; choosing the first one triggers another
        // autoRefresh.
        if (functional == 0) {
            loadSuppliers();
        }
        refresh.autoRefresh();
    }

    private void search() {
        // Searching with an empty field resets the keyword to empty.
        keyword = et_search.getText().toString().trim();
        CommonUtils.hideKeyboardFromWindow(activity);
        refresh.autoRefresh();
    }

    /**
     * 采购查供应商给出的药品，其他用途查本机构的药品
     */
    private void loadMedicines(boolean reset) {
        // 加载更多请求下一页，成功后才更新页码
        final int page = reset ? 1 : pageNum + 1;
        HttpCallback<ParseMedicineList> callback = new HttpCallback<ParseMedicineList>(activity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                // E.g. pageNum 2: load-more requests 3 and pageNum becomes 3 only here; a refresh
                // sets it back to 1.
                pageNum = page;
                if (reset) {
                    // The old list is cleared only after a successful reload, so a failed refresh
                    // keeps what was shown.
                    medicines.clear();
                }
                if (data != null && data.getList() != null) {
                    medicines.addAll(data.getList());
                }
                adapter.notifyDataSetChanged();
                // Stops load-more once the list holds the total, e.g. total 45 and 45 rows loaded;
                // a null response also stops it.
                refresh.setNoMoreData(data == null || medicines.size() >= data.getTotal());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both are finished because either a refresh or a load-more may have started this
                // request.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        };
        if (functional == 0) {
            // Filters by the selected supplier; before suppliers load, selectedId may still be
            // empty.
            BodyParameterMedicineList body = new BodyParameterMedicineList(selectedId, packagingName, keyword);
            ApiClient.getInstance().listMedicines(page, body, callback);
        } else if (functional == 4) {
            // 添加药品从平台药品库里选
            BodyParameterMedicineList body = new BodyParameterMedicineList(String.valueOf(UserManager.getInstance().getOrgInfo().getId()), packagingName, keyword);
            ApiClient.getInstance().listPlatformMedicines(page, body, callback);
        } else {
            // Stock-in and prescription list the clinic's own medicines by keyword and type only.
            ReqBodyGetClinicMedicineList body = new ReqBodyGetClinicMedicineList(keyword, null, null);
            body.typeName = packagingName;
            ApiClient.getInstance().listClinicMedicines(page, body, callback);
        }
    }

    private void loadSuppliers() {
        ApiClient.getInstance().listSuppliers(new ReqBodySupplier(UserManager.getInstance().getOrgInfo().getId()), new HttpCallback<List<SupplierBean>>(activity) {
            @Override
            public void onHandleSuccess(List<SupplierBean> list) {
                // Replaces the list so each open of the popup shows the latest suppliers.
                suppliers.clear();
                if (list != null) {
                    suppliers.addAll(list);
                }
                // 没有预选供应商时默认第一个
                if (TextUtils.isEmpty(selectedId) && !suppliers.isEmpty()) {
                    selectSupplier(suppliers.get(0));
                }
            }
        });
    }

    private void selectSupplier(SupplierBean supplier) {
        // Ids are compared as strings, matching how selectedId is stored.
        String id = String.valueOf(supplier.getSupplierOrgId());
        // 换供应商时价格不同，购物车清空
        if (!id.equals(selectedId)) {
            clearCart();
        }
        selectedId = id;
        selectedName = supplier.getSupplierOrgName();
        // Reloads page 1 for the new supplier.
        refresh.autoRefresh();
    }

    private void showSupplierPopup() {
        // Also hit when the supplier request has not returned yet.
        if (suppliers.isEmpty()) {
            ToastUtils.showShortTextToast(context, "暂无供应商");
            return;
        }
        if (supplierPopup == null) {
            supplierPopup = new TypeSelectPopup2(context, 2);
            supplierPopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
                // The listener indexes suppliers directly; names below are built from the same
                // list in the same order, so positions line up.
                @Override
                public void onSelect(int position, TypeInfo name) {
                    selectSupplier(suppliers.get(position));
                }
            });
        }
        List<TypeInfo> names = new ArrayList<>();
        for (SupplierBean supplier : suppliers) {
            names.add(new TypeInfo(supplier.getSupplierOrgName()));
        }
        supplierPopup.setData(names);
        supplierPopup.setTitle("请选择供应商");
        // Highlights the current supplier in the popup.
        supplierPopup.setSelectedName(selectedName);
        supplierPopup.showPopupWindow();
    }

    private String cartKey(MedicineInfo item) {
        // Purchase and stock-in key by medicinalId, the other modes by medicineId; rows without
        // that id cannot enter the cart.
        return functional == 0 || functional == 3 ? item.getMedicinalId() : item.getMedicineId();
    }

    /**
     * 加减一件；减到 0 从购物车移除
     */
    private void changeCount(MedicineInfo item, int step) {
        String key = cartKey(item);
        // Items with no key are ignored, so the tap changes nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Integer count = buyData.getBuyNumList().get(key);
        // E.g. count 2 with step -1 gives 1; count 1 gives 0 and the item is removed; no entry
        // with -1 gives -1, and removal is a no-op.
        int number = (count == null ? 0 : count) + step;
        if (number <= 0) {
            removeFromCart(key);
            return;
        }
        // The first add stores this object and stamps addtime; later adds keep the stored object,
        // which is why the count is written to it below.
        if (!buyData.getBuyMedicineList().containsKey(key)) {
            item.setAddtime(System.currentTimeMillis());
            buyData.getBuyMedicineList().put(key, item);
        }
        buyData.getBuyNumList().put(key, number);
        buyData.getBuyMedicineList().get(key).setAppPurchaseNum(number);
    }

    private void removeFromCart(String key) {
        // Both maps are removed together so counts and items stay keyed alike.
        buyData.getBuyNumList().remove(key);
        buyData.getBuyMedicineList().remove(key);
    }

    private void clearCart() {
        buyData.getBuyNumList().clear();
        buyData.getBuyMedicineList().clear();
        // saleTotalList is emptied too, since checkOut writes into it.
        buyData.getSaleTotalList().clear();
    }

    /**
     * 底部种类数和合计；添加处方和添加药品只显示种类数
     */
    private void updateTotals() {
        // Number of distinct medicines, not units.
        tv_num.setText("" + buyData.getBuyMedicineList().size());
        if (functional == 2 || functional == 4) {
            // In these modes the price field repeats the distinct count.
            tv_price.setText("" + buyData.getBuyMedicineList().size());
            return;
        }
        double price = 0;
        // Entries with a count but no stored medicine are skipped.
        for (String key : buyData.getBuyNumList().keySet()) {
            MedicineInfo info = buyData.getBuyMedicineList().get(key);
            Integer count = buyData.getBuyNumList().get(key);
            if (info != null && count != null) {
                // Stock-in totals by purchase price, other modes by retail price, e.g. 3 × 12.5 +
                // 1 × 8 = 45.5.
                price += (functional == 3 ? info.getAppShowPurchasePrice() : info.getRetailPrice()) * count;
            }
        }
        tv_price.setText(CommonUtils.formatNumber(price));
    }

    /**
     * 用处方里的药品填满购物车（采购页按处方申请）
     */
    public void setRecordMedicines(List<RecordMedicineInfo> records) {
        // The record list replaces whatever was in the cart.
        clearCart();
        for (RecordMedicineInfo record : records) {
            MedicineInfo info = new MedicineInfo();
            info.setId(record.getCommodityId());
            // Both ids get the serial number so cartKey finds it in any mode.
            info.setMedicineId(record.getMedicineSerialNo());
            info.setMedicinalId(record.getMedicineSerialNo());
            // Falls back to the medicinal name when the commodity name is empty.
            info.setFullName(TextUtils.isEmpty(record.getCommodityName()) ? record.getMedicinalName() : record.getCommodityName());
            info.setManufacturer(record.getManufacturer());
            info.setPackUnit(record.getPackUnit());
            info.setUnit(record.getUnit());
            info.setUnitNo(record.getUnitNo());
            info.setTypeName(record.getMedicinalType());
            info.setEquivalent(record.getEquivalent());
            info.setWeightUnit(record.getWeightUnit());
            // The one record price is used as purchase, retail and sell price.
            info.setPurchasePrice(record.getPrice());
            info.setRetailPrice(record.getPrice());
            info.setSellPrice(record.getPrice());
            info.setAddtime(System.currentTimeMillis());
            // A count of 0 or less becomes 1.
            putInCart(info, record.getMedicineCount() > 0 ? record.getMedicineCount() : 1);
        }
        // Redraws the rows and totals, then opens the cart popup.
        adapter.notifyDataSetChanged();
        updateTotals();
        showCart();
    }

    /**
     * 用选中草稿（SelectDraftActivity）里的药品填满购物车
     */
    private void loadDraftMedicines(String orderId) {
        ApiClient.getInstance().listDraftOrderMedicines(orderId, new HttpCallback<List<DraftOrderMedicine>>(activity) {
            @Override
            public void onHandleSuccess(List<DraftOrderMedicine> list) {
                // An empty or null draft leaves the current cart untouched.
                if (list == null || list.isEmpty()) {
                    return;
                }
                clearCart();
                for (DraftOrderMedicine item : list) {
                    MedicineInfo info = new MedicineInfo();
                    info.setId(item.getCommodityId());
                    info.setMedicineId(item.getMedicineSerialNo());
                    info.setMedicinalId(item.getMedicineSerialNo());
                    info.setFullName(item.getCommodityName());
                    info.setManufacturer(item.getManufacturer());
                    info.setPackUnit(item.getPackUnit());
                    info.setUnit(item.getUnit());
                    info.setUnitNo(item.getUnitNo());
                    info.setTypeName(item.getMedicinalType());
                    info.setEquivalent(item.getEquivalent());
                    info.setWeightUnit(item.getWeightUnit());
                    info.setPurchasePrice(item.getPrice());
                    info.setRetailPrice(item.getPrice());
                    info.setSellPrice(item.getPrice());
                    info.setAddtime(System.currentTimeMillis());
                    // The draft count is used as is, with no minimum of 1.
                    putInCart(info, item.getCommodityCount());
                }
                adapter.notifyDataSetChanged();
                updateTotals();
                showCart();
            }
        });
    }

    private void putInCart(MedicineInfo info, int count) {
        // Overwrites any entry under the same key; there is no empty-key check, unlike
        // changeCount.
        String key = cartKey(info);
        buyData.getBuyMedicineList().put(key, info);
        buyData.getBuyNumList().put(key, count);
        info.setAppPurchaseNum(count);
    }

    private void showCart() {
        if (cartPopup == null) {
            // 采购页已经建好底部弹窗时共用那一个
            if (getParentFragment() instanceof PurchaseRequestFragment && ((PurchaseRequestFragment) getParentFragment()).helper != null) {
                cartPopup = ((PurchaseRequestFragment) getParentFragment()).helper;
            } else {
                cartPopup = new PurchaseBottomPopup(context);
            }
        }
        // The popup is reconfigured each time with the current mode, supplier and type.
        cartPopup.setMode(functional);
        cartPopup.setOrderNote(selectedId);
        cartPopup.setRemark(selectedName);
        cartPopup.setType(packagingName);
        cartPopup.refreshList();
        cartPopup.showPopupWindow();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                checkOut();
                break;
            case R.id.fl_num:
            case R.id.fl_price:
                showCart();
                break;
            case R.id.tv_reset:
                // Empties the cart and redraws rows and totals.
                clearCart();
                adapter.notifyDataSetChanged();
                updateTotals();
                break;
            case R.id.ll_type_select:
                showSupplierPopup();
                break;
            case R.id.saotiaoma:
                startScan();
                break;
            default:
                break;
        }
    }

    private void checkOut() {
        // Checks the counts map, which holds exactly the cart's keys.
        if (buyData.getBuyNumList().isEmpty()) {
            ToastUtils.showShortTextToast(context, "请选择药品！");
            return;
        }
        if (functional == 0) {
            // At most 200 distinct medicines per purchase.
            if (buyData.getBuyMedicineList().size() > 200) {
                ToastUtils.showShortTextToast(context, "目前最大支持采购200味药，请分批次购买！");
                return;
            }
            // Records the current type in saleTotalList with value 1 before opening the order
            // screen.
            buyData.getSaleTotalList().put(packagingName, 1);
            OrderInfo2Activity.start(context, selectedId, tv_price.getText().toString(), selectedName, packagingName);
        } else {
            // Other modes submit right away as a final, not a draft, submission.
            submit(false);
        }
    }

    /**
     * 入库：提交或存草稿；添加处方：保存处方后关闭页面；添加药品：把选中的平台药品加进本机构药库
     */
    private void submit(boolean draft) {
        if (functional == 3) {
            ReqBodyRuKuBean body = new ReqBodyRuKuBean();
            // One stock-in line per cart entry, with the cart count and purchase price used in the
            // totals.
            for (String key : buyData.getBuyNumList().keySet()) {
                MedicineInfo info = buyData.getBuyMedicineList().get(key);
                if (info == null) {
                    continue;
                }
                ReqBodyRuKuBean.CommodityParamListBean item = new ReqBodyRuKuBean.CommodityParamListBean();
                item.medicineId = info.getMedicineId();
                item.fullName = info.getFullName();
                item.count = buyData.getBuyNumList().get(key);
                item.purchasePrice = info.getAppShowPurchasePrice();
                item.retailPrice = info.getRetailPrice();
                item.batchNo = info.getBatchNo();
                item.generationTime = info.getGenerationTime();
                item.effectiveTime = info.getEffectiveTime();
                body.commodityParamList.add(item);
            }
            // Shared by draft and final requests; only the toast differs.
            HttpCallback<String> callback = new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String s) {
                    ToastUtils.showShortTextToast(context, draft ? "保存成功" : "入库成功");
                    finishWithResult();
                }
            };
            if (draft) {
                ApiClient.getInstance().saveStockInDraft(body, callback);
            } else {
                ApiClient.getInstance().saveStockIn(body, callback);
            }
        } else if (functional == 2 && param instanceof ReaBodyAddPrescrip) {
            ReaBodyAddPrescrip body = (ReaBodyAddPrescrip) param;
            body.recipeDetailList = new ArrayList<>();
            for (String key : buyData.getBuyNumList().keySet()) {
                MedicineInfo info = buyData.getBuyMedicineList().get(key);
                if (info == null) {
                    continue;
                }
                ReaBodyAddPrescrip.RecipeDetailListBean item = new ReaBodyAddPrescrip.RecipeDetailListBean();
                item.medicineId = info.getMedicineId();
                // The cart count is sent as useOnce.
                item.useOnce = buyData.getBuyNumList().get(key);
                body.recipeDetailList.add(item);
            }
            ApiClient.getInstance().addPrescription(body, new HttpCallback<BaseSuccessBean>(activity) {
                @Override
                public void onHandleSuccess(BaseSuccessBean result) {
                    ToastUtils.showShortTextToast(context, "保存成功");
                    finishWithResult();
                }
            });
        } else if (functional == 4) {
            List<ReqBodyAddMedicineBean> list = new ArrayList<>();
            for (String key : buyData.getBuyNumList().keySet()) {
                MedicineInfo info = buyData.getBuyMedicineList().get(key);
                if (info == null) {
                    continue;
                }
                ReqBodyAddMedicineBean item = new ReqBodyAddMedicineBean();
                item.id = info.getId();
                item.fullName = info.getFullName();
                item.typeName = info.getTypeName();
                item.manufacturer = info.getManufacturer();
                item.spec = info.getSpec();
                item.unit = info.getUnit();
                item.packUnit = info.getPackUnit();
                item.unitNo = info.getUnitNo();
                item.equivalent = info.getEquivalent();
                item.purchasePrice = info.getPurchasePrice();
                item.retailPrice = info.getRetailPrice();
                item.stock = buyData.getBuyNumList().get(key);
                list.add(item);
            }
            // The current type name is sent with the list.
            ApiClient.getInstance().addPlatformMedicine(packagingName, list, new HttpCallback<List<MedicineInfo>>(activity) {
                @Override
                public void onHandleSuccess(List<MedicineInfo> added) {
                    ToastUtils.showShortTextToast(context, "添加成功");
                    finishWithResult();
                }
            });
        } else {
            // Remaining cases, such as prescription without a body, just close the page.
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // The cart is emptied before leaving so the static buyData does not carry into the next
        // page.
        clearCart();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * 采购单提交：带上收货信息（OrderInfo2Activity）和购物车里的药品
     */
    private void submitPurchase(ReqBodyBuyList body) {
        // An empty selection sends a null supplier id.
        body.supplierOrgId = TextUtils.isEmpty(selectedId) ? null : Long.valueOf(selectedId);
        body.commodityParamsList = new ArrayList<>();
        for (String key : buyData.getBuyNumList().keySet()) {
            MedicineInfo info = buyData.getBuyMedicineList().get(key);
            if (info == null) {
                continue;
            }
            ReqBodyBuyList.CommodityParamsListBean item = new ReqBodyBuyList.CommodityParamsListBean();
            // Purchase lines use medicinalId, the same id cartKey uses in purchase mode.
            item.medicineId = info.getMedicinalId();
            item.count = buyData.getBuyNumList().get(key);
            body.commodityParamsList.add(item);
        }
        ApiClient.getInstance().submitBuyList(body, new HttpCallback<BaseSuccessBean>(activity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean result) {
                ToastUtils.showShortTextToast(context, "采购申请已提交");
                // After success the page stays open with an empty cart.
                clearCart();
                adapter.notifyDataSetChanged();
                updateTotals();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫到的条码当关键字搜索
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            // The scanner returns the code in the "codedContent" extra.
            String code = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(code)) {
                et_search.setText(code);
                // search reads the text just set.
                search();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case 506:
            case 507: {
                // Data is a cart key; 506 adds one and 507 removes one through changeCount, so
                // dropping to zero removes the item.
                String key = (String) eventCenter.getData();
                MedicineInfo info = buyData.getBuyMedicineList().get(key);
                if (info != null) {
                    changeCount(info, eventCenter.getEventCode() == 506 ? 1 : -1);
                }
                refreshViews();
                break;
            }
            case 508:
                // Removes the whole entry regardless of count.
                removeFromCart((String) eventCenter.getData());
                refreshViews();
                break;
            case 510:
            // These codes only redraw from the current cart.
            case 718:
                refreshViews();
                break;
            case 511:
                // Only a purchase-mode page submits the purchase body.
                if (functional == 0 && eventCenter.getData() instanceof ReqBodyBuyList) {
                    submitPurchase((ReqBodyBuyList) eventCenter.getData());
                }
                break;
            case 512:
                if (functional == 0 && eventCenter.getData() instanceof OrderBean) {
                    // Loads the draft by its order id into the cart.
                    loadDraftMedicines(((OrderBean) eventCenter.getData()).getId());
                }
                break;
            case 527:
                // Only a resumed, non-purchase page submits, so other pages receiving the same
                // event stay idle; data "1" means save as draft.
                if (functional != 0 && isResumed()) {
                    submit("1".equals(eventCenter.getData()));
                }
                break;
            default:
                break;
        }
    }

    private void refreshViews() {
        // Events can arrive before initView creates the adapter, so nothing is redrawn then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateTotals();
        }
    }
}
