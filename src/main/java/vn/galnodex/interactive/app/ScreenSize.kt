package vn.galnodex.interactive.app

// The screen's size in pixels; the same class as the app's.
typealias ScreenSize = vn.galnodex.lstvgo.util.ScreenSize
