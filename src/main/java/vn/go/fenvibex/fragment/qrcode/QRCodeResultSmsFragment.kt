/*
 * Shows a scanned SMSTO QR result from the parent QrCodeResultFragment, splitting it into a
 * recipient number and a message body. The single button reads both back from their text views,
 * trims them and passes them to AppUtil.openSmsIntent.
 */
package vn.go.fenvibex.fragment.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentQrCodeResultSmsBinding

class QRCodeResultSmsFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultSmsBinding? = null

    private val binding get() = _binding!!

    lateinit var result:String

    private var bitmapPath:String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeResultSmsBinding.inflate(inflater, container, false)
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
        if (parentFragment is QrCodeResultFragment) {
            result = parentFragment.result
            bitmapPath = parentFragment.bitmapPath

            setData()
        }
    }

    private fun setData() {
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)

        // The match ignores case, so "SMSTO:" is stripped as well.
        result = result.replaceFirst("smsto:", "", true)

        // Remaining text is "number:message"
        val paramArray = result.split(":")
        if (paramArray.isNotEmpty()) {
            val phone = paramArray[0]
            setUnderlineText(phone, binding.textPhone)
            // The body is cut from result after the first colon instead of taken from
            // paramArray[1], so colons inside the message survive: "smsto:0901234567:Hi: 5pm"
            // gives the number "0901234567" and the body "Hi: 5pm". With no colon, textContent is
            // left unchanged.
            if (paramArray.size > 1) {
                binding.textContent.setText(result.substring(phone.length + 1, result.length))
            }
        }
    }

    private fun initControl() {
        binding.buttonSms.setOnClickListener {
            AppUtil.openSmsIntent(requireContext(),
                                         binding.textPhone.text.toString().trim(),
                                         binding.textContent.text.toString().trim())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after the view is destroyed; the
        // binding getter throws until onCreateView runs again.
        _binding = null
    }
}
