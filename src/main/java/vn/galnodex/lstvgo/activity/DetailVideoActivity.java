/*
 * Shows one video or audio item. It takes an ItemNews from the launching intent and asks the
 * "article/view" endpoint for the full record plus related items. It then fills the header texts,
 * embeds a PlayerFragment in a 16:9 frame and lists the related items. Response callbacks hand all
 * view work to runOnUiThread and check isFinishing/isDestroyed before touching views. Tapping a
 * related non-news video or audio card reuses this screen: the player is released, itemObj is
 * replaced and the request runs again. finish() always reports RESULT_OK, carrying any ItemAuction
 * delivered by the live-notification broadcast.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.adapter.NewsAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.PlayerFragment;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.ShareFacebookUtil;

public class DetailVideoActivity extends BaseActivity {

    private LinearLayout buttonBack;
    private TextView textActionbarTitle;
    private ImageView buttonSearch;

    private TextView textTitle;
    private TextView textCategoryTitle;
    private TextView textTime;

    private TextView buttonShare;
    private TextView buttonShareFb;
    private TextView buttonComment;
    private TextView buttonView;
    private TextView buttonLike;

    private RecyclerView recyclerView;
    /**
     * Kept in a field so the divider is added only once; setRelatesData runs again after every
     * in-screen reload, and addItemDecoration would otherwise stack another divider each time.
     */
    private DividerItemDecoration spacesItemDecoration;

    private ProgressBar progressBar;
    private LinearLayout layoutContent;
    private FrameLayout frameLayout;

    /**
     * Holds the parcel from the intent at first, which only needs an id and content type for the
     * request, and is then replaced by the fully parsed record from the response.
     */
    private ItemNews itemObj;
    private ArrayList<ItemNews> relateList;

    private MyHttpRequest myHttpRequest;
    /**
     * Set only by the live-notification onPlay callback; finish() returns it to the caller under
     * "result".
     */
    private ItemAuction itemAuction;
    /**
     * Captured in onCreate and handed back to setRequestedOrientation in finish(), so any
     * orientation change made while playing is undone on exit.
     */
    private int preOrientation;
    private ShareFacebookUtil shareFacebookUtil;
    /**
     * Null until the first successful load; initPlayer creates it once and afterwards only
     * re-points it at the new item's links.
     */
    private PlayerFragment playerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        keepScreenOn();

        initUI();
        preOrientation = getResources().getConfiguration().orientation;

        // onPlay stores the auction before calling finish(), because finish() reads the field to
        // build the result intent.
        initBroadcastNotifyLive(false, new OnNotifyLiveListener() {
            @Override
            public void onPlay(ItemAuction itemAuction) {
                DetailVideoActivity.this.itemAuction = itemAuction;
                finish();
            }

            @Override
            public void onClose(ItemAuction itemAuction) {

            }
        });

        // initData may already have called finish() for a missing extra; initControl still runs
        // afterwards and just attaches click listeners.
        initData();
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen(getString(R.string.fa_detail_video));
    }

    private void initUI() {
        buttonBack = findViewById(R.id.buttonBack);
        textActionbarTitle = findViewById(R.id.textActionbarTitle);
        buttonSearch = findViewById(R.id.buttonSearch);

        textTitle = findViewById(R.id.textTitle);
        textCategoryTitle = findViewById(R.id.textCategoryTitle);
        textTime = findViewById(R.id.textTime);
        buttonShare = findViewById(R.id.buttonShare);
        buttonShareFb = findViewById(R.id.buttonShareFb);
        buttonComment = findViewById(R.id.buttonComment);
        buttonView = findViewById(R.id.buttonView);
        buttonLike = findViewById(R.id.buttonLike);

        progressBar = findViewById(R.id.progressBar);
        layoutContent = findViewById(R.id.layoutContent);
        recyclerView = findViewById(R.id.recyclerView);
        frameLayout = findViewById(R.id.frameLayout);

        buttonSearch.setVisibility(View.GONE);
        textActionbarTitle.setVisibility(View.GONE);
        setFullStatusTransparent(findViewById(R.id.layoutActionbar));
        setDefaultBackgroundColorImage();
        setBackgroudActionbar();
        initCastButton();
        loadImageLogoActionbar();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no "result" parcel, the screen closes without making any request.
        if (bundle == null) {
            finish();
            return;
        }
        itemObj = bundle.getParcelable("result");
        if (itemObj == null) {
            finish();
            return;
        }

        getData();
    }

    private void getData() {
        // When offline, the error dialog's retry button calls getData again, so this check repeats
        // on each retry.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showErrorNetwork();
        } else {
            // Created lazily and reused, so reloads from the related list go through the same
            // request object that finish() cancels.
            if (myHttpRequest == null) {
                myHttpRequest = new MyHttpRequest(this);
            }
            RequestParams params = new RequestParams();
            params.put("id", String.valueOf(itemObj.getId()));
            params.put("content_type", String.valueOf(itemObj.getContentType()));

            ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
            // "style" is sent only when the app config has been loaded; otherwise the request
            // carries just id and content_type.
            if (itemAppConfig != null) {
                params.put("style", itemAppConfig.getVideoView());
            }

            myHttpRequest.request(false, ServiceUtil.validAPI("article/view"), params, new MyHttpRequest.ResponseListener() {
                @Override
                public void onFailure(int statusCode) {
                    if (!(isFinishing() || isDestroyed()))
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorNetwork();
                            }
                        });
                }

                @Override
                public void onSuccess(int statusCode, String body) {
                    // handleData runs directly in the callback and posts its own UI work; only the
                    // reveal below is posted from here.
                    if (!(isFinishing() || isDestroyed())) {
                        handleData(body);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the activity can finish between posting
                                // and running. The spinner is hidden even when handleData has
                                // posted an error dialog.
                                if (!(isFinishing() || isDestroyed())) {
                                    layoutContent.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void handleData(String body) {
        // An empty body posts a dialog that closes the screen, with no parsing attempted.
        if (MyApplication.getInstance().isEmpty(body)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }
        body = body.trim();
        JSONObject jsonObject = JsonParser.getJsonObject(body);
        if (jsonObject != null) {
            // Only status 200 is treated as success; any other status shows the server's "msg"
            // text in the closing dialog.
            if (JsonParser.getInt(jsonObject, "status") == 200) {
                JSONObject result = JsonParser.getJsonObject(jsonObject, "result");
                JSONObject data = JsonParser.getJsonObject(result, "data");
                JSONArray relate = JsonParser.getJsonArray(result, "relate");

                // itemObj is overwritten here. If "data" does not parse, it becomes null and the
                // screen is closed through the dialog rather than rendered.
                itemObj = JsonParser.parseItemNews(data, null);
                if (itemObj == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogFinish(getString(R.string.msg_empty_data));
                        }
                    });
                } else {

                    relateList = JsonParser.parseItemNews(relate);

                    // setData runs before setRelatesData, so the player exists before any related
                    // item can trigger reloadDataClicked.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                            setRelatesData();
                        }
                    });
                }
            } else {
                final String message = JsonParser.getString(jsonObject, "msg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialogFinish(message);
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
        }
    }

    private void setData() {

        textTitle.setText(itemObj.getName());
        textCategoryTitle.setText(itemObj.getCategory());
        textTime.setText(itemObj.getTimeago());

        // A missing comment count or the string "0" shows blank, e.g. "0" gives "", while "12"
        // shows "12".
        String comment = !MyApplication.getInstance().isEmpty(itemObj.getComment()) && !itemObj.getComment().equals("0") ? itemObj.getComment() : "";
        buttonComment.setText(comment);

        // Views fall back to "0" instead of blank, unlike the comment count.
        String view = !MyApplication.getInstance().isEmpty(itemObj.getViews()) ? itemObj.getViews() : "0";
        buttonView.setText(view);

        initPlayer();
    }

    private void initPlayer() {
        // On later loads the existing fragment is re-pointed: file link, YouTube URL, thumbnail
        // and audio flag are set, start is reset to 0, and then checkPlayLink runs.
        if (playerFragment != null) {
            frameLayout.setVisibility(View.VISIBLE);
            playerFragment.setLinkPlay(itemObj.getFile());

            playerFragment.setYoutubeUrl(itemObj.getYoutubeUrl());
            playerFragment.setImageThumbnailAudioUrl(itemObj.getImage());

            playerFragment.setAudio(itemObj.getContentType().equals("audio"));
            playerFragment.setStartPosition(0L);

            playerFragment.checkPlayLink();

        } else {
            ScreenSize screenSize = new ScreenSize(this);
            int width = screenSize.getWidth();
            // 16:9 player frame
            int height = (width * 9) / 16;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            params.height = height;
            frameLayout.setLayoutParams(params);

            frameLayout.setVisibility(View.VISIBLE);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            playerFragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("result", itemObj.getFile());
            bundle.putString("YOUTUBE_URL", itemObj.getYoutubeUrl());
            // "type" is always "video"; audio items are told apart only by the extra IMAGE and
            // IS_AUDIO arguments added below.
            bundle.putString("type", "video");
            bundle.putBoolean("isTabSelected", true);
            bundle.putBoolean("IS_RUN_PLAY", true);
            bundle.putBoolean("isLiveStream", false);
            bundle.putInt("FRAME_PLAYER_HEIGHT", height);
            bundle.putInt("TIME_START_POSITION", 0);

            if (itemObj.getContentType().equals("audio")) {
                bundle.putString("IMAGE", itemObj.getImage());
                bundle.putBoolean("IS_AUDIO", true);
            }

            playerFragment.setArguments(bundle);
            // replace puts the fragment into frameLayout, whose height was set above, and the same
            // height is passed as FRAME_PLAYER_HEIGHT.
            transaction.replace(frameLayout.getId(), playerFragment);
            transaction.commit();
        }
    }

    private void setRelatesData() {
        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(DetailVideoActivity.this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        int spacesItem = getResources().getDimensionPixelSize(R.dimen.space_item);
        // Only the left and right padding change to space_item; the top and bottom padding from
        // the layout are kept.
        recyclerView.setPadding(spacesItem, recyclerView.getPaddingTop(), spacesItem, recyclerView.getPaddingBottom());

        if (spacesItemDecoration == null) {
            spacesItemDecoration = new DividerItemDecoration(DetailVideoActivity.this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(spacesItemDecoration);
        }

        // A new adapter is built on every load, so the list always shows the latest relateList.
        NewsAdapter adapter = new NewsAdapter(DetailVideoActivity.this, relateList, 1, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(final ItemNews item) {
                // Routing: a video or audio item with card type "news" opens DetailNewsActivity;
                // any other video or audio item reloads this screen; "photo" opens
                // DetailPhotoActivity and "news" opens DetailNewsActivity. Any other content type
                // is ignored.
                if (item.getContentType().equals("video") || item.getContentType().equals("audio")) {
                    if (item.getCardType().equals("news")) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("result", item);
                        gotoActivity(DetailNewsActivity.class, bundle);
                    } else
                        reloadDataClicked(item);
                } else if (item.getContentType().equals("photo") || item.getContentType().equals("news")) {
                    Class cls = item.getContentType().equals("photo") ? DetailPhotoActivity.class : DetailNewsActivity.class;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("result", item);
                    gotoActivity(cls, bundle);
                }
            }

            @Override
            public void onCommentButtonClick(ItemNews item) {
                showCommentForm(item);
            }

            @Override
            public void onShareButtonClick(ItemNews item) {

            }
        });
    }

    private void reloadDataClicked(ItemNews item) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // playerFragment is non-null here, since the related list is filled only after setData has
        // called initPlayer.
        playerFragment.releasePlayer();

        this.itemObj = item;

        // Hides content and player and shows the spinner. getData's success path shows the content
        // again, and initPlayer shows the frame again.
        layoutContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);

        getData();
    }


    private void showErrorNetwork() {
        // The left button closes the screen and the right one retries the same request.
        showDialog(false, R.string.notification, R.string.msg_network_error, R.string.close, R.string.try_again, new DialogButtonListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                getData();
            }
        });
    }

    private void initControl() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads itemObj at click time, so after an in-screen reload the newly loaded item
                // is shared.
                shareApp(itemObj);
            }
        });

        buttonShareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook share helper is created on the first tap and reused for later taps.
                if (shareFacebookUtil == null)
                    shareFacebookUtil = new ShareFacebookUtil(DetailVideoActivity.this);
                shareFacebookUtil.shareItemNews(itemObj);
            }
        });

        buttonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentForm(itemObj);
            }
        });

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The extras bundle is attached only when an auction arrived; otherwise the result intent
        // is empty but still RESULT_OK.
        if (itemAuction != null) {
            bundle.putParcelable("result", itemAuction);
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);

        // Any exception from cancel is printed and swallowed, so the rest of finish() still runs.
        try {
            if (myHttpRequest != null)
                myHttpRequest.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeKeepScreenOn();
        setRequestedOrientation(preOrientation);
        super.finish();
    }

    @Override
    protected void onPause() {
        // Playback is paused before super.onPause, so the video does not keep running while the
        // screen is not in front.
        setPlayWhenReady(false);
        super.onPause();
    }

    /**
     * Does nothing until the player has been created by the first successful load.
     */
    public void setPlayWhenReady(boolean isRunPlay) {
        if (playerFragment != null)
            playerFragment.setPlayWhenReady(isRunPlay);
    }

}
