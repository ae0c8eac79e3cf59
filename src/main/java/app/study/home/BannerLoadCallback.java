/*
 * Handles a page-of-videos response for the study home banner: the fragment's bannerVideos list is
 * replaced, the response is cached as JSON under "VideoBannerList" or that entry is removed when
 * the page is empty, and the banner is rebuilt. When the request ends, the fragment's refresh
 * indicator is closed.
 */
package app.study.home;

import android.app.Activity;

import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;

import http.HttpCallback;

import util.JsonUtils;

import app.util.PrefsHelper;

public class BannerLoadCallback extends HttpCallback<VideoResultBean> {
    public final VideoHomeFragment fragment;

    public BannerLoadCallback(VideoHomeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onHandleSuccess(VideoResultBean resultBean) {
        // Cleared first so that an empty or null response leaves no stale videos behind.
        fragment.bannerVideos.clear();
        if (resultBean != null && resultBean.getPageInfo() != null && !resultBean.getPageInfo().getList().isEmpty()) {
            PrefsHelper.getInstance(VideoHomeFragment.bannerCacheContext(fragment)).put("VideoBannerList", JsonUtils.toJson(resultBean));
            fragment.bannerVideos.addAll(resultBean.getPageInfo().getList());
        } else {
            PrefsHelper.getInstance(VideoHomeFragment.bannerClearContext(fragment)).remove("VideoBannerList");
        }
        VideoHomeFragment.refreshBannerOf(fragment);
    }

    @Override
    public void onEndNetwork() {
        super.onEndNetwork();
        VideoHomeFragment.finishRefreshOf(fragment);
    }
}
