/*
 * Collects a patient, a responsible doctor and a list of treatment-course items, then submits them
 * as one course prescription through ApiClient.saveCoursePrescription. The course list lives in
 * prescription.tcoursePriceList, which is also the RecyclerView adapter's data, so every change to
 * it is shown by calling notifyDataSetChanged and then calcTotalPrice. Items enter the list from
 * an existing reception's order details, from EventBus events 684 and 685, and leave it through
 * the per-row delete button. When a reception is passed in the arguments, the patient fields are
 * filled from it and locked. Submission checks the form and turns the age text into a birthday
 * string. Depending on the organisation's caseManage flag it then either saves at once or first
 * asks for payment details in a popup.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.api.ApiClient;

import base.BaseFragment;
import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.popup.DoctorSelectPopup;
import app.popup.PaymentInputPopup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import user.UserManager;

import app.prescription2.DosagePickerDialog;

import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.PatientsCache;
import util.ToastUtils;

/**
 * 新增疗程
 */
public class AddCourseFragment extends BaseFragment {
    /**
     * Read from the "function" argument in initView; 0 hides the title bar.
     */
    private int function;
    /**
     * Starts at 0 and is replaced by the logged-in user's id in initData, then by any doctor
     * picked in the popup; sent as createUserId.
     */
    public int doctorId = 0;
    /**
     * Created lazily on the first tap on the age field and reused afterwards.
     */
    private DosagePickerDialog ageDialog;
    /**
     * Unit options for the age picker, filled only when the picker is first built, so it holds
     * exactly two entries.
     */
    private List<TypeInfo> typeInfos = new ArrayList<>();
    public DoctorSelectPopup doctorPopup;
    public BaseAdapter courseAdapter;
    public PaymentInputPopup paymentPopup;
    /**
     * Row index of the last edit or delete tap, or -1 when none is pending; a 685 event with a
     * non-zero position replaces this row.
     */
    public int selectedPosition = -1;
    /**
     * Row object of the last edit or delete tap, handed to the edit page.
     */
    public CoursePackageDetailBean selectedCourse;
    /**
     * Single request body reused for the whole form; its tcoursePriceList is the same list the
     * adapter displays, so it must be changed in place, never replaced.
     */
    public BodyParameterCoursePrescriptionSave prescription = new BodyParameterCoursePrescriptionSave();
    /**
     * Empty until loadDoctors returns, and the doctor picker stays closed while it is empty.
     */
    public List<DoctorInfo> doctors = new ArrayList<>();
    /**
     * Patient chosen through the picker; an id above 0 means an existing patient and is sent as
     * patientUserId.
     */
    public PatientsInfo patient;
    /**
     * Only present when the caller puts a "ReceptionListBean" parcelable into the arguments;
     * newInstance does not set it.
     */
    private ReceptionRootBean.ListBean receptionBean;//接诊信息

    /**
     * Puts only the function flag into the arguments; a caller that needs the reception prefill
     * must add the parcelable itself.
     */
    public static AddCourseFragment newInstance(int function) {
        AddCourseFragment fragment = new AddCourseFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R.id.rb_yes)
    public RadioButton rb_yes;
    @BindView(R.id.rb_no)
    public RadioButton rb_no;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.iv_add_patient)
    public ImageView ivAddPatient;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;
    @BindView(R.id.iv_phone_line)
    public ImageView iv_phone_line;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_doctor)
    public TextView tv_doctor;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.et_note)
    public EditText et_note;
    @BindView(R.id.tv_check)
    public TextView tv_check;

    /**
     * The doctor list is fetched on lazy load rather than in initView, so it may still be empty
     * when the screen first appears.
     */
    @Override
    public void onLazyLoad() {
        loadDoctors();
    }

    @Override
    public void initView() {
        // Both values come from the arguments; without arguments function stays 0 and no reception
        // is used.
        if (getArguments() != null) {
            function = getArguments().getInt("function", 0);
            receptionBean = getArguments().getParcelable("ReceptionListBean");
        }
        if (function == 0) {
            rl_title.setVisibility(View.GONE);
        }
        // The same caseManage flag chooses the submit path in submitPrescription, so the button
        // label and the save behaviour match.
        if(UserManager.getInstance().getOrgInfo().getCaseManage()==1){
            tv_check.setText("保存理疗");
        }else{
            tv_check.setText("保存收费");
        }


        // The layout's tv_save button is hidden; saving is done only through tv_check.
        rootView.findViewById(R.id.tv_save).setVisibility(View.GONE);
        setupCourseAdapter();

        // Existing course lines of this reception are loaded asynchronously and appended to the
        // list when the response arrives.
        if (receptionBean != null) {
            loadPrescriptionDetails(receptionBean.getId());
        }
        // Patient data comes from the reception and all patient fields, including the name, are
        // disabled, so the name watcher below never has to detach a patient here. The age text is
        // built as number-dash-unit, the format submitPrescription parses.
        if (receptionBean != null) {
            String note = receptionBean.getIllnessTreatment() == null ? "" : receptionBean.getIllnessTreatment();
            et_name.setText(receptionBean.getUserName());
            // A reception without a sex value is shown as female.
            if("男".equals(receptionBean.getSex())){
                rb_yes.setChecked(true);
            }else{
                rb_no.setChecked(true);
            }
            et_phone.setText(receptionBean.getUserPhone());
            tv_age.setText(receptionBean.getUserAge()+"-岁");
            tv_doctor.setText(receptionBean.getCreateUserName());
            et_note.setText(note);

            radio_group.setEnabled(false);
            rb_yes.setEnabled(false);
            rb_no.setEnabled(false);
            et_phone.setEnabled(false);
            tv_age.setEnabled(false);
            tv_age.setTextColor(CommonUtils.getColorById(context,R.color.text_color_999));
            ivAddPatient.setEnabled(false);
            et_name.setEnabled(false);
        }
        // The name field stays editable after a patient is picked, so this watcher is what
        // separates a renamed entry from the chosen patient.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入框文字变化前触发这个方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入框文字变化中出发这个方法
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框文字变化后触发这个方法
                String content = s.toString();
                // Typing a name different from the picked patient's sets that patient object's id
                // to 0. Submission then sends no patientUserId, the phone row reappears and the
                // sex, phone and age fields are unlocked again.
                if (patient != null && patient.getId() > 0) {
                    if (!content.equals(patient.getUserName())) {
                        patient.setId(0);
                        setPhoneVisible(true);
                        updatePatientFields();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Sets the logged-in user as the default doctor before any popup choice.
        initDoctor();
        CommonUtils.reportDevice("201402800", activity);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used by openPatientPicker.
        if (requestCode == 102) {
            if (data != null) {
                // Only the first selected patient is used; the shared selection cache is cleared
                // after a patient is applied, so a later pick starts empty.
                List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
                if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                    fillPatient(listSelectedPatient.get(0));
                    PatientsCache.clearSelection();
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_course;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are ignored while isVisibleToUser is false. Code 684 carries a list of items to
        // merge, and 685 carries one item to add or to put in place of the selected row.
        if (eventCenter != null && isVisibleToUser) {
            if (eventCenter.getEventCode() == 684) {
                List<CoursePackageDetailBean> courseList = (List<CoursePackageDetailBean>) eventCenter.getData();
                // The snapshot holds the same item objects as the live list, so raising a count on
                // a snapshot entry changes the displayed row. Items added during this loop are not
                // in the snapshot, so a name repeated within courseList itself is added twice
                // rather than merged.
                List<CoursePackageDetailBean> tcoursePriceListAll = new ArrayList<>();
                tcoursePriceListAll.addAll(prescription.tcoursePriceList);
                //合并处理
                for (CoursePackageDetailBean item : courseList) {
                    // Despite its name, isNew becomes true when an existing item with the same
                    // course name is found; that item's count is increased by the incoming count
                    // and nothing is appended.
                    boolean isNew = false;
                    for (CoursePackageDetailBean t : tcoursePriceListAll) {
                        if (item.getCourseName().equals(t.getCourseName())) {
                            isNew = true;
                            t.setCourseCount(t.getCourseCount() + item.getCourseCount());
                            break;
                        }
                    }
                    // An unmatched item gets the current time as its start and is appended; a
                    // total or course count of 0 is raised to 1, so an item with count 0 is priced
                    // as one unit.
                    if (!isNew) {
                        item.setStartTime(CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                        int totalCount = item.getTotalCount() == 0 ? 1 : item.getTotalCount();
                        item.setTotalCount(totalCount);
                        int courseCount = item.getCourseCount() == 0 ? 1 : item.getCourseCount();
                        item.setCourseCount(courseCount);
                        prescription.tcoursePriceList.add(item);
                    }
                }

                courseAdapter.notifyDataSetChanged();
                calcTotalPrice();
            } else if (eventCenter.getEventCode() == 685) {
                CoursePackageDetailBean itemBean = (CoursePackageDetailBean) eventCenter.getData();
                // Position 0 in the event means append; any other value writes the item over the
                // row remembered in selectedPosition, which is then reset to -1.
                if (eventCenter.getEventPosition() == 0) {
                    prescription.tcoursePriceList.add(itemBean);
                } else {
                    courseAdapter.setData(selectedPosition, itemBean);
                    selectedPosition = -1;
                }
                courseAdapter.notifyDataSetChanged();
                calcTotalPrice();
            }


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

    @OnClick({R.id.back, R.id.tv_check, R.id.iv_add_patient, R.id.ll_add_pro, R.id.ll_add_pro_combo, R.id.tv_doctor, R.id.rb_yes, R.id.tv_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.iv_add_patient:
                openPatientPicker();
                break;
            case R.id.ll_add_pro:
                openAddProPage();
                break;
            case R.id.ll_add_pro_combo:
                openAddComboPage();
                break;
            case R.id.tv_check:
                CommonUtils.hideKeyboardFromWindow(activity);
                submitPrescription();
                break;
            case R.id.tv_doctor:
                CommonUtils.hideKeyboardFromWindow(activity);
                showDoctorPicker();
                break;
            case R.id.tv_age:
                showAgeDialog();
                break;
        }
    }

    /**
     * Each line amount is price times course count passed through roundToScale with scale 2, and
     * the amounts are summed; the sum is not rounded again before it is concatenated after the
     * currency sign.
     */
    private void calcTotalPrice() {
        double totalPrice = 0;
        for (CoursePackageDetailBean item : prescription.tcoursePriceList) {
            double itemAmount = CommonUtils.roundToScale(item.getPrice() * item.getCourseCount(), 2);
            totalPrice += itemAmount;
        }
        tv_price.setText("￥" + totalPrice);
    }

    private void clearForm() {
        et_name.setText("");
        et_phone.setText("");
        et_note.setText("");
        tv_age.setText("");
    }

    /**
     * A picked patient with a non-zero id locks sex, phone and age and greys the age text;
     * otherwise they are unlocked with the normal colour. The name field is not touched, which
     * lets the name watcher detach the patient.
     */
    private void updatePatientFields() {
        if (patient != null && patient.getId() != 0) {
            radio_group.setEnabled(false);
            rb_yes.setEnabled(false);
            rb_no.setEnabled(false);
            et_phone.setEnabled(false);
            tv_age.setEnabled(false);
            tv_age.setTextColor(CommonUtils.getColorById(context,R.color.text_color_999));
        } else {
            radio_group.setEnabled(true);
            rb_yes.setEnabled(true);
            rb_no.setEnabled(true);
            et_phone.setEnabled(true);
            tv_age.setEnabled(true);
            tv_age.setTextColor(CommonUtils.getColorById(context,R.color.text_color_333));
        }

    }

    /**
     * The listener writes the chosen value straight into tv_age, whose text submitPrescription
     * later splits on a dash.
     */
    private void showAgeDialog() {
        if (ageDialog == null) {
            ageDialog = new DosagePickerDialog(context);
            ageDialog.setListener(new DosagePickerDialog.OnDosageSelectListener() {
                @Override
                public void onSelected(String dosage) {
                    tv_age.setText(dosage);
                }
            });
            // Both unit options use id 2000; they differ only by their option name.
            TypeInfo yearsOption = new TypeInfo();
            yearsOption.setOptionName("岁");
            yearsOption.setId(2000);
            typeInfos.add(yearsOption);

            TypeInfo monthsOption = new TypeInfo();
            monthsOption.setOptionName("月");
            monthsOption.setId(2000);
            typeInfos.add(monthsOption);
            // The current age text is passed as the starting value only when the dialog is first
            // created; later opens reuse the dialog as it was.
            ageDialog.setAgeDataWithValue(typeInfos, tv_age.getText().toString());

        }

        ageDialog.show();
    }

    private void showDoctorPicker() {
        if (doctorPopup == null) {
            doctorPopup = new DoctorSelectPopup(context);
            doctorPopup.setListener(new DoctorSelectPopup.DoctorSelectListener() {
                @Override
                public void onDoctorSelected(DoctorInfo doctor) {
                    tv_doctor.setText(doctor.getUserName());
                    doctorId = doctor.getId();
                }
            });
        }

        // While the doctor list is still loading or came back empty, tapping the doctor field
        // shows nothing.
        if (doctors != null && !doctors.isEmpty()) {
            doctorPopup.setDoctors(doctors);
            doctorPopup.showPopupWindow();
        }
    }

    private void openAddComboPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 0);
        ContainerActivity.startFragment(activity, CourseProPackageFragment.class.getCanonicalName(), bundle);
    }

    /**
     * The current course list goes with the request, with function 0.
     */
    private void openAddProPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 0);
        bundle.putParcelableArrayList("mCourseList", (ArrayList) prescription.tcoursePriceList);
        ContainerActivity.startFragment(activity, AddProFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Edit mode uses function 1 and passes the tapped row's object together with the whole list;
     * the result comes back as a 685 event with a non-zero position.
     */
    private void openEditProPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 1);
        bundle.putParcelable("itemBean", selectedCourse);
        bundle.putParcelableArrayList("mCourseList", (ArrayList) prescription.tcoursePriceList);
        ContainerActivity.startFragment(activity, AddProFragment.class.getCanonicalName(), bundle);
    }


    /**
     * The order is fetched by the reception id. Only groups whose first entry's medicinal type is
     * the course type are turned into list items.
     */
    private void loadPrescriptionDetails(String orderID) {
        ApiClient.getInstance().listSharedOrderMedicines(new ReqBodyPrecriptionOrderDetail(orderID), new HttpCallback<List<SharmacyOrderMedicineBean>>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();

            }

            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> list) {
                if (list == null) {
                    return;
                }
                for (SharmacyOrderMedicineBean sharmacyOrder : list) {
                    // The inflated title view gets its text but is never added to any parent.
                    View sharmacyView = LayoutInflater.from(context).inflate(R.layout.view_purchase_record_med_detail_title, null);
                    String title = "";
                    if (sharmacyOrder.getDataList() != null && !sharmacyOrder.getDataList().isEmpty()) {
                        title = sharmacyOrder.getDataList().get(0).getMedicinalType();
                    }
                    ((TextView) (sharmacyView.findViewById(R.id.medicinetype))).setText(title);
                    // Each record line is copied field by field into a new CoursePackageDetailBean
                    // and appended to the live list. For example, a line with price 30 and count 2
                    // adds 60 to the running total.
                    if ("疗程".equals(title)) {//只显示疗程
                        if (sharmacyOrder.getDataList() != null && sharmacyOrder.getDataList().size()>0) {
                            double totalPrice = 0;
                            for (int i = 0; i < sharmacyOrder.getDataList().size(); i++) {
                                RecordMedicineInfo recordMedicineInfo = sharmacyOrder.getDataList().get(i);
                                CoursePackageDetailBean coursePackageDetailBean = new CoursePackageDetailBean();
                                coursePackageDetailBean.setCourseCount(recordMedicineInfo.getCommodityCount());
                                coursePackageDetailBean.setCourseName(recordMedicineInfo.getCourseName());
                                coursePackageDetailBean.setCoursePriceId(recordMedicineInfo.getCourseId());
                                coursePackageDetailBean.setId(recordMedicineInfo.getId());
                                coursePackageDetailBean.setNursingCycle((int) recordMedicineInfo.getNursingCycle());
                                coursePackageDetailBean.setOrgId(recordMedicineInfo.getOrgId());
                                coursePackageDetailBean.setPrice(recordMedicineInfo.getPrice());
                                coursePackageDetailBean.setStartTime(recordMedicineInfo.getStartTime());
                                coursePackageDetailBean.setTotalCount(recordMedicineInfo.getTotalCount());
                                coursePackageDetailBean.setTotalPrice(recordMedicineInfo.getTotalPrice());

                                double itemAmount = CommonUtils.roundToScale(coursePackageDetailBean.getPrice() * coursePackageDetailBean.getCourseCount(), 2);
                                totalPrice += itemAmount;
                                prescription.tcoursePriceList.add(coursePackageDetailBean);
                            }
                            tv_price.setText("￥" + totalPrice);
                            courseAdapter.notifyDataSetChanged();
                        }
                        // The label is recomputed from the whole list, which also covers lines
                        // that were already in the list before this response.
                        calcTotalPrice();
                    }
                }

            }
        });
    }

    public void initDoctor() {
        fillDoctorInfo();
    }

    /**
     * Requests page 1 with a page size of 999999 for the current user's organisation and replaces
     * the doctor list with the result.
     */
    private void loadDoctors() {
        ApiClient.getInstance().listUsers(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new HttpCallback<ParseDoctorsList>(activity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList result) {
                doctors = result.getList();
            }
        });
    }

    private void openPatientPicker() {
        Intent intent = new Intent(context, NewTag.class);
        intent.putExtra("function", 2);
        startActivityForResult(intent, 102);
    }

    /**
     * Default doctor is the logged-in user's name and id.
     */
    private void fillDoctorInfo() {
        tv_doctor.setText(UserManager.getInstance().getUserInfo().getUserName());
        this.doctorId = UserManager.getInstance().getUserInfo().getId();
    }

    /**
     * Fills the form from a picked patient and locks the fields through updatePatientFields; the
     * age text comes from formatAgeDash on the birthday.
     */
    private void fillPatient(PatientsInfo patient) {
        this.patient = patient;
        et_name.setText(patient.getUserName());
        et_phone.setText(patient.getPhone());
        tv_age.setText(CommonUtils.formatAgeDash(patient.getBirthday()));
        // Any sex value other than the male string selects the female button.
        if ("男".equals(patient.getSex())) {
            radio_group.check(R.id.rb_yes);
        } else {
            radio_group.check(R.id.rb_no);
        }
        updatePatientFields();


        et_note.setFocusable(true);
        et_note.requestFocus();
        // A patient without a phone number hides the phone row; it reappears only when the name
        // watcher detaches the patient.
        if (TextUtils.isEmpty(patient.getPhone())) {
            setPhoneVisible(false);
        }
    }

    private void setupCourseAdapter() {
        // The adapter is given prescription.tcoursePriceList itself, so adding, merging or
        // removing items in that list changes the rows after notifyDataSetChanged.
        courseAdapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_course, prescription.tcoursePriceList) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageDetailBean itemBean) {

                helper.setText(R.id.tv_name, itemBean.getCourseName());
                helper.setText(R.id.tv_time, itemBean.getDescs());
                helper.setText(R.id.tv_func, itemBean.getTotalCount() + "");
                helper.setText(R.id.tv_jianmianjine, itemBean.getCourseCount() + "");
                helper.setText(R.id.tv_state, "￥" + itemBean.getOriginalPrice());
                helper.setText(R.id.tv_yifu, "￥" + itemBean.getPrice());
                helper.setText(R.id.tv_jjine, "￥" + CommonUtils.roundToScale(itemBean.getPrice() * itemBean.getCourseCount(), 2));
                helper.setText(R.id.tv_chengben, itemBean.getNursingCycle() + "");
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
            }
        };
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated fast taps are dropped before any state is recorded.
                if (CommonUtils.isFastClick()) return;

                // The position and item are stored before the action so that the edit page and the
                // later 685 event can refer back to this row.
                AddCourseFragment.this.selectedPosition = position;
                AddCourseFragment.this.selectedCourse = prescription.tcoursePriceList.get(position);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        openEditProPage();
                        break;
                    case R.id.tv_del:
                        CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个疗程嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                // Only the positive button deletes; the adapter's remove takes the
                                // row out of the shared list, after which the total is recomputed.
                                if (action.equals(DialogAction.POSITIVE)) {
                                    courseAdapter.remove(position);
                                    calcTotalPrice();
                                }
                            }
                        }).show();

                        break;
                }
            }
        });

        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.setAdapter(courseAdapter);
        rv_content.setBackgroundResource(R.color.gray_bg_t);
        courseAdapter.notifyDataSetChanged();

    }

    /**
     * Checks run in this order: the name, then the age text, then that at least one course item
     * exists; the first failure shows a toast and stops.
     */
    private void submitPrescription() {
        String pName = et_name.getText().toString().trim();
        if ("".equals(pName)) {
            Toast.makeText(context, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }
        // Defaults to the male string, which is kept when neither radio button is checked.
        String sex = this.getResources().getString(R.string.uran_male);

        int i = radio_group.getCheckedRadioButtonId();
        if (i == R.id.rb_yes) {//男
            sex = this.getResources().getString(R.string.uran_male);
        } else if (i == R.id.rb_no) {//女
            sex = this.getResources().getString(R.string.uran_female);
        }

        String phone = et_phone.getText().toString().trim();
        String birthday = tv_age.getText().toString().trim();
        if ("".equals(birthday)) {
            Toast.makeText(context, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        }
        // The age text is expected as number-dash-unit, such as "5-岁". With the year unit, "5-岁"
        // in year Y gives a birthday of Y-5 on the first of January.
        String values[] = birthday.split("-");
        int age = Integer.parseInt(values[0]);
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        int birthYear = year;
        int birthMonth = month;
        String patientBirthday = null;
        if ("岁".equals(values[1])) {
            birthYear = birthYear - age;
            patientBirthday = birthYear + "-01-01";
        } else {
            // With the month unit and an age below the current month, the birthday stays in the
            // current year; for example month 7 and "3-月" gives month 4, written as "-04-01".
            if (month > age) {
                birthMonth = birthMonth - age;
                if (birthMonth < 10) {
                    patientBirthday = birthYear + "-0" + birthMonth + "-01";
                } else {
                    patientBirthday = birthYear + "-" + birthMonth + "-01";
                }
            } else {
                // birth month falls in the previous year
                birthYear = birthYear - 1 - (age - month) / 12;
                // When the age in months is at least the current month the count wraps into the
                // year before, e.g. month 3 and age 5 gives year-1 and month 10; longer ages wrap
                // back by further whole years.
                birthMonth = 12 - (age - month) % 12;
                if (birthMonth < 10) {
                    patientBirthday = birthYear + "-0" + birthMonth + "-01";
                } else {
                    patientBirthday = birthYear + "-" + birthMonth + "-01";
                }
            }
        }
        // A fixed time of day is appended to every birthday, so only the year and month carry
        // information.
        patientBirthday = patientBirthday + " 01:01:01";

        if (prescription.tcoursePriceList.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请添加疗程服务！");
            return;
        }
        String illnessTreatment = et_note.getText().toString().trim();
        String doctorName = tv_doctor.getText().toString().trim();
        // With a reception present, its patientId is sent in the request's id field.
        if(receptionBean!=null){
            prescription.id=receptionBean.getPatientId();
        }
        prescription.createUserId = doctorId;
        prescription.createUserName = doctorName;
        prescription.illnessTreatment = illnessTreatment;
        prescription.patientBirthday = patientBirthday;
        prescription.patientPhone = phone;
        prescription.patientSex = sex;
        prescription.patientUserName = pName;
        // A patient detached by the name watcher has id 0 and is sent without patientUserId.
        if (patient != null && patient.getId() > 0) {
            prescription.patientUserId = patient.getId();
        }

        double totalPrice = 0;
        for (CoursePackageDetailBean coursePackageDetailBean : prescription.tcoursePriceList) {
            // Every item's id is set to null before saving, including lines loaded from the
            // reception order. The total is rebuilt with the same per-line rounding as
            // calcTotalPrice.
            coursePackageDetailBean.setId(null);
            double itemAmount = CommonUtils.roundToScale(coursePackageDetailBean.getPrice() * coursePackageDetailBean.getCourseCount(), 2);
            totalPrice += itemAmount;
        }


        prescription.totalPrice = totalPrice;
        // The paid and reduced amounts start at 0 and are set by the payment popup only when that
        // path is taken.
        prescription.payPrice = 0;
        prescription.deratePrice = 0;
        if(UserManager.getInstance().getOrgInfo().getCaseManage()==1){
            this.saveCourseDirectly();
        }else{
            showPaymentPopup();
        }

    }

    /**
     * The popup and its callback are created once. Each open binds a new reception object carrying
     * only the total, so the popup always sees the current total.
     */
    private void showPaymentPopup() {
        if (paymentPopup == null) {
            paymentPopup = new PaymentInputPopup(context);
            paymentPopup.setCallback(new PaymentInputPopup.PaymentCallback() {
                @Override
                public void onPaymentConfirmed(ReceptionRootBean.ListBean payInfo, String twoCodePath) {
                    // The payment text is parsed as an int, then the paid and reduced amounts are
                    // copied into the request before saving.
                    prescription.payMent = Integer.parseInt(payInfo.getPayment());
                    prescription.payPrice = payInfo.getPayMoney();
                    prescription.deratePrice = payInfo.getDerateMoney();
                    saveCourseDirectly();
                }

                @Override
                public void onScanRequested() {
                }
            });
        }
        ReceptionRootBean.ListBean rootBean = new ReceptionRootBean.ListBean();
        rootBean.setTotalMoney(prescription.totalPrice);

        paymentPopup.bindReception(rootBean);

        paymentPopup.showPopupWindow();

    }


    /**
     * A loading dialog covers the request and is dismissed in onEndNetwork.
     */
    private void saveCourseDirectly() {
        final Dialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().saveCoursePrescription(prescription, new HttpCallback<CourseResultBean>(activity) {
            @Override
            public void onHandleSuccess(CourseResultBean s) {
                ToastUtils.showShortTextToast(context, "开疗程成功！");
                // On success, event 686 is posted. The popup, patient, course list, form and total
                // are then reset, event 727 is posted, and the host activity is finished.
                CommonUtils.postEvent(new EventCenter<>(686));
                if (paymentPopup != null) {
                    paymentPopup.dismiss();
                }
                patient = null;
                prescription.clean();
                courseAdapter.notifyDataSetChanged();
                clearForm();
                updatePatientFields();
                calcTotalPrice();
                CommonUtils.postEvent(new EventCenter<String>(727));
                getActivity().finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * The phone row and its divider line are always shown or hidden together.
     */
    private void setPhoneVisible(boolean bool) {
        ll_phone.setVisibility(bool ? View.VISIBLE : View.GONE);
        iv_phone_line.setVisibility(bool ? View.VISIBLE : View.GONE);
    }
}
