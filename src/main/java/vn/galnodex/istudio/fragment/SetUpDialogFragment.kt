/*
 * Shows a bottom sheet for editing connection settings kept in SharedPreferencesManager: a test
 * flag, game and chat ports, stream and reaction URLs, a base URL and a channel ID. onCreateView
 * inflates the binding. onViewCreated makes the sheet open fully expanded and non-draggable,
 * reports onShow, then runs init, which fills the fields from preferences and wires the buttons.
 * Three buttons refill the fields from DBGameManager's config, from preferences or from fixed
 * values, without saving anything. Only the confirm button writes values back, reports the result
 * and dismisses the sheet.
 */
package vn.galnodex.istudio.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.galnodex.istudio.databinding.FragmentSetupBinding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.SharedPreferencesManager

class SetUpDialogFragment : BottomSheetDialogFragment() {
    /**
     * Copy of the bundle passed to onViewCreated.
     */
    var savedInstanceState: Bundle? = null

    /**
     * Set in the dialog's show callback and stays null until then.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var data: String? = null
    /**
     * Both listeners are read when events happen. onShowDismissListener must be set before
     * onViewCreated runs, or its onShow call is missed.
     */
    var onResultListener: OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null

    // This property is only valid between onCreateView and onDestroyView.
    private var _binding: FragmentSetupBinding? = null
    /**
     * Throws NullPointerException if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // Taps outside the sheet do not close it, so it is closed through the buttons or the back
        // key.
        dialog?.setCanceledOnTouchOutside(false)
        // The behavior settings are applied once the dialog is shown. skipCollapsed together with
        // STATE_EXPANDED opens the sheet at full height, and isDraggable false turns off
        // swipe-to-close.
        dialog?.setOnShowListener { dialogInterface ->
            bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog!!.behavior.setSkipCollapsed(true)
            bottomSheetDialog!!.behavior.isDraggable = false
            bottomSheetDialog!!.behavior.state = STATE_EXPANDED
            // Making the material sheet container transparent lets the layout's own background
            // show. If the container is not found, the colour change is skipped.
            val bottomSheet : View ?= bottomSheetDialog!!.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet == null) {
                return@setOnShowListener
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        // onShow is reported as soon as the view exists, not from the dialog's show callback
        // above.
        onShowDismissListener?.onShow()

        init()
    }

    /**
     * The fields are filled before the listeners are attached.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    fun initData(){
        // Each field shows its stored value, or an empty string when the stored value is null or
        // empty.
        binding.checkTest.isChecked = SharedPreferencesManager.isTest(context)

        binding.editPortGame.setText(if (SharedPreferencesManager.getPortGame(context)?.isNotEmpty() == true) SharedPreferencesManager.getPortGame(context) else "")
        binding.editPortChat.setText(if (SharedPreferencesManager.getPortChat(context)?.isNotEmpty() == true) SharedPreferencesManager.getPortChat(context) else "")
        binding.editUrlLiveStream.setText(if (SharedPreferencesManager.getUrlStream(context)?.isNotEmpty() == true) SharedPreferencesManager.getUrlStream(context) else "")
        binding.editUrlReaction.setText(if (SharedPreferencesManager.getUrlReaction(context)?.isNotEmpty() == true) SharedPreferencesManager.getUrlReaction(context) else "")
        binding.editBaseUrl.setText(if (SharedPreferencesManager.getBaseUrlGame(context)?.isNotEmpty() == true) SharedPreferencesManager.getBaseUrlGame(context) else "")
        binding.editChannelId.setText(if (SharedPreferencesManager.getChannelID(context)?.isNotEmpty() == true) SharedPreferencesManager.getChannelID(context) else "")

    }
    fun initControl(){
        // The checkbox is always saved. Each text field is saved only if it is non-empty before
        // trimming, so clearing a field keeps the old stored value, while a field holding only
        // spaces passes the check and is saved as an empty string.
        binding.buttonConfirm?.setOnClickListener {
            SharedPreferencesManager.saveIsTest(context, binding.checkTest.isChecked)
            if(binding.editPortGame.text.toString().isNotEmpty()) {
                SharedPreferencesManager.savePortGame(context, binding.editPortGame.text.toString().trim())
            }
            if(binding.editUrlLiveStream.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveUrlStream(context, binding.editUrlLiveStream.text.toString().trim())
            }
            if(binding.editPortChat.text.toString().isNotEmpty()){
                SharedPreferencesManager.savePortChat(context, binding.editPortChat.text.toString().trim())
            }
            if(binding.editBaseUrl.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveBaseURL(context, binding.editBaseUrl.text.toString().trim())
            }
            if(binding.editUrlReaction.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveUrlStreamReaction(context, binding.editUrlReaction.text.toString().trim())
            }

            if(binding.editChannelId.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveChannelID(context, binding.editChannelId.text.toString().trim())
                // The new channel ID is also copied straight into the static
                // ConstantTT.CHANEL_KEY.
                ConstantTT.CHANEL_KEY = binding.editChannelId.text.toString().trim()
            }
            // Reports success with an empty message, then dismisses, which in turn triggers
            // onDismiss and its listener call.
            onResultListener?.onResult(true, "")
            dismiss()
        }

        binding.buttonBack?.setOnClickListener {
            dismiss()
        }

        binding.buttonServer.setOnClickListener {
            // Fills the fields from the stored interactive config without saving. When no config
            // exists, it shows a toast and changes nothing. The test flag and the channel ID are
            // left untouched.
            val itemInteractiveConfig: ItemInteractiveConfig? = DBGameManager.getItemInteractiveConfig()
            if (itemInteractiveConfig == null) {
                GeneralUtils.showToast(activity as Context, "Không có dư liệu")
                return@setOnClickListener
            }
            // Mapping: socket port goes to the game port field, support port to the chat port
            // field, and the share URL to the reaction field.
            binding.editPortGame.setText(if (itemInteractiveConfig.getPortSocket()?.isNotEmpty() == true) itemInteractiveConfig.getPortSocket() else "")
            binding.editPortChat.setText(if (itemInteractiveConfig.getPortSupport()?.isNotEmpty() == true) itemInteractiveConfig.getPortSupport() else "")
            binding.editUrlLiveStream.setText(if (itemInteractiveConfig.getUrlLivestream()?.isNotEmpty() == true) itemInteractiveConfig.getUrlLivestream() else "")
            binding.editBaseUrl.setText(if (itemInteractiveConfig.getBaseUrl()?.isNotEmpty() == true) itemInteractiveConfig.getBaseUrl() else "")
            binding.editUrlReaction.setText(if (itemInteractiveConfig.getUrlShare()?.isNotEmpty() == true) itemInteractiveConfig.getUrlShare() else "")
        }

        // Restores the five text fields from preferences, discarding unsaved edits. The channel ID
        // field keeps its current text.
        binding.buttonUser.setOnClickListener {
            binding.editPortGame.setText(if (SharedPreferencesManager.getPortGame(context)?.isNotEmpty() == true) SharedPreferencesManager.getPortGame(context) else "")
            binding.editPortChat.setText(if (SharedPreferencesManager.getPortChat(context)?.isNotEmpty() == true) SharedPreferencesManager.getPortChat(context) else "")
            binding.editUrlLiveStream.setText(if (SharedPreferencesManager.getUrlStream(context)?.isNotEmpty() == true) SharedPreferencesManager.getUrlStream(context) else "")
            binding.editBaseUrl.setText(if (SharedPreferencesManager.getBaseUrlGame(context)?.isNotEmpty() == true) SharedPreferencesManager.getBaseUrlGame(context) else "")
            binding.editUrlReaction.setText(if (SharedPreferencesManager.getUrlReaction(context)?.isNotEmpty() == true) SharedPreferencesManager.getUrlReaction(context) else "")
        }

        // Puts fixed values into four fields, while the reaction URL and channel ID keep their
        // text. Nothing is stored until confirm is pressed.
        binding.buttonDefault.setOnClickListener {
            binding.editPortGame.setText("wss://api.game-host.example:8088/interactive?")
            binding.editPortChat.setText("https://socket.chat-host.example:3001")
            binding.editUrlLiveStream.setText("rtmp://rtmp.stream-host.example/live/stream")
            binding.editBaseUrl.setText("https://api.game-host.example/")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the superclass handles the dismissal.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }


}
