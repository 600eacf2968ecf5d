/*
 * Shows a user profile tab. When its view is created it may run a one-time setup that reads the
 * arguments, fills the header from the locally stored user, adds policy rows from the interactive
 * config, and wires click handlers that open other screens. The setup also registers a receiver on
 * the activity. Login-status broadcasts rebuild the header. User-update broadcasts start an
 * auto-login, but only while the fragment is resumed. onDestroyView unregisters the receiver,
 * clears isViewCreated, isTabSelected and the binding, so a recreated view gets a fresh setup.
 */
package vn.galnodex.istudio.v4profile

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.reflect.TypeToken
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentProfileV4Binding
import vn.galnodex.istudio.databinding.LayoutPolicyTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4

class TabProfileFragmentV4 : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView. Reading binding outside that window throws
     * through the !! operator, so delayed or asynchronous callbacks must check isViewCreated
     * first.
     */
    private var _binding : FragmentProfileV4Binding? = null
    private val binding: FragmentProfileV4Binding
        get() = _binding!!

    /**
     * Neither request is assigned in this class; onDestroy cancels whichever is set.
     */
    var myHttpRequestUpdateProfile: MyHttpRequest? = null
    var myHttpRequestUploadImage: MyHttpRequest? = null
    var isTabSelected = false
    /**
     * Cached by initLogin. The layoutLogin and layoutInvite handlers read this cached value, so
     * they see the user as of the last header refresh.
     */
    var itemUser: ItemUser? = null
    /**
     * True from onViewCreated until onDestroyView. checkRefresh polls it, and initLogin returns
     * early while it is false.
     */
    var isViewCreated = false
    /**
     * True between onResume and onPause. The receiver starts autoLogin only while it is true, and
     * update broadcasts that arrive while paused are dropped, not queued.
     */
    var isOnScreen = false

    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentProfileV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewCreated = true

        // These listeners are notified before any data setup, so they fire even when auto refresh
        // is turned off.
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()

        // A missing key or null arguments counts as true, so a fragment built without newInstance
        // still loads. With false, the host has to call checkRefresh or init itself.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true) {
            checkRefresh()
        }
    }

    /**
     * Can be called before the view exists. It then retries on the main looper every 1000 ms: a
     * call at t=0 checks again at 1000, 2000 and so on until onViewCreated has run, then calls
     * init. Several retries may be pending at once, and the guard in init lets only the first
     * through.
     */
    fun checkRefresh(){
        if(!(isViewCreated)){
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        }else{
            init()
        }
    }

    fun init() {
        // Makes init run at most once per view. Later calls from checkRefresh return
        // here, so policy rows are not added twice.
        if (isTabSelected) {
          return
        }
        isTabSelected = true

        // The order is UI flags, then data (receiver, header, policy rows), then click handlers.
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        // A missing key defaults to false for both flags.
        val isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR", false)?: false
        val isHaveTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false)?: false

        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }

        // layoutPerson is passed only when top space is requested; otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isHaveTopSpace) binding.layoutPerson else null, null)
    }

    fun initData() {
        initBroadcastReceiver()
        initLogin()
        initLayoutPolicy()
    }

    fun initLayoutPolicy() {
        // The policy list is a JSON string in the interactive config. A null config, or a null or
        // empty string, adds no rows.
        val dataPolicy = DBGameManager.getItemInteractiveConfig()?.policy

        if (!dataPolicy.isNullOrEmpty()) {
            // The TypeToken keeps the generic element type for Gson. Malformed JSON prints a stack
            // trace and yields null, so no rows are added.
            val listPolicy: ArrayList<ItemNews>? = try {
                GeneralUtils.gson.fromJson<ArrayList<ItemNews>>(dataPolicy, object : TypeToken<ArrayList<ItemNews>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (!listPolicy.isNullOrEmpty()) {
                // Each item is inflated unattached and then appended to layoutPolicy, so rows
                // appear in list order.
                listPolicy.forEach { policy ->
                    val layoutInflater = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    val bindingItem = LayoutPolicyTtBinding.inflate(layoutInflater, binding.layoutPolicy, false)
                    val rootView = bindingItem.root

                    // Each listener captures its own policy, so each row opens its own url, passed
                    // through ConstantTT.validApiGameTT, in the web view screen.
                    bindingItem.layoutItemPolicy?.setOnClickListener {
                        GeneralActivityV4.startWebviewActivity(activity, ConstantTT.validApiGameTT(policy.url))
                    }

                    bindingItem.text?.text = policy.name

                    // With an empty or null image, the icon keeps whatever the layout defines.
                    if (!policy.image.isNullOrEmpty()) {
                        GeneralUtils.loadImage(context, bindingItem.ic, policy.image)
                    }

                    binding.layoutPolicy.addView(rootView)
                }
            }
        }
    }

    fun initLogin() {
        // Keeps a broadcast or a late auto-login callback from touching the binding when there is
        // no view.
        if (!(isViewCreated)) {
            return
        }

        val appName = context?.resources?.getString(R.string.app_name)
        binding.textMsgIntro.text = "Nhận thêm nhiều ưu đãi khi mời bạn bè sử dụng $appName thành công!!!"

        // Reads the stored user on every call, which also refreshes the cached itemUser used by
        // the click handlers.
        itemUser = DBManager.getItemUser()
        // No stored user: show the placeholder avatar and the fixed texts, show the login row, and
        // hide info, layoutGit and layoutSetup.
        if (itemUser == null) {
            binding.imageAvatar.setImageResource(R.drawable.ic_avatar_no_user_v4)
            binding.textName.text = "Người dùng ẩn danh"
            binding.textPhone.text = "Đăng nhập"
            binding.layoutInfo.visibility = View.GONE
            binding.layoutLogin.visibility = View.VISIBLE

            binding.layoutGit.visibility = View.GONE
            binding.layoutSetup.visibility = View.GONE
        } else {
            GeneralUtils.loadImage(context, binding.imageAvatar, itemUser!!.avatar, true, 4, R.drawable.ic_avatar_no_user_v4)

            binding.textName.text = itemUser!!.fullname
            // Only a null phone gets the fallback text; an empty string is shown as is.
            binding.textPhone.text = if (itemUser?.phone == null) "Chưa có thông tin" else itemUser?.phone

            binding.textMoney.text = TextUtil.formatPoint(itemUser!!.amount)
            binding.textChip.text = TextUtil.formatPoint(itemUser!!.chip)

            binding.layoutInfo.visibility = View.VISIBLE
            binding.layoutLogin.visibility = View.GONE

            binding.layoutGit.visibility = View.VISIBLE
            binding.layoutSetup.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun initControl() {
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }

        binding.layoutInfoPerson.setOnClickListener {
            // Checks the stored user at click time rather than the cached itemUser, so a login
            // after the last header refresh still leads to the profile screen.
            if (DBManager.getItemUser() == null) {
                UserLoginActivityV4.startActivity(requireActivity())
            } else {
                GeneralActivityV4.startActivity(activity, "update_profile", null)
            }
        }

        // Uses the cached user. When a user is cached, the click does nothing, and initLogin hides
        // this row in that case anyway.
        binding.layoutLogin.setOnClickListener { if (itemUser == null) GeneralUtils.showLogin(activity) }
        binding.layoutChip.setOnClickListener { GeneralUtils.showHistory(activity, false) }
        // Opens the same history screen as layoutChip, with the extra "money" argument.
        binding.layoutMoney.setOnClickListener { GeneralUtils.showHistory(activity, false, "money") }

        binding.layoutTopUp.setOnClickListener { InputTopUpFragmentV4.newInstance().show(childFragmentManager, "") }
        binding.layoutAccount.setOnClickListener { GeneralActivityV4.startActivity(activity, "user_bank") }

        binding.layoutAbout.setOnClickListener { GeneralActivityV4.startWebviewActivity(activity, ConstantTT.validApiGameTT("mobile/support/about-us")) }

        binding.layoutSetup.setOnClickListener { GeneralActivityV4.startActivity(activity, "setup_profile") }

        binding.layoutSupport.setOnClickListener { GeneralActivityV4.startWebviewActivity(activity, ConstantTT.validApiGameTT("mobile/support/")) }

        binding.layoutMyReview.setOnClickListener { GeneralActivityV4.startActivity(activity, "my_review") }

        binding.layoutFavourite.setOnClickListener { GeneralActivityV4.startActivity(activity, "TYPE_STORE_FAVOURITE") }

        binding.layoutFollow.setOnClickListener { GeneralActivityV4.startActivity(activity, "TYPE_CHANNEL_FOLLOW") }

        binding.layoutNotify.setOnClickListener { GeneralActivityV4.startActivity(activity, "TYPE_NOTIFICATION_PROFILE") }
        binding.layoutCheckIn.setOnClickListener { GeneralActivityV4.showCheckIn(activity, true) }

        binding.layoutHistory.setOnClickListener { GeneralUtils.showHistory(activity) }
        binding.layoutInvite.setOnClickListener {
            // The refer screen opens only when a user is cached and the config's refer is true; a
            // null config counts as false. Otherwise the app is shared with one link if the
            // Android and iOS links are equal, or both links labelled if they differ.
            if (itemUser != null && DBGameManager.getItemInteractiveConfig()?.refer == true) {
                GeneralActivityV4.startActivity(activity, "refer")
            } else {
                val msg = "Vui lòng tải app ${getString(R.string.app_name)} để nhận được nhiều ưu đãi nhé! Link tải app  " +
                        if (Constant.LINK_APP_ANDROID == Constant.LINK_APP_IOS) Constant.LINK_APP_ANDROID
                        else "Android:"+Constant.LINK_APP_ANDROID+", app IOS "+Constant.LINK_APP_IOS
                GeneralUtils.shareApp(activity, msg)
            }
        }

        binding.layoutReviewApp.setOnClickListener {
            // The review flow is requested asynchronously. It launches only if the request
            // succeeds and the fragment still has an activity; failures are ignored.
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()

            request.addOnCompleteListener { r ->
                if (r.isSuccessful) {
                    val reviewInfo = r.result
                    activity?.let { manager.launchReviewFlow(it, reviewInfo) }
                }
            }
        }
    }

    override fun onDestroy() {
        // onDestroy runs after onDestroyView, so these cancels outlive the view teardown.
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The receiver was registered on the activity, so it is removed here while the activity is
        // still reachable. Resetting the two flags lets the next onViewCreated run init again.
        unregisterBroaddcastRecv()
        isViewCreated = false
        isTabSelected = false
        super.onDestroyView()
        _binding = null
    }

    /**
     * The field is cleared only after a successful unregister. If unregister throws, the field
     * keeps the receiver, and initBroadcastReceiver will then skip registering a new one. With no
     * activity the call is skipped but the field is still cleared.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: java.lang.IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Non-null from registration until it is cleared; initBroadcastReceiver checks it to avoid
     * registering twice.
     */
    private var broadCastRecv: BroadcastReceiver? = null

    override fun onResume() {
        super.onResume()
        isOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    /**
     * Listens for three actions on the activity. From API 33 an export flag is required;
     * RECEIVER_EXPORTED also lets broadcasts from other apps through.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Kotlin's nullable String.equals returns false for a null action, so an
                    // intent without an action matches no branch.
                    if (intent.action.equals("update_user") || intent.action.equals("update_data_user")) {
                        if (isDetached) {
                            return
                        }
                        if (isOnScreen) {
                            autoLogin()
                        }
                    } else if (intent.action.equals("update_login_status")) {
                        // Rebuilds the header whether or not the fragment is resumed; initLogin
                        // itself checks that the view exists.
                        initLogin()
                    }
                }
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction("update_user")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("update_login_status")

            if (Build.VERSION.SDK_INT >= 33) {
                activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, intentFilter)
            }
        }
    }

    private fun autoLogin() {
        // A one-shot flag. It is cleared before the login call, so several update broadcasts cause
        // only one attempt. It stays cleared even if the login fails.
        if (GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    if (hasLogin) {
                        // initLogin touches views, so it is posted to the UI thread. If the
                        // fragment has lost its activity by then, the safe call skips the refresh.
                        activity?.runOnUiThread(Runnable { initLogin() })
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Writes all three keys into the arguments, so onViewCreated and initUI can read them
         * again after the fragment is recreated.
         */
        fun newInstance(isCheckRefresh : Boolean? = true, isShowActionBar : Boolean? = false, isShowTopSpace: Boolean? = false): TabProfileFragmentV4 {
            val fragment = TabProfileFragmentV4()
            val b = Bundle()
            b.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar?: false)
            b.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh?: true)
            b.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace?: true)
            fragment.arguments = b
            return fragment
        }
    }
}
