/*
 * Builds an invite screen: it first shows the stored user's chip total, invite count and phone
 * (used as the referral code), then loads server totals and a policy list into a RecyclerView.
 * After onViewCreated marks the view ready and notifies the optional listeners, the auto-refresh
 * flag leads to checkRefresh and then init. init runs initUI, initData (which ends in getData) and
 * initControl once per view. The isTabSelected guard allows only one pass, and onDestroyView
 * resets it together with the binding. The getData callback posts to the main looper and drops its
 * result if the binding is already gone.
 */
package vn.galnodex.istudio.v4profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentProfileInviteV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.ItemV4

class InviteFragmentV4 : Fragment() {

    var myHttpRequestUploadImage: MyHttpRequest? = null

    var myHttpRequestUpdateProfile: MyHttpRequest? = null

    private var _binding: FragmentProfileInviteV4Binding? = null

    /**
     * Throws if read while _binding is null, before onCreateView or after onDestroyView, which is
     * why the getData callback checks _binding first.
     */
    val binding get() = _binding!!

    /**
     * Set in onViewCreated and never cleared in this class; checkRefresh polls it.
     */
    var isViewCreated: Boolean = false

    /**
     * Cleared in onDestroyView, so a recreated view runs init again.
     */
    var isTabSelected: Boolean = false

    var onShowListener: OnShowListener? = null

    var onCreateViewListener: OnCreateViewListener? = null

    var itemUser: ItemUser? = null

    companion object {
        /**
         * A null argument becomes true, so newInstance(isShowActionBar = false) stores false for
         * the action bar only and true for the other two flags.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true
        ): InviteFragmentV4 {
            val fragment = InviteFragmentV4()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileInviteV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        if (onShowListener != null) {
            onShowListener!!.onViewCreated()
        }

        if (onCreateViewListener != null) {
            onCreateViewListener!!.onCreated()
        }

        // Missing arguments count as true. With auto refresh off, the host must call checkRefresh
        // or init itself to fill the screen.
        val isCheckRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (isCheckRefresh) {
            checkRefresh()
        }

    }

    fun checkRefresh() {
        // Retry until the view has been created
        if (!isViewCreated) {
            // Re-posts itself on the main looper every 1000 ms until isViewCreated is true, then
            // falls through to init.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    fun init() {
        // Only the first call per view runs the setup steps. Later calls return at once.
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        // Unlike newInstance, a missing argument here means false, so a fragment built without
        // arguments hides both the action bar and the top space.
        val isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR", false) ?: false
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false

        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }

        // The view that gets status-bar spacing is the action bar when the back button is visible
        // and the scroll view otherwise. It is passed only when the top-space flag is set, else
        // null.
        val statusBarView = if (binding.buttonBack.visibility == View.VISIBLE) {
            binding.layoutActionbar
        } else {
            binding.scrollView
        }
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) statusBarView else null, false)
    }

    fun initData() {
        val itemUserObj = DBManager.itemUser
        // Cached values are shown until getData overwrites them. With no stored user the chip
        // shows 0 and the invite count "000".
        binding.textChip.text = TextUtil.formatPoint(itemUserObj?.chip ?: 0)
        // Replaces a fixed literal in the layout's title text with the app_name string, or with an
        // empty string when there is no context.
        binding.textTitleInvite.text = binding.textTitleInvite.text.toString()
            .replace("Tuongtac.tv", context?.resources?.getString(R.string.app_name).orEmpty())
        binding.textInviteCount.text = itemUserObj?.shareCount ?: "000"
        binding.textPhone.text = itemUserObj?.phone.toString()

        getData()

    }

    fun getData() {
        // The dialog is dismissed first thing in the callback, on success and on failure alike.
        val dialog = GeneralUtils.showLoadingDialog(activity, false, null, null)
        ServiceManager.getListInvite(activity,null, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, json: String?) {
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    dialog?.dismiss()
                    // The request can finish after onDestroyView, so the result is discarded when
                    // the binding is gone.
                    if (_binding == null) return@post
                    if (!isSuccess) {
                        GeneralUtils.showToast(activity, message)
                        return@post
                    }
                    // Expects "result" to hold "referer_policies" (a JSON list of ItemV4),
                    // "users_sum_chip" and "users_count".
                    val data = JsonParser.getString(json, "result")
                    val app = JsonParser.getString(data, "referer_policies")
                    val chip = JsonParser.getInt(data, "users_sum_chip")
                    val inviteCount = JsonParser.getInt(data, "users_count")
                    binding.textInviteCount.text = TextUtil.formatIndex(inviteCount)
                    binding.textChip.text = TextUtil.formatIndex(chip)

                    var listItem: ArrayList<ItemV4>? = null
                    // A parse failure leaves listItem null, and initAdapter then returns without
                    // setting an adapter.
                    try {
                        val type = object : TypeToken<ArrayList<ItemV4?>?>() {}.type
                        listItem = GeneralUtils.getGson().fromJson(app, type)
                    } catch (e: Exception) {
                    }

                    initAdapter(listItem)

                }
            }
        })
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonCopy.setOnClickListener {

            // Copies the shown phone text, the same code that buttonInvite shares.
            GeneralUtils.coppyToClipboard(activity, binding.textPhone.text.toString())
            GeneralUtils.showToast(activity, "Sao chép thành công")
        }

        binding.layoutInviteCount.setOnClickListener {

        }

        binding.layoutChip.setOnClickListener {
            GeneralUtils.showHistory(activity, false);
        }

        binding.buttonInvite.setOnClickListener {
            // DBManager.itemUser is read again on every click. With no stored user the click does
            // nothing; otherwise the message joins the phone, app name and both store links.
            itemUser = DBManager.itemUser
            val imeiCode = itemUser ?: return@setOnClickListener

            val shareMsg = (("Mã giới thiệu của tôi là " + imeiCode.phone) +
                    ". Vui lòng nhập mã này vào app " + getString(R.string.app_name) +
                    " để nhận quà! Link tải app Android: " + Constant.LINK_APP_ANDROID +
                    ", app IOS " + Constant.LINK_APP_IOS)

            GeneralUtils.shareApp(activity, shareMsg)
        }
    }

    override fun onDestroy() {
        // Cancels either request if one has been assigned.
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()
        super.onDestroy()
    }

    fun initAdapter(listItem: ArrayList<ItemV4>?) {
        // A null list, an empty list or a null first element leaves the RecyclerView unchanged.
        if ((listItem?.firstOrNull() == null)) return

        val layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemPolicyAdapter(requireContext(), listItem)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so a later init call starts fresh on the next view.
        _binding = null
        isTabSelected = false
    }

}
