/*
 * Holds one video course record as plain fields with getters and setters, and lets it travel
 * between Android components through Parcel. writeToParcel flattens every field in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two lists must stay aligned whenever a field is added, removed or reordered.
 * Nested data goes through the Parcelable contracts of FamousTeacherInfo and VideoInfo. The fields
 * carry no synchronization.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoCourseInfo implements Parcelable {
	private String id;
	private String type;
	private String typeName;
	private String thumb;
	/**
	 * Starts as an empty string rather than null, but only for objects built with the no-arg
	 * constructor; the Parcel constructor overwrites it with whatever was written, null included.
	 */
	private String synopsis = "";
	private String keyword;
	private String dpt;
	private String dptName;
	private String expertId;
	private String expertName;
	private String disease;
	private int integral;
	private int pv;
	private double grade;
	private int likeNum;
	private int status;
	private int orgId;
	private String createTime;
	private String series;
	private String isRecommend;
	private int showTypeAll;
	private int showTypeRelY;
	private int showTypeRelN;
	private String showManufacturerId;
	private String showSupplierId;
	private String showEntrance;
	private int isCarousel;
	private int useMonth;
	private boolean isLike;
	private int commentCount;
	private int videoCount;
	private String videoUrl;
	private String title;
	private String subheading;
	/**
	 * Defaults to true only for a freshly constructed object; an unparcelled object takes the
	 * written byte instead.
	 */
	private boolean isCollect = true;
	private int isCharge;
	private double videoPrice;
	private double videoVipPrice;
	/**
	 * Starts at 2 only when built with the no-arg constructor; the Parcel constructor replaces it
	 * with the parcelled value.
	 */
	private int isPay = 2;
	/**
	 * Written and read as a nested Parcelable, so FamousTeacherInfo must implement Parcelable; a
	 * null value is written as null and comes back as null.
	 */
	private FamousTeacherInfo texpert;
	private String buyEndTime;
	private int isBuyExpired;
	private int creator;
	private boolean isNeedVideoList;
	/**
	 * Flattened with writeTypedList and rebuilt with VideoInfo.CREATOR, so elements are parcelled
	 * without their class names and every element must be a VideoInfo.
	 */
	private List<VideoInfo> tvideoLists;
	
	/**
	 * Only synopsis, isCollect and isPay start with non-zero, non-null values here; every other
	 * field is zero, false or null until a setter fills it.
	 */
	public VideoCourseInfo() {
		
	}
	
	public String getBuyEndTime() {
		return buyEndTime;
	}
	
	public int getCommentCount() {
		return commentCount;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	
	public int getCreator() {
		return creator;
	}
	
	public String getDisease() {
		return disease;
	}
	
	public String getDpt() {
		return dpt;
	}
	
	public String getDptName() {
		return dptName;
	}
	
	public String getExpertId() {
		return expertId;
	}
	
	public String getExpertName() {
		return expertName;
	}
	
	public double getGrade() {
		return grade;
	}
	
	public String getId() {
		return id;
	}
	
	public int getIntegral() {
		return integral;
	}
	
	public int getIsBuyExpired() {
		return isBuyExpired;
	}
	
	public int getIsCarousel() {
		return isCarousel;
	}
	
	public int getIsCharge() {
		return isCharge;
	}
	
	public int getIsPay() {
		return isPay;
	}
	
	public String getIsRecommend() {
		return isRecommend;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public int getLikeNum() {
		return likeNum;
	}
	
	public int getOrgId() {
		return orgId;
	}
	
	public int getPv() {
		return pv;
	}
	
	public String getSeries() {
		return series;
	}
	
	public String getShowEntrance() {
		return showEntrance;
	}
	
	public String getShowManufacturerId() {
		return showManufacturerId;
	}
	
	public String getShowSupplierId() {
		return showSupplierId;
	}
	
	public int getShowTypeAll() {
		return showTypeAll;
	}
	
	public int getShowTypeRelN() {
		return showTypeRelN;
	}
	
	public int getShowTypeRelY() {
		return showTypeRelY;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getSubheading() {
		return subheading;
	}
	
	public String getSynopsis() {
		return synopsis;
	}
	
	public FamousTeacherInfo getTexpert() {
		return texpert;
	}
	
	public String getThumb() {
		return thumb;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Returns the stored list itself, so changes made through it show up in this object and in the
	 * next writeToParcel.
	 */
	public List<VideoInfo> getTvideoLists() {
		return tvideoLists;
	}
	
	public String getType() {
		return type;
	}
	
	public String getTypeName() {
		return typeName;
	}
	
	public int getUseMonth() {
		return useMonth;
	}
	
	public int getVideoCount() {
		return videoCount;
	}
	
	public double getVideoPrice() {
		return videoPrice;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public double getVideoVipPrice() {
		return videoVipPrice;
	}
	
	/**
	 * isCollect() and isIsCollect() read the same field, as do setCollect and setIsCollect, so
	 * either name of each pair gives the same result.
	 */
	public boolean isCollect() {
		return isCollect;
	}
	
	public boolean isIsCollect() {
		return isCollect;
	}
	
	public boolean isLike() {
		return isLike;
	}
	
	public boolean isNeedVideoList() {
		return isNeedVideoList;
	}
	
	public void setBuyEndTime(String buyEndTime) {
		this.buyEndTime = buyEndTime;
	}
	
	public void setCollect(boolean collect) {
		isCollect = collect;
	}
	
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public void setCreator(int creator) {
		this.creator = creator;
	}
	
	public void setDisease(String disease) {
		this.disease = disease;
	}
	
	public void setDpt(String dpt) {
		this.dpt = dpt;
	}
	
	public void setDptName(String dptName) {
		this.dptName = dptName;
	}
	
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	
	public void setGrade(double grade) {
		this.grade = grade;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	
	public void setIsBuyExpired(int isBuyExpired) {
		this.isBuyExpired = isBuyExpired;
	}
	
	public void setIsCarousel(int isCarousel) {
		this.isCarousel = isCarousel;
	}
	
	public void setIsCharge(int isCharge) {
		this.isCharge = isCharge;
	}
	
	/**
	 * Same effect as setCollect; both assign the isCollect field.
	 */
	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	
	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}
	
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setLike(boolean like) {
		isLike = like;
	}
	
	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}
	
	public void setNeedVideoList(boolean needVideoList) {
		isNeedVideoList = needVideoList;
	}
	
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	
	public void setPv(int pv) {
		this.pv = pv;
	}
	
	public void setSeries(String series) {
		this.series = series;
	}
	
	public void setShowEntrance(String showEntrance) {
		this.showEntrance = showEntrance;
	}
	
	public void setShowManufacturerId(String showManufacturerId) {
		this.showManufacturerId = showManufacturerId;
	}
	
	public void setShowSupplierId(String showSupplierId) {
		this.showSupplierId = showSupplierId;
	}
	
	public void setShowTypeAll(int showTypeAll) {
		this.showTypeAll = showTypeAll;
	}
	
	public void setShowTypeRelN(int showTypeRelN) {
		this.showTypeRelN = showTypeRelN;
	}
	
	public void setShowTypeRelY(int showTypeRelY) {
		this.showTypeRelY = showTypeRelY;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setSubheading(String subheading) {
		this.subheading = subheading;
	}
	
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	
	public void setTexpert(FamousTeacherInfo texpert) {
		this.texpert = texpert;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Stores the caller's list reference without copying; null is accepted and is parcelled as a
	 * null list.
	 */
	public void setTvideoLists(List<VideoInfo> tvideoLists) {
		this.tvideoLists = tvideoLists;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public void setUseMonth(int useMonth) {
		this.useMonth = useMonth;
	}
	
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
	
	public void setVideoPrice(double videoPrice) {
		this.videoPrice = videoPrice;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setVideoVipPrice(double videoVipPrice) {
		this.videoVipPrice = videoVipPrice;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.type);
		dest.writeString(this.typeName);
		dest.writeString(this.thumb);
		dest.writeString(this.synopsis);
		dest.writeString(this.keyword);
		dest.writeString(this.dpt);
		dest.writeString(this.dptName);
		dest.writeString(this.expertId);
		dest.writeString(this.expertName);
		dest.writeString(this.disease);
		dest.writeInt(this.integral);
		dest.writeInt(this.pv);
		dest.writeDouble(this.grade);
		dest.writeInt(this.likeNum);
		dest.writeInt(this.status);
		dest.writeInt(this.orgId);
		dest.writeString(this.createTime);
		dest.writeString(this.series);
		dest.writeString(this.isRecommend);
		dest.writeInt(this.showTypeAll);
		dest.writeInt(this.showTypeRelY);
		dest.writeInt(this.showTypeRelN);
		dest.writeString(this.showManufacturerId);
		dest.writeString(this.showSupplierId);
		dest.writeString(this.showEntrance);
		dest.writeInt(this.isCarousel);
		dest.writeInt(this.useMonth);
		// Booleans go out as one byte, 1 for true and 0 for false, since this method writes no
		// boolean directly.
		dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
		dest.writeInt(this.commentCount);
		dest.writeInt(this.videoCount);
		dest.writeString(this.videoUrl);
		dest.writeString(this.title);
		dest.writeString(this.subheading);
		dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
		dest.writeInt(this.isCharge);
		dest.writeDouble(this.videoPrice);
		dest.writeDouble(this.videoVipPrice);
		dest.writeInt(this.isPay);
		// flags are passed on so FamousTeacherInfo sees the same write context; writeParcelable
		// also records the class name that readParcelable needs to find the type.
		dest.writeParcelable(this.texpert, flags);
		dest.writeString(this.buyEndTime);
		dest.writeInt(this.isBuyExpired);
		dest.writeInt(this.creator);
		dest.writeByte(this.isNeedVideoList ? (byte) 1 : (byte) 0);
		// Writes the element count followed by each element, or a marker for a null list, which
		// createTypedArrayList turns back into null.
		dest.writeTypedList(this.tvideoLists);
	}
	
	/**
	 * Must read in exactly the sequence writeToParcel writes; it replaces the declared defaults of
	 * synopsis, isCollect and isPay with the parcelled values.
	 */
	public VideoCourseInfo(Parcel in) {
		this.id = in.readString();
		this.type = in.readString();
		this.typeName = in.readString();
		this.thumb = in.readString();
		this.synopsis = in.readString();
		this.keyword = in.readString();
		this.dpt = in.readString();
		this.dptName = in.readString();
		this.expertId = in.readString();
		this.expertName = in.readString();
		this.disease = in.readString();
		this.integral = in.readInt();
		this.pv = in.readInt();
		this.grade = in.readDouble();
		this.likeNum = in.readInt();
		this.status = in.readInt();
		this.orgId = in.readInt();
		this.createTime = in.readString();
		this.series = in.readString();
		this.isRecommend = in.readString();
		this.showTypeAll = in.readInt();
		this.showTypeRelY = in.readInt();
		this.showTypeRelN = in.readInt();
		this.showManufacturerId = in.readString();
		this.showSupplierId = in.readString();
		this.showEntrance = in.readString();
		this.isCarousel = in.readInt();
		this.useMonth = in.readInt();
		// Inverse of the byte encoding in writeToParcel: a stored 1 gives true and 0 gives false,
		// as does the same step for isCollect and isNeedVideoList.
		this.isLike = in.readByte() != 0;
		this.commentCount = in.readInt();
		this.videoCount = in.readInt();
		this.videoUrl = in.readString();
		this.title = in.readString();
		this.subheading = in.readString();
		this.isCollect = in.readByte() != 0;
		this.isCharge = in.readInt();
		this.videoPrice = in.readDouble();
		this.videoVipPrice = in.readDouble();
		this.isPay = in.readInt();
		// Uses the class loader of FamousTeacherInfo to resolve the class name stored by
		// writeParcelable.
		this.texpert = in.readParcelable(FamousTeacherInfo.class.getClassLoader());
		this.buyEndTime = in.readString();
		this.isBuyExpired = in.readInt();
		this.creator = in.readInt();
		this.isNeedVideoList = in.readByte() != 0;
		// Returns a new ArrayList whose elements VideoInfo.CREATOR builds, or null when a null
		// list was written.
		this.tvideoLists = in.createTypedArrayList(VideoInfo.CREATOR);
	}
	
	/**
	 * Android rebuilds instances through this public static field named CREATOR, which delegates
	 * to the Parcel constructor.
	 */
	public static final Parcelable.Creator<VideoCourseInfo> CREATOR = new Parcelable.Creator<VideoCourseInfo>() {
		@Override
		public VideoCourseInfo createFromParcel(Parcel source) {
			return new VideoCourseInfo(source);
		}
		
		@Override
		public VideoCourseInfo[] newArray(int size) {
			// Only allocates the array; for example newArray(3) returns three null slots for the
			// caller to fill.
			return new VideoCourseInfo[size];
		}
	};
}
