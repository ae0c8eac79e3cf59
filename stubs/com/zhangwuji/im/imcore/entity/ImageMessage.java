// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: an image message.
package com.zhangwuji.im.imcore.entity;

import com.alibaba.fastjson.JSONObject;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;

import java.util.ArrayList;
import java.util.List;

public class ImageMessage extends Message {

    // image messages built in this chat, for the picture preview
    private static final List<ImageMessage> imageMessageList = new ArrayList<>();

    private String path;
    private String url;
    private int w;
    private int h;
    private int loadStatus;

    public static ImageMessage buildForSend(ImageItem item, User fromUser, PeerEntity peer) {
        return buildForSend(item.getImagePath(), fromUser, peer);
    }

    public static ImageMessage buildForSend(String path, User fromUser, PeerEntity peer) {
        ImageMessage message = new ImageMessage();
        int now = (int) (System.currentTimeMillis() / 1000);
        message.setPath(path);
        message.setFromId(fromUser.getPeerId());
        message.setToId(peer.getPeerId());
        message.setSessionType(peer.getType());
        message.setCreated(now);
        message.setUpdated(now);
        message.setContent(buildUrlJson("", 0, 0));
        message.buildSessionKey(true);
        synchronized (imageMessageList) {
            imageMessageList.add(message);
        }
        return message;
    }

    /** The content of an image message: its url and size. */
    public static String buildUrlJson(String url, int w, int h) {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("w", w);
        json.put("h", h);
        return json.toJSONString();
    }

    public static void clearImageMessageList() {
        synchronized (imageMessageList) {
            imageMessageList.clear();
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
