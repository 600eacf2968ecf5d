// Stands in for the vn.telvazo.ytbextractor YouTube extractor module, whose sources are not in
// the tree and which no registry serves: a small working replacement with only the members the app
// calls. It reads the video page over HTTP and turns each stream the page lists into a Media3
// MediaSource.
package vn.telvazo.ytbextractor;

import androidx.media3.exoplayer.source.MediaSource;

/** One stream of the video, ready for the player. */
public class MediaSourceYtb {
    private final MediaSource mediaSource;

    MediaSourceYtb(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }
}
