/*
 * Shows a scanned geo QR result. The parent QrCodeResultFragment supplies the raw text and image
 * path. setData strips the geo: scheme and splits the rest into two coordinate fields and a
 * parameter field, and the buttons hand these to Google Maps. The stripped text is kept in result,
 * so openMap rebuilds the URI from it, while getDirections reads the coordinates back from the
 * text views.
 */
package vn.go.fenvibex.fragment.qrcode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.databinding.FragmentQrCodeResultGeoPointBinding

class QRCodeResultGeoFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultGeoPointBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!

    lateinit var result:String

    private var bitmapPath:String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeResultGeoPointBinding.inflate(inflater, container, false)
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
        // If the fragment is not hosted by QrCodeResultFragment, result stays unset and no field
        // is filled.
        if (parentFragment is QrCodeResultFragment) {
            result = parentFragment.result
            bitmapPath = parentFragment.bitmapPath

            setData()
        }
    }

    private fun setData() {
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)

        // The match ignores case, so "GEO:" is stripped too; from here on result holds the
        // scheme-less text that openMap relies on.
        result = result.replaceFirst("geo:", "", true)

        // Coordinates come before "?", extra parameters after it
        val paramArray = result.split("?")
        // Example: "geo:10.5,106.7?q=cafe" puts "10.5" in textLongitude, "106.7" in textLatitude
        // and "q=cafe" in textParam; a value without a comma leaves textLatitude empty.
        if (paramArray.isNotEmpty()) {
            val coordinateArray = paramArray[0].split(",")
            binding.textLongitude.setText(coordinateArray[0])
            if (coordinateArray.size > 1) {
                binding.textLatitude.setText(coordinateArray[1])
            }

            if (paramArray.size >= 2) {
                binding.textParam.setText(paramArray[1])
            }
        }
    }

    private fun initControl() {
        binding.buttonMap.setOnClickListener {
            openMap()
        }

        binding.buttonDirections.setOnClickListener {
            getDirections()
        }
    }

    private fun openMap() {
        try {
            val uri = Uri.parse("geo:$result")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.google.android.apps.maps")
            // If no installed Maps app can take the intent, the click does nothing.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDirections() {
        try {
            val longitude= binding.textLongitude.text
            val latitude = binding.textLatitude.text
            val uri = Uri.parse("google.navigation:q=${longitude},${latitude}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.google.android.apps.maps")
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
