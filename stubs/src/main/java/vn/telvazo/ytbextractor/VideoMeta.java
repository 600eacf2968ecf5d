// Stands in for the vn.telvazo.ytbextractor YouTube extractor module, whose sources are not in
// the tree and which no registry serves: a small working replacement with only the members the app
// calls. It reads the video page over HTTP and turns each stream the page lists into a Media3
// MediaSource.
package vn.telvazo.ytbextractor;

/** The video's details as its page gives them (videoDetails). */
public class VideoMeta {
    private final String videoId;
    private final String title;
    private final String author;
    private final long lengthSeconds;

    VideoMeta(String videoId, String title, String author, long lengthSeconds) {
        this.videoId = videoId;
        this.title = title;
        this.author = author;
        this.lengthSeconds = lengthSeconds;
    }
}
