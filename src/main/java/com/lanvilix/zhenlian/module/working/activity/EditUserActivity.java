/*
 * Runs a form that either creates a user or updates the user passed in. init finds the views,
 * builds the two grid adapters, prefills the form and area ids from the passed user, then starts
 * three separate loads (areas, roles, departments) whose callbacks fill shared lists and set the
 * first selection. The adapters hold the role and department choices as selected positions. The
 * province, city and county ids live in fields that initView, the picker's onConfirm and
 * submitAddUser all share. Submitting checks the form, builds a ReqBodyAddUserBean and closes the
 * screen once the server returns a non-null user.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.adapter.DeptSelectAdapter;
import com.lanvilix.zhenlian.module.working.adapter.RoleSelectAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean.ChildrenBeanX;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiClient;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.AreaLabelHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

import user.UserManager;

/**
 * Screen for adding a user, or editing one: it fills the form from the "DoctorInfo" extra (none
 * when adding), loads roles, departments and areas, and sends the result through
 * saveAdminUserInfo. It also receives the area picker's confirm and cancel callbacks.
 */
public class EditUserActivity extends BaseActivity implements WheelPickerAreaLayout.OnAreaPickerListener {

    private LinearLayout register;
    private EditText et_name;
    private RadioGroup sexGroup;
    private RadioButton rbNan;
    private RadioButton rbNv;
    private EditText etPhone;
    private RecyclerView deptPostitonRecycle;
    private RecyclerView roleRecycle;
    private TextView permissionCheckView;
    private RadioGroup rgSecret;
    private RadioButton rbYes;
    private RadioButton rbNo;
    private TextView confirmTv;
    private TextView tvShengshiqu;
    private EditText tvXiangxidizhi;
    private TextView tvTitle, tvConfirm;
    private LinearLayout back;
    public DeptSelectAdapter deptSelectAdapter;
    public RoleSelectAdapter roleSelectAdapter;
    /**
     * Departments from every level, flattened into one list by loadDepartment. It is the adapter's
     * backing list, so an adapter position indexes straight into it.
     */
    public List<DepartmentalBean.ChildrenBeanX.ChildrenBean> deptList = new ArrayList<>();
    /**
     * Server roles plus one trailing "新增角色" entry that loadRoles appends. Only positions before
     * the last one are real roles.
     */
    public List<UserRoleBean> roleList = new ArrayList<>();
    /**
     * Null when adding a user. Otherwise it supplies prefill values, the id sent on save, and the
     * role and department names used to preselect.
     */
    public DoctorInfo doctorInfo;
    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * These may stay null for a new user who never confirms the picker, and are then sent as null.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    /**
     * Both picker objects are created on the first showAreaPicker call and reused afterwards.
     */
    private WheelPickerAreaLayout wheelPickerAreaLayout;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Must run first, because the adapter setup and initView write into these views.
     */
    private void findView() {
        tvTitle = findViewById(R.id.tv_title);
        back = findViewById(R.id.back);
        tvConfirm = findViewById(R.id.confirm);
        register = findViewById(R.id.register);
        et_name = findViewById(R.id.et_name);
        sexGroup = findViewById(R.id.sexgroup);
        rbNan = findViewById(R.id.rb_nan);
        rbNv = findViewById(R.id.rb_nv);
        etPhone = findViewById(R.id.et_phone);
        deptPostitonRecycle = findViewById(R.id.recyclerView1);
        roleRecycle = findViewById(R.id.recyclerView2);
        permissionCheckView = findViewById(R.id.tv_permiss_check);
        rgSecret = findViewById(R.id.rg_secret);
        rbYes = findViewById(R.id.rb_yes);
        rbNo = findViewById(R.id.rb_no);
        confirmTv = findViewById(R.id.tv_confirm);
        tvShengshiqu = findViewById(R.id.tv_shengshiqu);
        tvXiangxidizhi = findViewById(R.id.tv_xiangxidizhi);
    }

    //设置部门列表
    private void setDepatAdapt() {
        deptSelectAdapter = new DeptSelectAdapter(R.layout.item_textview_select, deptList);
        // A tap on an item's root selects that position and clears the name-based preselection set
        // in loadDepartment.
        deptSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.ll_item_root) {
                deptSelectAdapter.setSelectedPosition(position);
                deptSelectAdapter.setSelectedName("");
            }
        });
        LinearLayoutManager layoutManager;
        // Three columns of items, laid out vertically.
        layoutManager = new FullyGridLayoutManager(mContext, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        deptPostitonRecycle.setLayoutManager(layoutManager);
        deptPostitonRecycle.setAdapter(deptSelectAdapter);
        deptSelectAdapter.notifyDataSetChanged();
    }


    @Override
    public void init() {
        // The order matters. Views must exist before the adapters attach to them. The adapters and
        // doctorInfo must be set before the async callbacks use them to pick a selection. The area
        // ids must be set before loadAreas builds its label.
        findView();
        setDepatAdapt();
        setRolelAdapt();
        initView();
        loadAreas();

        loadRoles();
        loadDepartment();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 9595 re-fetches roles, which rebuilds roleList and
        // its trailing entry.
        if (requestCode == 9595 && resultCode == RESULT_OK) {
            loadRoles();
        }
    }

    @OnClick({R.id.back, R.id.tv_permiss_check, R.id.tv_shengshiqu, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                submitAddUser();
                break;
            case R.id.tv_shengshiqu:
                // The picker opens only once loadAreas has filled the list; taps before that do
                // nothing.
                if (areaList.size() > 0) {

                    showAreaPicker(areaList);
                }
                break;
            case R.id.tv_permiss_check:
                openPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * Both static helpers return mActivity. The anonymous role listener in setRolelAdapt uses
     * them.
     */
    private static Activity getContextActivity(EditUserActivity editUserActivity) {
        return editUserActivity.mActivity;
    }

    private static Activity getHostActivity(EditUserActivity editUserActivity) {
        return editUserActivity.mActivity;
    }

    private void openPermissions() {
        if (roleSelectAdapter.getSelectedPosition() >= 0) {
            UserRoleBean userRoleBean = roleList.get(roleSelectAdapter.getSelectedPosition());
            AddPermissionsActivity.start(mActivity, false, userRoleBean);
        }
    }

    /**
     * Checks run in a fixed order (name, account, role, department), and the first one that fails
     * shows a toast and stops. No request is made until all of them pass.
     */
    private void submitAddUser() {
        String uName = et_name.getText().toString().trim();
        if ("".equals(uName)) {
            Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (roleSelectAdapter.getSelectedPosition() < 0) {
            Toast.makeText(this, "请选择角色", Toast.LENGTH_SHORT).show();
            return;
        }
        if (deptSelectAdapter.getSelectedPosition() < 0) {
            Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Integer> deptIds = new ArrayList<Integer>();
        // Exactly one department id is sent, read from deptList at the adapter's selected
        // position.
        deptIds.add(deptList.get(deptSelectAdapter.getSelectedPosition()).getId());
        // The dialog is shown before the sex check. The early return after this point dismisses
        // it itself; otherwise onEndNetwork dismisses it.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "", "加载中...");
        loadingDialog.show();
        //验证性别
        String sex = getResources().getString(R.string.uran_male);
        // If no sex button is checked, or either of the two other listed ids is, a toast is shown
        // and the submit stops. Otherwise the female or male string resource is sent.
        int sChecked = sexGroup.getCheckedRadioButtonId();
        if (sChecked == -1 || sChecked == R.id.imageView6 || sChecked == R.id.imageView7) {
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        } else if (sChecked == R.id.rb_nv) {
            sex = getResources().getString(R.string.uran_female);
        } else if (sChecked == R.id.rb_nan) {
            sex = getResources().getString(R.string.uran_male);
        }
        int secret = rgSecret.getCheckedRadioButtonId();
        // The privacy flag defaults to 1. It stays 1 when nothing is checked or yes is checked,
        // and becomes 0 only for rb_no.
        int secretData = 1;
        if (secret == -1 || secret == R.id.rb_yes) {
            secretData = 1;
        } else if (secret == R.id.rb_no) {
            secretData = 0;
        }
        List<Integer> roleIds = new ArrayList<>();
        if (roleSelectAdapter.getSelectedPosition() < 0) {
            //未选中角色时取用户原有角色

            if (doctorInfo != null) {
                for (UserRoleBean dept : roleSelectAdapter.getData()) {
                    if (dept.getRoleName().equals(doctorInfo.getRoleName())) {
                        roleIds.add(dept.getId());
                        break;
                    }
                }
            }
        } else {
            // getItem returns null for an out-of-range position. In that case roles is sent as an
            // empty list.
            UserRoleBean dept = roleSelectAdapter.getItem(roleSelectAdapter.getSelectedPosition());
            if (dept != null) {
                roleIds.add(dept.getId());
            }
        }
        ReqBodyAddUserBean reqBodyAddUserBean = new ReqBodyAddUserBean();
        ReqBodyAddUserBean.UserBean userBean = new ReqBodyAddUserBean.UserBean();
        reqBodyAddUserBean.user = userBean;
        userBean.loginName = phone;
        userBean.userName = uName;
        userBean.sex = sex;
        reqBodyAddUserBean.roles = roleIds;
        // The password, email and identity id are copied through unchanged from the edited
        // user. A new user (no "DoctorInfo" extra) sends none of them.
        if (doctorInfo != null) {
            userBean.userPassword = doctorInfo.getUserPassword();
            reqBodyAddUserBean.user.email = doctorInfo.getEmail();
            reqBodyAddUserBean.user.identityId = doctorInfo.getIdentityId();
        }
        // The ids come from initView or the last picker confirm, not from the label text.
        reqBodyAddUserBean.user.provinceId = provinceId;
        reqBodyAddUserBean.user.countyId = countyId;
        reqBodyAddUserBean.user.cityId = cityId;
        reqBodyAddUserBean.user.address = tvXiangxidizhi.getText().toString().trim();
        reqBodyAddUserBean.dpts = deptIds;
        reqBodyAddUserBean.user.status = 1;
        // id 0 marks a new user; an edit sends the existing id. status is always sent as 1.
        reqBodyAddUserBean.user.id = doctorInfo != null ? doctorInfo.getId() : 0;
        reqBodyAddUserBean.allDataPrivacy = secretData;
        // The same endpoint handles both add and edit; the id in the body is the only difference.
        ApiClient.getInstance().saveAdminUserInfo(reqBodyAddUserBean, new HttpCallback<DoctorInfo>(mActivity) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is dismissed here whether the call succeeds or fails.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(DoctorInfo data) {
                // The screen closes only on a non-null result. On a null result it stays open with
                // the form intact.
                if (data != null) {
                    EditUserActivity.this.finish();
                }
            }
        });
    }

    private void initView() {

        //操作是新增还是修改
        doctorInfo = getIntent().getParcelableExtra("DoctorInfo");
        if (doctorInfo != null) {
            et_name.setText(doctorInfo.getUserName());
            etPhone.setText(doctorInfo.getLoginName());
            // Only an exact "男" checks male. Any other value, including null, checks female.
            if ("男".equals(doctorInfo.getSex())) {
                sexGroup.check(R.id.rb_nan);
            } else {
                sexGroup.check(R.id.rb_nv);
            }

            // Any value other than 1 checks rb_no.
            if (doctorInfo.getAllDataPrivacy() == 1) {
                rgSecret.check(R.id.rb_yes);
            } else {
                rgSecret.check(R.id.rb_no);
            }
            provinceId = doctorInfo.getProvinceId();
            // A 0 id falls back to the logged-in user's id. For example, an edited user with
            // provinceId 0 gets the current user's province. Each of the three ids is handled the
            // same way.
            if (provinceId == 0) {
                provinceId = UserManager.getInstance().getUserInfo().getProvinceId();
            }
            countyId = doctorInfo.getCountyId();
            if (countyId == 0) {
                countyId = UserManager.getInstance().getUserInfo().getCountyId();
            }
            cityId = doctorInfo.getCityId();
            if (cityId == 0) {
                cityId = UserManager.getInstance().getUserInfo().getCityId();
            }
            tvXiangxidizhi.setText(doctorInfo.getAddress());
        }
    }

    //获得区域字典列表
    private void loadAreas() {
        AreaLoader.loadAllArea(mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String strJson) {
                // The contents are replaced in place, so the list object the picker receives stays
                // the same. The label is then rebuilt from the current ids.
                List<AreaBean> dicls = JsonUtils.parseList(strJson, AreaBean.class);
                areaList.clear();
                areaList.addAll(dicls);
                tvShengshiqu.setText(getAreaText());
            }
        });
    }

    //格式化区域文本
    private String getAreaText() {
        // The label is built from the three ids looked up in the loaded area list, so it reflects
        // whatever ids are current when it is called.
        return AreaLabelHelper.getAreaLabel(areaList, provinceId, cityId, countyId);
    }

    private void loadRoles() {
        ApiClient.getInstance().listUserRoles(new HttpCallback<List<UserRoleBean>>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(List<UserRoleBean> data) {
                // For example, 3 roles from the server give a roleList of 4, whose last entry is
                // the "新增角色" item with no id.
                roleList.clear();
                roleList.addAll(data);
                UserRoleBean userRoleBean = new UserRoleBean();
                userRoleBean.setRoleName("新增角色");
                roleList.add(userRoleBean);
                // A new user starts on position 0. An edit preselects by the user's role name.
                if (doctorInfo == null)
                    roleSelectAdapter.setSelectedPosition(0);
                else
                    roleSelectAdapter.setSelectedRoleName(doctorInfo.getRoleName());
                roleSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadDepartment() {
        ApiClient.getInstance().getDepartments(new HttpCallback<List<DepartmentalBean>>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(List<DepartmentalBean> data) {
                // Null or empty data keeps the previous deptList, but the selection below is still
                // applied.
                if (data != null && data.size() > 0) {
                    deptList.clear();
                    //将各级部门展开为同一列表
                    for (DepartmentalBean departmentalBean : data) {
                        DepartmentalBean.ChildrenBeanX.ChildrenBean childrenBean = new ChildrenBeanX.ChildrenBean();
                        childrenBean.setId(departmentalBean.getId());
                        childrenBean.setOrgId(departmentalBean.getOrgId());
                        childrenBean.setDptPositionsName(departmentalBean.getDptPositionsName());
                        childrenBean.setDptPositionsNameExt(departmentalBean.getDptPositionsNameExt());
                        childrenBean.setParentId(departmentalBean.getParentId());
                        deptList.add(childrenBean);
                        if (departmentalBean.getChildren() != null) {
                            for (ChildrenBeanX childrenBeanX : departmentalBean.getChildren()) {
                                ChildrenBeanX.ChildrenBean childrenB = new ChildrenBeanX.ChildrenBean();
                                childrenB.setId(childrenBeanX.getId());
                                childrenB.setOrgId(childrenBeanX.getOrgId());
                                childrenB.setDptPositionsName(childrenBeanX.getDptPositionsName());
                                childrenB.setDptPositionsNameExt(childrenBeanX.getDptPositionsNameExt());
                                childrenB.setParentId(childrenBeanX.getParentId());
                                childrenB.setRemark(childrenBeanX.getRemark());
                                deptList.add(childrenB);
                                if (childrenBeanX.getChildren() != null) {
                                    for (ChildrenBeanX.ChildrenBean childrenBe : childrenBeanX.getChildren()) {
                                        // Third-level entries already have the list's element
                                        // type, so they are added without copying.
                                        deptList.add(childrenBe);
                                    }
                                }
                            }
                        }
                    }
                }
                // Same rule as for roles: position 0 for a new user, otherwise the department
                // whose name matches the edited user's.
                if (doctorInfo == null)
                    deptSelectAdapter.setSelectedPosition(0);
                else
                    deptSelectAdapter.setSelectedName(doctorInfo.getDptName());
                deptSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    //设置角色列表
    private void setRolelAdapt() {
        roleSelectAdapter = new RoleSelectAdapter(R.layout.item_textview_select, roleList);
        roleSelectAdapter.setHighlightLast(true);
        roleSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.ll_item_root) {
                    // Every position except the last is a server role.
                    if (position < roleList.size() - 1) {
                        // The role named "诊所老板" can't be chosen by tapping; a toast is shown
                        // instead and the selection is left unchanged.
                        if ("诊所老板".equals(roleList.get(position).getRoleName())) {
                            ToastUtils.showShortTextToast(EditUserActivity.getHostActivity(EditUserActivity.this), "您才是诊所老板！");
                        } else {
                            roleSelectAdapter.setSelectedPosition(position);
                            roleSelectAdapter.setSelectedRoleName("");
                        }
                    } else {
                        //新增角色转到添加角色页面
                        AddPermissionsActivity.start(EditUserActivity.getContextActivity(EditUserActivity.this), true, null);
                    }
                }
            }
        });
        LinearLayoutManager layoutManager;
        layoutManager = new FullyGridLayoutManager(mContext, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        roleRecycle.setLayoutManager(layoutManager);
        roleRecycle.setAdapter(roleSelectAdapter);
        roleSelectAdapter.notifyDataSetChanged();
    }

    private void showAreaPicker(List<AreaBean> areaBean) {

        // The layout and dialog are built once and reused, with this activity receiving onConfirm
        // and onCancel.
        if (wheelPickerAreaLayout == null) {
            wheelPickerAreaLayout = new WheelPickerAreaLayout(this);

            wheelPickerAreaLayout.setWheelPickerClickListener(this);
        }
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(wheelPickerAreaLayout);
        }
        // The data is reset on every open, so the wheels reflect the current areaList.
        wheelPickerAreaLayout.setData(areaBean);
        bottomSheetDialog.show();
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    @Override
    public void onConfirm(String value, Integer provinceId, Integer cityId, Integer countyId) {
        // These ids are what submitAddUser sends. The label shows the picker's text rather than a
        // rebuilt one.
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tvShengshiqu.setText(value);
        dismissDialog();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // The null check covers a callback arriving before the picker has ever been opened.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied for this screen.
        return null;
    }

    @Override
    public int getView() {
        // This layout must contain every id that findView and the view binding look up.
        return R.layout.activity_user_edit;
    }

    /**
     * 页面开始
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so each start pairs with an end.
        AnalyticsHelper.pageStartAndResume(mContext, "EditUserActivity");
    }

    /**
     * 页面结束或暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "EditUserActivity");
    }
}
