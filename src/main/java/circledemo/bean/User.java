/*
 * Immutable id, name and picture address for a case-circle user; ListCircleItem.getUser builds the
 * poster this way, with the numeric id as a string.
 */
package circledemo.bean;

/**
 * 病例圈里的用户：编号、昵称、头像
 */
public class User {

    private final String id;
    private final String name;
    private final String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
