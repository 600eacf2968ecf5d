/*
 * Shows a QR result as plain text. onViewCreated reads the raw text and image path from
 * parentResult, fills the shared bottom bar with them, and puts the text unchanged into
 * textContent. The binding is set in onCreateView and cleared in onDestroyView, so it is only
 * valid between those two calls.
 */
package vn.go.fenvibex.fragment.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.databinding.FragmentQrCodeResultTextBinding

/**
 * A QR result that is plain text.
 */
class QRCodeResultTextFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultTextBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeResultTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (result, bitmapPath) = parentResult() ?: return
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)
        binding.textContent.text = result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
