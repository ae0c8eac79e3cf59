/*
 * Screen that creates a role, or shows and edits the permissions of an existing one, from a
 * two-level menu of permission entries. init() reads the intent extras, builds the header with the
 * role-name field, attaches the list adapter and then fetches the menu. When the menu arrives,
 * entries whose tags appear in the existing role's permission text are pre-checked before being
 * copied into the list the adapter shows. On submit, checked entries are folded into a nested
 * request list, serialized to JSON and sent with the user's org id and the role name. On success
 * the screen returns RESULT_OK to its caller and closes.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.adapter.PermissionsListAdapter;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPermissionsBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdataRolePermiss;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;

import widget.ColorDividerDecoration;

/**
 * 权限设置
 */
public class AddPermissionsActivity extends BaseActivity {
    private LinearLayout registerLayout;
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView confirmView;
    private TextView confirmTextView;
    private EditText nameEditText;
    private RecyclerView permissionsRecycler;
    /**
     * Created in setupRecycler() over permissionsList; the confirm button flips its check-hidden
     * flag.
     */
    public PermissionsListAdapter permissionsAdapter;
    /**
     * Handed to the adapter at construction and afterwards only cleared and refilled in place,
     * then followed by notifyDataSetChanged(); submitRole() reads the checked flags from these
     * same beans.
     */
    public List<PermissionsResultBean> permissionsList = new ArrayList<>();
    private View headView;
    public boolean viewMode = false;//是否设定添加角色方式    true添加角色  false 编辑查看 角色权限
    public UserRoleBean userRole;//角色权限bean（编辑查看权限时使用）
    /**
     * Stays empty for a new role, which skips the pre-check pass in loadPermissions().
     */
    private String roleListText = "";//角色权限拥有的权限

    @Override
    public int getView() {
        return R.layout.activity_add_permissions_add;
    }

    @Override
    public void init() {
        // The order matters: extras come first because initView() reads userRole and viewMode,
        // findViews() must run before initView() touches the title and buttons, and
        // setupRecycler() needs the header view built in initView().
        viewMode = getIntent().getBooleanExtra("AddPermissRole", false);
        userRole = getIntent().getParcelableExtra("UserRoleBean");
        findViews();
        initView();
        setupRecycler();
        loadPermissions();
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                //切换修改状态
                if (permissionsAdapter.isCheckHidden()) {
                    permissionsAdapter.setCheckHidden(false);
                    titleView.setText("查看角色权限");
                    confirmView.setVisibility(View.VISIBLE);
                    confirmTextView.setVisibility(View.GONE);
                } else {
                    permissionsAdapter.setCheckHidden(true);
                    titleView.setText("修改角色权限");
                    confirmView.setVisibility(View.GONE);
                    confirmTextView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_confirm:
                submitRole();
                break;
        }
    }

    /**
     * @description 提交角色
     */
    private void submitRole() {
        // Whitespace-only names trim to empty and are rejected with a toast before any request is
        // built.
        String roleName = nameEditText.getText().toString().trim();
        if ("".equals(roleName)) {
            Toast.makeText(this, "请输入角色名称", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ReqBodyPermissionsBean> newList = new ArrayList<>();
        String roleListJson = "";
        ReqBodyUpdataRolePermiss rolePermiss;
        // Builds at most one request entry per checked top-level bean, each starting with an empty
        // child list that its checked children are appended to. Example: A checked with children
        // a1 checked and a2 not, B unchecked with b1 checked, gives [A{child:[a1]}].
        if (permissionsList != null && permissionsList.size() > 0) {
            for (int i = 0; i < permissionsList.size(); i++) {
                PermissionsResultBean permiss = permissionsList.get(i);
                ReqBodyPermissionsBean permiss_r = null;
                if (permiss.getIsChecked() == 1) {//一级选中 当前添加入列表
                    permiss_r = new ReqBodyPermissionsBean();
                    permiss_r.setModelTag(permiss.getModelTag());
                    permiss_r.setModelUrl(permiss.getModelUrl());
                    permiss_r.setChild(new ArrayList<>());
                    newList.add(permiss_r);
                }
                if (permiss.getChildlist() != null && permiss.getChildlist().size() > 0) {//包含子列表
                    List<PermissionsResultBean.ChildlistBean> childlist = permiss.getChildlist();
                    for (int j = 0; j < childlist.size(); j++) {
                        PermissionsResultBean.ChildlistBean childlistBean = childlist.get(j);
                        // A checked child under an unchecked parent has no entry to attach to
                        // and is left out with its parent.
                        if (permiss_r != null && childlistBean.getIsChecked() == 1) {//添加子列表数据
                            ReqBodyPermissionsBean.ChildBean childBean = new ReqBodyPermissionsBean.ChildBean();
                            childBean.setModelTag(childlistBean.getModelTag());
                            childBean.setModelUrl(childlistBean.getModelUrl());
                            permiss_r.getChild().add(childBean);
                        }
                    }
                }
            }
        }
        // Only checked top-level entries count here, so checked children alone still trigger the
        // toast and no request is sent.
        if (newList.size() <= 0) {
            Toast.makeText(this, "请选择权限", Toast.LENGTH_SHORT).show();
            return;
        }
        roleListJson = JsonUtils.toJson(newList);
        // The role name fills both of the last two constructor arguments, and the org id comes
        // from the signed-in user.
        rolePermiss = new ReqBodyUpdataRolePermiss(roleListJson, UserManager.getInstance().getUserInfo().getOrgId(),
                roleName,roleName);
        // With an existing role, its id and roleId are copied so the update targets that role;
        // when adding, both stay unset.
        if (userRole != null) {
            rolePermiss.id = userRole.getId();
            rolePermiss.roleId = userRole.getRoleId();
        }
        ApiClient.getInstance().updateRolePermissions(rolePermiss, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(String string) {
                // The caller receives this with request code 9595, as set in start().
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * @description 获取权限菜单列表 (角色权限)
     */
    private void loadPermissions() {
        // Called once from init(); a null or empty result leaves the list and the adapter
        // untouched.
        ApiClient.getInstance().getPermissions(new HttpCallback<List<PermissionsResultBean>>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(List<PermissionsResultBean> resultBeans) {
                List<PermissionsResultBean> datas = resultBeans;
                if (datas != null && datas.size() > 0) {

                    // Flags are set on the fetched beans before they are copied into
                    // permissionsList, so the adapter sees them already checked on its first
                    // refresh.
                    if (roleListText.length() > 0) {//已有角色权限
                        for (int i = 0; i < datas.size(); i++) {
                            PermissionsResultBean permiss = datas.get(i);
                            // Matching is by substring on the raw role text between a `":"` prefix
                            // and a closing quote, so only the whole tag matches.
                            if (roleListText.contains("\":\"" + permiss.getModelTag() + "\"")) {
                                permiss.setIsChecked(1);
                            }
                            if (permiss.getChildlist() != null && permiss.getChildlist().size() > 0) {
                                List<PermissionsResultBean.ChildlistBean> childlist = permiss.getChildlist();
                                for (int j = 0; j < childlist.size(); j++) {
                                    PermissionsResultBean.ChildlistBean childlistBean = childlist.get(j);
                                    // Children are matched independently of their parent, so a
                                    // child can come out checked under an unchecked parent;
                                    // submitRole() then leaves that child out.
                                    if (roleListText.contains("\":\"" + childlistBean.getModelTag() + "\"")) {
                                        childlistBean.setIsChecked(1);
                                    }
                                }
                            }
                        }
                    }
                    permissionsList.clear();
                    permissionsList.addAll(datas);
                    permissionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupRecycler() {
        // viewMode is passed through so the adapter knows whether it is adding or viewing; the
        // header holding the name field is added before the adapter is attached.
        permissionsAdapter = new PermissionsListAdapter(R.layout.item_permissions_list, permissionsList, viewMode);
        permissionsAdapter.addHeaderView(headView);
        //设置列表无数据时 占位
        CommonUtils.setEmptyHotelView(mActivity, permissionsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        permissionsRecycler.setLayoutManager(layoutManager);
        permissionsRecycler.addItemDecoration(new ColorDividerDecoration(LinearLayoutManager.VERTICAL, 8,
                CommonUtils.getColorById(mActivity, R.color.gray_white2)));
        // With nested scrolling off, the list does not claim scroll gestures for itself.
        permissionsRecycler.setNestedScrollingEnabled(false);
        permissionsRecycler.setAdapter(permissionsAdapter);
    }


    /**
     * isAddRole becomes viewMode through the "AddPermissRole" extra, and userRole may be null when
     * adding. The result comes back through startActivityForResult with request code 9595.
     */
    public static void start(Activity activity, boolean isAddRole, UserRoleBean userRole) {
        Intent intent = new Intent(activity, AddPermissionsActivity.class);
        intent.putExtra("AddPermissRole", isAddRole);
        intent.putExtra("UserRoleBean", userRole);
        activity.startActivityForResult(intent, 9595);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backLayout = (LinearLayout) findViewById(R.id.back);
        confirmView = (TextView) findViewById(R.id.confirm);
        registerLayout = (LinearLayout) findViewById(R.id.register);
        permissionsRecycler = (RecyclerView) findViewById(R.id.rv_permissions);
        confirmTextView = (TextView) findViewById(R.id.tv_confirm);
    }

    private void initView() {
        // The name field lives in this header rather than in the activity layout, so it is found
        // on headView; the header is later handed to the adapter.
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_add_permissions_head, null);
        nameEditText = (EditText) headView.findViewById(R.id.et_name);
        if (userRole != null) {
            //角色名称
            nameEditText.setText(userRole.getRoleName());
            //角色权限列表
            roleListText = "" + userRole.getRoleList();//初始角色权限 判断选中菜单
        }

        // In add mode the name field stays editable and only confirmView is hidden;
        // confirmTextView keeps whatever visibility the layout gives it.
        if (viewMode) {
            //添加 模式

            confirmView.setVisibility(View.GONE);
        } else {
            //编辑查看 模式  默认查看
            nameEditText.setEnabled(false);
            titleView.setText("查看角色权限");
            confirmView.setVisibility(View.VISIBLE);
            confirmTextView.setVisibility(View.GONE);
            if (userRole != null && userRole.getOrgId() == 1) {//orgId 为 1 的角色 无法编辑
                confirmView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }


    // 界面统计
    @Override
    public void onResume() {
        // The start and end calls use the same page name so the analytics helper can pair them.
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "AddPermissionsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "AddPermissionsActivity");
    }
}
