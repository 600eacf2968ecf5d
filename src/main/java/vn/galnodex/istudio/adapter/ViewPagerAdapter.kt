package vn.galnodex.istudio.adapter

// Tabs of fragments with titles; the same adapter as the app's.
typealias ViewPagerAdapter = vn.galnodex.lstvgo.adapter.ViewPagerAdapter
