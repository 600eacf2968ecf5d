package vn.galnodex.istudio.util

// The shared helpers (toasts, navigation bar height, bundle reads) of the game module.
typealias AppUtil = vn.go.dradevia.util.AppUtils
