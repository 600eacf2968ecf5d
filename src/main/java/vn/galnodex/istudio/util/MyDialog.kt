package vn.galnodex.istudio.util

import android.content.Context

// A dialog that keeps its activity's system UI (full screen) while shown; the app's MyDialog.
class MyDialog(context: Context) : vn.galnodex.lstvgo.util.MyDialog(context)
