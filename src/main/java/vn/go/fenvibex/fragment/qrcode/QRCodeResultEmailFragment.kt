/*
 * Shows a scanned e-mail QR code as address, subject and body, and passes them to a mail app.
 * onViewCreated takes the raw text and image path from parentResult and fills the shared bottom
 * bar. It then chooses a parser by prefix: "mailto:" is read as a URI, with queryValue pulling out
 * its parameters, and anything else goes through parseFields. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package vn.go.fenvibex.fragment.qrcode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.databinding.FragmentQrCodeResultEmailBinding

/**
 * An e-mail QR result ("mailto:to?subject=..&body=.." or "MATMSG:TO:..;SUB:..;BODY:..;;"), with
 * a button that opens a mail app filled with it.
 */
class QRCodeResultEmailFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultEmailBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeResultEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no result from parentResult the method returns early, so the inflated views stay
        // empty and the open button gets no listener.
        val (result, bitmapPath) = parentResult() ?: return
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)
        val email: String
        val subject: String
        val body: String
        if (result.startsWith("mailto:", true)) {
            val uri = Uri.parse(result)
            val address = result.substring(7).substringBefore('?')
            email = Uri.decode(address)
            subject = queryValue(uri, "subject")
            body = queryValue(uri, "body")
        } else {
            // Any result that does not start with "mailto:" is treated as MATMSG. Its
            // seven-character prefix is dropped, and missing fields become empty strings.
            val fields = parseFields(result.substring(7))
            email = fields["TO"] ?: ""
            subject = fields["SUB"] ?: ""
            body = fields["BODY"] ?: ""
        }
        binding.textEmail.text = email
        binding.textSubject.text = subject
        binding.textContent.text = body
        binding.buttonOpen.setOnClickListener {
            // Only the address goes into the URI; subject and body travel as extras. With no mail
            // app, startActivity throws, and the catch only prints the exception.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the decoded value of the first parameter whose name matches, ignoring case.
     * "subject=Hi%20there" gives "Hi there"; a parameter with no '=' gives ""; no match also gives
     * "".
     */
    private fun queryValue(uri: Uri, name: String): String {
        // When encodedQuery is null, the query is cut from the scheme-specific part after '?', or
        // is empty when there is no '?'.
        val query = uri.encodedQuery ?: uri.schemeSpecificPart.substringAfter('?', "")
        query.split('&').forEach {
            if (it.substringBefore('=').equals(name, true)) return Uri.decode(it.substringAfter('=', ""))
        }
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
