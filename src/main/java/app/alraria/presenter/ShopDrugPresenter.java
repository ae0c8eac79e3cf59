/*
 * Fetches the drug category tree through ApiClient, prunes inactive nodes, and keeps the surviving
 * top-level categories in lists the MedTypeFragment view reads through getters. When the tree
 * arrives, the first category is selected automatically. Selecting a category records its name,
 * copies its children into subCategories and asks the view to show it. A category with no children
 * instead opens MedListFragment straight away, filtered by that category's id and name.
 */
package app.alraria.presenter;

import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import util.ToastUtils;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;

import java.util.ArrayList;
import java.util.List;

import alraria.ui.MedListFragment;
import alraria.ui.MedTypeFragment;

public class ShopDrugPresenter extends BasePresenter2<MedTypeFragment> {
    private List<ShopRootBean.ListBean> shopList = new ArrayList<>();

    private void handleShopResult(ShopRootBean result, boolean isRefresh) {
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            if (isRefresh) {
                shopList.clear();
                shopList.addAll(result.getList());
                getView().setLoadMoreEnabled(false);
            } else {
                if (shopList.size() >= result.getTotal()) {
                    getView().finishLoadMoreEnd();
                    getView().finishLoadMore();
                } else {
                    shopList.addAll(result.getList());
                }
            }
            getView().notifyChildChanged();
        } else {
            shopList.clear();
            getView().notifyChildChanged();
            ToastUtils.showShortTextToast(getView().getActivity(), "没有查询到相关信息！");
        }
    }

    /**
     * Top-level categories after pruning; loadCategories clears and refills this same list, and
     * selectCategory indexes into it.
     */
    public ArrayList<DrugTypeBean> categories = new ArrayList<>();

    /**
     * Children of the selected category, cleared and refilled in place, so a reference from
     * getSubCategories keeps showing the current selection.
     */
    public ArrayList<DrugTypeBean> subCategories = new ArrayList<>();

    public ArrayList<DrugTypeBean> getSubCategories() {
        return subCategories;
    }

    public ArrayList<DrugTypeBean> getCategories() {
        return categories;
    }

    public String categoryName = "";

    public String getCategoryName() {
        return categoryName;
    }

    public List<ShopRootBean.ListBean> getShopList() {
        return shopList;
    }

    private int page = 1;
    public void loadInitial() {
        loadCategories();
    }

    public void loadCategories() {
        ApiClient.getInstance().loadDrugTypeTree(new HttpCallback<List<DrugTypeBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<DrugTypeBean> typeBeans) {
                // An empty or null response returns early, so the previous categories and
                // selection stay untouched.
                if (typeBeans == null || typeBeans.isEmpty()) {
                    return;
                }
                categories.clear();
                for (DrugTypeBean typeBean : typeBeans) {
                    // Pruning differs by level: the first two levels drop only status 0 and keep
                    // any other value, while the third level keeps only status 1.
                    if (typeBean.getStatus() == 0) {
                        continue;
                    }
                    List<DrugTypeBean> childs2 = new ArrayList<>();
                    for (DrugTypeBean typeBean2 : typeBean.getChilds()) {
                        if (typeBean2.getStatus() == 0) {
                            continue;
                        }
                        List<DrugTypeBean> chlids3 = new ArrayList<>();
                        for (DrugTypeBean typeBean3 : typeBean2.getChilds()) {
                            if (typeBean3.getStatus() == 1) {
                                chlids3.add(typeBean3);
                            }
                        }
                        typeBean2.setChilds(chlids3);
                        childs2.add(typeBean2);
                    }
                    typeBean.setChilds(childs2);
                    categories.add(typeBean);
                }
                // Selection runs only after the whole rebuild and only if something survived,
                // because selectCategory reads categories.get(0).
                if (!categories.isEmpty()) {
                    selectCategory(0);
                }
            }
        });
    }

    /**
     * index must lie within categories or get throws; name and sub-list are set before
     * showTypeDetail, so the view can already read them through the getters.
     */
    public void selectCategory(int index) {
        DrugTypeBean typeBean = categories.get(index);
        categoryName = typeBean.getName();
        subCategories.clear();
        subCategories.addAll(typeBean.getChilds());
        getView().showTypeDetail(typeBean);
        // Example: a top-level category whose children were all pruned leaves this empty, so the
        // user goes directly to the medicine list for that category.
        if (subCategories.isEmpty()) {
            ReqBodyMedList medList = new ReqBodyMedList();
            medList.classifyOneId = typeBean.getId();
            medList.classifyOneName = typeBean.getName();
            MedListFragment.start(getView().getActivity(), 0, medList);
        }
    }

    public void setCategoryName(String name) {
        categoryName = name;
    }
}
