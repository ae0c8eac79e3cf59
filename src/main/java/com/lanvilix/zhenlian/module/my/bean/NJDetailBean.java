/*
 * Wraps one detail record in data. DataBean is Parcelable and nests a list of DetailDataBean
 * items, which are also Parcelable, so a whole record and its items can be passed between Android
 * components. On writing, DataBean writes its scalars and hands the list to writeTypedList, which
 * calls each item's writeToParcel. On reading, createTypedArrayList calls DetailDataBean.CREATOR
 * for each item. Both levels must keep matching field orders in their read and write methods.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NJDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String createTime;
        private String exceptionRecord;
        private String record_id;
        private List<DetailDataBean> detail_data;
        /**
         * patientUserId has a setter but no getter. Outside code can assign it, but only the
         * parceling methods read it.
         */
        private int patientUserId;
        private String clinical_desc;
        private String expert_advice;

        public String getCreateTime() {
            return createTime;
        }

        public String getExceptionRecord() {
            return exceptionRecord;
        }

        public String getRecord_id() {
            return record_id;
        }

        public List<DetailDataBean> getDetail_data() {
            return detail_data;
        }

        public void setDetail_data(List<DetailDataBean> detail_data) {
            this.detail_data = detail_data;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public String getClinical_desc() {
            return clinical_desc;
        }

        public String getExpert_advice() {
            return expert_advice;
        }

        public DataBean() {
        }

        /**
         * Mirror of writeToParcel: string, string, string, typed list, int, string, string. The
         * list must be read at the same position it was written, or every later field is misread.
         */
        protected DataBean(Parcel in) {
            createTime = in.readString();
            exceptionRecord = in.readString();
            record_id = in.readString();
            // createTypedArrayList rebuilds each item with DetailDataBean.CREATOR. A null list
            // written by writeTypedList comes back as null, and an empty list comes back empty.
            detail_data = in.createTypedArrayList(DetailDataBean.CREATOR);
            patientUserId = in.readInt();
            clinical_desc = in.readString();
            expert_advice = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(createTime);
            dest.writeString(exceptionRecord);
            dest.writeString(record_id);
            // Writes the list's size and then each item. Any change to DetailDataBean's field
            // layout therefore changes this record's parceled layout too.
            dest.writeTypedList(detail_data);
            dest.writeInt(patientUserId);
            dest.writeString(clinical_desc);
            dest.writeString(expert_advice);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The runtime looks this up to rebuild DataBean from a Parcel. newArray only allocates.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One line of a detail record, with seven string fields. It has getters but no setters, so
         * values come only from the Parcel constructor or whatever fills the fields directly.
         */
        public static class DetailDataBean implements Parcelable {
            private String category_desc;
            private String cname;
            private String detail_value_desc;
            private String record_detail_status;
            private String record_detail_value;
            private String standard_value;
            private String unit;

            public String getCategory_desc() {
                return category_desc;
            }

            public String getCname() {
                return cname;
            }

            public String getDetail_value_desc() {
                return detail_value_desc;
            }

            public String getRecord_detail_status() {
                return record_detail_status;
            }

            public String getRecord_detail_value() {
                return record_detail_value;
            }

            public String getStandard_value() {
                return standard_value;
            }

            public String getUnit() {
                return unit;
            }

            public DetailDataBean() {
            }

            /**
             * Reads the seven strings in the order writeToParcel writes them. Because every field
             * is a string, reordering lines in only one method swaps values silently; for example,
             * unit and standard_value would trade places with no error.
             */
            protected DetailDataBean(Parcel in) {
                category_desc = in.readString();
                cname = in.readString();
                detail_value_desc = in.readString();
                record_detail_status = in.readString();
                record_detail_value = in.readString();
                standard_value = in.readString();
                unit = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(category_desc);
                dest.writeString(cname);
                dest.writeString(detail_value_desc);
                dest.writeString(record_detail_status);
                dest.writeString(record_detail_value);
                dest.writeString(standard_value);
                dest.writeString(unit);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * DataBean's createTypedArrayList call uses this to rebuild each item. It must
             * therefore stay public, static and named CREATOR.
             */
            public static final Creator<DetailDataBean> CREATOR = new Creator<DetailDataBean>() {
                @Override
                public DetailDataBean createFromParcel(Parcel in) {
                    return new DetailDataBean(in);
                }

                @Override
                public DetailDataBean[] newArray(int size) {
                    return new DetailDataBean[size];
                }
            };
        }
    }
}
