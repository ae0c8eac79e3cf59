/*
 * Shows one historical prescription record, passed in the intent under "recordinfo". init copies
 * the patient and visit fields straight into text views, then builds the section views, adapters,
 * image viewer, picture grids and total price. When the user is an admin, or the record's
 * identification or status is non-zero, it requests the record's medicines and shows a section for
 * each medicine type, then requests processing records for the three herbal sections. Callbacks
 * fill lists that are already bound to adapters and then notify them. The delete button asks for
 * confirmation, deletes the record on the server, posts an event and closes the screen.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.bean.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordCourse;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordFluid;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.adapter.TCMedicineAdapter;

import app.api.ApiClient;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DimenUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import glide.ext.WatcherBitmapTarget;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 历史处方详情
 */

public class MedicalRecordDetail extends BaseActivity {

    @BindView(R.id.tv_clinic_doctor)
    public TextView namedoctor;
    @BindView(R.id.tv_clinic_type)
    public TextView tv_clinic_type;
    @BindView(R.id.tv_clinic_time)
    public TextView tv_clinic_time;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_zhusu)
    public TextView tv_zhusu;
    @BindView(R.id.tv_diagnose)
    public TextView tv_diagnose;
    @BindView(R.id.tv_zongji)
    public TextView tv_zongji;
    @BindView(R.id.tv_keshi)
    public TextView keshi;
    @BindView(R.id.bingshi)
    public TextView bingshi;
    @BindView(R.id.timejiuzhen)
    public TextView timejiuzhen;
    @BindView(R.id.timefabing)
    public TextView timefabing;
    @BindView(R.id.zhenduan)
    public TextView zhenduan;
    @BindView(R.id.yizhu)
    public TextView yizhu;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.age)
    public TextView age;
    @BindView(R.id.phone)
    public TextView phone;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.headicon)
    public ImageView headicon;
    @BindView(R.id.rv_pic0)
    public RecyclerView rv_pic0;
    @BindView(R.id.rv_pic1)
    public RecyclerView rv_pic1;

    /**
     * Adapters for the three processing grids; initView binds each one to the matching list below,
     * so loadProcessRecords only has to add items and notify.
     */
    public BaseAdapter bottleProcessAdapter;
    public BaseAdapter bagProcessAdapter;
    public BaseAdapter sliceProcessAdapter;
    /**
     * Backing lists for the processing grids, filled by loadProcessRecords according to each
     * record's type name; records of any other type name are dropped.
     */
    public List<ProcessRecordBean> bottleProcessBeans = new ArrayList<>();
    public List<ProcessRecordBean> bagProcessBeans = new ArrayList<>();
    public List<ProcessRecordBean> sliceProcessBeans = new ArrayList<>();
    /**
     * Read from the intent at the start of init; almost every later step dereferences it, so init
     * needs the extra to be present.
     */
    public RecordInfo recordInfo;

    private RecyclerView bagMedicineView;
    private RecyclerView bottleMedicineView;
    private RecyclerView sliceMedicineView;

    /**
     * The views from here down are found by id in initView, except the picture grids and text
     * fields bound by BindView, so initView has to run before any method that touches them.
     */
    public LinearLayout bagProcessLayout;

    public RecyclerView bagProcessView;
    public LinearLayout bottleProcessLayout;
    public LinearLayout sliceProcessLayout;
    public RecyclerView bottleProcessView;
    public RecyclerView sliceProcessView;
    public RecyclerView liquidView;
    public BaseAdapter liquidAdapter;
    public BaseAdapter conditionPicAdapter;
    public BaseAdapter symptomPicAdapter;

    public TextView bagWayText;
    public ConstraintLayout bagSection;
    public TextView bagProcessText;
    @BindView(R.id.tv_cost)
    public TextView tv_cost;
    public TextView bottleWayText;
    public ConstraintLayout bottleSection;
    public TextView bottleProcessText;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.tv_chufangfeiyong)
    public TextView tv_chufangfeiyong;

    public ConstraintLayout sliceSection;
    public TextView sliceWayText;
    public TextView remarkText;
    public TextView noteText;
    public TextView descriptionText;
    public ConstraintLayout liquidSection;
    public TextView sliceProcessText;

    /**
     * 删除记录
     */
    private void deleteRecord() {
        // The loading dialog is closed in onEndNetwork rather than in the success path, so it also
        // goes away when the request does not succeed.
        showLoadingDialog();
        ApiClient.getInstance().deletePrescriptionRecord(recordInfo.getId(), new HttpCallback<String>(this.mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String model) {
                // Success counts only when the response body is exactly the string "true"; any
                // other body, null included, shows the failure toast and leaves the screen open.
                if("true".equals(model)){
                    ToastUtils.showLongTextToast(MedicalRecordDetail.this.mContext, "删除成功！");
                    // Posts an EventCenter carrying code 541 before finishing, so that subscribers
                    // can react to the deletion.
                    CommonUtils.postEvent(new EventCenter<>(541));
                    finish();
                }else{
                    ToastUtils.showLongTextToast(MedicalRecordDetail.this.mContext, "删除失败！");
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_delete:
                // Deletion runs only from the dialog callback and only for the positive action;
                // dismissing or choosing negative leaves the record untouched.
                CommonUtils.buildTitledDialog(mActivity, "删除", "确认删除这条历史处方嘛？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            deleteRecord();
                        }
                    }
                }).show();
                break;
        }
    }

    private void initPrescriptionTypes() {
        // The bag, bottle, slice and pill beans are what applyMedicines compares against each
        // result's medicine type through getPrescription(); they have to exist before the medicine
        // callback arrives, which holds because init calls this before starting the request.
        bagPrescription = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottlePrescription = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        slicePrescription = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        pillPrescription = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        liquidPrescription = new TitlePrescriptionBean("输液", "输液", "输液");
        coursePrescription = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        decoctionPrescription = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");
        // Only the first four types go into prescriptionTypes; the liquid, course and decoction
        // beans are created but not added.
        prescriptionTypes.add(bagPrescription);
        prescriptionTypes.add(bottlePrescription);
        prescriptionTypes.add(slicePrescription);
        prescriptionTypes.add(pillPrescription);
    }

    /**
     * Finds the views for each prescription section by id and gives each processing RecyclerView a
     * two-column grid, so eight processing records show as four rows.
     */
    private void initView() {
        // 袋装
        bagSection = findViewById(R.id.cl_zykldz);
        bagWayText = findViewById(R.id.tv_zykldz_way);
        bagMedicineView = findViewById(R.id.rv_zykldz_med);
        bagProcessLayout = findViewById(R.id.ll_zykldz_process);
        bagProcessText = findViewById(R.id.tv_zykldz_process);
        bagProcessView = findViewById(R.id.rv_zykldz_process);

        // 颗粒瓶装
        bottleSection = findViewById(R.id.cl_zyklpz);
        bottleWayText = findViewById(R.id.tv_zyklpz_way);
        bottleMedicineView = findViewById(R.id.rv_tc_medicine_granules_bottled);
        bottleProcessLayout = findViewById(R.id.ll_zyklpz_process);
        bottleProcessText = findViewById(R.id.tv_zyklpz_process);
        bottleProcessView = findViewById(R.id.rv_zyklpz_process);

        // 中药饮片
        sliceSection = findViewById(R.id.cl_zyyp);
        sliceWayText = findViewById(R.id.tv_zyyp_way);
        sliceMedicineView = findViewById(R.id.rv_tc_medicine_slices);
        sliceProcessLayout = findViewById(R.id.ll_zyyp_process);
        sliceProcessText = findViewById(R.id.tv_zyyp_process);
        sliceProcessView = findViewById(R.id.rv_zyyp_process);

        // 中西成药
        liquidSection = findViewById(R.id.cl_zxcy);
        liquidView = findViewById(R.id.rv_zxcy);

        medRecordLayout = findViewById(R.id.ll_med_record);


        bagProcessAdapter = new ProcessDetailAdapter(bagProcessBeans);
        bagProcessView.setLayoutManager(new GridLayoutManager(mContext, 2));
        bagProcessView.setAdapter(bagProcessAdapter);

        bottleProcessAdapter = new ProcessDetailAdapter(bottleProcessBeans);
        bottleProcessView.setLayoutManager(new GridLayoutManager(mContext, 2));
        bottleProcessView.setAdapter(bottleProcessAdapter);

        sliceProcessAdapter = new ProcessDetailAdapter(sliceProcessBeans);
        sliceProcessView.setLayoutManager(new GridLayoutManager(mContext, 2));
        sliceProcessView.setAdapter(sliceProcessAdapter);
    }

    public ImageWatcher imageWatcher;

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied; the back view wired in onViewClicked closes the screen instead.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_recorddetail;
    }

    @Override
    public void onBackPressed() {
        // The image watcher consumes the back press while it is showing a picture, so the activity
        // closes only when handleBackPressed() returns false; setupImageWatcher must have run before this, or
        // imageWatcher is null here.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 显示总费用
     */
    private void showTotalPrice() {
        // Both price views show the same total with a "￥" prefix; for a total of 35.5 each reads
        // "￥35.5".
        tv_chufangfeiyong.setText("￥" + recordInfo.getTotalPrice());
        tv_zongji.setText("￥" + recordInfo.getTotalPrice());
    }
    @BindView(R.id.tv_time)
    public TextView tv_time;

    public String[] picUrls;

    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    /**
     * Splits the comma-separated symptom picture string into PhotoInfo objects, one per URL; a
     * null or empty string gives an empty list. Java's split drops trailing empty parts, so
     * "a.jpg,b.jpg," gives two entries, while a leading comma keeps an empty first URL.
     */
    public List<PhotoInfo> getSymptomPhotos() {
        List<PhotoInfo> photos = new ArrayList<>();
        if(!TextUtils.isEmpty(recordInfo.getSymptomPic())){
            String[] urls = recordInfo.getSymptomPic().split(",");
            for (int i=0;i<urls.length;i++){
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.url = urls[i];
                photos.add(photoInfo);
            }
        }
        return photos;
    }

    @Override
    public void init() {
            recordInfo = getIntent().getParcelableExtra("recordinfo");
            keshi.setText(recordInfo.getKeshi());
            namedoctor.setText(recordInfo.getCreateUserName());
            tv_sex.setText(recordInfo.getPatientSex());
            // Picks the male avatar only when the sex text equals the uran_male string; any other
            // value, null included, gets the other avatar.
            if(getString(R.string.uran_male).equals(recordInfo.getPatientSex())){
                headicon.setBackgroundResource(R.drawable.huanzh_nan);
            }else {
                headicon.setBackgroundResource(R.drawable.toux_nvz);
            }
            username.setText(recordInfo.getPatientUserName());
            // The age text is worked out from the stored birthday by CommonUtils.formatAgeYears,
            // not taken from a stored age.
            age.setText(CommonUtils.formatAgeYears(recordInfo.getPatientBirthday()));
            phone.setText(TextUtils.isEmpty(recordInfo.getPatientPhone())?"":recordInfo.getPatientPhone());
            address.setText(recordInfo.getPatientAddress());
            tv_time.setText("过敏史："+(TextUtils.isEmpty(recordInfo.getAllergyHistory())?"":recordInfo.getAllergyHistory()));
            // Visit times keep the first 16 characters and illness dates the first 10; a value
            // laid out as yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm or yyyy-MM-dd. Blank values
            // show an empty string, but a non-blank value shorter than the cut throws
            // StringIndexOutOfBoundsException.
            timejiuzhen.setText(TextUtils.isEmpty(recordInfo.getCreateTime())?"":recordInfo.getCreateTime().substring(0,16));
            timefabing.setText(TextUtils.isEmpty(recordInfo.getIllnessDate())?"":recordInfo.getIllnessDate().substring(0,10));
            zhenduan.setText(recordInfo.getIllnessResult());
            yizhu.setText(recordInfo.getIllnessTreatment());
            tv_clinic_type.setText(recordInfo.getPresMode());
            tv_clinic_time.setText(TextUtils.isEmpty(recordInfo.getCreateTime())?"":recordInfo.getCreateTime().substring(0,16));
            tv_date.setText(TextUtils.isEmpty(recordInfo.getIllnessDate())?"":recordInfo.getIllnessDate().substring(0,10));
            tv_zhusu.setText(recordInfo.getIllnessReason());
            tv_diagnose.setText(recordInfo.getIllnessResult());
            bingshi.setText(recordInfo.getIllnessReason());

        // The order matters: applyMedicines uses the section views from initView, the type beans
        // from initPrescriptionTypes and liquidAdapter from setupLiquidAdapter, and all three are
        // ready before the request is sent.
        initView();
        initPrescriptionTypes();
        setupLiquidAdapter();
        // The medicine and processing requests run only for admins or for records whose
        // identification or status is non-zero; otherwise the prescription sections keep their
        // layout state and only the header data, pictures and price are shown.
        if (UserManager.getInstance().isAdmin()|| recordInfo.getIdentification()!=0
                || recordInfo.getStatus() != 0) {
            loadMedicineResults(recordInfo.getId());
        }

        // setupImageWatcher must run before the picture grids are clicked and before
        // onBackPressed, because both use imageWatcher.
        setupImageWatcher();
        setupConditionPics();
        setupSymptomPics();
        showTotalPrice();

    }

    public TitlePrescriptionBean bagPrescription;

    public TitlePrescriptionBean bottlePrescription;

    public TitlePrescriptionBean slicePrescription;

    public TitlePrescriptionBean pillPrescription;

    public TitlePrescriptionBean decoctionPrescription;

    public TitlePrescriptionBean coursePrescription;

    public TitlePrescriptionBean liquidPrescription;

    public List<TitlePrescriptionBean> prescriptionTypes = new ArrayList<>();

    /**
     * Shared backing list of liquidAdapter; the pill branch of applyMedicines replaces its
     * contents in place instead of creating a new adapter.
     */
    public List<RecordMedicineInfo> liquidMedicines = new ArrayList<>();

    private void loadProcessRecords(final String id) {
        // Routes each processing record by exact type-name match into the bag, bottle or slice
        // list, then for every list that ended up non-empty shows its layout, labels it with the
        // first record's display process type and refreshes its grid. A null or empty response
        // changes nothing.
        ApiClient.getInstance().listProcessDetailsForInstitution(id, new HttpCallback<List<ProcessRecordBean>>(this.mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> objects) {
                if (objects != null && !objects.isEmpty()) {
                    for (ProcessRecordBean record : objects) {
                        if ("中药颗粒袋装".equals(record.getTypeName())) {
                            bagProcessBeans.add(record);
                        } else if ("中药颗粒瓶装".equals(record.getTypeName())) {
                            bottleProcessBeans.add(record);
                        } else if ("中药饮片".equals(record.getTypeName())) {
                            sliceProcessBeans.add(record);
                        }
                    }
                    if (!bagProcessBeans.isEmpty()) {
                        bagProcessLayout.setVisibility(View.VISIBLE);
                        bagProcessText.setText(bagProcessBeans.get(0).getAppShowProcessType());
                        bagProcessAdapter.notifyDataSetChanged();
                    }
                    if (!bottleProcessBeans.isEmpty()) {
                        bottleProcessLayout.setVisibility(View.VISIBLE);
                        bottleProcessText.setText(bottleProcessBeans.get(0).getAppShowProcessType());
                        bottleProcessAdapter.notifyDataSetChanged();
                    }
                    if (!sliceProcessBeans.isEmpty()) {
                        sliceProcessLayout.setVisibility(View.VISIBLE);
                        sliceProcessText.setText(sliceProcessBeans.get(0).getAppShowProcessType());
                        sliceProcessAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public LinearLayout medRecordLayout;

    private RecyclerView createMedicineList() {
        // Builds a full-size vertical list with a white background for the course and infusion
        // blocks; nested scrolling is turned off so the list moves with the outer scrolling
        // container instead of scrolling by itself.
        RecyclerView lv = new RecyclerView(mContext);
        lv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setLayoutManager(new LinearLayoutManager(mActivity));
        lv.setBackgroundColor(CommonUtils.getColorById(mContext, R.color.white));
        lv.setNestedScrollingEnabled(false);
        return lv;
    }

    private void loadMedicineResults(String prescriptionId) {
        // A shared org id only counts when it is positive; for example 0 sends null, while 12
        // sends 12L.
        Long sharedOrgId = recordInfo.getSharedOrgId() > 0 ? Long.valueOf(recordInfo.getSharedOrgId()) : null;
        ApiClient.getInstance().listInstitutionMedicines(prescriptionId, sharedOrgId, new HttpCallback<List<RecordMedicineResultBean>>(this.mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> objects) {
                // Processing records are requested only after a non-empty medicine result, so an
                // empty or null medicine list also leaves the processing grids hidden.
                if (objects != null && objects.size() > 0) {
                    applyMedicines(objects);
                    loadProcessRecords(recordInfo.getId());
                }
            }
        });
    }

    /**
     * Handles each result by its medicine type. Bag, bottle and slice results show their section
     * with a line built from the dose count and usage, for example sale total 7 with an empty
     * useDay gives "7剂  一日一次", and attach a new TCMedicineAdapter. A pill result fills the liquid
     * list. Course and infusion results each add a title view plus a new list to medRecordLayout.
     * Types that match none of these are skipped.
     */
    private void applyMedicines(List<RecordMedicineResultBean> objects) {
        for (RecordMedicineResultBean r : objects) {
            if (bagPrescription.getPrescription().equals(r.getMedicineType())) {
                bagSection.setVisibility(View.VISIBLE);
                String way = r.getUseDay();
                bagWayText.setText(r.getSaleTotal() + "剂  " + (TextUtils.isEmpty(way) ? "一日一次" : way));
                // A fresh adapter is built each time, so if a later result has the same type it
                // replaces the earlier list in that section rather than adding to it.
                BaseQuickAdapter adapter = new TCMedicineAdapter(
                        mContext, 1, R.layout.item_rv_zykldz_med, null);
                bagMedicineView.setLayoutManager(new LinearLayoutManager(this.mActivity, RecyclerView.VERTICAL, false));
                bagMedicineView.setAdapter(adapter);
                adapter.setNewData(r.getDetailList());
            } else if (bottlePrescription.getPrescription().equals(r.getMedicineType())) {
                bottleSection.setVisibility(View.VISIBLE);
                String way = r.getUseDay();
                bottleWayText.setText(r.getSaleTotal() + "剂  " + (TextUtils.isEmpty(way) ? "一日一次" : way));
                BaseQuickAdapter adapter = new TCMedicineAdapter(
                        mContext, 2, R.layout.item_rv_zykldz_med, null);
                bottleMedicineView.setLayoutManager(new LinearLayoutManager(this.mActivity, RecyclerView.VERTICAL, false));
                bottleMedicineView.setAdapter(adapter);
                adapter.setNewData(r.getDetailList());
            } else if (slicePrescription.getPrescription().equals(r.getMedicineType())) {
                sliceSection.setVisibility(View.VISIBLE);
                String way = r.getUseDay();
                sliceWayText.setText(r.getSaleTotal() + "剂  " + (TextUtils.isEmpty(way) ? "一日一次" : way));
                BaseQuickAdapter adapter = new TCMedicineAdapter(
                        mContext, 3, R.layout.item_rv_zykldz_med, null);
                sliceMedicineView.setLayoutManager(new LinearLayoutManager(this.mActivity, RecyclerView.VERTICAL, false));
                sliceMedicineView.setAdapter(adapter);
                adapter.setNewData(r.getDetailList());
            } else if (pillPrescription.getPrescription().equals(r.getMedicineType())) {
                liquidSection.setVisibility(View.VISIBLE);
                // 成药采用按成药显示
                liquidMedicines.clear();
                liquidMedicines.addAll(r.getDetailList());
                liquidAdapter.notifyDataSetChanged();
            } else if ("疗程".equals(r.getMedicineType())) {
                // Course blocks are added to medRecordLayout each time one appears, so several
                // course results stack one under another, each with its own title and list.
                View titleView = LayoutInflater.from(this.mContext).inflate(R.layout.view_record_detail_title, null);
                TextView mtView = titleView.findViewById(R.id.medicinetype);
                mtView.setText(r.getMedicineType());
                String usage = "";
                if (!TextUtils.isEmpty(r.getUseDay())) {
                    usage = "用药频率：" + r.getUseDay();
                }
                TextView useDay = titleView.findViewById(R.id.useDay);
                useDay.setText(usage + "  总剂数：" + r.getSaleTotal());
                TextView useDay1 = titleView.findViewById(R.id.useDay);
                useDay1.setText("");
                AdapterRecordCourse adapter = new AdapterRecordCourse(R.layout.item_record_detail_course,
                        r.getDetailList());
                medRecordLayout.addView(titleView);
                RecyclerView lv = createMedicineList();
                medRecordLayout.addView(lv);
                // A header inflated from the same row layout is added before the adapter is
                // attached, so it sits above the detail rows.
                adapter.addHeaderView(LayoutInflater.from(this.mContext).inflate(R.layout.item_record_detail_course, null));
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if ("输液".equals(r.getMedicineType())) {
                // Infusion blocks are built like course blocks: a title showing frequency and
                // total doses, and a new list whose header uses the fluid row layout.
                View titleView = LayoutInflater.from(this.mContext).inflate(R.layout.view_record_detail_title, null);
                TextView mtView = titleView.findViewById(R.id.medicinetype);
                mtView.setText(r.getMedicineType());
                String usage = "";
                if (!TextUtils.isEmpty(r.getUseDay())) {
                    usage = "用药频率：" + r.getUseDay();
                }
                TextView useDay = titleView.findViewById(R.id.useDay);
                useDay.setText(usage + "  总剂数：" + r.getSaleTotal());
                AdapterRecordFluid adapter = new AdapterRecordFluid(R.layout.item_record_detail_fluid,
                        r.getDetailList());
                medRecordLayout.addView(titleView);
                RecyclerView lv = createMedicineList();
                medRecordLayout.addView(lv);
                adapter.addHeaderView(LayoutInflater.from(this.mContext).inflate(R.layout.item_record_detail_fluid, null));
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setupLiquidAdapter() {
        // Binds a pill or liquid row: unknown spec, usage or days fall back to placeholder text,
        // the quantity is the formatted sale count followed by its unit, and the single dose falls
        // back to "片" when no unit is set. For example eatOnce 2 with no eatUnit reads "一次" + the
        // formatted 2 + "片".
        liquidAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, liquidMedicines) {
            @Override
            public void convert(BaseViewHolder helper,RecordMedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getMedicinalName());
                helper.setText(R.id.tv_use_way, MoneyFormatter.format(item.getMedicineSaleCount()) + item.getAppShowMedicineUnit());
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                helper.setText(R.id.tv_use_one, TextUtils.isEmpty(item.getUseDay()) ? "未知" : item.getUseDay());

                helper.setText(R.id.tv_he,
                        "一次" + MoneyFormatter.format(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "片" : item.getEatUnit()));
                // The manufacturer row depends on the organisation's printManufacturer flag: when
                // it is non-zero the manufacturer text is set and setGone is called with true,
                // otherwise the text is cleared and setGone is called with false.
                if(UserManager.getInstance().getOrgInfo().getPrintManufacturer()!=0){
                    helper.setGone(R.id.tv_type, true);
                    helper.setText(R.id.tv_type, item.getManufacturer());
                }else {
                    helper.setText(R.id.tv_type, "");
                    helper.setGone(R.id.tv_type, false);
                }

            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
        liquidView.setLayoutManager(layoutManager);
        liquidView.setNestedScrollingEnabled(false);
        liquidView.setAdapter(liquidAdapter);
    }

    private void setupImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        // 设置透明状态栏高度
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(this.mContext));
        // 设置加载失败占位图
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);

        // Long presses on an opened picture are accepted and ignored.
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String url, int index) {
            }

        });
        imageWatcher.setTranslucentStatus(0);

        // The loader bridges Glide to the watcher: each URL is decoded as a bitmap and handed to
        // the watcher's callback through WatcherBitmapTarget.
        ImageWatcher.Loader loader = new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback callback) {
                Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(callback));
            }

        };
        // 配置图片加载
        imageWatcher.setLoader(loader);
    }

    public List<ImageView> conditionViews = new ArrayList<>();
    public List<String> conditionPics = new ArrayList<>();
    public List<ImageView> symptomViews = new ArrayList<>();
    public List<String> symptomPics = new ArrayList<>();

    private void setupConditionPics() {
        // Condition picture URLs come from the comma-separated conditionPic string and are shown
        // in a five-column grid; seven pictures, for example, fill one row of five and a second
        // row of two.
        if(!TextUtils.isEmpty(recordInfo.getConditionPic())){
            String[] urls = recordInfo.getConditionPic().split(",");
            for (int i=0;i<urls.length;i++){
                conditionPics.add(urls[i]);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(this.mContext, 5, RecyclerView.VERTICAL, false);
        rv_pic0.setLayoutManager(manager);
        rv_pic0.setNestedScrollingEnabled(false);
        conditionPicAdapter = new BaseAdapter<String, com.lanvilix.zhenlian.base.BaseViewHolder>(R.layout.item_image_view, conditionPics) {
            @Override
            public void convert(com.lanvilix.zhenlian.base.BaseViewHolder holder, String item) {
                ImageView iv = holder.getView(R.id.iv_picture);
                // Each bound thumbnail is recorded in conditionViews so a tap can pass the watcher
                // both the tapped view and the list of thumbnails for its opening animation; the
                // list is indexed by the tapped adapter position.
                conditionViews.add(iv);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item).apply(options).into(iv);
                holder.addOnClickListener(R.id.iv_picture);
            }
        };

        conditionPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check keeps a tap from failing if the watcher has not been set up; init
                // sets it up before the grids.
                if (imageWatcher != null) {
                    ImageView imageView = conditionViews.get(position);
                    imageWatcher.show(imageView, conditionViews, conditionPics);
                }
            }
        });
        rv_pic0.setAdapter(conditionPicAdapter);
        conditionPicAdapter.notifyDataSetChanged();
    }

    private void setupSymptomPics() {
        // Same flow as the condition pictures, but using symptomPic, rv_pic1 and the symptom
        // lists, so the two grids keep separate view and URL lists for the watcher.
        if(!TextUtils.isEmpty(recordInfo.getSymptomPic())){
            String[] urls = recordInfo.getSymptomPic().split(",");
            for (int i=0;i<urls.length;i++){
                symptomPics.add(urls[i]);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(this.mContext, 5, RecyclerView.VERTICAL, false);
        rv_pic1.setLayoutManager(manager);
        rv_pic1.setNestedScrollingEnabled(false);
        symptomPicAdapter = new BaseAdapter<String, com.lanvilix.zhenlian.base.BaseViewHolder>(R.layout.item_image_view, symptomPics) {
            @Override
            public void convert(com.lanvilix.zhenlian.base.BaseViewHolder holder, String item) {
                ImageView iv = holder.getView(R.id.iv_picture);
                symptomViews.add(iv);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item).apply(options).into(iv);
                holder.addOnClickListener(R.id.iv_picture);
            }
        };
        symptomPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (imageWatcher != null) {
                    ImageView imageView = symptomViews.get(position);
                    imageWatcher.show(imageView, symptomViews, symptomPics);
                }
            }
        });
        rv_pic1.setAdapter(symptomPicAdapter);
        symptomPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts, so each visible period
        // is recorded as one page session.
        AnalyticsHelper.pageEndAndPause(this.mContext, "HistoricalPrescriptionDetail");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(this.mContext, "HistoricalPrescriptionDetail");
    }

    private void emptyHook(){

    }
}
