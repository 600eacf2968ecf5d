/*
 * Shows the live comment feed of a game-show channel and lets a signed-in user post to it. Pages
 * come from ServiceManager.getCommentGame into itemList, which the adapter shares; older pages go
 * in front and are fetched when the user drags near the top. While resumed, the fragment listens
 * on the "comment" socket, appending new comments and refetching page 1 on "reload" events.
 * Outgoing text is checked against a word list, broadcast on the socket and stored through
 * ServiceManager.addCommentGame. The input bar follows the keyboard, using window insets on
 * Android R and later and the visible display frame before that.
 */
package vn.galnodex.istudio.gameShow.comment

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.service.SocketIOManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentInteractiveCommentV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4Interactive.InteractiveFragment
import vn.go.dradevia.util.KeyboardHeightProvider

class InteractiveCommentFragmentV4 : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, so
     * callbacks that can outlive the view must check _binding first.
     */
    private var _binding: FragmentInteractiveCommentV4Binding? = null

    private val binding get() = _binding!!

    var savedInstanceState: Bundle? = null
    var adapter: ItemCommentAdapterV4? = null
    /**
     * Filters incoming socket events and scopes requests; DeleteCommentResponseListener reads it
     * to target its reload broadcast.
     */
    var channel: String = ConstantTT.CHANEL_KEY
    var commentable: Boolean? = true
    /**
     * Lets the first onResume skip reloading, because onViewCreated has just fetched page 1.
     */
    var isFirtResume = true
    var itemUser: ItemUser? = null
    /**
     * Author data attached to outgoing comments, built lazily by loadItemCommentUser from the
     * stored user.
     */
    var itemCommentUser: ItemCommentUser? = null
    private var popupFragment: DialogFragment? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    var currentfragment: BottomSheetDialogFragment? = null
    var isShow = false
    private var addKeyboarHeight = 0
    var myHttpRequest: MyHttpRequest? = null

    var isResult = true
    /**
     * Paging state: page is the next page to request (1 clears the list), limit is the page size,
     * loadMoreAble turns false once a page comes back short, and isLoading blocks overlapping
     * getData calls.
     */
    var page = 1
    var limit = 15
    var loadMoreAble = true
    var isLoading = false
    /**
     * The adapter holds this same ArrayList, so it must be changed in place, never replaced, for
     * notifyDataSetChanged to show the changes.
     */
    var itemList: ArrayList<ItemComment> = ArrayList()

    var ID_SAVE = ""
    /**
     * When true, each refresh jumps to the last item; it is set on page 1 and recomputed while the
     * user drags.
     */
    var isScrollBottom = true
    /**
     * Latest RecyclerView scroll state, -1 until the first change; load-more runs only while it is
     * 1 (dragging).
     */
    var scrollState = -1
    var isOnScreen = false

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Pre-R tracking: the last height applied, to skip repeats, and the gap seen on the first
     * layout pass (-1 until measured), used as the zero baseline.
     */
    private var lastKeyboardHeight = 0
    private var minHeight = 0
    private var baseVisibleHeight = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInteractiveCommentV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        initUI()
        initData()
        initControl()
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.onResume()
        // Later resumes refetch page 1 to pick up comments missed while paused.
        if (isFirtResume) {
            isFirtResume = false
        } else {
            reloadData()
        }

        // Socket comments are received only while resumed; onPause removes the listener.
        addEventListener()
    }

    private fun initUI() {
        initHeightProvider()

        // On R and later the IME height comes straight from the insets, which are returned
        // unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutInput) { view, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                adjustLayoutForKeyboard(imeInsets.bottom, systemBars.bottom)
            }

            insets
        }

        // Before Android R the keyboard height is estimated from the visible display frame
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val decorView = requireActivity().window.decorView
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                decorView.getWindowVisibleDisplayFrame(r)

                val screenHeight = decorView.height
                val keyboardHeight = screenHeight - r.bottom

                // The first gap measured, normally with the keyboard closed, becomes the baseline
                // subtracted from later heights.
                if (baseVisibleHeight == -1) {
                    baseVisibleHeight = keyboardHeight
                }

                val density = resources.displayMetrics.density
                // Gaps under 200dp count as no keyboard. At density 3 the threshold is 600px: a
                // 1000px gap with a 126px baseline gives 874, while a 126px gap gives 0.
                val finalKeyboardHeight = if (keyboardHeight > (200 * density).toInt()) {
                    keyboardHeight - baseVisibleHeight
                } else {
                    0
                }

                // Global layout fires often, including for the layout change this adjustment
                // causes, so only actual changes are applied.
                if (finalKeyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = finalKeyboardHeight
                    adjustLayoutForKeyboard(finalKeyboardHeight, 0)
                }
            }
            decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Lifts the input bar by the keyboard height and gives the list the same bottom margin so its
     * last items stay above the bar. A positive height is reduced by the parent's tab bar and the
     * system bar: 900px IME, 150px tab and 48px bar give 702px. A height of 0 resets both to 0.
     */
    private fun adjustLayoutForKeyboard(imeHeight: Int, systemBarsBottom: Int) {
        var actualImeHeight = imeHeight
        if (actualImeHeight > 0) {
            actualImeHeight -= tabMainHeight + systemBarsBottom // Subtract the bottom tab and system bar heights
        }
        Log.e(
            "INSETS",
            "actualImeHeight: $actualImeHeight, getTabMainHeight: $tabMainHeight, bottom: $systemBarsBottom"
        )

        binding.layoutInput.run {
            animate().translationY(-actualImeHeight.toFloat()).setDuration(150).start()
        }

        binding.recyclerView.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = actualImeHeight
            requestLayout()
        }
    }

    /**
     * Tab bar height of the parent InteractiveFragment, or 0 when the parent is anything else.
     */
    val tabMainHeight: Int
        get() {
            val parentFrag = parentFragment
            return if (parentFrag is InteractiveFragment) {
                (parentFrag as InteractiveFragment).getTabMainHeight()
            } else {
                0
            }
        }

    /**
     * updateUI runs first so itemUser is set before initAdapter decides on admin click handling;
     * the fetch is asynchronous, so the adapter starts with an empty list.
     */
    private fun initData() {
        updateUI()
        setData()
        initAdapter()
    }

    fun setData() {
        getData()
    }

    /**
     * Returns true when it dismissed a visible bottom sheet, so the host can treat the back press
     * as handled.
     */
    fun back(): Boolean {
        if (currentfragment != null && currentfragment!!.isVisible) {
            currentfragment!!.dismiss()
            return true
        }
        return false
    }

    private fun initControl() {
        binding.buttonSend.setOnClickListener {
            comment()
        }
        binding.editMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 0 || actionId == 4 || actionId == 6) {
                comment()
            }
            GeneralUtils.hideKeyboard(activity)
            true
        }
        binding.recyclerView.setOnClickListener {
            GeneralUtils.hideKeyboard(context)
        }

        binding.buttonLogin.setOnClickListener {
            GeneralUtils.showLogin(activity)
        }

        binding.buttonEmoji.setOnClickListener {

        }
    }

    private fun handleSelection() {
        val length = binding.editMessage.text.length
        binding.editMessage.setSelection(if (length < 0) 0 else length)
    }

    /**
     * isLoading is cleared in the callback before the view check, so a response that arrives after
     * onDestroyView still unblocks later loads.
     */
    fun getData() {
        if (this.isLoading) {
            return
        }
        this.isLoading = true
        ServiceManager.getCommentGame(
            activity,
            page,
            limit,
            object : ServiceManager.OnCommentRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemList: ArrayList<ItemComment>?,
                    responseString: String?,
                    background: String?
                ) {
                    this@InteractiveCommentFragmentV4.isLoading = false
                    // Results are dropped once the view is gone.
                    if (!isDetached && _binding != null) {
                        if (itemList != null) {
                            if (page == 1) {
                                isScrollBottom = true
                                this@InteractiveCommentFragmentV4.itemList.clear()
                            }

                            // Older comments go in front of the current list, in reverse order
                            this@InteractiveCommentFragmentV4.itemList.reverse()
                            // With list [c, d] and batch [b, a]: reversing gives [d, c], appending
                            // gives [d, c, b, a], and reversing again gives [a, b, c, d].
                            this@InteractiveCommentFragmentV4.itemList.addAll(itemList)
                            this@InteractiveCommentFragmentV4.itemList.reverse()

                            binding.recyclerView?.apply {
                                // Posted to the RecyclerView so the refresh runs on the main
                                // thread.
                                post {
                                    initAdapter()
                                    if (page > 1) {
                                        try {
                                            // Here itemList is the fetched batch, not the field.
                                            // The target keeps the previously top items in view: a
                                            // 15-item batch with 8 visible children scrolls to
                                            // position 21.
                                            binding.recyclerView.scrollToPosition(
                                                maxOf(
                                                    (itemList.size - 2) + (binding.recyclerView.layoutManager?.childCount
                                                        ?: 0),
                                                    0
                                                )
                                            )
                                        } catch (e: java.lang.Exception) {
                                        }
                                    }
                                }
                            }

                            // A short page means no older comments remain: with limit 15, a 9-item
                            // batch stops load-more until reloadData resets it.
                            if (itemList.size < this@InteractiveCommentFragmentV4.limit) {
                                this@InteractiveCommentFragmentV4.loadMoreAble = false
                            }
                        }
                    }

                }
            },
            channel
        )
    }

    private fun stopService() {
        myHttpRequest?.cancel()
    }

    /**
     * Each call posts to the main thread through a new Handler.
     */
    private fun runDelay(runable: Runnable, timeDelayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed(runable, timeDelayMs)
    }

    private fun runHandler(runable: Runnable) {
        Handler(Looper.getMainLooper()).post(runable)
    }

    override fun onStop() {
        try {
            // Any popup dialog is closed before stopping; exceptions from the dismissal are
            // ignored.
            if (popupFragment != null) {
                popupFragment!!.dismiss()
            }
        } catch (e: Exception) {
        }
        super.onStop()
    }

    override fun onDestroyView() {
        stopService()
        super.onDestroyView()

        // The pre-R listener sits on the activity's decor view, which outlives this view; left
        // attached, it would keep calling into a null binding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requireActivity().window.decorView.viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListener = null
            ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)
        }

        // Clearing the adapter makes initAdapter build a new one and attach it to the next view's
        // RecyclerView.
        adapter = null
        _binding = null
    }

    override fun onPause() {
        isOnScreen = false
        keyboardHeightProvider?.onPause()
        removeEventLisTenner()
        super.onPause()
    }

    /**
     * With an adapter already present, this only refreshes, jumping to the end when isScrollBottom
     * is set. Otherwise it builds the adapter over the shared itemList and installs the layout
     * manager, click handlers and scroll listener, which therefore happens once per view.
     */
    fun initAdapter() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
            if (isScrollBottom) {
                scrollToBottom()
            }
            return
        }

        // itemUser?.id.toString() gives the text "null" when no user is signed in.
        adapter = ItemCommentAdapterV4(
            requireContext(),
            itemList,
            itemUser?.id.toString()
        )

        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        scrollToBottom()

        // Admins get a long-press dialog and a tap that toasts the author's id; other users get no
        // item click handling.
        if ("admin" == itemUser?.role && adapter != null) {
            if ("admin" == itemUser?.role) {
                adapter!!.onItemClickListener = (object :
                    ItemCommentAdapterV4.OnItemClickListener {
                    override fun onLongClick(item: ItemComment, position: Int) {
                        showAlertDialog(activity, item)
                    }

                    override fun onClick(item: ItemComment, position: Int) {
                        GeneralUtils.showToast(activity, item.user?.id)
                    }
                })
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoading || !loadMoreAble) {
                    return
                }

                // Only drag gestures trigger paging, so programmatic jumps such as scrollToBottom
                // do not start loads.
                if (scrollState == 1) {
                    val visibleItemCount = layoutManager.childCount
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    val totalItem = layoutManager.itemCount
                    Loggers.e(
                        "RCVSCROLLMESS",
                        "visibleItemCount:$visibleItemCount firstVisible:$firstVisible totalItem:$totalItem"
                    )
                    // With 30 items, the first visible at 2 and 8 visible: 10 >= 29 is false, so
                    // refreshes stop jumping to the end, and since 2 < 3 the next page is
                    // requested.
                    isScrollBottom = (visibleItemCount + firstVisible) >= totalItem - 1
                    if (firstVisible < 3) {
                        page++
                        getData()
                    }
                }
            }
        })
    }

    /**
     * The neutral button deletes, the negative button blocks commenting and the positive button
     * cancels; colors are applied after show(), once the buttons exist.
     */
    fun showAlertDialog(activity: Activity?, item: ItemComment?) {
        if (item == null) return

        val builder = AlertDialog.Builder(activity)

        builder.setMessage("Bạn có muốn xóa tin nhắn này không?")

        builder.setNeutralButton(
            "Xóa",
            DeleteCommentClickListener(activity, item, this)
        )
        builder.setNegativeButton(
            "Chặn comment",
            BlockCommentClickListener(activity, item)
        )


        builder.setPositiveButton("Hủy", CancelClickListener())

        val dialog = builder.create()

        dialog.show()

        val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        btnPositive.setTextColor(Color.GRAY)

        val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        btnNegative.setTextColor(Color.BLACK)

        val btnNeutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        btnNeutral.setTextColor(Color.RED)
    }

    /**
     * Words refused in outgoing comments, matched in isEnableContent.
     */
    val arr = arrayOf(
        "lồn",
        "fuck",
        "buồi",
        "cứt",
        "pussy",
        "penis",
        "nứng",
        "bitch",
        "đĩ",
        "cặc",
        "đụ",
        "địt",
        "clgt",
        "đm",
        "đéo",
        "đái",
        "cmm",
        "vkl"
    )

    /**
     * Decomposing both sides to NFD lets precomposed and combining-mark spellings of the same
     * accented letters compare equal. Matching is a case-insensitive substring test, so a listed
     * word anywhere in the message, even inside a longer word, rejects it.
     */
    private fun isEnableContent(msg: String): Boolean {
        val message = Normalizer.normalize(msg, Normalizer.Form.NFD)
        for (badword in arr) {
            val badwordNorm = Normalizer.normalize(badword, Normalizer.Form.NFD)
            if (message.contains(badwordNorm, true)) {
                return false
            }
        }
        return true
    }

    /**
     * Blank or refused text only shows a toast and stays in the input for editing.
     */
    private fun comment() {
        val contentMessage = binding.editMessage.text.toString().trim()

        if (contentMessage.isNotEmpty() && isEnableContent(contentMessage)) {
            binding.editMessage.setText("")
            addItemComment(contentMessage)
        } else {
            GeneralUtils.showToast(activity, R.string.msg_comment_invalid)
        }
    }

    var bottomMargin = -1

    /**
     * With no stored user nothing is sent. The comment goes out with id "0" and a local timestamp
     * as a "comment" event on the channel, then is stored through addCommentGame. itemList is not
     * touched here; entries appear only through addItemComment(ItemComment), which
     * handleSocketComment calls for incoming comments.
     */
    private fun sendSocket(message: String) {
        if (itemCommentUser == null) {
            loadItemCommentUser()
        }
        if (itemCommentUser == null) {
            return
        }
        val itemComment = ItemComment("0", itemCommentUser, message, null, getCurrentDateString())
        val json = GeneralUtils.createJsonGame(
            "comment",
            "comment",
            null,
            null,
            null,
            channel
        )
        json.put("data", JsonParser.getJsonObject(GeneralUtils.gson.toJson(itemComment)))
        GeneralUtils.sendMessageSocket(
            "comment",
            json.toString()
        )
        ServiceManager.addCommentGame(
            activity,
            message,
            null,
            null,
            channel
        )
    }

    private fun addItemComment(msg: String) {
        if (msg.isNotEmpty()) {
            sendSocket(msg)
        }
    }

    /**
     * A 24-hour time followed by day/month/year; Locale.ENGLISH keeps ASCII digits whatever the
     * device locale.
     */
    fun getCurrentDateString(): String {
        val date = Date()
        val sdf = SimpleDateFormat("HH:mm' 'dd/MM/yyyy", Locale.ENGLISH)
        return sdf.format(date)
    }

    /**
     * Appends, then posts initAdapter to the RecyclerView so the refresh runs on the main thread.
     */
    fun addItemComment(item: ItemComment) {
        itemList.add(item)
        if (!isDetached && binding.recyclerView != null) {
            binding.recyclerView.post {
                initAdapter()
            }
        }
    }

    /**
     * Does nothing until initAdapter has created the adapter; scroll exceptions are ignored.
     */
    fun scrollToBottom() {
        if (adapter != null) {
            try {
                binding.recyclerView?.layoutManager?.scrollToPosition(adapter!!.itemCount - 1)
            } catch (e: Exception) {

            }
        }
    }

    private fun initHeightProvider() {
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        keyboardHeightProvider?.addKeyboardListener(object : KeyboardHeightProvider.KeyboardListener {
                override fun onHeightChanged(height: Int) {
                    if (!isDetached && binding.layoutInput?.visibility == View.GONE) {
                    }
                }
            })
    }

    private fun addEventListener() {
        // Removing first keeps one "comment" listener however many times onResume runs.
        removeEventLisTenner()
        GeneralUtils.addEventSocket(
            "comment",
            object : SocketIOManager.OnMessageListener {
                override fun onMessage(message: String) {
                    Loggers.e("socketManager", "comment_message:$message")
                    handleSocketComment(message)
                }
            })
    }

    private fun removeEventLisTenner() {
        GeneralUtils.removeEventSocket("comment")
    }

    /**
     * Events for other channels or types are ignored, and with Constant.IS_TEST set only admins
     * get updates. Key "comment" parses data into an ItemComment and appends it; key "reload",
     * which DeleteCommentResponseListener sends, refetches page 1; other keys do nothing.
     */
    private fun handleSocketComment(response: String) {
        val itemSocket: ItemSocket? = JsonParser.parseItemSocket(response)
        if (itemSocket != null) {
            if (channel == itemSocket.channel && "comment" == itemSocket.type) {
                if (Constant.IS_TEST) {
                    if ("admin" != itemUser?.role) {
                        return
                    }
                }
                when (itemSocket.key) {
                    "comment" -> {
                        val itemComment: ItemComment? = GeneralUtils.gson.fromJson(
                            itemSocket.data,
                            ItemComment::class.java
                        )
                        if (itemComment != null) {
                            addItemComment(itemComment)
                        }
                    }

                    "reload" -> {
                        reloadData()
                    }
                }
            }
        }
    }

    /**
     * isLoading is cleared so getData's guard does not skip this request even while an earlier one
     * is pending.
     */
    private fun reloadData() {
        page = 1
        isLoading = false
        loadMoreAble = true
        getData()
    }

    /**
     * Returns true when no user is stored, leaving both fields unchanged; otherwise refreshes
     * itemUser and itemCommentUser from DBManager and returns false.
     */
    private fun loadItemCommentUser(): Boolean {
        val user = DBManager.itemUser ?: return true
        itemUser = user
        itemCommentUser = with(ItemCommentUser) {
            (ItemCommentUser(
                user.id.toString(),
                user.fullname,
                user.avatar,
                user.email
            ))
        }
        return false
    }

    /**
     * A null argument falls back to DBGameManager's interactive config. When signed out, the login
     * bar shows and the input hides. When signed in, the login bar hides and the input shows
     * unless the user's flag or the effective flag is false; null counts as allowed.
     */
    fun updateUI(commentable: Boolean? = null) {
        this.commentable = commentable
        itemUser = DBManager.itemUser
        if (itemUser == null) {
            binding.layoutBottomButton?.visibility = View.VISIBLE
            binding.layoutInput?.visibility = View.GONE

            if (ConstantTT.CHANEL_KEY == "galnodex") {
                context
            }
        } else {
            binding.layoutBottomButton?.visibility = View.GONE
            if (itemUser!!.commentable == false || (commentable ?: DBGameManager.itemInteractiveConfig?.commentable) == false) {
                binding.layoutInput?.visibility = View.GONE
            } else {
                if (ConstantTT.CHANEL_KEY == "galnodex") {
                    context
                }
                binding.layoutInput?.visibility = View.VISIBLE
            }
        }
    }
}
