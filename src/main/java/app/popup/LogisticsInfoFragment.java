/*
 * Shows the tracking history of one parcel. launch packs the carrier name, carrier code and
 * tracking number into arguments. initData fills the header from them and requests the trace, and
 * the response callback copies the entries into the list shared with the adapter and derives a
 * status label from the first entry's text. Views are looked up in bindUI and wired in bindEvent;
 * loadFromArguments and updateState write to those views, so bindUI must have run before them. The
 * status label starts as "已发货" and changes only when a keyword in the first entry's text matches.
 */
package app.popup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.JsonUtils;

import http.HttpCallback;

import mvp.BaseFragment2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LogisticsInfoFragment extends BaseFragment2 implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LinearLayout backLayout;
    public ImageView thumbView;
    public TextView stateView;
    public TextView companyView;
    public TextView numberView;
    public BaseAdapter adapter;

    /**
     * Owned by the fragment and handed to the adapter in setupRecycler; updateState refills this
     * same instance instead of replacing it, so the adapter keeps seeing the current entries.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();

    private void setupRecycler() {
        adapter = new AlraRiaLogisticsDetailAdapter(logisticsList);
        CommonUtils.setEmptyHotelView(activity, adapter);
        // A one-column GridLayoutManager behaves as a plain vertical list; nested scrolling is
        // switched off below so the list does not run its own nested scroll inside an enclosing
        // scroll container.
        LinearLayoutManager mColumnLayoutManage = new GridLayoutManager(activity, 1);
        mColumnLayoutManage.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mColumnLayoutManage);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        backLayout.setOnClickListener(this);
    }

    /**
     * Starts the fragment inside ContainerActivity; the three strings travel as arguments under
     * the same keys that loadFromArguments reads back.
     */
    public static void launch(Activity activity, String expressName, String phoneticTranscription, String expressNum) {
        Bundle bundle = new Bundle();
        bundle.putString("expressName", expressName);
        bundle.putString("phoneticTranscription", phoneticTranscription);
        bundle.putString("expressNum", expressNum);
        ContainerActivity.startFragment(activity, LogisticsInfoFragment.class.getCanonicalName(),bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        loadFromArguments();
    }

    public void loadFromArguments() {
        String phoneticTranscription = getArguments().getString("phoneticTranscription");
        String expressNum = getArguments().getString("expressNum");
        String expressName = getArguments().getString("expressName");
        // The displayed company falls back to the carrier code when no name was passed, e.g. name
        // "" with code "abc" shows "abc".
        if (TextUtils.isEmpty(expressName)) {
            companyView.setText(phoneticTranscription);
        } else {
            companyView.setText(expressName);
        }
        numberView.setText(expressNum);
        stateView.setText("已发货");
        // The carrier code, not the display name, identifies the carrier in the request.
        queryLogistics(phoneticTranscription, expressNum);
    }

    public void queryLogistics(String code, String number) {
        ApiClient.getInstance().getLogistics(code, number, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                // An empty response leaves both the list and the initial "已发货" label untouched.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                List<LogisticsDeatilBean> list = JsonUtils.parseList(data, LogisticsDeatilBean.class);
                if (list != null && list.size() > 0) {
                    // Reversed here and reversed again at the top of updateState, so the two
                    // reversals cancel and the entries reach the list in parsed order; e.g. parsed
                    // [A, B, C] ends as [A, B, C], with A read for the status.
                    Collections.reverse(list);
                    updateState(list);
                }
            }
        });
    }

    /**
     * Requires a non-empty list, because index 0 is read after the copy; queryLogistics checks the
     * size before calling.
     */
    public void updateState(List<LogisticsDeatilBean> list) {
        Collections.reverse(list);
        logisticsList.clear();
        logisticsList.addAll(list);
        // The adapter receives the same list instance it already holds, and notifyDataSetChanged
        // then redraws every row.
        adapter.setNewData(logisticsList);
        adapter.notifyDataSetChanged();
        String state = logisticsList.get(0).getAcceptStationContext();
        // With no text in the first entry the label keeps whatever it showed before.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        // Branches are tested in order and the first match wins, so the order settles overlapping
        // text: "已收件" also contains "已收" but is caught here first and shows "已发货", and text
        // holding both "派送" and "已送达" shows "派送中". Text matching no keyword leaves the label
        // unchanged.
        if (state.contains("已签收")) {
            stateView.setText("已签收");
        } else if (state.contains("丰巢")
                || state.contains("驿站")
                || state.contains("代签收")
                || state.contains("自提")
                || state.contains("及时领取")) {
            stateView.setText("待取件");
        } else if (state.contains("派件") || state.contains("派送")) {
            stateView.setText("派送中");
        } else if (state.contains("已送达")) {
            stateView.setText("已送达");
        } else if (state.contains("已揽")
                || state.contains("已收件")) {
            stateView.setText("已发货");
        } else if (state.contains("到达")
                || state.contains("发往")
                || state.contains("已发")
                || state.contains("已收")
                || state.contains("离开")) {
            stateView.setText("运输中");
        }

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Every view later used by setupRecycler, loadFromArguments and updateState is found here;
        // they stay null until this runs.
        backLayout = rootView.findViewById(R.id.back);
        thumbView = rootView.findViewById(R.id.iv_thumb);
        stateView = rootView.findViewById(R.id.tv_ii_state);
        companyView = rootView.findViewById(R.id.tv_ii_company);
        numberView = rootView.findViewById(R.id.tv_ii_num);
        recyclerView = rootView.findViewById(R.id.recycleview);
    }

    public void initStatusBar() {
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics tracker before acting on it.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Back closes the whole hosting activity, not just this fragment.
                activity.finish();
                break;
        }
    }

    /**
     * The body is empty, so this fragment takes no action on EventCenter events.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * 初始化控件
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        // Registers this fragment as listener on the back view; setupRecycler registers it again
        // on backLayout, which bindUI found by the same id.
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        // Creates the adapter that updateState later refreshes, then styles the status bar with
        // the app's main colour.
        setupRecycler();
        initStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logsitics_info;
    }

    @Override
    public Object createPresenter() {
        // No presenter is used; the request goes straight through ApiClient.
        return null;
    }
}
