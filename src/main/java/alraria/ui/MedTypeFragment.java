/*
 * Shows drug categories in two lists: a vertical list of top-level categories and a list of
 * subcategories, each subcategory row holding a two-column grid of its own children. Both adapters
 * are built in bindUI over lists returned by the presenter. The presenter changes that data, and
 * the fragment only redraws, through notifyChildChanged or showTypeDetail. Tapping a category
 * hands its position to the presenter, and tapping a subcategory title opens the medicine list
 * filtered by that subcategory. The search views open the search screen, and the refresh layout
 * has both of its gestures switched off.
 */
package alraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alraria.presenter.ShopDrugPresenter;
import app.util3.CommonUtils;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.MedTypeListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import mvp.BaseFragment2;
import widget.ColorDividerDecoration;
import widget.GridDividerDecoration;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 医药专区-药品购物页面-分类列表
 */
public class MedTypeFragment extends BaseFragment2<ShopDrugPresenter> implements View.OnClickListener {

    public RecyclerView moduleRecycler;
    public RecyclerView liveRecycler;
    public TextView titleText;
    /**
     * findViewById can return null here, and setBannerPlaying checks for that.
     */
    public BGABanner banner;
    public SmartRefreshLayout refreshLayout;
    public ImageView backImage;
    public ImageView thumbImage;

    /**
     * Category list adapter; each row compares its name with the presenter's current category name
     * to choose its background.
     */
    public BaseAdapter typeAdapter;
    /**
     * Subcategory adapter; each row nests its own RecyclerView of child categories.
     */
    public BaseAdapter childAdapter;

    /**
     * Starting play is refused unless the fragment is both resumed and visible, while stopping
     * always goes through; a null banner is skipped in both cases.
     */
    private void setBannerPlaying(boolean play) {
        if (play && (!isResumed() || !isVisible())) {
            return;
        }
        if (banner != null) {
            if (play) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().loadInitial();
    }

    private void initTypeList() {
        // The data list comes from the presenter, so selection changes made there show after
        // notifyDataSetChanged.
        typeAdapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_alraria_type, getPresenter().getCategories()) {
            @Override
            public void convert(BaseViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, item.getName());
                // The highlight is picked by name equality with the presenter's current category,
                // not by position; every other row is reset to white because holders are reused.
                if (item.getName().equals(getPresenter().getCategoryName())) {
                    helper.setBackgroundRes(R.id.ll_item_root,R.color.gray_bg_t);
                } else {
                    helper.setBackgroundRes(R.id.ll_item_root,R.color.white);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when CommonUtils.isRapidRepeat(500L) reports true, before the
                // presenter sees the tap.
                if (CommonUtils.isRapidRepeat(500L)) return;
                // Selection is passed to the presenter as the adapter position; the lists redraw
                // when showTypeDetail or notifyChildChanged is called.
                getPresenter().selectCategory(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moduleRecycler.setLayoutManager(layoutManager);
        moduleRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    private void initChildList() {
        childAdapter = new BaseAdapter<DrugTypeBean, MedTypeListViewHolder>(R.layout.item_alraria_type_child, getPresenter().getSubCategories()) {
            @Override
            public void convert(MedTypeListViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, item.getName());
                helper.addOnClickListener(R.id.tv_num);
                RecyclerView view = (RecyclerView) helper.getView(R.id.rv_goods);
                // Rows without children hide the nested grid and return early, skipping the
                // adapter and layout setup below.
                if (item.getChilds() == null || item.getChilds().size() <= 0) {
                    view.setVisibility(View.GONE);
                    return;
                }
                //子分类列表
                view.setVisibility(View.VISIBLE);
                // The nested grid uses the holder's own adapter, which is fed below through
                // setDrugType and setDrugTypes.
                view.setAdapter(helper.getAdapter());
                // Two columns; default layout params are full width and wrap content, so grid
                // cells take their height from their content inside the row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // The divider is added only when the nested grid has none yet, so a reused
                // holder keeps the same spacing.
                if (view.getItemDecorationCount() == 0) {
                    view.addItemDecoration(new GridDividerDecoration.Builder(activity).setDividerHeight(3.0F).setSpacing(3.0F).setColorRes(R.color.gray_bg_t).build());
                }
                // A new grid manager is set on every bind, replacing the one a reused holder had.
                view.setLayoutManager(layoutManager);
                helper.setDrugType(item);
                helper.setDrugTypes(item.getChilds());
            }
        };
        //设置空布局
        CommonUtils.setEmptyHotelView(activity, childAdapter);
        // A one-column GridLayoutManager, held as the LinearLayoutManager it extends, stacks the
        // subcategory rows vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveRecycler.setLayoutManager(layoutManager);
        liveRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        liveRecycler.setAdapter(childAdapter);
        //监听
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_num) {
                    //点击查看更多
                    DrugTypeBean drugType = (DrugTypeBean) childAdapter.getItem(position);
                    // Builds a filter holding only the subcategory id and name, taken from the
                    // tapped row's item.
                    ReqBodyMedList requestData = new ReqBodyMedList();
                    requestData.classifyTwoId = drugType.getId();
                    requestData.classifyTwoName = drugType.getName();
                    // view.getContext() is cast to Activity, so these rows must be inflated with
                    // an Activity context.
                    MedListFragment.start((Activity) view.getContext(), 0, requestData);
                }
            }
        });
    }

    /**
     * 通知二级列表刷新
     */
    public void notifyChildChanged() {
        childAdapter.notifyDataSetChanged();
    }

    /**
     * 展示分类详情
     *
     * @param drugType 分类详情
     */
    public void showTypeDetail(DrugTypeBean drugType) {
        // An empty big icon hides the thumbnail and sets a grey colour resource on it; otherwise
        // the icon string is loaded with centre-inside scaling.
        if (drugType.getBigIcon().isEmpty()){
            thumbImage.setVisibility(View.GONE);
            thumbImage.setImageResource(R.color.gray_bg_t);
        }else {
            thumbImage.setVisibility(View.VISIBLE);
            CommonUtils.loadCenterInsideImage(thumbImage, "" + drugType.getBigIcon());
        }
        // For example, a category named X shows as "—— X ——".
        titleText.setText("—— " + drugType.getName() + " ——");
        // Both adapters redraw: the category list so the highlight moves, and the subcategory list
        // so the new children show.
        typeAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        moduleRecycler = rootView.findViewById(R.id.rv_module);
        liveRecycler = rootView.findViewById(R.id.rv_live);
        titleText = rootView.findViewById(R.id.tv_title);
        banner = rootView.findViewById(R.id.banner);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backImage = rootView.findViewById(R.id.iv_back);
        thumbImage = rootView.findViewById(R.id.iv_thumb);

        // Both list builders use moduleRecycler and liveRecycler, which are bound just above.
        initChildList();
        initTypeList();
    }

    @Override
    public ShopDrugPresenter createPresenter() {
        return new ShopDrugPresenter();
    }

    public void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void finishLoadMoreEnd() {
        //没有更多数据
        childAdapter.loadMoreEnd();
    }

    public void finishLoadMore() {
        // Closes load-more and marks that no more data follows.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void setLoadMoreEnabled(boolean enable) {
        refreshLayout.setNoMoreData(enable);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_search:
            // All three search views lead to the same search screen.
            case R.id.ll_search:
            case R.id.et_search:
                startActivity(new Intent(activity, AlraRiaSearchActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // A null event returns at once.
        if (event == null) {
            return;
        }
        event.getEventCode();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_type;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshOrLoad(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onRefreshOrLoad(false);
            }
        });
        // Auto load-more is set, but the next two lines switch off both refresh and load-more, so
        // the listeners above fire only if a gesture is enabled again.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // Back and the three search views all route to onClick, which switches on the view id.
        backImage.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    /**
     * 刷新数据
     *
     * @param refresh true-刷新；false-加载更多
     */
    public void onRefreshOrLoad(boolean refresh) {

    }

}
