// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: the receiver of push broadcasts.
package com.xuexiang.xpush.core.receiver.impl;

import android.content.BroadcastReceiver;

public abstract class AbstractPushReceiver extends BroadcastReceiver {
}
