/*
 * Data holder for one like on an article, recording the liker's id and name. getUser builds a User
 * from them lazily, and setUser copies a User's id and name back.
 */
package circledemo.bean;

public class LikeListBean {


  private String articleId;
  private String id;

  private int operateId;
  private int operateType;

  private String operateName;
  private User user;

  public String getArticleId() {
    return articleId;
  }

  public String getId() {
    return id;
  }

  public Integer getOperateId() {
    return operateId;
  }

  public String getOperateName() {
    return operateName;
  }

  public Integer getOperateType() {
    return operateType;
  }

  public User getUser() {
    // The User is cached after the first call, so later setOperateId or setOperateName changes are
    // not reflected in it.
    if (user == null) {
      user = new User("" + operateId, operateName, "");
    }
    return user;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setOperateId(Integer operateId) {
    this.operateId = operateId;
  }

  public void setOperateName(String operateName) {
    this.operateName = operateName;
  }

  public void setOperateType(Integer operateType) {
    this.operateType = operateType;
  }

  public void setUser(User user) {
    this.user = user;
    // user.getId() must parse as an int, otherwise NumberFormatException is thrown.
    operateId = Integer.parseInt(user.getId());
    operateName = user.getName();

  }
}
