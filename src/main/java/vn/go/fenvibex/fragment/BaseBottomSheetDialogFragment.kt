/*
 * Provides a bottom-sheet base that reports dialog creation and dismissal to onDialogListener,
 * opens other fragments or nested bottom sheets, and runs a camera and media permission flow. In
 * that flow, checkPermission either reports success through onMyPermissionListener or launches a
 * multi-permission request. The request's result callback reports success only when every entry is
 * granted, and otherwise calls checkPermission again. The counter requestPermissionsNumber and the
 * permission array are shared by these steps, and addPermissions grows the array before restarting
 * the flow.
 */
package vn.go.fenvibex.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.listener.OnDialogButtonListener
import vn.go.fenvibex.listener.OnDialogListener

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    var onDialogListener: OnDialogListener? = null
    /**
     * Counts the requests made by checkPermission; once it is above 1, missing permissions lead to
     * the settings prompt instead of a new request.
     */
    var requestPermissionsNumber = 0
    var onMyPermissionListener: OnMyPermissionListener? = null

    /**
     * Chosen once per instance by API level: on 33 and above, camera plus READ_MEDIA_IMAGES; below
     * that, camera plus external storage read and write. It is a var so that addPermissions can
     * replace it with a longer copy.
     */
    private var ALL_PERMISSIONS_CAMERA =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }

    /**
     * Registered in a property initializer so that registration happens at construction, before
     * the fragment is created, as the Activity Result API requires.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var permissionGranted = 0
            permissions.entries.forEach {
                if (it.value) permissionGranted++
            }
            // Success needs every returned entry granted. For example, 3 requested and 2 granted
            // gives 3 != 2, so checkPermission runs again. An empty result map gives 0 == 0 and
            // counts as success.
            if (permissions.size == permissionGranted) {
                onMyPermissionListener?.onPermissionsGranted()
            } else {
                checkPermission()
            }

        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Fires while the dialog object is being built, before it appears on screen.
        onDialogListener?.onShow()
        return dialog
    }

    /**
     * Uses the activity's fragment manager, not this sheet's child manager, and tags the fragment
     * with its simple class name.
     */
    fun showFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fragment_right_to_left_util,
            R.anim.fragment_left_to_right_util,
            R.anim.fragment_left_to_right_util,
            R.anim.fragment_left_to_right_util
        )
        // A positive id places the fragment's view in that container; otherwise the fragment is
        // added without a container.
        if (containerId > 0) {
            transaction.add(containerId, fragment, fragment.javaClass.simpleName)
        } else {
            transaction.add(fragment, fragment.javaClass.simpleName)
        }
        // The back-stack entry lets back navigation remove the fragment. commitAllowingStateLoss
        // commits even after state is saved, and the transaction may then be lost on restore.
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    fun showBottomSheetDialog(fragment: Fragment, bundle: Bundle? = null) {
        if (fragment !is BottomSheetDialogFragment) return

        // A zero delay still defers the show to a later main-looper message; the sheet is owned by
        // this fragment's child manager, and a null bundle keeps the existing arguments.
        Handler(Looper.getMainLooper()).postDelayed({
            if (bundle != null) {
                fragment.arguments = bundle
            }
            fragment.show(this.childFragmentManager, fragment.tag)
        }, 0)
    }

    fun addPermissions(permission: String) {
        // A permission that is already listed returns without rechecking; a new one is appended,
        // and the flow restarts at once, which may launch a request.
        ALL_PERMISSIONS_CAMERA.forEach {
            if (permission == it) {
                return
            }
        }
        ALL_PERMISSIONS_CAMERA += permission;
        checkPermission()
    }

    fun existPermission(permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private fun hasPermission(permissionList: Array<String>): Boolean {
        for (permission in permissionList) {
            val result =
                ActivityCompat.checkSelfPermission(requireContext(), permission)

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestPermission() {
        requestMultiplePermissions.launch(
            ALL_PERMISSIONS_CAMERA
        )
    }

    fun checkPermission() {
        // The first two calls check or request. Once two requests are counted, the settings dialog
        // is shown instead while any permission is missing. For example, the counter goes 0→1
        // (request, denied), 1→2 (request, denied), and 2 shows the dialog. Nothing here resets
        // the counter.
        if (requestPermissionsNumber > 1 && !hasPermission(ALL_PERMISSIONS_CAMERA)) {
            AppUtil.showDialog(
                requireContext(),
                false,
                R.string.notification,
                R.string.msg_accept_permission,
                R.string.close,
                R.string.yes,
                object : OnDialogButtonListener {
                    override fun onLeftButtonClick() {
                        dismiss()
                    }

                    override fun onRightButtonClick() {
                        AppUtil.openAppSystemSettings(requireActivity())
                    }

                }
            )
            return
        }
        // Reached when the counter is at most 1 or every permission is already held, so a call
        // that finds everything granted also advances the counter.
        requestPermissionsNumber += 1

        if (hasPermission(ALL_PERMISSIONS_CAMERA)) {
            onMyPermissionListener?.onPermissionsGranted()
        } else {
            requestPermission()
        }
    }

    interface OnMyPermissionListener {
        fun onPermissionsGranted()
    }
}
