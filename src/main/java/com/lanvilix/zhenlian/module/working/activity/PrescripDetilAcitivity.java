/*
 * Shows one agreed prescription. The header fields come from the serialized list item passed in
 * the intent. The medicine lines are fetched once after the layout is set up. init() closes the
 * screen when the extra is missing, so loadMedicines always has a non-null cipher. The fetched
 * lines fill medicines, which the adapter shows directly.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.CommonUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: PrescripDetilAcitivity
 * @类描述: 协定处方详情：处方信息（"CipherListBean"）与处方明细药品
 */
public class PrescripDetilAcitivity extends BaseActivity {
    public TextView tv_pname;
    public TextView tv_keshi;
    public TextView tv_effect;
    public TextView tv_treatment;
    public TextView tv_memo;
    public TextView tv_create_user;
    public RecyclerView mRecyclerView;
    public BaseAdapter<RecordMedicineInfo, BaseViewHolder> adapter;
    /**
     * Set from the intent extra and never changed later; loadMedicines needs it to build the
     * request.
     */
    public CipherBean.ListBean cipher;
    public List<RecordMedicineInfo> medicines = new ArrayList<>();

    @Override
    public void init() {
        tv_pname = findViewById(R.id.tv_pname);
        tv_keshi = findViewById(R.id.tv_keshi);
        tv_effect = findViewById(R.id.tv_effect);
        tv_treatment = findViewById(R.id.tv_treatment);
        tv_memo = findViewById(R.id.tv_memo);
        tv_create_user = findViewById(R.id.tv_create_user);
        mRecyclerView = findViewById(R.id.rv_live);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without this extra the screen has nothing to show, so it finishes and returns before any
        // view is filled or any request is made.
        cipher = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        if (cipher == null) {
            finish();
            return;
        }
        tv_pname.setText(cipher.getPname());
        tv_keshi.setText(cipher.getKeshi());
        tv_effect.setText(cipher.getEffect());
        tv_treatment.setText(cipher.getTreatment());
        tv_memo.setText(cipher.getMemo());
        // Shows the source organization's name when there is one; otherwise it shows the name of
        // the user who created the prescription.
        tv_create_user.setText(TextUtils.isEmpty(cipher.getFromOrgName()) ? cipher.getCreateUserName() : cipher.getFromOrgName());
        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescrip_detil, medicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_name, item.getMedicinalName());
                // Formats the quantity with CommonUtils.formatNumber and then adds the unit
                // directly after it, with no space.
                helper.setText(R.id.tv_num, CommonUtils.formatNumber(item.getSaleTotal()) + item.getUnit());
                helper.setText(R.id.tv_usage, item.getUsage());
            }
        };
        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        // Runs only after the adapter is attached, so the success callback can notify it.
        loadMedicines();
    }

    private void loadMedicines() {
        // 与编辑协定处方相同：优先用 prescriptionId，没有时用列表项的 id
        String pid = TextUtils.isEmpty(cipher.getPrescriptionId()) ? cipher.getId() : cipher.getPrescriptionId();
        // The source organization id is also sent, so lines are fetched in the context of the
        // organization the prescription came from.
        ApiClient.getInstance().getPrescriptionMedicineList(pid, cipher.getFromOrgId(), new HttpCallback<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> list) {
                // Replaces the list rather than appending, and a null response leaves it empty so
                // the empty view shows.
                medicines.clear();
                if (list != null) {
                    medicines.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_prescrip_detil;
    }
}
