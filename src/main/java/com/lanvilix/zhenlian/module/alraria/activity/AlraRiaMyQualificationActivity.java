/*
 * Edits a store's qualification record (name, enterprise type, area and detail address) and saves
 * it before moving on to the auth screen. The record starts as the intent extra and is then
 * replaced by the server copy, whose arrival fills the form through initView. The area list loads
 * on its own, and the area picker opens only after it arrives. On confirm, the fields are
 * validated and the area text is split into names. If an existing record's type has changed, the
 * user must agree to clearing its item lists before the save runs. A successful save opens
 * AlraRiaMyQualifiAuthActivity with the same body, and event code 687 closes this screen.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.api.ApiClient;
import user.UserManager;
import popup.TypeSelectPopup;

/**
 * 上传资质-基本信息
 */
public class AlraRiaMyQualificationActivity extends XActivity implements View.OnClickListener
        , WheelPickerAreaLayout.OnAreaPickerListener {
    private TextView titleView;
    private EditText nameEdit;
    private TextView typeView;
    private TextView addressView;
    private EditText addressDetailEdit;
    /**
     * Created on the first type tap and reused after that; its type list is set only once, at
     * creation.
     */
    public TypeSelectPopup enterpriseTypePopup;
    /**
     * Stays empty until loadAreaData's callback fills it, and until then tapping the address row
     * does nothing.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * Shared by the form, the picker callbacks and the save, and replaced as a whole when the
     * server copy arrives.
     */
    public ReqBodyStoreAptitudetails reqBody = new ReqBodyStoreAptitudetails();
    /**
     * Holds two local entries added in initData, and popup positions and initView index into it by
     * position.
     */
    public List<TypeInfo> typeList = new ArrayList<>();
    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerAreaLayout wheelPickerArea;
    /**
     * The type id picked now, compared with reqBody.aptitudeType at confirm and written into it
     * only when submitting.
     */
    public int aptitudeTypeId;

    /**
     * The body travels under the key "ReqBodyStoreAptitudetails", the same key loadQualification
     * reads.
     */
    public static void launch(Context context, int function, ReqBodyStoreAptitudetails reqBody) {
        Intent intent = new Intent(context, AlraRiaMyQualificationActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("ReqBodyStoreAptitudetails", reqBody);
        context.startActivity(intent);
    }
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = findViewById(R.id.tv_title);
        nameEdit=findViewById(R.id.tv_name);
        typeView=findViewById(R.id.tv_type);
        addressView=findViewById(R.id.tv_address);
        addressDetailEdit=findViewById(R.id.et_address);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request starts first, but the two type entries are added right after, and initView
        // indexes them once the server copy arrives.
        loadQualification();
        typeList.add(new TypeInfo("医疗机构", 1));
        typeList.add(new TypeInfo("药房", 2));
        loadAreaData();
        onDataLoaded();
    }

    public void onDataLoaded() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_my_qualification;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_type).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_type://选择类型
                showEnterpriseTypePicker(typeView.getText().toString());
                break;
            case R.id.ll_change_address:
                // The picker needs area data, so taps before loadAreaData's result are ignored.
                if(areaList.size()>0){
                    showAreaPicker(areaList);
                }
                break;
            case R.id.tv_confirm:
                // Checks run in the order name, type, area, detail; the first empty one shows a
                // toast and stops the confirm.
                String name = nameEdit.getText().toString().trim();
                if ("".equals(name)) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String type = typeView.getText().toString().trim();
                if ("".equals(type)) {
                    Toast.makeText(this, "请选择类型！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String address = addressView.getText().toString().trim();
                if ("".equals(address)) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                String detailAddress = addressDetailEdit.getText().toString().trim();
                if ("".equals(detailAddress)) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                reqBody.enterpriseName = name;
                // The area text is split on single spaces: "A B C" gives province A, city B and
                // county C, while "A B" sets only province and city and leaves countyName as it
                // was. Any other count changes no names, though the ids from onConfirm still
                // stand.
                String[] split = address.split(" ");
                if (split.length == 2) {
                    reqBody.provinceName = split[0];
                    reqBody.cityName = split[1];
                } else if (split.length == 3) {
                    reqBody.provinceName = split[0];
                    reqBody.cityName = split[1];
                    reqBody.countyName = split[2];
                }
                reqBody.address = detailAddress;
                // Only a record that already has an orgId and whose loaded type differs from the
                // current pick gets the warning. A positive answer empties itemList and
                // businessScopes before saving, and any other button leaves the form open without
                // saving.
                if (reqBody.orgId != null && reqBody.aptitudeType != aptitudeTypeId) {
                    CommonUtils.buildTitledDialog(activity,"温馨提示","修改企业类型后，会删除相关资质图片，是否继续修改？",new MaterialDialog.SingleButtonCallback(){
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if(which.equals(DialogAction.POSITIVE)){
                                reqBody.itemList.clear();
                                reqBody.businessScopes.clear();
                                saveAfterConfirm(AlraRiaMyQualificationActivity.this );
                            }
                        }
                    }).show();
                } else {
                    submitQualification();
                }
                break;
        }
    }

    @Override
    public void onConfirm(String address, Integer provinceId, Integer cityId, Integer countyId) {
        reqBody.provinceId = provinceId;
        reqBody.cityId = cityId;
        reqBody.countyId = countyId;
        addressView.setText(address);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        bottomSheetDialog.dismiss();
    }

    private void loadAreaData() {
        AreaLoader.loadAllArea(activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String data) {
                // The JSON is parsed into AreaBean entries that replace any earlier list.
                List<AreaBean> areaBeans = JsonUtils.parseList(data,
                        AreaBean.class);
                areaList.clear();
                areaList.addAll(areaBeans);
            }
        });
    }

    /**
     * Fills the form from reqBody. aptitudeTypeId is synced so a later confirm without picking a
     * type sees no type change. An unset type (0) takes the id of the entry shown.
     */
    private void initView(){
        if(reqBody!=null){
            nameEdit.setText(reqBody.enterpriseName);
            // Any type other than 1, including 0, shows the second entry.
            if(reqBody.aptitudeType == 1){
                typeView.setText(typeList.get(0).getOptionName());
            }else {
                typeView.setText(typeList.get(1).getOptionName());
            }
            aptitudeTypeId = reqBody.aptitudeType == 0 ? typeList.get(1).getId() : reqBody.aptitudeType;
            // The address is shown only when the record has a province name.
            if(reqBody.provinceName!=null) {
                addressView.setText(reqBody.provinceName + reqBody.cityName + reqBody.countyName);
            }
            addressDetailEdit.setText(reqBody.address);
        }
    }

    private void loadQualification(){
        // A missing extra becomes an empty body so that the form and confirm never see null.
        reqBody = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        if(reqBody==null){
            reqBody = new ReqBodyStoreAptitudetails();
        }
        ApiClient.getInstance().loadStoreAptitude(new HttpCallback<ReqBodyStoreAptitudetails>(activity) {
            @Override
            public void onHandleSuccess(ReqBodyStoreAptitudetails reqBodyStoreAptitudetails) {
                // A null server result is also turned into an empty body before initView reads it.
                reqBody = reqBodyStoreAptitudetails;
                if(reqBody==null){
                    reqBody = new ReqBodyStoreAptitudetails();
                }
                // A null shopStatus is stored as 0.
                UserManager.getInstance().setShopStatus(reqBody.shopStatus==null?0:reqBody.shopStatus);
                refreshView(AlraRiaMyQualificationActivity.this);
            }
        });
    }

    //企业类型
    private void loadEnterpriseTypes() {
        ApiClient.getInstance().listTypes("enterprise_type", new HttpCallback<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> enterprise_type) {
                if (enterprise_type != null && !enterprise_type.isEmpty()) {
                    typeList.clear();
                    typeList.addAll(enterprise_type);
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 687 closes the screen, and other codes are ignored.
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
               case 687:
                   activity.finish();
                   break;
            }
        }
    }

    private void submitQualification() {
        // The current pick is copied into the body here, so the comparison at confirm must happen
        // before this call.
        reqBody.aptitudeType = aptitudeTypeId;
        showLoadingDialog();
        ApiClient.getInstance().saveStoreAptitude(reqBody, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the exact reply "true" moves on to the auth screen; any other reply leaves
                // the user on the form.
                if("true".equals(s)){
                    openAuthAfterSave(AlraRiaMyQualificationActivity.this);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Closes the loading dialog that was shown before the request.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * These static helpers forward to instance members so the anonymous callbacks can reach them
     * through the outer activity.
     */
    public static void saveAfterConfirm(AlraRiaMyQualificationActivity activity){
        activity.submitQualification();
    }

    public static void openAuthAfterSave(AlraRiaMyQualificationActivity activity){
        activity.openAuthActivity();
    }

    public static void refreshView(AlraRiaMyQualificationActivity activity){
        activity.initView();
    }

    public static TextView getTypeView(AlraRiaMyQualificationActivity activity){
       return activity.typeView;
    }

    private void showAreaPicker(List data) {
        // The picker and the sheet are built once and reused, and this activity listens for
        // onConfirm and onCancel.
        if (wheelPickerArea == null) {
            wheelPickerArea = new WheelPickerAreaLayout(this);
            wheelPickerArea.setWheelPickerClickListener(this);
        }
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(wheelPickerArea);
        }

        // The area data is handed over again on every open.
        wheelPickerArea.setData(data);

        bottomSheetDialog.show();

    }

    private void showEnterpriseTypePicker( String chooseEnterpriseTypeName){
        if (enterpriseTypePopup == null) {
            enterpriseTypePopup = new TypeSelectPopup(context);
            enterpriseTypePopup.setListener(new TypeSelectPopup.OnTypeSelectedListener() {
                @Override
                public void onTypeSelected(int position,String typeName) {
                    getTypeView(AlraRiaMyQualificationActivity.this).setText(typeName);
                    reqBody.enterpriseTypeName = typeName;
                    aptitudeTypeId = typeList.get(position).getId();
                }
            });
            enterpriseTypePopup.setTypes(typeList);
        }
        // Highlights the entry that matches the type text now on screen.
        enterpriseTypePopup.selectByName(chooseEnterpriseTypeName);
        enterpriseTypePopup.showPopupWindow();
    }

    private void openAuthActivity(){
        Intent intent = new Intent();
        // The body, with the saved type, goes to the auth screen under the same key used by
        // launch.
        intent.putExtra("ReqBodyStoreAptitudetails",reqBody);
        startActivity(AlraRiaMyQualifiAuthActivity.class,intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context,"AlraRiaMyQualificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context,"AlraRiaMyQualificationActivity");
    }

    @Override
    public boolean onImmersionBar() {
        // Makes the layout fit the system windows, colors the status bar and lets the keyboard
        // resize the layout.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public boolean useEventBus() {
        // Registers this screen with EventBus so that onEventMainThread receives events.
        return true;
    }

}
