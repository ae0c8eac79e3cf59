/*
 * Shows a pull-to-refresh, paged list of subjects in a popup anchored near a view. Subjects are
 * loaded from the API for the current user. A refresh reloads page 1. Load-more requests the next
 * page and stops once the shown count reaches the reported total. Tapping a subject posts event
 * 525 with that subject, shows a toast and closes the popup. The subjects list is shared with the
 * adapter, and page tracks the last page that was appended.
 */
package app.circle.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.message.adapter.SubjectAdapter;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiClient;
import http.HttpCallback;
import user.UserManager;
import app.util3.CommonUtils;
import util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ThemePopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * This is the same list object the adapter displays. loadSubjects fills it in place.
     */
    public List<SubjectBean.ListBean> subjects = new ArrayList<>();
    public RecyclerView recyclerView;
    public SubjectAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public Context context;
    /**
     * This is the last page added to subjects. It is reset to 1 on refresh and advanced only after
     * a successful load-more.
     */
    public int page = 1;


    public ThemePopup(Context context) {
        // The popup sizes itself to its content. Auto-locate lets the popup library choose where
        // to place it relative to the anchor.
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setAutoLocatePopup(true).setAlignBackground(false);
        this.context = context;
        initSubjectList();
    }

    private void initSubjectList() {
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_live);
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh);
        this.adapter = new SubjectAdapter(R.layout.item_textview_select, this.subjects);
        // This sets up the empty-state view shown while no subjects are loaded or after a refresh
        // returns nothing.
        CommonUtils.setEmptyHotelView(this.context, this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBean.ListBean item = (SubjectBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        CommonUtils.postEvent(new EventCenter<>(525, item));
                        ToastUtils.showShortTextToast(ThemePopup.this.context, "添加主题成功！");
                        ThemePopup.this.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ThemePopup.this.loadSubjects(true);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ThemePopup.this.loadSubjects(false);
            }
        });
        // With auto load-more on, reaching the end of the list starts loadSubjects(false).
        this.refreshLayout.setEnableAutoLoadMore(true);
        // This first load runs while the popup is being built, before it is shown.
        this.loadSubjects(true);
    }

    public void loadSubjects(final boolean isRefresh) {
        // 300ms 后结束刷新和加载状态
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh(1);
                refreshLayout.finishLoadMore(1);
            }
        }, 300);
        // Without user info, no request is made and the indicators are stopped at once.
        if (UserManager.getInstance().getUserInfo() == null) {
            this.stopRefreshing();
            return;
        }
        BaseReqBody body = new BaseReqBody(true);
        body.createUserId = UserManager.getInstance().getUserInfo().getId();
        // Load-more asks for the page after the current one; page advances only once that page
        // has been added.
        final int nextPage = isRefresh ? 1 : this.page + 1;
        ApiClient.getInstance().listSubjects(nextPage, body, new HttpCallback<SubjectBean>((Activity) this.context) {
            @Override
            public void onHandleSuccess(SubjectBean bean) {
                // An empty or missing page clears the list on refresh; during load-more the pages
                // already shown are kept.
                if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                    if (isRefresh) {
                        subjects.clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (isRefresh) {
                    page = 1;
                    subjects.clear();
                    subjects.addAll(bean.getList());
                    refreshLayout.setNoMoreData(false);
                } else {
                    // Example: with a total of 25 and 20 shown, the next page is appended, giving
                    // 25, and page advances. On the following load-more, 25 >= 25, so the returned
                    // items are dropped and no-more-data is set.
                    if (subjects.size() >= bean.getTotal()) {
                        adapter.loadMoreEnd();
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        subjects.addAll(bean.getList());
                        page = nextPage;
                    }
                }
                // The adapter is given the same list again, then notified so it redraws.
                adapter.setNewData(subjects);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // This runs when the request ends, whether it succeeded or not, so the indicators
                // always stop.
                stopRefreshing();
            }
        });
    }

    private void stopRefreshing() {
        if (this.refreshLayout == null) return;
        this.refreshLayout.finishRefresh(1);
        this.refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        // Taps are recorded by the tracker. No view ids are handled here.
        Tracker.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return this.createPopupById(R.layout.view_popup_theme);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // The popup scales from 0 to 1 on both axes around its top-right corner (relative pivot x
        // 1, y 0) while fading in.
        set.addAnimation(getScaleAnimation(0, 1, 0, 1, 1, 1, 1, 0));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // This is the reverse of the show animation. The popup shrinks toward the same top-right
        // corner while fading out.
        set.addAnimation(getScaleAnimation(1, 0, 1, 0, 1, 1, 1, 0));
        set.addAnimation(getDefaultAlphaAnimation(false));
        return set;
    }

    @Override
    public void showPopupWindow(View anchor) {
        // Example: with a popup 300 px wide and an anchor 100 px wide and 80 px high, the offsets
        // are 250 px in x and 40 px in y.
        this.setOffsetX(this.getWidth() - anchor.getWidth() / 2);
        this.setOffsetY(anchor.getHeight() / 2);
        super.showPopupWindow(anchor);

    }

}
