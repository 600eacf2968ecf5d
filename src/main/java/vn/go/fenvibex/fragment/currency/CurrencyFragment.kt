/*
 * Shows currency data in a bottom sheet dialog that runs two independent requests: one fills a
 * tabbed pager of currency groups and a scrolling price strip, the other drives a two-field
 * converter. After the view is created, a delayed post starts getData and getDataCalculator. Each
 * uses its own loading flag and keeps its MyHttpRequest so onDetach can cancel it. Each response
 * handler copies results into a field list and updates views through runOnUiThread. Failures show
 * a tappable notice that retries the request. The converter keeps the two chosen currencies and
 * focusType; the listeners that call handleCalculator are attached only after both currencies are
 * assigned.
 */
package vn.go.fenvibex.fragment.currency

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator

import java.text.NumberFormat

import vn.go.fenvibex.adapter.CurrencyPriceHorizontalAdapter
import vn.go.fenvibex.adapter.ViewStatePagerAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.app.Loggers
import vn.go.fenvibex.databinding.FragmentCurrencyBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemCurrency
import vn.go.fenvibex.model.ItemCurrencyCalculator
import vn.go.fenvibex.model.ItemCurrencyPrice
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.ServiceManager
import vn.go.fenvibex.util.RecycleViewAutoScrollUtil
import vn.go.fenvibex.util.TextUtil

class CurrencyFragment : BaseBottomSheetDialogFragment() {

    private var _binding: FragmentCurrencyBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView clears _binding; the UI blocks
     * in the response handlers wrap their work in try/catch, so such a failure is printed instead
     * of propagating.
     */
    private val binding get() = _binding!!

    private var containerId = 0
    private var title: String? = null
    private var statusBarMargin = false

    /**
     * Lists are cleared and refilled on each successful response, so a retry replaces earlier data
     * rather than appending to it.
     */
    private var itemList = ArrayList<ItemCurrency>()
    private var itemCalculatorList = ArrayList<ItemCurrencyPrice>()
    /**
     * Each flag is true from onPreRequest until its handler runs, so a second call during a
     * request returns at once.
     */
    private var isLoading = false
    private var isLoadingCalculator = false

    private var myHttpRequest: MyHttpRequest? = null
    private var myHttpCalculatorRequest: MyHttpRequest? = null

    var onLifeCycleListener: OnLifeCycleListener? = null

    private val fragmentList: ArrayList<Fragment> = arrayListOf()
    private var viewPagerAdapter: ViewStatePagerAdapter? = null
    /**
     * 0 means neither field has reported a focus change yet, and handleCalculator then does
     * nothing; TYPE_FROM or TYPE_TO picks the input field, and the other field receives the
     * result.
     */
    private var focusType = 0
    /**
     * Assigned in initCalculatorData; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemCurrencyFrom: ItemCurrencyPrice
    private lateinit var itemCurrencyTo: ItemCurrencyPrice

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            statusBarMargin = it.getBoolean(ARG_STATUS_BAR_MARGIN, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCurrencyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()
        super.onViewCreated(view, savedInstanceState)
        // Once shown, the sheet opens fully expanded, skips the collapsed state and cannot be
        // dragged; if the design_bottom_sheet view is not found, the behavior is left unchanged.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: View = bottomSheetDialog.findViewById(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        initData()
        initControl()
    }

    private fun initData() {
        // The action bar is passed only when statusBarMargin is set, otherwise null.
        AppUtil.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        AppUtil.setStatusBarColor(requireActivity(), true, null)
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)
        TextUtil.setHtmlTextView(title, binding.textTitle)
        AppUtil.setRound(requireContext(), binding.layoutHeaderContent)
        // Both requests start 200 ms later; the isAdded check skips them if the fragment has been
        // removed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            getData()
            getDataCalculator()
        }, 200)
    }

    private fun getData() {
        if (isLoading || isDetached) return
        // Without a network the message is built only while an activity is attached; a null
        // message makes showErrorNetwork return without showing anything.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            var message: String? = null
            activity?.let {
                message = it.getString(vn.go.fenvibex.R.string.msg_network_error)
            }
            showErrorNetwork(message)
            return
        }
        ServiceManager.getCurrency(requireContext(), null, object : ServiceManager.OnCurrencyRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                // Kept so onDetach can cancel a request that is still running.
                this@CurrencyFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                statusCode: Int?,
                itemList: ArrayList<ItemCurrency>?
            ) {
                handleData(isSuccess, message, itemList)
            }
        })
    }

    private fun handleData(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemCurrency>?) {
        // A response arriving after detach is dropped without resetting isLoading.
        if (isDetached) return
        isLoading = false
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }
        // A successful but null or empty list is shown as an error with the empty-data message.
        if (itemList == null || itemList.isEmpty()) {
            showErrorNetwork(requireActivity().getString(vn.go.fenvibex.R.string.msg_empty_data))
            return
        }
        this.itemList.clear()
        this.itemList.addAll(itemList)
        try {
            activity?.runOnUiThread {
                try {
                    // initHeaderData runs before initPager and reads itemList[0], which the empty
                    // check above guarantees exists.
                    initHeaderData()
                    initPager()
                    binding.progressBar.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPager() {
        // Cleared so a reload does not keep pages from the previous load; a null or empty group
        // name becomes an empty tab title.
        fragmentList.clear()
        val titleList = arrayListOf<String>()
        itemList.forEach {
            val fragment = CurrencyChildFragment.newInstance(it)
            fragmentList.add(fragment)
            titleList.add(if (it.name.isNullOrEmpty()) "" else it.name!!)
        }
        viewPagerAdapter = ViewStatePagerAdapter(requireActivity(), fragmentList)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = viewPagerAdapter
        // Tab titles are matched to pages by position, and initTabIcon then adjusts the tab views
        // created by attach.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titleList[position]
        }.attach()
        initTabIcon()
    }

    var recycleViewAutoScrollUtil: RecycleViewAutoScrollUtil? = null

    private fun initHeaderData() {
        // The strip uses only the first group's prices; if they are null or empty, the strip keeps
        // its layout visibility and no auto-scroll starts.
        val itemCurrencyPriceList: ArrayList<ItemCurrencyPrice>? = itemList[0].data
        if (itemCurrencyPriceList.isNullOrEmpty()) return
        binding.recyclerViewAutoScroll.isVisible = true
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewAutoScroll.setHasFixedSize(true)
        binding.recyclerViewAutoScroll.itemAnimator = DefaultItemAnimator()
        val adapter = CurrencyPriceHorizontalAdapter(requireContext(), itemCurrencyPriceList)
        binding.recyclerViewAutoScroll.layoutManager = layoutManager
        binding.recyclerViewAutoScroll.adapter = adapter
        binding.recyclerViewAutoScroll.scheduleLayoutAnimation()
        // Held in a field so onDetach can stop the scrolling.
        recycleViewAutoScrollUtil = RecycleViewAutoScrollUtil(binding.recyclerViewAutoScroll)
        recycleViewAutoScrollUtil?.startScroll(1000)
    }

    private fun getDataCalculator() {
        if (isLoadingCalculator || isDetached) return
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoadingCalculator = false
            var message: String? = null
            activity?.let {
                message = it.getString(vn.go.fenvibex.R.string.msg_network_error)
            }
            showErrorNetworkCalculator(message)
            return
        }
        ServiceManager.getCurrencyCalculator(requireContext(), null, object : ServiceManager.OnCurrencyCalculatorRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                this@CurrencyFragment.myHttpCalculatorRequest = myHttpRequest
                isLoadingCalculator = true
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                statusCode: Int?,
                itemCurrencyCalculator: ItemCurrencyCalculator?
            ) {
                handleDataCalculator(isSuccess, message, itemCurrencyCalculator)
            }
        })
    }

    private fun handleDataCalculator(isSuccess: Boolean, message: String?, itemCurrencyCalculator: ItemCurrencyCalculator?) {
        // Same order as handleData: drop late responses, clear the flag, then treat failure and
        // empty data as errors.
        if (isDetached) return
        isLoadingCalculator = false
        if (!isSuccess) {
            showErrorNetworkCalculator(message)
            return
        }
        // Empty data is rejected here because initCalculatorData reads index 0.
        if (itemCurrencyCalculator == null || itemCurrencyCalculator.data.isNullOrEmpty()) {
            showErrorNetworkCalculator(requireActivity().getString(vn.go.fenvibex.R.string.msg_empty_data))
            return
        }
        itemCalculatorList.clear()
        itemCalculatorList.addAll(itemCurrencyCalculator.data!!)
        try {
            activity?.runOnUiThread {
                try {
                    // Source, update time and the divider are hidden first; each text is shown
                    // only if present, and the divider appears if either is present.
                    binding.textSource.isVisible = false
                    binding.textUpdateTime.isVisible = false
                    binding.viewLineCalculator.isVisible = false
                    if (!itemCurrencyCalculator.source.isNullOrEmpty()) {
                        binding.textSource.text = itemCurrencyCalculator.source!!
                        binding.textSource.isVisible = true
                        binding.viewLineCalculator.isVisible = true
                    }
                    if (!itemCurrencyCalculator.updateTime.isNullOrEmpty()) {
                        binding.textUpdateTime.text = itemCurrencyCalculator.updateTime!!
                        binding.textUpdateTime.isVisible = true
                        binding.viewLineCalculator.isVisible = true
                    }
                    initCalculatorData()
                    binding.progressBarCalculator.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initCalculatorUnitData() {
        AppUtil.loadImage(requireContext(), binding.imageIconFrom, itemCurrencyFrom.icon)
        AppUtil.loadImage(requireContext(), binding.imageIconTo, itemCurrencyTo.icon)
        binding.textCodeFrom.text = itemCurrencyFrom.code
        binding.textCodeTo.text = itemCurrencyTo.code
    }

    private fun initCalculatorData() {
        binding.layoutHeaderContent.isVisible = true
        itemCurrencyFrom = itemCalculatorList[0]
        // With two or more entries To is the second; with a single entry both sides are that same
        // entry, so the rate is 1.
        itemCurrencyTo = if (itemCalculatorList.size > 1)
            itemCalculatorList[1] else itemCalculatorList[itemCalculatorList.size - 1]
        initCalculatorUnitData()
        // The hasFocus argument is ignored, so a field losing focus also sets focusType to that
        // field.
        binding.editNumberFrom.setOnFocusChangeListener { _, _ ->
            focusType = TYPE_FROM
        }
        binding.editNumberTo.setOnFocusChangeListener { _, _ ->
            focusType = TYPE_TO
        }
        binding.editNumberFrom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Skipping when the other field is the input keeps the setText from handleCalculator
            // from converting back: typing in From sets editNumberTo, and the To watcher returns
            // because focusType is TYPE_FROM.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (focusType == TYPE_TO) return
                handleCalculator(binding.editNumberFrom)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editNumberTo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (focusType == TYPE_FROM) return
                handleCalculator(binding.editNumberTo)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The currency on the opposite side is passed as itemExclude to the picker.
        binding.layoutFrom.setOnClickListener {
            showCalculatorSelectFragment(TYPE_FROM, itemCurrencyTo)
        }
        binding.layoutTo.setOnClickListener {
            showCalculatorSelectFragment(TYPE_TO, itemCurrencyFrom)
        }
    }

    private fun showCalculatorSelectFragment(type: Int, itemExclude: ItemCurrencyPrice) {
        val fragment = CurrencySelectFragment.newInstance(itemExclude, itemCalculatorList)
        fragment.onItemSelectListener = (object : CurrencySelectFragment.OnItemSelectListener {
            // Replaces the chosen side, refreshes icons and codes, then reruns the conversion from
            // the field focusType marks as input; with focusType 0 handleCalculator returns at
            // once.
            override fun onItemSelected(itemObj: ItemCurrencyPrice) {
                when (type) {
                    TYPE_FROM -> {
                        itemCurrencyFrom = itemObj
                    }
                    TYPE_TO -> {
                        itemCurrencyTo = itemObj
                    }
                }
                initCalculatorUnitData()
                val editTextInput = if (focusType == TYPE_TO)
                    binding.editNumberTo else binding.editNumberFrom
                handleCalculator(editTextInput)
            }
        })
        showBottomSheetDialog(fragment)
    }

    private fun handleCalculator(editTextInput: EditText) {
        if (focusType == 0) return
        // The input amount is multiplied by its own currency's rate divided by the other's;
        // from.rate 2 and to.rate 4 give 0.5 when From is the input, so 10 becomes 5.
        val rate = if (focusType == TYPE_FROM)
            itemCurrencyFrom.rate!! / itemCurrencyTo.rate!! else itemCurrencyTo.rate!! / itemCurrencyFrom.rate!!
        Loggers.e("handleCalculator", "from: ${itemCurrencyFrom.rate}, to: ${itemCurrencyTo.rate}, rate = $rate")
        val input = editTextInput.text.toString().trim()
        val editText = if (focusType == TYPE_FROM) binding.editNumberTo else binding.editNumberFrom
        // Clearing the input clears the result field as well.
        if (input.isEmpty()) {
            editText.setText("")
            return
        }
        var value = 0f
        try {
            // Commas are stripped so grouped input such as "1,250" parses as 1250. A result shown
            // with dot grouping, such as "12.345,5", is read back as 12345.5. Unparsable text
            // leaves value at 0, so the other field shows "0".
            val number = if (input.matches(Regex("\\d{1,3}(\\.\\d{3})+(,\\d+)?")))
                input.replace(".", "").replace(",", ".") else input.replace(",", "")
            value = number.toFloat() * rate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A zero result, including unparsable input, is written as "0".
        val compare = value.compareTo(0)
        if (compare == 0) {
            editText.setText("0")
            return
        }

        // Results below 1 keep seven decimals, others two; 12.0 formats as "12.00" and is trimmed
        // to "12", 0.5 becomes "0.5000000".
        val format = if (value < 1f) "%.7f" else "%.2f"
        var result = String.format(format, value)
        // String.format follows the default locale, which may use a comma as decimal separator;
        // turning it into a dot lets toFloat parse the text below.
        result = result.replace(",", ".")
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length - 3)
        }
        Loggers.e("handleCalculator", "compare = $compare, result = $result")
        // Above 1000 the number is regrouped with the default-locale NumberFormat; in an English
        // locale 12345.5 becomes "12,345.5" and then "12.345,5", which the parsing step above
        // reads back as 12345.5.
        val resultNumber = result.toFloat()
        if (resultNumber > 1000) {
            result = NumberFormat.getInstance().format(resultNumber)
            // Swap the grouping and decimal separators
            result = result.replace(".", "-").replace(",", ".").replace("-", ",")
        }
        // This setText fires the result field's watcher, which returns because focusType names the
        // other field.
        editText.setText(result)
    }

    override fun onDetach() {
        // Stops the auto-scroll and cancels both requests; the handlers also check isDetached for
        // responses that still arrive.
        recycleViewAutoScrollUtil?.cancel()
        myHttpRequest?.cancel()
        myHttpCalculatorRequest?.cancel()
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    private fun initTabIcon() {
        // The first child of the TabLayout holds one view per tab; each gets a dimen_2 end margin
        // through its LinearLayout.LayoutParams.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            val p = tabView.layoutParams as LinearLayout.LayoutParams
            p.marginEnd = resources.getDimensionPixelSize(vn.go.fenvibex.R.dimen.dimen_2)
            binding.tabLayout.requestLayout()
        }
    }

    private fun showErrorNetwork(message: String?) {
        // A null message changes nothing, so the progress bar stays visible.
        if (message == null) return
        activity?.runOnUiThread {
            try {
                binding.textNotify.text = message
                binding.textNotify.isVisible = true
                binding.progressBar.isVisible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showErrorNetworkCalculator(message: String?) {
        if (message == null) return
        activity?.runOnUiThread {
            try {
                binding.textNotifyCalculator.text = message
                binding.textNotifyCalculator.isVisible = true
                binding.progressBarCalculator.isVisible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initControl() {
        // The keyboard is hidden for both fields before the dialog is dismissed.
        binding.buttonBack.setOnClickListener {
            AppUtil.hideKeyboard(requireContext(), binding.editNumberFrom)
            AppUtil.hideKeyboard(requireContext(), binding.editNumberTo)
            dismiss()
        }
        // Tapping a notice hides it, shows the matching spinner and retries; the retry returns
        // early if that request is still loading.
        binding.textNotify.setOnClickListener {
            binding.textNotify.isVisible = false
            binding.progressBar.isVisible = true
            getData()
        }
        binding.textNotifyCalculator.setOnClickListener {
            binding.textNotifyCalculator.isVisible = false
            binding.progressBarCalculator.isVisible = true
            getDataCalculator()
        }
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        // _binding is cleared after the listener is notified, so any later binding read throws.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TITLE = "TITLE"
        private const val ARG_STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"
        const val TYPE_FROM = 1
        const val TYPE_TO = 2

        /**
         * A null statusBarMargin is stored as false; both arguments are read back in onCreate.
         */
        fun newInstance(title: String? = null, statusBarMargin: Boolean? = false) =
            CurrencyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_STATUS_BAR_MARGIN, statusBarMargin ?: false)
                }
            }
    }
}
