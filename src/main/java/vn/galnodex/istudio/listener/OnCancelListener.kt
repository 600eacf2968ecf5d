package vn.galnodex.istudio.listener

// The same listener as the app's: onCancel(isBackTrigger).
typealias OnCancelListener = vn.galnodex.lstvgo.listener.OnCancelListener
