/*
 * Renders the tip shown when an inquiry ends as a plain text row, without the avatar or status
 * views of the other message types. render reuses a recycled InquiryEndRenderView or inflates a
 * new one, then bindTips parses the message's JSON content and shows its text. Any failure while
 * parsing or reading the content shows a fixed fallback tip in its place.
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
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryEndTipsMessage;

import chat.MsgAdapter;
import chat.MsgRenderer;

@MessageTag(value = "cloudtalk:inquiry_end", messageContent = JsonInquiryEndTipsMessage.class)
public class InquiryEndRenderView extends LinearLayout implements MsgRenderer{
	private TextView tipsText;

	public InquiryEndRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Takes no isMine flag, so own and received tips are laid out the same way.
	 */
	public static InquiryEndRenderView createView(Context context,ViewGroup parent) {

		InquiryEndRenderView view = (InquiryEndRenderView)
				LayoutInflater.from(context).inflate(
						R.layout.tt_message_inquiry_end, parent, false);
		return view;
	}


	/**
	 * isMine and position are not used; the same layout serves every tip.
	 */
	@Override
	public View render(MsgAdapter imContext, Object msg, int position, View convertView, ViewGroup parent, boolean isMine) {
		TextMessage tipsMessage = (TextMessage)msg;
		User user = imContext.getImService().getContactManager().findContact(tipsMessage.getFromId(), 2);
		InquiryEndRenderView messageContentView;
		if (convertView != null && convertView.getClass().equals(InquiryEndRenderView.class)) {
			messageContentView = (InquiryEndRenderView) convertView;
		} else {
			messageContentView = InquiryEndRenderView.createView(imContext.getContext(),parent);
		}
		messageContentView.bindTips(imContext,tipsMessage,user,imContext.getContext());
		return messageContentView;
	}

	/**
	 * Finds the text view again here, so a bind works even if the view was not set up through
	 * onFinishInflate.
	 */
	public void bindTips(MsgAdapter imContext, Message message, User contact, Context context) {
		tipsText  = this.findViewById(R.id.tv_tips);
		String textContent = message.getContent();
		try {
			JsonInquiryEndTipsMessage jsonInquiryEndTipsMessage = JsonMananger.jsonToBean(textContent,JsonInquiryEndTipsMessage.class);
			// Turns each two-character backslash-n sequence in the content into a real line break,
			// so "a\nb" as typed text shows on two lines.
			setTips(jsonInquiryEndTipsMessage.getContent().replace("\\n","\n"));
		} catch (Exception e) {
			// Also covers a null result from jsonToBean or a null content field, since calling a
			// method on null throws inside the try.
			setTips("暂时不支持该消息类型");
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		tipsText  = this.findViewById(R.id.tv_tips);
	}

	/**
	 * tipsText must already be set by onFinishInflate or bindTips, or this call throws.
	 */
	public void setTips(String text) {
		this.tipsText.setText(text);
	}
}
