/*
 * Holds one selectable option: id, code, display name, visibility flag and a selected flag. The
 * choice adapters use it as a row. Each constructor fills the name plus at most one other field,
 * leaving the rest zero, null or false. indexOfName finds an option by its display name, and the
 * Parcelable methods write and read the five fields in one fixed order.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class TypeInfo implements Parcelable {
    private int id;
    private int isShow;
    private String optionCode;
    private String optionName;
    private boolean selected;

    public TypeInfo(String optionName) {
        this.optionName = optionName;
    }

    public TypeInfo(String optionName, int id) {
        this.optionName = optionName;
        this.id = id;
    }

    public TypeInfo(String optionName, String optionCode) {
        this.optionName = optionName;
        this.optionCode = optionCode;
    }

    public TypeInfo(String optionName, boolean selected) {
        this.optionName = optionName;
        this.selected = selected;
    }

    public TypeInfo() {
    }

    /**
     * The index of the first entry carrying name, or -1 when name is empty or no entry carries it.
     */
    public static int indexOfName(List<TypeInfo> types, String name) {
        // The emptiness test sits in the loop condition, so an empty or null name returns -1
        // without touching types, while a non-empty name needs a non-null list. With names A, B, A
        // and name A, the loop returns 0, the first match.
        for (int i = 0; !TextUtils.isEmpty(name) && i < types.size(); i++) {
            // name is the receiver, so an entry whose optionName is null never matches and throws
            // nothing.
            if (name.equals(types.get(i).getOptionName())) {
                return i;
            }
        }
        return -1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected TypeInfo(Parcel in) {
        this.id = in.readInt();
        this.isShow = in.readInt();
        this.optionCode = in.readString();
        this.optionName = in.readString();
        // selected travels as a byte: any nonzero value reads back as true, which pairs with the 1
        // or 0 written in writeToParcel.
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor's read order, or values land in
        // the wrong fields.
        dest.writeInt(this.id);
        dest.writeInt(this.isShow);
        dest.writeString(this.optionCode);
        dest.writeString(this.optionName);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<TypeInfo> CREATOR = new Creator<TypeInfo>() {
        @Override
        public TypeInfo createFromParcel(Parcel source) {
            return new TypeInfo(source);
        }

        @Override
        public TypeInfo[] newArray(int size) {
            return new TypeInfo[size];
        }
    };
}
