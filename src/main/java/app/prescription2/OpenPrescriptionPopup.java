/*
 * A bottom popup where the user composes a prescription and submits it. It shows the patient's
 * name, complaint and diagnosis, and lists the shared medicines through one of two adapters,
 * chosen by setDrugType. It also offers pick lists for doctor, department, frequency, usage and
 * additional costs, and opening any of them closes the others. Ticking a cost rewrites the
 * displayed total by parsing the price text, adding or subtracting the cost, and formatting the
 * result again. Submitting fills the ObjectKaiChufang held since construction and sends it through
 * ApiClient. On success it dismisses, opens the historical prescription screen and finishes the
 * host Activity, so the Context passed in must be an Activity.
 */
package app.prescription2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterDoctor;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.patients.widget.AdapterListAdditionalCost;
import com.lanvilix.zhenlian.module.patients.widget.AdapterPopupAdditionalCost;
import com.lanvilix.zhenlian.module.patients.widget.PatientsBuyerAdapter;
import com.lanvilix.zhenlian.module.patients.widget.PatientsBuyerChengyaoAdapter;
import com.lanvilix.zhenlian.module.patients.widget.RateAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.api.ApiClient;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import http.HttpCallback;
import app.popup2.ChangeNumDialog;
import user.UserManager;
import app.util3.CommonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;

/**
 * Registered with EventBus from construction until dismiss, and again on each show. Callers must
 * call setAdditionalCosts, setDrugType and the list setters after construction, because the cost
 * adapters and recycler are only created in setAdditionalCosts.
 */
public class OpenPrescriptionPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Both medicine adapters are built over the same medicines list, so edits made to a
     * MedicineInfo through one adapter are seen by the other.
     */
    public PatientsBuyerAdapter buyerAdapter;
    public PatientsBuyerChengyaoAdapter chengyaoAdapter;
    /**
     * Holds -1 while the frequency pick applies to the whole prescription. A value of 0 or more
     * makes onPingciSelected write the frequency onto that row of medicines instead.
     */
    public int selectedPosition = -1;
    /**
     * Cast to Activity in submitPrescription and finishAfterSubmit, so a non-Activity Context
     * fails there with ClassCastException.
     */
    public Context context;
    private View rootView;
    /**
     * Read inside the cost loop of submitPrescription. setPatientInfo must be called before
     * submitting whenever any additional cost is selected.
     */
    private PatientsInfo patientInfo;

    private RelativeLayout yizhuLayout;
    private FrameLayout numFrame;
    private FrameLayout priceFrame;
    private TextView yizhuText;
    private LinearLayout numLayout;

    // 诊断 主诉 姓名
    public TextView diagnosisText;
    public TextView complaintText;
    public TextView nameText;

    // 开方人/科室
    private RelativeLayout doctorNameLayout;
    private RelativeLayout keshiLayout;
    private TextView doctorText;
    private TextView keshiText;
    private RecyclerView doctorsRecycler;
    private RecyclerView keshiRecycler;
    private AdapterDoctor doctorAdapter;
    private AdapterKeshi keshiAdapter;
    private ObjectKaiChufang prescription;
    private TextView submitText;
    private RecyclerView medicineRecycler;
    private LinearLayout clearLayout;
    private TextView quantityText;
    private TextView priceText; // 总价

    // 附加费用
    private LinearLayout addCostLayout;
    private RecyclerView popupCostRecycler;
    private RecyclerView additionalCostListRecycler;
    private AdapterPopupAdditionalCost popupCostAdapter;
    private AdapterListAdditionalCost selectedCostAdapter;
    private LinearLayout additionalCostLayout;
    /**
     * Holds the cost options shown in popupCostRecycler. setAdditionalCosts replaces this with the
     * caller's own list object.
     */
    private List<AdditionalCostInfo> costList = new ArrayList<>(1);
    /**
     * Holds the costs the user has ticked. These are the same objects as in costList, which lets
     * removeAdditionalCost find a row with indexOf and lets remove(Object) match the exact entry.
     */
    private List<AdditionalCostInfo> selectedCosts = new ArrayList<>(1);

    // 频次数
    private TextView pingciText;
    private TextView pingciNumText;
    private RecyclerView pingciRecycler;
    private RateAdapter rateAdapter;

    // 用量
    private RecyclerView usageRecycler;
    private AdapterKeshi usageAdapter;
    /**
     * Set by toggleUsageList when a row's usage cell is tapped, and read by onUsageSelected to
     * decide which medicine receives the picked usage.
     */
    private int usagePosition;
    public List<MedicineInfo> medicines;
    /**
     * Starts empty, so until setDrugType is called every drug-type check takes the non-"中西成药"
     * path: the buyer adapter, plus the frequency requirement on submit.
     */
    private String drugType = "";
    private RelativeLayout totalLayout;
    private LinearLayout keliLayout;
    private LinearLayout chengyaoLayout;

    /**
     * Registers with EventBus before building views. showPopupWindow checks isRegistered so that
     * this first registration is not repeated.
     */
    public OpenPrescriptionPopup(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        this.context = context;
        this.medicines = new ArrayList<>(1);
        this.initViews();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_patients);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the content up from one full height below its place over 500 ms. The dismiss
        // animation reverses it.
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 509) {
                clearPatientRecord("", "", "");
                CommonUtils.postEvent(new EventCenter(510));
            }
        }
    }

    public void clearPatientRecord(String name, String result, String chief) {

    }

    /**
     * 切换 科室 列表
     */
    private void toggleKeshiList() {
        if (keshiRecycler.getVisibility() == View.GONE) {
            keshiRecycler.setVisibility(View.VISIBLE);
            additionalCostLayout.setVisibility(View.GONE);
            pingciRecycler.setVisibility(View.GONE);
            doctorsRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            keshiRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * 切换 频次 列表
     */
    private void togglePingciList() {
        if (pingciRecycler.getVisibility() == View.GONE) {
            pingciRecycler.setVisibility(View.VISIBLE);
            keshiRecycler.setVisibility(View.GONE);
            additionalCostLayout.setVisibility(View.GONE);
            doctorsRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            pingciRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the frequency cell of each row in the "中西成药" list. Recording the row first makes the
     * next frequency pick update that medicine's ddds rather than the prescription-wide useDay.
     */
    private void selectPingciPosition(int position) {
        selectedPosition = position;
        togglePingciList();
    }

    /**
     * 切换用量
     */
    private void toggleUsageList(int position) {
        this.usagePosition = position;
        if (usageRecycler.getVisibility() == View.GONE) {
            usageRecycler.setVisibility(View.VISIBLE);
            additionalCostLayout.setVisibility(View.GONE);
            doctorsRecycler.setVisibility(View.GONE);
            keshiRecycler.setVisibility(View.GONE);
        } else {
            usageRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The list starts empty and is filled later through setKeshiList. Only taps on the item's
     * ll_item_root child count as a selection.
     */
    private void initKeshiList() {
        keshiRecycler = findViewById(R.id.recyclerView_keshi);
        keshiAdapter = new AdapterKeshi(R.layout.item_common, new ArrayList<>());
        keshiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {

                TypeInfo keshi = (TypeInfo) adapter.getData().get(position);
                onKeshiSelected(keshi);
            }
        });
        keshiAdapter.notifyDataSetChanged();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(RecyclerView.VERTICAL);
        keshiRecycler.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(context, R.color.default_line_color)));
        keshiRecycler.setLayoutManager(lm);
        keshiRecycler.setAdapter(keshiAdapter);
    }

    /**
     * 提交处方
     */
    private void submitPrescription() {
        prescription.setPayMoney(0.0);
        int costSize = selectedCosts.size();
        List<PrescriptionInfo.TadditionalCostListBean> list = new ArrayList<>(1);
        PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean;
        for (int i = 0; i < costSize; i++) {
            tadditionalCostListBean = new PrescriptionInfo.TadditionalCostListBean();
            tadditionalCostListBean.setName(selectedCosts.get(i).getAdditionalName());
            // Each cost carries the patient id from patientInfo, not the id given to setPatientId.
            // A null patientInfo throws here once any cost is selected.
            tadditionalCostListBean.setPatientId(patientInfo.getId() + "");
            tadditionalCostListBean.setCost(selectedCosts.get(i).getPrice());
            list.add(tadditionalCostListBean);
        }
        prescription.setTadditionalCostList(list);
        List<MedicineInfo> list1 = new ArrayList<>(1);
        prescription.setSaleTotal(Integer.parseInt(pingciNumText.getText().toString().trim()));
        if (medicines.size() <= 0) {
            ToastUtils.showShortTextToast(context, R.string.string87);
            return;
        }
        if ("0".equals(prescription.getCreateUserId())) {
            ToastUtils.showShortTextToast(context, R.string.string88);
            return;
        }
        if (!"中西成药".equals(drugType) && TextUtils.isEmpty(prescription.getUseDay())) {
            ToastUtils.showShortTextToast(context, "请选择用药频次！");
            return;
        }

        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
        loadingDialog.show();
        // The HttpCallback is tied to the host Activity. Only a success response leads to
        // finishAfterSubmit.
        ApiClient.getInstance().savePrescription(prescription, new HttpCallback<OpenPerscriptionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean bean) {
                finishAfterSubmit();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Dismisses the popup first, which also unregisters it from EventBus. It then opens the
     * history screen, marks the host with RESULT_OK and finishes it, so the caller of the host
     * receives an OK result.
     */
    private void finishAfterSubmit() {
        Toast.makeText(context, R.string.string90, Toast.LENGTH_SHORT).show();
        dismiss();
        Intent intent = new Intent(context, HistoricalPrescriptionActivity.class);
        context.startActivity(intent);
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    /**
     * 设置开方人
     */
    private void setDoctorName(String doctorName) {
        doctorText.setText(doctorName);
        doctorsRecycler.setVisibility(View.GONE);
    }

    /**
     * 选择 科室
     */
    private void onKeshiSelected(TypeInfo keshi) {
        keshiText.setText(keshi.getOptionName());
        prescription.setKeshi(keshi.getOptionName());
        keshiRecycler.setVisibility(View.GONE);
    }

    /**
     * 选择 频次
     */
    private void onPingciSelected(TypeInfo info) {
        if (selectedPosition >= 0) {
            int size = medicines.size();
            for (int i = 0; i < size; i++) {
                MedicineInfo bean = medicines.get(i);
                if (i == selectedPosition) {
                    bean.setDdds(info.getOptionName());
                    break;
                }
            }
            if ("中西成药".equals(drugType)) {
                chengyaoAdapter.setNewData(medicines);
                chengyaoAdapter.notifyItemChanged(selectedPosition);
            }
        } else {
            pingciText.setText(info.getOptionName());
            prescription.setUseDay(info.getOptionName());
        }
        pingciRecycler.setVisibility(View.GONE);
    }

    /**
     * 选择 用量
     */
    private void onUsageSelected(TypeInfo usage) {
        int size = medicines.size();
        for (int i = 0; i < size; i++) {
            MedicineInfo bean = medicines.get(i);
            if (i == usagePosition) {
                bean.setMedicineUsage(usage.getOptionName());
                break;
            }
        }

        if ("中西成药".equals(drugType)) {
            chengyaoAdapter.setNewData(medicines);
            chengyaoAdapter.notifyItemChanged(usagePosition);
        } else {
            buyerAdapter.setNewData(medicines);
            buyerAdapter.notifyItemChanged(usagePosition);
        }

        usageRecycler.setVisibility(View.GONE);
    }

    /**
     * 移除 附加费用
     *
     * @param position 位置
     */
    private void removeAdditionalCost(int position) {
        DecimalFormat df2 = new DecimalFormat("#.00");
        AdditionalCostInfo info = selectedCosts.get(position);
        double total = Double.parseDouble(priceText.getText().toString());
        total -= info.getPrice();
        priceText.setText(String.valueOf(df2.format(total)));
        selectedCosts.remove(position);
        selectedCostAdapter.notifyDataSetChanged();

        // The checkbox is found through the view holder bound at the item's index in costList. This
        // relies on the item layout being a LinearLayout whose first child is the CheckBox.
        int index = costList.indexOf(info);
        // Returns null when the row is off screen, in which case only the full refresh below
        // rebinds it from the adapter.
        RecyclerView.ViewHolder holder = popupCostRecycler.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            LinearLayout item = (LinearLayout) holder.itemView;
            CheckBox checkBox = (CheckBox) (item.getChildAt(0));
            checkBox.setChecked(false);
        }
        popupCostAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the prescription with the signed-in user as its creator and shows that user's name
     * as the doctor. It then wires the header views and builds both medicine adapters over
     * medicines. The buyer adapter is attached by default until setDrugType chooses otherwise. The
     * four pick lists are set up last, each with empty data.
     */
    private void initViews() {
        prescription = new ObjectKaiChufang();
        prescription.setCreateUserId(UserManager.getInstance().getUserInfo().getId() + "");
        submitText = findViewById(R.id.tv_check);
        clearLayout = findViewById(R.id.clearmedicine);
        quantityText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);
        submitText.setText("提交");
        clearLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        addCostLayout = findViewById(R.id.additioncostp);
        addCostLayout.setOnClickListener(this);

        complaintText = findViewById(R.id.zhusu);
        diagnosisText = findViewById(R.id.zhenduan);
        nameText = findViewById(R.id.name);
        additionalCostLayout = findViewById(R.id.additionalcost);
        doctorNameLayout = findViewById(R.id.doctorname);
        doctorNameLayout.setOnClickListener(this);
        doctorText = findViewById(R.id.kaifangren);
        keshiLayout = findViewById(R.id.keship);
        keshiLayout.setOnClickListener(this);
        keshiText = findViewById(R.id.keshi);
        findViewById(R.id.rl_pingci).setOnClickListener(this);
        pingciText = findViewById(R.id.tv_pingci);
        yizhuLayout = findViewById(R.id.yizhup);
        yizhuLayout.setOnClickListener(this);
        numFrame = findViewById(R.id.fl_num);
        priceFrame = findViewById(R.id.fl_price);
        numFrame.setOnClickListener(this);
        priceFrame.setOnClickListener(this);
        yizhuText = findViewById(R.id.yizhu);
        numLayout = findViewById(R.id.nump);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        pingciNumText = findViewById(R.id.tv_pingci_nun);
        totalLayout = findViewById(R.id.rl_zongjishu);

        keliLayout = findViewById(R.id.ll_keli);
        chengyaoLayout = findViewById(R.id.ll_chengyao);
        doctorText.setText(UserManager.getInstance().getUserInfo().getUserName());


        buyerAdapter = new PatientsBuyerAdapter(R.layout.item_popup_bottom_patients, medicines);
        // For plus, minus and delete, the row only posts events 506, 507 or 508 with the
        // medicine's id and leaves the count change to whoever subscribes. The item is read before
        // removeItem, so a deleted row's id is still available for event 508.
        buyerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MedicineInfo data = buyerAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_usage:
                    toggleUsageList(position);
                    break;
                case R.id.add:
                    CommonUtils.postEvent(new EventCenter(506, data.getMedicinalId()));
                    break;
                case R.id.minus:
                    CommonUtils.postEvent(new EventCenter(507, data.getMedicinalId()));
                    break;
                case R.id.iv_del:
                    buyerAdapter.removeItem(position);
                    CommonUtils.postEvent(new EventCenter(508, data.getMedicinalId()));
                    break;
            }
            buyerAdapter.notifyItemChanged(position);
            onRefreshed();
        });

        chengyaoAdapter = new PatientsBuyerChengyaoAdapter(R.layout.item_popup_bottom_patients_chengyao, medicines);
        // Handles the same events as the buyer list, plus per-row dose buttons, the per-row
        // frequency cell (through selectPingciPosition) and the usage cell.
        chengyaoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MedicineInfo data = chengyaoAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.add:
                    CommonUtils.postEvent(new EventCenter(506, data.getMedicinalId()));
                    break;
                case R.id.minus:
                    CommonUtils.postEvent(new EventCenter(507, data.getMedicinalId()));
                    break;
                case R.id.iv_del:
                    chengyaoAdapter.removeItem(position);
                    CommonUtils.postEvent(new EventCenter(508, data.getMedicinalId()));
                    break;
                case R.id.iv_add:
                    updateChengyaoCount(true, data.getMedicinalId(), position);
                    break;
                case R.id.iv_minus:
                    updateChengyaoCount(false, data.getMedicinalId(), position);
                    break;
                case R.id.ll_pinci:
                    selectPingciPosition(position);
                    break;
                case R.id.ll_usage:
                    toggleUsageList(position);
                    break;
            }
            chengyaoAdapter.notifyItemChanged(position);
            onRefreshed();
        });

        medicineRecycler = findViewById(R.id.recyclerView);
        // Only the buyer adapter gets the empty view, so the "中西成药" list shows nothing special
        // when it is empty.
        CommonUtils.setEmptyHotelView(context, buyerAdapter);
        LinearLayoutManager llm3 = new LinearLayoutManager(context);
        llm3.setOrientation(RecyclerView.VERTICAL);
        medicineRecycler.setLayoutManager(llm3);
        medicineRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        medicineRecycler.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
        initDoctorList();
        initUsageList();
        initRateList();
        initKeshiList();
    }

    /**
     * 调整剂量
     *
     * @param isAdd true:增加
     */
    private void adjustCount(boolean isAdd) {
        int count = Integer.parseInt(pingciNumText.getText().toString().trim());
        if (isAdd) {
            count++;
        } else {
            count--;
            if (count < 1) {
                ToastUtils.showShortTextToast(context, "剂数不能少于1.");
                return;
            }
        }

        syncCount(count, false);
        pingciNumText.setText(count + "");
    }

    /**
     * Runs when the row itself is tapped. The checkbox is flipped by hand from its current state
     * and the total moves with it. For example, "10.00" plus a ticked 2.5 cost shows "12.50". It
     * does nothing unless the row view is a LinearLayout whose first child is the CheckBox.
     */
    private void onCostItemClick(View view, int position) {
        if (view instanceof LinearLayout) {
            CheckBox checkBox = (CheckBox) ((LinearLayout) view).getChildAt(0);
            DecimalFormat df2 = new DecimalFormat("#.00");
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                double total = Double.parseDouble(priceText.getText().toString());
                total -= costList.get(position).getPrice();
                priceText.setText(String.valueOf(df2.format(total)));
                selectedCosts.remove(costList.get(position));
            } else {
                checkBox.setChecked(true);
                double total = Double.parseDouble(priceText.getText().toString());
                total += costList.get(position).getPrice();
                priceText.setText(String.valueOf(df2.format(total)));
                selectedCosts.add(costList.get(position));
            }
            selectedCostAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after the CheckBox has already toggled itself, so isChecked gives the new state. The
     * tv_name view is cast to CheckBox, so that id must name a CheckBox in
     * item_popup_additioncost.
     */
    private void onCostCheck(CheckBox checkBox, int position) {
        DecimalFormat df2 = new DecimalFormat("#.00");
        if (checkBox.isChecked()) {
            double total = Double.parseDouble(priceText.getText().toString());
            total += costList.get(position).getPrice();
            priceText.setText(String.valueOf(df2.format(total)));
            selectedCosts.add(costList.get(position));
        } else {
            double total = Double.parseDouble(priceText.getText().toString());
            total -= costList.get(position).getPrice();
            priceText.setText(String.valueOf(df2.format(total)));
            selectedCosts.remove(costList.get(position));
        }
        selectedCostAdapter.notifyDataSetChanged();
    }

    private void syncCount(int count, boolean isC) {

    }

    /**
     * 刷新
     */
    private void onRefreshed() {
    }

    /**
     * 清空处方
     */
    private void clearPrescription() {
        CommonUtils.postEvent(new EventCenter(517));
        dismiss();
    }

    /**
     * Opening the cost panel hides every other pick list, the same pattern as the other toggles.
     */
    private void toggleAdditionCostList() {
        if (additionalCostLayout.getVisibility() == View.GONE) {
            additionalCostLayout.setVisibility(View.VISIBLE);
            doctorsRecycler.setVisibility(View.GONE);
            pingciRecycler.setVisibility(View.GONE);
            keshiRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            additionalCostLayout.setVisibility(View.GONE);
        }
    }

    private void toggleDoctorList() {
        if (doctorsRecycler.getVisibility() == View.GONE) {
            doctorsRecycler.setVisibility(View.VISIBLE);
            additionalCostLayout.setVisibility(View.GONE);
            pingciRecycler.setVisibility(View.GONE);
            keshiRecycler.setVisibility(View.GONE);
            usageRecycler.setVisibility(View.GONE);
        } else {
            doctorsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing a doctor changes the prescription's creator id to that doctor's id.
     * submitPrescription rejects a creator id of "0".
     */
    public void initDoctorList() {
        doctorsRecycler = findViewById(R.id.recyclerView_doctors);
        doctorAdapter = new AdapterDoctor(R.layout.item_common, new ArrayList<>());
        doctorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                DoctorInfo doctor = (DoctorInfo) adapter.getData().get(position);
                prescription.setCreateUserId(String.valueOf(doctor.getId()));
                setDoctorName(doctor.getUserName());
            }
        });
        doctorAdapter.notifyDataSetChanged();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(RecyclerView.VERTICAL);
        doctorsRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
        doctorsRecycler.setLayoutManager(lm);
        doctorsRecycler.setAdapter(doctorAdapter);
    }

    /**
     * Items are filled later through setRateList. A pick goes through onPingciSelected, whose
     * effect depends on selectedPosition.
     */
    public void initRateList() {
        pingciRecycler = findViewById(R.id.recyclerView_pingci);
        rateAdapter = new RateAdapter(R.layout.item_common, new ArrayList<>());
        rateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                TypeInfo type = (TypeInfo) adapter.getData().get(position);
                onPingciSelected(type);
            }
        });
        rateAdapter.notifyDataSetChanged();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(RecyclerView.VERTICAL);
        pingciRecycler.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(context, R.color.default_line_color)));
        pingciRecycler.setLayoutManager(lm);
        pingciRecycler.setAdapter(rateAdapter);
    }

    /**
     * Reuses AdapterKeshi for usage options. Items arrive through setUsageList.
     */
    public void initUsageList() {
        usageRecycler = findViewById(R.id.recyclerView_usage);
        usageAdapter = new AdapterKeshi(R.layout.item_common, new ArrayList<>());
        usageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                TypeInfo usage = (TypeInfo) adapter.getData().get(position);
                onUsageSelected(usage);
            }
        });
        usageAdapter.notifyDataSetChanged();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(RecyclerView.VERTICAL);
        usageRecycler.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(context, R.color.default_line_color)));
        usageRecycler.setLayoutManager(lm);
        usageRecycler.setAdapter(usageAdapter);
    }

    /**
     * Clears the current costList, then keeps the caller's list itself as costList, so later
     * changes the caller makes to it show up here. Each call builds new option and selected-cost
     * adapters but keeps selectedCosts, so earlier ticks survive in the selected list and in the
     * total.
     */
    public void setAdditionalCosts(List<AdditionalCostInfo> costs) {
        costList.clear();
        costList = costs;
        popupCostAdapter = new AdapterPopupAdditionalCost(R.layout.item_popup_additioncost, costList);
        popupCostAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_item_root:
                    onCostItemClick(view, position);
                    break;
                case R.id.tv_name:
                    onCostCheck((CheckBox) view, position);
                    break;
            }
        });
        popupCostAdapter.setNewData(costList);
        popupCostAdapter.notifyDataSetChanged();
        popupCostRecycler = findViewById(R.id.recyclerViewAdC1);
        CommonUtils.setEmptyHotelView(context, popupCostAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        popupCostRecycler.setLayoutManager(llm);
        popupCostRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
        popupCostRecycler.setAdapter(popupCostAdapter);
        popupCostAdapter.notifyDataSetChanged();


        selectedCostAdapter = new AdapterListAdditionalCost(R.layout.item_list_additioncost, selectedCosts);
        selectedCostAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_del) {
                removeAdditionalCost(position);
            }
        });
        selectedCostAdapter.setNewData(selectedCosts);
        selectedCostAdapter.notifyDataSetChanged();
        additionalCostListRecycler = findViewById(R.id.recyclefujia);
        LinearLayoutManager llm1 = new LinearLayoutManager(context);
        llm1.setOrientation(RecyclerView.VERTICAL);
        additionalCostListRecycler.setLayoutManager(llm1);
        additionalCostListRecycler.setAdapter(selectedCostAdapter);
        selectedCostAdapter.notifyDataSetChanged();
    }

    public void setDoctorList(List<DoctorInfo> doctors) {
        if (doctorAdapter != null) {
            doctorAdapter.setNewData(doctors);
        }
    }

    public void setKeshiList(List<TypeInfo> keshis) {
        keshiAdapter.setNewData(keshis);
    }

    public void setUsageList(List<TypeInfo> usages) {
        usageAdapter.setNewData(usages);
    }

    /**
     * The parameters arrive as name, complaint, diagnosis, in that order.
     */
    public void setPatientRecord(String name, String zhusu, String zhenduan) {
        complaintText.setText(zhusu);
        diagnosisText.setText(zhenduan);
        nameText.setText(name);
    }

    /**
     * Sets the patient id on the prescription only. The ids on cost entries come from
     * setPatientInfo.
     */
    public void setPatientId(String patientId) {
        prescription.setPatientId(patientId);
    }

    public void setPatientInfo(PatientsInfo info) {
        patientInfo = info;
    }

    public void applyAdditionCost(ParseAdditionCost pac) {
        setAdditionalCosts(pac.getList());
    }

    public void setRateList(List<TypeInfo> rates) {
        rateAdapter.setNewData(rates);
    }

    /**
     * Switches the layouts and the medicine adapter. drugType also decides which adapter
     * onUsageSelected refreshes, whether onPingciSelected redraws a row, and whether submit
     * demands a frequency.
     */
    public void setDrugType(String type) {
        drugType = type;
        if ("中西成药".equals(type)) {
            totalLayout.setVisibility(View.GONE);
            chengyaoLayout.setVisibility(View.VISIBLE);
            keliLayout.setVisibility(View.GONE);
            medicineRecycler.setAdapter(chengyaoAdapter);
        } else {
            totalLayout.setVisibility(View.VISIBLE);
            keliLayout.setVisibility(View.VISIBLE);
            chengyaoLayout.setVisibility(View.GONE);
            medicineRecycler.setAdapter(buyerAdapter);
        }
    }

    public void setTreatment(String contents) {
        prescription.setIllnessTreatment(contents);
    }

    /**
     * 更新 成药 数量
     *
     * @param increase   true:增加
     * @param medicinaId 药品ID
     * @param position   位置
     */
    private void updateChengyaoCount(boolean increase, String medicinaId, int position) {

    }

    /**
     * Registers again only if needed, because dismiss unregisters and EventBus throws when the
     * same subscriber registers twice.
     */
    @Override
    public void showPopupWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showPopupWindow();
    }

    @Override
    public void showPopupWindow(View anchorView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showPopupWindow(anchorView);
    }

    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.additioncostp: // 添加附加费用
                toggleAdditionCostList();
                break;
            case R.id.clearmedicine: // 清空
                clearPrescription();
                break;
            case R.id.tv_change_num:
                ChangeNumDialog changeNumDialog = new ChangeNumDialog(context);
                changeNumDialog.show();
                break;
            case R.id.tv_save_draft: // 保存草稿
                ReqBodyBuyList bodyBuyList = new ReqBodyBuyList();
                CommonUtils.postEvent(new EventCenter<ReqBodyBuyList>(511, bodyBuyList));
                break;
            case R.id.tv_check: // 提交
                submitPrescription();
                break;
            case R.id.doctorname:
                toggleDoctorList();
                break;
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.rl_pingci:
                togglePingciList();
                break;
            case R.id.add:
                adjustCount(true);
                break;
            case R.id.minus:
                adjustCount(false);
                break;
            case R.id.keship:
                toggleKeshiList();
                break;
        }
    }
}
