/*
 * Bottom dialog that holds the opened-medicine list for one prescription type and leads on to the
 * confirmation page. initDialog wires the close and next buttons, then places
 * OpenMedicineBoxFragment in the container. The next button reads the prescription types from the
 * OpenPerscriptionBean singleton, stores the confirm list there, and starts the confirmation
 * activity from the host activity.
 */
package app.prescription2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 药箱底部对话框：参数 typeMedicine 指定处方类型，内容是该类型的已开药品列表（OpenMedicineBoxFragment）；
 * 下一步带已开药品的处方类型进入确认页（都没开药则全带，由确认页提示添加药品），处方页等 16444 的结果关闭自己
 */
public class MedicalBoxDialog extends BaseDialogFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_medical_box, container, false);
    }

    @Override
    public void initDialog() {
        // With no arguments, the type is an empty string, which is passed to the list fragment as
        // is.
        String medicineType = getArguments() != null ? getArguments().getString("typeMedicine") : "";
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The host activity is taken before dismiss; it starts the page and receives the
                // 16444 result, not this dialog.
                Activity activity = getActivity();
                dismiss();
                // 确认页要每个类型都有药品：没开药的类型不带过去（同 MedicineBoxPopup 售药的完成）；都没开药则全带，确认页的完成会提示
                List<TitlePrescriptionBean> opened = new ArrayList<>();
                for (TitlePrescriptionBean item : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                    // A type counts as opened when its medicine list is not empty. Example: with
                    // types A and B and only A stocked, the confirm list is [A]; if neither is
                    // stocked, it is [A, B].
                    if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(item.getPrescription()).size() > 0) {
                        opened.add(item);
                    }
                }
                OpenPerscriptionBean.getInstance().setComfirmTitlePrescriptionList(opened.isEmpty() ? OpenPerscriptionBean.getInstance().getTitlePrescriptionList() : opened);
                activity.startActivityForResult(new Intent(activity, ComfirmPerscriptionInfoAcitivity.class), 16444);
            }
        });
        // 列表放在子 Fragment 里，它的单位选择框挂在本对话框的 FragmentManager 上
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, OpenMedicineBoxFragment.newInstance(medicineType))
                .commit();
    }
}
