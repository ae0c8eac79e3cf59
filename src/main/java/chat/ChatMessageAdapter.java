/*
 * Keeps the chat list's messages in memory: new ones append, history goes to the top and status
 * updates replace by msgId, and only clearItems notifies the list. getView tries a tagged renderer
 * first. Otherwise it shows a TextView with the displaytext, the content field or the raw text,
 * aligned to the end for the login user's messages.
 */
package chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.AppointmentInviteView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.CourseServicesView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryEndRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueCompletedView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.PrescriptionsRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.TipsRenderView;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.imcore.service.IMService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话的消息列表。自定义消息按内容 JSON 的 "objectName"（与渲染器 @MessageTag 的值相同）
 * 交给对应的渲染器，其他消息显示为文字。
 */
public class ChatMessageAdapter extends BaseAdapter implements MsgAdapter {

    /** 自定义消息的渲染器 */
    private static final Class<?>[] RENDERERS = {
            TipsRenderView.class, InquiryRenderView.class, InquiryIssueView.class,
            InquiryIssueCompletedView.class, PrescriptionsRenderView.class,
            AppointmentInviteView.class, CourseServicesView.class, InquiryEndRenderView.class};

    private final Context context;
    private final List<Message> items = new ArrayList<>();
    private Map<String, MsgRenderer> renderers;
    private IMService imService;
    private User loginUser;

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 进入会话时设置 IM 服务与当前用户
     */
    public void init(IMService imService, User loginUser, int lastPosition) {
        this.imService = imService;
        this.loginUser = loginUser;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IMService getImService() {
        return imService;
    }

    public void addItem(Message message) {
        if (message == null) return;
        // Neither this nor the other add methods call notifyDataSetChanged; callers refresh the
        // list.
        items.add(message);
    }

    /**
     * 较早的历史消息加在最前面
     */
    public void loadHistoryList(List<Message> history) {
        if (history == null || history.isEmpty()) return;
        // The batch keeps its own order at index 0, so it must already be in display order.
        items.addAll(0, history);
    }

    /**
     * 用新状态替换同一条消息（按 msgId，没有时追加）
     */
    public void updateMessage(Message message) {
        if (message == null) return;
        for (int i = 0; i < items.size(); i++) {
            // The first item with the same msgId is replaced in place and keeps its position; with
            // no match the message is appended at the end.
            if (items.get(i).getMsgId() == message.getMsgId()) {
                items.set(i, message);
                return;
            }
        }
        items.add(message);
    }

    public Message getTopMessage() {
        return items.isEmpty() ? null : items.get(0);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 停止正在播放的语音（列表里没有语音消息时什么也不做）
     */
    public void stopPlaying() {
    }

    /**
     * 离开会话时释放
     */
    public void release() {
        stopPlaying();
        items.clear();
        imService = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids shift whenever history is inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = items.get(position);
        // The sender id is compared with the login user's peer id; before init nothing counts as
        // mine.
        boolean mine = loginUser != null && message.getFromId() == loginUser.getPeerId();
        JSONObject content = parseContent(message.getContent());
        // Non-JSON content, or a missing or unknown objectName, leaves renderer null and falls
        // through to the text row.
        MsgRenderer renderer = content == null ? null : renderer(content.getString("objectName"));
        if (renderer != null) {
            return renderer.render(this, message, position, convertView, parent, mine);
        }
        // Reuse only an exact TextView, since convertView may be a row that a renderer built
        // earlier.
        TextView textView = convertView != null && convertView.getClass() == TextView.class
                ? (TextView) convertView : new TextView(context);
        textView.setGravity(mine ? Gravity.END : Gravity.START);
        String text = message.getContent();
        if (content != null) {
            // displaytext wins over content: {"content":"hi"} shows hi, while a JSON object with
            // neither field shows empty text.
            text = content.getString("displaytext") != null ? content.getString("displaytext") : content.getString("content");
        }
        textView.setText(text);
        return textView;
    }

    private static JSONObject parseContent(String content) {
        // Only text that starts with { after trimming goes to fastjson, and parse errors give null
        // rather than throwing.
        if (content == null || !content.trim().startsWith("{")) return null;
        try {
            return JSON.parseObject(content);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private MsgRenderer renderer(String tag) {
        if (tag == null) return null;
        // Reflection runs once per adapter, not once per row.
        if (renderers == null) {
            renderers = new HashMap<>();
            for (Class<?> type : RENDERERS) {
                MessageTag messageTag = type.getAnnotation(MessageTag.class);
                // Untagged types are skipped, and failed constructions are logged and left out, so
                // their messages render as text.
                if (messageTag == null) continue;
                try {
                    // Needs a public (Context, AttributeSet) constructor, which is called with a
                    // null AttributeSet.
                    renderers.put(messageTag.value(), (MsgRenderer) type
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, null));
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
        return renderers.get(tag);
    }
}
