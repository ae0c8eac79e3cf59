/*
 * Runs a search screen: the user types a keyword, or taps a hot keyword or past search, and
 * doSearch saves it to the history list and opens MedListFragment with a request body that holds
 * the keyword. The history is read from PrefsHelper in init and written back in onDestroy. Hot
 * keywords come from ApiClient.listTypes and fill a chip list above the history. The screen also
 * builds a course list, filled by loadCourses through searchVideos with a page counter and a
 * sortType taken from searchMode, and wired to the refresh layout's refresh and load-more
 * listeners, which setupListeners turns off. Each list is a field shared with its adapter and
 * changed in place, and init's call order makes sure every adapter exists before its data arrives.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import http.HttpCallback;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.HighlightUtils;
import app.util.PrefsHelper;
import util.ToastUtils;

import user.UserManager;

import alraria.ui.MedListFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 药品搜索
 */
public class AlraRiaSearchActivity extends BaseActivity {

    /**
     * These ten view fields are set from matching view ids by AlraRiaSearchActivity_ViewBinding,
     * and its unbind sets them back to null.
     */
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
    @BindView(R.id.rv_search_hot_history)
    public RecyclerView rv_search_hot_history;
    @BindView(R.id.rv_search_history)
    public RecyclerView rv_search_history;

    @BindView(R.id.ll_search_history)
    public LinearLayout ll_search_history;
    @BindView(R.id.ll_del_search_history)
    public LinearLayout ll_del_search_history;

    /**
     * Draws hotKeywords as tappable chips.
     */
    public BaseAdapter hotKeywordAdapter;

    /**
     * Draws historyWords with the same row layout as the hot keywords.
     */
    public BaseAdapter historyAdapter;

    /**
     * Draws courses, and each row's title highlights keyword.
     */
    public BaseAdapter courseAdapter;
    /**
     * Filled in place by loadHotKeywords, so the adapter keeps the same list object.
     */
    public List<TypeInfo> hotKeywords = new ArrayList();
    /**
     * Replaced by the list read in loadSearchHistory, and then kept newest first with at most 10
     * entries by doSearch.
     */
    public List<String> historyWords = new ArrayList();
    /**
     * The last page added to courses: a refresh resets it to 1, and a load-more raises it by one
     * when any reply arrives.
     */
    public int page = 1;
    /**
     * Shared with courseAdapter. A refresh replaces its contents and a load-more appends to them.
     */
    public List<VideoCourseInfo> courses = new ArrayList();
    /**
     * The current search text. doSearch sets it from the box, and courseAdapter uses it to
     * highlight titles.
     */
    public String keyword = "";
    /**
     * Set again by each loadCourses call from searchMode, and sent to searchVideos as a string.
     */
    public String sortType = "";
    //搜索模式，决定请求的排序参数
    public int searchMode = 0;

    @Override
    public void init() {
        // setupListeners runs first because it configures refresh. initView builds courseAdapter,
        // which the reset listener needs. initHistoryList must come before loadSearchHistory,
        // which calls historyAdapter.setNewData, and initHotKeywordList must come before the
        // loadHotKeywords call at the end of loadSearchHistory, whose callback notifies
        // hotKeywordAdapter.
        setupListeners();
        initView();
        initHistoryList();
        initHotKeywordList();
        loadSearchHistory();

        // Shows the history panel on open. keyword is still empty here, so the search box is
        // cleared.
        showSearchHistory(true);
    }

    @Override
    public int getView() {
        return R.layout.activity_alraria_search;
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied for this screen.
        return null;
    }


    @Override
    public boolean onImmersionBar() {
        // Fits the window to the system bars, colours the status bar, and uses keyboardEnable so
        // the layout makes room for the soft keyboard.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onDestroy() {
        // The history is saved in its current order, newest first, before the superclass teardown
        // runs.
        PrefsHelper.getInstance(mContext).putStringList(historyWords, "med_store_search_history_words");
        super.onDestroy();
    }

    public void initView() {
        initCourseList();
    }

    private void finishRefreshing() {
        // refresh is null once the binding's unbind has cleared it, and this check stops a late
        // network callback from touching it.
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout's int argument is a delay in milliseconds, so both indicators stop
        // after 1 ms.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void setupListeners() {
        // With both gestures off, the two listeners below run only if something turns them back
        // on.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        //刷新加载更多
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCourses(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCourses(false);

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler first reports the view to the Tracker analytics SDK and then
                // does its own work.
                Tracker.onClick(view);
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                doSearch();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Reset clears the box, the keyword and the course rows, then shows the history
                // panel again.
                et_search.setText("");
                keyword = "";
                courses.clear();
                courseAdapter.notifyDataSetChanged();
                showSearchHistory(true);
            }
        });
        ll_del_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Clearing the list also removes the saved key, so onDestroy later saves an empty
                // list.
                historyWords.clear();
                historyAdapter.notifyDataSetChanged();
                PrefsHelper.getInstance(mContext).remove("med_store_search_history_words");
                ll_del_search_history.setVisibility(View.GONE);
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only reports focus changes to the Tracker; nothing else happens on focus.
                Tracker.onFocusChange(view, hasFocus);
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Shows the cursor on touch. Returning false lets the EditText still handle the
                // touch, for example to take focus.
                et_search.setCursorVisible(true);
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP makes one Enter press start one search, not one for
                // key-down and one for key-up. Returning false lets the default key handling go
                // on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                return false;
            }
        });
    }

    public void initHotKeywordList() {
        // Each chip shows getOptionName in the view with id price, and taps are registered on
        // ll_item_root.
        hotKeywordAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_text_wrap, hotKeywords) {
            @Override
            public void convert(BaseViewHolder holder, TypeInfo item) {
                TextView typeName = (TextView) holder.getView(R.id.price);
                typeName.setText(item.getOptionName());
                typeName.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                typeName.setBackgroundResource(R.drawable.bg_shape_gray_5);
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_hot_history.setLayoutManager(flowLayoutManager);
        rv_search_hot_history.setAdapter(hotKeywordAdapter);
        hotKeywordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // doSearch reads the keyword back from the box, so the text set here is
                        // what gets searched and saved.
                        keyword = hotKeywords.get(position).getOptionName();
                        et_search.setText(keyword);
                        doSearch();
                        break;
                }
            }
        });
    }

    public void initHistoryList() {
        // Same chip row as the hot keywords, but each item is the saved keyword string.
        historyAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_text_wrap, historyWords) {
            @Override
            public void convert(BaseViewHolder holder, String item) {
                TextView typeName = (TextView) holder.getView(R.id.price);
                typeName.setText(item);
                typeName.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                typeName.setBackgroundResource(R.drawable.bg_shape_gray_5);
                holder.addOnClickListener(R.id.ll_item_root);
            }

        };
        CommonUtils.setEmptyHotelView(mContext, historyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_history.setLayoutManager(flowLayoutManager);
        rv_search_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // A tapped history entry is already in historyWords, so doSearch does not
                        // add it again or move it.
                        keyword = historyWords.get(position);
                        et_search.setText(keyword);
                        doSearch();
                        break;
                }
            }
        });
        historyAdapter.notifyDataSetChanged();
    }

    private void loadSearchHistory() {
        // historyWords is pointed at the loaded list, and setNewData hands the same list to the
        // adapter, so later adds and clears change what the panel shows.
        List<String> searchHistoryWords = PrefsHelper.getInstance(mContext).getStringList("med_store_search_history_words");
        historyWords = searchHistoryWords;
        historyAdapter.setNewData(searchHistoryWords);
        loadHotKeywords();
    }

    public void loadCourses(final boolean isRefresh) {
        // An empty keyword makes no request. It shows a toast and stops both indicators at once.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortTextToast(mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        // Mode 2 sends "2" and mode 1 sends "1". Mode 0 sends "0" on a refresh and "1" on a
        // load-more. Any other mode keeps the previous sortType.
        int i = searchMode;
        if (i == 2) {
            this.sortType = "2";
        } else if (i == 1) {
            this.sortType = "1";
        } else if (i == 0) {
            if (isRefresh) {
                this.sortType = "0";
            } else {
                this.sortType = "1";
            }
        }
        // Load-more asks for the next page and bumps page only once a reply arrives, so a failed
        // load-more asks for it again. A refresh always asks for page 1 with 10 items per page.
        ApiClient.getInstance().searchVideos(isRefresh ? 1 : page + 1, 10, (long) UserManager.getInstance().getUserInfo().getId(), keyword, sortType, "2", new HttpCallback<VideoSearchResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoSearchResultBean result) {
                if (result != null) {
                    if (isRefresh) {

                        // A refresh resets the page and the no-more-data flag first. If the reply
                        // has no course list it returns here and leaves the old rows on screen.
                        page = 1;
                        refresh.setNoMoreData(false);
                        if (result.getTcourses() == null || result.getTcourses().getList() == null) {
                            return;
                        }
                        courses.clear();
                        courses.addAll(result.getTcourses().getList());
                        courseAdapter.notifyDataSetChanged();
                    } else {
                        // page is raised before the reply is checked, so it goes up even when no
                        // rows are added. In mode 2 a load-more reply only raises page.
                        page++;
                        int i = searchMode;
                        if (i == 0 || i == 1) {
                            int rvDataSize = courses.size();
                            // The test uses the size from before this reply. Example: total 25 and
                            // 10 per page, starting with 10 rows: page 2 gives 20 rows, page 3
                            // gives 25, and only the page 4 request hits 25 >= 25 and ends
                            // loading.
                            if (courses.size() >= result.getTcourses().getTotal()) {
                                courseAdapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                courses.addAll(result.getTcourses().getList());
                                // The appended rows are reported as inserted, starting after the
                                // old ones.
                                courseAdapter.notifyItemRangeInserted(rvDataSize, result.getTcourses().getList().size());
                            }
                        }
                    }

                } else if (!isRefresh) {
                    // A null load-more reply ends loading and keeps the list.
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    // A null refresh reply clears the list.
                    courses.clear();
                    courseAdapter.notifyDataSetChanged();
                    ToastUtils.showShortTextToast(AlraRiaSearchActivity.this.mContext, "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                // Stops both indicators once the callback reports that the request has ended,
                // through the same null-checked helper.
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    private void loadHotKeywords() {
        ApiClient.getInstance().listTypes("home_keyword", new HttpCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> result) {
                // A null or empty reply keeps the hot keywords already shown, but the adapter is
                // still notified.
                if (result != null && !result.isEmpty()) {
                    hotKeywords.clear();
                    hotKeywords.addAll(result);
                }
                hotKeywordAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initCourseList() {
        courseAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_pay, courses) {
            @Override
            public void convert(BaseViewHolder holder, VideoCourseInfo item) {
                ImageView iv_thumb = (ImageView) holder.getView(R.id.iv_thumb);

                // With no thumb URL the image is left as it is, so a recycled row can still show
                // an earlier course's thumb.
                if (!TextUtils.isEmpty(item.getThumb())) {
                    CommonUtils.loadImage(mContext, iv_thumb, item.getThumb());
                }

                // A missing title shows as 未知. Matches of keyword in the title are coloured with
                // main_color.
                String title = TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle();
                holder.setText(R.id.tv_title, HighlightUtils.highlight(CommonUtils.getColorById(mContext, R.color.main_color), title, keyword));
                holder.setText(R.id.tv_content, item.getSubheading());
                holder.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
                TextView tv_author = (TextView) holder.getView(R.id.tv_author);
                tv_author.setVisibility(View.VISIBLE);
                TextView tv_origin_price = (TextView) holder.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = (TextView) holder.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = (TextView) holder.getView(R.id.tv_on_sale);
                // setFlags replaces the whole flag set, so the next line turns anti-aliasing back
                // on after the strike-through is set.
                tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
                tv_origin_price.getPaint().setAntiAlias(true);
                // The blocks below can override each other, so the last one that matches decides
                // the labels: a free course first, then an unpaid charged course, then a bought
                // course.
                if (item.getIsCharge() <= 1) {// 免费
                    tv_author.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    tv_author.setText("免费");
                    tv_origin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    if (item.getIsCharge() == 1) {
                        // With no member info the price goes in tv_author. Otherwise tv_author is
                        // hidden and the struck-through original price is shown. Both cases add
                        // the VIP and 免费 labels.
                        if (UserManager.getInstance().getMemberInfo() == null) {
                            tv_author.setVisibility(View.VISIBLE);
                            tv_author.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_origin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        } else {
                            tv_author.setVisibility(View.GONE);
                            tv_origin_price.setVisibility(View.VISIBLE);
                            tv_origin_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }

                if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Whole prices are shown without decimals: 30.0 shows as ￥30 and 29.9 as
                    // ￥29.9.
                    stringBuffer.append("￥").append(item.getVideoPrice() % 1.0 == 0.0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    tv_origin_price.setVisibility(View.VISIBLE);
                    tv_origin_price.setText(stringBuffer);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_author.setTextColor(CommonUtils.getColorById(mContext, R.color.red));
                    if (item.getVideoPrice() == item.getVideoVipPrice()) {//普通价格是会员价
                        // When the VIP price equals the normal price, half the price is shown,
                        // rounded half-up to 2 places: 29.9 gives 14.95.
                        tv_author.setText("￥" + String.valueOf(CommonUtils.roundHalfUp(item.getVideoPrice() / 2.0, 2)));
                        tv_on_sale.setText("5折起");
                    } else {//普通价格与会员价不同
                        tv_author.setText("￥" + (item.getVideoVipPrice() % 1.0 == 0.0 ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice())));
                        tv_on_sale.setText("");
                    }
                    // A VIP price of 0 replaces the labels set just above with the struck price
                    // and a 免费 tag.
                    if (item.getVideoVipPrice() == 0) {
                        tv_author.setVisibility(View.GONE);
                        tv_origin_price.setVisibility(View.VISIBLE);
                        tv_origin_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                        tv_vip_logo.setVisibility(View.VISIBLE);
                        tv_on_sale.setVisibility(View.VISIBLE);
                        tv_on_sale.setText("免费");
                    }
                }
                // A bought course always ends up showing 已购买 and hides every price label, whatever
                // its charge type.
                if (item.getIsPay() == 1) {
                    tv_author.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    tv_author.setText("已购买");
                    tv_author.setVisibility(View.VISIBLE);
                    tv_origin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                }
                holder.addOnClickListener(R.id.item_study_root);
            }
        };
        CommonUtils.setEmptyHotelView(mContext, courseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(courseAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root:
                        // A tap on a row opens LiveStudyActivity with that course.
                        VideoCourseInfo item = courses.get(position);
                        LiveStudyActivity.startLiveStudy(mActivity, item);
                        break;
                }
            }
        });
        courseAdapter.notifyDataSetChanged();
    }

    //显示或隐藏搜索历史
    private void showSearchHistory(boolean newData) {
        // The box is rewritten with keyword every time. With newData the delete-history control is
        // shown only when history is non-empty.
        et_search.setText(keyword);
        if (newData) {
            ll_search_history.setVisibility(View.VISIBLE);
            if (historyWords.isEmpty()) {
                ll_del_search_history.setVisibility(View.GONE);
            } else {
                ll_del_search_history.setVisibility(View.VISIBLE);
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            ll_search_history.setVisibility(View.GONE);

        }
    }

    public void doSearch() {
        // The keyboard is hidden before the box is read.
        CommonUtils.hideKeyboard(mActivity);
        //添加一次新的搜索记录
        keyword = et_search.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // A repeated keyword keeps its old place and is not moved to the front. A new one goes
            // to index 0, and when that makes 11 entries the oldest, at index 10, is dropped.
            if (!historyWords.contains(keyword)) {
                historyWords.add(0, keyword);
                if (historyWords.size() > 10) {
                    historyWords.remove(10);
                }
            }
        }
        // A non-empty keyword opens MedListFragment with mode 0 and the keyword in the request
        // body. The course list and the history panel stay as they are.
        if (!TextUtils.isEmpty(keyword)) {
            ReqBodyMedList reqBody = new ReqBodyMedList();
            reqBody.keyword = keyword;
            MedListFragment.start(mActivity, 0, reqBody);
        } else {
            ToastUtils.showShortTextToast(mContext, "请输入搜索关键字");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start and end in pairs, under the class name as the page name.
        AnalyticsHelper.pageStartAndResume(mContext, "AlraRiaSearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "AlraRiaSearchActivity");
    }
}
