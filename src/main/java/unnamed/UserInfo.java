/*
 * A mutable bean of type, user id and nickname, whose equality depends on type and id.
 */
package unnamed;

/**
 * A reader of the app. Two values with the same type and user id are the same user: it keys the
 * bookshelf map.
 */
public class UserInfo {
    private int type;
    private String userId;
    private String nickname;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The nickname is ignored: two users of type 1 with id "abc" are equal whatever their names. A
     * null id equals only a null id. Changing the type or id of a user that keys a map loses its
     * entry.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo other = (UserInfo) o;
        return type == other.type && (userId == null ? other.userId == null : userId.equals(other.userId));
    }

    @Override
    public int hashCode() {
        return 31 * type + (userId == null ? 0 : userId.hashCode());
    }
}
