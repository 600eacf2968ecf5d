/*
 * Asks the user for runtime permissions through a headless fragment, so callers need only an
 * activity and a listener. requestPermission reports success at once when everything is already
 * granted and reports an error for an unusable activity or empty list. Otherwise it attaches a
 * fragment that carries the permissions in its arguments. That fragment launches the system
 * request in onCreate, checks again when the result arrives, tells the listener granted or denied,
 * then removes itself. The listener lives only in a field of the fragment instance, not in its
 * arguments.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class MyRequestPermissions: Fragment() {
    var permissionArray: Array<String>? = null
    var onMyRequestPermissionListener: OnMyRequestPermissionListener? = null


    interface OnMyRequestPermissionListener {
        fun onPermissionGranted()
        fun onPermissionDenied()
        /**
         * The default does nothing, so implementers handle errors only when they need to.
         */
        fun onError() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read back under the same "data" key that requestPermission writes.
        val data = requireArguments().getStringArray("data")
        permissionArray = data
        if (data.isNullOrEmpty()) {
            onMyRequestPermissionListener?.onError()
            // Removal is posted on the main looper with a one-second delay rather than done inside
            // onCreate.
            Handler(Looper.getMainLooper()).postDelayed({
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .remove(this)
                    .commit()
            }, 1000)
        } else {
            // Registering during onCreate keeps it before the fragment starts, as the Activity
            // Result API requires.
            val activityResult =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                    // The result map is ignored and the outcome is checked again, so granted means
                    // every requested permission is now held; two of three granted reports denied.
                    if (hasPermissions(activity, permissionArray)) {
                        onMyRequestPermissionListener?.onPermissionGranted()
                    } else {
                        onMyRequestPermissionListener?.onPermissionDenied()
                    }

                    // The fragment removes itself once the listener has run, so a request does not
                    // leave it attached.
                    requireActivity().runOnUiThread {
                        requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
                    }
                }
            activityResult.launch(data)
        }
    }

    companion object {
        fun requestPermission(
            activity: Activity?,
            permissions: Array<String>?,
            onMyRequestPermissionListener: OnMyRequestPermissionListener?
        ) {
            // Checked first, so an already granted set succeeds even with an activity that would
            // fail the checks below.
            if (hasPermissions(activity, permissions)) {
                onMyRequestPermissionListener?.onPermissionGranted()
                return
            }

            // A plain Activity that is not a FragmentActivity cannot host the fragment, so it is
            // treated as an error, like a null or empty request.
            if (activity == null
                || activity !is FragmentActivity
                || activity.isDestroyed
                || activity.isFinishing
                || permissions == null
                || permissions.isEmpty()
            ) {
                onMyRequestPermissionListener?.onError()
                return
            }

            val myRequestPermissions = MyRequestPermissions()
            myRequestPermissions.arguments = Bundle().apply {
                putStringArray("data", permissions)
            }
            myRequestPermissions.onMyRequestPermissionListener = onMyRequestPermissionListener
            activity.supportFragmentManager
                .beginTransaction()
                .add(myRequestPermissions, "REQUEST_PERMISSION")
                .commit()
        }

        fun requestPermission(
            activity: Activity?,
            permission: String?,
            onMyRequestPermissionListener: OnMyRequestPermissionListener?
        ) {
            // A null or empty permission returns without calling the listener at all, whereas the
            // array overload reports onError for an empty array.
            if (permission.isNullOrEmpty()) return
            requestPermission(activity, arrayOf(permission), onMyRequestPermissionListener)
        }

        /**
         * Check nhiều Permission
         * Chấp nhận tất cả quyền mới trả về true.
         */
        fun hasPermissions(activity: Activity?, permissions: Array<String>?): Boolean {
            // A null activity or empty list counts as not granted, so requestPermission goes on to
            // its own checks.
            if (activity == null || permissions.isNullOrEmpty()) return false
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        /**
         * Check 1 permission
         */
        fun hasPermissions(activity: Activity?, permission: String?): Boolean {
            return if (activity == null || permission.isNullOrEmpty()) {
                false
            } else {
                hasPermissions(activity, arrayOf(permission))
            }
        }
    }
}
