/*
 * Lists medicine goods for a search request passed in through the fragment arguments, with a
 * keyword box, a sort bar of four tabs, a price filter popup and, when the request names an org, a
 * shop header with a follow toggle. Every list load goes through loadGoods, which rebuilds the
 * shared request from the keyword field, the filter condition and the current sort column, then
 * hands it to the presenter with a refresh flag. showGoodsList takes a result with that same flag
 * and either replaces or appends rows in goodsList. selectSortTab keeps sortIndex, sortColumn and
 * sortAscending in step. Follow changes arrive as events that update shopInfo in place.
 */
package alraria.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedFilter;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import mvp.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import popup.MedFilterPopup;
import app.alraria.presenter.AlraRiaPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

public class MedListFragment extends BaseFragment2<AlraRiaPresenter> implements  View.OnClickListener{

    public ConstraintLayout titleLayout;
    public BaseAdapter goodsAdapter;
    /**
     * showGoodsList changes this same list instance and then notifies goodsAdapter, which was
     * constructed with it.
     */
    public List<MedGoodsInfo> goodsList = new ArrayList<>();
    /**
     * initData replaces this with the request from the arguments. loadGoods overwrites its
     * keyword, price range and order list before every load, so its other fields carry over from
     * one load to the next.
     */
    public ReqBodyMedList goodsRequest = new ReqBodyMedList();
    /**
     * Last tab passed to selectSortTab: 0 comprehensive, 1 sales, 2 price, 3 filter. selectSortTab
     * compares against it to decide whether a repeated tap flips the direction.
     */
    public int sortIndex = 0;   //排序方式记录
    /**
     * Read from the "function" argument; only the value 1 changes anything here, by showing the
     * shop title bar.
     */
    public int listMode = 0;    //当前列表模式

    public RecyclerView goodsRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout comprehensiveLayout;
    public TextView comprehensiveText;
    public View comprehensiveIndicator;
    public LinearLayout salesLayout;
    public TextView salesText;
    public View salesIndicator;
    public LinearLayout sortPriceLayout;
    public TextView sortPriceText;
    public View sortPriceIndicator;
    public LinearLayout filterLayout;
    public TextView filterText;
    public View filterIndicator;
    public EditText keywordEdit;
    /**
     * Column for a single-column sort, or null for the three-column default order built in
     * loadGoods. selectSortTab sets it for tabs 1 and 2 and clears it for tab 0.
     */
    public String sortColumn;
    /**
     * Direction for sortColumn; it has no effect while sortColumn is null.
     */
    public boolean sortAscending;
    public MedFilterPopup filterPopup;
    /**
     * Price range last confirmed in the popup, or null when none is set; loadGoods copies it into
     * the request on every load.
     */
    public ReqBodyMedFilter filterCondition;
    /**
     * Null until setShopInfo runs; the title and collection click cases return early while it is
     * null.
     */
    public MedShopInfo shopInfo;
    public ImageView shopImage;
    public TextView shopNameText;
    public TextView followCountText;
    public TextView collectionText;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses keywordEdit and titleLayout, so bindUI must already have run. A keyword carried in
        // the incoming request is put into the search box, because loadGoods reads the keyword
        // back from that box and would otherwise drop it.
        listMode = getArguments().getInt("function",0);
        goodsRequest = getArguments().getParcelable("ReqBodyMedList");
        String keyword = goodsRequest.keyword;
        if(keyword != null){
            keywordEdit.setText(keyword);
        }
        if(listMode == 1){
            titleLayout.setVisibility(View.VISIBLE);
        }
        // The shop header is requested only when the request names an org; otherwise shopInfo
        // stays null.
        if (goodsRequest.orgId != null){
            getPresenter().loadShopInfo(goodsRequest.orgId);
        }

        loadGoods(true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_med_lists;
    }

    /**
     * Opens this fragment inside ContainerActivity by class name; the two bundle keys are the ones
     * initData reads back.
     */
    public static void start(Activity activity,int mode, ReqBodyMedList goodsRequest){
        Bundle bundle=new Bundle();
        bundle.putInt("function",mode);
        bundle.putParcelable("ReqBodyMedList",goodsRequest);
        ContainerActivity.startFragment(activity, MedListFragment.class.getCanonicalName(),bundle);
    }
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleLayout = rootView.findViewById(R.id.cl_company_title);
        goodsRecyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        comprehensiveLayout = rootView.findViewById(R.id.ll_zonghe);
        comprehensiveText = rootView.findViewById(R.id.tv_zonghe);
        shopImage = rootView.findViewById(R.id.iv_shop_img);
        shopNameText = rootView.findViewById(R.id.tv_title);
        followCountText = rootView.findViewById(R.id.tv_content);
        collectionText = rootView.findViewById(R.id.tv_collection);
        comprehensiveIndicator = rootView.findViewById(R.id.v_zonghe);
        salesLayout = rootView.findViewById(R.id.ll_xiaoliang);
        salesText = rootView.findViewById(R.id.tv_xiaoliang);
        salesIndicator = rootView.findViewById(R.id.v_xiaoliang);
        sortPriceLayout = rootView.findViewById(R.id.ll_jiage);
        sortPriceText = rootView.findViewById(R.id.tv_jiage);
        sortPriceIndicator = rootView.findViewById(R.id.v_jiage);
        sortPriceLayout = rootView.findViewById(R.id.ll_jiage);
        sortPriceText = rootView.findViewById(R.id.tv_jiage);
        sortPriceIndicator = rootView.findViewById(R.id.v_jiage);
        filterLayout = rootView.findViewById(R.id.ll_shaixuan);
        filterText = rootView.findViewById(R.id.tv_shaixuan);
        filterIndicator = rootView.findViewById(R.id.v_shaixuan);
        keywordEdit = rootView.findViewById(R.id.et_search);

        // Hidden by default; initData shows it again only for list mode 1.
        titleLayout.setVisibility(View.GONE);
        initAdapter();
    }

    /**
     * The adapter is built on goodsList so that later in-place changes and notify calls reach it;
     * an empty view is attached through CommonUtils and the list gets a vertical linear layout.
     */
    private void initAdapter(){
        goodsAdapter = new AlraRiaAdapter(goodsList);
        goodsRecyclerView.setAdapter(goodsAdapter);
        CommonUtils.setEmptyHotelView(activity, goodsAdapter);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the app log tracker, then routes by view id.
        Tracker.onClick(v);
        switch (v.getId()) {
            // Reset clears only the keyword; the price filter and the sort tab stay as they are
            // for the reload.
            case R.id.tv_reset:{
                resetFilter();
                break;
            }
            case R.id.tv_search:{
                loadGoods(true);
                break;
            }
            case R.id.ll_zonghe:{
                selectSortTab(0);
                break;
            }
            case R.id.tv_title:{
                if (shopInfo == null){
                    return ;
                }
                ShopInfoFragment.start(activity, 0, shopInfo);
                break;
            }
            case R.id.tv_collection:{
                if (shopInfo == null){
                    return ;
                }
                // A collection value of 0 means not followed, so a tap follows; any other value
                // unfollows. This case does not touch the header; refreshShopViews runs from
                // onFollowAdded or onFollowCancelled.
                if (shopInfo.getCollection() == 0) {
                    getPresenter().addCollection(shopInfo.getOrgId());
                } else {
                    getPresenter().cancelCollection(shopInfo.getOrgId());
                }
                break;
            }
            case R.id.ll_xiaoliang:{
                selectSortTab(1);
                break;
            }
            case R.id.ll_jiage:{
                selectSortTab(2);
                break;
            }
            case R.id.ll_shaixuan:{
                showFilterPopup();
                break;
            }
            case R.id.iv_back:{
                activity.finish();
                break;
            }
            default:
                break;
        }
    }

    private void resetFilter(){
        keywordEdit.setText("");
        loadGoods(true);
    }

    /**
     * Rebuilds the request from the current UI state each time, so a refresh and a load-more send
     * the same keyword, price range and order. isRefresh is only passed on to the presenter
     * together with the same request object.
     */
    public void loadGoods(boolean isRefresh){
        String keyword = keywordEdit.getText().toString();
        goodsRequest.keyword = keyword;
        // An empty search box sends a null keyword rather than an empty string.
        if("".equals(keyword)){
            goodsRequest.keyword = null;
        }

        // Without a confirmed filter both price bounds are cleared, so a filter removed in the
        // popup stops applying on the next load.
        if(filterCondition!=null){
            goodsRequest.minPrice = filterCondition.startPrice;
            goodsRequest.maxPrice = filterCondition.endPrice;
        }else{
            goodsRequest.minPrice = null;
            goodsRequest.maxPrice = null;
        }
        // Cleared first so order entries never pile up across loads. Example: tapping the sales
        // tab twice gives one entry, actual_sales desc. With sortColumn null the list holds three
        // entries, added in this order: actual_sales desc, new_product asc, purchase_price asc.
        goodsRequest.orderColumnList.clear();
        if(sortColumn != null){
            goodsRequest.orderColumnList.add(new ReqBodyMedList.OrderColumnVo(sortColumn, this.sortAscending ? "asc" : "desc"));
        }else{//综合排序
            goodsRequest.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("actual_sales", "desc"));
            goodsRequest.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));
            goodsRequest.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("purchase_price", "asc"));
        }

        getPresenter().loadMedList(goodsRequest,isRefresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Pull-to-refresh calls loadGoods with true and load-more calls it with false, so the
        // request is rebuilt either way. Auto load-more lets the layout start a load-more by
        // itself when the list end is reached.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGoods(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGoods(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // These three controls are looked up here instead of being stored, and all of them go to
        // onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        comprehensiveLayout.setOnClickListener(this);
        sortPriceLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        shopNameText.setOnClickListener(this);
        collectionText.setOnClickListener(this);
    }

    public void showGoodsList(MedListResultBean result, boolean isRefresh) {
        // An empty or null result clears the list on a refresh; on a load-more it stops paging and
        // keeps the rows already shown.
        if(result != null && result.getList() != null && result.getList().size() > 0){

            if(!isRefresh){
                int lastposation = goodsList.size();
                // On a load-more, paging stops without appending anything once the rows already
                // held reach the result's total. Example: total 25, 20 held, 5 returned; 20 < 25,
                // so rows 20 to 24 are appended. On the next load 25 >= 25 ends paging.
                if(goodsList.size() >= result.getTotal()){
                    goodsAdapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData(); //全部加载完毕
                    ToastUtils.showLongTextToast(activity, "没有更多了！");
                    return;
                }
                goodsList.addAll(result.getList());
                // The appended rows are reported as inserted, starting after the old ones.
                goodsAdapter.notifyItemRangeInserted(lastposation, result.getList().size());
            }else{
                goodsList.clear();
                goodsList.addAll(result.getList());
                // A fresh list turns load-more back on after an earlier end of paging switched it
                // off.
                refreshLayout.setNoMoreData(false);
                goodsAdapter.notifyDataSetChanged();
            }
        }else{
            if(!isRefresh){
                goodsAdapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData(); //全部加载完毕
                ToastUtils.showLongTextToast(activity, "没有更多了！");
                return;
            }
            // A refresh that finds nothing empties the list and tells the user nothing matched.
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }
    }

    @Override
    public AlraRiaPresenter createPresenter() {
        return new AlraRiaPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //店铺关注状态变化
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only event code 691 is handled. Position 1 is treated as a follow added and any other
        // position as a cancel. Both paths change shopInfo, so it has to be set before such an
        // event arrives.
        if(eventCenter != null && eventCenter.getEventCode() == 691){
            if(eventCenter.getEventPosition() == 1){
                onFollowAdded();
            }else{
                onFollowCancelled();
            }
        }
    }

    /**
     * Resets all four tabs to unselected, then highlights the chosen one, sets sortColumn and the
     * direction, records the index and reloads. Tab 3 only highlights the filter tab and leaves
     * sortColumn and sortAscending as they were, so the previous order still applies together with
     * the new filter.
     */
    private void selectSortTab(int sortIndex){
        comprehensiveText.setSelected(false);
        comprehensiveIndicator.setBackgroundResource(R.color.white);
        salesText.setSelected(false);
        salesIndicator.setBackgroundResource(R.color.white);
        sortPriceText.setSelected(false);
        sortPriceIndicator.setBackgroundResource(R.color.white);
        filterText.setSelected(false);
        filterIndicator.setBackgroundResource(R.color.white);
        if(sortIndex == 0){
            this.sortColumn = null;
            comprehensiveText.setSelected(true);
            comprehensiveIndicator.setBackgroundResource(R.color.green_bg_t);
            // Tab 0 drops any single-column sort and resets both arrow icons to the neutral one.
            setSortIcon(salesText, R.drawable.shaixuan);
            setSortIcon(sortPriceText, R.drawable.shaixuan);
        }else if(sortIndex == 1){
            setSortIcon(salesText, R.drawable.shaixs);
            setSortIcon(sortPriceText, R.drawable.shaixuan);
            salesText.setSelected(true);
            salesIndicator.setBackgroundResource(R.color.green_bg_t);
        }else if(sortIndex == 2){
            setSortIcon(sortPriceText, R.drawable.shaixs);
            setSortIcon(salesText, R.drawable.shaixuan);
            sortPriceText.setSelected(true);
            sortPriceIndicator.setBackgroundResource(R.color.green_bg_t);
        }else if(sortIndex == 3){
            filterText.setSelected(true);
            filterIndicator.setBackgroundResource(R.color.green_bg_t);
        }
        // The direction flips only when the same tab is tapped again; switching tabs starts
        // ascending. this.sortIndex still holds the previous tab here because it is updated only
        // further down.
        if (sortIndex == 1){
            sortColumn = "actual_sales";
            if(this.sortIndex == sortIndex){
                this.sortAscending = !sortAscending;
            }else{
                this.sortAscending = true;
            }
            if(this.sortAscending){//升序
                setSortIcon(salesText, R.drawable.shaixs);
            }else{
                setSortIcon(salesText, R.drawable.shaixx);
            }
        }
        if (sortIndex == 2){
            sortColumn = "purchase_price";
            if(this.sortIndex == sortIndex){
                this.sortAscending = !sortAscending;
            }else{
                this.sortAscending = true;
            }
            if(sortAscending){//升序
                setSortIcon(sortPriceText, R.drawable.shaixs);
            }else{
                setSortIcon(sortPriceText, R.drawable.shaixx);
            }
        }

        // Stored after the comparisons above, so the next call sees this tab as the previous one.
        this.sortIndex = sortIndex;
        loadGoods(true);
    }

    /**
     * Redraws the follower count and the follow label from shopInfo; collection 1 shows the
     * followed label, and any other value shows the follow label.
     */
    private void refreshShopViews() {

        followCountText.setText(shopInfo.getFollowCount() + " 人关注");
        if(shopInfo.getCollection() == 1){
           collectionText.setText("已关注");
        }else{
           collectionText.setText("关 注");
        }
    }

    /**
     * Ends both the refresh and the load-more indicators; the null check covers calls made before
     * bindUI has found the layout.
     */
    public void stopRefreshing(){
        if (refreshLayout == null){
            return ;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * Keeps the shop for later clicks and events, then fills the header; without an avatar URL a
     * bundled placeholder image is shown.
     */
    public void setShopInfo(MedShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        shopNameText.setText(shopInfo.getShopName());
        if(!TextUtils.isEmpty(shopInfo.getShopAvatar())){
            CommonUtils.loadCenterInsideImage(shopImage, shopInfo.getShopAvatar());
        }else{
            shopImage.setImageResource(R.drawable.wode_guanzhusj);
        }
        refreshShopViews();
    }

    /**
     * 店铺关注成功
     */
    public void onFollowAdded() {
        // Updates the local copy instead of reloading: marks the shop followed and adds one to the
        // count, so 12 followers become 13.
        shopInfo.setCollection(1);
        shopInfo.setFollowCount(shopInfo.getFollowCount() + 1);
        refreshShopViews();
    }

    /**
     * Mirrors onFollowAdded: marks the shop unfollowed and subtracts one from the count before
     * redrawing.
     */
    public void onFollowCancelled() {
        shopInfo.setCollection(0);
        shopInfo.setFollowCount(shopInfo.getFollowCount() - 1);
        refreshShopViews();
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, which start empty, so the bounds are
     * set to the drawable's minimum size first; the icon goes on the right of the tab text.
     */
    private void setSortIcon(TextView textView, int icon){
        Drawable drawable = CommonUtils.getDrawableById(activity, icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The popup and its listener are created on first use and reused after that; the popup is
     * shown anchored at the filter tab's indicator.
     */
    private void showFilterPopup(){
        if(filterPopup == null){
            filterPopup = new MedFilterPopup(activity);
            filterPopup.setListener(new MedFilterPopup.OnFilterConfirmedListener() {
                @Override
                public void onFilterConfirmed(ReqBodyMedFilter condition) {
                    filterCondition = condition;
                    if(condition == null){
                        selectSortTab(0);
                    }else{
                        selectSortTab(3);
                    }
                }
            });
        }
        filterPopup.showPopupWindow(filterIndicator);
    }
}
