/*
 * Shows a centered popup that lists MedicineInfo entries under a fixed title about adding platform
 * medicines to the user's pharmacy, and returns the entry the user picks. The adapter is built
 * over the popup's own medicines list, so setMedicines refills that list in place and preselects
 * position 0. A tap on a child view in a row moves the selection. Confirm first checks that the
 * selected position lies inside the list, then passes the item to the listener and closes the
 * popup.
 */
package app.popup2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.SelectMedicineAdapter;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import util.ToastUtils;

public class MedicineSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Button confirmButton;
    private TextView titleText;
    private RecyclerView medicineList;
    public SelectMedicineAdapter medicineAdapter;
    public ArrayList<MedicineInfo> medicines = new ArrayList<>();

    public OnMedicineSelectListener listener;

    public MedicineSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        confirmButton = findViewById(R.id.btn_Compelete);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("新增平台药品至我的药房");
        medicineList = findViewById(R.id.rv_live);
        // Handing over medicines itself, not a copy, lets setMedicines change the rows by
        // refilling this same list instead of giving the adapter a new one.
        medicineAdapter = new SelectMedicineAdapter(R.layout.item_org_welrira, medicines);
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                medicineAdapter.setSelectedPosition(position);
            }
        });
        CommonUtils.setEmptyHotelView(getContext(), medicineAdapter);
        medicineList.setLayoutManager(new LinearLayoutManager(context));
        medicineList.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();

        bindViews();
    }


    private void bindViews() {
        confirmButton.setOnClickListener(this);
    }

    public void setOnMedicineSelectListener(OnMedicineSelectListener listener) {
        this.listener = listener;
    }

    public void setMedicines(List<MedicineInfo> medicines) {
        this.medicines.clear();
        this.medicines.addAll(medicines);
        // No notify call follows the refill here. Because row 0 is preselected, an immediate
        // confirm returns the first item whenever the list is non-empty.
        medicineAdapter.setSelectedPosition(0);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_welrira);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.btn_Compelete) {
            // Both bounds are tested against the list: after setMedicines with an empty list the
            // position is 0 and the size is 0, so 0 >= 0 shows the toast instead of reading a
            // missing item.
            if (medicineAdapter.getSelectedPosition() < 0 || medicineAdapter.getSelectedPosition() >= medicines.size()) {
                ToastUtils.showShortTextToast(getContext(), "请选择需要添加的信息！");
                return;
            }
            if (null != listener) {
                listener.onSelected(medicineAdapter.getItem(medicineAdapter.getSelectedPosition()));
                // dismiss runs only inside the listener check, so without a listener a valid
                // confirm leaves the popup open.
                dismiss();
            }
        }
    }

    public interface OnMedicineSelectListener {
        void onSelected(MedicineInfo medicineInfo);
    }
}
