/*
 * Loads paged activity goods from ApiClient into a two-column grid. Pull-to-refresh restarts at
 * page 1 and load-more requests the next page. loadGoods issues the request, showGoods merges the
 * result into the goods list and decides whether more pages remain, and the callback's end hook
 * closes both the refresh and load-more indicators. pageIndex records the last page that arrived,
 * so it advances only when a response is handled.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import http.HttpCallback;

/**
 * 活动专区：正在参加活动的商品（不含0元购），每页10条
 */
public class ActivityZoneFragment extends Fragment {

    public RecyclerView recyclerView;
    public View emptyView;
    public SmartRefreshLayout refreshLayout;
    public AlraRiaGridAdapter adapter;
    public List<MedGoodsInfo> goods = new ArrayList<>();
    /**
     * Last page received; a failed load-more leaves it unchanged, so the next attempt asks for the
     * same page again.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alraria_hotsell, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rv_live);
        emptyView = rootView.findViewById(R.id.ll_empty);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // The shared hot-sell layout is reused here with its banner hidden and its title replaced.
        rootView.findViewById(R.id.cv_banner).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("活动专区");
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                requireActivity().finish();
            }
        });
        adapter = new AlraRiaGridAdapter(goods);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadGoods(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadGoods(false);
            }
        });
        // The first load runs only after the views and listeners exist, since showGoods uses
        // refreshLayout, adapter and emptyView.
        loadGoods(true);
    }

    public void loadGoods(final boolean refresh) {
        ReqBodyMedListActivi request = new ReqBodyMedListActivi();
        request.excludZeroActivity = 1;
        // Example: after pages 1 and 2 have loaded, load-more asks for page 3, while refresh
        // always asks for page 1 whatever pageIndex holds.
        final int targetPage = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listActivityMedicines(targetPage, 10, request, new HttpCallback<MedListResultBean>(getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean result) {
                // Committed before showGoods and only on success, so pageIndex matches the data
                // now in the list.
                pageIndex = targetPage;
                showGoods(result, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (refreshLayout != null) {
                    // Both are finished because this one callback serves refresh and load-more;
                    // the null check covers refreshLayout never having been assigned.
                    refreshLayout.finishRefresh(1);
                    refreshLayout.finishLoadMore(1);
                }
            }
        });
    }

    private void showGoods(MedListResultBean result, boolean refresh) {
        if (refresh) {
            goods.clear();
            // A refresh clears any earlier no-more-data state so load-more works again on the new
            // list.
            refreshLayout.setNoMoreData(false);
        }
        if (result != null && result.getList() != null) {
            goods.addAll(result.getList());
        }
        // Example: a total of 23 with pages of 10 stops after the third page (10 + 10 + 3 = 23); a
        // null result also stops further loading.
        if (result == null || goods.size() >= result.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        // Visibility follows the merged list, so an empty later page leaves earlier goods on
        // screen and the empty view hidden.
        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
