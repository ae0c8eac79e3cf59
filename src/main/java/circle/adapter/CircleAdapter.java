/*
 * Binds a list of circle posts to a RecyclerView that has one header row followed by one row per
 * post. getItemViewType maps each post's type string to a view type, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills avatar, profile, result label, body text, likes,
 * comments and media for that type. User actions are sent on to the CirclePresenter set through
 * setCallback, or to the inherited item listener for row clicks. Item indices are adapter
 * positions minus one, because of the header row. Image previews go to the ImageWatcher when one
 * is set, and otherwise to the presenter.
 */
package circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import user.UserManager;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circle.presenter.CirclePresenter;

import circledemo.bean.ActionItem;
import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;
import circledemo.bean.PhotoInfo;
import circledemo.widgets.CircleVideoView;
import circledemo.widgets.CommentListView;
import circledemo.widgets.ExpandTextView;
import circledemo.widgets.MultiImageView;
import circledemo.widgets.PraiseListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.activity.VideoShowAcitvity;

import app.util3.CommonUtils;

import data.CircleData;
import common.NpsSelectModel;

import dialog.CopyOrDeleteDialog;

import holder.CircleViewHolder;
import holder.ImageViewHolder;
import holder.LinkViewHolder;
import holder.VideoViewHolder;

import ui.widget.SocialPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表适配器
 */

public class CircleAdapter extends BaseCircleAdapter<ListCircleItem, RecyclerView.ViewHolder> {
    /**
     * Position 0 is always the header, because getItemViewType compares the position itself with
     * this value.
     */
    public static final int TYPE_HEADER = 0;//0头
    private static final int TYPE_DEFAULT = 0;//0头
    private static final int TYPE_TEXT = 1;//1文本
    private static final int TYPE_IMAGE = 2;//2：图片
    /**
     * This value equals TYPE_TEXT, so the code uses TYPE_VIDEO + 2 = 3 as the distinct video view
     * type everywhere.
     */
    public static final int TYPE_VIDEO = 1;//3 视频

    /**
     * Set by the play listener to the position the video view reports back, which is the adapter
     * position with the header counted; it stays -1 until the first play.
     */
    public int playingPosition = -1;//正在播放的位置

    private Context context;
    private CirclePresenter callback;

    private ImageWatcher imageWatcher;

    private int pendingPosition = 0;

    /**
     * When greater than 0, the result label gets a selection icon and a click handler that asks
     * the presenter to show the reply result.
     */
    public int resultMode = -1;//>0 调用

    /**
     * A value of 10 replaces the result label text with a draft label and hides the more button in
     * onBindViewHolder.
     */
    public int sourceType = 0;

    public CircleAdapter(Context context, int resultMode, int sourceType) {
        this.context = context;
        this.resultMode = resultMode;
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 3 posts give 4 rows, and row n shows items.get(n - 1).
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        // For example, position 3 reads items.get(2); type "0" gives 1 (link holder), "1" gives 2
        // (image holder) and "2" gives 3 (video holder).
        ListCircleItem data = items.get(position - 1);
        if ("0".equals(data.getType())) {
            return TYPE_TEXT;
        } else if ("1".equals(data.getType())) {
            return TYPE_IMAGE;
        } else if ("2".equals(data.getType())) {
            return TYPE_VIDEO + 2;
        }
        return TYPE_DEFAULT;
    }

    public ImageWatcher getImageWatcher() {
        return imageWatcher;
    }

    /**
     * @param callback is item's actions callback, such as like,comment,more action
     */
    public void setCallback(CirclePresenter callback) {
        this.callback = callback;
    }

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header row binds no data here; its click handling is set up once in the
        // HeaderViewHolder constructor.
        if (getItemViewType(position) == TYPE_HEADER) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        } else {
            final CircleViewHolder viewHolder = (CircleViewHolder) holder;
            final ListCircleItem listCircleItem = items.get(position - 1);
            final String id = listCircleItem.getId();
            final String name = listCircleItem.getUser().getName();
            final String headImg = listCircleItem.getUser().getHeadUrl();
            final String content = listCircleItem.getContent();
            final String time = listCircleItem.getCreateTime();

            final List<LikeListBean> likeUsers = listCircleItem.getFavorters();
            final List<CommentItem> commentItems = listCircleItem.getComments();
            final boolean hasFavort = listCircleItem.hasFavort();
            final boolean hasComment = listCircleItem.hasComment();

            // This index into items is what the callbacks and the row listener receive; the raw
            // position is still used for the video view.
            final int itemPosition = position - 1;

            // 头像
            viewHolder.headIv.setImageResource(R.color.base_969696);
            // The placeholder colour set just above clears a recycled holder's old avatar. With no
            // URL, the sex string is compared with the localized male and female strings to pick a
            // default drawable, and any other value keeps the placeholder.
            if (TextUtils.isEmpty(headImg)) {
                if (context.getString(R.string.uran_male).equals(listCircleItem.getSex())) {
                    viewHolder.headIv.setImageResource(R.drawable.headmale_doc);
                } else if (context.getString(R.string.uran_female).equals(listCircleItem.getSex())) {
                    viewHolder.headIv.setImageResource(R.drawable.headfemale_doc);
                }
            } else {
                ImageLoader.load(viewHolder.headIv, headImg);
            }

            //昵称
            viewHolder.nameTv.setText(name);
            // An empty or null role name falls back to a fixed "unknown role" text.
            viewHolder.roleTv.setText(TextUtils.isEmpty(listCircleItem.getRoleName()) ? "角色未知" : listCircleItem.getRoleName());
            // 发布时间
            viewHolder.timeTv.setText(time);
            viewHolder.ageTv.setText(listCircleItem.getAge() + "岁");
            viewHolder.sexTv.setText(listCircleItem.getSex());
            viewHolder.illnessReasonTv.setText(listCircleItem.getIllnessReason());
            // The title row collapses when the title is empty or null, and is shown again on
            // rebind otherwise.
            if (TextUtils.isEmpty(listCircleItem.getTitle())) {
                viewHolder.titleLayout.setVisibility(View.GONE);
            } else {
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                viewHolder.titleTv.setText("" + listCircleItem.getTitle());
            }
            viewHolder.diseaseTv.setText("" + listCircleItem.getDisease());
            // The result label appears only for posts whose optType is 1.
            if (listCircleItem.getOptType() == 1) {
                viewHolder.resultTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.resultTv.setVisibility(View.GONE);
            }
            Drawable statusDrawable = null;
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; otherwise the icon would not show.
            if (resultMode > 0) {
                statusDrawable = CommonUtils.getDrawableById(context, R.drawable.search_icon_select);
                statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
                viewHolder.resultTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (callback != null) {
                            callback.showReplyResult(itemPosition, id, listCircleItem.getResult());
                        }
                    }
                });
            }
            // With resultMode 0 or less, statusDrawable stays null, which also removes an icon
            // left on a recycled label.
            viewHolder.resultTv.setCompoundDrawables(null, null, statusDrawable, null);

            String resultStr = "";
            // Result codes 0, 1 and 2 each pick a colour and a status text; any other code leaves
            // the text empty and keeps the label's previous colour.
            if (listCircleItem.getResult() == 0) {
                viewHolder.resultTv.setTextColor(CommonUtils.getColorById(context, R.color.yellow_deep_t));
                resultStr = "未治疗";
            } else if (listCircleItem.getResult() == 1) {
                viewHolder.resultTv.setTextColor(CommonUtils.getColorById(context, R.color.red_deep_t));
                resultStr = "治疗中";
            } else if (listCircleItem.getResult() == 2) {
                viewHolder.resultTv.setTextColor(CommonUtils.getColorById(context, R.color.main_color_soft));
                resultStr = "已康复";
            }
            viewHolder.resultTv.setText(resultStr);
            // This runs after the status text is set, so for source type 10 the draft text always
            // overrides it.
            if (sourceType == 10) {
                viewHolder.resultTv.setText("调用草稿");
                viewHolder.moreBtn.setVisibility(View.GONE);
            }

            // A tap anywhere on the post body reports the item index, not the adapter position, to
            // the inherited listener.
            viewHolder.itemBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onItemClick(itemPosition);
                    }
                }
            });


            // 内容
            if (!TextUtils.isEmpty(content)) {
                // The expanded state is stored on the item and written back by the listener, so a
                // post keeps its expanded or collapsed state when its holder is recycled.
                viewHolder.contentTv.setExpand(listCircleItem.isExpand());
                viewHolder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void onExpandStatusChanged(boolean isExpand) {
                        listCircleItem.setExpand(isExpand);
                    }
                });
                viewHolder.contentTv.setText(NpsSelectModel.formatContent(content));
            }
            viewHolder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);


            // The logged-in user's id is turned into a string (for example 42 becomes "42") and
            // compared with the post author's id; with no logged-in user the delete button stays
            // hidden.
            if (UserManager.getInstance().getUserInfo() != null && (UserManager.getInstance().getUserInfo().getId() + "").equals(listCircleItem.getUser().getId())) {
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteBtn.setVisibility(View.GONE);
            }
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (callback != null) {
                        callback.deleteCircle(id);
                    }
                }
            });

            // The container for likes and comments shows only when the post has at least one of
            // them; each list inside is then shown or hidden on its own.
            if (hasFavort || hasComment) {
                if (hasFavort) {//处理点赞列表
                    viewHolder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            likeUsers.get(position).getUser().getName();
                            likeUsers.get(position).getUser().getId();
                        }
                    });
                    viewHolder.praiseListView.setDatas(likeUsers);
                    viewHolder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.praiseListView.setVisibility(View.GONE);
                }
                if (hasComment) {
                    viewHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {//处理评论点击
                            CommentItem commentItem = commentItems.get(commentPosition);
                            // Tapping your own comment opens the copy-or-delete dialog; tapping
                            // someone else's builds a REPLY config with both the post index and
                            // the comment index.
                            if (CircleData.curUser.getId().equals(commentItem.getUser().getId())) {//复制或删除自己的评论
                                CopyOrDeleteDialog dialog = new CopyOrDeleteDialog(context, callback, commentItem, itemPosition);
                                dialog.show();
                            } else {
                                if (callback != null) {//回复别人的评论
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = itemPosition;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser = commentItem.getUser();
                                    config.id = commentItem.getId();
                                    callback.replyToComment(config, listCircleItem.getCreateUserId(), listCircleItem.getCreateUserName());
                                }
                            }
                        }
                    });
                    viewHolder.commentList.setOnImgItemClickListener(new CommentListView.OnImgItemClickListener() {
                        @Override
                        public void onImgItemClick(String imgUrl) {
                            // A comment image opens as a single-image preview, using a new
                            // ImageView loaded with the same URL as the view to animate from.
                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(imgUrl);

                            List<ImageView> array = new ArrayList<>();
                            ImageView imgView = new ImageView(context);
                            ImageLoader.load(imgView, urls.get(0));
                            array.add(imgView);

                            // The ImageWatcher is preferred when one is set; otherwise the preview
                            // request goes to the presenter through notifyImageClick.
                            if (getImageWatcher() != null) {
                                getImageWatcher().show(imgView, array, urls);
                            } else {
                                notifyImageClick(imgView, array, urls);
                            }

                        }
                    });
                    // A long press opens the copy-or-delete dialog whoever wrote the comment.
                    viewHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {//处理评论长按
                            CommentItem commentItem = commentItems.get(commentPosition);
                            CopyOrDeleteDialog dialog = new CopyOrDeleteDialog(context, callback, commentItem, itemPosition);
                            dialog.show();

                        }
                    });
                    viewHolder.commentList.setDatas(commentItems);
                    viewHolder.commentList.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.commentList.setVisibility(View.GONE);
                }
                viewHolder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                viewHolder.digCommentBody.setVisibility(View.GONE);
            }

            // The divider between likes and comments only makes sense when both are shown.
            viewHolder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);

            //交互
            final SocialPopupWindow popupWindow = viewHolder.snsPopupWindow;
            // A non-empty favort id means the current user already liked the post, so the first
            // popup action is labelled "cancel" instead of "like"; update refreshes the popup with
            // the new title.
            String curUserFavortId = listCircleItem.getCurUserFavortId(CircleData.curUser.getId());
            if (!TextUtils.isEmpty(curUserFavortId)) {
                popupWindow.getActions().get(0).mTitle = "取消";
            } else {
                popupWindow.getActions().get(0).mTitle = "赞";
            }
            popupWindow.update();
            // Each bind installs a new listener that captures this post's index, item and favort
            // id, so actions always apply to the row now shown.
            popupWindow.setListener(new PopupActionListener(itemPosition, listCircleItem, curUserFavortId));
            viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    popupWindow.show(v);
                }
            });

            // 各类型处理
            viewHolder.linkTip.setVisibility(View.GONE);
            // The holder's viewType uses the same values that getItemViewType returns, so each
            // case casts to the holder that onCreateViewHolder made for it.
            switch (viewHolder.viewType) {
                case TYPE_TEXT:
                    //链接
                    if (viewHolder instanceof LinkViewHolder) {
                        final String linkImg = listCircleItem.getLinkImg();
                        final String linkTitle = listCircleItem.getLinkTitle();

                        // Glide loads the link preview image straight into the link holder's image
                        // view.
                        RequestBuilder requestBuilder = Glide.with(context).load(linkImg);

                        LinkViewHolder viewHolderLink = ((LinkViewHolder) viewHolder);
                        requestBuilder.into(viewHolderLink.urlImageIv);

                        viewHolderLink.urlContentTv.setText(linkTitle);
                        viewHolderLink.urlBody.setVisibility(View.VISIBLE);
                        viewHolderLink.linkTip.setVisibility(View.VISIBLE);
                    }
                    break;

                case TYPE_IMAGE:
                    //多图片展示
                    if (viewHolder instanceof ImageViewHolder) {
                        final List<PhotoInfo> photos = listCircleItem.getPhotos();
                        // With no photos, the image grid is hidden instead of being left with a
                        // recycled holder's pictures.
                        if (photos != null && photos.size() > 0) {
                            ((ImageViewHolder) viewHolder).multiImageView.setList(photos);
                            ((ImageViewHolder) viewHolder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The URL list is rebuilt from every photo on each tap, and
                                    // the clicked view plus all grid image views are passed so the
                                    // viewer can open at the tapped image.
                                    List<String> urls = new ArrayList<>();
                                    for (PhotoInfo info : photos) {
                                        urls.add(info.url);
                                    }

                                    if (getImageWatcher() != null) {
                                        getImageWatcher().show((ImageView) view, ((ImageViewHolder) viewHolder).multiImageView.getImageViews(), urls);
                                    } else {
                                        notifyImageClick((ImageView) view, ((ImageViewHolder) viewHolder).multiImageView.getImageViews(), urls);
                                    }

                                }
                            });
                            ((ImageViewHolder) viewHolder).multiImageView.setVisibility(View.VISIBLE);
                        } else {
                            ((ImageViewHolder) viewHolder).multiImageView.setVisibility(View.GONE);
                        }
                    }
                    break;

                case TYPE_VIDEO + 2:
                    //视频
                    if (viewHolder instanceof VideoViewHolder) {
                        CircleVideoView videoView = ((VideoViewHolder) viewHolder).videoView;
                        videoView.setVideoUrl(listCircleItem.getVideoUrl());
                        videoView.setVideoImgUrl("" + listCircleItem.getVideoImgUrl());
                        // The adapter position is passed, not the item index, so playingPosition
                        // later holds the row number with the header counted.
                        videoView.setPostion(position);
                        videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
                            @Override
                            public void onPlayClick(int position, String imgUrl, String video) {
                                // Stores the reported position, then opens the full-screen video
                                // screen with the cover image and the video URL.
                                playingPosition = position;
                                VideoShowAcitvity.start(context, imgUrl, video);
                            }
                        });
                    }
                    break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // The header gets its own layout; all post types share one item layout and differ only in
        // the holder class that wraps it.
        if (viewType == TYPE_HEADER) {
            //头部视图
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            holder = new HeaderViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            if (viewType == TYPE_TEXT) {// 链接
                holder = new LinkViewHolder(itemView);
            } else if (viewType == TYPE_IMAGE) {// 多图
                holder = new ImageViewHolder(itemView);
            } else if (viewType == TYPE_VIDEO + 2) {// 视频
                holder = new VideoViewHolder(itemView);
            } else {
                holder = null;
            }
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Handles the like and comment actions from a post's popup, using the post index, item and
     * favort id captured when the row was bound.
     */
    public class PopupActionListener implements SocialPopupWindow.ActionListener {
        private String favortId;
        private int circlePosition;
        private long lastClickTime = 0L;
        private ListCircleItem circleItem;

        public PopupActionListener(int circlePosition, ListCircleItem circleItem, String favortId) {
            this.favortId = favortId;
            this.circlePosition = circlePosition;
            this.circleItem = circleItem;
        }

        @Override
        public void onActionClick(ActionItem action, int type) {
            switch (type) {
                case 0:
                    //赞
                    if (System.currentTimeMillis() - lastClickTime < 700) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    if (callback != null) {
                        // Whether to add or delete the like is read from the action title set
                        // during binding, so the title and favortId must stay in step.
                        if ("赞".equals(action.mTitle.toString())) {
                            callback.addLike(circlePosition);
                        } else {
                            callback.deleteLike(circlePosition, favortId);
                        }
                    }
                    break;
                case 1:
                    if (callback != null) {
                        //评论
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = circlePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        callback.replyToComment(config, circleItem.getCreateUserId(), circleItem.getCreateUserName());
                    }
                    break;
            }
        }
    }

    /**
     * Fallback for image previews when no ImageWatcher is set; nothing happens if no presenter
     * callback is set either.
     */
    private void notifyImageClick(ImageView imgView, List<ImageView> array, List<String> urls) {
        if (callback != null) {
            callback.showImagePreview(imgView, array, urls);
        }
    }

    /**
     * Holder for the single header row; a tap sends its position field, which starts at 0, to the
     * same listener that post rows use.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public int position;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
