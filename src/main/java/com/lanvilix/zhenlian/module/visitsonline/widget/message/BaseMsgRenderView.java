/*
 * Shared base for chat message rows, holding the sender's avatar, name label, failed icon and
 * loading spinner found once in onFinishInflate. bindMessage, which subclasses call first from
 * their own bindMessage, stores the message, fills the avatar and name from the contact, and maps
 * the message's status number onto the four status methods. Those methods only toggle the
 * visibility of the failed icon and the spinner.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.utils.AvatarGenerate;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.widget.IMBaseImageView;

import chat.MsgAdapter;

public abstract class BaseMsgRenderView extends RelativeLayout {
	/**
	 * When false, the row is treated as another user's message and the sender name is shown.
	 */
	public boolean mine;
	public Message message;
	public IMBaseImageView portrait;
	public ImageView messageFailed;
	public ProgressBar loadingProgressBar;
	public TextView name;
	public ViewGroup parentView;

	public BaseMsgRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void showFailed(Message msg) {
		messageFailed.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.GONE);
	}

	public void showLoading(Message msg) {
		messageFailed.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
	}

	public void clearStatus(Message msg) {
		messageFailed.setVisibility(View.GONE);

		loadingProgressBar.setVisibility(View.GONE);
	}

	public void hideStatus(Message msg) {
		messageFailed.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.GONE);
	}


	/**
	 * Requires onFinishInflate to have run on a layout containing all four ids, since the
	 * portrait, name and status views are used without null checks.
	 */
	public void bindMessage(MsgAdapter imContext, Message message, User contact, Context context) {
		this.message = message;
		User user = contact;
		// A null contact is replaced by a blank User with a fixed placeholder name, so the avatar
		// and name lines can still run.
		if (user == null) {
			user = new User();
			user.setMainName("未知");
			user.setRealName("未知");
		}
		int msgStatus = this.message.getStatus();
		portrait.setCorner(5);
		//加载头像
		portrait.setImageUrl(AvatarGenerate.generateAvatar(user.getAvatar(), user.getMainName(), user.getPeerId() + ""));
		// For the user's own messages the name label's visibility is left as the layout set it.
		if (!mine){
			name.setText(user.getMainName());
			name.setVisibility(View.VISIBLE);
		}
		final int peerId = user.getPeerId();
		portrait.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Tracker.onClick(view);
			}
		});

		// Status 1 shows the spinner, 2 shows the failed icon, 3 and any other value hide both.
		switch (msgStatus) {
			case 1:
				showLoading(this.message);
				break;
			case 2:
				showFailed(this.message);
				break;
			case 3:
				hideStatus(this.message);
				break;
			default:
				clearStatus(this.message);
		}
	}

	public ProgressBar getLoadingProgressBar() {
		return loadingProgressBar;
	}

	public ImageView getMessageFailed() {
		return messageFailed;
	}

	public TextView getName() {
		return name;
	}

	public ImageView getPortrait() {
		return portrait;
	}

	/**
	 * Subclasses overriding this must call super, or the fields used by bindMessage stay null.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		portrait = (IMBaseImageView) findViewById(R.id.user_portrait);
		messageFailed = (ImageView) findViewById(R.id.message_state_failed);
		loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		name = (TextView) findViewById(R.id.name);
	}

}
