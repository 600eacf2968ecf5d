/*
 * Plain mutable holder for a user's profile fields. The full constructor fills every field except
 * accessTokenSocial, which only its setter assigns. The empty constructor leaves id at 0 and every
 * string null, so an author built that way and given only id, name and avatar has every other
 * field null.
 */
package vn.galnodex.lstvgo.model;

/**
 * A user: the logged-in account (from the login responses, with its API access token and the
 * Facebook/Google token it logged in with) or a comment's author (id, name and avatar only).
 */
public class ItemUser {
    private int id;
    private String email;
    private String avatar;
    private String phone;
    private String fullname;
    private String gender;
    private String address;
    private String birthday;
    private String fbId;
    /**
     * Only the full constructor sets this, since there is no setter, so an ItemUser built empty
     * returns null from getAccessToken.
     */
    private String accessToken;
    private String fbToken;
    private String accessTokenSocial;

    public ItemUser() {
    }

    public ItemUser(int id, String email, String avatar, String phone, String fullname, String gender,
                    String address, String birthday, String fbId, String accessToken, String fbToken) {
        this.id = id;
        this.email = email;
        this.avatar = avatar;
        this.phone = phone;
        this.fullname = fullname;
        this.gender = gender;
        this.address = address;
        this.birthday = birthday;
        this.fbId = fbId;
        this.accessToken = accessToken;
        this.fbToken = fbToken;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessTokenSocial(String accessTokenSocial) {
        this.accessTokenSocial = accessTokenSocial;
    }
}
