/*
 * Displays a static rules page that has no presenter and loads no data. bindUI looks up the views
 * and switches off both pull gestures, so the refresh layout only holds the content. The back
 * button is the only live interaction and finishes the host activity. bindEvent attaches listeners
 * to the views bindUI found, so it must run after bindUI.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import mvp.BaseFragment2;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class FreeRuleFragment extends BaseFragment2 implements View.OnClickListener {

    public LinearLayout backView;
    public SmartRefreshLayout refreshLayout;
    public TextView titleView;

    private void initHeader() {
    }

    /**
     * No presenter is created, and nothing in this class calls getPresenter.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Stops both animations after a 1 ms delay and returns quietly when refreshLayout is not
     * bound.
     */
    public void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        backView = (LinearLayout) rootView.findViewById(R.id.back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // Turns off both gestures right after lookup, before any listener is attached in
        // bindEvent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        initHeader();
    }

    @Override
    public void onClick(View v) {
        // Passes the view to Tracker.onClick before switching on the id; only the back id has an
        // action.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
        }
    }


    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);

        backView.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_free_rule;
    }
}
