/*
 * Shows the cart held by the AlraRiaShopingCar singleton as one row per shop with a nested item
 * list, and keeps the checkbox states and the price total in step with it. showCart copies the
 * singleton's groups into the local list. Shop checkboxes, the select-all box and EventBus events
 * change item selection, and every such change ends in updateTotal, which recomputes the sum and
 * the select-all state. settle turns the selected items into a per-shop order request and opens
 * the order confirmation screen. Events are received only between onStart and onStop.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.CarListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;

/**
 * 药城购物车：按店铺分组显示 AlraRiaShopingCar 里的商品，勾选后结算（提交订单页）。
 * 事件 688 购物车内容变化，689 数量或勾选变化，695 购物车下单成功。
 */
public class ShopCartFragment extends Fragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public View emptyView;
    public View allCheck;
    public TextView totalPriceText;
    public BaseAdapter adapter;
    /**
     * Refilled in place from the singleton by showCart; the adapter was built on this list, so it
     * is never reassigned.
     */
    public List<AlraRiaCarBean> groups = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alraria_shop_car, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rv_live);
        emptyView = rootView.findViewById(R.id.ll_empty);
        allCheck = rootView.findViewById(R.id.cb_all);
        totalPriceText = rootView.findViewById(R.id.tv_all_price);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("购物车");
        // 作为药城首页的页签时没有返回键；单独打开（带参数）时可返回
        View back = rootView.findViewById(R.id.back);
        back.setVisibility(getArguments() == null ? View.GONE : View.VISIBLE);
        back.setOnClickListener(this);
        allCheck.setOnClickListener(this);
        rootView.findViewById(R.id.tv_settle).setOnClickListener(this);

        adapter = new BaseAdapter<AlraRiaCarBean, CarListViewHolder>(R.layout.item_store_car, groups) {
            @Override
            public void convert(CarListViewHolder holder, AlraRiaCarBean item) {
                holder.setText(R.id.tv_shop_name, item.getShopName());
                // The shop box is derived from its items on every bind, not stored, so it is
                // selected only when the shop has items and all of them are selected.
                holder.getView(R.id.cb_shop).setSelected(isAllSelected(item.getList()));
                holder.addOnClickListener(R.id.cb_shop);
                RecyclerView childList = holder.getView(R.id.rv_child);
                // Holders are recycled, so the nested list gets its layout manager and adapter
                // only on first use; bindCarBean then supplies the current shop's items.
                if (childList.getAdapter() == null) {
                    childList.setLayoutManager(new LinearLayoutManager(mContext));
                    childList.setAdapter(holder.getChildAdapter());
                }
                holder.bindCarBean(item);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.cb_shop) {
                    AlraRiaCarBean group = groups.get(position);
                    // Toggles by group state: with 2 of 3 items selected the shop is not
                    // all-selected, so all 3 become selected, and a second click clears all 3.
                    setSelected(group.getList(), !isAllSelected(group.getList()));
                    adapter.notifyItemChanged(position);
                    updateTotal();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Shows whatever the singleton holds now, before getStoreCar is called; later content
        // changes arrive as event 688.
        showCart();
        AlraRiaShopingCar.getInstance().getStoreCar(requireActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so events posted while the fragment is stopped are not received and
        // do not refresh the shown cart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are ignored while no adapter has been built.
        if (eventCenter == null || adapter == null) {
            return;
        }
        if (eventCenter.getEventCode() == 688) {
            showCart();
        } else if (eventCenter.getEventCode() == 689) {
            // Only rebinds the rows and recomputes the total, without copying the groups again
            // from the singleton.
            adapter.notifyDataSetChanged();
            updateTotal();
        } else if (eventCenter.getEventCode() == 695) {
            AlraRiaShopingCar.getInstance().getStoreCar(requireActivity());
        }
    }

    private void showCart() {
        groups.clear();
        // Replaces groups wholesale so that shops no longer in the singleton disappear; the total
        // is then recomputed for the new contents.
        groups.addAll(AlraRiaShopingCar.getInstance().getCarList());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        updateTotal();
    }

    private static boolean isAllSelected(List<AlraRiaCarInfo> items) {
        // A null or empty item list counts as not selected, so a shop with no items never shows
        // its box checked.
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (AlraRiaCarInfo info : items) {
            if (!info.isAppSelected()) {
                return false;
            }
        }
        return true;
    }

    private static void setSelected(List<AlraRiaCarInfo> items, boolean selected) {
        for (AlraRiaCarInfo info : items) {
            info.setAppSelected(selected);
        }
    }

    /**
     * 合计勾选商品的金额，并同步全选框
     */
    private void updateTotal() {
        double total = 0;
        // Starts true only when some group exists, and any unselected item clears it. Example:
        // items at 12.50 × 2 and 3.00 × 1, both selected, show ￥28.00 with select-all checked;
        // unselecting the second shows ￥25.00 and unchecks it.
        boolean all = !groups.isEmpty();
        for (AlraRiaCarBean group : groups) {
            for (AlraRiaCarInfo info : group.getList()) {
                if (info.isAppSelected()) {
                    total += info.getSkuPrice() * info.getSkuCount();
                } else {
                    all = false;
                }
            }
        }
        totalPriceText.setText(String.format("￥%.2f", total));
        allCheck.setSelected(all);
    }

    /**
     * 勾选的商品按店铺拆成订单明细，带上购物车条目编号去提交订单页
     */
    private void settle() {
        ReqBodyOrderDataBean dataBean = new ReqBodyOrderDataBean();
        List<Integer> carIds = new ArrayList<>();
        for (AlraRiaCarBean group : groups) {
            // One order per shop, kept only if at least one of its items is selected, so shops
            // with nothing chosen are left out of the request.
            ReqBodyOrdersDetailBean order = new ReqBodyOrdersDetailBean();
            order.shopOrgId = group.getShopOrgId();
            for (AlraRiaCarInfo info : group.getList()) {
                if (info.isAppSelected()) {
                    ReqBodyOrdersDetailBean.DetailsBean details = new ReqBodyOrdersDetailBean.DetailsBean();
                    // Both ids pass through Long.valueOf(...).intValue() to fill the int fields of
                    // the request.
                    details.skuId = Long.valueOf(info.getSkuId()).intValue();
                    details.skuCount = info.getSkuCount();
                    order.details.add(details);
                    // Cart entry ids are collected in the same pass, so carId lists exactly the
                    // selected entries across all shops, in display order.
                    carIds.add(Long.valueOf(info.getId()).intValue());
                }
            }
            if (!order.details.isEmpty()) {
                dataBean.orders.add(order);
            }
        }
        // With nothing selected anywhere, orders stays empty and the method stops here with a
        // toast.
        if (dataBean.orders.isEmpty()) {
            ToastUtils.showShortTextToast(getActivity(), "请选择要结算的商品！");
            return;
        }
        dataBean.carId = carIds;
        AlraRiaOrderComfirmActivity.start(getActivity(), dataBean);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            requireActivity().finish();
        } else if (id == R.id.cb_all) {
            // Based on the select-all box's current state: if it is checked every item is cleared,
            // otherwise every item in every shop is selected.
            boolean select = !allCheck.isSelected();
            for (AlraRiaCarBean group : groups) {
                setSelected(group.getList(), select);
            }
            adapter.notifyDataSetChanged();
            updateTotal();
        } else if (id == R.id.tv_settle) {
            settle();
        }
    }
}
