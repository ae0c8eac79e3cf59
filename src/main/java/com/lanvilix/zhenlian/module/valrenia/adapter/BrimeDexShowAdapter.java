/*
 * Binds a list of ContentDataBean.ListBean items into rows that show a cover, a name, a read count
 * and a per-view reward, and makes two child views in each row clickable. One adapter-level
 * listener records the tapped row in selectedPosition. It then either opens the share-type popup
 * or launches the article detail page for that row. The popup is built once and reused, and its
 * callback reads the item at selectedPosition when the user picks a platform. shareItem builds the
 * link and text from the item and the user session and passes them to ShareHelper.
 */
package com.lanvilix.zhenlian.module.valrenia.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexArticleDetailActivity;
import com.lanvilix.zhenlian.module.valrenia.bean.ContentDataBean;

import app.config2.AppConstants;

import androidx.annotation.NonNull;

import java.util.List;

import app.config2.UserSession;

import share.ShareTypeSelectPopup;

import app.util3.CommonUtils;
import app.util3.ShareHelper;

public class BrimeDexShowAdapter extends BaseAdapter<ContentDataBean.ListBean, BaseViewHolder> {
    /**
     * The host activity, used to launch the detail page and to own the popup.
     */
    public Activity activity;
    /**
     * Created on the first share tap and kept for all later shares.
     */
    public ShareTypeSelectPopup sharePopup;
    /**
     * Set on every child click before the click is handled; the popup callback and shareItem both
     * read mData at this index.
     */
    public int selectedPosition = 0;

    public BrimeDexShowAdapter(Activity activity,int layoutResId, @NonNull List<ContentDataBean.ListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        // The listener is registered once here; convert only tells each row which child ids should
        // trigger it.
        setupItemClicks();
    }

    private void setupItemClicks() {
        // 设置在Adapter级别的点击监听器
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field because the popup choice arrives later, outside this callback,
                // and still needs to know the row.
                selectedPosition = position;

                switch (view.getId()) {
                    case R.id.tv_detil:
                        // 显示分享选择弹窗
                        showSharePopup();
                        break;
                    case R.id.ll_root:
                        // 跳转到文章详情页
                        ContentDataBean.ListBean item = mData.get(selectedPosition);
                        // With item id 42 and account "abc", this produces
                        // "...simpleDetail?id=42&tokenUser=abc".
                        String articleUrl = "http://h5.content.example/#/simpleDetail?id=" + item.getId();
                        String fullUrl = articleUrl + "&tokenUser=" + UserSession.getInstance().getAccount();
                        BrimeDexArticleDetailActivity.launch(activity, item, fullUrl);
                        break;
                }
            }
        });
    }

    /**
     * 显示分享选择弹窗
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new ShareTypeSelectPopup(activity);
            // The listener is attached only when the popup is created. It reads selectedPosition
            // at the moment of the choice rather than capturing an item, so it always uses the
            // most recently tapped row.
            sharePopup.setListener(position -> {
                ContentDataBean.ListBean item = mData.get(selectedPosition);
                String currentId = item.getId();
                String currentPoster = item.getCoverUrl();

                // Positions 0 and 1 map to the first two entries of shareMediaTypes; any other
                // position shares nothing.
                if (position == 0) {
                    shareItem(currentId, currentPoster, AppConstants.shareMediaTypes[0]);
                } else if (position == 1) {
                    shareItem(currentId, currentPoster, AppConstants.shareMediaTypes[1]);
                }
            });
        }
        sharePopup.showPopupWindow();
    }

    /**
     * 执行分享
     */
    private void shareItem(String itemId, String posterUrl, SHARE_MEDIA shareMedia) {
        // The shared link uses the contentDetail route with only the id, unlike the in-app
        // simpleDetail URL, which also carries tokenUser.
        String linkUrl = "http://h5.content.example/#/contentDetail?id=" + itemId;

        // Used when the session has no name.
        String doctorName = "佚名";
        if (!TextUtils.isEmpty(UserSession.getInstance().getName())) {
            doctorName = UserSession.getInstance().getName();
        }

        // The second part of the greeting is the role name, which the session keeps in its
        // avatarUrl field (see StudyFragment), when it is non-empty, otherwise a fixed title.
        String doctorTitle = "医生";
        if (!TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl())) {
            doctorTitle = UserSession.getInstance().getAvatarUrl();
        }

        // Name and role are joined with no separator; the role falls back to "医生" when the session
        // value is empty.
        String title = doctorName + doctorTitle + "给您推荐了好工具";
        String description = doctorName + doctorTitle + "给您推荐了一篇好文章";

        // Passes the link, the description, the current item's name as the second text, the poster
        // URL, a fallback icon and the platform; every result callback is empty.
        ShareHelper.shareWebPageToPlatform(activity, linkUrl, description, mData.get(selectedPosition).getName(),
                posterUrl, R.drawable.icon_share, shareMedia, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                });
    }

    @Override
    public void convert(BaseViewHolder helper, ContentDataBean.ListBean item) {
        // browseCount 120 shows as "120人已阅". browseReward 0.5 shows as "0.5元/首次", and 1 shows as
        // "1.0元/首次" because a double is concatenated.
        CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), item.getCoverUrl());
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_have_read_num, item.getBrowseCount() + "人已阅");
        helper.setText(R.id.tv_price, item.getBrowseReward() + "元/" + "首次");
        // These registrations send taps on tv_detil and ll_root to the listener set in
        // setupItemClicks.
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.ll_root);
    }
}
