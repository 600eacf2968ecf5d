/*
 * Sends a progress value to the callback on the main dispatcher and suspends until the callback
 * has run.
 */
package vn.go.fenvibex.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun executeAsyncTaskResult(onProgressUpdate: ((value: Int?) -> Unit), value: Int) {
    withContext(Dispatchers.Main) {
        onProgressUpdate.invoke(value)
    }
}
