/*
 * Renders a chat message tagged as an inquiry issue as a right-side bubble. render reuses a
 * matching recycled view or inflates a new one, then binds the message to whichever view it
 * returns. bindMessage parses the JSON content into a JsonInquiryIssueMessage and makes the bubble
 * post that bean as an app event when tapped. The text view is looked up, but no text is set on it
 * here, so the layout supplies what is shown.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.MsgAdapter;
import chat.MsgRenderer;
import app.util3.CommonUtils;

/**
 * The tag value and content class pair this renderer with its message type.
 */
@MessageTag(value = "cloudtalk:inquiry_issue", messageContent = JsonInquiryIssueMessage.class)
public class InquiryIssueView extends BaseMsgRenderView implements MsgRenderer {
    /**
     * Assigned in render on the rendering instance, not on the reused or newly created view.
     */
    public MsgAdapter msgAdapter;
    private TextView detailText;
    private CTMessageFrameLayout messageLayout;

    public InquiryIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryIssueView create(Context context, ViewGroup parent, boolean mine) {
        // Inflated without attaching to the parent. The cast requires this class to be the layout
        // root.
        InquiryIssueView v = (InquiryIssueView) LayoutInflater.from(context).inflate(R.layout.tt_mine_inquiry_issue_message_item, parent, false);
        v.setMine(mine);
        return v;
    }

    @Override
    public View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine) {

        this.msgAdapter = msgAdapter;
        this.mine = mine;

        TextMessage item = (TextMessage) msg;
        // The sender's contact is resolved from the message's from id on every render.
        User entity = msgAdapter.getImService().getContactManager().findContact(item.getFromId(), 2);

        InquiryIssueView viewHolder = null;
        // Only an exact class match is reused, and its mine flag stays as it was set at creation.
        if (convertView != null && convertView.getClass().equals(InquiryIssueView.class)) {
            viewHolder = (InquiryIssueView) convertView;
        } else {
            viewHolder = InquiryIssueView.create(msgAdapter.getContext(), parent, mine);
        }
        viewHolder.bindMessage(msgAdapter, item, entity, msgAdapter.getContext());


        return viewHolder;
    }

    @Override
    public void bindMessage(MsgAdapter msgAdapter, Message msg, User entity, Context mContext) {
        super.bindMessage(msgAdapter, msg, entity, mContext);
        // Fetched on each bind, since recycled views are rebound to new messages.
        detailText = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        JsonInquiryIssueMessage bean = JsonMananger.jsonToBean(msg.getContent(), JsonInquiryIssueMessage.class);
        // Re-set per bind so the click captures the current message's bean.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Event code 556 carries the parsed bean, which may be null if the content did not
                // parse.
                CommonUtils.postEvent(new EventCenter<JsonInquiryIssueMessage>(556, bean));
            }
        });
        // Always the right-side bubble drawable, whatever mine is.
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
