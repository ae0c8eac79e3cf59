/*
 * Keeps one shared cart for the app and wraps the cart endpoints of ApiClient. Adding an item
 * reloads the whole cart on result code 200; the reload groups returned entries by shop into
 * carList, recomputes carSize and posts event 688 so listeners can refresh. reGroup drops shops
 * whose entry list is empty and posts the same event. The quantity and delete calls only send the
 * request and change no local state.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiClient;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * Process-wide cart cache. carList holds one AlraRiaCarBean per shop, and carSize holds the total
 * entry count across all of them.
 */
public class AlraRiaShopingCar {
    private AlraRiaShopingCar() {
    }
    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is built once.
     */
    public static class SingletonHolder {
        private static final AlraRiaShopingCar instance = new AlraRiaShopingCar();

        private SingletonHolder() {
        }
    }
    public static AlraRiaShopingCar getInstance() {
        return AlraRiaShopingCar.SingletonHolder.instance;
    }

    /**
     * getStoreCar and reGroup clear and refill whichever list this field holds at the time,
     * including one passed to setCarList.
     */
    public List<AlraRiaCarBean> carList=new ArrayList<>();
    //购物车商品总数
    public int carSize=0;

    /*
    添加商品到购物车
     */
    public void addStoreCar(ReqBodyMedCarAdd bean, Activity activity) {
        ApiClient.getInstance().addShopCarItem(bean, new HttpCallback<BaseSuccessBean>(activity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean data) {
                if (data!=null){
                    // Only code 200 counts as success; otherwise the server message is shown, or a
                    // generic retry prompt if it is empty.
                    if (data.getResultCode()==200){
                        ToastUtils.showShortTextToast(activity,"添加购物车成功！");
                        // The reload refreshes carList and carSize with the new item and posts
                        // event 688.
                        getStoreCar(activity);
                    }else {
                        if (!TextUtils.isEmpty(data.getMessage())){
                            ToastUtils.showShortTextToast(activity,data.getMessage());
                        }else {
                            ToastUtils.showShortTextToast(activity,"添加失败，请重试");
                        }
                    }
                }else {
                    ToastUtils.showShortTextToast(activity,"添加失败，请重试");
                }
            }
        });
    }
    /*
    修改购物车数量
     */
    public void changeCountAlraRiaMyCar(long shopCarId,int count,Activity activity){
        ApiClient.getInstance().changeAlraRiaCarCount(shopCarId, count, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)){
                }
            }
        });
    }
    /*
    删除购物车商品
     */
    public  void delStoreCar(String shopCarId,Activity activity){
        ApiClient.getInstance().deleteAlraRiaCar(shopCarId, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)){
                }
            }
        });
    }
    /*
    获取购物车，按店铺分组
     */
    public void getStoreCar(Activity activity){
        ApiClient.getInstance().loadAlraRiaCar(new HttpCallback<AlraRiaCarResultBean>(activity) {
            @Override
            public void onHandleSuccess(AlraRiaCarResultBean data) {
                // State is cleared before the null check, so a null response leaves an empty cart
                // and still posts the event.
                carList.clear();
                carSize=0;
                if (data!=null){
                    List<AlraRiaCarInfo> list=data.getList();
                    if (!list.isEmpty()){
                        // Groups by shopOrgId: entries from shops 5, 7, 5 give two beans, shop 5
                        // with two entries and shop 7 with one, and carSize 3; each shop's name
                        // comes from its first entry.
                        HashMap<Long,AlraRiaCarBean> map=new HashMap<>();
                        for (AlraRiaCarInfo bean:list){
                            AlraRiaCarBean carBean=map.get(bean.getShopOrgId());
                            if (carBean==null){
                                carBean=new AlraRiaCarBean();
                                carBean.setShopName(bean.getShopName());
                                carBean.setShopOrgId(bean.getShopOrgId());
                            }
                            carBean.getList().add(bean);
                            map.put(bean.getShopOrgId(),carBean);
                        }
                        // Shop order follows HashMap iteration, not the order the server returned.
                        for (AlraRiaCarBean carBean:map.values()){
                            carList.add(carBean);
                            carSize+=carBean.getList().size();
                        }
                    }
                }
                CommonUtils.postEvent(new EventCenter<>(688));
            }
        });
    }

    /**
     * Works on a copy so carList can be cleared and refilled with only non-empty shops; carSize is
     * recounted from those.
     */
    public void reGroup(){
        List<AlraRiaCarBean> temp=new ArrayList<>();
        temp.addAll(carList);
        carList.clear();
        carSize=0;
        for (AlraRiaCarBean bean:temp){
            if (!bean.getList().isEmpty()){
                carList.add(bean);
                carSize+=bean.getList().size();
            }
        }
        CommonUtils.postEvent(new EventCenter<>(688));
    }

    public List<AlraRiaCarBean> getCarList() {
        return carList;
    }

    public void setCarList(List<AlraRiaCarBean> carList) {
        this.carList = carList;
    }

    public int getCarSize() {
        return carSize;
    }
}
