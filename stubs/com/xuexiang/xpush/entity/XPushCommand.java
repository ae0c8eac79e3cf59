// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: the result of a push command.
package com.xuexiang.xpush.entity;

public class XPushCommand {

    private int type;
    private int resultCode;

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }
}
