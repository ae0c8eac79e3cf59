/*
 * Shows a delivery tracking trail in a pull-to-refresh list, opened inside ContainerActivity by
 * one of two start methods. startWithList puts ready trail entries in the arguments, and
 * loadLogistics shows them directly. startWithCompany puts a carrier and tracking number there
 * instead, and loadLogistics hands those to LogisticsPresenter. onLogisticsLoaded replaces the
 * list with a batch, closes paging and ends the refresh animations. bindUI builds the adapter,
 * bindEvent wires pull, load-more and back, and initData starts the first load.
 */
package alraria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.ExpressageDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseFragment2;
import app.alraria.presenter.LogisticsPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

public class ExpressageDetailFragment extends BaseFragment2<LogisticsPresenter> implements View.OnClickListener {


    public RecyclerView listView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * This list is shared with the adapter. It is only cleared and refilled, never replaced, so
     * the adapter always sees the same instance.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();

    private void setupAdapter() {
        adapter = new ExpressageDetailAdapter(logisticsList);
        listView.setAdapter((ExpressageDetailAdapter) adapter);
        CommonUtils.setEmptyHotelView(activity, adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public static void startWithCompany(Activity activity, String expressageCompany, String expressageNo) {
        Bundle bundle = new Bundle();
        bundle.putString("ExpressageCompany", expressageCompany);
        bundle.putString("ExpressageNo", expressageNo);

        ContainerActivity.startFragment(activity, ExpressageDetailFragment.class.getCanonicalName(), bundle);
    }

    public static void startWithList(Activity activity, List<LogisticsDeatilBean> list) {
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be an ArrayList at runtime; any other List type
        // fails here with ClassCastException.
        bundle.putParcelableArrayList("ExpressageDeatilList", (ArrayList) list);

        ContainerActivity.startFragment(activity, ExpressageDetailFragment.class.getCanonicalName(), bundle);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadLogistics(true);
    }

    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        // Both calls use a 1 ms delay, so whichever animation is running, refresh or load-more,
        // stops.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void onLogisticsLoaded(List<LogisticsDeatilBean> list, boolean isRefresh) {
        if (list != null && list.size() > 0) {
            logisticsList.clear();
            logisticsList.addAll(list);
            // The whole trail arrives in one batch. Paging is reset and then closed at once as
            // having no more data, so pulling up shows the end state instead of loading again.
            refreshLayout.setNoMoreData(false);
            adapter.loadMoreEnd();
            refreshLayout.finishLoadMoreWithNoMoreData();
            adapter.notifyDataSetChanged();

        } else {
            logisticsList.clear();
            adapter.notifyDataSetChanged();
            // An empty or null result clears any rows left from an earlier load before the toast
            // is shown.
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }

        resetRefreshState();

    }

    @Override
    public LogisticsPresenter createPresenter() {
        return new LogisticsPresenter();
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);

        setupAdapter();
    }

    public void loadLogistics(boolean isRefresh) {
        // Arguments must be present, as both start methods set them. A non-empty list argument
        // takes priority over carrier and number, so pull and load-more simply show the same list
        // again.
        ArrayList<LogisticsDeatilBean> list = getArguments().getParcelableArrayList("ExpressageDeatilList");
        if (list != null && !list.isEmpty()) {
            onLogisticsLoaded(list, isRefresh);
        } else {
            String expressageCompany = getArguments().getString("ExpressageCompany");
            String expressageNo = getArguments().getString("ExpressageNo");
            // This path runs for startWithCompany launches and for startWithList launches whose
            // list was empty.
            getPresenter().loadLogistics(true, expressageCompany, expressageNo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_order_expressage_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back: {
                activity.finish();
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadLogistics(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadLogistics(false);
            }

        });
        refreshLayout.setEnableAutoLoadMore(true);//是否启用上拉加载功能

        // Back finishes the host activity, which was started to hold only this fragment.
        findViewById(R.id.back).setOnClickListener(this);
    }


}
