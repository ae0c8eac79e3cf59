/*
 * Shows a list of notices in a RecyclerView. The list is first filled from the static
 * HomeActivity.systemMessages and then reloaded from the server each time the activity resumes.
 * Once each notice request ends, for users whose version is 4 it also fetches retail shops,
 * appends one unbind notice per shop to the same list, and stores the shop list on
 * HomeActivity.retailShops. Tapping an item's root view opens SystemMessageDetailActivity with the
 * tapped bean. The adapter is backed by the messages list, so each change to that list is followed
 * by notifyDataSetChanged.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;

import user.UserManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.adapter.SystemMessageAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 *
 */
public class SystemMessageListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Wraps the messages list itself rather than a copy, so later changes to messages appear after
     * a notify.
     */
    public SystemMessageAdapter messageAdapter;
    public int pageNum = 1;
    /**
     * Holds server notices first, then any unbind notices appended by loadUnbindMessages.
     */
    public List<SystemMessageBean> messages = new ArrayList<>();

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("最新消息");
        // The static list is used once: it is copied here and set to null at the end of init, so a
        // later launch starts empty until the server answers.
        if (HomeActivity.systemMessages != null) {
            messages.clear();
            messages.addAll(HomeActivity.systemMessages);
        }
        messageAdapter = new SystemMessageAdapter(R.layout.item_system_message, messages);
        CommonUtils.setEmptyHotelView(mContext, messageAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Uses the inherited mActivity, taken through getHostActivity, as the Intent's
                    // context.
                    Intent intent = new Intent(SystemMessageListActivity.getHostActivity(SystemMessageListActivity.this), SystemMessageDetailActivity.class);
                    // The bean is passed as an Intent extra, so SystemMessageBean must be
                    // Serializable or Parcelable for this overload to compile.
                    intent.putExtra("SystemMessageBean", messageAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });

        messageAdapter.notifyDataSetChanged();
        HomeActivity.systemMessages = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume after init and again on each return, for example from the
        // detail screen, so the list is always refreshed from the server.
        loadMessages(true);
    }

    public void loadMessages(boolean isRefresh) {
        ApiClient.getInstance().listSystemNotices(pageNum, 2000, new ReqBodySystemMessage(0), new HttpCallback<SystemMessageResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(SystemMessageResultBean systemMessageResultBean) {
                // A null response, a null list or an empty list all take the else branch, which
                // clears every entry, including unbind notices from an earlier load.
                if (systemMessageResultBean != null
                        && systemMessageResultBean.getList() != null && systemMessageResultBean.getList().size() > 0) {
                    if (isRefresh) {
                        pageNum = 1;
                        // A refresh clears the unbind notices added last time before they are
                        // appended again, so repeated resumes do not duplicate them.
                        messages.clear();
                        messages.addAll(systemMessageResultBean.getList());
                    } else {
                        // When not refreshing, the page is appended only while fewer items are
                        // held than the reported total. For example, with a total of 30 and 30
                        // items held, loadMoreEnd is signalled and nothing is added.
                        if (messages.size() >= systemMessageResultBean.getTotal()) {
                            messageAdapter.loadMoreEnd();
                        } else {
                            messages.addAll(systemMessageResultBean.getList());
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                } else {
                    messages.clear();
                    messageAdapter.notifyDataSetChanged();
                }
            }

            // The shop request is chained here, so unbind notices are added only after this
            // request has finished and sit behind the server notices.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadUnbindMessages();
            }
        });
    }

    public void loadUnbindMessages() {
        // Dereferences getUserInfo() directly, so the user info must already be set when this
        // runs.
        if (UserManager.getInstance().getUserInfo().getVersion() != 4) return;   //仅版本4加载解绑申请
        ApiClient.getInstance().listRetailShops(1, 2000, new HttpCallback<RetailShopResultBean>(mActivity) {

            @Override
            public void onHandleSuccess(RetailShopResultBean retailShopResultBean) {
                // Each shop becomes one notice whose description names the shop, with its unbind
                // reason and org id copied in for the detail screen.
                if (retailShopResultBean.getList() != null) {
                    for (RetailShopResultBean.ListBean listBean : retailShopResultBean.getList()) {
                        SystemMessageBean systemMessageBean = new SystemMessageBean();
                        systemMessageBean.setTitle("解绑提示");
                        systemMessageBean.setDescription(String.format("【%s】分店，申请解除总店绑定。", listBean.getOrgName()));
                        systemMessageBean.setRemoveBindReason(listBean.getRemoveBindReason());
                        systemMessageBean.setOrgId(listBean.getOrgId());
                        messages.add(systemMessageBean);
                    }
                    messageAdapter.notifyDataSetChanged();
                }
                // This is assigned even when the list is null, which leaves
                // HomeActivity.retailShops null.
                HomeActivity.retailShops = retailShopResultBean.getList();
            }
        });
    }

    /**
     * Returns the given instance's mActivity; the click listener uses it to build the detail
     * Intent.
     */
    public static Activity getHostActivity(SystemMessageListActivity systemMessageListActivity) {
        return systemMessageListActivity.mActivity;
    }

    @Override
    public int getView() {
        return R.layout.activity_circle_message_list;
    }
}
