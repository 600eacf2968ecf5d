/*
 * Shows the sub-categories of one home category as swipeable tabs, loading them from the
 * "category" API and building a news, live-stream or TV fragment for each entry by its type.
 * onCreate runs initUI, then initData, which reads the "result" extra and starts getData; the HTTP
 * response goes to handleData, whose UI work is posted to the main thread, and it ends in
 * initPager. Paging goes through handleOnPageSelected, which pauses the previous live or TV
 * fragment and keeps the screen on only for live and TV tabs. finish returns an ItemAuction picked
 * from a live notification, if there is one, to the caller.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.adapter.ViewStatePagerAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.LiveStreamFragment;
import vn.galnodex.lstvgo.fragment.NewsFragmentOTT;
import vn.galnodex.lstvgo.fragment.TVFragment;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class CategoryNewsActivity extends BaseActivity {
    private LinearLayout buttonBack;
    private TextView textActionbarTitle;
    private ImageView buttonSearch;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager pager;

    private MyHttpRequest myHttpRequest;
    private ArrayList<ItemHomeCategory> itemCategoryList;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ViewStatePagerAdapter adapter;
    /**
     * itemHomeCategory is the parent category passed in by the caller.
     * currentItemHomeCategoryTabSelected is the category handed to search.
     */
    private ItemHomeCategory itemHomeCategory, currentItemHomeCategoryTabSelected;
    /**
     * Null until the first handleOnPageSelected call, and it is the only fragment paused when the
     * page changes.
     */
    private Fragment selectedFragment;
    /**
     * Set only by the live-notification onPlay callback, and read by finish to fill the result.
     */
    private ItemAuction itemAuction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);
        initUI();
        // Choosing play on a live notification stores the auction and closes this screen, so
        // finish can return it as the result.
        initBroadcastNotifyLive(false, new OnNotifyLiveListener() {
            @Override
            public void onPlay(ItemAuction itemAuction) {
                CategoryNewsActivity.this.itemAuction = itemAuction;
                finish();
            }

            @Override
            public void onClose(ItemAuction itemAuction) {

            }
        });
        // initData may call finish, but initControl still runs after it, so initUI must have bound
        // every view before this point.
        initData();
        initControl();
    }

    private void initUI() {
        buttonBack = findViewById(R.id.buttonBack);
        textActionbarTitle = findViewById(R.id.textActionbarTitle);
        buttonSearch = findViewById(R.id.buttonSearch);
        progressBar = findViewById(R.id.progressBar);
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.pager);

        setBackgroudActionbar();
        initCastButton();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "result" category there is nothing to load, so the screen closes at
        // once.
        if (bundle == null) {
            finish();
            return;
        }
        itemHomeCategory = bundle.getParcelable("result");

        if (itemHomeCategory == null) {
            finish();
            return;
        }

        textActionbarTitle.setText(itemHomeCategory.getName());

        getData();
    }

    private void getData() {

        // Offline, the retry dialog opens without sending any request, and its retry button calls
        // this method again.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showErrorNetwork();
            return;
        }

        // The request object is created once and reused on retries, so finish has one instance to
        // cancel.
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", String.valueOf(itemHomeCategory.getId()));
        requestParams.put("type", String.valueOf(itemHomeCategory.getType()));
        // The request carries the category's id and type, plus native fixed to "1".
        requestParams.put("native", String.valueOf(1));

        myHttpRequest.request(false, ServiceUtil.validAPI("category"), requestParams, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // The callback can come back after the activity is closing, so it is dropped then
                // to avoid showing a dialog on a dead window.
                if (!isFinishing() && !isDestroyed())
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorNetwork();
                        }
                    });
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (!isFinishing() && !isDestroyed())
                    handleData(response);
            }
        });
    }


    /**
     * Called from the HTTP success callback, so every view change here is posted with
     * runOnUiThread. An empty body, unparsable JSON and a non-200 status each show a dialog and
     * return early.
     */
    private void handleData(String response) {

        if (MyApplication.getInstance().isEmpty(response)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }
        JSONObject jsonObject = JsonParser.getJsonObject(response.trim());
        if (jsonObject == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }
        final int status = JsonParser.getInt(jsonObject, "status");
        if (status != 200) {
            // For a body such as {"status":500,"msg":"..."} the server's msg text is shown as it
            // is in the finishing dialog.
            final String msg = JsonParser.getString(jsonObject, "msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(msg);
                }
            });
            return;
        }
        // On success, the tab entries are read from result.data, for example
        // {"status":200,"result":{"data":[...]}}.
        JSONObject objectData = JsonParser.getJsonObject(jsonObject, "result");
        JSONArray jsonArray = JsonParser.getJsonArray(objectData, "data");
        itemCategoryList = JsonParser.parseItemHomeCategoryData(jsonArray);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty-list check runs on the UI thread together with initPager, so
                // itemCategoryList is tested right before it is used.
                if (itemCategoryList == null || itemCategoryList.size() == 0) {
                    showDialogFinish(getString(R.string.msg_empty_data));
                    return;
                }
                initPager();
            }
        });
    }

    /**
     * Tabs follow the order of itemCategoryList. "news" and "video" share NewsFragmentOTT, and any
     * other type gets no tab.
     */
    private void initPager() {

        tabLayout.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        ItemHomeCategory itemObj;
        fragmentList = new ArrayList<>();
        Fragment fragment;
        Bundle bundle;
        ArrayList<String> titleList = new ArrayList<>();

        // The i == 0 checks test the list index, not the tab index. If entry 0 is a "live" item
        // that is not live, it gets no tab, so no fragment gets the autoplay flags, yet it still
        // becomes currentItemHomeCategoryTabSelected.
        for (int i = 0; i < itemCategoryList.size(); i++) {
            bundle = new Bundle();
            itemObj = itemCategoryList.get(i);
            if (i == 0) {
                currentItemHomeCategoryTabSelected = itemObj;
            }

            if (itemObj.getType().equals("news") || itemObj.getType().equals("video")) {
                fragment = new NewsFragmentOTT();
                bundle.putParcelable("result", itemObj);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                titleList.add(itemObj.getName());
            } else if (itemObj.getType().equals("live")) {
                // A "live" entry whose isLive() is false is skipped, so tab positions can differ
                // from list positions.
                if (itemObj.isLive()) {
                    fragment = new LiveStreamFragment();
                    bundle.putParcelable("result", itemObj);
                    if (i == 0) {
                        bundle.putBoolean("IS_RUN_PLAY", true);
                        bundle.putBoolean("isTabSelected", true);
                    }
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                    titleList.add(itemObj.getName());
                }
            } else if (itemObj.getType().equals("tivi")) {
                fragment = new TVFragment();
                bundle.putParcelable("result", itemObj);
                if (i == 0) {
                    bundle.putBoolean("IS_RUN_PLAY", true);
                    bundle.putBoolean("isTabSelected", true);
                }
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                titleList.add(itemObj.getName());
            }
        }

        if (itemHomeCategory.getType().equals("category") || itemHomeCategory.getType().equals("auction")) {
            // Thể loại và đấu giá thì dàn đều các tab
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        // With a single tab or none, the tab strip is hidden and only the pager shows.
        if (fragmentList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        adapter = new ViewStatePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // The listener is added after setAdapter and does not fire for the first page, so page 0
        // is selected by hand to start playback and set the screen flags.
        if (fragmentList.size() > 0) {
            handleOnPageSelected(0);
        }

    }

    /**
     * Returns null before any page is selected. Live and news tabs report the category their
     * fragment currently holds, while a TV tab returns the last stored value, which starts as list
     * entry 0.
     */
    public ItemHomeCategory getCurrentItemHomeCategoryTabSelected() {
        if (selectedFragment == null) {
            return null;
        }
        if (selectedFragment instanceof LiveStreamFragment) {
            currentItemHomeCategoryTabSelected = ((LiveStreamFragment) selectedFragment).getItemHomeCategory();

        } else if (selectedFragment instanceof TVFragment) {
            // TV tab keeps the previously selected category

        } else if (selectedFragment instanceof NewsFragmentOTT) {
            currentItemHomeCategoryTabSelected = ((NewsFragmentOTT) selectedFragment).getItemHomeCategory();
        }
        return currentItemHomeCategoryTabSelected;
    }

    /**
     * The old live or TV fragment is paused before selectedFragment is replaced, so only the
     * visible tab keeps playing. News tabs clear keep-screen-on, and live and TV tabs set it.
     */
    private void handleOnPageSelected(int position) {

        if (selectedFragment != null) {
            if (selectedFragment instanceof LiveStreamFragment) {
                ((LiveStreamFragment) selectedFragment).pauseFragment();
            } else if (selectedFragment instanceof TVFragment) {
                ((TVFragment) selectedFragment).pauseFragment();
            }
        }

        // Gets the fragment for the position from the adapter, built from fragmentList.
        selectedFragment = adapter.getItem(position);

        if (selectedFragment instanceof NewsFragmentOTT) {
            removeKeepScreenOn();
            ((NewsFragmentOTT) selectedFragment).checkRefresh();
        } else if (selectedFragment instanceof LiveStreamFragment) {
            keepScreenOn();
            ((LiveStreamFragment) selectedFragment).checkRefresh();
        } else if (selectedFragment instanceof TVFragment) {
            keepScreenOn();
            ((TVFragment) selectedFragment).checkRefresh();
        }
    }

    private void showErrorNetwork() {
        // Close ends the screen, and "try again" repeats the whole request, including the network
        // check.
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

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_SEARCH", true);
                // The search screen receives the selected tab's category, which can be null if no
                // page has been selected yet.
                bundle.putParcelable("result", getCurrentItemHomeCategoryTabSelected());
                // The result comes back through onActivityResult, which passes it on to the tab
                // fragments.
                gotoActivityForResult(SearchActivity.class, bundle, 189);
            }
        });
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK. The intent carries the "result" auction only when a live
        // notification's onPlay ran.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (itemAuction != null) {
            bundle.putParcelable("result", itemAuction);
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        // Cancel errors are only printed, so closing always goes on to clear the screen flag and
        // call super.finish.
        try {
            if (myHttpRequest != null) {
                myHttpRequest.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeKeepScreenOn();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each tab fragment whatever the request code. fragmentList
        // starts empty, so this loop does nothing before the pager is built.
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
