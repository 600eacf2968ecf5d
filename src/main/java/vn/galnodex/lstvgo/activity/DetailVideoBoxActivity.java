/*
 * Shows a vertical list of videos fetched page by page from the article/view endpoint, and
 * auto-plays one item at a time inside the row that is most visible. getData sends a request;
 * handleData parses the reply and appends it to itemList, and on the first load starts item 0
 * after a short delay. Scroll callbacks pause the player while dragging, pick a new row when
 * scrolling stops, and ask for more data near the end of the list. playVideo, removePlayerView and
 * initPlayerView share playPosition, playingViewHolder and playerFragment; removal saves the
 * playback position into the item before a new PlayerFragment is added to the chosen row. A
 * live-notification callback stores an auction and closes the screen, which returns that auction
 * as the result.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.adapter.VideoBoxAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.PlayerFragment;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.listener.OnPlayerStateChangeListener;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class DetailVideoBoxActivity extends BaseActivity {
    private ImageView buttonBack;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private VideoBoxAdapter adapter;
    private PlayerFragment playerFragment;
    private FrameLayout currentFrameLayoutVideo;
    private ProgressBar progressBar;
    /**
     * Row whose frame currently hosts the player. It is null until the first video starts.
     */
    private VideoBoxAdapter.ViewHolder playingViewHolder;

    private ItemNews itemObj;
    private ArrayList<ItemNews> itemList = new ArrayList<>();
    /**
     * loadMoreAble turns false after an empty or short page. isLoading stops a second request from
     * starting while one is in flight.
     */
    private boolean loadMoreAble = true, isLoading = false;
    /**
     * Paging cursor sent as update_at. It is empty for the first request, so the parameter is left
     * out.
     */
    private String publishDate = "";
    /**
     * limit is the size of the first non-empty page, and a later page smaller than it ends paging.
     * preOrientation is restored in finish. A playPosition of -1 means no item has been chosen
     * yet.
     */
    private int limit = 0, preOrientation, playPosition = -1;
    private MyHttpRequest myHttpRequest;

    /**
     * Collects every row the player was placed in, appended in playVideo, onStateEnd and
     * handleData.
     */
    private ArrayList<VideoBoxAdapter.ViewHolder> viewHolderList = new ArrayList<>();
    /**
     * Set by the live-notification onPlay callback and handed back as the result in finish.
     */
    private ItemAuction itemAuction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video_box);

        initUI();

        // Captured before sensor rotation is enabled, so finish can put the original orientation
        // back.
        preOrientation = getResources().getConfiguration().orientation;

        // When a live notification fires onPlay, the auction is stored and the screen closes;
        // finish then packs the auction into the result intent.
        initBroadcastNotifyLive(false, new OnNotifyLiveListener() {
            @Override
            public void onPlay(ItemAuction itemAuction1) {
                itemAuction = itemAuction1;
                finish();
            }

            @Override
            public void onClose(ItemAuction itemAuction) {

            }
        });
        // Must run after initUI, because initAdapter and getData use recyclerView and progressBar.
        initData();
        initControl();
        keepScreenOn();

        // Xoay ngang dọc cho màn phát video
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can fire after the screen has started closing, so it exits
                // then.
                if (isFinishing() || isDestroyed())
                    return;

                // After the 1.5 s delay, the screen rotates freely with the device sensor.
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen(getString(R.string.fa_detail_video));
    }

    private void initUI() {
        // Khởi tạo lớp UI
        buttonBack = (ImageView) findViewById(R.id.buttonBack);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void initData() {
        // Lấy dữ liệu từ màn hình trước
        Bundle data = getIntent().getExtras();
        // With no extras, the screen stays open with no adapter and makes no request.
        if (data == null)
            return;

        // The previous screen must put an ItemNews under "result". If it is missing, the screen
        // closes.
        itemObj = data.getParcelable("result");
        if (itemObj == null) {
            finish();
            return;
        }

        // The adapter must exist before getData, because handleData notifies it after appending
        // items.
        initAdapter();
        getData();
    }

    private void initAdapter() {
        // A one-column grid acts as a vertical list, and its first/last visible positions drive
        // the choice of which row plays.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new VideoBoxAdapter(this, itemList, 1, 3);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new VideoBoxAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemNews obj) {
            }

            @Override
            public void onShareButtonClick(ItemNews obj) {
            }

            @Override
            public void onCommentButtonClick(ItemNews obj) {
                showCommentForm(obj);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                 super.onScrollStateChanged(recyclerView, newState);
                                                 // Dragging pauses the current player. When scrolling
                                                 // settles, playVideo picks a row;
                                                 // canScrollVertically(1) returns false at the
                                                 // bottom, which selects the last item.
                                                 if (newState == RecyclerView.SCROLL_STATE_DRAGGING && playerFragment != null) {
                                                     playerFragment.onPause();
                                                 } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                     playVideo(!recyclerView.canScrollVertically(1));
                                                 }
                                             }

                                             @Override
                                             public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);
                                                 int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                                 int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                                                 // Loads the next page once the last fully visible
                                                 // row is within three of the end. For example, with
                                                 // 10 items this triggers at position 7.
                                                 if (!isLoading && loadMoreAble && layoutManager != null && itemList != null &&
                                                         layoutManager.findLastCompletelyVisibleItemPosition() >= itemList.size() - 3) {
                                                     getData();
                                                 }
                                             }
                                         }
        );
    }

    /**
     * Hiệu ứng ẩn hiện view
     */
    private void fadeInOutView(final View view, final boolean isFadeIn) {
        // Fade-in runs from alpha 0 to 1 with deceleration, and fade-out from 1 to 0 with
        // acceleration, both over 150 ms. The final visibility is applied only in onAnimationEnd.
        Animation fadeAnimation;
        if (isFadeIn) {
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setInterpolator(new DecelerateInterpolator());
        } else {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setInterpolator(new AccelerateInterpolator());
        }
        fadeAnimation.setDuration(150);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isFadeIn) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        view.setAnimation(fadeAnimation);
    }

    /**
     * Phát video
     */
    private void playVideo(boolean isEndList) {
        // Chooses the row that should play and either starts a new player there or resumes the
        // existing one if it is already the active row.
        int targetPosition;

        if (!isEndList) {
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition();

            // Chỉ xét 2 item đầu tiên đang hiển thị
            if (endPosition - startPosition > 1) {
                endPosition = startPosition + 1;
            }

            // Nếu không có item thì dừng lại
            if (startPosition < 0 || endPosition < 0) {
                return;
            }

            // Phát video hiển thị nhiều hơn
            if (startPosition != endPosition) {
                int startPositionVideoHeight = getVisibleVideoSurfaceHeight(startPosition);
                int endPositionVideoHeight = getVisibleVideoSurfaceHeight(endPosition);
                targetPosition = startPositionVideoHeight > endPositionVideoHeight ? startPosition : endPosition;
            } else {
                targetPosition = startPosition;
            }
        } else {
            // At the bottom of the list, the last item is chosen regardless of visible heights.
            targetPosition = itemList.size() - 1;
        }

        // Nếu video ở item đó chưa được khởi tạo player thì khởi tạo
        if (targetPosition != playPosition) {
            removePlayerView();

            // Phát video mới
            playPosition = targetPosition;
            // getChildAt indexes laid-out children, so the adapter position is shifted by the
            // first visible position.
            int currentPosition = targetPosition - layoutManager.findFirstVisibleItemPosition();
            View child = recyclerView.getChildAt(currentPosition);
            if (child == null) {
                return;
            }
            // The holder is read from the view tag. A missing tag resets playPosition, so the next
            // idle scroll tries again.
            VideoBoxAdapter.ViewHolder holder = (VideoBoxAdapter.ViewHolder) child.getTag();
            if (holder == null) {
                playPosition = -1;
                return;
            }

            String title = holder.textTitle.getText().toString();

            playingViewHolder = holder;
            viewHolderList.add(playingViewHolder);

            initPlayerView();
        } else {
            // Same target as before, so the existing fragment is resumed rather than recreated.
            if (playerFragment != null) {
                playerFragment.onResume();
                playerFragment.resumePlayer();
            }
        }
    }

    /**
     * Precondition: playingViewHolder is set and playPosition is a valid index into itemList. The
     * dimmer fades out and the row's frame is shown before the fragment is added.
     */
    private void initPlayerView() {
        fadeInOutView(playingViewHolder.viewDimmer, false);
        playingViewHolder.frameLayoutPlayer.setVisibility(View.VISIBLE);


        if (playerFragment != null) {
            // Any previous player is released before a replacement fragment is created.
            playerFragment.releasePlayer();
        }

        ItemNews itemNews = itemList.get(playPosition);

        // A 16:9 height from the screen width. For example, a width of 1080 gives 9*1080/16 = 607.
        int frameLayoutPlayerHeight = (int) ((9 * new ScreenSize(this).getWidth()) / 16);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        playerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("result", itemNews.getFile());
        bundle.putString("YOUTUBE_URL", itemNews.getYoutubeUrl());
        bundle.putString("type", "video");
        bundle.putBoolean("isTabSelected", true);
        bundle.putBoolean("isLiveStream", false);
        bundle.putBoolean("IS_RUN_PLAY", true);
        // Resumes from the position removePlayerView stored on this item, if it was played before.
        bundle.putLong("TIME_START_POSITION", itemNews.getTimeStartPosition());
        bundle.putInt("FRAME_PLAYER_HEIGHT", frameLayoutPlayerHeight);

        // Xử lý audio player
        if (itemNews.getContentType().equals("audio")) {
            bundle.putString("IMAGE", itemNews.getImage());
            bundle.putBoolean("IS_AUDIO", true);
        }

        playerFragment.setArguments(bundle);
        playerFragment.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onStateReady() {

            }

            @Override
            public void onStateEnd() {
                // When a video ends, the player moves to the next item if one exists.
                if (playPosition + 1 < itemList.size()) {
                    //If is not out of bounds
                    removePlayerView();
                    playPosition = playPosition + 1;
                    // This is null when the next row is not laid out; then no player starts,
                    // although playPosition has already advanced.
                    playingViewHolder = (VideoBoxAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(playPosition);

                    if (playingViewHolder != null) {
                        viewHolderList.add(playingViewHolder);

                        // calculateSpeedPerPixel gives milliseconds per pixel, so multiplying by 3
                        // makes the scroll three times slower. The scroll aims at the row after
                        // the new item.
                        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                return super.calculateSpeedPerPixel(displayMetrics) * 3;
                            }
                        };
                        smoothScroller.setTargetPosition(playPosition + 1);
                        layoutManager.startSmoothScroll(smoothScroller);

                        // The 500 ms wait lets the scroll move before the player is attached to
                        // the row.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initPlayerView();
                            }
                        }, 500);
                    }
                }
            }
        });

        // The fragment is placed in the row's player frame by view id. commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        fragmentTransaction.add(playingViewHolder.frameLayoutPlayer.getId(), playerFragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Loại bỏ player view ở vị trí playPosition
     */
    private void removePlayerView() {
        // With no active row, there is nothing to remove.
        if (playingViewHolder == null)
            return;
        // The dimmer fades back in over the row that stops playing.
        fadeInOutView(playingViewHolder.viewDimmer, true);

        if (playerFragment != null) {
            playerFragment.releasePlayer();
            // The position is read after release and saved into the item at playPosition. Callers
            // must call this before changing playPosition.
            long timeStartPosition = playerFragment.getStartPosition();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(playerFragment);
            fragmentTransaction.commit();

            if (playPosition >= 0)
                itemList.get(playPosition).setTimeStartPosition(timeStartPosition);
        }

        // The frame is hidden and emptied, so a recycled row shows no leftover player views.
        playingViewHolder.frameLayoutPlayer.setVisibility(View.GONE);
        playingViewHolder.frameLayoutPlayer.removeAllViews();
    }

    /**
     * Lấy độ cao video hiển thị trong RecyclerView
     */
    private int getVisibleVideoSurfaceHeight(int playPosition) {
        // Estimates how much of a row is on screen from its top edge in window coordinates. A row
        // that is not laid out counts as 0.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int childIndex = playPosition - firstVisibleItemPosition;
        View child = recyclerView.getChildAt(childIndex);
        if (child == null) {
            return 0;
        }

        int[] location = new int[2];
        child.getLocationInWindow(location);

        // Chiều cao màn hình
        ScreenSize screenSize = new ScreenSize(this);
        int screenWidth = screenSize.getWidth();
        int screenHeight = screenSize.getHeight();

        // getTop view trên màn hình
        int top = location[1];

        // If the row starts above the screen, its height is taken as the screen width; e.g. width
        // 1080 and top -300 give 780. Otherwise it is the space below the top; e.g. height 1920
        // and top 1500 give 420.
        return top < 0 ? screenWidth + top : screenHeight - top;
    }


    /**
     * Lấy thông tin chi tiết bài viết
     */
    public void getData() {
        // isLoading is set before the network check and cleared on every exit path, including both
        // callbacks.
        if (isLoading)
            return;
        isLoading = true;
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showToast(R.string.msg_network_error);
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            return;
        }

        // One request object is kept, so cancelRequest can cancel whatever is in flight.
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        }

        RequestParams params = new RequestParams();
        // Pages are keyed by the source item's id and content type, with style fixed to "2".
        params.put("id", itemObj.getId());
        params.put("content_type", itemObj.getContentType());
        params.put("style", "2");

        // update_at is sent only after a page has set publishDate.
        if (!MyApplication.getInstance().isEmpty(publishDate)) {
            params.put("update_at", publishDate);
        }

        String url = ServiceUtil.validAPI("article/view");
        // The callbacks wrap view changes in runOnUiThread; handleData runs directly in the
        // callback and posts its own UI work.
        myHttpRequest.request(false, url, params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int errorCode) {
                if (isFinishing() || isDestroyed())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // Xử lý bắt lỗi khi gặp lỗi từ mạng
                        showToast(R.string.msg_network_error);
                    }
                });
                isLoading = false;
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (isFinishing() || isDestroyed())
                    return;
                handleData(response);
                runOnUiThread(new Runnable() {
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
     * Xử lý dữ liệu sau khi lấy từ host
     */
    private void handleData(String responseString) {
        // An empty reply shows a toast only if nothing has been loaded yet, so a later empty page
        // stays silent.
        if (MyApplication.getInstance().isEmpty(responseString)) {
            if (itemList == null || itemList.size() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Xử lí bắt lỗi khi dữ liệu rỗng
                        showToast(R.string.msg_empty_data);
                    }
                });
            }

            return;
        }

        JSONObject result = JsonParser.getJsonObject(responseString.trim());
        if (result == null) {
            // Xử lí bắt lỗi khi dữ liệu rỗng
            showToast(R.string.msg_empty_data);
            return;
        }

        // Lấy mã thông báo trả về
        int status = JsonParser.getInt(result, "status");
        // Any status other than 200 is treated as an error. The server's msg is shown only when
        // the list is still empty.
        if (status != 200) {
            // Xử lí bắt lỗi khi server trả về status khác 200
            String msg = JsonParser.getString(result, "msg");
            if (itemList == null || itemList.size() == 0) {
                // Xử lí bắt lỗi khi dữ liệu rỗng
                showToast(msg);
            }

            return;
        }

        JSONObject resultObj = JsonParser.getJsonObject(result, "result");
        JSONArray resultArray = JsonParser.getJsonArray(resultObj, "data");
        ArrayList<ItemNews> moreList = JsonParser.parseItemNews(resultArray);
        // An empty page shows a toast on first load; otherwise it stops further paging.
        if (moreList == null || moreList.size() == 0) {

            if (itemList == null || itemList.size() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.msg_empty_data);
                    }
                });
            } else {
                loadMoreAble = false;
            }

            return;
        }

        // The first non-empty page fixes limit. For example, if that page has 10 items, a later
        // page of 7 sets loadMoreAble to false.
        if (limit == 0) {
            limit = moreList.size();
        }

        // The last item's publish date becomes the cursor for the next request.
        publishDate = moreList.get(moreList.size() - 1).getPublishDate();
        loadMoreAble = moreList.size() >= limit;

        if (itemList == null)
            itemList = new ArrayList<>();
        // Items are appended here, and the adapter is notified afterwards on the UI thread.
        itemList.addAll(moreList);

        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed())
                                return;

                            // On first load, item 0 starts 500 ms after the refresh so its row can
                            // be laid out; this is skipped once a video has been chosen.
                            if (playPosition == -1) {
                                playingViewHolder = (VideoBoxAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                                if (playingViewHolder != null) {
                                    playPosition = 0;
                                    viewHolderList.add(playingViewHolder);

                                    initPlayerView();
                                }
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    private void initControl() {

        // Nút đóng
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Any exception from cancel is printed and swallowed, so onDestroy continues.
     */
    private void cancelRequest() {
        try {
            if (myHttpRequest != null)
                myHttpRequest.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled, so its callback does not touch a destroyed screen.
        cancelRequest();

        removeKeepScreenOn();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK; the auction is attached under "result" only when the
        // live callback set it.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        if (itemAuction != null) {
            mBundle.putParcelable("result", itemAuction);
            intent.putExtras(mBundle);
        }
        setResult(RESULT_OK, intent);

        // Undoes the sensor rotation enabled in onCreate.
        setRequestedOrientation(preOrientation);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onPause() {
        // Pausing the screen stops playback without releasing the player.
        setPlayWhenReady(false);

        super.onPause();
    }

    /**
     * Dừng hoặc tiếp tục phát video
     */
    public void setPlayWhenReady(boolean isPlayWhenReady) {
        // Does nothing until a player fragment has been created.
        if (playerFragment != null)
            playerFragment.setPlayWhenReady(isPlayWhenReady);
    }
}
