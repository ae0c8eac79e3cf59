/*
 * Lets the user edit a delivery address held in a parcelable bean passed in by the caller, saves
 * it to the server and hands the edited bean back. initData starts an asynchronous area load and
 * fills the form from the bean. Tapping the address row opens a bottom-sheet wheel picker once
 * areas have arrived, and onConfirm writes the picked ids into the bean. The confirm button
 * validates the fields, copies them and the area names into the same bean, and saveAptitudeDetails
 * builds the request from it. The bean is shared state that onConfirm, submitAddress and
 * saveAptitudeDetails each read or write, in that order.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class AlraRiaAddressChangeActivity extends XActivity implements View.OnClickListener, WheelPickerAreaLayout.OnAreaPickerListener {

    private TextView titleView, addressText;
    private EditText nameEdit, phoneEdit, enterpriseNameEdit, detailAddressEdit;
    private WheelPickerAreaLayout wheelPickerLayout;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Ids from the last picker confirmation; city and county may arrive as null and are then
     * stored in the bean as 0.
     */
    public Integer provinceId, cityId, countyId, selectedAreaId;
    /**
     * Empty until the loadAreas callback fills it, and while empty the address row does nothing
     * when tapped.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    public AlraRiaOrderResultBean.AptitudeBean aptitudeBean;

    /**
     * Uses request code 9950. The caller reads the updated bean back under the same extra key,
     * "AlraRiaOrderResultBean.AptitudeBean".
     */
    public static void start(Activity activity, AlraRiaOrderResultBean.AptitudeBean aptitudeBean) {
        Intent intent = new Intent(activity, AlraRiaAddressChangeActivity.class);
        intent.putExtra("AlraRiaOrderResultBean.AptitudeBean", aptitudeBean);
        activity.startActivityForResult(intent, 9950);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_addrss_change;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.tv_name);
        phoneEdit = (EditText) findViewById(R.id.tv_phone);
        enterpriseNameEdit = (EditText) findViewById(R.id.tv_enterprise_name);
        addressText = (TextView) findViewById(R.id.tv_address);
        detailAddressEdit = (EditText) findViewById(R.id.et_address);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The area load only starts here and completes later, while the form is filled right away
        // from the intent.
        loadAreas();
        fillFromIntent();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void fillFromIntent() {
        // Without a bean nothing is filled and the title keeps its layout text.
        aptitudeBean = getIntent().getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
        if (aptitudeBean != null) {
            titleView.setText("修改收货地址");
            nameEdit.setText(aptitudeBean.getReceiver());
            phoneEdit.setText(aptitudeBean.getReceiverPhone());
            // The names are joined with no separator, so unless the picker replaces this text,
            // submitAddress splits it into one part and keeps the bean's existing names.
            addressText.setText(aptitudeBean.getProvinceName() + aptitudeBean.getCityName() + aptitudeBean.getCountyName());
            detailAddressEdit.setText(aptitudeBean.getAddress());
            enterpriseNameEdit.setText(aptitudeBean.getEnterpriseName());
            // The enterprise name is locked when editing an existing bean, although submitAddress
            // still rejects it if empty.
            enterpriseNameEdit.setEnabled(false);
        }
    }

    /**
     * Static accessor used from the anonymous HTTP callback to reach the base class context for
     * the toast.
     */
    public static Context getActivityContext(AlraRiaAddressChangeActivity activity) {
        return activity.context;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics tracker before it is handled.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.ll_change_address:
                // Guards against opening the picker before the asynchronous area load has
                // delivered data.
                if (areaList.size() > 0) {
                    showAreaPicker(areaList);
                }
                break;
            case R.id.tv_confirm:
                submitAddress();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onImmersionBar() {

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with pageStartAndResume in onResume under the same page name so each visit is
        // timed.
        AnalyticsHelper.pageEndAndPause(context, "AlraRiaAddressChange");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "AlraRiaAddressChange");
    }

    private void loadAreas() {
        // The callback replaces the list contents; clearing first keeps a repeated load from
        // duplicating areas.
        AreaLoader.loadAllArea(activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {

                List list = JsonUtils.parseList(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
            }
        });
    }

    /**
     * The picker view and its dialog are built once on first use and reused; only the data is
     * reset each time.
     */
    private void showAreaPicker(List areaList) {
        if (wheelPickerLayout == null) {
            wheelPickerLayout = new WheelPickerAreaLayout(this);
            wheelPickerLayout.setWheelPickerClickListener(this);
        }

        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(wheelPickerLayout);

        }
        wheelPickerLayout.setData(areaList);
        bottomSheetDialog.show();
    }


    @Override
    public void onConfirm(String area, Integer thisProvinceId, Integer thisCityId, Integer thisCountyId) {

        // Only ids are written to the bean here; the names come later from splitting the displayed
        // area text in submitAddress.
        provinceId = thisProvinceId;
        cityId = thisCityId;
        countyId = thisCountyId;
        addressText.setText(area);
        aptitudeBean.setProvinceId(provinceId);
        aptitudeBean.setCityId(cityId == null ? 0 :cityId);
        aptitudeBean.setCountyId(countyId == null ? 0 :countyId);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // The dialog exists here because the picker can only be shown through showAreaPicker,
        // which creates it.
        bottomSheetDialog.dismiss();
    }

    /**
     * Builds the save request entirely from the bean, so submitAddress must update the bean before
     * calling this.
     */
    private void saveAptitudeDetails() {

        ReqBodyStoreAptitudetails reqBodyStoreAptitudetails = new ReqBodyStoreAptitudetails();
        reqBodyStoreAptitudetails.provinceName = aptitudeBean.getProvinceName();
        reqBodyStoreAptitudetails.provinceId = aptitudeBean. getProvinceId();
        reqBodyStoreAptitudetails.cityName = aptitudeBean. getCityName();
        reqBodyStoreAptitudetails.cityId = aptitudeBean. getCityId();;
        reqBodyStoreAptitudetails.countyName = aptitudeBean.getCountyName();
        reqBodyStoreAptitudetails.countyId = aptitudeBean.getCountyId();
        // allArea holds province, city and county ids in that order, for example [p, c, 0] when
        // the picker returned no county.
        List<Integer> areaList = new ArrayList<>();
        areaList.add(reqBodyStoreAptitudetails.provinceId);
        areaList.add(reqBodyStoreAptitudetails.cityId);
        areaList.add(reqBodyStoreAptitudetails.countyId);
        reqBodyStoreAptitudetails.allArea = areaList;
        reqBodyStoreAptitudetails.address = aptitudeBean.getAddress();
        reqBodyStoreAptitudetails.receiverFullAddress = aptitudeBean.getReceiverFullAddress();
        reqBodyStoreAptitudetails.receiverPhone = aptitudeBean.getReceiverPhone();
        reqBodyStoreAptitudetails.receiver = aptitudeBean.getReceiver();
        reqBodyStoreAptitudetails.enterpriseName = aptitudeBean.getEnterpriseName();

        // Item list and business scopes are sent as null, leaving only address and receiver data
        // in the request.
        reqBodyStoreAptitudetails.itemList = null;
        reqBodyStoreAptitudetails.businessScopes = null;

        ApiClient.getInstance().saveStoreAptitude(reqBodyStoreAptitudetails, new HttpCallback<String>(activity) {
            @Override
            public void onHandleError(BaseErrorBean baseError) {
                super.onHandleError(baseError);
            }

            @Override
            public void onHandleSuccess(String jsonObj) {

                // Only a body of exactly "true" returns the bean with RESULT_OK under the extra
                // key start used and closes the screen; any other body leaves the screen open with
                // no message.
                if ("true".equals(jsonObj)) {
                    Toast.makeText(getActivityContext(AlraRiaAddressChangeActivity.this), "保存成功！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("AlraRiaOrderResultBean.AptitudeBean", aptitudeBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Checks name, phone, enterprise name, area and detail address in that order; the first empty
     * or invalid one shows a toast and stops before the bean is touched.
     */
    private void submitAddress() {

        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // The phone must be non-empty and also pass CommonUtils.isValidPhoneNumber.
        if ("".equals(phone) || !CommonUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        String enterpriseName = enterpriseNameEdit.getText().toString().trim();
        if ("".equals(enterpriseName) ) {
            Toast.makeText(this, "请输入药店名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = addressText.getText().toString().trim();
        if ("".equals(address)) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String addressDetail = detailAddressEdit.getText().toString().trim();
        if ("".equals(addressDetail)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        aptitudeBean.setReceiver(name);
        aptitudeBean.setReceiverPhone(phone);
        // Two parts set the province and city and clear the county. Three parts set all three,
        // for example "A B C" sets A, B and C. Any other count leaves the names unchanged.
        String[] strs = address.split(" ");
        if (strs.length == 2) {
            aptitudeBean.setProvinceName(strs[0]);
            aptitudeBean.setCityName(strs[1]);
            aptitudeBean.setCountyName("");
        } else if (strs.length == 3) {
            aptitudeBean.setProvinceName(strs[0]);
            aptitudeBean.setCityName(strs[1]);
            aptitudeBean.setCountyName(strs[2]);
        }
        aptitudeBean.setAddress(addressDetail);
        aptitudeBean.setEnterpriseName(enterpriseName);
        // The full address joins province, city, county and detail with no separators, e.g. names
        // A, B, C and detail D give "ABCD".
        aptitudeBean.setReceiverFullAddress(aptitudeBean.getProvinceName() + aptitudeBean.getCityName() + aptitudeBean.getCountyName() + aptitudeBean.getAddress());
        saveAptitudeDetails();

    }
}
