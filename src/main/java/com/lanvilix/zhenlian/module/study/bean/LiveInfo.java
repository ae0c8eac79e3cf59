/*
 * Holds the details of one live broadcast as a mutable data object that Android can pass between
 * components through a Parcel. Each field has a plain getter and setter with no validation or
 * conversion. writeToParcel writes all 28 fields in declaration order, and the Parcel constructor
 * reads them back in that same order when CREATOR unpacks a Parcel. The two sequences must stay in
 * step, because Parcel values carry no field names and are matched only by position and type.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：直播详情数据
 */
public class LiveInfo implements Parcelable {
    /**
     * String identifier of the broadcast; it is null until it is set or read from a Parcel that
     * held null.
     */
    private String id;
    private String title;//   直播主题
    private int actualNumber;//   实际人数
    private String headPictureUrl;//   主图图片地址
    private String bannerPictureUrl;// 头图图片地址
    private int createUserId;     // 创建人id
    /**
     * Stored as a double, so it goes through writeDouble and readDouble; reading it with readInt
     * would leave every later field misaligned.
     */
    private double signCost; // 报名费用
    private String createUserName;//   创建人姓名
    /**
     * Like isPay and isLiveExpire, this int flag is stored exactly as given; nothing here limits
     * it to 0 or 1.
     */
    private int isRecommend;  //推荐标识
    private String addtime;//  创建时间
    private int delTag;//   删除标识
    private String updateTime;//   更新时间
    private int status;   //状态
    private String introduce;//   介绍
    private String channel;//   直播渠道
    private String speaker;//   主持人
    private String liveStartDate;//   直播开始时间
    private String liveEndDate;//   直播结束时间
    private String liveDesc;//   直播描述
    private int orgType;//  机构类型
    private int isPay;//   是否收费
    private int createOrgId;//   创建机构id
    private int isLiveExpire;//   是否过期
    private String courseId;//   课程id
    private String videoId;// 录播视频id
    /**
     * expertId, showEntrance and likeNum are kept as Strings, so likeNum must be parsed before any
     * arithmetic on it.
     */
    private String expertId;
    private String showEntrance;
    private String likeNum; //关注人数

    /**
     * No-arg constructor leaves every String null, every int 0 and signCost 0.0 until the setters
     * fill them.
     */
    public LiveInfo() {
    }

    /**
     * Getters return the stored values directly; a field that was never set comes back as null or
     * 0.
     */
    public int getActualNumber() {
        return actualNumber;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCreateOrgId() {
        return createOrgId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getDelTag() {
        return delTag;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsLiveExpire() {
        return isLiveExpire;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public String getLiveEndDate() {
        return liveEndDate;
    }

    public String getLiveStartDate() {
        return liveStartDate;
    }

    public int getOrgType() {
        return orgType;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public double getSignCost() {
        return signCost;
    }

    public String getSpeaker() {
        return speaker;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Setters overwrite a field with no checks, so null, empty or negative values are kept exactly
     * as passed.
     */
    public void setActualNumber(int actualNumber) {
        this.actualNumber = actualNumber;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBannerPictureUrl(String bannerPictureUrl) {
        this.bannerPictureUrl = bannerPictureUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreateOrgId(int createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsLiveExpire(int isLiveExpire) {
        this.isLiveExpire = isLiveExpire;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public void setLiveEndDate(String liveEndDate) {
        this.liveEndDate = liveEndDate;
    }

    public void setLiveStartDate(String liveStartDate) {
        this.liveStartDate = liveStartDate;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    public void setSignCost(double signCost) {
        this.signCost = signCost;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.actualNumber);
        dest.writeString(this.headPictureUrl);
        dest.writeString(this.bannerPictureUrl);
        dest.writeInt(this.createUserId);
        dest.writeDouble(this.signCost);
        dest.writeString(this.createUserName);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.addtime);
        dest.writeInt(this.delTag);
        dest.writeString(this.updateTime);
        dest.writeInt(this.status);
        dest.writeString(this.introduce);
        dest.writeString(this.channel);
        dest.writeString(this.speaker);
        dest.writeString(this.liveStartDate);
        dest.writeString(this.liveEndDate);
        dest.writeString(this.liveDesc);
        dest.writeInt(this.orgType);
        dest.writeInt(this.isPay);
        dest.writeInt(this.createOrgId);
        dest.writeInt(this.isLiveExpire);
        dest.writeString(this.courseId);
        dest.writeString(this.videoId);
        dest.writeString(this.expertId);
        dest.writeString(this.showEntrance);
        dest.writeString(this.likeNum);
    }

    /**
     * Restores the fields in the order writeToParcel wrote them; a String written as null reads
     * back as null, so fields that were never set survive the round trip unchanged.
     */
    public LiveInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.actualNumber = in.readInt();
        this.headPictureUrl = in.readString();
        this.bannerPictureUrl = in.readString();
        this.createUserId = in.readInt();
        this.signCost = in.readDouble();
        this.createUserName = in.readString();
        this.isRecommend = in.readInt();
        this.addtime = in.readString();
        this.delTag = in.readInt();
        this.updateTime = in.readString();
        this.status = in.readInt();
        this.introduce = in.readString();
        this.channel = in.readString();
        this.speaker = in.readString();
        this.liveStartDate = in.readString();
        this.liveEndDate = in.readString();
        this.liveDesc = in.readString();
        this.orgType = in.readInt();
        this.isPay = in.readInt();
        this.createOrgId = in.readInt();
        this.isLiveExpire = in.readInt();
        this.courseId = in.readString();
        this.videoId = in.readString();
        this.expertId = in.readString();
        this.showEntrance = in.readString();
        this.likeNum = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild LiveInfo objects from a Parcel,
     * so it must keep the name CREATOR.
     */
    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Android to fill.
            return new LiveInfo[size];
        }
    };
}
