/*
 * Screen for creating a new receive address or editing an existing one, then saving it to the
 * server. initData starts loading the area tree into areas in the background and fills the form
 * from the intent's bean, or starts an empty bean. Tapping the area row opens a bottom-sheet wheel
 * picker once areas has data, and onConfirm writes the picked ids into the bean. Confirm validates
 * the form, copies the fields into addressBean and posts it. On a "true" reply the screen stores
 * the bean in preferences, shows a toast and closes. addressBean is shared state, written by the
 * default switch, the picker and validateAndSave.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterSaveAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util.PrefsHelper;

/**
 * 修改收货地址
 */
public class AddressChangeActivity extends XActivity implements View.OnClickListener, WheelPickerAreaLayout.OnAreaPickerListener {

    private TextView titleView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView addressText;
    private EditText detailEdit;
    private Switch defaultSwitch;

    /**
     * Last ids returned by the picker. onConfirm copies them into addressBean, storing a null city
     * or county as 0.
     */
    public Integer provinceId, cityId, countyId, streetId;
    /**
     * Area tree filled by loadAreas. It stays empty until the loader's callback runs, and the
     * picker will not open while it is empty.
     */
    public List<AreaBean> areas = new ArrayList<>();

    /**
     * Created on the first showPicker call together with pickerLayout, and reused after that.
     */
    private BottomSheetDialog bottomSheet;
    private WheelPickerAreaLayout pickerLayout;

    // Gives inner callbacks access to the inherited context
    public static Context getHostContext(AddressChangeActivity addressChangeActivity) {
        return addressChangeActivity.context;
    }

    public static Context getHostContextForToast(AddressChangeActivity addressChangeActivity) {
        return addressChangeActivity.context;
    }

    /**
     * Passing a null bean opens create mode, because loadBeanFromIntent then finds no extra under
     * this key.
     */
    public static void start(Context context, ReceiveAddressBean addressBean) {
        Intent intent = new Intent(context, AddressChangeActivity.class);
        intent.putExtra("ReceiveAddressBean", addressBean);
        context.startActivity(intent);
    }

    /**
     * Never null once loadBeanFromIntent has run, since create mode builds an empty bean. Save
     * sends what this holds, not what the views show.
     */
    public ReceiveAddressBean addressBean;

    @Override
    public Object createPresenter() {
        // No presenter is used; saveToServer calls ApiClient directly.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.tv_name);
        phoneEdit = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        detailEdit = findViewById(R.id.et_address);
        defaultSwitch = findViewById(R.id.s_default_address);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_addrss_change;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The area load starts before the form is filled. The picker stays closed until its
        // callback delivers data.
        loadAreas();

        loadBeanFromIntent();
    }

    public void loadBeanFromIntent() {
        addressBean = (ReceiveAddressBean) getIntent().getParcelableExtra("ReceiveAddressBean");
        if (addressBean == null) {
            titleView.setText("新建收货地址");
            addressBean = new ReceiveAddressBean();
            return;
        }

        titleView.setText("修改收货地址");
        nameEdit.setText("" + addressBean.getName());
        phoneEdit.setText("" + addressBean.getPhone());
        // Names are joined with no separator. If the area is not picked again, the split in
        // validateAndSave gets a single part and the stored names are kept.
        addressText.setText(addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getCountyName());
        detailEdit.setText(addressBean.getDetail());
        // 1 marks the default address; any other value leaves the switch off.
        if (addressBean.getIsDefault() == 1) {
            defaultSwitch.setChecked(true);
        } else {
            defaultSwitch.setChecked(false);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Keeps the bean's flag in step with the switch. validateAndSave reads the switch again
        // before saving.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    addressBean.setIsDefault(1);
                } else {
                    addressBean.setIsDefault(0);
                }
            }
        });
    }

    private void loadAreas() {
        // Each callback replaces the contents of areas. The list is cleared first, so a repeated
        // callback does not duplicate entries.
        AreaLoader.loadAllArea(activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<AreaBean> allArea = JsonUtils.parseList(json, AreaBean.class);
                areas.clear();
                areas.addAll(allArea);
            }
        });
    }

    /**
     * Checks name, phone, area text and detail in that order. The first empty or invalid one shows
     * a toast and stops, so nothing is sent.
     */
    private void validateAndSave() {
        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        // Rejected when empty or when CommonUtils.isValidPhoneNumber returns false.
        if ("".equals(phone) || !CommonUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }

        String selectedAddress = addressText.getText().toString().trim();
        if ("".equals(selectedAddress)) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        String detail = detailEdit.getText().toString().trim();
        if ("".equals(detail)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        int isDefault = 0;
        if (defaultSwitch.isChecked()) {
            isDefault = 1;
        } else {
            isDefault = 0;
        }
        addressBean.setIsDefault(isDefault);

        addressBean.setName(name);

        addressBean.setPhone(phone);

        // The area text is split on single spaces. For example, "A B C" gives three parts that
        // become province, city and county. Two parts set only province and city and keep the old
        // county name. One part, or more than three, leaves all stored names unchanged.
        String[] split = selectedAddress.split(" ");
        if (split.length == 1) {
        } else if (split.length == 2) {
            addressBean.setProvinceName(split[0]);
            addressBean.setCityName(split[1]);
        } else if (split.length == 3) {
            addressBean.setProvinceName(split[0]);
            addressBean.setCityName(split[1]);
            addressBean.setCountyName(split[2]);
        }

        addressBean.setDetail(detail);
        // Full address line is the three names and the detail joined with no separator.
        addressBean.setAddress(addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getCountyName() + addressBean.getDetail());

        saveToServer();
    }

    private void saveToServer() {
        BodyParameterSaveAddress parameter = new BodyParameterSaveAddress();
        parameter.detail = addressBean.getDetail();
        parameter.provinceName = addressBean.getProvinceName();
        parameter.provinceId = addressBean.getProvinceId();
        parameter.cityName = addressBean.getCityName();
        parameter.cityId = addressBean.getCityId();
        parameter.countyName = addressBean.getCountyName();
        parameter.countyId = addressBean.getCountyId();
        parameter.isDefault = addressBean.getIsDefault();
        parameter.phone = addressBean.getPhone();
        parameter.name = addressBean.getName();
        // An id of 0 or below is sent as null, which is how a new bean reaches the server.
        parameter.id = addressBean.getId() > 0 ? Integer.valueOf(addressBean.getId()) : null;

        ApiClient.getInstance().saveAddress(parameter, new HttpCallback<String>(activity) {
            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                // Errors are handled only by the base callback; the screen stays open with the
                // form as entered.
                super.onHandleError(errorBean);
            }

            @Override
            public void onHandleSuccess(String s) {
                // Only the literal reply "true" counts as saved. Any other success body leaves the
                // screen open with no message.
                if ("true".equals(s)) {
                    // Stores the saved bean as JSON under the same key the intent extra uses.
                    PrefsHelper.getInstance(getHostContext(AddressChangeActivity.this)).putString("ReceiveAddressBean", JsonUtils.toJson(addressBean));
                    Toast.makeText(getHostContextForToast(AddressChangeActivity.this), "保存成功！", Toast.LENGTH_SHORT).show();
                    AddressChangeActivity.this.finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address:
                // The tap is ignored while areas is empty, which happens before the loader answers
                // or if it returned no entries.
                if (areas.size() > 0) {
                    showPicker(areas);
                }
                break;
            case R.id.tv_confirm:
                validateAndSave();

                break;
        }
    }

    /**
     * Reuses the same layout and dialog on every call, but sets the data again each time.
     */
    private void showPicker(List<AreaBean> areas) {
        if (pickerLayout == null) {
            pickerLayout = new WheelPickerAreaLayout(this);
            pickerLayout.setWheelPickerClickListener(this);
        }

        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(this);
            bottomSheet.setContentView(pickerLayout);
        }

        pickerLayout.setData(areas);
        bottomSheet.show();
    }

    @Override
    public void onCancel() {
        bottomSheet.dismiss();
    }

    @Override
    public void onConfirm(String selectedAddress, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        addressText.setText(selectedAddress);

        addressBean.setProvinceId(this.provinceId);
        // Province id is stored as given. Null city and county ids become 0 so the bean always
        // holds a number.
        addressBean.setCityId(this.cityId == null ? 0 : this.cityId);
        addressBean.setCountyId(this.countyId == null ? 0 : this.countyId);

        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end event for this screen, paired with the page start in onResume.
        AnalyticsHelper.pageEndAndPause(context, "MallAddressChange");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MallAddressChange");
    }


}
