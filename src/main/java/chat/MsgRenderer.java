/*
 * getView calls it with mine set when the login user sent the message.
 */
package chat;

import android.view.View;
import android.view.ViewGroup;

/**
 * 一种自定义消息的渲染器：按消息生成（或复用 convertView）列表行
 */
public interface MsgRenderer {

    View render(MsgAdapter msgAdapter, Object msg, int position, View convertView, ViewGroup parent, boolean mine);
}
