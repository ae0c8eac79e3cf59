/*
 * Backs the online consultation screen: most methods send one ApiClient request, with a callback
 * built from the view's activity, and pass the response on to the OnlineMessageActivity view. Some
 * calls chain: loadReception feeds loadMedicineTypes and loadReceptionDetail, finishRecord is
 * followed by updateRecordStatus, and loadRecordMedicines runs loadProcessMedicine. That last step
 * regroups process records into the shared OpenPerscriptionBean map before the view refreshes its
 * selected prescriptions. The only state kept here is the consultation page counter, and freight
 * options go through FreightCallback, which reaches the view through viewOf.
 */
package app.presenter;

import android.text.TextUtils;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import http.HttpCallback;
import mvp.BasePresenter2;
import mvp.IView;

import java.util.ArrayList;
import java.util.List;

public class OnlineMessagePresenter extends BasePresenter2<OnlineMessageActivity> {
    /**
     * The consultation page last loaded; it moves only when a page loads, and a successful refresh
     * resets it to 1.
     */
    private int pageIndex = 1;

    // Lets callbacks declared outside this class reach the view
    public static IView viewOf(OnlineMessagePresenter presenter) {
        return presenter.getView();
    }

    /**
     * Fetches the processing records of an order and sorts them into three lists in the
     * OpenPerscriptionBean map, keyed by type name. The view update at the end runs on every
     * successful response, even a null or empty one, and in that case the map is left as it was.
     */
    private void loadProcessMedicine(String orderId, final int receptionId, final List<RecordMedicineResultBean> medicineRecords) {
        ApiClient.getInstance().listProcessDetailsForOrder(orderId, new HttpCallback<List<ProcessRecordBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> result) {
                if (result != null && !result.isEmpty()) {
                    // A list already in the map is cleared and reused rather than replaced, so any
                    // code still holding that same list object sees it emptied; a missing key
                    // starts a new list.
                    List<ProcessRecordBean> powderPackList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (powderPackList == null) {
                        powderPackList = new ArrayList<>();
                    } else {
                        powderPackList.clear();
                    }
                    List<ProcessRecordBean> powderBottleList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (powderBottleList == null) {
                        powderBottleList = new ArrayList<>();
                    } else {
                        powderBottleList.clear();
                    }
                    List<ProcessRecordBean> decoctionPieceList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (decoctionPieceList == null) {
                        decoctionPieceList = new ArrayList<>();
                    } else {
                        decoctionPieceList.clear();
                    }
                    for (ProcessRecordBean record : result) {
                        // Only five fields are copied into a new record, with the sale total
                        // becoming the added amount.
                        ProcessRecordBean item = new ProcessRecordBean();
                        item.setAppAddNum(record.getSaleTotal());
                        item.setMedicineName(record.getMedicineName());
                        item.setOrgId(record.getOrgId());
                        item.setPrice(record.getPrice());
                        item.setProcessType(record.getProcessType());
                        // Records whose type name matches none of the three keys are dropped.
                        if ("中药颗粒袋装".equals(record.getTypeName())) {
                            powderPackList.add(item);
                        } else if ("中药颗粒瓶装".equals(record.getTypeName())) {
                            powderBottleList.add(item);
                        } else if ("中药饮片".equals(record.getTypeName())) {
                            decoctionPieceList.add(item);
                        }
                    }
                    // An empty group is stored as null, not as an empty list; for example, a
                    // result holding only bagged-granule records leaves one list and two null
                    // entries.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", powderPackList.isEmpty() ? null : powderPackList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", powderBottleList.isEmpty() ? null : powderBottleList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", decoctionPieceList.isEmpty() ? null : decoctionPieceList);
                }
                getView().updateSelectedPrescriptions(receptionId, medicineRecords);
            }
        });
    }

    public void loadPrescriptionPictures(String prescriptionid) {
        ApiClient.getInstance().loadRecordInfo(prescriptionid, new HttpCallback<RecordInfo>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(RecordInfo result) {
                if (result != null) {
                    List<String> images = new ArrayList<>();
                    if (!TextUtils.isEmpty(result.getPrescriptionPic())) {
                        // The picture field holds comma-separated addresses, so "a.jpg,b.jpg"
                        // yields two entries. An empty field gives an empty list, which is still
                        // passed to the view, while a null result skips the view entirely.
                        String[] imageUrls = result.getPrescriptionPic().split(",");
                        for (int i = 0; i < imageUrls.length; i++) {
                            images.add(imageUrls[i]);
                        }
                    }
                    getView().setSelectedImages(images);
                }
            }
        });
    }

    public void loadReception(int receptionId) {
        ApiClient.getInstance().loadReception(receptionId, new HttpCallback<ReceptionRootBean.ListBean>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean receptionData) {
                if (receptionData != null) {
                    // The reception's id is kept in the view's draftText field before the status
                    // update and the follow-up loads.
                    getView().draftText = receptionData.getId();
                    final int sharedOrgId = receptionData.getSharedOrgId();
                    getView().updateReceptionStatus(receptionData);
                    // The shared org id is passed as loadMedicineTypes' receptionId argument,
                    // which only reaches the view; without reception data, 0 is passed instead and
                    // no detail is loaded.
                    OnlineMessagePresenter.this.loadMedicineTypes(sharedOrgId);
                    OnlineMessagePresenter.this.loadReceptionDetail(receptionData.getId());
                } else {
                    OnlineMessagePresenter.this.loadMedicineTypes(0);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Loads the consultation list page by page; a refresh requests page 1, otherwise the next page,
     * and the counter moves only once that page has loaded.
     */
    public void loadConsultations(final boolean isRefresh, Integer userId) {
        ReqBodyPrecriptionOrderList request = new ReqBodyPrecriptionOrderList(null);
        request.consultationUserId=userId;
        request.isConsultation=1;
        // The counter is advanced only on success, so a failed load-more retries the same page.
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listReceptions(page, request, new HttpCallback<ReceptionRootBean>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean result) {
                // The page is recorded only here. With pageIndex at 3, a load-more asks for page 4
                // and sets 4 on success, while a failure leaves 3, so the next attempt asks for 4
                // again.
                pageIndex = page;
                getView().updateReceptionList(result, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stopping the refresh indicator happens in onEndNetwork, after the base handling,
                // rather than in the success path.
                getView().finishRefreshing();
            }
        });
    }

    /**
     * The request always sends 1. The receptionId parameter is not sent; it is only handed to the
     * view along with the types, and a null list leaves the view untouched.
     */
    public void loadMedicineTypes(final int receptionId) {
        ApiClient.getInstance().listOrgMedicineTypes(1, new HttpCallback<List<OrgMedicineTypeBean>>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> medicineTypes) {
                if (medicineTypes != null) {
                    getView().filterPrescriptionsByMedicine(medicineTypes, receptionId);
                }
            }
        });
    }

    public void updateRecordStatus(final int prescriptionId) {
        // Sets the record's status to 5; the response is ignored.
        ApiClient.getInstance().updateRecordStatus(prescriptionId, 5, new HttpCallback<String>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
            }
        });
    }

    public void finishRecord(final int prescriptionId, int status) {
        ApiClient.getInstance().updateInquiryStatus(prescriptionId, status, new HttpCallback<String>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
                // The view is told to accept the consultation first; the status 5 update is sent
                // only after this inquiry update succeeds.
                getView().acceptConsultation();
                OnlineMessagePresenter.this.updateRecordStatus(prescriptionId);
            }
        });
    }

    public void deleteRecord(final int prescriptionId) {
        ApiClient.getInstance().deleteIntRecord(prescriptionId, new HttpCallback<String>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
                getView().endConsultation();
            }
        });
    }

    public void searchDiseases(String keyword) {
        ApiClient.getInstance().listDiseasesByName(keyword, 0, new HttpCallback<List<DiseaseBean>>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> diseases) {
                // The list is forwarded as received, unlike the null-checked results elsewhere in
                // this class.
                getView().updateDiseaseList(diseases);
            }
        });
    }

    public void loadRecordMedicines(final String prescriptionId, int receptionId) {
        // A receptionId of 0 becomes a null patient id; any other value is widened to long, so 42
        // is sent as 42L.
        Long patientId = receptionId != 0 ? (long) receptionId : null;
        ApiClient.getInstance().listRecordMedicineResults(prescriptionId, patientId, new HttpCallback<List<RecordMedicineResultBean>>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> records) {
                if (records != null) {
                    // A null list stops the chain; otherwise the process records for the same id
                    // are loaded before the view sees these records.
                    loadProcessMedicine(prescriptionId, receptionId, records);
                }
            }
        });
    }

    public void onNoOp(String input) {
    }

    public void loadOnlineReplies() {
        ApiClient.getInstance().listUsedAutoReplies(new HttpCallback<List<OnlineReplyResultBean.ListBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<OnlineReplyResultBean.ListBean> replies) {
                // A null or empty list leaves the view's current replies in place.
                if (null != replies && !replies.isEmpty())
                    getView().updateReplyList(replies);
            }
        });
    }

    public void loadReceptionDetail(String receptionId) {
        ApiClient.getInstance().loadReceptionById(receptionId, new HttpCallback<ReceptionRootBean.ListBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean result) {
                if (result != null) {
                    getView().showReceptionInfo(result);
                }
            }
        });
    }

    /**
     * Freight options of the selected pharmacy; the body is {"orgId": <clinic org id>}.
     */
    public void getPostFreight(String json) {
        // Uses the standalone FreightCallback instead of an inner callback, so the result reaches
        // the view through viewOf.
        ApiClient.getInstance().listPostFreights(json, new FreightCallback(this, getView().getActivity()));
    }
}
