package vn.galnodex.istudio.zinteractive.bitmap2video

import java.io.File

/**
 * Output of a Muxer: the MP4 file, frame size in pixels (even numbers for AVC), the encoder MIME
 * type, how many frames each image is shown for, the frame rate and the bit rate in bits/s.
 */
class MuxerConfig(
    var file: File,
    var videoWidth: Int,
    var videoHeight: Int,
    var mimeType: String,
    var framesPerImage: Int,
    var framesPerSecond: Float,
    var bitrate: Int,
    var iFrameInterval: Int = 10
)
