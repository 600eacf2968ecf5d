/*
 * Holds one advertisement's settings: identity, skip flag and skip value, content type, web view,
 * link, image, position, background, duration and start time. Every field is set once in the
 * constructor and afterwards only read through getters, so an instance never changes once built.
 */
package vn.galnodex.lstvgo.model;

public class ItemAds {

    private int id;
    private boolean isSkip;
    private int skip;
    private String contentType;
    private String webview;
    private String link;
    private String image;
    private String position;
    private String background;
    private int duration;
    private int startTime;

    /**
     * The skip, duration and startTime arguments are all ints, so swapping them still compiles;
     * callers must follow this exact parameter order.
     */
    public ItemAds(int id, boolean isSkip, int skip, String contentType, String webview, String link, String image,
                   String position, String background, int duration, int startTime) {
        this.id = id;
        this.isSkip = isSkip;
        this.skip = skip;
        this.contentType = contentType;
        this.webview = webview;
        this.link = link;
        this.image = image;
        this.position = position;
        this.background = background;
        this.duration = duration;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public int getSkip() {
        return skip;
    }

    public String getContentType() {
        return contentType;
    }

    public String getWebview() {
        return webview;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public String getBackground() {
        return background;
    }

    public int getDuration() {
        return duration;
    }

    public int getStartTime() {
        return startTime;
    }
}
