/*
 * Shows one status tab of online consultations as a paged, pull-to-refresh list, and opens the
 * consultation chat for a tapped row. newInstance stores the tab type in the arguments. initData
 * reads it into function and loads page 1. Refresh and load-more both go through loadVisits. Its
 * callback replaces or extends visits, the same list the adapter renders, and reports the server
 * total to a VisitsOnlineFragment parent for its tab title. When the chat returns RESULT_OK, page
 * 1 is reloaded.
 */
package app.prescription.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterStatus;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.util3.CommonUtils;
import http.HttpCallback;
import mvp.BaseFragment2;
import mvp.BasePresenter;

/**
 * 在线问诊列表的一页：按类型（0 待接诊、1 接诊中、2 已完成）分页显示问诊，点一条进入问诊聊天。
 */
public class OnlineVisitFragment extends BaseFragment2<BasePresenter> {
    /**
     * Request code that links onActivityResult to a chat started by openChat; other request codes
     * are ignored.
     */
    public static final int REQUEST_CHAT = 101;

    /**
     * Tab type, which is also sent as the request status (0, 1 or 2). It is set from the arguments
     * in initData before the first load, and the row binder reads it for the state label.
     */
    public int function = 0;
    /**
     * The adapter is built over this same instance, so loadVisits changes it in place and then
     * notifies the adapter. Assigning a new list here would leave the adapter showing the old one.
     */
    public List<OnlineResultBean.ListBean> visits = new ArrayList<>();
    public BaseAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Last page loaded successfully. Load-more asks for pageIndex + 1, and the value only advances
     * in the success callback, so a failed load-more retries the same page number.
     */
    private int pageIndex = 1;

    public static OnlineVisitFragment newInstance(int function) {
        OnlineVisitFragment fragment = new OnlineVisitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_visit;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The state label comes from function, not from the item, so every row in one tab shows
        // the same text. A null patient gives an empty name and skips the avatar load.
        adapter = new BaseAdapter<OnlineResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_online, visits) {
            @Override
            public void convert(BaseViewHolder helper, OnlineResultBean.ListBean item) {
                OnlineResultBean.ListBean.TpatientUserBean patient = item.getTpatientUser();
                helper.setText(R.id.tv_name, patient != null ? patient.getUserName() : "");
                helper.setText(R.id.tv_phone, item.getDescs());
                helper.setText(R.id.tv_state, function == 0 ? "待接诊" : function == 1 ? "接诊中" : "已完成");
                if (patient != null) {
                    CommonUtils.loadPlaceholderImage(mContext, helper.getView(R.id.iv_avatar), patient.getAvatar());
                }
                // Registers item_content as a child click target, so the child-click listener
                // below receives taps on it.
                helper.addOnClickListener(R.id.item_content);
            }
        };
        CommonUtils.setEmptyHotelView(activity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    // position indexes visits directly, which works because the adapter was built
                    // over that same list.
                    openChat(visits.get(position));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadVisits(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadVisits(false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the arguments or the key are missing, the type is 0.
        function = getArguments() != null ? getArguments().getInt("function", 0) : 0;
        loadVisits(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 页面被切到时刷新
     */
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Refresh always requests page 1; load-more requests pageIndex + 1. Example: after pages 1 and
     * 2 have loaded, pageIndex is 2 and load-more asks for page 3.
     */
    public void loadVisits(final boolean isRefresh) {
        BodyParameterStatus body = new BodyParameterStatus();
        body.status = function;
        ApiClient.getInstance().listOnlineInquiries(isRefresh ? 1 : pageIndex + 1, body, new HttpCallback<OnlineResultBean>(activity) {
            @Override
            public void onHandleSuccess(OnlineResultBean result) {
                // The list is cleared only once new data has arrived, so the old rows stay on
                // screen while the request runs.
                if (isRefresh) {
                    pageIndex = 1;
                    visits.clear();
                } else {
                    pageIndex++;
                }
                if (result != null && result.getList() != null) {
                    visits.addAll(result.getList());
                }
                // Paging stops once the rows gathered so far reach the server total, e.g. 20
                // loaded of a total of 20. A null result also stops paging.
                refreshLayout.setNoMoreData(result == null || visits.size() >= result.getTotal());
                adapter.notifyDataSetChanged();
                // The count reaches a tab title only when the parent is VisitsOnlineFragment; with
                // any other host the total is not passed on.
                if (getParentFragment() instanceof VisitsOnlineFragment) {
                    ((VisitsOnlineFragment) getParentFragment()).updateTabTitle(function, result != null ? result.getTotal() : 0);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 进入与该患者的问诊聊天；会话是患者 IM 账号的单聊（类型 1）
     */
    private void openChat(OnlineResultBean.ListBean visit) {
        Intent intent = new Intent(activity, OnlineMessageActivity.class);
        // The key is the chat type, an underscore, then the patient's IM id; e.g. IM id abc gives
        // 1_abc.
        intent.putExtra("chat_session_key", "1_" + visit.getImUserId());
        intent.putExtra("function", function);
        // The whole visit is passed as an extra, which requires ListBean to be Serializable or
        // Parcelable.
        intent.putExtra("patient", visit);
        startActivityForResult(intent, REQUEST_CHAT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结束就诊后列表会变
        if (requestCode == REQUEST_CHAT && resultCode == Activity.RESULT_OK) {
            loadVisits(true);
        }
    }
}
