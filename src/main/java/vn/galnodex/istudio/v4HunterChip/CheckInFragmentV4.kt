/*
 * Shows a list of check-in locations with the user's chip total and check-in count, and opens a QR
 * scanner so the user can check in at one of them. newInstance stores three display flags in the
 * arguments. onViewCreated marks the view as ready and, when auto refresh is on, calls
 * checkRefresh, which waits for the view and then runs init exactly once: initUI, then initData
 * (which calls getData), then initControl. getData fetches the list over the network, appends it
 * to itemList and posts the screen updates to the main thread. The companion's showScanQRCheckIn
 * asks for location permission, checks GPS, then opens QRCodeFragment and hands its scan result to
 * QRCodeScanResultListener.
 */
package vn.galnodex.istudio.v4HunterChip

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentCheckInV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.qrcode.QRCodeFragment
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil

class CheckInFragmentV4 : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws outside that
     * window, so callbacks that run later check _binding first.
     */
    private var _binding: FragmentCheckInV4Binding? = null
    private val binding get() = _binding!!

    var myHttpRequestUpdateProfile: MyHttpRequest? = null
    var myHttpRequestUploadImage: MyHttpRequest? = null

    var itemUser: ItemUser? = null
    var dialogLoading: Dialog? = null
    var adapter: ItemCheckInLocationAdapterV4? = null
    /**
     * The same list object is passed to the adapter, so getData's appends are what the
     * RecyclerView shows.
     */
    var itemList: ArrayList<ItemLocationV4> = ArrayList()

    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null

    /**
     * Set in onViewCreated and never reset here; checkRefresh polls it to know when the views
     * exist.
     */
    var isViewCreated = false

    companion object {
        /**
         * A null flag becomes true, so newInstance(null, false) keeps auto refresh and top space
         * on and hides the action bar.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true): CheckInFragmentV4 {
            val fragment = CheckInFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns quietly on a null activity; the scanner opens only after both location
         * permissions are granted and the GPS provider is on.
         */
        fun showScanQRCheckIn(mActivity: FragmentActivity?, onResultListener: OnResultListener? = null) {
            if (mActivity == null) return

            MyRequestPermissions.requestPermission(
                mActivity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                object : MyRequestPermissions.OnMyRequestPermissionListener {
                    override fun onPermissionGranted() {

                        val locationManager =
                            mActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                        // Only the GPS provider is checked, so a device with only network location
                        // still gets the warning toast and no scanner.
                        val isGpsEnabled: Boolean = locationManager.isProviderEnabled(
                            LocationManager.GPS_PROVIDER
                        )
                        if (!isGpsEnabled) {
                            GeneralUtils.showToast(
                                mActivity,
                                "Vui lòng bật tính năng \"Vị trí\" của thiết bị"
                            )
                            return
                        }

                        val dialogFragment = QRCodeFragment.newInstance(
                            false,
                            "Quét mã Check in"
                        )
                        dialogFragment.show(
                            mActivity.supportFragmentManager,
                            dialogFragment.tag
                        )

                        // The scan listener is set on the dialog right after show() is called, and
                        // it carries onResultListener through to the scan result.
                        dialogFragment.onScanQRListener = (
                            QRCodeScanResultListener(
                                activity = mActivity,
                                dialogFragment = dialogFragment,
                                onResultListener = onResultListener
                            )
                        )
                    }

                    override fun onPermissionDenied() {
                        GeneralUtils.showToast(
                            mActivity,
                            "Bạn phải cấp quyền \"Vị trí\" thì mới dùng được tính năng này "
                        )
                    }
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCheckInV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()

        // Missing arguments count as true here, matching newInstance's defaults.
        val isRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (isRefresh) {
            checkRefresh()
        }
    }

    /**
     * May be called before the view exists; it then re-posts itself to the main looper every 1000
     * ms until onViewCreated has run.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    /**
     * One-shot guard: after the first init, later calls do nothing, so the data loads once per
     * fragment instance.
     */
    var isTabSelected = false

    fun init() {
        if (isTabSelected) return

        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    fun initUI() {

        // Here a missing flag means false, unlike newInstance, which always writes all three as
        // true unless told otherwise.
        val isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR", false) ?: false
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false

        if (isShowActionBar) {
            binding.layoutActionbar.setVisibility(View.VISIBLE)
        } else {
            binding.layoutActionbar.setVisibility(View.GONE)
        }

        // The top space goes on the action bar when the back button is visible, and otherwise on
        // the scroll view.
        val actionbarTopSpace: ViewGroup = if (binding.buttonBack.getVisibility() == View.VISIBLE) {
            binding.layoutActionbar
        } else {
            binding.scrollView
        }

        // Passing null when isShowTopSpace is false tells the helper to add no top space to any
        // view.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (isShowTopSpace) actionbarTopSpace else null,
            false
        )
    }

    fun initData() {
        val itemUser = DBManager.getItemUser()

        // Shows the locally stored chip total first (0 with no stored user); getData later
        // overwrites it with the server's chipCheckedIn.
        binding.textChip.setText(TextUtil.formatPoint(itemUser?.chip ?: 0))

        getData()

    }

    fun getData() {
        // Both showLoading and hideLoading post to the main looper in order, so the dismiss runs
        // after the dialog has been created.
        showLoading()

        ServiceManager.getDataCheckIn(activity, null, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, msg: String?, data: String?) {
                hideLoading()

                if (!isSuccess) {
                    GeneralUtils.showToast(activity, msg)
                    return
                }

                // Expected shape: result holds location_name.name, a locations array,
                // chipCheckedIn and countCheckedIn.
                val res = JsonParser.getString(data, "result")

                val locationJson = JsonParser.getString(res, "location_name")
                val title = JsonParser.getString(locationJson, "name")
                val listJson = JsonParser.getString(res, "locations")

                val chip = JsonParser.getInt(res, "chipCheckedIn")
                val count = JsonParser.getInt(res, "countCheckedIn")

                try {
                    // TypeToken keeps the generic element type so Gson builds ItemLocationV4
                    // objects rather than maps.
                    val typeToken: Type = object : TypeToken<ArrayList<ItemLocationV4>>() {}.type
                    val list = GeneralUtils.gson.fromJson<ArrayList<ItemLocationV4>>(
                        listJson,
                        typeToken
                    )

                    // Any exception from parsing or appending is caught below and ignored, so the
                    // screen is then left without these updates.
                    itemList.addAll(list)

                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        // The view may have been destroyed while the request was running.
                        if (_binding == null) return@post

                        binding.apply {
                            binding.textChip.setText(TextUtil.formatPoint(chip))
                            binding.textCount.setText(TextUtil.formatPoint(count))
                            // Uses the whole list size, so 12 parsed locations show as 12.
                            binding.textSum.setText("${itemList.size} địa điểm")
                            binding.textTitle.setText("Check in $title")
                            binding.textIntro.setText("Khám phá những địa điểm hot nhất tại $title")
                        }

                        initAdapter()

                        // The root layout is only made visible after a successful parse.
                        binding.layoutRoot?.setVisibility(View.VISIBLE)
                    }
                } catch (e: Exception) {

                }

            }
        })
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }

        binding.layoutCheckInCount.setOnClickListener {

            GeneralUtils.logout(context)
            activity?.onBackPressed()

        }

        binding.buttonCheckin.setOnClickListener {

            // The scan flow reports back through CheckInScanResultListener, which holds this
            // fragment.
            showScanQRCheckIn(activity, CheckInScanResultListener(this))

        }
    }

    /**
     * Builds a new adapter over the shared itemList each time it is called.
     */
    fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(false)

        activity?.runOnUiThread {
            adapter = ItemCheckInLocationAdapterV4(requireActivity(), itemList)

            binding.recyclerView.setLayoutManager(linearLayoutManager)
            binding.recyclerView.setAdapter(adapter)

            binding.recyclerView.scheduleLayoutAnimation()
        }
    }


    /**
     * Cancels any pending requests when the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {

        myHttpRequestUploadImage?.cancel()

        myHttpRequestUpdateProfile?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so the binding is cleared to drop references to the
        // old views.
        _binding = null

    }

    /**
     * The dialog is created on the main thread; the dialog helper is given activity, which may be
     * null.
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

}
