/*
 * Shows a fixed list of three reward tasks under a collapsing app bar and lets the user share an
 * invitation link. Tapping the action on the third row closes the page. On either of the other
 * rows, the row is stored in selectedPosition and a share-platform popup opens; its listener later
 * reads that field to choose the invitation text and registration link, appends the account from
 * UserSession, and calls shareToPlatform with a title built from the session. Both gestures of the
 * refresh layout are switched off, and its handlers call loadLiveInfo, whose end callback closes
 * the indicators.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.valrenia.bean.CommonBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;

import app.api.ApiClient;
import app.config2.AppConstants;
import http.HttpCallback;
import app.config2.UserSession;
import share.OnOffsetChangedListener;
import share.ShareTypeSelectPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.ShareHelper;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class BrimeDexShareGetMoneyActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public AppBarLayout appBarLayout;
    public RelativeLayout titleLayout;

    public BaseAdapter adapter;
    public List<CommonBean> shareItems = new ArrayList<>();

    /**
     * Row whose action was tapped last; the share popup's listener reads it when a platform is
     * chosen, not when the popup is built.
     */
    public int selectedPosition = 0;
    /**
     * Built on first use and reused, so its one listener always sees the current selectedPosition.
     */
    public ShareTypeSelectPopup sharePopup;

    /**
     * Closes both indicators after a 1 ms delay; the null check covers a call made before the
     * layout is looked up.
     */
    private void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });

        titleLayout = findViewById(R.id.rl_title);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
                // The expanded state sets no color, so the title bar keeps the transparent
                // background set while it passed through the intermediate state.
                if (state == OffsetState.EXPANDED) {
                    //展开状态
                } else if (state == OffsetState.COLLAPSED) {
                    //折叠状态
                    titleLayout.setBackgroundResource(R.color.red);
                } else {
                    //中间状态
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
        recyclerView = findViewById(R.id.rv_content);
        refreshLayout = findViewById(R.id.refresh);

        // Rows 0 and 1 are invitations and row 2 is reading; the click handler and convert both
        // depend on this order.
        List<CommonBean> items = new ArrayList<>();
        items.add(new CommonBean(R.drawable.ic_brimedex_share_tuan, "邀请医药代表", "每邀请一名医药代表，奖励1000元",
                "", 1000));
        items.add(new CommonBean(R.drawable.ic_brimedex_share_yi, "邀请医生", "每邀请一名医生，奖励10元",
                "", 10));
        items.add(new CommonBean(R.drawable.ic_brimedex_share_yue, "阅读文章或视频", "每阅读一篇文章/视频奖励0.5元",
                "", 0.5));

        adapter = new BaseAdapter<CommonBean, BaseViewHolder>(R.layout.item_brimedex_share_get_money, items) {
            @Override
            public void convert(BaseViewHolder holder, CommonBean item) {
                ImageView iv_thumb = holder.getView(R.id.iv_thumb);
                iv_thumb.setImageResource(item.getPicId());

                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_title_sub, item.getContent());
                int pos = holder.getLayoutPosition();
                // The third row's reward has a fraction, so it is formatted as it is, for example
                // 0.5 gives "+0.5元".
                if (pos >= 2) {
                    holder.setText(R.id.tv_money, String.format("+%s元", item.getShareMoney()));
                    holder.setText(R.id.tv_detil, "去阅读");
                } else {
                    // The cast drops the fractional part, so 1000 shows as "+1000元" and 10 as
                    // "+10元", without a decimal part.
                    holder.setText(R.id.tv_money, String.format("+%s元", (int)item.getShareMoney()));
                    holder.setText(R.id.tv_detil, "去邀请");
                }
                // Registers the button for child clicks, which are delivered to the
                // OnItemChildClickListener below.
                holder.addOnClickListener(R.id.tv_detil);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that CommonUtils.isFastClick reports as too fast are dropped before
                // selectedPosition changes.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Stored before the popup opens because the popup's listener reads it later to
                // choose the text and link.
                selectedPosition = position;
                int id = view.getId();
                if (id == R.id.tv_detil) {
                    if (position == 2) {//阅读文章或视频：直接关闭当前页面
                        finish();
                    } else {
                        showSharePopup();
                    }
                }
            }
        });
        CommonUtils.setEmptyViewLayout(mContext, adapter, R.layout.no_data_brimedex);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both gestures are disabled, so the user cannot trigger the listeners below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadLiveInfo(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadLiveInfo(false);
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_brimedex_share_get_money;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentBar().init();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Clicks that CommonUtils.isRapidRepeat reports within 1000 ms are dropped before the id
        // is checked.
        if (CommonUtils.isRapidRepeat(1000L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new ShareTypeSelectPopup(mContext);
            sharePopup.setListener(new ShareTypeSelectPopup.ShareSelectListener() {
                @Override
                public void onSelect(int position) {
                    String content = "";
                    String url = "";
                    // Row 0 gets the company registration link and its text; any other row gets
                    // the doctor registration link.
                    if (selectedPosition == 0) {
                        content = "维护医生关系好帮手，赶紧注册吧～";
                        url = "http://web.clinic.example/#/registerCompany?tokenUser=";
                    } else {
                        content = "【健康助手APP】让看病更轻松，学习可以赚钱～";
                        url = "http://web.clinic.example/#/registerDoctor?tokenUser=";
                    }
                    // The account from UserSession is appended to the link's tokenUser parameter.
                    url = url + UserSession.getInstance().getAccount();

                    SHARE_MEDIA shareMedia = null;
                    // Popup positions 0 and 1 map to the first two entries of
                    // AppConstants.shareMediaTypes; any other position passes a null platform.
                    if (position == 0) {
                        shareMedia = AppConstants.shareMediaTypes[0];
                    } else if (position == 1) {
                        shareMedia = AppConstants.shareMediaTypes[1];
                    }
                    shareToPlatform(url, shareMedia, content);
                }
            });
        }
        sharePopup.showPopupWindow();
    }

    private void shareToPlatform(String url, SHARE_MEDIA shareMedia, String content) {
        // Title text: the name, or "佚名" if empty, followed by the role name, or "医生" if empty.
        // The session keeps the role name in its avatarUrl field (see StudyFragment).
        String doctorInfo = (TextUtils.isEmpty(UserSession.getInstance().getName()) ? "佚名" : UserSession.getInstance().getName()) +
                (TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl()) ? "医生" : UserSession.getInstance().getAvatarUrl()) + "给您推荐了好工具";

        ShareHelper.shareWebPageToPlatform(mActivity, url, doctorInfo, content, "",
                R.drawable.icon_share, shareMedia, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    /**
     * The returned data is not read here; the request's end callback closes the refresh
     * indicators.
     */
    public void loadLiveInfo(boolean isRefresh) {
        ApiClient.getInstance().loadLive("", new HttpCallback<LiveInfo>(mActivity) {
            @Override
            public void onHandleSuccess(LiveInfo data) {

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }


    /**
     * Starts this page from the given activity with no extras.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, BrimeDexShareGetMoneyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the end call in onPause, using a fixed string as the page name.
        AnalyticsHelper.pageStartAndResume(mContext, "BrimeDexShareGetMoneyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "BrimeDexShareGetMoneyActivity");
    }
}
