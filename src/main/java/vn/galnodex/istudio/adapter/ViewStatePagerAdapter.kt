package vn.galnodex.istudio.adapter

// Tabs of fragments with titles that drop off-screen pages' state; the same adapter as the app's.
typealias ViewStatePagerAdapter = vn.galnodex.lstvgo.adapter.ViewStatePagerAdapter
