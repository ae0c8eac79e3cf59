/*
 * Backs the online prescription-writing screen with four independent lookups: disease search, a
 * record's medicines, a reception's detail and the organisation's medicine types. Each sends one
 * ApiClient request with a callback built from the view's activity. Where the response is checked,
 * only a non-null result is forwarded to the OnlineOpanPerscriptionActivity view.
 */
package app.presenter;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOpanPerscriptionActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import http.HttpCallback;
import mvp.BasePresenter2;

import java.util.List;

public class OnlinePrescriptionPresenter2 extends BasePresenter2<OnlineOpanPerscriptionActivity> {
    private int pageIndex = 1;

    public void searchDiseases(String keyword) {
        // Sends 0 as the second argument and forwards the disease list without a null check.
        ApiClient.getInstance().searchDiseases(keyword, 0, new HttpCallback<List<DiseaseBean>>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<DiseaseBean> diseases) {
                getView().showDiseaseSuggestions(diseases);
            }
        });
    }

    public void loadRecordMedicines(final String prescriptionId, final int receptionId) {
        // A receptionId of 0 is sent as a null patient id, and any other value as the same number
        // widened to long. The original receptionId, not the patient id, goes to the view.
        Long patientId = receptionId != 0 ? (long) receptionId : null;
        ApiClient.getInstance().getRecordMedicines(prescriptionId, patientId, new HttpCallback<List<RecordMedicineResultBean>>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> records) {
                if (records != null) {
                    getView().restoreRecordMedicine(receptionId, records);
                }
            }
        });
    }

    public void loadReceptionDetail(String receptionId) {
        ApiClient.getInstance().getReceptionDetail(receptionId, new HttpCallback<ReceptionRootBean.ListBean>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean result) {
                if (result != null) {
                    getView().fillFromReception(result);
                }
            }
        });
    }

    public void loadMedicineTypes(final int receptionId) {
        // The request argument is fixed at 1; receptionId only travels with the result to the
        // view.
        ApiClient.getInstance().getOrgMedicineTypes(1, new HttpCallback<List<OrgMedicineTypeBean>>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<OrgMedicineTypeBean> medicineTypes) {
                if (medicineTypes != null) {
                    getView().setOrgMedicineTypes(medicineTypes, receptionId);
                }
            }
        });
    }
}
