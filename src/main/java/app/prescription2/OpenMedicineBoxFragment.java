/*
 * Lists the medicines already prescribed for one medicine type and lets the user delete a row,
 * step or type its quantity, and switch between pack and small unit. The data lives in the
 * OpenPerscriptionBean singleton, keyed by type and medicine id; medicines only mirrors that
 * type's list and is refilled by refreshList, while changes are made on the singleton's objects
 * before the list is redrawn. Row taps end by posting event 510 unless the unit switch is refused,
 * removals also post 508 with the medicine id, and an incoming 509 event sets quantities.
 */
package app.prescription2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.UnitSelectDialog;
import app.popup2.ChangeNumDialog;
import app.util3.CommonUtils;
import util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.MedicalBoxFragmentAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import base.BaseFragment;
import org.greenrobot.eventbus.Subscribe;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 开药处方片段 - 已开药品列表
 * 功能：展示已开药品列表，支持数量修改和单位切换
 */
public class OpenMedicineBoxFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public MedicalBoxFragmentAdapter adapter;                // 药品列表适配器
    public List<MedicineInfo> medicines = new ArrayList<>(); // 已开药品列表
    /**
     * Rebuilt on each unit tap with the pack unit as id 1 and the small unit as id 0; the chosen
     * id is stored as the medicine's shown unit.
     */
    private List<TypeInfo> unitTypes = new ArrayList<>(); // 单位类型列表（大单位/小单位）
    public String medicineType;                             // 药品类型
    public UnitSelectDialog typeDialog;                      // 单位选择对话框
    /**
     * Set by every row tap and read later by onUnitSelected, so the unit dialog applies to the
     * medicine tapped last.
     */
    public String currentMedicineId;                        // 当前操作的药品ID
    /**
     * Kept separately from currentMedicineId; onEventMainThread applies a 509 event with empty
     * data to this id.
     */
    public String selectedMedicineId;                       // 选中的药品ID

    /**
     * The type is read back in initData; the "functional" argument is stored empty.
     */
    public static OpenMedicineBoxFragment newInstance(String medicineType) {
        OpenMedicineBoxFragment fragment = new OpenMedicineBoxFragment();
        Bundle args = new Bundle();
        args.putString("functional", "");
        args.putString("typeMedicine", medicineType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_medicine;
    }

    @Override
    public void initData() {
        medicineType = getArguments() != null ? getArguments().getString("typeMedicine") : "";
        // refreshList notifies the adapter, so the adapter from initRecyclerView has to exist by
        // the time this runs.
        refreshList();
    }

    @Override
    public void initView() {
        initRecyclerView();
    }
    @Override
    public void initListener() {
    }

    /**
     * 设置全选状态
     */
    public void setAllChecked(boolean checked) {
        if (adapter != null) {
            adapter.setAllChecked(checked);
        }
    }


    /**
     * 刷新已开药品列表
     */
    public void refreshList() {
        // Clearing and refilling keeps the same list object the adapter was built with, so the
        // adapter sees the new rows without being rebound.
        medicines.clear();
        medicines.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(medicineType));
        adapter.notifyDataSetChanged();
    }
    public void initRecyclerView() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        adapter = new MedicalBoxFragmentAdapter(R.layout.item_popup_bottom, medicines);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // currentMedicineId is set before the switch so the delete, quantity and unit
                // handlers all act on this row.
                MedicineInfo medicine = OpenMedicineBoxFragment.this.adapter.getItem(position);
                currentMedicineId = medicine.getMedicinalId();
                switch (view.getId()) {
                    case R.id.iv_del:
                        // 删除药品
                        removeMedicine(position, currentMedicineId);
                        break;
                    case R.id.add:
                        // 增加开药数量
                        applyOpenNumChange(true, currentMedicineId, position);
                        break;
                    case R.id.minus:
                        // 减少开药数量，不足1时删除
                        applyOpenNumChange(false, currentMedicineId, position);
                        break;
                    case R.id.tv_nun:
                        // 编辑数量
                        selectedMedicineId = medicine.getMedicinalId();
                        // The dialog starts at the current quantity cast to int.
                        ChangeNumDialog dialog = new ChangeNumDialog(context);
                        dialog.setNumber((int) medicine.getAppOpenNum());
                        dialog.show();
                        break;
                    case R.id.tv_unit:
                        // 切换单位
                        if (!context.getString(R.string.string32).equals(medicine.getTypeName())) {
                            return;
                        }
                        // A split status of 0 refuses the small unit, as the toast tells the user.
                        if (medicine.getSplitStatus() == 0) {
                            ToastUtils.showShortTextToast(context, "不拆零成药不可切换小单位开药");
                            return;
                        }
                        // 构建单位选择列表
                        unitTypes.clear();
                        unitTypes.add(new TypeInfo(medicine.getPackUnit(), 1));
                        unitTypes.add(new TypeInfo(medicine.getUnit(), 0));
                        // The unit currently shown becomes the dialog title.
                        showTypeDialog(medicine.getAppShowOpenUnit());
                        break;
                }
                // Runs for every tap that reaches it, including deletion and number steps that
                // have already notified the adapter.
                OpenMedicineBoxFragment.this.adapter.notifyItemChanged(position);
                // 发送刷新事件
                postRefreshEvent();
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 修改开药数量
     * @param isAdd true增加 false减少
     * @param currentMedicineId 药品ID
     * @param position 位置
     */
    private void applyOpenNumChange(boolean isAdd, String currentMedicineId, int position) {
        // Reads the medicine from the singleton by id rather than from the row, so the change
        // lands in the shared data.
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, currentMedicineId);
        int count = (int) medicine.getAppOpenNum();
        if (isAdd) {
            // Example: a count of 0 or below becomes 1, and a count of 3 becomes 4.
            medicine.setAppOpenNum(count < 1 ? 1 : count + 1);
        } else {
            // The pre-decrement stores the lowered count: 3 becomes 2 and the row is redrawn,
            // while 1 becomes 0, is stored, and the medicine is then removed.
            medicine.setAppOpenNum(--count);
            if (count < 1) {
                removeMedicine(position, currentMedicineId);
                return;
            }
        }
        // A negative position means no row is known, so the whole list is redrawn.
        if (position < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 删除药品
     */
    private void removeMedicine(int position, String currentMedicineId) {
        // The row goes first while position still points at it; then the medicine's map entry and
        // its count are removed from the singleton for this type, and 508 reports which id was
        // removed.
        adapter.removeItem(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).remove(currentMedicineId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(medicineType, currentMedicineId);
        CommonUtils.postEvent(new EventCenter<>(508, currentMedicineId));
    }

    /**
     * 发送刷新事件
     */
    private void postRefreshEvent() {
        CommonUtils.postEvent(new EventCenter<>(510));
    }
    /**
     * 接收事件回调
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null == eventCenter) {
            return;
        }
        // 修改开药数量
        if (eventCenter.getEventCode() == 509) {
            String medicineType = (String) eventCenter.getData();
            // For 509 the number travels in the event's position field, and the data holds a
            // medicine type or nothing.
            int num = eventCenter.getEventPosition();
            if (TextUtils.isEmpty(medicineType)) {
                OpenPerscriptionBean.getInstance().getOpenMedicine(this.medicineType, selectedMedicineId).setAppOpenNum(num);
            } else {
                if (medicineType.equals(this.medicineType)) {
                    // With this fragment's type, every checked row gets the number: each stored
                    // medicine is compared by id with the item at each checked position. Example:
                    // with rows 0 and 2 checked, only the two medicines at those positions change.
                    // A 509 for another type changes nothing here.
                    for (Map.Entry<String, MedicineInfo> entry : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(this.medicineType).entrySet()) {
                        for (Map.Entry<Integer, Boolean> entry1 : adapter.checkedStates.entrySet()) {
                            if (entry1 != null && entry1.getValue() != null && entry1.getValue()) {
                                if (adapter.getItem(entry1.getKey()).getMedicinalId().equals(entry.getValue().getMedicinalId())) {
                                    entry.getValue().setAppOpenNum(num);
                                }
                            }
                        }
                    }
                }
            }

            // These run for every 509 event, even one carrying another type.
            refreshList();
            postRefreshEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


    }
    /**
     * 检查是否有选中的项
     */
    public boolean isAnyItemChecked() {
        // Returns true at the first entry whose value is true; null entries, false entries and an
        // empty map give false.
        Iterator<Map.Entry<Integer, Boolean>> iterator = adapter.checkedStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            // 检查条件
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                return true;
            }
        }
        return false;
    }
    /**
     * 显示单位选择对话框
     */
    public void showTypeDialog(String title) {
        // Needs a parent fragment, because the dialog is shown through the parent's fragment
        // manager under a fixed tag.
        typeDialog = new UnitSelectDialog(unitTypes, title);
        //设置条目的点击监听
        typeDialog.setListener((dialog, item) -> {
            onUnitSelected(dialog, item);
        });
        //显示出对话框
        typeDialog.show(getParentFragment().getFragmentManager(), "SelectTypeBottomDialog");
    }
    /**
     * 处理单位选择结果
     */
    private void onUnitSelected(int position, TypeInfo item) {
        // The position argument is unused. The tapped unit's id, 1 or 0, is stored on the medicine
        // tapped last; a medicine no longer in the map is skipped, and the list still refreshes.
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).get(currentMedicineId);
        if (medicine != null) {
            medicine.setIsShowOpenUnit(item.getId());
        }
        refreshList();
        postRefreshEvent();
    }

}
