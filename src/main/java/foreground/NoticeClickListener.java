/*
 * Single-method interface, so a lambda can implement it; KeepAliveConfig stores one.
 */
package foreground;

import android.content.Context;
import android.content.Intent;

/**
 * 保活前台通知被点击
 */
public interface NoticeClickListener {
    void onNoticeClick(Context context, Intent intent);
}
