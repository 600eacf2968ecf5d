/*
 * Holds an app configuration record: id, name, logo, several background images, a video view
 * value, info text and a share link. All nine values are strings fixed by the constructor and
 * exposed only through getters.
 */
package vn.galnodex.lstvgo.model;

public class ItemAppConfig {

    private String appId;
    private String appName;
    private String logo;
    private String background;
    private String bgHeader;
    private String bgLaunch;
    private String videoView;
    private String info;
    private String linkShareApp;

    /**
     * Nine String parameters of the same type mean the compiler cannot catch an argument in the
     * wrong place, so callers must follow this exact order.
     */
    public ItemAppConfig(String appId, String appName, String logo, String background, String bgHeader, String bgLaunch,
                         String videoView, String info, String linkShareApp) {
        this.appId = appId;
        this.appName = appName;
        this.logo = logo;
        this.background = background;
        this.bgHeader = bgHeader;
        this.bgLaunch = bgLaunch;
        this.videoView = videoView;
        this.info = info;
        this.linkShareApp = linkShareApp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public String getBgHeader() {
        return bgHeader;
    }

    public String getBgLaunch() {
        return bgLaunch;
    }

    public String getVideoView() {
        return videoView;
    }

    public String getInfo() {
        return info;
    }

    public String getLinkShareApp() {
        return linkShareApp;
    }
}
