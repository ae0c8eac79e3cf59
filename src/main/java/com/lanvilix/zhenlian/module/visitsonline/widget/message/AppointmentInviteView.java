/*
 * Renders a chat message carrying an appointment invitation as a bubble showing the inviter's
 * name, job title, department and address. The list adapter calls render on one renderer instance,
 * which either reuses a recycled AppointmentInviteView or inflates a new one, then calls
 * bindMessage on that view. bindMessage first runs the shared avatar, name and send-status setup
 * in BaseMsgRenderView, then parses the message's JSON content and fills the two text fields.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInviteAppointmentMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import chat.MsgAdapter;
import chat.MsgRenderer;

/**
 * The annotation pairs this message type string with JsonInviteAppointmentMessage as its content
 * class.
 */
@MessageTag(value = "cloudtalk:appointment_invite", messageContent = JsonInviteAppointmentMessage.class)
public class AppointmentInviteView extends BaseMsgRenderView implements MsgRenderer {
	private CTMessageFrameLayout messageLayout;
	private TextView detailText;
	private TextView addressText;
	public MsgAdapter imContext;


	public AppointmentInviteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The layout's root element must be an AppointmentInviteView, or the cast fails; the view is
	 * not attached to parent, so the list can add it itself.
	 */
	public static AppointmentInviteView createView(Context context, ViewGroup parent, boolean isMine) {

		AppointmentInviteView view = (AppointmentInviteView)
				LayoutInflater.from(context).inflate(
						R.layout.tt_mine_invite_message_item, parent, false);
		view.setMine(isMine);
		return view;
	}

	/**
	 * Looks up the sender in the contact manager, which may return null; bindMessage copes with a
	 * null contact.
	 */
	@Override
	public View render(MsgAdapter imContext, Object msg, int position, View convertView, ViewGroup parent, boolean isMine) {
		this.imContext = imContext;
		this.mine = isMine;
		TextMessage textMessage = (TextMessage) msg;
		User user = imContext.getImService().getContactManager().findContact(textMessage.getFromId(), 2);

		AppointmentInviteView messageContentView;
		// Only a view of exactly this class is reused, so a recycled view from any other message
		// type, or a subclass, causes a fresh inflate.
		if (convertView != null && convertView.getClass().equals(AppointmentInviteView.class)) {
			messageContentView = (AppointmentInviteView) convertView;
		} else {
			messageContentView = AppointmentInviteView.createView(imContext.getContext(), parent, this.mine);
		}
		messageContentView.bindMessage(imContext, textMessage, user, imContext.getContext());
		return messageContentView;
	}

	/**
	 * Looks up the child views again on every bind rather than caching them in onFinishInflate.
	 */
	@Override
	public void bindMessage(MsgAdapter imContext, Message message, User contact, Context context) {
		super.bindMessage(imContext,message,contact,context);
		detailText = this.findViewById(R.id.tv_detail);
		addressText = this.findViewById(R.id.tv_address);

		messageLayout = findViewById(R.id.message_layout);
		// Parses the content again on each bind. If parsing gives null, both texts are left empty.
		JsonInviteAppointmentMessage appointmentMessage = JsonMananger.jsonToBean(message.getContent(),JsonInviteAppointmentMessage.class);
		// For example, name "A", job title "B" and department "C" give "A | B | C".
		detailText.setText(appointmentMessage == null ? "" : appointmentMessage.getName() + " | " + appointmentMessage.getJobTitle() + " | " +
				appointmentMessage.getDepartment());
		addressText.setText(appointmentMessage == null ? "" : appointmentMessage.getAddress());
		// A new listener replaces any earlier one on each bind; it only reports the click to
		// Tracker and starts no other action.
		messageLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
			}
		});
		messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setMine(boolean isMine) {
		this.mine = isMine;
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}
}
