/*
 * Lists the accounts saved on the device as a JSON array under "UinfoList". From this list the
 * user can switch to an account, delete one, or go to the login screen through a footer.
 * accountList is the one list shared by the adapter, the JSON loader and saveAccounts(), so
 * deletions are stored by serializing that list again. Switching or adding an account first posts
 * an event and clears the stored session, then finishes the rest 200 ms later on the application
 * handler, posting ExitEvent and opening the next screen. The signed-in user's row ignores both
 * taps and long presses.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.JsonUtils;

import user.UserManager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.adapter.UInfoAdapter;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import event.ExitEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util.PrefsHelper;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 切换账号
 */
public class ChangeAccountActivity extends BaseActivity {

    public int pageNumber = 1;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public UInfoAdapter userAdapter;
    /**
     * Created by this activity and passed to the adapter in setupAdapter(); loadAccounts() appends
     * to it rather than replacing it.
     */
    public List<UserInfo> accountList = new ArrayList<>();
    public String tag;

    @Override
    public int getView() {
        return R.layout.activity_change_account;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("切换账号");
        setupAdapter();
        bindListeners();
        loadAccounts();

    }

    /**
     * 加载账号信息
     */
    private void loadAccounts() {
        String accountsJson = PrefsHelper.getInstance(mContext).getString("UinfoList", null);

        // With no saved entry, the list stays empty and only the notify runs.
        if (accountsJson != null) {
            List<UserInfo> userInfos = JsonUtils.parseList(accountsJson, UserInfo.class);
            accountList.addAll(userInfos);
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo item = userAdapter.getItem(position);
                // Tapping the signed-in account does nothing; any other row asks for confirmation
                // and switches only on the positive button.
                if (item.getId() == UserManager.getInstance().getUserInfo().getId()) {//当前用户不操作
                    return;
                }
                CommonUtils.buildTitledDialog(getActivityForDialog(ChangeAccountActivity.this),
                        "切换账号", "是否切换至 " + item.getUserName() + " 的账号？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    switchAccount(item);
                                }
                            }
                        }).show();
            }
        });
        userAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //长按显示是否删除此用户的弹框
                UserInfo item = userAdapter.getItem(position);
                // Returning false for the signed-in account leaves the long press unconsumed;
                // other rows return true and are deleted only after the positive button.
                if (item.getId() == UserManager.getInstance().getUserInfo().getId()) {
                    return false;
                }
                CommonUtils.buildTitledDialog(getActivityForDelete(ChangeAccountActivity.this),
                        "删除账号", "是否删除 " + item.getUserName() + " 的账号信息？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // Removes by the position captured when the long press
                                    // happened, then stores the whole list so the removal lasts
                                    // across restarts.
                                    userAdapter.remove(position);
                                    saveAccounts();
                                }
                            }
                        }).show();
                return true;
            }
        });
        // Pull-to-refresh and load-more both just end their indicators; accounts are read only
        // once, in init().
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList(ChangeAccountActivity.this);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshList(ChangeAccountActivity.this);
            }
        });

    }

    /**
     * These static helpers only forward to the activity: every getContextFor* and getActivityFor*
     * returns the same mContext or mActivity.
     */
    private static void refreshList(ChangeAccountActivity activity) {
        activity.resetRefresh();
    }

    private static Activity getActivityForDelete(ChangeAccountActivity aty) {
        return aty.mActivity;
    }

    private static Activity getActivityForDialog(ChangeAccountActivity aty) {
        return aty.mActivity;
    }

    private static Context getContextForPermissions(ChangeAccountActivity aty) {
        return aty.mContext;
    }

    private static Context getContextForUserInfo(ChangeAccountActivity aty) {
        return aty.mContext;
    }


    /**
     * 重置刷新控件
     */
    private void resetRefresh() {
        // refresh is set to null by the view binding's unbind(), so calls made after that return
        // here.
        if (refresh == null) {
            return;
        }
        // Both indicators finish with a 1 ms delay, whichever gesture started them.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private static Context getContextForSwitch(ChangeAccountActivity aty) {
        return aty.mContext;
    }

    private static Context getContextForClear(ChangeAccountActivity aty) {
        return aty.mContext;
    }

    private static Context getContextForOrg(ChangeAccountActivity aty) {
        return aty.mContext;
    }

    /**
     * 保存数据变更
     */
    public void saveAccounts() {
        // Overwrites the whole stored array with the current list; nothing is merged with what was
        // stored before.
        PrefsHelper.getInstance(mContext).put("UinfoList", JsonUtils.toJson(accountList));
    }

    /**
     * 配置适配器
     */
    private void setupAdapter() {
        userAdapter = new UInfoAdapter(R.layout.item_uinfo, accountList);
        // The footer is inflated with no parent because the adapter attaches it, and tapping it
        // leads to switchToLogin().
        View footView = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_uinfo, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                switchToLogin();
            }
        });
        userAdapter.addFooterView(footView);

        //设置空视图
        CommonUtils.setEmptyHotelView(mContext, userAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * 切换至登陆界面
     */
    public void switchToLogin() {
        // Clears the saved credentials at once, then after 200 ms posts ExitEvent and opens Login;
        // event 559 is the same one switchAccount() posts first.
        CommonUtils.postEvent(new EventCenter<>(559));
        CommonUtils.saveCredentials(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.postEvent(new ExitEvent());
                Intent intent = new Intent();
                intent.getIntExtra("func", 1);
                startActivity(Login.class, intent);
            }
        }, 200);
    }

    /**
     * 切换用户
     *
     * @param item 用户信息
     */
    public void switchAccount(UserInfo item) {
        // Tokens are blanked now; every step that depends on the chosen account waits for the
        // delayed runnable.
        CommonUtils.postEvent(new EventCenter<>(559));
        CommonUtils.saveTokens(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //覆写登陆信息
                CommonUtils.saveCredentials(getContextForSwitch(ChangeAccountActivity.this), item.getLoginName(), item.getUserPassword());
                //覆写用户信息
                UserManager.getInstance().setUserInfo(item);
                //覆写用户权限
                UserManager.getInstance().setPermissionsList(item.getRoleList());
                // Cached OrgInfo is dropped and the user JSON and role list are rewritten before
                // resetApiService, so the API layer is rebuilt only after the new account's data
                // is in place.
                PrefsHelper.getInstance(getContextForClear(ChangeAccountActivity.this)).remove("OrgInfo");
                PrefsHelper.getInstance(getContextForUserInfo(ChangeAccountActivity.this)).put("UserInfoBean", JsonUtils.toJson(item));

                //覆写用户权限表
                PrefsHelper.getInstance(getContextForPermissions(ChangeAccountActivity.this)).put("PermissionsList", item.getRoleList());
                ApiClient.getInstance().resetApiService(getContextForOrg(ChangeAccountActivity.this));

                // ExitEvent is posted before LauncherActivity starts; this activity's own
                // onExitEvent only defers to the base class.
                CommonUtils.postEvent(new ExitEvent());
                //开启分发界面（会话已清空，不经登录检查）
                startActivity(new Intent(getContextForOrg(ChangeAccountActivity.this), LauncherActivity.class));
            }
        }, 200);
    }

    @Override
    public void onExitEvent(ExitEvent event) {
        super.onExitEvent(event);
    }
}
