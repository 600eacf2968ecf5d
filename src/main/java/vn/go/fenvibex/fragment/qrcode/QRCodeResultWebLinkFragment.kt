/*
 * Shows a scanned web-link QR result from the parent QrCodeResultFragment and opens it. Unlike the
 * other result fragments, the text is used as it is, with no scheme stripped. The same string is
 * displayed, passed to setBottomData, and opened by AppUtil.openLink from both the Open button and
 * a tap on the text.
 */
package vn.go.fenvibex.fragment.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentQrCodeResultWebLinkBinding

class QRCodeResultWebLinkFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultWebLinkBinding? = null

    private val binding get() = _binding!!

    lateinit var result:String

    private var bitmapPath:String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeResultWebLinkBinding.inflate(inflater, container, false)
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
        // result is set only when the parent is a QrCodeResultFragment; the click handlers below
        // read it when tapped, not here.
        if (parentFragment is QrCodeResultFragment) {
            result = parentFragment.result
            bitmapPath = parentFragment.bitmapPath

            setData()
        }
    }

    private fun setData() {
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)

        setUnderlineText(result, binding.textContent)
        // Both helpers come from BaseResultFragment and act on textContent after its text has been
        // set.
        setLinkClickable(binding.textContent)
    }

    private fun initControl() {
        binding.buttonOpen.setOnClickListener {
            AppUtil.openLink(requireContext(), result)
        }

        binding.textContent.setOnClickListener {
            AppUtil.openLink(requireContext(), result)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
