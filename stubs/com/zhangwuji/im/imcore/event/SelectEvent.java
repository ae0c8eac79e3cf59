// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: images picked for sending.
package com.zhangwuji.im.imcore.event;

import com.zhangwuji.im.imcore.entity.ImageItem;

import java.util.List;

public class SelectEvent {

    private List<ImageItem> list;

    public List<ImageItem> getList() {
        return list;
    }
}
