/*
 * Shows a detail page for one account money stream, passed in as a Parcelable by start and opened
 * inside ContainerActivity. initView styles the list as a white card with a gray border area, then
 * calls fetchData itself. fetchData turns the bean into five label and value rows, and then ends
 * load-more so the list never pages. Each row is a TypeInfo whose option name is the label and
 * whose option code holds the display value.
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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import app.util3.CommonUtils;
import app.util3.DensityUtils;
import app.util3.MoneyFormatter;
import widget.ColorDividerDecoration;

public class FundFlowDetailFragment extends CommonListFragment {
    public static void start(Activity context, AccountMoneyStreamBean bean) {
        Bundle bundle = new Bundle();
        // The "item" key must match the one read in fetchData.
        bundle.putParcelable("item", bean);
        ContainerActivity.startFragment(context, FundFlowDetailFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public BaseAdapter createAdapter() {
        // Items are typed as Object because dataList is shared with the base class; each entry
        // must be a TypeInfo, or the cast in convert fails.
        BaseAdapter adapter = new BaseAdapter<Object, BaseViewHolder>(R.layout.item_fund_flowing_water_detail, dataList) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                TypeInfo info = (TypeInfo) item;
                helper.setText(R.id.tv_type, info.getOptionName());
                // The value column reuses the code field of TypeInfo to hold display text such as
                // a formatted amount.
                helper.setText(R.id.tv_price, info.getOptionCode());
            }
        };
        return adapter;
    }

    @Override
    public String getTitle() {
        return "流水详情";
    }

    @Override
    public void initView() {
        refresh.setBackgroundResource(R.color.gray_bg_t);
        // Gives 15dp padding on all four sides of the refresh container, so the white list card
        // sits inset on the gray background.
        refresh.setPadding(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15));
        mRecyclerView.setBackgroundResource(R.drawable.bg_shape_white_bold);
        mRecyclerView.setPadding(0, DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        // Height is set to WRAP_CONTENT so the white card only grows as tall as its five rows.
        ViewGroup.LayoutParams sourcesParams = mRecyclerView.getLayoutParams();
        sourcesParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(sourcesParams);

        // Called before super.initView, so it runs ahead of the base setup.
        disableRefreshState();
        super.initView();
        // The base initView does not load here, so fetchData is called directly.
        fetchData();
    }

    @Override
    public void fetchData() {
        // The key is written by start; if the fragment is opened some other way without it, bean
        // is null and the next lines throw.
        AccountMoneyStreamBean bean = getArguments().getParcelable("item");
        // The list is cleared first, so calling fetchData again rebuilds the five rows rather than
        // adding a second set.
        dataList.clear();
        dataList.add(new TypeInfo("支付时间", bean.getCreateTime()));
        dataList.add(new TypeInfo("收支类型", bean.getAppShowStreamType()));
        dataList.add(new TypeInfo("原有账户余额（元）", "￥ " + MoneyFormatter.format(bean.getBeforeMoney())));
        // This label is built from the stream type, so a type text T gives the label T followed by
        // 金额（元）.
        dataList.add(new TypeInfo(bean.getAppShowStreamType() + "金额（元）", "￥ " + MoneyFormatter.format(bean.getStreamMoney())));
        dataList.add(new TypeInfo("账户余额（元）", "￥ " + MoneyFormatter.format(bean.getAccountMoney())));
        adapter.notifyDataSetChanged();
        // Ends load-more right away, because every row is already known and nothing further is
        // fetched.
        finishLoadMore();
    }

    /**
     * Rows register no click targets, so this handler has nothing to act on.
     */
    @Override
    public void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {

    }
}
