// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: the hook that dispatches received pushes.
package com.xuexiang.xpush.core.dispatcher;

public interface IPushDispatcher {
}
