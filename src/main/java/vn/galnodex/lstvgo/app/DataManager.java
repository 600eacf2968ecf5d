/*
 * Plain holder: each setter replaces the stored reference and each getter returns it, with no
 * copying, validation or synchronisation, so callers share the same list objects. Everything
 * starts as null or false until something sets it.
 */
package vn.galnodex.lstvgo.app;

import java.util.ArrayList;

import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemSimpleParam;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.model.ItemWeather;

/**
 * In-memory state of the running app, held by {@link MyApplication#getDataManager()}: the remote
 * config, the logged-in user, the home feed data and a few UI flags. Nothing here is persisted.
 */
public class DataManager {
    /**
     * Null until setItemAppConfig is called, so callers of getItemAppConfig must handle null.
     */
    private ItemAppConfig itemAppConfig;
    /**
     * Null until setItemUser is called; setting null clears it.
     */
    private ItemUser itemUser;
    private ItemWeather itemWeather;
    private ArrayList<ItemNews> itemSlideList;
    private ArrayList<ItemHomeCategory> itemHomeCategoryList;
    /**
     * A returned list is the stored one, so changes made to it are seen by every other reader.
     */
    private ArrayList<ItemSimpleParam> itemLinkPlayHeaderList;
    /**
     * The three flags default to false and change only through their setters.
     */
    private boolean isAuctionLive;
    private boolean isNeedRefreshLeftMenu;
    private boolean isClickNotification;

    public ItemAppConfig getItemAppConfig() {
        return itemAppConfig;
    }

    public void setItemAppConfig(ItemAppConfig itemAppConfig) {
        this.itemAppConfig = itemAppConfig;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public void setItemWeather(ItemWeather itemWeather) {
        this.itemWeather = itemWeather;
    }

    public void setItemSlideList(ArrayList<ItemNews> itemSlideList) {
        this.itemSlideList = itemSlideList;
    }

    public void setItemHomeCategoryList(ArrayList<ItemHomeCategory> itemHomeCategoryList) {
        this.itemHomeCategoryList = itemHomeCategoryList;
    }

    public ArrayList<ItemSimpleParam> getItemLinkPlayHeaderList() {
        return itemLinkPlayHeaderList;
    }

    /**
     * Storing null clears the list; getItemLinkPlayHeaderList then returns null.
     */
    public void setItemLinkPlayHeaderList(ArrayList<ItemSimpleParam> itemLinkPlayHeaderList) {
        this.itemLinkPlayHeaderList = itemLinkPlayHeaderList;
    }

    public boolean isAuctionLive() {
        return isAuctionLive;
    }

    public void setAuctionLive(boolean auctionLive) {
        isAuctionLive = auctionLive;
    }

    public boolean isNeedRefreshLeftMenu() {
        return isNeedRefreshLeftMenu;
    }

    public void setNeedRefreshLeftMenu(boolean needRefreshLeftMenu) {
        isNeedRefreshLeftMenu = needRefreshLeftMenu;
    }

    public boolean isClickNotification() {
        return isClickNotification;
    }

    public void setClickNotification(boolean clickNotification) {
        isClickNotification = clickNotification;
    }
}
