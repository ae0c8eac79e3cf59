/*
 * Base holder for circle feed rows, built in a fixed order. The constructor first lets the
 * subclass fill the row's ViewStub with its own layout through initSubView. It then looks up the
 * shared author, text, like and comment views by id on the whole row, and gives each row its own
 * popup window. A subclass only supplies initSubView and a fixed viewType.
 */
package holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.yunzy.R;

import circledemo.widgets.CommentListView;
import circledemo.widgets.ExpandTextView;
import circledemo.widgets.PraiseListView;
import ui.widget.SocialPopupWindow;

/**
 * 圈子列表条目：公共部分（作者、内容、点赞、评论）在 adapter_circle_item 里，
 * 各类型的内容（链接、图片、视频）由子类填进 viewStub
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row kind handed up by each subclass constructor; it is assigned before initSubView runs, and
     * the same value is also passed to that hook.
     */
    public int viewType;

    public ImageView headIv;
    public TextView nameTv;
    public TextView roleTv;
    public TextView timeTv;
    public TextView ageTv;
    public TextView sexTv;
    public TextView illnessReasonTv;
    public View titleLayout;
    public TextView titleTv;
    public TextView diseaseTv;
    public TextView resultTv;
    public View itemBody;
    public ExpandTextView contentTv;
    public TextView deleteBtn;
    public View moreBtn;
    public View linkTip;
    public View digCommentBody;
    public View digLine;
    public PraiseListView praiseListView;
    public CommentListView commentList;
    public SocialPopupWindow snsPopupWindow;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // Runs the subclass hook from inside the super constructor, before subclass field
        // initializers run, so subclass fields set in initSubView must not have initializers or
        // those would reset them afterwards; a ViewStub can be inflated only once, which this
        // single call per holder respects.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));

        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        roleTv = itemView.findViewById(R.id.roleTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        ageTv = itemView.findViewById(R.id.ageTv);
        sexTv = itemView.findViewById(R.id.sexTv);
        illnessReasonTv = itemView.findViewById(R.id.illnessReasonTv);
        titleLayout = itemView.findViewById(R.id.titleLayout);
        titleTv = itemView.findViewById(R.id.titleTv);
        diseaseTv = itemView.findViewById(R.id.diseaseTv);
        resultTv = itemView.findViewById(R.id.resultTv);
        itemBody = itemView.findViewById(R.id.itemBody);
        contentTv = itemView.findViewById(R.id.contentTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        moreBtn = itemView.findViewById(R.id.moreBtn);
        linkTip = itemView.findViewById(R.id.linkTip);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        digLine = itemView.findViewById(R.id.digLine);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        commentList = itemView.findViewById(R.id.commentList);

        // One popup per holder, built with the row's context, so the same popup serves whichever
        // row the holder is later bound to.
        snsPopupWindow = new SocialPopupWindow(itemView.getContext());
    }

    /**
     * 子类设置 viewStub 的布局并取出自己的控件
     */
    public abstract void initSubView(int viewType, ViewStub viewStub);
}
