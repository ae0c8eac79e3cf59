/*
 * Shows a three-column grid of teachers that can be searched by name and paged 20 at a time, and
 * opens a teacher's detail screen on tap. Both refresh and load-more call loadTeachers, whose
 * callback updates the shared teachers list, pageNum and the refresh layout's no-more-data state.
 * Search and reset only change keyword and then call autoRefresh. The reset and search buttons are
 * wired by hand in init, not through the binding class, and clicks on them are also passed to
 * Tracker.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchFamousTeacherActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;

    /**
     * Load-more requests the next page and increments this on success; a refresh resets it to 1 on success.
     */
    public int pageNum = 1;
    /**
     * Built in init over the teachers list, so changes to that list are shown after an adapter
     * notify call.
     */
    public BaseAdapter adapter;
    public List<FamousTeacherInfo> teachers = new ArrayList<>();
    public LiveTypes.VideoTypesBean videoType;

    public String keyword=null;

    @Override
    public int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The title and hint are fixed here and do not come from intent extras.
        mTvTitle.setText("更多名师");
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint("请输入姓名");
        (adapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment, teachers) {
            @Override
            public void convert(BaseViewHolder holder, FamousTeacherInfo itemBean) {
                ImageView picture = holder.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(itemBean.getPic())) {
                    CommonUtils.loadPlaceholderImage(mContext, picture, itemBean.getPic());
                } else {
                    CommonUtils.loadPlaceholderImage(mContext, picture, "itemBean.getPic()");
                }
                holder.setText(R.id.tv_author, TextUtils.isEmpty(itemBean.getName()) ? "佚名" : itemBean.getName());
                holder.setText(R.id.tv_content, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                holder.setText(R.id.tv_all_video, itemBean.getCourseCount()+"个视频");
                // Registering item_study_root as a child click view routes taps to the
                // OnItemChildClickListener below.
                holder.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with 0 and the tapped teacher, using the adapter's item
                // at that position.
                FamousTeachDetailActivity.start(getHostActivity(SearchFamousTeacherActivity.this), 0, (FamousTeacherInfo) adapter.getItem(position));
            }
        });
        CommonUtils.setEmptyHotelView(this.mContext, adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTeachers(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadTeachers(false);
            }
        });
        // The first load is called directly, not through autoRefresh, so no refresh animation is
        // triggered for it.
        loadTeachers(true);
        // These ids are not in the binding class, so their click listeners are set here, with this
        // activity as the listener.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onResume and onPause so that the start and end events pair
        // up.
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleStudyMyCollect");
    }

    public void loadTeachers(boolean isRefresh) {
        BaseReqBody body = new BaseReqBody(true);
        body.name = keyword;

        // Page size is 20, and a load-more requests pageNum + 1.
        ApiClient.getInstance().listFamousTeachers(isRefresh ? 1 : pageNum + 1, 20, body, new HttpCallback<FamousTeacherResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(FamousTeacherResultBean teacherResultBean) {
                // A null result or list leaves the current rows and pageNum unchanged.
                if (teacherResultBean == null || teacherResultBean.getList() == null) {
                    return;
                }
                if (isRefresh) {
                    pageNum = 1;
                    teachers.clear();
                    teachers.addAll(teacherResultBean.getList());
                    refresh.setNoMoreData(false);
                    adapter.notifyDataSetChanged();
                } else {
                    int start = teachers.size();
                    // This check uses the size from before the new page is appended. With total
                    // 45, load-mores grow the list from 20 to 40 and then to 45, and the next
                    // load-more sets no-more-data without appending.
                    if (teachers.size() >= teacherResultBean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    teachers.addAll(teacherResultBean.getList());
                    pageNum++;
                    // The insert position is shifted by the header count, because adapter
                    // positions include header rows.
                    adapter.notifyItemRangeInserted(start + adapter.getHeaderLayoutCount(), teacherResultBean.getList().size());
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endLoading(SearchFamousTeacherActivity.this);
            }
        });
    }
    private static Activity getHostActivity(SearchFamousTeacherActivity activity) {
        // Lets the static calls reach the base class's mActivity, which is passed as the host for
        // starting the detail screen.
        return activity.mActivity;
    }

    private static void endLoading(SearchFamousTeacherActivity activity) {
        activity.stopRefreshing();
    }

    private void stopRefreshing() {
        // The bindings can be cleared before the network call ends, and this check skips finishing
        // in that case.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    private void resetSearch() {
        et_search.setText("");
        keyword=null;
        refresh.autoRefresh();
    }
    public void search(){
        CommonUtils.hideKeyboardFromWindow(mActivity);
        // Unlike the text field itself, the keyword is trimmed, so a name with spaces around it
        // matches the same as one without.
        keyword=et_search.getText().toString().trim();
        refresh.autoRefresh();
    }
    @Override
    public void onClick(View view) {
        // Clicks are reported to the analytics tracker before the buttons are handled.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                search();
                break;
        }

    }
}
