/*
 * Shows one voucher passed in through the fragment arguments and lets the user confirm, in front
 * of staff, that it is used. newInstance packs the arguments, onCreate reads them back, and
 * onViewCreated runs initUI, initData and initControl in that order. Confirming opens a dialog,
 * then sends a status-change request with a loading dialog shown. On success the voucher's
 * used_count is updated, the success screen is shown and this fragment is removed one second
 * later. On failure the server message is shown as a toast.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.databinding.FragmentShowUseVoucherToStaffV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ShowVoucherToStaffFragmentV4 : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws outside that window.
     */
    private var _binding: FragmentShowUseVoucherToStaffV4Binding? = null;
    var itemVoucher: ItemVoucher? = null
    var itemUser: ItemUser? = null

    companion object {
        /**
         * A null statusBarMargin is stored as false; the voucher goes under the "data" key, which
         * onCreate reads back.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            itemVoucher: ItemVoucher? = null
        ): ShowVoucherToStaffFragmentV4 {
            val fragment = ShowVoucherToStaffFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putParcelable("data", itemVoucher)
            fragment.arguments = args
            return fragment
        }
    }

    private var statusBarMargin = false
    var isViewCreated = false
    var canableLoad = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, statusBarMargin stays false and itemVoucher stays null, so initData
        // later returns before filling anything.
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = it.getParcelable("data")

        }
    }

    private val binding get() = _binding!!
    var dialogLoading: Dialog? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShowUseVoucherToStaffV4Binding.inflate(inflater, container, false)
        val view = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }


    private fun initUI() {

        // buttonBack2 is handed over only when the caller asked for the status bar margin;
        // otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.buttonBack2 else null,
            false
        )
    }


    private fun initData() {
        // Cleared before the null check, so the flag ends false even when there is no voucher.
        canableLoad = false;
        // Returning here skips all texts and images, and leaves layoutRoot without the VISIBLE
        // call at the end of this method.
        if (itemVoucher == null) return;
        GeneralUtils.setTextHeight(binding.textBrandTop)
        GeneralUtils.setTextHeight(binding.textTitle, 0.65f, 2)
        GeneralUtils.setTextHeight(binding.textTitleTypeVoucher)
        GeneralUtils.setTextHeight(binding.textTypeVoucher, 0.6f)
        GeneralUtils.setTextHeight(binding.textTitleExpiredDate)
        GeneralUtils.setTextHeight(binding.textExpiredDate, 0.6f)
        GeneralUtils.setTextHeight(binding.textSubTitle3, 0.65f, 2)
        GeneralUtils.setTextHeight(binding.textTitle3)
        GeneralUtils.setTextHeight(binding.textTitleCount)
        GeneralUtils.setTextHeight(binding.textCount)
        GeneralUtils.setTextHeight(binding.textCondition)
        // Posted so it runs after layout, when textBrandTop has a measured height. For example, a
        // 20px brand line gives textTitleShow a height of 80px.
        binding.textBrandTop?.post {
            binding.textTitleShow.setHeight(binding.textBrandTop.height * 4)
            GeneralUtils.setTextHeight(binding.textTitleShow, 0.65f, 2)
        }
        binding.textTitle?.setText(itemVoucher?.name ?: "");
        binding.textBrandTop?.setText(itemVoucher?.store?.name ?: "");
        binding.textBrandTop?.setText(itemVoucher?.store?.name ?: "")
        binding.textTypeVoucher?.setText(itemVoucher?.paymentName ?: "Giảm ngay");
        // Only paymentType 2 gets the first background; any other value, including null, gets the
        // cash-back drawable.
        binding.textTypeVoucher?.setBackgroundResource(if (itemVoucher?.paymentType == 2) R.drawable.bg_item_voucher_type_v4 else R.drawable.bg_item_voucher_type_cash_back_v4);
        binding.textExpiredDate?.setText(itemVoucher?.expiredDate ?: "");
        // used_count wins whenever it is non-null. Otherwise the text is used_present (default
        // "0"), plus "/quantity" only when quantity is above zero. For example, used_present "3"
        // with quantity 10 gives "3/10", while quantity 0 or null gives "3".
        binding.textCount?.setText(
            itemVoucher?.used_count ?: "${itemVoucher?.used_present ?: "0"}${
                (if (itemVoucher?.quantity != null) if (itemVoucher?.quantity!! > 0) "/${itemVoucher?.quantity.toString()}" else "" else "")
            }"
        );

        GeneralUtils.loadImage(
            requireContext(),
            binding.imageBrandTop,
            itemVoucher?.store?.logo,
            true,
            radiusDp = 8
        )
        GeneralUtils.loadImage(
            requireContext(),
            binding.imageVoucherCetificate,
            itemVoucher?.commitmentForm,
            true,
            radiusDp = 8
        )
        // The root is shown only once every field above has been filled.
        binding.layoutRoot.visibility = View.VISIBLE;
    }


    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonBack2.setOnClickListener {
            activity?.onBackPressed()
        }


        GeneralUtils.setRound(context, binding.buttonNext, 12f);
        GeneralUtils.setRound(context, binding.buttonCanNotUse, 12f);
        GeneralUtils.setRound(context, binding.buttonBack2, 4f);
        GeneralUtils.setRound(context, binding.imageVoucherCetificate);
        binding.buttonNext.setOnClickListener {
            //nv xac nhan

            clickButtonNext()
        }
        GeneralUtils.setRound(context, binding.buttonCondition, 4f);
        binding.buttonCondition.setOnClickListener {
            val frg = ExplainFragmentV4.newInstance(
                "Điều khoản sử dụng voucher", itemVoucher?.condition
            )
            frg.show(childFragmentManager, frg.tag)
        }
        // The full-size image opens only when commitmentForm is non-null and non-empty; otherwise
        // the tap does nothing.
        binding.imageVoucherCetificate.setOnClickListener {
            itemVoucher?.let {
                if (it.commitmentForm == null || it.commitmentForm!!.length <= 0) return@setOnClickListener;
                ImageShowFragmentV4.newInstance(itemVoucher?.commitmentForm, null, true)
                    ?.let { frg -> frg.show(requireActivity().supportFragmentManager, frg.tag) }
            }

        }
        // The app icon is hidden for this channel key. Otherwise LOGO_APP is loaded as a URL when
        // it starts with "http", or else parsed to an Int, which becomes null if the text is not
        // numeric.
        if (ConstantTT.CHANEL_KEY == "galnodex") {
            binding.icApp.visibility = View.GONE
        } else {
            if (Constant.LOGO_APP.startsWith("http")) {
                GeneralUtils.loadImage(
                    requireContext(),
                    binding.icApp,
                    Constant.LOGO_APP
                );
            } else {
                GeneralUtils.loadImage(
                    requireContext(),
                    binding.icApp,
                    Constant.LOGO_APP.toIntOrNull()
                );
            }

            binding.icApp.visibility = View.VISIBLE
        }
        // The screen opens only when the host activity is a GeneralActivityV4; any other host
        // ignores the tap.
        binding.buttonCanNotUse.setOnClickListener {
            val fragment = CanNotUseVoucherFragmentV4.newInstance(true, itemVoucher)
            (activity as? GeneralActivityV4)?.showFragment(fragment)
        }

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Only the confirm button leads to the network request; cancelling just closes the dialog and
     * leaves the voucher unchanged.
     */
    private fun clickButtonNext() {
        GeneralUtils.showDialogV4(activity
            , "Đồng ý sử dụng Voucher",
            "Voucher được xác nhận sử dụng sẽ không được hoàn lại. Hãy chắc chắn rằng bạn đã trao đổi thông tin voucher với nhân viên cửa hàng",
            "Sử dụng ngay",
            "Để lần sau",

            R.drawable.ic_dialog_success_v4,
            object : OnDialogListener {
                override fun onConfirmButtonClick() {
                    requestUseVoucher();
                }

                override fun onCancelButtonClick() {
                }

            }

        );
    }

    /**
     * The uniqueId is sent as a string. Kotlin's toString on a null value yields the text "null"
     * here, not an absent parameter.
     */
    private fun requestUseVoucher() {
        val params = RequestParams()
        params.put(
            "endow_id",
            itemVoucher?.uniqueId.toString()
        )
        // The loading dialog is requested before the call, and hideLoading runs first in every
        // response, success or not.
        showLoading();
        val apiKey: String = ServiceUtilTT.validAPITT(
            requireContext(), "v4/my-voucher/change-status-endow?"
        )
        ServiceManager.requestBase(
            requireActivity(), apiKey, params, true,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(
                    isSuccess: Boolean, message: String?, responseString: String?
                ) {
                    hideLoading()

                    // Posting to the main Looper keeps the fragment and view work on the main
                    // thread, whatever thread delivers the callback.
                    Handler(Looper.getMainLooper()).post {
                        if (isSuccess) {
                            //du lieu luu voucher nhan ve
                            itemVoucher?.used_count =
                                JsonParser.getString(
                                    responseString, "result"
                                );
                            val fragment =
                                UseVoucherSuccessFragmentV4.newInstance(
                                    true,
                                    itemVoucher
                                )
                            (activity as? GeneralActivityV4)?.showFragment(
                                fragment,
                                false, true
                            )
                            // Removal is delayed 1000 ms so it happens after the success fragment
                            // has been shown.
                            Handler(Looper.getMainLooper()).postDelayed({
                                try {
                                    (activity as? GeneralActivityV4)?.removeFragment(this@ShowVoucherToStaffFragmentV4)
                                } catch (e: Exception) {
                                    TODO("Not yet implemented")
                                }

                            }, 1000)

                        } else {
                            GeneralUtils.showToast(activity, message)

                        }
                    }

                }
            })

    }

    /**
     * The dialog is created inside a main-thread post, and the reference is kept for hideLoading.
     * Because both methods post to the same Looper in call order, a hide requested after a show
     * runs once the dialog exists.
     */
    fun showLoading() {

        Handler(Looper.getMainLooper()).post {
            dialogLoading =
                GeneralUtils.showLoadingDialog(
                    activity,
                    false,
                    null
                )
        }
    }

    /**
     * Does nothing if no dialog was ever created, since dialogLoading is still null.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding access, for example from a late network callback, would throw.
        _binding = null
    }
}
