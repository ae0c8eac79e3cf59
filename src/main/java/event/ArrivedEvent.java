/*
 * Each constructor fills one group of fields and leaves the rest at Java defaults (false, null,
 * 0), so a receiver tells the event kinds apart by which values are set. The text getters format
 * the stored raw numbers through CommonUtils.
 */
package event;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import org.greenrobot.eventbus.EventBus;

import app.util3.CommonUtils;

/**
 * 司机接客过程的事件：打电话、导航、乘客上车、到达起点，或到达 / 刷新的状态；
 * 路线更新时带距离（米）与时间（秒）
 */
public class ArrivedEvent {

    private boolean call;
    private boolean navigate;
    private boolean onBus;
    private boolean arriveStart;
    private boolean arrived;
    private boolean refresh;
    private UserTokenBean user;
    private int distance;
    private int duration;

    /**
     * All four pickup flags are set together, so one event can carry several true flags.
     */
    public ArrivedEvent(boolean call, boolean navigate, boolean onBus, boolean arriveStart) {
        this.call = call;
        this.navigate = navigate;
        this.onBus = onBus;
        this.arriveStart = arriveStart;
    }

    /**
     * 已到达起点
     */
    public ArrivedEvent(boolean arrived) {
        this.arrived = arrived;
    }

    /**
     * 用户信息已刷新
     */
    public ArrivedEvent(boolean refresh, UserTokenBean user) {
        this.refresh = refresh;
        this.user = user;
    }

    /**
     * 路线已更新：距离（米）与时间（秒）
     */
    public ArrivedEvent(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isOnBus() {
        return onBus;
    }

    public boolean isArriveStart() {
        return arriveStart;
    }

    public boolean isArrived() {
        return arrived;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Passes the raw meters to CommonUtils.formatDistance; the formatting is decided there.
     */
    public String getDistanceText() {
        return CommonUtils.formatDistance(distance);
    }

    public String getDurationText() {
        return CommonUtils.formatDuration(duration);
    }

    /**
     * 处理完毕：以粘性事件发出时从总线移除
     */
    public void consume() {
        // EventBus removes the stored sticky event of this class only if it equals this one. Since
        // equals is not overridden, that means the same instance.
        EventBus.getDefault().removeStickyEvent(this);
    }
}
