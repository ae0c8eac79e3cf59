/*
 * Holds process-wide cart and checkout state in one instance reached through getInstance. It keeps
 * three separate collections: a map of line items keyed by a caller-supplied goods id, a one-item
 * checkout list rebuilt by addOrderGoods, and a ShopCarBean whose line list addShopCar merges into
 * by product and SKU. The getters return the live collections, so every caller shares each change.
 * Deleting from the map also posts an EventCenter with code 602 on the default EventBus.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import user.UserManager;

import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopingCar {
    /**
     * Keyed by the goodsId that callers pass in. Putting an existing key replaces the stored item.
     */
    private HashMap<Integer, ShopCarBean.TorderDetailsBean> buyMedicineList = new HashMap<>();
    private ArrayList<ShopCarBean.TorderDetailsBean> orderList = new ArrayList<>();
    private ArrayList<ShopCarBean.TorderDetailsBean> carNoSelectList = new ArrayList<>();     //购物车中未被选中的商品
    private ShopCarBean mShopCarBean = new ShopCarBean();

    public void addGoods(Integer goodsId, ShopCarBean.TorderDetailsBean carBean) {
        buyMedicineList.put(goodsId, carBean);
    }

    /**
     * goodsId must already be in the map with a non-null skuNum, otherwise get or the unboxing
     * throws NullPointerException. Example: a count of 2 becomes 3.
     */
    public void addGoodsNum(Integer goodsId) {
        ShopCarBean.TorderDetailsBean shopCarBean = buyMedicineList.get(goodsId);
        shopCarBean.setSkuNum(shopCarBean.getSkuNum() + 1);
    }

    public void addOrderGoods(ShopRootBean.ListBean listBean, ShopRootBean.ListBean.TproductSkuListBean carBean) {
        // Clearing first leaves exactly one item in the checkout list: the one just passed in.
        orderList.clear();
        orderList.add(tproductSkuBean2TorderDetailsBean(listBean, carBean));
    }

    public void addShopCar(ShopRootBean.ListBean.TproductSkuListBean carBean) {
        ShopCarBean.TorderDetailsBean torderDetailsBean = new ShopCarBean.TorderDetailsBean();
        torderDetailsBean.setSkuId(carBean.getId());
        torderDetailsBean.setSkuNum(carBean.getAddShopCarCount());
        torderDetailsBean.setProductId(carBean.getProductId());
        torderDetailsBean.setSkuPrice(carBean.getPrice());
        boolean isAdd = true;
        // Matches on both productId and skuId. On a match the count is replaced, not summed, so
        // stored 2 with a new count of 5 leaves 5.
        for (int i = 0; i < mShopCarBean.getTorderDetails().size(); i++) {
            ShopCarBean.TorderDetailsBean tempBean = mShopCarBean.getTorderDetails().get(i);
            if ((tempBean.getProductId().equals(torderDetailsBean.getProductId()) && (tempBean.getSkuId().equals(torderDetailsBean.getSkuId())))) {
                tempBean.setSkuNum(torderDetailsBean.getSkuNum());
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            mShopCarBean.getTorderDetails().add(torderDetailsBean);
        }
    }

    /* 删除购物车商品 */
    public void deletGoods(Integer goodsId) {
        // The event is posted after removal, so listeners see the map without the item.
        buyMedicineList.remove(goodsId);
        EventCenter eventCenter = new EventCenter(602);
        EventBus.getDefault().post(eventCenter);
    }

    /* 未选中商品列表 */
    public ArrayList<ShopCarBean.TorderDetailsBean> getNoSelectOrderList() {
        return carNoSelectList;
    }

    /* 被选中的商品列表 */
    public ArrayList<ShopCarBean.TorderDetailsBean> getOrderList() {
        return orderList;
    }

    public ShopCarBean getShopCarBean() {
        return mShopCarBean;
    }

    public Map<Integer, ShopCarBean.TorderDetailsBean> getShopList() {
        return buyMedicineList;
    }

    public void setShopCarBean(ShopCarBean mShopCarBean) {
        this.mShopCarBean = mShopCarBean;
    }

    /**
     * There is no lower bound: a count of 0 becomes -1.
     */
    public void subGoodsNum(Integer goodsId) {
        ShopCarBean.TorderDetailsBean shopCarBean = buyMedicineList.get(goodsId);
        shopCarBean.setSkuNum(shopCarBean.getSkuNum() - 1);
    }

    public ShopCarBean.TorderDetailsBean tproductSkuBean2TorderDetailsBean(ShopRootBean.ListBean listBean, ShopRootBean.ListBean.TproductSkuListBean carBean) {
        ShopCarBean.TorderDetailsBean torderDetailsBean = new ShopCarBean.TorderDetailsBean();
        torderDetailsBean.setSkuId(carBean.getId());
        torderDetailsBean.setSkuNum(carBean.getAddShopCarCount());
        torderDetailsBean.setSkuName(carBean.getSkuName());
        // With no user info the regular price is used; otherwise the VIP price.
        if (UserManager.getInstance().getUserInfo() == null) {
            torderDetailsBean.setSkuPrice(carBean.getPrice());
        } else {
            torderDetailsBean.setSkuPrice(carBean.getVipPrice());
        }
        torderDetailsBean.setProductId(carBean.getProductId());
        torderDetailsBean.setPayIntegral(carBean.getPayIntegral());
        torderDetailsBean.setProductName(listBean.getProductName());
        torderDetailsBean.setPicList(listBean.getPicList());
        return torderDetailsBean;
    }

    /**
     * Class initialization runs once, so the single instance is created on the first getInstance
     * call even when several threads call it.
     */
    public static class SingletonHolder {
        private static final ShopingCar instance = new ShopingCar();

        private SingletonHolder() {
        }
    }

    private ShopingCar() {
    }

    public static ShopingCar getInstance() {
        return SingletonHolder.instance;
    }
}
