/*
 * Shows a scanned contact QR code field by field and offers to add it through the contacts app's
 * insert screen. onViewCreated picks the parser by prefix: "mecard:", in any case, goes through
 * parseFields after its seven characters, and anything else goes through parseLines as vCard
 * lines. Both paths produce the same eight strings, empty when a field is missing. These fill the
 * views and, apart from the website, the insert intent.
 */
package vn.go.fenvibex.fragment.qrcode

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.databinding.FragmentQrCodeResultVcardBinding

/**
 * A contact QR result (vCard or MECARD), with a button that opens the contacts app to add it.
 */
class QRCodeResultVCardFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultVcardBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeResultVcardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (result, bitmapPath) = parentResult() ?: return
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)
        val name: String
        val phone: String
        val email: String
        val company: String
        val job: String
        val address: String
        val website: String
        val note: String
        if (result.startsWith("mecard:", true)) {
            val f = parseFields(result.substring(7))
            // MECARD N holds "Family,Given". Blank parts are dropped and the rest reversed, so
            // "Family,Given" shows as "Given Family".
            name = (f["N"] ?: "").split(',').filter { it.isNotBlank() }.reversed().joinToString(" ")
            phone = f["TEL"] ?: ""
            email = f["EMAIL"] ?: ""
            company = f["ORG"] ?: ""
            job = f["TITLE"] ?: ""
            address = f["ADR"] ?: ""
            website = f["URL"] ?: ""
            note = f["NOTE"] ?: ""
        } else {
            val f = parseLines(result)
            // FN wins when present. Otherwise vCard N "Family;Given;Middle;;" loses its blank
            // parts and is reversed, giving "Middle Given Family".
            name = f["FN"] ?: (f["N"] ?: "").split(';').filter { it.isNotBlank() }.reversed().joinToString(" ")
            phone = f["TEL"] ?: ""
            email = f["EMAIL"] ?: ""
            company = f["ORG"] ?: ""
            job = f["TITLE"] ?: ""
            // vCard ADR separates its parts with ';'. Empty parts are dropped and the rest joined
            // with commas, so ";;Street;City;;;Country" gives "Street, City, Country".
            address = (f["ADR"] ?: "").split(';').filter { it.isNotBlank() }.joinToString(", ")
            website = f["URL"] ?: ""
            note = f["NOTE"] ?: ""
        }
        binding.textName.text = name
        binding.textPhone.text = phone
        binding.textEmail.text = email
        binding.textCompany.text = company
        binding.textJob.text = job
        binding.textAddress.text = address
        binding.textWebsite.text = website
        binding.textNote.text = note
        binding.buttonConfirm.setOnClickListener {
            // Every value is sent as an insert extra, empty strings included. When no app handles
            // the intent, the exception is printed and nothing opens.
            val intent = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, job)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, address)
                .putExtra(ContactsContract.Intents.Insert.NOTES, note)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
