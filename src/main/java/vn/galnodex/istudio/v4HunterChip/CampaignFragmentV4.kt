/*
 * Lists campaigns from the server and opens one as a detail sheet. onViewCreated reads the dialog
 * flag, wires the sheet, back button, list and pull-to-refresh, then calls getData. getData asks
 * ServiceManager.getListCampaign and, on the main thread, replaces itemList and redraws it. The
 * inner adapter reads itemList directly, so the list may change only on the main thread and must
 * be followed by a notify. Views are reached through _binding, which exists only from onCreateView
 * to onDestroyView, so late replies check it first.
 */
package vn.galnodex.istudio.v4HunterChip

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentSimpleListV4Binding
import vn.galnodex.istudio.databinding.ItemCampaignV4Binding
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

/**
 * The chip-hunter campaigns. A tap opens the campaign's missions. Shown as a bottom sheet
 * (isDialog true: back dismisses) or as a page of GeneralActivityV4 (back goes back).
 */
class CampaignFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentSimpleListV4Binding? = null
    /**
     * Throws if used outside the view's lifetime; async code checks _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Shared by getData, which fills it, and the adapter, which reads it.
     */
    private val itemList = ArrayList<ItemCampaignV4>()
    private var isDialog = false

    companion object {
        /**
         * Both values go into the arguments, so they survive a re-creation of the fragment. data
         * is stored but not read in this class.
         */
        fun newInstance(data: String? = null, isDialog: Boolean = false): CampaignFragmentV4 {
            val fragment = CampaignFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", data)
            bundle.putBoolean("IS_DIALOG", isDialog)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSimpleListV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isDialog = arguments?.getBoolean("IS_DIALOG", false) ?: false
        // When the fragment is used as a page rather than a dialog, dialog is null and these calls
        // do nothing.
        dialog?.setCanceledOnTouchOutside(true)
        // Opens the sheet fully expanded, skips the half state, and clears the sheet container's
        // background so the layout's own shape shows.
        dialog?.setOnShowListener { dia: DialogInterface ->
            val d = dia as BottomSheetDialog
            d.behavior.skipCollapsed = true
            d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
        // The status bar change is made only when this is a full page.
        if (!isDialog) GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, false)
        binding.textTitle.text = "Săn chip"
        binding.buttonBack.setOnClickListener {
            if (isDialog) dismiss() else activity?.onBackPressed()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = CampaignAdapter()
        binding.layoutRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once; the progress bar shown by getData takes its
            // place.
            binding.layoutRefresh.isRefreshing = false
            getData()
        }
        getData()
    }

    private fun getData() {
        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE
        ServiceManager.getListCampaign(activity, object : ServiceManager.OnChipHunterRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemCampaignV4>?, responseString: String?) {
                // The views are touched, so the work runs on the main thread. The posted block may
                // run after the view is gone, hence the check inside it.
                Handler(Looper.getMainLooper()).post {
                    if (_binding == null) return@post
                    binding.progressBar.visibility = View.GONE
                    // Cleared even on failure, so a failed refresh empties the list instead of
                    // keeping stale rows.
                    this@CampaignFragmentV4.itemList.clear()
                    if (isSuccess && itemList != null) this@CampaignFragmentV4.itemList.addAll(itemList)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    if (this@CampaignFragmentV4.itemList.isEmpty()) {
                        // An empty success says there are no campaigns. A failure shows the server
                        // message, or blank text when there is none.
                        binding.textNotify.text = if (isSuccess) "Chưa có chiến dịch nào" else (message ?: "")
                        binding.textNotify.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun openCampaign(item: ItemCampaignV4) {
        // No result listener is passed and the detail always opens as a dialog, even when this
        // list is a page.
        val fragment = DetailCampaignFragmentV4.newInstance(item, null, true)
        // childFragmentManager ties the sheet to this fragment's lifetime.
        fragment.show(childFragmentManager, fragment.tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class CampaignAdapter : RecyclerView.Adapter<CampaignAdapter.Holder>() {
        inner class Holder(val binding: ItemCampaignV4Binding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ItemCampaignV4Binding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = itemList.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = itemList[position]
            holder.binding.textTitle.text = item.name ?: ""
            GeneralUtils.loadImage(context, holder.binding.imageThumbnail, item.image, true, 8)
            // The click captures this row's item, so a rebound holder opens the campaign it now
            // shows.
            holder.binding.layoutRoot.setOnClickListener { openCampaign(item) }
        }
    }
}
