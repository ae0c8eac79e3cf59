/*
 * Shows the user's receiving address as a list backed by the addresses field, which the adapter
 * built in bindEvent wraps directly, so code that changes that list must call notifyDataSetChanged
 * afterwards. Arguments come either from newInstance, as an int under "function", or from launch,
 * as a parcelable request under "ReqBodyStoreAptitudetails", and initData reads both before asking
 * the presenter to load. An address enters the list through fillAddress or through a result from
 * another screen, and both replace the whole list with that single entry. The edit link on a row
 * opens the change screen, while the row's delete control only shows a toast.
 */
package alraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alraria.presenter.AddressPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAddressChangeActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.activity.AddressChangeActivity;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import mvp.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址页面
 */
public class AddressListFragment extends BaseFragment2<AddressPresenter> {

    /**
     * Bound in bindUI; bindEvent dereferences it, so bindUI must have run first.
     */
    public RecyclerView addressRecycler;
    public SmartRefreshLayout refreshLayout;

    /**
     * Created in bindEvent over the addresses list itself; removeItem, fillAddress and
     * onActivityResult all dereference it, so they need bindEvent to have run.
     */
    public BaseAdapter addressAdapter;
    /**
     * 地址列表
     */
    public List<AlraRiaOrderResultBean.AptitudeBean> addresses = new ArrayList<>();
    /**
     * Read from the arguments in initData; only launch puts it there, so it is null when the
     * fragment was made by newInstance.
     */
    public ReqBodyStoreAptitudetails requestData;
    /**
     * Read from the "function" argument in initData, falling back to 0 when the fragment was
     * started through launch, which sets no such key.
     */
    public int functionType = 0;

    public static AddressListFragment newInstance(int fun) {
        AddressListFragment b = new AddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", fun);
        b.setArguments(bundle);
        return b;
    }

    /**
     * Opens this fragment inside ContainerActivity by its canonical class name, passing the
     * request under the same key that initData reads.
     */
    public static void launch(Activity activity, ReqBodyStoreAptitudetails apt) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ReqBodyStoreAptitudetails", apt);
        ContainerActivity.startFragment(activity, AddressListFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so the fragment needs the arguments set
        // by newInstance or launch.
        functionType = getArguments().getInt("function", 0);
        requestData = getArguments().getParcelable("ReqBodyStoreAptitudetails");
        getPresenter().loadData();
    }

    public void onAddressListLoaded(List<ReceiveAddressBean> list) {

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        addressRecycler = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        TextView titleText = rootView.findViewById(R.id.tv_title);
        titleText.setText("我的地址");
        TextView rightText = rootView.findViewById(R.id.tv_title_left);
        // Colours the tv_title_left view, which acts as the add-address action wired just below.
        rightText.setTextColor(CommonUtils.getColorById(activity, R.color.green_bg_t));
        rootView.findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Opens the address editor with a null address, unlike the row edit link, which
                // passes the tapped entry.
                AddressChangeActivity.start(activity, null);
            }
        });

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                activity.finish();
            }
        });
    }

    @Override
    public AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    /**
     * @param position 移除列表中指定的位置
     */
    public void removeItem(int position) {
        // Delegates to the adapter; position must be an index within the adapter's current data.
        addressAdapter.remove(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with an OK result is handled; the returned parcelable replaces
        // the list, so a list holding one older entry ends up with just the returned one.
        if (requestCode == 9950 && resultCode == Activity.RESULT_OK) {
            AlraRiaOrderResultBean.AptitudeBean bean = data.getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
            addresses.clear();
            addresses.add(bean);
            addressAdapter.notifyDataSetChanged();
        }
    }

    public void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // Closes both the refresh and the load-more states, passing 1 as the delay argument to
        // each.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * Copies the request's region names and ids, enterprise, receiver, phone and address fields
     * one by one into a new AptitudeBean; a null argument leaves the list as it was, otherwise the
     * list is replaced by this single bean.
     */
    public void fillAddress(ReqBodyStoreAptitudetails address) {
        if (address != null) {
            AlraRiaOrderResultBean.AptitudeBean bean = new AlraRiaOrderResultBean.AptitudeBean();
            bean.setProvinceName(address.provinceName);
            bean.setProvinceId(address.provinceId);
            bean.setCityName(address.cityName);
            bean.setCityId(address.cityId);
            bean.setCountyName(address.countyName);
            bean.setCountyId(address.countyId);
            bean.setEnterpriseName(address.enterpriseName);
            bean.setReceiverPhone(address.receiverPhone);
            bean.setReceiver(address.receiver);
            bean.setAddress(address.address);
            bean.setReceiverFullAddress(address.receiverFullAddress);
            addresses.clear();
            addresses.add(bean);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter holds the addresses list, so rows reflect it after each notify; each row
        // shows receiver, phone and full address and registers the edit and delete children for
        // the click listener below.
        addressAdapter = new BaseAdapter<AlraRiaOrderResultBean.AptitudeBean, OrderListViewHolder>(R.layout.item_alraria_address, addresses) {
            @Override
            public void convert(OrderListViewHolder helper, AlraRiaOrderResultBean.AptitudeBean item) {
                helper.setText(R.id.tv_receive_name, item.getReceiver());
                helper.setText(R.id.tv_receive_phone, item.getReceiverPhone());
                helper.setText(R.id.tv_receive_address, item.getReceiverFullAddress());
                helper.addOnClickListener(R.id.tv_change);
                helper.addOnClickListener(R.id.right_menu_1);
            }
        };
        //设置空布局
        CommonUtils.setEmptyHotelView(activity, addressAdapter);

        addressRecycler.setLayoutManager(new LinearLayoutManager(activity));
        addressRecycler.setAdapter(addressAdapter);
        //点击修改地址
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_change:
                        // Looks up the tapped bean in addresses by adapter position, which lines
                        // up because the adapter wraps that same list.
                        AlraRiaAddressChangeActivity.start(activity, addresses.get(position));
                        break;
                    case R.id.right_menu_1:
                        // Deletion is refused here; the delete control only shows this toast.
                        ToastUtils.showShortTextToast(activity, "无法删除！");
                        break;
                }
            }
        });

        // Pull-to-refresh and load-more are both turned off, so the list shows only what the fill
        // paths put into it.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    public void onItemClick(int position) {

    }
}
