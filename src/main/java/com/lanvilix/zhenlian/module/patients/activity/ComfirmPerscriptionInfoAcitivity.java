/*
 * Shows the confirmation step for a prescription being opened. There is one tab per prescription
 * kind, each with its medicine list, dose count, frequency and optional processing items, plus
 * shared additional costs and the prescribing doctor. All editable state lives in the
 * OpenPerscriptionBean singleton, keyed by the current tab's prescription key in
 * currentPrescription. The on-screen lists and fields are refreshed copies of it, so edits write
 * back to the singleton as well as to the view. Submitting runs a chain: validatePrescription
 * builds per-tab quantities and may ask about processing, validateStock and showStockWarning check
 * stock, buildAndSubmitPrescription assembles the request, validateTaboo checks herbal
 * compatibility, and submitPrescription saves. After a save the screen either closes, or locks
 * itself so that Complete only reloads the reception order.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.Nullable;

import callback.DialogCallback;
import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import app.popup.AdditionalCostPopup;
import app.popup.DoctorSelectPopup;
import app.popup.IngredientSelectPopup;
import app.popup.IngredientSelectPopup2;
import app.popup.TypeSelectPopup2;
import app.popup2.ChangeNumDialog;
import app.prescription2.TextSelectItem;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import user.UserManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.afollestad.materialdialogs.MaterialDialog;
import widget.ColorDividerDecoration;

/**
 * Acts as the listener for three popups: TypeSelectPopup2 reports through onSelect,
 * AdditionalCostPopup through onSelected and DoctorSelectPopup through onDoctorSelected. Views are
 * bound through ButterKnife annotations, except the tab strip, pager and dose controls, which init
 * looks up with findViewById.
 */
public class ComfirmPerscriptionInfoAcitivity extends BaseActivity implements TypeSelectPopup2.TypeSelectListener, AdditionalCostPopup.OnCostSelectListener, DoctorSelectPopup.DoctorSelectListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    /**
     * Overlay made visible once a save succeeds without closing the screen. A click on it only
     * shows a toast, so the prescription can no longer be edited from here.
     */
    @BindView(R.id.fl_forbid)
    public FrameLayout fl_forbid;


    @BindView(R.id.caigouren)
    public TextView tv_caigouren;

    @BindView(R.id.tv_kaifangren)
    public TextView tv_kaifangren;

    /**
     * Shows the prescription-level frequency of the current tab. Clicking it opens the frequency
     * picker with pickerType 1, and showSaleTotal reloads it from the tab's useDay on every tab
     * switch.
     */
    @BindView(R.id.tv_pingci_nun)
    public TextView tv_pingci_nun;

    @BindView(R.id.tv_zhusu)
    public TextView tv_zhusu;


    @BindView(R.id.tv_zhenduan)
    public TextView tv_zhenduan;

    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    /**
     * Total of the shown processing records, recomputed by updateProcessPrice whenever the records
     * change or event 723 arrives.
     */
    @BindView(R.id.tv_all_price_ingredients)
    public TextView tv_all_price_ingredients;

    /**
     * Text of the chosen additional costs, written by showAdditionalCostText at setup and by
     * onSelected after the cost popup.
     */
    @BindView(R.id.tv_fujiafeiyong)
    public TextView tv_fujiafeiyong;


    @BindView(R.id.rv_process)
    public RecyclerView rv_process;

    /**
     * Dose-count row, hidden by updateDosageSection for the three prescription kinds it excludes.
     */
    @BindView(R.id.ll_jishu)
    public LinearLayout ll_jishu;

    /**
     * Processing choice for the current tab: none, or one of two processing types whose records
     * carry processType 1 (rb_process_g) or 2 (rb_process_w).
     */
    @BindView(R.id.rg_process)
    public RadioGroup rg_process;

    @BindView(R.id.ll_process)
    public LinearLayout ll_process;

    @BindView(R.id.btn_cancel)
    public Button btn_cancel;

    /**
     * Starts the submit chain. It is disabled while a save or order reload is in flight and
     * re-enabled in their onEndNetwork callbacks.
     */
    @BindView(R.id.btn_Compelete)
    public Button btn_Compelete;
    @BindView(R.id.rb_process_g)
    public RadioButton rb_process_g;
    @BindView(R.id.rb_process_w)
    public RadioButton rb_process_w;
    @BindView(R.id.rb_process_no)
    public RadioButton rb_process_no;
    /**
     * Adapter over medicines. Its rows are rebuilt from the singleton by refreshMedicines and
     * patched one at a time with notifyItemChanged after in-place edits.
     */
    public BaseAdapter medicineAdapter;

    public SlidingTabLayout tabLayout;

    public BaseViewPager viewPager;
    public ProcessAdapter processAdapter;
    /**
     * On-screen copy of the current tab's medicines. Edits go to the singleton's MedicineInfo and,
     * where a row position is known, also to this list's item, so both stay in step without a full
     * reload.
     */
    public List<MedicineInfo> medicines = new ArrayList<>();

    /**
     * Backing list of processAdapter, holding only the current tab's records. The stored copy for
     * each tab lives in the singleton's process map.
     */
    public List<ProcessRecordBean> processRecords = new ArrayList<>();

    /**
     * Tab entries in display order: position i of the tab strip, the pager and this list all refer
     * to the same prescription.
     */
    private List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    public PrescriptionPagerAdapter pagerAdapter;
    private int pageIndex = 0;
    /**
     * Popups are created lazily on first use and reused afterwards, except medicineCheckPopup,
     * which showProcessHintPopup rebuilds every time.
     */
    public DoctorSelectPopup doctorPopup;

    public TypeSelectPopup2 typePopup;
    public IngredientSelectPopup processPopup;
    public IngredientSelectPopup2 medicineCheckPopup;
    public AdditionalCostPopup additionalCostPopup;
    /**
     * Id and adapter position of the last medicine row the user touched. onSelect and the quantity
     * event handler rely on them, and a negative position makes them reload the whole list instead
     * of patching one row.
     */
    public String selectedMedicinalId;
    public int selectedPosition = -1;
    private int pickerType = 1;

    private EditText saleTotalInput;
    private ImageView addButton;
    private ImageView minusButton;
    /**
     * Last dose count parsed from saleTotalInput. It starts at 1 and keeps its previous value when
     * the input is empty or not a number.
     */
    private int saleTotal = 1;
    /**
     * Costs last picked in AdditionalCostPopup. The values sent to the server come from the
     * singleton's cost list, which onSelected rewrites at the same time.
     */
    public List<AdditionalCostInfo> additionalCosts = new ArrayList<>();

    /**
     * Shared by the radio group for whichever tab is current. Choosing none stores an empty list
     * for the tab, which validatePrescription counts as a choice made, unlike a missing entry.
     * Choosing a processing type reuses the stored records only if they are of that type (1 or 2);
     * otherwise it opens the picker so the user selects new items.
     */
    public RadioGroup.OnCheckedChangeListener processCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Tracker.onCheckedChanged(group, checkedId);
            switch (checkedId) {
                case R.id.rb_process_no:
                    rv_process.setVisibility(View.GONE);
                    //移除加工信息
                    clearProcessRecords();
                    //移除加工费用记录
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(currentPrescription, new ArrayList<>());
                    break;
                case R.id.rb_process_g:
                    rv_process.setVisibility(View.VISIBLE);
                    //移除加工信息
                    clearProcessRecords();
                    // Stored records of the other type, or none at all, are not shown; the popup
                    // opens instead, and its selection replaces the stored list.
                    List<ProcessRecordBean> gList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
                    if (gList == null || gList.isEmpty() || gList.get(0).getProcessType() != 1) {
                        showProcessPopup();
                    } else {
                        showProcessRecords(gList);
                    }
                    break;
                case R.id.rb_process_w:
                    rv_process.setVisibility(View.VISIBLE);
                    //移除加工信息
                    clearProcessRecords();
                    List<ProcessRecordBean> wList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
                    if (wList == null || wList.isEmpty() || wList.get(0).getProcessType() != 2) {
                        showProcessPopup();
                    } else {
                        showProcessRecords(wList);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Prescription key of the selected tab and the key into every per-tab map of the singleton. It
     * is set in setupPrescriptionTabs and on each tab switch, before anything else reads it.
     */
    private String currentPrescription;
    /**
     * Result of a successful save that left the screen open. While it is non-null, Complete
     * reloads the order instead of submitting again, and finish() resets the singleton.
     */
    private OpenPerscriptionResultBean openResult;
    /**
     * Shared progress dialog. validateStock replaces it with one showing a different message, so
     * later show and dismiss calls act on that newer dialog.
     */
    private MaterialDialog loadingDialog;
    /**
     * Request object reused for every submit. buildAndSubmitPrescription overwrites its fields
     * before each save, while the shared-pharmacy fields are only set when a shared pharmacy is
     * selected.
     */
    private ObjectKaiChufang prescriptionRequest = new ObjectKaiChufang();
    /**
     * 开单人列表
     */
    public List<DoctorInfo> doctors = new ArrayList<>();
    /**
     * 附加费用
     */
    public List<AdditionalCostInfo> additionalCostOptions = new ArrayList<>();
    /**
     * Frequency and usage option lists, filled in the background from type-code lookups. Until
     * they arrive, showTypePopup opens nothing for them.
     */
    public List<TypeInfo> frequencyOptions = new ArrayList<>();
    public List<TypeInfo> usageOptions = new ArrayList<>();


    @Override
    public int getView() {
        return R.layout.activity_comfirm_perscription_info;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Adds a ReceptionFragment created with -1 into fl_container through a plain committed
        // transaction.
        ReceptionFragment receivedFragment = ReceptionFragment.newInstance(-1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, receivedFragment).commit();

        // The order matters here. Views are looked up and listeners and adapters set up before
        // setupPrescriptionTabs, because tab setup refreshes the medicine list, dose field and
        // process section, which need those adapters and the input. The four loads at the end
        // fetch picker options and doctors in the background.
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等", "正在加载...");
        initTabViews();
        initView();
        initListeners();
        initQuantityButtons();
        initMedicineList();
        initProcessList();
        setupPrescriptionTabs();
        loadUsageOptions("zyyp_usage");
        loadFrequencyOptions("zyyp_frequency");
        loadAdditionalCosts();
        loadDoctors();
    }

    /**
     * 获取附加费用选项
     */
    private void loadAdditionalCosts() {
        // On success replaces additionalCostOptions with the server list. While the list is still
        // empty, showAdditionalCostPopup does nothing.
        ApiClient.getInstance().listAdditionalCosts(1, new HttpCallback<ParseAdditionCost>(mActivity) {
            @Override
            public void onHandleSuccess(ParseAdditionCost result) {
                additionalCostOptions = result.getList();
            }

        });
    }


    /**
     * The three kinds named here (Chinese-Western patent medicine, infusion and course) hide both
     * the dose row and the process section. Every other kind shows the dose row, rebuilds the
     * process choice for the tab, and loads the tab's dose count and frequency.
     */
    private void updateDosageSection() {
        if ("中西成药".equals(currentPrescription)
                || "输液".equals(currentPrescription)
                || "疗程".equals(currentPrescription)
        ) {
            ll_jishu.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);
        } else {
            ll_jishu.setVisibility(View.VISIBLE);
            updateProcessSection();
            showSaleTotal();
        }

    }

    /**
     * Shows the prescribing user's name stored on the patient record. onDoctorSelected later
     * overwrites both this label and that record.
     */
    private void showCreator() {
        tv_kaifangren.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserName());
    }

    /**
     * Reloads the current tab's medicines from the singleton, replacing the whole screen list.
     */
    private void refreshMedicines() {
        medicines.clear();
        medicines.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(currentPrescription));
        medicineAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the shown process records and recomputes their total price.
     */
    private void showProcessRecords(List<ProcessRecordBean> list) {
        processRecords.clear();
        processRecords.addAll(list);
        processAdapter.notifyDataSetChanged();
        updateProcessPrice();
    }

    /**
     * Hides each processing radio button when the singleton has no items of that type. It is
     * called only from setupPrescriptionTabs, so it reflects the lists as they were when the
     * screen opened.
     */
    private void updateProcessOptions() {
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            rb_process_g.setVisibility(View.GONE);
        } else {
            rb_process_g.setVisibility(View.VISIBLE);
        }
        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            rb_process_w.setVisibility(View.GONE);
        } else {
            rb_process_w.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears only the screen list and its price; the tab's copy in the singleton's process map
     * stays as it is.
     */
    private void clearProcessRecords() {
        processRecords.clear();
        processAdapter.notifyDataSetChanged();
        updateProcessPrice();
    }

    private void initMedicineList() {
        // Row binding picks one of four layouts: a course name, a type matching string77 or
        // infusion, a type matching m_tepy_pingzuang, or the default. The optional rows are hidden
        // first, because recycled holders keep the visibility set for a previous item.
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med, medicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                String itemName;
                String itemType = "";
                String itemUnit;
                // Whole counts print without decimals: 3.0 shows as "3", while 2.5 shows as "2.5".
                double count = item.getAppOpenNum();
                double price = item.getRetailPrice();
                boolean isIntegral = CommonUtils.isWholeNumber(count);
                helper.setText(R.id.tv_nun, isIntegral ? ((int) count) + "" : count + "");
                View ll_pinci = helper.getView(R.id.ll_pinci);
                ll_pinci.setVisibility(View.GONE);
                View ll_usage_one = helper.getView(R.id.ll_usage_one);
                ll_usage_one.setVisibility(View.GONE);
                View ll_company = helper.getView(R.id.ll_company);
                ll_company.setVisibility(View.GONE);
                helper.getView(R.id.tv_usage).setVisibility(View.VISIBLE);

                itemName = item.getFullName();
                // Default type label: the formatted equivalent and weight unit, a slash and the
                // sale unit, in brackets. The unit falls back to 袋 when empty, and the usage to
                // 未知.
                itemType = " [" + MoneyFormatter.format(item.getEquivalent())
                        + item.getWeightUnit() + "/"
                        + item.getUnit()
                        + "]";
                itemUnit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usage = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();
                // A course row uses the course name and getPrice, and blanks both the type and
                // unit labels.
                if (!TextUtils.isEmpty(item.getCourseName())) {//部分属性显示疗程信息
                    itemName = item.getCourseName();
                    price = item.getPrice();
                    itemType = "";
                    itemUnit = "";
                } else if (CommonUtils.getStringById(mContext, R.string.string77).equals(item.getTypeName())
                        || "输液".equals(item.getTypeName())
                ) {//该类型单独显示频次和用法
                    itemType = "";
                    ll_pinci.setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_usage).setVisibility(View.GONE);
                    helper.setText(R.id.tv_pinci, TextUtils.isEmpty(item.getDdds()) ? "未知" : item.getDdds());
                    helper.setText(R.id.tv_nun_one, MoneyFormatter.format(item.getEquivalent()));
                    helper.setText(R.id.tv_unit_one, item.getUnit() + "");
                    helper.setText(R.id.tv_usage_one, usage);
                    ll_usage_one.setVisibility(View.VISIBLE);
                    price = item.getAppShowOpenRetailPrice();
                    itemUnit = item.getAppShowOpenUnit();

                } else if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    itemType = " [" + MoneyFormatter.format(item.getEquivalent())
                            + item.getWeightUnit() + "/"
                            + item.getNetWeight()
                            + item.getWeightUnit() + "]";
                    price = item.getRetailPrice();
                    itemUnit = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();

                }
                helper.setText(R.id.tv_name, itemName);

                helper.setText(R.id.tv_type, itemType);
                helper.setText(R.id.tv_price, "¥" + MoneyFormatter.format(price));
                helper.setText(R.id.tv_unit, itemUnit);
                helper.setText(R.id.tv_usage, usage);


                // Registers every clickable child; the child click listener below routes them by
                // view id.
                helper.addOnClickListener(R.id.minus_one);
                helper.addOnClickListener(R.id.add_one);
                helper.addOnClickListener(R.id.tv_pinci);
                helper.addOnClickListener(R.id.tv_usage);
                helper.addOnClickListener(R.id.tv_usage_one);
                helper.addOnClickListener(R.id.minus);
                helper.addOnClickListener(R.id.add);
                helper.addOnClickListener(R.id.iv_del);
                helper.addOnClickListener(R.id.ll_time);
                helper.addOnClickListener(R.id.tv_scph);
                helper.addOnClickListener(R.id.tv_nun);
                helper.addOnClickListener(R.id.ll_item_root);

            }
        };
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 400 ms of the previous one are dropped, so a fast double tap does
                // not change a count twice.
                if (CommonUtils.isRapidRepeat(400)) {
                    return;
                }
                MedicineInfo item = (MedicineInfo) medicineAdapter.getItem(position);
                // Recorded before the switch so that the pickers, which answer later, know which
                // row their choice belongs to.
                selectedMedicinalId = item.getMedicinalId();
                selectedPosition = position;
                double count;
                switch (view.getId()) {
                    case R.id.minus_one:
                        changeEquivalent(false, selectedMedicinalId, position);
                        break;
                    case R.id.add_one:
                        changeEquivalent(true, selectedMedicinalId, position);
                        break;

                    case R.id.minus:
                        changeAppOpenNum(false, selectedMedicinalId, position);
                        break;
                    case R.id.add:
                        changeAppOpenNum(true, selectedMedicinalId, position);
                        break;
                    case R.id.iv_del:
                        removeMedicine(position, selectedMedicinalId);
                        break;
                    case R.id.tv_usage_one:
                    case R.id.tv_usage:
                        // pickerType tells onSelect where the chosen option goes: 1 is the
                        // prescription-level frequency, 2 is a medicine's frequency, and 3 is a
                        // medicine's usage.
                        pickerType = 3;
                        showTypePopup("用法", usageOptions, item.getMedicineUsage());
                        break;
                    case R.id.tv_pinci:
                        pickerType = 2;
                        showTypePopup("用药频次", frequencyOptions, item.getDdds());
                        break;
                    // The dialog gets the count truncated to an int, so 2.5 shows as 2. Nothing in
                    // this branch reads the dialog's result.
                    case R.id.tv_nun:
                        count = item.getAppOpenNum();
                        ChangeNumDialog confirmDialog = new ChangeNumDialog(mContext);
                        confirmDialog.setNumber((int) count);
                        confirmDialog.show();
                        break;
                    default:
                        break;

                }
                // Rebinds the clicked row after every branch, including those that only opened a
                // popup.
                medicineAdapter.notifyItemChanged(position);
            }

        });

        // The list sits inside a scrolling parent, so its own nested scrolling is turned off; rows
        // are separated by a gray divider decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(layoutManager);
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(medicineAdapter);
    }

    private void initProcessList() {
        // processAdapter shares the processRecords list, so the process rows change by clearing or
        // refilling that list and calling notifyDataSetChanged. Its edit callback reopens the
        // selection popup whatever the edit flag says.
        processAdapter = new ProcessAdapter(processRecords);
        processAdapter.setOnEditListener(new ProcessAdapter.OnEditListener() {
            @Override
            public void onEdit(boolean edit) {
                showProcessPopup();
            }
        });
        rv_process.setNestedScrollingEnabled(false);
        rv_process.setLayoutManager(new LinearLayoutManager(mContext));
        rv_process.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        rv_process.setAdapter(processAdapter);
    }

    /**
     * Reuses one popup for all three pickers. pickerType, set by the caller beforehand, tells
     * onSelect where the choice goes. An empty option list opens nothing, which is the case until
     * the background loads finish.
     */
    private void showTypePopup(String title, List<TypeInfo> options, String selectedName) {
        if (typePopup == null) {
            typePopup = new TypeSelectPopup2(mContext);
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
     * Does nothing until loadDoctors has returned a non-empty list.
     */
    private void showDoctorPopup() {
        if (doctorPopup == null) {
            doctorPopup = new DoctorSelectPopup(mContext);
            doctorPopup.setListener(this);
        }
        if (doctors == null || doctors.isEmpty()) {
            return;
        }
        doctorPopup.setDoctors(doctors);
        doctorPopup.showPopupWindow();
    }

    private void showAdditionalCostPopup() {
        if (additionalCostPopup == null) {
            additionalCostPopup = new AdditionalCostPopup(mContext);
            additionalCostPopup.setListener(this);
        }
        if (additionalCostOptions.size() > 0) {
            additionalCostPopup.setCosts(additionalCostOptions);
            additionalCostPopup.showPopupWindow();
        }
    }

    /**
     * The popup and its listener are built once. The listener reads currentPrescription when the
     * user confirms, so the selection is stored for whatever tab is shown at that moment.
     */
    private void showProcessPopup() {
        if (processPopup == null) {
            processPopup = new IngredientSelectPopup(mContext);

            processPopup.setListener(new IngredientSelectPopup.IngredientSelectListener() {
                @Override
                public void onSelected(Set<String> selectedNames) {

                    // Each picked item is copied from the popup's template, enters with a count of
                    // 1, and gets its typeName set to the current tab key.
                    List<ProcessRecordBean> process = new ArrayList<>();
                    for (ProcessRecordBean recordBean : processPopup.getItems()) {
                        if (selectedNames.contains(recordBean.getMedicineName())) {
                            // A copy is kept, so another tab's pick of the same item keeps its
                            // own tab and count.
                            ProcessRecordBean picked = new ProcessRecordBean();
                            picked.setMedicineName(recordBean.getMedicineName());
                            picked.setOrgId(recordBean.getOrgId());
                            picked.setPrice(recordBean.getPrice());
                            picked.setProcessType(recordBean.getProcessType());
                            picked.setTypeName(currentPrescription);
                            picked.setAppAddNum(1);
                            process.add(picked);
                        }
                        //记录加工信息
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(currentPrescription, process);
                    }
                    showProcessRecords(process);
                }
            });
        }

        // Preselects the names already stored for this tab, but only when the stored records are
        // of the processing type now checked; with the other type stored, the popup opens with
        // nothing selected. Items come from the list of the checked type, and with neither button
        // checked no item list is set here.
        Set<String> existed = new TreeSet<>();
        List<ProcessRecordBean> processAlready = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
        if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g) {
            processPopup.setItems(OpenPerscriptionBean.getInstance().getgProcessList());
            if (processAlready != null && !processAlready.isEmpty() && processAlready.get(0).getProcessType() == 1) {
                for (ProcessRecordBean recordBean : processAlready) {
                    existed.add(recordBean.getMedicineName());
                }
            }

        } else if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_w) {
            processPopup.setItems(OpenPerscriptionBean.getInstance().getwProcessList());
            if (processAlready != null && !processAlready.isEmpty() && processAlready.get(0).getProcessType() == 2) {
                for (ProcessRecordBean recordBean : processAlready) {
                    existed.add(recordBean.getMedicineName());
                }
            }
        }
        processPopup.setSelectedNames(existed);
        processPopup.showPopupWindow();
    }

    /**
     * Changes the medicine's open count in whole steps on the singleton's item. Adding from below
     * 1 jumps to 1: 0 becomes 1 and 3 becomes 4. A fractional count is truncated first, so 2.5
     * plus one gives 3. Subtracting that leaves the count below 1 removes the row; for example, 1
     * becomes 0 and the medicine is removed.
     */
    private void changeAppOpenNum(boolean isAdded, String medicinalId, int position) {
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, medicinalId);
        int openNum = (int) medicine.getAppOpenNum();
        if (isAdded) {
            openNum = openNum < 1 ? 1 : (openNum + 1);
            medicine.setAppOpenNum(openNum);
        } else {
            openNum--;
            medicine.setAppOpenNum(openNum);
            if (openNum < 1) {
                removeMedicine(position, medicinalId);
                return;
            }
        }

        // A negative position means the row is unknown, so the whole list is reloaded from the
        // singleton.
        if (position < 0) {
            refreshMedicines();
        } else {
            medicineAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Removes the row from the adapter, the medicine from the tab's map, and its stored count,
     * then posts an EventCenter with code 508 carrying the medicine id.
     */
    private void removeMedicine(int position, String medicinalId) {
        medicineAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).remove(medicinalId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(currentPrescription, medicinalId);
        CommonUtils.postEvent(new EventCenter<>(508, medicinalId));
    }

    /**
     * Steps the per-dose equivalent by 1, keeps it at or above 1, and rounds half-up to two
     * decimals. For example, 2.5 up gives 3.5, 0.5 up gives 1, 1.5 down gives 1 because 0.5 is
     * below 1, and 3.25 down gives 2.25.
     */
    private void changeEquivalent(boolean increase, String medicinalId, int position) {
        MedicineInfo medicine = OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, medicinalId);
        double num = medicine.getEquivalent();
        if (increase) {
            num = num < 1 ? 1 : (num + 1);
            medicine.setEquivalent(CommonUtils.roundHalfUp(num, 2));
        } else {
            num = num - 1 < 1 ? 1 : (num - 1);
            medicine.setEquivalent(CommonUtils.roundHalfUp(num, 2));
        }

        if (position < 0) {
            refreshMedicines();
        } else {
            medicineAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Sends the herbal prescriptions for a compatibility check. With no taboo pairs and no toxic
     * medicines, or with a null response, it saves straight away. Otherwise it lists each taboo
     * pair, worded by taboo type 1 or 2, then the toxic names, and saves only if the user
     * confirms; cancelling leaves the screen as it was.
     */
    private void validateTaboo(List<PrescriptionInfo.TinstitutionPrescriptionListBean> list) {
        loadingDialog.show();
        ApiClient.getInstance().validatePrescriptions(list, new HttpCallback<Valid19VResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(Valid19VResultBean response) {
                if (response != null) {
                    if ((response.getMedicineTabooList() == null || response.getMedicineTabooList().isEmpty())
                            && (response.getToxicMedicineList() == null || response.getToxicMedicineList().isEmpty())) {
                        submitPrescription();//无禁忌项直接下单
                    } else {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        StringBuffer stringBuffer = new StringBuffer();
                        if (response.getMedicineTabooList() != null && !response.getMedicineTabooList().isEmpty()) {
                            stringBuffer.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）\n");
                            for (Valid19VResultBean.MedicineTabooListBean bean : response.getMedicineTabooList()) {
                                stringBuffer.append("【").append(bean.getMedicineName()).append("】")
                                        .append("与").append("【").append(bean.getTabooMedicineName()).append("】");
                                if (bean.getTabooType() == 1) {
                                    stringBuffer.append("是反药");
                                } else if (bean.getTabooType() == 2) {
                                    stringBuffer.append("是畏药");
                                }
                                stringBuffer.append("\n");
                                stringBuffer.append("\n");
                            }
                        }
                        if (response.getToxicMedicineList() != null && !response.getToxicMedicineList().isEmpty()) {
                            stringBuffer.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                            for (String name : response.getToxicMedicineList()) {
                                // Every toxic name is followed by a separator, the last one
                                // included.
                                stringBuffer.append("【").append(name).append("】").append("、");
                            }
                        }

                        CommonUtils.buildDualActionDialog(mActivity,
                                "用药审查",
                                stringBuffer.toString(),
                                "继续开方", "取消",
                                new DialogCallback() {
                                    @Override
                                    public void onConfirm(@NonNull MaterialDialog dialog) {
                                        dialog.dismiss();
                                        submitPrescription();//确认后继续下单
                                    }

                                    @Override
                                    public void onCancel(@NonNull MaterialDialog dialog) {
                                    }
                                }).show();
                    }
                } else {
                    submitPrescription();//无禁忌项直接下单
                }
            }
        });
    }


    private void initTabViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (BaseViewPager) findViewById(R.id.live_viewpager);
    }

    /**
     * Loads the current tab's dose count into both the field and saleTotal, and its frequency text
     * into tv_pingci_nun.
     */
    private void showSaleTotal() {
        saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).getSaleTotal();
        saleTotalInput.setText(saleTotal + "");
        tv_pingci_nun.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).getUseDay());
    }

    /**
     * The process section appears only when three things hold: a shared pharmacy is selected, that
     * pharmacy's processing flag is 1, and at least one processing list is non-empty. Otherwise it
     * stays hidden.
     */
    private void updateProcessSection() {
        ll_process.setVisibility(View.GONE);
        //选择了共享药房、药房支持加工且有加工项目时显示加工选项
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1
                && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()
                || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
            ll_process.setVisibility(View.VISIBLE);
            rv_process.setVisibility(View.GONE);
            // The listener is detached so that clearCheck does not run its branches, then
            // reattached before check(), so the check below replays the listener and shows the
            // stored records. The stored list decides the button: an empty list checks no
            // processing, type 1 checks rb_process_g, type 2 checks rb_process_w, and a missing
            // entry leaves all unchecked.
            rg_process.setOnCheckedChangeListener(null);
            rg_process.clearCheck();
            rg_process.setOnCheckedChangeListener(processCheckListener);
            //移除加工信息
            clearProcessRecords();
            // This local shadows the field of the same name; it holds the singleton's stored list,
            // not the screen list.
            List<ProcessRecordBean> processRecords = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
            if (processRecords != null) {
                if (processRecords.isEmpty()) {
                    rg_process.check(R.id.rb_process_no);
                } else {
                    ProcessRecordBean processRecordBean = processRecords.get(0);
                    if (processRecordBean.getProcessType() == 1) {
                        rg_process.check(R.id.rb_process_g);

                    } else if (processRecordBean.getProcessType() == 2) {
                        rg_process.check(R.id.rb_process_w);
                    }
                }
            }
        }

    }

    /**
     * On a tab switch the typed dose count is saved to the tab being left before
     * currentPrescription changes; in the other order it would land on the new tab. If the field
     * is empty or not a number, saleTotal keeps its previous value, and that value is what gets
     * saved.
     */
    public void initListeners() {
        //添加切换监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换前保存当前剂数
                readSaleTotalInput();
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).setSaleTotal(saleTotal);
                pageIndex = position;
                viewPager.setCurrentItem(position);
                currentPrescription = titlePrescriptions.get(position).getPrescription();
                refreshMedicines();//刷新用药信息：药品列表
                updateDosageSection();//刷新用药信息：处方疗程、频次和付数信息
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps the tab strip in step with the pager. The pager has scrolling disabled, so pages
        // change through the tab strip.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg_process.setOnCheckedChangeListener(processCheckListener);
    }

    /**
     * Fills the title and the patient name, complaint and diagnosis from the singleton's patient
     * record.
     */
    private void initView() {
        mTvTitle.setText("处方信息");
        tv_caigouren.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserName());
        tv_zhusu.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessReason());
        tv_zhenduan.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessResult());
    }

    /**
     * Parses the dose field into saleTotal. On empty or non-numeric input it shows a toast and
     * leaves saleTotal unchanged, so callers go on with the previous value.
     */
    private void readSaleTotalInput() {
        String inputText = saleTotalInput.getText().toString().trim();
        if ("".equals(inputText)) {
            ToastUtils.showShortTextToast(mContext, "请输入要修改的数量！");
            return;
        }
        try {
            saleTotal = Integer.parseInt(inputText);

        } catch (NumberFormatException e) {
            ToastUtils.showShortTextToast(mContext, "请输入合法的数量！");
        }
    }

    /**
     * Both buttons first re-read the field, so a typed value counts, then step the value and store
     * it on the current tab. Minus turns 0 into 1, so stepping down from 1 stays at 1.
     */
    private void initQuantityButtons() {

        saleTotalInput = findViewById(R.id.tv_num);
        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            readSaleTotalInput();
            saleTotal++;
            saleTotalInput.setText(saleTotal + "");
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).setSaleTotal(saleTotal);
        });

        minusButton = findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            readSaleTotalInput();
            saleTotal--;
            if (saleTotal == 0) {
                saleTotal = 1;
            }
            saleTotalInput.setText(saleTotal + "");
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).setSaleTotal(saleTotal);
        });
    }

    /**
     * Builds one tab and one TextSelectItem page per prescription title. All pages stay alive
     * because the offscreen limit equals the tab count. With no titles the screen opens
     * LauncherActivity and finishes; otherwise the first tab becomes current and every section is
     * filled for it. currentPrescription is set before the refresh calls because they all read it.
     */
    private void setupPrescriptionTabs() {
        titlePrescriptions.clear();
        titlePrescriptions.addAll(OpenPerscriptionBean.getInstance().getComfirmTitlePrescriptionList());
        pagerAdapter = new PrescriptionPagerAdapter(getSupportFragmentManager(), titlePrescriptions);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(titlePrescriptions.size());
        pagerAdapter.notifyDataSetChanged();
        String[] tabTitles = new String[titlePrescriptions.size()];
        for (int i = 0; i < titlePrescriptions.size(); i++) {
            tabTitles[i] = titlePrescriptions.get(i).getTitle();
        }
        if (tabTitles.length == 0) {
            //没有处方时回到启动页并关闭当前页
            startActivity(LauncherActivity.class);
            finish();
        } else {
            tabLayout.setViewPager(viewPager, tabTitles);
            currentPrescription = titlePrescriptions.get(0).getPrescription();
            tabLayout.setCurrentTab(0, false);
            refreshMedicines();
            showSaleTotal();
            showAdditionalCostText();
            showCreator();
            updateDosageSection();
            updateProcessOptions();
        }
    }

    /**
     * Assembles the save request from the singleton and the screen. The total is the additional
     * costs plus, for each medicine of each tab, the shown open price times its stored count times
     * that tab's dose count. It is rounded to four decimals after each medicine and to two at the
     * end. For example, a cost of 5 and one medicine at 12.5 with count 2 in a tab of 3 doses give
     * 5 + 75 = 80.
     */
    private void buildAndSubmitPrescription() {
        prescriptionRequest.setPayMoney(0.00);
        prescriptionRequest.setPatientId(OpenPerscriptionBean.getInstance().getPatientId());
        prescriptionRequest.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId() + "");
        prescriptionRequest.setIllnessReason(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessReason());
        prescriptionRequest.setIllnessResult(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessResult());
        prescriptionRequest.setKeshi(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getKeshi());
        prescriptionRequest.setLoginUserId(UserManager.getInstance().getUserInfo().getId());
        prescriptionRequest.setLoginOrgId(UserManager.getInstance().getUserInfo().getOrgId());
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            prescriptionRequest.setSharedOrgId(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
            prescriptionRequest.setSharedOrgName(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName());
            prescriptionRequest.setSharedOrgPhone(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone());
        }
        double totalPrice = 0.00;
        List<PrescriptionInfo.TadditionalCostListBean> costBeans = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList();
        // Each cost entry is copied with the patient's user id attached, and each cost adds to
        // totalPrice.
        List<PrescriptionInfo.TadditionalCostListBean> costList = new ArrayList<>(1);
        for (int i = 0; i < costBeans.size(); i++) {
            PrescriptionInfo.TadditionalCostListBean additionalCostListBean = new PrescriptionInfo.TadditionalCostListBean();
            additionalCostListBean.setName(costBeans.get(i).getName());
            additionalCostListBean.setPatientId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserId() + "");
            additionalCostListBean.setCost(costBeans.get(i).getCost());
            costList.add(additionalCostListBean);
            totalPrice += additionalCostListBean.getCost();
        }
        prescriptionRequest.setTadditionalCostList(costList);
        //获取剂数
        String saleTotalStr = saleTotalInput.getText().toString().trim();
        prescriptionRequest.setSaleTotal(Integer.parseInt(saleTotalStr));

        // Builds each tab's commodity list and stores it on the tab's extras bean. The request
        // later takes getTinstitutionPrescriptionList and keeps only the entries whose commodity
        // list is non-empty.
        for (TitlePrescriptionBean bean : titlePrescriptions) {
            String prescriptionCode = bean.getPrescription();
            List<MedicineInfo> openMedicineList = OpenPerscriptionBean.getInstance().getOpenMedicineList(prescriptionCode);
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineItem : openMedicineList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineItem.getMedicineId());
                commodityParamListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(prescriptionCode, medicineItem.getMedicinalId()));
                commodityParamListBean.setUsage(medicineItem.getMedicineUsage());
                commodityParamListBean.setUseDay(medicineItem.getDdds());
                commodityParamListBean.setFullName(medicineItem.getFullName());
                commodityParamListBean.setUnitType(medicineItem.getIsShowOpenUnit());
                // Only the Chinese-Western patent kind carries a per-dose amount and unit.
                if ("中西成药".equals(medicineItem.getTypeName())) {
                    commodityParamListBean.setEatOnce(medicineItem.getEquivalent());
                    commodityParamListBean.setEatUnit(medicineItem.getUnit());
                }
                commodityParamList.add(commodityParamListBean);
                totalPrice += medicineItem.getAppShowOpenRetailPrice()
                        * commodityParamListBean.getSaleTotal()
                        * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionCode).getSaleTotal();
                totalPrice = CommonUtils.roundHalfUp(totalPrice, 4);

            }
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionCode).setCommodityParamList(commodityParamList);
        }
        prescriptionRequest.setTotalPrice(CommonUtils.roundHalfUp(totalPrice, 2));
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptions = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> sprescriptions = new ArrayList<>();
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> prescriptions = new ArrayList<>();
        // Every prescription with a non-empty commodity list goes into the request. Those whose
        // type contains 袋装, 瓶装 or 饮片 also get their stored processing records attached and, when
        // they have commodities, are collected for the compatibility check.
        for (PrescriptionInfo.TinstitutionPrescriptionListBean prescriptionListBean : tinstitutionPrescriptions) {
            if (prescriptionListBean.getMedicineType().contains("袋装")
                    || prescriptionListBean.getMedicineType().contains("瓶装")
                    || prescriptionListBean.getMedicineType().contains("饮片")) {
                List<ProcessRecordBean> tinstitutionProcessMedicine = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionListBean.getMedicineType());
                if (tinstitutionProcessMedicine != null && !tinstitutionProcessMedicine.isEmpty()) {
                    List<PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean> processMedicine = new ArrayList<>();
                    for (ProcessRecordBean recordBean : tinstitutionProcessMedicine) {
                        PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean processMedicineBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean();
                        processMedicineBean.setMedicineName(recordBean.getMedicineName());
                        processMedicineBean.setMedicineCount(recordBean.getAppAddNum());
                        processMedicineBean.setMedicinePrice(recordBean.getPrice());
                        processMedicineBean.setMedicineType(recordBean.getProcessType());
                        processMedicineBean.setPrescriptionType(prescriptionListBean.getMedicineType());
                        processMedicine.add(processMedicineBean);
                    }
                    prescriptionListBean.setTinstitutionProcessMedicineList(processMedicine);
                }
                if (prescriptionListBean.getCommodityParamList() != null && !prescriptionListBean.getCommodityParamList().isEmpty()) {
                    sprescriptions.add(prescriptionListBean);
                }
            }
            if (prescriptionListBean.getCommodityParamList() != null && !prescriptionListBean.getCommodityParamList().isEmpty()) {
                prescriptions.add(prescriptionListBean);
            }

        }
        prescriptionRequest.setTinstitutionPrescriptionList(prescriptions);
        // Without any of those herbal types the save goes ahead directly; otherwise validateTaboo
        // decides.
        if (sprescriptions.isEmpty()) {
            submitPrescription();//不含中药处方时直接下单
        } else {
            validateTaboo(sprescriptions);
        }

    }

    /**
     * Replaces doctors on success; until then showDoctorPopup returns without opening.
     */
    private void loadDoctors() {
        ApiClient.getInstance().listUsers(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new HttpCallback<ParseDoctorsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList data) {
                doctors = data.getList();
            }

        });
    }

    /**
     * Fetches the option list for the given type code and parses it into TypeInfo items, replacing
     * frequencyOptions when the result arrives.
     */
    private void loadFrequencyOptions(String key) {
        AreaLoader.loadByTypeCode(key, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {
                frequencyOptions = JsonUtils.parseList(result, TypeInfo.class);
            }
        });
    }

    /**
     * Same as loadFrequencyOptions, but the parsed list replaces usageOptions.
     */
    private void loadUsageOptions(String key) {
        AreaLoader.loadByTypeCode(key, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {
                usageOptions = JsonUtils.parseList(result, TypeInfo.class);
            }
        });
    }

    /**
     * Saves the request, ignoring a second call within 1000 ms. If the organisation's caseManage
     * flag is 1, the screen finishes. Otherwise the result is kept, the order is reloaded, the
     * screen is locked behind fl_forbid with relabelled buttons, and RESULT_OK is set without
     * closing. onEndNetwork closes the dialog and re-enables the button.
     */
    private void submitPrescription() {
        if (CommonUtils.isRapidRepeat(1000)) {//防止快速点击
            return;
        }
        btn_Compelete.setEnabled(false);
        loadingDialog.show();
        ApiClient.getInstance().savePrescription(prescriptionRequest, new HttpCallback<OpenPerscriptionResultBean>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean openResult) {
                if (openResult != null) {
                    if (UserManager.getInstance().getOrgInfo().getCaseManage() == 1) {
                        onPrescriptionFinished();
                    } else {
                        ComfirmPerscriptionInfoAcitivity.this.openResult = openResult;
                        refreshReceptionOrder();
                        Toast.makeText(mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                        mTvTitle.setText("处方已开、不可修改");
                        btn_cancel.setText("完成开方");
                        btn_Compelete.setText("收款");
                        fl_forbid.setVisibility(View.VISIBLE);
                        ((Activity) mContext).setResult(RESULT_OK);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
                btn_Compelete.setEnabled(true);
            }

        });
    }

    /**
     * Reloads the reception order for the saved order id and posts an EventCenter with code 549
     * carrying it and -1. It needs openResult, so it is only reached after a save that kept the
     * screen open.
     */
    private void refreshReceptionOrder() {
        btn_Compelete.setEnabled(false);
        loadingDialog.show();
        ApiClient.getInstance().loadReceptionById(openResult.getOrderId(), new HttpCallback<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean bean) {
                if (bean != null) {
                    CommonUtils.postEvent(new EventCenter<>(549, bean, -1));
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
                btn_Compelete.setEnabled(true);
            }
        });
    }


    /**
     * An open type of -1 shows the modified message and posts code 727; any other type shows the
     * opened message. The singleton is reset before finishing, so the next prescription starts
     * empty.
     */
    private void onPrescriptionFinished() {
        if (OpenPerscriptionBean.getInstance().getOpenType() == -1) {
            Toast.makeText(mContext, "处方修改成功！", Toast.LENGTH_SHORT).show();
            CommonUtils.postEvent(new EventCenter<>(727));
        } else {
            Toast.makeText(mContext, "处方已开！", Toast.LENGTH_SHORT).show();
        }
        OpenPerscriptionBean.getInstance().init();
        ((Activity) mContext).setResult(RESULT_OK);
        ((Activity) mContext).finish();
    }

    /**
     * First check before any network call: every tab needs at least one medicine, or a toast names
     * the tab and nothing is sent. For each medicine, the quantity sent is its whole open count
     * times the tab's dose count; for example, 2.7 truncated to 2 times 3 doses gives 6.
     * processParam is 1 only when a shared pharmacy with processing has processing items.
     */
    private void validatePrescription() {
        Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> medicineMap = new HashMap<>();
        boolean selectRoomClinic = OpenPerscriptionBean.getInstance().isSelectRoomClinic();
        int processParam = 0;
        Long roomClinicId = null;
        if (selectRoomClinic) {
            roomClinicId = (long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()
                    || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                processParam = 1;
            }
        }
        boolean showProcessMedicinePopup = false;
        boolean showProcessMedicineBGPopup = false;
        boolean showProcessMedicineWGPopup = false;

        for (TitlePrescriptionBean prescription : titlePrescriptions) {
            String prescriptionKey = prescription.getPrescription();
            if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionKey).size() < 1) {
                ToastUtils.showShortTextToast(mContext, "请添加" + prescription.getTitle() + "处方相关药品");
                return;
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medic : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionKey).values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medic.getMedicinalId());
                commodityParamListBean.setFullName(medic.getFullName());
                commodityParamListBean.setUnitType(medic.getIsShowOpenUnit());
                commodityParamListBean.setMedicineType(medic.getTypeName());
                double total = ((int) medic.getAppOpenNum()) * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionKey).getSaleTotal();
                commodityParamListBean.setSaleTotal((int) total);
                commodityParamList.add(commodityParamListBean);
            }
            medicineMap.put(prescriptionKey, commodityParamList);
            // A null process entry means no process choice was ever made for that kind, and so do
            // the shown tab's records of the other type than its checked one (its picker closed
            // unpicked). This leads to a prompt, but only when the pharmacy can process.
            List<ProcessRecordBean> storedProcess = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescriptionKey);
            boolean processUnset = storedProcess == null || (prescriptionKey.equals(currentPrescription) && !storedProcess.isEmpty()
                    && storedProcess.get(0).getProcessType() != (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g ? 1 : 2));
            // Each flag tells the hint popup which herbal type lacks a processing choice, judged
            // by the tab key containing 袋装, 瓶装 or 饮片.
            if (prescriptionKey.contains("袋装") && processUnset) {
                showProcessMedicinePopup = true;
            }
            if (prescriptionKey.contains("瓶装") && processUnset) {
                showProcessMedicineBGPopup = true;
            }
            if (prescriptionKey.contains("饮片") && processUnset) {
                showProcessMedicineWGPopup = true;
            }
        }

        // When processing is possible and some herbal tab is unset, the user is asked first;
        // otherwise the stock check runs.
        if (processParam == 1 && (showProcessMedicinePopup || showProcessMedicineBGPopup || showProcessMedicineWGPopup)) {
            showProcessHintPopup(showProcessMedicinePopup, showProcessMedicineBGPopup, showProcessMedicineWGPopup, medicineMap, roomClinicId);
            return;
        } else {
            validateStock(medicineMap, roomClinicId);
        }
    }

    /**
     * Both cancel and confirm rebuild the current tab's process section so the radio group
     * reflects the stored choice. Only confirm continues to the stock check, using the map built
     * earlier, so quantities are not recomputed.
     */
    private void showProcessHintPopup(boolean showProcessMedicinePopup, boolean showProcessMedicineBGPopup, boolean showProcessMedicineWGPopup, Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> medicineMap, Long roomClinicId) {
        //提示有无药品加工流程的中药

        medicineCheckPopup = new IngredientSelectPopup2(mContext, showProcessMedicinePopup, showProcessMedicineBGPopup, showProcessMedicineWGPopup);
        medicineCheckPopup.setCallback(new IngredientSelectPopup2.SelectCallback() {
            @Override
            public void onCancel() {
                updateProcessSection();
            }

            @Override
            public void onConfirm() {
                updateProcessSection();
                validateStock(medicineMap, roomClinicId);
            }
        });
        medicineCheckPopup.showPopupWindow();
    }

    /**
     * Sends the per-tab quantities and the shared pharmacy id, which is null without one. A
     * response of two characters or fewer, such as "{}", counts as no problems, and the request is
     * built and saved. Otherwise the body is read as a JSON object keyed by prescription key, and
     * problems from every tab are merged. If no tab key carries data, nothing further happens.
     */
    private void validateStock(Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> medicineMap, Long roomClinicId) {
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        ApiClient.getInstance().postMapWithId(medicineMap, roomClinicId, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String str) {
                if (!TextUtils.isEmpty(str) && str.length() > 2) {//校验有异常药品
                    try {
                        JSONObject stockProblems = new JSONObject(str);
                        List<ValidStateMedicineInfo> items = new ArrayList<>();
                        String warnKey = null;
                        for (TitlePrescriptionBean title : titlePrescriptions) {
                            String prescriptionKey = title.getPrescription();
                            String data = stockProblems.optString(prescriptionKey);
                            if (!TextUtils.isEmpty(data)) {
                                // Problems from every prescription are gathered into a single
                                // warning dialog, which may call buildAndSubmitPrescription once.
                                items.addAll(JsonUtils.parseList(data, ValidStateMedicineInfo.class));
                                warnKey = prescriptionKey;
                            }
                        }
                        if (warnKey != null) {
                            showStockWarning(warnKey, items, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//校验通过
                    buildAndSubmitPrescription();//直接开方
                }
            }
        });
    }


    /**
     * Sorts the reported medicines by status: -1, 0 and 2 each get their own group, and any other
     * status goes to the low-stock group. The message names the own pharmacy, or the shared one
     * when it is selected, then lists each non-empty group followed by its description.
     */
    private void showStockWarning(String key, List<ValidStateMedicineInfo> statusMedicines, boolean batch) {
        List<ValidStateMedicineInfo> lowStock = new ArrayList<>();
        List<ValidStateMedicineInfo> missing = new ArrayList<>();
        List<ValidStateMedicineInfo> offshelf = new ArrayList<>();
        List<ValidStateMedicineInfo> nearExpiry = new ArrayList<>();
        for (ValidStateMedicineInfo medicineAllInfo : statusMedicines) {
            if (medicineAllInfo.getStatus() == -1) {
                missing.add(medicineAllInfo);
            } else if (medicineAllInfo.getStatus() == 0) {
                offshelf.add(medicineAllInfo);
            } else if (medicineAllInfo.getStatus() == 2) {
                nearExpiry.add(medicineAllInfo);
            } else {
                lowStock.add(medicineAllInfo);
            }
        }
        if (!(missing.isEmpty() && offshelf.isEmpty() && lowStock.isEmpty() && nearExpiry.isEmpty())) {
            //有异常信息提醒用户
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("我的药房中");
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                stringBuffer = new StringBuffer();
                stringBuffer.append("共享药房中");
            }
            if (!missing.isEmpty()) {
                stringBuffer.append("没有下列药品：");
                for (ValidStateMedicineInfo d : missing) {
                    stringBuffer.append(d.getFullName()).append(",");
                }
            }
            if (!offshelf.isEmpty()) {
                for (ValidStateMedicineInfo d : offshelf) {
                    stringBuffer.append(d.getFullName()).append(",");
                }
                stringBuffer.append("已下架，");
            }
            if (!lowStock.isEmpty()) {
                for (ValidStateMedicineInfo d : lowStock) {
                    stringBuffer.append(d.getFullName()).append(",");
                }
                stringBuffer.append("库存不足，");
            }
            if (!nearExpiry.isEmpty()) {
                for (ValidStateMedicineInfo d : nearExpiry) {
                    stringBuffer.append(d.getFullName()).append(",");
                }
                stringBuffer.append("为临期药品，");
            }

            boolean allowSubmit = true;

            //库存不足时按药房库存设置决定能否继续开方
            String action;
            String cancelAction = "取消";

            // && binds tighter than ||, so saving is blocked when low-stock items exist and the
            // stock setting of the pharmacy in use is not 1. That setting is the organisation's
            // own, or the shared pharmacy's when one is selected. The dialog then confirms without
            // saving.
            if (!lowStock.isEmpty()
                    && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getOrgInfo().getOpenStock() != 1
                    || OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)) {
                action = "确认";
                allowSubmit = false;
                stringBuffer.append("不可开处方！");
            } else {
                action = "继续开方";
            }

            // Copied to an effectively final local so the dialog callback can read it.
            boolean finalAllowSubmit = allowSubmit;
            CommonUtils.buildDualActionDialog(mActivity, "温馨提示", stringBuffer.toString(), action, cancelAction, new DialogCallback() {
                @Override
                public void onCancel(@Nullable @NonNull MaterialDialog dialog) {
                    super.onCancel(dialog);
                    loadingDialog.hide();
                }

                @Override
                public void onConfirm(@Nullable @NonNull MaterialDialog dialog) {
                    loadingDialog.hide();
                    if (finalAllowSubmit) {
                        buildAndSubmitPrescription();
                    }
                }
            }).show();
        } else {
            // With no grouped medicines there is nothing to confirm, so the request is built and
            // saved.
            buildAndSubmitPrescription();
        }

    }


    /**
     * The Complete branch first stores the typed dose count on the current tab, and stops with a
     * toast if the field is empty or not a number. Before a save it runs the full check chain;
     * after a save it only reloads the order.
     */
    @OnClick({R.id.btn_cancel, R.id.fl_forbid, R.id.btn_Compelete, R.id.tv_pingci_nun, R.id.tv_fujiafeiyong, R.id.tv_kaifangren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_kaifangren://开方人
                showDoctorPopup();
                break;
            case R.id.tv_fujiafeiyong://附加费用
                /*附加费用弹框*/
                showAdditionalCostPopup();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.fl_forbid:
                //不可修改
                Toast.makeText(mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_Compelete:
                //提交之前更新
                String inputText = saleTotalInput.getText().toString().trim();
                if ("".equals(inputText)) {
                    ToastUtils.showShortTextToast(mContext, "请输入要修改的数量！");
                    return;
                }
                try {
                    saleTotal = Integer.parseInt(inputText);
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).setSaleTotal(saleTotal);
                } catch (NumberFormatException e) {
                    ToastUtils.showShortTextToast(mContext, "请输入合法的数量！");
                    return;
                }
                if (openResult == null) {
                    validatePrescription();
                } else {
                    refreshReceptionOrder();
                }

                break;
            case R.id.tv_pingci_nun:
                //用药频次
                pickerType = 1;
                showTypePopup("用药频次", frequencyOptions, tv_pingci_nun.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Code 550 finishes the screen, and 723 recomputes the process price. Code 509 sets the
     * selected medicine's open count to the event's position value on both the singleton and the
     * shown row. It relies on selectedMedicinalId and selectedPosition from the last row click.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 550) {//关闭当前界面
                finish();
            } else if (eventCenter.getEventCode() == 509) {//单个药品改数量
                OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, selectedMedicinalId).setAppOpenNum(eventCenter.getEventPosition());
                if (selectedPosition < 0) {
                    refreshMedicines();
                } else {
                    ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setAppOpenNum(eventCenter.getEventPosition());
                    medicineAdapter.notifyItemChanged(selectedPosition);
                }
            }else if(eventCenter.getEventCode() == 723){
                updateProcessPrice();
            }
        }
    }

    /**
     * Sums price times count over the records with a positive processType, rounded half-up to two
     * decimals. For example, 5.0 × 1 plus 3.0 × 2 gives 11.0.
     */
    private void updateProcessPrice() {
        double totalPrice = 0;
        for (ProcessRecordBean processRecordBean : processRecords) {
            if (processRecordBean.getProcessType() > 0) {
                totalPrice += processRecordBean.getPrice() * processRecordBean.getAppAddNum();
            }
        }
        tv_all_price_ingredients.setText(String.format("￥%s", MoneyFormatter.format(CommonUtils.roundHalfUp(totalPrice, 2))));
    }

    /**
     * Updates both the label and the patient record's creator name and id.
     * buildAndSubmitPrescription sends that id as the creating user.
     */
    @Override
    public void onDoctorSelected(DoctorInfo doctor) {
        tv_kaifangren.setText(doctor.getUserName());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserName(doctor.getUserName());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserId(doctor.getId());
    }

    /**
     * Replaces the singleton's cost list with one entry per picked cost, so
     * buildAndSubmitPrescription sends exactly this selection. Each cost is shown as its name,
     * amount and 元.
     */
    @Override
    public void onSelected(List<AdditionalCostInfo> costs) {
        additionalCosts.clear();
        additionalCosts.addAll(costs);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
        String costText = "";
        for (AdditionalCostInfo cost : costs) {
            costText += cost.getAdditionalName() + MoneyFormatter.format(cost.getPrice()) + "元  ";
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().add(new PrescriptionInfo.TadditionalCostListBean(cost.getPrice(), cost.getAdditionalName()));
        }
        tv_fujiafeiyong.setText(costText);

    }

    /**
     * Saves the typed dose count to the current tab before leaving, as a tab switch does. The null
     * check skips the save when the tab has no extras bean.
     */
    @Override
    public boolean onBackEvent() {
        readSaleTotalInput();
        PrescriptionInfo.TinstitutionPrescriptionListBean bean = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription);
        if (bean != null) {
            bean.setSaleTotal(saleTotal);
        }
        return super.onBackEvent();
    }

    /**
     * Routes the picked option by pickerType: 1 sets the tab-level frequency text and useDay, 2
     * sets the selected medicine's frequency, and 3 sets its usage. For 2 and 3, both the
     * singleton item and the shown row are updated, or the list is reloaded when no row position
     * is known.
     */
    @Override
    public void onSelect(int position, TypeInfo option) {
        if (pickerType == 1) {
            tv_pingci_nun.setText(option.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).setUseDay(option.getOptionName());
        } else if (pickerType == 2) {
            OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, selectedMedicinalId).setDdds(option.getOptionName());
            if (selectedPosition < 0) {
                refreshMedicines();
            } else {
                ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setDdds(option.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        } else if (pickerType == 3) {
            OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, selectedMedicinalId).setMedicineUsage(option.getOptionName());
            if (selectedPosition < 0) {
                refreshMedicines();
            } else {
                ((MedicineInfo) medicineAdapter.getItem(selectedPosition)).setMedicineUsage(option.getOptionName());
                medicineAdapter.notifyItemChanged(selectedPosition);
            }
        }
    }

    /**
     * The singleton is reset only after a save that kept the screen open; otherwise the entered
     * data stays in the singleton.
     */
    @Override
    public void finish() {
        if (openResult != null) {
            OpenPerscriptionBean.getInstance().init();
        }
        super.finish();
    }

    /**
     * Pager adapter with one TextSelectItem page per prescription title, all created in the
     * constructor. Count and page titles come from the list passed in, which is the activity's
     * titlePrescriptions.
     */
    public static class PrescriptionPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private FragmentManager fragmentManager;
        private List<TitlePrescriptionBean> titles;

        public PrescriptionPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> prescriptionTitles) {
            super(fm);
            fragmentManager = fm;
            titles = prescriptionTitles;
            for (int i = 0; i < titles.size(); i++) {
                fragments.add(new TextSelectItem());
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }
    }

    /**
     * Builds the cost text from the singleton's cost list, as name, amount and 元 for each entry,
     * so costs saved earlier show when the screen opens.
     */
    private void showAdditionalCostText() {
        String text = "";
        for (PrescriptionInfo.TadditionalCostListBean cost : OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList()) {
            text += cost.getName() + MoneyFormatter.format(cost.getCost()) + "元  ";
        }
        tv_fujiafeiyong.setText(text);
    }
}
