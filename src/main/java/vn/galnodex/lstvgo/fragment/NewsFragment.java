/*
 * Shows a paged list of news articles for one category or for a keyword search, fetched from a
 * server and extended as the user scrolls to the end. init runs once per selection: initUI binds
 * views, initData reads the fragment arguments and starts the first getData, and initControl wires
 * pull-to-refresh. getData sends a request through a shared MyHttpRequest, and its success
 * callback passes the body to handleData. handleData parses the items, may move a leading
 * "feature" item into its own list, and appends the rest on the UI thread. The flags isLoading and
 * loadMoreAble, currentPage and publishDate are shared by the scroll listener, the request
 * callbacks and the reset paths (setKeyword and refresh), and each reset clears them before page 1
 * is loaded again.
 */
package vn.galnodex.lstvgo.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.adapter.NewsAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.SpacesItemDecoration;
import vn.galnodex.lstvgo.util.SpacesItemDecorationListBox;

/**
 * No view work happens at creation; the list is only built when checkRefresh, or a restore in
 * onViewCreated, reaches init.
 */
public class NewsFragment extends Fragment {
    private View rootView;
    private ItemHomeCategory itemHomeCategory;
    private RecyclerView recyclerView, recyclerViewFeature;
    private ArrayList<ItemNews> itemList = new ArrayList<>();
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout layoutRefresh;
    private ProgressBar progressBar;
    private LinearLayout loadMore, layoutHomeFooter;
    /**
     * Becomes false once a page comes back shorter than limit, or empty while items are already
     * shown; this stops scroll-triggered loads and lets the bottom footer appear.
     */
    private boolean loadMoreAble = true;
    /**
     * Keeps getData from starting a second request while one is pending; it is cleared in both
     * callbacks and on the offline path.
     */
    private boolean isLoading = false;
    /**
     * Doubles as the once-only guard for init and as the gate for toasts, so messages only appear
     * after this fragment has been initialised.
     */
    private boolean isTabSelected = false;
    /**
     * Set in onCreateView and polled by checkRefresh.
     */
    private boolean isViewCreated;
    private TextView textNotify;
    private GridLayoutManager layoutManager;
    private MyHttpRequest myHttpRequest;
    private String keyword = "";
    /**
     * Publish date of the last item received, sent as update_at so category requests continue
     * after it; refresh clears it so the next request starts again from the newest items.
     */
    private String publishDate = "";
    /**
     * Size of the first non-empty page after any feature item is removed, used to detect the last
     * page. For example, if the server returns 10 items with a feature first, limit becomes 9.
     */
    private int limit = 0;
    /**
     * Sent as the page parameter only in search mode; the scroll listener raises it and failures
     * roll it back.
     */
    private int currentPage = 1;
    /**
     * True only when the app config has footer text; without it, showBottomFooter never reveals
     * the footer.
     */
    private boolean isShowFooter;
    private NewsAdapter adapter;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    // Position from which the last page of items was appended
    private int startInsert = 0;
    /**
     * Read from the arguments; it picks the search endpoint and skips feature handling.
     */
    private boolean isSearch;

    /**
     * Passing false lets the next init rebuild the views and start loading again.
     */
    public void setTabSelected(boolean isTabSelected) {
        this.isTabSelected = isTabSelected;
    }

    /**
     * Cancels any pending request, resets paging and empties the list, but does not fetch; the
     * caller must call getData afterwards. It expects initUI to have run, because progressBar is
     * used without a null check.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;

        cancelRequest();
        isLoading = false;
        loadMoreAble = true;
        currentPage = 1;
        if (itemList != null) {
            itemList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        hideBottomFooter();
        progressBar.setVisibility(View.VISIBLE);
    }

    public ItemHomeCategory getItemHomeCategory() {
        return itemHomeCategory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);

        isViewCreated = true;

        return rootView;
    }

    /**
     * Runs only when state is restored: the old adapter and items are dropped and isTabSelected is
     * cleared so init rebuilds everything. On a first creation nothing happens here, and
     * checkRefresh starts loading instead.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            adapter = null;
            itemList.clear();

            loadMoreAble = true;
            isLoading = false;
            isTabSelected = false;
            init();
        }
    }

    /**
     * If onCreateView has not run yet, it posts itself again on the main looper every second until
     * it has, and then calls init.
     */
    public void checkRefresh() {
        if (!isViewCreated) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                checkRefresh();
            }, 1000);
            return;
        }
        init();
    }

    /**
     * isTabSelected makes repeated calls no-ops until setTabSelected(false) or a restore clears
     * it.
     */
    private void init() {
        if (isTabSelected) {
            return;
        }
        isTabSelected = true;

        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerViewFeature = rootView.findViewById(R.id.recyclerViewFeature);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        layoutRefresh = rootView.findViewById(R.id.layoutRefresh);
        progressBar = rootView.findViewById(R.id.progressBar);
        loadMore = rootView.findViewById(R.id.loadMore);
        textNotify = rootView.findViewById(R.id.textNotify);
        TextView textHomeFooter = rootView.findViewById(R.id.textHomeFooter);
        layoutHomeFooter = rootView.findViewById(R.id.layoutHomeFooter);

        // The footer starts hidden in both branches; only isShowFooter differs.
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig != null && !MyApplication.getInstance().isEmpty(itemAppConfig.getInfo())) {
            textHomeFooter.setText(itemAppConfig.getInfo());
            isShowFooter = true;
            layoutHomeFooter.setVisibility(View.GONE);
        } else {
            layoutHomeFooter.setVisibility(View.GONE);
            isShowFooter = false;
        }

        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_actionbar));
    }

    private void showBottomFooter() {
        if (isShowFooter && layoutHomeFooter != null) {
            layoutHomeFooter.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomFooter() {
        if (isShowFooter && layoutHomeFooter != null) {
            layoutHomeFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing loads if the arguments are missing or lack "result". In search mode with an empty
     * keyword, the spinner is hidden and the fragment waits for setKeyword.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSearch = bundle.getBoolean("IS_SEARCH", false);
            itemHomeCategory = bundle.getParcelable("result");
            keyword = bundle.getString("KEYWORD", "");
            if (itemHomeCategory != null) {
                initAdapter();
                if (isSearch) {
                    if (!keyword.isEmpty()) {
                        getData();
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        }
    }

    /**
     * Style 2 gives two columns and every other style gives one. Style 1 adds side padding and a
     * vertical divider, style 3 uses box spacing with square bottom image corners, and the rest
     * use plain spacing.
     */
    private void initAdapter() {
        int col = 1;
        if (itemHomeCategory.getStyle() == 2) {
            col = 2;
        }
        layoutManager = new GridLayoutManager(getActivity(), col);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        adapter = new NewsAdapter(getActivity(), itemList, col, itemHomeCategory.getStyle());
        if (itemHomeCategory.getStyle() == 1) {
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
        } else if (itemHomeCategory.getStyle() == 3) {
            int space = (int) getResources().getDimension(R.dimen.space_item);
            recyclerView.addItemDecoration(new SpacesItemDecorationListBox(space, col));
            adapter.setRoundBottomConnerImageListBox(false);
        } else {
            int space = (int) getResources().getDimension(R.dimen.space_item);
            recyclerView.addItemDecoration(new SpacesItemDecoration(space, col));
        }

        recyclerView.setAdapter(adapter);
        recyclerView.clearFocus();
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemNews itemNews) {
                if (getActivity() == null) return;

                ((BaseActivity) getActivity()).goNotificationBundle(itemNews);
            }

            @Override
            public void onCommentButtonClick(ItemNews data) {
                ((BaseActivity) getActivity()).showCommentForm(data);
            }

            @Override
            public void onShareButtonClick(ItemNews data) {

            }
        });

        // Drives the footer and infinite loading from scroll events.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling upward (negative dy) hides the footer.
                if (dy < 0) {
                    hideBottomFooter();
                }

                // When there are no more pages and the list can't scroll further down, the footer
                // is shown and the list is kept on its last item.
                if (!loadMoreAble && !recyclerView.canScrollVertically(1)) {
                    showBottomFooter();
                    recyclerView.scrollToPosition(itemList.size() - 1);
                }

                // Requests the next page once the last item is fully visible. With 20 items,
                // position 19 >= 20 - 1 triggers page 2. isLoading stops the many onScrolled calls
                // during one gesture from raising currentPage more than once.
                if (!isLoading && loadMoreAble && layoutManager != null && itemList != null && layoutManager.findLastCompletelyVisibleItemPosition() >= (layoutManager.getItemCount() - 1)) {
                    loadMore.setVisibility(View.VISIBLE);
                    currentPage += 1;
                    getData();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!loadMoreAble && !recyclerView.canScrollVertically(1)) {
                    showBottomFooter();
                }
            }
        });
    }

    /**
     * Returns early while a request is pending. When offline it shows a toast and rolls
     * currentPage back, so the next scroll asks for the same page again.
     */
    public void getData() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        if (!MyApplication.getInstance().isNetworkConnect()) {
            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
            isLoading = false;
            if (currentPage > 1) {
                currentPage -= 1;
            }
            loadMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // The small load-more spinner is only meaningful below existing items, so it is hidden for
        // a first page.
        if (itemList == null || itemList.size() == 0) {
            loadMore.setVisibility(View.GONE);
        }

        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(getActivity());
        }
        // The instance is captured so the callbacks can ignore responses once refresh has replaced
        // myHttpRequest.
        final MyHttpRequest request = myHttpRequest;

        RequestParams params;
        String api;
        // Search sends the keyword and page number, with type set to "all" when the category id is
        // below 1 and to an empty string otherwise. Category mode sends no page; it pages by the
        // update_at date instead.
        if (isSearch) {
            api = "article/search";
            params = new RequestParams();
            params.put("keyword", keyword);
            params.put("page", String.valueOf(currentPage));
            params.put("content_type", String.valueOf(itemHomeCategory.getType()));
            params.put("type", itemHomeCategory.getId() < 1 ? "all" : "");
        } else {
            api = "article/index";
            params = new RequestParams();
            params.put("category_id", String.valueOf(itemHomeCategory.getId()));
            params.put("type", String.valueOf(itemHomeCategory.getType()));
            params.put("style", String.valueOf(itemHomeCategory.getStyle()));
            // The date is omitted when it is empty or "0", so the server returns the first page.
            if (!MyApplication.getInstance().isEmpty(publishDate) && !publishDate.equals("0")) {
                params.put("update_at", publishDate);
            }
        }

        myHttpRequest.request(false, ServiceUtil.validAPI(api), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // Drops late results after the fragment has detached or the request object has
                // been replaced.
                if (getActivity() == null || isDetached() || request != myHttpRequest) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        layoutRefresh.setRefreshing(false);
                        loadMore.setVisibility(View.GONE);

                        if ((itemList == null || itemList.size() == 0) && isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
                        }
                    }
                });

                // Rolling the page back keeps currentPage in step with the items actually shown.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                isLoading = false;
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // handleData runs in the callback and posts its own UI changes. isLoading is
                // cleared only after parsing, which blocks overlapping loads until then.
                if (getActivity() == null || isDetached() || request != myHttpRequest) return;

                handleData(response);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        layoutRefresh.setRefreshing(false);
                        loadMore.setVisibility(View.GONE);
                    }
                });

                isLoading = false;
            }
        });
    }

    /**
     * Handles, in order: an empty body, JSON that doesn't parse, a status other than 200, an empty
     * data array, and finally a page to append. The empty and error cases only notify the user
     * while nothing is shown yet.
     */
    private void handleData(String response) {
        if (MyApplication.getInstance().isEmpty(response)) {
            if (itemList == null || itemList.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textNotify.setVisibility(View.VISIBLE);

                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
                        }
                    }
                });
            }
            return;
        }

        JSONObject json = JsonParser.getJsonObject(response.trim());
        if (json == null) {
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

        // The server's "msg" text is shown as the toast.
        if (JsonParser.getInt(json, "status") != 200) {
            final String message = JsonParser.getString(json, "msg");
            if (itemList == null || itemList.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(message);
                        }
                    }
                });
            }
            return;
        }

        JSONObject jsonResult = JsonParser.getJsonObject(json, "result");
        JSONArray jsonArray = JsonParser.getJsonArray(jsonResult, "data");
        ArrayList<ItemNews> list = JsonParser.parseItemNews(jsonArray);
        // An empty page with items already shown marks the end of the data.
        if (list == null || list.size() == 0) {
            if (itemList == null || itemList.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideBottomFooter();
                        textNotify.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                loadMoreAble = false;
            }
            return;
        }

        // Only the first page of a non-search category whose style isn't 3 may start with a
        // "feature" item. That item is shown in recyclerViewFeature and removed from the list, and
        // its date is replaced below if other items remain.
        if (itemList.size() == 0 && !isSearch && itemHomeCategory.getStyle() != 3) {
            if (list.get(0).getType().equals("feature")) {
                final ItemNews itemNewFeature = list.get(0);
                publishDate = itemNewFeature.getPublishDate();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initLayoutFeatureItemNews(itemNewFeature);
                    }
                });
                list.remove(0);
            }
        }

        if (limit == 0) {
            limit = list.size();
        }

        if (list.size() > 0) {
            publishDate = list.get(list.size() - 1).getPublishDate();
        }

        // With limit 9, a page of 9 keeps loading enabled, and a page of 5 ends it.
        loadMoreAble = list.size() >= limit;

        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appended on the UI thread, where the adapter reads the list. The start position
                // is saved in a field to tell the first page from later ones.
                startInsert = itemList.size();
                itemList.addAll(list);
                if (adapter == null) {
                    return;
                }
                // A start of 0 means this was the first page, so the whole list is rebound.
                // Later pages are rebound with the rest.
                if (startInsert == 0) {
                    hideBottomFooter();
                    adapter.notifyDataSetChanged();
                    // After the first page, the footer is shown only if the list can still scroll
                    // downward at that point.
                    if (recyclerView.canScrollVertically(1)) {
                        showBottomFooter();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a one-item, one-column adapter in style 3 for the feature item. Its click handling
     * matches the main list, and it reveals the viewLine separator.
     */
    private void initLayoutFeatureItemNews(final ItemNews itemNews) {
        ArrayList<ItemNews> list = new ArrayList<>();
        list.add(itemNews);
        recyclerViewFeature.setVisibility(View.VISIBLE);
        NewsAdapter adapter = new NewsAdapter(getContext(), list, 1, 3);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerViewFeature.setLayoutManager(layoutManager);
        recyclerViewFeature.setAdapter(adapter);
        recyclerViewFeature.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemNews data) {
                if (getActivity() == null) return;

                ((BaseActivity) getActivity()).goNotificationBundle(data);
            }

            @Override
            public void onCommentButtonClick(ItemNews data) {
                ((BaseActivity) getActivity()).showCommentForm(data);
            }

            @Override
            public void onShareButtonClick(ItemNews data) {

            }
        });

        View view = rootView.findViewById(R.id.viewLine);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A refresh cancels and drops the current request object, so late callbacks from it fail the
     * request != myHttpRequest check. It then clears the items, the date cursor and the feature
     * list, and loads page 1.
     */
    private void initControl() {
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cancelRequest();
                myHttpRequest = null;
                isLoading = false;
                hideBottomFooter();
                publishDate = "";
                if (itemList != null) {
                    itemList.clear();
                }
                if (recyclerViewFeature != null) {
                    recyclerViewFeature.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.VISIBLE);
                loadMoreAble = true;
                currentPage = 1;
                getData();
            }
        });

        // While the feature list is shown, a swipe can only start a refresh when that list is
        // completely on screen. When it isn't shown, this always returns false, so a swipe is
        // never treated as a child scroll.
        layoutRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                if (recyclerViewFeature != null && recyclerViewFeature.isShown()) {
                    return !isOnscreenFullView(recyclerViewFeature);
                }

                return false;
            }
        });
    }

    /**
     * getGlobalVisibleRect yields only the visible part of the view. For example, a 300px-tall
     * view with 120px scrolled off gives a rect 180px tall, so this returns false.
     */
    private boolean isOnscreenFullView(View view) {
        Rect r = new Rect();
        return (view.getGlobalVisibleRect(r)
                && view.getHeight() == r.height()
                && view.getWidth() == r.width());
    }

    /**
     * Exceptions from cancel are printed and swallowed so the reset paths that call this still run
     * to the end.
     */
    private void cancelRequest() {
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
        // Cancels a pending request so its callback doesn't arrive after the fragment is
        // destroyed.
        cancelRequest();

        super.onDestroy();
    }

}
