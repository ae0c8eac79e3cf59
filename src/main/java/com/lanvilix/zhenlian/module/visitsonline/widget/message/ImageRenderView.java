/*
 * Serves both as the renderer the adapter calls and as the row view that render returns. render
 * picks or inflates a view for the right side. bindMessage then lets the base class fill the
 * common parts and loads the picture into the image view that onFinishInflate found during
 * inflation, so that lookup must happen before any binding.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.ImageMessage;

import chat.MsgAdapter;
import chat.MsgRenderer;

/**
 * Renders image messages: the local file while it is being sent, otherwise the uploaded URL.
 */
public class ImageRenderView extends BaseMsgRenderView implements MsgRenderer {
    /**
     * Set by onFinishInflate from R.id.message_image.
     */
    private ImageView messageImage;

    public ImageRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ImageRenderView create(Context context, ViewGroup parent, boolean mine) {
        // The layout root must be an ImageRenderView or the cast throws.
        ImageRenderView v = (ImageRenderView) LayoutInflater.from(context).inflate(
                mine ? R.layout.tt_mine_image_message_item : R.layout.tt_other_image_message_item, parent, false);
        // Records which side the view was built for; render compares this value before reusing a
        // view.
        v.mine = mine;
        return v;
    }

    @Override
    public View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine) {
        // msg must be an ImageMessage or this cast throws; the sender is looked up by fromId in
        // the contact manager.
        ImageMessage item = (ImageMessage) msg;
        User entity = msgAdapter.getImService().getContactManager().findContact(item.getFromId(), 2);
        ImageRenderView viewHolder;
        // Exact class and side match, so a bubble of the other side is not reused.
        if (convertView != null && convertView.getClass().equals(ImageRenderView.class)
                && ((ImageRenderView) convertView).mine == mine) {
            viewHolder = (ImageRenderView) convertView;
        } else {
            viewHolder = ImageRenderView.create(msgAdapter.getContext(), parent, mine);
        }
        // Binding runs on the chosen holder, not on this renderer instance, and the holder is what
        // the list shows.
        viewHolder.bindMessage(msgAdapter, item, entity, msgAdapter.getContext());
        return viewHolder;
    }

    @Override
    public void bindMessage(MsgAdapter msgAdapter, Message msg, User entity, Context mContext) {
        super.bindMessage(msgAdapter, msg, entity, mContext);
        ImageMessage image = (ImageMessage) msg;
        // Example: an empty path with a URL set loads the URL; with both set, the path is loaded.
        String source = TextUtils.isEmpty(image.getPath()) ? image.getUrl() : image.getPath();
        Glide.with(mContext).load(source).into(messageImage);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageImage = (ImageView) findViewById(R.id.message_image);
    }
}
