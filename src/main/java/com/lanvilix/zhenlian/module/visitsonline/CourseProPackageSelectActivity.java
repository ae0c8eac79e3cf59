/*
 * Shows a paged, pull-to-refresh list of course packages, lets the user tick any number of them by
 * package id, and returns the ticked ids to the calling activity. The refresh layout's refresh and
 * load-more gestures call loadPackages, whose callback rewrites the shared packages list and
 * pageNum and then notifies the adapter. The adapter reads packages and selectedIds on every bind,
 * so both must be changed before a notify call. Tapping a row's radio icon toggles its id in
 * selectedIds, and the select button hands the set back through setResult before finishing.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lib.itkr.comm.mvp.XActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CourseProPackageSelectActivity extends XActivity implements View.OnClickListener {
    public static void start(Activity activity) {
        // Started for a result. The caller must match REQUEST_CODE (9004) in onActivityResult to
        // receive the chosen ids.
        activity.startActivityForResult(new Intent(activity, CourseProPackageSelectActivity.class),REQUEST_CODE);
    }

    /**
     * Ticked package ids. As a TreeSet it holds each id once and keeps them ascending, so tapping
     * the same row twice unticks it and the returned array comes out sorted.
     */
    public Set<Integer> selectedIds = new TreeSet<Integer>();//选择item标记
    public BaseAdapter packageAdapter;//商品适配器
    /**
     * Number of the last page taken into packages; a load-more asks the server for pageNum+1.
     */
    public int pageNum = 1;//页码
    /**
     * Backing list shared with the adapter. Only loadPackages writes to it, clearing it on refresh
     * and appending on load-more.
     */
    public List<CoursePackageResultBean.ListBean> packages = new ArrayList<>();//商品集合
    public LinearLayout backLayout;//后退按钮布局
    public RecyclerView recyclerView;//列表
    public TextView rightText;//右侧按钮布局
    public TextView titleText;//标题文字
    public TextView selectText;//选择文字
    public SmartRefreshLayout refreshLayout;//刷新布局

    public static final int REQUEST_CODE=9004;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_live);
        selectText = findViewById(R.id.tv_select);
        refreshLayout = findViewById(R.id.refresh);
        // The right-hand title button is hidden; the listener bindEvent gives it still lands in
        // onClick's default branch.
        rightText.setVisibility(View.GONE);
        //初始化适配器
        initAdapter();
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // refreshData builds the adapter again over the same packages list and selectedIds, so
        // rows and ticks carry over, then starts a refresh.
        refreshData();
    }
    /**
     * 刷新数据
     */
    public void refreshData (){
        initAdapter();
        // autoRefresh shows the header and fires the refresh listener, which calls
        // loadPackages(true).
        refreshLayout.autoRefresh();
    }
    /**
     * 开始刷新加载
     */
    public void initAdapter() {
        // The adapter wraps packages itself, so every change to that list shows only after
        // a notifyDataSetChanged call.
        packageAdapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_online_select_course, packages) {
            @Override
            public void convert(BaseViewHolder holder, CoursePackageResultBean.ListBean coursePackageBean) {
                holder.setText(R.id.tv_name, coursePackageBean.getPackageName());
                holder.setText(R.id.tv_detail, coursePackageBean.getCourses());
                holder.setText(R.id.tv_price,coursePackageBean.getPrice()+"元");
                ImageView imageView = holder.getView(R.id.iv_select);
                // The radio icon is decided on every bind from selectedIds, so recycled rows never
                // keep a stale mark.
                if (selectedIds.contains(coursePackageBean.getId())) {
                    imageView.setImageResource(R.drawable.ic_radio_active);
                } else {
                    imageView.setImageResource(R.drawable.ic_radio_normal);
                }
                // Marks the icon as a child click target so taps on it reach onItemChildClick
                // below.
                holder.addOnClickListener(R.id.iv_select);
            }
        };
        packageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Taps that isFastClick rejects are dropped, so a quick double tap does not tick
                // and then untick the same row.
                if(CommonUtils.isFastClick()){
                    return;
                }
                // The position indexes packages directly, because that is the list the
                // adapter shows.
                CoursePackageResultBean.ListBean item = packages.get(position);
                switch (view.getId()) {
                    case R.id.iv_select:
                        if (selectedIds.contains(item.getId())) {
                            selectedIds.remove(item.getId());
                        } else {
                            selectedIds.add(item.getId());
                        }
                        // The whole list is redrawn, since the icon state lives in selectedIds and not
                        // in the item.
                        packageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // Empty view the adapter shows while packages holds no rows.
        CommonUtils.setEmptyHotelView( context,packageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(packageAdapter);
        packageAdapter.notifyDataSetChanged();
        // Both gestures go through loadPackages; the flag picks page 1 with replacement or the
        // next page with appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPackages(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPackages(false);
            }
        });
        // Load-more starts by itself when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.autoRefresh();
    }

    /**
     * 分页加载套餐列表，isRefresh为true时从第一页开始
     */
    public void loadPackages(boolean isRefresh) {
        BodyParameterCourseManagement bodyParameterCourseManagement=new BodyParameterCourseManagement(null,null);
        // Page number: a refresh always asks for page 1, while load-more asks for pageNum+1 and
        // increments pageNum once that page is appended. pageNum goes back to 1 only when a
        // refresh returns a non-empty list.
        ApiClient.getInstance().listCoursePackages(isRefresh?1:pageNum+1,bodyParameterCourseManagement,new HttpCallback<CoursePackageResultBean>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh and load-more animations after every request, whatever its
                // outcome.
                finishRefresh();
            }
            @Override
            public void onHandleSuccess(CoursePackageResultBean resultBean) {
                if(resultBean != null && resultBean.getList() != null && resultBean.getList().size()>0) {
                    if(isRefresh){
                        pageNum = 1;
                        packages.clear();
                        packages.addAll(resultBean.getList());
                        // Clears a no-more-data state left by an earlier load-more, so paging
                        // works again after a refresh.
                        refreshLayout.setNoMoreData(false);
                    }else{
                        // Total is compared with the size before this page is appended. Example:
                        // with 20 rows held and total 25, a page of 5 is appended to reach 25; the
                        // next load-more finds 25 >= 25, ends loading and does not append that
                        // reply's rows.
                        if(packages.size()>=resultBean.getTotal()){
                            packageAdapter.loadMoreEnd();
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            pageNum++;
                            packages.addAll(resultBean.getList());
                        }
                    }
                    packageAdapter.notifyDataSetChanged();
                } else if (!isRefresh) {
                    // A null or empty load-more reply ends loading and keeps the list.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // A null or empty refresh reply clears the whole list.
                    packages.clear();
                    packageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Lets code that holds only the activity stop its refresh and load-more animations.
     */
    public static void finishRefreshing(CourseProPackageSelectActivity activity) {
        activity.finishRefresh();
    }

    private void finishRefresh() {
        // refreshLayout stays null until bindUI has run, so a call before that does nothing.
        if (refreshLayout == null) {
            return;
        }

        // In SmartRefreshLayout the int argument is a delay in milliseconds; both calls are made
        // so whichever of refresh or load-more is running stops.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 加载套餐详情，成功后发送事件并关闭页面
     */
    private void loadPackageDetails() {
        // Shown before the request and dismissed in onEndNetwork, which runs after success and
        // failure alike.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().listCoursePackageDetails(new BodyParameterCourseManagement(0), new HttpCallback<List<CoursePackageDetailBean>>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> list) {
                // Only a non-empty list posts the event and closes the page; a null or empty reply
                // leaves the page open.
                if (list != null && !list.isEmpty()) {
                    CommonUtils.postEvent(new EventCenter<>(684, list));
                    activity.finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the app-log tracker before it is handled.
        Tracker.onClick(v);
        int viewId = v.getId();
        switch (viewId){
            case R.id.back:
                finish();
                break;
            case R.id.tv_select:
                // With nothing ticked the page stays open and shows a toast instead of returning.
                if(selectedIds.isEmpty()){
                    ToastUtils.showShortTextToast(context,"请选择套餐！");
                }else {
                    Intent intent = new Intent();
                    // toArray gives an Object[] of Integer in ascending order; the caller reads it
                    // from the "selectSet" extra.
                    intent.putExtra("selectSet", selectedIds.toArray());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onImmersionBar() {
        // White status bar with dark icons, content laid out below it, and the keyboard handled by
        // ImmersionBar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume opens under the same canonical class name.
        AnalyticsHelper.pageEndAndPause(context, CourseProPackageSelectActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page span, keyed by canonical class name, that onPause closes.
        AnalyticsHelper.pageStartAndResume(context, CourseProPackageSelectActivity.class.getCanonicalName());
    }
    @Override
    public void bindEvent() {
        super.bindEvent();
        // All three views share onClick, which tells them apart by view id.
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectText.setOnClickListener(this);
    }


    @Override
    public Object createPresenter() {
        // No presenter is used; the page issues its requests through ApiClient directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        // This layout must hold every view id looked up in bindUI.
        return R.layout.activity_visits_online_course_select;
    }


}
