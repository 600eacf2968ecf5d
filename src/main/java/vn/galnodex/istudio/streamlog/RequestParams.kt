package vn.galnodex.istudio.streamlog

// The stream log uses the same request parameters as the rest of the library.
typealias RequestParams = vn.galnodex.istudio.service.RequestParams
