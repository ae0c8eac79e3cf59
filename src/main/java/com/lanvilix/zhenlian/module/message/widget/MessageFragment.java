package com.lanvilix.zhenlian.module.message.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.adapter.MessageAdapter;

import app.util3.CommonUtils;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Starts at 1; loadData does not change it yet.
     */
    public int pageIndex = 1;
    public MessageAdapter adapter;
    public List<String> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {

        adapter = new MessageAdapter(R.layout.item_textview_select, items);
        // Shows an empty-state view while items is empty.
        CommonUtils.setEmptyHotelView(medicineTypes, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(medicineTypes);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        // Enables load-more so that the loadData(false) callback can fire.
        refresh.setEnableAutoLoadMore(true);

        loadData(true);



    }

    @Override
    public void initData() {

    }




    /**
     * Both refresh and load-more take this path; isRefresh is not used, and after 300 ms the
     * refresh indicators are simply stopped.
     */
    public void loadData(boolean isRefresh) {

        Timer mtimer = new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {


                // The fragment's views may have been unbound by the time the timer fires, so
                // refresh can be null.
                if (refresh != null) {
                    // Runs on the Timer's background thread, not the main thread.
                    refresh.finishRefresh(1);
                    refresh.finishLoadMore(1);
                }
            }
        };
        mtimer.schedule(timerTask,300L);//300ms


    }

    /**
     * Same stop steps as the timer task, but run directly on the calling thread.
     */
    private void stopRefreshing() {

        if ((refresh == null)) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

   @Override
    public void initListener() {
    }

}
