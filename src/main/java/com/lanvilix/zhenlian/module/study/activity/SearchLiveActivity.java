/*
 * Runs a search screen for video courses and teachers. The keyword comes from the text field or a
 * saved history entry, and loadSearchResults sends it to ApiClient.searchVideos. The reply fills
 * the shared courses and teachers lists, which back two RecyclerView adapters. The selected tab
 * index (0, 1 or 2) is shared state: it picks the search type, which list is visible, how many
 * rows the teacher adapter reports and which list load-more appends to. Setup in init must run in
 * a fixed order, because later steps notify adapters built by earlier ones. The history list is
 * read from preferences at start and written back in onDestroy.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.adapter.StringAdapter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prescription2.TitledFragmentPagerAdapter;

import app.util3.CommonUtils;
import app.util.PrefsHelper;
import app.util3.HighlightUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

import app.api.ApiClient;

import user.UserManager;

import widget.ColorDividerDecoration;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchLiveActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.tv_reset)
    public TextView tv_reset;
    @BindView(R.id.ll_search_history)
    public LinearLayout ll_search_history;
    @BindView(R.id.ll_del_search_history)
    public LinearLayout ll_del_search_history;
    @BindView(R.id.rv_search_history)
    public RecyclerView rv_search_history;

    @BindView(R.id.rv_live2)
    public RecyclerView rv_live2;
    @BindView(R.id.cl_teacher_title)
    public ConstraintLayout cl_teacher_title;
    @BindView(R.id.v_line)
    public View v_line;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_all)
    public TextView tv_all;

    @BindView(R.id.live_viewpager)
    public BaseViewPager liveViewpager;
    @BindView(R.id.search_type_tab)
    public SlidingTabLayout search_type_tab;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;


    public StringAdapter searchHistoryAdapter;
    /**
     * Searched keywords in first-search order with no duplicates; replaced by the stored list in
     * loadSearchHistory and saved under search_history_words in onDestroy.
     */
    public List<String> searchHistory = new ArrayList<>();
    /**
     * Built in initCourseList; initHistoryList and initTeacherList both notify it, so it must
     * exist before they run.
     */
    public BaseAdapter courseAdapter;
    /**
     * Number of the last page that arrived; starts at 1, is set back to 1 by a successful refresh
     * and grows by one per non-null load-more reply.
     */
    public int pageNum = 1;
    public List<VideoCourseInfo> courses = new ArrayList<>();
    /**
     * Current search term; both adapters read it to highlight matches, and an empty value makes
     * loadSearchResults stop with a toast.
     */
    public String keyword = "";
    /**
     * Type sent with the request, chosen in loadSearchResults from tabIndex and from whether the
     * call is a refresh or a load-more.
     */
    public String searchType = "";
    /**
     * 0 is the all tab, 1 courses, 2 teachers, in the order of tabTitles; updated on each tab
     * select.
     */
    public int tabIndex = 0;
    /**
     * The length of this array sets both the tab count and the pager's offscreen limit.
     */
    private String[] tabTitles = {"全部", "课程", "讲师"};
    public BaseAdapter teacherAdapter;
    public List<FamousTeacherInfo> teachers = new ArrayList<>();
    public LiveTypes.VideoTypesBean selectedVideoType;

    @Override
    public int getView() {
        return R.layout.activity_search_live;
    }

    /**
     * Order matters: initView builds the course adapter that initHistoryList notifies,
     * initHistoryList builds the history adapter that loadSearchHistory fills, and
     * showSearchHistory(false) then hides the panel and writes the still-empty keyword into the
     * field.
     */
    @Override
    public void init() {
        initListeners();
        initView();
        initHistoryList();
        loadSearchHistory();
        showSearchHistory(false);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * updateTeacherSection runs while the teacher adapter is still null, so its null check skips
     * the notify; initCourseList must come before initTeacherList, which notifies the course
     * adapter.
     */
    public void initView() {
        updateTeacherSection(false);
        initTabs();
        initCourseList();
        initTeacherList();

    }

    private void initTabs() {
        ArrayList<TabEntity> tabEntityList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntityList.add(new TabEntity(tabTitles[i], 0, 0));
        }
        // The pager only carries the titles the tab strip is bound to below.
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles));
        liveViewpager.setCanScroll(false);
        liveViewpager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page attached when switching tabs.
        liveViewpager.setOffscreenPageLimit(tabTitles.length);
        adapter.notifyDataSetChanged();
        search_type_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tab changes only visibility and counts and sends no request, so the
                // lists keep the data of the last search; load-more is re-enabled because the next
                // page may belong to the other list.
                tabIndex = position;

                refresh.setNoMoreData(false);
                // Tab 0 shows the course list plus the teacher section only when teachers were
                // found; tab 1 hides teachers; tab 2 shows teachers and hides the course list.
                if (position == 0) {
                    if (!teachers.isEmpty()) {
                        updateTeacherSection(true);
                    } else {
                        updateTeacherSection(false);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    updateTeacherSection(false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    updateTeacherSection(true);
                    mRecyclerView.setVisibility(View.GONE);
                }
                // The teacher adapter gets its notify inside updateTeacherSection, which also
                // applies its tab-dependent row count.
                if (null != courseAdapter) {
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        search_type_tab.setViewPager(liveViewpager, tabTitles);
    }


    /**
     * Pull-to-refresh reruns the search from page 1 and load-more asks for the next page; both go
     * through loadSearchResults, whose network callback closes the spinner.
     */
    public void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSearchResults(true);
            }

        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadSearchResults(false);
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(SearchFamousTeacherActivity.class);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                doSearch();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reset clears the term and both result lists but leaves pageNum and the history
                // as they are; the next successful refresh sets pageNum back to 1.
                et_search.setText("");
                keyword = "";
                courses.clear();
                teachers.clear();
                teacherAdapter.notifyDataSetChanged();
                courseAdapter.notifyDataSetChanged();
                updateTeacherSection(false);
            }
        });

        ll_del_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Clears both the in-memory list and the stored key; onDestroy later saves the
                // list as it stands then.
                searchHistory.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                PrefsHelper.getInstance(mContext).remove("search_history_words");
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                // The history panel follows focus. The field's text is left as typed.
                if (hasFocus) {
                    ll_search_history.setVisibility(View.VISIBLE);
                    searchHistoryAdapter.notifyDataSetChanged();
                } else {
                    ll_search_history.setVisibility(View.GONE);
                }
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                et_search.setCursorVisible(true);
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 监听键盘的enter按键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Only the key-up of Enter searches, so one press runs one search; returning
                    // false leaves the event unconsumed.
                    doSearch();
                }

                return false;
            }
        });
    }

    public void initHistoryList() {
        // Starts empty; loadSearchHistory sets the stored words right after this method.
        searchHistoryAdapter = new StringAdapter(R.layout.item_textview, new ArrayList<>());
        CommonUtils.setEmptyHotelView(mContext, searchHistoryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_search_history.setLayoutManager(layoutManager);
        rv_search_history.addItemDecoration(new ColorDividerDecoration(LinearLayout.HORIZONTAL, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        rv_search_history.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A history entry is searched from page 1 without changing the history list, and
                // showSearchHistory copies the entry into the field.
                if (view.getId() == R.id.ll_item_root) {
                    keyword = searchHistoryAdapter.getData().get(position);
                    loadSearchResults(true);
                    showSearchHistory(false);
                }
            }
        });
        // Needs courseAdapter, so initView must have run first.
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is saved only here, so the stored list matches the in-memory list at destroy
        // time, including an empty one after the delete button.
        PrefsHelper.getInstance(mContext).putStringList(searchHistory, "search_history_words");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts under the same page name.
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleStudySearch");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleStudySearch");
    }

    private void loadSearchHistory() {
        // Replaces the field's list object, so doSearch and the delete button work on whatever
        // list getStringList returned.
        searchHistory = PrefsHelper.getInstance(mContext).getStringList("search_history_words");

        searchHistoryAdapter.setNewData(searchHistory);
    }

    public void initTeacherList() {
        teacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_video_search_teacher, teachers) {
            @Override
            public int getItemCount() {
                // the "all" tab shows at most two teachers
                if (tabIndex == 0) {
                    // E.g. with 5 teachers the all tab reports 2 rows and tab 2 reports all 5; a
                    // tab change takes effect through the notify in updateTeacherSection.
                    return mData.size() <= 2 ? mData.size() : 2;
                } else {
                    return super.getItemCount();
                }
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, FamousTeacherInfo teacher) {
                final ImageView imageView = baseViewHolder.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(teacher.getPic())) {
                    CommonUtils.loadPlaceholderImage(mContext, imageView, teacher.getPic());
                }
                // A missing name falls back to a fixed text, and any keyword match in the name is
                // colored with main_color.
                String titleStr = TextUtils.isEmpty(teacher.getName()) ? "佚名" : teacher.getName();
                SpannableStringBuilder spBuilder = HighlightUtils.highlight(CommonUtils.getColorById(mContext, R.color.main_color), titleStr, keyword);
                baseViewHolder.setText(R.id.tv_name, spBuilder);
                baseViewHolder.setText(R.id.tv_title, teacher.getTitle());
                // A teacher without a hot course gets an empty content line.
                String contentStr = teacher.getHotTcourse() != null ? teacher.getHotTcourse().getTitle() : "";
                baseViewHolder.setText(R.id.tv_content, contentStr);

                // Registering the root as a clickable child is what makes the child-click listener
                // below fire.
                baseViewHolder.addOnClickListener(R.id.item_study_root);
            }
        };
        teacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem resolves the position against the adapter's data, the teachers list.
                FamousTeacherInfo teacher = (FamousTeacherInfo) adapter.getItem(position);
                FamousTeachDetailActivity.start(mActivity, 0, teacher);

            }
        });
        CommonUtils.setEmptyHotelView(mContext, teacherAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_live2.addItemDecoration(new ColorDividerDecoration(LinearLayout.VERTICAL, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));

        rv_live2.setLayoutManager(layoutManager);
        rv_live2.setAdapter(teacherAdapter);
        // Nested scrolling is off so this list does not scroll on its own inside its parent.
        rv_live2.setNestedScrollingEnabled(false);
        // Needs courseAdapter, which initCourseList built just before.
        courseAdapter.notifyDataSetChanged();
    }

    public void initCourseList() {
        courseAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_pay, courses) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, VideoCourseInfo courseInfo) {
                final ImageView imageView = baseViewHolder.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(courseInfo.getThumb())) {
                    CommonUtils.loadPlaceholderImage(mContext, imageView, courseInfo.getThumb());
                }
                String titleStr = TextUtils.isEmpty(courseInfo.getTitle()) ? "未知" : courseInfo.getTitle();
                SpannableStringBuilder spBuilder = HighlightUtils.highlight(CommonUtils.getColorById(mContext, R.color.main_color), titleStr, keyword);
                baseViewHolder.setText(R.id.tv_title, spBuilder);
                baseViewHolder.setText(R.id.tv_content, courseInfo.getSubheading());
                // E.g. a count of 12 shows 共12集.
                baseViewHolder.setText(R.id.tv_course_count, "共" + courseInfo.getVideoCount() + "集");
                final TextView tvAuthor = baseViewHolder.getView(R.id.tv_author);
                tvAuthor.setVisibility(View.VISIBLE);
                TextView tvOriginPrice = baseViewHolder.getView(R.id.tv_orgin_price);
                TextView tvVipLogo = baseViewHolder.getView(R.id.tv_vip_logo);
                TextView tvOnSale = baseViewHolder.getView(R.id.tv_on_sale);
                // setFlags replaces all paint flags with strike-through only, so anti-aliasing is
                // switched back on right after.
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOriginPrice.getPaint().setAntiAlias(true);

                // The branches below run in turn and later ones overwrite what earlier ones set;
                // each sets visibility explicitly because row views are reused between items.
                if (courseInfo.getIsCharge() <= 1) {//免费

                    tvAuthor.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    tvAuthor.setText("免费");

                    tvOriginPrice.setVisibility(View.GONE);
                    tvVipLogo.setVisibility(View.GONE);
                    tvOnSale.setVisibility(View.GONE);
                    // isCharge 1: without member info the author field shows the price next to the
                    // VIP logo and free tag; with member info the struck-through original price
                    // shows instead of the author field.
                    if (courseInfo.getIsCharge() == 1) {
                        if (UserManager.getInstance().getMemberInfo() == null) {
                            tvAuthor.setVisibility(View.VISIBLE);
                            tvAuthor.setText("￥" + String.valueOf(courseInfo.getVideoPrice()));
                            tvOriginPrice.setVisibility(View.GONE);
                            tvVipLogo.setVisibility(View.VISIBLE);
                            tvOnSale.setVisibility(View.VISIBLE);
                            tvOnSale.setText("免费");
                        } else {
                            tvAuthor.setVisibility(View.GONE);
                            tvOriginPrice.setVisibility(View.VISIBLE);
                            tvOriginPrice.setText("￥" + String.valueOf(courseInfo.getVideoPrice()));
                            tvVipLogo.setVisibility(View.VISIBLE);
                            tvOnSale.setVisibility(View.VISIBLE);
                            tvOnSale.setText("免费");
                        }
                    }


                }
                // Charged and not bought. Whole prices drop the decimals, e.g. 99.0 shows as ￥99
                // and 99.5 as ￥99.5.
                if (courseInfo.getIsCharge() > 1 && courseInfo.getIsPay() != 1) {
                    StringBuffer stringBuffer = new StringBuffer("￥");
                    stringBuffer.append(courseInfo.getVideoPrice() % 1.0 == 0 ? String.valueOf((int) courseInfo.getVideoPrice()) : String.valueOf(courseInfo.getVideoPrice()));
                    tvOriginPrice.setVisibility(View.VISIBLE);
                    tvOriginPrice.setText(stringBuffer);

                    tvVipLogo.setVisibility(View.VISIBLE);
                    tvOnSale.setVisibility(View.VISIBLE);
                    tvAuthor.setTextColor(CommonUtils.getColorById(mContext, R.color.red));
                    // Equal regular and VIP price shows half the price rounded half up to two
                    // places, e.g. 99 gives ￥49.5, with the 5折起 tag.
                    if (courseInfo.getVideoPrice() == courseInfo.getVideoVipPrice()) {
                        tvAuthor.setText("￥" + String.valueOf(CommonUtils.roundHalfUp(courseInfo.getVideoPrice() / 2,2)));
                        tvOnSale.setText("5折起");
                    } else {
                        // Otherwise the VIP price shows, formatted the same way as the original
                        // price, and the tag text is blanked.
                        StringBuilder sb = new StringBuilder();
                        sb.append("￥").append(courseInfo.getVideoVipPrice() % 1.0 == 0 ? String.valueOf((int)courseInfo.getVideoVipPrice()) : String.valueOf(courseInfo.getVideoVipPrice()));
                        tvAuthor.setText(sb.toString());
                        tvOnSale.setText("");
                    }
                    // A zero VIP price overrides the two cases above: the author field hides and
                    // the original price shows unformatted, e.g. ￥99.0, with the free tag.
                    if (courseInfo.getVideoVipPrice() == 0.0) {
                        tvAuthor.setVisibility(View.GONE);
                        tvOriginPrice.setVisibility(View.VISIBLE);
                        tvOriginPrice.setText("￥" + String.valueOf(courseInfo.getVideoPrice()));
                        tvVipLogo.setVisibility(View.VISIBLE);
                        tvOnSale.setVisibility(View.VISIBLE);
                        tvOnSale.setText("免费");
                    }


                }
                // Bought wins over every pricing branch above, whatever isCharge is.
                if (courseInfo.getIsPay() == 1) {
                    tvAuthor.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    tvAuthor.setText("已购买");
                    tvAuthor.setVisibility(View.VISIBLE);
                    tvOriginPrice.setVisibility(View.GONE);
                    tvVipLogo.setVisibility(View.GONE);
                    tvOnSale.setVisibility(View.GONE);
                }

                baseViewHolder.addOnClickListener(R.id.item_study_root);
            }
        };

        CommonUtils.setEmptyHotelView(mContext, courseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(LinearLayout.VERTICAL, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(courseAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    // Reads courses directly, the list the adapter was built on, so positions
                    // match.
                    VideoCourseInfo courseInfo = courses.get(position);
                    LiveStudyActivity.startLiveStudy(mActivity, courseInfo);
                }
            }
        });

        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one request for the current keyword and tab; a refresh replaces the lists from page 1,
     * and a load-more appends the next page to the list of the current tab.
     */
    public void loadSearchResults(final boolean isRefresh) {
        // No request runs here, so onEndNetwork will not close the spinners and this branch closes
        // both itself.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showLongTextToast(mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        // On tab 0 a refresh sends 0 while load-more sends 1, the same as the courses tab; this
        // matches the load-more branch, which appends only courses on tabs 0 and 1.
        if (tabIndex == 2) {
            searchType = "2";
        } else if (tabIndex == 1) {
            searchType = "1";
        } else if (tabIndex == 0) {
            if (isRefresh) {
                searchType = "0";
            } else {
                searchType = "1";
            }
        }
        // Load-more asks for pageNum + 1 and advances pageNum only once that page arrives, e.g.
        // from 1 to 2. A refresh always requests page 1, and pageNum is reset to 1 only once that
        // refresh succeeds.
        int pageNumTemp;
        if (isRefresh) {
            pageNumTemp = 1;

        } else {
            pageNumTemp = pageNum + 1;
        }
        // Page size is 10; the user id is read from UserManager's user info.
        ApiClient.getInstance().searchVideos(pageNumTemp, 10, (long) UserManager.getInstance().getUserInfo().getId(), keyword, searchType, "2",
                new HttpCallback<VideoSearchResultBean>(mActivity) {

                    @Override
                    public void onHandleSuccess(final VideoSearchResultBean searchResultBean) {
                        if (null != searchResultBean) {
                            if (isRefresh) {
                                // Only a successful refresh resets paging and re-enables
                                // load-more.
                                pageNum = 1;
                                refresh.setNoMoreData(false);
                                // Each list is replaced only when its part of the reply has a
                                // list; a missing part keeps that list from the previous search.
                                if (searchResultBean.getTcourses() != null && searchResultBean.getTcourses().getList() != null) {
                                    courses.clear();
                                    courses.addAll(searchResultBean.getTcourses().getList());
                                    courseAdapter.notifyDataSetChanged();
                                }
                                if (searchResultBean.getTexperts() != null && searchResultBean.getTexperts().getList() != null) {
                                    teachers.clear();
                                    teachers.addAll(searchResultBean.getTexperts().getList());
                                    teacherAdapter.notifyDataSetChanged();
                                }
                                // Checked after replacement, so a reply missing both parts while
                                // old data remains shows no toast.
                                if (courses.isEmpty() && teachers.isEmpty()) {
                                    ToastUtils.showLongTextToast(SearchLiveActivity.this.mContext, "没有查询到相关信息！");
                                }
                                // The teacher header and its title are updated only on tabs 0 and
                                // 2; on tab 1 the section stays as the tab switch left it.
                                if (tabIndex == 0 || tabIndex == 2) {
                                    if (teachers.isEmpty()) {
                                        updateTeacherSection(false);
                                    } else {
                                        updateTeacherSection(true);
                                        // The header reads the keyword followed by a fixed suffix,
                                        // with the keyword colored.
                                        SpannableStringBuilder spBuilder = HighlightUtils.highlight(CommonUtils.getColorById(SearchLiveActivity.this.mContext, R.color.main_color), keyword + " — 讲师", keyword);
                                        tv_title.setText(spBuilder);
                                    }
                                }
                            } else {
                                // pageNum advances on every non-null load-more reply, including
                                // one that ends paging.
                                pageNum++;
                                if (tabIndex == 2) {
                                    int positionStart = teachers.size();
                                    // Compares the count held before appending with the server
                                    // total. E.g. with a total of 25, holding 20 appends the last
                                    // 5; the next load-more finds 25 not below 25 and ends paging.
                                    if (teachers.size() < searchResultBean.getTexperts().getTotal()) {
                                        teachers.addAll(searchResultBean.getTexperts().getList());
                                        teacherAdapter.notifyItemRangeInserted(positionStart, teachers.size() - positionStart);
                                    } else {
                                        // Both the adapter and the refresh layout are told paging
                                        // is over, so no further load-more is offered.
                                        teacherAdapter.loadMoreEnd();
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    }

                                } else if (tabIndex == 0 || tabIndex == 1) {
                                    // Same check for courses, used on tabs 0 and 1, which both
                                    // request type 1 on load-more.
                                    int positionStart = courses.size();
                                    if (courses.size() < searchResultBean.getTcourses().getTotal()) {
                                        courses.addAll(searchResultBean.getTcourses().getList());
                                        courseAdapter.notifyItemRangeInserted(positionStart, courses.size() - positionStart);
                                    } else {
                                        courseAdapter.loadMoreEnd();
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    }
                                }

                            }
                        } else if (!isRefresh) {
                            // A null load-more body ends loading and keeps the list.
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            // A null refresh body clears only the courses. Teachers and the page
                            // counter are left as they were.
                            courses.clear();
                            courseAdapter.notifyDataSetChanged();
                            ToastUtils.showLongTextToast(SearchLiveActivity.this.mContext, "没有查询到相关视频！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Closes both spinners after each request, whichever branch of
                        // onHandleSuccess ran.
                        finishRefresh();
                    }
                });
    }

    /**
     * Returns early on a null layout; otherwise finishes refresh and load-more, each with a 1 ms
     * delay.
     */
    private void finishRefresh() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    /**
     * The keyword is re-read from the field on each call; a new non-empty word is appended to
     * history and a repeated one keeps its place. An empty keyword still reaches
     * loadSearchResults, which shows the toast.
     */
    public void doSearch() {
        CommonUtils.hideKeyboard(mActivity);
        keyword = et_search.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {

            if (!searchHistory.contains(keyword)) {
                searchHistory.add(keyword);
            }
        }
        loadSearchResults(true);
        showSearchHistory(false);
    }

    private void showSearchHistory(boolean visible) {
        // Always writes keyword back into the field, so after a history click the field shows the
        // chosen word.
        et_search.setText(keyword);

        if (visible) {
            ll_search_history.setVisibility(View.VISIBLE);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            ll_search_history.setVisibility(View.GONE);
        }
    }

    /**
     * isShow sets all three views, then two rules narrow it: with no teachers the header and
     * divider hide while the list still follows isShow, and tab 2 never shows the divider. E.g.
     * tab 2 with 3 teachers shows the header and list but no divider.
     */
    public void updateTeacherSection(boolean isShow) {
        cl_teacher_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rv_live2.setVisibility(isShow ? View.VISIBLE : View.GONE);
        v_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (teachers.isEmpty()) {
            cl_teacher_title.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        if (tabIndex == 2) {
            v_line.setVisibility(View.GONE);
        }
        // Null during initView, before initTeacherList has run; once set, the notify also applies
        // the tab-dependent row count.
        if (null != teacherAdapter) {
            teacherAdapter.notifyDataSetChanged();
        }
    }

}
