/*
 * Holds one bandwidth sample, with its time, value and network type kept as strings. It carries
 * Gson field names for JSON and Parcelable support for passing it through Android bundles and
 * intents.
 */
package vn.galnodex.istudio.streamlog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StreamBandwidth(
	@field:SerializedName("date_time")
	var dateTime: String? = "",
	@field:SerializedName("bandwidth")
	var bandwidth: String? = "",
	@field:SerializedName("network_type")
	var networkType: String? = ""
):Parcelable{

	companion object CREATOR : Parcelable.Creator<StreamBandwidth> {
		override fun createFromParcel(parcel: Parcel): StreamBandwidth {
			return StreamBandwidth(
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<StreamBandwidth?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes the fields in the same order createFromParcel reads them; changing one order without
	 * the other would swap the values.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(dateTime)
		dest.writeString(bandwidth)
		dest.writeString(networkType)
	}


}
