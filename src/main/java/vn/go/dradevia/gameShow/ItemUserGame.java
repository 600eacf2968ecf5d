/*
 * Gson-mapped player record for the game server, built through the constructor or as a guest
 * through getTempItemUser. Gson takes each JSON key from the SerializedName annotations, so the
 * private field names can change freely but the annotated keys must match what the server uses.
 * Fields the constructor does not take (phone, birthday, amount, isAdmin, users_status, device)
 * start null and get values only from setters or from Gson when reading.
 */
package vn.go.dradevia.gameShow;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.go.dradevia.util.AppUtils;
import vn.go.dradevia.util.GameUtils;

/**
 * The player as the game server sees it. It is sent as JSON with join/out and with each answer
 * (answer, game_id and the chosen items in list).
 */
public class ItemUserGame {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("phone")
    private String phone;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("chip")
    private Integer chip;
    @SerializedName("amount")
    private Integer amount;
    /**
     * Boxed so an absent key stays null instead of becoming false.
     */
    @SerializedName("is_admin")
    private Boolean isAdmin;
    @SerializedName("users_status")
    private String users_status;
    @SerializedName("channel")
    private String channel;
    @SerializedName("answer")
    private String answer;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("list")
    private ArrayList<ItemSelect> list;
    /**
     * Has no getter and is filled only by setDevice, so it leaves this object only through
     * serialization.
     */
    @SerializedName("device")
    private String device;

    /**
     * chip is an Integer, so a player with no chip count can be represented. A default Gson leaves
     * null fields out, so unset fields do not appear in the JSON at all.
     */
    public ItemUserGame(String id, String name, String avatar, Integer chip, String channel, String answer,
                        String gameId, ArrayList<ItemSelect> list) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.chip = chip;
        this.channel = channel;
        this.answer = answer;
        this.gameId = gameId;
        this.list = list;
    }

    /**
     * A guest who is not signed in: the id is GameUtils.getTempId(), the name the device model.
     */
    public static ItemUserGame getTempItemUser(Context context) {
        // Avatar, chip, channel, answer, game id and list are all null, so a default Gson writes
        // only id, name and, once set, device.
        ItemUserGame itemUserGame = new ItemUserGame(GameUtils.Companion.getTempId(), Build.MODEL, null, null,
                null, null, null, null);
        // The constructor takes no Context, so the device id is added in a second step.
        itemUserGame.setDevice(context);
        return itemUserGame;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getChip() {
        return chip;
    }

    public void setChip(Integer chip) {
        this.chip = chip;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * May return null when no is_admin was received, and unboxing that straight into a boolean
     * would throw.
     */
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getUsers_status() {
        return users_status;
    }

    public void setUsers_status(String users_status) {
        this.users_status = users_status;
    }

    /**
     * Records the device's id (ANDROID_ID); a null context leaves it unchanged.
     */
    public void setDevice(Context context) {
        if (context != null) {
            this.device = AppUtils.Companion.getDeviceUDID(context);
        }
    }
}
