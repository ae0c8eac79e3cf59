/*
 * Shows a paged, single-column list of followed shops fetched through MedShopListPresenter, with
 * pull-to-refresh and automatic load-more. bindUI must run before bindEvent, because bindEvent
 * wires the adapter and listeners onto the RecyclerView and refresh layout that bindUI looks up.
 * showShops in turn relies on the adapter that bindEvent builds. The shops list is shared by the
 * adapter and by showShops, which edits it in place. Tapping a row opens that shop and records its
 * position, so an EventBus event can later remove that row.
 */
package alraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;
import app.util3.CommonUtils;
import app.alraria.presenter.MedShopListPresenter;
import mvp.BaseFragment2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;

public class AttentionShopFragment extends BaseFragment2<MedShopListPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    public int functionType = 0;
    /**
     * Backing list the adapter is built over; showShops clears and appends to this same instance
     * and then notifies the adapter.
     */
    public List<MedShopInfo> shops = new ArrayList<>();
    /**
     * Position of the row opened last, or -1 until a row is tapped; the 691 event handler removes
     * the row at this position.
     */
    public int selectedPosition = -1;

    public AttentionShopFragment() {
    }

    /**
     * Stores functionType under the "function" key that initData reads back; initData calls
     * getArguments() with no null check, so the fragment needs arguments set this way.
     */
    public static AttentionShopFragment newInstance(int functionType){
        AttentionShopFragment fragment = new AttentionShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", functionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        functionType = getArguments().getInt("function", 0);
        // The first load is a refresh, so its page replaces whatever shops already holds.
        loadData(true);
    }

    /**
     * Ends both the refresh and the load-more animations after a 1 ms delay; the null check covers
     * calls that arrive before bindUI has assigned refreshLayout.
     */
    public void stopRefreshing() {
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void showShops(MedShopResultBean result, boolean isRefresh){
        // An empty or null refresh result empties the list; an empty load-more page ends loading.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (!isRefresh) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            shops.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showShortTextToast(activity, "没有查询到相关信息！");
            return;
        }
        // A refresh replaces every row and clears any earlier no-more-data state, so load-more can
        // run again.
        if (isRefresh) {
            shops.clear();
            shops.addAll(result.getList());
            refreshLayout.setNoMoreData(false);
        } else {
            // The size check runs before the new page is added: with total 25 and 20 rows held the
            // page is appended; once 25 rows are held, the next page is dropped and loading is
            // marked finished.
            if (shops.size() >= result.getTotal()) {
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                shops.addAll(result.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText("我的关注");
        //返回键事件
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AttentionShopFragment.this.activity.finish();
            }
        });
    }

    @Override
    public MedShopListPresenter createPresenter() {
        return new MedShopListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    public void loadData(boolean isRefresh) {
        getPresenter().loadMedShops(isRefresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        adapter = new BaseAdapter<MedShopInfo, OrderListViewHolder>(R.layout.item_alraria_my_attention, shops) {
            @Override
            public void convert(OrderListViewHolder helper, MedShopInfo item) {
                helper.setText(R.id.tv_title, item.getShopName());
                // A follow count of 12 shows as "12 人关注".
                helper.setText(R.id.tv_content, item.getFollowCount() + " 人关注");
                ImageView goodView = helper.getView(R.id.iv_thumb);
                // TextUtils.isEmpty treats null as empty, so a missing avatar gets the default
                // drawable; setting it explicitly also stops a recycled row from showing the
                // previous shop's image.
                if(!TextUtils.isEmpty(item.getShopAvatar())){
                    CommonUtils.loadCenterInsideImage(goodView, item.getShopAvatar());
                }else{
                    goodView.setImageResource(R.drawable.wode_guanzhusj);
                }
                // Registering the title area for child clicks is what makes onItemChildClick below
                // fire for it.
                helper.addOnClickListener(R.id.cl_teacher_title);
            }
        };
        CommonUtils.setEmptyHotelView(activity, adapter);
        // A span count of 1 makes the grid a plain single-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.cl_teacher_title){
                    // Saved before navigating, so that the 691 event can remove this same row
                    // afterwards.
                    selectedPosition = position;
                    MedShopInfo medShopInfo = shops.get(position);
                    ShopInfoFragment.start(activity, 1, medShopInfo);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Load-more fires by itself when the list end is reached, calling loadData(false) for the
        // next page.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null == eventCenter) return;
        // Only code 691 with event position 0 changes the list; any other code or position is
        // ignored.
        switch (eventCenter.getEventCode()) {
            case 691:
                // drop the shop opened last from the list
                if(eventCenter.getEventPosition() == 0){
                    adapter.remove(selectedPosition);
                }
                break;
            default:
                break;
        }
    }
}
