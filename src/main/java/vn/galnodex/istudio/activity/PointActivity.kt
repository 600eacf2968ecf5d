/*
 * Hosts one points screen, either the main points fragment or the history fragment, picked by an
 * int type from the launching intent. The companion show method writes the STATUS_BAR_MARGIN and
 * type extras that init reads back. init adds the chosen fragment to frameLayoutDialog only when
 * the container is empty. showMyPointFragment empties the back stack and then puts a fresh
 * instance of the same kind in the container.
 */
package vn.galnodex.istudio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.ActivityPointTtBinding
import vn.galnodex.istudio.fragment.PointFragment
import vn.galnodex.istudio.fragment.PointHistoryFragment
import vn.galnodex.istudio.util.GeneralUtils

class PointActivity : BaseActivity() {
    private lateinit var binding: ActivityPointTtBinding
    private var statusBarMargin: Boolean = false
    private var type = TYPE_POINT_MAIN


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPointTtBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
        initControl()
    }


    private fun init() {
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                statusBarMargin = bundle.getBoolean("STATUS_BAR_MARGIN")
                // getInt gives 0 when the key is missing, and any value other than
                // TYPE_POINT_HISTORY falls through to PointFragment.
                type = bundle.getInt("type")
            }
        }
        if (statusBarMargin) {
            GeneralUtils.setFullStatusTransparent(this, null, null)
        }

        val ft = supportFragmentManager.beginTransaction()
        val fragment =
            if (type == TYPE_POINT_HISTORY) PointHistoryFragment.newInstance(true, true) else PointFragment.newInstance(
                true,
                true
            )
        // After the activity is re-created, the fragment manager already holds the restored
        // fragment, so this check stops a second copy from being added.
        if (supportFragmentManager.findFragmentById(binding.frameLayoutDialog.id) == null) {
            // The cast throws ClassCastException unless the chosen fragment is a
            // BottomSheetDialogFragment.
            ft.add(binding.frameLayoutDialog.id, fragment as BottomSheetDialogFragment)
            ft.commitNowAllowingStateLoss()
        }
    }

    fun showMyPointFragment(){
        val fragment =
            if (type == TYPE_POINT_HISTORY) PointHistoryFragment.newInstance(true, true) else PointFragment.newInstance(
                true,
                true
            )

        val backStackCount = supportFragmentManager.backStackEntryCount

        // Each popBackStack call queues one pop, so the stack is emptied before the replace that
        // is queued after it runs; for example, a count of 3 queues three pops.
        for (i in 0 until backStackCount) {
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayoutDialog, (fragment as BottomSheetDialogFragment), fragment.tag)
            .commitAllowingStateLoss()
    }



    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initControl() {
    }


    companion object {
        const val TYPE_POINT_MAIN = 1
        const val TYPE_POINT_HISTORY = 2

        fun show(context: Context, statusBarMargin: Boolean? = true, type : Int = TYPE_POINT_MAIN) {
            val intent = Intent(context, PointActivity::class.java)
            val bundle = Bundle()
            // A null statusBarMargin is stored as false, so only true makes init apply the
            // transparent status bar.
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putInt("type", type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
