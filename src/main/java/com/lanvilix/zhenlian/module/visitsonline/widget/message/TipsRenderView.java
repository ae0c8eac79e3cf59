/*
 * Renders a tip-info message as a centred line of text. render reuses a recycled view of exactly
 * this class or inflates a new one, then calls bind on it. bind parses the JSON content into a
 * JsonTipsMessage, turns literal backslash-n sequences into real line breaks, and shows the
 * result. Any failure along that path, such as unparsable content or a null bean or field, is
 * caught and replaced with a fixed fallback text.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.server.utils.json.JsonMananger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTipsMessage;

import chat.MsgAdapter;
import chat.MsgRenderer;

/**
 * Unlike the bubble renderers, this class extends LinearLayout directly and does not post any
 * click event.
 */
@MessageTag(value = "cloudtalk:tipinfo", messageContent = JsonTipsMessage.class)
public class TipsRenderView extends LinearLayout implements MsgRenderer {
    private TextView tipsText;

    public TipsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TipsRenderView create(Context context, ViewGroup parent) {
        // The cast holds only if the layout root is this class. The view is not attached to the
        // parent here.
        TipsRenderView timeRenderView = (TipsRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_title_tips, parent, false);
        return timeRenderView;
    }

    @Override
    public View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine) {
        TextMessage item = (TextMessage) msg;
        // The contact is looked up and passed to bind, but bind does not use it.
        User entity = msgAdapter.getImService().getContactManager().findContact(item.getFromId(), 2);

        TipsRenderView viewHolder = null;
        // Only an exact class match is reused, so any other recycled view causes a new inflation.
        if (convertView != null && convertView.getClass().equals(TipsRenderView.class)) {
            viewHolder = (TipsRenderView) convertView;
        } else {
            viewHolder = TipsRenderView.create(msgAdapter.getContext(), parent);
        }
        viewHolder.bind(msgAdapter, item, entity, msgAdapter.getContext());

        return viewHolder;
    }

    public void bind(MsgAdapter msgAdapter, Message msg, User entity, Context mContext) {
        // Re-fetched here as well as in onFinishInflate, so bind still works on a reused view.
        tipsText = (TextView) findViewById(R.id.tv_tips);
        String content = msg.getContent();
        try {
            JsonTipsMessage jsonTipsMessage = JsonMananger.jsonToBean(content, JsonTipsMessage.class);
            // Replaces each two-character sequence of a backslash followed by n with a newline.
            // For example, the characters a, \, n, b become "a", a line break, then "b". A null
            // bean or null content throws here and falls into the catch.
            String messageStr = jsonTipsMessage.getContent().replace("\\n", "\n");
            setTips(messageStr);
        } catch (Exception e) {
            // This fixed text is shown whenever parsing or extraction throws, so a bad tip never
            // breaks rendering of the list.
            setTips("暂时不支持该消息类型");
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // setTips depends on this lookup or on one made in bind.
        tipsText = (TextView) findViewById(R.id.tv_tips);
    }

    public void setTips(String tips) {
        tipsText.setText(tips);
    }

}
