package vn.galnodex.istudio.streamlog

// The stream log parses with the same forgiving Gson factory as the rest of the library.
typealias IgnoreFailureTypeAdapterFactory = vn.galnodex.istudio.util.IgnoreFailureTypeAdapterFactory
