/*
 * Shows a ranked list of ItemUserWebgame entries in a transparent, undimmed bottom-sheet dialog.
 * The list comes first from the fragment arguments under "data", either as a parcelable list or as
 * a JSON string. If that is absent, tapping the notice text fetches it over HTTP with getData, and
 * Gson parses the response. Every source ends in showRcv, which refills the single itemList shared
 * with the adapter on the UI thread. onViewCreated sets isViewCreated and then runs init. The two
 * Timers and the pending request are cancelled in the pause, stop, dismiss and destroy callbacks.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.app.Dialog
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

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import java.util.Timer
import java.util.TimerTask

import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebgameResultBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.AppUtil
import vn.galnodex.istudio.util.GeneralUtils

class WebGameResultFragment : BottomSheetDialogFragment() {
    /**
     * Endpoint requested by getData with an empty RequestParams.
     */
    private val API = "http://api.minigame-host.example/api/minigame/top5"

    private var _binding: FragmentWebgameResultBinding? = null

    /**
     * Throws if read before onCreateView has set _binding, so any UI work must come after the view
     * is inflated.
     */
    private val binding get() = _binding!!

    /**
     * This same instance is handed to the adapter, so showRcv clears and refills it in place
     * rather than assigning a new list.
     */
    var itemList = ArrayList<ItemUserWebgame>()
    var adapter: ItemUserWebGameAdapter? = null
    var bottomSheetDialog:BottomSheetDialog? = null

    var myHttpRequest : MyHttpRequest? = null
    /**
     * Set in getData and reset on no network, failure or success, so only one request is in flight
     * at a time.
     */
    var isLoading = false

    var savedInstanceState:Bundle? = null

    /**
     * Polled by checkRefresh; set in onViewCreated just before checkRefresh runs, so init normally
     * runs at once.
     */
    var isViewCreated = false

    var onShowDismissListener: OnShowDismissListener? = null

    /**
     * timer drives startCountDown and timerGetData drives startTrack, so each can be cancelled
     * separately.
     */
    var timer:Timer? = null
    var timerGetData:Timer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebgameResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            bottomSheetDialog = d

            // With skipCollapsed, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            d.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // R is the Material library's R, so this finds the library's sheet container; clearing
            // its background lets the layout's own background show.
            val bottomSheetInternal = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        isViewCreated = true
        onShowDismissListener?.onShow()

        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // A dim amount of 0 leaves the screen behind the sheet undarkened.
        window?.setDimAmount(0f)
        return dialog
    }

    /**
     * Until the view exists, this re-posts itself on the main looper every 2000 ms with no limit,
     * then runs init once.
     */
    fun checkRefresh() {
        if(!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
        } else {
            init()
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    fun initUI() {

    }

    fun initData() {
        if(arguments == null) {
            dismiss()
            return
        }

        var countDown = (arguments!!.getLong("TIME", 0) - System.currentTimeMillis()) / 1000

        // For example, height 600 makes the root MATCH_PARENT wide and 600 px tall. A value of 0
        // or less keeps the layout's own size, and layout errors are swallowed.
        val height = requireArguments().getInt("height", 0)
        if (height > 0) {
            try {
                binding.layoutRoot.layoutParams?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = height
                }
            } catch (ignored: Exception) {
            }
        }
        // A non-empty parcelable list wins and ends the method here.
        val list = AppUtil.getParcelableArrayList<ItemUserWebgame>(arguments, "data", ItemUserWebgame::class.java)
        if (list != null && list.size > 0) {
            showRcv(list)
            return
        }

        // Bundle.getString returns the default when the value under "data" is not a String, so an
        // empty parcelable list reaches here as null and nothing is shown.
        val useWebgameData = requireArguments().getString("data", null)
        if (!useWebgameData.isNullOrEmpty()) {
            handleDataGroup(useWebgameData)
        }
    }

    /**
     * Runs on the UI thread because the HTTP callbacks call it. The message replaces the list only
     * when no rows are shown, and the spinner is hidden either way.
     */
    fun showErrorNetwork(message: String?) {
        if (message != null) {
            activity?.runOnUiThread(Runnable {
                try {
                    if (itemList.size == 0) {
                        binding.textNotify.visibility = View.VISIBLE
                        binding.textNotify.text = message
                    }
                    binding.progressBar.visibility = View.GONE
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            })
        }
    }

    fun getData() {
        if(isLoading || isDetached) {
            return
        }

        isLoading = true
        binding.progressBar.visibility = View.VISIBLE

        // isLoading is reset here so that tapping the notice again can retry.
        if (!GeneralUtils.isNetworkConnect(context)) {
            isLoading = false
            showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
            return
        }

        // The notice is hidden while loading; initControl makes it the retry button.
        binding.textNotify?.visibility = View.GONE

        // One request object is reused across retries and cancelled in onDestroyView.
        if(myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        }

        val params = RequestParams()
        var url = this.API
        myHttpRequest!!.request(false, url, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                if (isDetached) {
                    return
                }
                isLoading = false
                // startTrack restarts its periodic timer after every response, failure or success.
                startTrack()
                showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
            }

            override fun onSuccess(statusCode: Int, responseStr: String?) {
                startTrack()

                Loggers.e("MyHttpRequest_url", url)
                Loggers.e("MyHttpRequest_result", responseStr)
                if(isDetached) {
                    return
                }
                // Parses and shows the rows before the spinner is hidden and isLoading is cleared.
                handleData(responseStr)

                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                isLoading = false
            }
        })

    }

    /**
     * A null or empty body shows the no-data message; anything else is trimmed and parsed.
     */
    fun handleData(responseStr: String?) {
        if (!responseStr.isNullOrEmpty()) {
            handleDataGroup(responseStr.trim())
        } else {
            showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_not_data))
        }
    }

    private fun handleDataGroup(data: String?) {
        val gson = GeneralUtils.getGson()
        val type = object : TypeToken<ArrayList<ItemUserWebgame>>(){}.type
        var list:ArrayList<ItemUserWebgame>
        // Any parse error is turned into an empty list, so showRcv still runs and setData shows
        // the notice.
        try {
            list = gson.fromJson(data, type)
        } catch (ex: Exception) {
            list = ArrayList<ItemUserWebgame>()
        }

        showRcv(list)
    }

    private fun showRcv(list: ArrayList<ItemUserWebgame>) {
        activity?.runOnUiThread(Runnable {
            try {
                if (adapter != null) {
                    // Scrolling is stopped before the backing list is cleared and refilled under
                    // the adapter.
                    binding.recyclerView?.stopScroll()
                    itemList.clear()
                    itemList.addAll(list)
                    adapter?.notifyDataSetChanged()
                } else {
                    itemList.clear()
                    itemList.addAll(list)
                    // On the first call the adapter is built around the already-filled itemList.
                    initAdapter()
                }

                setData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    fun setData() {
        // This only ever shows the notice; getData is what hides it again.
        if (itemList.size == 0) {
            binding.textNotify.visibility = View.VISIBLE
        }
    }

    private fun initAdapter() {
        adapter = ItemUserWebGameAdapter(requireContext(), itemList)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    fun initControl() {
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility=View.VISIBLE
            getData()
        }

        binding.buttonClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }

    fun scrollToBottom() {

    }

    override fun onDestroyView() {
        // Cancels any pending request before the view is torn down.
        myHttpRequest?.cancel()
        super.onDestroyView()
    }

    // Periodic tick every 10 seconds; kept in timerGetData so it is cancelled on pause/dismiss
    private fun startTrack() {
        // Each call replaces the earlier timer; the task first runs at once and then every 10000
        // ms.
        timerGetData?.cancel()
        val timer = Timer()
        timerGetData = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread { }
            }
        }, 0, 10000)
    }

    override fun onPause() {
        super.onPause()
        timerGetData?.cancel()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags onto the dialog window so the sheet matches
            // them; failures are ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (ignored: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        // Only the countdown stops here; timerGetData is cancelled in onPause and onDismiss.
        timer?.cancel()
    }

    /**
     * Negative times are ignored. For 12, ticks at once and then every 1000 ms show 12 and 11 in
     * white and 10 down to 0 in yellow. The next tick cancels the timer and shows 0.
     */
    fun startCountDown(timeSeconds: Long) {
        if(timeSeconds < 0) {
            return
        }
        timer?.cancel()
        var timeCount = timeSeconds
        timer = Timer()
        timer!!.schedule(object :TimerTask() {
            override fun run() {
                if(timeCount >= 0) {
                    // time is copied before posting so the text shows the value this tick read;
                    // the decrement itself happens on the UI thread.
                    val time = timeCount
                    activity?.runOnUiThread {
                        binding.textTimeCountDown?.text = GeneralUtils.convertSecondsToMmSs(time)
                        if(timeCount <= 10) {
                            binding.textTimeCountDown?.setTextColor(Color.YELLOW)
                        } else {
                            binding.textTimeCountDown?.setTextColor(Color.WHITE)
                        }
                        timeCount--
                    }
                } else {
                    timer?.cancel()
                    activity?.runOnUiThread {
                        binding.textTimeCountDown?.text = GeneralUtils.convertSecondsToMmSs(0)
                    }
                }
            }

        }, 0, 1000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Both timers are cancelled and the listener is told before the base dismissal runs.
        timer?.cancel()
        timerGetData?.cancel()
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }
}
