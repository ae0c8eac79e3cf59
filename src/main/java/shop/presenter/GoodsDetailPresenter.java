/*
 * Drives the goods detail screen. loadGoods fetches the product, binds it, then queries postage
 * for one unit; loadDescription fetches the description separately. addToCart posts the shared
 * ShopingCar bean and broadcasts event 601. refreshCart then reloads the cart, replaces the
 * ShopingCar contents and broadcasts 602. ShopingCar is a singleton, so these calls change state
 * held outside this presenter.
 */
package shop.presenter;

import app.api.ApiClient;

import user.UserManager;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import http.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import mvp.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailPresenter extends BasePresenter2<GoodsDetailActivity> {

    public void loadGoods(int id) {
        ApiClient.getInstance().getShopItem(id, new HttpCallback<ShopRootBean.ListBean>(getView()) {
            @Override
            public void onHandleSuccess(ShopRootBean.ListBean data) {
                if (data != null) {
                    // Postage is queried only after a non-null product is bound, since the query
                    // needs its id and SKU prices.
                    getView().bindGoods(data);
                    //物流
                    queryPostage(data);
                }
            }
        });
    }

    public void queryPostage(ShopRootBean.ListBean shopRoorBean) {
        List<BodyParameterShopPostage> shopPostageBeanList = new ArrayList<>();
        BodyParameterShopPostage shopPostageBean = new BodyParameterShopPostage();
        shopPostageBean.productId = shopRoorBean.getId();
        // One unit of the first SKU is quoted; with no SKUs, skuTotalMoney keeps the bean's
        // default. getTproductSkuList() must not return null.
        shopPostageBean.skuNum = 1;
        if (!shopRoorBean.getTproductSkuList().isEmpty()) {
            // A null user info selects the regular price; a logged-in user gets the VIP price.
            if (UserManager.getInstance().getUserInfo() == null) {
                shopPostageBean.skuTotalMoney = shopRoorBean.getTproductSkuList().get(0).getPrice();
            } else {
                shopPostageBean.skuTotalMoney = shopRoorBean.getTproductSkuList().get(0).getVipPrice();
            }
        }
        shopPostageBeanList.add(shopPostageBean);

        ApiClient.getInstance().fetchShopPostage(shopPostageBeanList, new HttpCallback<String>(getView()) {
            @Override
            public void onHandleSuccess(String data) {
                if (data != null) {
                    try {
                        TypeInfo typeInfo=null;
                        // The reply is a JSON array of objects keyed by delivery type. The first
                        // object holding key "1", "2" or "3" decides the label, with the keys
                        // tested in that order. So {"1":8,"2":12} yields the type-1 label with
                        // 8.0.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject iteminfo = jsonArray.getJSONObject(i);
                            if(iteminfo.toString().contains("\"1\"")){
                                double postage = iteminfo.getDouble("1");
                                typeInfo =  new TypeInfo("普通快递: " + postage + "元");
                                break;
                            }
                            if(iteminfo.toString().contains("\"2\"")){
                                double postage = iteminfo.getDouble("2");
                                typeInfo=new TypeInfo("顺丰快递: " + postage + "元");
                                break;
                            }
                            if(iteminfo.toString().contains("\"3\"")){
                                double postage = iteminfo.getDouble("3");
                                typeInfo = new TypeInfo("物流配送: " + postage + "元");
                                break;
                            }
                        }
                        // With no matching key the free-shipping text is shown; a JSONException is
                        // only printed and leaves the postage text unchanged.
                        if(typeInfo != null){
                            getView().setPostage(typeInfo.getOptionName());
                        }else {
                            getView().setPostage("快递：免邮");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void loadDescription(int productId) {
        ApiClient.getInstance().fetchProductDetail(productId, new HttpCallback<GoodsDetailBean>(getView()) {
            @Override
            public void onHandleSuccess(GoodsDetailBean data) {
                if (data != null) {
                    // Only the description string reaches the view; the rest of the detail bean is
                    // not used here.
                    getView().loadDescription(data.getDescription());
                }
            }
        });
    }

    public void addToCart() {
        ApiClient.getInstance().addToCart(ShopingCar.getInstance().getShopCarBean(), new HttpCallback<AddCarResultBean>(getView()) {
            @Override
            public void onHandleSuccess(AddCarResultBean data) {
                if (data != null) {
                    // Event 601 goes out at once, and 602 only after refreshCart stores the new
                    // cart, so listeners receive them in that order.
                    getView().getHelper().showToast("添加购物车成功！");
                    // 发送刷新购物车列表
                    EventBus.getDefault().post(new EventCenter<>(601));
                    //重新加载购物信息
                    refreshCart();
                }
            }
        });
    }

    /**
     * 刷新购物车
     */
    private void  refreshCart(){
        // Passes the activity rather than the view to the callback, unlike the other requests
        // here.
        ApiClient.getInstance().getShopCart(new HttpCallback<ShopCarBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ShopCarBean data) {
                if (data != null && data.getTorderDetails() != null){
                    getView().setCartCount(data.getTorderDetails().size());
                    // The list is cleared before the bean and items are stored, so items gone from
                    // the server do not remain; each detail is then re-added keyed by its id.
                    ShopingCar.getInstance().getShopList().clear();
                    //保存购物车数据
                    ShopingCar.getInstance().setShopCarBean(data);
                    for (int i = 0; i < data.getTorderDetails().size(); i++) {
                        ShopCarBean.TorderDetailsBean torderDetailsBean = data.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(torderDetailsBean.getId(),torderDetailsBean);
                    }
                    // 发送刷新购物车列表
                    EventBus.getDefault().post(new EventCenter<>(602));
                }
            }
        });
    }
}
