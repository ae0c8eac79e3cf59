/*
 * Wraps one UserTokenBean reference as given, possibly null, with a getter and no setter.
 */
package event;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

/**
 * Carries the driver's token once it is loaded, while the rider waits for the car.
 */
public class WaitArriveEvent {

    private UserTokenBean userToken;

    public WaitArriveEvent(UserTokenBean userToken) {
        this.userToken = userToken;
    }

    public UserTokenBean getUserToken() {
        return userToken;
    }
}
