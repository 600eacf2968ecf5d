/*
 * A bottom sheet that fetches a list of banks through ServiceManager, shows them in a RecyclerView
 * and filters them as the user types in the search box. onViewCreated sets the sheet to open fully
 * expanded, sets isViewCreated, notifies onShowDismissListener and calls checkRefresh, which runs
 * initUI, initData and initControl in that order. initData applies the optional height, shows a
 * loading dialog and requests the list; a non-empty response fills list and builds the adapter.
 * Every search edit builds a new adapter over list or searchList and gives it code and
 * onClickListener.
 */
package vn.galnodex.istudio.v4profile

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentBankV4Binding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class BankFragmentV4: BottomSheetDialogFragment() {
    private var _binding: FragmentBankV4Binding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding:FragmentBankV4Binding get() = _binding!!
    var code: String? = null
    var data: String? = null
    var adapter: ItemBankAdapterV4? = null
    var dialogLoading: Dialog? = null

    var heightViewGroup: Int = 0
    var bottomSheetDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var onShowDismissListener: OnShowDismissListener? = null
    /**
     * Kept so initData, which runs after onViewCreated, can read the height from restored state
     * before falling back to arguments.
     */
    var savedInstanceState: Bundle? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBankV4Binding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // When the dialog shows, skipCollapsed and STATE_EXPANDED open the sheet fully expanded.
        // Making design_bottom_sheet transparent leaves only the inflated layout's own background
        // visible.
        dialog?.setOnShowListener { di ->
            val bottomSheetDialog = di as com.google.android.material.bottomsheet.BottomSheetDialog
            this.bottomSheetDialog = bottomSheetDialog
            bottomSheetDialog.behavior.skipCollapsed = true
            bottomSheetDialog.behavior.isDraggable = true
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheetInternal =
                (bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))
            bottomSheetInternal?.setBackgroundColor(Color.TRANSPARENT)
        }
        // Must be set before checkRefresh is called, or checkRefresh would re-post itself every
        // two seconds instead of running init.
        this.isViewCreated = true
        this.onShowDismissListener?.onShow()
        checkRefresh()
    }

    private var isViewCreated: Boolean = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags to the dialog window so the system bars keep
            // the same look; any exception, such as no attached activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (ignored: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same "data" key as newInstance uses. The height is not saved, so after
        // a restore getInt("height") returns 0 and no resize happens.
        outState.putString("data", code)
        super.onSaveInstanceState(outState)
    }
    /**
     * Until isViewCreated is true, this re-posts itself to the main looper every 2000 ms; once it
     * is true, it calls init directly.
     */
    fun checkRefresh() {
        if(this.isViewCreated == false) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2000)
        } else {
            init()
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }
    var list: ArrayList<ItemBankV4> = arrayListOf()
    var searchList: ArrayList<ItemBankV4> = arrayListOf()

    fun initData() {
        var bundle = this.savedInstanceState
        if(bundle == null)
            bundle = this.arguments
        code = arguments?.getString("data")
        // newInstance stores -1 when no height is given, so the check below skips resizing. For
        // example, a height of 800 makes the root match the parent's width and 800 px high.
        heightViewGroup =  if(null!= bundle) bundle.getInt("height") else 0
        if(heightViewGroup > 0) {
            try {
                binding.layoutRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.layoutRoot.layoutParams?.height = heightViewGroup ?:0
            } catch (e: Exception) {}
        }

        showLoading()
        // Loading is hidden on every response. list is replaced only when itemList is non-null and
        // non-empty, so a null or empty result keeps the old list and builds no adapter.
        ServiceManager.getListBank(activity, object : ServiceManager.OnBankRequestListener {
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemList: ArrayList<ItemBankV4>?,
                responseString: String?,
                background: String?) {
                hideLoading()
                itemList?.let {
                    if(it.isNotEmpty()) {
                        list.clear()
                        list.addAll(it)

                        // Posting to the RecyclerView builds the adapter on the UI thread, in that
                        // view's message queue.
                        binding.recyclerView.post {
                            initAdapter(list)
                        }
                    }
                }
            }
        })
    }

    /**
     * Each call makes a new adapter instead of updating the old one, so onClickListener must be
     * assigned before this runs for clicks on the new adapter to reach it.
     */
    fun initAdapter(list: ArrayList<ItemBankV4>) {
        adapter = ItemBankAdapterV4(requireContext(), list)
        val mLayoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.VERTICAL, false)
        binding.recyclerView?.layoutManager = mLayoutManager
        binding.recyclerView?.adapter = adapter
        adapter?.codeSelect = code
        adapter?.onItemClickListener = onClickListener
    }

    var onClickListener:  ItemBankAdapterV4.OnItemClickListener? = null
    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Case-insensitive match on name or short_name. For example, " vcb " trims to
                // "vcb" and keeps items whose short_name contains "VCB"; items with null names
                // never match.
                val value = s.toString().trim()
                if(value.isEmpty()) {
                    initAdapter(list)
                    return
                }
                searchList.clear()
                list.forEach {
                    if(it.name?.contains(value, true) == true || it.short_name?.contains(value, true) == true) {
                        searchList.add(it)
                    }
                }
                initAdapter(searchList)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    private fun initUI() {

    }


    /**
     * Creation is posted to the main looper, as is dismissal in hideLoading, so a hide posted
     * after a show runs after the dialog exists.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    companion object {
        fun newInstance(code: String? = null, height: Int? = null): BankFragmentV4 {
            val fragment = BankFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", code)
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }
}
