/*
 * Loads an existing prescription for one reception and hosts a FragmentPrescription to edit it,
 * with all data kept in the shared OpenPerscriptionBean singleton. init resets the singleton, then
 * initPrescriptionData reads the ReceptionListBean extra, seeds four default prescription tabs
 * with their maps and starts four requests behind one loading dialog. Each request sets its field
 * to null first, fills it on success (a null response becomes an empty list) and calls
 * buildPrescription, which only acts once all four fields are non-null, so the requests may finish
 * in any order. The confirm view opens a popup that launches the history or carried-prescription
 * screens, and their results reach the fragment through onActivityResult.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiClient;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

public class PrescriptionEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed when CipherPrescriptionActivity is started and matched in
     * onActivityResult to hand the chosen order to the fragment.
     */
    public static final int CIPHER_REQUEST_CODE = 9530;
    /**
     * Null while its request is pending or after it failed; one of the four fields
     * buildPrescription waits on.
     */
    public List<ProcessRecordBean> processRecords;
    private FragmentManager fragmentManager;
    /**
     * Created only in buildPrescription, so it stays null until every load has succeeded; the
     * popup actions check for that before casting it.
     */
    public BaseFragment prescriptionFragment;
    /**
     * Fragment switchFragment last showed; it decides whether a transaction hides and adds or only
     * shows.
     */
    public BaseFragment currentFragment;
    public TextView titleView;
    public TextView confirmView;
    /**
     * Built on the first showPopupMenu call and reused afterwards.
     */
    public PopupMenu popupMenu;
    /**
     * Read from the intent in initPrescriptionData; its patient id keys every request, so it must
     * be set before any load starts.
     */
    public ReceptionRootBean.ListBean receptionBean;
    /**
     * Replaced in initPrescriptionData by the four default tabs; buildPrescription copies it into
     * selectedTitlePrescriptions.
     */
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    public List<TitlePrescriptionBean> selectedTitlePrescriptions = new ArrayList<>();
    public RecordInfo recordInfo;
    public boolean isFirstLoad = true;
    /**
     * Reused across builds and emptied at the start of each, so types from an earlier build don't
     * pile up.
     */
    public StringBuffer medicineTypeBuffer = new StringBuffer();
    /**
     * Null means not loaded yet; an empty list means loaded with no entries, which still lets
     * buildPrescription run.
     */
    public List<RecordMedicineResultBean> medicineResults = null;
    public List<PrescriptionInfo.TadditionalCostListBean> additionalCosts = null;

    /**
     * Fetches the processing records of this order and regroups them by medicine type into the
     * singleton's process map, then signals buildPrescription.
     */
    private void loadProcessRecords(final MaterialDialog dialog) {
        // Reset so buildPrescription keeps waiting until this response arrives again.
        processRecords = null;
        ApiClient.getInstance().listProcessDetailsForOrder(receptionBean.getId(), new HttpCallback<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleErrorHint(String message) {
                super.onHandleErrorHint(message);
                // On failure the field stays null, so the prescription is never built; only the
                // dialog is closed.
                dismissLoadingOnError(PrescriptionEditActivity.this, dialog);
            }

            @Override
            public void onHandleSuccess(List<ProcessRecordBean> data) {
                // An empty list still counts as loaded, so the build gate can open even when the
                // order has no records.
                if (data == null) {
                    data = new ArrayList<ProcessRecordBean>() {
                    };
                }
                processRecords = data;
                // An empty result leaves the process map as it was; only a non-empty one replaces
                // the three groups.
                if (null != processRecords && !processRecords.isEmpty()) {
                    // The existing list for the key is cleared and reused, so its entries are
                    // replaced rather than appended to.
                    List<ProcessRecordBean> gtProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (gtProcessList != null) {
                        gtProcessList.clear();
                    } else {
                        gtProcessList = new ArrayList<>();
                    }

                    List<ProcessRecordBean> wtProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (wtProcessList != null) {
                        wtProcessList.clear();
                    } else {
                        wtProcessList = new ArrayList<>();
                    }

                    List<ProcessRecordBean> zyyProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (zyyProcessList != null) {
                        zyyProcessList.clear();
                    } else {
                        zyyProcessList = new ArrayList<>();
                    }

                    // Each record is copied into a new bean with five fields, its saleTotal
                    // becoming the app-added number; a record whose typeName matches none of the
                    // three keys is dropped.
                    for (ProcessRecordBean processRecord : processRecords) {
                        ProcessRecordBean processRecordBean = new ProcessRecordBean();
                        processRecordBean.setAppAddNum(processRecord.getSaleTotal());
                        processRecordBean.setMedicineName(processRecord.getMedicineName());
                        processRecordBean.setOrgId(processRecord.getOrgId());
                        processRecordBean.setPrice(processRecord.getPrice());
                        processRecordBean.setProcessType(processRecord.getProcessType());
                        if ("中药颗粒袋装".equals(processRecord.getTypeName())) {
                            gtProcessList.add(processRecordBean);
                        } else if ("中药颗粒瓶装".equals(processRecord.getTypeName())) {
                            wtProcessList.add(processRecordBean);
                        } else if ("中药饮片".equals(processRecord.getTypeName())) {
                            zyyProcessList.add(processRecordBean);
                        }
                    }
                    // An empty group is stored as null, not as an empty list: if every record has
                    // typeName 中药饮片, both granule keys end up null.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", gtProcessList.isEmpty() ? null : gtProcessList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", wtProcessList.isEmpty() ? null : wtProcessList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", zyyProcessList.isEmpty() ? null : zyyProcessList);
                }
                onDataLoadStep(PrescriptionEditActivity.this, dialog);
            }
        });
    }

    /**
     * Lets the anonymous callbacks reach the inherited mContext.
     */
    public static Context getActivityContext(PrescriptionEditActivity prescriptionEditActivity) {
        return prescriptionEditActivity.mContext;
    }

    /**
     * Called by each successful load; whether anything happens is decided by the null checks in
     * buildPrescription.
     */
    public static void onDataLoadStep(PrescriptionEditActivity activity, MaterialDialog dialog) {
        activity.buildPrescription(dialog);
    }

    public static void dismissLoadingOnError(PrescriptionEditActivity activity, MaterialDialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static void openCipherPrescription(PrescriptionEditActivity activity) {
        activity.startCipherPrescription();
    }

    public static void openHistoricalPrescription(PrescriptionEditActivity activity) {
        activity.startHistoricalPrescription();
    }

    /**
     * 处方信息进入
     *
     * @param dialog
     */
    private void buildPrescription(MaterialDialog dialog) {
        // Runs only when all four loads have stored data: the first three callbacks fall through
        // and the last one does the build.
        if (null != recordInfo && null != medicineResults && null != additionalCosts && null != processRecords) {
            dismissDialog(dialog);
            HashMap<String, Double> openMedicineNum = new HashMap<>();
            selectedTitlePrescriptions.clear();
            // Every default tab is kept selected; these become the singleton's title list below.
            selectedTitlePrescriptions.addAll(titlePrescriptions);
            medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
            for (RecordMedicineResultBean medicineResult : medicineResults) {
                String medicineType = medicineResult.getMedicineType();
                medicineTypeBuffer.append(medicineType).append(",");
                //将方间基本参数同步设置
                OpenPerscriptionBean.copyMedicineList(true, medicineType, medicineResult.getDetailList());

                // After the copy, the type's medicine map is read back and each open amount is
                // saved under type plus medicine key, e.g. type A and key k1 give "Ak1".
                HashMap<String, MedicineInfo> thisOpenMedicieMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);  //设置方间药材
                for (HashMap.Entry<String, MedicineInfo> entry : thisOpenMedicieMap.entrySet()) {
                    openMedicineNum.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());   //同步用量
                }
                // Extras for the type carry the loaded saleTotal, useDay, pusage and take,
                // replacing the default seeded for that type in initPrescriptionData.
                PrescriptionInfo.TinstitutionPrescriptionListBean extra = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                extra.setMedicineType(medicineType);
                extra.setSaleTotal(medicineResult.getSaleTotal());
                extra.setUseDay(medicineResult.getUseDay());

                extra.setPusage(medicineResult.getPusage());
                extra.setTake(medicineResult.getTake());

                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, extra);
            }

            // Drops the trailing comma: types A and B give "A,B," and then "A,B"; no medicine
            // results give "".
            String medicineTypes = "";
            if (medicineTypeBuffer.length() > 0) {
                medicineTypes = medicineTypeBuffer.substring(0, medicineTypeBuffer.length() - 1);
            }

            // Overwrites the four-tab type string set in initPrescriptionData with only the types
            // the server returned.
            OpenPerscriptionBean.getInstance().setMedicineType(medicineTypes);
            OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTitlePrescriptions);
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
            OpenPerscriptionBean.getInstance().setPatientId(receptionBean.getPatientId());


            // Merges reception and record data into one object; only some of its fields are copied
            // into the singleton's patient below.
            BodyParameterDinagnosis bodyParams = new BodyParameterDinagnosis(
                    receptionBean.getMedicineType(),
                    receptionBean.getUserName(),
                    receptionBean.getSex(),
                    receptionBean.getBirthday(),
                    receptionBean.getUserPhone(),
                    recordInfo.getIllnessReason(),
                    recordInfo.getAllergyHistory(),
                    recordInfo.getIllnessDate(),
                    recordInfo.getPresMode(),
                    recordInfo.getIllnessResult(),
                    recordInfo.getIllnessTreatment());

            bodyParams.id = receptionBean.getPatientId();
            bodyParams.pregnant = recordInfo.getPregnant();
            bodyParams.keshi = recordInfo.getKeshi();
            bodyParams.patientUserId = recordInfo.getPatientUserId();
            bodyParams.patientAddress = recordInfo.getPatientAddress();
            bodyParams.symptomPic = recordInfo.getSymptomPic();
            bodyParams.orgId = recordInfo.getOrgId();
            bodyParams.secrecy = recordInfo.getSecrecy();
            // Shared-organisation fields are taken only when the record names a non-zero shared
            // org.
            if (recordInfo.getSharedOrgId() != 0) {
                bodyParams.sharedOrgId = recordInfo.getSharedOrgId();
                bodyParams.sharedOrgName = recordInfo.getSharedOrgName();
                bodyParams.sharedOrgPhone = recordInfo.getSharedOrgPhone();
            }
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setId(receptionBean.getPatientId());
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setKeshi(bodyParams.keshi);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setPatientUserName(bodyParams.patientUserName);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessReason(bodyParams.illnessReason);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessResult(bodyParams.illnessResult);

            // Cleared before refilling so the cost list holds exactly this load's costs.
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().addAll(additionalCosts);
            fragmentManager = getSupportFragmentManager();
            // Added directly rather than through switchFragment, so no back stack entry is made
            // for the first fragment.
            prescriptionFragment = FragmentPrescription.newInstance("1");
            currentFragment = prescriptionFragment;
            fragmentManager.beginTransaction().add(R.id.fl_container, prescriptionFragment).commit();
            // commit() runs asynchronously, so the titles and event 510 are handed over 300 ms
            // later; the cast assumes currentFragment is still the prescription fragment then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((FragmentPrescription) currentFragment).setTitlePrescriptions(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
                    EventCenter eventCenter = new EventCenter<List<TitlePrescriptionBean>>(510, null, 1);
                    CommonUtils.postEvent(eventCenter);
                }
            }, 300L);
        }
    }

    /**
     * Only a showing dialog is dismissed, so the error paths and the build can each call this
     * without checking.
     */
    private void dismissDialog(MaterialDialog dialog) {
        if (null != dialog && dialog.isShowing()) {
            try {
                // IllegalArgumentException from dismiss, as when the dialog's window is no longer
                // attached, is ignored so closing the page is not interrupted.
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                //do nothing
            }
        }
    }

    private void exitPage() {
        finish();
    }

    private void showLoadingAndLoadData() {
        // One dialog is shared by all four loads; back can cancel it but touching outside cannot,
        // and it is otherwise closed only by a failed load or by the build.
        MaterialDialog outDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等", "加载中...");
        outDialog.setCancelable(true);
        outDialog.setCanceledOnTouchOutside(false);
        outDialog.show();
        //加载其他信息
        loadMedicineResults(outDialog);
        // The requests start together and are not chained; buildPrescription copes with any
        // completion order.
        loadAdditionalCosts(outDialog);
        loadProcessRecords(outDialog);
        loadRecordInfo(outDialog);
    }

    /**
     * 打开携带处方
     */
    private void startCipherPrescription() {
        // function 0 and the fragment's current prescription are passed to the picker.
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        // Does nothing until buildPrescription has created the fragment, because the cast uses
        // prescriptionFragment, which is null before all loads finish.
        if (prescriptionFragment == null) {
            return;
        }
        intent.putExtra("medicineType", ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
        // The picked order comes back through onActivityResult under CIPHER_REQUEST_CODE.
        startActivityForResult(intent, CIPHER_REQUEST_CODE);
    }

    /**
     * 打开历史处方
     */
    private void startHistoricalPrescription() {
        // Same guard as the cipher action: before the build there is no fragment to ask for the
        // current prescription.
        if (prescriptionFragment == null) {
            return;
        }
        HistoricalPrescriptionActivity.launch(mActivity, 0, ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
    }

    /**
     * Resets the singleton before anything writes into it, wires the back and confirm views, then
     * starts loading.
     */
    @Override
    public void init() {
        OpenPerscriptionBean.getInstance().init();
        titleView = (TextView) findViewById(R.id.tv_title);
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setVisibility(View.VISIBLE);
        // Hides this icon on the edit page.
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        titleView.setText("编辑处方");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showPopupMenu();
            }
        });

        initPrescriptionData();
    }

    private void initPrescriptionData() {
        // Must be present: its getters are called below and by every load with no null check.
        receptionBean = getIntent().getParcelableExtra("ReceptionListBean");
        //判断是否和诊所共享，如果是，需要加载重新获取processList
        if (receptionBean.getSharedOrgId() != 0) {
            loadRoomProcessList();
        } else {
            // Without a shared org, room-clinic mode is turned off; loadRoomProcessList turns it
            // on otherwise.
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
        // Four default tabs whose prescription values key every per-type map built below.
        titlePrescriptions = new ArrayList<>();
        titlePrescriptions.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        titlePrescriptions.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        titlePrescriptions.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        titlePrescriptions.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        // Joins the four prescription values with commas; buildPrescription later replaces this
        // with the loaded types.
        StringBuffer buffer = new StringBuffer();
        buffer.append(titlePrescriptions.get(0).getPrescription()).append(",");
        buffer.append(titlePrescriptions.get(1).getPrescription()).append(",");
        buffer.append(titlePrescriptions.get(2).getPrescription()).append(",");
        buffer.append(titlePrescriptions.get(3).getPrescription());
        String medicineType = buffer.toString();
        OpenPerscriptionBean.getInstance().setMedicineType(medicineType);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(titlePrescriptions);
        HashMap<String, HashMap<String, MedicineInfo>> medicineMap = new HashMap<>();
        HashMap<String, Double> openMedicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfo = new HashMap<>();

        // For each tab, the medicine map is read from the freshly reset singleton, its open
        // amounts saved under tab plus medicine key, and existing extras reused or a default made
        // with count 1.
        for (TitlePrescriptionBean titlePrescription : titlePrescriptions) {
            HashMap<String, MedicineInfo> medicineList = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescription.getPrescription());
            String typeName = titlePrescription.getPrescription();
            for (HashMap.Entry<String, MedicineInfo> entry : medicineList.entrySet()) {
                openMedicineNum.put(typeName + entry.getKey(), entry.getValue().getAppOpenNum());
            }

            medicineMap.put(typeName, medicineList);
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(titlePrescription.getPrescription()) == null) {
                openMedicineExtrasInfo.put(titlePrescription.getPrescription(), new PrescriptionInfo.TinstitutionPrescriptionListBean(titlePrescription.getPrescription(), 1));
            } else {
                openMedicineExtrasInfo.put(titlePrescription.getPrescription(), OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(titlePrescription.getPrescription()));
            }

        }
        // The three maps replace the singleton's maps as a whole rather than being merged.
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineExtrasInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);

        OpenPerscriptionBean.getInstance().setOpenMedicineMap(medicineMap);


        OpenPerscriptionBean.getInstance().setOpenType(-1);
        //开启加载页
        showLoadingAndLoadData();
        //埋点
        CommonUtils.reportDevice("200300500", mActivity);
    }

    /**
     * 请求加工记录列表
     */
    private void loadProcessTypeLists() {
        // Asks for the processing options of the user's room clinic and splits them by type: 1
        // goes to the g list, 2 to the w list, anything else is dropped.
        BaseReqBody baseReq = new BaseReqBody(true);
        baseReq.orgId = (long) UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getId();
        ApiClient.getInstance().getProcessRecords(baseReq, new HttpCallback<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> list) {
                List<ProcessRecordBean> gtProcessList = new ArrayList<>();
                List<ProcessRecordBean> wtProcessList = new ArrayList<>();
                // A null response still stores two empty lists, clearing any earlier options.
                if (null != list) {

                    for (ProcessRecordBean processRecordBean : list) {
                        if (processRecordBean.getProcessType() == 1) {
                            gtProcessList.add(processRecordBean);
                        } else if (processRecordBean.getProcessType() == 2) {
                            wtProcessList.add(processRecordBean);
                        }
                    }
                }

                // This request sits outside the loading gate and never calls buildPrescription, so
                // it may finish before or after the build.
                OpenPerscriptionBean.getInstance().setgProcessList(gtProcessList);
                OpenPerscriptionBean.getInstance().setwProcessList(wtProcessList);
            }
        });
    }

    /**
     * 专用于问诊诊所加载
     */
    private void loadRoomProcessList() {
        // Room-clinic mode is set on before the check, so it stays on even when no options are
        // fetched.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(true);
        // A medicine-center user is checked on its own processing flag, anyone else on its room
        // clinic's flag; options are fetched only when that flag is 1.
        if (UserManager.getInstance().isMedicineCenter()) {
            //共享
            if (UserManager.getInstance().getUserInfo().getIsMedicinalProcess() == 1) {
                loadProcessTypeLists();
            }
        } else {
            //加载问诊诊所加工
            if (UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                loadProcessTypeLists();
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param from
     * @param to
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Three cases: the same fragment is only shown; a new one is added (hiding the old one
        // when there is one); an added one is swapped by hide and show.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (to != currentFragment) {
            // Each real switch is put on the back stack under the name "1".
            ft.addToBackStack("1");
            if (!to.isAdded()) { // 先判断是否被add过
                if (from == null) {
                    // commitAllowingStateLoss keeps a switch made after the state is saved from
                    // throwing, at the cost of that transaction possibly being lost.
                    ft.add(R.id.fl_container, to).commitAllowingStateLoss();
                } else {
                    // 隐藏当前的fragment，add下一个到Activity中
                    ft.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss();
                }
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            ft.show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
        // Coming back to the prescription fragment restores its title and confirm view.
        if (currentFragment instanceof FragmentPrescription) {
            titleView.setText("编辑处方");
            confirmView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the patient's additional costs into additionalCosts and signals buildPrescription,
     * using the same null-then-fill pattern as the other loads.
     */
    public void loadAdditionalCosts(final MaterialDialog dialog) {
        additionalCosts = null;
        ReqBodyPrecriptionOrderDetail body = new ReqBodyPrecriptionOrderDetail(null);
        // The body is keyed only by patient id; the constructor argument is null.
        body.patientId = receptionBean.getPatientId();
        ApiClient.getInstance().listPrescriptionAdditionalCosts(body
                , new HttpCallback<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
                    @Override
                    public void onHandleErrorHint(String message) {
                        super.onHandleErrorHint(message);
                        dismissLoadingOnError(PrescriptionEditActivity.this, dialog);
                    }

                    @Override
                    public void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> data) {
                        if (data == null) {
                            // A null response becomes an empty list so the build gate can still
                            // open.
                            data = new ArrayList<PrescriptionInfo.TadditionalCostListBean>() {

                            };
                        }
                        additionalCosts = data;
                        onDataLoadStep(PrescriptionEditActivity.this, dialog);
                    }
                });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_prescription;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored in every case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //携带处方返回
                case CIPHER_REQUEST_CODE:
                    if (data != null) {
                        // The carried order is passed to the fragment only when the extra is
                        // present; the cast needs the fragment that buildPrescription made.
                        final CipherBean.ListBean orderBean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (orderBean != null) {
                            ((FragmentPrescription) prescriptionFragment).loadValidMedicines(orderBean);
                        }
                    }
                    break;
                // A returned shared record replaces the fragment's record data through
                // loadSharedRecord.
                case 9531://共享病历
                    if (data != null) {
                        RecordInfo sharedRecord = data.getParcelableExtra("recordinfo");
                        if (null != sharedRecord) {
                            ((FragmentPrescription) prescriptionFragment).loadSharedRecord(sharedRecord);
                        }
                    }
                    break;
                // Any OK result under this code closes the editor.
                case 16444:
                    finish();
                    break;

            }
        }
    }

    /**
     * Back, the back view and the back key all go to exitPage, which only finishes, with no save
     * or confirmation.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        exitPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default back handling doesn't run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the start call in onResume under the same page name so the analytics page
        // time is closed.
        AnalyticsHelper.pageEndAndPause(mContext, "PrescriptionEditActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "PrescriptionEditActivity");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The menu is built and anchored to the confirm view once and reused on later taps.
     */
    public void showPopupMenu() {
        if (null == popupMenu) {
            popupMenu = new PopupMenu(mContext, confirmView);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls,
                    popupMenu.getMenu());
            popupMenu
                    .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.lishichuf:

                                    openHistoricalPrescription(PrescriptionEditActivity.this);

                                    break;
                                case R.id.xiedingchuf://携带处方
                                    openCipherPrescription(PrescriptionEditActivity.this);
                                    break;
                                default:
                                    break;
                            }

                            // Every item, including unknown ones, is reported as handled.
                            return true;
                        }
                    });
        }
        popupMenu.show();
    }

    /**
     * Fetches the patient's record into recordInfo; unlike the list loads, a null response is not
     * replaced by a default.
     */
    public void loadRecordInfo(final MaterialDialog dialog) {
        recordInfo = null;
        ApiClient.getInstance().loadInstitutionPatient(receptionBean.getPatientId(), new HttpCallback<RecordInfo>(mActivity) {
            @Override
            public void onHandleSuccess(RecordInfo data) {
                // A null record shows a toast and returns without dismissing the dialog or
                // signalling, so the build never runs and the dialog stays until the user cancels
                // it.
                if (null == data) {
                    ToastUtils.showShortTextToast(getActivityContext(PrescriptionEditActivity.this), "后台数据异常，请重试！");
                    return;
                }
                recordInfo = data;
                onDataLoadStep(PrescriptionEditActivity.this, dialog);
            }

            @Override
            public void onHandleErrorHint(String message) {
                super.onHandleErrorHint(message);
                dismissLoadingOnError(PrescriptionEditActivity.this, dialog);
            }
        });
    }

    /**
     * Fetches the patient's institution medicines, grouped by medicine type, which drive the
     * per-type maps in buildPrescription.
     */
    public void loadMedicineResults(final MaterialDialog dialog) {
        medicineResults = null;
        Long sharedOrgId = null;
        // The shared org id is sent only when positive: 0 sends null, 12 sends 12L.
        if (receptionBean.getSharedOrgId() > 0) {
            sharedOrgId = (long) receptionBean.getSharedOrgId();
        }
        ApiClient.getInstance().listInstitutionMedicines(receptionBean.getPatientId(), sharedOrgId, new HttpCallback<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            public void onHandleErrorHint(String message) {
                super.onHandleErrorHint(message);
                dismissLoadingOnError(PrescriptionEditActivity.this, dialog);
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> data) {
                if (data == null) {
                    data = new ArrayList<>();
                }
                medicineResults = data;
                onDataLoadStep(PrescriptionEditActivity.this, dialog);
            }
        });
    }

    /**
     * Brings the prescription fragment forward, then after 300 ms through the application's
     * handler gives it the list passed in; the field of the same name is left unchanged.
     */
    public void refreshTitlePrescriptions(final List<TitlePrescriptionBean> titlePrescriptions) {
        switchFragment(currentFragment, prescriptionFragment);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) prescriptionFragment)
                        .setTitlePrescriptions(titlePrescriptions);
            }
        }, 300);
    }
}
