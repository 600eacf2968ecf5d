/*
 * Bottom sheet that lets the user pick a currency from a list and narrows that list live by code
 * or name. newInstance passes in one item to exclude along with the full list, and onCreate keeps
 * every entry whose code differs from the excluded one. The adapter displays itemList, which
 * starts as a copy of itemListOrigin and is rebuilt in place on each search text change before
 * notifyDataSetChanged is called. Tapping a row dismisses the sheet and then hands the chosen item
 * to onItemSelectListener, which the caller sets.
 */
package vn.go.fenvibex.fragment.currency

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.adapter.CurrencySelectAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCurrencySelectBinding
import vn.go.fenvibex.model.ItemCurrencyPrice
import vn.go.fenvibex.service.MyHttpRequest

class CurrencySelectFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentCurrencySelectBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var onItemSelectListener: OnItemSelectListener? = null
    /**
     * The adapter holds this same list instance, so filtering must mutate it with clear and addAll
     * rather than assign a new list.
     */
    private var itemList: ArrayList<ItemCurrencyPrice> = arrayListOf()
    /**
     * The full selectable list without the excluded item; nothing shown modifies it after
     * onCreate.
     */
    private var itemListOrigin: ArrayList<ItemCurrencyPrice> = arrayListOf()
    /**
     * Only its code is read, to drop matching entries from the incoming list.
     */
    private lateinit var itemExclude: ItemCurrencyPrice
    private var adapter: CurrencySelectAdapter? = null
    private var isLoading: Boolean = false
    private var myHttpRequest: MyHttpRequest? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemExclude = AppUtil.getParcelable(it, ARG_TYPE, ItemCurrencyPrice::class.java) as ItemCurrencyPrice
            val listTemp = AppUtil.getParcelableArrayList(it, ARG_DATA, ItemCurrencyPrice::class.java) as ArrayList<ItemCurrencyPrice>
            itemListOrigin.clear()
            // Entries are compared by code. For example, given USD, EUR and JPY with EUR excluded,
            // itemListOrigin becomes USD and JPY, and every entry sharing the excluded code is
            // dropped.
            listTemp.forEach { obj ->
                if (obj.code != itemExclude.code) {
                    itemListOrigin.add(obj)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCurrencySelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet view can be found only once the dialog is shown. It is opened fully expanded,
        // and skipCollapsed makes a drag go straight to hidden rather than stopping at a
        // half-height state.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.skipCollapsed = true
                bottomSheetBehavior?.isDraggable = true
            }
        }
        initData()
        initControl()
    }

    private fun initData() {
        // The data is already local, so the progress bar is hidden right after the list is built
        // instead of waiting for a load.
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)
        setData()
        activity?.runOnUiThread {
            try {
                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setData() {
        // A repeat call only refreshes the existing adapter; only the first call builds it.
        if (adapter != null) {
            activity?.runOnUiThread { adapter?.notifyDataSetChanged() }
            return
        }
        // The list is seeded before the adapter is built, so the first display shows every
        // selectable item.
        itemList.addAll(itemListOrigin)
        val layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // onViewCreated runs on the main thread, where runOnUiThread executes the block
        // immediately, so the adapter exists before initControl adds the search watcher.
        requireActivity().runOnUiThread {
            adapter = CurrencySelectAdapter(requireContext(), itemList)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
            // Only onClick routes a tap onward, to handleItemClick.
            adapter!!.onItemClickListener = (object : CurrencySelectAdapter.OnItemClickListener {
                override fun onClick(itemObj: ItemCurrencyPrice, position: Int) {
                    handleItemClick(itemObj)
                }

                fun onItemLikeClick(itemObj: ItemCurrencyPrice) {

                }

                fun onItemOption1Click(itemObj: ItemCurrencyPrice) {
                }

                fun onItemOption2Click(itemObj: ItemCurrencyPrice) {
                }

            })
        }
    }

    private fun handleItemClick(itemObj: ItemCurrencyPrice) {
        // The sheet is dismissed before the listener is called, so the caller receives the
        // selection after closing has begun.
        dismiss()
        this.onItemSelectListener?.onItemSelected(itemObj)
    }

    private fun showErrorNetwork(message: String?) {
        // A null message changes nothing. The try block covers a binding access after
        // onDestroyView, where binding throws.
        message?.let {
            activity?.runOnUiThread {
                try {
                    binding.textNotify.text = it
                    binding.textNotify.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initControl() {

        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Until setData has built the adapter, there is nothing to refresh.
                if (adapter == null) {
                    return
                }
                // Reads the field's current text and trims it, so whitespace-only input counts as
                // empty and restores the full list.
                val stringSearch: String = binding.editSearch.text.toString().trim()
                if (stringSearch.isEmpty()) {
                    itemList.clear()
                    itemList.addAll(itemListOrigin)
                } else {
                    itemList.clear()

                    // The match is a case-insensitive substring on code or name. For example,
                    // typing "us" keeps an entry with code USD as well as any entry whose name
                    // contains "us".
                    itemListOrigin.forEach { obj ->
                        val code = obj.code!!
                        if (code.contains(stringSearch, ignoreCase = true) ||
                            obj.name!!.contains(stringSearch, ignoreCase = true)
                        ) {
                            itemList.add(obj)
                        }
                    }
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // These actions only hide the keyboard and consume the event, because filtering
                // has already happened on each keystroke.
                return if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_SEARCH
                ) {
                    AppUtil.hideKeyboard(requireContext(), binding.editSearch)
                    return true
                } else {
                    // Any other action is left to the default handling.
                    false
                }
            }

        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val ARG_TYPE = "TYPE"
        private const val ARG_DATA = "data"

        /**
         * Builds the fragment's arguments. ARG_TYPE carries the item to exclude and ARG_DATA
         * carries the full list, which onCreate reads back under the same keys.
         */
        fun newInstance(itemExclude: ItemCurrencyPrice, itemList: ArrayList<ItemCurrencyPrice>): CurrencySelectFragment {
            val fragment = CurrencySelectFragment()
            val args = Bundle()
            args.putParcelable(ARG_TYPE, itemExclude)
            args.putParcelableArrayList(ARG_DATA, itemList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The caller implements this to receive the chosen item; it is called once per tap, after
     * dismiss.
     */
    interface OnItemSelectListener {
        fun onItemSelected(itemObj: ItemCurrencyPrice)
    }
}
