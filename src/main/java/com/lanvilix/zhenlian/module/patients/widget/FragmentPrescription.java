/*
 * Shows a tabbed pager of prescription categories, with one child medicine fragment per title,
 * above a bottom bar that shows the number of opened medicines and the price for the selected
 * category. Most of the state lives in the OpenPerscriptionBean singleton: per-category maps of
 * opened medicines, extras info holding the sale total, and process records. This fragment reads
 * them to recompute the totals and writes to them when it loads a draft order or a past record.
 * Loading a record runs as a chain: a status check and dialog, then an overwrite-or-add prompt,
 * then a detail fetch that copies the medicines in. After that the code posts event 510 with
 * position 1, which moves the pager to a tab that has medicines. setTitlePrescriptions needs the
 * views to be bound, because setupPager dereferences the pager and the tab strip.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiClient;

import base.BaseFragment;
import callback.DialogCallback;
import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.prescription.MedicineBoxPopup;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;

import app.prescription2.MedicalBoxDialog;

import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.KeyboardHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentPrescription extends BaseFragment {
    /**
     * The titles are set in setupPager, and setupTabListeners keeps this strip and the pager in
     * step in both directions.
     */
    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;//顶部处方滑动Tab
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;//按照处方分类列表
    /**
     * Rebuilt on every setupPager call, wrapping the same titlePrescriptionList instance.
     */
    public PrescriptionPagerAdapter pagerAdapter;//按标题分类的适配器
    private int pageIndex;//当前页面
    /**
     * The adapter holds this same list reference, so getCount and getPageTitle read whatever this
     * list currently contains.
     */
    private List<TitlePrescriptionBean> titlePrescriptionList = new ArrayList<>();// 标题列表

    /**
     * Shows the number of entries in the current category's open-medicine map, which counts
     * distinct keys rather than quantities.
     */
    @BindView(R.id.tv_num)
    public TextView tv_num;
    /**
     * Shows the formatted total computed in updateTotals, or "0.00" when the pre-multiplication
     * sum is not positive.
     */
    @BindView(R.id.tv_price)
    public TextView tv_price;

    /**
     * Hidden while the soft keyboard is showing and shown again when it hides (see initView).
     */
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;

    @BindView(R.id.tv_check)
    public TextView tv_check;

    // 当前处方
    private String currentPrescription;
    public List<MedicineInfo> selectedMedicines = new ArrayList<>();
    public int mode = 1;
    public int flag = 0;
    // 关键字
    public String keyword = "";
    //医嘱
    public String remark = "";
    //最后一次载入记录
    public String loadRecord = "";
    /**
     * Filled from the "functional" argument by readArguments.
     */
    public String functional = "";
    public int redColor;
    /**
     * The index of the selected tab; kept equal to the pager position by the page listener and
     * setupPager, and read by the 510 event handler and showMedicineBox.
     */
    private int currentTab = 0;

    /**
     * Instances should come from newInstance so that the "functional" argument is present in the
     * bundle.
     */
    public FragmentPrescription() {
        // Required empty public constructor
    }
    /**
     * Copies the entries into the fragment's own list, so later changes to the caller's list do
     * not reach the pager.
     */
    public void setTitlePrescriptions(List<TitlePrescriptionBean> list){
        titlePrescriptionList.clear();
        titlePrescriptionList.addAll(list);
        // An empty title list finishes the host activity and returns before setupPager.
        // setupPager reads element 0, so it must not run on an empty list.
        if (titlePrescriptionList.isEmpty()) {
            activity.finish();
            return;
        }

        setupPager();
    }

    /**
     * Puts the value into the arguments bundle, so it survives fragment recreation and is read
     * back in readArguments.
     */
    public static FragmentPrescription newInstance(String functional) {
        FragmentPrescription fragment = new FragmentPrescription();
        Bundle args = new Bundle();
        args.putString("functional", functional);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        // With no arguments the field becomes an empty string; with arguments that lack the key,
        // Bundle.getString returns null.
        functional = getArguments() != null ? getArguments().getString("functional") : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Resolved once here because the fragment has a context after its view is created.
        redColor = getContext().getResources().getColor(R.color.red_deep_t);
        // Registered before any pager adapter exists; the listeners only act once setupPager has
        // attached one.
        setupTabListeners();
        // Tracks keyboard visibility for the host activity and toggles fl_bottom so the bottom bar
        // does not sit above the keyboard.
        KeyboardHelper keyboardHelper = KeyboardHelper.observe(activity);
        keyboardHelper.setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardHide() {
                fl_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShow(int height) {
                fl_bottom.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Converts record detail lines into commodity parameter beans and stores the list in the given
     * map under the prescription key. An existing entry for that key is replaced. The same map
     * instance is returned.
     */
    public HashMap buildCommodityParams(HashMap hashMap, String prescription, List<RecordMedicineInfo> detailList) {

        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamListBeans = new ArrayList<>();
        for (RecordMedicineInfo item : detailList) {
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(item.getMedicineSerialNo());
            commodityParamListBean.setFullName(item.getMedicinalName());
            commodityParamListBean.setMedicineType(item.getMedicinalType());
            // A non-zero useOnce is truncated to int, and otherwise medicineCount is used; for
            // example, useOnce 2.7 gives 2, and useOnce 0 with medicineCount 5 gives 5.
            int commodityCount = item.getUseOnce() != 0.0D ? (int)item.getUseOnce() : item.getMedicineCount();
            // A zero count is raised to 1, so a line with neither value still sells one unit;
            // negative values pass through unchanged.
            if (commodityCount == 0) {
                commodityCount = 1;
            }

            commodityParamListBean.setSaleTotal(commodityCount);
            commodityParamListBeans.add(commodityParamListBean);
        }

        hashMap.put(prescription, commodityParamListBeans);
        return hashMap;
    }

    /**
     * Only hides the soft keyboard for the activity window.
     */
    public void onScanResult() {
        CommonUtils.hideKeyboardFromWindow(activity);
    }

    /**
     * The null checks let this run before the views are bound or after they are gone. ViewPager
     * calls the page listener only if the item actually changes, so currentPrescription and the
     * totals update only in that case.
     */
    public void resetToFirstTab() {
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }

    /**
     * Dispatches on the event code: 509 sets one medicine's quantity; 508, 517 and 723 refresh the
     * totals (517 re-initialises first); 510 may switch tabs; 512 loads a draft order into the
     * current category.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 509) {
                // Only the visible, resumed instance applies the change, so other instances
                // subscribed to the bus ignore it.
                if (isVisible() && isResumed()){
                    // The event position is the new quantity, applied to the entry at medicineKey
                    // in the current category; medicineKey has to be set on this fragment before
                    // the event arrives.
                    OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription,medicineKey).setAppOpenNum(eventCenter.getEventPosition());
                    updateTotals();
                }
            }else if (eventCenter.getEventCode() == 508) {
                updateTotals();
            }else if (eventCenter.getEventCode() == 510) {
                // Keeps the current tab if its category has medicines, and otherwise jumps to the
                // first non-empty category, or to tab 0 when all are empty. Example: if categories
                // 0 and 2 have medicines and currentTab is 2, it returns early; if currentTab is
                // 1, it selects tab 0.
                if (eventCenter.getEventPosition() == 1) {
                    int selectTap = -1;
                    int currentIndex = 0;

                    // Tab indices come from the singleton's title list, so the pager order must
                    // match that list for the index to select the right page.
                    for(int i = 0; i < OpenPerscriptionBean.getInstance().getTitlePrescriptionList().size(); ++i) {
                        TitlePrescriptionBean bean = OpenPerscriptionBean.getInstance().getTitlePrescriptionList().get(i);
                        String medicineType = bean.getPrescription();
                        HashMap<String, MedicineInfo> openMedicineMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
                        if (!openMedicineMap.isEmpty()) {
                            if (selectTap < 0) {
                                selectTap = i;
                            }

                            if (currentTab == i) {
                                // Returning here also skips the updateTotals call after the loop.
                                return;
                            }
                        }
                    }
                    if (selectTap >= 0) {
                        currentIndex = selectTap;
                    }

                    // currentTab is set before the pager moves; the page listener then sets
                    // currentPrescription and refreshes the totals if the page changes.
                    currentTab = currentIndex;
                    liveSlidingTab.setCurrentTab(currentIndex);
                    liveViewpager.setCurrentItem(currentTab);
                }
                updateTotals();
            }else if (eventCenter.getEventCode() == 512) {
                // Re-initialises the shared prescription state before the draft order's medicines
                // are fetched and added.
                initOpenPrescription();
                // The event data must be an OrderBean; other data types throw ClassCastException
                // and null data throws NullPointerException.
                OrderBean orderBean = (OrderBean)eventCenter.getData();
                String orderId = orderBean.getId();
                ApiClient.getInstance().listDraftOrderMedicines(orderId, new HttpCallback<List<DraftOrderMedicine>>(this.activity) {
                    @Override
                    public void onHandleSuccess(List<DraftOrderMedicine> list) {
                        if (list != null && list.size() > 0) {
                            // Each item is keyed by its medicine serial number, so a later item
                            // with the same serial number replaces an earlier one in the map.
                            Iterator medicineIterator = list.iterator();

                            while(medicineIterator.hasNext()) {
                                DraftOrderMedicine item = (DraftOrderMedicine)medicineIterator.next();
                                MedicineInfo medicineInfo = new MedicineInfo();
                                medicineInfo.setId(item.getCommodityId());
                                medicineInfo.setMedicinalId(item.getMedicineSerialNo());
                                medicineInfo.setFullName(item.getCommodityName());
                                medicineInfo.setManufacturer(item.getManufacturer());
                                medicineInfo.setPackUnit(item.getPackUnit());
                                medicineInfo.setUnit(item.getUnit());
                                medicineInfo.setUnitNo(item.getUnitNo());
                                medicineInfo.setTypeName(item.getMedicinalType());
                                medicineInfo.setPurchasePrice(item.getPrice());
                                medicineInfo.setEquivalent(item.getEquivalent());
                                medicineInfo.setWeightUnit(item.getWeightUnit());
                                medicineInfo.setSellPrice(item.getPrice());
                                // The timestamp is taken when the item is converted, so items from
                                // one response get increasing or equal times in list order.
                                medicineInfo.setAddtime(System.currentTimeMillis());
                                String medicinalType = item.getMedicinalType();
                                // For the bottled granule type, the opened number is the commodity
                                // count divided by unitNo using integer division: 30/10 gives 3
                                // and 25/10 gives 2. A unitNo of 0 would throw
                                // ArithmeticException.
                                boolean isChineseMedicinePowder = "中药颗粒瓶装".equals(medicinalType);
                                int appOpenNum;
                                if (isChineseMedicinePowder) {
                                    appOpenNum = item.getCommodityCount() / item.getUnitNo();
                                } else {
                                    appOpenNum = item.getCommodityCount();
                                }

                                medicineInfo.setAppOpenNum(appOpenNum);
                                // The items go into the category that is current when the response
                                // arrives, not when the request was made.
                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).put(item.getMedicineSerialNo(), medicineInfo);
                            }
                            // The totals refresh only when the response contains at least one
                            // item.
                            updateTotals();

                        }
                    }
                });
            } else if (eventCenter.getEventCode() == 517) {
                // Re-initialises the shared state and then refreshes the bar from it.
                initOpenPrescription();
                updateTotals();
            } else if (eventCenter.getEventCode() == 723) {
                updateTotals();
            }
        }

    }

    /**
     * Exits without touching the views when currentPrescription is empty, its medicine map is
     * null, or it has no extras info. Otherwise the price is (sum of retail price × opened number)
     * × saleTotal + (sum of process price × added number). Example: 1.50×4 + 2.00×3 = 12.00, times
     * saleTotal 5 = 60.00, plus a process fee of 10×1, gives 70.00.
     */
    private void updateTotals() {
        if (!TextUtils.isEmpty(currentPrescription)  && OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription) != null){
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription) == null)
                return;
        }else return;
        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription);

        int medicineCount = openMedicineListMap.size();// 药品种类数量
        tv_num .setText(medicineCount + "");

        // saleTotal multiplies only the medicine sum; process fees are added once.
        int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).getSaleTotal();
        double sumMedicinePrice = 0.0D;
    // 计算药品总价格
        for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
            // Null entries and null values are skipped, so they add nothing to the sum.
            if (entry != null && entry.getValue() != null) {
                MedicineInfo medicineInfo = entry.getValue();                                              //药品信息
                if (medicineInfo != null) {
                    double medicinePrice = medicineInfo.getAppShowOpenRetailPrice();                                        //药品单价
                    sumMedicinePrice += medicinePrice * medicineInfo.getAppOpenNum();              // 单价*数量
                }
            }
        }

        // Process records are keyed by the same category string; a missing key yields null and
        // adds no process cost.
        List<ProcessRecordBean> processRecordBeans = (List)OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);


        double sumProcessPrice = 0.0D;//总加工费用//遍历加工费用
        if (processRecordBeans != null && !processRecordBeans.isEmpty()) {
            ProcessRecordBean processRecordBean;
            // The update clause runs after each body, so every bean fetched by next() is added
            // exactly once and the loop ends when the iterator is exhausted.
            for(Iterator processIterator = processRecordBeans.iterator(); processIterator.hasNext(); sumProcessPrice += processRecordBean.getPrice() * (double)processRecordBean.getAppAddNum()) {
                processRecordBean = (ProcessRecordBean)processIterator.next();
            }
        }

        double allprice = sumMedicinePrice + sumProcessPrice;
        // The check uses the sum before the saleTotal multiplication. For example, medicines worth
        // 12.00 with saleTotal 0 and no process fees pass the check and then format 0 × 12 + 0.
        if (allprice > 0.0) {
            tv_price.setText(CommonUtils.formatNumber(sumMedicinePrice * (double)saleTotal + sumProcessPrice));
        } else {
            tv_price.setText("0.00");
        }
    }

    /**
     * 扫条形码、二维码返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first, and only a successful result for request code 1000 is handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // The scan counts only when a non-empty "codedContent" extra is present; the handling
            // only hides the keyboard.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("codedContent"))) {
                onScanResult();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so that changes other screens made to the shared state appear
        // in the bottom bar.
        updateTotals();
    }

    private void loadUsageTypeInfo() {
        ApiClient.getInstance().listTypes("zyyp_usage", new HttpCallback<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
            }
        });
    }
    private void loadTypeInfoByName(String cdgTypeName) {
        ApiClient.getInstance().listTypes(cdgTypeName, new HttpCallback<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
            }
        });
    }
    private void loadTypeInfoByCode(String cdgTypeCode) {
        ApiClient.getInstance().listTypes(cdgTypeCode, new HttpCallback<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
            }
        });
    }
    private void initOpenPrescription() {
        OpenPerscriptionBean.getInstance().init();
    }

    /**
     * Builds a new adapter over the title list and binds it. It then selects the first category
     * and refreshes the totals. setTitlePrescriptions guarantees the list is not empty, so the
     * index 0 read is valid.
     */
    private void setupPager() {
        //初始化Adapter
        pagerAdapter = new PrescriptionPagerAdapter(getChildFragmentManager(), titlePrescriptionList);
        //设置tab
        liveViewpager.setAdapter(pagerAdapter);
        //设置缓存量
        liveViewpager.setOffscreenPageLimit(titlePrescriptionList.size());
        pagerAdapter.notifyDataSetChanged();
        String[] title = new String[titlePrescriptionList.size()];
        for (int i = 0; i < titlePrescriptionList.size(); i++) {
            title[i] = titlePrescriptionList.get(i).getTitle();
        }
        // Set before updateTotals so that the first refresh reads the first category rather than a
        // previous one.
        currentPrescription = titlePrescriptionList.get(0).getPrescription();
        currentTab = 0;
        // The titles array is in list order, so tab i matches page i and
        // titlePrescriptionList.get(i).
        liveSlidingTab.setViewPager(liveViewpager, title);
        updateTotals();
    }
    /**
     * Used as the map key by the 509 event handler to find the medicine whose quantity changes.
     */
    public String medicineKey = "";

    /**
     * Starts loading a saved prescription into the current category through the non-shared path. A
     * non-empty prescriptionId is used; otherwise the bean's own id is used.
     */
    public void loadValidMedicines(CipherBean.ListBean listBean) {
        String prescriptionId = "";
        if (TextUtils.isEmpty(listBean.getPrescriptionId())){
            prescriptionId = listBean.getId();
        }else {
            prescriptionId = listBean.getPrescriptionId();
        }

        // An organisation id is sent only when the shared room clinic is selected; otherwise null
        // goes to the API.
        Long orgId    = OpenPerscriptionBean.getInstance().isSelectRoomClinic() ? Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId()) : null;
        String id = prescriptionId;
        showLoading();
        // The status check is scoped to currentPrescription as it is at call time.
        ApiClient.getInstance().listValidStateMedicines(currentPrescription, id, orgId, new HttpCallback<List<ValidStateMedicineInfo>>(activity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                hideLoading();
            }

            @Override
            public void onHandleSuccess(List<ValidStateMedicineInfo> data) {
                // When there are status entries, the user sees a status dialog first. An empty
                // result skips the check and goes straight to the overwrite prompt, which receives
                // the resolved prescriptionId.
                if (data != null && data.size() > 0) {
                    hideLoading();
                    FragmentPrescription.invokeCheckMedicineStatus(FragmentPrescription.this, false, data, id, orgId, false);
                } else {
                    FragmentPrescription.invokeConfirmOverwrite(FragmentPrescription.this, false, id, orgId);
                }
            }
        });
    }

    /**
     * Set by checkMedicineStatus; true when the status list has shortage, near-expiry or
     * zero-price entries. That decides whether the dialog's confirm button loads the record.
     */
    public boolean hasUnavailableMedicine = false;

    /**
     * Groups the entries by status and writes one message. The message names the missing and
     * delisted medicines, then those marked zero price, short of stock or near expiry, each group
     * followed by its suffix. The confirm button loads the record only when hasUnavailableMedicine
     * is true. If no group has entries, the record loads at once.
     */
    private void checkMedicineStatus(boolean isShared, List<ValidStateMedicineInfo> list, String prescriptionId, Long orgId, boolean replaceAll) {
        List<ValidStateMedicineInfo> missing = new ArrayList<>();
        List<ValidStateMedicineInfo> offline = new ArrayList<>();
        List<ValidStateMedicineInfo> hasDelete = new ArrayList<>();
        List<ValidStateMedicineInfo> shortage = new ArrayList<>();
        List<ValidStateMedicineInfo> nearExpiry = new ArrayList<>();
        // Reset for every call. The dialog callback reads a copy taken when its dialog is built.
        this.hasUnavailableMedicine = false;
        Iterator<ValidStateMedicineInfo> statusIterator = list.iterator();

        while(statusIterator.hasNext()) {
            ValidStateMedicineInfo item = statusIterator.next();
            // Status -1 means missing, 0 means delisted, and 2 means near expiry. Every other
            // value, including 1 and any unexpected code, counts as stock shortage.
            if (item.getStatus() == -1) {
                missing.add(item);
            } else if (item.getStatus() == 0) {
                offline.add(item);
            } else if (item.getStatus() == 2) {
                nearExpiry.add(item);
            } else {
                shortage.add(item);
            }
        }

        if (!missing.isEmpty() || !offline.isEmpty() || !offline.isEmpty() || !hasDelete.isEmpty() || !shortage.isEmpty() || !nearExpiry.isEmpty()) {
            StringBuffer content;
            // The message prefix names the shared pharmacy or the doctor's own pharmacy, depending
            // on the singleton's shared-room flag.
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                content = new StringBuffer("共享药房中");
            } else {
                content = new StringBuffer("我的药房中");
            }

            Iterator nameIterator;
            ValidStateMedicineInfo medicine;
            if (!missing.isEmpty()) {
                content.append("没有下列药品：");
                nameIterator = missing.iterator();

                while(nameIterator.hasNext()) {
                    medicine = (ValidStateMedicineInfo)nameIterator.next();
                    content.append(medicine.getFullName());
                    // Every name is followed by a comma, and each group's suffix text comes after
                    // its last name.
                    content.append(",");
                }
            }

            if (!offline.isEmpty()) {
                nameIterator = offline.iterator();

                while(nameIterator.hasNext()) {
                    medicine = (ValidStateMedicineInfo)nameIterator.next();
                    content.append(medicine.getFullName());
                    content.append(",");
                }

                content.append("已下架，");
            }

            if (!hasDelete.isEmpty()) {
                this.hasUnavailableMedicine = true;
                nameIterator = hasDelete.iterator();

                while(nameIterator.hasNext()) {
                    medicine = (ValidStateMedicineInfo)nameIterator.next();
                    content.append(medicine.getFullName());
                    content.append(",");
                }

                content.append("售价为0，");
            }

            if (!shortage.isEmpty()) {
                this.hasUnavailableMedicine = true;
                nameIterator = shortage.iterator();

                while(nameIterator.hasNext()) {
                    medicine = (ValidStateMedicineInfo)nameIterator.next();
                    content.append(medicine.getFullName());
                    content.append(",");
                }

                content.append("库存不足，在医药箱内标橙色，");
            }

            if (!nearExpiry.isEmpty()) {
                this.hasUnavailableMedicine = true;
                nameIterator = nearExpiry.iterator();

                while(nameIterator.hasNext()) {
                    medicine = (ValidStateMedicineInfo)nameIterator.next();
                    content.append(medicine.getFullName());
                    content.append(",");
                }

                content.append("为临期药品，");
            }

            String confirm;
            // Example: a list with only status -1 and 0 entries leaves the flag false, so the text
            // ends with a cannot-load sentence and the button is a plain confirm. Adding one
            // status-3 entry makes the button a continue-loading action.
            if (this.hasUnavailableMedicine) {
                confirm = "继续载入";
            } else {
                content.append("不可载入！");
                confirm = "确认";
            }

            final boolean canLoad = this.hasUnavailableMedicine;
            CommonUtils.buildDualActionDialog(this.activity, "温馨提示", content.toString(), confirm, "取消", new DialogCallback() {
                @Override
                public void onConfirm(@NonNull MaterialDialog dialog) {
                    // Confirming calls loadRecordMedicine directly, so this path skips the
                    // overwrite-or-add prompt in confirmOverwriteAndLoad.
                    if (canLoad) {
                        FragmentPrescription.invokeLoadRecord(FragmentPrescription.this, isShared, prescriptionId, orgId);
                    }

                }
            }).show();
        } else {
            // With nothing to report, the record loads directly, also without the overwrite
            // prompt.
            loadRecordMedicine(isShared, prescriptionId, orgId);
        }

    }



    /**
     * Scans every category in the singleton's title list and stops at the first one that has
     * opened medicines. If none has any, the record loads at once. Otherwise a dialog asks whether
     * to overwrite or add.
     */
    private void confirmOverwriteAndLoad(boolean isShared, String prescriptionId, Long orgId) {
        boolean hasOpenedMedicines = false;
        List<TitlePrescriptionBean> titlePrescriptions = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();

        for(int i = 0; i < titlePrescriptions.size(); ++i) {
            TitlePrescriptionBean item = titlePrescriptions.get(i);
            String medicineType = item.getPrescription();
            HashMap<String, MedicineInfo> openMedicineMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
            if (!openMedicineMap.isEmpty()) {
                hasOpenedMedicines = true;
                break;
            }
        }

        if (!hasOpenedMedicines) {
            loadRecordMedicine(isShared, prescriptionId, orgId);
        } else {
            CommonUtils.buildDualActionDialog(this.activity, "温馨提示", "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new DialogCallback() {
                @Override
                public void onConfirm(@NonNull MaterialDialog dialog) {
                    // Overwrite clears all opened medicines before loading; the add button
                    // (onCancel) loads on top of the existing ones.
                    OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                    FragmentPrescription.invokeLoadRecord(FragmentPrescription.this, isShared, prescriptionId, orgId);
                }

                @Override
                public void onCancel(@NonNull MaterialDialog dialog) {
                    super.onCancel(dialog);
                    FragmentPrescription.invokeLoadRecord(FragmentPrescription.this, isShared, prescriptionId, orgId);
                }
            }).show();
        }

    }

    /**
     * Shared records go through the API that returns results for several categories; non-shared
     * records load details only into the current category.
     */
    private void loadRecordMedicine(boolean isShared, String prescriptionId, Long orgId) {

        if (isShared) {
            loadRecordMedicineResults(prescriptionId, orgId);
        } else {
            loadRecordDetails(prescriptionId, orgId);
        }
    }

    /**
     * Fetches per-category results of a shared record. Each result is copied into the category it
     * matches, and its extras info is stored. updateTotals needs that extras info, because it
     * returns early when the entry is missing.
     */
    private void loadRecordMedicineResults(String prescriptionId, Long orgId) {
        showLoading();
        ApiClient.getInstance().listRecordMedicineResults(prescriptionId, orgId,
            new HttpCallback<List<RecordMedicineResultBean>>(activity) {
                @Override
                public void onHandleError(BaseErrorBean error) {
                    super.onHandleError(error);
                    hideLoading();
                }

                @Override
                public void onHandleSuccess(List<RecordMedicineResultBean> data) {

                    hideLoading();
                    if (data != null && data.size() > 0) {
                        HashMap openMedicineNum = new HashMap<>();
                        for (RecordMedicineResultBean item : data) {
                            String medicineType = item.getMedicineType();
                            boolean matched = false;
                            Iterator<TitlePrescriptionBean> titleIterator = OpenPerscriptionBean.getInstance().getTitlePrescriptionList().iterator();
                            while(titleIterator.hasNext()) {
                                TitlePrescriptionBean detail = titleIterator.next();
                                // The match uses substring containment: a medicineType of "A"
                                // matches a title prescription of "AB", and an empty medicineType
                                // matches every title.
                                if (detail.getPrescription().contains(medicineType)) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (matched) {
                                // The detail list is copied into the map named by medicineType
                                // itself, which may differ from the title's prescription string
                                // that matched it.
                                OpenPerscriptionBean.copyMedicineList(true, medicineType, item.getDetailList());
                                Iterator<Map.Entry<String, MedicineInfo>> entryIterator = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet().iterator();
                                while(entryIterator.hasNext()) {
                                    Map.Entry<String, MedicineInfo> entry = (Map.Entry)entryIterator.next();
                                    openMedicineNum.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
                                }
                                PrescriptionInfo.TinstitutionPrescriptionListBean medicineExtrasInfo = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                                medicineExtrasInfo.setMedicineType(medicineType);
                                medicineExtrasInfo.setSaleTotal(item.getSaleTotal());
                                medicineExtrasInfo.setUseDay(item.getUseDay());
                                medicineExtrasInfo.setPusage(item.getPusage());
                                medicineExtrasInfo.setTake(item.getTake());
                                // Stores saleTotal and usage fields under the category key; a
                                // later result with the same medicineType replaces the earlier
                                // entry.
                                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, medicineExtrasInfo);
                            }
                        }
                    }
                    // Runs even when the response is empty, so the bar and the tab choice refresh
                    // in every success case.
                    FragmentPrescription.refreshTotalsOf(FragmentPrescription.this);
                    CommonUtils.postEvent(new EventCenter(510, (Object)null, 1));
                }
            });
    }

    /**
     * Issues two independent requests: the detail request for the current category, and a snapshot
     * request that starts without waiting for the first.
     */
    private void loadRecordDetails(String prescriptionId, Long orgId) {
        showLoading();
        // The request uses currentPrescription at call time, but applyCopiedMedicine reads it
        // again when the response arrives; switching tabs in between puts the details into the
        // newly selected category.
        ApiClient.getInstance().loadInstitutionPrescriptionsById(currentPrescription, prescriptionId, orgId,
            new HttpCallback<List<RecordMedicineInfo>>(activity) {
                @Override
                public void onHandleError(BaseErrorBean error) {
                    super.onHandleError(error);
                    hideLoading();
                }

                @Override
                public void onHandleSuccess(List<RecordMedicineInfo> data) {
                    hideLoading();
                    if (data != null && data.size() > 0) {
                        // Empty or null data leaves the shared state unchanged and posts no
                        // tab-switch event.
                        FragmentPrescription.invokeApplyCopiedMedicine(FragmentPrescription.this, false, data);
                    }
                }
        });
        ApiClient.getInstance().getRecordSnapshot(prescriptionId, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
            }
        });
    }
    /**
     * Copies the details into the current category, refreshes the bar, and posts event 510 with
     * position 1 so the pager moves to a tab that has medicines.
     */
    private void applyCopiedMedicine(boolean isShared, List<RecordMedicineInfo> detailList) {
        OpenPerscriptionBean.copyMedicineList(isShared, currentPrescription, detailList);
        updateTotals();

        if (detailList != null && !detailList.isEmpty()) {
        }

        CommonUtils.postEvent(new EventCenter(510, (Object)null, 1));
    }
    /**
     * Each static helper forwards to the named method on the given fragment instance; the
     * callbacks in this class call them with FragmentPrescription.this.
     */
    public static void invokeApplyCopiedMedicine(FragmentPrescription prescription, boolean isShared, List<RecordMedicineInfo> detailList){
        prescription.applyCopiedMedicine(isShared, detailList);
    }
    public static void invokeLoadRecord(FragmentPrescription prescription, boolean isShared, String prescriptionId, Long orgId){
        prescription.loadRecordMedicine(isShared, prescriptionId, orgId);
    }
    public static void invokeConfirmOverwrite(FragmentPrescription prescription, boolean isShared, String prescriptionId, Long orgId){
        prescription.confirmOverwriteAndLoad(isShared, prescriptionId, orgId);
    }
    public static void invokeCheckMedicineStatus(FragmentPrescription prescription, boolean isShared, List<ValidStateMedicineInfo> list, String prescriptionId, Long orgId, boolean replaceAll){
        prescription.checkMedicineStatus(isShared, list, prescriptionId, orgId, replaceAll);
    }

    public static void refreshTotalsOf(FragmentPrescription prescription) {
        prescription.updateTotals();
    }

    /**
     * Returns the stored index; the page listener calls it after setting currentPrescription and
     * before refreshing the totals.
     */
    public static int setCurrentTabOf(FragmentPrescription prescription,int index) {
        prescription.currentTab = index;
        return prescription.currentTab;
    }

    /**
     * Returns the live list, not a copy, with a raw type; callers cast its elements to
     * TitlePrescriptionBean.
     */
    public static List getTitlePrescriptionListOf(FragmentPrescription prescription) {
        return prescription.titlePrescriptionList;
    }

    public static String setCurrentPrescriptionOf(FragmentPrescription prescription,String prescriptionType) {
        prescription.currentPrescription = prescriptionType;
        return prescription.currentPrescription;
    }

    public static String getCurrentPrescriptionOf(FragmentPrescription prescription) {
        return prescription.currentPrescription;
    }
    /**
     * 载入记录中各处方的药品
     */
    public void loadSharedRecord(RecordInfo recordInfo) {
        Long orgId = OpenPerscriptionBean.getInstance().isSelectRoomClinic() ? (long)recordInfo.getSharedOrgId() : null;
        String id = recordInfo.getId();
        showLoading();
        Long finalOrgId = orgId;
        ApiClient.getInstance().getSharedRecord(id, orgId, new HttpCallback<String>(this.activity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                hideLoading();
            }

            @Override
            public void onHandleSuccess(String data) {
                hideLoading();
                // The length check treats a response of two characters or fewer, such as "{}" or
                // "[]", like an empty one, which leads to the overwrite prompt.
                if (!TextUtils.isEmpty(data) && data.length() > 2) {
                    try {
                        JSONObject json = new JSONObject(data);
                        Iterator<TitlePrescriptionBean> titleIterator = FragmentPrescription.getTitlePrescriptionListOf(FragmentPrescription.this).iterator();

                        while(titleIterator.hasNext()) {
                            TitlePrescriptionBean item = titleIterator.next();
                            // optString returns an empty string for a missing key, so categories
                            // absent from the record are skipped.
                            String medicinesJson = json.optString(item.getPrescription());
                            if (!TextUtils.isEmpty(medicinesJson)) {
                                List<ValidStateMedicineInfo> medicines = JsonUtils.parseList(medicinesJson, ValidStateMedicineInfo.class);
                                // The check runs once per category present. With several
                                // categories, several dialogs or loads can start, and each one
                                // loads the whole shared record by its id.
                                FragmentPrescription.invokeCheckMedicineStatus(FragmentPrescription.this, true, medicines, id, finalOrgId, false);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; nothing is loaded and no prompt is
                        // shown.
                        e.printStackTrace();
                    }
                } else {
                    FragmentPrescription.invokeConfirmOverwrite(FragmentPrescription.this, true, id, finalOrgId);
                }

            }
        });
    }
    public String getCurrentPrescription(){
        return currentPrescription;
    }
    /**
     * Tapping a tab moves the pager, and a page change updates the tab, currentPrescription,
     * currentTab and the totals, in that order. The totals are computed last so they reflect the
     * new page.
     */
    public void setupTabListeners() {
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // The index is into the fragment's own title list, which matches the page order
                // set up in setupPager.
                FragmentPrescription.setCurrentPrescriptionOf(FragmentPrescription.this,
                    ((TitlePrescriptionBean)FragmentPrescription.getTitlePrescriptionListOf(FragmentPrescription.this).get(position)).getPrescription());
                FragmentPrescription.setCurrentTabOf(FragmentPrescription.this,position);
                FragmentPrescription.refreshTotalsOf(FragmentPrescription.this);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Creates one child fragment per title when constructed, passing the title's prescription key.
     * FragmentPagerAdapter calls getItem only for a position that has no attached fragment, so
     * these instances are used the first time each page is shown.
     */
    public class PrescriptionPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments =  new ArrayList<>();
        private FragmentManager fragmentManager;

        private List<TitlePrescriptionBean> prescriptions;
        public PrescriptionPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> titlePrescriptionList) {
            super(fm);
            fragmentManager = fm;
            prescriptions = titlePrescriptionList;
            for (int j = 0; j < prescriptions.size(); j++) {
                fragments.add(FragmentPrescriptionMedicine.newInstance(prescriptions.get(j).getPrescription()));//根据传值确定不同的处方信息
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor for that position; positions beyond
            // the list size throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the shared title list reference, while the child fragments were
            // fixed at construction time.
            return prescriptions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return prescriptions.get(position).getTitle();
        }
    }

    @OnClick({R.id.tv_check, R.id.fl_price, R.id.fl_num})
    public void onViewClick(View view) {
        // The check button, the count area and the price area all open the medicine box.
        switch (view.getId()) {
            case R.id.tv_check:
            case R.id.fl_num:
            case R.id.fl_price:
                showMedicineBox();
                break;
            case R.id.saotiaoma:
                startScan();
                break;
        }
    }
    /**
     * With an empty current category it shows a toast and returns. Otherwise it opens a popup when
     * the shared openType is 1 or more, or a bottom-sheet dialog fragment when it is lower. Both
     * receive the current category and tab index.
     */
    private void showMedicineBox() {
        // The map for currentPrescription must exist here, because size() is called on it without
        // a null check.
        if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).size() < 1) {
            Toast.makeText(activity, R.string.string86, Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
                new MedicineBoxPopup(context, currentPrescription, currentTab).showPopupWindow();
            } else {
                MedicalBoxDialog medicalBoxDialog = new MedicalBoxDialog();
                Bundle bundle = new Bundle();
                bundle.putString("typeMedicine", currentPrescription);
                bundle.putInt("tabIndex", currentTab);
                medicalBoxDialog.setArguments(bundle);
                // Shown with the child fragment manager, so the dialog is tied to this fragment's
                // lifecycle.
                medicalBoxDialog.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
            }
        }
    }

    /**
     * Carries the fragment to tasks that run later.
     */
    public static class PrescriptionRefresher {
        public FragmentPrescription fragment;
    }
}
