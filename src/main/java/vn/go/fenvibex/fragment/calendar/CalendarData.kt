/*
 * Builds and caches calendar data. For each of 21 months around today it creates a header ItemDate
 * with an image and a random idiom, then attaches a 42-cell day grid. Each cell carries lunar
 * values, a zodiac value from CalendarUtil, an out-of-month flag and event text. initCalendarData
 * runs initMonthCacheList through AppUtil.executeAsyncTask, and initMonthCacheListAsyncTask
 * repeats the same build inside its own doInBackground block. The companion lists hold the idioms,
 * the solar and lunar event tables (filled on first lookup), and the month cache that
 * initMonthCacheList appends to.
 */
package vn.go.fenvibex.fragment.calendar

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import java.util.Calendar
import java.util.Locale
import java.util.Random

import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.app.Loggers
import vn.go.fenvibex.model.ItemDate
import vn.go.fenvibex.model.ItemDateEvent
import vn.go.fenvibex.model.ItemIdiom
import vn.go.fenvibex.util.CalendarUtil

/**
 * Has no instance state; all data and builders live in the companion object, so every caller
 * shares the same lists.
 */
class CalendarData {
    companion object {
        /**
         * Idioms picked at random for month headers; empty until getIdiomList runs, while the
         * builders index it with Random().nextInt(size).
         */
        var itemIdiomList = arrayListOf<ItemIdiom>()
        /**
         * Solar events matched by day and month only, so each entry recurs every year; filled once
         * by getDateEventList.
         */
        var itemEventList = arrayListOf<ItemDateEvent>()
        /**
         * Lunar events matched against the day and month from getLunarFromSolar; filled once by
         * getDateEventLunarList.
         */
        var itemEventLunarList = arrayListOf<ItemDateEvent>()

        /**
         * Month headers appended by initMonthCacheList, each holding its day grid in
         * dateOfMonthList; each call appends and nothing here clears it.
         */
        var itemDateCacheList = arrayListOf<ItemDate>()

        /**
         * Passes initMonthCacheList to AppUtil.executeAsyncTask as the doInBackground step and
         * logs at the pre and post steps. The built list is returned from that block, but
         * onPostExecute only logs, so readers get the months through itemDateCacheList.
         */
        fun initCalendarData(context: Context, lifecycleScope: LifecycleCoroutineScope) {

            AppUtil.executeAsyncTask(lifecycleScope, onPreExecute = {
                Loggers.e("initCalendarData", "--- onPreExecute ---")
            },
                doInBackground = {
                    val item = initMonthCacheList()
                    return@executeAsyncTask item
                },
                onPostExecute = {
                    Loggers.e("initCalendarData", "--- DONE ---")
            },
                onProgressUpdate = {

                })
        }

        /**
         * Builds 21 months, from ten months back to ten months ahead of today. Each month gets a
         * header ItemDate with an image and an idiom, plus a 42-cell day grid. Fills
         * itemIdiomList first, because Random().nextInt(0) throws IllegalArgumentException.
         */
        private fun initMonthCacheList(): ArrayList<ItemDate> {
            Loggers.e("initDateCacheList", "--- onPreExecute ---")

            getIdiomList()
            val imageList = getImageList()
            // Image chosen for the previous month; 0 means none yet, which the tempImage > 0 check
            // below relies on.
            var tempImage = 0

            // m is the offset from the current month, giving 21 iterations in order; when the
            // cache starts empty, index 10 ends up as the current month.
            for (m in -10..10) {
                val calendar = Calendar.getInstance(Locale.getDefault())
                // Calendar.add clamps the day to the target month's length; from 31 March, m = -1
                // lands on 28 or 29 February, so the header date can differ from today's day of
                // month.
                calendar.add(Calendar.MONTH, m)
                val date = calendar.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based; adding 1 gives 1 to 12, the range the event tables
                // and getImageHoliday compare against.
                val month = calendar.get(Calendar.MONTH) + 1
                val year = calendar.get(Calendar.YEAR)
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

                // A new idiom is drawn for each month independently, so neighbouring months can
                // show the same one.
                val itemIdiom = itemIdiomList[Random().nextInt(itemIdiomList.size)]
                // Only the header date (today's day moved by m months) is checked, so a holiday
                // image appears only when that one date is a holiday; the -1 miss value falls into
                // the random branch.
                var image = getImageHoliday(date, month, year)
                if (image <= 0) {
                    image = imageList[Random().nextInt(imageList.size)]
                    // When the random pick equals the previous month's image, one more random pick
                    // is stored instead, and that second pick is not compared again.
                    if (tempImage > 0 && tempImage == image) {
                        tempImage = imageList[Random().nextInt(imageList.size)]
                    } else {
                        tempImage = image
                    }
                } else {
                    // A holiday image is used as is and becomes the value the next month's repeat
                    // check compares against.
                    tempImage = image
                }
                // Header item: carries the image and idiom; its day grid is attached after the
                // loop below.
                val itemDate = ItemDate(date, month, year, dayOfWeek, tempImage, itemIdiom)

                // Moves to the 1st of the same month so the grid offsets count from day one; the
                // header fields were read before this change.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // Days in the header's month; used to mark where this month's cells end in the
                // grid.
                val max = CalendarUtil.getMaxDateInMonth(month, year)
                // Column of the 1st in a Monday-first 6x7 grid
                var firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so Monday (2) maps to 0 and Sunday
                // to 6. A month starting on Wednesday (4) gives column 2, so cells 0 and 1 hold
                // the last two days of the previous month.
                firstDayOfWeek = if (firstDayOfWeek == Calendar.SUNDAY) 6 else firstDayOfWeek - 2
                val itemDateList = arrayListOf<ItemDate>()
                // 42 cells make six weeks of seven; the largest start column 6 plus 31 days is 37,
                // so every month fits with trailing cells from the next month.
                for (i in 0 until 42) {
                    // A separate Calendar per cell, so adding days never moves calendar, which
                    // every cell offsets from.
                    val itemCalendar = Calendar.getInstance(Locale.getDefault())
                    itemCalendar.timeInMillis = calendar.timeInMillis

                    // Both branches add i - firstDayOfWeek days to the 1st. With column 2, cell 0
                    // adds -2, cell 2 adds 0 and cell 40 adds 38, rolling into the next month.
                    when (i) {
                        in 0 until firstDayOfWeek -> itemCalendar.add(Calendar.DAY_OF_MONTH, (firstDayOfWeek - i) * -1)
                        else -> itemCalendar.add(Calendar.DAY_OF_MONTH, i - firstDayOfWeek)
                    }

                    // Values are read back after the add, so cells outside the month get their own
                    // month and year, including a December or January across a year boundary.
                    val day = itemCalendar.get(Calendar.DAY_OF_MONTH)
                    val mon = itemCalendar.get(Calendar.MONTH) + 1
                    val yer = itemCalendar.get(Calendar.YEAR)
                    val dayOW = itemCalendar.get(Calendar.DAY_OF_WEEK)

                    // Indexes 0 and 1 of the result are compared as lunar day and month in
                    // getDateEvent and getImageHoliday; all three entries go into the cell.
                    val lunarArray = CalendarUtil.getLunarFromSolar(day, mon, yer)
                    // With column 2 and a 31-day month, cells 0–1 and 33–41 are flagged as outside
                    // the month.
                    val isNotThisMonth = i < firstDayOfWeek || i >= firstDayOfWeek + max
                    // Takes the lunar month together with the solar day, month and year.
                    val menhNgay = CalendarUtil.getZodiacDate(lunarArray[1], day, mon, yer)
                    val dateEvent = getDateEvent(day, mon, yer)
                    // Grid cells pass null for image and idiom; only the header item carries
                    // those.
                    val itemMonthDate = ItemDate(day, mon, yer, dayOW, null, null, lunarArray[0], lunarArray[1], lunarArray[2], isNotThisMonth, menhNgay, dateEvent)
                    itemDateList.add(itemMonthDate)
                }
                itemDate.dateOfMonthList = itemDateList
                // Appends to the shared cache.
                itemDateCacheList.add(itemDate)
            }
            for (item in itemDateCacheList) {
                val d = item.dateOfMonthList!![0].date
            }
            Loggers.e("initDateCacheList", "--- DONE ---")

            // Returns the companion list object itself, so the caller and itemDateCacheList refer
            // to the same list.
            return itemDateCacheList
        }

        /**
         * Builds the same 21 months inside doInBackground, but into a local list that shadows the
         * companion itemDateCacheList, so the shared cache stays unchanged. It does not call
         * getIdiomList, so itemIdiomList must already be filled; otherwise the idiom pick's
         * nextInt(0) throws.
         */
        fun initMonthCacheListAsyncTask(lifecycleScope: LifecycleCoroutineScope) {
            val itemDateCacheList = arrayListOf<ItemDate>()
            val imageList = getImageList()
            // Captured by the doInBackground lambda; carries the previous month's image from one
            // loop pass to the next.
            var tempImage = 0

            AppUtil.executeAsyncTask(lifecycleScope, onPreExecute = {
                Loggers.e("initDateCacheList", "--- onPreExecute ---")
            },
                doInBackground = {
                    for (m in -10..10) {
                        val calendar = Calendar.getInstance(Locale.getDefault())
                        calendar.add(Calendar.MONTH, m)
                        val date = calendar.get(Calendar.DAY_OF_MONTH)
                        val month = calendar.get(Calendar.MONTH) + 1
                        val year = calendar.get(Calendar.YEAR)
                        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

                        val itemIdiom = itemIdiomList[Random().nextInt(itemIdiomList.size)]
                        var image = getImageHoliday(date, month, year)
                        if (image <= 0) {
                            image = imageList[Random().nextInt(imageList.size)]
                            if (tempImage > 0 && tempImage == image) {
                                tempImage = imageList[Random().nextInt(imageList.size)]
                            } else {
                                tempImage = image
                            }
                        } else {
                            tempImage = image
                        }
                        val itemDate = ItemDate(date, month, year, dayOfWeek, tempImage, itemIdiom)

                        // From here the grid build matches initMonthCacheList step for step; a
                        // change to the cell layout or the out-of-month rule has to be made in
                        // both builders.
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        val max = CalendarUtil.getMaxDateInMonth(month, year)
                        var firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                        firstDayOfWeek = if (firstDayOfWeek == Calendar.SUNDAY) 6 else firstDayOfWeek - 2
                        val itemDateList = arrayListOf<ItemDate>()
                        for (i in 0 until 42) {
                            val itemCalendar = Calendar.getInstance(Locale.getDefault())
                            itemCalendar.timeInMillis = calendar.timeInMillis

                            when (i) {
                                in 0 until firstDayOfWeek -> itemCalendar.add(Calendar.DAY_OF_MONTH, (firstDayOfWeek - i) * -1)
                                else -> itemCalendar.add(Calendar.DAY_OF_MONTH, i - firstDayOfWeek)
                            }

                            val day = itemCalendar.get(Calendar.DAY_OF_MONTH)
                            val mon = itemCalendar.get(Calendar.MONTH) + 1
                            val yer = itemCalendar.get(Calendar.YEAR)
                            val dayOW = itemCalendar.get(Calendar.DAY_OF_WEEK)

                            val lunarArray = CalendarUtil.getLunarFromSolar(day, mon, yer)
                            val isNotThisMonth = i < firstDayOfWeek || i >= firstDayOfWeek + max
                            val menhNgay = CalendarUtil.getZodiacDate(lunarArray[1], day, mon, yer)
                            val dateEvent = getDateEvent(day, mon, yer)
                            val itemMonthDate = ItemDate(day, mon, yer, dayOW, null, null, lunarArray[0], lunarArray[1], lunarArray[2], isNotThisMonth, menhNgay, dateEvent)
                            itemDateList.add(itemMonthDate)
                        }
                        itemDate.dateOfMonthList = itemDateList
                        // Goes into the local list, which doInBackground returns and onPostExecute
                        // receives as it.
                        itemDateCacheList.add(itemDate)
                    }
                    itemDateCacheList
                },
                onPostExecute = {
                    for (item in it) {
                        val d = item.dateOfMonthList!![0].date
                    }
                    Loggers.e("initDateCacheList", "--- DONE ---")
                },
                onProgressUpdate = {
                })
        }

        /**
         * Builds a new list of five default header drawables on every call; callers pick from it
         * by random index, so its size sets the range of that pick.
         */
        fun getImageList(): ArrayList<Int> {
            val imageList = arrayListOf<Int>()
            imageList.add(R.drawable.img_calendar_default)
            imageList.add(R.drawable.img_calendar_default_2)
            imageList.add(R.drawable.img_calendar_default_3)
            imageList.add(R.drawable.img_calendar_default_4)
            imageList.add(R.drawable.img_calendar_default_5)
            return imageList
        }

        /**
         * Returns a holiday drawable id for solar 1/1 and 25/12, then for lunar day 1 of month 1
         * and day 15 of month 8, and -1 otherwise. Solar checks run first, so a date matching both
         * kinds gets the solar image.
         */
        fun getImageHoliday(date: Int, month: Int, year: Int): Int {
            if (date == 1 && month == 1) {
                return R.drawable.img_calendar_new_year
            } else if (date == 25 && month == 12) {
                return R.drawable.img_calendar_chrismast
            }
            if (date == 21 && month == 9) {
                Loggers.e("getImageHoliday", "ok")
            }

            // The lunar conversion runs only when neither solar holiday matched.
            val lunarArray = CalendarUtil.getLunarFromSolar(date, month, year)
            val lunarDate = lunarArray[0]

            if (lunarDate == 1 && lunarArray[1] == 1) {
                return R.drawable.img_calendar_new_year_lunar
            } else if (lunarDate == 15 && lunarArray[1] == 8) {
                return R.drawable.img_calendar_trung_thu
            }
            return -1
        }

        /**
         * Fills itemIdiomList with nine quote and author pairs only while it is empty, then
         * returns the shared list. Later calls return the list unchanged, so edits to these
         * entries apply only before the first fill.
         */
        fun getIdiomList(): ArrayList<ItemIdiom> {
            if (itemIdiomList.size > 0) return itemIdiomList

            var itemIdiom = ItemIdiom("Cách tốt nhất để cổ vũ bản thân là cố gắng cổ vũ người khác.", "Mark Twain")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Hạnh phúc là một sự lựa chọn. Đau khổ cũng là một sự lựa chọn. Hãy lựa chọn khôn ngoan.", " Roy T. Bennett")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Chất lượng hạnh phúc của bạn phụ thuộc vào chất lượng suy nghĩ của bạn.", "Marcus Aurelius")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Mọi người sẽ quên những gì bạn nói, quên những gì bạn đã làm, nhưng họ sẽ không bao giờ quên cảm xúc mà bạn mang lại cho họ.", "Maya Angelou")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Hãy là sự thay đổi mà bạn muốn thấy trên thế giới.", "Mahatma Gandhi")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Không một hành động tử tế nào, dù nhỏ đến đâu, lại bị lãng phí.", "Aesop")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Trong đời người có ba điều quan trọng: thứ nhất là sống tử tế, thứ hai là tử tế, và thứ ba là phải tử tế.", "Henry James")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Không ai trở nên nghèo khó bằng việc chia sẻ và cho đi.", "Anne Frank")
            itemIdiomList.add(itemIdiom)
            itemIdiom = ItemIdiom("Một tâm hồn buồn bã cũng có thể gây chết người như một mầm bệnh.", "John Steinbeck")
            itemIdiomList.add(itemIdiom)
            return itemIdiomList
        }

        /**
         * Looks up the event text for a solar date. It takes the first solar-table match on day
         * and month, then the first lunar-table match on the converted lunar day and month. When
         * both match, the result is two lines, "- A\n- B"; when only one matches, its text comes
         * back bare; with no match it is empty.
         */
        fun getDateEvent(date: Int, month: Int, year: Int): String {
            var finalEvent = ""
            for (i in getDateEventList()) {
                if (i.date == date && i.month == month) {
                    finalEvent = i.event
                    break
                }
            }

            // The year matters only for this conversion; the solar match above ignores it.
            val lunarArray = CalendarUtil.getLunarFromSolar(date, month, year)

            // The return inside the loop stops at the first lunar match, so when two entries share
            // a lunar day and month, only the earlier one is used.
            for (i in getDateEventLunarList()) {
                if (i.date == lunarArray[0] && i.month == lunarArray[1]) {
                    return if (finalEvent.isNotEmpty()) "- $finalEvent\n- ${i.event}" else i.event
                }
            }

            return finalEvent
        }

        /**
         * Fills the lunar table once while it is empty and returns the shared list. Lunar days 5,
         * 6 and 7 of month 3 each have their own entry so every day of that span matches, and days
         * 29 and 30 of month 12 both carry the same text.
         */
        private fun getDateEventLunarList(): ArrayList<ItemDateEvent> {
            if (itemEventLunarList.size > 0) return itemEventLunarList

            var itemDateEvent = ItemDateEvent(1, 1, "Tết Nguyên Đán")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(5, 1, "Tết Nguyên Tiêu (Lễ Thượng Nguyên)")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(7, 1, "Chợ Viềng Nam Định (đêm ngày mùng 7, rạng sáng mùng 8)")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(14, 1, "Lễ khai ấn đền Trần Nam Định (đêm ngày 14, rạng sáng ngày 15)")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(1, 3, "Tết Hàn Thực")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(5, 3, "Lễ hội chùa Thầy (5-7/3)")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(6, 3, "Lễ hội chùa Thầy (5-7/3)")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(7, 3, "Lễ hội chùa Thầy (5-7/3)")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(10, 3, "Giỗ Tổ Hùng Vương")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(15, 4, "Lễ Phật Đản")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(5, 5, "Tết Đoan Ngọ")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(15, 7, "Lễ Vu Lan")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(15, 8, "Tết Trung Thu")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(10, 10, "Tết Thường Tân (Tết Cơm mới")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(15, 10, "Tết Hạ Nguyên")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(23, 12, "Tiễn Táo Quân về trời")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(30, 12, "Lễ Tất Niên")
            itemEventLunarList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(29, 12, "Lễ Tất Niên")
            itemEventLunarList.add(itemDateEvent)

            return itemEventLunarList
        }

        /**
         * Fills the solar table once while it is empty and returns the shared list. Because
         * getDateEvent stops at the first match, a second entry for a day already listed would
         * never be shown.
         */
        private fun getDateEventList(): ArrayList<ItemDateEvent> {
            if (itemEventList.size > 0) return itemEventList

            var itemDateEvent = ItemDateEvent(1, 1, "Tết Dương Lịch")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(14, 2, "Lễ tình nhân Valentine")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(8, 3, "Quốc tế phụ nữ")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(20, 3, "Quốc tế hạnh phúc")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(26, 3, "Thành lập Đoàn TNCS Hồ Chí Minh")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(1, 4, "Cá tháng tư")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(21, 4, "Ngày Sách Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(22, 4, "Ngày Trái Đất")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(30, 4, "Giải phóng miền Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(1, 5, "Quốc tế lao động")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(7, 5, "Chiến thắng Điện Biên Phủ")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(13, 5, "Ngày của mẹ")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(15, 5, "Ngày thành lập Đội Thiếu niên Tiền phong Hồ Chí Minh")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(19, 5, "Ngày sinh chủ tịch Hồ Chí Minh")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(1, 6, "Quốc tế thiếu nhi")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(17, 6, "Ngày của cha")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(21, 6, "Ngày báo chí Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(28, 6, "Ngày gia đình Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(11, 7, "Ngày dân số thế giới")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(27, 7, "Ngày thương binh liệt sĩ")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(28, 7, "Ngày thành lập công đoàn Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(19, 8, "Ngày Cách mạng tháng Tám thành công và ngày truyền thống Công an nhân dân")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(2, 9, "Ngày Quốc Khánh Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(10, 9, "Ngày thành lập Mặt trận Tổ quốc Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(21, 9, "Ngày Quốc tế Hòa bình")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(1, 10, "Ngày quốc tế người cao tuổi")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(10, 10, "Ngày giải phóng thủ đô Hà Nội")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(13, 10, "Ngày doanh nhân Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(20, 10, "Ngày Phụ nữ Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(31, 10, "Lễ hội Halloween")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(9, 11, "Ngày pháp luật Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(19, 11, "Ngày Quốc tế Nam giới")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(20, 11, "Ngày Nhà giáo Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(23, 11, "Ngày thành lập Hội chữ thập đỏ Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(1, 12, "Ngày thế giới phòng chống AIDS")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(19, 12, "Ngày toàn quốc kháng chiến")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(22, 12, "Ngày thành lập quân đội nhân dân Việt Nam")
            itemEventList.add(itemDateEvent)
            itemDateEvent = ItemDateEvent(25, 12, "Ngày lễ Giáng sinh")
            itemEventList.add(itemDateEvent)

            return itemEventList
        }
    }
}
