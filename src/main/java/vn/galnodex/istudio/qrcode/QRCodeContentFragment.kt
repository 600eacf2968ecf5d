/*
 * Lets the user take a photo with the camera app or pick an image, then decodes a QR code from it
 * on a worker thread. A picked image goes through decode(Uri), which scales large files down
 * before passing a Bitmap on. A captured photo goes straight to decode(Bitmap). decode(Bitmap)
 * shows the image, runs decodeQR off the main thread and posts the text back to the listeners. The
 * shared isDecoding flag blocks a new capture or pick until the current decode finishes.
 */
package vn.galnodex.istudio.qrcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import vn.go.fenvibex.model.ItemCategory
import vn.galnodex.istudio.databinding.FragmentQrCodeContentBinding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The scanner inside QRCodeFragment. It stands in for a live camera preview: the QR code is taken
 * as a photo with the device's camera app, or picked from the gallery, and decoded with ZXing. The
 * text goes to the result listener and, with the photo, to the scan listener.
 */
class QRCodeContentFragment : Fragment() {

    /**
     * Receives the decoded text together with the bitmap it came from. It is called on the main
     * thread, and only for a non-empty result.
     */
    interface OnScanQRListener {
        fun onScanQR(result: String?, bitmap: Bitmap?)
    }

    companion object {
        /**
         * Stores itemCategory under "data" and the flag under STATUS_BAR_MARGIN. A null
         * statusBarMargin is stored as false.
         */
        fun newInstance(itemCategory: ItemCategory?, statusBarMargin: Boolean? = false): QRCodeContentFragment {
            val fragment = QRCodeContentFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", itemCategory)
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = bundle
            return fragment
        }

        private const val MAX_DECODE_SIZE = 1600
    }

    private var _binding: FragmentQrCodeContentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that may run after the view is gone
     * checks _binding instead.
     */
    private val binding get() = _binding!!

    private var onResultListener: OnResultListener? = null
    private var onScanQRListener: OnScanQRListener? = null
    /**
     * True from the start of decode(Bitmap) until its result is posted back. Both buttons ignore
     * taps while it is set.
     */
    private var isDecoding = false

    fun setOnResultListener(onResultListener: OnResultListener?) {
        this.onResultListener = onResultListener
    }

    fun setOnScanQRListener(onScanQRListener: OnScanQRListener?) {
        this.onScanQRListener = onScanQRListener
    }

    /**
     * Both launchers are registered as property initializers because activity-result launchers
     * must be registered before the fragment is created. A cancelled capture delivers null and is
     * ignored.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) decode(bitmap)
    }

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) decode(uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonCapture.setOnClickListener {
            if (!isDecoding) takePicture.launch(null)
        }
        binding.buttonGallery.setOnClickListener {
            if (!isDecoding) pickImage.launch("image/*")
        }
    }

    private fun decode(uri: Uri) {
        val context = context ?: return
        val bitmap = try {
            // Reads the bounds first so a large photo is sampled down while decoding.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // Doubles the sample while halving once more would still leave a side of 1600 or more.
            // Example: a 4000x3000 image stops at sample 2, since 4000/4 = 1000, and decodes near
            // 2000x1500. Bounds that could not be read leave sample at 1.
            while (bounds.outWidth / (sample * 2) >= MAX_DECODE_SIZE || bounds.outHeight / (sample * 2) >= MAX_DECODE_SIZE) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            // Opens the stream a second time because the bounds pass consumed the first one. A
            // null stream here yields a null bitmap, which ends in the toast.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            // Any exception from opening or decoding counts as an unreadable image.
            null
        }
        if (bitmap == null) {
            GeneralUtils.showToast(activity, "Không đọc được ảnh. Vui lòng thử lại")
            return
        }
        decode(bitmap)
    }

    private fun decode(bitmap: Bitmap) {
        isDecoding = true
        binding.imagePreview.setImageBitmap(bitmap)
        binding.textGuide.text = "Đang đọc mã QR..."
        Thread {
            val text = decodeQR(bitmap)
            Handler(Looper.getMainLooper()).post {
                isDecoding = false
                // The view may have been destroyed while the worker ran. The flag is cleared
                // before this check, so it is reset either way, but the binding is not touched
                // once it is null.
                if (_binding == null) return@post
                if (text.isNullOrEmpty()) {
                    binding.textGuide.text = "Không tìm thấy mã QR trong ảnh. Vui lòng thử lại"
                    return@post
                }
                binding.textGuide.text = text
                // The result listener is told before the scan listener. A failed decode notifies
                // neither.
                onResultListener?.onResult(true, text)
                onScanQRListener?.onScanQR(text, bitmap)
            }
        }.start()
    }

    private fun decodeQR(bitmap: Bitmap): String? {
        val width = bitmap.width
        val height = bitmap.height
        // Copies every ARGB pixel into one array of width × height ints for ZXing's luminance
        // source.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        val reader = MultiFormatReader()
        reader.setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER to true
            )
        )
        // Tried in order until one decodes: a local-threshold binarizer, then a global-histogram
        // one, then the local one on inverted luminance for light codes on a dark ground.
        val attempts = listOf(
            BinaryBitmap(HybridBinarizer(source)),
            BinaryBitmap(GlobalHistogramBinarizer(source)),
            BinaryBitmap(HybridBinarizer(source.invert()))
        )
        for (binaryBitmap in attempts) {
            try {
                // decodeWithState keeps the hints set above, whereas decode would reset them on
                // each call.
                return reader.decodeWithState(binaryBitmap).text
            } catch (e: NotFoundException) {
            } catch (e: Exception) {
            } finally {
                // Runs after a success as well, so the reader is cleared before the method
                // returns.
                reader.reset()
            }
        }
        // Null when all three attempts fail. decode(Bitmap) treats null the same as an empty
        // result.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled so the worker's posted callback can tell the view is gone.
        _binding = null
    }
}
