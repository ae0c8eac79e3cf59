/*
 * Shows a paged list of live sessions inside a container activity. fetchData requests the page
 * given by page and pageSize, appends the results to the shared dataList, and the adapter binds
 * each LiveInfo to a row with thumbnail, title, introduction and price. Tapping a row's root opens
 * the detail screen for that item's id, and loading more is switched off once the list is empty,
 * the response is null, or the server's total is reached.
 */
package app.study.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;

public class LiveListFragment extends CommonListFragment {
    /**
     * Passes only the class name to ContainerActivity, so the fragment receives no arguments.
     */
    public static void start(Activity activity) {
        ContainerActivity.startFragment(activity, LiveListFragment.class.getCanonicalName());
    }

    @Override
    public BaseAdapter createAdapter() {
        return new BaseAdapter<Object, BaseViewHolder>(R.layout.item_study_meeting, dataList) {
            @Override
            public void convert(BaseViewHolder helper, Object object) {
                // Rows in dataList are typed as Object and cast here, so anything other than a
                // LiveInfo added to the list throws ClassCastException.
                LiveInfo item = (LiveInfo) object;
                ImageView imgThumb = helper.getView(R.id.iv_thumb);
                // The thumbnail is requested only for a non-empty URL.
                if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
                    CommonUtils.loadPlaceholderImage(mContext, imgThumb, item.getHeadPictureUrl());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getIntroduce());
                // The price text is the yuan sign followed by the string form of getSignCost, so a
                // cost of 30 shows as "￥30".
                helper.<TextView>getView(R.id.tv_meeting_price).setText("￥" + item.getSignCost());
                // Makes the row root a child-click target, which is how taps reach
                // onItemChildClicked.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
    }

    @Override
    public void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Reads dataList directly, so position must index the same list the adapter shows.
        LiveInfo info = (LiveInfo) dataList.get(position);
        LiveDetailActivity.launch(activity, info.getId());
    }

    @Override
    public String getTitle() {
        return "最近直播";
    }

    @Override
    public void fetchData() {
        BaseReqBody body = new BaseReqBody(true);
        body.showEntrance = 2;
        ApiClient.getInstance().listLives(body, page, pageSize, new HttpCallback<LiveResultBean>(activity) {
            @Override
            public void onHandleSuccess(LiveResultBean data) {
                if (data != null && data.getList() != null) {
                    // Each page is appended to dataList, so page and pageSize decide the offset and a
                    // reload without clearing items duplicates rows.
                    dataList.addAll(data.getList());
                }
                // For example, with a total of 25 and a pageSize of 10, the third page brings
                // dataList to 25, and 25 >= 25 ends loading more.
                if (dataList.size() == 0 || data == null || dataList.size() >= data.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Once the call ends, the base handling runs first and then the refresh state is
                // reset.
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }
}
