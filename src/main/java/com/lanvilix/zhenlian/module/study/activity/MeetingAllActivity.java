/*
 * Shows a paged list of meetings with pull-to-refresh and load-more. init builds an adapter over
 * the shared meetings list, wires both refresh gestures to loadMeetings, then starts an automatic
 * refresh to fetch the first page. loadMeetings asks ApiClient for pages of 10. Its success
 * callback records the page and hands the result to applyResult, which either replaces or extends
 * meetings and decides whether more pages remain. Tapping a row opens MeetingDetailActivity with
 * that meeting's id. The screen reads its title and type from the extras that launch puts in the
 * Intent.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import http.HttpCallback;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MeetingAllActivity extends BaseActivity {
	@BindView(R.id.tv_title)
	public TextView mTvTitle;

	@BindView(R.id.tool_bar)
	public AutoToolbar mToolBar;

	@BindView(R.id.rv_live)
	public RecyclerView mRecyclerView;

	@BindView(R.id.refresh)
	public SmartRefreshLayout refresh;

	/**
	 * Renders the same list instance held in meetings, so changes to that list appear once
	 * notifyDataSetChanged is called.
	 */
	public BaseAdapter adapter;
	/**
	 * Pages start at 1; a refresh resets to 1 and each load-more advances by one once its page
	 * arrives.
	 */
	public int pageIndex = 1;
	/**
	 * Backing list for the adapter: cleared on a refresh and appended to on each load-more.
	 */
	public List<MeetingInfo> meetings = new ArrayList<>();
	public String listType;

	/**
	 * title becomes the toolbar text, and tag is read back as listType in init.
	 */
	public static void launch(Context context, String title, String tag) {
		Intent intent = new Intent(context, MeetingAllActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", tag);
		context.startActivity(intent);
	}

	@Override
	public Toolbar getToolbar() {
		return mToolBar;
	}

	@Override
	public void init() {
		// getStringExtra returns null when the activity was started without these extras, for
		// example not through launch.
		mTvTitle.setText(getIntent().getStringExtra("title"));
		listType = getIntent().getStringExtra("type");

		adapter = new BaseAdapter<MeetingInfo, BaseViewHolder>(R.layout.item_study_meeting, meetings) {

			@Override
			public void convert(BaseViewHolder holder, MeetingInfo item) {
				ImageView imageView = holder.getView(R.id.iv_thumb);
				if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
					CommonUtils.loadPlaceholderImage(mContext, imageView, item.getHeadPictureUrl());
				}
				// An empty title falls back to a fixed placeholder string.
				holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
				holder.setText(R.id.tv_content, item.getIntroduce());
				TextView tvPrice = holder.getView(R.id.tv_meeting_price);
				// The price is the sign cost with a yuan sign in front, so a sign cost of 50 shows
				// as "￥50".
				tvPrice.setText("￥" + item.getSignCost());

				// Registers the row root as a child-click target, so its taps reach the item-child
				// listener set below.
				holder.addOnClickListener(R.id.item_study_root);
			}
		};
		CommonUtils.setEmptyHotelView(mContext, adapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
		mRecyclerView.setAdapter(adapter);

		// 点击事件
		adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
			// position indexes meetings directly; this holds because the adapter displays that
			// same list.
			if (view.getId() == R.id.item_study_root) {
				//详情
				startDetail(meetings.get(position));
			}
		});

		adapter.notifyDataSetChanged();

		// 刷新加载
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadMeetings(true);
			}
		});

		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadMeetings(false);
			}
		});

		refresh.setEnableAutoLoadMore(true);
		// autoRefresh fires the refresh listener above, so the first page loads through the same
		// loadMeetings(true) path as a manual pull.
		refresh.autoRefresh();
	}

	/**
	 * 跳转到详情去
	 */
	private void startDetail(MeetingInfo info) {
		MeetingDetailActivity.start(mActivity, info.getId());
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public int getView() {
		return R.layout.activity_pay_video;
	}

	/**
	 * 分页加载会议列表，每页 10 条
	 *
	 * @param isRefresh true 时从第一页重新加载
	 */
	public void loadMeetings(boolean isRefresh) {
		// Example: with pageIndex 3, a load-more requests page 4, while a refresh always requests
		// page 1.
		int page = pageIndex;
		if (isRefresh) {
			page = 1;
		} else {
			// Load-more asks for the following page; pageIndex moves on only once that page
			// arrives, so a failed page is fetched again on the next load-more.
			page++;
		}
		final int requestedPage = page;
		ApiClient.getInstance().listMeetings(requestedPage, 10, new HttpCallback<MeetingResultBean>(mActivity) {
			@Override
			public void onHandleSuccess(MeetingResultBean meetingResultBean) {
				// The page is recorded only after a successful response. requestedPage is captured
				// as final so the callback sees the page that was actually asked for.
				pageIndex = requestedPage;
				applyResult(meetingResultBean, isRefresh);
			}

			@Override
			public void onEndNetwork() {
				super.onEndNetwork();
				// Stopping the indicators here, rather than in onHandleSuccess, ties them to the
				// end of the request instead of to a successful result.
				finishRefreshing();
			}
		});
	}

	private void finishRefreshing() {
		// refresh becomes null once the view binding is unbound, so a response that arrives after
		// teardown is ignored.
		if (refresh == null) return;
		// Both indicators are finished because this method does not know which gesture started the
		// request. The argument is the delay in milliseconds.
		refresh.finishRefresh(1);
		refresh.finishLoadMore(1);
	}

	private void applyResult(MeetingResultBean meetingResultBean, boolean isRefresh) {
		if (refresh == null) return;
		if (isRefresh) {
			pageIndex = 1;
			meetings.clear();
			// Resetting the no-more-data flag re-enables load-more after an earlier page had
			// reached the end.
			refresh.setNoMoreData(false);
		}
		if (meetingResultBean!=null&&meetingResultBean.getList()!=null) {
			meetings.addAll(meetingResultBean.getList());
		}
		// Paging stops when the list is empty, when the response is null, or when the item count
		// reaches the reported total. For example, with a total of 25, the third page of 10 brings
		// the count to 25 (25 >= 25), so paging stops. The null check comes before getTotal, so a
		// null response never reaches that call.
		if (meetings.size() == 0 || meetingResultBean == null || meetings.size() >= meetingResultBean.getTotal()) {
			adapter.loadMoreEnd();
			refresh.setNoMoreData(true);
			refresh.finishLoadMoreWithNoMoreData();
		}
		adapter.notifyDataSetChanged();
	}
}
