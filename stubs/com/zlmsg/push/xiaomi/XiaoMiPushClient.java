// Stand-in for the vendor push client (com.zlmsg), which cannot run here: a push client that registers nowhere.
package com.zlmsg.push.xiaomi;

import com.xuexiang.xpush.core.IPushClient;

public class XiaoMiPushClient implements IPushClient {
}
