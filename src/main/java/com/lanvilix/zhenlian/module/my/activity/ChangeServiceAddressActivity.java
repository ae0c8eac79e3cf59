/*
 * Lets the user pick which server environment the app talks to, from a fixed list of five entries
 * shown in a RecyclerView. init reads the launch extra, builds the adapter, attaches the listeners
 * and then fills the list, with the saved environment index highlighted. Tapping a row asks for
 * confirmation. On yes, the row position is saved and passed to AppConfig.selectServer. The screen
 * then either clears the stored login data and signals an exit, or only rebuilds the API client,
 * depending on the "reStart" extra. Pull-to-refresh and load-more have nothing to fetch, so they
 * are closed straight away.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.config.AppConfig;
import event.ExitEvent;
import app.util3.CommonUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ChangeServiceAddressActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public BaseAdapter adapter;
    /**
     * Index of the saved environment; the row whose layout position equals it is drawn as the
     * current one.
     */
    public int currentEnvIndex = 0;
    public List<FunctionBean> functionList = new ArrayList<>();
    /**
     * Copied from the "reStart" extra. A value of 1, which is also the default when the extra is
     * absent, takes the full switchEnvironment path; any other value only rebuilds the API client
     * and closes.
     */
    public int restartMode;

    @Override
    public int getView() {
        return R.layout.activity_change_account;
    }

    @Override
    public void init() {
        mTvTitle.setText("切换环境");
        restartMode = getIntent().getIntExtra("reStart", 1);
        // Order matters: the adapter must exist before bindListeners attaches to it and before
        // loadEnvironments notifies it.
        setAdapter();
        bindListeners();
        loadEnvironments();
    }

    private void loadEnvironments() {
        //初始化本地服务地址索引
        currentEnvIndex = CommonUtils.getServiceAddressIndex(mContext);
        // The row position is what gets saved and handed to AppConfig.selectServer, so the order
        // of entries here fixes which index each label stands for; for example, tapping "test环境"
        // passes 3.
        functionList.add(new FunctionBean("正式环境", "（生产环境）"));
        functionList.add(new FunctionBean("cs2环境（OEM客户）", "（其余全部正式环境）"));
        functionList.add(new FunctionBean("cde环境（预上线）", "（其余全部正式环境）"));
        functionList.add(new FunctionBean("test环境", "（外网测试环境）"));
        functionList.add(new FunctionBean("dev环境", "（开发、内网环境，无问诊功能）"));
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the activity's adapter field, because the listener's own adapter parameter
                // shadows it.
                FunctionBean bean = (FunctionBean) ChangeServiceAddressActivity.this.adapter.getItem(position);
                CommonUtils.buildTitledDialog(ChangeServiceAddressActivity.this.mActivity, "切换环境", "是否切换至 " + bean.getName(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog pDialog, @NonNull DialogAction pAction) {
                        // Only the positive button acts; any other action saves nothing and
                        // switches nothing.
                        if (pAction.equals(DialogAction.POSITIVE)) {
                            // Persisted before the switch, so the choice is stored before the
                            // restart or close that follows.
                            CommonUtils.saveServiceAddressIndex(mContext, position);
                            AppConfig.selectServer(position);
                            if (restartMode == 1) {
                                switchEnvironment(bean);
                            } else {
                                // Rebuilds the API client at once, leaving tokens and credentials
                                // untouched, then closes this screen.
                                ApiClient.getInstance().resetApiService(mContext);
                                finish();
                            }
                        }
                    }
                }).show();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Nothing is reloaded; the indicator is closed so the gesture does not hang.
                finishRefreshing();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                finishRefreshing();
            }
        });
    }

    private void setAdapter() {
        adapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_change_service, functionList) {
            @Override
            public void convert(BaseViewHolder helper, final FunctionBean item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.content, item.getModelTag());
                // Only taps on ll_item_content reach the item-child listener set in bindListeners.
                helper.addOnClickListener(R.id.ll_item_content);
                // Background and state label are set on both branches because rows are recycled; a
                // reused view would otherwise keep another row's highlight.
                if (currentEnvIndex == helper.getLayoutPosition()) {
                    helper.setVisible(R.id.tv_state, true);
                    helper.setText(R.id.tv_state, "当前环境");
                    helper.getView(R.id.ll_item_content).setBackgroundResource(R.color.main_color_transparent_t);
                } else {
                    helper.setVisible(R.id.tv_state, false);
                    helper.getView(R.id.ll_item_content).setBackgroundResource(R.color.white);
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Launch helper whose reStart becomes restartMode; for example, start(activity, 0) opens the
     * screen in the rebuild-and-close mode.
     */
    public static void start(Activity activity, int reStart) {
        Intent intent = new Intent(activity, ChangeServiceAddressActivity.class);
        intent.putExtra("reStart", reStart);
        activity.startActivity(intent);
    }


    /**
     * 停止数据刷新
     */
    private void finishRefreshing() {
        // refresh is null once the view binding is cleared, so a late callback returns here
        // without touching it.
        if (null == refresh) return;
        // Both end calls use a 1 ms delay and close whichever of the two states is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * An ExitEvent delivered here is ignored; switchEnvironment finishes this screen itself after
     * posting one.
     */
    @Override
    public void onExitEvent(ExitEvent event) {

    }

    /**
     * 切换环境，清除用户信息
     */
    public void switchEnvironment(FunctionBean bean) {
        // Posts an EventCenter with code 559, then blanks the saved tokens and credentials before
        // the delayed steps run.
        CommonUtils.postEvent(new EventCenter<>(559));
        CommonUtils.saveTokens(mContext, "", "");
        CommonUtils.saveCredentials(mContext, "", "");
        // Runs 200 ms later on the application's handler, so the API client is rebuilt, the
        // ExitEvent posted and the screen finished only after the stored login data is already
        // blank.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().resetApiService(mContext);
                CommonUtils.postEvent(new ExitEvent());
                finish();
            }
        }, 200);
    }

    /**
     * Posts the same 559 event and delayed ExitEvent as switchEnvironment, but blanks only the
     * credentials and keeps the tokens and API client as they are. Instead of finishing, it opens
     * Login with "func" set to 1 through the base activity's startActivity(Class, Intent) helper.
     */
    public void logoutAndRestart() {
        CommonUtils.postEvent(new EventCenter<>(559));
        CommonUtils.saveCredentials(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.postEvent(new ExitEvent());
                Intent intent = new Intent();
                intent.putExtra("func", 1);
                startActivity(Login.class, intent);
            }
        }, 200);

    }
}
