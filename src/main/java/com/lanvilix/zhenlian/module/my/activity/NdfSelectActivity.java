/*
 * Shows one patient's urinalysis summary and routes its buttons to testing, record lists, help
 * pages and the shop. init reads the patient from the launch intent, then starts two independent
 * network paths: a token lookup by phone number, and a count load that, with usePlatform at its
 * default true, queries the platform list directly. The token is held in the static userToken and
 * is needed before scanning, before opening the list from the count row, and by the signed
 * requests that fetch counts and scan details. A finished scan returns through onActivityResult,
 * its details are fetched with the token and stored on the platform, then counts reload and the
 * list opens.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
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
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.api.ApiClient2;

import http.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import melnerix.sdk.CodeUtils;
import util.ToastUtils;

import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:尿检
 */
public class NdfSelectActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.tv_gongce)
    public TextView tv_gongce;
    @BindView(R.id.tv_zhengchang)
    public TextView tv_zhengchang;
    @BindView(R.id.tv_yichang)
    public TextView tv_yichang;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;

    /**
     * Read from the "patientinfo" extra in init; the rest of the screen depends on it, so init
     * closes the activity when it is absent.
     */
    private PatientsInfo patientInfo;  // 患者对象
    private int allCount = 0;     //总的
    private int trueCount = 0;     //尿检正常
    private int falseCount = 0;     //尿检异常

    /**
     * Sent as userbind when requesting the token; init may replace it with one of the fixed
     * numbers below.
     */
    public String phone;//手机
    /**
     * Static, so one value is shared by every instance; init sets it to null before requesting so
     * a value left by an earlier instance is not used for this patient.
     */
    public static String userToken;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_ndf_select;
    }

    @Override
    public void init() {
        mTvTitle.setText("尿检");
        patientInfo = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");
        // Nothing on the screen can load without a patient, so the activity closes, and return
        // stops init before patientInfo is dereferenced.
        if (patientInfo == null) {
            finish();
            return;
        }

        textView3.setText(patientInfo.getUserName());
        phone = patientInfo.getPhone();
        // A null or empty number, or one CommonUtils rejects, leads to the fallback below.
        if (TextUtils.isEmpty(phone) || !CommonUtils.isValidPhoneNumber(phone)) {
            // 没有可用手机号时随机选用一个号码
            String[] mockPhones = new String[]{
                    "13800000001",
                    "13800000002",
                    "13800000003",
                    "13800000004",
                    "13800000005"
            };
            // nextInt(5) yields 0 to 4, so every entry can be chosen; for example 2 selects the
            // third number.
            int index = new Random().nextInt(mockPhones.length);
            phone = mockPhones[index];
        }
        // Cleared first so the empty-token checks in onViewClicked block scanning until the
        // asynchronous token response arrives.
        userToken = null;
        getUserToken(phone);
        // Runs at once without waiting for the token; only the usePlatform path can succeed now,
        // the other waits for getUserToken to call loadRecords again.
        loadRecords();
    }

    /**
     * Chooses the count source: the platform list when usePlatform is set, otherwise the signed
     * count request, which is skipped while no token exists.
     */
    private void loadRecords() {
        if (usePlatform) {
            fetchNjDetails();
        } else if (userToken != null) {
            fetchRecordCounts();
        }
    }

    /**
     * Defaults to true; also passed to the list screen through getListIntent so that screen reads
     * from the same source.
     */
    public boolean usePlatform = true;
    /**
     * Queries results for this patient and the logged-in user's id; only the list size is used, so
     * the normal and abnormal labels are blanked.
     */
    private void fetchNjDetails() {
        ApiClient.getInstance().listUrinalysisResults(new ReqBodyNjList(patientInfo.getId(),
                UserManager.getInstance().getUserInfo().getId()), new HttpCallback<List<NJDetailBean.DataBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<NJDetailBean.DataBean> list) {
                allCount = 0;
                // A null or empty list leaves allCount at 0, so the label shows 0 tests.
                if (list != null && !list.isEmpty()) {
                    allCount = list.size();
                }
                tv_gongce.setText("共测 " + allCount + " 次 ");
                tv_zhengchang.setText("");
                tv_yichang.setText("");
            }
        });
    }


    private void fetchRecordCounts() {
        // Seconds since the epoch, e.g. 12,345,678 ms gives 12345; the same value goes into atime
        // and into the check, so it is computed once.
        long atime = System.currentTimeMillis() / 1000;

        RequestParams params = new RequestParams();
        params.put("usertoken", userToken);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, userToken));
        params.put("type", 2);
        ApiClient2.post(mContext, ApiClient2.getCountPath, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Counts are read in order from the data object; if a key is missing,
                    // JSONException skips initView, though counts read before that key stay
                    // assigned.
                    allCount = response.getJSONObject("data").getInt("allcount");
                    falseCount = response.getJSONObject("data").getInt("falsecount");
                    trueCount = response.getJSONObject("data").getInt("truecount");
                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.ll_psd_change, R.id.ll_goshop,
            R.id.ll_item_root, R.id.ll_about, R.id.syjc,
            R.id.ask, R.id.jiance, R.id.jiancerecord,
            R.id.cpjj, R.id.bskp})
    public void onViewClicked(View view) {
        // ll_psd_change and jiance share the test path, and jiancerecord and ll_about both open
        // the record list.
        switch (view.getId()) {
            case R.id.ll_psd_change:
            case R.id.jiance://去检测
                // isCameraAvailable opens and releases the camera, so it reports false both when
                // permission is denied and when the camera cannot be opened.
                if (isCameraAvailable()) {
                    // Scanning needs the token; tapping while it is empty shows a wait toast and
                    // repeats the token request instead of opening the scanner.
                    if (TextUtils.isEmpty(userToken)) {
                        ToastUtils.showShortTextToast(mContext, "加载中请稍等...");
                        getUserToken(phone);
                        return;
                    }
                    // Reuses this activity's launch intent, so the patientinfo extra reaches
                    // ScanActivity; request code 9969 is matched in onActivityResult.
                    Intent intent = getIntent().setClass(this, ScanActivity.class);
                    intent.setAction("2");
                    startActivityForResult(intent, 9969);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒")
                            .setMessage(" 试纸检测需要开启相机权限")
                            .setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The application context is used here, which is why
                                    // openAppSettings adds FLAG_ACTIVITY_NEW_TASK.
                                    openAppSettings(getApplicationContext());
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create().show();
                }
                break;
            case R.id.jiancerecord://访问检测记录
            case R.id.ll_about://访问检测记录
                startActivity(getIntent().setClass(this, NdfListActivity.class));
                break;
            case R.id.ask://访问百问
                openWebPage("百问", "https://niao.alvorio.cn/yaoqing/help");
                break;
            case R.id.cpjj://访问产品介绍
                startActivity(NDFJieShaoAcitivity.class);
                break;
            case R.id.bskp://访问比色卡页面
                openWebPage("比色卡", "https://niao.alvorio.cn/yaoqing/app/static/card?type=14");
                break;
            case R.id.syjc://访问使用教程
                startActivity(NDFJaoChengAcitivity.class);
                break;
            case R.id.ll_goshop://访问商城
                //获取购物车数据
                fetchShopCart();
                // The goods screen opens at once; the cart request may still be running.
                GoodsDetailActivity.start(mActivity, 7);
                break;
            case R.id.ll_item_root://点击总次数
                // The list opens only when a token is known and at least one result was counted;
                // otherwise the token is requested again and the no-results toast is shown.
                if (!TextUtils.isEmpty(userToken) && allCount > 0) {
                    startActivity(getListIntent());
                } else {
                    getUserToken(phone);
                    ToastUtils.showShortTextToast(mContext, "该患者还没有检测结果！");
                }
                break;
        }
    }

    private void fetchShopCart() {
        // Loads only when the local cart is empty, so an existing cart is not replaced here.
        if (ShopingCar.getInstance().getShopList().isEmpty()) {
            ApiClient.getInstance().getShopCart(new HttpCallback<ShopCarBean>(mActivity) {
                @Override
                public void onHandleSuccess(ShopCarBean shopCarBean) {
                    if (shopCarBean != null && shopCarBean.getTorderDetails() != null) {
                        // Cleared before re-adding so each detail is stored once under its id;
                        // listeners are then notified with EventCenter code 602.
                        ShopingCar.getInstance().getShopList().clear();
                        ShopingCar.getInstance().setShopCarBean(shopCarBean);
                        for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                            ShopCarBean.TorderDetailsBean torderDetailsBean = shopCarBean.getTorderDetails().get(i);
                            ShopingCar.getInstance().addGoods(torderDetailsBean.getId(), torderDetailsBean);
                        }
                        EventBus.getDefault().post(new EventCenter<>(602));
                    }
                }
            });
        }
    }

    /**
     * Writes all three labels from the count fields; called after the signed count request and
     * through refreshCountViews.
     */
    private void initView() {
        tv_gongce.setText("共测 " + allCount + " 次 ");
        tv_zhengchang.setText("正常 " + trueCount + " 次 ");
        tv_yichang.setText("异常 " + falseCount + " 次 ");
    }

    private Intent getListIntent() {
        // getIntent returns the activity's own launch intent, not a copy, so the extra and class
        // set here stay on it for later getIntent calls.
        Intent intent = getIntent();
        intent.putExtra("usePlatform", usePlatform);
        intent.setClass(this, NdfListActivity.class);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan submits; record_id defaults to -1 when the extra is absent, and
        // that value is still sent.
        if (requestCode == 9969) {
            if (resultCode == RESULT_OK) {
                submitRecord(data.getIntExtra("record_id", -1));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page name matches the one started in onResume so the analytics session is paired.
        AnalyticsHelper.pageEndAndPause(mContext, "ModulePatientsNjHome");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModulePatientsNjHome");
    }

    /**
     * Fetches the scan's details with the signed token request; only when detail_data is non-empty
     * is the patient id set and the record stored on the platform, after which counts reload and
     * the list opens.
     */
    private void submitRecord(final int record_id) {
        long atime = System.currentTimeMillis() / 1000;

        RequestParams params = new RequestParams();
        params.put("usertoken", userToken);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, userToken));
        params.put("record_id", record_id);
        ApiClient2.post(mContext, ApiClient2.getDetailsPath, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJDetailBean njDetailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    // A null detail list throws inside the try and, like a parse error, ends the
                    // method without storing anything.
                    if (njDetailBean != null && njDetailBean.getData() != null
                            && njDetailBean.getData().getDetail_data().size() > 0) {
                        // The static accessor reaches the outer instance's patient from inside the
                        // anonymous handler.
                        njDetailBean.getData().setPatientUserId(getPatientInfo(NdfSelectActivity.this).getId());
                        ApiClient.getInstance().insertUrinalysisResult(njDetailBean.getData(),
                                new HttpCallback<String>(getCurrentActivity(NdfSelectActivity.this)) {
                            @Override
                            public void onHandleSuccess(String response) {
                                // Reloads counts before opening the list, so returning to this
                                // screen shows the new total.
                                reloadRecords(NdfSelectActivity.this);
                                startActivity(getListIntent());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openWebPage(String title, String url) {
        //链接跳转
        WebActivity.startWebPage(NdfSelectActivity.this, title, url);
    }


    /**
     * Exchanges a phone number for the token, signed with the app key and sign rather than a
     * check, since no token exists yet.
     */
    private void getUserToken(String phone) {
        long atime = System.currentTimeMillis() / 1000;
        String sign = CodeUtils.getSign(atime);
        //请求参数
        RequestParams params = new RequestParams();
        params.put("userbind", phone);
        params.put("appkey", CodeUtils.getAppKey());
        params.put("sign", sign);
        params.put("atime", atime);
        params.put("type", 2);

        ApiClient2.post(mContext, ApiClient2.isBindPath, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getString throws when usertoken is missing, leaving the previous value,
                    // which is null after init.
                    userToken = response.getJSONObject("data").getString("usertoken");
                    if (userToken != null) {
                        // With usePlatform false this is the only point where the signed counts
                        // load, since init skipped them without a token.
                        if (!usePlatform) loadRecords();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean available;
        try {
            // Camera.open returns null when there is no back-facing camera; getParameters then
            // throws and is caught as unavailable.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            available = true;
        } catch (Exception e) {
            available = false;
        }
        // Released in its own try so a failure here does not change the result already decided.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    /**
     * 启动应用的设置
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every SDK level: 9 and above open the app details page by package
        // URI, 8 and below use the legacy settings component and extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }


    /**
     * These static helpers let the anonymous callbacks and other code reach private state and
     * methods; each forwards to the given instance.
     */
    public static void reloadRecords(NdfSelectActivity activity) {
        activity.loadRecords();
    }

    public static int getAllCount(NdfSelectActivity activity) {
        return activity.allCount;
    }

    /**
     * Each setter returns the value it stores, e.g. setAllCount(a, 3) returns 3.
     */
    public static int setAllCount(NdfSelectActivity activity, int allCount) {
        activity.allCount = allCount;
        return allCount;
    }
    public static int setFalseCount(NdfSelectActivity activity, int falseCount) {
        activity.falseCount = falseCount;
        return falseCount;
    }
    public static int setTrueCount(NdfSelectActivity activity, int trueCount) {
        activity.trueCount = trueCount;
        return trueCount;
    }
    /**
     * Call after the setters to push new counts to the labels; setting counts alone does not
     * update the screen.
     */
    public static void refreshCountViews(NdfSelectActivity activity) {
        activity.initView();
    }

    public static PatientsInfo getPatientInfo(NdfSelectActivity activity) {
        return activity.patientInfo;
    }

    public static Activity getCurrentActivity(NdfSelectActivity activity) {
        return activity.mActivity;
    }

    public static Intent createListIntent(NdfSelectActivity activity) {
        return activity.getListIntent();
    }

}
