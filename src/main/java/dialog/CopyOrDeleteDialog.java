/*
 * Keeps the comment and its circle position from the constructor. The layout and click handlers
 * are set up in onCreate, so the views exist only once the dialog is shown. Both actions dismiss
 * the dialog whether or not they did anything, and every click is first reported to the Tracker.
 */
package dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import circle.presenter.CirclePresenter;
import circledemo.bean.CommentItem;
import util.ToastUtils;

/**
 * 评论的复制/删除对话框：复制评论内容到剪贴板，或通过 CirclePresenter 删除该评论
 */
public class CopyOrDeleteDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final CirclePresenter presenter;
    private final CommentItem commentItem;
    private final int circlePosition;

    public CopyOrDeleteDialog(Context context, CirclePresenter presenter, CommentItem commentItem, int circlePosition) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.commentItem = commentItem;
        this.circlePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_or_delete);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_copy) {
            // A null comment copies nothing and shows no toast. Otherwise the clip is plain text
            // labelled "comment".
            if (commentItem != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", commentItem.getContent()));
                ToastUtils.showShortTextToast(context, "已复制");
            }
            dismiss();
        } else if (id == R.id.tv_delete) {
            // presenter 为空（列表未设回调）时只关闭
            if (presenter != null && commentItem != null) {
                // The presenter receives the circle position given at construction, together with
                // the comment's id.
                presenter.deleteComment(circlePosition, commentItem.getId());
            }
            dismiss();
        }
    }
}
