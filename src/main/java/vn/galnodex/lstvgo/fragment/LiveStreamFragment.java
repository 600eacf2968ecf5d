/*
 * Shows one live-stream tab: a native player in a child fragment sized to 16:9, a web page from
 * the category's webview link with the signed-in user's access token appended, a banner when the
 * category is not live, and a login prompt when no user is signed in. The first checkRefresh call
 * defers initUI and then initData, which reads the arguments and calls checkData to switch between
 * prompt and page, create the player once and pick banner or stream. Later calls refresh the live
 * flag and call resumePlay. Web permission requests and file choosers go through
 * MyWebChromeClient, which uses checkIntentView, runtime permission requests and onActivityResult
 * to return picked or captured files to the page.
 */
package vn.galnodex.lstvgo.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.util.ScreenSize;

public class LiveStreamFragment extends Fragment {

    private MyHttpRequest myHttpRequest;
    private RelativeLayout layoutRequireLogin;
    private TextView buttonLogin;
    private View rootView;
    private WebView webView;
    /**
     * type is forwarded unchanged to the player's arguments under the key "type".
     */
    private String channel = "", type = "";
    private ItemHomeCategory itemHomeCategory;
    private ProgressBar progressBar;
    private FrameLayout frameLayout;
    /**
     * Read from the IS_RUN_PLAY argument (false when absent) and passed to the player so it can
     * decide whether to start playing by itself.
     */
    private boolean isAutoPlay;

    /**
     * Stream URL captured in initPlayer even when the category is not live, so resumePlay can
     * start it later without reading the category again.
     */
    private String linkPlay;

    private PlayerFragment playerFragment;
    /**
     * isTabSelected stays false until the first checkRefresh, which uses it to choose between
     * first-time setup and a refresh; isRunFirst is cleared once initData has found a category.
     */
    private boolean isTabSelected = false, isRunFirst = true;

    /**
     * Read from the TAB_POSITION argument and forwarded to the player; it stays -1 until initData
     * runs with arguments present.
     */
    private int mainTabPosition = -1;//vi tri cua Tab chinh

    /**
     * Setting this to true before the first checkRefresh makes that call take the refresh branch,
     * which returns early while itemHomeCategory is still null, so the views are never bound.
     */
    public void setTabSelected(boolean tabSelected) {
        isTabSelected = tabSelected;
    }

    /**
     * Returns null until initData has read a category from the arguments.
     */
    public ItemHomeCategory getItemHomeCategory() {
        return itemHomeCategory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container == null) {
            // Without a container no view is created and rootView stays null, so the task posted
            // by checkRefresh keeps rescheduling itself.
            return null;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_livestream, container, false);
        return rootView;
    }


    //KIEM TRA REFRESH DATA
    public void checkRefresh() {
        // First selection: views are bound and arguments read only now, so an unselected tab does
        // no setup.
        if (!isTabSelected) {
            isTabSelected = true;

            // new Handler() binds to the calling thread's looper, so the deferred setup runs on
            // that same thread about 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the view is still missing, this checks again one second later before
                    // initUI runs.
                    if (rootView == null) {
                        new Handler().postDelayed(this, 1000);
                        return;
                    }
                    // initUI must come first, because initData, through checkData, reads the view
                    // fields it assigns.
                    initUI();
                    initData();
                }
            }, 200);
        } else {
            // Refresh path; nothing can be refreshed before initData has loaded a category.
            if (itemHomeCategory == null) {
                return;
            }
            // Copies the current auction-live flag into the category, so the banner-or-stream
            // choice in checkData and resumePlay uses the latest state.
            itemHomeCategory.setLive(MyApplication.getInstance().getDataManager().isAuctionLive());
            checkData();
            resumePlay();
        }
    }

    /**
     * Callback saved by the openFileChooser overloads, which hand over a single Uri.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; onActivityResult delivers the chosen files to it
     * and clears it.
     */
    private ValueCallback<Uri[]> uploadMessage;

    private void initUI() {
        layoutRequireLogin = rootView.findViewById(R.id.layoutRequireLogin);
        buttonLogin = rootView.findViewById(R.id.buttonLogin);
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progressBar);
        frameLayout = rootView.findViewById(R.id.frameLayout);
        imageBanner = rootView.findViewById(R.id.imageBanner);
    }

    private Bundle bundle;

    private void initData() {

        // A null bundle skips all setup, so itemHomeCategory stays null and later refreshes return
        // early.
        bundle = getArguments();

        if (bundle != null) {


            // getInt returns 0 when the key is absent, so after this point mainTabPosition is
            // never -1 unless the caller stored -1.
            mainTabPosition = bundle.getInt("TAB_POSITION");

            // The category travels as a Parcelable under "result"; without it the login button
            // gets no listener and no player is created.
            itemHomeCategory = (ItemHomeCategory) bundle.getParcelable("result");
            if (itemHomeCategory == null) {
                return;
            }


            // initPlayer adds the player through this fragment's child fragment manager, so the
            // layout's container id is already scoped to this instance and stays stable.

            isRunFirst = false;
            this.isAutoPlay = bundle.getBoolean("IS_RUN_PLAY");

            checkData();


            // Releases the player before showing the login form. On success it marks the left menu
            // for refresh, hides the prompt, restarts playback and reloads the page so the new
            // access token is appended.
            buttonLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playerFragment != null) {
                        playerFragment.releasePlayer();
                    }

                    ((BaseActivity) getActivity()).showLoginForm(null, new LoginFormListener() {
                        @Override
                        public void onLogin(boolean isSuccessful) {
                            if (isSuccessful) {
                                MyApplication.getInstance().getDataManager().setNeedRefreshLeftMenu(true);

                                layoutRequireLogin.setVisibility(View.GONE);
                                if (playerFragment != null) {
                                    resumePlay();
                                }

                                initWebview();
                            }
                        }
                    });
                }
            });


        }
    }

    /**
     * Runs on first setup and on every refresh. Each time a user is signed in the web page is
     * configured and loaded again, the player is created only once, and the banner is shown
     * whenever the category is not live.
     */
    private void checkData() {
        ItemUser itemUser = MyApplication.getInstance().getDataManager().getItemUser();
        if (itemUser == null) {
            // With no user the page stays hidden and the login prompt covers the area.
            layoutRequireLogin.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            layoutRequireLogin.setVisibility(View.GONE);
            initWebview();
        }

        if (itemHomeCategory == null) {
            return;
        }

        // Later refreshes reuse the existing player through resumePlay instead of replacing it.
        if (playerFragment == null) {
            initPlayer();
        }

        if (!itemHomeCategory.isLive()) {
            showImageBaner();
        } else {
            imageBanner.setVisibility(View.GONE);
        }
    }

    /**
     * The banner gets a 16:9 height with integer division: a width of 1080 gives 1080 * 9 / 16 =
     * 607.
     */
    private void showImageBaner() {
        MyApplication.getInstance().loadImage(getActivity(), imageBanner, itemHomeCategory.getBanner());
        int width = new ScreenSize(getActivity()).getWidth();
        int height = width * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageBanner.getLayoutParams();
        layoutParams.height = height;
        imageBanner.setLayoutParams(layoutParams);
        imageBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while offline, leaving the progress bar and web view as they were; with an
     * empty link it only hides the progress bar.
     */
    private void initWebview() {
        String link = itemHomeCategory.getWebview();

        if (!MyApplication.getInstance().isNetworkConnect()) {
            return;
        }

        if (!MyApplication.getInstance().isEmpty(link)) {
            webView.setVisibility(View.VISIBLE);
            // The progress bar is shown for each page start and hidden at finish, including pages
            // the script opens after the first load.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }
            });

            webView.setWebChromeClient(new MyWebChromeClient());

            WebSettings webSettings = webView.getSettings();
            // JavaScript, DOM storage, script-opened windows and media playback without a user
            // gesture are enabled for the embedded page.
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            CookieManager.getInstance().setAcceptCookie(true);

            // File URL pages may not read other files or cross-origin content, even though file
            // access itself is allowed.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            // Blocks http subresources on an https page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            //load web
            ItemUser itemUser = MyApplication.getInstance().getDataManager().getItemUser();
            // The token is added as a query string, e.g. a link "/live" and token "abc" give
            // "/live?access_token=abc"; signed-out users load the bare link.
            if (itemUser != null) {
                String strAuth = "access_token=" + itemUser.getAccessToken();
                link += "?" + strAuth;
            }
            webView.loadUrl(link);
            webView.requestFocus(View.FOCUS_DOWN);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Without an activity playerFragment stays null, so the next checkData tries again.
     */
    private void initPlayer() {
        if (getActivity() == null) {
            return;
        }

        linkPlay = itemHomeCategory.getUrl();

        // When the category is not live the player receives a null link and has nothing to play,
        // while linkPlay still keeps the URL for resumePlay.
        final String linkTemp = itemHomeCategory.isLive() ? linkPlay : null;
        Loggers.e("LiveStreamFragment_linkPlay", linkPlay);
        Loggers.e("LiveStreamFragment_linkTemp", linkTemp);

        // Same 16:9 rule as the banner, so player frame and banner have the same height.
        int width = new ScreenSize(getActivity()).getWidth();
        int height = width * 9 / 16;

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams2.height = height;
        frameLayout.setLayoutParams(layoutParams2);
        frameLayout.setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        playerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_POSITION", mainTabPosition);
        bundle.putString("result", linkTemp);
        bundle.putString("type", type);
        // The player also receives the frame height and the auto-play flag, so it can size itself
        // and decide on playback without asking this fragment.
        bundle.putBoolean("isTabSelected", isTabSelected);
        bundle.putBoolean("isLiveStream", true);
        bundle.putBoolean("IS_CHECK_SHOW_ADS", false);
        bundle.putInt("FRAME_PLAYER_HEIGHT", height);
        bundle.putBoolean("IS_RUN_PLAY", isAutoPlay);
        playerFragment.setArguments(bundle);
        // replace puts the new player in place of anything already in frameLayout.
        fragmentTransaction.replace(frameLayout.getId(), playerFragment);
        fragmentTransaction.commit();
    }

    private SimpleDraweeView imageBanner;

    /**
     * Expects itemHomeCategory to be loaded; callers in this class only reach it after initData
     * has found one. Playback restarts only when the category is live, a player exists and
     * linkPlay is not empty.
     */
    public void resumePlay() {
        if (!itemHomeCategory.isLive()) {
            showImageBaner();
        } else {
            imageBanner.setVisibility(View.GONE);
            if (playerFragment != null) {
                if (!MyApplication.getInstance().isEmpty(linkPlay)) {
                    playerFragment.setTabSelected(isTabSelected);
                    playerFragment.setLinkPlay(linkPlay);
                    playerFragment.playLink();
                }
            }
        }
    }

    /**
     * Pauses or resumes the existing player without releasing it, unlike pauseFragment; does
     * nothing before the player is created.
     */
    public void playPlayer(boolean play) {
        if (playerFragment == null || playerFragment.getPlayer() == null) {
            return;
        }
        playerFragment.getPlayer().setPlayWhenReady(play);
    }

    /**
     * Releases the player; resumePlay can start it again from linkPlay.
     */
    public void pauseFragment() {

        if (playerFragment != null) {
            playerFragment.releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        if (myHttpRequest != null)
            myHttpRequest.cancel();
        super.onDestroy();
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Loggers.e("MyWebChromeClient", "onPermissionRequest");
            if (isPageOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
        }


        //open file android
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, getString(R.string.select_task)), FILECHOOSER_RESULTCODE);
        }


        /**
         * "*" matches none of the image, camera or audio cases, so checkPermission gets type 0 and
         * the generic content picker is built without a permission request.
         */
        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent intent = checkIntentView("*");
            if (intent == null) {
                return;
            }

            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_task)), FILECHOOSER_RESULTCODE);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = checkIntentView(acceptType);
            if (intent == null) {
                return;
            }

            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_task)), FILECHOOSER_RESULTCODE);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            Intent intent = fileChooserParams.createIntent();
            for (int i = 0; i < acceptTypes.length; i++) {
                String acceptType = acceptTypes[i];
                Loggers.e("acceptType_" + i, "" + acceptType);
                intent = checkIntentView(acceptType);
                if (intent != null) {
                    break;
                }
            }

            // Returning false tells the WebView no chooser was shown.
            if (intent == null) {
                return false;
            }

            // Any earlier pending request is answered with null before the new callback replaces
            // it, so that request is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            try {
                // If no activity can handle the intent, the callback is dropped, a toast is shown
                // and false is returned.
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                ((BaseActivity) getActivity()).showToast(R.string.msg_not_found_task);
                return false;
            }

            return true;
        }
    }

    /**
     * Output location handed to the camera or recorder; onActivityResult uses it when the result
     * carries no data.
     */
    private Uri takeMediaCameraUri;

    /**
     * Returns false for a missing origin or host, a missing category or an empty link. A link
     * without a host parses to a null host, and equalsIgnoreCase(null) is false.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null || origin.getHost() == null || itemHomeCategory == null
                || MyApplication.getInstance().isEmpty(itemHomeCategory.getWebview())) {
            return false;
        }
        Uri page = Uri.parse(itemHomeCategory.getWebview());
        return origin.getHost().equalsIgnoreCase(page.getHost());
    }

    /**
     * Matches by substring: "image/png" gives TYPE_IMAGE, anything containing "camera" gives
     * TYPE_VIDEO, "audio" gives TYPE_AUDIO, and e.g. "video/mp4" matches nothing and gives 0. A
     * missing permission is requested and null is returned, so the page must ask again after the
     * grant.
     */
    private Intent checkIntentView(String acceptType) {
        int type = 0;
        if (acceptType.contains("image")) {
            type = TYPE_IMAGE;
        } else if (acceptType.contains("camera")) {
            type = TYPE_VIDEO;
        } else if (acceptType.contains("audio")) {
            type = TYPE_AUDIO;
        }

        boolean hasPermission = checkPermission(type);
        if (!hasPermission) {
            return null;
        }

        Intent intent;
        // Image case: a chooser over the content picker, with a camera capture writing to a new
        // file URI and a gallery pick offered as extra choices.
        if (acceptType.contains("image")) {
            Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT);
            intentImage.addCategory(Intent.CATEGORY_OPENABLE);
            intentImage.setType("image/*");

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri);

            Intent i2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent[] extraIntents = {captureIntent, i2};

            intent = new Intent(Intent.ACTION_CHOOSER);
            intent.putExtra(Intent.EXTRA_INTENT, intentImage);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        } else if (acceptType.contains("camera")) {
            Intent intentVideo = new Intent(Intent.ACTION_GET_CONTENT);
            intentVideo.addCategory(Intent.CATEGORY_OPENABLE);
            intentVideo.setType("video/*");

            Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO);
            captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri);

            Intent i2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent[] extraIntents = {captureVideoIntent, i2};

            intent = new Intent(Intent.ACTION_CHOOSER);
            intent.putExtra(Intent.EXTRA_INTENT, intentVideo);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        } else if (acceptType.contains("audio")) {
            Intent intentVideo = new Intent(Intent.ACTION_GET_CONTENT);
            intentVideo.addCategory(Intent.CATEGORY_OPENABLE);
            intentVideo.setType("audio/*");

            Intent captureVideoIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO);
            captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri);

            Intent i2 = new Intent();
            i2.setType("audio/*");
            i2.setAction(Intent.ACTION_GET_CONTENT);
            Intent[] extraIntents = {captureVideoIntent, i2};

            intent = new Intent(Intent.ACTION_CHOOSER);
            intent.putExtra(Intent.EXTRA_INTENT, intentVideo);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        } else {
            Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            intent = imageIntent;
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task));
        }

        return intent;
    }

    /**
     * Builds a file URI under external storage in a folder named after the app name with spaces
     * removed. The file is named by prefix and current millis: "My App" and 12345 give
     * MyApp/Img_12345.jpg for an image.
     */
    private Uri createMediaCameraUri(int type) {
        String appName = getString(R.string.app_name).replace(" ", "");

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/");

        if (!file.exists()) {
            file.mkdirs();
        }
        String nameFile = "";

        if (type == TYPE_IMAGE) {
            nameFile = "Img_" + Calendar.getInstance(Locale.ENGLISH).getTimeInMillis() + ".jpg";
        } else if (type == TYPE_VIDEO) {
            nameFile = "Video_" + Calendar.getInstance(Locale.ENGLISH).getTimeInMillis() + ".mp4";
        } else if (type == TYPE_AUDIO) {
            nameFile = "Audio_" + Calendar.getInstance(Locale.ENGLISH).getTimeInMillis() + ".m4a";
        } else {
            nameFile = "Noname_" + Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
        }

        String pathFile = file.getAbsolutePath() + "/" + nameFile;
        Uri uri = Uri.fromFile(new File(pathFile));

        return uri;
    }

    /**
     * Image and video capture ask for storage and camera together in one request.
     */
    private String[] permissionCameraList = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    /**
     * Request codes keep file results apart from permission results; the TYPE values are what
     * checkIntentView passes to checkPermission and createMediaCameraUri.
     */
    private int REQUEST_SELECT_FILE = 3001;
    private int FILECHOOSER_RESULTCODE = 3002;
    private int REQUEST_PERMISSION_CAMERA_CODE = 2001;
    private int REQUEST_PERMISSION_AUDIO_CODE = 2002;

    private int TYPE_IMAGE = 1;
    private int TYPE_VIDEO = 2;
    private int TYPE_AUDIO = 3;

    //KIEM TRA PERMISSION
    private boolean checkPermission(int type) {
        // Returns false right after starting an asynchronous permission request; type 0 passes
        // with no check.
        boolean hasPermission = false;
        if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED
            ) {
                this.requestPermissions(permissionCameraList, REQUEST_PERMISSION_CAMERA_CODE);
                return false;
            }
        } else if (type == TYPE_AUDIO) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_AUDIO_CODE);
                return false;
            }
        }

        hasPermission = true;

        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial leads to a toast. A full grant does nothing more here, and the page's next file
        // request then passes checkPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) {
            if (!checkGrantPermission(grantResults, permissions)) {
                ((BaseActivity) getActivity()).showToast(R.string.msg_require_accept_permission);
            }
        }
    }

    /**
     * True only when every result is granted; an empty result array, as for a cancelled request,
     * also counts as granted, so no toast appears.
     */
    private boolean checkGrantPermission(int[] grantResults, String[] permissionList) {
        boolean isGranted = true;

        for (int i = 0; i < grantResults.length; i++) {
            int grantResult = grantResults[i];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }

        return isGranted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results started by onShowFileChooser are handled here; without a pending callback
        // the result is ignored.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null)
                return;

            // A null intent is replaced by an empty one so the capture URI can be attached to it.
            if (intent == null) {
                intent = new Intent();
            }

            // Use the capture output file when the picker returned no data
            if (takeMediaCameraUri != null && intent.getData() == null) {
                intent.setData(takeMediaCameraUri);
            }
            // parseResult yields null unless the result code is RESULT_OK, so a cancelled picker
            // answers the page with null; both fields are then cleared for the next request.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
            takeMediaCameraUri = null;
        }

    }
}
