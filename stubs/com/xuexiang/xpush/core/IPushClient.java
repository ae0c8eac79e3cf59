// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: a vendor push client.
package com.xuexiang.xpush.core;

public interface IPushClient {
}
