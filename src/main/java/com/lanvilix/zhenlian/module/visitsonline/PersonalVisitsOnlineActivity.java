/*
 * Hosts a three-tab workspace for one patient: a records fragment, a chat fragment and a
 * prescribing fragment, all built in bindEvent from the "patient" parcelable. A CommonTabLayout
 * and a ViewPager are kept in step by a listener on each side, and initData selects the chat tab
 * at index 1. sessionKey holds the chat session on show. When onNewIntent receives a different
 * key, it hands that key to the chat fragment, reloads the chat history and switches back to the
 * chat tab.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import app.ui.FragmentListPagerAdapter;

import app.prescription.ui.ChatFragment;
import app.prescription.ui.OpenPrescriptionFragment;
import app.prescription.ui.PersonalConsiliaFragment;

import app.util3.AnalyticsHelper;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class PersonalVisitsOnlineActivity extends XActivity implements View.OnClickListener {

	public LinearLayout backView;
	public TextView titleText;
	public ViewPager viewPager;
	public CommonTabLayout tabLayout;
	private List<String> titles = new ArrayList<>();
	public FragmentListPagerAdapter pagerAdapter;

	public OnlineResultBean.ListBean listBean;
	public OnlineResultBean.ListBean.TpatientUserBean patientUser;

	/**
	 * The chat session key currently on show; it starts from the launching intent and is replaced
	 * in onNewIntent.
	 */
	private String sessionKey;
	private Logger logger = Logger.getLogger(PersonalVisitsOnlineActivity.class);

	@Override
	public void bindUI(View rootView) {
		super.bindUI(rootView);

		backView = (LinearLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.tv_title);
		tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
		viewPager = (ViewPager) findViewById(R.id.live_viewpager);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		selectChatTab();
	}

	public void selectChatTab() {
		// Index 1 is the ChatFragment, added second in bindEvent. The tab strip and the pager are
		// both set so that they agree.
		tabLayout.setCurrentTab(1);
		viewPager.setCurrentItem(1);
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		logger.d("message_activity#onNewIntent:%s", this);
		super.onNewIntent(intent);
		// setIntent makes the getIntent call below, and any later one, return this newest intent
		// rather than the launching one.
		setIntent(intent);
		if (intent == null) {
			return;
		}

		String newSessionInfo = getIntent().getStringExtra("chat_session_key");
		if (newSessionInfo == null) {
			return;
		}
		logger.d("chat#newSessionInfo:%s", newSessionInfo);
		// The chat only loads the new session and the tab only switches when the session key
		// changes. A repeat of the same key leaves the user on the current tab.
		if (!newSessionInfo.equals(sessionKey)) {
			sessionKey = newSessionInfo;
			// Relies on the chat fragment sitting at index 1 of the fragment list built in
			// bindEvent.
			ChatFragment chat = (ChatFragment) pagerAdapter.getItem(1);
			chat.sessionKey = sessionKey;
			chat.loadHistory();
			selectChatTab();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing is reported under the name "VisitsOnlineActivity", ended on pause
		// and restarted on resume.
		AnalyticsHelper.pageEndAndPause(context, "VisitsOnlineActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStartAndResume(context, "VisitsOnlineActivity");
	}

	@Override
	public void reSetSaveInstanceState(Bundle savedInstanceState) {
		super.reSetSaveInstanceState(savedInstanceState);
		// The window pans instead of resizing when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void bindEvent() {
		super.bindEvent();
		sessionKey = getIntent().getStringExtra("chat_session_key");

		listBean = getIntent().getParcelableExtra("patient");
		// The same patient user object is passed to all three fragments and supplies the title.
		patientUser = listBean.getTpatientUser();
		titleText.setText(patientUser.getUserName());

		titles.add("医案");
		titles.add("交流");
		titles.add("开方");

		// The limit equals the page count, so neighbouring pages stay alive while swiping and are
		// not recreated.
		viewPager.setOffscreenPageLimit(titles.size());
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(PersonalConsiliaFragment.newInstance(0, patientUser));
		fragments.add(ChatFragment.newInstance(sessionKey, patientUser));
		fragments.add(OpenPrescriptionFragment.newInstance(3, patientUser));

		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragments);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);

		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		for (int i = 0; i < titles.size(); i++) {
			// One tab entry per title, in the same order as the fragment list, so each tab index
			// equals its page index.
			tabEntities.add(new TabEntity(titles.get(i), 0, 0));
		}

		tabLayout.setTabData(tabEntities);
		// Selecting a tab moves the pager, and selecting a page moves the tab, so both stay in
		// step whichever one the user touches.
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				tabLayout.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		backView.setOnClickListener(this);
	}

	@Override
	public Object createPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_visits_online_personal;
	}
}
