/*
 * Holds one voucher's data for the voucher screens and carries it between them as a Parcelable, as
 * when ConfirmUseVoucherByQRFragmentV4 receives it through its arguments. The Parcel constructor
 * and writeToParcel walk all the fields with readValue and writeValue in one fixed order, so the
 * two must always change together. The fields are public, so the getters and setters are plain
 * pass-throughs with no checks.
 */
package vn.galnodex.istudio.voucher;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A voucher as the voucher screens show it (Gson reads the server's JSON into it).
 */
public class ItemVoucher implements Parcelable {
    public String id;
    /**
     * When code is null, the QR confirm screen shows VC followed by this value.
     */
    public String uniqueId;
    public String name;
    public String image;
    public String description;
    public String condition;
    /**
     * Held and parcelled as a list, and its ItemCategory elements go through writeValue with the
     * rest.
     */
    public java.util.ArrayList<vn.galnodex.istudio.model.ItemCategory> applyProduct;
    /**
     * May be null; uniqueId supplies the fallback shown then.
     */
    public String code;
    public String commitmentForm;
    public String contentType;
    public String type;
    public String zType;
    /**
     * Kept as an ItemV4 object and written with writeValue, so ItemV4 must be a type that
     * Parcel.writeValue accepts.
     */
    public vn.galnodex.istudio.v4.ItemV4 current_status;
    /**
     * Plain ints default to 0 when never set, so a 0 can't be told apart from an absent value.
     */
    public int endows_used_voucher;
    public int endows_waiting_voucher;
    /**
     * Dates are kept as text exactly as received, and nothing here parses or compares them.
     */
    public String startDate;
    public String expiredDate;
    /**
     * Image references are held as strings, and the list is kept by reference.
     */
    public ArrayList<String> gallery;
    public String chip;
    public String paymentName;
    /**
     * percent and price are text too, so any arithmetic needs parsing by the caller.
     */
    public String percent;
    /**
     * Integer and Boolean fields such as this one can be null, and a null survives the Parcel
     * round trip; the primitive fields cannot be null.
     */
    public Integer paymentType;
    public String statusName;
    /**
     * Plain int, so 0 when unset, while statusName beside it is text.
     */
    public int statusType;
    /**
     * Read by the QR confirm screen for the store name and logo; a null here shows an empty name
     * and no logo.
     */
    public vn.galnodex.istudio.v4voucher.ItemStore store;
    public String voucherLocation;
    /**
     * Primitive, so false when unset, while is_upload_image beside it is a nullable Boolean with
     * three states.
     */
    public boolean is_about_to_expired;
    public Boolean is_upload_image;
    public String parentId;
    public String price;
    public String prizeType;
    /**
     * Counts are held as ints, and nothing here keeps remaining_voucher within quantity_voucher.
     */
    public int quantity;
    public int quantity_voucher;
    public int remaining_voucher;
    /**
     * render_link and detail_link are kept as plain strings, and nothing here checks them.
     */
    public String render_link;
    public String detail_link;
    /**
     * Nullable Integer like paymentType, so check it for null before comparing.
     */
    public Integer scanQr;
    public String used_count;
    public String used_present;
    /**
     * Kept as raw text; DetailUsedStatusFragmentV4 accepts such a value and reparses JSON held in
     * a string into status steps.
     */
    public String used_status;
    public String userAvatar;
    public Integer userId;
    public String userName;
    public String voucherReceive;
    public String voucherTutorial;

    /**
     * Gson can build instances through this no-argument constructor, with every object field
     * starting null and every primitive at 0 or false.
     */
    public ItemVoucher() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public java.util.ArrayList<vn.galnodex.istudio.model.ItemCategory> getApplyProduct() {
        return applyProduct;
    }

    public void setApplyProduct(java.util.ArrayList<vn.galnodex.istudio.model.ItemCategory> applyProduct) {
        this.applyProduct = applyProduct;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setting null makes the QR confirm screen fall back to the uniqueId form.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCommitmentForm() {
        return commitmentForm;
    }

    public void setCommitmentForm(String commitmentForm) {
        this.commitmentForm = commitmentForm;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZType() {
        return zType;
    }

    public void setZType(String zType) {
        this.zType = zType;
    }

    public vn.galnodex.istudio.v4.ItemV4 getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(vn.galnodex.istudio.v4.ItemV4 current_status) {
        this.current_status = current_status;
    }

    public int getEndows_used_voucher() {
        return endows_used_voucher;
    }

    public void setEndows_used_voucher(int endows_used_voucher) {
        this.endows_used_voucher = endows_used_voucher;
    }

    public int getEndows_waiting_voucher() {
        return endows_waiting_voucher;
    }

    public void setEndows_waiting_voucher(int endows_waiting_voucher) {
        this.endows_waiting_voucher = endows_waiting_voucher;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<String> getGallery() {
        return gallery;
    }

    public void setGallery(ArrayList<String> gallery) {
        this.gallery = gallery;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    /**
     * Returns the held store object, so changes to it change this voucher.
     */
    public vn.galnodex.istudio.v4voucher.ItemStore getStore() {
        return store;
    }

    public void setStore(vn.galnodex.istudio.v4voucher.ItemStore store) {
        this.store = store;
    }

    public String getVoucherLocation() {
        return voucherLocation;
    }

    public void setVoucherLocation(String voucherLocation) {
        this.voucherLocation = voucherLocation;
    }

    public boolean is_about_to_expired() {
        return is_about_to_expired;
    }

    public void setIs_about_to_expired(boolean is_about_to_expired) {
        this.is_about_to_expired = is_about_to_expired;
    }

    /**
     * Returns the Boolean itself, so callers must handle null before unboxing.
     */
    public Boolean is_upload_image() {
        return is_upload_image;
    }

    public void setIs_upload_image(Boolean is_upload_image) {
        this.is_upload_image = is_upload_image;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity_voucher() {
        return quantity_voucher;
    }

    public void setQuantity_voucher(int quantity_voucher) {
        this.quantity_voucher = quantity_voucher;
    }

    public int getRemaining_voucher() {
        return remaining_voucher;
    }

    public void setRemaining_voucher(int remaining_voucher) {
        this.remaining_voucher = remaining_voucher;
    }

    public String getRender_link() {
        return render_link;
    }

    public void setRender_link(String render_link) {
        this.render_link = render_link;
    }

    public String getDetail_link() {
        return detail_link;
    }

    public void setDetail_link(String detail_link) {
        this.detail_link = detail_link;
    }

    public Integer getScanQr() {
        return scanQr;
    }

    public void setScanQr(Integer scanQr) {
        this.scanQr = scanQr;
    }

    public String getUsed_count() {
        return used_count;
    }

    public void setUsed_count(String used_count) {
        this.used_count = used_count;
    }

    public String getUsed_present() {
        return used_present;
    }

    public void setUsed_present(String used_present) {
        this.used_present = used_present;
    }

    public String getUsed_status() {
        return used_status;
    }

    /**
     * Any text is accepted; DetailUsedStatusFragmentV4 turns text that isn't a JSON object or
     * array into a single step titled with it.
     */
    public void setUsed_status(String used_status) {
        this.used_status = used_status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Returns the Integer, which may be null.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVoucherReceive() {
        return voucherReceive;
    }

    public void setVoucherReceive(String voucherReceive) {
        this.voucherReceive = voucherReceive;
    }

    public String getVoucherTutorial() {
        return voucherTutorial;
    }

    public void setVoucherTutorial(String voucherTutorial) {
        this.voucherTutorial = voucherTutorial;
    }

    /**
     * Reads every field back in exactly the order writeToParcel writes them. Inserting, removing
     * or reordering a field in only one of the two shifts every later read and breaks the casts.
     */
    protected ItemVoucher(Parcel in) {
        // The class's loader lets readValue recreate nested objects such as store and
        // current_status.
        ClassLoader loader = ItemVoucher.class.getClassLoader();
        id = (String) in.readValue(loader);
        uniqueId = (String) in.readValue(loader);
        name = (String) in.readValue(loader);
        image = (String) in.readValue(loader);
        description = (String) in.readValue(loader);
        condition = (String) in.readValue(loader);
        // Unchecked cast, so the element type of the list read back is not verified here.
        applyProduct = (java.util.ArrayList<vn.galnodex.istudio.model.ItemCategory>) in.readValue(loader);
        code = (String) in.readValue(loader);
        commitmentForm = (String) in.readValue(loader);
        contentType = (String) in.readValue(loader);
        type = (String) in.readValue(loader);
        zType = (String) in.readValue(loader);
        current_status = (vn.galnodex.istudio.v4.ItemV4) in.readValue(loader);
        // int fields were written boxed from primitives, so unboxing here never meets null.
        endows_used_voucher = (Integer) in.readValue(loader);
        endows_waiting_voucher = (Integer) in.readValue(loader);
        startDate = (String) in.readValue(loader);
        expiredDate = (String) in.readValue(loader);
        gallery = (ArrayList<String>) in.readValue(loader);
        chip = (String) in.readValue(loader);
        paymentName = (String) in.readValue(loader);
        percent = (String) in.readValue(loader);
        // Nullable Integer: a null that was written is read back as null and stored as is.
        paymentType = (Integer) in.readValue(loader);
        statusName = (String) in.readValue(loader);
        statusType = (Integer) in.readValue(loader);
        store = (vn.galnodex.istudio.v4voucher.ItemStore) in.readValue(loader);
        voucherLocation = (String) in.readValue(loader);
        // Unboxed into a primitive, while is_upload_image on the next line stays a nullable
        // Boolean.
        is_about_to_expired = (Boolean) in.readValue(loader);
        is_upload_image = (Boolean) in.readValue(loader);
        parentId = (String) in.readValue(loader);
        price = (String) in.readValue(loader);
        prizeType = (String) in.readValue(loader);
        quantity = (Integer) in.readValue(loader);
        quantity_voucher = (Integer) in.readValue(loader);
        remaining_voucher = (Integer) in.readValue(loader);
        render_link = (String) in.readValue(loader);
        detail_link = (String) in.readValue(loader);
        scanQr = (Integer) in.readValue(loader);
        used_count = (String) in.readValue(loader);
        used_present = (String) in.readValue(loader);
        used_status = (String) in.readValue(loader);
        userAvatar = (String) in.readValue(loader);
        userId = (Integer) in.readValue(loader);
        userName = (String) in.readValue(loader);
        voucherReceive = (String) in.readValue(loader);
        // This is the last field read, and it must match the last field written.
        voucherTutorial = (String) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the constructor above reads.
        dest.writeValue(id);
        dest.writeValue(uniqueId);
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(description);
        dest.writeValue(condition);
        // Lists and nested objects go through writeValue, which writes a type marker before each
        // value so readValue knows how to read it back.
        dest.writeValue(applyProduct);
        dest.writeValue(code);
        dest.writeValue(commitmentForm);
        dest.writeValue(contentType);
        dest.writeValue(type);
        dest.writeValue(zType);
        dest.writeValue(current_status);
        // writeValue boxes primitives, and they are read back as Integer or Boolean.
        dest.writeValue(endows_used_voucher);
        dest.writeValue(endows_waiting_voucher);
        dest.writeValue(startDate);
        dest.writeValue(expiredDate);
        dest.writeValue(gallery);
        dest.writeValue(chip);
        dest.writeValue(paymentName);
        dest.writeValue(percent);
        dest.writeValue(paymentType);
        dest.writeValue(statusName);
        dest.writeValue(statusType);
        // store goes through writeValue like current_status, so its class must be one that
        // Parcel.writeValue accepts.
        dest.writeValue(store);
        dest.writeValue(voucherLocation);
        dest.writeValue(is_about_to_expired);
        dest.writeValue(is_upload_image);
        dest.writeValue(parentId);
        dest.writeValue(price);
        dest.writeValue(prizeType);
        dest.writeValue(quantity);
        dest.writeValue(quantity_voucher);
        dest.writeValue(remaining_voucher);
        dest.writeValue(render_link);
        dest.writeValue(detail_link);
        dest.writeValue(scanQr);
        dest.writeValue(used_count);
        dest.writeValue(used_present);
        dest.writeValue(used_status);
        dest.writeValue(userAvatar);
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(voucherReceive);
        // New fields must be added here and at the same position in the Parcel constructor.
        dest.writeValue(voucherTutorial);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this to rebuild vouchers from a Parcel, for example when one is read back out
     * of a fragment's arguments.
     */
    public static final Creator<ItemVoucher> CREATOR = new Creator<ItemVoucher>() {
        @Override
        public ItemVoucher createFromParcel(Parcel in) {
            return new ItemVoucher(in);
        }

        @Override
        public ItemVoucher[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ItemVoucher[size];
        }
    };
}
