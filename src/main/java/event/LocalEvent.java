/*
 * Three constructors build the three kinds of event. Fields a constructor does not touch keep
 * their defaults, so advertisement and address events report couponId -1, and a coupon event
 * reports false for both flags.
 */
package event;

import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;

/**
 * Local state of the ride screen: an advertisement, a picked address (type 1 start, 2 end) or a
 * coupon id; -1 for the coupon id means "no coupon".
 */
public class LocalEvent {

    private boolean advertisement;
    private boolean address;
    private int type;
    private UserAddrInfo addrInfo;
    private AdvertisementInfo advertisementInfo;
    /**
     * Initialized to -1, so only the coupon constructor can yield another value.
     */
    private long couponId = -1;

    public LocalEvent(boolean advertisement, boolean address, int type, UserAddrInfo addrInfo, AdvertisementInfo advertisementInfo) {
        this.advertisement = advertisement;
        this.address = address;
        this.type = type;
        this.addrInfo = addrInfo;
        this.advertisementInfo = advertisementInfo;
    }

    /**
     * Leaves address false, type 0 and addrInfo null.
     */
    public LocalEvent(boolean advertisement, AdvertisementInfo advertisementInfo) {
        this.advertisement = advertisement;
        this.advertisementInfo = advertisementInfo;
    }

    public LocalEvent(long couponId) {
        this.couponId = couponId;
    }

    public boolean isAdvertisement() {
        return advertisement;
    }

    public boolean isAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public UserAddrInfo getAddrInfo() {
        return addrInfo;
    }

    public AdvertisementInfo getAdvertisement() {
        return advertisementInfo;
    }

    public long getCouponId() {
        return couponId;
    }
}
