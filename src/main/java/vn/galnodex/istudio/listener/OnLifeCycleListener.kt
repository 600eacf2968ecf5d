package vn.galnodex.istudio.listener

// The same listener as the utilities module's: one default-bodied method per lifecycle step.
typealias OnLifeCycleListener = vn.go.fenvibex.listener.OnLifeCycleListener
