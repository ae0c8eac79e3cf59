/*
 * Holds one logistics tracking entry as text and lets it travel between Android components as a
 * Parcelable. It keeps two pairs of fields for the same facts, AcceptStation/context for the
 * description and AcceptTime/time for the moment. The combining getters take the first of each
 * pair and fall back to the second only when the first is null.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsDeatilBean implements Parcelable {

    private String AcceptStation;
    private String AcceptTime;
    private String context;
    private String time;

    public LogisticsDeatilBean() {
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public String getAcceptStationContext() {
        // A non-null AcceptStation always wins, even when context is also set. Example:
        // AcceptStation null and context "Arrived at depot" returns "Arrived at depot"; when both
        // are null the result is null.
        return AcceptStation == null ? context : AcceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public String getAcceptTimeTime() {
        return AcceptTime == null ? time : AcceptTime;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }

    public void setAcceptStation(String msg1Text) {
        AcceptStation = msg1Text;
    }

    public void setAcceptTime(String msg1Text) {
        AcceptTime = msg1Text;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor must read AcceptStation,
        // AcceptTime, context and time in exactly this sequence, or the strings land in the wrong
        // fields.
        dest.writeString(this.AcceptStation);
        dest.writeString(this.AcceptTime);
        dest.writeString(this.context);
        dest.writeString(this.time);
    }

    public LogisticsDeatilBean(Parcel in) {
        this.AcceptStation = in.readString();
        this.AcceptTime = in.readString();
        this.context = in.readString();
        this.time = in.readString();
    }

    public static final Creator<LogisticsDeatilBean> CREATOR = new Creator<LogisticsDeatilBean>() {
        @Override
        public LogisticsDeatilBean createFromParcel(Parcel source) {
            return new LogisticsDeatilBean(source);
        }

        @Override
        public LogisticsDeatilBean[] newArray(int size) {
            return new LogisticsDeatilBean[size];
        }
    };
}
