/*
 * Data holder for a comment: its content and ids, who wrote it (operateId, operateName) and whom
 * it replies to (parentUserId, parentUserName). getUser and getToReplyUser build User objects
 * lazily from those ids and names, and setUser copies values back the other way.
 */
package circledemo.bean;

public class CommentItem {

  private int adopt;
  private String articleId;
  private int commentExecutor;
  private int commentType;
  private String content;
  private String id;
  private String parentId;


  private int operateType;
  private int operateId; //***** 用户ID 评论人
  private String operateName; //***** 用户昵称
  private int parentUserId; //*******待回复人ID
  private String parentUserName; //*****待回复人昵称


  private String picComment;

  public int getAdopt() {
    return adopt;
  }

  public String getArticleId() {
    return articleId;
  }

  public int getCommentExecutor() {
    return commentExecutor;
  }

  public int getCommentType() {
    return commentType;
  }

  public String getContent() {
    return content;
  }

  public String getId() {
    return id;
  }


  /**
   * The int field is boxed on return, so this never yields null.
   */
  public Integer getOperateId() {
    return operateId;
  }

  public String getOperateName() {
    return operateName;
  }

  public Integer getOperateType() {
    return operateType;
  }

  public String getParentId() {
    return parentId;
  }

  public Integer getParentUserId() {
    return parentUserId;
  }

  public String getParentUserName() {
    return parentUserName;
  }

  public String getPicComment() {
    return picComment;
  }

  /**
   * Built once from parentUserId and parentUserName, so id 7 becomes the string "7". Later calls
   * to setParentUserId do not refresh the cached User.
   */
  public User getToReplyUser() {
    if (toReplyUser == null) {
      toReplyUser = new User("" + parentUserId, parentUserName, "");
    }
    return toReplyUser;
  }

  /**
   * Uses the same lazy caching as getToReplyUser, but is based on operateId and operateName.
   */
  public User getUser() {
    if (user == null) {
      user = new User("" + operateId, operateName, "");
    }
    return user;
  }

  public void setAdopt(int adopt) {
    this.adopt = adopt;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  public void setCommentExecutor(int commentExecutor) {
    this.commentExecutor = commentExecutor;
  }

  public void setCommentType(int commentType) {
    this.commentType = commentType;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * This Integer overload unboxes into an int field, so passing null throws NullPointerException.
   */
  public void setOperateId(Integer operateId) {
    this.operateId = operateId;
  }

  public void setOperateName(String operateName) {
    this.operateName = operateName;
  }

  public void setOperateType(Integer operateType) {
    this.operateType = operateType;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setParentUserId(Integer parentUserId) {
    this.parentUserId = parentUserId;
  }

  public void setParentUserName(String parentUserName) {
    this.parentUserName = parentUserName;
  }

  public void setPicComment(String picComment) {
    this.picComment = picComment;
  }

  /**
   * Replaces the cached reply target without touching parentUserId or parentUserName.
   */
  public void setToReplyUser(User toReplyUser) {
    this.toReplyUser = toReplyUser;
  }

  /**
   * Copies the user's id and name into operateId and operateName. The id must be a decimal integer
   * string, otherwise Integer.parseInt throws NumberFormatException after user has already been
   * set.
   */
  public void setUser(User user) {
    this.user = user;
    this.operateId = Integer.parseInt(user.getId());
    this.operateName = user.getName();
  }

  public void setOperateId(int operateId) {
    this.operateId = operateId;
  }

  public void setOperateType(int operateType) {
    this.operateType = operateType;
  }

  public void setParentUserId(int parentUserId) {
    this.parentUserId = parentUserId;
  }

  private User toReplyUser;
  private User user;

}
