/*
 * Renders a chat message that summarises course services, showing the project and service counts
 * and a formatted total with a payment prompt. render reuses a recycled CourseServicesView or
 * inflates a new one, then bindMessage runs the base avatar and status setup and parses the
 * message's JSON content. When parsing succeeds, tapping the bubble posts an EventCenter event
 * carrying the parsed message; when it fails, the texts are blanked and no tap action is set.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.CTMessageFrameLayout;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import chat.MsgAdapter;
import chat.MsgRenderer;

@MessageTag(value = "cloudtalk:course_services", messageContent = JsonCourseServicesMessage.class)
public class CourseServicesView extends BaseMsgRenderView implements MsgRenderer {
	private CTMessageFrameLayout messageLayout;
	private TextView detailText;
	private TextView checkText;
	public MsgAdapter imContext;


	public CourseServicesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The root of the inflated layout must be a CourseServicesView; the isMine flag is copied onto
	 * the new view.
	 */
	public static CourseServicesView createView(Context context, ViewGroup parent, boolean isMine) {

		CourseServicesView view = (CourseServicesView)
				LayoutInflater.from(context).inflate(
						R.layout.tt_mine_course_message_item, parent, false);
		view.setMine(isMine);
		return view;
	}

	/**
	 * Sets the renderer's own imContext and mine fields, then binds the returned view with the
	 * sender contact, which may be null.
	 */
	@Override
	public View render(MsgAdapter imContext, Object msg, int position, View convertView, ViewGroup parent, boolean isMine) {
		this.imContext = imContext;
		this.mine = isMine;
		TextMessage textMessage = (TextMessage) msg;
		User user = imContext.getImService().getContactManager().findContact(textMessage.getFromId(), 2);

		CourseServicesView messageContentView;
		// Reuse is limited to views of exactly this class, so rows of other message types are
		// never rebound here.
		if (convertView != null && convertView.getClass().equals(CourseServicesView.class)) {
			messageContentView = (CourseServicesView) convertView;
		} else {
			messageContentView = CourseServicesView.createView(imContext.getContext(), parent, this.mine);
		}
		messageContentView.bindMessage(imContext, textMessage, user, imContext.getContext());
		return messageContentView;
	}

	@Override
	public void bindMessage(MsgAdapter imContext, Message message, User contact, Context context) {
		super.bindMessage(imContext, message, contact, context);
		detailText = this.findViewById(R.id.tv_detail);
		checkText = this.findViewById(R.id.tv_check);

		messageLayout = findViewById(R.id.message_layout);
		// Clearing the listener in this branch stops a recycled view from keeping the tap action
		// of the message it showed before.
		JsonCourseServicesMessage courseServices = JsonMananger.jsonToBean(message.getContent(), JsonCourseServicesMessage.class);
		if (courseServices == null) {
			detailText.setText("");
			checkText.setText("");
			messageLayout.setOnClickListener(null);
			messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
			return;
		}
		// A count of 3 and a time of 5 give "共3个项目，5次服务"; %s inserts each value as text.
		detailText.setText(String.format("共%s个项目，%s次服务", courseServices.getCount(), courseServices.getTime()));
		// The amount is formatted by MoneyFormatter before it is inserted into the payment prompt.
		checkText.setText(String.format("总计%s元，请尽快支付>>",MoneyFormatter.format(courseServices.getMoney())));
		// The listener captures this bind's parsed courseServices, so a tap always sends the data
		// of the message currently shown.
		messageLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				CommonUtils.postEvent(new EventCenter<JsonCourseServicesMessage>(556, courseServices));
			}
		});
		messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Only the flag read by the base bindMessage changes; nothing is redrawn until the next bind.
	 */
	public void setMine(boolean isMine) {
		this.mine = isMine;
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}
}
