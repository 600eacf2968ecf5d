package vn.galnodex.istudio.listener

// The same listener as the app's: onCreated() once the view exists.
typealias OnCreateViewListener = vn.galnodex.lstvgo.listener.OnCreateViewListener
