/*
 * Shows one campaign as a bottom sheet and drives its missions. The campaign card arrives in the
 * arguments and is drawn at once. getData then fetches the detail, and handleData merges its
 * fields into itemCampaign, redraws the header and refills missionList, which the inner adapter
 * reads. A tap goes through clickMission, which chooses login, upload, reward or join. A
 * successful join or reward tells onResultListener and fetches the detail again, so the buttons
 * follow the server's new statuses.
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
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDetailCampaignV4Binding
import vn.galnodex.istudio.databinding.ItemMissionV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

/**
 * One chip-hunter campaign: its banner, description and missions. A mission is joined, then its
 * reward is received once done; an upload campaign ("upload_image" / "upload_video") opens the
 * upload screen instead. Signed-out users are sent to login first.
 */
class DetailCampaignFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentDetailCampaignV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks test _binding first.
     */
    private val binding get() = _binding!!

    /**
     * The card from the arguments, later overwritten field by field with the detail's values.
     */
    private var itemCampaign: ItemCampaignV4? = null
    private var isDialog = true
    private val missionList = ArrayList<ItemMissionV4>()
    /**
     * Set only in newInstance and never put in the arguments, so a fragment re-created by the
     * system has none.
     */
    var onResultListener: OnResultListener? = null

    companion object {
        fun newInstance(
            itemCampaign: ItemCampaignV4?,
            onResultListener: OnResultListener? = null,
            isDialog: Boolean = true
        ): DetailCampaignFragmentV4 {
            val fragment = DetailCampaignFragmentV4()
            val bundle = Bundle()
            bundle.putParcelable("data", itemCampaign)
            bundle.putBoolean("IS_DIALOG", isDialog)
            fragment.arguments = bundle
            fragment.onResultListener = onResultListener
            return fragment
        }

        /**
         * Mission statuses compared as strings. Any other value, null included, counts as not
         * joined, so a tap joins.
         */
        private const val STATUS_DONE = "2"
        private const val STATUS_RECEIVED = "3"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDetailCampaignV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        itemCampaign = arguments?.getParcelable("data")
        // Defaults to true, unlike the list screen, so without arguments back dismisses the sheet.
        isDialog = arguments?.getBoolean("IS_DIALOG", true) ?: true
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dia: DialogInterface ->
            val d = dia as BottomSheetDialog
            d.behavior.skipCollapsed = true
            d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.buttonBack.setOnClickListener {
            if (isDialog) dismiss() else activity?.onBackPressed()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = MissionAdapter()
        // Draws the card's data at once, before the detail arrives and redraws it.
        showCampaign()
        getData()
    }

    private fun showCampaign() {
        val item = itemCampaign
        binding.textTitle.text = item?.name ?: ""
        binding.textDescription.text = item?.description ?: ""
        // The description row is hidden when the text is null or empty, so no blank gap is left.
        binding.textDescription.visibility = if (item?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (item?.image.isNullOrEmpty()) {
            binding.imageBanner.visibility = View.GONE
        } else {
            binding.imageBanner.visibility = View.VISIBLE
            GeneralUtils.loadImage(context, binding.imageBanner, item?.image)
        }
    }

    private fun getData() {
        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE
        ServiceManager.getDetailCampaign(activity, itemCampaign, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                Handler(Looper.getMainLooper()).post {
                    if (_binding == null) return@post
                    binding.progressBar.visibility = View.GONE
                    handleData(isSuccess, message, responseString)
                }
            }
        })
    }

    private fun handleData(isSuccess: Boolean, message: String?, responseString: String?) {
        missionList.clear()
        // Reads the "result" object from the reply. Without it, nothing is merged and the list
        // stays empty.
        val result = JsonParser.getJsonObject(responseString, "result")
        if (isSuccess && result != null) {
            // The detail may fill in what the card did not carry.
            val item = itemCampaign ?: ItemCampaignV4().also { itemCampaign = it }
            // Only keys present in the reply overwrite the card, so missing fields keep the card's
            // values.
            JsonParser.getString(result, "name")?.let { item.name = it }
            JsonParser.getString(result, "description")?.let { item.description = it }
            JsonParser.getString(result, "image")?.let { item.image = it }
            JsonParser.getString(result, "type")?.let { item.type = it }
            showCampaign()
            // The mission array's key is not fixed, so findMissions searches for it.
            val missions = findMissions(result)
            if (missions != null) {
                try {
                    val type = object : TypeToken<ArrayList<ItemMissionV4>>() {}.type
                    val list: ArrayList<ItemMissionV4>? = GeneralUtils.getGson().fromJson(missions.toString(), type)
                    if (list != null) missionList.addAll(list)
                } catch (ignored: Exception) {
                }
            }
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        // Upload campaigns skip the empty text, because they get a mission row of their own below.
        if (missionList.isEmpty() && !isUploadCampaign()) {
            binding.textNotify.text = if (isSuccess) "Chưa có nhiệm vụ nào" else (message ?: "")
            binding.textNotify.visibility = View.VISIBLE
        }
        // The row copies the campaign's id, name and image, and its button opens the upload
        // screen.
        if (isUploadCampaign() && missionList.isEmpty()) {
            // An upload campaign is itself the mission.
            missionList.add(ItemMissionV4().apply { id = itemCampaign?.id; name = itemCampaign?.name; image = itemCampaign?.image })
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun findMissions(result: JSONObject): JSONArray? {
        // Known names are tried in order, and the first array found is returned even if it is
        // empty.
        for (key in arrayOf("missions", "mission", "list_mission")) {
            val array = result.optJSONArray(key)
            if (array != null) return array
        }
        // Fallback: the first key, in the object's iteration order, whose value is a non-empty
        // array starting with an object. For example, "items": [{...}] matches, but "tags": ["a"]
        // does not.
        val keys = result.keys()
        while (keys.hasNext()) {
            val array = result.optJSONArray(keys.next())
            if (array != null && array.length() > 0 && array.optJSONObject(0) != null) return array
        }
        return null
    }

    /**
     * Depends on type, which the detail may have filled in, so the same mission can change meaning
     * after handleData.
     */
    private fun isUploadCampaign(): Boolean {
        val type = itemCampaign?.type
        return type == "upload_image" || type == "upload_video"
    }

    private fun clickMission(item: ItemMissionV4) {
        // Signed-out users only see the login screen; nothing is sent.
        if (DBManager.itemUser == null) {
            GeneralUtils.showLogin(activity)
            return
        }
        // Upload campaigns never join or claim here. The upload sheet is opened for the whole
        // campaign, whichever row was tapped.
        if (isUploadCampaign()) {
            val fragment = UpdloadMediaFileFragmentV4.newInstance(false, itemCampaign)
            fragment.show(childFragmentManager, fragment.tag)
            return
        }
        // Shared by join and claim. The message is always shown. On success, the caller is told
        // and the detail is fetched again so statuses and buttons update.
        val listener = object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                Handler(Looper.getMainLooper()).post {
                    GeneralUtils.showToast(activity, message)
                    if (isSuccess) {
                        onResultListener?.onResult(true, message)
                        // getData needs views, so it is skipped when the view is gone; the caller
                        // is still told.
                        if (_binding != null) getData()
                    }
                }
            }
        }
        when (item.status) {
            STATUS_DONE -> ServiceManager.requestReceiveRewardMission(activity, item, listener)
            // A reward already received does nothing. Its button is also disabled in the adapter.
            STATUS_RECEIVED -> {}
            else -> ServiceManager.requestJoinMission(activity, item, listener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class MissionAdapter : RecyclerView.Adapter<MissionAdapter.Holder>() {
        inner class Holder(val binding: ItemMissionV4Binding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ItemMissionV4Binding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = missionList.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = missionList[position]
            val b = holder.binding
            b.textTitle.text = item.name ?: ""
            b.textDescription.visibility = View.GONE
            b.textChip.visibility = View.GONE
            if (item.image.isNullOrEmpty()) {
                b.imageThumbnail.visibility = View.GONE
            } else {
                b.imageThumbnail.visibility = View.VISIBLE
                GeneralUtils.loadImage(context, b.imageThumbnail, item.image, true, 8)
            }
            b.buttonAction.text = when {
                // Upload rows show an upload label whatever their status. Only "upload_video" gets
                // the video label.
                isUploadCampaign() -> if (itemCampaign?.type == "upload_video") "Tải video" else "Tải ảnh"
                item.status == STATUS_DONE -> "Nhận thưởng"
                item.status == STATUS_RECEIVED -> "Đã nhận"
                else -> "Tham gia"
            }
            // Only rows already received are disabled. Rows to join and rows to claim stay
            // tappable.
            b.buttonAction.isEnabled = item.status != STATUS_RECEIVED
            b.buttonAction.setOnClickListener { clickMission(item) }
        }
    }
}
