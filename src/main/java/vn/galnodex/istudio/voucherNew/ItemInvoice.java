/*
 * Pairs a voucher id with the list of its invoice image references, exposed both as public fields
 * and through getters and setters.
 */
package vn.galnodex.istudio.voucherNew;

import java.util.ArrayList;

/**
 * The invoice pictures uploaded for one voucher.
 */
public class ItemInvoice {
    public String voucherId;
    public ArrayList<String> images;

    public ItemInvoice() {
    }

    public ItemInvoice(String voucherId, ArrayList<String> images) {
        this.voucherId = voucherId;
        // The list is stored as passed, not copied, so later changes made by the caller show here.
        this.images = images;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

}
