/*
 * Shows a paged list of news items for one category in a one- or two-column grid, either as a
 * category feed or as keyword search results. Nothing is built in onCreateView. checkRefresh,
 * called when the tab is shown, binds the views, reads the category from the arguments, sets up
 * the adapter and starts the first load. getData sends a request and handleData parses the reply
 * and appends it to itemList, which the adapter shares. The scroll listener and pull-to-refresh
 * both call getData again, with isLoading, loadMoreAble, currentPage and publishDate carrying the
 * paging state between calls.
 */
package vn.galnodex.lstvgo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.adapter.NewsAdapter;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.SpacesItemDecoration;

public class NewsFragmentOTT extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout layoutRefresh;
    private ProgressBar progressBar;
    private LinearLayout loadMore;
    private TextView textNotify;
    private TextView textHomeFooter;

    private GridLayoutManager layoutManager;
    /**
     * Passed to NewsAdapter by reference, so items are added and cleared in place and the adapter
     * is then told to redraw.
     */
    private ArrayList<ItemNews> itemList = new ArrayList<>();
    private ItemHomeCategory itemHomeCategory;
    private NewsAdapter adapter;
    private MyHttpRequest myHttpRequest;
    /**
     * Becomes false when a page comes back shorter than limit, or empty after earlier pages. The
     * scroll listener then stops asking for more until a refresh or a new keyword sets it back to
     * true.
     */
    private boolean loadMoreAble = true;
    /**
     * isLoading blocks a second request while one is in flight. isTabSelected keeps a hidden tab
     * from showing toasts and also stops checkRefresh from running its setup twice.
     */
    private boolean isLoading = false, isTabSelected = false, isSearch;
    private String keyword = "";
    /**
     * Publish date of the last item received, sent as update_at on the next index request. Empty
     * means start from the first page.
     */
    private String publishDate = "";
    private int limit = 0;
    /**
     * Page number sent with search requests, starting at 1 and raised after each page that brings
     * items.
     */
    private int currentPage = 1;

    public void setTabSelected(boolean tabSelected) {
        this.isTabSelected = tabSelected;
    }

    /**
     * Starts a new search by cancelling any pending request and resetting the list and paging
     * state, but it sends nothing. getData must be called afterwards to load the first page for
     * the new keyword.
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
    }

    public ItemHomeCategory getItemHomeCategory() {
        return itemHomeCategory;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent container no view is made, so rootView stays null and checkRefresh keeps
        // retrying.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_news_ott, container, false);
        return rootView;
    }

    /**
     * Runs setup only while isTabSelected is false, so calling setTabSelected(true) first would
     * skip it. If the view still does not exist after the 200 ms delay, the flag is reset and
     * checkRefresh posts another delayed try.
     */
    public void checkRefresh() {
        if (!isTabSelected) {
            isTabSelected = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rootView == null) {
                        Loggers.e("NewsFragmentOTT", "rootView = null");
                        isTabSelected = false;
                        checkRefresh();
                        return;
                    }
                    initUI();
                    initData();
                    initControl();
                }
            }, 200);
        }
    }

    private void initUI() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.layoutRefresh);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        loadMore = (LinearLayout) rootView.findViewById(R.id.loadMore);
        textNotify = (TextView) rootView.findViewById(R.id.textNotify);
        textHomeFooter = (TextView) rootView.findViewById(R.id.textHomeFooter);

        // load data AppConfig
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        // The footer shows the app config info text only when a config exists and the text is not
        // empty; otherwise it is removed from the layout.
        if (itemAppConfig != null && !MyApplication.getInstance().isEmpty(itemAppConfig.getInfo())) {
            // set data view
            textHomeFooter.setText(itemAppConfig.getInfo());
            textHomeFooter.setVisibility(View.VISIBLE);
        } else {
            textHomeFooter.setVisibility(View.GONE);
        }

        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_actionbar));
        ((BaseActivity) getActivity()).setDefaultBackgroudColorFromFragment(rootView);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // In search mode nothing is loaded here, so the first request waits for setKeyword
        // followed by getData.
        isSearch = bundle.getBoolean("IS_SEARCH", false);

        itemHomeCategory = bundle.getParcelable("result");
        if (itemHomeCategory == null) {
            return;
        }
        initAdapter();
        if (!isSearch) {
            getData();
        }
    }

    private void initAdapter() {
        // Style 2 gives a two-column grid and any other style a single column. Spacing decoration
        // is added only for the two-column grid.
        int spanCount = itemHomeCategory.getStyle() == 2 ? 2 : 1;
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new NewsAdapter(getActivity(), itemList, spanCount, itemHomeCategory.getStyle());
        if (spanCount > 1) {
            int spacingPixel = getResources().getDimensionPixelOffset(R.dimen.dimen_5);
            recyclerView.addItemDecoration(new SpacesItemDecoration(spacingPixel, spanCount));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemNews obj) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).goNotificationBundle(obj);
            }

            @Override
            public void onShareButtonClick(ItemNews obj) {
            }

            @Override
            public void onCommentButtonClick(ItemNews obj) {
                ((BaseActivity) getActivity()).showCommentForm(obj);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLoading || !loadMoreAble || layoutManager == null || itemList == null) {
                    return;
                }
                int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                // Loads the next page when the last fully visible row is within the final two
                // items. For example, with 20 items, reaching index 18 triggers a request.
                if (lastIndex >= itemList.size() - 2) {
                    loadMore.setVisibility(View.VISIBLE);
                    // The page number is raised once a page has arrived. Search sends it as page,
                    // while the index request pages by update_at instead.
                    getData();
                }
            }
        });
    }

    /**
     * Expects initUI and initData to have run, so the views and itemHomeCategory exist. isLoading
     * is set first, so a call made while a request is running returns at once.
     */
    public void getData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (!MyApplication.getInstance().isNetworkConnect()) {
            isLoading = false;
            loadMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (itemList == null || itemList.size() == 0) {
            loadMore.setVisibility(View.GONE);
        }
        layoutRefresh.setRefreshing(true);
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(getActivity());
        }
        RequestParams requestParams = new RequestParams();
        String wsCode;
        // Search pages by keyword and page number. The category feed instead sends category, type
        // and style, and pages with the update_at cursor, which is omitted while publishDate is
        // empty or "0".
        if (isSearch) {
            requestParams.put("keyword", keyword);
            requestParams.put("page", String.valueOf(currentPage));
            requestParams.put("content_type", String.valueOf(itemHomeCategory.getType()));
            requestParams.put("type", itemHomeCategory.getId() < 1 ? "all" : "");
            wsCode = "article/search";
        } else {
            requestParams.put("category_id", String.valueOf(itemHomeCategory.getId()));
            requestParams.put("type", String.valueOf(itemHomeCategory.getType()));
            requestParams.put("style", String.valueOf(itemHomeCategory.getStyle()));
            if (!MyApplication.getInstance().isEmpty(publishDate) && !publishDate.equals("0")) {
                requestParams.put("update_at", publishDate);
            }
            wsCode = "article/index";
        }
        myHttpRequest.request(false, ServiceUtil.validAPI(wsCode), requestParams, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        layoutRefresh.setRefreshing(false);
                        loadMore.setVisibility(View.GONE);
                        // The error toast appears only when nothing is on screen and the tab is
                        // visible, so a failed later page fails silently.
                        if ((itemList == null || itemList.size() == 0) && isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
                        }
                    }
                });
                isLoading = false;
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // handleData runs before the spinners are reset and posts its own UI work, so both
                // the list change and the reset are queued on the main thread.
                handleData(content);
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
     * Every view change is posted with runOnUiThread, so this can run on whichever thread delivers
     * the callback. Empty, unparsable or non-200 replies leave the list and paging state
     * unchanged.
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
        JSONObject objJson = JsonParser.getJsonObject(response.trim());
        if (objJson == null) {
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
        // A non-200 status shows the server's msg text, but only when the list is empty and the
        // tab is visible.
        int status = JsonParser.getInt(objJson, "status");
        if (status != 200) {
            final String message = JsonParser.getString(objJson, "msg");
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
        final ArrayList<ItemNews> list = JsonParser.parseItemNews(JsonParser.getJsonArray(JsonParser.getJsonObject(objJson, "result"), "data"));
        // An empty page after earlier pages marks the end of the feed. With an empty list, the
        // no-data text is shown instead.
        if (list == null || list.size() == 0) {
            if (itemList != null && itemList.size() != 0) {
                loadMoreAble = false;
                return;
            }
            // bind ui, nodata
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textNotify.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        // The first non-empty page fixes the expected page size, and a later page with fewer items
        // ends paging. For example, a first page of 10 sets limit to 10, and a later page of 7
        // sets loadMoreAble to false.
        if (limit == 0) {
            limit = list.size();
        }
        publishDate = list.get(list.size() - 1).getPublishDate();
        loadMoreAble = list.size() >= limit;
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.addAll(list);
        currentPage++;
        if (adapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Clears the cursor, list and page number before calling getData, so the first page is fetched
     * again rather than appended after the old items.
     */
    private void initControl() {
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                publishDate = "";
                if (itemList != null) {
                    itemList.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadMoreAble = true;
                currentPage = 1;
                getData();
            }
        });
    }

    /**
     * Exceptions from cancel are caught and printed, so onDestroy and setKeyword always go on.
     */
    private void cancelRequest() {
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
        cancelRequest();
        super.onDestroy();
    }
}
