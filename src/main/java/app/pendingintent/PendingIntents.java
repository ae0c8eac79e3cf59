/*
 * Builds PendingIntents that start an activity or send a broadcast, each wrapping an Intent made
 * by IntentUtils and bound to PushService.getContext(). Short activity overloads delegate to the
 * fuller ones with request code 0 and FLAG_UPDATE_CURRENT; broadcast methods take a request code
 * but always use FLAG_UPDATE_CURRENT. No state is held, so methods can be called in any order.
 */
package app.pendingintent;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.Map;

import app.core.PushService;
import app.intent.IntentUtils;

/**
 * <pre>
 *     desc   : 工具类
 * </pre>
 */

public final class PendingIntents {
	/**
	 * Throwing here blocks instantiation even through reflection; all members are static.
	 */
	private PendingIntents() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}
	
	/**
	 * Defaults to request code 0 and FLAG_UPDATE_CURRENT, so repeated calls for one class resolve
	 * to the same PendingIntent.
	 */
	public static PendingIntent getActivity(Class<? extends Activity> cls) {
		return getActivityWithFlags(cls, 0, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static PendingIntent getActivityWithFlags(Class<? extends Activity> cls,
													 int requestCode,
													 int flags) {
		Intent intent = IntentUtils.createActivityIntent(cls);
		// NEW_TASK lets the launch proceed from a non-activity context; SINGLE_TOP plus CLEAR_TOP
		// reuses a running instance of the target and removes activities stacked above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getActivity(PushService.getContext(), requestCode, intent, flags);
	}
	
	/**
	 * Extras do not distinguish PendingIntents: calling this for one class with value 1 and then
	 * value 2, both at request code 0, yields one PendingIntent whose extra FLAG_UPDATE_CURRENT
	 * has replaced with 2. Use getActivityWithExtraAndFlags with distinct request codes to keep
	 * both.
	 */
	public static PendingIntent getActivityWithExtra(Class<? extends Activity> cls,
													 String extraKey,
													 Object extraValue) {
		return getActivityWithExtraAndFlags(cls, extraKey, extraValue, 0, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static PendingIntent getActivityWithExtraAndFlags(Class<? extends Activity> cls,
															 String extraKey,
															 Object extraValue,
															 int requestCode,
															 int flags) {
		Intent intent = IntentUtils.createActivityIntentWithExtra(cls, extraKey, extraValue);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getActivity(PushService.getContext(), requestCode, intent, flags);
	}
	
	public static PendingIntent getActivityWithExtras(Class<? extends Activity> cls,
													  Map<String, Object> extras) {
		return getActivityWithExtrasAndFlags(cls, extras, 0, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Same launch flags and context as getActivityWithFlags; only the intent's extras come from
	 * the map.
	 */
	public static PendingIntent getActivityWithExtrasAndFlags(Class<? extends Activity> cls,
															  Map<String, Object> extras,
															  int requestCode,
															  int flags) {
		Intent intent = IntentUtils.createActivityIntentWithExtras(cls, extras);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getActivity(PushService.getContext(), requestCode, intent, flags);
	}
	
	/**
	 * The caller's request code is the only way to keep two broadcasts to the same receiver apart;
	 * FLAG_UPDATE_CURRENT is fixed, so a later call with an equal intent and code overwrites the
	 * earlier extras.
	 */
	public static PendingIntent getBroadcast(Class<? extends BroadcastReceiver> cls,
											 int requestCode) {
		Intent intent = IntentUtils.createReceiverIntentForClass(cls);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static PendingIntent getBroadcastWithAction(Class<? extends BroadcastReceiver> cls,
													   String action,
													   int requestCode) {
		Intent intent = IntentUtils.createReceiverIntentWithAction(cls, action);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static PendingIntent getBroadcastWithExtra(Class<? extends BroadcastReceiver> cls,
													  String extraKey,
													  Object extraValue,
													  int requestCode) {
		// The extra is added after the class-targeted intent is built, and the intent returned by
		// putExtraValue is the one wrapped.
		Intent intent = IntentUtils.putExtraValue(IntentUtils.createReceiverIntentForClass(cls), extraKey, extraValue);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static PendingIntent getBroadcastWithActionAndExtra(Class<? extends BroadcastReceiver> cls,
															   String action,
															   String extraKey,
															   Object extraValue,
															   int requestCode) {
		Intent intent = IntentUtils.putExtraValue(IntentUtils.createReceiverIntentWithAction(cls, action), extraKey, extraValue);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Unlike the other broadcast builders, the action and the whole extras map go to IntentUtils
	 * in one call.
	 */
	public static PendingIntent getBroadcastWithExtras(Class<? extends BroadcastReceiver> cls,
													   String action,
													   Map<String, Object> extras,
													   int requestCode) {
		Intent intent = IntentUtils.createReceiverIntentWithExtras(cls, action, extras);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Targets no receiver class; the intent is built from the action string alone.
	 */
	public static PendingIntent getBroadcastForAction(String action,
													  int requestCode) {
		Intent intent = IntentUtils.createBroadcastIntent(action);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static PendingIntent getBroadcastForActionWithExtra(String action,
															   String extraKey,
															   Object extraValue,
															   int requestCode) {
		Intent intent = IntentUtils.putExtraValue(IntentUtils.createBroadcastIntent(action), extraKey, extraValue);
		return PendingIntent.getBroadcast(PushService.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
