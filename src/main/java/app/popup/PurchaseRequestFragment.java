/*
 * Fragment for purchase requests that embeds a FragmentMedicine in fl_container and reads
 * supplier, packaging and selection data from it. initView creates the child fragment, passing the
 * arguments on only when they contain a type, and creates one PurchaseBottomPopup. initData then
 * adds a no-permission view when the user lacks the purchasing permission. requestRecordMedicine
 * fetches a prescription's medicines for the supplier chosen in the child fragment and pushes them
 * into it.
 */
package app.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import app.api.ApiClient;
import app.popup2.PurchaseBottomPopup;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import base.BaseFragment;
import http.HttpCallback;

import java.util.List;

public class PurchaseRequestFragment extends BaseFragment {
	public TextView tvTitle;
	public Long selectedId;
	public String selectedName;

	private FragmentManager fragmentManager;
	private FragmentMedicine medicineFragment;
	public PurchaseBottomPopup helper;

	public String getSupplierName() {
		// Before initView has created the child fragment, this returns a fixed placeholder instead
		// of querying it.
		if (medicineFragment == null) {
			return "暂无厂商";
		}
		return medicineFragment.getSupplierName();
	}


	public String getPackagingName() {
		// Returns a fixed default packaging name until the child fragment exists.
		if (medicineFragment == null) {
			return "中药颗粒袋装";
		}
		return medicineFragment.getPackagingName();
	}

	/**
	 * 没有进货申请权限时添加无权限视图
	 */
	public void addPurchaseViewIfNeeded() {
		// Without the permission, a no-permission view is appended to the root view. getView is
		// cast to ViewGroup, so the layout root must be one and must already be created.
		if (!UserManager.getInstance().getPermissions().contains("purchasing_application")) {
			View view = CommonUtils.getNoPermissionView(context);
			ViewGroup v = (ViewGroup) getView();
			v.addView(view);
			return;
		}
	}

	@Override
	public void initData() {
		//页面初始化操作
		addPurchaseViewIfNeeded();
		CommonUtils.reportDevice("200901600", activity);//上报页面
	}

	@Override
	public void initView() {
		// FragmentMedicine
		fragmentManager = getChildFragmentManager();
		// Arguments without a type fall back to a child fragment created without arguments. This
		// includes those from newInstanceByFunction, which sets only function.
		if (getArguments() != null) {
			if (getArguments().getString("type") != null) {
				medicineFragment = FragmentMedicine.newInstanceWithArgs(0, getArguments());
			} else {
				medicineFragment = FragmentMedicine.newInstance(0, null, null);
			}
		} else {
			medicineFragment = FragmentMedicine.newInstance(0, null, null);

		}
		// replace swaps out any fragment already in the container, so running initView again still
		// leaves one child.
		fragmentManager.beginTransaction().replace(R.id.fl_container, medicineFragment).commit();

		// The bottom popup is created once and kept across later initView calls.
		if (helper == null) {
			helper = new PurchaseBottomPopup(context);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_purchase_request;

	}

	@Override
	public void initListener() {


	}


	public static PurchaseRequestFragment newInstanceByFunction(int index) {
		PurchaseRequestFragment f = new PurchaseRequestFragment();
		Bundle b = new Bundle();
		b.putInt("function", index);
		f.setArguments(b);
		return f;
	}

	/**
	 * 用传入的参数创建fragment
	 *
	 */

	public static PurchaseRequestFragment newInstance(Bundle bundle) {
		PurchaseRequestFragment f = new PurchaseRequestFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public boolean useEventBus() {
		return false;
	}

	/**
	 * 按处方请求药品列表并填入药品页面
	 *
	 */
	public void requestRecordMedicine(CipherBean.ListBean item) {
		// Falls back to the item's own id when it has no prescription id.
		String recordId = TextUtils.isEmpty(item.getPrescriptionId()) ? item.getId() : item.getPrescriptionId();
		// An empty selection becomes null; any other value must be a decimal number, or
		// Long.parseLong throws. medicineFragment must already exist, so initView has to have run.
		selectedId = "".equals(medicineFragment.getSelectedId()) ? null : Long.parseLong(medicineFragment.getSelectedId());
		selectedName = medicineFragment.getSelectedName();

		/**
		 * 请求申请药品的接口
		 */
		ApiClient.getInstance().listPrescriptionMedicines(recordId, selectedId, selectedName, new HttpCallback<List<RecordMedicineInfo>>(activity) {
			@Override
			public void onHandleSuccess(List<RecordMedicineInfo> medicineList) {
				// An empty or null result leaves the child fragment's list unchanged and only
				// shows a toast.
				if (medicineList != null && medicineList.size() > 0) {
					medicineFragment.setRecordMedicines(medicineList);
				} else {
					ToastUtils.showLongTextToast(context, "该供应商没有该处方里面的药品或者该处方药品没有设定价格");
				}

			}
		});


	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
