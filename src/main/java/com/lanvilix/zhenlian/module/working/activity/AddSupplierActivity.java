/*
 * Collects a new supplier's name, contact, phone and address and posts them to the server. init
 * binds the form and starts loading the area list, and the address picker only opens once that
 * list has arrived. Choosing an area in the bottom-sheet wheel picker stores province, city and
 * county ids and shows the area text. submitSupplier validates the form, sends those ids with the
 * other fields, and finishes the screen on success.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddSupplierBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 添加供应商
 */
public class AddSupplierActivity extends BaseActivity implements WheelPickerAreaLayout.OnAreaPickerListener {
    /**
     * Form views found by id in bindViews, which init runs before anything else.
     */
    private LinearLayout backLayout;
    private TextView confirmView;
    private EditText supplierNameEdit;
    private EditText contactNameEdit;
    private EditText contactPhoneEdit;
    private TextView addressView;
    private EditText detailAddressEdit;
    private EditText remarkEdit;
    /**
     * Both are created on the first address tap and then reused, so the picker keeps its listener
     * and the dialog keeps the picker as its content.
     */
    private WheelPickerAreaLayout areaPicker;
    private BottomSheetDialog areaDialog;

    /**
     * Area ids stay null until onConfirm stores a picked area; submitSupplier sends them exactly
     * as they are.
     */
    public Integer provinceId; //上级省
    public Integer cityId; //上级市
    public Integer countyId; //区县
    public Integer extraId;
    /**
     * Filled by the loadAreas callback; while it is empty, taps on the address label are ignored.
     */
    public List<AreaBean> areaList = new ArrayList<>();

    @Override
    public void init() {
        bindViews();
        loadAreas();
        CommonUtils.reportDevice("201202500",mActivity);
    }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "SupplierAdd");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "SupplierAdd");
    }
    @Override
    public int getView() {
        return R.layout.activity_add_supplier;
    }

    @Override
    public Toolbar getToolbar() {
        // This screen has no toolbar.
        return null;
    }

    /**
     * The confirm id is bound here but has no case, so its clicks reach the default branch and do
     * nothing.
     */
    @OnClick({R.id.back, R.id.confirm, R.id.save, R.id.tv_dizhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save: //提交
                submitSupplier();
                break;
            case R.id.tv_dizhi: //地址
                // Keeps the picker from opening before loadAreas has returned any areas.
                if (areaList.size() > 0) {
                    showAreaPicker(areaList);
                }
                break;
            default:
                break;
        }
    }

    private void submitSupplier() {
        // Checks run in the order name, contact, phone, phone format, address, detail address; the
        // first failure shows a toast and nothing is sent. The remark is optional.
        String gysname = supplierNameEdit.getText().toString().trim();
        if ("".equals(gysname)) {
            Toast.makeText(this, "请输入供应商名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        String contactName = contactNameEdit.getText().toString().trim();
        if ("".equals(contactName)) {
            Toast.makeText(this, "请输入联系人名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = contactPhoneEdit.getText().toString().trim();
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入联系人手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // This checks the label text, while the ids sent below come from the last onConfirm.
        String address = addressView.getText().toString().trim();
        if ("".equals(address)) {
            Toast.makeText(this, "请选择地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        String detailAddress = detailAddressEdit.getText().toString().trim();
        if ("".equals(detailAddress)) {
            Toast.makeText(this, "请输入详细地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        String remark = remarkEdit.getText().toString().trim();
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "", "加载中...");
        loadingDialog.show();
        // The picked area text itself is not sent; only the three ids go out, with the detail
        // address as orgAddress.
        ReqBodyAddSupplierBean addSupplierBody = new ReqBodyAddSupplierBean();
        addSupplierBody.orgName = gysname;
        addSupplierBody.userName = contactName;
        addSupplierBody.phone = phone;
        addSupplierBody.cityId = cityId;
        addSupplierBody.countyId = countyId;
        addSupplierBody.provinceId = provinceId; //上级省
        addSupplierBody.orgAddress = detailAddress;
        addSupplierBody.remark = remark;
        ApiClient.getInstance().addSupplier(addSupplierBody, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Closes the loading dialog in onEndNetwork if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(String response) {
                // Success just closes the screen without setting a result.
                AddSupplierActivity.this.finish();
            }
        });
    }

    private void bindViews() {
        backLayout = findViewById(R.id.back);
        confirmView = findViewById(R.id.confirm);
        supplierNameEdit = findViewById(R.id.et_gys_name);
        contactNameEdit = findViewById(R.id.et_lxr_name);
        contactPhoneEdit = findViewById(R.id.et_lxr_phone);
        addressView = findViewById(R.id.tv_dizhi);
        detailAddressEdit = findViewById(R.id.et_xiangxidizhi);
        remarkEdit = findViewById(R.id.et_beizhu);
    }

    private void loadAreas() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String list) {
                List<AreaBean> typeInfos = JsonUtils.parseList(list, AreaBean.class);
                // Clearing and then adding replaces the contents in place, keeping the same List
                // object.
                areaList.clear();
                areaList.addAll(typeInfos);
            }
        });
    }

    private void showAreaPicker(List<AreaBean> list) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(AddSupplierActivity.this);
        }
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }
        // Data is reset on every open, so the wheels show the current areaList.
        areaPicker.setData(list);
        areaDialog.show();
    }

    @Override
    public void onCancel() {
        areaDialog.dismiss();
    }

    @Override
    public void onConfirm(String shengshixian, Integer proviceId, Integer cityId, Integer cityCode) {
        provinceId = proviceId;
        this.cityId = cityId;
        countyId = cityCode;
        addressView.setText(shengshixian);
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
    }

}
