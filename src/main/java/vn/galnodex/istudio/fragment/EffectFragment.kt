/*
 * A bottom sheet dialog shows a result effect: a firework animation, an animated icon, or a
 * sad-face icon, each with an optional message, picked by the integer "type" in its arguments.
 * Once the view exists, onViewCreated marks it ready, calls the listener's onShow and runs
 * checkRefresh. That leads to init, which sizes the text, reads the arguments to pick a show
 * method, and wires dismissal to a tap on the firework or the end of its animation. The icon and
 * sad-face paths also close the sheet after 5000 ms. onDestroyView clears the binding.
 */
package vn.galnodex.istudio.fragment

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.interactive.app.ScreenSize
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentFireworkBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils

class EffectFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentFireworkBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, since it
     * force-unwraps _binding.
     */
    private val binding get() = _binding!!
    var msg : String? = null
    var anim: Animation? = null
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Matched against the "type" argument in initData. TYPE_NOTIFY, any unknown value and a
     * missing key (getInt gives 0) all take the else branch there, which shows only text with no
     * firework.
     */
    companion object{
        val TYPE_EFFECT_WIN_ICON = 1
        val TYPE_EFFECT_WIN = 2
        val TYPE_EFFECT_FALSE = 3
        val TYPE_NOTIFY = 4
    }

    var data : String? = null
    /**
     * Set only in onViewCreated; checkRefresh keeps polling until it is true.
     */
    private var isViewCreated = false
    var onShowDismissListener : OnShowDismissListener? = null
    var savedInstanceState : Bundle? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFireworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Runs when the dialog is shown, which comes after onViewCreated. It opens the sheet fully
        // expanded, skips the collapsed state, and makes the sheet container transparent so the
        // layout's own background shows.
        dialog?.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // If the Material container view is not found, the listener returns and the default
            // sheet background stays.
            val bottomSheet: FrameLayout = bottomSheetDialog?.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undarkened.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags onto the dialog window so its fullscreen or
            // bar state matches. requireActivity throws when the fragment is detached, and that is
            // swallowed here.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        }catch (exception: Exception){}
    }

    // Retries until the view has been created, then initializes the content.
    fun checkRefresh(){
        // onViewCreated sets the flag before calling, so that call goes straight to init. Only a
        // call made before the view exists waits, retrying every 2000 ms on the main thread.
        if (!isViewCreated){
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            },2000)
        }else{
            init()
        }
    }

    private fun init() {
        if (binding.textNotify == null) return
        initUI()
        initData()
        initControl()
    }

    private fun initUI(){
        var params = binding.textNotify.layoutParams as LinearLayout.LayoutParams
        // The text is 4/5 of the screen width; for example, a 1080 px wide screen gives 1080*4/5 =
        // 864 px.
        params.width = ScreenSize(requireActivity()).width*4/5
        binding.textNotify.layoutParams = params
    }


    fun initData(){

        // The arguments hold "message", "height" and "type", and a recreated fragment keeps them,
        // so they are read from there.
        var bundle = arguments
        if (bundle != null) {
            msg = bundle.getString("message")
            var height = bundle.getInt("height")
            // getInt returns 0 when "height" is absent, so the root keeps its layout size. A
            // positive value is applied in pixels together with full width.
            if (height >0){
                try {
                    Loggers.e("BID","HeightBidMulti$height")
                    var paramsContent = binding.layoutRoot.layoutParams
                    paramsContent?.width = LinearLayout.LayoutParams.MATCH_PARENT
                    paramsContent?.height = height
                    binding.layoutRoot?.layoutParams = paramsContent
                }catch (e: Exception){

                }

            }
            // Each branch gets the same message; only the visual effect differs.
            when(bundle.getInt("type")){
                TYPE_EFFECT_WIN ->{
                    showNotifyFirework(msg);
                }
                TYPE_EFFECT_WIN_ICON ->{
                    showFireworkIcon(msg)
                }
                TYPE_EFFECT_FALSE ->{
                    showFalse(msg)
                }
                else ->{
                    showNotifyFirework(msg,false);
                }
            }
        }
    }

    /**
     * A null or empty message hides the text view rather than showing a blank one. The else branch
     * in initData passes false, so the firework stays in its layout state and is not played.
     */
    fun showNotifyFirework(msg: String?, isShowFirework: Boolean = true) {
        if (msg.isNullOrEmpty()) {
            binding.textNotify?.visibility = View.GONE
        } else {
            binding.textNotify?.visibility = View.VISIBLE
            binding.textNotify.text = GeneralUtils.getHtmlFormat(msg)
        }

        if (isShowFirework){
            binding.animFirework?.visibility = View.VISIBLE
            binding.animFirework?.playAnimation()
        }

    }


    fun initControl(){
        // The call is wrapped so that a failing dismiss on tap is ignored.
        binding.animFirework.setOnClickListener {
            try {
                dismiss()
            }catch (e: Exception){}
        }
        binding.animFirework?.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }
            // The sheet closes as soon as the firework finishes, so how long its animation runs
            // bounds how long the sheet stays open on the firework paths.
            override fun onAnimationEnd(animation: Animator) {
                Loggers.e("Firework","onAnimationEnd")
                dismiss()
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
                Loggers.e("Firework","onAnimationRepeat")
            }
        })


    }

    /**
     * Loaded at most once, because callers check for null first. The icon becomes visible only
     * when the animation starts, so it is not shown before it moves.
     */
    private fun initAnim(){
        anim = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_result_iq)
        anim?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                binding.imgIcon?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The icon animation and the firework play together. The sheet closes at whichever comes
     * first: the 5000 ms timer, a tap, or the firework's end.
     */
    fun showFireworkIcon(msg : String?){
        if (anim==null){
            initAnim()
        }
        if (msg.isNullOrEmpty()){
            binding.textNotify.visibility = View.GONE
        }else{
            binding.textNotify.text = GeneralUtils.getHtmlFormat(msg)
            binding.textNotify.visibility = View.VISIBLE
        }

        binding.imgIcon?.startAnimation(anim)
        binding.animFirework?.visibility = View.VISIBLE
        binding.animFirework?.playAnimation()
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                dismiss()
            }catch (e:Exception){}
        },5000)
    }

    /**
     * The sad-face drawable replaces the icon and no firework plays, so only the 5000 ms timer, or
     * dismissing the dialog directly, closes this sheet.
     */
    fun showFalse(msg : String?){
        if (anim==null){
            initAnim()
        }
        if (msg.isNullOrEmpty()){
            binding.textNotify.visibility = View.GONE
        }else{
            binding.textNotify.text = GeneralUtils.getHtmlFormat(msg)
            binding.textNotify.visibility = View.VISIBLE
        }

        binding.imgIcon?.setImageResource(R.drawable.icon_face_sad)
        binding.imgIcon?.startAnimation(anim)

        Handler(Looper.getMainLooper()).postDelayed({
            try {
                dismiss()
            }catch (e:Exception){}

        },5000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears of the dismissal before the base class runs its own dismissal
        // handling.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone now, so the reference is dropped; any later use of binding throws.
        _binding = null
    }
}
