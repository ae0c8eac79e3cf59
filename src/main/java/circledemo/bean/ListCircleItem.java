/*
 * Bean for one case-circle post that fastjson fills through its setters and that also derives view
 * data. getUser builds the poster from the creator fields, getPhotos and getVideoUrl split the
 * comma-separated fileNames, and hasFavort, hasComment and getCurUserFavortId query the like and
 * comment lists. The two lists are never null through these setters, so callers can iterate them
 * directly. expand and user are skipped by fastjson in both directions and live only in memory.
 */
package circledemo.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例圈的一条动态。type："0" 文字 / 链接，"1" 图片，"2" 视频；
 * 图片与视频的地址以逗号分隔放在 fileNames 里。
 */
public class ListCircleItem {

    private String id;
    private String type;
    private int circleType;
    private int optType;
    private int result;
    private String title;
    private String titleId;
    private String content;
    private String createTime;
    /**
     * Numeric; getUser turns it into a string id, so 42 becomes "42".
     */
    private int createUserId;
    private String createUserName;
    private String createUserPic;
    private String roleName;
    private String sex;
    private int age;
    private String illnessReason;
    private String disease;
    private String fileNames;
    private String videoImgUrl;
    private String linkImg;
    private String linkTitle;
    /**
     * Starts empty, and setFavorters replaces null with a new empty list, so getFavorters never
     * returns null; comments works the same way.
     */
    private List<LikeListBean> favorters = new ArrayList<>();
    private List<CommentItem> comments = new ArrayList<>();
    /** 内容是否展开，只在界面上用 */
    @JSONField(serialize = false, deserialize = false)
    private boolean expand;
    /**
     * Cached poster built by getUser; like expand, it is excluded from JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserPic(String createUserPic) {
        this.createUserPic = createUserPic;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public List<LikeListBean> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<LikeListBean> favorters) {
        // A non-null list is stored as given, not copied, so later changes to it show up here.
        this.favorters = favorters == null ? new ArrayList<LikeListBean>() : favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments == null ? new ArrayList<CommentItem>() : comments;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * 发布人，由 createUserId / createUserName / createUserPic 生成
     */
    public User getUser() {
        if (user == null) {
            // Built once from the creator fields and cached, so changing those fields afterwards
            // does not change the returned User.
            user = new User("" + createUserId, createUserName, createUserPic);
        }
        return user;
    }

    public boolean hasFavort() {
        return favorters != null && !favorters.isEmpty();
    }

    public boolean hasComment() {
        return comments != null && !comments.isEmpty();
    }

    /**
     * 当前用户点过的赞的编号，没有点过时为 ""
     */
    public String getCurUserFavortId(String curUserId) {
        // Returns the like's own id, not the user id: with curUserId "7", the first like whose
        // user id is "7" gives its getId. A null curUserId gives "".
        if (favorters == null || curUserId == null) return "";
        for (LikeListBean like : favorters) {
            // Every like in the list needs a non-null user for this comparison.
            if (curUserId.equals(like.getUser().getId())) {
                return like.getId();
            }
        }
        return "";
    }

    /**
     * fileNames 里的图片地址
     */
    public List<PhotoInfo> getPhotos() {
        List<PhotoInfo> photos = new ArrayList<>();
        // Always a new list, empty when fileNames is null or empty.
        if (TextUtils.isEmpty(fileNames)) return photos;
        // "a.jpg,,b.jpg" gives two photos, a.jpg and b.jpg. Pieces are not trimmed, so "a.jpg,
        // b.jpg" keeps the space in " b.jpg".
        for (String url : fileNames.split(",")) {
            if (TextUtils.isEmpty(url)) continue;
            PhotoInfo photo = new PhotoInfo();
            photo.url = url;
            photos.add(photo);
        }
        return photos;
    }

    /**
     * 视频地址：fileNames 的第一个
     */
    public String getVideoUrl() {
        // Returns an empty string, not null, when there are no files.
        if (TextUtils.isEmpty(fileNames)) return "";
        // "v.mp4,c.jpg" gives "v.mp4"; with a single address the whole string is returned.
        return fileNames.split(",")[0];
    }
}
