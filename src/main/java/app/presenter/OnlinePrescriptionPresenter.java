/*
 * Drives the online-consultation prescription screen. Each public method sends one ApiClient
 * request, and its callback passes the result either to the OnlineMessage2Activity view or into
 * the OpenPerscriptionBean singleton, which holds the open medicines, per-type extras and process
 * records. Opening a prescription runs in stages: openPrescription or loadSharedPrescription
 * fetches medicine validity states, checkMedicines sorts them and may ask through a dialog, and
 * loadMedicines then picks the shared or institution loader that fills the singleton and signals
 * completion. The fields pageIndex, medicineType and needsConfirm carry state between these
 * asynchronous steps, so medicineType must be set before the institution loader or the stock check
 * runs.
 */
package app.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import app.api.ApiClient;
import mvp.BasePresenter2;
import callback.DialogCallback;
import http.HttpCallback;
import user.UserManager;
import app.util3.CommonUtils;
import util.JsonUtils;

import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessage2Activity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 在线问诊开处方
 */
public class OnlinePrescriptionPresenter extends BasePresenter2<OnlineMessage2Activity> {
    /**
     * Number of the last order-list page requested. A refresh asks for page 1 and resets this to 1
     * on success; a load-more raises it before the request is sent.
     */
    private int pageIndex = 1;

    /**
     * 请求会诊就诊人订单
     *
     * @param isRefresh 是否刷新
     */
    public void requestPrescriptionOrder(boolean isRefresh, Integer userId) {
        ReqBodyPrecriptionOrderList body = new ReqBodyPrecriptionOrderList(null);
        body.consultationUserId = userId;
        //查询会诊订单
        body.isConsultation = 1;
        // The page is worked out inline. With isRefresh false and pageIndex 3, pageIndex becomes 4
        // and page 4 is requested. The increment happens before the call, so it stays at 4
        // whatever the response.
        ApiClient.getInstance().postPrescriptionOrder(isRefresh ? 1 : (pageIndex += 1), body, new HttpCallback<ReceptionRootBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean bean) {
                // Resetting only after a refresh succeeds means the next load-more after a refresh
                // asks for page 2.
                if (isRefresh) {
                    pageIndex = 1;
                }
                getView().updateReceptionList(bean, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The refresh indicator is stopped in the end hook rather than in onHandleSuccess,
                // so stopping it does not depend on the success branch.
                getView().finishRefreshing();
            }
        });
    }

    /**
     * 加载就诊人信息
     */
    public void loadConsultation(int orderId) {
        ApiClient.getInstance().getConsultation(orderId, new HttpCallback<ReceptionRootBean.ListBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean bean) {
                // On a found order, the view's orderId field is set first, then the order is
                // shown, then medicine types and the reception details are requested in parallel
                // with no ordering between their replies.
                if (bean != null) {
                    getView().orderId = bean.getId();
                    int orgId = bean.getSharedOrgId();
                    getView().showReception(bean);
                    loadOrgMedicineTypes(orgId);
                    loadReception(bean.getId());
                } else {
                    // With no order, medicine types are still loaded and the view receives org id
                    // 0 in applyMedicineTypes.
                    loadOrgMedicineTypes(0);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 加载回复信息
     */
    public void loadOnlineReplies() {
        ApiClient.getInstance().getOnlineReplies(new HttpCallback<List<OnlineReplyResultBean.ListBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<OnlineReplyResultBean.ListBean> list) {
                // A null or empty reply list leaves the view's current replies in place instead of
                // clearing them.
                if (list != null && !list.isEmpty()) {
                    getView().replaceReplyList(list);
                }
            }
        });
    }

    /**
     * 加载接待信息
     */
    public void loadReception(String orderId) {
        ApiClient.getInstance().getReception(orderId, new HttpCallback<ReceptionRootBean.ListBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean bean) {
                // A null reception leaves the view unchanged.
                if (bean != null) {
                    getView().fillReception(bean);
                }
            }
        });
    }

    /**
     * 更新订单发送状态
     */
    public void updateSentStatus(int orderId) {
        // Sends the fixed status value 5 for the order. The success callback is empty, so the view
        // gets no notice of this update.
        ApiClient.getInstance().setSentStatus(orderId, 5, new HttpCallback<String>(getView()
                .getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * 更新会诊状态
     */
    public void updateConsultationStatus(int orderId, int status) {
        ApiClient.getInstance().updateConsultationStatus(orderId, status, new HttpCallback<String>(getView()
                .getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                // The view is refreshed first. The sent status is updated only after the
                // consultation status call succeeds, so a failed status update also skips it.
                getView().refreshConsultationStatus();
                //更新会诊状态后，同时更新发送状态
                updateSentStatus(orderId);
            }
        });
    }

    public void commitConsultation(int orderId) {
        // The view's onConsultationCommitted runs only in the success callback.
        ApiClient.getInstance().commitConsultation(orderId, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                getView().onConsultationCommitted();
            }
        });
    }

    public void searchDiseases(String keyword) {
        // The keyword and a fixed second argument of 0 are sent; the reply list goes to the view
        // as received, including null.
        ApiClient.getInstance().searchDiseases(keyword, 0, new HttpCallback<List<DiseaseBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> list) {
                getView().showDiseases(list);
            }
        });
    }

    /**
     * 加载处方药品，非空时再加载加工记录
     */
    public void loadPrescriptionMedicines(String orderId, int orgId) {
        // Org id 0 means no clinic filter and is sent as null. For example, 12 is sent as 12L and
        // 0 as null.
        Long clinicOrgId = orgId != 0 ? Long.valueOf(orgId) : null;
        ApiClient.getInstance().getPrescriptionMedicines(orderId, clinicOrgId, new HttpCallback<List<RecordMedicineResultBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> list) {
                // A null medicine list stops here, so neither process records nor medicines are
                // shown. An empty but non-null list still goes on to load records.
                if (list != null) {
                    loadProcessRecords(orderId, orgId, list);
                }
            }
        });
    }

    /**
     * 加载加工记录，并按中药类型分组存入
     */
    private void loadProcessRecords(String orderId, int orgId, List<RecordMedicineResultBean> medicines) {
        // Rebuilds the three process-record groups in the singleton's map, keyed by type name,
        // then shows the medicines passed in from the previous request.
        ApiClient.getInstance().getProcessRecords(orderId, new HttpCallback<List<ProcessRecordBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> records) {
                if (records != null && !records.isEmpty()) {
                    // An existing list in the map is cleared and reused, so any other holder of
                    // that same list sees it emptied and refilled. A missing entry gets a new
                    // list.
                    List<ProcessRecordBean> bagList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (bagList != null) {
                        bagList.clear();
                    } else {
                        bagList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> bottleList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (bottleList != null) {
                        bottleList.clear();
                    } else {
                        bottleList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> sliceList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (sliceList != null) {
                        sliceList.clear();
                    } else {
                        sliceList = new ArrayList<>();
                    }
                    // Each record is copied into a new bean with only five fields, with saleTotal
                    // stored as appAddNum. Records whose type name matches none of the three keys
                    // are dropped.
                    for (ProcessRecordBean record : records) {
                        ProcessRecordBean processRecord = new ProcessRecordBean();
                        processRecord.setAppAddNum(record.getSaleTotal());
                        processRecord.setMedicineName(record.getMedicineName());
                        processRecord.setOrgId(record.getOrgId());
                        processRecord.setPrice(record.getPrice());
                        processRecord.setProcessType(record.getProcessType());
                        if ("中药颗粒袋装".equals(record.getTypeName())) {
                            bagList.add(processRecord);
                        } else if ("中药颗粒瓶装".equals(record.getTypeName())) {
                            bottleList.add(processRecord);
                        } else if ("中药饮片".equals(record.getTypeName())) {
                            sliceList.add(processRecord);
                        }
                    }
                    // Empty groups are stored as null rather than as empty lists, so code that
                    // reads the map must handle null values. The next load then creates a new list
                    // for that key.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", bagList.isEmpty() ? null : bagList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", bottleList.isEmpty() ? null : bottleList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", sliceList.isEmpty() ? null : sliceList);
                }
                // Runs whether or not records arrived. When records are null or empty, the map
                // keeps whatever groups it held before.
                getView().showPrescriptionMedicines(orgId, medicines);
            }
        });
    }

    public void onCompleted(String msg){

    }

    /**
     * Set by checkMedicines when any blocking group is non-empty, and read later when the dialog's
     * confirm button is pressed. Because it is a field, a second checkMedicines before confirming
     * changes what the first dialog does.
     */
    public boolean needsConfirm = false;
    /**
     * Set by openPrescription from the order. Read by loadInstitutionMedicines and by the stock
     * comparison in checkMedicines.
     */
    public String medicineType = "";
    /**
     * Shared-pharmacy loader. For each returned result whose type appears in a title prescription,
     * it copies the result's detail list into the singleton as shared medicines and stores usage
     * extras under that type.
     */
    private void loadOnlineMedicines(String orderId, Long clinicOrgId) {
        getView().showLoadingDialog();
        // This callback is built from the view itself, whereas most requests here pass the view's
        // activity.
        ApiClient.getInstance().getRecordMedicines(orderId, clinicOrgId, new HttpCallback<List<RecordMedicineResultBean>>(getView()) {
            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                // The loading dialog shown above is dismissed on error as well as on success.
                super.onHandleError(errorBean);
                getView().dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> bean) {
                getView().dismissLoadingDialog();
                if (bean != null && bean.size() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    for (RecordMedicineResultBean result : bean) {
                        boolean isCurrentMedicine = false;
                        String prescription = result.getMedicineType();
                        List<TitlePrescriptionBean> prescriptionBeans = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
                        for (TitlePrescriptionBean prescriptionBean : prescriptionBeans) {
                            // The match calls contains on each title's prescription value and
                            // stops at the first hit. A result whose type appears in no title is
                            // skipped entirely.
                            if (prescriptionBean.getPrescription().contains(prescription)) {
                                isCurrentMedicine = true;
                                break;
                            }
                        }
                        if (isCurrentMedicine) {
                            OpenPerscriptionBean.copyMedicineList(true, prescription, result.getDetailList());
                            for (Map.Entry<String, MedicineInfo> medicine : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).entrySet()) {
                                // Keys join the type and the medicine key. For example, type "A"
                                // and key "7" give "A7", mapped to that medicine's open count.
                                map.put(prescription + medicine.getKey(), medicine.getValue().getAppOpenNum());
                            }
                            PrescriptionInfo.TinstitutionPrescriptionListBean institutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            institutionPrescriptionListBean.setMedicineType(prescription);
                            institutionPrescriptionListBean.setSaleTotal(result.getSaleTotal());
                            institutionPrescriptionListBean.setUseDay(result.getUseDay());
                            institutionPrescriptionListBean.setPusage(result.getPusage());
                            institutionPrescriptionListBean.setTake(result.getTake());
                            // Extras are stored per type, so a later result with the same type
                            // replaces an earlier one.
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(prescription,institutionPrescriptionListBean);
                        }
                    }
                    // Completion is signalled only for a non-empty reply. A null or empty list
                    // dismisses the dialog but never calls showLoadComplete.
                    getView().showLoadComplete();
                }
            }
        });
    }
    /**
     * 请求在线问诊的处方图片列表
     */
    public void loadPrescriptionPics(String orderId) {
        ApiClient.getInstance().getPrescriptionRecord(orderId, new HttpCallback<RecordInfo>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(RecordInfo recordInfo) {
                if (recordInfo != null) {
                    List<String> localImages = new ArrayList<>();
                    if (!TextUtils.isEmpty(recordInfo.getPrescriptionPic())) {
                        // The picture field holds comma-separated URLs. For example, "a.jpg,b.jpg"
                        // gives two entries. An empty field still passes an empty list to the
                        // view, which replaces any images it had.
                        String[] imageUrls = recordInfo.getPrescriptionPic().split(",");
                        for (int i = 0; i < imageUrls.length; i++) {
                            localImages.add(imageUrls[i]);
                        }
                    }
                    getView().setLocalImages(localImages);
                }
            }
        });
    }

    /**
     * 加载机构药品类型
     *
     * @param orgId 共享机构id
     */
    public void loadOrgMedicineTypes(int orgId) {
        // The request always sends the constant 1. The orgId argument only travels to
        // applyMedicineTypes on the view.
        ApiClient.getInstance().getOrgMedicineTypes(1, new HttpCallback<List<OrgMedicineTypeBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> result) {
                // A null result leaves the view's medicine types unchanged.
                if (result == null) return;
                getView().applyMedicineTypes(result, orgId);
            }
        });
    }

    /**
     * Shared sources use the record-medicine loader. Otherwise the institution loader runs, and it
     * depends on the medicineType field.
     */
    private void loadMedicines(boolean fromShared, String orderId, Long clinicOrgId){
        if(fromShared)loadOnlineMedicines(orderId, clinicOrgId);
        else loadInstitutionMedicines(orderId, clinicOrgId);
    }

    /**
     * Copies the list into the singleton even when it is null or empty, but only requests stock
     * for a non-empty list.
     */
    private void copyAndSyncMedicines(boolean fromShared, List<RecordMedicineInfo> results, String medicineType) {
        OpenPerscriptionBean.copyMedicineList(fromShared, medicineType, results);
        if (results != null && !results.isEmpty()) {
            syncMedicineStock(results, medicineType);
        }
    }

    /**
     * 按当前药品类型请求处方药品的详细信息
     *
     * @param clinicOrgId 共享药房机构id
     */
    private void loadInstitutionMedicines(String orderId, Long clinicOrgId) {
        getView().showLoadingDialog();
        // The medicine type comes from the field, so openPrescription or another setter must have
        // assigned it before this runs.
        ApiClient.getInstance().getInstitutionMedicines(medicineType, orderId, clinicOrgId, new HttpCallback<List<RecordMedicineInfo>>(getView()) {
            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                getView().dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> results) {
                getView().dismissLoadingDialog();
                if (results != null && results.size() > 0) {
                    // The view switches to this type's prescription before the medicines are
                    // copied in, and only when results exist.
                    getView().selectPrescriptions(medicineType);
                    OpenPerscriptionBean.copyMedicineList(false, medicineType, results);
                    PrescriptionInfo.TinstitutionPrescriptionListBean institutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                    institutionPrescriptionListBean.setMedicineType(medicineType);
                    // The extras come from the first result only. With three results, the sale
                    // total, use days and usage are all taken from element 0.
                    RecordMedicineInfo recordMedicineInfo = results.get(0);
                    institutionPrescriptionListBean.setSaleTotal(recordMedicineInfo.getMedicineTotalSale());
                    institutionPrescriptionListBean.setUseDay(recordMedicineInfo.getUseDay());
                    institutionPrescriptionListBean.setPusage(recordMedicineInfo.getUsage());
                    institutionPrescriptionListBean.setTake(recordMedicineInfo.getUseDay());
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, institutionPrescriptionListBean);
                    getView().showLoadComplete();
                }
            }
        });
        // This second request is sent right after the first without waiting for it, and its reply
        // is ignored.
        ApiClient.getInstance().reportMedicineUsage(orderId,new HttpCallback<String>(getView()) {
            @Override
            public void onHandleSuccess(String s) {

            }
        });
    }

    /**
     * Same pass as the shared loader, except that the view is switched to the given type first.
     * The parameter hides the medicineType field inside this method.
     */
    private void loadMedicinesWithType(String orderId, Long orgId, String medicineType){
        getView().showLoadingDialog();
        ApiClient.getInstance().getRecordMedicines(orderId, orgId, new HttpCallback<List<RecordMedicineResultBean>>(getView()) {
            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                getView().dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> bean) {
                getView().dismissLoadingDialog();
                if (bean != null && bean.size() > 0) {
                    // Uses the parameter, not the field, to select the prescription tab.
                    getView().selectPrescriptions(medicineType);
                    HashMap<String, Object> map = new HashMap<>();
                    for (RecordMedicineResultBean result : bean) {
                        boolean isCurrentMedicine = false;
                        String prescription = result.getMedicineType();
                        List<TitlePrescriptionBean> prescriptionBeans = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
                        for (TitlePrescriptionBean prescriptionBean : prescriptionBeans) {
                            if (prescriptionBean.getPrescription().contains(prescription)) {
                                isCurrentMedicine = true;
                                break;
                            }
                        }
                        if (isCurrentMedicine) {
                            OpenPerscriptionBean.copyMedicineList(true, prescription, result.getDetailList());
                            for (Map.Entry<String, MedicineInfo> medicine : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).entrySet()) {
                                map.put(prescription + medicine.getKey(), medicine.getValue().getAppOpenNum());
                            }
                            PrescriptionInfo.TinstitutionPrescriptionListBean institutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            institutionPrescriptionListBean.setMedicineType(prescription);
                            institutionPrescriptionListBean.setSaleTotal(result.getSaleTotal());
                            institutionPrescriptionListBean.setUseDay(result.getUseDay());
                            institutionPrescriptionListBean.setPusage(result.getPusage());
                            institutionPrescriptionListBean.setTake(result.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(prescription,institutionPrescriptionListBean);
                        }
                    }
                    getView().showLoadComplete();
                }
            }
        });
    }

    /**
     * 开处方
     */
    public void openPrescription(CipherBean.ListBean orderBean) {
        String orderId;
        // A non-empty prescription id takes precedence. The order id is used only when the
        // prescription id is null or empty.
        if (TextUtils.isEmpty(orderBean.getPrescriptionId())) {
            orderId = orderBean.getId();
        } else {
            orderId = orderBean.getPrescriptionId();
        }
        // Kept in the field so the later loader and the stock comparison in checkMedicines use
        // this order's type.
        medicineType = orderBean.getMedicineType();

        Long clinicOrgId = null;
        // A clinic org id is sent only when a shared room clinic is selected; otherwise it is
        // null.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            clinicOrgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        getView().showLoadingDialog();
        // Copies the locals so the anonymous callback can capture them, because orderId is
        // assigned in two branches.
        String tmpOrderId = orderId;
        Long tmpClinicOrgId = clinicOrgId;
        ApiClient.getInstance().getValidStateMedicines(medicineType, orderId, clinicOrgId, new HttpCallback<List<ValidStateMedicineInfo>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<ValidStateMedicineInfo> medicines) {
                // With states returned, the dialog closes before the check, which may open its own
                // dialog. With none, the loading dialog stays up and loadMedicines goes straight
                // to the institution loader, which shows and later dismisses one itself.
                if (medicines != null && medicines.size() > 0) {
                    getView().dismissLoadingDialog();
                    checkMedicines(false, medicines, tmpOrderId, tmpClinicOrgId, false);
                } else {
                    loadMedicines(false, tmpOrderId, tmpClinicOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                getView().dismissLoadingDialog();
            }
        });
    }

    /**
     * Sorts the validated medicines into five groups by status. If all groups are empty, loading
     * goes straight on. Otherwise a dialog is shown, and needsConfirm decides whether its confirm
     * button goes on loading. The clinic org id is passed through to loadMedicines unchanged.
     */
    private void checkMedicines(boolean fromShared,List<ValidStateMedicineInfo> medicines,String orderId,Long clinicOrgId,boolean withCheck){
        List<ValidStateMedicineInfo> ZeroPriceList = new ArrayList<>();
        List<ValidStateMedicineInfo> MedicineList = new ArrayList<>();
        List<ValidStateMedicineInfo> SoldOutList = new ArrayList<>();
        List<ValidStateMedicineInfo> OutBoundList = new ArrayList<>();
        List<ValidStateMedicineInfo> TemporaryPeriodList = new ArrayList<>();
        // Reset before sorting so a previous run's decision does not carry into this dialog.
        needsConfirm = false;
        // Each medicine lands in at most one group, checked in this order: status -1, status 0,
        // status 1 with price 0, status 2, then stock. A status-1 item priced 0 is never
        // stock-checked, and other statuses with null stock land nowhere.
        for(ValidStateMedicineInfo medicineInfo:medicines){
            if(medicineInfo.getStatus() == -1){ //无此药品
                MedicineList.add(medicineInfo);
                continue;
            }else if(medicineInfo.getStatus() ==0){ // 已下架
                SoldOutList.add(medicineInfo);
                continue;
            } else if(medicineInfo.getStatus() ==1 && medicineInfo.getRetailPrice() == 0){
                ZeroPriceList.add(medicineInfo);
                continue;
            }else if(medicineInfo.getStatus() ==2){
                TemporaryPeriodList.add(medicineInfo);
                continue;
            }else if((medicineInfo.getStock()!=null)){
                boolean needCheck = true;
                // The stock check is skipped in three cases: no room clinic is selected and the
                // user's openStock is 1; a room clinic is selected, the user is a medicine center
                // and the user's openStock is 1; or a room clinic is selected, the user is not a
                // medicine center and the room clinic's openStock is 1.
                if((OpenPerscriptionBean.getInstance().isSelectRoomClinic() || UserManager.getInstance().getUserInfo().getOpenStock() == 1)
                        && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() || !UserManager.getInstance().isMedicineCenter()
                        || UserManager.getInstance().getUserInfo().getOpenStock() == 1)
                        && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() || UserManager.getInstance().isMedicineCenter()
                        || UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getOpenStock() == 1)){
                    needCheck = false;
                }
                if(needCheck) {
                    // An item counts as out of stock when its stock is 0 or less, or its open
                    // count exceeds the stock. With stock 5, an open count of 6 goes to the
                    // out-of-stock group and 5 does not. The lookup uses the medicineType field.
                    if (medicineInfo.getStock() <= 0 || OpenPerscriptionBean.getInstance().
                            getOpenMedicine(medicineType, medicineInfo.getMedicineId()).getAppOpenNum() > medicineInfo.getStock()) {
                        OutBoundList.add(medicineInfo);
                    }
                }
            }
        }
        //判断是否直接进入，不需展示弹窗
        if(ZeroPriceList.isEmpty() && MedicineList.isEmpty() && SoldOutList.isEmpty() && OutBoundList.isEmpty() && TemporaryPeriodList.isEmpty()){
            // No problem groups, so loading starts at once with no dialog.
            loadMedicines(fromShared,orderId,clinicOrgId);
            return;
        }
        // The message prefix names the shared pharmacy when a room clinic is selected, otherwise
        // the user's own pharmacy.
        StringBuffer textbuffer = new StringBuffer("我的药房中");
        if(OpenPerscriptionBean.getInstance().isSelectRoomClinic()){
            textbuffer = new StringBuffer("共享药房中");
        }

        // Each group appends its medicine names, each followed by a comma, plus that group's
        // phrase. Missing, sold-out, out-of-stock and near-expiry items mark the dialog as needing
        // confirmation.
        if(!MedicineList.isEmpty()){
            needsConfirm = true;
            textbuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo medicine:MedicineList){
                textbuffer.append(medicine.getFullName());
                textbuffer.append(",");
            }
        }
        if(!SoldOutList.isEmpty()){
            needsConfirm = true;
            for (ValidStateMedicineInfo medicine:SoldOutList){
                textbuffer.append(medicine.getFullName());
                textbuffer.append(",");
            }
            textbuffer.append("已下架，");
        }
        // The zero-price group alone does not set needsConfirm. When it is the only non-empty
        // group, the button reads the plain confirm label and pressing it loads nothing.
        if(!ZeroPriceList.isEmpty()){
            for (ValidStateMedicineInfo medicine: ZeroPriceList){
                textbuffer.append(medicine.getFullName());
                textbuffer.append(",");
            }
            textbuffer.append("售价为0，");
        }
        if(!OutBoundList.isEmpty()){
            needsConfirm = true;
            for(ValidStateMedicineInfo medicine:OutBoundList){
                textbuffer.append(medicine.getFullName());
                textbuffer.append(",");
            }
            textbuffer.append("库存不足，在医药箱内标橙色，");
        }
        if(!TemporaryPeriodList.isEmpty()){
            needsConfirm = true;
            for(ValidStateMedicineInfo medicine:TemporaryPeriodList){
                textbuffer.append(medicine.getFullName());
                textbuffer.append(",");
            }
            textbuffer.append("为临期药品，");
        }
        // With withCheck set, a "cannot prescribe" suffix is added when nothing is out of stock,
        // or when items are out of stock and the user's openStock is 1.
        if(withCheck){
            if(OutBoundList.isEmpty()){
                textbuffer.append("不可开处方！");
            }else{
                if(UserManager.getInstance().getUserInfo().getOpenStock() == 1){
                    textbuffer.append("不可开处方！");
                }
            }
        }
        // For example, a sold-out item gives the "continue loading" label, and a zero-price-only
        // list gives the plain confirm label.
        String sure = needsConfirm ? "继续载入" : "确认";
        CommonUtils.buildDualActionDialog(getView().getActivity(), "温馨提示",
              textbuffer.toString(), sure,
                "取消", new DialogCallback() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog) {
                        // needsConfirm is read when the button is pressed, not when the dialog is
                        // built.
                        if(needsConfirm) {
                            loadMedicines(fromShared, orderId, clinicOrgId);
                        }
                    }
                }).show();
    }

    /**
     * 加载处方库存、状态 , 操作
     */
    public void loadSharedPrescription(RecordInfo recordInfo){
        Long clinicOrgId = null;
        // A non-zero shared org id selects the room-clinic mode in the singleton before any
        // request. checkMedicines and syncMedicineStock later read that flag.
        if(recordInfo.getSharedOrgId()!=0){
            clinicOrgId = Long.valueOf(recordInfo.getSharedOrgId());
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(true);
        }else{
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
        getView().showLoadingDialog();
        Long finalClinicOrgId = clinicOrgId;
        ApiClient.getInstance().getSharedMedicineJson(recordInfo.getId(), finalClinicOrgId, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is closed in the end hook, so no branch of the success
                // handler has to close it.
                getView().dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String result) {
                // The reply is a JSON object keyed by medicine type, and a substring test on the
                // raw text comes first. For example, type "A" with {"A":[...]} parses that array.
                // When the type is absent, the medicines for that type are loaded directly.
                if (!TextUtils.isEmpty(result) && result.contains(recordInfo.getMedicineType())) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String medicinesJson = object.optString(recordInfo.getMedicineType());
                        if (!TextUtils.isEmpty(medicinesJson)) {
                            List<ValidStateMedicineInfo> medicines = JsonUtils.parseList(medicinesJson, ValidStateMedicineInfo.class);
                            // The source is marked as shared, so a direct load or a confirm leads
                            // to loadOnlineMedicines with the shared org id.
                            checkMedicines(true,medicines,recordInfo.getId(),finalClinicOrgId,false);
                        } else {
                            loadMedicinesWithType(recordInfo.getId(), finalClinicOrgId, recordInfo.getMedicineType());
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the error is only printed, and no medicines are loaded
                        // for this record.
                        e.printStackTrace();
                    }
                }else{
                    loadMedicinesWithType(recordInfo.getId(), finalClinicOrgId, recordInfo.getMedicineType());
                }
            }
        });
    }

    /**
     * 更新药品状态和库存
     */
    public void syncMedicineStock(List<RecordMedicineInfo> results, String medicineType){
        // Every result goes into one shared parameter list. Each iteration also builds a new
        // extras bean under the same type key that points to that whole list, so the last result's
        // use days and usage are the ones kept.
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> openCommodityParams = new ArrayList<>();
        Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> commodityParamsByType = new HashMap<>();
        for (RecordMedicineInfo infoBean: results){
            PrescriptionInfo.TinstitutionPrescriptionListBean institutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(infoBean.getMedicineSerialNo());
            commodityParamListBean.setFullName(infoBean.getMedicinalName());
            commodityParamListBean.setMedicineType(infoBean.getMedicinalType());
            // Uses the per-use amount cast to int when it is non-zero, otherwise the medicine
            // count, with a floor of 1. For example, per-use 0 and count 3 give 3, and both 0 give
            // 1.
            int saleTotal = infoBean.getUseOnce()!=0 ? (int) infoBean.getUseOnce() : infoBean.getMedicineCount();
            if (saleTotal==0){
                saleTotal = 1;
            }
            commodityParamListBean.setSaleTotal(saleTotal);
            openCommodityParams.add(commodityParamListBean);

            institutionPrescriptionListBean.setSaleTotal(saleTotal);
            institutionPrescriptionListBean.setUseDay(infoBean.getUseDay());
            institutionPrescriptionListBean.setPusage(infoBean.getUsage());
            institutionPrescriptionListBean.setCommodityParamList(openCommodityParams);
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType,institutionPrescriptionListBean);
        }
        // The stock request carries a single-entry map: this type mapped to all its parameters.
        commodityParamsByType.put(medicineType,openCommodityParams);
        Long clinicOrgId = null;
        // The room-clinic flag, set for example by loadSharedPrescription, decides whether the
        // clinic's org id goes with the stock request.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            clinicOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        ApiClient.getInstance().getMedicineStock(commodityParamsByType, clinicOrgId, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
                // The reply has the same shape as the shared-medicine JSON: an object keyed by
                // medicine type, holding an array of state entries.
                if (!TextUtils.isEmpty(result) && result.contains(medicineType)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String medicinesJson = object.optString(medicineType);
                        if (!TextUtils.isEmpty(medicinesJson)) {
                            List<ValidStateMedicineInfo> medicines = JsonUtils.parseList(medicinesJson, ValidStateMedicineInfo.class);
                            for (ValidStateMedicineInfo info : medicines) {
                                String medicineId = info.getMedicineId();
                                // Status is always overwritten. Stock is overwritten only when the
                                // reply gives one, so a null stock keeps the earlier value.
                                // Entries are looked up by type and medicine id.
                                OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, medicineId).setStatus(info.getStatus());
                                if (info.getStock() != null) {
                                    OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, medicineId).setStock(info.getStock());
                                }
                            }
                            // Each branch of this success handler calls showLoadComplete,
                            // including the parse-error branch, so the view is signalled whatever
                            // the reply contains.
                            getView().showLoadComplete();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 500);
                        } else {
                            getView().showLoadComplete();
                        }
                    } catch (JSONException e) {
                        getView().showLoadComplete();
                        e.printStackTrace();
                    }
                } else {
                    getView().showLoadComplete();
                }
            }
        });
    }

    /**
     * Callback that passes a freight list to the given presenter's view. The activity goes to the
     * base HttpCallback, and the presenter reference is held for the callback's lifetime.
     */
    public static class FreightSubscriber extends HttpCallback<List<PostFreightEntity>> {
        public final OnlinePrescriptionPresenter presenter;
        public FreightSubscriber(OnlinePrescriptionPresenter presenter, Activity activity) {
            super(activity);
            this.presenter = presenter;
        }

        @Override
        public void onHandleSuccess(List<PostFreightEntity> result) {
            // The result goes to the view without a null or empty check.
            presenter.getView().setPostFreightList(result);
        }
    }

}
