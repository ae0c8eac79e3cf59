// Stand-in for the vendor push client (com.zlmsg), which cannot run here: a push client that registers nowhere.
package com.zlmsg.push.huawei;

import com.xuexiang.xpush.core.IPushClient;

public class HuaweiPushClient implements IPushClient {
}
