/*
 * Collects an organization name, phone, SMS verification code, password, user name and a
 * province/city/county area for a new account, validates them and submits a registration request.
 * The area list is fetched in init into areaList, and the address row opens a bottom-sheet wheel
 * picker only once that list is non-empty; onConfirm then stores the three ids and the label.
 * Submission checks the fields in a fixed order and stops at the first failure with a toast. After
 * a 300 ms delay it sends the request; on success it saves the phone and password and, for a
 * non-empty result, opens the institution update screen with the returned org id and finishes.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import http.HttpCallback;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.CommonUtils;
import app.util3.DimenUtils;
import util.JsonUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;
import app.util3.AreaLoader;
import event.ExitEvent;

public class RegisterActivity extends BaseActivity implements WheelPickerAreaLayout.OnAreaPickerListener {
    /**
     * Upper bound for the password length check in submitRegister; the lower bound of 6 is written
     * inline there, so 6 to 16 characters pass.
     */
    public static final int PASSWORD_MAX_LENGTH = 16;

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_jigouname)
    public EditText et_jigouname;
    @BindView(R.id.et_username)
    public EditText et_username;
    @BindView(R.id.etRegisterPassword)
    public EditText etRegisterPassword;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;
    @BindView(R.id.registerb)
    public TextView registerb;
    @BindView(R.id.isseepassword)
    public CheckBox cbIsSeeP;
    @BindView(R.id.et_address)
    public EditText et_address;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    /**
     * These are copied from the inputs in submitRegister and read later by the delayed request and
     * by launchInstitutionalUpdate.
     */
    private String phone;
    private String password;
    private String vcode;
    private String orgName, orgAddress;
    public MaterialDialog loadingDialog;
    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerAreaLayout areaPicker;
    /**
     * Filled asynchronously by loadAreaList and empty until that load returns, which keeps the
     * address picker from opening.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * Set only by onConfirm. provinceId stays null until a choice is made, and submitRegister
     * treats that as no address chosen; cityId and countyId are not checked.
     */
    public Integer provinceId, cityId, countyId;

    /**
     * Clears and refills the existing list in place, so the list object that showAreaPicker
     * receives stays the same one.
     */
    private void loadAreaList() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String result) {
                List<AreaBean> areas = JsonUtils.parseList(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(areas);
            }
        });
    }

    /**
     * Starts the area load, then unchecks the visibility checkbox and moves focus onto it rather
     * than onto a text field.
     */
    @Override
    public void init() {
        loadAreaList();
        cbIsSeeP.setChecked(false);
        cbIsSeeP.setFocusable(true);
        cbIsSeeP.setFocusableInTouchMode(true);
        cbIsSeeP.requestFocus();
        cbIsSeeP.findFocus();

        //设置为密码
        etRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public int getView() {
        return R.layout.activity_register;
    }

    private boolean firstLoad = true;

    /**
     * Returning null supplies no toolbar to the base class.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Picker cancel callback: it only closes the bottom sheet and leaves any earlier selection in
     * place.
     */
    @Override
    public void onCancel() {
        dismissDialog();
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "RegisterAccount");
    }

    /**
     * A single handler serves the five clickable views wired up in the binding class. The address
     * row does nothing while areaList is still empty.
     */
    @OnClick({R.id.tv_get_code, R.id.registerb, R.id.isseepassword, R.id.ll_address, R.id.go2Login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                requestSmsCode();
                break;
            case R.id.registerb:
                submitRegister();
                break;
            // The checkbox click installs the checked-change listener that switches the password
            // field between visible and hidden.
            case R.id.isseepassword:
                setupPasswordToggle();
                break;
            case R.id.ll_address:
                if (areaList.size() > 0){
                    showAreaPicker(areaList);
                }
                break;
            case R.id.go2Login:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "RegisterAccount");
    }

    /**
     * 9966 is the request code passed by launchInstitutionalUpdate; a RESULT_OK return with it
     * closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9966 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The visible state uses TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone. The hidden state combines
     * TYPE_CLASS_TEXT with the password variation, the same as init sets.
     */
    private void setupPasswordToggle() {
        cbIsSeeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Tracker.onCheckedChanged(compoundButton, isChecked);
                System.out.println("  lll cbIsSeeP setOnCheckedChangeListener" + isChecked);
                if (isChecked) {
                    //设置为可见
                    etRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //设置为密码
                    etRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    private void saveCredentials() {
        CommonUtils.saveCredentials(this,phone,password);
    }

    /**
     * Checks only the phone before asking the server to send a code. A reply of the literal string
     * "true" shows the sent toast, any other reply shows a server-error toast, and error callbacks
     * show a generic one after the base handling.
     */
    private void requestSmsCode() {
        String phone = et_phone.getText().toString();
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(this, R.string.string9, Toast.LENGTH_SHORT).show();
            return;
        }

        ApiClient.getInstance().sendVerifyCode(phone, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                if (result.equals("true")) {
                    ToastUtils.showLongTextToast(mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showLongTextToast(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                ToastUtils.showLongTextToast(mContext, "未知异常,请稍候重试");
            }
        });
    }

    /**
     * Reads every input into fields first, then validates in this order: org name, phone, password
     * present, password length, code present, code length, area picked, detail address present,
     * detail address accepted by DimenUtils.isInvalidInput. For example, a 5-character password
     * fails with the 6–16 toast and nothing is sent.
     */
    private void submitRegister() {
        phone = et_phone.getText().toString();
        vcode = et_code.getText().toString();
        password = etRegisterPassword.getText().toString();
        String username = et_username.getText().toString();
        orgName = et_jigouname.getText().toString();
        orgAddress = et_address.getText().toString();
        if (TextUtils.isEmpty(orgName)) {
            ToastUtils.showShortTextToast(mContext, "请输入机构名称！");
            return;
        }

        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(mContext, R.string.string9);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortTextToast(mContext, R.string.string10);
            return;
        }
        if (password.length() < 6 || password.length() > PASSWORD_MAX_LENGTH) {
            ToastUtils.showShortTextToast(mContext, "请输入6-16位密码！");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.showShortTextToast(mContext, "请输入验证码！");
            return;
        }
        // Codes of 4 to 6 characters pass: "12345" passes and "123" does not.
        if (vcode.length() < 4 || vcode.length() > 6) {
            ToastUtils.showShortTextToast(mContext, "请输入正确的验证码！");
            return;
        }
        // Only provinceId is checked here.
        if (provinceId == null) {
            ToastUtils.showShortTextToast(mContext, "请选择机构地址！");
            return;
        }
        if (TextUtils.isEmpty(orgAddress)) {
            ToastUtils.showShortTextToast(mContext, "请输入机构详细地址！");
            return;
        }

        if (DimenUtils.isInvalidInput(orgAddress)) {
            ToastUtils.showShortTextToast(mContext, "请输入正确的详细地址！");
            return;
        }

        // The loading dialog opens before the delay and is closed in onEndNetwork of the request
        // callback.
        showLoadingDialog2();
        // The body is built and sent on the main thread 300 ms later. At that time it reads the
        // fields orgName, password, phone, vcode and the area ids, while username is the local
        // value captured at validation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The code is sent twice: in the body and as a separate argument to
                // registerClinicWithCaptcha.
                BaseReqBody body = new BaseReqBody(true);
                body.orgName = orgName;
                body.password = password;
                body.phone = phone;
                body.userName = username;
                body.provinceId = provinceId;
                body.cityId = cityId;
                body.countyId = countyId;
                body.orgAddress = orgAddress;
                body.vcode = vcode;
                ApiClient.getInstance().registerClinicWithCaptcha(vcode, body, new HttpCallback<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String result) {
                        // Credentials are saved on every success, before the result is checked.
                        CommonUtils.saveCredentials(mContext, phone, password);
                        // The result is treated as the new org id. An empty result shows no toast
                        // and stays on this screen.
                        if (!TextUtils.isEmpty(result)) {
                            ToastUtils.showLongTextToast(mContext, "注册成功！已可以登录！请完善机构信息！");
                            launchInstitutionalUpdate(result, body);
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    }
                });
            }
        }, 300);
    }

    /**
     * Long.parseLong throws NumberFormatException unless the result is a decimal number. The
     * method forwards the request body, the picked area label, the org name and the phone, and
     * closes this screen right after launching.
     */
    private void launchInstitutionalUpdate(String result, BaseReqBody body) {
        Intent intent = new Intent(this, InstitutionalUpdataActivity.class);
        intent.putExtra("orgId", Long.parseLong(result));
        intent.putExtra("BaseReqBody", body);
        intent.putExtra("address", tv_address.getText().toString());
        intent.putExtra("orgName", orgName);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, 9966);
        finish();
    }

    /**
     * Builds an OrgResultBean from the request body's area ids, org name, user name and phone,
     * instead of passing the body itself as launchInstitutionalUpdate does.
     */
    private void launchBusinessPayAuth(String result, BaseReqBody body) {
        Intent intent = new Intent(mContext, BusinessPayAuthActivity.class);
        intent.putExtra("orgId", Long.parseLong(result));
        intent.putExtra("orgName", orgName);
        intent.putExtra("phone", phone);
        OrgResultBean org = new OrgResultBean();
        org.setProvinceId(body.provinceId);
        org.setCityId(body.cityId);
        org.setCountyId(body.countyId);
        org.setOrgName(body.orgName);
        org.setUserName(body.userName);
        org.setPhone(body.phone);
        intent.putExtra("OrgResultBean", org);
        startActivity(intent);
        finish();
    }

    /**
     * The picker view and the bottom sheet are created on first use and then reused. setData runs
     * on every call, so the current list is always shown.
     */
    private void showAreaPicker(List<AreaBean> data) {
        if (null == areaPicker) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if (null == bottomSheetDialog) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        bottomSheetDialog.show();
    }

    /**
     * 显示加载Dialog
     */
    private void showLoadingDialog2() {
        // The dialog is kept in loadingDialog so that the request callback can dismiss it.
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.show();
    }

    /**
     * Exit events are ignored on this screen.
     */
    @Override
    public void onExitEvent(ExitEvent event) {

    }

    /**
     * Stores the ids for submitRegister and shows the label, which launchInstitutionalUpdate later
     * forwards as "address".
     */
    @Override
    public void onConfirm(String label, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_address.setText(label);
        dismissDialog();
    }

    /**
     * Does nothing if the sheet was never created.
     */
    public void dismissDialog() {
        if (null != bottomSheetDialog) {
            bottomSheetDialog.dismiss();
        }
    }
}
