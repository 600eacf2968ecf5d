/*
 * Hosts the main screen: a five-page tab pager (home, news, live TV, radio, video), a left drawer
 * with a login/logout button and the app version, a set of utility buttons that open bottom sheets
 * or an overlay menu, and a floating interactive icon. onCreate runs in a fixed order: shared
 * configuration and start popup, view lookup and auto-login, weather, pager and broadcast receiver
 * from the launch extras, click handlers, push registration, then a 20-second auction poll that
 * feeds the home tab. Page selection drives the keep-screen-on flag, the requested orientation and
 * a refresh of the chosen fragment. A group of boolean flags decides what the back key closes
 * first and when popups may appear.
 */
package vn.galnodex.lstvgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.gameShow.IconFragment;
import vn.go.dradevia.gameShow.ItemSocket;
import vn.go.dradevia.model.ItemPopUp;
import vn.go.dradevia.util.ItemMenuInteractive;
import vn.go.fenvibex.app.MDTUtilityConfig;
import vn.go.fenvibex.fragment.MenuUtilFragment;
import vn.go.fenvibex.fragment.bike.BikeFragment;
import vn.go.fenvibex.fragment.calendar.CalendarFragment;
import vn.go.fenvibex.fragment.car.CarFragment;
import vn.go.fenvibex.fragment.covid.CovidVnFragment;
import vn.go.fenvibex.fragment.currency.CurrencyFragment;
import vn.go.fenvibex.fragment.gold.GoldFragment;
import vn.go.fenvibex.fragment.qrcode.QRCodeFragment;
import vn.go.fenvibex.fragment.weather.WeatherFragment;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.ServiceManager;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4user.ItemProvinceV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.adapter.ViewStatePagerAdapter;
import vn.galnodex.lstvgo.app.AppUtil;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.TVFragment;
import vn.galnodex.lstvgo.fragment.TabHomeFragment;
import vn.galnodex.lstvgo.fragment.TabNewsFragment;
import vn.galnodex.lstvgo.fragment.TabTVFragment;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.listener.OnAuctionListener;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHome;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemSlide;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.model.ItemWeather;
import vn.galnodex.lstvgo.service.MyFirebaseMessagingManager;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.istudio.util.TextUtil;

/**
 * Relies on inherited BaseActivity helpers for the login, register and comment overlays, dialogs,
 * toasts, keep-screen-on, user saving and activity navigation; none of them are defined here.
 */
public class MainActivity extends BaseActivity {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout layoutMainLeft;
    private TextView textWeather;
    private ImageView imgWeather;
    private LinearLayout layoutWeather, layoutCastSearch;
    private TabLayout tabMain;
    private ViewPager viewPager;
    private ViewStatePagerAdapter viewStatePagerAdapter;
    private ImageView imageLogoLeftMenu, imageMenu, buttonSearch;
    private ArrayList<ItemHomeCategory> itemHomeCategoryList;
    private ArrayList<ItemNews> itemSlideList;
    private ItemWeather itemWeather;
    private ScreenSize screenSize;
    /**
     * isFirstVisible stays true until the first page selection has been handled; while it is true
     * no orientation is forced and a delayed check picks it instead. stopAutoRotate is set to true
     * on every page selection and exposed through isStopAutoRotate.
     */
    private boolean isFirstVisible = true, stopAutoRotate = false;
    private LinearLayout layoutCategory;
    private TextView buttonLogout;
    private Fragment selectedFragment;
    /**
     * False while the utility menu reports back stack entries; onKeyUp then hands every key to the
     * superclass so the menu can handle back itself.
     */
    private boolean isCanBack = true;
    /**
     * Lets getConfig schedule the start popup once per activity instance, on the first call only.
     */
    boolean isStart = true;
    /**
     * The first update_interactive_config broadcast is skipped, since onCreate has already run
     * getConfig(true) for it.
     */
    boolean isFirstGetConfig = true;
    private ArrayList<Fragment> fragmentList;
    private Timer timerLoadAuctionList;
    private TabTVFragment tabTVFragment;
    /**
     * True between onResume and onPause; login-status popups are shown only while this holds.
     */
    private boolean isOnScreen = false;
    /**
     * Set when the floating icon's close button is pressed; checkShowIcon does nothing until an
     * update_interactive_config broadcast clears it again.
     */
    private boolean isClickClose = false;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span and
     * callers must check for it.
     */
    private static MainActivity _mainActivity;
    BroadcastReceiver broadcastReceiver;

    public static MainActivity getInstance() {
        return _mainActivity;
    }

    private MenuUtilFragment utilityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getConfig runs after setContentView because configAPP and the icon code look up
        // frameLayoutDialog in this layout.
        _mainActivity = this;
        MDTUtilityConfig.Companion.config(this, "langson");
        getConfig(true);
        // Order matters: initUI must find the views first, because initData fills textWeather and
        // binds viewPager and tabMain, and initControl attaches listeners to imageMenu,
        // buttonSearch and buttonLogout.
        initUI();
        initData();
        initControl();
        MyFirebaseMessagingManager myFirebaseMessagingManager = new MyFirebaseMessagingManager(this);
        try {
            // A failure to register for push messages is only logged and does not stop startup.
            myFirebaseMessagingManager.registerFCM(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A live notification's play action switches to the live TV tab with that auction; closing
        // it needs no action here.
        initBroadcastNotifyLive(true, new OnNotifyLiveListener() {
            @Override
            public void onPlay(ItemAuction itemAuction) {
                openTabAuction(itemAuction);
            }

            @Override
            public void onClose(ItemAuction itemAuction) {
            }
        });
        initAuctionTimer();
        requestPermissionNotification();
    }

    /**
     * Asks for the notification permission only on API 33 and up and only when it is not yet
     * granted; the outcome is ignored. registerForActivityResult is legal here because this runs
     * from onCreate, before the activity starts.
     */
    private void requestPermissionNotification() {
        if (Build.VERSION.SDK_INT < 33) return;
        if (AppUtil.INSTANCE.hasPermission(this, android.Manifest.permission.POST_NOTIFICATIONS))
            return;
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
        }).launch(new String[]{android.Manifest.permission.POST_NOTIFICATIONS});
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Polls the auction list on the Timer's background thread, first after 20 s and then every 20
     * s; it stops itself once the activity is finishing or destroyed and skips a round while the
     * network is down.
     */
    private void initAuctionTimer() {
        timerLoadAuctionList = new Timer();
        timerLoadAuctionList.schedule(new TimerTask() {
            @Override
            public void run() {
                if (MainActivity.this.isFinishing() || MainActivity.this.isDestroyed()) {
                    stopTimerLoadAuctionList();
                    return;
                }
                if (!MyApplication.getInstance().isNetworkConnect()) {
                    return;
                }
                // The request is asynchronous, so the activity state is checked again when the
                // response arrives.
                ServiceUtil.getAuctionList(MainActivity.this, new OnAuctionListener() {
                    @Override
                    public void onResponse(boolean isSuccess, final ItemHome itemHome) {
                        if (MainActivity.this.isFinishing() || MainActivity.this.isDestroyed()) {
                            stopTimerLoadAuctionList();
                            return;
                        }
                        if (!isSuccess) return;
                        // Fragment updates and the broadcast are posted to the UI thread because
                        // this callback is not guaranteed to run on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fragmentList == null) return;
                                // Updates the first TabHomeFragment found, which initPager places
                                // at index 0, then stops searching.
                                for (int i = 0; i < fragmentList.size(); i++) {
                                    Fragment fragment = fragmentList.get(i);
                                    if (fragment instanceof TabHomeFragment) {
                                        TabHomeFragment fragment1 = (TabHomeFragment) fragment;
                                        fragment1.isTabSelected();
                                        fragment1.updateAuctionLayout(itemHome);
                                        break;
                                    }
                                }
                                // The result is broadcast as ACTION_NOTIFY_LIVE only when the data
                                // manager does not already mark an auction as live.
                                if (!MyApplication.getInstance().getDataManager().isAuctionLive()) {
                                    Intent intent = new Intent("ACTION_NOTIFY_LIVE");
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("result", itemHome);
                                    intent.putExtras(bundle);
                                    sendBroadcast(intent);
                                }
                            }
                        });
                    }
                });
            }
        }, 20000L, 20000L);
    }

    /**
     * Cancels and purges the polling timer; the field is nulled afterwards, so repeated calls from
     * the timer thread and from onDestroy do nothing after the first.
     */
    private void stopTimerLoadAuctionList() {
        Loggers.e("getAuctionList", " stopTimerLoadAuctionList ");
        if (timerLoadAuctionList != null) {
            try {
                timerLoadAuctionList.cancel();
                timerLoadAuctionList.purge();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timerLoadAuctionList = null;
        }
    }

    private void initUI() {
        viewPager = findViewById(R.id.viewPager);
        tabMain = findViewById(R.id.tabMain);
        layoutMainLeft = findViewById(R.id.layoutMainLeft);
        imageLogoLeftMenu = findViewById(R.id.imageLogoLeftMenu);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageMenu = findViewById(R.id.imageMenu);
        buttonLogout = findViewById(R.id.buttonLogout);
        layoutCategory = findViewById(R.id.layoutCategory);
        layoutWeather = findViewById(R.id.layoutWeather);
        layoutCastSearch = findViewById(R.id.layoutCastSearch);
        // The weather area starts visible and the cast/search area hidden; showButtonSearch swaps
        // them whenever the selected page changes.
        layoutWeather.setVisibility(View.VISIBLE);
        layoutCastSearch.setVisibility(View.GONE);
        textWeather = findViewById(R.id.textWeather);
        buttonSearch = findViewById(R.id.buttonSearch);
        setFullStatusTransparent(findViewById(R.id.layoutActionbar));
        setBackgroudActionbar();
        setDefaultBackgroundColorImage();
        initCastButton();
        loadImageLogoActionbar();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Both drawer callbacks invalidate the options menu so it is rebuilt after the drawer
        // opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Aligns the toggle indicator with the drawer's current state; onPostCreate repeats this
        // after state restore.
        mDrawerToggle.syncState();
        setLayoutWidthLeftMenu();
        setBackgroudLayoutBanner();
        loadImageLogoLeftMenu();
        initLeftMenuData();
        // A successful auto-login rebuilds the drawer header on the UI thread so the button
        // switches from login to logout.
        ServiceUtil.autoLogin(this, new LoginFormListener() {
            @Override
            public void onLogin(boolean isSuccess) {
                if (isSuccess) {
                    runOnUiThread(() -> initLeftMenuData());
                }
            }
        });
    }

    /**
     * Shows "login" when the data manager holds no user and "logout" otherwise, then writes the
     * package version name, or an empty string when it is null; a missing package is only logged.
     */
    public void initLeftMenuData() {
        ItemUser itemUser = MyApplication.getInstance().getDataManager().getItemUser();
        int logoutId = R.string.login;
        if (itemUser != null) {
            logoutId = R.string.logout;
        }
        buttonLogout.setText(logoutId);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textViewVersion = findViewById(R.id.textViewVersion);
            textViewVersion.setText(info.versionName != null ? info.versionName : "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs itemWeather from the launch extras; city and low temperature are joined with an HTML
     * break so they render on two lines, and the icon view is hidden when no icon URL is given.
     */
    private void initWeather() {
        if (itemWeather == null) return;
        TextUtil.setHtmlTextView(itemWeather.getCity() + "<br/>" + itemWeather.getLow(), textWeather);
        imgWeather = findViewById(R.id.imgWeather);
        if (!MyApplication.getInstance().isEmpty(itemWeather.getIcon())) {
            MyApplication.getInstance().loadImageNoPlaceHolder(MainActivity.this, imgWeather, itemWeather.getIcon());
            imgWeather.setVisibility(View.VISIBLE);
        } else {
            imgWeather.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the cast/search area and hides weather; false does the reverse, so exactly one of
     * the two is visible.
     */
    private void showButtonSearch(boolean isSearch) {
        if (isSearch) {
            layoutCastSearch.setVisibility(View.VISIBLE);
            layoutWeather.setVisibility(View.GONE);
        } else {
            layoutCastSearch.setVisibility(View.GONE);
            layoutWeather.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the weather and optional notification item from the launch extras; the pager and
     * broadcast receiver are set up here as well.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        screenSize = new ScreenSize(this);
        itemWeather = bundle.getParcelable("WEATHER");
        ItemNews itemNews = bundle.getParcelable("result");
        initWeather();
        if (itemNews != null) {
            final ItemNews itemObj = itemNews;
            // The notification item is handled 1 s later, after initPager below has built the
            // tabs, and only if the activity is still alive; it is first marked as a notification
            // click and any error while opening it is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.this.isFinishing() || MainActivity.this.isDestroyed()) return;
                    setClickNotification(true);
                    try {
                        goNotificationBundle(itemObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
        initPager();
        initBroadcastReceiver();
    }

    public TabTVFragment getTabTVFragment() {
        return tabTVFragment;
    }

    /**
     * Returns -1 before initUI has found the pager, otherwise the selected page index.
     */
    public int getCurrentPagerPosition() {
        if (viewPager == null)
            return -1;
        else {
            return viewPager.getCurrentItem();
        }
    }

    /**
     * Page order is fixed and other code depends on it: index 2 is live TV (openTabAuction and the
     * initial setCurrentItem use it). TAB_POSITION is the list size at insertion time, so live TV
     * gets 2 and radio gets 3. News and video share TabNewsFragment and differ only by the "type"
     * argument.
     */
    private void initPager() {
        fragmentList = new ArrayList<Fragment>();
        ArrayList<String> titleList = new ArrayList<>();
        TabHomeFragment homeFragment = new TabHomeFragment();
        fragmentList.add(homeFragment);
        titleList.add(getString(R.string.home));

        TabNewsFragment newsFragment = new TabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "news");
        newsFragment.setArguments(bundle);
        fragmentList.add(newsFragment);
        titleList.add(getString(R.string.news));

        tabTVFragment = new TabTVFragment();
        bundle = new Bundle();
        bundle.putInt("TAB_POSITION", fragmentList.size());
        bundle.putString("type", "live");
        tabTVFragment.setArguments(bundle);
        fragmentList.add(tabTVFragment);
        titleList.add(getString(R.string.tv));

        TabTVFragment tvFragment = new TabTVFragment();
        bundle = new Bundle();
        bundle.putInt("TAB_POSITION", fragmentList.size());
        bundle.putString("type", "radio");
        tvFragment.setArguments(bundle);
        fragmentList.add(tvFragment);
        titleList.add(getString(R.string.radio));

        TabNewsFragment videoFragment = new TabNewsFragment();
        bundle = new Bundle();
        bundle.putString("type", "video");
        videoFragment.setArguments(bundle);
        fragmentList.add(videoFragment);
        titleList.add(getString(R.string.videos));

        viewStatePagerAdapter = new ViewStatePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(viewStatePagerAdapter);
        tabMain.setupWithViewPager(viewPager);
        // Only page selection does work; scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                handleOnPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both arrays are indexed by tab position, so they need at least one entry for each tab
        // that setupWithViewPager created.
        int[] tabIcon = {R.drawable.item_tab_home, R.drawable.item_tab_news, R.drawable.item_tab_live, R.drawable.item_tab_radio, R.drawable.item_tab_video, R.drawable.item_tab_video};
        int[] tabText = {R.string.home, R.string.news, R.string.tv, R.string.radio, R.string.videos, R.string.videos};

        for (int i = 0; i < tabMain.getTabCount(); i++) {
            // Each tab gets a custom view with its own icon and title instead of the default
            // text-only tab.
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
            TextView title = tab.findViewById(R.id.title);
            ImageView imageView = tab.findViewById(R.id.icon);
            title.setText(getResources().getString(tabText[i]));
            imageView.setImageResource(tabIcon[i]);
            tabMain.getTabAt(i).setCustomView(tab);
            tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(@NonNull TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(@NonNull TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(@NonNull TabLayout.Tab tab) {
                }
            });
        }
        // Opens on the live TV page without animation; when the item changes, the page listener
        // above runs handleOnPageSelected for it.
        viewPager.setCurrentItem(2, false);
    }

    public boolean isStopAutoRotate() {
        return stopAutoRotate;
    }

    public void setStopAutoRotate(boolean stopAutoRotate) {
        this.stopAutoRotate = stopAutoRotate;
    }

    /**
     * Example: the first selection (live TV, index 2) forces no orientation, keeps the screen on,
     * refreshes the TV fragment and schedules checkFirstLandscapeOrientation. Selecting news later
     * forces portrait, shows search and drops keep-screen-on. Selecting TV again forces portrait
     * first and then full sensor.
     */
    private void handleOnPageSelected(int position) {
        if (!isFirstVisible) {
            MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setStopAutoRotate(true);
        if (fragmentList.get(position) instanceof TabNewsFragment) {
            showButtonSearch(true);
        } else {
            showButtonSearch(false);
        }
        // The previously selected TV fragment is paused before the new page takes over.
        if (selectedFragment != null && selectedFragment instanceof TabTVFragment) {
            ((TabTVFragment) selectedFragment).pauseFragment();
        }
        selectedFragment = fragmentList.get(position);
        if (selectedFragment instanceof TabNewsFragment) {
            removeKeepScreenOn();
            ((TabNewsFragment) selectedFragment).checkRefresh();
        } else if (selectedFragment instanceof TabTVFragment) {
            keepScreenOn();
            ((TabTVFragment) selectedFragment).checkRefresh();
            if (!isFirstVisible) {
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        } else if (selectedFragment instanceof TVFragment) {
            keepScreenOn();
            ((TVFragment) selectedFragment).checkRefresh();
        } else if (selectedFragment instanceof TabHomeFragment) {
            removeKeepScreenOn();
            ((TabHomeFragment) selectedFragment).checkRefresh();
        }
        // Must run before isFirstVisible is cleared, because the check returns at once when the
        // flag is false.
        checkFirstLandscapeOrientation();
        isFirstVisible = false;
    }

    /**
     * Runs only for the first selection; after 1.5 s it allows rotation if the page selected at
     * that moment is a TabTVFragment and locks portrait otherwise.
     */
    private void checkFirstLandscapeOrientation() {
        if (!isFirstVisible) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedFragment == null) return;
                if (selectedFragment instanceof TabTVFragment) {
                    MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else {
                    MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }, 1500);
    }

    /**
     * Needs both the live TV fragment and an auction; jumps straight to index 2 and tells that
     * fragment to open the auction.
     */
    public void openTabAuction(ItemAuction itemAuction) {
        if (tabTVFragment != null && itemAuction != null) {
            viewPager.setCurrentItem(2, false);
            tabTVFragment.openTabAuction(true, itemAuction);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 188 the live TV page is refreshed only when the data manager's
        // notification-click flag is set, and the flag is then cleared so it triggers once.
        if (requestCode == 188) {
            if (selectedFragment != null && selectedFragment instanceof TabTVFragment) {
                TabTVFragment fragment = (TabTVFragment) selectedFragment;
                if (MyApplication.getInstance().getDataManager().isClickNotification()) {
                    fragment.checkRefresh();
                    MyApplication.getInstance().getDataManager().setClickNotification(false);
                }
            }
        } else if (requestCode == 189) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            ItemAuction itemAuction = bundle.getParcelable("result");
            if (itemAuction != null) {
                openTabAuction(itemAuction);
            }
        }
    }

    @Override
    protected void onResume() {
        // The drawer header is rebuilt before super.onResume when another screen flagged it, and
        // the flag is reset so this happens once per request.
        if (MyApplication.getInstance().getDataManager().isNeedRefreshLeftMenu()) {
            initLeftMenuData();
            MyApplication.getInstance().getDataManager().setNeedRefreshLeftMenu(false);
        }
        super.onResume();
        isOnScreen = true;
        trackScreen(getString(R.string.fa_home));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnScreen = false;
    }

    /**
     * Parses the slide's article JSON; both article_id and type must be non-empty, and only
     * "video" or "news" open content, anything else shows an invalid-data toast.
     */
    private void handleSlideClicked(ItemSlide itemSlide) {
        JSONObject jsonObject = JsonParser.getJsonObject(itemSlide.getArticle());
        String articleId = JsonParser.getString(jsonObject, "article_id");
        String contentType = JsonParser.getString(jsonObject, "type");

        if (MyApplication.getInstance().isEmpty(articleId) || MyApplication.getInstance().isEmpty(contentType)) {
            showToast(R.string.msg_empty_data);
            return;
        }
        if (contentType.equals("video") || contentType.equals("news")) {
            ItemNews itemNews = new ItemNews();
            itemNews.setId(articleId);
            itemNews.setContentType(contentType);
            goNotificationBundle(itemNews);
        } else {
            showToast(R.string.msg_data_invalid);
        }
    }

    /**
     * Lays out categories two per row. Example: a 1080 px screen with 21 dp spacing at density 3
     * (63 px) gives width (1080 - 63) / 2 = 508 and height 508 * 3 / 5 = 304. Needs screenSize and
     * itemHomeCategoryList to be set first.
     */
    private void initHomeCategory() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) return;
        float totalSpacing = MyApplication.getInstance().convertDpToPixel(MainActivity.this, 21);
        int width = (int) ((screenSize.getWidth() - totalSpacing) / 2);
        int height = width * 3 / 5;
        int categorySize = itemHomeCategoryList.size();

        for (int i = 0; i < categorySize; i++) {
            final ItemHomeCategory itemHomeCategory = itemHomeCategoryList.get(i);
            View layoutParent = layoutInflater.inflate(R.layout.layout_home_category, layoutCategory, false);
            SimpleDraweeView imageLive, imageVOD;
            TextView textLive, textVOD;

            imageLive = layoutParent.findViewById(R.id.imageCategoryLeft);
            textLive = layoutParent.findViewById(R.id.textLiveLeft);
            imageVOD = layoutParent.findViewById(R.id.imageCategoryRight);
            textVOD = layoutParent.findViewById(R.id.textLiveRight);

            ViewGroup.LayoutParams params = imageLive.getLayoutParams();
            params.height = height;
            imageLive.setLayoutParams(params);

            params = imageVOD.getLayoutParams();
            params.height = height;
            imageVOD.setLayoutParams(params);

            // The live badge is shown only for categories flagged as live.
            textLive.setVisibility(itemHomeCategory.isLive() ? View.VISIBLE : View.GONE);

            MyApplication.getInstance().loadImage(MainActivity.this, imageLive, itemHomeCategory.getImage());
            imageLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("result", itemHomeCategory);
                    gotoActivity(CategoryNewsActivity.class, bundle);
                }
            });
            // Advancing i here consumes the right-hand item, so five categories give rows (0,1),
            // (2,3) and (4); the last row's right image is made invisible so it keeps its space.
            if ((i < categorySize - 1)) {
                i += 1;
                final ItemHomeCategory itemHomeCategoryRight = itemHomeCategoryList.get(i);
                textVOD.setVisibility(itemHomeCategoryRight.isLive() ? View.VISIBLE : View.GONE);
                MyApplication.getInstance().loadImage(MainActivity.this, imageVOD, itemHomeCategoryRight.getImage());
                imageVOD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("result", itemHomeCategoryRight);
                        gotoActivity(CategoryNewsActivity.class, bundle);
                    }
                });
            } else {
                imageVOD.setVisibility(View.INVISIBLE);
            }
            layoutCategory.addView(layoutParent);
        }
    }

    /**
     * Pauses the live TV page, adds a new utility menu into frameLayoutDialog and locks the drawer
     * swipe while it is shown; removeUtilityFragment undoes each step.
     */
    private void showUtilityFragment() {
        FrameLayout frameLayout = findViewById(R.id.frameLayoutDialog);
        if (frameLayout == null) return;
        if (selectedFragment instanceof TabTVFragment) {
            ((TabTVFragment) selectedFragment).pauseFragment();
        }
        utilityFragment = MenuUtilFragment.Companion.newInstance(null, "TIỆN ÍCH", true, true,
                null, null, null, null, null);
        utilityFragment.setOnBackStackEntryListener(new MenuUtilFragment.OnBackStackEntryListener() {
            @Override
            public void onBackStack(int count) {
                // While the menu has its own back stack entries, onKeyUp passes keys to the
                // superclass instead of closing the menu.
                isCanBack = count == 0;
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        ft.add(R.id.frameLayoutDialog, utilityFragment);
        // commitAllowingStateLoss keeps the commit from throwing if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
        lockSwipeDrawerLayout();
    }

    /**
     * Does nothing when no utility menu is shown; otherwise removes it, unlocks the drawer,
     * restores back handling and resumes the live TV page.
     */
    public void removeUtilityFragment() {
        if (utilityFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_in_down);
            ft.remove(utilityFragment);
            ft.commit();
            utilityFragment = null;
            unLockSwipeDrawerLayout();
            isCanBack = true;

            if (selectedFragment instanceof TabTVFragment) {
                ((TabTVFragment) selectedFragment).resumeFragment();
            }
        }
    }

    /**
     * Each utility button builds a new fragment per click and passes it to showBottomSheetDialog,
     * which shows it only if it is a BottomSheetDialogFragment.
     */
    private void initControl() {
        findViewById(R.id.buttonUtility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUtilityFragment();
            }
        });
        findViewById(R.id.buttonQRCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(QRCodeFragment.Companion.newInstance(false));
            }
        });
        findViewById(R.id.buttonWeather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(WeatherFragment.Companion.newInstance(false));
            }
        });
        findViewById(R.id.buttonCovid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(CovidVnFragment.Companion.newInstance("Thống kê số liệu Covid", false));
            }
        });

        findViewById(R.id.buttonGoldPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(GoldFragment.Companion.newInstance("Giá vàng", false));
            }
        });
        findViewById(R.id.buttonCurrency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(CurrencyFragment.Companion.newInstance("Ngoại tệ", false));
            }
        });
        findViewById(R.id.buttonCarPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(CarFragment.Companion.newInstance("Bảng giá xe ô tô",
                        false, null));
            }
        });
        findViewById(R.id.buttonBikePrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(BikeFragment.Companion.newInstance("Bảng giá xe máy",
                        false, null));
            }
        });
        findViewById(R.id.buttonCalendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(CalendarFragment.Companion.newInstance(null, false));
            }
        });
        // The menu icon toggles the drawer: it closes it when open and opens it otherwise.
        imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawers();
                    return;
                }
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Search is scoped to the current news or video category when that page has one.
                ItemHomeCategory itemHomeCategory = selectedFragment instanceof TabNewsFragment ? ((TabNewsFragment) selectedFragment).getCurrentItemHomeCategory() : null;
                if (itemHomeCategory == null) {
                    // Without a current category a placeholder with id -1 and empty fields is sent
                    // instead, so SearchActivity always receives a category.
                    itemHomeCategory = new ItemHomeCategory(-1, 1, "", "", "",
                            "", "", "", "", "", "",
                            false);
                }
                bundle.putBoolean("IS_SEARCH", true);
                bundle.putParcelable("result", itemHomeCategory);
                // Request code 189 routes the search result back to onActivityResult, which may
                // open an auction.
                gotoActivityForResult(SearchActivity.class, bundle, 189);
            }
        });
        buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button logs in when no user is stored and logs out otherwise, matching
                // the label set in initLeftMenuData.
                final ItemUser itemUser = MyApplication.getInstance().getDataManager().getItemUser();
                if (itemUser == null) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawers();
                    }
                    // The login form appears 300 ms after the drawer is asked to close.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoginForm(null, new LoginFormListener() {
                                @Override
                                public void onLogin(boolean isSuccess) {
                                    if (isSuccess) {
                                        initLeftMenuData();
                                        // After a login the live TV page, if current, reloads its
                                        // stream list.
                                        final Fragment fragment = fragmentList != null ? fragmentList.get(viewPager.getCurrentItem()) : null;
                                        if (fragment instanceof TabTVFragment) {
                                            ((TabTVFragment) fragment).refreshTabLiveStream();
                                        }
                                    }
                                }
                            });

                        }
                    }, 300);

                } else {
                    showDialog(true, R.string.notification, R.string.logout_msg, R.string.close, R.string.exit, new DialogButtonListener() {
                        @Override
                        public void onLeftButtonClick() {
                        }

                        @Override
                        public void onRightButtonClick() {
                            // Logging out clears the user in memory and in saved storage,
                            // refreshes the live TV page and drawer, and signs out of Firebase.
                            MyApplication.getInstance().getDataManager().setItemUser(null);
                            MainActivity.this.saveUser(null, null, "", -1, null);
                            final Fragment fragment = fragmentList != null ? fragmentList.get(viewPager.getCurrentItem()) : null;
                            if (fragment instanceof TabTVFragment) {
                                ((TabTVFragment) fragment).refreshTabLiveStream();
                            }
                            initLeftMenuData();
                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                                mDrawerLayout.closeDrawers();
                            }
                            FirebaseAuth.getInstance().signOut();
                            AccessToken accessToken = AccessToken.getCurrentAccessToken();
                            // Facebook cleanup runs only when a Facebook access token exists.
                            if (accessToken == null) return;
                            // Deletes the granted permissions with a Graph API DELETE call;
                            // LoginManager logs out once the request completes, whatever its
                            // response.
                            final GraphRequest deletePermissionRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {
                                    LoginManager.getInstance().logOut();
                                }
                            });
                            deletePermissionRequest.executeAsync();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
        setLayoutWidthLeftMenu();
    }

    /**
     * Sets the drawer to two thirds of the current screen width, e.g. 1080 px gives 720 px; the
     * view is looked up again if initUI has not yet stored it.
     */
    private void setLayoutWidthLeftMenu() {
        if (layoutMainLeft == null) {
            layoutMainLeft = findViewById(R.id.layoutMainLeft);
        }
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) layoutMainLeft.getLayoutParams();
        ScreenSize screenSize = new ScreenSize(this);
        params.width = (int) (screenSize.getWidth() * 2 / 3);
        layoutMainLeft.setLayoutParams(params);
    }

    /**
     * Back closes the top layer in a fixed order: login form, utility menu, register form, comment
     * form, drawer; only when none is open does it ask to exit. Every back press is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isCanBack) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoginFragmentShowing && loginFragment != null) {
                removeLoginForm();
                return true;
            }
            if (utilityFragment != null) {
                removeUtilityFragment();
                return true;
            }
            if (isRegisterFragmentShowing && registerFragment != null) {
                removeRegisterForm();
                return true;
            }
            if (isCommentFragmentShowing && commentFragment != null) {
                removeCommentForm();
                return true;
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
                return true;
            }
            showExitCofirmDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared and the polling timer stopped first, so no later poll or
        // caller reaches this destroyed instance.
        _mainActivity = null;
        stopTimerLoadAuctionList();
        // Clears the application's data manager and unregisters the broadcast receiver before the
        // superclass teardown.
        MyApplication.getInstance().setDataManager(null);
        unRegisterBroadcast();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) mDrawerToggle.syncState();
    }

    /**
     * Lets other code switch off back handling in onKeyUp, as the utility menu listener does.
     */
    public void setCanBack(boolean canBack) {
        this.isCanBack = canBack;
    }

    /**
     * Ignores fragments that are not bottom sheets; otherwise pauses the live TV page, asks the
     * drawer to close and shows the sheet 50 ms later on the main looper.
     */
    private void showBottomSheetDialog(Fragment fragment) {
        if (!(fragment instanceof BottomSheetDialogFragment)) return;
        if (selectedFragment instanceof TabTVFragment) {
            ((TabTVFragment) selectedFragment).pauseFragment();
        }
        closeDrawer();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            BottomSheetDialogFragment dialogFragment = (BottomSheetDialogFragment) fragment;
            dialogFragment.show(getSupportFragmentManager(), fragment.getTag());
        }, 50);
    }

    /**
     * Closes the drawer only when it is open.
     */
    public void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    protected void onRestart() {
        // Coming back from another activity re-shows the floating interactive icon unless the user
        // closed it.
        super.onRestart();
        checkShowIcon();
    }

    /**
     * Applies the app-wide configuration; without a stored app config a fixed logo and header
     * colour are used. firstLoad is true only from onCreate and false from the config broadcast.
     */
    private void getConfig(boolean firstLoad) {
        String logoHeader = "";
        String bgHeader = "";
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig != null) {
            logoHeader = itemAppConfig.getLogo();
            bgHeader = itemAppConfig.getBgHeader();
        } else {
            logoHeader = "http://static.example/upload/logo.png";
            bgHeader = "#288100";
        }
        GeneralUtils.Companion.configAPP(this, "lang_son",
                logoHeader,
                bgHeader,
                null,
                "https://play.google.com/store/apps/details?id=vn.galnodex.lstvgo&hl=vi&gl=US",
                "https://apps.apple.com/us/app/lstv-go-truy%E1%BB%81n-h%C3%ACnh-l%E1%BA%A1ng-s%C6%A1n/id1509277887",
                false,
                null,
                HandleNotificationActivity.class,
                (FrameLayout) findViewById(R.id.frameLayoutDialog),
                firstLoad,
                false, true, "", getIconClickListener());
        // The province record is set on every call, so it is restored after each configuration
        // refresh.
        DBManager.Companion.setItemProvince(new ItemProvinceV4("13", "Lạng Sơn", "lang-son", "", "1", 1));
        // The start popup is shown once per instance, 2 s later and only if the activity is still
        // alive.
        if (isStart) {
            isStart = false;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (isDestroyed() || isFinishing()) return;
                GeneralUtils.Companion.showPopupType(this, "start", null);
            }, 2000);
        }
        // When the stored device flag says an update is due, the FCM token is marked for re-upload
        // and sent to the backend again.
        if (SharedPreferencesManager.isUpdateDevice(this)) {
            ServiceManager.Companion.setNeedUpdateFcmTokenForUser(this, true);
            String token = new MyFirebaseMessagingManager(this).getRegistrationId(this);
            ServiceManager.Companion.sendRegistrationIdToBackend(this, token);
        }
    }

    /**
     * Shows the floating icon after 200 ms unless the user has closed it since the last config
     * update.
     */
    private void checkShowIcon() {
        if (isClickClose) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            IconFragment.Companion.show(this, (FrameLayout) findViewById(R.id.frameLayoutDialog),
                    getIconClickListener());
        }, 200);
    }

    /**
     * The same listener is shared by configAPP and checkShowIcon, so icon clicks and the close
     * button behave the same from both.
     */
    private IconFragment.OnClickIconListener getIconClickListener() {
        return new IconFragment.OnClickIconListener() {
            @Override
            public void onClick(ItemSocket itemSocket, IconFragment iconFragment,
                                ItemMenuInteractive itemMenu) {
                clickIconInteractive(itemMenu);
            }

            @Override
            public void onCloseButton() {
                isClickClose = true;
            }
        };
    }

    /**
     * A menu item opens its own popup; with no item the configured icon type is used, defaulting
     * to "interactive" when unset, and written back before the popup opens.
     */
    private void clickIconInteractive(ItemMenuInteractive itemMenu) {
        if (itemMenu != null) {
            GeneralUtils.Companion.clickPopup(MainActivity.this, new ItemPopUp(itemMenu.getContentType(),
                    itemMenu.getData(), itemMenu.getTitle()));
        } else {
            String iconType = DBGameManager.Companion.getItemInteractiveConfig().getIconType();
            if (iconType == null) {
                iconType = "interactive";
            }
            DBGameManager.Companion.getItemInteractiveConfig().setIconType(iconType);
            GeneralUtils.Companion.clickPopup(MainActivity.this,
                    new ItemPopUp(DBGameManager.Companion.getItemInteractiveConfig().getIconType(),
                    DBGameManager.Companion.getItemInteractiveConfig().getIconId(), null));
        }
    }

    /**
     * Unregisters only when a receiver is held and then nulls it, so a second call does nothing.
     */
    private void unRegisterBroadcast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * The receiver is created once and reused; it listens for config updates and login-status
     * changes.
     */
    private void initBroadcastReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Intents without an action are ignored.
                    if (action == null || action.isEmpty()) return;
                    if (action.equals("update_interactive_config")) {
                        // A config update lets the floating icon show again and reruns
                        // getConfig(false), except for the first update.
                        isClickClose = false;
                        if (isFirstGetConfig) {
                            isFirstGetConfig = false;
                            return;
                        }
                        getConfig(false);
                    } else if (action.equals("update_login_status")) {
                        // Login-status popups wait 500 ms and are shown only while the activity is
                        // on screen and alive; the register popup is chosen when the login screen
                        // reports a registration.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (!isOnScreen || isFinishing() || isDestroyed()) return;
                            if (UserLoginActivityV4.Companion.isRegister()) {
                                GeneralUtils.Companion.showPopupType(MainActivity.this, "register", null);
                            } else {
                                GeneralUtils.Companion.showPopupType(MainActivity.this, "login", null);
                            }
                        }, 500);
                    } else {
                        // Any other action rebuilds the drawer header on the main looper; an
                        // exception there is rethrown unchecked.
                        new Handler(getMainLooper()).post(() -> {
                            try {
                                initLeftMenuData();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_interactive_config");
        intentFilter.addAction("update_login_status");

        // On API 33 and up the receiver is registered with an explicit exported flag, so
        // broadcasts from outside the app can also reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(broadcastReceiver,
                intentFilter, Context.RECEIVER_EXPORTED);
        else registerReceiver(broadcastReceiver, intentFilter);
    }
}
