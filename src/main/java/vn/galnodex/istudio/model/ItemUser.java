/*
 * Holds the signed-in user's profile fields, tokens, counters and a nested store object as public
 * fields with matching accessors, and moves the whole object between Android components as a
 * Parcelable. An instance is built empty, or through the long constructor that fills the first
 * thirty-six fields; the rest are then set one by one. writeToParcel and the parcel constructor
 * walk all forty-three fields in declaration order. Adding, removing or moving a field therefore
 * means changing both methods at the same position.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the server sends it at login; kept by DBManager.
 */
public class ItemUser implements Parcelable {
    /**
     * An int, so it is 0 until set. The parcel boxes it as an Integer and the read unboxes it,
     * which never meets a null.
     */
    public int id;
    public String accessToken;
    public String fullname;
    public String avatar;
    public String email;
    public String phone;
    public String gender;
    public String address;
    /**
     * A plain String. The class neither parses nor checks its format.
     */
    public String birthday;
    public String socialId;
    public String fbToken;
    public String affiliateId;
    public String role;
    /**
     * A boxed Boolean with three states: null until set, then true or false. Unboxing it in a
     * condition while it is null throws NullPointerException. update_name and commentable behave
     * the same way.
     */
    public Boolean isPassword;
    /**
     * chip and amount are plain ints, so an unset value reads as 0 and cannot be told apart from a
     * real zero.
     */
    public int chip;
    public int amount;
    public String userStatus;
    public String groupId;
    public String groupName;
    public String groupAvt;
    public String userLevel;
    public String urlForum;
    public String userForum;
    public String passForum;
    public String userJob;
    public String loginStatus;
    public String introId;
    public String facebookId;
    public String msgFb;
    public String mesagePoint;
    public String msgVoucher;
    /**
     * A count held as text, like shareCount. It must be parsed before arithmetic, and
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    public String introCount;
    public String introName;
    public String introAvt;
    /**
     * A String kept apart from the store object below. The two are set and parceled independently,
     * and nothing keeps them in step.
     */
    public String stores;
    /**
     * An int count, unlike the string counts, so it defaults to 0 rather than null.
     */
    public int endows_count;
    public Boolean update_name;
    /**
     * Written with writeValue and read back by readValue using ItemUser's class loader.
     */
    public vn.galnodex.istudio.v4voucher.ItemStore store;
    public Boolean commentable;
    public String accessTokenSocial;
    public String shareId;
    /**
     * Read and written only through this public field. It is still parceled, between shareId and
     * shareName.
     */
    public String shareCount;
    public String shareName;

    /**
     * Leaves every reference field null and every int at 0.
     */
    public ItemUser() {
    }

    /**
     * Arguments follow the field declaration order from id to endows_count. Many neighbouring
     * arguments share a type, so two swapped arguments still compile and land in the wrong fields.
     * update_name, store, commentable, accessTokenSocial, shareId, shareCount and shareName are
     * not set here and stay null.
     */
    public ItemUser(int id, String accessToken, String fullname, String avatar, String email, String phone, String gender, String address, String birthday, String socialId, String fbToken, String affiliateId, String role, Boolean isPassword, int chip, int amount, String userStatus, String groupId, String groupName, String groupAvt, String userLevel, String urlForum, String userForum, String passForum, String userJob, String loginStatus, String introId, String facebookId, String msgFb, String mesagePoint, String msgVoucher, String introCount, String introName, String introAvt, String stores, int endows_count) {
        this.id = id;
        this.accessToken = accessToken;
        this.fullname = fullname;
        this.avatar = avatar;
        this.email = email;
        this.phone = phone;
        this.gender = gender;
        this.address = address;
        this.birthday = birthday;
        this.socialId = socialId;
        this.fbToken = fbToken;
        this.affiliateId = affiliateId;
        this.role = role;
        this.isPassword = isPassword;
        this.chip = chip;
        this.amount = amount;
        this.userStatus = userStatus;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAvt = groupAvt;
        this.userLevel = userLevel;
        this.urlForum = urlForum;
        this.userForum = userForum;
        this.passForum = passForum;
        this.userJob = userJob;
        this.loginStatus = loginStatus;
        this.introId = introId;
        this.facebookId = facebookId;
        this.msgFb = msgFb;
        this.mesagePoint = mesagePoint;
        this.msgVoucher = msgVoucher;
        this.introCount = introCount;
        this.introName = introName;
        this.introAvt = introAvt;
        this.stores = stores;
        this.endows_count = endows_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getFbToken() {
        return fbToken;
    }

    public void setFbToken(String fbToken) {
        this.fbToken = fbToken;
    }

    public String getAffiliateId() {
        return affiliateId;
    }

    public void setAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Boolean getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(Boolean isPassword) {
        this.isPassword = isPassword;
    }

    public int getChip() {
        return chip;
    }

    public void setChip(int chip) {
        this.chip = chip;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvt() {
        return groupAvt;
    }

    public void setGroupAvt(String groupAvt) {
        this.groupAvt = groupAvt;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUrlForum() {
        return urlForum;
    }

    public void setUrlForum(String urlForum) {
        this.urlForum = urlForum;
    }

    public String getUserForum() {
        return userForum;
    }

    public void setUserForum(String userForum) {
        this.userForum = userForum;
    }

    public String getPassForum() {
        return passForum;
    }

    public void setPassForum(String passForum) {
        this.passForum = passForum;
    }

    public String getUserJob() {
        return userJob;
    }

    public void setUserJob(String userJob) {
        this.userJob = userJob;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getIntroId() {
        return introId;
    }

    public void setIntroId(String introId) {
        this.introId = introId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getMsgFb() {
        return msgFb;
    }

    public void setMsgFb(String msgFb) {
        this.msgFb = msgFb;
    }

    public String getMesagePoint() {
        return mesagePoint;
    }

    public void setMesagePoint(String mesagePoint) {
        this.mesagePoint = mesagePoint;
    }

    public String getMsgVoucher() {
        return msgVoucher;
    }

    public void setMsgVoucher(String msgVoucher) {
        this.msgVoucher = msgVoucher;
    }

    public String getIntroCount() {
        return introCount;
    }

    public void setIntroCount(String introCount) {
        this.introCount = introCount;
    }

    public String getIntroName() {
        return introName;
    }

    public void setIntroName(String introName) {
        this.introName = introName;
    }

    public String getIntroAvt() {
        return introAvt;
    }

    public void setIntroAvt(String introAvt) {
        this.introAvt = introAvt;
    }

    public String getStores() {
        return stores;
    }

    public void setStores(String stores) {
        this.stores = stores;
    }

    public int getEndows_count() {
        return endows_count;
    }

    public void setEndows_count(int endows_count) {
        this.endows_count = endows_count;
    }

    public Boolean getUpdate_name() {
        return update_name;
    }

    public void setUpdate_name(Boolean update_name) {
        this.update_name = update_name;
    }

    public vn.galnodex.istudio.v4voucher.ItemStore getStore() {
        return store;
    }

    public void setStore(vn.galnodex.istudio.v4voucher.ItemStore store) {
        this.store = store;
    }

    /**
     * Named like a boolean getter but returns the boxed Boolean, which is null until
     * setCommentable is called.
     */
    public Boolean isCommentable() {
        return commentable;
    }

    public void setCommentable(Boolean commentable) {
        this.commentable = commentable;
    }

    public String getAccessTokenSocial() {
        return accessTokenSocial;
    }

    public void setAccessTokenSocial(String accessTokenSocial) {
        this.accessTokenSocial = accessTokenSocial;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    /**
     * Reads the forty-three values in exactly the order writeToParcel writes them. Each cast must
     * match the type written at that position, or the read throws ClassCastException or fills the
     * wrong fields. The int fields are cast to Integer and unboxed.
     */
    protected ItemUser(Parcel in) {
        ClassLoader loader = ItemUser.class.getClassLoader();
        id = (Integer) in.readValue(loader);
        accessToken = (String) in.readValue(loader);
        fullname = (String) in.readValue(loader);
        avatar = (String) in.readValue(loader);
        email = (String) in.readValue(loader);
        phone = (String) in.readValue(loader);
        gender = (String) in.readValue(loader);
        address = (String) in.readValue(loader);
        birthday = (String) in.readValue(loader);
        socialId = (String) in.readValue(loader);
        fbToken = (String) in.readValue(loader);
        affiliateId = (String) in.readValue(loader);
        role = (String) in.readValue(loader);
        // A null written for isPassword reads back as null, because writeValue tags nulls. This is
        // why the Boolean fields keep all three states across a parcel.
        isPassword = (Boolean) in.readValue(loader);
        chip = (Integer) in.readValue(loader);
        amount = (Integer) in.readValue(loader);
        userStatus = (String) in.readValue(loader);
        groupId = (String) in.readValue(loader);
        groupName = (String) in.readValue(loader);
        groupAvt = (String) in.readValue(loader);
        userLevel = (String) in.readValue(loader);
        urlForum = (String) in.readValue(loader);
        userForum = (String) in.readValue(loader);
        passForum = (String) in.readValue(loader);
        userJob = (String) in.readValue(loader);
        loginStatus = (String) in.readValue(loader);
        introId = (String) in.readValue(loader);
        facebookId = (String) in.readValue(loader);
        msgFb = (String) in.readValue(loader);
        mesagePoint = (String) in.readValue(loader);
        msgVoucher = (String) in.readValue(loader);
        introCount = (String) in.readValue(loader);
        introName = (String) in.readValue(loader);
        introAvt = (String) in.readValue(loader);
        stores = (String) in.readValue(loader);
        endows_count = (Integer) in.readValue(loader);
        update_name = (Boolean) in.readValue(loader);
        // The class loader taken above is what readValue uses to find the store's class when it
        // rebuilds it.
        store = (vn.galnodex.istudio.v4voucher.ItemStore) in.readValue(loader);
        commentable = (Boolean) in.readValue(loader);
        accessTokenSocial = (String) in.readValue(loader);
        shareId = (String) in.readValue(loader);
        shareCount = (String) in.readValue(loader);
        // The last value read. A field appended to writeToParcel must be read after this one.
        shareName = (String) in.readValue(loader);
    }

    /**
     * Uses writeValue for every field, so each value carries its type tag and nulls are written as
     * nulls. flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(accessToken);
        dest.writeValue(fullname);
        dest.writeValue(avatar);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(gender);
        dest.writeValue(address);
        dest.writeValue(birthday);
        dest.writeValue(socialId);
        dest.writeValue(fbToken);
        dest.writeValue(affiliateId);
        dest.writeValue(role);
        dest.writeValue(isPassword);
        dest.writeValue(chip);
        dest.writeValue(amount);
        dest.writeValue(userStatus);
        dest.writeValue(groupId);
        dest.writeValue(groupName);
        dest.writeValue(groupAvt);
        dest.writeValue(userLevel);
        dest.writeValue(urlForum);
        dest.writeValue(userForum);
        dest.writeValue(passForum);
        dest.writeValue(userJob);
        dest.writeValue(loginStatus);
        dest.writeValue(introId);
        dest.writeValue(facebookId);
        dest.writeValue(msgFb);
        dest.writeValue(mesagePoint);
        dest.writeValue(msgVoucher);
        dest.writeValue(introCount);
        dest.writeValue(introName);
        dest.writeValue(introAvt);
        dest.writeValue(stores);
        dest.writeValue(endows_count);
        dest.writeValue(update_name);
        // A null store is written as null and read back as null. A store of a type Parcel cannot
        // write makes writeValue throw a RuntimeException.
        dest.writeValue(store);
        dest.writeValue(commentable);
        dest.writeValue(accessTokenSocial);
        dest.writeValue(shareId);
        dest.writeValue(shareCount);
        dest.writeValue(shareName);
    }

    /**
     * Returns 0, declaring no file descriptors among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Bundle look up this public static field by the name CREATOR to rebuild an
     * ItemUser. newArray serves typed arrays.
     */
    public static final Creator<ItemUser> CREATOR = new Creator<ItemUser>() {
        @Override
        public ItemUser createFromParcel(Parcel in) {
            return new ItemUser(in);
        }

        @Override
        public ItemUser[] newArray(int size) {
            return new ItemUser[size];
        }
    };
}
