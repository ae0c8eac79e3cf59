package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OnlineResultBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private String descs;
        private int id;
        private String imUserId;
        private String images;
        private int onlinePatientId;
        private int receptionStatus;
        private int status;
        private TonlinePatientBean tonlinePatient;
        private TpatientUserBean tpatientUser;

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImUserId() {
            return imUserId;
        }

        public void setImUserId(String imUserId) {
            this.imUserId = imUserId;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getOnlinePatientId() {
            return onlinePatientId;
        }

        public void setOnlinePatientId(int onlinePatientId) {
            this.onlinePatientId = onlinePatientId;
        }

        public int getReceptionStatus() {
            return receptionStatus;
        }

        public void setReceptionStatus(int receptionStatus) {
            this.receptionStatus = receptionStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public TonlinePatientBean getTonlinePatient() {
            return tonlinePatient;
        }

        public void setTonlinePatient(TonlinePatientBean tonlinePatient) {
            this.tonlinePatient = tonlinePatient;
        }

        public TpatientUserBean getTpatientUser() {
            return tpatientUser;
        }

        public void setTpatientUser(TpatientUserBean tpatientUser) {
            this.tpatientUser = tpatientUser;
        }

        public ListBean() {
        }

        // The consultation travels to the chat screen as the "patient" extra
        protected ListBean(Parcel in) {
            this.descs = in.readString();
            this.id = in.readInt();
            this.imUserId = in.readString();
            this.images = in.readString();
            this.onlinePatientId = in.readInt();
            this.receptionStatus = in.readInt();
            this.status = in.readInt();
            this.tonlinePatient = in.readParcelable(TonlinePatientBean.class.getClassLoader());
            this.tpatientUser = in.readParcelable(TpatientUserBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.descs);
            dest.writeInt(this.id);
            dest.writeString(this.imUserId);
            dest.writeString(this.images);
            dest.writeInt(this.onlinePatientId);
            dest.writeInt(this.receptionStatus);
            dest.writeInt(this.status);
            dest.writeParcelable(this.tonlinePatient, flags);
            dest.writeParcelable(this.tpatientUser, flags);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public static class TonlinePatientBean implements Parcelable {
            private String nickName;
            private String phone;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public TonlinePatientBean() {
            }

            protected TonlinePatientBean(Parcel in) {
                this.nickName = in.readString();
                this.phone = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.nickName);
                dest.writeString(this.phone);
            }

            public static final Creator<TonlinePatientBean> CREATOR = new Creator<TonlinePatientBean>() {
                @Override
                public TonlinePatientBean createFromParcel(Parcel source) {
                    return new TonlinePatientBean(source);
                }

                @Override
                public TonlinePatientBean[] newArray(int size) {
                    return new TonlinePatientBean[size];
                }
            };
        }

        public static class TpatientUserBean implements Parcelable {
            private String allergy;
            private String allergyHistory;
            private String avatar;
            private String birthday;
            private String familyHistory;
            private int id;
            private String pastHistory;
            private String phone;
            private String presentHistory;
            private String selfHistory;
            private String sex;
            private String userHeight;
            private String userName;
            private String userWeight;

            public TpatientUserBean() {
            }

            public String getAllergy() {
                return allergy;
            }

            public void setAllergy(String allergy) {
                this.allergy = allergy;
            }

            public String getAllergyHistory() {
                return allergyHistory;
            }

            public void setAllergyHistory(String allergyHistory) {
                this.allergyHistory = allergyHistory;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getFamilyHistory() {
                return familyHistory;
            }

            public void setFamilyHistory(String familyHistory) {
                this.familyHistory = familyHistory;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPastHistory() {
                return pastHistory;
            }

            public void setPastHistory(String pastHistory) {
                this.pastHistory = pastHistory;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPresentHistory() {
                return presentHistory;
            }

            public void setPresentHistory(String presentHistory) {
                this.presentHistory = presentHistory;
            }

            public String getSelfHistory() {
                return selfHistory;
            }

            public void setSelfHistory(String selfHistory) {
                this.selfHistory = selfHistory;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUserHeight() {
                return userHeight;
            }

            public void setUserHeight(String userHeight) {
                this.userHeight = userHeight;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserWeight() {
                return userWeight;
            }

            public void setUserWeight(String userWeight) {
                this.userWeight = userWeight;
            }

            protected TpatientUserBean(Parcel in) {
                this.allergy = in.readString();
                this.allergyHistory = in.readString();
                this.avatar = in.readString();
                this.birthday = in.readString();
                this.familyHistory = in.readString();
                this.id = in.readInt();
                this.pastHistory = in.readString();
                this.phone = in.readString();
                this.presentHistory = in.readString();
                this.selfHistory = in.readString();
                this.sex = in.readString();
                this.userHeight = in.readString();
                this.userName = in.readString();
                this.userWeight = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.allergy);
                dest.writeString(this.allergyHistory);
                dest.writeString(this.avatar);
                dest.writeString(this.birthday);
                dest.writeString(this.familyHistory);
                dest.writeInt(this.id);
                dest.writeString(this.pastHistory);
                dest.writeString(this.phone);
                dest.writeString(this.presentHistory);
                dest.writeString(this.selfHistory);
                dest.writeString(this.sex);
                dest.writeString(this.userHeight);
                dest.writeString(this.userName);
                dest.writeString(this.userWeight);
            }

            public static final Creator<TpatientUserBean> CREATOR = new Creator<TpatientUserBean>() {
                @Override
                public TpatientUserBean createFromParcel(Parcel source) {
                    return new TpatientUserBean(source);
                }

                @Override
                public TpatientUserBean[] newArray(int size) {
                    return new TpatientUserBean[size];
                }
            };
        }
    }
}
