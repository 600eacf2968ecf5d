package vn.galnodex.istudio.util

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The voucher screen's scroll container; a NestedScrollView (no sticky members are used). */
class StickyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr)
