/*
 * Hosts the voucher screens in frameLayoutFullscreen and chooses the first one from a VOUCHER_TYPE
 * extra: 1 gives the voucher list, 4 the voucher detail and 5 the invoice-image upload screen. The
 * user record travels under USERNAME_TT in the saved state or the intent and is copied into
 * DBManager. currentFragment holds the fragment most recently shown through the show methods.
 * goBack pops one back-stack entry or finishes the activity. Activity results are forwarded to
 * every attached fragment.
 */
package vn.galnodex.istudio.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher

class VoucherActivity : BaseActivity() {
    var type: Int = 1
    /**
     * Kept from onCreate so initData can tell a re-creation from a first launch.
     */
    var savedInstanceState: Bundle? = null
    var itemUser: ItemUser? = null
    var currentFragment: Fragment? = null
    var detailVoucFragment: DetailVoucherFragmentV4? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_tt)
        this.savedInstanceState = savedInstanceState
        supportFragmentManager.addOnBackStackChangedListener { supportFragmentManager.fragments }
        initUI()
        initData()
    }

    fun initUI(){
        GeneralUtils.setFullStatusTransparent(this, null, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    fun initData() {

        // Restored state wins over the intent when the user is read.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = intent.extras
        }
        if (bundle != null) {
            // When the bundle has no USERNAME_TT, itemUser becomes null, and the check below
            // leaves DBManager's stored user unchanged.
            itemUser = bundle.getParcelable("USERNAME_TT")
        } else {
            itemUser = DBManager.getItemUser()
        }
        if (itemUser != null) {
            DBManager.setItemUser(itemUser!!)
        }
        if (savedInstanceState != null) {
            // The fragment manager restores the fragments that were shown.
            currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayoutFullscreen)
        } else if (bundle == null) {
            showMyVoucherFragment()
        } else {
            // A missing VOUCHER_TYPE defaults to 1; values other than 1, 4 and 5 show no fragment
            // at all.
            type = bundle.getInt("VOUCHER_TYPE", 1)

            if (type == 1) {
                showMyVoucherFragment()
            } else if (type == 4) {
                // The first screen is shown without a back-stack entry, so goBack from it finishes
                // the activity instead of leaving an empty container.
                showDetailVoucherFragment(bundle, null, false)
            } else if (type == 5) {
                showRequestCashBacklVoucherFragmentV4(bundle, false)
            }
        }
    }

    /**
     * Hiển thị fragment trong activity voucher
     *
     * @param isReplace Hiển thị fragment theo hình thức replace
     * @param isAddBackstack Có add vào backstack hay không (false dùng trong lúc mở màn hình lần đầu tiên)
     */
    fun showFragment(
        fragment: Fragment?, isReplace: Boolean = false,
        isAddBackstack: Boolean = true,
    ) {
        if (fragment == null) return
        GeneralUtils.showFragment(
            supportFragmentManager,
            fragment,
            R.id.frameLayoutFullscreen,
            isReplace,
            isAddBackstack
        )
    }

    fun showMyVoucherFragment() {
        showMyVoucherFragmentV4()
    }

    fun showMyVoucherFragmentV4() {
        // Returns early when the list is already current, so repeated calls do not stack copies;
        // unlike showFragment, it adds the fragment with no back-stack entry.
        if (this.currentFragment is MyVoucherFragmentV4) {
            return
        }
        val fragment = MyVoucherFragmentV4.newInstance(true, true, true)
        currentFragment = fragment
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.frameLayoutFullscreen, fragment)
        ft.commit()
    }

    fun showDetailBrandFragment(bundle: Bundle?) {

    }

    fun showVoucherStoreFragment() {

    }

    fun showDetailVoucherFragment(
        data: Bundle?, onResultListener: OnResultListener? = null,
        isAddBackstack: Boolean = true,
    ) {
        // A new detail fragment is built on every call, and the field's previous reference is
        // overwritten.
        detailVoucFragment = DetailVoucherFragmentV4()
        if (data != null) {
            // Arguments are set only for non-null data; otherwise the fragment has no arguments at
            // all.
            detailVoucFragment!!.arguments = data
        }
        currentFragment = detailVoucFragment
        detailVoucFragment!!.onResultListener = onResultListener
        showFragment(detailVoucFragment, false, isAddBackstack)
    }

    fun showRequestCashBacklVoucherFragment(
        data: Bundle?, onResultListener: OnResultListener? = null,
        isAddBackstack: Boolean = true,
    ) {
        val voucher1 = data?.getParcelable<ItemVoucher>("data")
        currentFragment =
            UpdloadInvoiceImageFragmentV4.newInstance(true, voucher1)
        showFragment(currentFragment, false, isAddBackstack)
    }

    fun showRequestCashBacklVoucherFragmentV4(data: Bundle?, isAddBackstack: Boolean = true) {
        // A null bundle or a missing "data" key passes a null voucher to newInstance.
        val voucher1 = data?.getParcelable<ItemVoucher>("data")
        currentFragment =
            UpdloadInvoiceImageFragmentV4.newInstance(true, voucher1)
        showFragment(currentFragment, false, isAddBackstack)
    }

    /**
     * Gọi lại onResume của mọi fragment khi backstack thay đổi
     */
    fun getListener(): FragmentManager.OnBackStackChangedListener {
        // Each call builds a new listener object. On every back-stack change it calls onResume
        // directly on every fragment the manager holds, whether or not that fragment is visible.
        return object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val fragmentList = supportFragmentManager.fragments
                var i = 0
                val size = fragmentList.size
                while (i < size) {
                    fragmentList[i].onResume()
                    i++
                }
            }
        }
    }

    fun goBack(isFinish: Boolean) {

        // isFinish true closes the activity whatever the stack holds; an empty stack also closes
        // it. For example, a stack of 2 entries with isFinish false pops one and stays open.
        if (isFinish || supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        run {
            val fragmentList: List<Fragment> = supportFragmentManager.fragments
            var i = 0
            val size1 = fragmentList.size
            while (i < size1) {
                // Every fragment in the manager's list gets the same result, in list order.
                fragmentList[i].onActivityResult(requestCode, resultCode, data)
                i++
            }
        }
    }

}
