/*
 * Provides one shared popup of message actions (copy, resend, speaker, withdraw) positioned
 * relative to an anchor view. obtain builds the instance on the first call, which inflates the
 * layout and records that anchor's screen y; later calls return the same object and ignore their
 * arguments. show chooses which buttons are visible from the content type and the two flags, then
 * sets the window width and left, right or single backgrounds, and places the window centred on
 * the anchor. onTouch swaps pressed and normal backgrounds using the visibility flags saved by
 * show. onClick dismisses the window and then calls the MessageActionListener set through
 * setListener.
 */
package message.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

public class MessagePopup implements View.OnClickListener,View.OnTouchListener {
	/**
	 * Window width in pixels. It starts from the single-short dimension and is recomputed on every
	 * show, which also uses it to centre the window.
	 */
	private int width;
	private int height;
	/**
	 * Screen y of the first anchor, recorded once. show compares each later anchor with it to
	 * decide whether the window goes just above the anchor or at a fixed spot near the top.
	 */
	private int anchorY;
	private PopupWindow popupWindow;
	
	private TextView copyBtn; 
	private TextView resendBtn;
	private TextView speakerBtn;
	private TextView withdrawBtn;
	private Context context = null;
	
	private static MessagePopup instance;
	
	/**
	 * Written by show and read by onTouch, so pressed styling follows the layout of the most
	 * recent show.
	 */
	private boolean copyVisible;
    private boolean resendVisible;
    private boolean speakerVisible;
    private boolean withdrawVisible;
	
	/**
	 * Every button gets this class as both click and touch listener. The same padding is reapplied
	 * after each background change later, because setting a background drawable can replace a
	 * view's padding with the drawable's own padding.
	 */
	private MessagePopup(Context context, View anchor) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.tt_popup_list, null);
		this.context = context;
		
		copyBtn = (TextView) contentView.findViewById(R.id.copy_btn);
		copyBtn.setOnClickListener(this);
		copyBtn.setOnTouchListener(this);
		copyBtn.setPadding(0, 13, 0, 8);
		
		resendBtn = (TextView) contentView.findViewById(R.id.resend_btn);
		resendBtn.setOnClickListener(this);
		resendBtn.setOnTouchListener(this);
		resendBtn.setPadding(0, 13, 0, 8);

		speakerBtn = (TextView) contentView.findViewById(R.id.speaker_btn);
		speakerBtn.setOnClickListener(this);
		speakerBtn.setOnTouchListener(this);
		speakerBtn.setPadding(0, 13, 0, 8);
		
		withdrawBtn = (TextView) contentView.findViewById(R.id.withdraw_btn);
		withdrawBtn.setOnClickListener(this);
		withdrawBtn.setOnTouchListener(this);
		withdrawBtn.setPadding(0, 13, 0, 8);

		width = (int) this.context.getResources().getDimension(R.dimen.message_item_popup_width_single_short);
		height =  (int) this.context.getResources().getDimension(R.dimen.message_item_popup_height);
		//记录anchor的y坐标值
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		anchorY = location[1];
		
		// create the popup window
		popupWindow = new PopupWindow(contentView, width, height);
		// An outside-touchable PopupWindow dismisses on outside touches only when it has a
		// non-null background, which is why an empty BitmapDrawable is set.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * 获取唯一PopWin实例，先初始化弹窗界面和锚点View，才能正常弹出弹窗
	 * 
	 * @param context 上下文
	 * @param anchor 锚点View
	 * @return {@link MessagePopup}
	 */
	public static MessagePopup obtain(Context context, View anchor) {
		// Because the constructor reads the anchor's position, anchorY always reflects the anchor
		// passed on the first call, even when later calls pass another view.
		if(null == instance) {
			synchronized (MessagePopup.class) {
				instance = new MessagePopup(context, anchor);
			}
		}
		return instance;
	}
	
	public void dismiss() {
		if(null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Acts on the static instance, which is this object whenever it came from obtain.
	 */
	public void dismissCurrent() {
		if(null != instance) {
			instance.dismiss();
		}
	}
	
	public void setListener(MessageActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 显示popupwindow
	 * 
	 * @param messageContentType 消息内容类型
	 * @param canResend 能否重新发送，如果能，进行对应处理
	 * @param canWithdraw 能否撤回，如果能，进行对应处理
	 */
	@SuppressLint("NewApi")
	public void show(View anchor, int messageContentType, boolean canResend, boolean canWithdraw) {
		// A call while the window is already showing does nothing, so the earlier button layout
		// stays.
		if(null != popupWindow && !popupWindow.isShowing()) {
			//记录anchor的y坐标值
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			//anchor低于记录的y坐标时，稍微上移
			if(location[1] - anchorY > 0) {
				location[1] = location[1] - 10;
			}
			
			//speaker按钮可见性处理，之所以先处理这个，因为后续会用到
			if(3 == messageContentType) {
				//转语音
				speakerBtn.setVisibility(View.VISIBLE);
				speakerVisible = true;
			} else {
				speakerBtn.setVisibility(View.GONE);
				speakerVisible = false;
			}
			//withdraw按钮可见性处理
			if(canWithdraw) {
				withdrawBtn.setVisibility(View.VISIBLE);
                withdrawVisible = true;
			} else {
				withdrawBtn.setVisibility(View.GONE);
				withdrawVisible = false;
			}
			//copy、resend按钮可见性处理
			if(canResend && canWithdraw) {
				//重发
				resendBtn.setVisibility(View.VISIBLE);
				resendVisible = true;
				//复制
				if(1 == messageContentType) {
					copyBtn.setVisibility(View.VISIBLE);
					copyVisible = true;
				} else {
					copyBtn.setVisibility(View.GONE);
					copyVisible = false;
				}
			} else if(!canResend && canWithdraw) {
				//重发
				resendBtn.setVisibility(View.GONE);
				resendVisible = false;
				//复制
				if((2 == messageContentType) || (3 == messageContentType) || (5 == messageContentType)) {
					copyBtn.setVisibility(View.GONE);
					copyVisible = false;
				} else {
					copyBtn.setVisibility(View.VISIBLE);
					copyVisible = true;
				}
			} else {
				//重发
				resendBtn.setVisibility(canResend ? View.VISIBLE : View.GONE);
				resendVisible = canResend;
				//复制
				if((2 == messageContentType) || (3 == messageContentType) || (5 == messageContentType)) {
					copyBtn.setVisibility(View.GONE);
					copyVisible = false;
				} else {
					copyBtn.setVisibility(View.VISIBLE);
					copyVisible = true;
				}
			}
			
			Resources res = context.getResources();
			// Copy and resend together use the double-short width with left and right backgrounds.
			// When neither is visible, speaker alone uses the single-long width.
			if(copyVisible && resendVisible) {
				width = (int) res.getDimension(R.dimen.message_item_popup_width_double_short);
				popupWindow.setWidth(width);
				Drawable copy_drawable = res.getDrawable(R.drawable.tt_bg_popup_left_nomal);
				copyBtn.setBackgroundDrawable(copy_drawable);
				copyBtn.setPadding(0, 13, 0, 8);
				Drawable resend_drawable = res.getDrawable(R.drawable.tt_bg_popup_right_nomal);
				resendBtn.setBackgroundDrawable(resend_drawable);
				resendBtn.setPadding(0, 13, 0, 8);
			} else if(!copyVisible && !resendVisible) { 
				// Returning here leaves the popup hidden only when no button is visible.
				if(!speakerVisible && !withdrawVisible) {//为了避免出现没有功能按钮的弹窗
					return;
				}
				width = (int) res.getDimension(R.dimen.message_item_popup_width_single_long);
				popupWindow.setWidth(width);
				Drawable speaker_drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
				speakerBtn.setBackgroundDrawable(speaker_drawable);
				speakerBtn.setPadding(0, 13, 0, 8);
			} else {
				if(speakerVisible) {
					width = (int) res.getDimension(R.dimen.message_item_popup_width_double_long);
					popupWindow.setWidth(width);
					Drawable left = res.getDrawable(R.drawable.tt_bg_popup_left_nomal);
					speakerBtn.setBackgroundDrawable(left);
					Drawable right = res.getDrawable(R.drawable.tt_bg_popup_right_nomal);
					speakerBtn.setPadding(0, 13, 0, 8);
					resendBtn.setBackgroundDrawable(right);
					resendBtn.setPadding(0, 13, 0, 8);
				} else {
					width = (int) res.getDimension(R.dimen.message_item_popup_width_single_short);
					popupWindow.setWidth(width);
					Drawable drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
					copyBtn.setBackgroundDrawable(drawable);
					resendBtn.setBackgroundDrawable(drawable);
					copyBtn.setPadding(0, 13, 0, 8);
					resendBtn.setPadding(0, 13, 0, 8);
				}
			}
			
			// Withdraw adds a fixed 60 pixels to whichever width was chosen above, e.g. a
			// 200-pixel layout becomes 260.
			if(withdrawVisible) {
				width = width + 60;
				popupWindow.setWidth(width);
				Drawable withdraw_drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
				withdrawBtn.setBackgroundDrawable(withdraw_drawable);
				withdrawBtn.setPadding(0, 13, 0, 8);
			}
			
			// x centres the window on the anchor: an anchor at x 100 and 400 wide with a 200-wide
			// window gives 100 + 200 - 100 = 200. For a lower anchor, y is the anchor top minus 10
			// minus height, so the window's bottom sits 10 pixels above the anchor; otherwise y is
			// a fixed height/2 from the top.
			if(location[1] - anchorY > 0) {
				popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth()/2 - width/2), (location[1] - height));
			} else {
				popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth()/2 - width/2), (0 + height/2));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each action dismisses first and then calls the listener. With no listener set, a click
		// only closes the window.
		Tracker.onClick(v);
		int id = v.getId();
		if(R.id.withdraw_btn == id) {
			dismiss();
			if(null != listener) {
				listener.onWithdraw();
			}
		} else if(R.id.copy_btn == id) {
			dismiss();
			if(null != listener) {
				listener.onCopy();
			}
		} else if(R.id.resend_btn == id) {
			dismiss();
			if(null != listener) {
				listener.onResend();
			}
		} else if(R.id.speaker_btn == id) {
			dismiss();
			if(null != listener) {
				listener.onSpeaker();
			}
		}
	}
	
	/**
	 * Set through setListener and may be null; onClick checks it before every call.
	 */
	private MessageActionListener listener;
	
	public interface MessageActionListener {
		void onWithdraw();
		
		void onCopy();
		
		void onResend();
		
		void onSpeaker();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Resources res = context.getResources();
		// ACTION_UP restores the normal background for the touched button's position. Every other
		// action, including moves, applies the pressed look.
		if(MotionEvent.ACTION_UP == event.getAction()) {
			if(R.id.withdraw_btn == v.getId()) {
				Drawable withdraw_drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
				if(null != withdraw_drawable) {
					withdrawBtn.setBackgroundDrawable(withdraw_drawable);
					withdrawBtn.setPadding(0, 13, 0, 8);
				}
			} else if(R.id.copy_btn == v.getId()) {
				Drawable drawable = null;
				if(copyVisible && resendVisible) {
					drawable = res.getDrawable(R.drawable.tt_bg_popup_left_nomal);
				} else if(copyVisible || resendVisible) {
					drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
				}
				if(null != drawable) {
					copyBtn.setBackgroundDrawable(drawable);
					copyBtn.setPadding(0, 13, 0, 8);
				}
			} else if(R.id.resend_btn == v.getId()) {
				Drawable drawable = null;
				if(copyVisible && resendVisible) {
					drawable = res.getDrawable(R.drawable.tt_bg_popup_right_nomal);
				} else if(copyVisible || resendVisible) {
					if(speakerVisible) {
						drawable = res.getDrawable(R.drawable.tt_bg_popup_right_nomal);
					} else {
						drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
					}
				}
				if(null != drawable) {
					resendBtn.setBackgroundDrawable(drawable);
					resendBtn.setPadding(0, 13, 0, 8);
				}
			} else if(R.id.speaker_btn == v.getId()) {
				Drawable drawable = null;
				if(resendVisible) {
					drawable = res.getDrawable(R.drawable.tt_bg_popup_left_nomal);
				} else if(speakerVisible) {
					drawable = res.getDrawable(R.drawable.tt_bg_popup_normal);
				}
				if(null != drawable) {
					speakerBtn.setBackgroundDrawable(drawable);
					speakerBtn.setPadding(0, 13, 0, 8);
				}
			}
		} else {
			if(R.id.withdraw_btn == v.getId()) {
				Drawable withdraw_drawable = res.getDrawable(R.drawable.tt_bg_popup_pressed);
				if(null != withdraw_drawable) {
					withdrawBtn.setBackgroundDrawable(withdraw_drawable);
					withdrawBtn.setPadding(0, 13, 0, 8);
				}
			} else if(R.id.copy_btn == v.getId()) {
				//按下的时候，copy按钮是左按钮，resend按钮是右按钮
				Drawable copy_drawable = null;
				if(copyVisible && resendVisible) {
					copy_drawable = res.getDrawable(R.drawable.tt_bg_popup_left_pressed);
				} else if(copyVisible || resendVisible) {
					copy_drawable = res.getDrawable(R.drawable.tt_bg_popup_pressed);
				}
				Drawable resend_drawable = null;
				if(copyVisible || resendVisible) {
					if(copyVisible && resendVisible) {
						resend_drawable = res.getDrawable(R.drawable.tt_bg_popup_right_nomal);
					} 
				}
				
				if(null != copy_drawable) {
					copyBtn.setBackgroundDrawable(copy_drawable);
					copyBtn.setPadding(0, 13, 0, 8);
				}
				if(null != resend_drawable) {
					resendBtn.setBackgroundDrawable(resend_drawable);
					resendBtn.setPadding(0, 13, 0, 8);
				}
			} else if(R.id.resend_btn == v.getId()) {
				//按下的时候，copy按钮是左按钮，resend按钮是右按钮
				Drawable resend_drawable = null;
				Drawable copy_drawable = null;
				Drawable speaker_drawable = null;
				// When resend is paired with copy or speaker, the partner is reset to its
				// left-normal background while resend takes the right-pressed one.
				if(copyVisible && resendVisible) {
					resend_drawable = res.getDrawable(R.drawable.tt_bg_popup_right_pressed);
					copy_drawable = res.getDrawable(R.drawable.tt_bg_popup_left_nomal);
				} else if(copyVisible || resendVisible) {
					if(speakerVisible) {
						resend_drawable = res.getDrawable(R.drawable.tt_bg_popup_right_pressed);
						speaker_drawable = res.getDrawable(R.drawable.tt_bg_popup_left_nomal);
					} else {
						resend_drawable = res.getDrawable(R.drawable.tt_bg_popup_pressed);
					}
				}
				
				if(null != resend_drawable) {
					resendBtn.setBackgroundDrawable(resend_drawable);
					resendBtn.setPadding(0, 13, 0, 8);
				}
				if(null != copy_drawable) {
					copyBtn.setBackgroundDrawable(copy_drawable);
					copyBtn.setPadding(0, 13, 0, 8);
				}
				if(null != speaker_drawable) {
					speakerBtn.setBackgroundDrawable(speaker_drawable);
					speakerBtn.setPadding(0, 13, 0, 8);
				}
			} else if(R.id.speaker_btn == v.getId()) {
				Drawable resend_drawable = null;
				Drawable speaker_drawable = null;
				if(resendVisible && speakerVisible) {
					speaker_drawable = res.getDrawable(R.drawable.tt_bg_popup_left_pressed);
					resend_drawable = res.getDrawable(R.drawable.tt_bg_popup_right_nomal);
				} else if(speakerVisible) {
					speaker_drawable = res.getDrawable(R.drawable.tt_bg_popup_pressed);
				}

				if(null != resend_drawable) {
					resendBtn.setBackgroundDrawable(resend_drawable);
					resendBtn.setPadding(0, 13, 0, 8);
				}
				if(null != speaker_drawable) {
					speakerBtn.setBackgroundDrawable(speaker_drawable);
					speakerBtn.setPadding(0, 13, 0, 8);
				}
			}
		}
		// Returning false leaves the event to the view, so onClick still fires after these
		// background changes.
		return false;
	}
	
}
