package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    private String addtime;
    private int id;
    private int isCharge;
    private int isPay;
    private int pv;
    private String title;
    private String videoAdUrl;
    private double videoPrice;
    private String videoUrl;
    private double videoVipPrice;

    public String getAddtime() {
        return addtime;
    }

    public int getId() {
        return id;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPv() {
        return pv;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoAdUrl() {
        return videoAdUrl;
    }

    public void setVideoAdUrl(String videoAdUrl) {
        this.videoAdUrl = videoAdUrl;
    }

    public double getVideoPrice() {
        return videoPrice;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public double getVideoVipPrice() {
        return videoVipPrice;
    }

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        this.addtime = in.readString();
        this.id = in.readInt();
        this.isCharge = in.readInt();
        this.isPay = in.readInt();
        this.pv = in.readInt();
        this.title = in.readString();
        this.videoAdUrl = in.readString();
        this.videoPrice = in.readDouble();
        this.videoUrl = in.readString();
        this.videoVipPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addtime);
        dest.writeInt(this.id);
        dest.writeInt(this.isCharge);
        dest.writeInt(this.isPay);
        dest.writeInt(this.pv);
        dest.writeString(this.title);
        dest.writeString(this.videoAdUrl);
        dest.writeDouble(this.videoPrice);
        dest.writeString(this.videoUrl);
        dest.writeDouble(this.videoVipPrice);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
