/*
 * Lists account money streams page by page for one organization and sub-organization. start packs
 * four bundle arguments, and initView unpacks them into fields before the base setup runs. Each
 * fetchData call then requests the current page from one of two ApiClient endpoints. The callback
 * appends the results to dataList and ends load-more once the total is reached, and refresh state
 * is reset when the network call ends. Tapping a row opens FundFlowDetailFragment with that row's
 * bean.
 */
package app.popup2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.DensityUtils;
import app.util3.MoneyFormatter;
import http.HttpCallback;
import widget.ColorDividerDecoration;

public class FundFlowListFragment extends CommonListFragment {
    /**
     * The all argument later decides which endpoint is used, and showType is only sent to the
     * all-balance endpoint.
     */
    public static void start(Activity context, int all, int showType, long orgId, long subOrgId) {
        Bundle bundle = new Bundle();
        bundle.putInt("all", all);
        bundle.putInt("showType", showType);
        bundle.putLong("orgId", orgId);
        bundle.putLong("subOrgId", subOrgId);
        ContainerActivity.startFragment(context, FundFlowListFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter<AccountMoneyStreamBean, BaseViewHolder>(R.layout.item_fund_flowing_water, dataList) {
            @Override
            public void convert(BaseViewHolder helper, AccountMoneyStreamBean item) {
                helper.setText(R.id.tv_type, item.getOrgName());
                // The sign prefix is chosen in order. Stream type 2 always gets "- ". Otherwise a
                // negative amount gets a single space and the formatted value, and anything else
                // gets "+ ". For example, type 1 with amount 5 shows "+ " followed by the
                // formatted 5.
                helper.setText(R.id.tv_price, item.getStreamType() == 2 ? "- " + MoneyFormatter.format(item.getStreamMoney()) : item.getStreamMoney() < 0 ? " " + MoneyFormatter.format(item.getStreamMoney()) : "+ " + MoneyFormatter.format(item.getStreamMoney()));
                helper.setText(R.id.tv_time, item.getCreateTime());
                // A click on the row root reaches onItemChildClicked, which opens the detail page.
                helper.addOnClickListener(R.id.cl_item_root);
            }
        };
        return adapter;
    }

    @Override
    public String getTitle() {
        return "资金流水";
    }

    /**
     * Holds the all argument; a value of 1 selects the all-balance endpoint.
     */
    public int showType;
    /**
     * Holds the showType argument and is passed only to pageAllBalanceStreams.
     */
    public int type;
    public long orgId, subOrgId;

    @Override
    public void initView() {
        // Sets 20 as the page size sent with every request.
        pageSize = 20;
        refresh.setBackgroundResource(R.color.gray_bg_t);
        refresh.setPadding(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15));
        mRecyclerView.setBackgroundResource(R.drawable.bg_shape_white_bold);
        mRecyclerView.setPadding(0, DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        ViewGroup.LayoutParams sourcesParams = mRecyclerView.getLayoutParams();
        sourcesParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(sourcesParams);
        // The arguments come back as Integer or Long objects and are unboxed by the casts, so each
        // key must have been written by start with the matching type; a missing key unboxes null
        // and throws.
        showType = (int) getArguments().get("all");
        type = (int) getArguments().get("showType");
        orgId = (long) getArguments().get("orgId");
        subOrgId = (long) getArguments().get("subOrgId");
        super.initView();
    }

    @Override
    public void fetchData() {
        HttpCallback callback = new HttpCallback<AccountMoneyStreamRootBean>(context) {
            @Override
            public void onHandleSuccess(AccountMoneyStreamRootBean data) {
                // Results are appended rather than replacing the list, so paging relies on page
                // advancing between calls.
                if (data != null && data.getList() != null) {
                    dataList.addAll(data.getList());
                }
                // Load-more stops when there is no response, when nothing has been loaded yet, or
                // when the loaded count reaches the total. With a total of 45 and 20 per page, the
                // counts run 20, 40 and 45, and paging stops at 45. Because of short-circuiting,
                // getTotal is not called on a null response.
                if (data == null || dataList.size() == 0 || dataList.size() >= data.getTotal()) {
                    finishLoadMore();
                }
                adapter.notifyDataSetChanged();
            }

            // Refresh state is reset here, in the network end hook, rather than in the success
            // handler.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        };
        // Only a value of exactly 1 picks the all-balance endpoint; any other value uses
        // pageAccountStreams, which takes no type.
        if (showType == 1) {
            ApiClient.getInstance().pageAllBalanceStreams(type, orgId, subOrgId, page, pageSize, callback);
        } else {
            ApiClient.getInstance().pageAccountStreams(orgId, subOrgId, page, pageSize,
                    callback);
        }
    }

    @Override
    public void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // The row is read back from the adapter at the tapped position and handed to the detail
        // page through its bundle.
        AccountMoneyStreamBean mData = (AccountMoneyStreamBean) adapter.getItem(position);
        FundFlowDetailFragment.start(activity, mData);

    }
}
