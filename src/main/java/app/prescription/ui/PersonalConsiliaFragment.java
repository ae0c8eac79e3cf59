/*
 * Shows a patient's header and a pull-to-refresh, load-more list of orders that
 * ShopOrderListPresenter pages through. newInstance stores the function code and patient in the
 * arguments. bindUI finds the views, bindEvent wires the adapter, layout manager and refresh
 * callbacks, and initData fills the header and requests the first page. Refresh and load-more
 * gestures call loadOrders with true and false. setOrders applies a page to the orders list shared
 * with the adapter, and tapping a row opens PersonalConsiliaDetailActivity with that order's id.
 */
package app.prescription.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalConsiliaDetailActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseFragment2;
import image.ImageLoader;
import app.presenter.ShopOrderListPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PersonalConsiliaFragment extends BaseFragment2<ShopOrderListPresenter> {

    public int function = 0;
    /**
     * Backing list of the adapter, changed in place by setOrders; the row click handler also
     * indexes it by adapter position.
     */
    public List<OrderResultBean.ListBean> orders = new ArrayList<>();
    public BaseAdapter adapter;
    public OnlineResultBean.ListBean.TpatientUserBean patient;

    public RecyclerView list;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public SmartRefreshLayout refreshLayout;

    public static PersonalConsiliaFragment newInstance(int function, OnlineResultBean.ListBean.TpatientUserBean patient) {
        PersonalConsiliaFragment fragment = new PersonalConsiliaFragment();//实例化fragment
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("patient", patient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_consilia;
    }

    /**
     * Relies on the views found in bindUI, and calls the patient's getters, so the patient
     * argument must be present.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        this.function = getArguments().getInt("function", 0);
        patient = getArguments().getParcelable("patient");

        //页面数据
        nameText.setText(patient.getUserName());
        phoneText.setText("(本人)");
        // Here the age text and the sex are joined with no separator between them.
        addressText.setText(CommonUtils.formatAgeYears(patient.getBirthday()) + patient.getSex());
        // A non-empty avatar URL is loaded; otherwise "男" selects headmale_doc and any other sex,
        // including null, selects headfemale_doc.
        if (!TextUtils.isEmpty(patient.getAvatar())) {
            ImageLoader.load(avatarImage, patient.getAvatar());
        } else if ("男".equals(patient.getSex())) {
            Bitmap bmp = BitmapFactory
                    .decodeResource(getResources(), R.drawable.headmale_doc);
            avatarImage.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory
                    .decodeResource(getResources(), R.drawable.headfemale_doc);
            avatarImage.setImageBitmap(bmp);
        }

        //列表数据
        loadOrders(true);
    }

    /**
     * Ends any running refresh or load-more animation after 1 ms; the null check lets it be called
     * before bindUI has found the layout.
     */
    public void stopRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Rows only register item_content as a click target; no order fields are bound into the
        // row.
        adapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, orders) {

            @Override
            public void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);

            }
        };
        CommonUtils.setEmptyHotelView(activity, adapter);
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    Intent intent = new Intent(activity, PersonalConsiliaDetailActivity.class);
                    // position indexes orders directly, which matches because orders is the
                    // adapter's backing list; the id is sent as a String under "orderId".
                    intent.putExtra("orderId", String.valueOf(orders.get(position).getId()));
                    startActivity(intent);
                }
            }
        });

        // Pulling down asks for a fresh first page; pulling up at the end asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        // With auto load-more on, reaching the end of the list fires the load-more callback
        // without a pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);


        list = rootView.findViewById(R.id.rv_live);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);
        addressText = rootView.findViewById(R.id.tv_address);
        refreshLayout = rootView.findViewById(R.id.refresh);

        // Hides the change link in the header.
        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);

    }

    @Override
    public ShopOrderListPresenter createPresenter() {
        return new ShopOrderListPresenter();
    }


    public void loadOrders(boolean refresh) {
        // Forwards the function code and refresh flag to the presenter's order list request.
        getPresenter().loadOrderList(function, refresh);
    }

    /**
     * An empty or null result clears the list on refresh; during load-more it keeps earlier rows
     * and ends paging.
     */
    public void setOrders(OrderResultBean bean, boolean refresh) {
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (refresh) {
                orders.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
            } else {
                // Marks no more data, which stops further load-more triggers until a refresh
                // clears the state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (refresh) {
            orders.clear();
            orders.addAll(bean.getList());
            // Clears any no-more-data state left by an earlier last page, so load-more works again
            // after this refresh.
            refreshLayout.setNoMoreData(false);
        } else {
            // With 30 rows held and a total of 30, the page is dropped and paging is marked
            // finished; with 10 held and a total of 30, the page is appended.
            if (orders.size() >= bean.getTotal()) {
                //数据全部加载完毕
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //成功获取更多数据
                orders.addAll(bean.getList());
            }
        }
        // A single notify after either branch redraws the list from orders.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
