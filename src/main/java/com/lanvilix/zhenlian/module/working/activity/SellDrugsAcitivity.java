/*
 * Runs one screen in one of three modes, chosen by the "functional" intent extra: 1 is direct
 * sale, 2 adds a prescription and 4 adds drugs. In mode 1 it fills the shared OpenPerscriptionBean
 * singleton with four prescription categories. When a registration record is passed, it also loads
 * that order's medicines from the server into the singleton, then shows FragmentPrescription. The
 * other modes host FragmentMedicine instead. A 728 event on the event bus calls collectAndSubmit,
 * which totals the cached medicines into a ReqBodySellMedicine. It then submits that body at once
 * or asks for payment first, depending on the user's caseManage flag.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySellMedicine;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.popup.PaymentInputPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.PatientsCache;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 直接售药页
 */
public class SellDrugsAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;
    @BindView(R.id.ll_add_patient)
    public LinearLayout ll_add_patient;
    @BindView(R.id.tv_vip_card)
    public TextView tv_vip_card;

    //1.售药、2.添加处方、4.添加药品
    public int functional = 1;

    /**
     * Set in initView before any fragment transaction; showPrescriptionFragment relies on it.
     */
    private FragmentManager fragmentManager;
    /**
     * After showPrescriptionFragment this holds a FragmentPrescription, and the delayed runnable
     * casts it to that type.
     */
    public Fragment currentFragment;

    /**
     * When this is non-null the screen edits an existing registration. The title becomes 编辑售药, the
     * patient picker is disabled, the order is loaded from the server, and submitting skips the
     * patient check and copies the registration's id.
     */
    public ReceptionRootBean.ListBean receptionBean;//挂号信息
    /**
     * Set only on a successful order load; a null server list is replaced by an empty list first.
     */
    public List<SharmacyOrderMedicineBean> orderMedicines;
    /**
     * Set by the patient picker result or by event 646; submission copies its fields only when no
     * registration is present.
     */
    public PatientsInfo patient;

    /**
     * Rebuilt on each collectAndSubmit. The payment popup's callback writes payment fields into
     * whichever instance is current when the user confirms.
     */
    public ReqBodySellMedicine sellBody;
    /**
     * Created once on first use and reused; it is dismissed after a successful submission.
     */
    public PaymentInputPopup paymentPopup;

    @Override
    public int getView() {
        return R.layout.activity_sell_drugs;
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    private void initView() {
        // Defaults to mode 1 when the extra is missing.
        functional = getIntent().getIntExtra("functional", 1);
        receptionBean = getIntent().getParcelableExtra("ReceptionListBean");
        // Clears the shared singleton before this screen fills it, so nothing left over from an
        // earlier screen survives.
        OpenPerscriptionBean.getInstance().init();
        ll_add_patient.setVisibility(View.VISIBLE);
        tv_vip_card.setVisibility(View.GONE);
        String title = "直接售药";
        // Only modes 2 and 4 hide the patient row and change the title; any other value keeps the
        // direct-sale title.
        if (functional == 2) {
            ll_add_patient.setVisibility(View.GONE);
            title = "添加处方";
        } else if (functional == 4) {
            ll_add_patient.setVisibility(View.GONE);
            title = "添加药品";
        }
        // A registration overrides the title in every mode, and the patient label is filled only
        // when its user name is non-empty.
        if (receptionBean != null) {
            if (!TextUtils.isEmpty(receptionBean.getUserName())) {
                tv_patient_name.setText(receptionBean.getUserName() + " " + receptionBean.getSex() + " " + CommonUtils.formatAgeYears(receptionBean.getBirthday()));
            }
            title = "编辑售药";
        }
        mTvTitle.setText(title);

        // Mode 1 passes the registration, which may be null, and mode 2 passes the parcelable
        // stored in the "Bundle" extra; mode 4 passes null.
        Parcelable param = null;
        if (functional == 1) {
            param = receptionBean;
        } else if (functional == 2) {
            param = getIntent().getBundleExtra("Bundle").getParcelable("ReaBodyAddPrescrip");
        }

        fragmentManager = getSupportFragmentManager();
        // initOpenPrescription must run before the order is loaded, because addOrderMedicines
        // writes into the per-category maps and extras it creates.
        if (functional == 1) {
            initOpenPrescription();
            if (receptionBean == null) {
                showPrescriptionFragment();
            } else {
                showLoading();
            }
        } else {
            // FragmentMedicine gets the mode, the parameter and the "typeIndex" extra, which
            // defaults to 0.
            currentFragment = FragmentMedicine.newInstance(functional, param, getIntent().getIntExtra("typeIndex", 0));
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_container, currentFragment)
                    .commit();
        }
    }

    /**
     * The dialog can be cancelled by the user. loadOrderDetail dismisses it on error, and
     * addOrderMedicines dismisses it after success.
     */
    private void showLoading() {
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等","加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        loadOrderDetail(loadingDialog);
    }

    private void initOpenPrescription() {
        // The four categories are read back later in this order by collectAndSubmit and
        // showPrescriptionFragment.
        List<TitlePrescriptionBean> titlePrescriptionList = new ArrayList<>();
        titlePrescriptionList.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        titlePrescriptionList.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        titlePrescriptionList.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        titlePrescriptionList.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        //默认处方类型
        StringBuffer medicineType = new StringBuffer();
        // Joins the four categories' prescription values with commas, in list order, to form the
        // default medicine type.
        medicineType.append(titlePrescriptionList.get(0).getPrescription()).append(",")
                .append(titlePrescriptionList.get(1).getPrescription()).append(",")
                .append(titlePrescriptionList.get(2).getPrescription()).append(",")
                .append(titlePrescriptionList.get(3).getPrescription());
        OpenPerscriptionBean.getInstance().setMedicineType(medicineType.toString());
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(titlePrescriptionList);

        HashMap<String, HashMap<String, MedicineInfo>> tempOpenMedicineMap = new HashMap<>();
        HashMap<String, Double> medicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList = new HashMap<>();
        // For each category it reads the cached medicine map, rebuilds the count map and the
        // extras, and then writes them all back to the singleton.
        for (TitlePrescriptionBean childBean : titlePrescriptionList) {
            String type = childBean.getPrescription();
            HashMap<String, MedicineInfo> hashRecords = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type);
            //medicineNum
            for (Map.Entry<String, MedicineInfo> medicineInfo : hashRecords.entrySet()) {
                // The count key joins the category and the medicine key; category "A" with key
                // "42" gives "A42".
                medicineNum.put(type + medicineInfo.getKey(), medicineInfo.getValue().getAppOpenNum());
            }
            tempOpenMedicineMap.put(type, hashRecords);
            // A default extras entry with value 1 is created only when the category has none
            // cached, so existing extras are kept.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type) == null) {
                tinstitutionPrescriptionList.put(type, new PrescriptionInfo.TinstitutionPrescriptionListBean(type, 1));
            } else {
                tinstitutionPrescriptionList.put(type, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type));
            }
        }
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(tinstitutionPrescriptionList);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(tempOpenMedicineMap);
        //添加数据到出单缓存中
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(medicineNum);
        OpenPerscriptionBean.getInstance().setOpenType(3);
    }

    @OnClick({R.id.iv_add_patient, R.id.tv_patient_name})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_add_patient
                || view.getId() == R.id.tv_patient_name) {
            // While a registration is being edited its patient is fixed, so the picker does not
            // open.
            if (receptionBean != null) return;
            Intent intent = new Intent(mContext, NewTag.class);
            intent.putExtra("function", 2);
            // Request code 102 is the one onActivityResult checks for.
            startActivityForResult(intent, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected patient is used, and the shared selection cache is cleared after
        // it is applied.
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                onPatientSelected(listSelectedPatient.get(0));
                PatientsCache.clearSelection();
            }
        }
    }

    private void onPatientSelected(PatientsInfo patient) {
        this.patient = patient;
        String nameTemp = this.patient.getUserName() + " " + this.patient.getSex() + " " + CommonUtils.formatAgeYears(this.patient.getBirthday());
        // The allergy text is appended unless it is empty or the literal string "null".
        if (!TextUtils.isEmpty(this.patient.getAllergy()) && !"null".equals(this.patient.getAllergy())) {
            nameTemp += "  " + this.patient.getAllergy();
        }
        tv_patient_name.setText(nameTemp);
        // Broadcasts the chosen patient as event 645 on the event bus.
        CommonUtils.postEvent(new EventCenter<>(645, this.patient));
    }

    @Override
    public void onDestroy() {
        // Only mode 1 resets the singleton when the screen is destroyed; modes 2 and 4 leave its
        // contents in place.
        if (functional == 1) {
            OpenPerscriptionBean.getInstance().init();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(final EventCenter eventCenter) {
        if (eventCenter != null) {
            // Event 646 carries a PatientsInfo to apply. Event 728 asks for submission and is
            // acted on only in mode 1.
            if (eventCenter.getEventCode() == 646) {
                onPatientSelected((PatientsInfo) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 728) {
                if (functional == 1 ) {
                    // An edited registration already has its patient, so it goes straight to
                    // submission.
                    if (receptionBean != null) {
                        collectAndSubmit();
                        return;
                    }
                    // When caseManage is 1 a patient must be chosen before a new sale is
                    // submitted.
                    if (UserManager.getInstance().getUserInfo().getCaseManage() == 1 && patient == null) {
                        ToastUtils.showShortTextToast(mContext,"请完善患者信息！");
                        return;
                    }
                    collectAndSubmit();
                }
            }
        }
    }

    private void collectAndSubmit() {
        List<TitlePrescriptionBean> titlePrescriptionList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        StringBuilder medicineType = new StringBuilder();
        sellBody = new ReqBodySellMedicine();
        double totalMoney = 0d;
        // For each category, price is the sum of retail price times open count, and the category
        // adds price times saleTotal to the total. For example, 5.0×2 plus 3.0×1 gives a price of
        // 13, and with saleTotal 3 that adds 39.
        for (TitlePrescriptionBean childBean : titlePrescriptionList) {
            String type = childBean.getPrescription();
            HashMap<String, MedicineInfo> hashRecords = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type);
            int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type).getSaleTotal();
            String medicineUseDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type).getUseDay();
            double price = 0d;
            // Only categories that have medicines are listed in the medicine type.
            if (hashRecords != null && hashRecords.isEmpty() == false) {
                medicineType.append(type).append(",");
            }
            for (MedicineInfo medicineInfo : hashRecords.values()) {
                if (medicineInfo != null) {
                    // The count is a double. The price uses it whole, while the detail row
                    // truncates it to an int, so a count of 2.5 is priced as 2.5 but sent as 2.
                    double openNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum(type, medicineInfo.getMedicinalId());
                    price += medicineInfo.getAppShowOpenRetailPrice() * openNum;
                    ReqBodySellMedicine.TprescriptionOrderDetailsListBean child = new ReqBodySellMedicine.TprescriptionOrderDetailsListBean(
                            (int) openNum, medicineInfo.getMedicineId());
                    child.medicinalType = medicineInfo.getTypeName();
                    child.usage = medicineInfo.getMedicineUsage();
                    // Medicines of type 中西成药 keep their own days of use; every other medicine
                    // takes its category's day value.
                    if ("中西成药".equals(medicineInfo.getTypeName())) {
                        child.useDay = medicineInfo.getDdds();
                    } else {
                        child.useDay = medicineUseDay;
                    }
                    child.eatOnce = medicineInfo.getEquivalent();
                    child.eatUnit = medicineInfo.getUnit();
                    child.commodityCount = (int) openNum;
                    child.saleTotal = saleTotal;
                    child.unitType = medicineInfo.getIsShowOpenUnit();
                    sellBody.tprescriptionOrderDetailsList.add(child);
                }
            }
            totalMoney += price * saleTotal;
        }
        String tempmedicineType = null;
        // Removes the trailing comma. The type stays null when no category had medicines.
        if (medicineType.length() > 0) {
            tempmedicineType = medicineType.substring(0, medicineType.length() - 1);
        }
        sellBody.medicineType = tempmedicineType;
        sellBody.totalMoney = totalMoney;
        // Payment and discount start at zero; the payment popup fills them when it is used.
        sellBody.payMoney = 0d;
        sellBody.derateMoney = 0d;
        // Registration data takes precedence over a picked patient. With neither, the user fields
        // stay unset.
        if (receptionBean != null) {
            sellBody.id = receptionBean.getId();
            sellBody.userId = receptionBean.getUserId();
            sellBody.userName = receptionBean.getUserName();
            sellBody.userPhone = receptionBean.getUserPhone();
            sellBody.sex = receptionBean.getSex();
            sellBody.birthday = receptionBean.getBirthday();
        } else if (patient != null) {
            sellBody.userId = patient.getId();
            sellBody.userName = patient.getUserName();
            sellBody.userPhone = patient.getPhone();
            sellBody.sex = patient.getSex();
            sellBody.birthday = patient.getBirthday();
        }
        // With caseManage 1 the sale is submitted at once with zero payment; otherwise the payment
        // popup collects payment first.
        if (UserManager.getInstance().getUserInfo().getCaseManage() == 1) {
            sellMedicine();
        } else {
            showPaymentPopup();
        }
    }

    private void sellMedicine() {
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等","正在加载...");
        loadingDialog.show();
        ApiClient.getInstance().updateDrugSaleType(sellBody, new HttpCallback<BaseSuccessBean>(mActivity){
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs when the request ends, whatever the outcome, so the loading dialog never
                // stays on screen.
                loadingDialog.hide();
            }

            @Override
            public void onHandleSuccess(BaseSuccessBean resultEntity) {
                // The call counts as a success when either the message or the msg field equals
                // "success".
                if (!"success".equals(resultEntity.getMessage()) && !"success".equals(resultEntity.getMsg())) {
                    ToastUtils.showShortTextToast(mContext, "失败！请重试！");
                } else {
                    if (paymentPopup != null) {
                        paymentPopup.dismiss();
                    }
                    // A new sale opens the reception screen, while an edit posts event 727; both
                    // then close this activity.
                    if (receptionBean == null) {
                        ToastUtils.showLongTextToast(mContext, "售药成功！请收款");
                        Intent intent = new Intent(mActivity, ReceptionAcitivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongTextToast(mContext, "编辑成功！请收款");
                        CommonUtils.postEvent(new EventCenter<>(727));
                    }
                    mActivity.finish();
                }
            }
        });
    }


    private void showPaymentPopup() {
        // The callback is registered only once and reads the sellBody field when it fires, so it
        // always updates the latest request body.
        if (paymentPopup == null) {
            paymentPopup = new PaymentInputPopup(mContext);
            // 支付回调
            paymentPopup.setCallback(new PaymentInputPopup.PaymentCallback() {
                @Override
                public void onPaymentConfirmed(ReceptionRootBean.ListBean payData, String drugMessage) {
                    sellBody.payment = Integer.parseInt(payData.getPayment());
                    sellBody.payMoney = payData.getPayMoney();
                    sellBody.derateMoney = payData.getDerateMoney();
                    sellMedicine();
                }
                @Override
                public void onScanRequested() {

                }
            });
        }
        // The popup is bound to a fresh record that carries only the total amount.
        ReceptionRootBean.ListBean client = new ReceptionRootBean.ListBean();
        client.setTotalMoney(sellBody.totalMoney);
        paymentPopup.bindReception(client);
        paymentPopup.showPopupWindow();
    }

    /**
     * 获得挂号处方详情数据
     */
    private void loadOrderDetail(MaterialDialog loadingDialog) {
        // Called only from showLoading, which runs only when receptionBean is non-null.
        ApiClient.getInstance().listSharedOrderMedicines(new ReqBodyPrecriptionOrderDetail(receptionBean.getId()), new HttpCallback<List<SharmacyOrderMedicineBean>>(mActivity) {
            @Override
            public void onHandleErrorHint(String message) {
                super.onHandleErrorHint(message);
                // On error the dialog is dismissed here; on success addOrderMedicines dismisses
                // it.
                dismissDialog(loadingDialog);
            }

            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> orderMedicineBeans) {
                if (orderMedicineBeans == null) {
                    orderMedicineBeans = new ArrayList<>();
                }
                orderMedicines = orderMedicineBeans;
                addOrderMedicines(loadingDialog);
            }
        });
    }

    /**
     * 添加处方药品
     */
    private void addOrderMedicines(MaterialDialog loadingDialog) {
        // Converts each server record into a MedicineInfo whose medicine id and medicinal id are
        // both the serial number. It files that object under its type name in the singleton.
        if (orderMedicines != null) {
            dismissDialog(loadingDialog);
            // 重新转换
            for (SharmacyOrderMedicineBean sharmacyOrderMedicineBean : orderMedicines) {
                for (int i = 0; i < sharmacyOrderMedicineBean.getDataList().size(); ++i) {
                    RecordMedicineInfo tempRecordMedicineInfo = sharmacyOrderMedicineBean.getDataList().get(i);
                    MedicineInfo tempMedicineInfo = new MedicineInfo();
                    tempMedicineInfo.setMedicineId(tempRecordMedicineInfo.getMedicinalSerialNo());
                    tempMedicineInfo.setMedicinalId(tempRecordMedicineInfo.getMedicinalSerialNo()); // 药品编号
                    tempMedicineInfo.setMedicineUsage(tempRecordMedicineInfo.getUsage());//usage 药品用法
                    tempMedicineInfo.setDdds(tempRecordMedicineInfo.getUseDay());
                    tempMedicineInfo.setWeightUnit(tempRecordMedicineInfo.getWeightUnit());

                    tempMedicineInfo.setNetWeight(tempRecordMedicineInfo.getNetWeight());
                    tempMedicineInfo.setEquivalent(tempRecordMedicineInfo.getEquivalent());
                    tempMedicineInfo.setUnit(tempRecordMedicineInfo.getUnit());
                    tempMedicineInfo.setPackUnit(tempRecordMedicineInfo.getPackUnit());

                    tempMedicineInfo.setPrice(tempRecordMedicineInfo.getPrice());
                    tempMedicineInfo.setSellPrice(tempRecordMedicineInfo.getPrice());
                    tempMedicineInfo.setRetailPrice(tempRecordMedicineInfo.getRetailPrice());
                    tempMedicineInfo.setPackRetailPrice(tempRecordMedicineInfo.getPackRetailPrice());
                    tempMedicineInfo.setPurchasePrice(tempRecordMedicineInfo.getPurchasePrice());
                    tempMedicineInfo.setPackPurchasePrice(tempRecordMedicineInfo.getPackPurchasePrice());

                    tempMedicineInfo.setTypeName(tempRecordMedicineInfo.getMedicineType());
                    tempMedicineInfo.setUnitNo(tempRecordMedicineInfo.getUnitNo());
                    tempMedicineInfo.setManufacturer(tempRecordMedicineInfo.getManufacturer());
                    tempMedicineInfo.setFullName(tempRecordMedicineInfo.getMedicinalName());
                    tempMedicineInfo.setSpec(tempRecordMedicineInfo.getSpec());
                    tempMedicineInfo.setSplitStatus(tempRecordMedicineInfo.getSplitStatus());
                    tempMedicineInfo.setStock(tempRecordMedicineInfo.getStock());
                    tempMedicineInfo.setIsShowOpenUnit(tempRecordMedicineInfo.getUnitType());
                    tempMedicineInfo.setStatus(1);
                    tempMedicineInfo.setAddtime(System.currentTimeMillis());
                    //medicineExtrasInfo
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(tempMedicineInfo.getTypeName()).setSaleTotal(
                            tempRecordMedicineInfo.getMedicineTotalSale()
                    );
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(tempMedicineInfo.getTypeName()).setUseDay(
                            tempRecordMedicineInfo.getUseDay()
                    );
                    // 设置出单数量
                    OpenPerscriptionBean.getInstance().setOpenMedicineNum(tempMedicineInfo.getTypeName(), tempMedicineInfo.getMedicineId(),
                            tempRecordMedicineInfo.getMedicineSaleCount());
                    // 设置出单缓存数据
                    OpenPerscriptionBean.getInstance().getOpenMedicineListMap(tempMedicineInfo.getTypeName()).put(tempMedicineInfo.getMedicineId(), tempMedicineInfo);
                }
            }
            // The fragment is shown only after the cache is filled, so it starts with the loaded
            // order.
            showPrescriptionFragment();
        }
    }

    private void dismissDialog(MaterialDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // An IllegalArgumentException thrown by dismiss is ignored.
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {

            }
        }
    }

    private void showPrescriptionFragment() {
        currentFragment = FragmentPrescription.newInstance("1");
        fragmentManager.beginTransaction()
                .replace(R.id.fl_container, currentFragment)
                .commit();
        // After 300 ms the categories are passed to the fragment and event 510 is posted; the cast
        // assumes currentFragment is still the FragmentPrescription created above.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取缓存中的处方数据
                List<TitlePrescriptionBean> titlePrescriptionList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();

                // 将缓存数据传递给Fragment
                ((FragmentPrescription) currentFragment).setTitlePrescriptions(titlePrescriptionList);

                CommonUtils.postEvent(new EventCenter<>(510, null, 1));
            }
        }, 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each mode reports its own page name, and other mode values report nothing; this call
        // pairs with the page start in onResume.
        if (functional == 1) {
            AnalyticsHelper.pageEndAndPause(mContext, "DirectlySaleDrugs");
        } else if (functional == 2) {
            AnalyticsHelper.pageEndAndPause(mContext, "AddPrescription");
        } else if (functional == 4) {
            AnalyticsHelper.pageEndAndPause(mContext, "AddDrugs");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the same page name that onPause ends, so each mode's page start and end match.
        if (functional == 1) {
            AnalyticsHelper.pageStartAndResume(mContext, "DirectlySaleDrugs");
        } else if (functional == 2) {
            AnalyticsHelper.pageStartAndResume(mContext, "AddPrescription");
        } else if (functional == 4) {
            AnalyticsHelper.pageStartAndResume(mContext, "AddDrugs");
        }
    }
}
