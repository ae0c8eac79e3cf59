/*
 * Lists the platform's standard medicines for the type name passed in, with paging and a keyword
 * search. Pull-to-refresh and load-more both go through loadMedicines. It reads the search box,
 * builds the request body and merges the returned page into medicines, which the adapter shows
 * directly. The search button only hides the keyboard and starts a refresh, so every search
 * restarts at page 1. Tapping a row starts adding a medicine, pre-filled with that row's barcode
 * and full name.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: MedicineStandLibActivity
 * @类描述: 药品标准库：按药品类型分页查询平台药品，点击后以其条码和名称新增药品
 */
public class MedicineStandLibActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refresh;
    public EditText et_search;
    /**
     * Read once from the launching intent and sent with every request as the medicine type.
     */
    public String typeName;
    /**
     * Last non-empty page loaded; load-more requests pageIndex + 1.
     */
    public int pageIndex = 1;
    public List<MedicineInfo> medicines = new ArrayList<>();
    public BaseAdapter<MedicineInfo, BaseViewHolder> adapter;

    //启动方法
    public static void launch(Activity context, String typeName) {
        Intent starter = new Intent(context, MedicineStandLibActivity.class);
        starter.putExtra("typeName", typeName);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        typeName = getIntent().getStringExtra("typeName");
        mRecyclerView = findViewById(R.id.rv_live);
        refresh = findViewById(R.id.refresh);
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Searching means refreshing: autoRefresh leads to loadMedicines(true), which reads the
        // box again and replaces the list from page 1.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboardFromWindow(mActivity);
                refresh.autoRefresh();
            }
        });
        adapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_medicine_stand_lib, medicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name, item.getFullName());
                helper.setText(R.id.tv_spec, item.getAppShowSpec());
                // A missing or empty manufacturer is shown as 未知厂商, so the row never shows a
                // blank.
                helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(item.getManufacturer()) ? "未知厂商" : item.getManufacturer());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                // medicines is also the adapter's list, so the tapped position indexes it
                // directly.
                MedicineInfo info = medicines.get(position);
                AddMedicineActivity.launchWithScanCode(mActivity, info.getBarCode(), info.getFullName());
            }
        });
        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMedicines(false);
            }
        });
        refresh.autoRefresh();
    }

    public void loadMedicines(final boolean isRefresh) {
        // Read on every request, load-more included, so each page uses the text that is in the box
        // at that moment.
        String keyword = et_search.getText().toString().trim();
        // An empty keyword is sent as null, not as an empty string; the first constructor argument
        // is always null here.
        BodyParameterMedicineList body = new BodyParameterMedicineList(null, typeName, TextUtils.isEmpty(keyword) ? null : keyword);
        ApiClient.getInstance().listPlatformMedicines(isRefresh ? 1 : pageIndex + 1, body, new HttpCallback<ParseMedicineList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseMedicineList result) {
                // Same paging rule as the refresh case: a refresh resets to page 1 and clears the
                // list, and load-more advances pageIndex only when the page has items.
                if (isRefresh) {
                    pageIndex = 1;
                    medicines.clear();
                } else if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                    pageIndex++;
                }
                if (result != null && result.getList() != null) {
                    medicines.addAll(result.getList());
                }
                adapter.notifyDataSetChanged();
                // Stops load-more when the response is null or when every row has been loaded; for
                // example, 30 of 30 stops it and 20 of 30 keeps it.
                refresh.setNoMoreData(result == null || medicines.size() >= result.getTotal());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_medicine_stand_lib;
    }
}
