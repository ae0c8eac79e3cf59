/*
 * Message record with description, id, title, orgId and removeBindReason, made Parcelable so it
 * can be written to and rebuilt from an Android Parcel. The Parcel constructor and writeToParcel
 * must keep the same fields in the same order and types.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemMessageBean implements Parcelable {
    private String description;
    private String id;
    private String title;
    private int orgId;
    private String removeBindReason;

    public SystemMessageBean() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * id has no setter, so a bean built with the empty constructor keeps a null id unless it is
     * rebuilt from a Parcel.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setRemoveBindReason(String removeBindReason) {
        this.removeBindReason = removeBindReason;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getRemoveBindReason() {
        return removeBindReason;
    }

    /**
     * Reads description, id, title, orgId, removeBindReason in that order, mirroring
     * writeToParcel; a new field must go at the same spot in both, or every later value shifts.
     */
    protected SystemMessageBean(Parcel in) {
        this.description = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.orgId = in.readInt();
        this.removeBindReason = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip as null, so unset fields are rebuilt unchanged.
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.orgId);
        dest.writeString(this.removeBindReason);
    }

    /**
     * Looked up by the name CREATOR, so it must keep this name; newArray returns a null-filled
     * array of the asked size.
     */
    public static final Creator<SystemMessageBean> CREATOR = new Creator<SystemMessageBean>() {
        @Override
        public SystemMessageBean createFromParcel(Parcel source) {
            return new SystemMessageBean(source);
        }

        @Override
        public SystemMessageBean[] newArray(int size) {
            return new SystemMessageBean[size];
        }
    };
}
