/*
 * Builds a tabbed pager of live-stream, TV and radio child fragments for one category type,
 * fetched from the category API. checkRefresh is the entry point: it waits until onCreateView has
 * run, then init sets up the views and data once, while getData, handleData and initPager fetch,
 * parse and show the tabs. fragmentList, tabTitleList and itemCategoryList are filled in the same
 * order, so a pager position maps to its fragment, title and category alike. selectedFragment
 * tracks the visible child, and the playback methods forward to it, pausing the old child before a
 * newly selected one is refreshed. openTabAuction and refreshTabTV jump to the live tab for an
 * auction, appending missing tabs from the TV list when needed.
 */
package vn.galnodex.lstvgo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.adapter.ViewStatePagerAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.OnCreateViewListener;
import vn.galnodex.lstvgo.listener.OnGetTVListListener;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class TabTVFragment extends Fragment {

    /**
     * Created lazily on the first getData call and then reused; cancelRequest, called from
     * setKeyword and onDestroy, cancels it.
     */
    private MyHttpRequest myHttpRequest;
    /**
     * isLoading blocks a second getData while a request is in flight and is cleared in each
     * callback and by setKeyword; isViewCreated tells checkRefresh that rootView exists.
     */
    private boolean isLoading = false, isViewCreated;

    private View rootView;
    private TextView textNotify;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<String> tabTitleList;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<ItemHomeCategory> itemCategoryList;

    private String type, keyword = "", publishDate = "";
    private int limit = 0, currentPage = 1, mainTabPosition = -1;
    private ItemHomeCategory itemHomeCategory, currentItemHomeCategory;
    /**
     * Wall-clock time in milliseconds of the last initData that got past the arguments check; 0
     * means no load yet, which also stops init from retrying.
     */
    private long lastRefreshTime = 0;
    private ViewStatePagerAdapter viewStatePagerAdapter;
    /**
     * The child fragment currently shown; handleOnPageSelected sets it, and the resume, pause,
     * play and refresh methods forward to it.
     */
    private Fragment selectedFragment;
    /**
     * isTabSelected stays false until init first runs, so that first call does the full view and
     * data setup; it also gates the toasts. isPlayWhenReady follows onPause, onResume and
     * playPlayer.
     */
    private boolean isTabSelected = false, isPlayWhenReady = true;
    private OnCreateViewListener onCreateViewListener;
    private boolean isSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is made and isViewCreated
        // stays false, which leaves checkRefresh polling.
        if (container == null) return null;
        rootView = inflater.inflate(R.layout.fragment_tab_tv, container, false);
        // Set before the listener fires, so a listener that calls checkRefresh goes straight on to
        // init.
        isViewCreated = true;
        if (onCreateViewListener != null) {
            onCreateViewListener.onCreated();
        }
        return rootView;
    }

    public void setOnCreateViewListener(OnCreateViewListener onCreateViewListener) {
        this.onCreateViewListener = onCreateViewListener;
    }

    private void initControl() {
    }

    public String getType() {
        return type;
    }

    public ItemHomeCategory getCurrentItemHomeCategory() {
        return currentItemHomeCategory;
    }

    public void setTabSelected(boolean tabSelected) {
        isTabSelected = tabSelected;
    }

    public void setKeyword(String keyword) {
        // Cancels any in-flight request and clears isLoading so the next getData is not blocked by
        // it, and restarts paging at page 1.
        this.keyword = keyword;
        cancelRequest();
        isLoading = false;
        currentPage = 1;
    }

    /**
     * Entry point for showing this tab. Until onCreateView has run, it retries itself on the main
     * looper every 1000 ms.
     */
    public void checkRefresh() {
        if (!isViewCreated) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> checkRefresh(), 1000);
        } else {
            init();
            // If a child was already selected, playback is just resumed; otherwise page 0 is
            // selected, which does nothing until handleData has filled itemCategoryList.
            if (selectedFragment != null) {
                if (selectedFragment instanceof LiveStreamFragment) {
                    ((LiveStreamFragment) selectedFragment).resumePlay();
                } else if (selectedFragment instanceof TVFragment) {
                    ((TVFragment) selectedFragment).resumePlay();
                }
            } else {
                handleOnPageSelected(0);
            }
        }
    }

    private void init() {
        if (isTabSelected) {
            // reload when the previous load produced no tabs and at least 6 seconds have passed
            if (lastRefreshTime > 0 && (Calendar.getInstance(Locale.ENGLISH).getTimeInMillis() / 1000 - lastRefreshTime / 1000 >= 6)) {
                // The check above cuts each time to whole seconds before subtracting: a last load
                // at 10,900 ms and now at 16,200 ms give 16 - 10 = 6, so the reload runs after
                // only 5.3 s. A tab list that already has pages is never reloaded here.
                if (fragmentList == null || fragmentList.size() == 0) {
                    initData();
                }
            }
        } else {
            // First call: marked selected before initData so its callbacks may show toasts, and
            // the views are bound first because getData uses progressBar.
            isTabSelected = true;
            initUI();
            initData();
            initControl();
        }
    }

    /**
     * Binds the views; the tab strip starts hidden and initPager shows it only when there is more
     * than one page. The host activity is cast to BaseActivity.
     */
    private void initUI() {
        progressBar = rootView.findViewById(R.id.progressBar);
        textNotify = rootView.findViewById(R.id.textNotify);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        viewPager = rootView.findViewById(R.id.pager);
        ((BaseActivity) getActivity()).setDefaultBackgroudColorFromFragment(rootView);
    }

    /**
     * Reads TAB_POSITION and type from the arguments. lastRefreshTime is stamped before the type
     * check, so an empty type still counts as a load for the 6-second retry in init. fragmentList
     * and tabTitleList are replaced with new empty lists before each fetch.
     */
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle == null) {
            return;
        }
        lastRefreshTime = Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
        mainTabPosition = bundle.getInt("TAB_POSITION");
        type = bundle.getString("type");
        if (MyApplication.getInstance().isEmpty(type)) {
            return;
        }
        fragmentList = new ArrayList<>();
        tabTitleList = new ArrayList<>();
        // Placeholder category carrying only the type, so getCurrentItemHomeCategory returns a
        // value before any page is selected.
        currentItemHomeCategory = new ItemHomeCategory(-1, 1, "", "", "", type, "", "", "", "", "", false);
        getData();
    }

    public void getData() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Without a network it toasts and returns at once, clearing isLoading so a later call can
        // try again.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(getActivity());
        }

        RequestParams params = new RequestParams();
        params.put("native", "1");
        params.put("type", type);
        // Posts native=1 and the fragment's type to the category API; view changes in the listener
        // below are posted with runOnUiThread.
        myHttpRequest.request(false, ServiceUtil.validAPI("category"), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // Skips all work once the fragment has no activity or is detached.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
                        }
                    }
                });
                // Cleared in the callback itself rather than in the posted runnable, so a new
                // getData may start before the progress bar is hidden.
                isLoading = false;
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                if (getActivity() == null || isDetached()) {
                    return;
                }
                // Parsing runs in the callback; handleData posts its own view updates to the UI
                // thread.
                handleData(response);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                isLoading = false;
            }
        });
    }

    /**
     * Turns the category response into tabs. Empty text shows textNotify and an empty-data toast,
     * unparsable JSON only toasts, and a status other than 200 toasts the server's msg; only
     * status 200 builds the lists and then runs initPager on the UI thread.
     */
    private void handleData(String response) {

        if (MyApplication.getInstance().isEmpty(response)) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textNotify.setVisibility(View.VISIBLE);

                    if (isTabSelected) {
                        ((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
                    }
                }
            });

        } else {

            JSONObject joRoot = JsonParser.getJsonObject(response.trim());

            if (joRoot == null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
                        }
                    }
                });

                return;
            }

            // Hidden as soon as the JSON parses, even if the status check below then fails.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textNotify.setVisibility(View.GONE);
                }
            });

            int status = JsonParser.getInt(joRoot, "status");

            if (status != 200) {

                final String message = JsonParser.getString(joRoot, "msg");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(message);
                        }
                    }
                });

            } else {
                // Only "live", "tivi" and "radio" items are kept. Each adds a fragment, a title
                // and an entry in itemCategoryList, so initPager and handleOnPageSelected can
                // index these lists by the same position.
                itemCategoryList = new ArrayList<>();
                JSONObject joResult = JsonParser.getJsonObject(joRoot, "result");
                JSONArray jaData = JsonParser.getJsonArray(joResult, "data");

                // A JSON error on one entry is logged and that entry skipped; nothing was added
                // for it, so the three lists stay in step.
                for (int j = 0; j < jaData.length(); j++) {
                    try {
                        ItemHomeCategory itemObj = JsonParser.parseItemHomeCategory(jaData.getJSONObject(j));

                        if (itemObj != null) {
                            Bundle bundle = new Bundle();

                            if (itemObj.getType().equals("live")) {
                                // Records the live state in the shared data manager; with several
                                // live entries, the last one decides.
                                MyApplication.getInstance().getDataManager().setAuctionLive(itemObj.isLive());
                                LiveStreamFragment fragment = new LiveStreamFragment();
                                bundle.putInt("TAB_POSITION", mainTabPosition);
                                bundle.putString("tab_type", type);
                                bundle.putString("type", "live");
                                bundle.putParcelable("result", itemObj);
                                // Only the entry at JSON index 0 is flagged isTabSelected; if that
                                // entry has another type, no child gets the flag.
                                if (j == 0) {
                                    bundle.putBoolean("isTabSelected", true);
                                }
                                bundle.putBoolean("IS_RUN_PLAY", true);
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                                tabTitleList.add(itemObj.getName());
                            } else if (itemObj.getType().equals("tivi") || itemObj.getType().equals("radio")) {
                                TVFragment fragment = new TVFragment();
                                bundle.putInt("TAB_POSITION", mainTabPosition);
                                bundle.putString("tab_type", type);
                                bundle.putString("type", itemObj.getType());
                                bundle.putParcelable("result", itemObj);
                                if (j == 0) {
                                    bundle.putBoolean("isTabSelected", true);
                                }
                                bundle.putBoolean("IS_RUN_PLAY", true);
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                                tabTitleList.add(itemObj.getName());
                            } else {
                                continue;
                            }

                            itemCategoryList.add(itemObj);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPager();
                    }
                });
            }
        }
    }

    private void initPager() {

        // With no tab built it returns early, leaving the app bar and tab strip hidden.
        if (fragmentList.size() == 0) {
            return;
        }

        if (fragmentList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.layoutAppBar).setVisibility(View.VISIBLE);

        // The adapter is given the fragmentList and tabTitleList objects themselves, and
        // setupWithViewPager creates one tab per adapter page using its titles.
        viewStatePagerAdapter = new ViewStatePagerAdapter(getChildFragmentManager(), fragmentList, tabTitleList);
        viewPager.setAdapter(viewStatePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Each later swipe or setCurrentItem goes through handleOnPageSelected, which pauses the
        // previous child.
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

        // Tab i is given a custom view with the icon and name of itemCategoryList.get(i), which
        // relies on the lists being in the same order as the pages.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final ItemHomeCategory itemCat = itemCategoryList.get(i);
            LinearLayout tabView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_tv_image, null);
            TextView tv = tabView.findViewById(R.id.title);
            ImageView iv = tabView.findViewById(R.id.icon);
            tv.setText(itemCat.getName());
            MyApplication.getInstance().loadImage(getActivity(), iv, itemCat.getImage());
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        // select the first tab unless opened from a notification
        if (fragmentList.size() > 0 && !MyApplication.getInstance().getDataManager().isClickNotification()) {
            handleOnPageSelected(0);
        }
    }

    /**
     * Ignores positions past the end of itemCategoryList, including every call before data
     * arrives. The old child is paused before selectedFragment is switched, so pauseFragment acts
     * on it; the new child is then asked to refresh.
     */
    public void handleOnPageSelected(int position) {

        if (itemCategoryList == null || position >= itemCategoryList.size()) {
            return;
        }
        currentItemHomeCategory = itemCategoryList.get(position);
        final Fragment fragment = fragmentList.get(position);
        pauseFragment();
        selectedFragment = fragment;
        if (fragment instanceof LiveStreamFragment) {
            ((LiveStreamFragment) fragment).checkRefresh();
        } else if (fragment instanceof TVFragment) {
            ((TVFragment) fragment).checkRefresh();
        }
    }

    @Override
    public void onPause() {
        // Only records the flag; nothing is forwarded to the selected child here.
        isPlayWhenReady = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        isPlayWhenReady = true;
        super.onResume();
    }

    public void refreshTabLiveStream() {
        // Reloads the selected page only when it is a live-stream page.
        if (selectedFragment != null && selectedFragment instanceof LiveStreamFragment) {
            ((LiveStreamFragment) selectedFragment).checkRefresh();
        }
    }

    public void resumeFragment() {

        // TV pages get setPlayWhenReady(true) before resumePlay; live pages only get resumePlay.
        if (selectedFragment != null) {
            if (selectedFragment instanceof TVFragment) {
                TVFragment tvFragment = (TVFragment) selectedFragment;
                tvFragment.setPlayWhenReady(true);
                tvFragment.resumePlay();
            } else if (selectedFragment instanceof LiveStreamFragment) {
                ((LiveStreamFragment) selectedFragment).resumePlay();
            }
        }
    }

    public void playPlayer(boolean isPlay) {

        // Stores the requested state and passes it to the selected child.
        isPlayWhenReady = isPlay;

        if (selectedFragment != null) {
            if (selectedFragment instanceof TVFragment) {
                ((TVFragment) selectedFragment).playPlayer(isPlayWhenReady);
            } else if (selectedFragment instanceof LiveStreamFragment) {
                ((LiveStreamFragment) selectedFragment).playPlayer(isPlayWhenReady);
            }
        }
    }

    public void pauseFragment() {

        if (selectedFragment != null) {
            if (selectedFragment instanceof TVFragment) {
                ((TVFragment) selectedFragment).pauseFragment();
            } else if (selectedFragment instanceof LiveStreamFragment) {
                ((LiveStreamFragment) selectedFragment).pauseFragment();
            }
        }
    }

    /**
     * Finds the first live category whose id equals the auction's group id: if it is the current
     * page it is refreshed, otherwise setCurrentItem switches to it without animation and the page
     * listener selects it. With no match and isRun true, refreshTabTV fetches the TV list and
     * later calls back here with isRun false, so one request leads to at most one fetch.
     */
    public void openTabAuction(boolean isRun, ItemAuction itemAuctionCurrent) {
        if (itemAuctionCurrent == null) {
            return;
        }
        if (itemCategoryList == null || itemCategoryList.size() == 0) {
            return;
        }

        for (int i = 0; i < itemCategoryList.size(); i++) {

            ItemHomeCategory itemHomeCategory = itemCategoryList.get(i);

            if (itemAuctionCurrent.getGroupId() == itemHomeCategory.getId() && !itemHomeCategory.getType().equals("tivi")
                    && itemHomeCategory.getType().equals("live")) {
                if (viewPager.getCurrentItem() == i) {
                    refreshTabLiveStream();
                } else {
                    viewPager.setCurrentItem(i, false);
                }
                return;
            }
        }

        if (isRun) {
            refreshTabTV(itemAuctionCurrent);
        }
    }

    /**
     * Appends TV-list entries whose ids are not yet in itemCategoryList as new pages, then, once
     * the pager has settled, retries openTabAuction. The loading dialog shown first stays up until
     * one of the branches below hides it.
     */
    private void refreshTabTV(final ItemAuction itemAuction) {

        ((BaseActivity) getActivity()).showLoadingDialog(false, null);

        ServiceUtil.getTVList(getActivity(), new OnGetTVListListener() {
            @Override
            public void onSuccess(ArrayList<ItemHomeCategory> arrayList) {

                if (getActivity() == null || isDetached()) {
                    return;
                }

                // These early returns hide the loading dialog first.
                if (arrayList == null || arrayList.size() == 0 || itemCategoryList == null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).hideLoadingDialog();
                        }
                    });
                    return;
                }

                // count includes every entry whose id is new, even one of a type that the else
                // branch then skips, so finalCount can be above zero with no page added.
                int count = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    final ItemHomeCategory itemObj = arrayList.get(i);
                    boolean isAdd = true;

                    for (int j = 0; j < itemCategoryList.size(); j++) {
                        // Duplicates are found by id alone, comparing each fetched entry with
                        // every current category.
                        if (itemCategoryList.get(j).getId() == itemObj.getId()) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd)
                        count++;
                    if (isAdd) {
                        Bundle bundle = new Bundle();

                        if (itemObj.getType().equals("live")) {
                            MyApplication.getInstance().getDataManager().setAuctionLive(itemObj.isLive());
                            LiveStreamFragment fragment = new LiveStreamFragment();
                            bundle.putInt("TAB_POSITION", mainTabPosition);
                            bundle.putString("tab_type", type);
                            bundle.putString("type", "live");
                            bundle.putParcelable("result", itemObj);
                            // i is the entry's index in the fetched TV list, not the position of
                            // the new tab.
                            if (i == 0) {
                                bundle.putBoolean("isTabSelected", true);
                            }
                            bundle.putBoolean("IS_RUN_PLAY", true);
                            fragment.setArguments(bundle);
                            // The page is added on the UI thread while itemCategoryList.add below
                            // runs here; both follow loop order, so page indices and category
                            // indices stay matched.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewStatePagerAdapter.addTabPage(fragment, itemObj.getName());
                                }
                            });
                        } else if (itemObj.getType().equals("tivi") || itemObj.getType().equals("radio")) {
                            TVFragment fragment = new TVFragment();
                            bundle.putInt("TAB_POSITION", mainTabPosition);
                            bundle.putString("tab_type", type);
                            bundle.putString("type", itemObj.getType());
                            bundle.putParcelable("result", itemObj);
                            if (i == 0) {
                                bundle.putBoolean("isTabSelected", true);
                            }
                            bundle.putBoolean("IS_RUN_PLAY", true);
                            fragment.setArguments(bundle);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewStatePagerAdapter.addTabPage(fragment, itemObj.getName());
                                }
                            });
                        } else {
                            continue;
                        }

                        itemCategoryList.add(itemObj);
                    }
                }
                int finalCount = count;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (finalCount > 0) {
                            // With one page in fragmentList the tab strip stays hidden and the
                            // dialog closes without a second openTabAuction.
                            if (fragmentList.size() == 1) {
                                tabLayout.setVisibility(View.GONE);
                                ((BaseActivity) getActivity()).hideLoadingDialog();
                            } else {
                                viewStatePagerAdapter.notifyDataSetChanged();
                                // Tab views are rebuilt 1000 ms after notifyDataSetChanged: a tab
                                // with a custom view reuses it, a new tab gets a freshly inflated
                                // one, and each is filled from itemCategoryList at the same index.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null || isDetached()) {
                                            return;
                                        }
                                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                            final ItemHomeCategory itemCat = itemCategoryList.get(i);
                                            View tabView = tabLayout.getTabAt(i).getCustomView();
                                            TextView tv;
                                            ImageView iv;
                                            if (tabView == null) {
                                                tabView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_tv_image, null);
                                                tv = tabView.findViewById(R.id.title);
                                                iv = tabView.findViewById(R.id.icon);
                                            } else {
                                                tv = tabView.findViewById(R.id.title);
                                                iv = tabView.findViewById(R.id.icon);
                                            }
                                            tv.setText(itemCat.getName());
                                            MyApplication.getInstance().loadImage(getActivity(), iv, itemCat.getImage());
                                            tabLayout.getTabAt(i).setCustomView(tabView);
                                        }
                                        tabLayout.setVisibility(View.VISIBLE);
                                        ((BaseActivity) getActivity()).hideLoadingDialog();
                                        // 800 ms later the lookup runs again with isRun false; if
                                        // the live tab was added it is opened, otherwise nothing
                                        // more is fetched.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                openTabAuction(false, itemAuction);
                                            }
                                        }, 800);
                                    }
                                }, 1000);
                            }
                        } else {
                            ((BaseActivity) getActivity()).hideLoadingDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (getActivity() == null || isDetached()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).hideLoadingDialog();
                    }
                });
            }
        });
    }

    private void cancelRequest() {
        // Any exception from cancel is caught and logged, so setKeyword and onDestroy carry on.
        try {
            if (myHttpRequest != null) {
                myHttpRequest.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the in-flight category request before the fragment is torn down.
        cancelRequest();
        super.onDestroy();
    }
}
