/*
 * Muxer.mux calls onVideoSuccessful with its config file, or onVideoError with the Throwable that
 * stopped it.
 */
package vn.galnodex.istudio.zinteractive.bitmap2video

import java.io.File

/**
 * Told on the muxing thread when the video file is written or the encoding failed.
 */
interface MuxingCompletionListener {
    fun onVideoSuccessful(videoFile: File)
    fun onVideoError(exception: Throwable)
}
