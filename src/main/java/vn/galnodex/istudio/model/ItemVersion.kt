package vn.galnodex.istudio.model

// The latest app version from the server; the same model as the app's.
typealias ItemVersion = vn.galnodex.lstvgo.model.ItemVersion
