/*
 * Shows the sub-categories of one category as swipeable tabs. The parent category arrives in the
 * intent under "result", and its id and type are sent to the "category" API. The response is
 * checked and parsed, then each "news" or "livestream" entry becomes a tab fragment built on the
 * UI thread. Selecting a tab marks that fragment selected and turns keep-screen-on on for live
 * streams and off for news. Every way out goes through finish, which cancels the pending request
 * and clears keep-screen-on.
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
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class CategoryActivity extends BaseActivity {

    private LinearLayout buttonBack;
    private TextView textActionbarTitle;
    private ImageView buttonSearch;

    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager pager;

    /**
     * This is set from the response and stays null when parsing fails; the UI-thread check below
     * turns that into a closing dialog.
     */
    private ArrayList<ItemHomeCategory> itemCategoryList;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ViewStatePagerAdapter adapter;

    /**
     * The request object is created lazily on the first load and reused by retries, and finish
     * cancels it.
     */
    private MyHttpRequest myHttpRequest;
    private ItemHomeCategory itemHomeCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // initUI must run first because initData writes the title into textActionbarTitle.
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        buttonBack = (LinearLayout) findViewById(R.id.buttonBack);
        textActionbarTitle = (TextView) findViewById(R.id.textActionbarTitle);
        buttonSearch = (ImageView) findViewById(R.id.buttonSearch);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pager = (ViewPager) findViewById(R.id.pager);

        setBackgroudActionbar();
        initCastButton();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If extras or the parcel are missing, the activity finishes before any request, so
        // getData never sees a null category.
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
        // The offline check comes first, so no request is sent and the retry dialog appears
        // straight away.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showErrorNetwork();
            return;
        }

        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", String.valueOf(itemHomeCategory.getId()));
        requestParams.put("type", String.valueOf(itemHomeCategory.getType()));

        myHttpRequest.request(false, ServiceUtil.validAPI("category"), requestParams,
                new MyHttpRequest.ResponseListener() {
                    @Override
                    public void onFailure(int requestCode) {
                        // The response can arrive after the user has left, so UI work is skipped
                        // once the activity is finishing or destroyed.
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
                    public void onSuccess(int requestCode, String jsonResult) {
                        if (!isFinishing() && !isDestroyed()) {

                            handleData(jsonResult);
                        }
                    }
                });
    }

    private void handleData(String jsonResult) {

        // Each failure path below shows a dialog that closes the screen, and all of them post to
        // the UI thread before touching views.
        if (MyApplication.getInstance().isEmpty(jsonResult)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        JSONObject rootObject = JsonParser.getJsonObject(jsonResult.trim());
        if (rootObject == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        int status = JsonParser.getInt(rootObject, "status");
        // The status comes from the JSON body, and any value other than 200 shows the server's
        // "msg" text.
        if (status != 200) {
            String message = JsonParser.getString(rootObject, "msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish(message);
                }
            });
            return;
        }

        JSONArray jsonArray = JsonParser.getJsonArray(rootObject, "result");

        itemCategoryList = JsonParser.parseItemHomeCategoryData(jsonArray);

        // Parsing happens before this post, so only the null check and pager setup run on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (itemCategoryList == null) {
                    showDialogFinish(getString(R.string.msg_empty_data));
                    return;
                }

                initPager();
            }
        });
    }

    /**
     * This hides the progress bar and builds one fragment per supported entry, each given its own
     * category under "result".
     */
    private void initPager() {
        tabLayout.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < itemCategoryList.size(); i++) {
            ItemHomeCategory itemHomeCategory = itemCategoryList.get(i);

            // Types other than "news" and "livestream" get no tab, and titles are added in step
            // with fragments so they stay aligned. For example, types news, video, livestream
            // produce two tabs: news at 0 and livestream at 1.
            if (itemHomeCategory.getType().equals("news")) {
                NewsFragmentOTT newsFragment = new NewsFragmentOTT();
                Bundle bundle = new Bundle();
                bundle.putParcelable("result", itemHomeCategory);
                newsFragment.setArguments(bundle);
                fragmentList.add(newsFragment);
                titleList.add(itemHomeCategory.getName());
            } else if (itemHomeCategory.getType().equals("livestream")) {

                LiveStreamFragment liveStreamFragment = new LiveStreamFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("result", itemHomeCategory);
                liveStreamFragment.setArguments(bundle);
                fragmentList.add(liveStreamFragment);
                titleList.add(itemHomeCategory.getName());
            }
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
        // This runs the selection handling for the page shown first, without waiting for a swipe.
        // It is skipped when no tab was built, since the adapter has no fragment at any position.
        if (!fragmentList.isEmpty()) {
            handleOnPageSelected(pager.getCurrentItem());
        }
    }

    /**
     * The fragment at the given position decides the keep-screen-on state; only a news or
     * livestream fragment changes anything.
     */
    private void handleOnPageSelected(int position) {
        Fragment fragment = adapter.getItem(position);
        if (fragment instanceof NewsFragmentOTT) {
            ((NewsFragmentOTT) fragment).setTabSelected(true);
            removeKeepScreenOn();
        } else if (fragment instanceof LiveStreamFragment) {
            ((LiveStreamFragment) fragment).setTabSelected(true);
            keepScreenOn();
        }
    }

    private void showErrorNetwork() {
        // "Close" leaves the screen and "try again" calls getData again, which can show this
        // dialog again if the device is still offline.
        showDialog(false, R.string.notification,
                R.string.msg_network_error, R.string.close, R.string.try_again,
                new DialogButtonListener() {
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
            public void onClick(View view) {
                finish();
            }
        });
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Search gets the same parent category under the same "result" key.
                bundle.putParcelable("result", itemHomeCategory);
                gotoActivity(SearchActivity.class, bundle);
            }
        });
    }

    @Override
    public void finish() {
        // Cancelling is wrapped in try/catch so an error while cancelling cannot stop the activity
        // from finishing.
        try {
            if (myHttpRequest != null) {
                myHttpRequest.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keep-screen-on is cleared on every exit path, including early exits from initData and
        // the dialogs, so a live stream tab cannot leave it set.
        removeKeepScreenOn();
        super.finish();
    }
}
