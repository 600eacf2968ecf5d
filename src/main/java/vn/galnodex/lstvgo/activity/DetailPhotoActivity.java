/*
 * Shows a photo article: the item passed in the intent extra "result" only supplies the id and
 * content type, and the full article plus its related items are fetched from "article/view".
 * handleData parses the response, then setData, initSlider and setRelatesData fill the text
 * fields, a 16:9 image slider and a related-items list on the UI thread. Tapping a related photo
 * reuses this screen by replacing itemObj and fetching again; other related types open their own
 * detail screens. itemObj is shared by the loaders and the click handlers, and finish reports any
 * live-auction item back to the caller.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.adapter.NewsAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemGallery;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.ShareFacebookUtil;

public class DetailPhotoActivity extends BaseActivity {
    /**
     * Current article; the intent's copy is replaced by the parsed server copy, and again on each
     * related-photo reload.
     */
    private ItemNews itemObj;
    /**
     * Related items parsed from result.relate, rebuilt on every load.
     */
    private ArrayList<ItemNews> relateList;
    /**
     * Set only by the live-notification play callback; finish returns it to the caller when
     * non-null.
     */
    private ItemAuction itemAuction;
    private ScrollView scrollView;
    private LinearLayout buttonBack;
    private TextView textActionbarTitle;
    private ImageView imageThumbnail;
    private ImageView buttonSearch;
    private TextView textTitle;
    private TextView textDescription;
    private RelativeLayout layoutSliderLayout;
    private SliderLayout sliderLayout;
    /**
     * Kept so clearSlider can detach the listener from the previous gallery before a new one is
     * built.
     */
    private ViewPagerEx.OnPageChangeListener onPageChangeListener;
    private TextView textCategoryTitle;
    private TextView textTime;
    private TextView buttonShare;
    private TextView buttonShareFb;
    private TextView buttonComment;
    private TextView buttonView;
    private TextView buttonLike;
    private WebView webView;
    private ProgressBar progressBar;
    private ProgressBar progressBarWebview;
    private LinearLayout layoutContent;
    private RecyclerView recyclerView;
    /**
     * Created once so repeated setRelatesData calls don't stack extra dividers on the same
     * RecyclerView.
     */
    private DividerItemDecoration spacesItemDecoration;
    /**
     * Created lazily and reused, so finish can cancel the request in flight.
     */
    private MyHttpRequest myHttpRequest;
    /**
     * Created on the first Facebook share tap and reused afterwards.
     */
    private ShareFacebookUtil shareFacebookUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_photo);

        // Views must be bound before initData, because a missing network shows a dialog at once
        // and later callbacks write into these fields.
        initUI();
        initBroadcastNotifyLive(false, new OnNotifyLiveListener() {
            @Override
            public void onPlay(ItemAuction itemAuction) {
                // Stored before finish so the overridden finish can put it into the result intent.
                DetailPhotoActivity.this.itemAuction = itemAuction;
                finish();
            }

            @Override
            public void onClose(ItemAuction itemAuction) {
            }
        });
        initData();
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reported on every resume, not just the first open, so returning from another screen
        // counts again.
        trackScreen(getString(R.string.fa_detail_photo));
    }

    private void initUI() {
        scrollView = findViewById(R.id.scrollView);
        buttonBack = findViewById(R.id.buttonBack);
        textActionbarTitle = findViewById(R.id.textActionbarTitle);
        buttonSearch = findViewById(R.id.buttonSearch);
        imageThumbnail = findViewById(R.id.imageThumbnail);
        textTitle = findViewById(R.id.textTitle);
        textDescription = findViewById(R.id.textDescription);
        layoutSliderLayout = findViewById(R.id.layoutSliderLayout);
        sliderLayout = findViewById(R.id.sliderLayout);
        textCategoryTitle = findViewById(R.id.textCategoryTitle);
        textTime = findViewById(R.id.textTime);
        buttonShare = findViewById(R.id.buttonShare);
        buttonShareFb = findViewById(R.id.buttonShareFb);
        buttonComment = findViewById(R.id.buttonComment);
        buttonView = findViewById(R.id.buttonView);
        buttonLike = findViewById(R.id.buttonLike);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressBarWebview = findViewById(R.id.progressBarWebview);
        layoutContent = findViewById(R.id.layoutContent);
        recyclerView = findViewById(R.id.recyclerView);

        // The search button and text title are hidden on this screen; the actionbar styling
        // helpers are inherited.
        buttonSearch.setVisibility(View.GONE);
        textActionbarTitle.setVisibility(View.GONE);
        setBackgroudActionbar();
        setDefaultBackgroudColor();
        loadImageLogoActionbar();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no parcelable "result" the screen closes without sending any request.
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
        // Offline, the retry button of this dialog calls getData again, so the check repeats on
        // every attempt.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showErrorNetwork();
            return;
        }

        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", String.valueOf(itemObj.getId()));
        requestParams.put("content_type", String.valueOf(itemObj.getContentType()));
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        // "style" is sent only when the app config has been loaded; otherwise the server gets just
        // id and content_type.
        if (itemAppConfig != null)
            requestParams.put("style", itemAppConfig.getVideoView());

        myHttpRequest.request(false, ServiceUtil.validAPI("article/view"), requestParams, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int errorCode) {
                // Skips the error dialog once the activity is closing, since a dialog can't be
                // shown on a finishing window.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorNetwork();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int status, String responseString) {
                if (!isFinishing() && !isDestroyed()) {
                    // handleData posts each of its view changes through runOnUiThread itself, so
                    // it can run on whichever thread delivers the response.
                    handleData(responseString);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the activity may finish between posting this
                            // runnable and running it; content is revealed even when handleData
                            // chose an error dialog.
                            if (!isFinishing() && !isDestroyed()) {
                                layoutContent.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void handleData(String responseString) {
        // Each failure branch shows a dialog that closes the screen, and returns before any view
        // is filled.
        if (MyApplication.getInstance().isEmpty(responseString)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        JSONObject jsonObject = JsonParser.getJsonObject(responseString.trim());

        if(jsonObject == null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }


        // Any status other than 200 shows the server's "msg" text; for example status 404 with a
        // msg field shows that text in the dialog.
        int status = JsonParser.getInt(jsonObject, "status");
        if (status != 200) {
            final String message = JsonParser.getString(jsonObject, "msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(message);
                }
            });
            return;
        }

        // The payload is nested: result.data holds the article object and result.relate holds the
        // array of related items.
        JSONObject jsonResult = JsonParser.getJsonObject(jsonObject, "result");
        JSONObject json = JsonParser.getJsonObject(jsonResult, "data");
        JSONArray jsonArray = JsonParser.getJsonArray(jsonResult, "relate");

        itemObj = JsonParser.parseItemNews(json, null);
        // A data object that can't be parsed into an article ends the screen through the
        // empty-data dialog.
        if (itemObj == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        relateList = JsonParser.parseItemNews(jsonArray);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setData();
                setRelatesData();

                // Scrolls back to the top, which matters after a related-photo reload where the
                // user had scrolled down to the list.
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    private void setData() {
        // The single thumbnail stays hidden because the gallery slider shows the images instead.
        imageThumbnail.setVisibility(View.GONE);
        textTitle.setText(itemObj.getName());
        if (MyApplication.getInstance().isEmpty(itemObj.getDescription())) {
            textDescription.setVisibility(View.GONE);
        } else {
            textDescription.setText(itemObj.getDescription());
            textDescription.setVisibility(View.VISIBLE);
        }
        textCategoryTitle.setText(itemObj.getCategory());
        textTime.setText(itemObj.getTimeago());
        // Zero comments show as blank text, for example "0" gives "", while an empty view count
        // shows "0" instead of blank.
        buttonComment.setText(MyApplication.getInstance().isEmpty(itemObj.getComment()) || itemObj.getComment().equals("0") ? "" : itemObj.getComment());
        buttonView.setText(MyApplication.getInstance().isEmpty(itemObj.getViews()) ? "0" : itemObj.getViews());

        initSlider();
    }

    private void setRelatesData() {
        // One-column grid, so related items appear as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        int spacesItem = getResources().getDimensionPixelSize(R.dimen.space_item);
        recyclerView.setPadding(spacesItem, recyclerView.getPaddingTop(), spacesItem, recyclerView.getPaddingBottom());
        if (spacesItemDecoration == null) {
            spacesItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(spacesItemDecoration);
        }

        NewsAdapter newsAdapter = new NewsAdapter(this, relateList, 1, 1);
        newsAdapter.setLightTheme(true);
        recyclerView.setAdapter(newsAdapter);
        // Nested scrolling is off so the list moves with the outer ScrollView instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);

        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemNews itemNews) {
                // Only a photo item replaces this page, so only then is the old gallery cleared;
                // other items open over it and it stays.
                if (itemNews.getContentType().equals("photo")) {
                    clearSlider();
                    reloadDataClicked(itemNews);

                } else if (itemNews.getContentType().equals("news") || itemNews.getContentType().equals("video") || itemNews.getContentType().equals("audio")) {
                    ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();

                    // Chosen in order: news content opens the news screen; video or audio with
                    // card type "news" also opens it; otherwise a loaded config whose video view
                    // is "2" picks the box player, else the plain video screen. For example a
                    // video with card type "video" and view "1" opens DetailVideoActivity.
                    Class classz = itemNews.getContentType().equals("news")
                            ? DetailNewsActivity.class
                            : itemNews.getCardType().equals("news")
                            ? DetailNewsActivity.class :
                            itemAppConfig != null && itemAppConfig.getVideoView().equals("2")
                                    ? DetailVideoBoxActivity.class
                                    : DetailVideoActivity.class;

                    Bundle bundle = new Bundle();
                    // Passed under the same "result" key this screen reads in initData, so each
                    // detail screen gets the tapped item.
                    bundle.putParcelable("result", itemNews);
                    gotoActivity(classz, bundle);
                }
            }

            @Override
            public void onCommentButtonClick(ItemNews itemNews) {
                showCommentForm(itemNews);
            }

            @Override
            public void onShareButtonClick(ItemNews itemNews) {

            }
        });
    }

    /**
     * Returns early if the activity is closing, so no request is started for a screen that is
     * going away.
     */
    private void reloadDataClicked(ItemNews newsObj) {
        if (isDestroyed() || isFinishing()) return;

        stopLoadWebview();

        itemObj = newsObj;
        imageThumbnail.setVisibility(View.GONE);
        // Content stays hidden with the spinner showing until getData's success callback reveals
        // it again.
        layoutContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        getData();
    }

    private void clearSlider() {
        // Auto-cycle is stopped before slides are removed, so the timer doesn't try to advance
        // over an emptied slider.
        sliderLayout.stopAutoCycle();
        sliderLayout.removeAllSliders();
        if (onPageChangeListener != null)
            sliderLayout.removeOnPageChangeListener(onPageChangeListener);
    }

    private void initSlider() {
        layoutSliderLayout.setVisibility(View.GONE);
        // The gallery is a JSON array string that parseItemGallery turns into image entries; the
        // slider area stays hidden when it is empty or parses to no items.
        String gallery = itemObj.getGallery();
        clearSlider();

        if (MyApplication.getInstance().isEmpty(gallery))
            return;

        ArrayList<ItemGallery> galleryList = JsonParser.parseItemGallery(JsonParser.getJsonArray(gallery));
        if (galleryList == null || galleryList.size() == 0)
            return;

        final int listSize = galleryList.size();
        ImageView buttonPrevSlide = findViewById(R.id.buttonPrevSlide);
        ImageView buttonNextSlide = findViewById(R.id.buttonNextSlide);
        final TextView textIndicator = findViewById(R.id.textIndicator);
        // Starts at "1 / n" because the slider is reset to the first slide below.
        textIndicator.setText("1 / " + listSize);

        // Slider area takes the full screen width at a 16:9 ratio
        ScreenSize screenSize = new ScreenSize(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutSliderLayout.getLayoutParams();
        // Integer math rounds down; for example a 1080 px wide screen gives 1080 * 9 / 16 = 607 px
        // height.
        int height = screenSize.getWidth() * 9 / 16;
        layoutParams.width = screenSize.getWidth();
        layoutParams.height = height;
        layoutSliderLayout.setLayoutParams(layoutParams);
        layoutSliderLayout.setVisibility(View.VISIBLE);

        RequestOptions requestOptions = new RequestOptions();
        // One options object with center-crop is shared by all slides, so every image fills the
        // 16:9 frame.
        requestOptions.centerCrop();

        for (int i = 0; i < listSize; i++) {
            ItemGallery itemGallery = galleryList.get(i);
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.image(itemGallery.getImage())
                    .setRequestOption(requestOptions)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {

                        }
                    });

            sliderLayout.addSlider(sliderView);
        }

        // listSize is captured per gallery, so this listener counts only the images of the gallery
        // it was built for.
        onPageChangeListener = new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 2 of a 5-image gallery shows "3 / 5".
                String text = (position + 1) + " / " + listSize;
                textIndicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        sliderLayout.addOnPageChangeListener(onPageChangeListener);

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(5000);
        // Auto-cycling runs only with two or more images; a single image stays still.
        if (listSize > 1)
            sliderLayout.startAutoCycle();
        else
            sliderLayout.stopAutoCycle();

        if (sliderLayout.getCurrentPosition() > 0) {
            sliderLayout.setCurrentPosition(galleryList.size() - 1, false);
            sliderLayout.moveNextPosition();
        }
        // Whatever the branch above did, the slider ends on the first slide without animation,
        // matching the "1 / n" indicator.
        sliderLayout.setCurrentPosition(0, false);

        buttonPrevSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliderLayout.movePrevPosition(true);
            }
        });
        buttonNextSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliderLayout.moveNextPosition(true);
            }
        });

        // With exactly one image both arrows are disabled, since moving would only land on the
        // same slide.
        buttonPrevSlide.setEnabled(listSize != 1);
        buttonNextSlide.setEnabled(listSize != 1);
    }

    private void showErrorNetwork() {
        // Left button closes the screen; right button retries the same request with the current
        // itemObj.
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

    /**
     * Listeners read itemObj when clicked, not when attached, so after a related-photo reload they
     * act on the new article.
     */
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
                shareApp(itemObj);
            }
        });
        buttonShareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareFacebookUtil == null)
                    shareFacebookUtil = new ShareFacebookUtil(DetailPhotoActivity.this);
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
        // RESULT_OK is always set; the extras carry an auction item only when the
        // live-notification play callback stored one.
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        if (itemAuction != null) {
            bundle.putParcelable("result", itemAuction);
            returnIntent.putExtras(bundle);
        }
        setResult(RESULT_OK, returnIntent);

        // Cancels the pending request before closing; the try/catch only logs errors here so
        // super.finish still runs.
        try {
            if (myHttpRequest != null)
                myHttpRequest.cancel();
            stopLoadWebview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private void stopLoadWebview() {
    }
}
