/*
 * Builds the add-or-edit form for a physiotherapy package. The arguments decide edit mode,
 * initView fills the fields, and initData loads two things: the package's existing course rows (in
 * edit mode only) and the full list of selectable services. The course rows live in details, which
 * the adapter shows and which is sent as the package's detail list on save, while services is only
 * the pick list for the selection popup. Picking a service either raises the count of an existing
 * row or appends a new row copied from that service. Saving validates the inputs and posts the
 * body, and only on success fires an event and closes the screen.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.popup.TypeSelectPopup2;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import base.BaseFragment;
import util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePackageSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 新增或编辑理疗套餐（function 1 为编辑，"itemBean" 为要编辑的套餐）；保存成功后发事件 682 刷新套餐列表
 */
public class AddProPackageFragment extends BaseFragment {
    public EditText et_name;
    public EditText et_price;
    public EditText et_days;
    public EditText et_descs;
    public TextView tv_title;
    public RecyclerView mRecyclerView;
    /**
     * Mode flag read from the "function" argument; only 1 together with a non-null itemBean counts
     * as edit, and any other value creates a new package.
     */
    public int function = 0;
    /**
     * Package being edited; its id is copied into the save body only in edit mode.
     */
    public CoursePackageResultBean.ListBean itemBean;
    /**
     * Rows shown by the adapter and sent as tcoursePackageDetailList; filled from the server in
     * edit mode, then changed by picks and deletions.
     */
    public List<CoursePackageDetailBean> details = new ArrayList<>();
    /**
     * Services offered in the picker, loaded once in initData; while it is still empty, tapping
     * add shows a toast instead of the popup.
     */
    public List<CourseServiceResultBean.ListBean> services = new ArrayList<>();
    public BaseAdapter<CoursePackageDetailBean, BaseViewHolder> adapter;
    /**
     * Created on first use and reused afterwards, with only its data replaced each time it opens.
     */
    public TypeSelectPopup2 servicePopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_pro_package;
    }

    /**
     * Must run before initView, which already reads function and itemBean to choose the title and
     * prefill the fields.
     */
    @Override
    public void readArguments() {
        if (getArguments() != null) {
            function = getArguments().getInt("function", 0);
            itemBean = getArguments().getParcelable("itemBean");
        }
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        et_name = findViewById(R.id.et_name);
        et_price = findViewById(R.id.et_price);
        et_days = findViewById(R.id.et_days);
        et_descs = findViewById(R.id.et_descs);
        mRecyclerView = findViewById(R.id.rv_live);
        setOnClickListeners(R.id.back, R.id.tv_add_course, R.id.tv_confirm);
        // Each row shows the name, the formatted price and the count; the delete button is
        // registered as a child click so the listener below receives it.
        adapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_pro_package_course, details) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageDetailBean item) {
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_price, "￥" + MoneyFormatter.format(item.getPrice()));
                helper.setText(R.id.tv_count, item.getCourseCount() + "次");
                helper.addOnClickListener(R.id.tv_del);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.tv_del) {
                    // Deletes the tapped row by its adapter position.
                    adapter.remove(position);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        // Prefills only the text fields from itemBean; the course rows arrive later from the
        // request in initData.
        if (function == 1 && itemBean != null) {
            tv_title.setText("编辑套餐");
            et_name.setText(itemBean.getPackageName());
            et_price.setText(String.valueOf(itemBean.getPrice()));
            et_days.setText(String.valueOf(itemBean.getEffectiveDay()));
            et_descs.setText(itemBean.getDescs());
        } else {
            tv_title.setText("新增套餐");
        }
    }

    @Override
    public void initData() {
        if (function == 1 && itemBean != null) {
            ApiClient.getInstance().listCoursePackageDetails(new BodyParameterCourseManagement(itemBean.getId()), new HttpCallback<List<CoursePackageDetailBean>>(activity) {
                @Override
                public void onHandleSuccess(List<CoursePackageDetailBean> list) {
                    // Replaces details wholly with the server rows; a null list leaves the table
                    // empty.
                    details.clear();
                    if (list != null) {
                        details.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // Requests page 1 with a page size of 999999, so all matching services arrive in one
        // response for the picker; the filter is the same one the service list page uses.
        ApiClient.getInstance().listCourseServices(1, 999999, new BodyParameterCourseManagement(null, 1, null), new HttpCallback<CourseServiceResultBean>(activity) {
            @Override
            public void onHandleSuccess(CourseServiceResultBean bean) {
                services.clear();
                if (bean != null && bean.getList() != null) {
                    services.addAll(bean.getList());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Drops the tap when CommonUtils.isFastClick returns true, before any of the three actions
        // runs.
        if (CommonUtils.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.back) {
            activity.finish();
        } else if (id == R.id.tv_add_course) {
            showServicePopup();
        } else if (id == R.id.tv_confirm) {
            savePackage();
        }
    }

    private void showServicePopup() {
        if (services.isEmpty()) {
            ToastUtils.showShortTextToast(context, "暂无理疗项目！");
            return;
        }
        // Rebuilds the options from the current services every time the popup opens, pairing each
        // name with its id, which onSelect hands back to addService.
        List<TypeInfo> types = new ArrayList<>();
        for (CourseServiceResultBean.ListBean service : services) {
            types.add(new TypeInfo(service.getCourseName(), service.getId()));
        }
        if (servicePopup == null) {
            servicePopup = new TypeSelectPopup2(context);
            servicePopup.setTitle("请选择理疗项目");
            servicePopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
                @Override
                public void onSelect(int position, TypeInfo typeInfo) {
                    addService(typeInfo.getId());
                }
            });
        }
        servicePopup.setData(types);
        servicePopup.showPopupWindow();
    }

    /**
     * 已在套餐里的项目再选一次时次数加一
     */
    private void addService(int coursePriceId) {
        // Matches by coursePriceId; e.g. picking a service already in the table with count 2 makes
        // it 3 and adds no row.
        for (CoursePackageDetailBean detail : details) {
            if (detail.getCoursePriceId() == coursePriceId) {
                detail.setCourseCount(detail.getCourseCount() + 1);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // For a new pick, copies the id, name, price (into both originalPrice and price), nursing
        // cycle and description from the service; if the id is not in services, nothing is added.
        for (CourseServiceResultBean.ListBean service : services) {
            if (service.getId() == coursePriceId) {
                CoursePackageDetailBean detail = new CoursePackageDetailBean();
                detail.setCoursePriceId(service.getId());
                detail.setCourseName(service.getCourseName());
                detail.setOriginalPrice(service.getPrice());
                detail.setPrice(service.getPrice());
                detail.setNursingCycle(service.getNursingCycle());
                detail.setDescs(service.getDescs());
                details.add(detail);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void savePackage() {
        String name = et_name.getText().toString().trim();
        String price = et_price.getText().toString().trim();
        String days = et_days.getText().toString().trim();
        // Checks run in the order name, price, rows, and the first failure shows its toast and
        // stops; the days field may be left empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortTextToast(context, "请输入套餐名称！");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShortTextToast(context, "请输入套餐价格！");
            return;
        }
        if (details.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请添加理疗项目！");
            return;
        }
        BodyParameterCoursePackageSave body = new BodyParameterCoursePackageSave();
        if (function == 1 && itemBean != null) {
            body.id = itemBean.getId();
        }
        body.packageName = name;
        // Both numbers are parsed in one try, so a bad value in either field gives the same toast;
        // e.g. price "88.5" with days "" gives 88.5 and 0, while days "7.5" fails
        // Integer.parseInt.
        try {
            body.price = Double.parseDouble(price);
            body.effectiveDay = TextUtils.isEmpty(days) ? 0 : Integer.parseInt(days);
        } catch (NumberFormatException e) {
            ToastUtils.showShortTextToast(context, "请输入正确的套餐价格和有效天数！");
            return;
        }
        body.descs = et_descs.getText().toString().trim();
        // The list itself is assigned to the body, not a copy of it.
        body.tcoursePackageDetailList = details;
        ApiClient.getInstance().saveCoursePackage(body, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                ToastUtils.showShortTextToast(context, "保存成功！");
                // These steps run only on success: toast, event, then the screen closes; on
                // failure the form stays open with its input intact.
                CommonUtils.postEvent(new EventCenter<>(682));
                activity.finish();
            }
        });
    }
}
