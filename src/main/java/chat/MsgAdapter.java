/*
 * What renderers get from the list: its Context and IM service.
 */
package chat;

import android.content.Context;

import com.zhangwuji.im.imcore.service.IMService;

/**
 * 聊天列表交给消息渲染器的上下文：界面与 IM 服务
 */
public interface MsgAdapter {

    Context getContext();

    IMService getImService();
}
