/*
 * No constructor sets restart, so isRestart always returns false.
 */
package event;

/**
 * 关闭所有页面的事件（每个页面收到后 finish）
 */
public class ExitEvent {

    private boolean restart;

    /**
     * 关闭后是否重新打开启动页；这里发出的事件只关闭页面
     */
    public boolean isRestart() {
        return restart;
    }
}
