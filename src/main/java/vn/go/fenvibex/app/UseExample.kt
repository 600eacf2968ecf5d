package vn.go.fenvibex.app

/**
 * Calls the suspending function with 50, then 100, then returns a fixed string.
 */
private suspend fun useExample(function: suspend (Int) -> Unit) : String {
    function.invoke(50)
    function.invoke(100)
    return "Result"
}
