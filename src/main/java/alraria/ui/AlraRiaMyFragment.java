/*
 * Shows the signed-in user's profile and shop verification status, and sends taps on the profile
 * menu to order lists, coupons, favorites, addresses, feedback and qualification screens. bindUI
 * fills the name, org name and avatar from UserManager, bindEvent makes this fragment the click
 * listener of the menu rows, and initData starts the verification request. The response is kept in
 * aptitudes, and its shop status is stored in UserManager. updateIdentificationLabel turns that
 * stored status into the label text after each response and on every onResume. An EventBus event
 * with code 687 repeats the request.
 */
package alraria.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAdviceActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiClient;
import mvp.BaseFragment2;
import http.HttpCallback;
import image.ImageLoader;
import user.UserManager;
import app.util3.CommonUtils;

public class AlraRiaMyFragment extends BaseFragment2 implements View.OnClickListener {


    public ImageView avatarView;
    public TextView nameView;
    public TextView orgNameView;
    public TextView identificationView;

    /**
     * Holds the last verification details from the server; it is null until a response arrives or
     * when the body was null. It is passed unchanged to the qualification and address screens, so
     * they can receive null.
     */
    public ReqBodyStoreAptitudetails aptitudes;

    public void loadData() {
        loadAptitudeDetails();
    }

    /**
     * 加载资质信息
     */
    private void loadAptitudeDetails() {
        // The callback is built with the host activity. On success the body replaces aptitudes
        // even when it is null, but the stored status and the label change only for a non-null
        // body.
        ApiClient.getInstance().loadStoreAptitude(new HttpCallback<ReqBodyStoreAptitudetails>(activity) {
            @Override
            public void onHandleSuccess(ReqBodyStoreAptitudetails body) {
                aptitudes = body;
                if (body != null) {
                    // A missing status counts as 0. So a body whose shopStatus is null makes the
                    // label read 去认证 >, which also makes the label tap open the qualification
                    // screen.
                    UserManager.getInstance().setShopStatus(aptitudes.shopStatus == null ? 0 : aptitudes.shopStatus);
                    updateIdentificationLabel();
                }
            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void showAvatar(String name) {
        ImageLoader.load(avatarView, name);
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_name);
        orgNameView = rootView.findViewById(R.id.tv_org_name);
        // This label is the view that carries the click id ll_identification, so onClick sees that
        // id and reads the label's own text.
        identificationView = rootView.findViewById(R.id.ll_identification);


        // The name view gets the user name and the org view gets the org name; user info is
        // dereferenced here before the null check below, so it must already be set.
        nameView.setText(UserManager.getInstance().getUserInfo().getUserName());
        orgNameView.setText(UserManager.getInstance().getUserInfo().getOrgName());
        // A non-empty avatar string is loaded through ImageLoader. Otherwise a bundled head image
        // is chosen by sex: only the exact value 男 gives the male image, and anything else,
        // including null, gives the female one.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            showAvatar(UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if ("男"
                    .equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bm);
            } else {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bm);
            }
        }
    }

    private void updateIdentificationLabel() {
        // Returns quietly when the view is not bound yet, so the request callback and onResume can
        // call this without checking.
        if (identificationView == null) {
            return;
        }
        if (UserManager.getInstance().getShopStatus() == 0) {//0表未审核，1表通过，2表示审核中，-1表示未通过
            identificationView.setText("去认证 >");
        } else if (UserManager.getInstance().getShopStatus() == 1) {
            identificationView.setText("已认证");
            // Only the approved status also marks the stored org info as audited. Any status other
            // than 0, 1, 2 or -1 leaves the label text as it was.
            UserManager.getInstance().getOrgInfo().setAudit(true);
        } else if (UserManager.getInstance().getShopStatus() == 2) {
            identificationView.setText("认证中");
        } else if (UserManager.getInstance().getShopStatus() == -1) {
            identificationView.setText("认证失败!");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.ll_identification: {
                // The label text also serves as the state check. Only the unverified text 去认证 >
                // opens the qualification screen, so taps while approved, pending or failed do
                // nothing.
                if (identificationView.getText().toString().contains("去认证")) {
                    AlraRiaMyQualificationActivity.launch(activity, 0, aptitudes);
                }
            }
            break;

            case R.id.ll_browsing_history: {
                //浏览历史
                CommonUtils.openContainerDefault(activity, BrowsingHistoryFragment.class.getCanonicalName());
            }
            break;
            case R.id.ll_discount_coupon:
                //优惠券
                startActivity(new Intent(activity, AlraRiaCouponMyActivity.class));
                break;
            case R.id.ll_goods_collection:
                CommonUtils.openContainerDefault(activity, CollectGoodsFragment.class.getCanonicalName());
                break;
            case R.id.ll_foucus: {
                //我的关注
                CommonUtils.openContainerDefault(activity, AttentionShopFragment.class.getCanonicalName());
            }
            break;

            case R.id.ll_all_orders:
            // The second argument picks the list: both all-orders views pass 0, and the three rows
            // below pass 1, 2 and 3.
            case R.id.tv_all_order: {
                //全部订单
                AlraRiaOrderMyActivity.launchOrderList(activity, 0);
            }
            break;
            case R.id.ll_wait_obligation: {
                AlraRiaOrderMyActivity.launchOrderList(activity, 1);
            }
            break;
            case R.id.ll_wait_send_goods: {
                AlraRiaOrderMyActivity.launchOrderList(activity, 2);
            }
            break;
            case R.id.ll_wait_receiving: {
                AlraRiaOrderMyActivity.launchOrderList(activity, 3);
            }
            break;
            case R.id.ll_receiver_address: {
                //收货地址
                AddressListFragment.launch(activity, aptitudes);
            }
            break;
            case R.id.ll_evaluation_management:
                //评论管理
                CommonUtils.openContainerDefault(activity, CommentManageFragment.class.getCanonicalName());
                break;
            case R.id.ll_problem_feedback: {
                //问题反馈
                Intent intent = new Intent(activity, AlraRiaAdviceActivity.class);
                startActivity(intent);
            }
            break;

            // Unlike the label tap, this row opens the qualification screen whatever the status
            // is.
            case R.id.ll_wodezz: {
                //我的资质
                AlraRiaMyQualificationActivity.launch(activity, 0, aptitudes);
            }
            break;
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The label is found in bindUI, so bindUI must run before this; the other rows are looked
        // up from the root view here.
        identificationView.setOnClickListener(this);
        getRootView().findViewById(R.id.ll_browsing_history).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_discount_coupon).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_goods_collection).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_foucus).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_all_orders).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_all_order).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wait_obligation).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wait_send_goods).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wait_receiving).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_receiver_address).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_evaluation_management).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_problem_feedback).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wodezz).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 订阅事件们
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 687 has an effect. It repeats the verification request, which refreshes the
        // stored status and the label; every other code is ignored.
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 687:
                    loadAptitudeDetails();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // The label is applied again from the stored status without a new request, so any status
        // stored in UserManager while this screen was hidden shows on return.
        super.onResume();
        //判断认证状态
        updateIdentificationLabel();
    }


}
