/*
 * Shows one shop's profile from a MedShopInfo passed in the fragment arguments, and lets the user
 * follow or unfollow the shop. newInstance and start pack a function code and the shop into a
 * Bundle. initData reads them back and fills the views that bindUI looked up. bindEvent wires the
 * back, qualification, confirm and follow clicks. A follow click asks ShopCollectPresenter to add
 * or cancel the collection; follow() and unfollow() flip the local flag and relabel the button.
 * The function code decides whether confirm closes the screen or opens MedListFragment for the
 * shop's orgId.
 */
package alraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.alraria.presenter.ShopCollectPresenter;
import app.util3.CommonUtils;
import mvp.BaseFragment2;

public class ShopInfoFragment extends BaseFragment2<ShopCollectPresenter>{

	/**
	 * Uses the same two keys, "function" and "MedShopInfo", that initData reads. It returns a bare
	 * fragment for hosts that add it themselves, while start places the same Bundle inside
	 * ContainerActivity.
	 */
	public static ShopInfoFragment newInstance(int function, MedShopInfo shopInfo){
		ShopInfoFragment fragment = new ShopInfoFragment();
		Bundle args = new Bundle();
		args.putInt("function", function);
		args.putParcelable("MedShopInfo", shopInfo);
		fragment.setArguments(args);
		return fragment;
	}

	public static void start(Activity activity, int function, MedShopInfo shopInfo){
		Bundle b = new Bundle();
		b.putInt("function", function);
		b.putParcelable("MedShopInfo",shopInfo);
		ContainerActivity.startFragment(activity,ShopInfoFragment.class.getCanonicalName(),b);
	}


	/**
	 * Read in initData, where a missing key gives 0. The confirm click closes the activity when
	 * this is 0 and opens MedListFragment for any other value.
	 */
	public  int  function = 0;
	public com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo shopInfo;

	@Override
	public void initData(Bundle savedInstanceState) {
		// getArguments() must be non-null, so the fragment has to come from newInstance or start.
		// bindShopInfo reads shopInfo and writes into the views set in bindUI, so bindUI must
		// already have run and the Parcelable must be present.
		function = getArguments().getInt("function",0);
		shopInfo = getArguments().getParcelable("MedShopInfo");
		bindShopInfo();
		loadData(true);
	}


	public ImageView thumbView;
	public TextView companyNameText;
	public TextView followButton;
	public TextView contentText;
	public TextView introText,addressText,openTimeText,salesBrandText;

	@Override
	public void bindUI(View rootView) {
		super.bindUI(rootView);
		thumbView = (ImageView) rootView.findViewById(R.id.iv_thumb);
		companyNameText = (TextView) rootView.findViewById(R.id.tv_company);
		contentText = (TextView) rootView.findViewById(R.id.tv_content);
		introText = (TextView) rootView.findViewById(R.id.tv_shop_introduced);
		addressText = (TextView) rootView.findViewById(R.id.tv_address);
		openTimeText = (TextView) rootView.findViewById(R.id.tv_opan_time);
		salesBrandText = (TextView) rootView.findViewById(R.id.tv_sales_brand);
		followButton = (TextView) rootView.findViewById(R.id.tv_all);

		rootView.findViewById(R.id.qr_code).setVisibility(View.GONE);
		rootView.findViewById(R.id.v_line).setVisibility(View.GONE);
	}

	public void bindShopInfo(){
		companyNameText.setText(shopInfo.getShopName());
		// Puts the follower count in front of a fixed label, e.g. 25 becomes "25 人关注".
		contentText.setText(shopInfo.getFollowCount()+" 人关注");

		introText.setText(shopInfo.getShopIntroduce());
		addressText.setText(shopInfo.getFullAddress());
		String openTime = "未知";
		// Only the first ten characters of createTime are shown, so a non-empty value needs at
		// least ten characters or substring(0,10) throws. Null or empty shows "未知".
		if(!TextUtils.isEmpty(shopInfo.getCreateTime())){
			openTime = shopInfo.getCreateTime().substring(0,10);
		}
		openTimeText.setText(openTime);
		salesBrandText.setText(shopInfo.getSaleBrand());
		// An empty or null avatar URL falls back to a bundled drawable instead of loading an
		// image.
		if(!TextUtils.isEmpty(shopInfo.getShopAvatar())){
			CommonUtils.loadCenterInsideImage(thumbView,shopInfo.getShopAvatar());
		}else{
			thumbView.setImageResource(R.drawable.wode_guanzhusj);
		}
		refreshFollowButton();
	}

	public void onCouponResult(CouponResultBean entries, boolean isMoreMode) {

	}

	public void onCouponLoadFailed() {

	}

	public void loadData(boolean refresh) {

	}

	/**
	 * Only a collection value of 1 shows the followed label; 0 or any other value shows the follow
	 * label.
	 */
	private void refreshFollowButton(){
		if( shopInfo.getCollection()==1){
			followButton.setText("已关注");
		}else{
			followButton.setText("关 注");
		}
	}



	@Override
	public void bindEvent()
	{
		super.bindEvent();
		getRootView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				activity.finish();
			}
		});

		getRootView().findViewById(R.id.id_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				ShopQualificationFragment.start(activity,shopInfo.getOrgId());
			}
		});

		getRootView().findViewById(R.id.qr_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				CommonUtils.openContainerDefault(activity, PermissionUtil.class.getCanonicalName());
			}
		});

		getRootView().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				// With function 0 the click just closes. Any other value builds a ReqBodyMedList
				// carrying only the shop's orgId and opens MedListFragment in mode 1.
				if(function == 0){
					activity.finish();
				}else{
					ReqBodyMedList req = new ReqBodyMedList();
					req.orgId = shopInfo.getOrgId();
					MedListFragment.start(activity,1,req);
				}


			}
		});

		followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				// The click only sends a presenter request and does not relabel the button; the
				// label changes when follow() or unfollow() is called. A collection value of 0
				// sends add, and any other value sends cancel.
				if(shopInfo.getCollection()==0){
					getPresenter().addCollection(shopInfo.getOrgId());
				}else{
					getPresenter().cancelCollection(shopInfo.getOrgId());
				}
			}
		});
	}

	/**
	 * These change only the collection flag held in shopInfo and the button label. They send no
	 * request.
	 */
	public void unfollow(){
		shopInfo.setCollection(0);
		refreshFollowButton();
	}

	public void follow(){
		shopInfo.setCollection(1);
		refreshFollowButton();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_alraria_shop;
	}

	@Override
	public ShopCollectPresenter createPresenter() {
		return new ShopCollectPresenter();
	}
}
