/*
 * Shows a mixed list of home-screen category cards in a RecyclerView, choosing a card layout from
 * each ItemCategory's contentType string. getItemViewType maps that string to a type constant,
 * onCreateViewHolder inflates the matching binding into an inner holder class, and
 * onBindViewHolder dispatches on the holder's class to its bindData. Most holders parse the
 * category's data field as JSON with Gson into a model, fill text views, and sometimes set up a
 * nested horizontal adapter. Every card click, and every nested item click, is reported through
 * the shared onItemClickListener. The currency card starts an auto-scroller that lives in one
 * adapter field, and cancelAutoScrollUtil stops it.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.util.Calendar
import java.util.Locale
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemMenuBinding
import vn.go.fenvibex.databinding.ItemMenuCalendarBinding
import vn.go.fenvibex.databinding.ItemMenuCarBinding
import vn.go.fenvibex.databinding.ItemMenuCovidBinding
import vn.go.fenvibex.databinding.ItemMenuCurrencyBinding
import vn.go.fenvibex.databinding.ItemMenuGoldBinding
import vn.go.fenvibex.databinding.ItemMenuWeatherBinding
import vn.go.fenvibex.databinding.LayoutCovidGeneralBinding
import vn.go.fenvibex.fragment.calendar.CalendarData
import vn.go.fenvibex.model.ItemBike
import vn.go.fenvibex.model.ItemBikeDetail
import vn.go.fenvibex.model.ItemCar
import vn.go.fenvibex.model.ItemCarDetail
import vn.go.fenvibex.model.ItemCategory
import vn.go.fenvibex.model.ItemCovidGeneral
import vn.go.fenvibex.model.ItemCurrency
import vn.go.fenvibex.model.ItemCurrencyPrice
import vn.go.fenvibex.model.ItemGold
import vn.go.fenvibex.model.ItemWeather
import vn.go.fenvibex.model.ItemWeatherHours
import vn.go.fenvibex.util.CalendarUtil
import vn.go.fenvibex.util.RecycleViewAutoScrollUtil
import vn.galnodex.lstvgo.util.ScreenSize
import vn.go.fenvibex.util.SpacesItemDecoration

/**
 * itemList is read by index at bind time and at click time, so whoever changes the list must
 * notify the adapter or positions and contents can disagree.
 */
class MenuAdapter(val context: Context, val itemList: ArrayList<ItemCategory>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the shorter screen side minus margins. It is recomputed at the start of every
     * onCreateViewHolder call and read by CovidViewHolder's init.
     */
    internal var imageWidth: Int = 0
    private var imageHeight: Int = 0
    /**
     * When this is null, card and nested-item clicks do nothing, because every call site uses a
     * safe call.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Only one scroller is kept for the whole adapter. Binding any currency card cancels the one
     * started by the previous currency bind before it stores a new one.
     */
    private var recycleViewAutoScrollUtil: RecycleViewAutoScrollUtil? = null
    /**
     * Applied to each card's title on every bind, so a new value shows on rows as they are bound
     * again.
     */
    var boxTitleColor : Int = Color.BLACK

    /**
     * Stops the scroller left by the last currency bind. Apart from the next currency bind,
     * nothing else in this adapter stops it.
     */
    fun cancelAutoScrollUtil() {
        if (recycleViewAutoScrollUtil != null) {
            recycleViewAutoScrollUtil!!.cancel()
        }
    }

    /**
     * Only onClick must be implemented. The other three have empty default bodies, so a listener
     * overrides just the buttons it needs.
     */
    interface OnItemClickListener {
        fun onClick(itemObj: ItemCategory, position: Int)
        fun onCalendarButtonViewMonth(itemObj: ItemCategory, position: Int) {}
        fun onCalendarButtonConvertDate(itemObj: ItemCategory, position: Int) {}
        /**
         * Reports the card's category together with the car entry tapped in the nested list, not
         * only the card.
         */
        fun onCarDetail(itemObj: ItemCategory, itemCarDetail: ItemCarDetail, position: Int) {}
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * These are the values getItemViewType returns. There is no type 6, and TYPE_QR_CODE has no
     * branch in onCreateViewHolder, so a qrcode card is built by the else branch as a plain list
     * card.
     */
    companion object {
        private const val TYPE_COVID = 1
        private const val TYPE_WEATHER = 2
        private const val TYPE_CALENDAR = 3
        private const val TYPE_GOLD = 4
        private const val TYPE_CURRENCY = 5
        private const val TYPE_CAR = 7
        private const val TYPE_BIKE = 8
        private const val TYPE_QR_CODE = 9
        private const val TYPE_LIST = 10
    }

    // Image width is the shorter screen side minus three 7dp margins; height keeps a 5:3 ratio
    private fun initViewSize() {
        // Worked example: a 1080x1920 screen with dimen_7 at 21px gives 1080 - (42 + 21) = 1017
        // wide and 1017 * 3 / 5 = 610 high, with integer division truncating.
        val size = ScreenSize(context)
        imageWidth = if (size.width > size.height) {
            size.height
        } else {
            size.width
        }
        imageWidth -= context.resources.getDimensionPixelSize(R.dimen.dimen_7) * 2 + context.resources.getDimensionPixelSize(R.dimen.dimen_7)
        imageHeight = imageWidth * 3/5
    }

    /**
     * The match is exact and case-sensitive. A null or unknown contentType falls to TYPE_LIST, so
     * every row gets some layout.
     */
    override fun getItemViewType(position: Int): Int {
        val itemCategory = itemList[position]

        return when (itemCategory.contentType) {
            "covid" -> TYPE_COVID
            "weather" -> TYPE_WEATHER
            "calendar" -> TYPE_CALENDAR
            "gold_price" -> TYPE_GOLD
            "exchangerate" -> TYPE_CURRENCY
            "car_price" -> TYPE_CAR
            "bike_price" -> TYPE_BIKE
            "qrcode" -> TYPE_QR_CODE
            else -> TYPE_LIST
        }
    }

    /**
     * Sizes are recomputed here before the holder is built, because CovidViewHolder's init reads
     * imageWidth. Building a holder first would use the old or zero width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()
        return when (viewType) {
            TYPE_COVID -> {
                // Inflating with a null parent means the card root gets no layout params from its
                // XML, and RecyclerView supplies default params when it adds the view.
                val binding =
                    ItemMenuCovidBinding.inflate(LayoutInflater.from(context), null, false)
                CovidViewHolder(binding)
            }
            TYPE_WEATHER -> {
                val binding =
                    ItemMenuWeatherBinding.inflate(LayoutInflater.from(context), null, false)
                WeatherViewHolder(binding)
            }
            TYPE_CALENDAR -> {
                val binding =
                    ItemMenuCalendarBinding.inflate(LayoutInflater.from(context), null, false)
                CalendarViewHolder(binding)
            }
            TYPE_GOLD -> {
                val binding =
                    ItemMenuGoldBinding.inflate(LayoutInflater.from(context), null, false)
                GoldViewHolder(binding)
            }
            TYPE_CURRENCY -> {
                val binding =
                    ItemMenuCurrencyBinding.inflate(LayoutInflater.from(context), null, false)
                CurrencyViewHolder(binding)
            }
            TYPE_CAR -> {
                val binding =
                    ItemMenuCarBinding.inflate(LayoutInflater.from(context), null, false)
                CarViewHolder(binding)
            }
            TYPE_BIKE -> {
                val binding =
                    ItemMenuCarBinding.inflate(LayoutInflater.from(context), null, false)
                BikeViewHolder(binding)
            }
            else -> {
                // This branch also covers TYPE_QR_CODE and TYPE_LIST.
                val binding = ItemMenuBinding.inflate(LayoutInflater.from(context), null, false)
                ListViewHolder(binding)
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. A holder class missing from this
     * when would silently stay unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ListViewHolder -> holder.bindData(position)
            is CovidViewHolder -> holder.bindData(position)
            is WeatherViewHolder -> holder.bindData(position)
            is CalendarViewHolder -> holder.bindData(position)
            is GoldViewHolder -> holder.bindData(position)
            is CurrencyViewHolder -> holder.bindData(position)
            is CarViewHolder -> holder.bindData(position)
            is BikeViewHolder -> holder.bindData(position)
        }
    }

    /**
     * This card lays a parsed case summary over a background image and hides the summary block
     * when the JSON is missing or cannot be parsed.
     */
    inner class CovidViewHolder(val binding: ItemMenuCovidBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens, not captured at bind, so a moved
                // row reports where it is now. NO_POSITION means the holder is being removed or
                // has not been laid out yet.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            // The cast needs layoutContent's parent to be a LinearLayout, or this throws a
            // ClassCastException when the holder is created.
            val layoutParams = binding.layoutContent.layoutParams as LinearLayout.LayoutParams
            // The height is 4/5 of imageWidth plus dimen_10. For imageWidth 1017 that gives 813
            // plus dimen_10 pixels.
            layoutParams.height = (imageWidth * 4/5) + context.resources.getDimensionPixelSize(R.dimen.dimen_10)
            AppUtil.setRound(context, binding.root)
        }

        /**
         * Visibility is reset first because holders are recycled. Without the reset, a title or
         * info block from an earlier row would stay visible on this one.
         */
        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE
            binding.layoutInfo.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            AppUtil.loadImage(context, binding.imageThumbnail, itemCategory.background, true)

            // A null or empty data string skips parsing, so layoutInfo stays hidden.
            if (!itemCategory.data.isNullOrEmpty()) {
                val gson = Gson()
                var covidGeneral: ItemCovidGeneral? = null
                // Malformed JSON throws and is caught here. covidGeneral stays null and the
                // summary block stays hidden.
                try {
                    covidGeneral = gson.fromJson(itemCategory.data, ItemCovidGeneral::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Gson can also return null, for example for a JSON null literal, and this check
                // covers that case too.
                if (covidGeneral != null) {
                    setDataGeneral(binding.layoutCovidGeneral, covidGeneral)
                    AppUtil.setRound(context, binding.layoutCovidGeneral.layoutBox1, R.dimen.dimen_10)
                    AppUtil.setRound(context, binding.layoutCovidGeneral.layoutBox2, R.dimen.dimen_10)
                    AppUtil.setRound(context, binding.layoutCovidGeneral.layoutBox3, R.dimen.dimen_10)
                    AppUtil.setRound(context, binding.layoutCovidGeneral.layoutBox4, R.dimen.dimen_10)
                    binding.layoutInfo.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Fills four boxes, each with a total on the subtitle line and a daily figure on the main
         * line. A daily line is written only when its today field is non-empty; otherwise it keeps
         * whatever text it had from an earlier bind.
         */
        private fun setDataGeneral(binding: LayoutCovidGeneralBinding, itemCovidGeneral: ItemCovidGeneral) {

            // Only an explicit true counts as today. A null or false isToday makes boxes 1 and 4
            // show the labelled yesterday values.
            val today = (itemCovidGeneral.isToday != null && itemCovidGeneral.isToday == true)

            binding.textBoxSubTitle1.text = "Tổng: ${itemCovidGeneral.totalNumber}"
            if (!itemCovidGeneral.todayNumber.isNullOrEmpty()) {
                // The guard checks todayNumber even when yesterdayNumber is the value shown. So
                // with isToday false, the yesterday line still depends on todayNumber being
                // non-empty.
                binding.textBox1.text = if (today) "Hôm nay: ${itemCovidGeneral.todayNumber}" else "Hôm qua: ${itemCovidGeneral.yesterdayNumber}"
            }

            binding.textBoxSubTitle2.text = "Tổng: ${itemCovidGeneral.curedNumber}"
            // Boxes 2 and 3 always use the today label, whatever isToday says.
            if (!itemCovidGeneral.todayCuredNumber.isNullOrEmpty()) {
                binding.textBox2.text = "Hôm nay: ${itemCovidGeneral.todayCuredNumber}"
            }

            binding.textBoxSubTitle3.text = "Tổng: ${itemCovidGeneral.treatedNumber}"
            if (!itemCovidGeneral.todayTreatedNumber.isNullOrEmpty()) {
                binding.textBox3.text = "Hôm nay: ${itemCovidGeneral.todayTreatedNumber}"
            }

            binding.textBoxSubTitle4.text = "Tổng: ${itemCovidGeneral.dieNumber}"
            if (!itemCovidGeneral.todayDieNumber.isNullOrEmpty()) {
                binding.textBox4.text = if (today) "Hôm nay: ${itemCovidGeneral.todayDieNumber}" else "Hôm qua: ${itemCovidGeneral.yesterdayDieNumber}"
            }
        }
    }

    /**
     * This card shows the current conditions from the parsed weather JSON and a horizontal strip
     * of hourly entries.
     */
    inner class WeatherViewHolder(val binding: ItemMenuWeatherBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            AppUtil.setRound(context, binding.root)
            AppUtil.setRound(context, binding.layoutContent)
        }

        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            AppUtil.loadImage(context, binding.imageThumbnail, itemCategory.background, true)

            // When data is empty or fails to parse, the text views keep values from the previous
            // row this holder showed.
            if (!itemCategory.data.isNullOrEmpty()) {
                val gson = Gson()
                var weather: ItemWeather? = null
                try {
                    weather = gson.fromJson(itemCategory.data, ItemWeather::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (weather != null) {
                    if (weather.generalInfo != null) {
                        binding.textName.text = weather.generalInfo.name
                        binding.textDate.text = weather.generalInfo.date.toString()
                        binding.textDescription.text = weather.generalInfo.description
                        binding.textTemperature.text = weather.generalInfo.temperature
                        // Shown as max/min, so max 33 and min 26 give "33/26".
                        binding.textTemperatureMinMax.text = "${weather.generalInfo.max}/${weather.generalInfo.min}"
                        AppUtil.loadImage(context, binding.imageIcon, weather.generalInfo.icon)
                    }

                    // A new adapter and layout manager are created on every bind, replacing
                    // whatever the nested list held before.
                    if (weather.hourList != null) {
                        val layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        binding.recyclerView.isNestedScrollingEnabled = true
                        binding.recyclerView.setHasFixedSize(true)
                        binding.recyclerView.itemAnimator = DefaultItemAnimator()
                        val weatherHoursAdapter = WeatherHoursAdapter(context, weather.hourList)
                        weatherHoursAdapter.setBgHoursTransparent(true)
                        binding.recyclerView.layoutManager = layoutManager
                        binding.recyclerView.adapter = weatherHoursAdapter
                        // A tap on any hour is forwarded as a click on the whole weather card. The
                        // tapped hour and its index are ignored.
                        weatherHoursAdapter.setOnItemClickListener(
                            object : WeatherHoursAdapter.OnItemClickListener {
                                override fun onClick(itemObj: ItemWeatherHours, position: Int) {
                                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
                                }
                            }
                        )
                    }
                }
            }

            // This runs after the content has been laid out, so its height is known. The height is
            // copied into the thumbnail's params so the background covers the content, and the
            // thumbnail is then shown.
            binding.layoutContent.post {
                val params = binding.imageThumbnail.layoutParams as RelativeLayout.LayoutParams
                params.height = binding.layoutContent.height
                binding.imageThumbnail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This card shows today's solar and lunar date and any event for it, and it has two buttons
     * reported through their own listener methods.
     */
    inner class CalendarViewHolder(val binding: ItemMenuCalendarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            // The buttons get their own listeners, so taps on them go to their dedicated callbacks
            // instead of the card's onClick.
            binding.buttonConvertDate.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onCalendarButtonConvertDate(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            binding.buttonViewMonth.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onCalendarButtonViewMonth(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            AppUtil.setRound(context, binding.root)
            AppUtil.setRound(context, binding.layoutContent)
            AppUtil.setRound(context, binding.layoutDayCenter)
        }

        /**
         * The date comes from the device clock at bind time, not from the item data, so the card
         * only moves to a new day when it is bound again.
         */
        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            AppUtil.loadImage(context, binding.imageThumbnail, itemCategory.background, true)

            val c = Calendar.getInstance(Locale.getDefault())

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 and is turned into a label by
            // CalendarUtil.getDayStr.
            val day = c[Calendar.DAY_OF_WEEK]
            val solar = c[Calendar.DAY_OF_MONTH]
            // Calendar.MONTH is zero-based, so index 0 becomes 1 and the label reads "TH.1 - "
            // followed by the year.
            val month = c[Calendar.MONTH] + 1
            val year = c[Calendar.YEAR]

            // The first two elements fill the lunar format string, and the third is passed to
            // getLunarYearCanChi.
            val lunarArray = CalendarUtil.getLunarFromSolar(solar, month, year)
            val dayStr = CalendarUtil.getDayStr(day)
            val canChi = CalendarUtil.getLunarYearCanChi(lunarArray[2])
            var event = CalendarData.getDateEvent(solar, month, year)

            val lunar = String.format(Locale.getDefault(), context.getString(R.string.date_format_lunar), lunarArray[0], lunarArray[1], canChi)
            val monthYear = "TH.$month - $year"

            binding.textDay.text = dayStr
            binding.textDate.text = solar.toString()
            binding.textMonthYear.text = monthYear
            binding.textLunar.text = lunar

            // An empty event string hides the event icon and shows the msg_no_event text instead.
            if (event.isEmpty()) {
                binding.imageEvent.visibility = View.GONE
                event = context.getString(R.string.msg_no_event)
            }else{
                binding.imageEvent.visibility = View.VISIBLE
            }

            binding.textEvent.text = event

            binding.layoutContent.post {
                val params = binding.imageThumbnail.layoutParams as RelativeLayout.LayoutParams
                params.height = binding.layoutContent.height
                binding.imageThumbnail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This card shows the first price row from the parsed gold JSON along with its source and
     * update time.
     */
    inner class GoldViewHolder(val binding: ItemMenuGoldBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            AppUtil.setRound(context, binding.root)
            AppUtil.setRound(context, binding.layoutContent)
        }

        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            AppUtil.loadImage(context, binding.imageThumbnail, itemCategory.background, true)

            if (!itemCategory.data.isNullOrEmpty()) {
                val gson = Gson()
                var gold: ItemGold? = null
                try {
                    gold = gson.fromJson(itemCategory.data, ItemGold::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (gold != null) {
                    // A null updateTime is shown as an empty string rather than the text "null".
                    binding.textUpdateTime.text = gold.updateTime ?: ""
                    binding.textSource.text = "Nguồn: ${gold.name}"

                    // Leaving here also skips the post block below, so on this path the thumbnail
                    // is not resized or made visible during this bind.
                    if (gold.data.isNullOrEmpty()) {
                        return
                    }

                    // Only the first entry is shown. Any further entries in the list are ignored
                    // by this card.
                    binding.textName.text = gold.data[0].name ?: ""
                    binding.textBuy.text = gold.data[0].buy ?: ""
                    binding.textSell.text = gold.data[0].sell ?: ""

                }
            }

            binding.layoutContent.post {
                val params = binding.imageThumbnail.layoutParams as RelativeLayout.LayoutParams
                params.height = binding.layoutContent.height
                binding.imageThumbnail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This card lists exchange rates in a horizontal list that scrolls on its own, and it loads no
     * background image.
     */
    inner class CurrencyViewHolder(val binding: ItemMenuCurrencyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            AppUtil.setRound(context, binding.root)
            AppUtil.setRound(context, binding.layoutContent)
        }

        fun bindData(position: Int) {
            // The previous scroller is stopped before anything else, so it is stopped even when
            // this bind ends early and starts no new one.
            recycleViewAutoScrollUtil?.cancel()
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            if (!itemCategory.data.isNullOrEmpty()) {
                val gson = Gson()
                var currency: ItemCurrency? = null
                try {
                    currency = gson.fromJson(itemCategory.data, ItemCurrency::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (currency != null) {

                    // The update time is set before the empty-data check, so it appears even when
                    // no rates follow. It is set again below on the full path.
                    binding.textUpdateTime.text = currency.updateTime ?: ""

                    if (currency.data.isNullOrEmpty()) {
                        return
                    }

                    // When data is empty, the early return above leaves this source line with the
                    // text from an earlier bind.
                    binding.textName.text = "Nguồn: ${currency.name}"
                    binding.textUpdateTime.text = currency.updateTime ?: ""

                    val layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    binding.recyclerViewScroll.setHasFixedSize(true)
                    binding.recyclerViewScroll.itemAnimator = DefaultItemAnimator()
                    val currencyPriceHorizontalAdapter =
                        CurrencyPriceHorizontalAdapter(context, currency.data, true)
                    binding.recyclerViewScroll.layoutManager = layoutManager
                    binding.recyclerViewScroll.adapter = currencyPriceHorizontalAdapter
                    binding.recyclerViewScroll.scheduleLayoutAnimation()
                    // A tap on any rate is forwarded as a click on the whole currency card.
                    currencyPriceHorizontalAdapter.onItemClickListener = (
                        object : CurrencyPriceHorizontalAdapter.OnItemClickListener {
                            override fun onClick(itemObj: ItemCurrencyPrice, position: Int) {
                                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
                            }
                        }
                    )

                    // The new scroller is stored in the adapter-wide field, replacing any
                    // reference to an older one, so cancelAutoScrollUtil and the next currency
                    // bind can stop it.
                    recycleViewAutoScrollUtil = RecycleViewAutoScrollUtil(binding.recyclerViewScroll)
                    recycleViewAutoScrollUtil?.startScroll(1000)
                }
            }
        }
    }

    /**
     * This card lists car prices horizontally and reports taps on single entries through
     * onCarDetail.
     */
    inner class CarViewHolder(val binding: ItemMenuCarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            AppUtil.setRound(context, binding.root)
            AppUtil.setRound(context, binding.layoutContent)
        }

        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            // Unlike the covid, weather, calendar and gold cards, this call passes no fourth
            // argument to loadImage.
            AppUtil.loadImage(context, binding.imageThumbnail, itemCategory.background)

            if (!itemCategory.data.isNullOrEmpty()) {
                val gson = Gson()
                var data: ItemCar? = null
                try {
                    data = gson.fromJson(itemCategory.data, ItemCar::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (data != null) {
                    // Returning here skips the post block, just as in the gold card.
                    if (data.data.isNullOrEmpty()) {
                        return
                    }

                    val spacing = context.resources.getDimensionPixelSize(R.dimen.space_item)
                    val spacesItemDecoration = SpacesItemDecoration(spacing, 1, true)

                    val layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    binding.recyclerView.isNestedScrollingEnabled = true
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.itemAnimator = DefaultItemAnimator()
                    val carAdapter = CarAdapter(context, data.data, true)
                    carAdapter.bgHoursTransparent = true

                    // The holder is rebound many times, and each bind builds a new decoration.
                    // Adding only when none exists stops the spacing from growing with every
                    // rebind.
                    if (binding.recyclerView.itemDecorationCount == 0) {
                        binding.recyclerView.addItemDecoration(spacesItemDecoration)
                    }

                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.adapter = carAdapter
                    carAdapter.onItemClickListener = (
                        object : CarAdapter.OnItemClickListener {
                            override fun onClick(itemObj: ItemCarDetail, position: Int) {
                                // This callback passes the tapped car entry on to the host, unlike
                                // the weather and bike lists, which report only the card.
                                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onCarDetail(itemList[absoluteAdapterPosition], itemObj, absoluteAdapterPosition)
                            }
                        }
                    )
                }
            }

            binding.layoutContent.post {
                val params = binding.imageThumbnail.layoutParams as RelativeLayout.LayoutParams
                params.height = binding.layoutContent.height
                binding.imageThumbnail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This card reuses the car card's binding and layout but parses ItemBike and shows entries
     * through BikeAdapter.
     */
    inner class BikeViewHolder(val binding: ItemMenuCarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            AppUtil.setRound(context, binding.root)
            AppUtil.setRound(context, binding.layoutContent)
        }

        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            // As in the car card, loadImage is called without the fourth argument.
            AppUtil.loadImage(context, binding.imageThumbnail, itemCategory.background)

            if (!itemCategory.data.isNullOrEmpty()) {
                val gson = Gson()
                var data: ItemBike? = null
                try {
                    data = gson.fromJson(itemCategory.data, ItemBike::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (data != null) {
                    if (data.data.isNullOrEmpty()) {
                        return
                    }

                    val spacing = context.resources.getDimensionPixelSize(R.dimen.space_item)
                    val spacesItemDecoration = SpacesItemDecoration(spacing, 1, true)

                    val layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    binding.recyclerView.isNestedScrollingEnabled = true
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.itemAnimator = DefaultItemAnimator()
                    // This is set up the same way as the car list, including the guard against
                    // adding the spacing decoration twice, but taps are reported as plain card
                    // clicks.
                    val bikeAdapter = BikeAdapter(context, data.data, true)
                    bikeAdapter.setBgHoursTransparent(true)

                    if (binding.recyclerView.itemDecorationCount == 0) {
                        binding.recyclerView.addItemDecoration(spacesItemDecoration)
                    }

                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.adapter = bikeAdapter
                    bikeAdapter.setOnItemClickListener(
                        object : BikeAdapter.OnItemClickListener {
                            override fun onClick(itemObj: ItemBikeDetail, position: Int) {
                                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
                            }
                        }
                    )
                }
            }

            binding.layoutContent.post {
                val params = binding.imageThumbnail.layoutParams as RelativeLayout.LayoutParams
                params.height = binding.layoutContent.height
                binding.imageThumbnail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This is the fallback card for list, qrcode and unknown content types, and it shows only a
     * title and a thumbnail.
     */
    inner class ListViewHolder(val binding: ItemMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
            // Both the thumbnail and the root get rounded corners, once per holder in init, so
            // this is not repeated on every bind.
            AppUtil.setRound(context, binding.imageThumbnail)
            AppUtil.setRound(context, binding.root)
        }

        fun bindData(position: Int) {
            val itemCategory = itemList[position]

            binding.textBoxTitle.visibility = View.GONE

            if (!itemCategory.name.isNullOrEmpty()) {
                binding.textBoxTitle.text = itemCategory.name
                AppUtil.setTextViewColor(binding.textBoxTitle, boxTitleColor)
                binding.textBoxTitle.visibility = View.VISIBLE
            }

            // The bitmap arrives through a callback rather than being loaded into the view
            // directly.
            AppUtil.loadImageBitmapListener(context, itemCategory.background, object : AppUtil.OnLoadImageBitmapListener {
                override fun onLoaded(bitmap: Bitmap?) {
                    // A null bitmap leaves the view as it was, so a recycled holder can keep
                    // showing the previous row's image.
                    if (bitmap != null) {
                        binding.imageThumbnail.setImageBitmap(bitmap)
                    }
                }
            })
        }
    }
}
