/*
 * Shows the user's own product reviews in a paged list with pull-to-refresh and load-more, and
 * lets them switch into a selection mode to delete chosen reviews. bindUI finds the views and
 * builds the adapter over commentList. bindEvent then wires the refresh, load-more and click
 * listeners onto those views, so it depends on bindUI having run first. onResume asks the
 * presenter for the first page. onCommentsLoaded and resetRefresh are the public entry points for
 * results, and they change the same commentList the adapter renders. The isDelete flag decides
 * whether rows show a checkbox, and each bean's selection flag feeds delSelectGoods.
 */
package alraria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseFragment2;
import app.alraria.presenter.CommentPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util3.CommonUtils;
import util.ToastUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 我的评价
 */
public class CommentManageFragment extends BaseFragment2<CommentPresenter> implements View.OnClickListener {
    /**
     * Checked for null in resetRefresh, because that method can be reached before bindUI has
     * assigned the view.
     */
    public SmartRefreshLayout mRefreshLayout;

    public RecyclerView mRecyclerView;
    public TextView tvnum;
    public TextView tvRightFunc;
    public TextView tvCancel;
    public TextView tvTitle;
    public LinearLayout llnum;
    public LinearLayout llCancel;
    /**
     * Built over the same commentList instance, so rows update by changing that list and calling
     * notify; assigning a new list object to commentList would leave the adapter showing the old
     * one.
     */
    public BaseAdapter mAdapter;
    /**
     * Shared by the adapter, the item click handler (which indexes it by adapter position) and
     * delSelectGoods.
     */
    public List<MedGoodsUserCommentBean> commentList = new ArrayList<>();

    /**
     * True while the selection mode is on; toggled only by the right-hand title button in onClick
     * and read by the adapter on every bind.
     */
    public boolean isDelete = false;//是否删除

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 删除选择的评价
     */
    private void delSelectGoods() {
        // Collects one delete request body per selected row, so nothing is sent unless at least
        // one row is marked.
        List<ReqBodyDelComment> selectComment = new ArrayList<>();

        // With no rows loaded, a toast is shown and no request is made.
        if (commentList.isEmpty()) {
            ToastUtils.showLongTextToast(activity, "\u6682\u65e0\u8bc4\u4ef7\u5546\u54c1\uff01");
            return;
        }
        // Builds each body from the bean's id, goods id and user id; for example, 5 loaded rows
        // with 2 marked give two bodies.
        for (MedGoodsUserCommentBean child : commentList) {
            if (child.isAppSelected()) {
                ReqBodyDelComment bodyDelComment = new ReqBodyDelComment(child.getId(), child.getGoodsId(), child.getUserId());
                selectComment.add(bodyDelComment);
            }
        }
        // Stops with a toast when nothing is marked, so the presenter never receives an empty
        // list.
        if (selectComment.isEmpty()) {
            ToastUtils.showLongTextToast(activity, "\u8bf7\u9009\u62e9\u9700\u8981\u5220\u9664\u8bc4\u8bba\u7684\u5546\u54c1\uff01");
            return;
        }
        getPresenter().deleteComments(selectComment);
    }

    private void initList() {
        // convert runs on every rebind, so checkbox visibility follows isDelete as it was at the
        // most recent notify call.
        mAdapter = new BaseAdapter<MedGoodsUserCommentBean, BaseViewHolder>(R.layout.item_store_user_comment, commentList) {
            @Override
            public void convert(BaseViewHolder holder, MedGoodsUserCommentBean data) {
                //店名/平台
                holder.setText(R.id.tv_company, data.getShopName());
                //描述
                holder.setText(R.id.tv_title, data.getGoodsName());
                //时间
                holder.setText(R.id.tv_pack, data.getPayTime() + " \u8d2d\u4e70");
                // Selection is shown with the view's selected state from the bean, not with a
                // checked state.
                View checkbox = holder.getView(R.id.cb_check);
                if (isDelete) {
                    checkbox.setSelected(data.isAppSelected());
                    checkbox.setVisibility(View.VISIBLE);
                } else {
                    checkbox.setVisibility(View.GONE);
                }
                //图片
                if (!TextUtils.isEmpty(data.getCover())) {
                    CommonUtils.loadCenterInsideImage((ImageView) holder.getView(R.id.iv_thumb), data.getCover());
                }
                // Registering both child ids is what sends their taps to the
                // OnItemChildClickListener set below.
                holder.addOnClickListener(R.id.tv_add_comment);
                holder.addOnClickListener(R.id.cb_check);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexing commentList by position works because the adapter renders that same
                // list.
                MedGoodsUserCommentBean bean = commentList.get(position);
                int i = view.getId();
                if (i == R.id.tv_add_comment) {
                    // Opens the evaluation screen for the tapped review's order number and goods
                    // id.
                    AlraRiaMedEvaluateActivity.launch(1, (Activity) view.getContext(), bean.getOrderNo(), bean.getGoodsId());

                } else if (i == R.id.cb_check) {
                    // Flips the bean's selection flag and rebinds only that row, which redraws its
                    // checkbox.
                    bean.setAppSelected(!bean.isAppSelected());
                    mAdapter.notifyItemChanged(position);
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The empty-state view is attached once the adapter is set on the list.
        CommonUtils.setEmptyHotelView(activity, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }


    /**
     * Ends both the refresh and load-more animations, whichever one was active.
     */
    public void resetRefresh() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh(1);
        mRefreshLayout.finishLoadMore(1);
    }

    public void onCommentsLoaded(MedGoodsUserCommentResultBean result, boolean isFirstPage) {
        // A null result, a null list or an empty list clear what is shown on the first page.
        // An empty later page ends paging and keeps the rows already loaded. The count
        // in tvnum is left unchanged on this path.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (!isFirstPage) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            commentList.clear();
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "\u6ca1\u6709\u67e5\u8be2\u5230\u76f8\u5173\u4fe1\u606f\uff01");
            return;
        }
        // The total is shown only when rows arrived, and is the figure the later-page check below
        // compares against.
        tvnum.setText(result.getTotal() + "");
        if (isFirstPage) {
            commentList.clear();
            commentList.addAll(result.getList());
            // A first page clears any earlier no-more-data state, so load-more works again after a
            // refresh.
            mRefreshLayout.setNoMoreData(false);
        } else {
            // Once the held rows reach the total, this page's rows are not appended and paging is
            // closed. For example, with a total of 20, holding 20 ends paging, while holding 10
            // appends the new rows.
            if (commentList.size() >= result.getTotal()) {
                mAdapter.loadMoreEnd();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                commentList.addAll(result.getList());
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // These views must be found here before bindEvent runs, since bindEvent sets listeners on
        // mRefreshLayout and tvRightFunc.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        tvnum = (TextView) rootView.findViewById(R.id.tv_num);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        llnum = (LinearLayout) rootView.findViewById(R.id.ll_num);
        llCancel = (LinearLayout) rootView.findViewById(R.id.ll_cancel);
        tvRightFunc = (TextView) rootView.findViewById(R.id.tv_right_func);
        // The count row and the delete bar start hidden; the delete bar appears only in selection
        // mode.
        llnum.setVisibility(View.GONE);
        llCancel.setVisibility(View.GONE);
        tvTitle.setText("\u8bc4\u4ef7\u7ba1\u7406");
        tvRightFunc.setText("\u7f16\u8f91");
        tvCancel.setText("\u5220\u9664\u8bc4\u8bba");
        // Called last because it needs mRecyclerView to be assigned already.
        initList();
    }

    @Override
    public boolean isLazyLoad() {
        // Not lazy; loading is driven by onResume instead.
        return false;
    }

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my_collect;
    }

    public void loadComments(boolean isFirstPage) {
        // Only the first-page flag is passed; the presenter works out which page to request.
        getPresenter().loadComments(isFirstPage);
    }

    @Override
    public void onClick(View v) {
        // Records the click with the tracking library before handling it.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                delSelectGoods();
                break;
            case R.id.tv_right_func:
                // Leaving selection mode hides the delete bar and rebinds every row to hide the
                // checkboxes. The beans' selection flags are not reset, so earlier picks show
                // again when the mode is turned back on.
                if (isDelete) {//点击取消
                    isDelete = !isDelete;
                    tvRightFunc.setText("\u7f16\u8f91");
                    llCancel.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {//点击删除
                    isDelete = !isDelete;
                    tvRightFunc.setText("\u53d6\u6d88");
                    llCancel.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.back:
                // The back button closes the whole host activity.
                activity.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so changes made on the evaluation screen show up
        // when the user returns.
        loadComments(true);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Pull-down reloads from the first page, and pull-up asks for the next page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadComments(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadComments(false);
            }
        });
        // Lets load-more start on its own when the list is scrolled to the end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvRightFunc.setOnClickListener(this);
    }
}
