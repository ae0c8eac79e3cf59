/*
 * Edits the medicines opened for one prescription at a time in a bottom popup, with one tab per
 * prescription taken from the shared OpenPerscriptionBean singleton. Every edit (counts,
 * equivalents, usage, frequency, processing picks, dose quantity) is written into that singleton
 * under the current prescription key, and then the list and totals are rebuilt from it. The
 * constructor runs initialize, which registers on EventBus, binds views, builds the processing
 * list, wires tab switching and loads data, in that order. Events 509 and 723 bring back changes
 * made elsewhere. Finishing validates each tab, may ask for processing, then has the server check
 * stock before closing.
 */
package app.prescription;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessAdapter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import adapter.PrescriptionTabAdapter;
import app.api.ApiClient;
import callback.DialogCallback;
import http.HttpCallback;
import app.popup2.ChangeNumDialog;
import androidx.annotation.NonNull;
import app.popup.IngredientSelectPopup;
import app.popup.IngredientSelectPopup2;
import app.popup.TypeSelectPopup2;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.flyco.tablayout.listener.OnTabSelectListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MedicineBoxPopup extends BasePopupWindow implements View.OnClickListener, TypeSelectPopup2.TypeSelectListener {
    /**
     * Backing list of medicineAdapter. refreshMedicineList refills it from the singleton for the
     * current prescription key, so anything held only here is replaced on the next refresh.
     */
    public List<MedicineInfo> medicines = new ArrayList<>();
    /**
     * Frequency choices, filled by an asynchronous load in loadData. Until that result arrives the
     * list is empty and showTypePopup shows nothing.
     */
    public List<TypeInfo> frequencyOptions = new ArrayList<>();
    public List<TypeInfo> usageOptions = new ArrayList<>();
    public BaseAdapter medicineAdapter;
    public IngredientSelectPopup2 ingredientPopup;
    public IngredientSelectPopup processSelectPopup;
    public TypeSelectPopup2 typePopup;
    public List<ProcessRecordBean> processRecords = new ArrayList<>();
    public ProcessAdapter processAdapter;
    public RecyclerView medicineList;
    public RecyclerView processRecyclerView;
    public BaseViewPager viewPager;
    public SlidingTabLayout tabLayout;
    /**
     * Adapter position of the last row child that was clicked, read by onSelect when the shared
     * picker returns. A negative value makes the handlers reload the whole list instead of
     * rebinding one row.
     */
    public int clickedPosition;
    public MaterialDialog loadingDialog;
    /**
     * Id of the medicine whose row was last clicked. Event 509 is acted on only while this is
     * non-empty, and it is cleared 500 ms after a ChangeNumDialog closes.
     */
    public String selectedMedicineId;
    public Context context;
    public Activity activity;
    public LinearLayout countLayout;
    /**
     * Key used for every singleton lookup in this class. It changes when a tab is selected, and
     * all refresh methods read it.
     */
    private String prescriptionType;// 处方类型
    private List<TitlePrescriptionBean> prescriptions = new ArrayList<>();
    private int selectedTabIndex = 0;
    private TextView totalPriceText;
    private TextView changeNumButton;
    private TextView medicineCountText;
    private TextView ingredientPriceText;
    private TextView frequencyText;
    private EditText amountEdit;
    private ImageView minusImage;
    private ImageView addImage;
    private LinearLayout processLayout;
    private LinearLayout totalProcessLayout;
    private FrameLayout numLayout;
    private FrameLayout priceLayout;
    private TextView confirmButton;
    private RadioGroup processRadioGroup;
    private CheckBox recordCheckBox;
    /**
     * Handles the processing choice. For either processing button, stored picks are reused only
     * when the first stored record has the matching process type (1 for g, 2 for w); otherwise the
     * picker opens. Each branch first empties the visible processing list.
     */
    public RadioGroup.OnCheckedChangeListener processCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Tracker.onCheckedChanged(group, checkedId);
            if (checkedId == R.id.rb_process_g) {
                processRecyclerView.setVisibility(View.VISIBLE);
                clearProcessRecords();
                List<ProcessRecordBean> processRecordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionType);
                // Example: the stored picks have process type 2 and the g button is checked. The
                // types differ, so the picker opens with the g list and nothing preselected.
                if (processRecordBeans == null || processRecordBeans.isEmpty() || processRecordBeans.get(0).getProcessType() != 1) {
                    showProcessSelectPopup();
                } else {
                    setProcessRecords(processRecordBeans);
                }
                refreshTotals();
            } else if (checkedId == R.id.rb_process_w) {
                processRecyclerView.setVisibility(View.VISIBLE);
                clearProcessRecords();
                List<ProcessRecordBean> processRecordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionType);
                if (processRecordBeans == null || processRecordBeans.isEmpty() || processRecordBeans.get(0).getProcessType() != 2) {
                    showProcessSelectPopup();
                } else {
                    setProcessRecords(processRecordBeans);
                }
                refreshTotals();
            } else if (checkedId == R.id.rb_process_no) {
                // 不加工
                processRecyclerView.setVisibility(View.GONE);
                // An empty list is stored rather than removing the entry. validateAndSubmit treats
                // a non-null entry as "processing already decided", and updateProcessSection maps
                // an empty list back to this button.
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(prescriptionType, new ArrayList<>());
                refreshTotals();
                clearProcessRecords();
            }
        }
    };
    /**
     * Tells onSelect what the shared TypeSelectPopup2 is choosing: 1 is the prescription
     * frequency, 2 is a medicine's ddds, and 3 is a medicine's usage. It must be set before each
     * showTypePopup call.
     */
    private int pickerType = 1;
    /**
     * Dose quantity. refreshTotals multiplies the medicine cost by it, and it is mirrored into the
     * extras saleTotal of the current prescription.
     */
    private int quantity = 1;
    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * type and tab index are stored before initialize because loadData reads both.
     */
    public MedicineBoxPopup(Context context,String selType,int tabIndex){
        super(context);
        prescriptionType=selType;
        selectedTabIndex = tabIndex;
        this.context = context;
        activity = (Activity) context;
        initialize();
    }

    private void bindViews() {
        confirmButton = findViewById(R.id.tv_check);
        changeNumButton = findViewById(R.id.tv_change_num);
        recordCheckBox = findViewById(R.id.recordcode);
        medicineCountText = findViewById(R.id.tv_num);
        totalPriceText = findViewById(R.id.tv_price);
        ingredientPriceText = findViewById(R.id.tv_all_price_ingredients);

        confirmButton.setText("完成");
        changeNumButton.setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_all_select).setVisibility(View.GONE);
        findViewById( R.id.fl_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById( R.id.tv_title)).setText( "药品信息");
        confirmButton.setOnClickListener(this);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        processLayout = findViewById(R.id.ll_process);
        totalProcessLayout = findViewById(R.id.ll_total_process);
        processRadioGroup = findViewById(R.id.rg_process);
        processRecyclerView = findViewById(R.id.rv_process);
        processRadioGroup.setOnCheckedChangeListener(processCheckListener);
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.vp_empty);
        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
            }
        });
        frequencyText = findViewById(R.id.tv_pingci_nun);
        // The prescription-level frequency uses pickerType 1, so onSelect writes the choice to the
        // extras info rather than to a medicine.
        frequencyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                pickerType = 1;
                showTypePopup("用药频次", frequencyOptions, frequencyText.getText().toString());
            }
        });
    }

    /**
     * Changes a medicine's open count by whole steps. Adding restarts any count below 1 at 1.
     * Subtracting from 1 removes the medicine and returns without a row update, since that row no
     * longer exists.
     */
    private void adjustOpenNum(boolean add, String medicineId, int position) {
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicine(prescriptionType, medicineId);
        // The count is truncated before stepping. Example: 2.5 becomes 2, so add gives 3 and minus
        // gives 1.
        int current = (int) medicine.getAppOpenNum();
        if (add) {
            medicine.setAppOpenNum(current >= 1 ? current + 1 : 1);
        } else {
            medicine.setAppOpenNum(current - 1);
            if (current - 1 < 1) {
                removeMedicine(position, medicineId);
                return;
            }
        }
        if (position < 0) refreshMedicineList();
        else medicineAdapter.notifyItemChanged(position);
    }

    /**
     * Steps the per-unit equivalent by 1, never below 1, rounded half-up to 2 decimals. Examples:
     * 0.5 plus becomes 1, 1.5 minus gives 0.5 and is clamped to 1, and 2.25 plus becomes 3.25.
     * Totals are not refreshed because refreshTotals does not read the equivalent.
     */
    private void adjustEquivalent(boolean add, String medicineId, int position) {
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicine(prescriptionType, medicineId);
        double eq = medicine.getEquivalent();
        double newEq = add ? (eq < 1 ? 1 : eq + 1) : eq - 1;
        if (newEq < 1) newEq = 1;
        medicine.setEquivalent(CommonUtils.roundHalfUp(newEq, 2));
        if (position < 0) refreshMedicineList();
        else medicineAdapter.notifyItemChanged(position);
    }

    /**
     * Empties only the adapter's list and the processing price label. The stored picks in the
     * singleton map are left untouched.
     */
    private void clearProcessRecords() {
        processRecords.clear();
        processAdapter.notifyDataSetChanged();
        updateProcessTotal();
    }

    /**
     * Removes the medicine from the adapter by position, then from the singleton's medicine map
     * and its count record. It then posts event 508 with the id. Callers refresh the totals
     * afterwards.
     */
    private void removeMedicine(int position, String medicineId) {
        medicineAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionType).remove(medicineId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(prescriptionType, medicineId);
        CommonUtils.postEvent(new EventCenter<>(508, medicineId));
    }

    /**
     * On empty or non-numeric input it shows a toast and leaves quantity unchanged. Any parsable
     * integer is accepted, including 0.
     */
    private void parseQuantityInput() {
        String input = amountEdit.getText().toString().trim();
        if ("".equals(input)) {
            ToastUtils.showLongTextToast(context, "请输入要修改的数量！");
            return;
        }
        try {
            quantity = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入合法的数量！");
        }
    }

    /**
     * The result replaces the list reference rather than its contents, so showTypePopup always
     * reads the latest list.
     */
    private void loadFrequencyOptions(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {frequencyOptions = JsonUtils.parseList(json, TypeInfo.class);}});
    }

    private void loadUsageOptions(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {usageOptions = JsonUtils.parseList(json, TypeInfo.class);}});
    }

    /**
     * Validation runs in three steps. First, every prescription tab must have at least one
     * medicine (a sale, open type 3, only the tabs it holds). Second, every count must be a whole number. Third, if the shared pharmacy offers
     * processing and a bag, bottle or decoction prescription has never had processing chosen, the
     * stock-check popup is shown first. Otherwise the server check runs directly.
     */
    private void validateAndSubmit() {
        // Each flag is set when a prescription key containing bag, bottle or decoction-piece text
        // has no processing entry at all (null). The flags are only used when canValidate is true.
        boolean hasDecoction = false;
        boolean hasBottle = false;
        boolean hasBag = false;
        boolean isWholeNumber;
        String key;
        // Maps each prescription key to its commodity list. This is the body sent to the server
        // check.
        HashMap<String, List<CommodityParamListBean>> validateMap = new HashMap<>();
        Long clinicId = null;
        boolean canValidate = false;
        // canValidate holds only for a shared pharmacy whose processing flag is 1 and that has at
        // least one non-empty g or w processing list.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            clinicId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            int processType = OpenPerscriptionBean.getInstance().getIsMedicinalProcess();
            if (processType == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()))
                canValidate = true;
        }
        List<MedicineInfo> nonIntegerMedicines = new ArrayList<>();
        for (TitlePrescriptionBean item : prescriptions) {
            key = item.getPrescription();
            // An empty tab stops the submit with a toast, except for a direct sale (open type 3),
            // which skips that tab.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(key).size() < 1) {
                if (OpenPerscriptionBean.getInstance().getOpenType() == 3) continue;
                ToastUtils.showShortTextToast(context, "请添加" + item.getTitle() + "处方相关药品");
                return;
            }
            // dismiss runs inside the loop, so the box is already closed while later tabs are
            // checked and while any dialog that follows is shown.
            dismiss();
            List<CommodityParamListBean> commodities = new ArrayList<>();
            for (MedicineInfo medicine : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(key).values()) {
                CommodityParamListBean cp = new CommodityParamListBean();
                cp.setMedicineId(medicine.getMedicinalId());
                cp.setFullName(medicine.getFullName());
                cp.setUnitType(medicine.getIsShowOpenUnit());
                cp.setMedicineType(medicine.getTypeName());
                // saleTotal is truncated to int. Fractional counts are gathered separately below,
                // and they block the submit.
                cp.setSaleTotal((int) medicine.getAppOpenNum());
                commodities.add(cp);
                isWholeNumber = CommonUtils.isWholeNumber(medicine.getAppOpenNum());
                if (!isWholeNumber) nonIntegerMedicines.add(medicine);
            }
            validateMap.put(key, commodities);
            // A null entry means processing was never chosen for this key. The empty list stored
            // by the "no processing" button counts as chosen.
            if (key.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(key) == null) hasBag = true;
            if (key.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(key) == null) hasBottle = true;
            if (key.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(key) == null) hasDecoction = true;
        }
        StringBuffer sb = new StringBuffer("");
        // Builds one message that names each non-whole-count medicine followed by a comma, then
        // stops the submit.
        if (!nonIntegerMedicines.isEmpty()) {
            sb.append("下列药品：");
            for (MedicineInfo medicine : nonIntegerMedicines)
                sb.append(medicine.getFullName()).append(",");
            sb.append("用量必须为整数，请修改用量为整数！");
            CommonUtils.buildTitledDialog(context, "温馨提示", sb.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    if (action.equals(DialogAction.POSITIVE)) {

                    }
                }

            }).show();
            return;
        }
        // The processing popup is shown only when the pharmacy supports processing and at least
        // one bag, bottle or decoction prescription is undecided. It then continues to the server
        // check from its confirm callback.
        if (canValidate && (hasBag || hasBottle || hasDecoction)) {
            showStockCheckPopup(hasBag, hasBottle, hasDecoction, validateMap, clinicId);
            return;
        }
        checkPrescriptionsRemote(validateMap, clinicId);
    }

    /**
     * The count label shows the number of distinct medicines, not units. The total is medicine
     * cost times quantity, plus processing cost.
     */
    private void refreshTotals() {
        HashMap<String, MedicineInfo> medicineMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionType);
        int dosage = medicineMap.size();
        medicineCountText.setText("" + dosage);
        double medicineTotal = 0.0;
        // Example: medicines at 12.5 × 2 and 3 × 1 give 28, and one process at 5 × 1 gives 5. With
        // quantity 3 the label shows 28 × 3 + 5 = 89.
        for (Map.Entry<String, MedicineInfo> e : medicineMap.entrySet()) {
            if (e == null || e.getValue() == null) continue;
            MedicineInfo info = e.getValue();
            if (info != null)
                medicineTotal += info.getAppShowOpenRetailPrice() * (info.getAppOpenNum());
        }

        double processTotal = 0.0;
        // This local list shadows the field. It reads the stored picks from the singleton, so the
        // total reflects them even while the visible list is empty.
        List<ProcessRecordBean> processRecords = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionType);
        if (processRecords != null && !processRecords.isEmpty()) {
            for (ProcessRecordBean record : processRecords)
                processTotal += record.getPrice() * record.getAppAddNum();
        }
        double total = medicineTotal + processTotal;
        // The zero test uses the unmultiplied sum, so a box with no medicines and no processing
        // shows "0.00".
        if (total > 0) {
            total = medicineTotal * quantity + processTotal;
            totalPriceText.setText(CommonUtils.formatNumber(total));
        } else {
            totalPriceText.setText("0.00");
        }
        // Event 510 is posted on every call. This class's own handler skips it.
        CommonUtils.postEvent(new EventCenter<>(510));
    }
    /**
     * The order matters. The tabs are set up first. addButton creates medicineAdapter, which
     * refreshMedicineList needs. bindCountControls binds the count views that
     * setupPrescriptionSection uses.
     */
    private void loadData() {
        prescriptions.clear();
        prescriptions.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
        String[] titles = new String[prescriptions.size()];
        for (int i = 0; i < prescriptions.size(); i++) {
            titles[i] = prescriptions.get(i).getTitle();
        }
        // Swiping is turned off and the pager only carries titles. Switching tabs goes through the
        // tab listener, which rebuilds this one content area.
        viewPager.setCanScroll(false);
        PrescriptionTabAdapter adapter = new PrescriptionTabAdapter(Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // selectedTabIndex must be a valid index into titles.
        tabLayout.setCurrentTab(selectedTabIndex, false);
        // This first refresh runs with quantity still at its initial value.
        // showCurrentPrescriptionInfo later sets the text from the stored saleTotal, and the
        // watcher refreshes again.
        refreshTotals();
        addButton();
        bindCountControls();
        setupPrescriptionSection();
        refreshMedicineList();
        loadUsageOptions("zyyp_usage");
        loadFrequencyOptions("zyyp_frequency");
    }

    /**
     * Wires the dose-quantity row. Every path parses the text, stores quantity as the extras
     * saleTotal and recomputes the totals.
     */
    private void bindCountControls() {
        countLayout = findViewById(R.id.ll_jishu);
        amountEdit = findViewById(R.id.tv_all_num);
        addImage = findViewById(R.id.iv_add);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for the programmatic setText in the add and minus handlers and
                // in showCurrentPrescriptionInfo. Each button press therefore runs parse, store
                // and refresh twice with the same value.
                parseQuantityInput();
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionType).setSaleTotal(quantity);
                refreshTotals();
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseQuantityInput();
                // The current text is parsed first so typed digits are respected. Example: text
                // "3" gives quantity 4.
                amountEdit.setText("" + (++quantity));
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionType).setSaleTotal(quantity);
                refreshTotals();
            }
        });
        minusImage = findViewById(R.id.iv_jianshao);
        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                parseQuantityInput();
                // Only 0 is pulled back to 1. Example: from 1, minus gives 0, which becomes 1
                // again.
                quantity--;
                if (quantity == 0) quantity = 1;
                amountEdit.setText("" + quantity);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionType).setSaleTotal(quantity);
                refreshTotals();
            }
        });
    }

    /**
     * The three named prescription types have no dose count and no processing, so those rows are
     * hidden. All other types show the count row, rebuild the processing section and reload the
     * stored quantity and frequency.
     */
    private void setupPrescriptionSection() {
        if (!"中西成药".equals(prescriptionType) && !"输液".equals(prescriptionType) && !"疗程".equals(prescriptionType)) {
            processRecyclerView.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            updateProcessSection();
            showCurrentPrescriptionInfo();
        } else {
            countLayout.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            totalProcessLayout.setVisibility(View.GONE);
            processRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the adapter's list in place, so the adapter keeps the same list object.
     */
    private void refreshMedicineList() {
        medicines.clear();
        medicines.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(prescriptionType));
        medicineAdapter.notifyDataSetChanged();
    }

    /**
     * ProcessAdapter is given the processRecords list itself, so clearing or filling that field
     * and then notifying updates the rows. This must run before loadData, because
     * updateProcessSection calls clearProcessRecords.
     */
    private void initProcessList() {
        processAdapter = new ProcessAdapter(processRecords);
        processAdapter.setListener(new ProcessAdapter.ProcessSelectListener() {
            @Override
            public void onSelected(boolean show) {showProcessSelectPopup();}});
        processRecyclerView.setNestedScrollingEnabled(false);
        processRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        processRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context,R.color.gray_bg_t)));
        processRecyclerView.setAdapter(processAdapter);
    }

    /**
     * Setting the text triggers the quantity watcher, which parses it again and refreshes the
     * totals.
     */
    private void showCurrentPrescriptionInfo() {
        quantity = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionType).getSaleTotal();
        amountEdit.setText("" + quantity);
        frequencyText.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionType).getUseDay());
    }

    /**
     * Sums only the visible records with a positive process type, rounded half-up to 2 decimals.
     * Example: 3.333 × 1 + 1.5 × 2 = 6.333, shown as 6.33.
     */
    private void updateProcessTotal() {
        double total = 0;
        for (ProcessRecordBean record : processRecords) {
            if (record.getProcessType() > 0)
                total += record.getPrice() * record.getAppAddNum();
        }
        ingredientPriceText.setText(String.format("￥%s", MoneyFormatter.format(CommonUtils.roundHalfUp(total, 2))));
    }

    /**
     * Copies the given records into the adapter's list, then refreshes both the overall total and
     * the processing subtotal.
     */
    private void setProcessRecords(List<ProcessRecordBean> list) {
        processRecords.clear();
        processRecords.addAll(list);
        processAdapter.notifyDataSetChanged();
        refreshTotals();
        updateProcessTotal();
    }

    /**
     * Hides the processing rows, then shows them only for a shared pharmacy whose user, or the
     * user's clinic, has processing flag 1 and that has a non-empty g or w list. After that it
     * restores the radio from the stored picks.
     */
    private void updateProcessSection() {
        processLayout.setVisibility(View.GONE);
        totalProcessLayout.setVisibility(View.GONE);

        boolean shouldShow = false;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shouldShow = true;
        }
        boolean hasProcessData = shouldShow && (UserManager.getInstance().getUserInfo().getIsMedicinalProcess() == 1 ||
                (UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic() != null &&
                        UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1))
                && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() ||
                !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty());

        if (shouldShow && hasProcessData) {
            processLayout.setVisibility(View.VISIBLE);
            totalProcessLayout.setVisibility(View.VISIBLE);
            processRecyclerView.setVisibility(View.GONE);
            // The listener is detached so clearCheck does not run it. It is attached again before
            // check below, so restoring a button reruns the listener and reloads the matching
            // stored picks.
            processRadioGroup.setOnCheckedChangeListener(null);
            processRadioGroup.clearCheck();
            processRadioGroup.setOnCheckedChangeListener(processCheckListener);
            clearProcessRecords();
            List<ProcessRecordBean> records = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionType);
            // With no stored entry, no button is checked and the list stays empty.
            if (records != null) {
                if (records.isEmpty()) {
                    // Checking this button runs the listener, which stores an empty list again and
                    // hides the processing list.
                    processRadioGroup.check(R.id.rb_process_no);
                } else {
                    ProcessRecordBean first = records.get(0);
                    if (first.getProcessType() == 1) {
                        processRadioGroup.check(R.id.rb_process_g);
                    } else if (first.getProcessType() == 2) {
                        processRadioGroup.check(R.id.rb_process_w);
                    }
                }
            }
        }
    }

    /**
     * The picker and its selection listener are created once. On each call its items and
     * preselected names are reset from whichever processing button is checked.
     */
    private void showProcessSelectPopup() {
        if (processSelectPopup == null) {
            processSelectPopup = new IngredientSelectPopup(context);
            processSelectPopup.setListener(new IngredientSelectPopup.IngredientSelectListener() {
                @Override
                public void onSelected(Set<String> selectedIds) {
                    List<ProcessRecordBean> selectedRecords = new ArrayList<>();
                    for (ProcessRecordBean item : processSelectPopup.getItems()) {
                        // Matching is by medicine name, because the picker reports the selected
                        // names. Each chosen record is copied, stamped with the current
                        // prescription type and starts at quantity 1, so other types' picks of it
                        // keep theirs.
                        if (selectedIds.contains(item.getMedicineName())) {
                            ProcessRecordBean picked = new ProcessRecordBean();
                            picked.setMedicineName(item.getMedicineName());
                            picked.setOrgId(item.getOrgId());
                            picked.setPrice(item.getPrice());
                            picked.setProcessType(item.getProcessType());
                            picked.setTypeName(prescriptionType);
                            picked.setAppAddNum(1);
                            selectedRecords.add(picked);
                        }
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(prescriptionType, selectedRecords);
                    }
                    setProcessRecords(selectedRecords);
                }
            });
        }
        // Names are preselected only when the stored picks have the same process type as the
        // checked button.
        Set<String> selectedNames = new TreeSet<>();
        List<ProcessRecordBean> records = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionType);
        if (processRadioGroup.getCheckedRadioButtonId() == R.id.rb_process_g) {
            processSelectPopup.setItems(OpenPerscriptionBean.getInstance().getgProcessList());
            if (records != null && !records.isEmpty() && records.get(0).getProcessType() == 1) {
                for (ProcessRecordBean record : records) {
                    selectedNames.add(record.getMedicineName());
                }
            }
        } else if (processRadioGroup.getCheckedRadioButtonId() == R.id.rb_process_w) {
            processSelectPopup.setItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if (records != null && !records.isEmpty() && records.get(0).getProcessType() == 2) {
                for (ProcessRecordBean record : records) {
                    selectedNames.add(record.getMedicineName());
                }
            }
        }
        processSelectPopup.setSelectedNames(selectedNames);
        processSelectPopup.showPopupWindow();
    }
    /**
     * A new popup is built on every call and told which kinds lack processing. Both outcomes
     * rebuild the processing section. Only confirm continues, using the commodity map built before
     * the popup, which holds medicines only.
     */
    private void showStockCheckPopup(boolean hasBag, boolean hasBottle, boolean hasDecoction, HashMap<String, List<CommodityParamListBean>> validateMap, Long clinicId) {
        ingredientPopup = new IngredientSelectPopup2(context, hasBag, hasBottle, hasDecoction);
        ingredientPopup.setCallback(new IngredientSelectPopup2.SelectCallback() {
            @Override
            public void onConfirm() {
                updateProcessSection();
                checkPrescriptionsRemote(validateMap, clinicId);
            }

            @Override
            public void onCancel() {
                updateProcessSection();
            }
        });
        ingredientPopup.showPopupWindow();
    }

    /**
     * The picker is created lazily and reports back to onSelect. With no options it is not shown
     * and no message appears.
     */
    private void showTypePopup(String title, List<TypeInfo> options, String selectedName) {
        if (typePopup == null) {
            typePopup = new TypeSelectPopup2(context);
            typePopup.setListener(this);
        }
        if (options.size() > 0) {
            typePopup.setData(options);
            typePopup.setTitle(title);
            typePopup.setSelectedName(selectedName);
            typePopup.showPopupWindow();
        }
    }

    /**
     * The loading dialog is closed in onEndNetwork. A longer response is read as a JSON object
     * keyed by prescription key, where each value lists medicine states. Each tab with a non-empty
     * value gets its own warning dialog.
     */
    private void checkPrescriptionsRemote(Map<String, List<CommodityParamListBean>> validateMap, Long clinicId) {
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在校验...");
        loadingDialog.show();
        ApiClient.getInstance().checkPrescriptions(validateMap, clinicId, new HttpCallback<String>((Activity) context) {
            @Override
            public void onEndNetwork() {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
            @Override
            public void onHandleSuccess(String response) {
                // A missing or very short response (2 characters or fewer, such as "{}") is taken
                // to mean no problems, and the box completes.
                if (TextUtils.isEmpty(response) || response.length() <= 2) {
                    dismissAndFinish();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    for (TitlePrescriptionBean prescription : prescriptions) {
                        String key = prescription.getPrescription();
                        // optString returns "" for an absent key, so tabs the server does not
                        // mention are skipped.
                        String jsonStr = json.optString(key);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ValidStateMedicineInfo> list = JsonUtils.parseList(jsonStr, ValidStateMedicineInfo.class);
                            showStockWarning(key, list, true);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the box stays as it is.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts medicines by status: -1 is missing, 0 is off the shelf, 2 is near expiry, and any
     * other value is low stock. If every list is empty the box finishes at once. Otherwise one
     * dialog lists the names by category.
     */
    private void showStockWarning(String key, List<ValidStateMedicineInfo> list, boolean isFinishNeeded) {
        List<ValidStateMedicineInfo> notInStockList = new ArrayList<>();
        List<ValidStateMedicineInfo> lowestStockList = new ArrayList<>();
        List<ValidStateMedicineInfo> invalidList = new ArrayList<>();
        List<ValidStateMedicineInfo> temporaryList = new ArrayList<>();
        for (ValidStateMedicineInfo medicine : list) {
            if (medicine.getStatus() == -1) {
                notInStockList.add(medicine);
            } else if (medicine.getStatus() == 0)
                invalidList.add(medicine);
            else if (medicine.getStatus() == 2)
                temporaryList.add(medicine);
            else lowestStockList.add(medicine);
        }
        if (notInStockList.isEmpty() && invalidList.isEmpty() && lowestStockList.isEmpty() && temporaryList.isEmpty()) {
            dismissAndFinish();
            return;
        }
        StringBuffer sb = new StringBuffer("我的药房中");
        // The message starts with a shared-pharmacy prefix when a shared pharmacy is selected, and
        // with an own-pharmacy prefix otherwise.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) sb = new StringBuffer("共享药房中");
        boolean allowOpen = isFinishNeeded;
        String positiveText = "继续";
        if (!notInStockList.isEmpty()) {
            sb.append("没有下列药品：");
            for (ValidStateMedicineInfo medicine : notInStockList) {
                sb.append(medicine.getFullName()).append(",");
            }
        }
        if (!invalidList.isEmpty()) {
            for (ValidStateMedicineInfo medicine : invalidList) {
                sb.append(medicine.getFullName()).append(",");
            }
            sb.append("已下架，");
        }
        if (!lowestStockList.isEmpty()) {
            for (ValidStateMedicineInfo medicine : lowestStockList) {
                sb.append(medicine.getFullName()).append(",");
            }
            sb.append("库存不足，在医药箱内标橙色，");
        }
        if (!temporaryList.isEmpty()) {
            for (ValidStateMedicineInfo medicine : temporaryList) {
                sb.append(medicine.getFullName()).append(",");
            }
            sb.append("为临期药品，");
        }
        if (!lowestStockList.isEmpty()) {
            // Low stock may still be opened in two cases: for a shared pharmacy when the clinic's
            // openStock is 1, or for the user's own pharmacy when the user's openStock is 1.
            // Otherwise a blocking sentence is added and confirm only closes the dialog.
            if ((OpenPerscriptionBean.getInstance().isSelectRoomClinic() || UserManager.getInstance().getUserInfo().getOpenStock() == 1) &&
                    (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() || UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getOpenStock() == 1)) {
                positiveText = "继续";
            } else {
                allowOpen = false;
                sb.append("不可开处方！");
                positiveText = "确认";
            }
        }
        // This copy is needed because allowOpen is reassigned above, and the anonymous callback
        // can only capture an effectively final local.
        boolean finishOnConfirm = allowOpen;
        MaterialDialog dialog = CommonUtils.buildDualActionDialog(context, "温馨提示", sb.toString(), positiveText, "取消",
                new DialogCallback() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog) {
                        if (finishOnConfirm) dismissAndFinish();
                    }
                });
        dialog.show();
    }

    private void dismissAndFinish() {
        dismiss();
        // 直接售药（open type 3）：728 让 SellDrugsAcitivity 提交并收款
        if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
            CommonUtils.postEvent(new EventCenter<>(728));
            return;
        }
        // For any other open type, the hosting activity is finished.
        activity.finish();
    }


    /**
     * On a tab switch, the prescription key is changed first, because each of the refresh calls
     * below reads it. The list, the section (including the processing radio) and the totals are
     * then rebuilt for the new key.
     */
    public void setupTabSelectListener(){
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                prescriptionType = prescriptions.get(position).getPrescription();
                selectedTabIndex = position;
                refreshMedicineList();
                setupPrescriptionSection();
                refreshTotals();
            }
            @Override
            public void onTabReselect(int position) {}
        });
    }
    /**
     * Builds the medicine adapter over medicines, with per-type row binding and row child clicks,
     * and attaches it to the list with a divider.
     */
    public void addButton(){
        medicineList = findViewById(R.id.rv_medicine);
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med_2, medicines) {
            @Override
            public void convert(BaseViewHolder holder, final MedicineInfo item) {
                double saleNum = item.getAppOpenNum();
                // A whole count shows without decimals: 2.0 shows as "2" and 2.5 stays "2.5".
                String numText = CommonUtils.isWholeNumber(saleNum) ? "" + (int) saleNum : "" + saleNum;
                holder.setText(R.id.tv_nun, numText);
                View pinciLayout = holder.getView(R.id.ll_pinci);
                pinciLayout.setVisibility(View.GONE);
                View usageOneLayout = holder.getView(R.id.ll_usage_one);
                usageOneLayout.setVisibility(View.GONE);
                holder.getView(R.id.ll_company).setVisibility(View.GONE);
                holder.getView(R.id.tv_usage).setVisibility(View.VISIBLE);
                String itemName = item.getFullName();
                String itemType = " [" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit() + "]";
                double price = item.getRetailPrice();
                String unit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usage = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();

                // A course name takes precedence over every type branch. It uses the course price,
                // with no unit and no type bracket.
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    itemName = item.getCourseName();
                    itemType = "";
                    price = item.getPrice();
                    unit = "";
                } else if (CommonUtils.getStringById(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                    price = item.getAppShowOpenRetailPrice();
                    unit = item.getAppShowOpenUnit();
                    holder.getView(R.id.tv_usage).setVisibility(View.GONE);
                    pinciLayout.setVisibility(View.VISIBLE);
                    String pinci = TextUtils.isEmpty(item.getDdds()) ? "未知" : item.getDdds();
                    holder.setText(R.id.tv_pinci, pinci);
                    holder.setText(R.id.tv_nun_one, MoneyFormatter.format(item.getEquivalent()));
                    holder.setText(R.id.tv_unit_one, "" + item.getUnit());
                    holder.setText(R.id.tv_usage_one, usage);
                    usageOneLayout.setVisibility(View.VISIBLE);
                    itemType = "";
                } else if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    itemType = " [" + item.getEquivalent() + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit() + "]";
                    price = item.getRetailPrice();
                    unit = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
                }

                // For the string92 type the type bracket is dropped, whichever branch ran above.
                if (CommonUtils.getStringById(mContext, R.string.string92).equals(item.getTypeName())) {
                    itemType = "";
                }

                holder.setText(R.id.tv_name, itemName);
                if ("".equals(itemType)) holder.getView(R.id.tv_type).setVisibility(View.GONE);
                else {
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_type, itemType);
                }
                holder.setText(R.id.tv_medcina_company, item.getOrgName());
                holder.setText(R.id.tv_price, "¥" + CommonUtils.formatNumber(price));
                holder.setText(R.id.tv_unit, unit);
                holder.setText(R.id.tv_usage, usage);
                holder.setText(R.id.tv_remain, "余" + item.getStock());
                // Each registered child id is delivered to the child-click listener below.
                holder.addOnClickListener(R.id.minus_one);
                holder.addOnClickListener(R.id.add_one);
                holder.addOnClickListener(R.id.tv_pinci);
                holder.addOnClickListener(R.id.tv_usage);
                holder.addOnClickListener(R.id.tv_usage_one);
                holder.addOnClickListener(R.id.minus);
                holder.addOnClickListener(R.id.add);
                holder.addOnClickListener(R.id.iv_del);
                holder.addOnClickListener(R.id.ll_time);
                holder.addOnClickListener(R.id.tv_scph);
                holder.addOnClickListener(R.id.tv_nun);
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };

        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // A click that isRapidRepeat(400) flags is ignored before any selection state
                // changes.
                if (CommonUtils.isRapidRepeat(400)) return;
                MedicineInfo medicine = (MedicineInfo) medicineAdapter.getItem(position);
                String medicineId = medicine.getMedicinalId();
                // The selection is recorded here so that onSelect and event 509 know which row and
                // medicine to update.
                selectedMedicineId = medicineId;
                clickedPosition = position;

                switch (view.getId()) {
                    case R.id.iv_del:
                        removeMedicine(position, medicineId);
                        // Totals are refreshed after delete and count changes. The equivalent
                        // buttons skip this because the equivalent is not part of the totals.
                        refreshTotals();
                        break;
                    case R.id.minus:
                        adjustOpenNum(false, medicineId, position);
                        refreshTotals();
                        break;
                    case R.id.add:
                        adjustOpenNum(true, medicineId, position);
                        refreshTotals();
                        break;
                    case R.id.minus_one:
                        adjustEquivalent(false, medicineId, position);
                        break;
                    case R.id.add_one:
                        adjustEquivalent(true, medicineId, position);
                        break;
                    case R.id.tv_pinci:
                        pickerType = 2;
                        showTypePopup("用药频次", frequencyOptions, medicine.getDdds());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        pickerType = 3;
                        showTypePopup("用法", usageOptions, medicine.getMedicineUsage());
                        break;
                    case R.id.tv_nun:
                        // The new count comes back as event 509 while selectedMedicineId is set.
                        // The id is cleared 500 ms after the dialog closes.
                        ChangeNumDialog dialog = new ChangeNumDialog(context);
                        dialog.setNumber((int) medicine.getAppOpenNum());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                totalPriceText.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectedMedicineId = "";
                                    }
                                }, 500L);
                            }
                        });
                        dialog.show();
                        break;
                }
                medicineAdapter.notifyItemChanged(position);
            }
        });
        CommonUtils.setEmptyHotelView(context, medicineAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicineList.setLayoutManager(layoutManager);
        medicineList.addItemDecoration(new ColorDividerDecoration(LinearLayoutManager.VERTICAL, 1, CommonUtils.getColorById(context,R.color.gray_bg_t)));
        medicineList.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        medicineList.setLayoutManager(linearLayoutManager2);
    }


    /**
     * EventBus registration is undone in the dismiss listener. The init steps must run in this
     * order, because each later step uses views or adapters made by an earlier one.
     */
    public void initialize() {
        EventBus.getDefault().register(this);
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (EventBus.getDefault().isRegistered(MedicineBoxPopup.this)) {
                    EventBus.getDefault().unregister(MedicineBoxPopup.this);
                }
            }
        });
        bindViews();
        initProcessList();
        setupTabSelectListener();
        loadData();
    }

    /**
     * Routes the picker result using pickerType. For a medicine, both the stored medicine and the
     * clicked row's item get the new value before the row is rebound.
     */
    @Override
    public void onSelect(int pos, TypeInfo info) {
        if (pickerType == 1) {
            frequencyText.setText(info.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo( prescriptionType).setUseDay(info.getOptionName());
        } else if (pickerType == 2) {
            OpenPerscriptionBean.getInstance().getOpenMedicine(prescriptionType, selectedMedicineId).setDdds(info.getOptionName());
            if (clickedPosition < 0) {
                refreshMedicineList();
            } else {
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(clickedPosition);
                item.setDdds(info.getOptionName());
                medicineAdapter.notifyItemChanged(clickedPosition);
            }
        } else if (pickerType == 3) {
            OpenPerscriptionBean.getInstance().getOpenMedicine(prescriptionType, selectedMedicineId).setMedicineUsage(info.getOptionName());
            if (clickedPosition < 0) {
                refreshMedicineList();
            } else {
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(clickedPosition);
                item.setMedicineUsage(info.getOptionName());
                medicineAdapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            // Tapping the root, the count area or the price area closes the box without
            // validating.
            case R.id.rl_root:
               dismiss();
                break;
            case R.id.tv_check:
                validateAndSubmit();
                break;
            case R.id.tv_change_num:
                if (hasSelectedMedicine()) {
                    ChangeNumDialog numDialog = new ChangeNumDialog(context);
                    numDialog.setExtraText(prescriptionType);
                    numDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            totalPriceText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    selectedMedicineId = "";
                                }
                            }, 500L);
                        }
                    });
                    numDialog.show();
                } else {
                    ToastUtils.showShortTextToast(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
        }
    }
    private boolean hasSelectedMedicine() {
        return false;
    }


    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from below over 500 ms, and onCreateDismissAnimation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_medical_box2);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event){
        // 510 是 refreshTotals 自己发出的事件，不处理
        if (event != null && event.getEventCode() != 510){
            // Event 723 means totals computed from the singleton may have changed, so they are
            // recomputed.
            if (event.getEventCode() == 723){
                refreshTotals();
            } else if (event.getEventCode() == 509){
                // With no selected medicine, 509 is ignored. This keeps number events from other
                // screens from changing this box once the 500 ms clear has run.
                if (TextUtils.isEmpty(selectedMedicineId)){
                    return;
                }
                String medinicId=(String)event.getData();
                int num=event.getEventPosition();
                // The count is applied to the selected medicine only when the event carries no
                // medicine id. The list and totals are reloaded in both cases.
                if (TextUtils.isEmpty(medinicId)){
                    OpenPerscriptionBean.getInstance().getOpenMedicine(prescriptionType, selectedMedicineId).setAppOpenNum(num);
                }
                refreshMedicineList();
                refreshTotals();
                selectedMedicineId = "";
            } else if (event.getEventCode() == 723){
                updateProcessTotal();
            }
        }
    }
}
