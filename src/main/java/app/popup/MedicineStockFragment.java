/*
 * Hosts the medicine list fragment in a container. On lazy load it reports a tracking event and,
 * when the user lacks the drug_warehouse permission, lays a no-permission view over the content.
 */
package app.popup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.util3.CommonUtils;

import base.BaseFragment;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;

import androidx.fragment.app.FragmentManager;

import user.UserManager;

public class MedicineStockFragment extends BaseFragment {

    private FragmentManager fragmentManager;


    /**
     * Stores the given int in the arguments under the key "function".
     */
    public static MedicineStockFragment newInstance(int activity) {
        MedicineStockFragment fragment = new MedicineStockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", activity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medicine_stock;
    }

    @Override
    public void initView() {
        fragmentManager = getChildFragmentManager();
        // The child fragment manager ties the nested FragmentMedicine to this fragment's
        // lifecycle. replace swaps out anything already in fl_container.
        fragmentManager.beginTransaction().replace(R.id.fl_container, FragmentMedicine.newInstance(3, null, null)).commit();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onLazyLoad() {
        addWarehouseTipView();
        CommonUtils.reportDevice("201002000", activity);//埋点
    }


    public void addWarehouseTipView() {
        if (!UserManager.getInstance().getPermissions().contains("drug_warehouse")) {//没有药品库权限
            View warehouseTipView = CommonUtils.getNoPermissionView(activity);
            // The root view must be a ViewGroup for this cast. The tip view is added last, so it
            // draws above the existing content.
            ViewGroup rootView = (ViewGroup) getView();
            rootView.addView(warehouseTipView);
        }

    }
}
