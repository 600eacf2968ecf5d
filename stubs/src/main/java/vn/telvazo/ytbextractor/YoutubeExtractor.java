// Stands in for the vn.telvazo.ytbextractor YouTube extractor module, whose sources are not in
// the tree and which no registry serves: a small working replacement with only the members the app
// calls. It reads the video page over HTTP and turns each stream the page lists into a Media3
// MediaSource.
package vn.telvazo.ytbextractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a video page and lists its streams, one task per instance like an AsyncTask: start(url)
 * runs in the background, the listener is called on the main thread (unless cancelled) with the
 * video's details and a MediaSource per stream: the HLS manifest first when the page has one,
 * then each format with a plain url. Nothing found (or a failed request) gives null.
 * The page carries its player data as "ytInitialPlayerResponse = {...};".
 */
public class YoutubeExtractor {

    public interface OnAsyncTaskListener {
        void onExtractionComplete(VideoMeta videoMeta, ArrayList<MediaSourceYtb> mediaSourceYtbList);
    }

    private static final String PLAYER_RESPONSE = "ytInitialPlayerResponse";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final ClientType clientType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnAsyncTaskListener onAsyncTaskListener;
    private Future<?> task;
    private volatile boolean cancelled;

    public YoutubeExtractor(Context context, ClientType clientType) {
        this.context = context.getApplicationContext();
        this.clientType = clientType;
    }

    public void setOnAsyncTaskListener(OnAsyncTaskListener onAsyncTaskListener) {
        this.onAsyncTaskListener = onAsyncTaskListener;
    }

    public void start(final String url) {
        cancelled = false;
        task = EXECUTOR.submit(() -> {
            VideoMeta videoMeta = null;
            ArrayList<MediaSourceYtb> list = null;
            try {
                JSONObject player = readPlayerResponse(url);
                if (player != null) {
                    videoMeta = parseVideoMeta(player.optJSONObject("videoDetails"));
                    list = parseStreams(player.optJSONObject("streamingData"));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            final VideoMeta meta = videoMeta;
            final ArrayList<MediaSourceYtb> result = list == null || list.isEmpty() ? null : list;
            mainHandler.post(() -> {
                if (!cancelled && onAsyncTaskListener != null)
                    onAsyncTaskListener.onExtractionComplete(meta, result);
            });
        });
    }

    public void cancel() {
        cancel(false);
    }

    /** The listener is not called after this; mayInterruptIfRunning also interrupts the request. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (task != null)
            task.cancel(mayInterruptIfRunning);
    }

    private JSONObject readPlayerResponse(String url) throws IOException, JSONException {
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", clientType.userAgent)
                .build();
        String page;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null)
                return null;
            page = response.body().string();
        }
        int name = page.indexOf(PLAYER_RESPONSE);
        if (name < 0)
            return null;
        int start = page.indexOf('{', name);
        if (start < 0)
            return null;
        int end = endOfObject(page, start);
        if (end < 0)
            return null;
        return new JSONObject(page.substring(start, end + 1));
    }

    /** Index of the brace that closes the object opening at start, skipping string contents. */
    private static int endOfObject(String text, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\')
                    i++;
                else if (c == '"')
                    inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0)
                    return i;
            }
        }
        return -1;
    }

    private static VideoMeta parseVideoMeta(JSONObject details) {
        if (details == null)
            return null;
        return new VideoMeta(details.optString("videoId"), details.optString("title"),
                details.optString("author"), details.optLong("lengthSeconds"));
    }

    private ArrayList<MediaSourceYtb> parseStreams(JSONObject streamingData) {
        ArrayList<MediaSourceYtb> list = new ArrayList<>();
        if (streamingData == null)
            return list;
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context,
                new DefaultHttpDataSource.Factory()
                        .setUserAgent(clientType.userAgent)
                        .setAllowCrossProtocolRedirects(true));
        String hls = streamingData.optString("hlsManifestUrl", "");
        if (!hls.isEmpty()) {
            list.add(new MediaSourceYtb(new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(hls)))));
        }
        JSONArray formats = streamingData.optJSONArray("formats");
        if (formats != null) {
            for (int i = 0; i < formats.length(); i++) {
                JSONObject format = formats.optJSONObject(i);
                String streamUrl = format == null ? "" : format.optString("url", "");
                if (streamUrl.isEmpty())
                    continue;
                list.add(new MediaSourceYtb(new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)))));
            }
        }
        return list;
    }
}
