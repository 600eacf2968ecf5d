/*
 * A bottom sheet that lists provinces fetched through ServiceManager and lets the user filter them
 * by typing. newInstance stores the place and an optional height in the arguments. onViewCreated
 * sets the view-created flag, which lets checkRefresh run init: initData sizes the root, loads the
 * list and builds the adapter, and initControl wires the close button and the search box. Every
 * list change, whether loaded or filtered, goes through initAdapter, which builds a new adapter
 * carrying the current place and click listener.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentPlaceV4Binding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class ProvinceFragmentV4 : BottomSheetDialogFragment() {

    // Binding
    private var _binding: FragmentPlaceV4Binding? = null
    /**
     * Throws before onCreateView and after onDestroyView, so code that may run late, such as the
     * network callback, checks _binding instead.
     */
    private val binding get() = _binding!!
    var savedInstanceState: Bundle? = null

    // Data
    var data: String? = null
    /**
     * Stays 0 or -1 when no positive height was given, and then initData leaves the layout size
     * alone.
     */
    var heightViewGroup: Int = 0

    var place: String? = null
    var list: ArrayList<ItemProvinceV4> = arrayListOf()
    var searchList: ArrayList<ItemProvinceV4> = arrayListOf()

    // Flag isViewCreated
    private var isViewCreated: Boolean = false

    // Listener
    var onShowDismissListener: OnShowDismissListener? = null
    /**
     * Read only inside initAdapter, so it must be set before the list is first shown to reach the
     * adapter.
     */
    var onClickListener: ItemProvinceAdapterV4.OnItemClickListener? = null

    // Adapter
    var adapter: ItemProvinceAdapterV4? = null

    // Bottom sheet behavior
    var bottomSheetDialog: BottomSheetDialog? = null

    // OnSaveInstanceState
    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "data" key that newInstance writes.
        outState.putString("data", place)
        super.onSaveInstanceState(outState)
    }

    // Create instance
    companion object {
        fun newInstance(place: String? = null, height: Int? = null): ProvinceFragmentV4 {
            val fragment = ProvinceFragmentV4()
            val args = Bundle()
            args.putString("data", place)
            // A null height is stored as -1, which fails the heightViewGroup > 0 check in
            // initData.
            args.putInt("height", height ?: -1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlaceV4Binding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)

        // Expand the sheet and make its container background transparent once shown
        dialog?.setOnShowListener { dialogPlugin ->
            bottomSheetDialog = dialogPlugin as BottomSheetDialog
            // The sheet opens fully expanded and, with skipCollapsed, a downward drag dismisses it
            // without stopping at a collapsed height.
            bottomSheetDialog!!.apply {
                behavior.skipCollapsed = true
                behavior.isDraggable = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Clears the container colour so only the inflated layout's own background shows.
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Set value is view created = true
        isViewCreated = true

        // Callback
        onShowDismissListener?.onShow()

        // Kiểm tra có refresh không
        checkRefresh()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()

    }

    // Refresh
    fun checkRefresh() {
        // The flag is set only in onViewCreated, so an early call keeps retrying every 2000 ms on
        // the main looper until the view exists.
        if (!isViewCreated) {
            // View not created yet, retry after 2s
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    // Init
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    // InitUI
    private fun initUI() {

    }

    // InitData
    fun initData() {

        // On restore, the saved bundle holds only "data", so getInt("height") returns 0 and the
        // resize step is skipped.
        val bundle = if (this.savedInstanceState != null) {
            this.savedInstanceState
        } else arguments

        place = arguments?.getString("data")
        heightViewGroup = bundle?.getInt("height") ?: 0
        if (heightViewGroup > 0) {
            try {
                // Safe calls cover layout params that are still null before the root is attached
                // to a parent.
                val lp = binding.layoutRoot.layoutParams
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = heightViewGroup
            } catch (e: Exception) {

            }
        }

        val loading = GeneralUtils.showLoadingDialog(activity, false, null)
        ServiceManager.getListProvince(activity, object : ServiceManager.OnProvinceRequestListener{
            override fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemProvinceV4>?, responseString: String?, background: String?) {
                // Dismisses the loading dialog on the UI thread, because the callback's thread
                // isn't fixed by this code.
                activity?.runOnUiThread { loading?.dismiss() }
                // A null or empty result keeps the previous list and builds no adapter.
                if (itemList == null || itemList.isEmpty()) return
                this@ProvinceFragmentV4.list.clear()
                this@ProvinceFragmentV4.list.addAll(itemList)
                // The view may be destroyed before the response arrives, so the posted block
                // checks _binding again before touching the RecyclerView.
                _binding?.recyclerView?.post { if (_binding != null) initAdapter(list) }
            }

        })


    } // END InitData


    // InitControl
    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                val keyword = p0.toString().trim()

                val lengthKeyword = keyword.length

                // A blank or whitespace-only query, such as "  ", trims to length 0 and shows the
                // full list again.
                if (lengthKeyword == 0) {
                    initAdapter(this@ProvinceFragmentV4.list)
                    return
                }

                // searchList is reused on each keystroke and is also the list the new adapter
                // holds, so it is cleared before being refilled.
                searchList.clear()
                this@ProvinceFragmentV4.list.forEach { item ->
                    if (GeneralUtils.toKhongDau(item.name)!!.contains(GeneralUtils.toKhongDau(keyword)!!, true)) {
                        searchList.add(item)
                    }
                }
                initAdapter(searchList)
            }

        })

    }

    fun initAdapter(list: ArrayList<ItemProvinceV4>) {
        // Builds a new adapter and layout manager on every call, so the scroll position returns to
        // the top after each load or search.
        adapter = ItemProvinceAdapterV4(requireContext(), list)
        binding.recyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView?.adapter = adapter
        adapter?.setCurrentPlace(place)
        adapter?.setOnItemClickListener(onClickListener)
    }

    // onDismiss
    override fun onDismiss(dialog: DialogInterface) {
        // Notifies the listener before the base class finishes dismissing.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    // OnDestroyView
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed; delayed work checks _binding and skips its
        // UI updates once it is null.
        _binding = null
    }


} // END Class
