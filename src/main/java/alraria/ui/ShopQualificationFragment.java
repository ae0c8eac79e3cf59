/*
 * Shows a shop's qualification images, fetched by organisation id. start stores orgId in a Bundle.
 * initData calls loadAptitudes, which reads orgId and calls ApiClient.loadStoreAptitudeByOrg. The
 * success callback writes the shop name and type, replaces the contents of items (the same list
 * the adapter was built on) and notifies the adapter. Refresh and load-more are switched off, so
 * data arrives only from that one request.
 */
package alraria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import mvp.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺资质
 */
public class ShopQualificationFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Stores only orgId. loadAptitudes reads it back with getLong, which gives 0 if the key is
     * missing.
     */
    public static void start(Activity activity, long orgId){
        Bundle b = new Bundle();
        b.putLong("orgId",orgId);
        ContainerActivity.startFragment(activity,ShopQualificationFragment.class.getCanonicalName(),b);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request callback writes into views from bindUI and into the adapter made by
        // setupList in bindEvent. Both must have run before a response arrives.
        loadAptitudes();
    }

    public TextView companyNameText,typeText;
    public RecyclerView itemList;
    public SmartRefreshLayout  refreshLayout;
    public BaseAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter in setupList. It is changed in place with
     * clear and addAll, never reassigned, so the adapter keeps reading the same list.
     */
    public List<ReqBodyStoreAptitudetails.ItemListBean> items = new ArrayList<>();

    public void loadAptitudes(){
        long orgId = getArguments().getLong("orgId");

        ApiClient.getInstance().loadStoreAptitudeByOrg(orgId, new HttpCallback<com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails>(activity) {
            @Override
            public void onHandleSuccess(com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails resultBean) {
                // A null result leaves the name, type and list unchanged.
                if(resultBean!=null){
                    companyNameText.setText(resultBean.shopName);

                    Integer shopType = resultBean.shopType;
                    // shopType 11 shows "生产企业" and any other non-null value shows "批发企业". Null
                    // leaves the type text untouched.
                    if(shopType!=null){
                        typeText.setText(11==shopType?"生产企业":"批发企业");
                    }
                    items.clear();
                    // resultBean.itemList must be non-null, since addAll throws
                    // NullPointerException on null. An empty list leaves the adapter with no rows.
                    items.addAll(resultBean.itemList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        companyNameText = (TextView) rootView.findViewById(R.id.tv_qiyemingc);
        typeText = (TextView) rootView.findViewById(R.id.tv_qiyeleix);
        itemList = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);

        // Both gestures are disabled, so the layout never asks for a reload and the list changes
        // only through the callback in loadAptitudes.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }



    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        setupList();
    }

    private void setupList(){
        // Each row shows only its item's getItemImg1 in iv_thumb. Other item fields are not bound.
        adapter = new BaseAdapter<ReqBodyStoreAptitudetails.ItemListBean,BaseViewHolder>(R.layout.item_alraria_shop_id,items) {
            @Override
            public void convert(BaseViewHolder helper, ReqBodyStoreAptitudetails.ItemListBean item) {
                CommonUtils.loadCenterInsideImage((ImageView)helper.getView(R.id.iv_thumb),item.getItemImg1());
            }
        };
        CommonUtils.setEmptyHotelView(activity,adapter);
        itemList.setLayoutManager(new LinearLayoutManager(activity));
        itemList.setAdapter(adapter);
        itemList.setBackgroundColor(CommonUtils.getColorById(activity,R.color.gray_bg_t));
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_idinfo;
    }

    /**
     * There is no presenter; this screen calls ApiClient directly from loadAptitudes.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the back view is registered with this listener, in bindEvent.
        if(v.getId() == R.id.back){
            activity.finish();
        }
    }
}
