/*
 * Base activity that creates its SwipeBackLayout in onCreate and attaches it in onPostCreate. That
 * runs after the subclass's onCreate has set the content, so the finished content view is what
 * gets moved into the layout.
 */
package vn.galnodex.istudio.swipebacklayout.app

import android.os.Bundle
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.swipebacklayout.SwipeBackLayout

/**
 * An activity that the user can close by dragging its content away from the left edge.
 */
open class SwipeBackActivity : BaseActivity() {

    lateinit var swipeBackLayout: SwipeBackLayout
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeBackLayout = SwipeBackLayout(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackLayout.attachToActivity(this)
    }
}
