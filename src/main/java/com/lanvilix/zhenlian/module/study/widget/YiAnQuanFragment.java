/*
 * Shows a paged list of circle posts in a RecyclerView with pull-to-refresh and load-more, plus an
 * inline comment and reply box with an optional strip of picked images. The arguments packed by
 * newInstance decide what loadCircleList asks the server for: either one post by circleId or a
 * filtered page of posts. Taps in CircleAdapter go through CirclePresenter and come back as
 * CircleContract.View calls such as showCommentBox, onCommentAdded and onFavorClick. Those calls
 * hit ApiClient and then patch the adapter's item list in place. A global layout listener measures
 * the keyboard and scrolls the tapped post above the comment box, and event-bus codes trigger
 * reloads.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.bean.CircleBean;
import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;
import circledemo.widgets.CommentListView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanDetailActivity;
import com.lanvilix.zhenlian.module.study.adapter.ReplyImgAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddCircleCommemt;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLoadCircle;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import circle.adapter.CircleAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.api.ApiClient;

import base.BaseFragment;
import http.HttpCallback;

import contract.CircleContract;

import widget.ColorDividerDecoration;

import app.util3.DensityUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import keyboard.KeyboardUtils;

import listeners.OnCircleItemClickListener;

import pub.devrel.easypermissions.EasyPermissions;

import app.circle.view.CircleStatePopup;
import popup.OffsetConfig;

import circle.presenter.CirclePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;

import com.tbruyelle.rxpermissions2.RxPermissions;

import user.UserManager;

import app.util3.CommonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

/**
 * Holds per-instance list state (page, filters, selected images) and layout measurements that are
 * shared between the layout listener, the comment box and the upload callbacks, so these methods
 * must run on the main thread against the same instance.
 */
public class YiAnQuanFragment extends BaseFragment implements CircleContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Sent as body.keyWord only when non-empty. It is set by setKeyWord, or in initData to a fixed
     * text when no other filter argument was given.
     */
    private String keyWord;

    /**
     * The next load-more request asks for page + 1. A successful refresh resets this field to 1.
     */
    public int page = 1;
    public static final String TAG = YiAnQuanFragment.class.getSimpleName();
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    private CircleAdapter circleAdapter;
    private LinearLayout editTextBodyLayout;
    private EditText commentEdit;
    private TextView sendTextView;
    private ImageView sendImageView;

    private RelativeLayout bodyLayout;
    /**
     * The keyboard, screen and edit-box heights are captured in onGlobalLayout. itemHeight and
     * replyOffset are captured in updateItemOffset. All five are inputs to computeListOffset, in
     * pixels.
     */
    private int keyboardHeight = 0;
    private int screenHeight = 0;
    private int editBodyHeight = 0;
    private int itemHeight = 0;
    private int replyOffset = 0;

    private LinearLayoutManager layoutManager;
    /**
     * Target of the open comment box. showCommentBox(View.GONE, null) sets it back to null, which
     * is why buildImageUrls copies it before the box is closed.
     */
    private CommentConfig commentConfig;

    public CircleStatePopup popup;

    /**
     * Subtracted as pixels in computeListOffset. A value of 0 there is replaced once by 134dp
     * converted with dp2px.
     */
    private int baseOffsetDp = 0;
    private CirclePresenter presenter;
    public ImageWatcher imageWatcher;
    private String circleId;

    /**
     * For optType through createUserId, -1 means the argument was absent and the matching request
     * field is not set. source defaults to 1.
     */
    private int optType;
    private int orderType;
    private int replyType;
    private String titleId;
    private int createUserId;
    private int source;
    /**
     * Used both as the permission request code and as the branch key in onPermissionsGranted. The
     * camera path uses the literal 16 instead.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Set by sendComment before a comment is sent and read by onCommentAdded as body.commentType,
     * following the 0/1/2 scheme noted there.
     */
    private int commentMode = 0;
    /**
     * A value of -1 leaves body.result unset. Any value of 0 or more is sent as the result filter.
     */
    private int resultFilter = -1;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * The same list object is handed to ReplyImgAdapter, the picture selector and the preview. The
     * code clears and refills it in place and then notifies the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.recycler)
    public RecyclerView mRVReply;
    public ReplyImgAdapter replyImgAdapter;
    public int pictureStyle = 0;

    /**
     * While true, onGlobalLayout neither closes the box on a hidden keyboard nor scrolls. It is
     * set when the image button or a thumbnail preview is tapped, because leaving for the picker
     * hides the keyboard. Hiding the box resets it.
     */
    public boolean isSendClicked = false;

    /**
     * Packs every filter into the arguments Bundle that initData unpacks. Either string may be
     * null, and a null circleId together with a null titleId is part of the search-mode test in
     * initData.
     */
    public static YiAnQuanFragment newInstance(int optType, int orderType, int replyType, int createUserId, int source, String circleId, String titleId) {
        YiAnQuanFragment fragment = new YiAnQuanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("optType", optType);
        bundle.putInt("orderType", orderType);
        bundle.putInt("replyType", replyType);
        bundle.putInt("createUserId", createUserId);
        bundle.putInt("source", source);
        bundle.putString("circleId", circleId);
        bundle.putString("titleId", titleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yianquan;
    }

    /**
     * Runs as a BaseFragment hook and seeds the list offset from OffsetConfig.listOffset.
     * setBaseOffset can override it later.
     */
    @Override
    public void readArguments() {
        baseOffsetDp = OffsetConfig.listOffset;
    }
    /**
     * Same as a pull-to-refresh: asks for page 1 (or the single post) and replaces the list.
     */
    public void reloadList() {
        loadCircleList(true);
    }
    /**
     * Detaches the presenter so late presenter calls do not reach this view. It also drops scroll
     * listeners and the list reference; later code guards on refresh rather than on mRecyclerView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView = null;
        }
    }

    /**
     * Returns true only when a watcher is set and its handleBackPressed returned false. It returns
     * false when no watcher has been set.
     */
    public boolean isImageWatcherHidden() {
        boolean result = false;
        if (imageWatcher != null) {
            result = !imageWatcher.handleBackPressed();
        }
        return result;
    }

    /**
     * Consumes the back key only to close a visible comment box. Otherwise it returns false so the
     * caller can handle the key.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (editTextBodyLayout != null && editTextBodyLayout.getVisibility() == View.VISIBLE) {
            showCommentBox(View.GONE, null);
            return true;
        }
        return false;
    }

    /**
     * Removes the first local post whose id matches, repaints, then asks the server to delete it.
     * The local removal does not wait for the server, and the empty success callback does nothing
     * further.
     */
    public void removeCircle(String id) {
        List list = circleAdapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(((ListCircleItem) list.get(i)).getId())) {
                list.remove(i);
                refreshItem(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            ApiClient.getInstance().deleteCircle(id, new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String delResult) {
                }
            });
        }
    }

    @Override
    public void initData() {
        // Each value falls back when there are no arguments: -1 for the ints, 1 for source, "" for
        // circleId and null for titleId.
        optType = getArguments() != null ? getArguments().getInt("optType", -1) : -1;
        orderType = getArguments() != null ? getArguments().getInt("orderType", -1) : -1;
        replyType = getArguments() != null ? getArguments().getInt("replyType", -1) : -1;
        createUserId = getArguments() != null ? getArguments().getInt("createUserId", -1) : -1;
        source = getArguments() != null ? getArguments().getInt("source", 1) : 1;
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        titleId = getArguments() != null ? getArguments().getString("titleId") : null;

        // The presenter must exist before initRecyclerView, because the adapter's callback is set
        // to it there.
        presenter = new CirclePresenter(this);
        initRecyclerView();
        initReplyRecycler();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCircleList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCircleList(false);
            }
        });
        // With no titleId, a null circleId, every type argument negative and source 1, the
        // fragment is in search mode. It stores a fixed keyword and does not auto-refresh, so the
        // list stays empty until setKeyWord or a pull. Any other combination starts autoRefresh,
        // which calls loadCircleList(true) through the refresh listener.
        if (titleId == null && circleId == null && orderType < 0 && optType < 0 && replyType < 0 && source == 1) {
            keyWord = "这些条件是搜索医案圈数据的";
        } else {
            refresh.autoRefresh();
        }
    }

    /**
     * Chooses between two request shapes and always ends by stopping both refresh indicators. With
     * refresh still unbound (null) it does nothing.
     */
    public void loadCircleList(final boolean isRefresh) {
        if (refresh == null) {
            return;
        }

        // A non-empty circleId shows exactly that one post, replaces the list, and turns off
        // load-more. page is not touched on this path.
        if (!TextUtils.isEmpty(circleId)) {
            ApiClient.getInstance().loadCircleItem(circleId, new HttpCallback<ListCircleItem>(activity) {
                @Override
                public void onHandleSuccess(ListCircleItem data) {
                    if (data != null) {
                        List<ListCircleItem> list = new ArrayList<>();
                        list.add(data);
                        updateCircleList(1, list);

                        refresh.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Stops the pull and load-more spinners when the request ends, whatever its
                    // result.
                    finishRefresh();
                }
            });
        } else {
            // Only arguments that were actually given are copied into the request. Unset fields
            // keep the ReqBodyLoadCircle defaults.
            ReqBodyLoadCircle body = new ReqBodyLoadCircle();
            if (orderType >= 0) {
                body.orderType = orderType;
            }
            if (replyType >= 0) {
                body.replyType = replyType;
            }
            // Any source above 1 is sent as 10. A source of 1 or below is sent as 1.
            if (source > 1) {
                body.source = 10;
            } else {
                body.source = 1;
            }
            // With both optType and createUserId at 0 or more, the request lists that user's own
            // posts (selfRelease 1, no article type). With optType alone, 0 maps to "医案分享" and any
            // other value maps to "病例求助".
            if (optType >= 0 && createUserId >= 0) {
                body.createUserId = createUserId;
                body.articleType = null;
                body.selfRelease = 1;
            } else if (optType >= 0) {
                body.articleType = optType == 0 ? "医案分享" : "病例求助";
            }

            if (!TextUtils.isEmpty(titleId)) {
                body.titleId = titleId;
            }
            if (!TextUtils.isEmpty(keyWord)) {
                body.keyWord = keyWord;
            }
            if (resultFilter >= 0) {
                body.result = resultFilter;
            }
            // Refresh always requests page 1. Load-more requests the next page and increments page
            // only when it arrives, so page counts pages received. Page is reset to 1 only when a
            // refresh succeeds.
            ApiClient.getInstance().listCircles(isRefresh ? 1 : page + 1, body, new HttpCallback<CircleBean>(activity) {
                @Override
                public void onHandleSuccess(CircleBean circleBean) {
                    // The page counter advances before the contents are checked, so an empty
                    // load-more response still moves page forward.
                    if (!isRefresh) {
                        page++;
                    }
                    if (circleBean != null && circleBean.getList() != null && circleBean.getList().size() > 0) {
                        if (isRefresh) {
                            page = 1;
                            updateCircleList(1, circleBean.getList());
                            refresh.setNoMoreData(false);
                            if (layoutManager != null) {
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        } else {
                            // For example, with a total of 25 and 20 posts shown, a page of 5 is
                            // appended because 20 < 25, giving 25. On the next load-more, 25 >=
                            // 25, so whatever arrived is dropped and load-more is marked finished.
                            if (circleAdapter.getItems().size() >= circleBean.getTotal()) {
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                updateCircleList(2, circleBean.getList());
                            }
                        }
                    } else {
                        // An empty refresh clears the list. An empty load-more changes nothing
                        // except the page counter above.
                        if (isRefresh) {
                            page = 1;
                            updateCircleList(1, new ArrayList<ListCircleItem>());
                            refresh.setNoMoreData(false);
                        }
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh();
                }
            });
        }

    }

    /**
     * CircleAdapter receives the watcher only once, in initRecyclerView. A call made after
     * initData updates only this field, which isImageWatcherHidden reads.
     */
    public void setImageWatcher(ImageWatcher iv) {
        imageWatcher = iv;
    }

    /**
     * Unlike setResultFilter, this does not check for an unbound refresh, so it needs the view to
     * exist.
     */
    public void setKeyWord(String key) {
        keyWord = key;
        refresh.autoRefresh();
    }
    /**
     * Stores the filter for the next request and triggers a refresh if the view is bound. Passing
     * -1 removes the filter.
     */
    public void setResultFilter(int filter) {
        resultFilter = filter;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    public void setBaseOffset(int baseOffset) {
        baseOffsetDp = baseOffset;
    }

    @Override
    public void onFavorClick(final int circlePosition, final LikeListBean like) {
        if (like != null) {
            final ListCircleItem item = circleAdapter.getItems().get(circlePosition);
            ApiClient.getInstance().addCircleComment(new ReqBodyAddCircleCommemt(item.getId(), Integer.valueOf(1)), new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String likeId) {
                    like.setId(likeId);
                    item.getFavorters().add(like);
                    refreshItem(-1);

                    CommonUtils.postEvent(new EventCenter<>(712, Integer.valueOf(createUserId)));
                }
            });
        }
    }

    /**
     * Opens the state popup preselected with the post's current visibility value. blockId is
     * passed on but not used further.
     */
    @Override
    public void showStateDialog(final int circlePosition, String blockId, int visibility) {
        showStatePopup(circlePosition, blockId, visibility);

    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortTextToast(context, message);
    }

    /**
     * Hands the image and URL lists to the event bus as code 523 instead of opening a viewer here.
     */
    @Override
    public void onImageClick(ImageView imageView, List<ImageView> list, List<String> urlList) {
        CommonUtils.postEvent(new EventCenter<>(523, new ImageWatcherEvent(imageView, list, urlList)));
    }

    /**
     * Only a RESULT_OK answer to PictureConfig.CHOOSE_REQUEST is handled. The picked files replace
     * selectList, and the box reopens with the commentConfig kept from before the picker opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                selectList.clear();
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                for (LocalMedia media : selectList) {
                    String str = media.getPath();
                }
                replyImgAdapter.notifyDataSetChanged();
                showCommentBox(View.VISIBLE, commentConfig);
            }
        }
    }

    @Override
    public void updateCircleList(int action, List<ListCircleItem> circleList) {
        if (refresh == null) {
            return;
        }
        finishRefresh();

        if (action == 1) {
            refresh.setNoMoreData(false);
            circleAdapter.setItems(circleList);
        } else if (action == 2) {
            circleAdapter.getItems().addAll(circleList);
        }
        circleAdapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        // The argument 1 is the delay passed to SmartRefreshLayout, so both indicators stop almost
        // at once.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 评论or回复框的显示
     */
    @Override
    public void showCommentBox(int visibility, CommentConfig commentConfig) {
        // The config is stored even when null. updateItemOffset runs here, before the keyboard
        // opens, so the measurements are ready when onGlobalLayout scrolls. View.VISIBLE needs a
        // non-null config because its commentType is read.
        this.commentConfig = commentConfig;
        editTextBodyLayout.setVisibility(visibility);
        updateItemOffset(commentConfig);
        if (visibility == View.VISIBLE) {
            // Opening posts event 544 with FALSE and closing posts it with TRUE. A visibility
            // other than VISIBLE or GONE posts nothing and leaves the keyboard alone.
            CommonUtils.postEvent(new EventCenter<>(544, Boolean.FALSE));
            commentEdit.requestFocus();
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                if (commentConfig.replyUser != null) {
                    commentEdit.setHint("回复：" + commentConfig.replyUser.getName());
                }
            } else {
                commentEdit.setHint("说点什么...");
            }
            KeyboardUtils.showKeyboard(commentEdit.getContext(), commentEdit);
        } else if (View.GONE == visibility) {
            isSendClicked = false;
            CommonUtils.postEvent(new EventCenter<>(544, Boolean.TRUE));
            KeyboardUtils.hideKeyboard(commentEdit.getContext(), commentEdit);
        }
    }

    @Override
    public void onCommentAdded(final CommentConfig commentConfig, final CommentItem comment) {
        if (comment != null) {
            final ListCircleItem item = circleAdapter.getItems().get(commentConfig.circlePosition);
            ReqBodyAddCircleCommemt body = new ReqBodyAddCircleCommemt(item.getId(), Integer.valueOf(2));
            body.content = comment.getContent();
            body.picComment = comment.getPicComment();
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                body.operateType = 3;
                body.parentId = commentConfig.id;
            }
            //评论类型（0文字评论 1图片评论  2文字图片评论）
            body.commentType = commentMode;

            ApiClient.getInstance().addCircleComment(body, new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String commentResult) {
                    comment.setId(commentResult);
                    item.getComments().add(comment);
                    refreshItem(-1);
                }
            });
        }
        commentEdit.setText("");
        selectList.clear();
        replyImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentDelete(int circlePosition, String commentId) {
        // Removes the first comment with this id locally, then deletes it on the server without
        // waiting for or using the result.
        List<CommentItem> list = circleAdapter.getItems().get(circlePosition).getComments();
        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getId())) {
                list.remove(i);
                refreshItem(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(commentId)) {
            ApiClient.getInstance().deleteCircleComment(commentId, new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String result) {
                }
            });
        }
    }

    @Override
    public void onDeleteCircle(final String circleId) {
        CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个医案嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    removeCircle(circleId);
                }
            }
        }).show();
    }

    @Override
    public void onFavorDelete(int circlePosition, String favorId) {
        // Removes the like locally, then deletes it through the comment-delete endpoint using the
        // like's id. Event 713 is posted only when the post's author is the signed-in user.
        final ListCircleItem item = circleAdapter.getItems().get(circlePosition);
        List<LikeListBean> list = item.getFavorters();
        for (int i = 0; i < list.size(); i++) {
            if (favorId.equals(list.get(i).getId())) {
                list.remove(i);
                refreshItem(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(favorId)) {
            ApiClient.getInstance().deleteCircleComment(favorId, new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String result) {
                    if (item.getCreateUserId() == UserManager.getInstance().getUserInfo().getId()) {
                        CommonUtils.postEvent(new EventCenter<>(713, Integer.valueOf(createUserId)));
                    }
                }
            });
        }
    }

    /**
     * 根据评论所在位置计算列表Item的高度及回复的偏移量
     */
    private void updateItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        // Adapter rows are one ahead of circle positions, as in refreshItem and the scroll in
        // onGlobalLayout. For example, with first visible row 3 and circlePosition 4, the child
        // index is 4 + 1 - 3 = 2. A row that is off screen yields null, and the old measurements
        // stay.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstItem);
        if (view != null) {
            itemHeight = view.getHeight();
        }
        if (view != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentList = (CommentListView) view.findViewById(R.id.commentList);
            if (commentList != null) {
                View child = commentList.getChildAt(commentConfig.commentPosition);
                if (child != null) {
                    replyOffset = 0;
                    int bottom = 0;
                    // Walks from the reply row up to the post view, adding at each level the gap
                    // between the child's bottom and its parent's bottom. For example, a row
                    // ending at 120 in a 200-high comment list adds 80, and that list ending at
                    // 500 in a 600-high post adds 100, so replyOffset is 180.
                    while (true) {
                        bottom = child.getBottom();
                        child = (View) child.getParent();
                        if (child != null) {
                            replyOffset = replyOffset + child.getHeight() - bottom;
                        }
                        // Stops at the post view or at the top of the hierarchy, whichever comes
                        // first.
                        if (child == null || child == view) {
                            break;
                        }
                    }
                }
            }
        }
    }

    // 计算弹出评论框时列表滚动到评论位置所需的偏移量
    private int computeListOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        if (baseOffsetDp == 0) {
            baseOffsetDp = DensityUtils.dp2px(context, 134.0F);

        }
        int dist = screenHeight - itemHeight - keyboardHeight - editBodyHeight - baseOffsetDp;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            dist = dist + replyOffset;
        }
        String str = "listviewOffset : " + dist;
        return dist;
    }

    private int getStatusBarHeight() {
        if (context == null && !isAdded()) {
            return 0;
        }
        int result = 0;
        // Reads the platform's status_bar_height dimension. If the identifier is not found, it
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Must run after the view is created, because the comment widgets are found through getView().
     * It also reads createUserId and source, so it must come after they are unpacked in initData.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 8, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        // A touch on the list while the box is open closes the box and consumes the touch, so it
        // does not also scroll or click.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextBodyLayout.getVisibility() == View.VISIBLE) {
                    isSendClicked = false;
                    showCommentBox(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (activity.isDestroyed()) {
                    return;
                }
                if (activity != null && context == null) {
                    return;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The adapter receives imageWatcher as it is at this moment. Taps inside the adapter go to
        // the presenter, which calls back into this fragment.
        circleAdapter = new CircleAdapter(context, createUserId, source);
        circleAdapter.setCallback(presenter);
        circleAdapter.setImageWatcher(imageWatcher);
        circleAdapter.setListener(new OnCircleItemClickListener() {
            @Override
            public boolean onItemLongClick(int pos) {
                return false;
            }

            @Override
            public void onItemClick(int pos) {
                // In picking mode (source > 1), a tap posts event 524 with the post and finishes
                // the host activity. Otherwise, a fragment with optType set and no titleId opens
                // the detail screen, but only when the tapped post has a titleId.
                if (source > 1) {
                    ListCircleItem item = circleAdapter.getItems().get(pos);
                    CommonUtils.postEvent(new EventCenter<>(524, item));
                    activity.finish();
                } else if (optType != -1 && TextUtils.isEmpty(titleId)) {
                    ListCircleItem item = circleAdapter.getItems().get(pos);
                    Intent intent = new Intent(activity, YiAnQuanDetailActivity.class);
                    if (!TextUtils.isEmpty(item.getTitleId())) {
                        intent.putExtra("titleId", item.getTitleId());
                        startActivity(intent);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(circleAdapter);

        editTextBodyLayout = (LinearLayout) getView().findViewById(R.id.editTextBodyLl);
        editTextBodyLayout.setVisibility(View.GONE);
        commentEdit = (EditText) getView().findViewById(R.id.circleEt);
        sendImageView = (ImageView) getView().findViewById(R.id.sendImg);
        // Marks the send as in progress so the keyboard closing during the permission and picker
        // flow does not close the box. The permission result leads to onPermissionsGranted and
        // then the picker.
        sendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                isSendClicked = true;
                checkPicturePermission(REQUEST_STORAGE);
            }
        });
        sendTextView = (TextView) getView().findViewById(R.id.sendIv);
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Resets the mode before sending. sendComment recomputes it from the text and the
                // picked images.
                commentMode = 0;
                sendComment();
            }
        });

        initBodyLayoutListener();
    }

    private void initReplyRecycler() {
        // Sets up the horizontal thumbnail strip of picked images. Tapping a thumbnail opens a
        // preview themed with pictureStyle, and a delete control removes that image from the
        // adapter.
        pictureStyle = R.style.picture_QQ_style;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRVReply.setLayoutManager(linearLayoutManager);
        replyImgAdapter = new ReplyImgAdapter(R.layout.item_reply_image, selectList);
        mRVReply.setAdapter(replyImgAdapter);
        replyImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fiv:
                        // Set for the same reason as the image button: the preview hides the
                        // keyboard, and the box must survive that.
                        isSendClicked = true;
                        PictureSelector.create(activity).themeStyle(pictureStyle)
                                .openExternalPreview(position, selectList);
                        break;
                    case R.id.iv_del:
                    case R.id.ll_del:
                        replyImgAdapter.remove(position);
                        break;
                }
            }
        });

        replyImgAdapter.notifyDataSetChanged();

        // 获取存储权限后清空裁剪、压缩后的图片缓存
        RxPermissions permissions = new RxPermissions((FragmentActivity) activity);
        // Asks for write permission as soon as the strip is set up. The callbacks either clear the
        // picker's image cache or show a toast.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                } else {
                    ToastUtils.showShortTextToast(context, R.string.picture_jurisdiction);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 请求码 16 申请相机权限，其余申请读取本地图片权限
    private void checkPicturePermission(int code) {
        // Any code other than 16 requests read access under REQUEST_STORAGE. Results come back to
        // this fragment through its PermissionCallbacks.
        if (code != 16) {
            PermissionHelper.requestPermissions(activity, REQUEST_STORAGE,
                    "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionHelper.requestPermissions(activity, 16,
                    "请允许使用摄像头", this, OrgAuthActivity.CAMERA_PERMISSIONS);
        }
    }

    private void openPictureSelector(int mimeType, boolean isCamera) {
        // Passes selectList as the current selection, so earlier picks are carried into the
        // picker.
        PictureSelectHelper.openSelectorWithCameraForFragment(YiAnQuanFragment.this, mimeType, isCamera, selectList, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Text-only comments are added at once. Comments with images hand off to buildImageUrls. The
     * box is closed in both cases, which also clears commentConfig and isSendClicked.
     */
    private void sendComment() {
        if (this.presenter != null) {
            String contentStr = commentEdit.getText().toString().trim();

            // With no text and no images, a toast is shown and the box stays open.
            if (TextUtils.isEmpty(contentStr) && selectList.size() == 0) {
                ToastUtils.showShortTextToast(context, "评论内容不能为空...");
                return;
            }

            // Mode is 0 with no images, 1 for images only, and 2 for images plus text. For
            // example, two pictures and "ok" give mode 2.
            String imageUrls = "";
            if (selectList.size() == 0) {
                commentMode = 0;
            } else {
                imageUrls = buildImageUrls();
                if (TextUtils.isEmpty(contentStr)) {
                    commentMode = 1;
                } else {
                    commentMode = 2;
                }
            }

            // A comment with images is added by buildImageUrls once its images are stored.
            if (commentMode == 0) {
                this.presenter.addComment(contentStr, imageUrls, commentConfig, commentMode);
            }
        }

        showCommentBox(View.GONE, null);

    }

    /**
     * Returns the remote URLs of all picked files joined by commas, with a comma after the last
     * one too. For example, two files give "urlA,urlB,". Uploads start here and finish later, so
     * the URLs are returned before the files exist remotely. Once the last upload has succeeded
     * the comment is added with the text and target it was sent with; a failed upload adds
     * nothing and leaves the text and images for another try.
     */
    private String buildImageUrls() {
        StringBuffer sb = new StringBuffer();
        StringBuffer url = null;
        // Text and target are copied now, because the box is closed right after this returns and
        // that nulls commentConfig. uploadsLeft is an array so the anonymous callbacks can change
        // it.
        final String content = commentEdit.getText().toString().trim();
        final CommentConfig config = commentConfig;
        final int[] uploadsLeft = {selectList.size()};
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            StringBuffer name = new StringBuffer();
            name.append("zl-circle");
            name.append("/");
            // The object name is built from a fixed folder, the user id, the formatted current
            // time and the file's index. The extension is .mp4 for video and .jpg for everything
            // else.
            name.append(UserManager.getInstance().getUserInfo().getId());
            name.append("-c-");
            // Object names come from the user id, the uploader's formatted current time and the
            // loop index. The index keeps names apart when several files share one timestamp.
            name.append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
            name.append("-").append(i);

            int type = PictureMimeType.getMimeType(media.getMimeType());

            if (type == PictureConfig.TYPE_VIDEO) {
                name.append(".mp4");
            } else {
                name.append(".jpg");
            }
            // Each URL is added to sb before its upload starts. So by the time the last success
            // callback runs, sb already holds every URL.
            url = new StringBuffer();
            url.append("http://");
            url.append("circle-media");
            url.append(".");
            url.append("storage.example");
            url.append("/");
            url.append(name);
            sb.append(url);
            sb.append(",");

            String path;
            // The cropped path is used only when the file was not also compressed. Any compressed
            // file uses its compressed path. An original whose path does not start with "file" is
            // resolved from its content Uri.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!path.startsWith("file")) {
                    path = CommonUtils.getFilePathFromUri(context, Uri.parse(media.getPath()));
                }
            }

            Log.e("oss", "url:" + url.toString());
            // Uploads through the application context, so the callbacks do not depend on this
            // fragment's context.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(path, name.toString(), new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // For example, 3 images start the counter at 3, and the third success
                            // brings it to 0 and adds the comment.
                            if (--uploadsLeft[0] == 0) {
                                presenter.addComment(content, sb.toString(), config, commentMode);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // The first failure shows the toast and sets the counter to -1. Later
                            // successes then decrement it further below 0, so the comment is never
                            // added for this send.
                            if (uploadsLeft[0] > 0) {
                                ToastUtils.showShortTextToast(context, "图片上传失败，请重试");
                            }
                            uploadsLeft[0] = -1;
                        }
                    }
            );
        }

        return sb.toString();
    }

    private void showStatePopup(final int circlePosition, final String blockId, int visibility) {
        // One popup is created and reused. The listener is replaced on each call, so a selection
        // applies to the latest circlePosition.
        if (popup == null) {
            popup = new CircleStatePopup(context, 0);
        }
        popup.selectPosition(visibility);
        popup.showPopupWindow();
        popup.setListener(new CircleStatePopup.OnStateSelectListener() {
            @Override
            public void onSelected(int visibility, String content) {
                final ListCircleItem item = circleAdapter.getItems().get(circlePosition);
                updateItemStatus(item, circlePosition, visibility);
            }
        });
    }

    private void updateItemStatus(final ListCircleItem item, final int circlePosition, final int visibility) {
        // Only the server answer "true" changes the post's result and repaints. An error shows a
        // long toast and leaves the post unchanged.
        ApiClient.getInstance().updateCircleResult(item.getId(), visibility, new HttpCallback<String>(activity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(context, "改变状态失败，请重试！");
            }

            @Override
            public void onHandleSuccess(String updateResult) {
                if ("true".equals(updateResult)) {
                    ToastUtils.showLongTextToast(context, "改变状态成功！");
                    item.setResult(visibility);
                    circleAdapter.notifyDataSetChanged();
                    circleAdapter.getItems().set(circlePosition, item);
                }
            }
        });
    }

    /**
     * A negative position repaints the whole list. Otherwise the adapter row position + 1 is
     * repainted, matching the one-row offset used elsewhere.
     */
    private void refreshItem(int position) {
        if (position < 0) {
            circleAdapter.notifyDataSetChanged();
        } else {
            circleAdapter.notifyItemChanged(position + 1);
        }
    }

    /**
     * The keyboard height is the root view height minus the visible frame, with the frame top
     * forced to the status bar height. For example, root 1920, status bar 60 and visible bottom
     * 1100 give 1920 - 1040 = 880. With no keyboard the bottom is 1920, giving 60, which the 150
     * threshold below treats as hidden.
     */
    private void initBodyLayoutListener() {
        bodyLayout = (RelativeLayout) getView().findViewById(R.id.bodyLayout);
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //以状态栏高度作为可见区域的顶部
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);
                String str = "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH;

                // Measurements are stored only when the keyboard height changes. An unchanged
                // height returns before touching any state.
                if (keyboardH == keyboardHeight) {//有变化时才处理
                    return;
                }

                keyboardHeight = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editBodyHeight = editTextBodyLayout.getHeight();
                // During the image flow, both the auto-close and the scroll are skipped, so the
                // box waits for onActivityResult.
                if (isSendClicked) {
                    return;//此处不处理键盘
                } else {
                    if (keyboardH < 150) {//说明键盘隐藏了，把涂层隐藏
                        showCommentBox(View.GONE, null);
                        return;
                    }
                }
                // Scrolls the post's adapter row (circlePosition + 1) to the offset computed from
                // the stored measurements.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, computeListOffset(commentConfig));
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            if (event.getEventCode() == 531) {
                if (isVisibleToUser && orderType == 1) {
                    loadCircleList(true);
                }
            } else if (event.getEventCode() == 712) {
                if (isVisibleToUser) {
                    if (((Integer) event.getData()).intValue() > 0) {
                        if (orderType > 0) {
                            loadCircleList(true);
                        }
                    } else {
                        if (createUserId > 0) {
                            loadCircleList(true);
                        }
                    }
                }
            } else if (event.getEventCode() == 713) {
                if (isVisibleToUser) {
                    if (((Integer) event.getData()).intValue() > 0) {
                        if (orderType > 0) {
                            loadCircleList(true);
                        }
                    } else {
                        if (createUserId > 0) {
                            loadCircleList(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 16) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == REQUEST_STORAGE) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPageStart() {

    }

    public void onSuccess(String caption) {

    }

    public void onError(String message) {

    }

    public void onFinish() {

    }

}
