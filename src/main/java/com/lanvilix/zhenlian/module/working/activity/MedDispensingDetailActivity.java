package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import user.UserManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordCourse;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordFluid;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Detail screen for one dispensing order. It shows the patient header and order status, and lets
 * the user dispense when the order is not yet dispensed. Medicine sections are added to ll_root at
 * runtime, one per category found in the detail response.
 */
public class MedDispensingDetailActivity extends BaseActivity {
    //用户头像
    @BindView(R.id.headicon)
    public ImageView headicon;
    //姓名
    @BindView(R.id.username)
    public TextView username;
    //年龄
    @BindView(R.id.age)
    public TextView age;
    //电话
    @BindView(R.id.phone)
    public TextView phone;
    //地址
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_order_number)
    public TextView tv_order_number;
    @BindView(R.id.tv_order_states)
    public TextView tv_order_states;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    public ReceptionRootBean.ListBean listBean;
    public String[] medicineTypes;//处方涉及药品类型

    /**
     * Builds one list per medicine category. Nested scrolling is off so the list scrolls with the
     * outer page instead of catching the gesture itself. Each call returns a new view, so every
     * section gets its own list and adapter.
     */
    private RecyclerView createRecyclerView() {
        RecyclerView rvContent = new RecyclerView(mContext);
        rvContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvContent.setBackgroundColor(CommonUtils.getColorById(mContext, R.color.white));
        rvContent.setNestedScrollingEnabled(false);
        return rvContent;
    }

    /**
     * The order is passed as a Parcelable under "ReceptionRootListBean", which init() reads back.
     * Request code 9599 lets the caller know when this screen closed with RESULT_OK after a
     * successful dispense.
     */
    public static void start(Activity activity, ReceptionRootBean.ListBean listBean) {
        Intent intent = new Intent(activity, MedDispensingDetailActivity.class);
        intent.putExtra("ReceptionRootListBean", listBean);
        activity.startActivityForResult(intent, 9599);
    }

    @Override
    public Toolbar getToolbar() {
        // Returning null means no toolbar is set up here. The layout's own back view handles
        // navigation instead.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_med_dis_detail;
    }

    @Override
    public void init() {
        // listBean is never null-checked afterwards. The screen should only be opened through
        // start(), which always supplies this extra.
        listBean = getIntent().getParcelableExtra("ReceptionRootListBean");
        // Only an exact match with the male string picks the male avatar. Any other value,
        // including null or empty, falls through to the female avatar.
        if (getString(R.string.uran_male).equals(listBean.getSex())) {
            headicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            headicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        // A missing or empty name shows the placeholder "佚名".
        username.setText(TextUtils.isEmpty(listBean.getUserName()) ? "佚名" : listBean.getUserName());
        age.setText(CommonUtils.formatAgeYears(listBean.getBirthday()));
        phone.setText(listBean.getUserPhone());
        address.setText(listBean.getReceiverAddress());
        // Only the first 10 characters of the creation time are shown, which is the date part of a
        // timestamp. An empty or null time leaves just the label.
        tv_time.setText("处方日期：" + (TextUtils.isEmpty(listBean.getCreateTime()) ? "" : listBean.getCreateTime().substring(0, 10)));
        tv_order_number.setText(listBean.getId());
        StringBuffer buffer = new StringBuffer();
        // Any isPay value other than 1 is shown as unpaid.
        if (listBean.getIsPay() == 1) {
            buffer.append("已支付");
        } else {
            buffer.append("未支付");
        }
        // Any dispensStatus other than 1 is shown as not dispensed.
        if (listBean.getDispensStatus() == 1) {
            buffer.append("（已发药）");
        } else {
            buffer.append("（未发药）");
        }
        tv_order_states.setText(buffer);
        // tv_delete is the dispense button, despite its name. It only appears while dispensStatus
        // is exactly 0, so a dispensed order cannot be dispensed again from here.
        if (listBean.getDispensStatus() == 0) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        // Splits the comma-separated medicine types, for example "中药饮片,输液" gives two entries. The
        // subSequence covers the whole string, so it has no effect on the result.
        medicineTypes = listBean.getMedicineType().subSequence(0, listBean.getMedicineType().length()).toString().split(",");
        // 详情只在满足角色或处方状态条件时加载
        if (UserManager.getInstance().isPharmacy() || UserManager.getInstance().isAdmin() || (listBean.getIdentification() != 0) || listBean.getDispensStatus() != 0) {
            // When none of these conditions hold, no detail request is sent and the screen shows
            // only the header and status.
            loadPrescriptionDetail(listBean.getId());
        }
    }

    /**
     * On success the screen returns RESULT_OK and closes, so the caller can refresh. On failure it
     * stays open and the user can try again.
     */
    private void dispense() {
        ApiClient.getInstance().dispenseMedicine(listBean.getId(), new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String response) {
                // Success is recognised only when the body is exactly the text "true". Anything
                // else, including null, counts as failure.
                if ("true".equals(response)) {
                    ToastUtils.showLongTextToast(mContext,"发药成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLongTextToast(mContext,"发药失败！");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.back, R.id.tv_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_delete:
                // Dispensing always asks for confirmation first. Only the positive button goes on
                // to call dispense().
                CommonUtils.buildTitledDialog(mActivity, "提示", "是否确认发药？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        if (dialogAction.equals(DialogAction.POSITIVE)) {
                            dispense();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 加载详情数据
     *
     * @param prescriptionID 处方 ID
     */
    private void loadPrescriptionDetail(String prescriptionID) {
        // storeID is worked out from sharedOrgId, but it is not passed into the request below,
        // which carries only the prescription ID.
        long storeID = 0;
        if (listBean.getSharedOrgId() > 0) {
            storeID = listBean.getSharedOrgId();
        }
        ApiClient.getInstance().listPrescriptionOrderDetails(new ReqBodyPrecriptionOrderDetail(prescriptionID), new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                // A null or empty body adds no sections.
                if (data != null && data.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Each category is detected by checking the JSON keys of the response.
                        // Sections are always appended in this fixed order, whatever order the
                        // server uses.
                        if (jsonObject.has("中药颗粒袋装")) {
                            List<RecordMedicineInfo> grainBagList = JsonUtils.parseList(jsonObject.getString("中药颗粒袋装"), RecordMedicineInfo.class);
                            View granuleBagTitle = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) granuleBagTitle.findViewById(R.id.medicinetype)).setText("中药颗粒袋装");
                            BaseAdapter granuleBagAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, grainBagList) {
                                @Override
                                public void convert(BaseViewHolder viewHolder, RecordMedicineInfo item) {
                                    viewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setText(R.id.tv_name, item.getMedicinalName());
                                    viewHolder.setText(R.id.tv_num, item.getMedicineCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    viewHolder.setVisible(R.id.tv_times, true);
                                    viewHolder.setText(R.id.tv_times, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    viewHolder.getView(R.id.iv_line).setVisibility(View.VISIBLE);
                                }
                            };
                            // The title must be added before its list so the heading sits above
                            // the rows in ll_root.
                            ll_root.addView(granuleBagTitle);
                            RecyclerView rvGranuleBag = createRecyclerView();
                            ll_root.addView(rvGranuleBag);
                            // The header row reuses the item layout, so its columns line up with
                            // the data rows. Only the two quantity columns are relabelled.
                            View granuleBagHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine, null);
                            ((TextView) granuleBagHeaderView.findViewById(R.id.tv_num)).setText("每剂数量");
                            ((TextView) granuleBagHeaderView.findViewById(R.id.tv_times)).setText("总数量");
                            granuleBagHeaderView.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                            // The header is attached before the adapter is set, so the first
                            // layout pass already includes it.
                            granuleBagAdapter.addHeaderView(granuleBagHeaderView);
                            rvGranuleBag.setAdapter(granuleBagAdapter);
                            granuleBagAdapter.notifyDataSetChanged();
                        }
                        if (jsonObject.has("中药颗粒瓶装")) {
                            List<RecordMedicineInfo> grainBottleList = JsonUtils.parseList(jsonObject.getString("中药颗粒瓶装"), RecordMedicineInfo.class);
                            View grainBottleTitle = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) grainBottleTitle.findViewById(R.id.medicinetype)).setText("中药颗粒瓶装");
                            BaseAdapter granuleBottleAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, grainBottleList) {
                                @Override
                                public void convert(BaseViewHolder viewHolder, RecordMedicineInfo recordMedicineInfo) {
                                    viewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setText(R.id.tv_name, recordMedicineInfo.getMedicinalName());
                                    viewHolder.setText(R.id.tv_num, recordMedicineInfo.getMedicineCount() + (TextUtils.isEmpty(recordMedicineInfo.getSaleUnit()) ? "" : recordMedicineInfo.getSaleUnit()));
                                    viewHolder.setVisible(R.id.tv_times, true);
                                    viewHolder.setText(R.id.tv_times, recordMedicineInfo.getMedicineTotalSale() + (TextUtils.isEmpty(recordMedicineInfo.getSaleUnit()) ? "" : recordMedicineInfo.getSaleUnit()));
                                    viewHolder.getView(R.id.iv_line).setVisibility(View.VISIBLE);
                                }
                            };
                            ll_root.addView(grainBottleTitle);
                            RecyclerView rvGrainBottle = createRecyclerView();
                            ll_root.addView(rvGrainBottle);
                            View granuleBottleHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine, null);
                            ((TextView) granuleBottleHeaderView.findViewById(R.id.tv_num)).setText("每剂数量");
                            ((TextView) granuleBottleHeaderView.findViewById(R.id.tv_times)).setText("总数量");
                            granuleBottleHeaderView.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                            granuleBottleAdapter.addHeaderView(granuleBottleHeaderView);
                            rvGrainBottle.setAdapter(granuleBottleAdapter);
                            granuleBottleAdapter.notifyDataSetChanged();
                        }
                        if (jsonObject.has("中药饮片")) {
                            List<RecordMedicineInfo> herbalList = JsonUtils.parseList(jsonObject.getString("中药饮片"), RecordMedicineInfo.class);
                            View herbalTitle = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) herbalTitle.findViewById(R.id.medicinetype)).setText("中药饮片");
                            BaseAdapter herbalSliceAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, herbalList) {
                                @Override
                                public void convert(BaseViewHolder viewHolder, RecordMedicineInfo item) {
                                    viewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                    viewHolder.setText(R.id.tv_name, item.getMedicinalName());
                                    viewHolder.setText(R.id.tv_num, item.getMedicineCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    viewHolder.setVisible(R.id.tv_times, true);
                                    viewHolder.setText(R.id.tv_times, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    viewHolder.getView(R.id.iv_line).setVisibility(View.VISIBLE);
                                }
                            };
                            ll_root.addView(herbalTitle);
                            RecyclerView rvHerbal = createRecyclerView();
                            ll_root.addView(rvHerbal);
                            View herbalHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine, null);
                            ((TextView) herbalHeaderView.findViewById(R.id.tv_num)).setText("每剂数量");
                            ((TextView) herbalHeaderView.findViewById(R.id.tv_times)).setText("总数量");
                            herbalHeaderView.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                            herbalSliceAdapter.addHeaderView(herbalHeaderView);
                            rvHerbal.setAdapter(herbalSliceAdapter);
                            herbalSliceAdapter.notifyDataSetChanged();
                        }
                        // Patent medicines get no header row and use their own item layout. The
                        // dosage columns are blanked on purpose.
                        if (jsonObject.has("中西成药")) {
                            List<RecordMedicineInfo> chineseWesternList = JsonUtils.parseList(jsonObject.getString("中西成药"), RecordMedicineInfo.class);
                            View chineseWesternTitle = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) chineseWesternTitle.findViewById(R.id.medicinetype)).setText("中西成药");
                            RecyclerView.Adapter chineseWesternAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_chengyao_medicine, chineseWesternList) {
                                @Override
                                public void convert(BaseViewHolder viewHolder, RecordMedicineInfo item) {
                                    viewHolder.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                                    viewHolder.setText(R.id.tv_name, item.getMedicinalName());
                                    // When the sale unit is empty, the pack unit is shown instead.
                                    // Other categories show no unit in that case.
                                    viewHolder.setText(R.id.tv_he, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? item.getPackUnit() : item.getSaleUnit()));
                                    viewHolder.setText(R.id.tv_use_one, "");
                                    viewHolder.setText(R.id.tv_use_day, "");
                                    viewHolder.setText(R.id.tv_use_way, "");
                                    viewHolder.setText(R.id.tv_type, item.getManufacturer());
                                }
                            };
                            ll_root.addView(chineseWesternTitle);
                            RecyclerView rlWestern = createRecyclerView();
                            ll_root.addView(rlWestern);
                            rlWestern.setAdapter(chineseWesternAdapter);
                            chineseWesternAdapter.notifyDataSetChanged();
                        }
                        if (jsonObject.has("输液")) {
                            List<RecordMedicineInfo> fluidList = JsonUtils.parseList(jsonObject.getString("输液"), RecordMedicineInfo.class);
                            View fluidTitle = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) fluidTitle.findViewById(R.id.medicinetype)).setText("输液");
                            // Fluid and course sections use dedicated adapters. Their header row
                            // is the item layout inflated as-is, with no labels changed.
                            AdapterRecordFluid fluidAdapter = new AdapterRecordFluid(R.layout.item_record_detail_fluid, fluidList);
                            ll_root.addView(fluidTitle);
                            RecyclerView rvFluid = createRecyclerView();
                            ll_root.addView(rvFluid);
                            View fluidHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_fluid, null);
                            fluidAdapter.addHeaderView(fluidHeaderView);
                            rvFluid.setAdapter(fluidAdapter);
                            fluidAdapter.notifyDataSetChanged();
                        }
                        if (jsonObject.has("疗程")) {
                            List<RecordMedicineInfo> courseList = JsonUtils.parseList(jsonObject.getString("疗程"), RecordMedicineInfo.class);
                            View courseTitle = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) courseTitle.findViewById(R.id.medicinetype)).setText("疗程");
                            final AdapterRecordCourse courseAdapter = new AdapterRecordCourse(R.layout.item_record_detail_course, courseList);
                            ll_root.addView(courseTitle);
                            RecyclerView rvCourse = createRecyclerView();
                            ll_root.addView(rvCourse);
                            View courseHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_course, null);
                            courseAdapter.addHeaderView(courseHeaderView);
                            rvCourse.setAdapter(courseAdapter);
                            courseAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name passed here must match the one in onResume so the analytics start and end
        // events pair up.
        AnalyticsHelper.pageEndAndPause(mContext, "MedDispensingDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "MedDispensingDetailActivity");
    }
}
