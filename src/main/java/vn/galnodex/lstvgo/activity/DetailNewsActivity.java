/*
 * Shows one news article: the item passed in the "result" extra is used to request its full record
 * from the "article/view" endpoint, then the header fields are filled, the article page is loaded
 * into a WebView and related items are listed below it. onCreate runs initUI, registers a
 * live-notification listener, then calls initData (which starts getData) and initControl. Replies
 * are parsed in handleData, and the view updates are posted through runOnUiThread. Tapping a
 * related news item reuses this screen by swapping itemObj and fetching again, while photo, video
 * and audio items open other activities. finish returns any auction picked from a live
 * notification as the result, and it cancels the request and blanks the page.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.ShareFacebookUtil;
import vn.galnodex.istudio.util.TextUtil;

public class DetailNewsActivity extends BaseActivity {

    private LinearLayout buttonBack;
    private TextView textActionbarTitle;
    private ImageView buttonSearch;
    private ProgressBar progressBar, progressBarWebview;

    private DividerItemDecoration spacesItemDecoration;
    private MyHttpRequest myHttpRequest;
    private ShareFacebookUtil shareFacebookUtil;

    private LinearLayout layoutContent;
    private ScrollView scrollView;
    /**
     * At first this holds the parcel from the launching intent, and only its id and content type
     * are used in the request. handleData then replaces it with the parsed server record, and
     * reloadDataClicked replaces it with a tapped related item. The share and comment buttons read
     * whatever it holds at click time.
     */
    private ItemNews itemObj;
    /**
     * Related items parsed from the "relate" array of the latest successful reply. They are handed
     * to a new NewsAdapter each time setRelatesData runs.
     */
    private ArrayList<ItemNews> relateList;
    private ImageView imageThumbnail;
    private TextView textTitle;

    private TextView textCategoryTitle;
    private TextView textTime;
    private TextView buttonShare;
    private TextView buttonShareFb;
    private TextView buttonComment;
    private TextView buttonView;
    private TextView buttonLike;
    private WebView webView;
    private RecyclerView recyclerView;
    /**
     * Set only by the live-notification onPlay callback, just before finishing, so that finish can
     * put it into the result bundle.
     */
    private ItemAuction itemAuction;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_detail_news );

        initUI();
        // onPlay keeps the auction and closes this screen, so the caller receives the auction
        // through the activity result. onClose does nothing here.
        initBroadcastNotifyLive( false, new OnNotifyLiveListener() {
            @Override
            public void onPlay( ItemAuction itemAuction ) {
                DetailNewsActivity.this.itemAuction = itemAuction;
                finish();
            }

            @Override
            public void onClose( ItemAuction itemAuction ) {

            }
        } );
        // initControl still runs when initData has already called finish, because onCreate does
        // not check for that case.
        initData();
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the screen is reported again each time the user comes back
        // to it.
        trackScreen( getString(R.string.fa_detail_news) );
    }

    private void initUI() {
        scrollView = findViewById( R.id.scrollView );
        buttonBack = findViewById( R.id.buttonBack );
        textActionbarTitle = findViewById( R.id.textActionbarTitle );
        buttonSearch = findViewById( R.id.buttonSearch );
        imageThumbnail = findViewById( R.id.imageThumbnail );
        textTitle = findViewById( R.id.textTitle );
        textCategoryTitle = findViewById( R.id.textCategoryTitle );
        textTime = findViewById( R.id.textTime );
        buttonShare = findViewById( R.id.buttonShare );
        buttonShareFb = findViewById( R.id.buttonShareFb );
        buttonComment = findViewById( R.id.buttonComment );
        buttonView = findViewById( R.id.buttonView );
        buttonLike = findViewById( R.id.buttonLike );
        webView = findViewById( R.id.webView );

        progressBar = findViewById( R.id.progressBar );
        progressBarWebview = findViewById( R.id.progressBarWebview );
        layoutContent = findViewById( R.id.layoutContent );
        recyclerView = findViewById( R.id.recyclerView );

        TextView textOtherNewsHeader = findViewById( R.id.textOtherNewsHeader );
        TextUtil.setHtmlTextView( getString( R.string.other_news_header ), textOtherNewsHeader );

        // On this screen the shared action bar keeps only the back button and the logo loaded
        // below; the search button and the title are hidden.
        buttonSearch.setVisibility( View.GONE );
        textActionbarTitle.setVisibility( View.GONE );
        setFullStatusTransparent( findViewById( R.id.layoutActionbar ) );
        setBackgroudActionbar();

        loadImageLogoActionbar();
    }

    private void initData() {
        // A missing bundle or a missing "result" parcel closes the screen at once, because getData
        // needs itemObj's id and content type.
        Bundle bundle = getIntent().getExtras();
        if( bundle == null ) {
            finish();
            return;
        }

        itemObj = bundle.getParcelable( "result" );
        if( itemObj == null ) {
            finish();
            return;
        }

        getData();
    }

    private void getData() {
        // Without connectivity no request is sent. The error dialog's retry button calls getData
        // again.
        if( !MyApplication.getInstance().isNetworkConnect() ) {
            showErrorNetwork();
            return;
        }

        // The request object is created once, on first use, and reused by reloads and retries.
        // finish cancels it.
        if( myHttpRequest == null )
            myHttpRequest = new MyHttpRequest( this );

        RequestParams param = new RequestParams();
        param.put( "id", String.valueOf( itemObj.getId() ) );
        param.put( "content_type", String.valueOf( itemObj.getContentType() ) );

        // "style" is sent only when an app config is loaded. The same video view value later
        // chooses DetailVideoBoxActivity when it equals "2".
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if( itemAppConfig != null )
            param.put( "style", itemAppConfig.getVideoView() );

        myHttpRequest.request( false, ServiceUtil.validAPI( "article/view" ), param, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure( int statusCode ) {
                // The reply can arrive after the user has left the screen. This check keeps a
                // dialog from being shown on a finishing or destroyed activity.
                if( !isFinishing() && !isDestroyed() ) {
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            showErrorNetwork();
                        }
                    } );
                }
            }

            @Override
            public void onSuccess( int statusCode, String data ) {
                if( !isFinishing() && !isDestroyed() ) {
                    // handleData queues its own UI work first, so this reveal runs after the
                    // fields are filled. It also runs when handleData ended with a dialog, because
                    // handleData returns nothing the caller can check.
                    handleData( data );

                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            if( !isFinishing() && !isDestroyed() ) {
                                layoutContent.setVisibility( View.VISIBLE );
                                progressBar.setVisibility( View.GONE );
                            }
                        }
                    } );
                }
            }
        } );
    }

    /**
     * Checks the reply in stages: empty body, unparsable JSON, status other than 200, then a
     * missing article item. Each failure posts showDialogFinish with a message and stops. A reply
     * that passes looks like {"status":200,"result":{"data":{...},"relate":[...]}}.
     */
    private void handleData( String json ) {

        if( MyApplication.getInstance().isEmpty( json ) ) {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    showDialogFinish( getString( R.string.msg_empty_data ) );
                }
            } );
            return;
        }

        JSONObject jsonObject = JsonParser.getJsonObject( json.trim() );
        if( jsonObject == null ) {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    showDialogFinish( getString( R.string.msg_empty_data ) );
                }
            } );
            return;
        }

        // For example, a reply with "status":404 shows the server's own "msg" text instead of the
        // generic empty-data string.
        int status = JsonParser.getInt( jsonObject, "status" );
        if( status != 200 ) {
            final String message = JsonParser.getString( jsonObject, "msg" );
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    showDialogFinish( message );
                }
            } );
            return;
        }

        JSONObject result = JsonParser.getJsonObject( jsonObject, "result" );

        JSONObject itemData = JsonParser.getJsonObject( result, "data" );
        JSONArray relateData = JsonParser.getJsonArray( result, "relate" );

        // This replaces the item from the intent with the full server record. The null check keeps
        // setData from running without an item.
        itemObj = JsonParser.parseItemNews( itemData, null );
        if( itemObj == null ) {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    showDialogFinish( getString( R.string.msg_empty_data ) );
                }
            } );
            return;
        }

        // The UI changes below are done in one posted runnable, so the header, the web page and
        // the related list switch together on the main thread.
        relateList = JsonParser.parseItemNews( relateData );

        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                setData();
                setRelatesData();

                // Scrolls back to the top, so an article opened from the bottom of the related
                // list starts at its title.
                scrollView.smoothScrollTo( 0, 0 );
            }
        } );
    }

    private void setData() {
        // The thumbnail stays hidden on every load; the article body is shown through the web view
        // instead.
        imageThumbnail.setVisibility( View.GONE );

        textTitle.setText( itemObj.getName() );
        textCategoryTitle.setText( itemObj.getCategory() );
        textTime.setText( itemObj.getTimeago() );

        // Empty counts are shown in different ways. A comment value of "0" or an empty one shows
        // blank, and an empty views value shows "0". For example, comment "0" and views "" give ""
        // and "0".
        buttonComment.setText(
                !MyApplication.getInstance().isEmpty( itemObj.getComment() )
                        && !itemObj.getComment().equals( "0" ) ? itemObj.getComment() : ""
        );
        buttonView.setText( !MyApplication.getInstance().isEmpty( itemObj.getViews() ) ? itemObj.getViews() : "0" );

        // These settings are applied on every article load. JavaScript, DOM storage, multiple
        // windows and playback without a user gesture let the page's embedded players run.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom( false );
        webSettings.setBuiltInZoomControls( false );
        webSettings.setJavaScriptEnabled( true );
        webSettings.setDomStorageEnabled( true );
        webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
        webSettings.setSupportMultipleWindows( true );
        webSettings.setPluginState( WebSettings.PluginState.ON );
        webSettings.setAllowFileAccess( true );
        webSettings.setLoadsImagesAutomatically( true );
        webSettings.setMediaPlaybackRequiresUserGesture( false );

        CookieManager.getInstance().setAcceptCookie( true );

        // Lets the page load http subresources inside an https page. It also keeps cookies for
        // this WebView, including cookies set by other domains.
        webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );

        CookieManager.getInstance().setAcceptThirdPartyCookies( webView, true );

        itemObj.getInfo();
        // This client only toggles the small page spinner: it is shown when a page starts and
        // hidden when the page finishes or fails. stopLoadWebview swaps in a plain client, so
        // blanking the page does not toggle the spinner.
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished( WebView view, String url ) {
                progressBarWebview.setVisibility( View.GONE );
                super.onPageFinished( view, url );
            }

            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                progressBarWebview.setVisibility( View.VISIBLE );
                super.onPageStarted( view, url, favicon );
            }

            @Override
            public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error ) {
                progressBarWebview.setVisibility( View.GONE );
                super.onReceivedError( view, request, error );
            }
        } );

        webView.setWebChromeClient( new WebChromeClient() );


        // An empty webview address falls back to "about:blank", so loadUrl always gets a URL.
        final String webview = MyApplication.getInstance().isEmpty( itemObj.getWebview() )
                ? "about:blank"
                : itemObj.getWebview();

        // setData runs inside a runOnUiThread runnable, so this Handler belongs to the main looper
        // and the delayed load also runs on the main thread, 100 ms later. Focus is then requested
        // toward the top of the page.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                webView.loadUrl( webview );
                webView.requestFocus( View.FOCUS_UP );
            }
        }, 100 );
    }

    private void setRelatesData() {
        // A grid with a span of 1 gives a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager( this, 1 );
        recyclerView.setLayoutManager( mLayoutManager );

        int spaceEdge = getResources().getDimensionPixelSize( R.dimen.space_item );
        recyclerView.setPadding( spaceEdge, recyclerView.getPaddingTop(), spaceEdge, recyclerView.getPaddingBottom() );

        // setRelatesData runs on every reload. The decoration is added only the first time,
        // because adding it again would stack a second divider.
        if( spacesItemDecoration == null ) {
            spacesItemDecoration = new DividerItemDecoration( this, DividerItemDecoration.VERTICAL );
            recyclerView.addItemDecoration( spacesItemDecoration );
        }

        // A new adapter is created on each load and replaces the old list. With nested scrolling
        // off, the list scrolls as part of the outer ScrollView.
        NewsAdapter adapter = new NewsAdapter( this, relateList, 1, 1 );
        adapter.setLightTheme( true );
        recyclerView.setAdapter( adapter );
        recyclerView.setNestedScrollingEnabled( false );

        adapter.setOnItemClickListener( new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick( ItemNews itemObj ) {
                // Dispatches by content type. "news" reloads this screen in place. Photo, video
                // and audio first pause the current page's first video and then open another
                // screen; the exception is a card type of "news", which also reloads in place.
                // Other content types are ignored.
                if( itemObj.getContentType().equals( "news" ) ) {
                    reloadDataClicked( itemObj );
                }
                else if( itemObj.getContentType().equals( "photo" )
                        || itemObj.getContentType().equals( "video" )
                        || itemObj.getContentType().equals( "audio" ) ) {

                    // Pause the video playing in the current article before leaving it
                    webView.loadUrl( "javascript:(function() { " +
                            "document.getElementsByTagName('video')[0].pause(); " +
                            "})()" );

                    Class<?> clazz = null;
                    ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();

                    // "photo" opens DetailPhotoActivity. For video and audio, a config video view
                    // of "2" picks DetailVideoBoxActivity; otherwise, including when no config is
                    // loaded, DetailVideoActivity is used.
                    if( itemObj.getContentType().equals( "photo" ) ) {
                        clazz = DetailPhotoActivity.class;
                    }
                    else if( itemObj.getCardType().equals( "news" ) ) {
                        reloadDataClicked( itemObj );
                        return;
                    }
                    else
                        clazz = itemAppConfig != null && itemAppConfig.getVideoView().equals( "2" )
                                ? DetailVideoBoxActivity.class : DetailVideoActivity.class;

                    // The tapped item is passed under the same "result" key this activity reads,
                    // so the target screen receives it as its starting item.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable( "result", itemObj );
                    gotoActivity( clazz, bundle );
                }
            }

            @Override
            public void onCommentButtonClick( ItemNews itemObj ) {
                showCommentForm( itemObj );
            }

            @Override
            public void onShareButtonClick( ItemNews itemObj ) {

            }
        } );
    }

    /**
     * The guard keeps a request from starting after the screen is gone. The current page is
     * stopped first so its media does not keep playing. The content is then hidden and the main
     * spinner shown until getData's success callback reveals them again.
     */
    private void reloadDataClicked( ItemNews itemObj ) {
        if( isDestroyed() || isFinishing() )
            return;

        stopLoadWebview();

        this.itemObj = itemObj;
        imageThumbnail.setVisibility( View.GONE );
        layoutContent.setVisibility( View.GONE );
        progressBar.setVisibility( View.VISIBLE );

        getData();
    }

    private void showErrorNetwork() {
        // The left button closes the screen and the right button retries the same request with the
        // current itemObj.
        showDialog( false, R.string.notification, R.string.msg_network_error, R.string.close, R.string.try_again, new DialogButtonListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                getData();
            }
        } );
    }

    /**
     * Each handler reads itemObj when it is clicked, so after an in-place reload it acts on the
     * new article.
     */
    private void initControl() {
        buttonBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        } );

        buttonShare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                shareApp( itemObj );
            }
        } );

        buttonShareFb.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( shareFacebookUtil == null )
                    shareFacebookUtil = new ShareFacebookUtil( DetailNewsActivity.this );

                shareFacebookUtil.shareItemNews( itemObj );
            }
        } );

        buttonComment.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                showCommentForm( itemObj );
            }
        } );
    }

    /**
     * The result is always RESULT_OK. The intent carries an auction under "result" only when
     * onPlay set one; otherwise it is empty. Cancelling and stopping are wrapped in a try block,
     * so an exception there does not stop super.finish from running.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if( itemAuction != null ) {
            bundle.putParcelable( "result", itemAuction );
            intent.putExtras( bundle );
        }

        setResult( RESULT_OK, intent );

        try {
            if( myHttpRequest != null )
                myHttpRequest.cancel();
            stopLoadWebview();
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

        super.finish();
    }

    /**
     * The plain WebViewClient is set first so the spinner callbacks stop reacting. Then the page's
     * first video is paused and the page is replaced with "about:blank". This is called both on
     * reload and on finish.
     */
    private void stopLoadWebview() {
        if( webView != null ) {
            webView.setWebViewClient( new WebViewClient() );
            // Pause any playing video before blanking the page
            webView.loadUrl( "javascript:(function() { " +
                    "document.getElementsByTagName('video')[0].pause(); " +
                    "})()" );
            webView.loadUrl( "about:blank" );
        }
    }
}
