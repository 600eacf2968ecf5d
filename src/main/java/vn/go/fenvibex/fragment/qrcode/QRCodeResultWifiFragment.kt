/*
 * Shows a scanned Wi-Fi QR code and copies its password on request. The first five characters,
 * "WIFI:", are dropped and the rest goes through parseFields. The S, P, T and H fields then fill
 * the views.
 */
package vn.go.fenvibex.fragment.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.databinding.FragmentQrCodeResultWifiBinding

/**
 * A Wi-Fi QR result ("WIFI:T:WPA;S:name;P:password;H:false;;"): network name, password, security
 * and whether it is hidden, with a button that copies the password.
 */
class QRCodeResultWifiFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultWifiBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeResultWifiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (result, bitmapPath) = parentResult() ?: return
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)
        val fields = parseFields(result.substring(5))
        val password = fields["P"] ?: ""
        binding.textName.text = fields["S"] ?: ""
        binding.textPassword.text = password
        // A missing T is shown as "nopass".
        binding.textType.text = fields["T"] ?: "nopass"
        // H is compared ignoring case, and a missing H compares as false, so anything but "true"
        // shows "Không".
        binding.textHidden.text = if (fields["H"].equals("true", true)) "Có" else "Không"
        // The click copies the password captured when the view was created, which is an empty
        // string when P is absent.
        binding.buttonCopy.setOnClickListener { copyText(requireContext(), password) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
