/*
 * Request body carrying a course detail id plus either an activation code or a phone number and
 * code, each set by its own constructor. It can travel between components as a Parcelable whose
 * write order and read order must match field for field.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

public class BodyParameterCourseChecked extends BaseReqBody implements Parcelable {

    public String detailId;
    public String activeCode;
    public String phone;
    public String code;
    public String type;

    public BodyParameterCourseChecked() {
        super(false);
    }

    /**
     * Clears the four input fields for reuse, but type is kept.
     */
    public void clean() {
        this.detailId = null;
        this.activeCode = null;
        this.phone = null;
        this.code = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these five fields are written, in this order, and nothing held by BaseReqBody is
     * parcelled. A new field must be added at the same place here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detailId);
        dest.writeString(this.activeCode);
        dest.writeString(this.phone);
        dest.writeString(this.code);
        dest.writeString(this.type);
    }

    public BodyParameterCourseChecked(String detailId, String activeCode) {
        super(true);
        this.detailId = detailId;
        this.activeCode = activeCode;
    }

    public BodyParameterCourseChecked(String detailId, String phone, String code) {
        super(true);
        this.detailId = detailId;
        this.phone = phone;
        this.code = code;
    }

    /**
     * Reads the fields back in the exact write order. The implicit super() here runs BaseReqBody's
     * no-argument constructor, not the true or false form used by the other constructors.
     */
    public BodyParameterCourseChecked(Parcel in) {
        this.detailId = in.readString();
        this.activeCode = in.readString();
        this.phone = in.readString();
        this.code = in.readString();
        this.type = in.readString();
    }

    public static final Creator<BodyParameterCourseChecked> CREATOR = new Creator<BodyParameterCourseChecked>() {
        @Override
        public BodyParameterCourseChecked createFromParcel(Parcel source) {
            return new BodyParameterCourseChecked(source);
        }

        @Override
        public BodyParameterCourseChecked[] newArray(int size) {
            return new BodyParameterCourseChecked[size];
        }
    };
}
