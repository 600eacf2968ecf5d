// Stands in for the vn.telvazo.ytbextractor YouTube extractor module, whose sources are not in
// the tree and which no registry serves: a small working replacement with only the members the app
// calls. It reads the video page over HTTP and turns each stream the page lists into a Media3
// MediaSource.
package vn.telvazo.ytbextractor;

/** The client the page request presents itself as (its User-Agent). */
public enum ClientType {
    ANDROID("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.212 Mobile Safari/537.36");

    final String userAgent;

    ClientType(String userAgent) {
        this.userAgent = userAgent;
    }
}
