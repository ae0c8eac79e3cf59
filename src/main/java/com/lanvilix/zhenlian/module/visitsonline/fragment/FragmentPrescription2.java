/*
 * Hosts a tabbed editor with one medicine page per prescription type and keeps a bottom bar
 * showing the item count and total price of the prescription on the selected tab. It also loads
 * medicines from an earlier record, a cipher list item or a draft order into those prescriptions.
 * Selected medicines live in the OpenPerscriptionBean singleton, keyed by prescription type;
 * currentPrescription picks which map the summary and medicine box read. setTitlePrescriptions
 * must run first, because it builds the pages and sets currentPrescription. Loads go through a
 * validity check, then checkAndLoadRecord, then loadByMode; they end with a summary refresh and an
 * EventCenter broadcast.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import base.BaseFragment;
import callback.DialogCallback;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.prescription.MedicineBoxPopup;
import app.prescription2.MedicalBoxDialog;
import app.api.ApiClient;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.KeyboardHelper;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Each tab shows one TitlePrescriptionBean. EventBus events and lifecycle callbacks trigger
 * updateSummary so the bottom bar follows changes made by the child pages, the medicine box and
 * the loaders.
 */
public class FragmentPrescription2 extends BaseFragment {
    public PrescriptionPagerAdapter pagerAdapter;
    /**
     * Holds the tab definitions in page order and is also handed to the pager adapter, so the tab
     * index, page index and this list's index all refer to the same prescription.
     */
    private List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    public List<MedicineInfo> selectedMedicines = new ArrayList<>();
    public int pageSize = 1;
    public int defaultFlag = 0;

    public String keyOne = "";
    public String keyTwo = "";
    public String keyThree = "";
    public String functionalType = "";
    public String medicineKey = "";
    /**
     * Prescription-type key used for every OpenPerscriptionBean lookup in this class. It stays
     * null until setupViewPager sets it from the first tab, and updateSummary does nothing while
     * it is empty.
     */
    private String currentPrescription;
    /**
     * Mirrors the selected page position and is passed to the medicine box so it opens on the
     * matching tab.
     */
    private int tabIndex = 0;
    private int state;
    public int redColor;
    /**
     * Set by checkValidMedicines and read later inside that method's dialog callback, so it always
     * reflects the most recent validity check, not one captured per dialog.
     */
    public boolean canLoad = false;

    /**
     * The type string goes into the "functional" argument, which readArguments copies into
     * functionalType. It becomes an empty string when no arguments exist.
     */
    public static FragmentPrescription2 newInstance(String type) {
        FragmentPrescription2 fragment = new FragmentPrescription2();
        Bundle args = new Bundle();
        args.putString("functional", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        functionalType = getArguments() != null ? getArguments().getString("functional") : "";
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * getArguments() is dereferenced here without a null check, unlike in readArguments, so the
     * fragment needs an arguments Bundle such as the one newInstance creates.
     */
    @Override
    public void initView() {
        patientInfo = getArguments().getParcelable("patientinfo");
        redColor = getContext().getResources().getColor(R.color.red_deep_t);
        initListeners();
        tv_check.setText("查看已选药品");
    }

    /**
     * Adds one commodity entry per record medicine to params under the given key and returns the
     * same map. Sale totals are whole numbers: useOnce wins when non-zero and is truncated,
     * otherwise medicineCount is used, and a result of zero becomes one.
     */
    public HashMap buildCommodityParams(HashMap params, String type, List<RecordMedicineInfo> medicineInfos) {
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> listBeans = new ArrayList<>();
        for (RecordMedicineInfo info :
                medicineInfos) {
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(info.getMedicineSerialNo());
            commodityParamListBean.setFullName(info.getMedicinalName());
            commodityParamListBean.setMedicineType(info.getMedicinalType());
            int count;
            // Example: useOnce 2.7 gives 2, and useOnce 0.5 truncates to 0. With useOnce 0 and
            // medicineCount 0, the count is also 0; both zero cases are then raised to 1 below.
            // Negative counts pass through unchanged.
            if (info.getUseOnce() != 0d) {
                count = (int) info.getUseOnce();
            } else {
                count = info.getMedicineCount();
            }
            if (count == 0) {
                count = 1;
            }
            commodityParamListBean.setSaleTotal(count);

            listBeans.add(commodityParamListBean);
        }

        params.put(type, listBeans);
        return params;
    }

    /**
     * The null check lets this run before the views are bound. Moving both the pager and the tab
     * strip keeps them in step even if one listener is not attached yet.
     */
    public void resetTab() {
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }

    private PatientsInfo patientInfo;

    /**
     * Prefers the prescription id and falls back to the plain id when it is empty. The validity
     * check and the load that follows it both use this id.
     */
    public void loadFromCipher(CipherBean.ListBean info) {
        String id ;
        if(TextUtils.isEmpty(info.getPrescriptionId())){
            id = info.getId();
        } else {
            id = info.getPrescriptionId();
        }

        // A clinic org id is sent only when a shared clinic room is selected; otherwise null is
        // sent. The same value is passed down through every later load step.
        Long selectClinicOrgId = OpenPerscriptionBean.getInstance().isSelectRoomClinic() ? Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId()) : null;
        showLoading();
        ApiClient.getInstance().listValidStateMedicines(currentPrescription, id, selectClinicOrgId, new HttpCallback<List<ValidStateMedicineInfo>>(context) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentPrescription2.this.hideLoading();
            }

            @Override
            public void onHandleSuccess(List<ValidStateMedicineInfo> data) {
                // A non-empty list means some medicines failed the check, so the user is warned
                // first. A null or empty list skips the warning and goes straight to the
                // overwrite-or-merge step. Loading is hidden only on the first branch, because the
                // later loaders manage it again.
                if (data != null && data.size() > 0) {
                    FragmentPrescription2.this.hideLoading();
                    checkValidMedicines(false, data, id, selectClinicOrgId, false);
                } else {
                    checkAndLoadRecord(false, id, selectClinicOrgId);
                }
            }
        });
    }

    public void scanCode() {
        CommonUtils.hideKeyboardFromWindow(context);
    }

    public String getCurrentPrescription() {
        return currentPrescription;
    }

    /**
     * The two listeners drive each other: picking a tab moves the pager, and a page change sets
     * the tab. A page change also updates currentPrescription, tabIndex and the summary, so
     * swiping and tapping end in the same state.
     */
    public void initListeners() {
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentPrescription2.this.liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentPrescription2.this.liveSlidingTab.setCurrentTab(position);
                // Relies on titlePrescriptions matching the adapter's pages. The position indexes
                // this list directly.
                currentPrescription = titlePrescriptions.get(position).getPrescription();
                tabIndex = position;
                updateSummary();
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // hide the bottom bar while the soft keyboard is shown
        KeyboardHelper.observe(context).setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardHide() {
                FragmentPrescription2.this.fl_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShow(int height) {
                FragmentPrescription2.this.fl_bottom.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (data != null) {
                String code = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(code)) {
                    scanCode();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Event codes are compared as plain numbers. Codes 508, 510 and 517 only refresh or reset; 509
     * changes one medicine's count; 512 reloads from a draft order. Other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 508) {
                updateSummary();
            } else if (eventCenter.getEventCode() == 510) {
                updateSummary();
            } else if (eventCenter.getEventCode() == 509 && isVisible() && isResumed()) {
                MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, medicineKey);
                medicineInfo.setAppOpenNum(eventCenter.getEventPosition());
                updateSummary();
            } else if (eventCenter.getEventCode() == 512) {
                // The whole singleton is reset before the draft medicines arrive, so the draft
                // replaces any existing selection instead of merging with it.
                initOpenPrescription();

                OrderBean orderBean = (OrderBean) eventCenter.getData();
                String recordId = orderBean.getId();
                // Each draft line becomes a MedicineInfo stored in the current prescription's map
                // under its medicine serial number. A repeated serial number overwrites the
                // earlier entry. The summary is refreshed only when at least one line came back.
                ApiClient.getInstance().getDraftOrderMedicines(recordId, new HttpCallback<List<DraftOrderMedicine>>(context) {
                    @Override
                    public void onHandleSuccess(List<DraftOrderMedicine> data) {
                        if (data != null && data.size() > 0) {
                            for (DraftOrderMedicine medicine : data) {
                                MedicineInfo medicineInfo = new MedicineInfo();
                                medicineInfo.setId(medicine.getCommodityId());
                                medicineInfo.setMedicinalId(medicine.getMedicineSerialNo());
                                medicineInfo.setFullName(medicine.getCommodityName());
                                medicineInfo.setManufacturer(medicine.getManufacturer());
                                medicineInfo.setPackUnit(medicine.getPackUnit());
                                medicineInfo.setUnit(medicine.getUnit());
                                medicineInfo.setUnitNo(medicine.getUnitNo());
                                medicineInfo.setTypeName(medicine.getMedicinalType());
                                medicineInfo.setPurchasePrice(medicine.getPrice());

                                medicineInfo.setEquivalent(medicine.getEquivalent());
                                medicineInfo.setWeightUnit(medicine.getWeightUnit());

                                medicineInfo.setSellPrice(medicine.getPrice());
                                medicineInfo.setAddtime(System.currentTimeMillis());
                                // For the bottled granule type, the stored open count is the
                                // commodity count divided by the unit number. Example: 20 with
                                // unitNo 10 gives 2. Every other type keeps the raw commodity
                                // count.
                                medicineInfo.setAppOpenNum("中药颗粒瓶装".equals(medicine.getMedicinalType()) ? medicine.getCommodityCount() / medicine.getUnitNo() : medicine.getCommodityCount());

                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).put(medicine.getMedicineSerialNo(), medicineInfo);
                            }
                            FragmentPrescription2.this.updateSummary();
                        }
                    }
                });
            } else if (eventCenter.getEventCode() == 517) {
                 initOpenPrescription();
                 updateSummary();
            }
        }
    }

    /**
     * Clears every prescription's selection in the singleton, not just the current tab.
     */
    private void initOpenPrescription() {
        OpenPerscriptionBean.getInstance().init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Recomputes on every resume so changes made while another screen was on top show up in the
     * bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSummary();
    }

    /**
     * The check button and the price and count areas all fall through to the same medicine box.
     */
    @OnClick({R.id.fl_price, R.id.fl_num, R.id.tv_check})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // 查看已选药品
            case R.id.fl_price:
            case R.id.fl_num:
                openMedicineBox();
                break;
            case R.id.saotiaoma:
                //扫描条形码
                startScan();
                break;
        }
    }

    /**
     * Refuses to open when the current prescription has no medicines and shows a toast instead.
     * Only the current tab's map is checked, even if other tabs have items.
     */
    private void openMedicineBox() {
        if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).size() < 1) {
            Toast.makeText(context, R.string.string86, Toast.LENGTH_SHORT).show();
            return;
        }


        // An open type of 1 or more uses the popup; anything lower uses the bottom-sheet dialog.
        // Both receive the prescription key and tab index.
        if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
            new MedicineBoxPopup(activity, currentPrescription, tabIndex).showPopupWindow();
        } else {
            MedicalBoxDialog dialog = new MedicalBoxDialog();
            Bundle arg = new Bundle();
            arg.putString("typeMedicine", currentPrescription);
            arg.putInt("tabIndex", tabIndex);
            dialog.setArguments(arg);
            dialog.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
        }
    }

    /**
     * Loads medicines from a past record. Unlike loadFromCipher, the server answer is one JSON
     * object keyed by prescription type, checked against every tab, and any later load takes the
     * per-type result path (fromRecordInfo true).
     */
    public void loadPrescriptionRecord(RecordInfo parcelable) {
        Long recordOrgId = null;
        // The shared org id is cast from the record's value only in shared-clinic mode; otherwise
        // null is sent.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // 共享机构处方
            recordOrgId = (long) parcelable.getSharedOrgId();
        }

        showLoading();
        Long finalRecordOrgId = recordOrgId;
        ApiClient.getInstance().checkRecordValidState(parcelable.getId(), finalRecordOrgId, new HttpCallback<String>(context) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentPrescription2.this.hideLoading();
            }

            @Override
            public void onHandleSuccess(String data) {
                // Any answer longer than two characters counts as a report of invalid medicines.
                // Example: "{}" has length 2, so it counts as clean and goes to
                // checkAndLoadRecord, the same as an empty string.
                if (!TextUtils.isEmpty(data) && data.length() > 2) {
                    FragmentPrescription2.this.hideLoading();
                    JSONObject dataObj = null;
                    try {
                        dataObj = new JSONObject(data);
                        // Each tab whose type key has a non-empty entry in the JSON runs its own
                        // validity check. Two failing types can therefore show two dialogs, and
                        // each dialog can start its own load. Malformed JSON is only logged, and
                        // nothing loads.
                        List<TitlePrescriptionBean> titlePrescriptions = FragmentPrescription2.this.titlePrescriptions;
                        for (TitlePrescriptionBean titlePrescription : titlePrescriptions) {
                            String itemJson = dataObj.optString(titlePrescription.getPrescription());
                            if (!TextUtils.isEmpty(itemJson)) {
                                List<ValidStateMedicineInfo> medicineInfos = JsonUtils.parseList(itemJson, ValidStateMedicineInfo.class);
                                checkValidMedicines(true, medicineInfos, parcelable.getId(), finalRecordOrgId, false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    checkAndLoadRecord(true, parcelable.getId(), finalRecordOrgId);
                }
            }
        });
    }

    /**
     * Sums retail price times open count over the current prescription's medicines and multiplies
     * that by the sale total from the extras. It then adds the processing fees (price times added
     * count). Null map entries are skipped.
     */
    private void updateSummary() {
        if(TextUtils.isEmpty(currentPrescription)){
            return;
        }

        HashMap<String, MedicineInfo> medicineInfos = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription);
        int medicineSize = medicineInfos.size();
        tv_num.setText(medicineSize + "");

        // The sale total multiplies only the medicine part, not the processing fees.
        int useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).getSaleTotal();
        double price = 0.0;

        Iterator<Map.Entry<String, MedicineInfo>> medicineIterator = medicineInfos.entrySet().iterator();
        while (medicineIterator.hasNext()) {
            Map.Entry<String, MedicineInfo> temp = medicineIterator.next();
            if (null == temp || null == temp.getValue()) {
                continue;
            }
            MedicineInfo medicineInfo = temp.getValue();
            if (null != medicineInfo) {
                price += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
            }
        }

        List<ProcessRecordBean> processRecordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
        double processPrice = 0.0;
        if (null != processRecordBeans && !processRecordBeans.isEmpty()) {
            for (ProcessRecordBean bean : processRecordBeans) {
                processPrice += bean.getPrice() * bean.getAppAddNum();
            }
        }

        // Example: medicines 2.5×4 and 1.0×2 give 12.0; a sale total of 3 makes 36.0; one fee of
        // 5.0×1 adds 5.0, so the bar gets formatNumber(41.0). The zero test uses the unmultiplied
        // sums, so a zero sale total can still reach formatNumber with 0.
        if (price + processPrice > 0d) {
            tv_price.setText(CommonUtils.formatNumber(price * useDay + processPrice));
        } else {
            tv_price.setText("0.00");
        }
    }

    /**
     * Builds every child page in the constructor, one FragmentPrescriptionMedicine2 per
     * prescription key. The page count and titles are read from the shared list on each call,
     * while the child fragments stay fixed as built.
     */
    public class PrescriptionPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<TitlePrescriptionBean> prescriptions;
        private FragmentManager fragmentManager;

        public PrescriptionPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> prescriptions) {
            super(fm);
            this.fragmentManager = fm;
            this.prescriptions = prescriptions;

            for (int i = 0; i < prescriptions.size(); i++) {
                fragments.add(FragmentPrescriptionMedicine2.newInstance(prescriptions.get(i).getPrescription()));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return prescriptions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return prescriptions.get(position).getTitle();
        }
    }

    /**
     * Copies the given list into the field instead of keeping the caller's list, then rebuilds the
     * pager. An empty list fails inside setupViewPager.
     */
    public void setTitlePrescriptions(List<TitlePrescriptionBean> prescriptions) {
        this.titlePrescriptions.clear();
        this.titlePrescriptions.addAll(prescriptions);

        setupViewPager();
    }

    /**
     * Creates a fresh adapter each time and resets selection to the first tab.
     * titlePrescriptions.get(0) throws IndexOutOfBoundsException when the list is empty.
     */
    private void setupViewPager() {
        pagerAdapter = new PrescriptionPagerAdapter(getChildFragmentManager(), titlePrescriptions);
        liveViewpager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every prescription page alive, so
        // the pages are not recreated when the user switches tabs.
        liveViewpager.setOffscreenPageLimit(titlePrescriptions.size());
        pagerAdapter.notifyDataSetChanged();

        String[] mTitles = new String[titlePrescriptions.size()];
        for (int i = 0; i < titlePrescriptions.size(); i++) {
            mTitles[i] = titlePrescriptions.get(i).getTitle();
        }
        currentPrescription = titlePrescriptions.get(0).getPrescription();
        tabIndex = 0;
        // The tab strip gets the titles as an array built from the same list, so the tabs match
        // the adapter's page titles.
        liveSlidingTab.setViewPager(liveViewpager, mTitles);

        updateSummary();
    }

    /**
     * Before any record medicines are copied in, this checks whether any prescription type already
     * holds medicines. It scans the singleton's tab list, which can differ from this fragment's
     * list. With none, it loads directly; otherwise it asks the user first.
     */
    private void checkAndLoadRecord(boolean fromRecordInfo, String recordId, Long selectClinicOrgId) {
        boolean hasMedicine = false;
        List<TitlePrescriptionBean> titlePrescriptions = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        for (int i = 0; i < titlePrescriptions.size(); i++) {
            String prescriptionKey = titlePrescriptions.get(i).getPrescription();
            HashMap<String, MedicineInfo> medicineInfoHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionKey);

            if (!medicineInfoHashMap.isEmpty()) {
                hasMedicine = true;
                break;
            }
        }

        if (!hasMedicine) {
            loadByMode(fromRecordInfo, recordId, selectClinicOrgId);
        } else {
            // The two callbacks differ only in the clearing step: onConfirm loads on top of the
            // existing selection, and onCancel first clears every open medicine and then loads.
            CommonUtils.buildDualActionDialog(context, "温馨提示", "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new DialogCallback() {
                @Override
                public void onConfirm(@NonNull MaterialDialog dialog) {
                    super.onConfirm(dialog);
                    loadByMode(fromRecordInfo, recordId, selectClinicOrgId);
                }

                @Override
                public void onCancel(@NonNull MaterialDialog dialog) {
                    OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                    loadByMode(fromRecordInfo, recordId, selectClinicOrgId);
                }
            }).show();
        }
    }
    /**
     * true means a per-type result list that can fill several prescriptions at once; false means a
     * flat list for the current prescription only.
     */
    private void loadByMode(boolean fromRecordInfo, String recordId, Long selectClinicOrgId) {
        if (fromRecordInfo) {
            loadRecordMedicineResults(recordId, selectClinicOrgId);
        } else {
            loadRecordMedicine(recordId, selectClinicOrgId);
        }
    }

    private void loadRecordMedicine(String recordId, Long recordOrgId) {
        showLoading();

        // Asks for the current prescription's medicines only, so the tab selected at call time
        // decides where the copied data goes.
        ApiClient.getInstance().getRecordMedicines(currentPrescription, recordId, recordOrgId, new HttpCallback<List<RecordMedicineInfo>>(context) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentPrescription2.this.hideLoading();
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> data) {
                FragmentPrescription2.this.hideLoading();
                if (data != null && data.size() > 0) {
                    copyMedicineList(false, data);
                }
            }
        });
        ApiClient.getInstance().getRecordDetail(recordId, new HttpCallback<String>(context) {
            @Override
            public void onHandleSuccess(String data) {
            }
        });
    }

    private void loadTypeInfoByKey(String key) {
        ApiClient.getInstance().listTypes(key, new HttpCallback<List<TypeInfo>>(context) {
            @Override
            public void onHandleSuccess(List<TypeInfo> infos) {
            }
        });
    }

    private void loadZyypUsage() {
        ApiClient.getInstance().listTypes("zyyp_usage", new HttpCallback<List<TypeInfo>>(context) {
            @Override
            public void onHandleSuccess(List<TypeInfo> infos) {
            }
        });
    }

    /**
     * Fetches one result per prescription type, copies each type the tabs know into the singleton
     * with its usage extras, then refreshes the summary and broadcasts event 510. The refresh and
     * broadcast also happen when the list is empty.
     */
    private void loadRecordMedicineResults(String recordId, Long recordOrgId) {
        showLoading();
        ApiClient.getInstance().listInstitutionMedicines(recordId, recordOrgId, new HttpCallback<List<RecordMedicineResultBean>>(context) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentPrescription2.this.hideLoading();
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> data) {
                FragmentPrescription2.this.hideLoading();
                if (data != null && data.size() > 0) {
                    HashMap<String, Object> countsMap = new HashMap<>();
                    for (RecordMedicineResultBean medicineResultBean : data) {
                        String prescriptionType = medicineResultBean.getMedicineType();
                        
                        // 先验证该类型的开处方信息是否存在接口字段信息
                        boolean flag = false;
                        // The match uses contains on the tab's key, so a type string that is a
                        // substring of a tab key also passes. A type with no matching tab is
                        // skipped entirely.
                        for (TitlePrescriptionBean titlePrescriptionBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            if (titlePrescriptionBean.getPrescription().contains(prescriptionType)) {
                                flag = true;
                                break;
                            }
                        }
                        // 接口字段信息存在则将药品数据进行赋值操作
                        if (flag){
                            // Copies into the map for the result's own type, not
                            // currentPrescription, so one load can fill several tabs.
                            OpenPerscriptionBean.copyMedicineList(true, prescriptionType, medicineResultBean.getDetailList());
                            Iterator<Map.Entry<String, MedicineInfo>> medicineIterator = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionType).entrySet().iterator();
                            while (medicineIterator.hasNext()) {
                                Map.Entry<String, MedicineInfo> temp = medicineIterator.next();
                                // The counts are keyed by type plus medicine key, so equal
                                // medicine keys under different types do not collide.
                                countsMap.put(prescriptionType + temp.getKey(), temp.getValue().getAppOpenNum());
                            }
                            PrescriptionInfo.TinstitutionPrescriptionListBean tempBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            tempBean.setMedicineType(prescriptionType);
                            tempBean.setSaleTotal(medicineResultBean.getSaleTotal());
                            tempBean.setUseDay(medicineResultBean.getUseDay());
                            tempBean.setPusage(medicineResultBean.getPusage());
                            tempBean.setTake(medicineResultBean.getTake());
                            // Stores the sale total, use days and usage for this type.
                            // updateSummary later reads the sale total as its price multiplier.
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(prescriptionType, tempBean);
                        }
                    }
                }

                FragmentPrescription2.this.updateSummary();
                CommonUtils.postEvent(new EventCenter(510, null, 1));
            }
        });
    }

    private void loadTypeInfo(String key) {
        ApiClient.getInstance().listTypes(key, new HttpCallback<List<TypeInfo>>(context) {
            @Override
            public void onHandleSuccess(List<TypeInfo> infos) {
            }
        });
    }


    /**
     * Groups the reported medicines by status and either loads at once (no groups) or shows one
     * warning listing each group. Whether loading can then continue depends on canLoad.
     */
    private void checkValidMedicines(boolean fromRecordInfo, List<ValidStateMedicineInfo> data, String recordId, Long selectClinicOrgId, boolean haswesternMedicine) {

        List<ValidStateMedicineInfo> zeroMedicineInfos = new ArrayList<>();
        List<ValidStateMedicineInfo> noMedicineInfos = new ArrayList<>();
        List<ValidStateMedicineInfo> unShelvesMedicineInfos = new ArrayList<>();
        List<ValidStateMedicineInfo> insufficientMedicineInfos = new ArrayList<>();
        List<ValidStateMedicineInfo> temporaryMedicineInfos = new ArrayList<>();

        canLoad = false;

        for (ValidStateMedicineInfo info :
                data) {
            // Status -1 goes to the missing list, 0 to unshelved and 2 to near expiry. Any other
            // value, such as 1 or 3, is treated as low stock.
            if (info.getStatus() == -1) {
                noMedicineInfos.add(info);
            } else if (info.getStatus() == 0) {
                unShelvesMedicineInfos.add(info);
            } else if (info.getStatus() == 2) {
                temporaryMedicineInfos.add(info);
            } else {
                // 库存不足
                insufficientMedicineInfos.add(info);
            }
        }

        // Loading goes ahead without a dialog only when every group is empty, which never happens
        // for a non-empty input, because every item lands in some group.
        if (zeroMedicineInfos.isEmpty()// 零售价为0
                && noMedicineInfos.isEmpty() // 没有药品
                && unShelvesMedicineInfos.isEmpty()// 下架的不能载入
                && insufficientMedicineInfos.isEmpty() // 库存不足可载入，显示不同颜色
                && temporaryMedicineInfos.isEmpty()) {// 临期药品可以载入
            loadByMode(fromRecordInfo, recordId, selectClinicOrgId);
        } else {
            // The message begins with the pharmacy label, then lists names for each non-empty
            // group, each followed by a comma, then the group's phrase.
            StringBuffer stringBuffer = new StringBuffer("我的药房中");
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                stringBuffer = new StringBuffer("共享药房中");
            }

            if (!noMedicineInfos.isEmpty()) {
                stringBuffer.append("没有下列药品：");
                for (ValidStateMedicineInfo medicineInfo :
                        noMedicineInfos) {
                    stringBuffer.append(medicineInfo.getFullName());
                    stringBuffer.append(",");
                }
            }

            if (!unShelvesMedicineInfos.isEmpty()) {
                for (ValidStateMedicineInfo medicineInfo :
                        unShelvesMedicineInfos) {
                    stringBuffer.append(medicineInfo.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("已下架，");
            }

            // Only the zero-price, low-stock and near-expiry groups set canLoad. Missing or
            // unshelved items do not clear it, so a mix such as one missing and one low-stock item
            // still allows loading.
            if (!zeroMedicineInfos.isEmpty()) {
                canLoad = true;
                for (ValidStateMedicineInfo medicineInfo :
                        zeroMedicineInfos) {
                    stringBuffer.append(medicineInfo.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("售价为0，");
            }

            if (!insufficientMedicineInfos.isEmpty()) {
                canLoad = true;
                for (ValidStateMedicineInfo medicineInfo :
                        insufficientMedicineInfos) {
                    stringBuffer.append(medicineInfo.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("库存不足，在医药箱内标橙色，");
            }

            if (!temporaryMedicineInfos.isEmpty()) {
                canLoad = true;
                for (ValidStateMedicineInfo medicineInfo :
                        temporaryMedicineInfos) {
                    stringBuffer.append(medicineInfo.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("为临期药品，");
            }

            // Example: statuses [-1, 3] set canLoad through the low-stock item, so the right
            // button reads "继续载入" and no "不可载入！" text is added. With only [-1], canLoad stays
            // false, the button reads "确认", and the blocking text is added.
            String rightButton = "确认";
            if (canLoad) {
                rightButton = "继续载入";
            } else {
                stringBuffer.append("不可载入！");
            }

            // The load continues only from onCancel and only when canLoad is true. With canLoad
            // false, no choice in the dialog loads anything.
            CommonUtils.buildDualActionDialog(context, "温馨提示", stringBuffer.toString(), rightButton, "取消",
                    new DialogCallback() {
                        @Override
                        public void onCancel(@NonNull MaterialDialog dialog) {
                            if (canLoad) {
                                loadByMode(fromRecordInfo, recordId, selectClinicOrgId);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Copies a flat list into the current prescription through the singleton's static helper,
     * refreshes the bar, and broadcasts event 510 so other listeners refresh too.
     */
    private void copyMedicineList(boolean fromRecordInfo, List<RecordMedicineInfo> data) {
        OpenPerscriptionBean.copyMedicineList(fromRecordInfo, currentPrescription, data);
        updateSummary();
        if (data != null) {
            data.isEmpty();
        }
        CommonUtils.postEvent(new EventCenter(510, null, 1));
    }

    /**
     * Carries the fragment to tasks that run later.
     */
    public static class Holder {
        public FragmentPrescription2 fragment;
    }
}
