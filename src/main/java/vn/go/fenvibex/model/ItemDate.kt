/*
 * Models a calendar day that can also hold the days of its month grid, and parcels the whole tree.
 * The constructor fields are written in declaration order, then dateOfMonthList. createFromParcel
 * reads them back in the same order and sets the list on the new item afterwards.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A solar day with its lunar date. Page items carry a background image and an idiom; month grid
 * cells carry the lunar date, whether the day lies outside the shown month, the day's zodiac
 * value (CalendarUtil.getZodiacDate) and the day's events.
 */
class ItemDate(
    val date: Int,
    val month: Int,
    val year: Int,
    val dayOfWeek: Int,
    var image: Int? = null,
    var idiom: ItemIdiom? = null,
    var lunarDate: Int = 0,
    var lunarMonth: Int = 0,
    var lunarYear: Int = 0,
    var isNotThisMonth: Boolean = false,
    var menhNgay: Int = 0,
    var event: String? = null
) : Parcelable {
    var dateOfMonthList: ArrayList<ItemDate>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(date)
        dest.writeInt(month)
        dest.writeInt(year)
        dest.writeInt(dayOfWeek)
        // writeValue lets a null image come back as null, which writeInt could not do.
        dest.writeValue(image)
        dest.writeParcelable(idiom, flags)
        dest.writeInt(lunarDate)
        dest.writeInt(lunarMonth)
        dest.writeInt(lunarYear)
        // The Boolean is written as 1 or 0 and read back as true only for 1.
        dest.writeInt(if (isNotThisMonth) 1 else 0)
        dest.writeInt(menhNgay)
        dest.writeString(event)
        // Written after the constructor fields because it is not a constructor parameter; each
        // nested ItemDate writes its own list in turn.
        dest.writeTypedList(dateOfMonthList)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemDate> {
            override fun createFromParcel(parcel: Parcel): ItemDate {
                val item = ItemDate(
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readParcelable(ItemIdiom::class.java.classLoader),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() == 1,
                    parcel.readInt(), parcel.readString()
                )
                // Passing this creator makes the list items decode as ItemDate, each recursing
                // into its own list. A null list comes back as null.
                item.dateOfMonthList = parcel.createTypedArrayList(this)
                return item
            }

            override fun newArray(size: Int) = arrayOfNulls<ItemDate>(size)
        }
    }
}
