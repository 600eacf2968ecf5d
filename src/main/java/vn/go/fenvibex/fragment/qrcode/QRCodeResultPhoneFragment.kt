/*
 * Shows a scanned phone-number QR result taken from the parent QrCodeResultFragment, displaying
 * the number with the base class's underline helper and offering SMS and call buttons through
 * AppUtil. Both buttons read the number back from textPhone, trimmed, so they use whatever setData
 * put there.
 */
package vn.go.fenvibex.fragment.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentQrCodeResultPhoneBinding

class QRCodeResultPhoneFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultPhoneBinding? = null

    private val binding get() = _binding!!

    lateinit var result:String

    private var bitmapPath:String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeResultPhoneBinding.inflate(inflater, container, false)
        return binding.root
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

    }

    private fun initData() {
        val parentFragment = this.parentFragment
        // Outside a QrCodeResultFragment parent nothing is loaded, and textPhone keeps the text
        // the layout gives it.
        if (parentFragment is QrCodeResultFragment) {
            result = parentFragment.result
            bitmapPath = parentFragment.bitmapPath

            setData()
        }
    }

    private fun setData() {
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)

        // The scheme is removed ignoring case, then only the part before the first colon is kept:
        // "TEL:+84901234567" yields "+84901234567".
        result = result.replaceFirst("tel:", "", true)

        val paramArray = result.split(":")
        // split always returns at least one element, so this check always passes; an empty
        // remainder displays an empty number.
        if (paramArray.isNotEmpty()) {
            val phone = paramArray[0]
            setUnderlineText(phone, binding.textPhone)
        }
    }

    private fun initControl() {
        binding.buttonSms.setOnClickListener {
            AppUtil.openSmsIntent(requireContext(), binding.textPhone.text.toString().trim())
        }

        binding.buttonCall.setOnClickListener {
            AppUtil.openCallIntent(requireContext(), binding.textPhone.text.toString().trim())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
