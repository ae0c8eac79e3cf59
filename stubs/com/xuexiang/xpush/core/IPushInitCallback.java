// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: the callback given to init to choose a push platform.
package com.xuexiang.xpush.core;

public interface IPushInitCallback {
}
