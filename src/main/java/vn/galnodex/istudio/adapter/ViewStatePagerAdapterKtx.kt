package vn.galnodex.istudio.adapter

// ViewPager2 pages of an activity from a ready list of fragments; the same adapter as fenvibex's.
typealias ViewStatePagerAdapterKtx = vn.go.fenvibex.adapter.ViewStatePagerAdapter
