/*
 * Shows the profile of a teacher passed in the launching Intent. An HTML presentation is rendered
 * in a WebView header above a paged list of that teacher's video courses. bindUI finds the views
 * and builds the adapter, header and WebView, and loadData and the refresh listeners in bindEvent
 * depend on those objects, so bindUI has to run first. initData reads the parcelable, fills the
 * header texts and requests page 1. loadVideoList shares videoList, pageIndex and the adapter with
 * its callbacks, which replace or append rows and stop the refresh indicators when the network
 * call ends.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import widget.ColorDividerDecoration;

public class FamousTeachDetailActivity extends XActivity implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout backView;
    private RoundedImageView avatarView;
    private TextView nameView;
    /**
     * Shows the teacher's title text.
     */
    private TextView phoneView;
    //优惠券
    private LinearLayout couponLayout;
    /**
     * Shows the teacher's getShowEntrance() value, not a number computed here.
     */
    private TextView couponNumView;
    private TextView couponView;
    //积分
    private LinearLayout integralLayout;
    /**
     * Shows the teacher's course count.
     */
    private TextView integralNumView;
    private TextView integralView;
    private TextView signInView;
    private WebView webView;


    /**
     * These static accessors let anonymous callbacks, such as the HTTP and JavaScript-alert
     * handlers, reach instance state through an explicit activity reference.
     */
    public static SmartRefreshLayout getRefreshLayout(FamousTeachDetailActivity activity) {
        return activity.refreshLayout;
    }

    public static void finishRefresh(FamousTeachDetailActivity activity) {
        activity.resetRefresh();
    }

    public static Context getContext(FamousTeachDetailActivity activity) {
        return activity.context;
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Must run before loadData and setupRecyclerView, which dereference these views. The sign-in
     * control is hidden unconditionally on this screen.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (LinearLayout) findViewById(R.id.back);

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);

        //优惠券
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        couponNumView = findViewById(R.id.tv_coupon_num);
        couponView = findViewById(R.id.tv_coupon);

        //积分
        integralLayout = (LinearLayout) findViewById(R.id.ll_integral);
        integralNumView = findViewById(R.id.tv_integral_num);
        integralView = findViewById(R.id.tv_integral);

        //签到
        signInView = findViewById(R.id.tv_sign_in);
        signInView.setVisibility(View.GONE);


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
    }

    /**
     * The null check lets this run before the views are bound. The argument 1 is a delay in
     * milliseconds, so both the refresh and load-more indicators finish almost immediately.
     */
    private void resetRefresh() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }





    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_teacher_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 跳转播放视频页面
     */
    private void openLiveStudy(VideoCourseInfo videoCourseInfo) {
        LiveStudyActivity.startLiveStudy(activity, videoCourseInfo);
    }



    /**
     * The HTML is loaded as data with an about:blank base, so only absolute URLs inside it
     * resolve. webView is created in setupRecyclerView, so this must run after that.
     */
    private void loadHtml(String html) {
        webView.loadDataWithBaseURL("about:blank", wrapHtml(html), "text/html", "UTF-8", "");
    }

    /**
     * 跳转教授详情页-新页面
     */
    public static void start(Activity activity, int func, FamousTeacherInfo info) {
        Intent intent = new Intent(activity, FamousTeachDetailActivity.class);
        intent.putExtra("func", func);
        intent.putExtra("FamousTeacherResultBean.FamousTeacherInfo", info);
        // Starts for a result with request code 9595, the same code that onActivityResult checks.
        activity.startActivityForResult(intent, 9595);
    }

    /**
     * html body组装
     */
    public static String wrapHtml(String html) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" + html + "</body></html>";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on bindUI having already found the views and created the adapter and WebView.
        loadData();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initViews();

        // setupRecyclerView creates webView, so it must come before any loadHtml call.
        setupRecyclerView();
    }


    /**
     * Read from the Intent in loadData, and loadVideoList takes the expert id from it, so it must
     * be set before any list request.
     */
    public FamousTeacherInfo teacherInfo;

    public void loadData() {
        // The key must match the one used in start(). A missing extra leaves teacherInfo null, and
        // the getters below then throw.
        teacherInfo = getIntent().getParcelableExtra("FamousTeacherResultBean.FamousTeacherInfo");

        ImageLoader.load(avatarView, teacherInfo.getPic());
        nameView.setText(teacherInfo.getName());
        phoneView.setText(teacherInfo.getTitle());
        // Concatenating with an empty string turns the count into a CharSequence, so it is shown
        // as text and not passed to the setText overload that takes a resource id.
        integralNumView.setText("" + teacherInfo.getCourseCount());
        couponNumView.setText(teacherInfo.getShowEntrance());

        loadHtml(teacherInfo.getPresentation());

        // Passing true requests page 1 and replaces any rows already shown.
        loadVideoList(true);
    }

    public BaseAdapter adapter;
    /**
     * This is the same list instance the adapter displays. Mutate it, then notify the adapter.
     */
    public List<VideoCourseInfo> videoList = new ArrayList<>();	//列表数据源

    public void setupRecyclerView() {
        // The adapter is built around videoList itself, so the clear and addAll calls in
        // loadVideoList change what it shows.
        adapter = new PayVideoAdapter(videoList);
        CommonUtils.setEmptyHotelView(context, adapter);

        //视频课程头部
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_title_famous_teacher_detail, null);
        // The WebView lives inside the list header, so it scrolls with the courses and is created
        // here, not in initViews.
        webView = (WebView) headerView.findViewById(R.id.wv);
        initWebView();
        adapter.addHeaderView(headerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(context, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initWebView() {

        String cacheDirPath;

        cacheDirPath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";

        webView.getSettings().setAppCachePath(cacheDirPath);
        // JavaScript is enabled so that the page's alert() calls reach the WebChromeClient below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The Tracker calls report page events to the analytics SDK before the default
                // handling runs.
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation is kept inside this WebView instead of handing the URL to another
                // app.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不加载
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {

                // A JavaScript alert() is shown as a native dialog. Returning true marks the alert
                // as handled, and the page waits until result.confirm() runs from the dialog's
                // only button.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getContext(FamousTeachDetailActivity.this)).setTitle("").setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                                result.confirm();
                            }
                        });
                // The dialog is not cancelable, so it cannot be dismissed without confirming the
                // JsResult.
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }


        });
        // Cache and history are wiped on every setup, so each opening renders the presentation
        // fresh.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * 清除WebView
     */
    public void releaseWebView() {
        // Does nothing if webView is null, for example after an earlier release.
        if (null != webView) {
            // The WebView is detached from the header before it is stopped and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading about:blank replaces the presentation before destroy.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            try {
                webView.destroy();
                // The reference is cleared only if destroy returns normally. If destroy throws,
                // the field keeps the view.
                webView = null;
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Last page that was loaded successfully. It starts at 1, and a refresh resets it to 1.
     */
    public int pageIndex = 1;

    public void loadVideoList(boolean isRefresh) {
        ReqBodyVideo bodyVideo = new ReqBodyVideo();
        // The request body carries only the id of the teacher from the Intent.
        bodyVideo.expertId = teacherInfo.getId();
        // A refresh always requests page 1. A load-more requests the next page and advances
        // pageIndex only once that page arrives. Each page holds 10 items.
        ApiClient.getInstance().listVideoCoursesByKeyword(isRefresh ? 1 : pageIndex + 1, 10, bodyVideo, new HttpCallback<VideoCourseListBean>(activity) {
            @Override
            public void onHandleSuccess(VideoCourseListBean bean) {
                // A null bean or an empty page changes nothing, so an empty refresh result leaves
                // the previous rows in place.
                if (bean == null) {
                    return;
                }
                if (bean.getList() != null && bean.getList().size() > 0) {
                    if (isRefresh) {
                        // A refresh replaces the list wholesale and clears any earlier
                        // no-more-data state, so load-more works again.
                        pageIndex = 1;
                        videoList.clear();
                        videoList.addAll(bean.getList());
                        getRefreshLayout(FamousTeachDetailActivity.this).setNoMoreData(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        int oldCount = videoList.size();
                        // Compares the rows already held with the server total before the new page
                        // is added. Example with a total of 25: pages 1 to 3 bring the list to 25.
                        // The next load-more requests page 4, and if that page is non-empty, 25 >=
                        // 25 marks the end without adding its rows.
                        if (videoList.size() >= bean.getTotal()) {
                            // Ends both the adapter's own load-more state and the refresh layout's
                            // footer.
                            adapter.loadMoreEnd();
                            getRefreshLayout(FamousTeachDetailActivity.this).setNoMoreData(true);
                            getRefreshLayout(FamousTeachDetailActivity.this).finishLoadMoreWithNoMoreData();
                            return;
                        }
                        videoList.addAll(bean.getList());
                        // Advanced only after the rows are added, so a request that fails asks for
                        // the same page again next time.
                        pageIndex++;
                        // Positions are offset by the header view added in setupRecyclerView.
                        adapter.notifyItemRangeInserted(oldCount + adapter.getHeaderLayoutCount(), bean.getList().size());
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both indicators are stopped here, so the early returns in onHandleSuccess do not
                // need to stop them.
                finishRefresh(FamousTeachDetailActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity this screen started with code 9595 returns OK, this screen also returns
        // OK and closes, so the result passes back to whoever started it.
        if (requestCode == 9595 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the back view is registered with this listener, in bindEvent.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the WebView also detaches it from its header view.
        releaseWebView();
    }

    @Override
    public Object createPresenter() {
        // There is no presenter; this screen calls ApiClient directly.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so that analytics records the time on the page under one page name.
        AnalyticsHelper.pageEndAndPause(context, "RenewVipActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "RenewVipActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Listeners are set here because bindUI must already have created refreshLayout.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                loadVideoList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                loadVideoList(false);
            }
        });
        backView.setOnClickListener(this);
    }
}
