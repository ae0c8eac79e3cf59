/*
 * Shows one prescription's header fields, its drug list and, when asked, the signature image, all
 * loaded by the id passed in the arguments. bindUI reads the arguments and must run before
 * initData, which sends that id to the presenter's getSourcePrescription; the result comes back
 * through fillData. The "function" argument picks the content: 0 renders the response's source
 * prescription with the signature area hidden, and any other value renders its proposal with the
 * signature shown.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.SourcePrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.present.PrescriptionSignPresent;
import com.lanvilix.zhenlian.utils.APPUtil;
import util.ToastUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;

import java.util.List;

import mvp.BaseFragment2;

public class PrescriptionSignFragment extends BaseFragment2<PrescriptionSignPresent> {
    private RecyclerView rcDrugsList;
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;
    private TextView tvApplyTime, tvDosageCount, tvUsage, tvFrequency;
    private TextView tvDrugsType, tvTakeUseDesc;
    private RelativeLayout rllTakeUseDesc;
    private LinearLayout llSgin;
    private ImageView ivSign;
    /**
     * Copy of the "function" argument: 0 selects the source prescription and hides the signature
     * views, any other value selects the proposal and shows them.
     */
    private int pos;
    private String institutionId;
    /**
     * Stays -1 when the argument is absent; a value of 1 suppresses the toast in
     * setPrescriptionInfo.
     */
    private int where = -1;
    /**
     * Set after the first toast so later fillData calls on the same fragment don't show it again.
     */
    private boolean isShowTip = false;
    private OrderPrescriptionEntity orderPrescriptionEntity;

    /**
     * data is stored under "prescriptionInfo" and read back in bindUI as the id for the presenter
     * request.
     */
    public static PrescriptionSignFragment getInstance(int type, int where, String data) {
        PrescriptionSignFragment currentFragment = new PrescriptionSignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", type);
        bundle.putInt("where", where);
        bundle.putString("prescriptionInfo", data);
        currentFragment.setArguments(bundle);
        return currentFragment;
    }

    @Override
    public PrescriptionSignPresent createPresenter() {
        return new PrescriptionSignPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // getArguments() must be non-null here, so the fragment has to be created through
        // getInstance.
        pos = getArguments().getInt("function");
        where = getArguments().getInt("where", -1);
        // Falls back to an empty string when the argument is missing.
        institutionId = getArguments().getString("prescriptionInfo", "");
        rcDrugsList = rootView.findViewById(R.id.drugs_list);
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(activity, R.layout.item_prescription_details, null);
        APPUtil.onBindEmptyView(activity, drugsAdapter);
        rcDrugsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcDrugsList.setAdapter(drugsAdapter);
        tvApplyTime = rootView.findViewById(R.id.tv_apply_time);
        tvDosageCount = rootView.findViewById(R.id.tv_dosage_count);
        tvUsage = rootView.findViewById(R.id.tv_usage);
        tvFrequency = rootView.findViewById(R.id.tv_frequency);
        llSgin = rootView.findViewById(R.id.ll_sign);
        ivSign = rootView.findViewById(R.id.iv_sign_img);

        rllTakeUseDesc = rootView.findViewById(R.id.ll_take_use_desc);
        tvTakeUseDesc = rootView.findViewById(R.id.tv_take_use_desc);
        if(pos == 0){
            llSgin.setVisibility(View.GONE);
        }else{
            llSgin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().getSourcePrescription(institutionId);
    }

    /**
     * One response carries both the source and the proposal, and pos picks which one is rendered.
     */
    public void fillData(SignPrescriptionEntity signPrescriptionEntity){
        if(pos == 0){
            setPrescriptionInfo(signPrescriptionEntity.getSource());
        }else{
            setPrescriptionInfo(signPrescriptionEntity.getProposal());
        }
    }

    private void setPrescriptionInfo(SourcePrescriptionEntity sourcePrescriptionEntity){
        // Only the medicine type "中药饮片" shows the usage-description row. For any other type the
        // row is hidden and its text cleared, so a value from an earlier fill doesn't linger.
        if(sourcePrescriptionEntity.getMedicineType().equals("中药饮片")){
            rllTakeUseDesc.setVisibility(View.VISIBLE);
            if(sourcePrescriptionEntity.getTake() != null && sourcePrescriptionEntity.getTake().equals("") ){
                tvTakeUseDesc.setText("暂无");
            }else{
                tvTakeUseDesc.setText(sourcePrescriptionEntity.getTake());
            }
        }else{
            rllTakeUseDesc.setVisibility(View.GONE);
            tvTakeUseDesc.setText("");
        }
        // The signature image follows the same pos rule as the signature row in bindUI: hidden for
        // 0, otherwise loaded through GlideUtils and shown.
        if(pos == 0){
            ivSign.setVisibility(View.GONE);
        }else{
            GlideUtils.onLoadImg(ivSign, sourcePrescriptionEntity.getSignImg());
            ivSign.setVisibility(View.VISIBLE);
        }

        tvApplyTime.setText(sourcePrescriptionEntity.getCreateTime());
        tvDosageCount.setText(sourcePrescriptionEntity.getSaleTotal() + "");
        // An empty use-day string shows "暂无" instead.
        tvFrequency.setText(sourcePrescriptionEntity.getUseDay().equals("") ? "暂无" : sourcePrescriptionEntity.getUseDay());
        List<OrderPrescriptionDetailsEntity> orderPrescriptionDetailsEntityList = sourcePrescriptionEntity.getDetailList();
        // Replaces the drug rows on each fill rather than appending to them.
        drugsAdapter.setNewData(orderPrescriptionDetailsEntityList);
        // The toast shows once per fragment instance, and not at all when where is 1.
        if(where != 1 && !isShowTip){
            isShowTip = true;
            ToastUtils.showLongTextToast(activity,"处方已审核,佣金已到账,请注意查收");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_sign;
    }
}
