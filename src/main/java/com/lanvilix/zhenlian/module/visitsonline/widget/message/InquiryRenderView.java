/*
 * Renders an inquiry message as a left-side bubble that summarises the patient fields parsed from
 * the message's JSON content. render picks a recycled view of this exact class or inflates a new
 * one, then binds the message to the returned view. bindMessage builds a one-line summary from the
 * parsed JsonInquiryMessage and attaches a click that posts the bean as an app event. Parsing
 * happens again on every bind because views are recycled across messages.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.MsgAdapter;
import chat.MsgRenderer;
import app.util3.CommonUtils;

/**
 * The tag value and content class pair this renderer with inquiry messages.
 */
@MessageTag(value = "cloudtalk:inquiry", messageContent = JsonInquiryMessage.class)
public class InquiryRenderView extends BaseMsgRenderView implements MsgRenderer {
    /**
     * Written by render on the rendering instance, which need not be the view that gets bound.
     */
    public MsgAdapter msgAdapter;
    private TextView detailText;
    private CTMessageFrameLayout messageLayout;

    public InquiryRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryRenderView create(Context context, ViewGroup parent, boolean mine) {
        // The cast depends on this class being the root of the inflated layout. The view is not
        // attached to the parent here.
        InquiryRenderView v = (InquiryRenderView) LayoutInflater.from(context).inflate(R.layout.tt_other_inquiry_message_item, parent, false);
        v.setMine(mine);
        return v;
    }

    @Override
    public View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine) {

        this.msgAdapter = msgAdapter;
        this.mine = mine;

        TextMessage item = (TextMessage) msg;
        // Looks up the sender's contact and hands it to the base class binding.
        User entity = msgAdapter.getImService().getContactManager().findContact(item.getFromId(), 2);

        InquiryRenderView viewHolder = null;
        // A recycled view is reused only on an exact class match and keeps its creation-time mine
        // flag.
        if (convertView != null && convertView.getClass().equals(InquiryRenderView.class)) {
            viewHolder = (InquiryRenderView) convertView;
        } else {
            viewHolder = InquiryRenderView.create(msgAdapter.getContext(), parent, mine);
        }
        viewHolder.bindMessage(msgAdapter, item, entity, msgAdapter.getContext());


        return viewHolder;
    }

    @Override
    public void bindMessage(MsgAdapter msgAdapter, Message msg, User entity, Context mContext) {
        super.bindMessage(msgAdapter, msg, entity, mContext);
        // Children are re-found per bind because the view may be a recycled one.
        detailText = (TextView) findViewById(R.id.tv_detail);
        messageLayout = (CTMessageFrameLayout) findViewById(R.id.message_layout);
        // A null bean from bad content leaves the summary line empty.
        JsonInquiryMessage bean = JsonMananger.jsonToBean(msg.getContent(), JsonInquiryMessage.class);
        // The fields are joined with " | ", so name "A", sex "M" and age "30" give "A | M | 30". A
        // null field is concatenated as the text "null".
        detailText.setText(bean == null ? "" : bean.getName() + " | " + bean.getSex() + " | " + bean.getAgeStr());
        // Replaced on each bind so that a tap always refers to the message currently shown.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Posts event code 556 with this bind's bean, which may be null.
                CommonUtils.postEvent(new EventCenter<JsonInquiryMessage>(556, bean));
            }
        });
        // Left-side bubble drawable, applied regardless of mine.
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
