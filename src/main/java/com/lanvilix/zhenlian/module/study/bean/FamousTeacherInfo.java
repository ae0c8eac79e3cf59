/*
 * Parcelable teacher record with a course count, a nested HotTcourseBean and six strings.
 * writeToParcel and the Parcel constructor must keep the same order and types, because a Parcel
 * stores values by position. The nested bean goes through writeParcelable and readParcelable,
 * which store its class name and use the given class loader to find its CREATOR.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamousTeacherInfo implements Parcelable {
    private int courseCount;
    private HotTcourseBean hotTcourse;
    private String id;
    private String name;
    private String pic;
    private String presentation;
    private String showEntrance;
    private String title;

    public int getCourseCount() {
        return courseCount;
    }

    public HotTcourseBean getHotTcourse() {
        return hotTcourse;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The no-arg constructor leaves the count at zero and the bean and strings null; it must be
     * explicit because the Parcel constructor exists.
     */
    public FamousTeacherInfo() {
    }

    /**
     * Reads courseCount, then hotTcourse, then id, name, pic, presentation, showEntrance and
     * title, mirroring writeToParcel exactly.
     */
    protected FamousTeacherInfo(Parcel in) {
        this.courseCount = in.readInt();
        // The class loader must be able to load HotTcourseBean, so its CREATOR can be found by the
        // stored name. A null hotTcourse was written as null and reads back as null.
        this.hotTcourse = in.readParcelable(HotTcourseBean.class.getClassLoader());
        this.id = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.presentation = in.readString();
        this.showEntrance = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseCount);
        // Writes the class name before the content, so null is allowed. flags are passed through
        // to the nested write.
        dest.writeParcelable(this.hotTcourse, flags);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.presentation);
        dest.writeString(this.showEntrance);
        dest.writeString(this.title);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a FamousTeacherInfo from a
     * Parcel.
     */
    public static final Creator<FamousTeacherInfo> CREATOR = new Creator<FamousTeacherInfo>() {
        @Override
        public FamousTeacherInfo createFromParcel(Parcel source) {
            return new FamousTeacherInfo(source);
        }

        @Override
        public FamousTeacherInfo[] newArray(int size) {
            return new FamousTeacherInfo[size];
        }
    };

    /**
     * Its single title string is the only thing written and read, so the parceled form is just
     * that one string.
     */
    public static class HotTcourseBean implements Parcelable {
        private String title;

        public String getTitle() {
            return title;
        }

        public HotTcourseBean() {
        }

        protected HotTcourseBean(Parcel in) {
            this.title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
        }

        public static final Creator<HotTcourseBean> CREATOR = new Creator<HotTcourseBean>() {
            @Override
            public HotTcourseBean createFromParcel(Parcel source) {
                return new HotTcourseBean(source);
            }

            @Override
            public HotTcourseBean[] newArray(int size) {
                return new HotTcourseBean[size];
            }
        };
    }
}
