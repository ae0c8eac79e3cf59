/*
 * Drives the chain-store medicine detail screen: it loads the goods record, paged comments and a
 * postage estimate, and adds or removes the goods from favourites. Each public method issues one
 * ApiClient request and reports back to the activity view from its callback. The favourite calls
 * show a loading dialog before the request and dismiss it in the end-of-network hook. pageIndex is
 * used only by comment paging.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import user.UserManager;
import util.ToastUtils;

/**
 * 连锁铺商品详情页Presenter
 */
public class AlraRiaDetailPresenter extends BasePresenter2<AlraRiaMedDetailActivity> {

    private int pageIndex = 1;

    private void loadNewProduct(String kw) {
        ReqBodyMedList medList = new ReqBodyMedList();
        medList.newProduct = true;
        ApiClient.getInstance().listStoreMedicines(1, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {

            }
        });
    }

    /**
     * The goods id is sent to saveItems as a one-element list with first argument 1. The view
     * switches to uncollected only when the body is exactly the string "true", and any other reply
     * leaves it unchanged.
     */
    public void removeFavorite(long goodsId) {
        getView().showLoadingDialog();
        List<Object> list = new ArrayList<>();
        list.add(goodsId);
        ApiClient.getInstance().saveItems(1, list, new HttpCallback<String>(getView()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Dismissed in the end hook rather than in onHandleSuccess, so closing the dialog
                // does not depend on the success branch.
                getView().dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView(), "取消收藏成功！");
                    getView().setUncollected();
                }
            }
        });
    }

    /**
     * Builds one postage request for a single unit of the product. The unit price comes from the
     * first SKU: the VIP price when member info exists, otherwise the plain price. With no SKUs,
     * skuTotalMoney keeps whatever a new BodyParameterShopPostage holds.
     */
    public void loadPostage(ShopRootBean.ListBean info) {
        final List<BodyParameterShopPostage> list = new ArrayList<>();
        BodyParameterShopPostage bodyParameterShopPostage = new BodyParameterShopPostage();
        bodyParameterShopPostage.productId = info.getId();
        bodyParameterShopPostage.skuNum = 1;
        if (!info.getTproductSkuList().isEmpty()) {
            if (UserManager.getInstance().getMemberInfo() == null)
                bodyParameterShopPostage.skuTotalMoney = info.getTproductSkuList().get(0).getPrice();
            else
                bodyParameterShopPostage.skuTotalMoney = info.getTproductSkuList().get(0).getVipPrice();
        }

        list.add(bodyParameterShopPostage);
        ApiClient.getInstance().fetchShopPostage(list, new HttpCallback<String>(getView()) {
            @Override
            public void onHandleSuccess(final String s) {
                // The body is parsed as a JSON array. The first object whose text contains the
                // quoted key "1", "2" or "3" (tested in that order) gives the shipping label and
                // ends the loop. Example: [{"2":12.5}] fails the "1" test, reads 12.5 and produces
                // "顺丰快递: 12.5元".
                if (s != null) {
                    JSONArray array;
                    TypeInfo typeInfo = null;
                    try {
                        array = new JSONArray(s);
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsonObject = array.getJSONObject(j);
                            if (jsonObject.toString().contains("\"1\"")) {
                                double postage = jsonObject.getDouble("1");
                                typeInfo = new TypeInfo("普通快递: " + postage + "元");
                                break;
                            } else if (jsonObject.toString().contains("\"2\"")) {
                                double postage = jsonObject.getDouble("2");
                                typeInfo = new TypeInfo("顺丰快递: " + postage + "元");
                                break;
                            } else if (jsonObject.toString().contains("\"3\"")) {
                                double postage = jsonObject.getDouble("3");
                                typeInfo = new TypeInfo("物流配送: " + postage + "元");
                                break;
                            }
                        }
                        // With no matching key the view's postage is left untouched. A
                        // JSONException is only printed, with the same result.
                        if (typeInfo != null)
                            getView().setPostage(typeInfo.getOptionName());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void loadComments(final long productId, final boolean refresh) {
        // Ten comments per page; refresh asks for page 1, otherwise the page after the counter,
        // which advances only once that page arrives.
        final int page = refresh ? 1 : pageIndex + 1;
        // Page size is fixed at 10. stopRefresh runs in the end hook, apart from the success
        // branch, after the base class's own end handling.
        ApiClient.getInstance().listGoodsComments(productId, page, 10, new HttpCallback<MedGoodsCommentResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedGoodsCommentResultBean medGoodsCommentResultBean) {
                pageIndex = page;
                getView().showComments(medGoodsCommentResultBean, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefresh();
            }
        });
    }

    public void loadGoodsDetail(final long productId) {
        ApiClient.getInstance().loadGoodsInfo(productId, 1, new HttpCallback<MedGoodsInfo>(getView()) {
            @Override
            public void onHandleSuccess(MedGoodsInfo medGoodsInfo) {
                // A null goods record is ignored, so the view keeps whatever it already shows.
                if (medGoodsInfo != null) {
                    getView().bindGoods(medGoodsInfo);
                }
            }
        });
    }

    public void addFavorite(long goodsId, long shopId) {
        getView().showLoadingDialog();
        // Adding goes through setCollection with both the goods id and its shop id, whereas
        // removal goes through saveItems with the goods id alone. As with removal, the view
        // changes only on a "true" reply.
        ReqBodySetCollection bodySetCollection = new ReqBodySetCollection();
        bodySetCollection.objId = goodsId;
        bodySetCollection.shopId = shopId;
        bodySetCollection.operateType = 1;  //收藏为1
        ApiClient.getInstance().setCollection(bodySetCollection, new HttpCallback<String>(getView()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView(), "收藏成功！");
                    getView().setCollected();
                }
            }
        });
    }
}
