/*
 * Holds the logged-in session: OAuth-style tokens, a result code and message, int account flags,
 * contact and login names, the running order and its status, the driver registration state, a
 * balance, car info and a boolean flag. It implements Parcelable so the whole object can travel
 * through a Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order and with the same types. setOrderId also resets orderStatus whenever the id is empty.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;

public class UserTokenBean implements Parcelable {

    /**
     * The token fields are all Strings and are stored and parceled exactly as received.
     */
    private String access_token;
    private String refresh_token;
    private String scope;
    private String token_type;
    /**
     * expires_in is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String expires_in;
    private int code;
    private String message;
    /**
     * These is_* flags are plain ints with no conversion to boolean. They are written and read as
     * ints in the parcel.
     */
    private int is_online_doctor;
    private int is_online_perfect;
    private int is_patrol_doctor;
    private String qr_url;
    private int is_perfect;
    private int is_sign;
    private int is_pharmacy_owner;
    private int is_clinic_owner;
    private int is_need_activate;
    private String qr_online_url;
    private WeixinInfoBean weixin_info;
    /**
     * perfect_obj is neither written in writeToParcel nor read in the Parcel constructor. A copy
     * rebuilt through CREATOR therefore has it as null.
     */
    private PerfectObj perfect_obj;
    private String phone;
    private String loginName;
    private String orderId;
    private int driverRegistStatus;
    private String userId;
    private int is_bind_need_activate;
    /**
     * This one field is reached through two accessor pairs: getUserBalance/setUserBalance and
     * getmUserBalance/setmUserBalance. Writing through either pair changes the value seen by both.
     */
    private UserBalance mUserBalance;
    //进行的订单
    private int orderStatus;

    //司机的车辆信息
    private CarInfo carInfo;

    /**
     * It is parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean isCheckDoctor;

    public boolean isCheckDoctor() {
        return isCheckDoctor;
    }

    /**
     * The setter drops the "is" prefix, but it writes the same isCheckDoctor field.
     */
    public void setCheckDoctor(boolean checkDoctor) {
        isCheckDoctor = checkDoctor;
    }

    public int getDriverRegistStatus() {
        return driverRegistStatus;
    }

    public void setDriverRegistStatus(int driverRegistStatus) {
        this.driverRegistStatus = driverRegistStatus;
    }

    public UserBalance getUserBalance() {
        return mUserBalance;
    }

    public void setUserBalance(UserBalance userBalance) {
        this.mUserBalance = userBalance;
    }

    public PerfectObj getPerfect_obj() {
        return perfect_obj;
    }


    public String getPhone() {
        return phone;
    }

    public void setPerfect_obj(PerfectObj perfect_obj) {
        this.perfect_obj = perfect_obj;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public WeixinInfoBean getWeixin_info() {
        return weixin_info;
    }

    public void setWeixin_info(WeixinInfoBean weixin_info) {
        this.weixin_info = weixin_info;
    }

    public String getQr_online_url() {
        return qr_online_url;
    }

    public void setQr_online_url(String qr_online_url) {
        this.qr_online_url = qr_online_url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIs_online_doctor() {
        return is_online_doctor;
    }

    public void setIs_online_doctor(int is_online_doctor) {
        this.is_online_doctor = is_online_doctor;
    }

    public int getIs_online_perfect() {
        return is_online_perfect;
    }

    public void setIs_online_perfect(int is_online_perfect) {
        this.is_online_perfect = is_online_perfect;
    }

    public int getIs_patrol_doctor() {
        return is_patrol_doctor;
    }

    public void setIs_patrol_doctor(int is_patrol_doctor) {
        this.is_patrol_doctor = is_patrol_doctor;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_pharmacy_owner() {
        return is_pharmacy_owner;
    }

    public void setIs_pharmacy_owner(int is_pharmacy_owner) {
        this.is_pharmacy_owner = is_pharmacy_owner;
    }

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public void setIs_clinic_owner(int is_clinic_owner) {
        this.is_clinic_owner = is_clinic_owner;
    }

    public int getIs_need_activate() {
        return is_need_activate;
    }

    public void setIs_need_activate(int is_need_activate) {
        this.is_need_activate = is_need_activate;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Both null and "" count as empty here and reset orderStatus to 0. A non-empty id leaves
     * orderStatus unchanged, so a caller starting an order must set the status separately.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        // No running order: reset its status
        if (TextUtils.isEmpty(orderId)) {
            setOrderStatus(0);
        }
    }


    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carinfo) {
        this.carInfo = carinfo;
    }

    /**
     * Writes every field except perfect_obj in a fixed order: Strings and ints, then the nested
     * Parcelables, with the boolean last. Any field added, removed or reordered here must be
     * changed at the same position in the Parcel constructor. Otherwise every later read gets the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeString(this.scope);
        dest.writeString(this.token_type);
        dest.writeString(this.expires_in);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeInt(this.is_online_doctor);
        dest.writeInt(this.is_online_perfect);
        dest.writeInt(this.is_patrol_doctor);
        dest.writeString(this.qr_url);
        dest.writeInt(this.is_perfect);
        dest.writeInt(this.is_sign);
        dest.writeInt(this.is_pharmacy_owner);
        dest.writeInt(this.is_clinic_owner);
        dest.writeInt(this.is_need_activate);
        // writeParcelable accepts null and records the object's class, and the reading side
        // resolves that class with the given class loader. weixin_info, mUserBalance and carInfo
        // all go through this path.
        dest.writeParcelable(this.weixin_info, flags);
        dest.writeString(this.phone);
        dest.writeString(this.loginName);
        dest.writeString(this.orderId);
        dest.writeInt(this.driverRegistStatus);
        dest.writeString(this.userId);
        dest.writeInt(this.is_bind_need_activate);
        dest.writeParcelable(this.mUserBalance, flags);
        dest.writeInt(this.orderStatus);
        dest.writeParcelable(this.carInfo, flags);
        // The boolean is encoded as one byte, and the constructor decodes it with != 0.
        dest.writeByte(this.isCheckDoctor ? (byte) 1 : (byte) 0);
    }

    /**
     * Creates an empty session with every field at its default, for code that fills it through
     * setters.
     */
    public UserTokenBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. If two adjacent int
     * reads were swapped, for example is_sign and is_perfect, each would silently take the other's
     * value, with no error raised.
     */
    public UserTokenBean(Parcel in) {
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.scope = in.readString();
        this.token_type = in.readString();
        this.expires_in = in.readString();
        this.code = in.readInt();
        this.message = in.readString();
        this.is_online_doctor = in.readInt();
        this.is_online_perfect = in.readInt();
        this.is_patrol_doctor = in.readInt();
        this.qr_url = in.readString();
        this.is_perfect = in.readInt();
        this.is_sign = in.readInt();
        this.is_pharmacy_owner = in.readInt();
        this.is_clinic_owner = in.readInt();
        this.is_need_activate = in.readInt();
        // The class loader of the declared field type lets the Parcel instantiate the stored
        // class. The same pattern is used for UserBalance and CarInfo below.
        this.weixin_info = in.readParcelable(WeixinInfoBean.class.getClassLoader());
        this.phone = in.readString();
        this.loginName = in.readString();
        this.orderId = in.readString();
        this.driverRegistStatus = in.readInt();
        this.userId = in.readString();
        this.is_bind_need_activate = in.readInt();
        this.mUserBalance = in.readParcelable(UserBalance.class.getClassLoader());
        this.orderStatus = in.readInt();
        this.carInfo = in.readParcelable(CarInfo.class.getClassLoader());
        this.isCheckDoctor = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to rebuild
     * instances. createFromParcel hands off to the Parcel constructor, and newArray supplies typed
     * arrays of the requested size.
     */
    public static final Parcelable.Creator<UserTokenBean> CREATOR = new Parcelable.Creator<UserTokenBean>() {
        @Override
        public UserTokenBean createFromParcel(Parcel source) {
            return new UserTokenBean(source);
        }

        @Override
        public UserTokenBean[] newArray(int size) {
            return new UserTokenBean[size];
        }
    };

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Besides direct callers, setOrderId calls this with 0 whenever it is given an empty id.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIs_bind_need_activate() {
        return is_bind_need_activate;
    }

    public void setIs_bind_need_activate(int is_bind_need_activate) {
        this.is_bind_need_activate = is_bind_need_activate;
    }

    /**
     * Second accessor pair for mUserBalance, returning the same reference as getUserBalance.
     */
    public UserBalance getmUserBalance() {
        return mUserBalance;
    }

    public void setmUserBalance(UserBalance mUserBalance) {
        this.mUserBalance = mUserBalance;
    }
}
