/*
 * Shows Vietnam's Covid statistics in a bottom-sheet dialog opened full screen, in three parts:
 * general totals, a province list and a line chart. After the view is created, initData sets up
 * the status bar and progress bar, then posts getData with a 200 ms delay. getData checks the
 * loading flag and the network and asks ServiceManager.getCovid for type "vn". The response goes
 * through handleData into itemObj, and setData fills the views from it on the UI thread. Errors
 * appear in textNotify, which retries when tapped; the request is cancelled in onDetach and the
 * bindings are cleared in onDestroyView.
 */
package vn.go.fenvibex.fragment.covid

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.anychart.AnyChart
import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.chart.common.dataentry.ValueDataEntry
import com.anychart.core.cartesian.series.Line
import com.anychart.data.Set
import com.anychart.enums.Anchor
import com.anychart.enums.MarkerType
import com.anychart.enums.TooltipPositionMode
import com.anychart.graphics.vector.Stroke
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.CovidProvinceAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCovidVnBinding
import vn.go.fenvibex.databinding.LayoutCovidGeneralBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemCategory
import vn.go.fenvibex.model.ItemCovid
import vn.go.fenvibex.model.ItemCovidProvince
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.RequestParams
import vn.go.fenvibex.service.ServiceManager
import vn.go.fenvibex.util.TextUtil

/**
 * Tổng quan Covid Việt Nam
 */
class CovidVnFragment : BaseBottomSheetDialogFragment() {

    /**
     * Holds the view binding between onCreateView and onDestroyView; the non-null getter below
     * throws if it is read outside that window.
     */
    private var _binding: FragmentCovidVnBinding? = null
    private val binding get() = _binding!!

    /**
     * Points at the included general-stats layout inside the main binding; it is set right after
     * inflation and cleared with it.
     */
    private var _bindingCovidGeneral: LayoutCovidGeneralBinding? = null
    private val bindingCovidGeneral get() = _bindingCovidGeneral!!

    // Request lấy dữ liệu
    private var myHttpRequest: MyHttpRequest? = null

    // Check trạng thái đang lấy dữ liệu
    private var isLoading: Boolean = false

    // Xử lý lifeCycle
    var onLifeCycleListener: OnLifeCycleListener? = null

    private var containerId: Int = 0

    // Title
    private var title: String? = null

    // Trạng thái status margin
    private var statusBarMargin: Boolean = false

    // Dữ liệu
    private var itemObj: ItemCovid? = null

    // Dữ liệu tỉnh thành
    private val itemProvinceList: ArrayList<ItemCovidProvince> = ArrayList()

    /**
     * The bundle keys written here must match the ones onCreate reads back; a null statusBarMargin
     * is stored as false.
     */
    companion object {
        /** Khởi tạo fragment */
        fun newInstance(title: String? = null, statusBarMargin: Boolean? = false): CovidVnFragment {
            val fragment = CovidVnFragment()
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The listener is told before super.onCreate runs, so it only hears this if it was assigned
     * before the fragment was created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /** Sự kiện create */
        onLifeCycleListener?.onCreate()

        super.onCreate(savedInstanceState)

        /** Khởi tạo tham số */
        arguments?.let {
            title = it.getString("TITLE")
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned root itself.
        _binding = FragmentCovidVnBinding.inflate(inflater, container, false)
        _bindingCovidGeneral = binding.layoutCovidGeneral
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Sự kiện view create */
        onLifeCycleListener?.onViewCreated()

        /** Bật fragment full screen */
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // If the dialog has no bottom-sheet view, the listener returns and the sheet keeps its
            // default behaviour.
            val bottomSheet = bottomSheetDialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The sheet opens fully expanded; skipCollapsed avoids the collapsed state when
            // hiding, and dragging is off so the sheet cannot be pulled down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false; // Không cho kéo giãn
        }

        /** Khởi tạo */
        initData()

        /** Khởi tạo control */
        initControl()
    }

    /** Khởi tạo dữ liệu */
    private fun initData() {
        // The action bar is offset for the status bar only when the caller asked for
        // statusBarMargin.
        AppUtil.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        AppUtil.setStatusBarColor(requireActivity(), true, null)

        /** Đổi màu progressBar */
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)

        /** Hiển thị title */
        TextUtil.setHtmlTextView(title, binding.textTitle)

        /** Lấy dữ liệu */
        Handler(Looper.getMainLooper()).postDelayed({
            // The fetch waits 200 ms and is skipped if the fragment was detached or removed in the
            // meantime.
            if (isDetached || !isAdded) return@postDelayed

            /** Lấy dữ liệu */
            getData()
        }, 200)
    }

    /** Lấy dữ liệu Covid */
    private fun getData() {
        // isLoading is set to true only in onPreRequest and reset in handleData, so this guard
        // stops a retry tap from starting a second request while one is in flight.
        if (isLoading) return

        /** Check lifeCycle */
        if (isDetached) return

        /** Check network */
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false

            /** Hiển thị thông báo lỗi */
            showErrorNetwork(this.activity?.getString(R.string.msg_network_error))
            return
        }

        /** Khai báo param */
        val rp = RequestParams()
        // The "type" parameter "vn" selects the national data set that this screen renders.
        rp.put("type", "vn")
        ServiceManager.getCovid(requireContext(), rp, object : ServiceManager.OnCovidRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                // The request is kept so that onDetach can cancel it.
                this@CovidVnFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            // statusCode is not used; only the success flag, the message and the parsed object are
            // passed on.
            override fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemObj: ItemCovid?) {
                handleData(isSuccess, message, itemObj)
            }
        })
    }

    /** Xử lý dữ liệu */
    private fun handleData(isSuccess: Boolean, message: String?, itemObj: ItemCovid?) {
        // isLoading is reset before any error branch, so after a failure a tap on textNotify can
        // call getData again.
        if (isDetached) return

        isLoading = false

        /** Check response */
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }

        /** Check dữ liệu */
        if (itemObj == null) {
            showErrorNetwork(requireActivity().getString(R.string.msg_empty_data))
            return
        }

        /** Lưu biến */
        this.itemObj = itemObj

        // Activity.runOnUiThread runs the block at once when already on the main thread and posts
        // it otherwise. If it runs at once, exceptions from setData land in this catch. Either way
        // the content is filled before the progress bar is hidden, because both blocks run in
        // order on the main thread.
        try {
            setData()

            /** Ẩn trạng thái loading */
            this.activity?.runOnUiThread {
                try {
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Hiển thị dữ liệu */
    private fun setData() {
        // Every view update happens inside this block, which reads itemObj when it runs rather
        // than when it is posted.
        requireActivity().runOnUiThread {
            /** Trạng thái nội dung */
            binding.layoutContent.visibility = View.VISIBLE

            /** Cập nhật thời gian */
            if (!itemObj?.updateTime.isNullOrEmpty()) {
                binding.textTime.text = itemObj!!.updateTime
                binding.textTime.visibility = View.VISIBLE
            }

            /** Hiển thị dữ liệu tổng quát */
            setDataGeneral()

            /** Hiển thị dữ liệu tỉnh thành */
            setDataProvince()

            /** Hiển thị dữ liệu biểu đồ */
            setDataChart()
        }
    }

    /** Hiển thị dữ liệu tổng quát */
    private fun setDataGeneral() {
        // Without general data the boxes keep their layout defaults, while the province list and
        // chart are still filled.
        if (itemObj?.general == null) return

        val itemGeneral = itemObj!!.general
        // A null isToday counts as false. Example: with isToday false and todayNumber "5", box 1
        // shows "Hôm qua: " followed by yesterdayNumber. todayNumber only decides whether the box
        // is written at all.
        val isToday: Boolean = itemGeneral!!.isToday ?: false
        bindingCovidGeneral.textBoxSubTitle1.text = "Tổng: ${itemGeneral.totalNumber}"
        if (!itemGeneral.todayNumber.isNullOrEmpty()) {
            val todayNumberText = if (isToday) "Hôm nay: ${itemGeneral.todayNumber}" else "Hôm qua: ${itemGeneral.yesterdayNumber}"
            bindingCovidGeneral.textBox1.text = todayNumberText
        }
        bindingCovidGeneral.textBoxSubTitle2.text = "Tổng: ${itemGeneral.curedNumber}"
        // Unlike boxes 1 and 4, the cured and treated boxes always use the "Hôm nay" label,
        // whatever isToday says.
        if (!itemGeneral.todayCuredNumber.isNullOrEmpty()) {
            bindingCovidGeneral.textBox2.text = "Hôm nay: ${itemGeneral.todayCuredNumber}"
        }
        bindingCovidGeneral.textBoxSubTitle3.text = "Tổng: ${itemGeneral.treatedNumber}"
        if (!itemGeneral.todayTreatedNumber.isNullOrEmpty()) {
            bindingCovidGeneral.textBox3.text = "Hôm nay: ${itemGeneral.todayTreatedNumber}"
        }
        bindingCovidGeneral.textBoxSubTitle4.text = "Tổng: ${itemGeneral.dieNumber}"
        if (!itemGeneral.todayDieNumber.isNullOrEmpty()) {
            val todayDieNumber = if (isToday) "Hôm nay: ${itemGeneral.todayDieNumber}" else "Hôm qua: ${itemGeneral.yesterdayDieNumber}"
            bindingCovidGeneral.textBox4.text = todayDieNumber
        }
    }

    /** Hiển thị dữ liệu tỉnh thành */
    private fun setDataProvince() {
        val itemList = itemObj?.provinceList

        // Both views start hidden, so they stay hidden when the province list is null or empty.
        binding.recyclerViewProvince.visibility = View.GONE
        binding.textViewMoreProvince.visibility = View.GONE

        /** Check dữ liệu */
        if (!itemList.isNullOrEmpty()) {
            /** Khởi tạo */
            AppUtil.setRound(requireContext(), binding.recyclerViewProvince, R.dimen.dimen_3)

            /** Hiển thị danh sách */
            binding.recyclerViewProvince.visibility = View.VISIBLE

            // Example: with 25 provinces, items 0–9 go into itemProvinceList and the "more" view
            // appears; tapping it later appends items 10–24.
            if (itemList.size <= 10) { // Hiện ra tất cả
                itemProvinceList.addAll(itemList)
            } else { // Hiện 10 cái đầu
                binding.textViewMoreProvince.visibility = View.VISIBLE
                for (i in 0 until 10) {
                    itemProvinceList.add(itemList[i])
                }
            }

            /** Tạo layoutManage */
            val layoutManage = GridLayoutManager(requireContext(), 1)
            binding.recyclerViewProvince.isNestedScrollingEnabled = false
            binding.recyclerViewProvince.setHasFixedSize(false)

            /** Tạo Adapter tỉnh thành */
            val adapter = CovidProvinceAdapter(requireContext(), itemProvinceList)
            binding.recyclerViewProvince.layoutManager = layoutManage
            binding.recyclerViewProvince.adapter = adapter

            /** Refresh danh sách */
            binding.recyclerViewProvince.scheduleLayoutAnimation()
        }
    }

    /** Hiển thị dữ liệu biểu đồ */
    private fun setDataChart() {
        /** Check dữ liệu */
        if (itemObj?.chart == null || itemObj!!.chart!!.labelList == null ||
            itemObj!!.chart!!.dataSets == null || itemObj!!.chart!!.dataSets!!.size < 3
        ) return

        // Reaching this point means the chart, its labels and at least three data sets exist; the
        // series below read data sets 0, 1 and 2.
        binding.layoutChart.visibility = View.VISIBLE

        /** Khởi tạo biểu đồ */
        val labelList = itemObj!!.chart!!.labelList!!
        val dataList = itemObj!!.chart!!.dataSets!!
        // The chart view uses progressBarChart as its own loading indicator while the chart
        // renders.
        binding.chartView.setProgressBar(binding.progressBarChart)
        binding.chartView.setZoomEnabled(true)
        val cartesian = AnyChart.line()
        cartesian.animation(true)
        cartesian.padding(10.0, 20.0, 5.0, 20.0)
        cartesian.crosshair().enabled(true)
        // The typed null casts choose the matching yStroke overload; the crosshair also shows a
        // y-axis label.
        cartesian.crosshair().yLabel(true).yStroke(null as Stroke?, null, null, null as String?, null as String?)
        cartesian.tooltip().positionMode(TooltipPositionMode.POINT)
        cartesian.title("Biểu đồ cập nhật tình hình dịch Covid-19 tại Việt Nam")
        cartesian.yAxis(0).title("Số ca nhiễm")
        cartesian.xAxis(0).labels().padding(5.0, 5.0, 5.0, 5.0)

        // Lấy dữ liệu gần nhất
        var dataIndex = 0
        // Only the last 60 points are drawn. Example: with 90 labels, dataIndex is 30 and points
        // 30–89 are plotted; with 60 or fewer labels, all are plotted.
        if (labelList.size > 60) {
            dataIndex = labelList.size - 60
        }

        val seriesData: MutableList<DataEntry> = ArrayList()
        for (i in dataIndex until labelList.size) {
            // The literal "/2021" is stripped from each label, so "15/07/2021" becomes "15/07".
            // Index i is used on labelList and on each data set alike, so every data set is
            // expected to be at least as long as labelList.
            val dayMonth = labelList[i].replace("/2021", "")
            // Each entry holds one x label and the three series values under the keys value,
            // value2 and value3.
            seriesData.add(CustomDataEntry(dayMonth, dataList[0].data!![i], dataList[1].data!![i], dataList[2].data!![i]))
        }

        val set = Set.instantiate()
        set.data(seriesData)
        // The three mappings share one data set, and each reads a different value key, so series k
        // plots data set k.
        val series1Mapping = set.mapAs("{ x: 'x', value: 'value' }")
        val series2Mapping = set.mapAs("{ x: 'x', value: 'value2' }")
        val series3Mapping = set.mapAs("{ x: 'x', value: 'value3' }")

        // Line 1
        val series1: Line = cartesian.line(series1Mapping)
        // Each series takes its legend name from its data set's label.
        series1.name(dataList[0].label)
        series1.hovered().markers().enabled(true)
        series1.hovered().markers().type(MarkerType.CIRCLE).size(4.0)
        series1.tooltip().position("right").anchor(Anchor.LEFT_CENTER).offsetX(5.0).offsetY(5.0)

        // Line 2
        val series2: Line = cartesian.line(series2Mapping)
        series2.name(dataList[1].label)
        series2.hovered().markers().enabled(true)
        series2.hovered().markers().type(MarkerType.CIRCLE).size(4.0)
        series2.tooltip().position("right").anchor(Anchor.LEFT_CENTER).offsetX(5.0).offsetY(5.0)

        // Line 3
        val series3: Line = cartesian.line(series3Mapping)
        series3.name(dataList[2].label)
        series3.hovered().markers().enabled(true)
        series3.hovered().markers().type(MarkerType.CIRCLE).size(4.0)
        series3.tooltip().position("right").anchor(Anchor.LEFT_CENTER).offsetX(5.0).offsetY(5.0)

        cartesian.legend().enabled(true)
        cartesian.legend().fontSize(13.0)
        cartesian.legend().padding(0.0, 0.0, 10.0, 0.0)
        // Nothing is shown in the chart view until the configured chart is handed to it here.
        binding.chartView.setChart(cartesian)
    }

    /**
     * The extra keys "value2" and "value3" set here must match the field names in the mapAs
     * strings above.
     */
    private class CustomDataEntry(x: String, value: Number, value2: Number, value3: Number) : ValueDataEntry(x, value) {
        init {
            setValue("value2", value2)
            setValue("value3", value3)
        }
    }

    private fun setDataChart2() {
    }

    /** Hiển thị lỗi network */
    private fun showErrorNetwork(message: String?) {
        // A null message leaves the current views unchanged.
        if (message == null) return

        // The try block catches the exception thrown when the binding has already been cleared by
        // onDestroyView before this block runs.
        this.activity?.runOnUiThread {
            try {
                binding.textNotify.text = message
                binding.textNotify.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Khởi tạo control */
    private fun initControl() {
        /** Button back */
        binding.buttonBack.setOnClickListener {
            // Closes the bottom-sheet dialog.
            dismiss()
        }

        /** Tải lại dữ liệu */
        binding.textNotify.setOnClickListener {
            // The retry hides the error and shows the spinner before calling getData. getData
            // returns early while a request is still loading.
            binding.textNotify.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE

            /** Lấy dữ liệu */
            getData()
        }

        /** Hiển thị thêm tỉnh thành */
        binding.textViewMoreProvince.setOnClickListener {
            // The link hides itself right away, so the remaining provinces can be appended only
            // once per shown link. Example: with 25 provinces, indices 10–24 (15 items) are added.
            binding.textViewMoreProvince.visibility = View.GONE

            /** Check dữ liệu */
            val itemList = itemObj?.provinceList
            if (itemList.isNullOrEmpty()) return@setOnClickListener
            if (itemList.size > 10) {
                for (i in 10 until itemList.size) {
                    itemProvinceList.add(itemList[i])
                }
                val adapter = binding.recyclerViewProvince.adapter
                if (adapter is CovidProvinceAdapter) {
                    // The whole list is rebound, because the items were appended without
                    // position-specific notifications.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /** Sự kiện chọn item */
    private fun handleItemClick(itemObj: ItemCategory) {

    }

    /**
     * Each lifecycle override here notifies onLifeCycleListener first and then calls the
     * superclass method.
     */
    override fun onStart() {
        /** Sự kiện start */
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        /** Sự kiện resume */
        onLifeCycleListener?.onResume()
        super.onResume()
    }

    override fun onStop() {
        /** Sự kiện stop */
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        /** Sự kiện pause */
        onLifeCycleListener?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        /** Sự kiện destroy */
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        /** Sự kiện destroy view */
        onLifeCycleListener?.onDestroyView()
        // Both bindings are cleared before super, so later reads through the non-null getters
        // throw; the UI blocks above catch that.
        _binding = null
        _bindingCovidGeneral = null
        super.onDestroyView()
    }

    /**
     * Cancels the request stored in onPreRequest before notifying the listener and detaching.
     */
    override fun onDetach() {
        /** Hủy request */
        myHttpRequest?.cancel()

        /** Sự kiện detach */
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }
}
