/*
 * Models a page of content items as a list plus a total count. Each ListBean is Parcelable, so a
 * single item can travel inside an Intent, as the adapter's call to
 * BrimeDexArticleDetailActivity.launch does. writeToParcel and the Parcel constructor must handle
 * the fields in the same order.
 */
package com.lanvilix.zhenlian.module.valrenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表类
 */

public class ContentDataBean {
    /**
     * Starts as an empty list, so getList() returns null only after setList(null).
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * Set independently; nothing ties it to list.size().
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One content item; the adapter reads id, name, coverUrl, browseCount and browseReward from
     * it.
     */
    public static class ListBean implements Parcelable{
        /**
         * id : id
         * name : 内容名称
         * url : 内容图片位置
         * coverUrl : 内容封面
         * posterUrl : 内容海报
         * type : 内容类型
         * existReward : 是否存在奖励： true=存在 false=不存在
         * rewardTip : 奖励规则提示
         * rewardRule : 奖励规则
         * shareCount : 分享次数
         * existQuestion : 该内容是否存在问题
         * existAnswer ： 该内容是否存在用户作答
         * browseCount : 被用户浏览次数
         * mineBrowseCount : 我的浏览次数
         * height : 图片高度
         * width : 图片宽度
         * browseReward : 浏览一次的奖励
         */
        private String id;
        private String name;
        private String url;
        private String coverUrl;
        private String posterUrl;
        private int type;
        private boolean existReward;
        private String rewardTip;
        private String rewardRule;
        private int shareCount;
        private boolean existQuestion;
        private boolean existAnswer;
        private String classType;
        private int browseCount;
        private int mineBrowseCount;
        private int height;
        private int width;
        /**
         * A double, so string concatenation always shows a decimal point, for example "1.0".
         */
        private double browseReward;

        public int getBrowseCount() {
            return browseCount;
        }

        public double getBrowseReward() {
            return browseReward;
        }

        public String getClassType() {
            return classType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getMineBrowseCount() {
            return mineBrowseCount;
        }

        public String getName() {
            return name;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getRewardRule() {
            return rewardRule;
        }

        public String getRewardTip() {
            return rewardTip;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public boolean isExistAnswer() {
            return existAnswer;
        }

        public boolean isExistQuestion() {
            return existQuestion;
        }

        public boolean isExistReward() {
            return existReward;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setBrowseReward(double browseReward) {
            this.browseReward = browseReward;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setExistAnswer(boolean existAnswer) {
            this.existAnswer = existAnswer;
        }

        public void setExistQuestion(boolean existQuestion) {
            this.existQuestion = existQuestion;
        }

        public void setExistReward(boolean existReward) {
            this.existReward = existReward;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMineBrowseCount(int mineBrowseCount) {
            this.mineBrowseCount = mineBrowseCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public void setRewardRule(String rewardRule) {
            this.rewardRule = rewardRule;
        }

        public void setRewardTip(String rewardTip) {
            this.rewardTip = rewardTip;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags value is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field order (shareCount comes before rewardTip),
            // and the Parcel constructor must read in exactly this order.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeString(this.coverUrl);
            dest.writeString(this.posterUrl);
            dest.writeInt(this.type);
            // Parcel has no boolean write here, so each flag is stored as byte 1 or 0.
            dest.writeByte(this.existReward ? (byte) 1 : (byte) 0);
            dest.writeInt(this.shareCount);
            dest.writeString(this.rewardTip);
            dest.writeString(this.rewardRule);
            dest.writeString(this.classType);
            dest.writeByte(this.existQuestion ? (byte) 1 : (byte) 0);
            dest.writeByte(this.existAnswer ? (byte) 1 : (byte) 0);
            dest.writeInt(this.browseCount);
            dest.writeInt(this.mineBrowseCount);
            dest.writeInt(this.height);
            dest.writeInt(this.width);
            dest.writeDouble(this.browseReward);
        }

        /**
         * A no-argument constructor for creating items without a Parcel.
         */
        public ListBean() {
        }

        /**
         * Reads match writeToParcel one for one; reordering either side shifts every later field
         * into the wrong slot.
         */
        public ListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.url = in.readString();
            this.coverUrl = in.readString();
            this.posterUrl = in.readString();
            this.type = in.readInt();
            // Any nonzero byte reads back as true.
            this.existReward = in.readByte() != 0;
            this.shareCount = in.readInt();
            this.rewardTip = in.readString();
            this.rewardRule = in.readString();
            this.classType = in.readString();
            this.existQuestion = in.readByte() != 0;
            this.existAnswer = in.readByte() != 0;
            this.browseCount = in.readInt();
            this.mineBrowseCount = in.readInt();
            this.height = in.readInt();
            this.width = in.readInt();
            this.browseReward = in.readDouble();
        }

        /**
         * The Parcelable framework looks up this static CREATOR to rebuild items and arrays of
         * items.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
