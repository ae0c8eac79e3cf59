/*
 * Renders a prescriptions message as a right-side bubble. render reuses a recycled view of exactly
 * this class or inflates a new one, then binds the message to the view it returns. bindMessage
 * parses the JSON content into a JsonPrescriptionsMessage and makes a tap on the bubble post that
 * bean as an app event. No text is set on the detail view here, so the bubble shows what its
 * layout defines.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.server.utils.json.JsonMananger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonPrescriptionsMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.MsgAdapter;
import chat.MsgRenderer;
import app.util3.CommonUtils;

/**
 * The tag value and content class pair this renderer with prescription messages.
 */
@MessageTag(value = "cloudtalk:prescriptions", messageContent = JsonPrescriptionsMessage.class)
public class PrescriptionsRenderView extends BaseMsgRenderView implements MsgRenderer {
    /**
     * Set by render on the instance render runs on, not on the returned view.
     */
    public MsgAdapter msgAdapter;
    private TextView detailText;
    private CTMessageFrameLayout messageLayout;

    public PrescriptionsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PrescriptionsRenderView create(Context context, ViewGroup parent, boolean mine) {
        // Not attached to the parent on inflation. The layout root must be this class for the cast
        // to succeed.
        PrescriptionsRenderView v = (PrescriptionsRenderView) LayoutInflater.from(context).inflate(R.layout.tt_mine_prescriptions_message_item, parent, false);
        v.setMine(mine);
        return v;
    }

    @Override
    public View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine) {

        this.msgAdapter = msgAdapter;
        this.mine = mine;

        TextMessage item = (TextMessage) msg;
        // The sender's contact is resolved per render and forwarded to the base bindMessage.
        User entity = msgAdapter.getImService().getContactManager().findContact(item.getFromId(), 2);

        PrescriptionsRenderView viewHolder = null;
        // Exact class equality decides reuse. A reused view keeps whatever mine it was created
        // with.
        if (convertView != null && convertView.getClass().equals(PrescriptionsRenderView.class)) {
            viewHolder = (PrescriptionsRenderView) convertView;
        } else {
            viewHolder = PrescriptionsRenderView.create(msgAdapter.getContext(), parent, mine);
        }
        viewHolder.bindMessage(msgAdapter, item, entity, msgAdapter.getContext());


        return viewHolder;
    }

    @Override
    public void bindMessage(MsgAdapter msgAdapter, Message msg, User entity, Context mContext) {
        super.bindMessage(msgAdapter, msg, entity, mContext);
        // Looked up on every bind because one view object serves many messages over time.
        detailText = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        JsonPrescriptionsMessage bean = JsonMananger.jsonToBean(msg.getContent(), JsonPrescriptionsMessage.class);
        // The listener is rebuilt per bind, so the captured bean always belongs to the current
        // message.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Posts event code 556 with the parsed bean, which is null when parsing failed.
                CommonUtils.postEvent(new EventCenter<JsonPrescriptionsMessage>(556, bean));
            }
        });
        // Always the right-side bubble drawable, regardless of mine.
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }


}
