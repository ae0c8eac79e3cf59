/*
 * Renders a chat message tagged as a completed inquiry issue as a left-side bubble whose text
 * comes from the message's JSON content. The adapter calls render with a possibly recycled view,
 * and render either reuses that view or inflates a new one. It then calls bindMessage on the view
 * it will return. bindMessage parses the content into a JsonInquiryIssueCompletedMessage, shows
 * its text, and wires a click that posts the parsed bean as an app event.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueCompletedMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.MsgAdapter;
import chat.MsgRenderer;
import app.util3.CommonUtils;

/**
 * The tag value and content class pair this renderer with its message type. The instance that
 * render runs on is not always the view it returns.
 */
@MessageTag(value = "cloudtalk:inquiry_issue_completed", messageContent = JsonInquiryIssueCompletedMessage.class)
public class InquiryIssueCompletedView extends BaseMsgRenderView implements MsgRenderer {
    /**
     * Set by render on the instance render runs on, which may not be the view returned to the
     * adapter.
     */
    public MsgAdapter msgAdapter;
    private TextView detailText;
    private CTMessageFrameLayout messageLayout;

    public InquiryIssueCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryIssueCompletedView create(Context context, ViewGroup parent, boolean mine) {
        // Inflates with attachToRoot false so the adapter can attach the view itself. The cast
        // holds only if the layout's root element is this class.
        InquiryIssueCompletedView v = (InquiryIssueCompletedView) LayoutInflater.from(context).inflate(R.layout.tt_other_inquiry_issue_completed_message_item, parent, false);
        v.setMine(mine);
        return v;
    }

    @Override
    public View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine) {

        this.msgAdapter = msgAdapter;
        this.mine = mine;

        TextMessage item = (TextMessage) msg;
        // The sender's contact is looked up for every render and passed down to the base
        // bindMessage.
        User entity = msgAdapter.getImService().getContactManager().findContact(item.getFromId(), 2);

        InquiryIssueCompletedView viewHolder = null;
        // Reuse requires the exact class, so views of any other class, including subclasses, cause
        // a fresh inflation. A reused view keeps the mine value it was created with.
        if (convertView != null && convertView.getClass().equals(InquiryIssueCompletedView.class)) {
            viewHolder = (InquiryIssueCompletedView) convertView;
        } else {
            viewHolder = InquiryIssueCompletedView.create(msgAdapter.getContext(), parent, mine);
        }
        viewHolder.bindMessage(msgAdapter, item, entity, msgAdapter.getContext());


        return viewHolder;
    }

    @Override
    public void bindMessage(MsgAdapter msgAdapter, Message msg, User entity, Context mContext) {
        super.bindMessage(msgAdapter, msg, entity, mContext);
        // Child views are looked up again on each bind because the same view object is rebound to
        // different messages as the list scrolls.
        detailText = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        // If the content does not parse, bean may be null and the text is left empty;
        // this view has no fallback text.
        JsonInquiryIssueCompletedMessage bean = JsonMananger.jsonToBean(msg.getContent(), JsonInquiryIssueCompletedMessage.class);
        detailText.setText(bean != null ? bean.getShowMessage() : "");
        // The listener is replaced on every bind, so a recycled bubble posts the bean of the
        // message it now shows rather than that of an earlier one.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Posts event code 556 with the bean parsed during this bind, which is null when
                // parsing failed.
                CommonUtils.postEvent(new EventCenter<JsonInquiryIssueCompletedMessage>(556, bean));
            }
        });
        // Always the left-side bubble drawable, independent of mine.
        messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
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
