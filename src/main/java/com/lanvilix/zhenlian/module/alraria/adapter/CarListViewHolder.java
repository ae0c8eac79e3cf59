/*
 * Holds one shopping cart group and a nested adapter for that group's items, and handles clicks on
 * child views inside those item rows. Minus, plus and typed-number changes update the local
 * AlraRiaCarInfo, refresh its row, post an EventCenter with code 689, and send the new count to
 * the AlraRiaShopingCar singleton. Deletion goes through a confirmation dialog. When a group loses
 * its last item, the singleton is asked to regroup. bindCarBean must run before the child list
 * shows anything.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.popup2.ChangeNumDialog;

import app.util3.CommonUtils;
import util.ToastUtils;

public class CarListViewHolder extends BaseViewHolder {
    /**
     * Group last passed to bindCarBean. Its list is what childAdapter displays.
     */
    public AlraRiaCarBean carBean;
    public AlraRiaShopingCarChildAdapter childAdapter;

    public CarListViewHolder(View itemView) {
        super(itemView);
        // Each holder starts with an empty child list, so rows appear only after bindCarBean.
        childAdapter = new AlraRiaShopingCarChildAdapter(R.layout.item_store_car_child, new ArrayList<>());
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any click for which CommonUtils.isRapidRepeat(360L) returns true is dropped
                // before anything changes.
                if (CommonUtils.isRapidRepeat(360L)) {
                    return;
                }
                AlraRiaCarInfo item = (AlraRiaCarInfo) adapter.getItem(position);
                int countNum = item.getSkuCount();
                switch (view.getId()) {
                    case R.id.tv_sub:
                        // Minus never takes a count from 1 to 0 and opens the delete confirmation
                        // instead. For example, a count of 3 becomes 2, but a count of 1 shows the
                        // dialog.
                        if (countNum == 1) {
                            deleteItem(CarListViewHolder.this, adapter, view, position);
                            return;
                        }
                        countNum--;
                        item.setSkuCount(countNum);
                        adapter.notifyItemChanged(position);
                        CommonUtils.postEvent(new EventCenter<>(689));
                        AlraRiaShopingCar.getInstance().changeCountAlraRiaMyCar(item.getId(), item.getSkuCount(), (Activity) view.getContext());
                        break;
                    case R.id.tv_add:
                        countNum++;
                        // The count is raised before the check but stored only after it. With
                        // stock 5 and count 5, the value 6 fails, a toast shows and the item keeps
                        // 5.
                        if (countNum > item.getSkuStock()) {
                            ToastUtils.showShortTextToast(view.getContext(), "库存不足！");
                            return;
                        }
                        item.setSkuCount(countNum);
                        adapter.notifyItemChanged(position);
                        CommonUtils.postEvent(new EventCenter<>(689));
                        AlraRiaShopingCar.getInstance().changeCountAlraRiaMyCar(item.getId(), item.getSkuCount(), (Activity) view.getContext());
                        break;
                    case R.id.checkBox:
                        // Selection changes only the local item and posts 689; nothing is sent to
                        // AlraRiaShopingCar.
                        item.setAppSelected(!item.isAppSelected());
                        adapter.notifyItemChanged(position);
                        CommonUtils.postEvent(new EventCenter<>(689));
                        break;
                    // Opens the same confirmation that minus uses at count 1.
                    case R.id.right_menu_1:
                        deleteItem(CarListViewHolder.this, adapter, view, position);
                        break;
                    case R.id.tv_title:
                    case R.id.iv_thumb:
                    case R.id.tv_pack:
                        // Title, thumbnail and pack views all open the detail page by goods id,
                        // not by the cart entry id.
                        AlraRiaMedDetailActivity.launch((Activity) view.getContext(), item.getGoodsId());
                        break;
                    case R.id.tv_num:
                        ChangeNumDialog changeNumDialog = new ChangeNumDialog(view.getContext());
                        changeNumDialog.setNumber(item.getSkuCount());
                        changeNumDialog.setListener(new ChangeNumDialog.NumChangeListener() {
                            @Override
                            public void onNumChanged(int num) {
                                // Only the stock limit is applied. With stock 10, an entry of 15
                                // stores 10 and shows the toast, while an entry of 7 stores 7.
                                int n = num;
                                if (n > item.getSkuStock()) {
                                    n = item.getSkuStock();
                                    ToastUtils.showShortTextToast(view.getContext(), "库存不足！");
                                }
                                item.setSkuCount(n);
                                adapter.notifyItemChanged(position);
                                AlraRiaShopingCar.getInstance().changeCountAlraRiaMyCar(item.getId(), item.getSkuCount(), (Activity) view.getContext());
                                CommonUtils.postEvent(new EventCenter<>(689));
                            }
                        });
                        changeNumDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Static entry point so that code inside the listener can reach the instance dialog through an
     * explicit holder.
     */
    public static void deleteItem(CarListViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        holder.showDeleteDialog(adapter, view, position);
    }

    private void showDeleteDialog(BaseQuickAdapter adapter, View view, int position) {
        CommonUtils.buildTitledDialog(view.getContext(), "删除", "确认从购物车删除这个商品嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                // Only the positive button changes anything. Any other action closes the dialog
                // and leaves the item.
                if (action.equals(DialogAction.POSITIVE)) {
                    // The item is looked up by position when the user confirms, not when the
                    // dialog opens.
                    AlraRiaCarInfo item = (AlraRiaCarInfo) adapter.getItem(position);
                    // The server-side entry is deleted by cart item id, and the row is then
                    // removed from the local list at once.
                    AlraRiaShopingCar.getInstance().delStoreCar(String.valueOf(item.getId()), (Activity) view.getContext());
                    adapter.remove(position);
                    List list = adapter.getData();
                    // An empty group has nothing left to show, so the singleton rebuilds its
                    // grouping.
                    if (list.isEmpty()) {
                        AlraRiaShopingCar.getInstance().reGroup();
                    }
                }
            }
        }).show();
    }

    /**
     * Gives callers the nested adapter as the project's BaseAdapter type.
     */
    public BaseAdapter getChildAdapter() {
        return childAdapter;
    }

    public void bindCarBean(AlraRiaCarBean carBean) {
        this.carBean = carBean;
        childAdapter.setNewData(carBean.getList());
    }
}
