package vn.go.fenvibex.util

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.sin

/**
 * Vietnamese lunar calendar: solar/lunar conversion by the astronomical new moon and solar term
 * method for the UTC+7 time zone, can-chi names, good (hoàng đạo) and bad (hắc đạo) days and the
 * good hours of a day.
 */
object CalendarUtil {
    private const val TIME_ZONE = 7.0

    val CAN = arrayOf("Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý")
    val CHI = arrayOf("Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi")

    /** Hours of each chi, Tý first. */
    val CHI_HOURS = arrayOf(
        "23h-1h", "1h-3h", "3h-5h", "5h-7h", "7h-9h", "9h-11h",
        "11h-13h", "13h-15h", "15h-17h", "17h-19h", "19h-21h", "21h-23h"
    )

    /** The good hours of a day, by the day's chi modulo 6; character i is the chi i (Tý first). */
    private val GOOD_HOURS = arrayOf(
        "110100101100", "001101001011", "110011010010",
        "101100110100", "001011001101", "010010110011"
    )

    /**
     * The twelve day spirits in order from Thanh Long: 1 for the good ones (hoàng đạo), 0 for the
     * bad ones (hắc đạo). Thanh Long falls on the chi Tý in lunar months 1 and 7, Dần in 2 and 8,
     * Thìn in 3 and 9, Ngọ in 4 and 10, Thân in 5 and 11, Tuất in 6 and 12.
     */
    private const val SPIRIT_CYCLE = "110011010010"

    private fun int(d: Double) = floor(d).toInt()

    /** Julian day number of a Gregorian date (Julian calendar before 15/10/1582). */
    fun jdFromDate(dd: Int, mm: Int, yy: Int): Int {
        val a = (14 - mm) / 12
        val y = yy + 4800 - a
        val m = mm + 12 * a - 3
        var jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
        if (jd < 2299161) {
            jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083
        }
        return jd
    }

    /** Gregorian [day, month, year] of a Julian day number. */
    fun jdToDate(jd: Int): IntArray {
        val a: Int
        val b: Int
        val c: Int
        if (jd > 2299160) {
            a = jd + 32044
            b = (4 * a + 3) / 146097
            c = a - b * 146097 / 4
        } else {
            b = 0
            c = jd + 32082
        }
        val d = (4 * c + 3) / 1461
        val e = c - 1461 * d / 4
        val m = (5 * e + 2) / 153
        val day = e - (153 * m + 2) / 5 + 1
        val month = m + 3 - 12 * (m / 10)
        val year = b * 100 + d - 4800 + m / 10
        return intArrayOf(day, month, year)
    }

    /** Day number of the k-th new moon after 1/1/1900 13:52 UCT, in the time zone. */
    private fun getNewMoonDay(k: Int, timeZone: Double): Int {
        val t = k / 1236.85
        val t2 = t * t
        val t3 = t2 * t
        val dr = PI / 180
        var jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
        jd1 += 0.00033 * sin((166.56 + 132.87 * t - 0.009173 * t2) * dr)
        val m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3
        val mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3
        val f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3
        var c1 = (0.1734 - 0.000393 * t) * sin(m * dr) + 0.0021 * sin(2 * dr * m)
        c1 = c1 - 0.4068 * sin(mpr * dr) + 0.0161 * sin(dr * 2 * mpr)
        c1 -= 0.0004 * sin(dr * 3 * mpr)
        c1 = c1 + 0.0104 * sin(dr * 2 * f) - 0.0051 * sin(dr * (m + mpr))
        c1 = c1 - 0.0074 * sin(dr * (m - mpr)) + 0.0004 * sin(dr * (2 * f + m))
        c1 = c1 - 0.0004 * sin(dr * (2 * f - m)) - 0.0006 * sin(dr * (2 * f + mpr))
        c1 = c1 + 0.0010 * sin(dr * (2 * f - mpr)) + 0.0005 * sin(dr * (2 * mpr + m))
        val deltat = if (t < -11) {
            0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3
        } else {
            -0.000278 + 0.000265 * t + 0.000262 * t2
        }
        val jdNew = jd1 + c1 - deltat
        return int(jdNew + 0.5 + timeZone / 24)
    }

    /** Sun longitude at the start of day jdn, as one of 12 sectors (0 = from the spring equinox). */
    private fun getSunLongitude(jdn: Int, timeZone: Double): Int {
        val t = (jdn - 2451545.5 - timeZone / 24) / 36525
        val t2 = t * t
        val dr = PI / 180
        val m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2
        val l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2
        var dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * sin(dr * m)
        dl = dl + (0.019993 - 0.000101 * t) * sin(dr * 2 * m) + 0.000290 * sin(dr * 3 * m)
        var l = (l0 + dl) * dr
        l -= PI * 2 * int(l / (PI * 2))
        return int(l / PI * 6)
    }

    /** Day number of the start of the lunar month holding the winter solstice of year yy. */
    private fun getLunarMonth11(yy: Int, timeZone: Double): Int {
        val off = jdFromDate(31, 12, yy) - 2415021
        val k = int(off / 29.530588853)
        var nm = getNewMoonDay(k, timeZone)
        val sunLong = getSunLongitude(nm, timeZone)
        if (sunLong >= 9) {
            nm = getNewMoonDay(k - 1, timeZone)
        }
        return nm
    }

    /** Index of the leap month after the month 11 starting at a11. */
    private fun getLeapMonthOffset(a11: Int, timeZone: Double): Int {
        val k = int((a11 - 2415021.076998695) / 29.530588853 + 0.5)
        var last: Int
        var i = 1
        var arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone)
        do {
            last = arc
            i++
            arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone)
        } while (arc != last && i < 14)
        return i - 1
    }

    /**
     * Lunar [day, month, year, leap] of a solar date; leap is 1 in a leap month, else 0.
     */
    fun getLunarFromSolar(dd: Int, mm: Int, yy: Int): IntArray {
        val timeZone = TIME_ZONE
        val dayNumber = jdFromDate(dd, mm, yy)
        val k = int((dayNumber - 2415021.076998695) / 29.530588853)
        var monthStart = getNewMoonDay(k + 1, timeZone)
        if (monthStart > dayNumber) {
            monthStart = getNewMoonDay(k, timeZone)
        }
        var a11 = getLunarMonth11(yy, timeZone)
        var b11 = a11
        val lunarYear: Int
        if (a11 >= monthStart) {
            lunarYear = yy
            a11 = getLunarMonth11(yy - 1, timeZone)
        } else {
            lunarYear = yy + 1
            b11 = getLunarMonth11(yy + 1, timeZone)
        }
        val lunarDay = dayNumber - monthStart + 1
        val diff = (monthStart - a11) / 29
        var lunarLeap = 0
        var lunarMonth = diff + 11
        if (b11 - a11 > 365) {
            val leapMonthDiff = getLeapMonthOffset(a11, timeZone)
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10
                if (diff == leapMonthDiff) {
                    lunarLeap = 1
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth -= 12
        }
        var year = lunarYear
        if (lunarMonth >= 11 && diff < 4) {
            year -= 1
        }
        return intArrayOf(lunarDay, lunarMonth, year, lunarLeap)
    }

    /**
     * Solar [day, month, year] of a lunar date (not in a leap month); [0, 0, 0] when that lunar
     * date does not exist.
     */
    fun getSolarFromLunar(lunarDay: Int, lunarMonth: Int, lunarYear: Int, lunarLeap: Int = 0): IntArray {
        val timeZone = TIME_ZONE
        val a11: Int
        val b11: Int
        if (lunarMonth < 11) {
            a11 = getLunarMonth11(lunarYear - 1, timeZone)
            b11 = getLunarMonth11(lunarYear, timeZone)
        } else {
            a11 = getLunarMonth11(lunarYear, timeZone)
            b11 = getLunarMonth11(lunarYear + 1, timeZone)
        }
        val k = int(0.5 + (a11 - 2415021.076998695) / 29.530588853)
        var off = lunarMonth - 11
        if (off < 0) {
            off += 12
        }
        if (b11 - a11 > 365) {
            val leapOff = getLeapMonthOffset(a11, timeZone)
            var leapMonth = leapOff - 2
            if (leapMonth < 0) {
                leapMonth += 12
            }
            if (lunarLeap != 0 && lunarMonth != leapMonth) {
                return intArrayOf(0, 0, 0)
            } else if (lunarLeap != 0 || off >= leapOff) {
                off += 1
            }
        }
        val monthStart = getNewMoonDay(k + off, timeZone)
        return jdToDate(monthStart + lunarDay - 1)
    }

    /** Name of a Calendar.DAY_OF_WEEK value (1 = Sunday). */
    fun getDayStr(dayOfWeek: Int): String {
        return if (dayOfWeek == java.util.Calendar.SUNDAY) "Chủ nhật" else when (dayOfWeek) {
            2 -> "Thứ hai"
            3 -> "Thứ ba"
            4 -> "Thứ tư"
            5 -> "Thứ năm"
            6 -> "Thứ sáu"
            else -> "Thứ bảy"
        }
    }

    /** Can-chi name of a lunar year, e.g. 2024 gives "Giáp Thìn". */
    fun getLunarYearCanChi(lunarYear: Int): String {
        return CAN[(lunarYear + 6) % 10] + " " + CHI[(lunarYear + 8) % 12]
    }

    /** Can-chi name of a lunar month of a lunar year. */
    fun getLunarMonthCanChi(lunarMonth: Int, lunarYear: Int): String {
        return CAN[(lunarYear * 12 + lunarMonth + 3) % 10] + " " + CHI[(lunarMonth + 1) % 12]
    }

    /** Can-chi name of a solar day. */
    fun getDayCanChi(dd: Int, mm: Int, yy: Int): String {
        val jd = jdFromDate(dd, mm, yy)
        return CAN[(jd + 9) % 10] + " " + CHI[(jd + 1) % 12]
    }

    /** Days (29 or 30) of a lunar month (not a leap month): 30 when its day 30 exists. */
    fun getMaxDateInLunarMonth(lunarMonth: Int, lunarYear: Int): Int {
        val solar = getSolarFromLunar(30, lunarMonth, lunarYear)
        return if (getLunarFromSolar(solar[0], solar[1], solar[2])[0] == 30) 30 else 29
    }

    fun getMaxDateInMonth(month: Int, year: Int): Int {
        return when (month) {
            2 -> if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 29 else 28
            4, 6, 9, 11 -> 30
            else -> 31
        }
    }

    /**
     * 1 when the solar day is a good day (hoàng đạo) in its lunar month, -1 when it is a bad day
     * (hắc đạo).
     */
    fun getZodiacDate(lunarMonth: Int, dd: Int, mm: Int, yy: Int): Int {
        val chi = (jdFromDate(dd, mm, yy) + 1) % 12
        val thanhLong = ((lunarMonth - 1 + 12) % 6) * 2
        return if (SPIRIT_CYCLE[(chi - thanhLong + 12) % 12] == '1') 1 else -1
    }

    /** Chi indexes (0 = Tý) of the six good hours of a solar day. */
    fun getZodiacHourList(dd: Int, mm: Int, yy: Int): List<Int> {
        val pattern = GOOD_HOURS[((jdFromDate(dd, mm, yy) + 1) % 12) % 6]
        return (0 until 12).filter { pattern[it] == '1' }
    }
}
