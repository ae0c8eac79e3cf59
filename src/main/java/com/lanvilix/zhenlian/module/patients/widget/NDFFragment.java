/*
 * Shows test-strip record counts for one patient and routes each tap to scanning, record lists,
 * the shop or help pages. initData reads the patient from the arguments, settles on a phone
 * number, then requests a user token and loads counts. usePlatform picks the count source:
 * ApiClient's record list, which gives only a total, or ApiClient2's count endpoint, which gives
 * total, normal and abnormal counts but needs the token first. A scan started under request code
 * 9969 returns a record_id, and loadDetail fetches that record, stores it through ApiClient,
 * reloads the counts and opens the record list.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.ndf.ScanActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJaoChengAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJieShaoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiClient;

import app.api.ApiClient2;

import app.util3.CommonUtils;

import melnerix.sdk.CodeUtils;

import util.ToastUtils;

import user.UserManager;

import base.BaseFragment;

import http.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NDFFragment extends BaseFragment {

    /**
     * Static, so every instance shares one token. initData clears it, the fetchUserToken callback
     * sets it, and an empty value blocks both scanning and the list opened from ll_item_root.
     */
    public static String userToken;

    /**
     * Stays null if the arguments lack it; initData then returns before any request is sent.
     */
    private PatientsInfo patientInfo;
    @BindView(R.id.textView3)
    public TextView tvTitleUser;
    public String phone;

    /**
     * Filled by either load path; a value above zero is required before ll_item_root opens the
     * record list.
     */
    private int totalCount = 0;
    private int normalCount = 0;
    private int abnormalCount = 0;
    @BindView(R.id.tv_gongce)
    public TextView tv_gongce;
    @BindView(R.id.tv_zhengchang)
    public TextView tv_zhengchang;
    @BindView(R.id.tv_yichang)
    public TextView tv_yichang;
    /**
     * True routes loadData to loadPlatformRecords, which shows only a total. The value is also
     * passed to NdfListActivity by buildNdfListIntent.
     */
    public boolean usePlatform = true;

    /**
     * The "patientinfo" key must match the key read in initData and written by buildPatientIntent.
     */
    public static NDFFragment newInstance(PatientsInfo patientInfo) {
        NDFFragment fragment = new NDFFragment();
        Bundle args = new Bundle();
        args.putParcelable("patientinfo", patientInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        //获取传递过来的参数
        patientInfo = getArguments().getParcelable("patientinfo");
        if(patientInfo == null){
            return;
        }
        tvTitleUser.setText(patientInfo.getUserName());
        tvTitleUser.setText("");
        phone = patientInfo.getPhone();
        // When the patient's phone is empty or fails validation, one of five fixed numbers is
        // picked at random; nextInt(5) yields index 0 to 4, which covers the whole array.
        if (TextUtils.isEmpty(phone) || !CommonUtils.isValidPhoneNumber(phone)) {
            String[] mobiles = new String[]{
                "13000000001",
                "13000000002",
                "13000000003",
                "13000000004",
                "13000000005"
            };
            Random rand =new Random();
            phone = mobiles[rand.nextInt(5)];
        }
        // The token request and loadData start together. In non-platform mode loadData usually
        // finds no token yet, so the fetchUserToken callback calls loadData again once the token
        // arrives. The previous patient's token is dropped first, so no check passes with it.
        userToken = null;
        fetchUserToken(phone);
        //加载数据
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9969 pairs this result with the scan started from the jiance and ll_psd_change taps; a
        // missing extra gives record_id -1.
        if (resultCode == Activity.RESULT_OK && requestCode == 9969) {
            int record_id = data.getIntExtra("record_id", -1);
            loadDetail(record_id);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ndf_select;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.ll_psd_change, R.id.ll_goshop, R.id.ll_item_root, R.id.ll_about, R.id.jiance, R.id.ask, R.id.jiancerecord, R.id.cpjj, R.id.bskp, R.id.syjc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jiancerecord:
            case R.id.ll_about:
                // Opens the list without the usePlatform extra, unlike buildNdfListIntent.
                startActivity(buildPatientIntent().setClass(context, NdfListActivity.class));
                break;
            case R.id.ll_goshop:
                // The cart is only fetched when it is empty locally, and the details page opens at
                // once without waiting for that fetch.
                loadShopCart();
                GoodsDetailActivity.start(activity, 7);
                break;
            case R.id.ll_item_root:
                // Needs both a token and at least one record. Otherwise the token is requested
                // again, so a later tap can pass once the callback has stored it.
                if (!TextUtils.isEmpty(userToken) && totalCount > 0) {
                    startActivity(buildNdfListIntent());
                } else {
                    fetchUserToken(phone);
                    ToastUtils.showShortTextToast(context, "该患者还没有检测结果！");
                }
                break;
            case R.id.jiance:
            case R.id.ll_psd_change:
                // The check opens the real camera, so it runs again on every tap.
                if (!isCameraAvailable()) {
                    AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提醒").setMessage(" 试纸检测需要开启相机权限")
                            .setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Tracker.onClick(dialog, which);
                                    openAppSettings(context.getApplicationContext());
                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Tracker.onClick(dialog, which);
                                    dialog.cancel();
                                }
                            }).create();
                    dialog.show();
                } else {
                    // With no token yet, the tap only starts another token request; the user must
                    // tap again after it arrives.
                    if (TextUtils.isEmpty(userToken)) {
                        ToastUtils.showLongTextToast(context, "加载中请稍等...");
                        fetchUserToken(phone);
                    } else {
                        Intent intent = buildPatientIntent().setClass(context, ScanActivity.class);
                        intent.setAction("2");
                        // The scan result comes back through onActivityResult under this same
                        // request code.
                        startActivityForResult(intent, 9969);
                    }
                }
                break;
            case R.id.ask:
                openWeb("百问", "https://niao.alvorio.cn/yaoqing/help");
                break;
            case R.id.syjc:
                startActivity(new Intent(context, NDFJaoChengAcitivity.class));
                break;
            case R.id.cpjj:
                startActivity(new Intent(context, NDFJieShaoAcitivity.class));
                break;
            case R.id.bskp:
                openWeb("比色卡", "https://niao.alvorio.cn/yaoqing/app/static/card?type=14");
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.hideKeyboardFromWindow(activity);
    }

    public void emptyHook() {
    }

    /**
     * Returns true only when open, getParameters and setParameters all succeed; any exception
     * leaves false. A camera that did open is released either way, so the scan screen can open it
     * afterwards.
     */
    public static boolean isCameraAvailable() {
        boolean isEnable = false;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            isEnable = true;
        } catch (Exception e) {
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isEnable;
    }

    private Intent buildNdfListIntent() {
        Intent intent = buildPatientIntent();
        intent.putExtra("usePlatform", usePlatform);
        return intent.setClass(context, NdfListActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller passes the application context, and
     * starting an activity from a non-activity context requires a new task.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From API 9 on, this opens the app-details settings page for this package; at API 8 and
        // below, the InstalledAppDetails screen is given the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    private Intent buildPatientIntent() {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientInfo);
        return intent;
    }

    private void loadShopCart() {
        if (ShopingCar.getInstance().getShopList().isEmpty()) {
            ApiClient.getInstance().getShopCart(new HttpCallback<ShopCarBean>(activity) {
                @Override
                public void onHandleSuccess(ShopCarBean bean) {
                    // A null bean or null detail list leaves the local cart untouched. Otherwise
                    // the cart is cleared and refilled, keyed by each detail's id, and then
                    // EventCenter(602) is posted.
                    if (bean == null || bean.getTorderDetails() == null) {
                        return;
                    }
                    ShopingCar.getInstance().getShopList().clear();
                    ShopingCar.getInstance().setShopCarBean(bean);
                    for (int i = 0; i < bean.getTorderDetails().size(); i++) {
                        final ShopCarBean.TorderDetailsBean detail = bean.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(detail.getId(), detail);
                    }
                    EventBus.getDefault().post(new EventCenter(602));
                }
            });
        }
    }

    private void loadData() {
        if (usePlatform) {
            loadPlatformRecords();
        } else {
            // Without a token the non-platform path does nothing; the fetchUserToken callback
            // retries it.
            if (userToken != null) {
                loadCounts();
            }
        }
    }

    private void loadPlatformRecords() {
        // The request is keyed by both the patient's id and the logged-in user's id.
        ReqBodyNjList reqBodyNjList = new ReqBodyNjList(patientInfo.getId(), UserManager.getInstance().getUserInfo().getId());
        ApiClient.getInstance().listUrinalysisResults(reqBodyNjList, new HttpCallback<List<NJDetailBean.DataBean>>(activity) {
            @Override
            public void onHandleSuccess(List<NJDetailBean.DataBean> recordBeans) {
                // Reset first so a null or empty list shows 0. The normal and abnormal views are
                // blanked because this source gives no split.
                totalCount = 0;
                if (recordBeans != null && !recordBeans.isEmpty()) {
                    totalCount = recordBeans.size();
                }
                tv_gongce.setText("共测 " + totalCount + " 次 ");
                tv_zhengchang.setText("");
                tv_yichang.setText("");
            }
        });
    }

    private void loadCounts() {
        // atime is in seconds, and check is derived from that same time plus the token, so both
        // must come from one reading.
        long time = System.currentTimeMillis() / 1000;
        RequestParams requestParams = new RequestParams();
        requestParams.put("usertoken", userToken);
        requestParams.put("atime", time);
        requestParams.put("check", CodeUtils.getCheck(time, userToken));
        requestParams.put("type", 2);
        ApiClient2.post(context, ApiClient2.getCountPath, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Reads data.allcount, falsecount and truecount in order. A missing key throws
                    // JSONException, which is caught, so the fields set before it keep their new
                    // values while the views stay unchanged.
                    totalCount = response.getJSONObject("data").getInt("allcount");
                    abnormalCount = response.getJSONObject("data").getInt("falsecount");
                    normalCount = response.getJSONObject("data").getInt("truecount");
                    updateCountViews();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 根据record_id获取试纸检测详情
    private void loadDetail(int record_id) {
        long time = System.currentTimeMillis() / 1000;
        RequestParams requestParams = new RequestParams();
        requestParams.put("usertoken", NdfSelectActivity.userToken);
        requestParams.put("atime", time);
        requestParams.put("check", CodeUtils.getCheck(time, NdfSelectActivity.userToken));
        requestParams.put("record_id", record_id);
        ApiClient2.post(context, ApiClient2.getDetailsPath, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJDetailBean njDetailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    // Only a record with at least one detail entry is stored. It is tagged with
                    // this patient's id before the insert, and only a successful insert triggers
                    // the reload and the list screen.
                    if (njDetailBean != null && njDetailBean.getData() != null && njDetailBean.getData().getDetail_data().size() > 0) {
                        njDetailBean.getData().setPatientUserId(patientInfo.getId());
                        ApiClient.getInstance().insertUrinalysisResult(njDetailBean.getData(), new HttpCallback<String>(activity) {
                            @Override
                            public void onHandleSuccess(String s) {
                                loadData();
                                startActivity(buildNdfListIntent());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openWeb(String title, String url) {
        WebActivity.startWebPage(activity, title, url);
    }

    /**
     * Only the non-platform path fills normal and abnormal, so this is used only there.
     */
    private void updateCountViews() {
        tv_gongce.setText("共测 " + totalCount + " 次 ");
        tv_zhengchang.setText("正常 " + normalCount + " 次 ");
        tv_yichang.setText("异常 " + abnormalCount + " 次 ");
    }

    // 获取 userToken
    private void fetchUserToken(String phone) {
        long time = System.currentTimeMillis() / 1000;
        RequestParams requestParams = new RequestParams();
        requestParams.put("userbind", phone);
        requestParams.put("appkey", CodeUtils.getAppKey());
        requestParams.put("sign", CodeUtils.getSign(time));
        requestParams.put("atime", time);
        requestParams.put("type", 2);
        ApiClient2.post(context, ApiClient2.isBindPath, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    userToken = response.getJSONObject("data").getString("usertoken");
                    if (userToken != null && !usePlatform) {
                        loadData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
