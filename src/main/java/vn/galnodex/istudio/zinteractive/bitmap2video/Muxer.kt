/*
 * mux is the only entry point. It configures an encoder that takes its input from a surface. For
 * each bitmap it alternates a non-blocking drain with one frame drawn on that surface, and it ends
 * with a final drain that waits for end of stream. DrainState carries the track index, the
 * muxer-started flag and the frame counter across those drain calls, because the muxer can start
 * only after the encoder reports its output format. Resources are released on both the success
 * path and the failure path.
 */
package vn.galnodex.istudio.zinteractive.bitmap2video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface

/**
 * Encodes a list of bitmaps into an MP4 video: each bitmap is drawn on the encoder's input
 * surface config.framesPerImage times, and the encoded stream is written by MediaMuxer. mux blocks,
 * so callers run it on a worker thread; the result goes to the completion listener.
 */
class Muxer(private val context: Context, private val config: MuxerConfig) {

    /**
     * Optional; with none set, mux still writes the file but reports nothing.
     */
    private var muxingCompletionListener: MuxingCompletionListener? = null

    fun setOnMuxingCompletedListener(listener: MuxingCompletionListener) {
        muxingCompletionListener = listener
    }

    fun mux(imageList: List<Bitmap>) {
        var encoder: MediaCodec? = null
        var surface: Surface? = null
        var muxer: MediaMuxer? = null
        try {
            val format = MediaFormat.createVideoFormat(config.mimeType, config.videoWidth, config.videoHeight)
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate)
            format.setFloat(MediaFormat.KEY_FRAME_RATE, config.framesPerSecond)
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval)

            encoder = MediaCodec.createEncoderByType(config.mimeType)
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            // The input surface has to be created after configure and before start, as MediaCodec
            // requires.
            surface = encoder.createInputSurface()
            encoder.start()

            // Creates missing parent directories so the muxer can open the output path.
            config.file.parentFile?.mkdirs()
            muxer = MediaMuxer(config.file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

            val state = DrainState()
            // For 30 fps: 1_000_000 / 30 = 33333.33, truncated to 33333 µs per frame.
            val frameDurationUs = (1_000_000L / config.framesPerSecond).toLong()
            val dst = Rect(0, 0, config.videoWidth, config.videoHeight)
            for (bitmap in imageList) {
                // A framesPerImage of 0 or less still shows each image for one frame.
                for (i in 0 until config.framesPerImage.coerceAtLeast(1)) {
                    // Taking the encoder's ready output before each draw keeps its output queue
                    // from filling while input is fed.
                    drain(encoder, muxer, state, frameDurationUs, false)
                    val canvas = surface.lockCanvas(null)
                    try {
                        // The black fill shows only where the scaled bitmap is transparent, or
                        // fills the whole frame when the bitmap was recycled.
                        canvas.drawColor(android.graphics.Color.BLACK)
                        if (!bitmap.isRecycled) canvas.drawBitmap(bitmap, null, dst, null)
                    } finally {
                        surface.unlockCanvasAndPost(canvas)
                    }
                }
            }
            drain(encoder, muxer, state, frameDurationUs, true)
            // Without a format change no track was added and the muxer never started, so stopping
            // it would throw; this gives a clearer error instead.
            if (!state.muxerStarted) throw IllegalStateException("No video frame was encoded")

            encoder.stop()
            muxer.stop()
            releaseAll(encoder, surface, muxer)
            // Nulled so the catch block does not release them a second time if the listener
            // throws.
            encoder = null; surface = null; muxer = null
            muxingCompletionListener?.onVideoSuccessful(config.file)
        } catch (e: Throwable) {
            // Release errors are swallowed so the listener receives the original failure.
            try { releaseAll(encoder, surface, muxer) } catch (ignored: Throwable) {}
            muxingCompletionListener?.onVideoError(e)
        }
    }

    private class DrainState {
        var trackIndex = -1
        var muxerStarted = false
        var frameCount = 0L
    }

    /**
     * Moves the encoder's output to the muxer. At the end of input it signals end of stream and
     * waits for it. Each frame is stamped frameCount * frame duration, so the video plays at the
     * configured rate whatever the time spent drawing.
     */
    private fun drain(encoder: MediaCodec, muxer: MediaMuxer, state: DrainState, frameDurationUs: Long, endOfStream: Boolean) {
        if (endOfStream) encoder.signalEndOfInputStream()
        val info = MediaCodec.BufferInfo()
        while (true) {
            val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Mid-stream, no ready output means return and draw the next frame; at end of
                // stream it keeps polling until the end flag arrives.
                if (!endOfStream) return
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A second format change would need a second track in a muxer that has already
                // started.
                if (state.muxerStarted) throw IllegalStateException("Output format changed twice")
                state.trackIndex = muxer.addTrack(encoder.outputFormat)
                muxer.start()
                state.muxerStarted = true
            } else if (index >= 0) {
                val data = encoder.getOutputBuffer(index)
                    ?: throw IllegalStateException("Encoder output buffer $index was null")
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    // The codec data already came with the format change.
                    info.size = 0
                }
                // Buffers that arrive before the muxer has started are dropped.
                if (info.size != 0 && state.muxerStarted) {
                    data.position(info.offset)
                    data.limit(info.offset + info.size)
                    // For example, the third frame written at 33333 µs per frame gets 2 * 33333 =
                    // 66666 µs.
                    info.presentationTimeUs = state.frameCount * frameDurationUs
                    state.frameCount++
                    muxer.writeSampleData(state.trackIndex, data, info)
                }
                encoder.releaseOutputBuffer(index, false)
                // The end-of-stream buffer is the normal way out of the loop when endOfStream is
                // true.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }
    }

    private fun releaseAll(encoder: MediaCodec?, surface: Surface?, muxer: MediaMuxer?) {
        encoder?.release()
        surface?.release()
        muxer?.release()
    }

    companion object {
        /**
         * Each dequeue call waits up to 10 ms.
         */
        private const val TIMEOUT_US = 10_000L
    }
}
