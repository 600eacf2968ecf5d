/*
 * Holds the values of one voucher review: the voucher's uniqueId and prizeType, the text, a rating
 * and image references. They are set through the constructor and changed through plain accessors.
 */
package vn.galnodex.istudio.v4voucher;

import java.util.ArrayList;

/**
 * A review to send for a voucher.
 */
public class ItemReviewV4 {
    public String uniqueId;
    public String prizeType;
    public String content;
    /**
     * Stored as given, with no range check here.
     */
    public int rate;
    public ArrayList<String> images;

    public ItemReviewV4(String uniqueId, String prizeType, String content, int rate, ArrayList<String> images) {
        this.uniqueId = uniqueId;
        this.prizeType = prizeType;
        this.content = content;
        this.rate = rate;
        // The list is kept by reference, not copied, so later changes to the caller's list show up
        // here.
        this.images = images;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

}
