/*
 * Holds one schedule entry (a program slot with its text, live and playback flags and two URLs)
 * and passes it between Android components as a Parcelable. Fields are set by the public
 * constructor, or by the Parcel constructor that CREATOR calls, and only liveUrl can change
 * afterwards. writeToParcel and the Parcel constructor must handle the same ten fields in the same
 * order for a round trip to work.
 */
package vn.galnodex.lstvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemSchedule implements Parcelable{
    private String itemId;
    private int sync;
    private String code;
    private String frame;
    private String program;
    private String description;
    private boolean live;
    private boolean playback;
    private String apiUrl;
    private String liveUrl;

    public ItemSchedule(String itemId, int sync, String code, String frame, String program, String description, boolean live, boolean playback, String apiUrl, String liveUrl) {
        this.itemId = itemId;
        this.sync = sync;
        this.code = code;
        this.frame = frame;
        this.program = program;
        this.description = description;
        this.live = live;
        this.playback = playback;
        this.apiUrl = apiUrl;
        this.liveUrl = liveUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public int getSync() {
        return sync;
    }

    public String getCode() {
        return code;
    }

    public String getFrame() {
        return frame;
    }

    public String getProgram() {
        return program;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isPlayback() {
        return playback;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * The only setter, so every other field keeps the value it got at construction or from a
     * parcel.
     */
    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * The Android framework uses this to rebuild instances from a parcel; newArray only allocates
     * an empty typed array of the requested size.
     */
    public static final Creator<ItemSchedule> CREATOR = new Creator<ItemSchedule>() {
        @Override
        public ItemSchedule createFromParcel(Parcel in) {
            return new ItemSchedule(in);
        }

        @Override
        public ItemSchedule[] newArray(int size) {
            return new ItemSchedule[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value: swapping code and frame would put the frame text into code.
     */
    private ItemSchedule(Parcel in) {
        itemId = in.readString();
        sync = in.readInt();
        code = in.readString();
        frame = in.readString();
        program = in.readString();
        description = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        live = in.readByte() != 0;
        playback = in.readByte() != 0;
        apiUrl = in.readString();
        liveUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(itemId);
        parcel.writeInt(sync);
        parcel.writeString(code);
        parcel.writeString(frame);
        parcel.writeString(program);
        parcel.writeString(description);
        parcel.writeByte((byte) (live ? 1 : 0));
        parcel.writeByte((byte) (playback ? 1 : 0));
        parcel.writeString(apiUrl);
        parcel.writeString(liveUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
