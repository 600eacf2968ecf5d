/*
 * Loads the news categories for the "type" argument and shows one NewsFragment tab per category in
 * a ViewPager with a TabLayout. The host calls checkRefresh, which waits until the view exists and
 * then runs a one-time setup: bind the views, read the arguments, and request categories through
 * getData. handleData parses the response and fills three parallel lists, then builds the pager on
 * the UI thread. checkSelectedTab keeps retrying until loading has finished and the adapter
 * exists, then jumps to the tab for a category id.
 */
package vn.galnodex.lstvgo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.adapter.ViewStatePagerAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class TabNewsFragment extends Fragment {
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private TextView textNotify;

    private ViewStatePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> tabTitleList;
    /**
     * Kept index-aligned with fragmentList and tabTitleList, because handleData appends a parsed
     * item to all three together; handleOnPageSelected relies on this when it uses one position
     * for two lists.
     */
    private ArrayList<ItemHomeCategory> newsCategorieList;
    private ItemHomeCategory itemHomeCategory;
    /**
     * Starts as a placeholder with id -1 carrying only the type, and is replaced by the real
     * category once a page is selected.
     */
    private ItemHomeCategory currentItemHomeCategory;

    /**
     * Set while a category request is in flight; getData returns early while it is true, and
     * checkSelectedTab waits for it to clear.
     */
    private boolean isLoading = false;
    /**
     * Doubles as the "setup already ran" flag for init and as the condition for showing toasts;
     * calling setTabSelected(true) before checkRefresh therefore makes init skip all setup.
     */
    private boolean isTabSelected = false;
    private boolean isViewCreated;
    private boolean isSearch;
    private String type;
    private String keyword = "";
    private String publishDate = "";
    private int limit = 0;
    private int currentPage = 1;
    private int selectedTabByCateId = -1;
    private int selectedTab = 0;

    private MyHttpRequest myHttpRequest;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ItemHomeCategory getCurrentItemHomeCategory() {
        return currentItemHomeCategory;
    }

    public void setTabSelected(boolean tabSelected) {
        isTabSelected = tabSelected;
    }

    /**
     * Cancels any in-flight request and clears isLoading so the next getData can start, but does
     * not fetch anything itself.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        cancelRequest();
        isLoading = false;
        currentPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Without a container the view is never inflated, so isViewCreated stays false and
        // checkRefresh keeps polling.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_tab_news, container, false);
        isViewCreated = true;
        return rootView;
    }

    public void checkRefresh() {
        // Polls every second on a new main-thread Handler rather than the field, so onDestroy's
        // removeCallbacksAndMessages does not cancel these retries.
        if (!isViewCreated) {
            new Handler(Looper.getMainLooper()).postDelayed(this::checkRefresh, 1000);
            return;
        }
        init();
    }

    private void init() {
        // Ensures setup and the category request happen only once per fragment instance.
        if (isTabSelected) {
            return;
        }
        isTabSelected = true;
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        progressBar = rootView.findViewById(R.id.progressBar);
        textNotify = rootView.findViewById(R.id.textNotify);

        tabLayout = rootView.findViewById(R.id.tabs);
        // Tabs stay hidden until initPager has at least one category to show.
        tabLayout.setVisibility(View.GONE);

        viewPager = rootView.findViewById(R.id.pager);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments or an empty type, no request is made and the pager is never built.
        if (bundle == null) {
            return;
        }
        type = bundle.getString("type");

        if (MyApplication.getInstance().isEmpty(type)) {
            return;
        }

        fragmentList = new ArrayList<>();
        tabTitleList = new ArrayList<>();

        // The placeholder's id is -1 and its second argument is 1; every text field except the
        // type is empty.
        currentItemHomeCategory = new ItemHomeCategory(-1, 1, "", "",
                "", type, "", "", "", "", "", false);

        getData();
    }

    private void initPager() {
        // An empty category list leaves the app bar and tabs hidden.
        if (fragmentList.size() == 0) {
            return;
        }

        rootView.findViewById(R.id.layoutAppBar).setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        pagerAdapter = new ViewStatePagerAdapter(getChildFragmentManager(), fragmentList, tabTitleList);
        viewPager.setAdapter(pagerAdapter);
        // Sets the offscreen limit to the page count so every category fragment is kept alive
        // instead of being recreated while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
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

        // ViewPager does not call onPageSelected for the initial page, so page 0 is handled
        // explicitly.
        handleOnPageSelected(0);
    }

    public void handleOnPageSelected(int position) {
        currentPage = position;
        // The position indexes both fragmentList and newsCategorieList; for example, position 2
        // refreshes the third NewsFragment and makes the third category current.
        Fragment fragment = fragmentList.get(position);
        if (fragment instanceof NewsFragment) {
            ((NewsFragment) fragment).checkRefresh();
            currentItemHomeCategory = newsCategorieList.get(position);
        }
    }

    public void getData() {
        if (isLoading) {
            return;
        }

        textNotify.setVisibility(View.GONE);
        isLoading = true;

        // When offline, shows the tappable notify text, shows a toast and resets the loading flag,
        // so a later retry can proceed.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            textNotify.setVisibility(View.VISIBLE);
            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        // The request object is created once and reused, and cancelRequest acts on this same
        // instance.
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(getActivity());
        }

        RequestParams params = new RequestParams();
        params.put("native", "1");
        params.put("type", type);

        myHttpRequest.request(false, ServiceUtil.validAPI("category"), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // Callbacks can arrive after the fragment has left its activity, so they stop here
                // rather than touching views.
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // UI changes are posted to the main thread because the listener may run on a
                // worker thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        textNotify.setVisibility(View.VISIBLE);

                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
                        }
                    }
                });

                // The flag is cleared right after the UI work is posted, not after it runs.
                isLoading = false;
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // Parsing happens before the progress bar is hidden, so the bar stays visible
                // until the lists are filled and initPager has been queued.
                handleData(responseString);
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

    private void handleData(String responseString) {
        // An empty body shows the notify text so the user can tap to retry; the toast appears only
        // if this tab is selected.
        if (MyApplication.getInstance().isEmpty(responseString)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textNotify.setVisibility(View.VISIBLE);
                    if (isTabSelected) {
                        ((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
                    }
                }
            });
            return;
        }
        // A body that cannot be parsed produces only a toast and leaves the notify text unchanged.
        final JSONObject object = JsonParser.getJsonObject(responseString.trim());
        if (object == null) {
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
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textNotify.setVisibility(View.GONE);
            }
        });
        final int status = JsonParser.getInt(object, "status");
        // Any status other than 200 shows the server's "msg" text and builds no tabs.
        if (status != 200) {
            final String message = JsonParser.getString(object, "msg");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isTabSelected) {
                        ((BaseActivity) getActivity()).showToast(message);
                    }
                }
            });
            return;
        }

        newsCategorieList = new ArrayList<>();
        JSONObject jsonObject = JsonParser.getJsonObject(object, "result");
        JSONArray jsonArray = JsonParser.getJsonArray(jsonObject, "data");
        // Entries that throw or parse to null are skipped, so tabs keep the order of the valid
        // entries only.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ItemHomeCategory item = JsonParser.parseItemHomeCategory(jsonArray.getJSONObject(i));
                if (item != null) {
                    newsCategorieList.add(item);
                    Fragment fragment = new NewsFragment();
                    Bundle bundle = new Bundle();
                    // Each NewsFragment receives its whole category under the "result" key.
                    bundle.putParcelable("result", item);
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                    tabTitleList.add(item.getName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Building the pager touches views, so it runs on the UI thread after the lists are
        // complete.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initPager();
            }
        });
    }

    private void initControl() {
        // Tapping the notify message repeats the category request.
        textNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    private void cancelRequest() {
        // Any exception thrown by cancel is printed and swallowed so teardown continues.
        try {
            if (myHttpRequest != null) {
                myHttpRequest.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
        // Drops pending checkSelectedTab retries posted on the field handler so they cannot run
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void checkSelectedTab(int categoryId) {
        // While categories are loading, the call is retried every 800 ms and the requested id is
        // stored.
        if (isLoading) {
            selectedTabByCateId = categoryId;
            handler.postDelayed(() -> checkSelectedTab(categoryId), 800);
            return;
        }

        // Also retries until setup has run and initPager has attached an adapter.
        if (!isTabSelected || (viewPager == null || viewPager.getAdapter() == null)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkSelectedTab(categoryId);
                }
            }, 800);
            return;
        }

        // With no categories the request is dropped without another retry.
        if (newsCategorieList == null || newsCategorieList.size() == 0) {
            return;
        }

        // After a further one-second delay, switches without animation to the first tab whose
        // category id matches. For example, id 7 at index 3 moves to page 3, and onPageSelected
        // then calls handleOnPageSelected(3). If no tab matches, nothing changes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < newsCategorieList.size(); ++i) {
                    if (newsCategorieList.get(i).getId() == categoryId) {
                        viewPager.setCurrentItem(i, false);
                        return;
                    }
                }
            }
        }, 1000);
    }
}
