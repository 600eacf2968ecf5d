/*
 * When the user picks a bank in the picker, stores it as the add-account form's bank, shows its
 * short name and logo on that form, then closes the picker.
 */
package vn.galnodex.istudio.v4profile

import android.widget.ImageView
import android.widget.TextView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/** A bank picked in bankFragment becomes addFragment's bank (name and logo shown), and the picker closes. */
class SelectBankClickListener(
    private val bankFragment: BankFragmentV4,
    private val addFragment: AddAccountBankFragmentV4
) : ItemBankAdapterV4.OnItemClickListener {
    override fun onClick(itemObject: ItemBankV4, position: Int) {
        addFragment.currentItemBank = itemObject
        // The ?. calls skip the name and logo when addFragment has no view, yet currentItemBank is
        // still set and the picker still closes.
        addFragment.view?.findViewById<TextView>(R.id.textBank)?.text = itemObject.short_name
        GeneralUtils.loadImage(addFragment.context, addFragment.view?.findViewById<ImageView>(R.id.icBank), itemObject.logo, R.drawable.ic_bank_new_v4)
        bankFragment.dismiss()
    }
}
