/*
 * Each listener is handed to an HTTP request and called with its outcome. The four report
 * listeners ignore both outcomes, while UploadScreenUserListener decides what happens to the
 * recorded frames after a death.
 */
package vn.galnodex.istudio.zinteractive.webGame

import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.service.MyHttpRequest

// The replies to WebGameFragment's game-server requests. Score reports and uploads need nothing
// back, so their replies are not read (as in WebGameOfflineFragment).

/** Reply to sendDataWhenTimeOut's score report. */
class SendDataWhenTimeOutListener : MyHttpRequest.ResponseListener {
    /**
     * The bodies are empty, so a failed report is neither retried nor shown.
     */
    override fun onSuccess(statusCode: Int, body: String?) {
    }

    override fun onFailure(statusCode: Int) {
    }
}

/** Reply to sendDataWhenDismiss's score report. */
class SendDataWhenDismissListener : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
    }

    override fun onFailure(statusCode: Int) {
    }
}

/** Reply to sendDiedScoreToServer's result report. */
class SendDiedScoreListener : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
    }

    override fun onFailure(statusCode: Int) {
    }
}

/** Reply to uploadImage's screenshot or video upload. */
class UploadImageListener : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
    }

    override fun onFailure(statusCode: Int) {
    }
}

/**
 * Reply to the top-score check in uploadScreenUser: when the check answers, the recorded frames
 * are made into a video and sent with diedScore; when it fails, a screenshot is sent instead.
 */
class UploadScreenUserListener(
    private val diedScore: Int,
    private val fragment: WebGameFragment
) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
        Loggers.e("WEBGAME", "rank: $diedScore")
        // Any successful reply, whatever its body, leads to the video path, with diedScore passed
        // as scoreSend.
        fragment.stopExport(scoreSend = diedScore)
    }

    override fun onFailure(statusCode: Int) {
        // The recorded frames are discarded before the screenshot upload starts.
        fragment.bitmapArr.clear()
        fragment.uploadImage(isImage = true, scoreSend = diedScore)
    }
}
