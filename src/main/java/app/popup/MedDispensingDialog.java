/*
 * Dialog listing the medicines of one record; each row shows its position, name, a quantity and a
 * formatted sale total. The constructor sets up the close button and the list adapter over
 * medicineList, then requests the record's medicines. A non-empty response replaces the list and
 * refreshes the adapter; an empty or null one hands the adapter to CommonUtils.setEmptyHotelView
 * instead.
 */
package app.popup;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import dialog.BaseCenterDialog;

public class MedDispensingDialog extends BaseCenterDialog {
    public Activity activity;
    public String recordId;
    public String patientName;
    public String doctorName;
    public RecyclerView rvList;
    public Integer count;
    public BaseAdapter adapter;
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();

    public MedDispensingDialog(Activity context, String recordId, String patientName, String doctorName) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_med_dispensing);
        this.activity = context;
        this.recordId = recordId;
        this.patientName = patientName;
        this.doctorName = doctorName;
        // Touches outside do not close the dialog; in this class only the close icon dismisses it.
        setCanceledOnTouchOutside(false);
        initViews();
        loadMedicineList();
    }

    private void loadMedicineList() {
        // The callback is bound to the Activity passed to the constructor.
        ApiClient.getInstance().getRecordMedicines(recordId, new HttpCallback<List<RecordMedicineInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> medicineInfos) {
                if (medicineInfos != null && medicineInfos.size() > 0) {
                    // The list is cleared and refilled rather than reassigned, because the adapter
                    // holds this same instance.
                    medicineList.clear();
                    medicineList.addAll(medicineInfos);
                    adapter.notifyDataSetChanged();
                } else {
                    CommonUtils.setEmptyHotelView(getContext(), adapter);
                }
            }
        });
    }

    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        rvList = (RecyclerView) findViewById(R.id.rv_list);

        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_purchase_med_dispensing,
                medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Prefixing with an empty string turns the value into text; a null value would
                // display as the word null.
                helper.setText(R.id.tv_pur_num, "" + item.getMedicineTotalSale());
                // The sale total goes through MoneyFormatter rather than plain concatenation.
                helper.setText(R.id.tv_dis_num, MoneyFormatter.format(item.getSaleTotal()));
                helper.setText(R.id.tv_name, "" + item.getCommodityName());
                // Rows are numbered from 1, so layout position 0 shows 1.
                helper.setText(R.id.tv_num, "" + (helper.getLayoutPosition() + 1));
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
    }
}
