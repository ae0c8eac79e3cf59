/*
 * Shows inventory (take-stock) records in a paged list and filters them on the device. A
 * pull-to-refresh or load-more calls loadRecords, which requests a page and appends it to records.
 * applyFilter then copies the matches into shownRecords, which is the adapter's own list. The
 * search button, the reset button and the type popup only change keyword or inventoryType and
 * re-run applyFilter, with no new request. Tapping a row opens the detail screen with that record.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;
import app.popup.TypeSelectPopup2;
import app.util3.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetInventoryRecordList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: EasyTakeStockRecordActivity
 * @类描述: 盘存记录：分页加载盘存记录，按单号/操作人搜索、按盘存方式筛选，点击进入盘存记录详情
 */
public class EasyTakeStockRecordActivity extends BaseActivity {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;

    /**
     * Number of the last page that was loaded and not empty; load-more always asks for the page
     * after it.
     */
    public int pageIndex = 1;
    /**
     * Null or empty means no keyword filter; otherwise a record must contain it in its number or
     * its operator name.
     */
    public String keyword;
    /**
     * 0 为全部，1 APP盘存、2 pc导入、3 pc盘存，与详情页的盘存方式一致
     */
    public int inventoryType = 0;
    /**
     * Every record loaded so far, across all pages, in server order; filtering never removes
     * anything from here.
     */
    public List<InventoryRecordResultBean.ListBean> records = new ArrayList<>();
    /**
     * The adapter's backing list, so adapter positions index into this list and not into records.
     */
    public List<InventoryRecordResultBean.ListBean> shownRecords = new ArrayList<>();
    public BaseAdapter<InventoryRecordResultBean.ListBean, BaseViewHolder> adapter;
    /**
     * Built on the first tap of the filter view and reused afterwards, so the selection listener
     * is attached only once.
     */
    public TypeSelectPopup2 typePopup;

    @Override
    public void init() {
        adapter = new BaseAdapter<InventoryRecordResultBean.ListBean, BaseViewHolder>(R.layout.item_easy_take_stock_record, shownRecords) {
            @Override
            public void convert(BaseViewHolder helper, InventoryRecordResultBean.ListBean item) {
                helper.setText(R.id.tv_code, item.getInventoryNo());
                helper.setText(R.id.tv_way, getWayName(item.getInventoryType()));
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.setText(R.id.tv_user, item.getOperateName());
                // Fills the count into the format string, so a type count of 5 is shown as 共5种药品.
                helper.setText(R.id.tv_count, String.format("共%s种药品", item.getTypeCount()));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                Intent intent = new Intent(mContext, EasyTakeStockRecordDetailActivity.class);
                // Takes the record from shownRecords because the adapter shows that list; using
                // records would open the wrong row once a filter is active.
                intent.putExtra("InventoryRecordResultBean.ListBean", shownRecords.get(position));
                startActivity(intent);
            }
        });
        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // Triggers the refresh listener, which calls loadRecords(true), so the first page loads
        // when the screen opens.
        refresh.autoRefresh();
    }

    /**
     * Maps 1, 2 and 3 to their display names; any other value, including 0, gives an empty string,
     * so the popup adds its 全部 option separately.
     */
    public static String getWayName(int inventoryType) {
        if (inventoryType == 1) {
            return "APP盘存";
        } else if (inventoryType == 2) {
            return "pc导入";
        } else if (inventoryType == 3) {
            return "pc盘存";
        }
        return "";
    }

    public void loadRecords(final boolean isRefresh) {
        // A refresh always requests page 1. Load-more requests pageIndex + 1, so with pageIndex 3
        // it asks for page 4. The request body is empty; keyword and type are applied only on the
        // device.
        ApiClient.getInstance().listInventoryRecords(isRefresh ? 1 : pageIndex + 1, new ReqBodyGetInventoryRecordList(), new HttpCallback<InventoryRecordResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(InventoryRecordResultBean result) {
                // A refresh resets the page and drops old rows. Load-more advances pageIndex only
                // when the page has items, so after an empty page the next load-more asks for the
                // same page again.
                if (isRefresh) {
                    pageIndex = 1;
                    records.clear();
                } else if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                    pageIndex++;
                }
                if (result != null && result.getList() != null) {
                    records.addAll(result.getList());
                }
                applyFilter();
                // Compares loaded rows with the server total. For example, 20 of 25 keeps
                // load-more enabled, while 25 of 25 turns it off; a null result keeps it enabled.
                if (result != null && records.size() >= result.getTotal()) {
                    refresh.setNoMoreData(true);
                } else {
                    refresh.setNoMoreData(false);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * 在已加载的记录里按关键字（单号或操作人）和盘存方式筛选
     */
    public void applyFilter() {
        shownRecords.clear();
        for (InventoryRecordResultBean.ListBean record : records) {
            // A type of 0 lets every record through; any other value must equal the record's own
            // type.
            if (inventoryType != 0 && record.getInventoryType() != inventoryType) {
                continue;
            }
            // A record is skipped only when a keyword is set and neither its number nor its
            // operator name contains it. For example, keyword 001 keeps a record numbered A001
            // even when its operator name is null.
            if (!TextUtils.isEmpty(keyword)
                    && !(record.getInventoryNo() != null && record.getInventoryNo().contains(keyword))
                    && !(record.getOperateName() != null && record.getOperateName().contains(keyword))) {
                continue;
            }
            shownRecords.add(record);
        }
        // Filtering only covers pages already loaded, so a match on a page not yet fetched shows
        // up only after load-more.
        adapter.notifyDataSetChanged();
    }

    private void showTypePopup() {
        if (typePopup == null) {
            List<TypeInfo> types = new ArrayList<>();
            // Id 0 matches the "no type filter" value of inventoryType; the loop then adds ids 1
            // to 3 with their names from getWayName.
            types.add(new TypeInfo("全部", 0));
            for (int i = 1; i <= 3; i++) {
                types.add(new TypeInfo(getWayName(i), i));
            }
            typePopup = new TypeSelectPopup2(mContext);
            typePopup.setTitle("请选择盘存方式");
            typePopup.setData(types);
            typePopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
                @Override
                public void onSelect(int position, TypeInfo typeInfo) {
                    // Stores the chosen id and shows its name on the filter view, then re-filters
                    // the rows already loaded.
                    inventoryType = typeInfo.getId();
                    tv_shaixuan.setText(typeInfo.getOptionName());
                    applyFilter();
                }
            });
        }
        typePopup.showPopupWindow();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_search) {
            CommonUtils.hideKeyboardFromWindow(mActivity);
            // Trimmed, so a keyword of only spaces becomes empty and turns the keyword filter off.
            keyword = et_search.getText().toString().trim();
            applyFilter();
        } else if (id == R.id.tv_reset) {
            // Puts keyword, type and filter label back to their start values and re-filters, which
            // shows every loaded record again without reloading.
            et_search.setText("");
            keyword = null;
            inventoryType = 0;
            tv_shaixuan.setText("筛选");
            applyFilter();
        } else if (id == R.id.tv_shaixuan) {
            showTypePopup();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_easy_take_stock_record;
    }
}
