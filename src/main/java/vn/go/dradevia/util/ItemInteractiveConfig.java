/*
 * Gson fills each field from the JSON key in its SerializedName, callers read it through the
 * getters, and the setters let code overwrite values after parsing. Every field is a boxed or
 * reference type, so a key missing from the JSON leaves null rather than 0 or false. Fields
 * without a setter, such as time_period, note, icon, base_url, url_share and menu, change only
 * through Gson. Lists are handed out as the stored ArrayList objects, so a caller that edits one
 * edits the config.
 */
package vn.go.dradevia.util;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.go.dradevia.model.ItemPopUp;

/**
 * The interactive config: the "result" object of api/v2/app/setup. Fields left unset there are
 * filled from the JSON text in note by ServiceGameManager.setDataConfig, under the same keys.
 */
public class ItemInteractiveConfig {
    /**
     * Kept as Integer. Unboxing it when the key is absent throws NullPointerException, so check
     * for null before using it as a number.
     */
    @SerializedName("time_period")
    private Integer time_period;
    @SerializedName("note")
    private String note;
    @SerializedName("icon")
    private String icon;
    @SerializedName("type_show_home")
    private String typeShowHome;
    @SerializedName("icon_type")
    private String iconType;
    @SerializedName("icon_id")
    private String iconId;
    @SerializedName("icon_tab")
    private String iconTab;
    @SerializedName("icon_mission")
    private String iconMission;
    @SerializedName("icon_mission_id")
    private String iconMissionId;
    @SerializedName("icon_mission_type")
    private String iconMissionType;
    @SerializedName("icon_actionbar")
    private String iconActionBar;
    @SerializedName("policy")
    private String policy;
    /**
     * Boolean flags like this one stay null when absent, and callers choose the default; only
     * location gets one here, through isCheckLocation.
     */
    @SerializedName("play_home")
    private Boolean playHome;
    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("sub_channel")
    private ArrayList<String> subChannel;
    @SerializedName("disable_virtual")
    private Boolean disableVirtual;
    @SerializedName("hide_name")
    private Boolean hideName;
    /**
     * Slides are ItemObject entries whose content_type and content_id may be absent and then stay
     * null.
     */
    @SerializedName("slide")
    private ArrayList<ItemObject> slide;
    @SerializedName("image_placeholder_url")
    private String imagePlaceholderUrl;
    /**
     * The JSON key is "image" while the field and its accessors say imageBanner. Renaming the Java
     * field changes nothing, but changing the annotation changes which key is read.
     */
    @SerializedName("image")
    private String imageBanner;
    @SerializedName("live")
    private Boolean live;
    @SerializedName("url_livestream")
    private String urlLivestream;
    @SerializedName("url_share")
    private String urlShare;
    @SerializedName("base_url")
    private String baseUrl;
    /**
     * Kept as a String. Gson also accepts a JSON number here and stores its text, so a caller
     * needing an int must parse it and handle null or non-numeric text.
     */
    @SerializedName("port")
    private String portSocket;
    /**
     * The key "path" lands in pathSocket.
     */
    @SerializedName("path")
    private String pathSocket;
    @SerializedName("port_support")
    private String portSupport;
    /**
     * The bank fields are separate strings, and nothing here checks that they are set together.
     */
    @SerializedName("bank_name")
    private String bank_name;
    @SerializedName("code_bank")
    private String code_bank;
    @SerializedName("qr_link")
    private String qr_link;
    @SerializedName("account_name")
    private String account_name;
    @SerializedName("account_number")
    private String account_number;
    @SerializedName("phone")
    private String phone;
    @SerializedName("zalo")
    private String zalo;
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("index")
    private Integer index;
    /**
     * The key "location" maps to checkLocation. Read it through isCheckLocation when absent should
     * mean on, or through getCheckLocation when absent must be told apart.
     */
    @SerializedName("location")
    private Boolean checkLocation;
    @SerializedName("commentable")
    private Boolean commentable;
    @SerializedName("register_info")
    private Boolean registerInfo;
    @SerializedName("refer")
    private Boolean refer;
    /**
     * The key "pop_up" maps to itemPopUpList, which is null when the key is absent.
     */
    @SerializedName("pop_up")
    private ArrayList<ItemPopUp> itemPopUpList;
    @SerializedName("menu")
    private ArrayList<ItemMenuInteractive> menu;

    /**
     * The getter keeps the underscore because the field does; the JSON key is time_period either
     * way.
     */
    public Integer getTime_period() {
        return time_period;
    }

    public String getNote() {
        return note;
    }

    public String getIcon() {
        return icon;
    }

    public String getTypeShowHome() {
        return typeShowHome;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconTab() {
        return iconTab;
    }

    public void setIconTab(String iconTab) {
        this.iconTab = iconTab;
    }

    public String getIconMission() {
        return iconMission;
    }

    public void setIconMission(String iconMission) {
        this.iconMission = iconMission;
    }

    public String getIconMissionId() {
        return iconMissionId;
    }

    public void setIconMissionId(String iconMissionId) {
        this.iconMissionId = iconMissionId;
    }

    public String getIconMissionType() {
        return iconMissionType;
    }

    public void setIconMissionType(String iconMissionType) {
        this.iconMissionType = iconMissionType;
    }

    public String getIconActionBar() {
        return iconActionBar;
    }

    public void setIconActionBar(String iconActionBar) {
        this.iconActionBar = iconActionBar;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    /**
     * Returns the boxed value. Writing if (config.getPlayHome()) throws NullPointerException when
     * the key was absent, so compare with Boolean.TRUE instead.
     */
    public Boolean getPlayHome() {
        return playHome;
    }

    public void setPlayHome(Boolean playHome) {
        this.playHome = playHome;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(ArrayList<String> subChannel) {
        this.subChannel = subChannel;
    }

    public Boolean getDisableVirtual() {
        return disableVirtual;
    }

    public void setDisableVirtual(Boolean disableVirtual) {
        this.disableVirtual = disableVirtual;
    }

    public Boolean getHideName() {
        return hideName;
    }

    public void setHideName(Boolean hideName) {
        this.hideName = hideName;
    }

    public ArrayList<ItemObject> getSlide() {
        return slide;
    }

    public void setSlide(ArrayList<ItemObject> slide) {
        this.slide = slide;
    }

    public String getImagePlaceholderUrl() {
        return imagePlaceholderUrl;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }

    public Boolean getLive() {
        return live;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public String getUrlLivestream() {
        return urlLivestream;
    }

    public String getUrlShare() {
        return urlShare;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPortSocket() {
        return portSocket;
    }

    public void setPortSocket(String portSocket) {
        this.portSocket = portSocket;
    }

    public String getPathSocket() {
        return pathSocket;
    }

    public void setPathSocket(String pathSocket) {
        this.pathSocket = pathSocket;
    }

    public String getPortSupport() {
        return portSupport;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCode_bank() {
        return code_bank;
    }

    public void setCode_bank(String code_bank) {
        this.code_bank = code_bank;
    }

    public String getQr_link() {
        return qr_link;
    }

    public void setQr_link(String qr_link) {
        this.qr_link = qr_link;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZalo() {
        return zalo;
    }

    public void setZalo(String zalo) {
        this.zalo = zalo;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Raw value, null when absent. Unlike isCheckLocation, it does not default to on.
     */
    public Boolean getCheckLocation() {
        return checkLocation;
    }

    public void setCheckLocation(Boolean checkLocation) {
        this.checkLocation = checkLocation;
    }

    public Boolean getCommentable() {
        return commentable;
    }

    public void setCommentable(Boolean commentable) {
        this.commentable = commentable;
    }

    public Boolean getRegisterInfo() {
        return registerInfo;
    }

    public void setRegisterInfo(Boolean registerInfo) {
        this.registerInfo = registerInfo;
    }

    public Boolean getRefer() {
        return refer;
    }

    public void setRefer(Boolean refer) {
        this.refer = refer;
    }

    public ArrayList<ItemPopUp> getItemPopUpList() {
        return itemPopUpList;
    }

    public void setItemPopUpList(ArrayList<ItemPopUp> itemPopUpList) {
        this.itemPopUpList = itemPopUpList;
    }

    /**
     * May be null; callers must check before iterating.
     */
    public ArrayList<ItemMenuInteractive> getMenu() {
        return menu;
    }

    /**
     * Whether the location check is on; absent means on.
     */
    public boolean isCheckLocation() {
        // The null test short-circuits before unboxing, so an absent key never throws here: null
        // gives true, and false gives false.
        return checkLocation == null || checkLocation;
    }
}
