/*
 * Shows a game prompt from an ItemSocket as a locked, fully expanded bottom sheet and sends the
 * player's answer to OnCLickSubmitButtonListener. onViewCreated sets up the sheet and calls
 * checkRefresh, which runs init once the view exists. initData reads the ItemSocket from saved
 * state or arguments and hands its ItemMultiGame to updateUI, which sizes the layout to the game's
 * aspect ratio and shows only the parts the game defines. The shared list, adapter, isDrag,
 * multiSelect and isShowButton fields set there decide how item taps and submitSend behave. One
 * Timer drives the countdown, and onDismiss cancels it.
 */
package vn.go.dradevia.gameShow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import java.util.Collections
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.databinding.FragmentGameIoBinding
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.KeyboardHeightProvider
import vn.go.dradevia.util.OnShowGameListener
import vn.galnodex.lstvgo.util.ScreenSize
import vn.go.dradevia.util.SpacesItemDecorationV

/**
 * Callers set the listeners and arguments before showing it; the arguments hold the ItemSocket
 * under "data" and may hold a root height under "height", and updateUI calls requireArguments,
 * which throws if no arguments were set.
 */
class GameIOFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentGameIoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * span.
     */
    internal val binding get() = _binding!!

    var isSuccess = false
    var onClickListener: ItemSelectAdapter.OnItemClickListener? = null
    var onCLickSubmitButtonListener: OnCLickSubmitButtonListener? = null
    var itemObj: ItemMultiGame? = null
    var itemSocket: ItemSocket? = null
    /**
     * Passed both into the join JSON and into the ItemUserGame that submitSend sends.
     */
    var channel = ConstantTT.CHANEL_KEY


    /**
     * Starts at 1080 and is replaced in updateUI by the screen width, or by a narrower width when
     * the height cap applies. Every positioned child and the adapter are laid out against this
     * value.
     */
    var width = 1080
    var heightViewGroup: Int = 0
    var adapter: ItemSelectAdapter? = null
    /**
     * Working copy of the game's items; selection flags and drag order are written to these
     * objects and read back in submitSend.
     */
    var list = ArrayList<ItemSelect>()
    var onShowDismissListener: OnShowGameListener? = null
    /**
     * The value -123 marks that the root's own bottom margin hasn't been recorded yet. The
     * keyboard listener stores the real margin on its first call and restores it when the keyboard
     * closes.
     */
    var bottomMargin = -123

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGameIoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Outside taps don't close the sheet; the close button, the end of the countdown and
        // failed checks call dismiss instead.
        dialog?.setCanceledOnTouchOutside(false)
        // Kept so that after recreation initData prefers the ItemSocket written by
        // onSaveInstanceState over the original arguments.
        savedArgs = savedInstanceState

        // The sheet's behavior is only reachable once the dialog is shown, so it is set up here:
        // fully expanded, no collapsed state, no dragging, and a transparent container so only the
        // fragment's own layout is seen.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog
            if (bottomSheet != null) {
                val behavior = bottomSheet.behavior
                behavior?.apply {
                    skipCollapsed = true
                    isDraggable = false
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                val design = bottomSheet.findViewById<View>(R.id.design_bottom_sheet)
                design?.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Must be set before checkRefresh, which otherwise re-posts itself every two seconds.
        isViewCreated = true

        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Zero dim amount leaves the screen behind the sheet undimmed.
            window?.setDimAmount(0f)
        }
    }

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    override fun onPause() {
        super.onPause()
        // The provider exists only after initHeightProvider has run for a game that shows an input
        // field.
        keyboardHeightProvider?.onPause()
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.onResume()
        try {
            // Copies the activity's system UI flags to the dialog window so bars hidden by the
            // activity stay hidden while the sheet is up; any exception, such as having no
            // activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        }catch (_: Exception){}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same key that initData reads, so a recreated sheet shows the same game.
        outState.putParcelable("data", itemSocket)
        super.onSaveInstanceState(outState)
    }

    var timer: Timer? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var savedArgs: Bundle? = null
    private var isViewCreated = false
    /**
     * Runs init only after the view exists. When called earlier it retries every 2000 ms and stops
     * once the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    fun initData() {
        // Saved state wins over arguments whenever it exists.
        val safeArg = if (savedArgs == null) arguments else savedArgs
        itemSocket = AppUtils.getParcelable(safeArg, "data", ItemSocket::class.java)

        // Without a socket item, or without its game, there is nothing to show, so the sheet
        // closes.
        if (itemSocket == null) {
            dismiss()
            return
        }
        itemObj = itemSocket?.itemMultiGame
        if (itemObj == null) {
            dismiss()
            return
        }

        updateUI(itemObj)
    }

    fun updateUI(item: ItemMultiGame?) {
        // Clears any earlier notice so the game starts without it.
        clearTextNotify()
        itemObj = item
        if (itemObj != null) {
            val chipMax = itemObj?.chipMax ?: -1
            // A positive chipMax is an upper limit: a user holding more chips than chipMax gets no
            // prompt. A zero, negative or missing chipMax, or missing chip data, skips the check.
            if (chipMax > 0) {
                if (DBGameManager.getItemUserGame()?.chip != null) {
                    if (DBGameManager.getItemUserGame()?.chip!! > chipMax) {
                        dismiss()
                        return
                    }
                }
            }

            val chipMaxAmount = itemObj?.chipMax ?: -1
            // The account amount is checked against the same chipMax value, with the same skip
            // rules.
            if (chipMaxAmount > 0) {
                if (DBGameManager.getItemUserGame()?.amount != null) {
                    if (DBGameManager.getItemUserGame()?.amount!! > chipMaxAmount) {
                        dismiss()
                        return
                    }
                }
            }

            val screenSize = ScreenSize(requireContext())
            // A positive "height" argument fixes the root height; 0 or a missing key leaves the
            // layout's own height.
            heightViewGroup = requireArguments().getInt("height", 0)
            if (heightViewGroup > 0) {
                try {
                    val layoutParams = binding.layoutRoot.layoutParams
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.height = heightViewGroup
                    binding.layoutRoot.layoutParams = layoutParams
                }catch (_: Exception){}
            }
            width = screenSize.width

            // The content keeps the game's aspect ratio at full width. For example, on a 1080×2000
            // screen a 720×1280 game gives scale 1.78 and height 1920. That is above 1800, so
            // height becomes 1800 and width becomes 1012.
            if (itemObj?.width != null && itemObj?.height != null && itemObj?.width!! > 0 && itemObj?.height!! > 0) {
                val scale = itemObj?.height!!.toFloat() / itemObj?.width!!.toFloat()
                var height = width * scale
                if (height >= screenSize.height * 0.9) {
                    height = (screenSize.height * 0.9f).toFloat()
                    width =(height / scale).toInt()
                }
                // When a fixed root height is positive but smaller than the computed content
                // height, the root is raised to the content height.
                if (heightViewGroup in 1..<height.toInt()){
                    try {
                        val layoutParams = binding.layoutRoot.layoutParams
                        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams?.height = height.toInt()
                        binding.layoutRoot.layoutParams = layoutParams
                    }catch (_: Exception){}
                }
                val layoutParams = binding.layoutContent.layoutParams
                layoutParams.width = width
                layoutParams.height = height.toInt()
                binding.layoutContent.layoutParams = layoutParams
            }

            // Only values starting with http, which includes https, are loaded; other values leave
            // the layout's default image.
            if (!itemObj?.background.isNullOrEmpty() && itemObj?.background!!.startsWith("http", true)) {
                AppUtils.loadImageNoPlaceholder(context, binding.imgBackground, itemObj?.background)
            }

            ItemView.setLayoutParams(binding.buttonClose, itemObj?.position?.close, width)

            if (itemObj?.position?.close?.background != null && itemObj?.position?.close?.background?.startsWith("http") == true) {
                AppUtils.loadImageNoPlaceholder(context, binding.buttonClose, itemObj?.position?.close?.background)
            }

            // A positive countDown starts a countdown that dismisses the sheet once it passes
            // zero. Zero or missing keeps the timer text invisible, so it still holds its space.
            if (itemObj?.countDown != null) {
                if (itemObj?.countDown!! > 0) {
                    ItemView.setLayoutParams(binding.textTimeCountDown, itemObj?.position?.time, width, context)
                    binding.textTimeCountDown.visibility = View.VISIBLE
                    startCountDown(itemObj?.countDown!!.toLong())
                } else {
                    binding.textTimeCountDown.visibility = View.INVISIBLE
                }
            } else {
                binding.textTimeCountDown.visibility = View.INVISIBLE
            }

            if (!item?.title.isNullOrEmpty()) {
                ItemView.setLayoutParams(binding.textTitle, itemObj?.position?.title, width, context)
                binding.textTitle.visibility = View.VISIBLE
                AppUtils.setHtmlTextView(item?.title, binding.textTitle)
            } else {
                binding.textTitle.visibility = View.INVISIBLE
            }

            val placeholder = itemObj?.placeholder

            // The input field appears only when a placeholder is given, and only then is the
            // keyboard height tracker created.
            if (!placeholder.isNullOrEmpty()) {
                ItemView.setLayoutParams(binding.editText, itemObj?.position?.inputText, width, context)
                initHeightProvider()
                binding.editText.visibility = View.VISIBLE
                binding.editText.hint = itemObj?.placeholder

                // typeInput 1 switches to decimal number entry and applies number formatting while
                // typing; submitSend strips spaces from the text afterwards.
                if (itemObj?.typeInput != null && itemObj?.typeInput == 1) {
                    binding.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    AppUtils.addTextChangeFormatNumber(binding.editText)
                }

            } else {
                binding.editText.visibility = View.GONE
            }

            if (!item?.image.isNullOrEmpty()) {
                ItemView.setLayoutParams(binding.imgAvatar, itemObj?.position?.image, width, context)
                binding.imgAvatar.visibility = View.VISIBLE
                AppUtils.loadImageNoPlaceholder(context, binding.imgAvatar, itemObj?.image)
            } else {
                binding.imgAvatar.visibility = View.GONE
            }

            // chip is shown struck through, and saleChip, when present, is shown plain in its own
            // view.
            if (itemObj?.chip != null) {
                ItemView.setLayoutParams(binding.textChip, itemObj?.position?.chip, width, context)
                binding.textChip.visibility = View.VISIBLE
                binding.textChip.text = itemObj?.chip.toString()
                val stringText = binding.textChip.text.toString()
                val ss1 = SpannableString(stringText)
                ss1.setSpan(android.text.style.StrikethroughSpan(), 0, stringText.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                binding.textChip.text = ss1
            } else {
                binding.textChip.visibility = View.GONE
            }
            if (itemObj?.saleChip != null) {
                ItemView.setLayoutParams(binding.textSaleChip, itemObj?.position?.newChip, width, context)
                binding.textSaleChip.visibility = View.VISIBLE
                binding.textSaleChip.text = itemObj?.saleChip.toString()
            } else {
                binding.textSaleChip.visibility = View.GONE
            }
            // A button name or a button background is enough to show the confirm button.
            // isShowButton then decides whether item taps submit at once or only select.
            if (!item?.buttonName.isNullOrEmpty() || !item?.buttonBackground.isNullOrEmpty()) {
                isShowButton = true
                ItemView.setLayoutParams(binding.buttonConfirm, itemObj?.position?.button, width, context)
                binding.buttonConfirm.visibility = View.VISIBLE
                binding.bgButton.visibility = View.VISIBLE
                binding.buttonConfirm.text = item?.buttonName?: ""

                if (!item?.buttonBackground.isNullOrEmpty() && item?.buttonBackground!!.startsWith("http")) {
                    AppUtils.loadImage(context, binding.bgButton, item?.buttonBackground)
                }
            } else {
                binding.buttonConfirm.visibility = View.GONE
                binding.bgButton.visibility = View.GONE
                isShowButton = false
            }

            // These flags are read before the adapter is built because the click handler and
            // getItemTouchHelper depend on them.
            isDrag = itemObj?.isDrag ?: false
            multiSelect = itemObj?.multiSelect?: false
            initDragMenuAdapter()

            // The keyboard opens on its own only when the input is shown, no notice is visible and
            // the item grid is hidden. Posting waits until the view is attached and can take
            // focus.
            if ((binding.textNotify == null || binding.textNotify.visibility != View.VISIBLE) && binding.editText.visibility == View.VISIBLE && binding.recyclerView.visibility != View.VISIBLE){
                binding.editText.post {
                    binding.editText.requestFocus()
                    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }

        }
    }

    var isDrag: Boolean? = false
    var multiSelect: Boolean = false
    var isShowButton = false
    /**
     * Rebuilds list from a fresh copy of the game's items, shuffled when isShuffle is true, and
     * binds a new ItemSelectAdapter to it. A missing or empty item list hides the grid.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun initDragMenuAdapter() {
        if (itemObj?.itemSelectList != null && itemObj?.itemSelectList!!.isNotEmpty()) {
            list.clear()
            list.addAll(itemObj!!.itemSelectList!!)

            if (itemObj?.isShuffle == true){
                list.shuffle()
            }

            binding.recyclerView.visibility = View.VISIBLE
            ItemView.setLayoutParams(binding.recyclerView, itemObj?.position?.tableView, width)
            adapter = ItemSelectAdapter(activity, list)

            adapter?.setItemBackground(itemObj?.itemBackground)
            adapter?.setItemBackgroundSelected(itemObj?.itemBackgroundSelected)
            adapter?.setItemViewGamePostion(itemObj?.position)
            adapter?.setWithRoot(width)
            adapter?.setOnItemClickListener(object : ItemSelectAdapter.OnItemClickListener {
                override fun onButtonCLick(item: ItemSelect, position: Int) {
                }

                override fun onItemClick(item: ItemSelect, position: Int) {
                    if (!isShowButton){
                        // Without a confirm button a tap selects the item and submits immediately
                        item.selected = true
                        for (i in list.indices){
                            if (i != position){
                                list[i].selected = false
                            }
                        }
                        submitSend()
                    }else if (multiSelect){
                        // Multi-select toggles one item, where null counts as unselected, and
                        // redraws only that row.
                        item.selected = item.selected != true
                        adapter?.notifyItemChanged(position)
                    }else {
                        // Single select sets this item and clears all others, then redraws every
                        // row because any of them may have lost its selection.
                        item.selected = true
                        for (i in list.indices){
                            if (i != position){
                                list[i].selected = false
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            })

            // column sets the grid span count, and a missing value means one column.
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), itemObj?.column ?: 1)

            itemObj?.position?.tableView?.let {
                try {
                    // Spacing is the tableView topMargin scaled by width, for example 0.02 × 1080
                    // = 21 px. The decoration is added only when none exists, so a repeated
                    // updateUI doesn't stack spacing.
                    val sizeSpace = (it.topMargin * width).toInt()
                    val spacesItemDecoration = SpacesItemDecorationV(sizeSpace, itemObj?.column?:1)
                    if (binding.recyclerView.itemDecorationCount == 0) {
                        binding.recyclerView.addItemDecoration(spacesItemDecoration)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            binding.recyclerView.adapter = adapter

            // Dragging is attached only for isDrag games; in that mode the order of list is the
            // answer.
            if (isDrag == true) {
                getItemTouchHelper().attachToRecyclerView(binding.recyclerView)
            }
        } else {
            binding.recyclerView.visibility = View.GONE
        }
    }

    fun initControl() {

        // Unspecified, Send and Done all hide the keyboard and submit; other actions return false
        // and keep their default handling.
        binding.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                GameUtils.hideKeyboard(context)
                submitSend()
                true
            } else {
                false
            }
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        binding.buttonConfirm.setOnClickListener {
            submitSend()
        }
    }

    /**
     * Checks the user's chips and balance, gathers the selected or dragged items and the typed
     * answer, and passes the join JSON plus the answer text to the listener. Any failed check
     * shows a notice or toast and sends nothing.
     */
    private fun submitSend() {
        var itemUser = DBGameManager.getItemUserGame()
        if (ConstantTT.IS_TEST_LOAD_SERVER) {
            // Test mode: submit with a random user id and name
            itemUser?.id =
                (Random().nextInt(3000) + 34000).toString()

            val firstNames = listOf(
                "Nguyen", "Tran", "Le", "Pham", "Hoang", "Vo", "Dang", "Bui", "Do", "Ngo"
            )
            val lastNames =
                listOf("An", "Binh", "Cuong", "Dung", "Hieu", "Khanh", "Lam", "Minh", "Nam", "Phong", "Quang", "Son", "Tuan", "Viet")
            val lastName = if(itemUser != null) firstNames.random()+" "+lastNames.random() else ""
            itemUser?.name = lastName
        }

        // A positive saleChip is the chip cost: a user with fewer chips sees a notice and nothing
        // is sent. Missing chip data skips the check.
        var saleChip = itemObj?.saleChip ?: -1
        if (saleChip > 0) {
            if (DBGameManager.getItemUserGame()?.chip != null) {
                if (DBGameManager.getItemUserGame()?.chip!! < saleChip) {
                    setTextNotify("Số chip của bạn không đủ để tham gia!")
                    GameUtils.hideKeyboard(context)
                    return
                }
            }
        }
        // salePrice is compared with the account amount in the same way.
        var salePrice = itemObj?.salePrice ?: -1
        if (salePrice > 0){
            if (DBGameManager.getItemUserGame()?.amount != null) {
                if (DBGameManager.getItemUserGame()?.amount!! < salePrice) {
                    setTextNotify("Tài khoản của bạn không đủ để tham gia!")
                    GameUtils.hideKeyboard(context)
                    return
                }
            }
        }


        // The join message is built first, and the user part is added under "data" near the end.
        val gameJson = GameUtils.createJsonGame(itemSocket!!.type, "join", itemUser?.id.toString(), null, null, channel)
        var list : ArrayList<ItemSelect>? = null
        // With drag enabled the whole list is sent in its current order. Otherwise only selected
        // items are sent, and each has its answer set to an empty string.
        if (binding.recyclerView.visibility == View.VISIBLE){
            list = if (isDrag == true){
                this.list
            }else{
                val list = ArrayList<ItemSelect>()
                for (i in this.list.indices){
                    if (this.list[i].selected == true){
                        this.list[i].answer = ""
                        list.add(this.list[i])
                    }
                }

                list
            }

            // An empty result shows a toast and sends nothing.
            if (list.isEmpty()){
                AppUtils.showToast(activity, "Bạn chưa chọn đáp án")
                return
            }
        }

        val answer: String =
            if (binding.editText.visibility == View.VISIBLE) {
                var stringAnswer = binding.editText.text.toString().trim()
                // For number input, spaces are removed, so "1 000" becomes "1000".
                if (itemObj != null && itemObj?.typeInput != null && itemObj?.typeInput == 1){
                    stringAnswer = stringAnswer.replace(" ", "")
                }

                if(stringAnswer.isEmpty()){
                    AppUtils.showToast(activity, "Vui lòng nhập đáp án")
                    binding.editText.requestFocus()
                    return
                }
                stringAnswer
            } else {
                ""
            }

        // With no typed answer, the saleChip value is used as the answer text; if that is missing
        // too, the answer stays empty.
        var data_answer : String = answer
        if (data_answer.isEmpty()){
            data_answer = itemObj?.saleChip?.toString()?:""
        }

        // Without a stored user, the join message goes out without the "data" part.
        if (itemUser == null) {
            onCLickSubmitButtonListener?.onClick(gameJson.toString(), data_answer)
            return
        }

        val itemUserGame = ItemUserGame(itemUser.id.toString(), itemUser.name, itemUser.avatar, itemUser.chip, channel, data_answer, itemObj?.gameId, list)
        itemUserGame.users_status =  itemUser.users_status
        itemUserGame.phone =  itemUser.phone
        itemUserGame.setDevice(context)

        var data : JSONObject? = null
        // Gson serializes ItemUserGame, and the result is parsed back into a JSONObject. If that
        // throws, data stays null, and JSONObject.put with a null value leaves no "data" key.
        try {
            val gson = Gson()
            val jsonString = gson.toJson(itemUserGame)
            data = JSONObject(jsonString)
        }catch (e: Exception){}
        gameJson.put("data", data)

        onCLickSubmitButtonListener?.onClick(gameJson.toString(), data_answer)


        // The sheet stays open after joining and shows a notice until it is closed or the
        // countdown ends.
        setTextNotify("Bạn đã tham gia Minigame ${itemObj?.gameName?:""}")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancels the timer so its thread stops ticking once the sheet is gone, then tells the
        // show/dismiss listener.
        timer?.cancel()
        GameUtils.hideKeyboard(context)
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    interface OnCLickSubmitButtonListener {
        fun onClick(dataSubmit: String, answer: String)
    }

    /**
     * Counts up from timeStartSecond on the shared timer and replaces any count already running.
     * Each tick shows the value on the UI thread and then increments it, so the first value shown
     * is timeStartSecond.
     */
    fun startCountUp(timeStartSecond: Long) {
        val timeCount = Ref.LongRef()
        timeCount.element = timeStartSecond
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    binding.textTimeCountDown.text = AppUtils.convertSecondsToMmSs(timeCount.element)
                    timeCount.element++
                }
            }
        }, 0, 1000)
    }

    /**
     * Ticks every second starting at once. For example, 3 shows 3, 2, 1 and 0 at 0, 1, 2 and 3 s,
     * and the tick at 4 s dismisses. The value is copied into time before the decrement so each
     * post shows the value of its own tick.
     */
    fun startCountDown(timeSeconds: Long) {
        timer?.cancel()
        val timeCount = Ref.LongRef()
        timeCount.element = timeSeconds

        binding.textTimeCountDown.post {
            binding.textTimeCountDown.text = AppUtils.convertSecondsToMmSs(timeCount.element)
            binding.textTimeCountDown.visibility = View.VISIBLE
        }

        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (timeCount.element >= 0) {
                    val time = timeCount.element
                    binding.textTimeCountDown.post {
                        binding.textTimeCountDown.text = AppUtils.convertSecondsToMmSs(time)
                    }
                    timeCount.element--
                } else {
                    // Dismiss must run on the UI thread; the timer keeps firing until onDismiss
                    // cancels it.
                    activity?.runOnUiThread { dismiss() }
                }
            }
        }, 0, 1000)
    }

    private fun getItemTouchHelper(): ItemTouchHelper {
        // 3 is ItemTouchHelper.UP or DOWN, and grids with more than one column also get LEFT and
        // RIGHT. Swipe directions are 0, so onSwiped never runs.
        var dragDirs = 3
        if ((itemSocket?.itemMultiGame?.column ?: 1) > 1) {
            dragDirs = dragDirs or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
        // Reorders the answer list while dragging
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(dragDirs, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // Swapping the entries in list keeps the data in step with the rows on screen, so
                // submitSend reads the dragged order.
                Collections.swap(list, fromPosition, toPosition)
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }
        return ItemTouchHelper(simpleItemTouchCallback)
    }

    private fun initHeightProvider() {
        // Creates a new provider on each call and moves the root's bottom margin with the keyboard
        // height.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity() as Activity)
        keyboardHeightProvider?.addKeyboardListener(object : KeyboardHeightProvider.KeyboardListener {
            override fun onHeightChanged(height: Int) {
                if (isDetached) {
                    return
                }

                // Remember the original bottom margin before the keyboard first changes it
                if(bottomMargin == -123) if (binding.layoutRoot != null ){
                    bottomMargin = (binding.layoutRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                }

                val heightViewGroupBotEdit = binding.viewSpaceBottomEdit?.height?:0
                val heightViewGroupBot = binding.viewSpaceBottomContainer?.height?:0

                // An open keyboard sets the margin to its height minus both spacer heights; for
                // example 900 − 100 − 150 = 650. A height of zero or less restores the recorded
                // margin.
                val heightChanged = if (height > 0) height - heightViewGroupBotEdit - heightViewGroupBot else bottomMargin

                val layoutParamsRoot: ViewGroup.MarginLayoutParams? = binding.layoutRoot.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParamsRoot?.bottomMargin = heightChanged
            }
        })
    }

    var data : String? = null
    /**
     * msg must not be null. Showing a notice also takes focus from the input field, and updateUI
     * checks the notice's visibility before opening the keyboard.
     */
    fun setTextNotify(msg : String?){
        if (binding.textNotify != null){
            binding.textNotify.visibility = View.VISIBLE
            binding.textNotify.text = AppUtils.getHtmlFormat(msg!!)
            binding.editText.clearFocus()
        }
    }
    fun clearTextNotify(){
        // Hides the notice and empties its text, so a later updateUI may focus the input again.
        if (binding.textNotify != null){
            binding.textNotify.visibility = View.GONE
            binding.textNotify.text = ""
        }
    }
}
