/*
 * Runs a paged keyword search over content items and shows the hits in a list with pull-to-refresh
 * and load-more. A search from the button or the Enter key stores the box text in keyword and
 * starts an automatic refresh. Both the refresh and the load-more gestures go through searchPage,
 * which rejects an empty keyword; requestSearch then posts the keyword, the page number and a page
 * size of 10, and hands the parsed reply to showSearchResult. resultList is shared with the
 * adapter, so each change to it is followed by a notify call, and pageNo holds the page last
 * requested.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import app.config.AppConfig;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.valrenia.adapter.BrimeDexShowAdapter;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.valrenia.bean.ContentDataBean;

import app.api.ApiClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class BrimeDexSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.tv_reset)
    public TextView tv_reset;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Created in initRecyclerView over resultList; the text watcher and showSearchResult reach the
     * empty view through it, so it must exist before either of them runs.
     */
    public BaseAdapter adapter;
    /**
     * Page number of the most recent request, not of the most recent successful reply:
     * requestSearch writes it before the request goes out.
     */
    public int pageNo = 1;
    /**
     * Backing list of the adapter; it is mutated in place and never replaced, so the adapter keeps
     * seeing the same instance.
     */
    public List<ContentDataBean.ListBean> resultList = new ArrayList<>();
    /**
     * Keyword of the active search, written by startSearch and the reset button and read by
     * searchPage on every refresh or load-more.
     */
    public String keyword = "";

    /**
     * initTextWatcher must come after initView because the watcher uses the adapter's empty view;
     * setSearchBoxText(true) then writes the empty keyword into the box, which fires the watcher
     * and hides the empty view until a first result arrives.
     */
    @Override
    public void init() {
        bindListeners();
        initView();
        initTextWatcher();
        setSearchBoxText(true);
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_brimedex)
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_brimedex_search;
    }

    public void initView() {
        initRecyclerView();
    }

    public void initRecyclerView() {

        adapter = new BrimeDexShowAdapter(mActivity, R.layout.item_brimedex, resultList);
        // Installs the layout shown when the list is empty; getEmptyView() later toggles its
        // visibility.
        CommonUtils.setEmptyViewLayout(mContext, adapter, R.layout.no_data_brimedex_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
    }

    public void bindListeners() {
        // A refresh always asks for page 1; a load-more asks for the page after pageNo.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchPage(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchPage(false);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });

        tv_search.setOnClickListener(v -> {
            Tracker.onClick(v);
            startSearch();
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Clearing the keyword as well as the box means later refresh gestures hit the
                // empty-keyword branch of searchPage instead of repeating the old search.
                et_search.setText("");
                BrimeDexSearchActivity.this.keyword = "";
                resultList.clear();
                adapter.notifyDataSetChanged();
                setSearchBoxText(true);
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search.setCursorVisible(true);
                // Returning false leaves the touch to the EditText's own handling, so focus and
                // the keyboard still work.
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both key down and key up arrive here; acting only on ACTION_UP gives one search
                // per Enter press, and returning false keeps the default key handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //搜索结果
                    startSearch();
                }
                return false;
            }
        });

    }

    private void initTextWatcher() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Emptying the box hides the no-result view, so a cleared box shows a blank list
                // rather than the no-result layout.
                if ("".equals(content)) {
                    adapter.getEmptyView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Writes keyword back into the box; the argument does not change what is written.
     */
    private void setSearchBoxText(boolean isMatching) {
        et_search.setText(keyword);
    }

    /**
     * Hides the keyboard and captures the box text as the new keyword before the search starts.
     */
    public void startSearch() {
        CommonUtils.hideKeyboard(mActivity);
        keyword = et_search.getText().toString();

        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortTextToast(mContext, "请输入搜索关键字");
        }
        // The search runs through the refresh layout: autoRefresh fires onRefresh, which calls
        // searchPage(true). With an empty keyword it still fires, and searchPage then shows its
        // own prompt and closes the indicators.
        refresh.autoRefresh();
        setSearchBoxText(false);
    }

    public void searchPage(boolean ifRefresh) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showLongTextToast(mContext, "请输入您要搜索的内容！");
            // Both indicators are closed here because no request will be made whose end callback
            // could close them.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        } else {
            requestSearch(keyword, ifRefresh);
        }
    }

    public void requestSearch(String keyWord, boolean ifrefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyWord", keyWord);
        // Page math: a refresh resets to 1, a load-more adds one, so pageNo 3 becomes a request
        // for page 4.
        int current = pageNo;
        if (!ifrefresh) {
            current++;
        } else {
            current = 1;
        }
        pageNo = current;
        params.put("pageNo", String.valueOf(current));
        params.put("pageSize", "10");
        // The endpoint is built from AppConfig.shareTestUrl plus the content list path, and the
        // parameters are sent as JSON.
        ApiClient.getInstance().postJson(AppConfig.shareTestUrl + "/sdk/content/list", params, new BaseObserverMK<String>(mActivity) {

            @Override
            public void onHandleSuccess(String result) {
                // An empty body is ignored, which leaves the list exactly as it was.
                if (!TextUtils.isEmpty(result)) {
                    ContentDataBean bean = JsonUtils.fromJson(result, ContentDataBean.class);
                    showSearchResult(bean, ifrefresh);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Closing the indicators in onEndNetwork rather than in onHandleSuccess keeps the
                // spinner from staying open when the success path is skipped.
                resetRefreshState();
            }
        });
    }

    private void resetRefreshState() {
        // After the view bindings are cleared, refresh is null, so a reply arriving late does
        // nothing here.
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds, so both indicators close almost at once.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void showSearchResult(ContentDataBean bean, boolean ifRefresh) {
        // Restores the empty view that the text watcher may have hidden, so the no-result layout
        // can show again once results arrive.
        adapter.getEmptyView().setVisibility(View.VISIBLE);
        if (bean != null && !bean.getList().isEmpty()) {
            if (ifRefresh) {
                resultList.clear();
                resultList.addAll(bean.getList());
                refresh.setNoMoreData(false);
                adapter.notifyDataSetChanged();
                // The end of the data is reached when the list holds at least bean.getTotal()
                // items; for example, a total of 7 delivered in one page of 7 stops further
                // loading.
                if (resultList.size() >= bean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                int start = resultList.size();
                // The check uses the size before this page is appended. With a total of 25 and 20
                // rows held, page 3's 5 rows are appended; the end is then marked on the following
                // load-more.
                if (resultList.size() >= bean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    resultList.addAll(bean.getList());
                    // The appended rows are reported as inserted, starting after the old ones.
                    adapter.notifyItemRangeInserted(start, bean.getList().size());
                }
            }
        } else {
            // On a refresh, an empty or null reply clears the old hits. In both cases loading ends
            // and a toast says nothing was found.
            if (ifRefresh) {
                resultList.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
            refresh.finishLoadMoreWithNoMoreData();
            ToastUtils.showLongTextToast(mContext, "没有查询到相关信息！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the start call in onResume, using the canonical class name as the page name.
        AnalyticsHelper.pageEndAndPause(mContext, BrimeDexSearchActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, BrimeDexSearchActivity.class.getCanonicalName());
    }
}
