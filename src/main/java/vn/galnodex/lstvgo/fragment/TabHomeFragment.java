/*
 * Builds and refreshes the home tab: a news image slider above a vertical stack of titled
 * sections, each a RecyclerView, all filled from the home/main API. Loading is lazy: checkRefresh
 * acts once, and if the view is not inflated yet it defers initUI and getHomeAPI to onCreateView
 * through OnCreateViewListener. The reply passes through handleData, which stores slides and
 * sections in fields and calls initData to build the slider and then each section. The
 * horizontal_live section is kept in layoutAuction and auctionAdapter so that updateAuctionLayout
 * can later refresh it in place or create it. Network and server errors appear as dialogs from the
 * hosting BaseActivity.
 */
package vn.galnodex.lstvgo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.TextSliderView;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.adapter.AuctionAdapter;
import vn.galnodex.lstvgo.adapter.NewsAdapter;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.listener.OnCreateViewListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHome;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.SpacesItemDecoration;

public class TabHomeFragment extends Fragment {
    /**
     * Null until onCreateView inflates the layout; checkRefresh and updateAuctionLayout test it to
     * know whether the view exists yet.
     */
    private View rootView;
    /**
     * Set true by the first checkRefresh and never reset here, so later checkRefresh calls do
     * nothing; updateAuctionLayout ignores pushes while it is still false.
     */
    private boolean isTabSelected = false;

    private LinearLayout layoutMainContent;
    private ProgressBar progressBar;
    private NestedScrollView nestedScrollView;
    private SliderLayout sliderLayout;
    /**
     * Single listener slot, called at the end of onCreateView; checkRefresh stores its deferred
     * load here when the view does not exist yet.
     */
    private OnCreateViewListener onCreateViewListener;
    /**
     * Set by initUI when the app config carries footer text; showBottomFooter reveals the footer
     * only when this is true.
     */
    private boolean isShowFooter;
    private LinearLayout layoutHomeFooter;
    /**
     * Created for the horizontal_live section; together with layoutAuction it decides whether an
     * auction update refreshes the existing section or builds a new one.
     */
    private AuctionAdapter auctionAdapter = null;
    /**
     * Inflated horizontal_live section, assigned after it is added to layoutMainContent; null
     * until such a section is built.
     */
    private View layoutAuction;

    // Slide list
    private ArrayList<ItemNews> itemSlideList;

    // Home list
    private ArrayList<ItemHome> itemHomeArrayList;

    /**
     * Created on the first getHomeAPI call and reused after that; cancel is called on it before
     * each later request and again in onDestroy.
     */
    private MyHttpRequest myHttpRequest;

    public void setOnCreateViewListener(OnCreateViewListener onCreateViewListener) {
        this.onCreateViewListener = onCreateViewListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * rootView is assigned before the listener runs because a deferred initUI reads its views from
     * rootView; reversing the order would make it dereference null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_home, container, false);
        if (onCreateViewListener != null) onCreateViewListener.onCreated();
        return rootView;
    }

    public boolean isTabSelected() {
        return isTabSelected;
    }

    /**
     * Only the first call does anything. The load is posted 200 ms later on a Handler bound to the
     * calling thread's Looper, so the caller must be on a thread with a Looper, normally the main
     * thread.
     */
    public void checkRefresh() {
        if (isTabSelected == false) {
            isTabSelected = true;
            new android.os.Handler().postDelayed(
                    new Runnable() {

                        @Override
                        public void run() {
                            // If the view is not inflated yet, the load waits for onCreateView;
                            // any listener set earlier through setOnCreateViewListener is
                            // replaced.
                            if (rootView == null) {
                                setOnCreateViewListener(new OnCreateViewListener() {
                                    @Override
                                    public void onCreated() {
                                        initUI();
                                        getHomeAPI();
                                    }
                                });

                            } else {
                                initUI();
                                getHomeAPI();
                            }

                        }
                    },
                    200);
        }
    }

    /**
     * Must run after rootView exists; it binds the views that getHomeAPI, initSlider and
     * initHomeLayout later use, so calling those first would dereference null fields.
     */
    private void initUI() {
        progressBar = rootView.findViewById(R.id.progressBar);
        sliderLayout = rootView.findViewById(R.id.sliderLayout);
        layoutMainContent = rootView.findViewById(R.id.layoutHomeContent);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);

        // Footer
        TextView textHomeFooter = rootView.findViewById(R.id.textHomeFooter);
        layoutHomeFooter = rootView.findViewById(R.id.layoutHomeFooter);
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        // The footer stays hidden in both branches; when info text exists it is only marked for
        // display, and showBottomFooter shows it after the sections are built and the scroll is
        // reset.
        if (itemAppConfig != null && MyApplication.getInstance().isEmpty(itemAppConfig.getInfo()) == false) {
            textHomeFooter.setText(itemAppConfig.getInfo());
            isShowFooter = true;
            layoutHomeFooter.setVisibility(View.GONE);
        } else {
            layoutHomeFooter.setVisibility(View.GONE);
            isShowFooter = false;
        }
    }

    /**
     * Called after the home sections are built; does nothing when initUI found no footer text.
     */
    private void showBottomFooter() {
        if (isShowFooter) layoutHomeFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the network first; when offline it shows the retry dialog on the UI thread and
     * returns without sending any request.
     */
    private void getHomeAPI() {

        if (!MyApplication.getInstance().isNetworkConnect()) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorNetwork();
                }
            });

            return;
        }


        // One request object serves every call; cancel runs on it before a repeat request, such as
        // one from the retry button, is sent.
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(getActivity());
        } else {
            myHttpRequest.cancel();
        }


        // Call request
        Loggers.e("initHomeLayout", "-------- GET API ------");
        // Both callbacks switch to the UI thread with runOnUiThread before touching views, and
        // each first checks that the fragment still has an activity and is not detached.
        myHttpRequest.request(false, ServiceUtil.validAPI("home/main"), null, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int status) {
                if (getActivity() == null || isDetached()) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        showErrorNetwork();
                        return;
                    }
                });
            }

            @Override
            public void onSuccess(int status, final String data) {
                Loggers.e("initHomeLayout", "-------- onSuccess ------");
                if (getActivity() == null || isDetached()) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        handleData(data);
                        // The progress bar is hidden here and in onFailure. After an error dialog
                        // from handleData it is hidden as well, by this line.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Validates the reply in three steps, each stopping on failure: empty text shows the network
     * dialog, trimmed text that JsonParser cannot turn into an object shows the empty-data
     * message, and a status other than 200 shows the server's msg. Only a 200 reply reaches the
     * parsing of result into slides and sections.
     */
    private void handleData(String response) {

        if (MyApplication.getInstance().isEmpty(response)) {
            showErrorNetwork();
            return;
        }


        JSONObject jsonObject = JsonParser.getJsonObject(response.trim());
        if (jsonObject == null) {
            ((BaseActivity) getActivity()).showDialog(getString(R.string.msg_empty_data));
            return;
        }

        // Get status
        int statusCode = JsonParser.getInt(jsonObject, "status");
        if (statusCode != 200) {
            String msg = JsonParser.getString(jsonObject, "msg");
            ((BaseActivity) getActivity()).showDialog(msg);
            return;
        }

        // Get result
        JSONObject result = JsonParser.getJsonObject(jsonObject, "result");
        // Get slide
        itemSlideList = JsonParser.parseItemSlide(result);
        //Get home list
        itemHomeArrayList = JsonParser.parseItemHomeList(result);

        // The fields are replaced before initData, so it builds from this reply; nothing here
        // removes views from an earlier successful load, so each success appends its slides and
        // sections.
        initData();
    }

    /**
     * The right button (try again) repeats getHomeAPI, which can show this dialog again if the
     * device is still offline; the left button (close) runs nothing here.
     */
    private void showErrorNetwork() {
        ((BaseActivity) getActivity()).showDialog(false, R.string.notification, R.string.msg_network_error,
                R.string.close, R.string.try_again,
                new DialogButtonListener() {
                    @Override
                    public void onRightButtonClick() {
                        getHomeAPI();
                    }

                    @Override
                    public void onLeftButtonClick() {
                    }
                });
    }

    /*
    Cập nhật data live stream
     */
    public void updateAuctionLayout(ItemHome itemHome) {
        // Live auction pushes are dropped until the view exists and the tab has been selected
        // once, since layoutMainContent and the other views are bound only by initUI.
        if (rootView == null || isTabSelected == false) return;
        // A null section and a section with no auctions both hide any built auction section and
        // clear the shared live flag, so the next non-empty update counts as going live again.
        if (itemHome == null) {
            if (layoutAuction != null) layoutAuction.setVisibility(View.GONE);
            MyApplication.getInstance().getDataManager().setAuctionLive(false);
            return;
        }

        ArrayList<ItemAuction> itemAuctionArrayList = itemHome.getItemAuctionArrayList();

        if (itemAuctionArrayList == null || itemAuctionArrayList.size() == 0) {
            if (layoutAuction != null) layoutAuction.setVisibility(View.GONE);
            MyApplication.getInstance().getDataManager().setAuctionLive(false);
            return;
        }

        // The ACTION_NOTIFY_LIVE broadcast, with the section as the parcelable extra result, goes
        // out only on the change from not live to live. Example: an empty update followed by two
        // non-empty ones gives one broadcast, on the first non-empty update.
        if (MyApplication.getInstance().getDataManager().isAuctionLive() == false) {
            Intent intent = new Intent("ACTION_NOTIFY_LIVE");
            Bundle bundle = new Bundle();
            bundle.putParcelable("result", itemHome);
            intent.putExtras(bundle);
            getActivity().sendBroadcast(intent);
        }

        MyApplication.getInstance().getDataManager().setAuctionLive(true);


        // With no auction section built yet, a new one is inflated and appended after the existing
        // sections instead of at its position in the home list.
        if (layoutAuction == null || auctionAdapter == null) {
            initHomeLayout(itemHome, null);
            return;
        }

        // Existing section: the title and list are refreshed in place and the view is shown again,
        // since an earlier empty update may have hidden it.
        TextView textTitle = layoutAuction.findViewById(R.id.textTitle);
        textTitle.setText(itemHome.getTitle());

        auctionAdapter.setItemList(itemAuctionArrayList);
        auctionAdapter.notifyDataSetChanged();
        layoutAuction.setVisibility(View.VISIBLE);
        layoutAuction.requestLayout();
    }


    /**
     * Returns early if the fragment has lost its activity, since slider and section building read
     * resources and services from it. Each list is checked separately, so a reply with no slides
     * still builds its sections.
     */
    private void initData() {
        if (getActivity() == null) return;

        if (itemSlideList != null && itemSlideList.size() > 0) {
            initSlider();
        }

        if (itemHomeArrayList != null && itemHomeArrayList.size() > 0) {
            initHomeLayout();
        }

    }

    /**
     * Forces the auction and main content views to redraw and lay out again and shows a short
     * toast; it changes no data.
     */
    public void reloadLayout() {
        Toast.makeText(getActivity(), "reloadLayout", Toast.LENGTH_SHORT).show();
        ScreenSize screenSize = new ScreenSize(getActivity());

        if (layoutAuction != null) {
            layoutAuction.clearFocus();
            layoutAuction.invalidate();
            layoutAuction.postInvalidate();
            layoutAuction.requestLayout();
            layoutAuction.refreshDrawableState();
        }

        if (layoutMainContent != null) {
            layoutMainContent.clearFocus();
            layoutMainContent.invalidate();
            layoutMainContent.invalidate();
            layoutMainContent.requestLayout();
            layoutMainContent.refreshDrawableState();
        }

    }


    /**
     * Same update as updateAuctionLayout but without the view and tab guard and without the
     * ACTION_NOTIFY_LIVE broadcast; it still sets the shared live flag.
     */
    private void handleLoadAuctionList(ItemHome itemHome) {
        Loggers.e("handleLoadAuctionList ", "------ ");
        if (itemHome == null) {
            if (layoutAuction != null) layoutAuction.setVisibility(View.GONE);
            MyApplication.getInstance().getDataManager().setAuctionLive(false);
            return;
        }

        ArrayList<ItemAuction> itemAuctionArrayList = itemHome.getItemAuctionArrayList();

        if (itemAuctionArrayList == null || itemAuctionArrayList.size() == 0) {
            if (layoutAuction != null) layoutAuction.setVisibility(View.GONE);
            MyApplication.getInstance().getDataManager().setAuctionLive(false);
            return;
        }

        MyApplication.getInstance().getDataManager().setAuctionLive(true);


        if (layoutAuction == null || auctionAdapter == null) {
            initHomeLayout(itemHome, null);
            return;
        }

        TextView textTitle = layoutAuction.findViewById(R.id.textTitle);
        textTitle.setText(itemHome.getTitle());

        auctionAdapter.setItemList(itemAuctionArrayList);
        auctionAdapter.notifyDataSetChanged();
        layoutAuction.setVisibility(View.VISIBLE);
        layoutAuction.requestLayout();
    }

    /**
     * Sizes the slider and adds one slide per item in itemSlideList; initData calls it only when
     * that list is non-empty.
     */
    private void initSlider() {
        ScreenSize screenSize = new ScreenSize(getActivity());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sliderLayout.getLayoutParams();
        // Height is 9/16 of the width reported by ScreenSize, with integer division: width 1080
        // gives 9720 / 16 = 607 pixels, a 16:9 box spanning the full width.
        int height = (screenSize.getWidth() * 9) / 16;
        layoutParams.width = screenSize.getWidth();
        layoutParams.height = height;
        sliderLayout.setLayoutParams(layoutParams);

        for (int i = 0; i < itemSlideList.size(); i++) {
            // Declared final inside the loop so each slide's view and click listener capture their
            // own item.
            final ItemNews newsSlide = itemSlideList.get(i);

            // Overrides getView to replace the library's description bar with
            // layout_description_slide, filled with the item's name, category and time.
            TextSliderView textSliderView = new TextSliderView(getActivity()) {

                @Override
                public View getView() {
                    View v = super.getView();

                    // The description container is stretched to full width with no side padding
                    // and a transparent background, and its default children are removed before
                    // the custom layout goes in.
                    LinearLayout dsc = (LinearLayout) v.findViewById(R.id.glide_slider_description_layout);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dsc.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    dsc.setLayoutParams(layoutParams);
                    dsc.setPadding(0, dsc.getPaddingTop(), 0, dsc.getPaddingBottom());

                    dsc.removeAllViews();
                    dsc.setBackgroundColor(Color.TRANSPARENT);


                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Inflating with dsc as root attaches the layout to it and returns dsc, so the
                    // lookups below search inside that container.
                    View view = inflater.inflate(R.layout.layout_description_slide, dsc);

                    TextView textTitle = view.findViewById(R.id.textTitle);
                    TextView textCategoryTitle = view.findViewById(R.id.textCategoryTitle);
                    TextView textTime = view.findViewById(R.id.textTime);


                    textTitle.setText(newsSlide.getName());
                    textCategoryTitle.setText(newsSlide.getCategory());
                    textTime.setText(newsSlide.getTimeago());

                    return v;
                }
            };

            // Each slide loads its image from the item, shows a progress bar while loading and
            // routes taps to handleSlideClicked.
            textSliderView.image(newsSlide.getImage())
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            handleSlideClicked(newsSlide);
                        }
                    });

            sliderLayout.addSlider(textSliderView);
        }

        // Styling is applied once after all slides are added; setDuration sets the auto-advance
        // interval to 5000 ms.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        sliderLayout.getPagerIndicator().setDefaultIndicatorColor(ContextCompat.getColor(getActivity(), R.color.indicator_selected), ContextCompat.getColor(getActivity(), R.color.indicator_unselected));
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(5000);
    }

    /**
     * Only the content types video and news open the item through goNotificationBundle; any other
     * type shows the invalid-data toast.
     */
    private void handleSlideClicked(ItemNews item) {
        String contentType = item.getContentType();
        if (contentType.equals("video") || contentType.equals("news"))
            ((BaseActivity) getActivity()).goNotificationBundle(item);
        else
            ((BaseActivity) getActivity()).showToast(R.string.msg_data_invalid);
    }


    /*
    Init Main Layout
     */

    private void initHomeLayout() {
        // One inflater is shared by every section, and sections are appended in list order.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < itemHomeArrayList.size(); i++) {
            ItemHome itemHome = itemHomeArrayList.get(i);
            initHomeLayout(itemHome, inflater);
        }


        // Scrolling back to the top and revealing the footer run 300 ms later, after all sections
        // have been added to the layout.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.scrollTo(0, 0);
                        showBottomFooter();
                    }
                },
                300);
    }

    /**
     * Builds one section and appends it to layoutMainContent. A null inflater, as passed by the
     * auction update methods, is fetched from the activity. News sections with a null or empty
     * list return before the view is added, and a section with neither adapter is dropped too.
     */
    private void initHomeLayout(ItemHome item, LayoutInflater inflater) {

        if (inflater == null)
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching, so setup can still be abandoned before the addView at the
        // end.
        View view = inflater.inflate(R.layout.layout_header_recycler_view, layoutMainContent, false);
        TextView textTitle = view.findViewById(R.id.textTitle);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        textTitle.setPaintFlags(textTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textTitle.setText(item.getTitle());

        final ArrayList<ItemNews> itemNewsList = item.getItemNewsArrayList();
        ArrayList<ItemAuction> itemAuctionArrayList = item.getItemAuctionArrayList();
        final String type = item.getType();

        NewsAdapter adapter = null;
        RecyclerView.ItemDecoration itemDecoration;
        RecyclerView.LayoutManager layoutManager = null;
        boolean isDarkTheme = false;

        int space_item = getContext().getResources().getDimensionPixelSize(R.dimen.space_item);
        itemDecoration = new SpacesItemDecoration(space_item, 1);


        // type picks the layout manager, adapter and decoration; the SpacesItemDecoration set
        // above stays in effect for listviewbox.
        if (type.equals("listview")) {

            int paddingSpace = (int) getContext().getResources().getDimensionPixelSize(R.dimen.space_item);
            recyclerView.setPadding(paddingSpace, recyclerView.getPaddingTop(), paddingSpace, recyclerView.getPaddingBottom());

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerView.setLayoutParams(layoutParams);

            layoutManager = new GridLayoutManager(getContext(), 1);
            adapter = new NewsAdapter(getContext(), itemNewsList, 1, 1);

            // Vertical divider whose bottom offset is removed for the last item: with 5 items,
            // position 4 gets no bottom space.
            itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == itemNewsList.size() - 1) outRect.bottom = 0;
                }
            };


        } else if (type.equals("gridview")) {
            layoutManager = new GridLayoutManager(getContext(), 2);
            adapter = new NewsAdapter(getContext(), itemNewsList, 2, 2);
            itemDecoration = new SpacesItemDecoration(space_item, 2);
        } else if (type.equals("horizontal")) {
            // horizontal scrolls sideways in a single row and is the only type given the darker
            // black2 background.
            layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
            adapter = new NewsAdapter(getContext(), itemNewsList, 2, 4);
            itemDecoration = new SpacesItemDecoration(space_item, 1, true);
            isDarkTheme = true;
        } else if (type.equals("horizontal_live")) {
            layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);

            itemDecoration = new SpacesItemDecoration(space_item, 1, true);

            // Without an auction list the section still gets an empty adapter but starts hidden,
            // so updateAuctionLayout can later fill and show it.
            if (itemAuctionArrayList == null) {
                itemAuctionArrayList = new ArrayList<>();
                view.setVisibility(View.GONE);
            }


            // Stored in the field rather than the local adapter, so the auction branch below is
            // taken and the update methods can refresh it later.
            auctionAdapter = new AuctionAdapter(getActivity(), itemAuctionArrayList);
        } else if (type.equals("listviewbox")) {
            layoutManager = new GridLayoutManager(getContext(), 1);
            adapter = new NewsAdapter(getContext(), itemNewsList, 1, 3);
        }


        // A NewsAdapter takes precedence; the auction branch runs whenever no NewsAdapter was made
        // and the auctionAdapter field is set.
        if (adapter != null) {
            if (itemNewsList == null || itemNewsList.size() == 0)
                return;

            // Set adapter
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {

                @Override
                public void onClick(ItemNews item) {
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).goNotificationBundle(item);
                }

                @Override
                public void onCommentButtonClick(ItemNews item) {
                    ((BaseActivity) getActivity()).showCommentForm(item);
                }

                @Override
                public void onShareButtonClick(ItemNews item) {

                }
            });

        } else if (auctionAdapter != null) {

            recyclerView.setAdapter(auctionAdapter);
            auctionAdapter.setOnItemClickListener(new AuctionAdapter.OnItemClickListener() {
                @Override
                public void onClick(ItemAuction item, int position) {
                    ((MainActivity) getActivity()).openTabAuction(item);
                }
            });


        } else {
            // No adapter at all: the inflated section is discarded and never added.
            return;
        }

        // setHasFixedSize tells RecyclerView that item changes do not alter its own size, so it
        // can skip some relayouts.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(itemDecoration);

        // Set theme
        int color = isDarkTheme ? R.color.black2 : R.color.black;
        // The same color resource serves as the drawable for both the section and its list.
        view.setBackground(ContextCompat.getDrawable(getActivity(), color));
        recyclerView.setBackground(ContextCompat.getDrawable(getActivity(), color));

        layoutMainContent.addView(view);

        // Assigned only after addView, so layoutAuction always refers to a section already in
        // layoutMainContent.
        if (type.equals("horizontal_live")) layoutAuction = view;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Any exception thrown by cancel is caught and printed, so teardown goes on.
     */
    private void cancelRequest() {
        try {
            if (myHttpRequest != null) myHttpRequest.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The home request is cancelled before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
        super.onDestroy();
    }
}
