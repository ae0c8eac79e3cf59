/*
 * Shows the saved chat history of one IM session, read-only, in a ListView. newInstance puts the
 * session key and patient into the arguments. After BaseFragment2 has built the view and adapter,
 * initData reads them back and connects to the IM service. Once the service connects, loadHistory
 * fills the adapter, and onDestroy drops the connection.
 */
package app.prescription.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.protobuf.helper.EntityChangeEngine;

import chat.ChatMessageAdapter;
import mvp.BaseFragment2;
import mvp.BasePresenter;

/**
 * 患者在线记录里的"交流"页：连上 IM 服务后载入与该患者会话的聊天记录，只读显示。
 */
public class ChatFragment extends BaseFragment2<BasePresenter> {
    /**
     * Read from the arguments in initData; when it is null or empty, loadHistory leaves the list
     * blank.
     */
    public String sessionKey;
    public OnlineResultBean.ListBean.TpatientUserBean patient;
    public ListView messageList;
    public ChatMessageAdapter adapter;
    private IMService imService;
    /**
     * loadHistory is called only from here, so history appears once the service connects, which
     * can be after initData has returned.
     */
    private final IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onIMServiceConnected() {
            imService = getIMService();
            loadHistory();
        }

        @Override
        public void onServiceDisconnected() {
        }
    };

    /**
     * The argument keys written here must match the ones read back in initData.
     */
    public static ChatFragment newInstance(String sessionKey, OnlineResultBean.ListBean.TpatientUserBean patient) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chat_session_key", sessionKey);
        bundle.putParcelable("patient", patient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_history;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        messageList = rootView.findViewById(R.id.message_list);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Built while the view is created, before initData starts the connection, so loadHistory
        // finds the adapter already set.
        adapter = new ChatMessageAdapter(activity);
        messageList.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires a fragment made by newInstance; there is no fallback when arguments are
        // missing.
        sessionKey = getArguments().getString("chat_session_key");
        patient = getArguments().getParcelable("patient");
        imServiceConnector.connect(activity);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 会话键为空（没有聊过）时不载入
     */
    public void loadHistory() {
        if (imService == null || TextUtils.isEmpty(sessionKey)) {
            return;
        }
        PeerEntity peer = imService.getSessionManager().findPeerEntity(sessionKey);
        // The session type is the first piece of the key as split by
        // EntityChangeEngine.spiltSessionKey, read as an integer.
        int sessionType = Integer.parseInt(EntityChangeEngine.spiltSessionKey(sessionKey)[0]);
        // Clearing first means a repeated connection callback replaces the list instead of adding
        // to it.
        adapter.clearItems();
        adapter.init(imService, imService.getLoginManager().getLoginInfo(), sessionType);
        adapter.loadHistoryList(imService.getMessageManager().loadHistoryMsg(1, sessionKey, peer));
    }

    @Override
    public void onDestroy() {
        imServiceConnector.disconnect(activity);
        super.onDestroy();
    }
}
