/*
 * Shows a bottom sheet with the fragment_weather_location_add layout that opens fully expanded and
 * takes an optional type string through its arguments. newInstance stores the type under the TYPE
 * key, and onCreate reads it back, so the type is only set when the sheet is built through
 * newInstance.
 */
package vn.go.fenvibex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.go.fenvibex.service.MyHttpRequest

class BlankBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var type: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var isLoading = false
    private var myHttpRequest: MyHttpRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString(TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_weather_location_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onViewCreated so the listener is in place before the dialog is shown. The cast
        // holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material container that carries the sheet's behavior; if
            // it is not found, nothing is changed.
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed makes a downward drag go straight to hidden instead of stopping at
                // the collapsed state.
                bottomSheetBehavior?.skipCollapsed = true
                bottomSheetBehavior?.isDraggable = true
            }
        }
        initData()
        initControl()
    }

    private fun initControl() {

    }

    private fun initData() {

    }

    companion object {
        private const val TYPE = "TYPE"

        fun newInstance(type: String? = null): BlankBottomSheetDialogFragment {
            val fragment = BlankBottomSheetDialogFragment()
            val args = Bundle()
            // A null type is stored as null and read back as null in onCreate.
            args.putString(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
