/*
 * Shows a vertical list of circle messages, and tapping a row's root view opens the article detail
 * screen for that message. On init it takes the list cached statically in HomeActivity. If that
 * list has entries, it drops the static reference and sends the mark-read request at once.
 * Otherwise it fetches messages from the server and sends the mark-read request when that call
 * ends. The adapter is built over the list held in the messages field, so both refer to the same
 * list object.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.CircleMessageAdapter;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子消息列表
 */
public class CircleMessageListActivity extends BaseActivity {

	@BindView(R.id.rv_live)
	public RecyclerView mRecyclerView;

	@BindView(R.id.tv_title)
	public TextView mTvTitle;

	@BindView(R.id.tool_bar)
	public AutoToolbar mToolBar;

	public int pageIndex = 1;

	public CircleMessageAdapter messageAdapter;

	public List<CircleMessageBean> messages = new ArrayList<>();

	@Override
	public Toolbar getToolbar() {
		return mToolBar;
	}

	@Override
	public void init() {
		mTvTitle.setText("最新消息");

		// This is the same list object as HomeActivity's cache, not a copy, and it is null when
		// nothing was cached.
		messages = HomeActivity.circleMessages;
		messageAdapter = new CircleMessageAdapter(R.layout.item_circle_message, messages);
		CommonUtils.setEmptyHotelView(mContext, messageAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1
				, CommonUtils.getColorById(mContext,R.color.default_line_color)));
		mRecyclerView.setAdapter(messageAdapter);

		//item子控件事件点击
		messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.ll_item_root:
						Intent intent = new Intent(mActivity, YiAnQuanDetailActivity.class);
						// The detail screen receives the tapped message's article id under the
						// extra key "id".
						intent.putExtra("id", messageAdapter.getItem(position).getArticleId());
						startActivity(intent);
						break;
				}
			}
		});
		messageAdapter.notifyDataSetChanged();

		if (messages != null && messages.size() > 0) {
			// Only the static field is cleared; this screen and its adapter still hold the list.
			HomeActivity.circleMessages = null;
			markAllRead();
		} else {
			loadMessages();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getView() {
		return R.layout.activity_circle_message_list;
	}

	public void refreshMessages(boolean isRefresh) {
		ApiClient.getInstance().getCircleMessages(new HttpCallback<List<CircleMessageBean>>(mActivity) {
			@Override
			public void onHandleSuccess(List<CircleMessageBean> bean) {
				// The contents are replaced only when the current list already has entries; an
				// empty or null list stays as it is.
				if (messages != null && messages.size() > 0) {
					messages.clear();
					messages.addAll(bean);
				}
			}
		});
	}

	public void loadMessages() {
		ApiClient.getInstance().getCircleMessages(new HttpCallback<List<CircleMessageBean>>(mActivity) {
			@Override
			public void onEndNetwork() {
				super.onEndNetwork();
				// Marking read is chained here, so it is sent only after the fetch has finished.
				markAllRead();
			}

			@Override
			public void onHandleSuccess(List<CircleMessageBean> data) {
				// A null or empty response leaves the adapter's current list and its empty view
				// untouched.
				if (data != null && data.size() > 0) {
					messageAdapter.setNewData(data);
				}
			}
		});
	}

	public void markAllRead() {
		ApiClient.getInstance().sendEmptyRequest(new HttpCallback<String>(mActivity) {
			@Override
			public void onHandleSuccess(String data) {

			}
		});
	}

}
