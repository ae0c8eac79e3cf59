/*
 * Screen for creating or editing an organisation's receiving address. init reads an optional
 * address from the launch intent, fills the form when editing, wires the click handlers and then
 * loads the area list. Once loaded, that list feeds both the province/city/area wheel picker and a
 * suggestion helper on the raw address field. The region ids in provinceId, cityId and areaId are
 * set by the edit prefill, a chosen suggestion or the picker. saveAddress combines them with the
 * form text into the bean, posts it, and closes the screen when the server replies "true".
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiClient;
import http.HttpCallback;

import util.AddressSuggestHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoAddressAddActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.tool_bar)
  public AutoToolbar mToolBar;
  @BindView(R.id.tv_title)
  public TextView mTvTitle;
  @BindView(R.id.tv_org_name)
  public TextView tv_org_name;
  @BindView(R.id.et_user_name)
  public EditText et_user_name;
  @BindView(R.id.et_user_phone)
  public EditText et_user_phone;
  @BindView(R.id.tv_user_address)
  public TextView tv_user_address;
  @BindView(R.id.et_user_address_detail)
  public EditText et_user_address_detail;
  @BindView(R.id.et_address_original)
  public EditText et_address_original;
  @BindView(R.id.s_address)
  public Switch s_address;

  /**
   * Null in add mode. saveAddress fills this same object, creating one only when it is null.
   */
  public OrgReceiveAddressBean address;
  private BottomSheetDialog bottomSheetDialog;
  private WheelPickerAreaLayout wheelPickerLayout;
  /**
   * Boxed so they can stay null until a region is chosen; each path that writes the region text
   * also writes these ids.
   */
  public Integer provinceId, cityId, areaId;
  /**
   * Filled by loadAreas; tapping the region field does nothing while this list is empty.
   */
  public List<AreaBean> areaList = new ArrayList<>();

  /**
   * OrderInfoAddressAddActivity路由
   */
  public static void start(Context context, OrgReceiveAddressBean address) {
    Intent starter = new Intent(context, OrderInfoAddressAddActivity.class);
    // The key must match the one read in init; passing a null address opens the screen in add
    // mode.
    starter.putExtra("OrgReceiveAddressBean", address);
    context.startActivity(starter);
  }

  @Override
  public Toolbar getToolbar() {
    return mToolBar;
  }

  @Override
  public int getView() {
    return R.layout.activity_order_address_add;
  }

  @Override
  public void init() {
    address = getIntent().getParcelableExtra("OrgReceiveAddressBean");
    tv_org_name.setText(UserManager.getInstance().getOrgInfo().getOrgName());
    if (address == null) {
      mTvTitle.setText("新增收货地址");
    } else {
      mTvTitle.setText("编辑收货地址");
      et_user_name.setText(address.getReceiveName());
      et_user_phone.setText(address.getMobile());
      // Region names are joined with single spaces so that saveAddress can split them back into
      // three parts.
      tv_user_address.setText(address.getProvince() + " " + address.getCity() + " " + address.getArea());
      et_user_address_detail.setText(address.getAddr());
      provinceId = address.getProvinceId();
      cityId = address.getCityId();
      areaId = address.getAreaId();
      // Only flag 1 turns the switch on; any other value leaves it at its layout default.
      if (address.getDefaultFlag() == 1) s_address.setChecked(true);
    }
    findViewById(R.id.tv_user_address).setOnClickListener(this);
    findViewById(R.id.tv_clean).setOnClickListener(this);
    findViewById(R.id.tv_discern).setOnClickListener(this);
    findViewById(R.id.tv_save).setOnClickListener(this);

    et_user_address_detail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Runs on every edit, so each character typed past 48 shows the toast again; for example,
        // typing the 49th and the 50th character shows it twice.
        if (text.length() > 48) {
          ToastUtils.showShortTextToast(mContext, "最多输入50个字！");
        }
      }
    });

    loadAreas();
  }

  private void loadAreas() {
    AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
      @Override
      public void onResult(String json) {
        // clear before addAll means a repeated load replaces the list instead of appending
        // duplicates; the helper is built only after the list is filled because it receives
        // areaList.
        List<AreaBean> list = JsonUtils.parseList(json, AreaBean.class);
        areaList.clear();
        areaList.addAll(list);
        new AddressSuggestHelper(mContext, et_address_original, areaList) {
          @Override
          public void onSuggestionSelected(AddressSuggestion s) {
            // 选中后的处理
            et_user_name.setText(s.getName());
            et_user_phone.setText(s.getPhone());
            tv_user_address.setText(s.getProvince() + " " + s.getCity() + " " + s.getArea());
            // post queues the detail text on mHandler, so it is set after this callback returns,
            // not during it.
            mHandler.post(() -> fillDetail(s));
            provinceId = s.getProvinceId();
            cityId = s.getCityId();
            areaId = s.getAreaId();
          }

          private void fillDetail(AddressSuggestion s) {
            et_user_address_detail.setText(s.getDetail());
          }
        };
      }
    });
  }

  private void showAreaPicker(List<AreaBean> list) {
    // The picker and the dialog are each created once and reused; the listener is attached only
    // when the picker is created.
    if (wheelPickerLayout == null) {
      wheelPickerLayout = new WheelPickerAreaLayout(this);
      wheelPickerLayout.setWheelPickerClickListener(new WheelPickerAreaLayout.OnAreaPickerListener() {
        @Override
        public void onConfirm(String area, Integer provinceId, Integer cityId, Integer areaId) {
          // 省市区
          OrderInfoAddressAddActivity.this.provinceId = provinceId;
          OrderInfoAddressAddActivity.this.cityId = cityId;
          OrderInfoAddressAddActivity.this.areaId = areaId;
          tv_user_address.setText(area);
          dismissDialog();
        }

        @Override
        public void onCancel() {
        }
      });
    }
    if (bottomSheetDialog == null) {
      bottomSheetDialog = new BottomSheetDialog(this);
      bottomSheetDialog.setContentView(wheelPickerLayout);
    }
    // Data is set again on every show, so the picker always reflects the list that was passed in.
    wheelPickerLayout.setData(list);
    bottomSheetDialog.show();
  }

  public void dismissDialog() {
    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }
  }

  /**
   * Checks run in order (name, phone present, phone format, region, detail) and stop at the first
   * failure, showing one toast.
   */
  public void saveAddress() {
    final String receiverName = et_user_name.getText().toString();
    if (TextUtils.isEmpty(receiverName)) {
      ToastUtils.showShortTextToast(mContext, "请输入您的姓名!");
      return;
    }
    final String mobile = et_user_phone.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showShortTextToast(mContext, "请输入您的电话!");
      return;
    }
    if (!CommonUtils.isValidPhoneNumber(mobile)) {
      Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
      return;
    }
    // Trimmed so that a region text of only spaces counts as not chosen.
    String address_str = tv_user_address.getText().toString().trim();
    if (TextUtils.isEmpty(address_str)) {
      ToastUtils.showShortTextToast(mContext, "请选择省市区!");
      return;
    }
    final String addr = et_user_address_detail.getText().toString();
    if (TextUtils.isEmpty(addr)) {
      ToastUtils.showShortTextToast(mContext, "请输入您的详细地址!");
      return;
    }
    int defaultFlag = 0;
    if (s_address.isChecked()) defaultFlag = 1;

    if (address == null) {
      address = new OrgReceiveAddressBean();
    }
    address.setReceiveName(receiverName);
    address.setMobile(mobile);
    address.setAddr(addr);
    address.setDefaultFlag(defaultFlag);
    // The organisation id and name are read from the current user session on every save, not from
    // the edited bean.
    address.setOrgId(UserManager.getInstance().getOrgInfo().getId());
    address.setCustomerName(UserManager.getInstance().getOrgInfo().getOrgName());
    // For example, "P C A" splits into province P, city C and area A, which are stored next to the
    // ids held in the fields.
    String[] adds = address_str.split(" ");
    address.setProvince(adds[0]);
    address.setProvinceId(provinceId);
    address.setCity(adds[1]);
    address.setCityId(cityId);
    address.setArea(adds[2]);
    address.setAreaId(areaId);

    // The loading dialog is closed in onEndNetwork, after the base callback's own handling.
    showLoadingDialog();
    ApiClient.getInstance().saveReceiveAddress(address, new HttpCallback<String>(mActivity) {
      @Override
      public void onEndNetwork() {
        super.onEndNetwork();
        OrderInfoAddressAddActivity.this.dismissLoadingDialog();
      }

      @Override
      public void onHandleSuccess(String s) {
        // Only the exact body "true" closes the screen; any other success body leaves the form
        // open.
        if ("true".equals(s)) {
          OrderInfoAddressAddActivity.this.finish();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Tracker records the click before the switch handles it.
    Tracker.onClick(v);
    switch (v.getId()) {
      case R.id.tv_clean:
        // Clears only the pasted raw text; fields already filled from a suggestion are kept.
        et_address_original.setText("");
        break;
      case R.id.tv_user_address:
        // The picker opens only after loadAreas has filled the list.
        if (areaList.size() > 0) {
          showAreaPicker(areaList);
        }
        break;
      case R.id.tv_save:
        saveAddress();
        break;
      default:
        break;
    }
  }
}
