/*
 * Mutable profile holder that can travel in an Intent or Bundle as a Parcelable: writeToParcel
 * flattens the four strings, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeixinInfoBean implements Parcelable {
    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

    public WeixinInfoBean() {
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both, or every later value shifts.
     */
    protected WeixinInfoBean(Parcel in) {
        this.headimgurl = in.readString();
        this.nickname = in.readString();
        this.openid = in.readString();
        this.unionid = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headimgurl);
        dest.writeString(this.nickname);
        dest.writeString(this.openid);
        dest.writeString(this.unionid);
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays.
     */
    public static final Creator<WeixinInfoBean> CREATOR = new Creator<WeixinInfoBean>() {
        @Override
        public WeixinInfoBean createFromParcel(Parcel source) {
            return new WeixinInfoBean(source);
        }

        @Override
        public WeixinInfoBean[] newArray(int size) {
            return new WeixinInfoBean[size];
        }
    };
}
