/*
 * Shows one category of live channels: a player on top and one day's program schedule below, with
 * a date picker and, when there are several channels, a channel chooser dialog. Callers drive it
 * through checkRefresh, which waits for the view and then either runs the one-time setup or just
 * resumes playback. The setup covers views, arguments, the player child fragment and the first
 * schedule request. getData posts the category, channel and date to the schedule endpoint, and
 * handleData passes the live stream to the player and the rows to the schedule list. A Timer
 * repeats the request every minute; pauseFragment and onDestroy stop it, and because ticks and
 * network callbacks may run off the main thread, view changes are posted through runOnUiThread.
 */
package vn.galnodex.lstvgo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.adapter.ChannelDialogAdapter;
import vn.galnodex.lstvgo.adapter.ScheduleAdapter;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.OnCancelListener;
import vn.galnodex.lstvgo.listener.OnCreateViewListener;
import vn.galnodex.lstvgo.listener.RequestServiceListener;
import vn.galnodex.lstvgo.model.ItemChannel;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemSchedule;
import vn.galnodex.lstvgo.model.ItemSimpleParam;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ServiceUtil;
import vn.galnodex.lstvgo.util.SpacesItemDecoration;

public class TVFragment extends Fragment {
    private View rootView;
    private MyHttpRequest myHttpRequest;
    private RecyclerView recyclerViewSchedule;
    private TextView textNotify;
    private ProgressBar progressBar, progressBarSchedule;
    private FrameLayout frameLayout;
    private ArrayList<ItemChannel> channelList;
    private ItemChannel itemChannelSelected;
    private ItemHomeCategory itemHomeCategory;
    private OnCreateViewListener onCreateViewListener;
    private ScheduleAdapter adapter;
    private ArrayList<ItemSchedule> itemList;
    /**
     * Set once onCreateView has inflated the layout; checkRefresh polls on it because initUI looks
     * its views up in rootView.
     */
    private boolean isViewCreated;
    /**
     * Tab kind from the "tab_type" argument; "radio" makes initPlayer pass IS_TAB_RADIO to the
     * player.
     */
    private String type;
    private String channel = "";
    /**
     * Stream link of the selected channel. While empty or null, the next schedule response counts
     * as a fresh channel and its live link goes to the player; once set, responses only compare
     * YouTube links.
     */
    private String linkPlay;
    /**
     * Becomes true after the first full setup in init; later calls to init only resume playback.
     */
    private boolean isTabSelected = false;
    /**
     * Date sent as "dateplay", kept in yyyy-MM-dd form by initSchedule.
     */
    private String dateSelected = "";
    /**
     * Index of the highlighted channel in the dialog; starts at 0 with the first channel.
     */
    private int channelPositionSelected = 0;
    private TextView textCalendarScheduleLeft, textCalendarScheduleRight, textChannelList;
    private DatePickerDialog datePickerDialog;
    /**
     * While true, getData returns without sending a request.
     */
    private boolean isLoading = false;
    private PlayerFragment playerFragment;
    private int mainTabPosition = -1;
    /**
     * True for timer-driven reloads, which add type=view to the request; a channel tap sets it
     * back to false.
     */
    private boolean isReloadSchedule = false;
    /**
     * At most one timer exists, because startTimerSchedule cancels the old one before creating a
     * new one.
     */
    private Timer timerSchedule;
    private LinearLayoutManager layoutManager;
    private boolean hasPlay;
    /**
     * Kept so that a PlayerFragment created later in initPlayer gets the same setting.
     */
    private boolean isPlayWhenReady = true;
    /**
     * Player height in pixels. It stays 0 until initPlayer runs, which resumePlay uses to tell
     * that setup never happened.
     */
    private int heightPlayerLayout = 0;
    /**
     * True while the tab is shown; starting playback and moving the replay marker only happen
     * while it is set.
     */
    private boolean mIsVisibleToUser;
    private Dialog dialogChannel;
    private ChannelDialogAdapter chaneAdapter;


    public TVFragment() {
    }

    /**
     * The listener is called from onCreateView right after inflation, so it must be set before the
     * view is created to be told.
     */
    public void setOnCreateViewListener(OnCreateViewListener onCreateViewListener) {
        this.onCreateViewListener = onCreateViewListener;
    }

    public ItemHomeCategory getItemHomeCategory() {
        return itemHomeCategory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_tv, container, false);
        isViewCreated = true;
        if (onCreateViewListener != null) {
            onCreateViewListener.onCreated();
        }

        return rootView;
    }

    /**
     * Marks the tab visible and, until the view exists, re-posts itself on the main looper every
     * second; once isViewCreated is true it calls init.
     */
    public void checkRefresh() {
        mIsVisibleToUser = true;
        if (!isViewCreated) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> checkRefresh(), 1000);
            return;
        }
        init();
    }

    /**
     * The first call does the full setup; every later call only resumes playback, since
     * isTabSelected stays true.
     */
    private void init() {
        if (isTabSelected) {
            resumePlay();
            return;
        }
        isTabSelected = true;
        initUI();
        initData();
    }

    /**
     * Looks up the views and wires both date labels to the same picker and the channel label to
     * the chooser; initLayoutChannel decides which date label is shown.
     */
    private void initUI() {
        recyclerViewSchedule = rootView.findViewById(R.id.recyclerView);
        textNotify = rootView.findViewById(R.id.textNotify);
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBarSchedule = rootView.findViewById(R.id.progressBarSchedule);
        frameLayout = rootView.findViewById(R.id.frameLayout);
        textCalendarScheduleLeft = rootView.findViewById(R.id.textCalendarScheduleLeft);
        textCalendarScheduleRight = rootView.findViewById(R.id.textCalendarScheduleRight);
        textChannelList = rootView.findViewById(R.id.textChannelList);
        textCalendarScheduleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        textCalendarScheduleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        textChannelList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogChannel();
            }
        });
    }

    /**
     * Builds the date dialog once, starting on today's date, and reuses it on later taps, so the
     * picker keeps whatever the user last left in it.
     */
    private void showDatePicker() {
        if (datePickerDialog != null) {
            datePickerDialog.show();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Returns when the picker view is not on screen, so a date-set call without the
                // picker showing causes no reload.
                if (!view.isShown()) {
                    return;
                }
                // Copies the picked day onto the current time; only day, month and year matter,
                // since initSchedule formats just those.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.YEAR, year);
                calendar1.set(Calendar.MONTH, monthOfYear);
                calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The list and the watching marker are cleared first, so rows of the old date
                // leave the screen while the new day loads; getData shows its spinner only when
                // the list is empty.
                if (itemList != null) {
                    itemList.clear();
                }

                if (adapter != null) {
                    adapter.setPositionWatching(-1);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // initSchedule updates the label and dateSelected and restarts the minute timer
                // before getData sends the request for the new day.
                initSchedule(calendar1);
                getData();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Reads the tab arguments and stops quietly at the first missing piece: no "tab_type", no
     * "result" category, an empty channel JSON string or no parsed channels. Only when all are
     * present does it build the channel layout and the player and send the first request.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("tab_type");
            if (MyApplication.getInstance().isEmpty(type)) {
                return;
            }

            mainTabPosition = bundle.getInt("TAB_POSITION");
            itemHomeCategory = bundle.getParcelable("result");
            if (itemHomeCategory == null) {
                return;
            }
            int rand = new Random().nextInt(100000);
            if (frameLayout != null) {
                frameLayout.setId(frameLayout.getId() + rand + itemHomeCategory.getId());
            }
            String channel = itemHomeCategory.getChannel();
            if (MyApplication.getInstance().isEmpty(channel)) {
                return;
            }

            // The container id becomes the category id here; initLayoutChannel then extends it
            // with the channel id.
            frameLayout.setId(itemHomeCategory.getId());
            // The category's channel field holds JSON array text, which is parsed into the channel
            // list.
            channelList = JsonParser.parseItemChannel(JsonParser.getJsonArray(channel));
            if (channelList == null || channelList.size() == 0) {
                return;
            }
            Loggers.e("TV_FRAGMENT", itemHomeCategory.getName());
            initLayoutChannel();
            initPlayer();
            getData();
        }
    }

    /**
     * Selects the first channel. With one channel the date goes in the right label and the chooser
     * is hidden. With several, the date goes in the left label, the right label stays invisible
     * but keeps its space, and the chooser dialog is built ahead of time.
     */
    private void initLayoutChannel() {
        channelPositionSelected = 0;
        itemChannelSelected = channelList.get(0);

        int size = channelList.size();
        if (size == 1) {
            textCalendarScheduleLeft.setVisibility(View.GONE);
            textCalendarScheduleRight.setVisibility(View.VISIBLE);
            textChannelList.setVisibility(View.GONE);
        } else {
            textCalendarScheduleLeft.setVisibility(View.VISIBLE);
            textCalendarScheduleRight.setVisibility(View.INVISIBLE);
            textCalendarScheduleRight.setText("");
            textChannelList.setVisibility(View.VISIBLE);
            initDialogChannel();
        }

        // Null means today; this also fills dateSelected before the first request.
        initSchedule(null);

        // Ids are joined as decimal text, e.g. frame 12, category 3 and channel 45 give "12345",
        // so id 12345. When the joined digits do not fit in an int, a generated id is used.
        String value = frameLayout.getId() + "" + itemHomeCategory.getId() + "" + itemChannelSelected.getId();
        int id;
        try {
            id = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            id = View.generateViewId();
        }
        frameLayout.setId(id);
    }

    /**
     * Releases the player and highlights the tapped channel. Tapping the selected channel again
     * replays the known link, stops the timer and swaps the list for its spinner until the
     * response arrives. Tapping another channel clears linkPlay, so handleData treats the response
     * as a new channel and hands its live link to the player. Either way the selection moves to
     * the tapped channel and a non-timer request follows.
     */
    private void handleItemChannelClick(ItemChannel obj, int position) {
        if (playerFragment != null) {
            playerFragment.releasePlayer();
            playerFragment.showProgressbar();
        }
        chaneAdapter.setPositionSelected(position);
        chaneAdapter.notifyDataSetChanged();

        if (itemChannelSelected.getId() == obj.getId()) {
            if (!MyApplication.getInstance().isEmpty(linkPlay) && playerFragment != null) {
                playerFragment.playLink();
            }
            obj.setUrl(linkPlay);
            stopTimerSchedule();
            recyclerViewSchedule.setVisibility(View.GONE);
            progressBarSchedule.setVisibility(View.VISIBLE);
        } else {
            linkPlay = "";
        }

        itemChannelSelected = obj;
        isReloadSchedule = false;
        getData();
    }

    /**
     * Formats the chosen day twice: weekday plus dd/MM/yyyy through the schedule_day_format
     * resource for the label, and yyyy-MM-dd for dateSelected. Both use Locale.ENGLISH, so the
     * digits do not follow the device locale.
     */
    private void initSchedule(Calendar calendarSelected) {
        if (calendarSelected == null) {
            calendarSelected = Calendar.getInstance();
        }

        Date date = calendarSelected.getTime();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String currentDate = format.format(date);

        int day = calendarSelected.get(Calendar.DAY_OF_WEEK);
        String currentDay = getDayOfWeek(day);
        String finalCurrentDate = String.format(Locale.ENGLISH, getString(R.string.schedule_day_format), currentDay, currentDate);
        // The label matches the layout chosen in initLayoutChannel: the left one when there are
        // several channels, the right one otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (channelList != null && channelList.size() > 1) {
                    textCalendarScheduleLeft.setText(finalCurrentDate);
                } else {
                    textCalendarScheduleRight.setText(finalCurrentDate);
                }
            }
        });

        // Every date change restarts the one-minute reload countdown.
        startTimerSchedule();
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateSelected = format.format(date);
    }

    /**
     * Maps the Calendar.DAY_OF_WEEK value to the app's weekday string; any value outside SUNDAY to
     * SATURDAY falls back to the Sunday string.
     */
    private String getDayOfWeek(int day) {
        int resId = R.string.calendar_cn;
        switch (day) {
            case Calendar.SUNDAY:
                resId = R.string.calendar_cn;
                break;
            case Calendar.MONDAY:
                resId = R.string.calendar_t2;
                break;
            case Calendar.TUESDAY:
                resId = R.string.calendar_t3;
                break;
            case Calendar.WEDNESDAY:
                resId = R.string.calendar_t4;
                break;
            case Calendar.THURSDAY:
                resId = R.string.calendar_t5;
                break;
            case Calendar.FRIDAY:
                resId = R.string.calendar_t6;
                break;
            case Calendar.SATURDAY:
                resId = R.string.calendar_t7;
                break;
        }
        return getString(resId);
    }

    /**
     * Sends the schedule request for the selected category, channel and date. Timer ticks call it
     * from the Timer thread, which is why every view change is posted. Offline, it only shows the
     * main progress bar and sends nothing; a later call tries again.
     */
    private void getData() {
        if (isLoading || getActivity() == null) {
            return;
        }

        if (!MyApplication.getInstance().isNetworkConnect()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The schedule spinner appears only when no rows are shown, so the
                // minute-by-minute reloads refresh the list without hiding it.
                if (itemList == null || itemList.size() == 0) {
                    progressBarSchedule.setVisibility(View.VISIBLE);
                }
            }
        });

        if (myHttpRequest == null) {
            // Created once and reused for every request; onDestroy cancels it.
            myHttpRequest = new MyHttpRequest(getActivity());
        }
        RequestParams rq = new RequestParams();
        rq.put("group_id", String.valueOf(itemHomeCategory.getId()));
        rq.put("channel_id", String.valueOf(itemChannelSelected.getId()));
        rq.put("dateplay", dateSelected);
        // Only timer reloads add type=view; loads the user starts leave it out.
        if (isReloadSchedule) {
            rq.put("type", "view");
        }
        String url = ServiceUtil.validAPI("article/schedule");
        myHttpRequest.request(true, url, rq, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int status) {
                // Both callbacks bail out when the fragment has no activity or is detached, since
                // the views and toasts need the activity.
                if (getActivity() == null || isDetached()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBarSchedule.setVisibility(View.GONE);
                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                handleData(content);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBarSchedule.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Parses the schedule response. Empty text, JSON that does not parse, or a status other than
     * 200 ends it with a toast, shown only when isTabSelected; for a bad status the toast is the
     * server's "msg". A missing or unparsable live object also ends it and leaves the schedule
     * untouched. Otherwise it updates the player, then the list, and restarts the timer.
     */
    private void handleData(String content) {
        if (MyApplication.getInstance().isEmpty(content)) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isTabSelected) {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
                        }
                    }
                });
            }
            return;
        }

        JSONObject objMain = JsonParser.getJsonObject(content.trim());
        if (objMain == null) {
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

        int status = JsonParser.getInt(objMain, "status");
        if (status != 200) {
            final String message = JsonParser.getString(objMain, "msg");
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


        // The result holds a "live" object for the channel stream and a "schedule" array of
        // programs.
        JSONObject result = JsonParser.getJsonObject(objMain, "result");
        JSONObject objChannel = JsonParser.getJsonObject(result, "live");
        JSONArray array = JsonParser.getJsonArray(result, "schedule");

        final ItemChannel itemLiveTemp = JsonParser.parseItemLiveTV(objChannel, itemChannelSelected);
        if (itemLiveTemp != null) {
            // An empty linkPlay means a first load or a switch to another channel: the parsed item
            // becomes the selected channel and its link is pushed to the player.
            if (MyApplication.getInstance().isEmpty(linkPlay)) {
                itemChannelSelected = itemLiveTemp;
                ArrayList<ItemSimpleParam> itemLinkList = itemLiveTemp.getItemLinkList();
                if (itemLinkList != null && itemLinkList.size() > 0) {
                    linkPlay = itemLinkList.get(0).getValue();
                }

                if (!MyApplication.getInstance().isEmpty(itemLiveTemp.getYoutubeUrl())) {
                    linkPlay = itemLiveTemp.getYoutubeUrl();
                }
                linkPlay = itemLiveTemp.getLinkPlay();
                itemLiveTemp.setUrl(linkPlay);

                // Link, audio mode and title are always set; with livestreamType "audio" the
                // player also gets the channel artwork. Playback starts here only when the tab is
                // both set up and visible; otherwise resumePlay plays the stored link later.
                if (getActivity() != null && !isDetached()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playerFragment.setLinkPlay(linkPlay);
                            playerFragment.setAudio(false);
                            if (itemChannelSelected.getLivestreamType().equals("audio")) {
                                playerFragment.setAudio(true);
                                playerFragment.setImageThumbnailAudioUrl(itemChannelSelected.getArtwork());
                                playerFragment.loadImageArtwork();
                            }
                            playerFragment.setVideoTitle(itemChannelSelected.getName());
                            if (isTabSelected && mIsVisibleToUser) {
                                playerFragment.setTabSelected(isTabSelected);
                                playerFragment.setYoutubeUrl(itemChannelSelected.getYoutubeUrl());
                                playerFragment.setItemLinkList(itemChannelSelected.getItemLinkList());
                                playerFragment.checkPlayLink();
                            }
                        }
                    });
                }
            } else {
                // With a link already playing, only a change in the YouTube link matters. Here the
                // stream has lost its YouTube link while the player still holds one without an
                // error, so the player switches to its YouTube error handling.
                if (MyApplication.getInstance().isEmpty(itemLiveTemp.getYoutubeUrl())) {
                    if (!MyApplication.getInstance().isEmpty(playerFragment.getYoutubeUrl()) && !playerFragment.isYoutubeError()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playerFragment.releasePlayer();
                                playerFragment.handleGetYoutubeError();
                            }
                        });
                    }
                } else {
                    // The stream gained a YouTube link while the player had none: release the
                    // player and start the new link.
                    if (MyApplication.getInstance().isEmpty(playerFragment.getYoutubeUrl())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playerFragment.releasePlayer();
                                playerFragment.setYoutubeUrl(itemLiveTemp.getYoutubeUrl());
                                playerFragment.checkPlayLink();
                            }
                        });
                    } else {
                        // A different YouTube link replaces the old one; an equal one leaves
                        // playback alone.
                        if (!playerFragment.getYoutubeUrl().equals(itemLiveTemp.getYoutubeUrl())) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playerFragment.releasePlayer();
                                    playerFragment.setYoutubeUrl(itemLiveTemp.getYoutubeUrl());
                                    playerFragment.checkPlayLink();
                                }
                            });
                        }
                    }
                }
            }
        } else {
            return;
        }


        // The rows are applied on the main thread; handleDataSchedule shows the empty notice when
        // the array yields no rows.
        ArrayList<ItemSchedule> list = JsonParser.parseItemSchedule(array);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleDataSchedule(list);
                recyclerViewSchedule.setVisibility(View.VISIBLE);
                progressBarSchedule.setVisibility(View.GONE);
            }
        });

        // Restarting here makes the next reload come a full minute after this response.
        startTimerSchedule();
    }

    /**
     * Stored as well as forwarded, so a player created later starts with the same setting.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        isPlayWhenReady = playWhenReady;
        if (playerFragment != null) {
            playerFragment.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Sizes the container to the full screen width at 16:9; width 1080 gives 1080 * 9 / 16 = 607
     * with integer division. It then adds a new PlayerFragment through the child fragment manager.
     * The arguments carry the tab position, the current linkPlay under "result", the channel type,
     * a live-stream flag and, for "radio" tabs, IS_TAB_RADIO.
     */
    private void initPlayer() {
        if (getActivity() == null) {
            return;
        }

        resizeLayoutPlayer();
        ScreenSize screenSize = new ScreenSize(getActivity());
        int currentOrientation = this.getResources().getConfiguration().orientation;
        int width = screenSize.getWidth();
        heightPlayerLayout = width * 9 / 16;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        params.height = heightPlayerLayout;
        frameLayout.setLayoutParams(params);

        frameLayout.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        playerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_POSITION", mainTabPosition);
        bundle.putString("result", linkPlay);
        bundle.putString("type", itemChannelSelected.getType());
        bundle.putBoolean("isTabSelected", isTabSelected);
        bundle.putBoolean("isLiveStream", true);
        bundle.putBoolean("IS_CHECK_SHOW_ADS", false);

        if (type.equals("radio")) {
            bundle.putBoolean("IS_TAB_RADIO", true);
        }
        bundle.putInt("FRAME_PLAYER_HEIGHT", heightPlayerLayout);

        playerFragment.setArguments(bundle);
        playerFragment.setPlayWhenReady(isPlayWhenReady);
        transaction.add(frameLayout.getId(), playerFragment);
        // commit throws IllegalStateException once the host state has been saved; the error is
        // only printed.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the rows in place, so the adapter keeps the same list instance. The adapter and its
     * click handling are created only on the first non-empty result, and each fill ends by
     * scrolling to the live program.
     */
    private void handleDataSchedule(ArrayList<ItemSchedule> list) {
        if (list == null || list.size() == 0) {
            textNotify.setVisibility(View.VISIBLE);
            if (itemList != null) {
                itemList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        textNotify.setVisibility(View.GONE);

        if (itemList == null) {
            itemList = new ArrayList<>();
        } else {
            itemList.clear();
        }
        itemList.addAll(list);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scrollToLiveProgram();
            return;
        }
        adapter = new ScheduleAdapter(getActivity(), itemList);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewSchedule.setLayoutManager(layoutManager);
        recyclerViewSchedule.setAdapter(adapter);
        // A live row with a URL plays at once; a row with sync 1 and an API URL first fetches its
        // replay link; any other row shows a no-replay toast.
        adapter.setOnItemClickListener(new ScheduleAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemSchedule obj, int position) {
                if (obj.isLive() && !MyApplication.getInstance().isEmpty(obj.getLiveUrl())) {
                    playReplay(obj, position);
                    return;
                }

                if (obj.getSync() == 1 && !MyApplication.getInstance().isEmpty(obj.getApiUrl())) {
                    requestGetLinkReplay(obj, position);
                    return;
                }
                ((BaseActivity) getActivity()).showToast(R.string.msg_replay_no_data);
            }
        });
        scrollToLiveProgram();
    }

    /**
     * Finds the first row flagged live and scrolls layoutManager there; for example, flags false,
     * false, true give index 2. When no row is live, the scroll position stays as it is.
     */
    private void scrollToLiveProgram() {
        int size = itemList.size();
        int positionScroll = -1;
        for (int i = 0; i < size; i++) {
            if (itemList.get(i).isLive()) {
                positionScroll = i;
                break;
            }
        }
        if (positionScroll != -1) {
            layoutManager.scrollToPosition(positionScroll);
        }
    }

    /**
     * Points the player at the row's URL. While the tab is visible, the watching marker is cleared
     * for a live row and set to the row for a replay. Live rows go through checkPlayLink, replays
     * through playLink.
     */
    private void playReplay(ItemSchedule obj, int position) {
        playerFragment.releasePlayer();
        playerFragment.setLinkPlay(obj.getLiveUrl().trim());
        if (mIsVisibleToUser) {
            if (obj.isLive()) {
                adapter.setPositionWatching(-1);
            } else {
                adapter.setPositionWatching(position);
            }
            adapter.notifyDataSetChanged();
        }

        playerFragment.setLiveStream(obj.isLive());
        if (obj.isLive()) {
            playerFragment.checkPlayLink();
        } else {
            playerFragment.playLink();
        }
    }

    private void requestGetLinkReplay(ItemSchedule itemObj, int position) {
        // Cancels any earlier replay-link request before starting this one, then shows a
        // cancellable loading dialog whose cancel also cancels the request.
        ServiceUtil.cancelGetLinkReplay();
        ((BaseActivity) getActivity()).showLoadingDialog(true, new OnCancelListener() {
            @Override
            public void onCancel(boolean isCancel) {
                if (isCancel) {
                    ServiceUtil.cancelGetLinkReplay();
                }
            }
        });
        ServiceUtil.getLinkReplay(getActivity(), itemObj.getApiUrl().trim(), new RequestServiceListener() {
            @Override
            public void onResponse(boolean success, String link) {
                // When the tab was left or the activity is gone, the dialog is still hidden if an
                // activity exists, but nothing plays.
                if (!mIsVisibleToUser || isDetached() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) activity).hideLoadingDialog();
                            }
                        });
                    }
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).hideLoadingDialog();
                    }
                });
                // On failure, link carries the message text shown to the user.
                if (!success) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).showToast(link);
                        }
                    });
                    return;
                }

                if (MyApplication.getInstance().isEmpty(link)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
                        }
                    });
                    return;
                }

                if (playerFragment == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fetched link is stored on the row first because playReplay reads the
                        // URL from the row.
                        itemObj.setLiveUrl(link);
                        playReplay(itemObj, position);
                    }
                });
            }
        });
    }

    public void playPlayer(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    /**
     * Marks the tab hidden, frees the player and stops the reloads; resumePlay reverses this.
     */
    public void pauseFragment() {
        mIsVisibleToUser = false;
        if (playerFragment != null) {
            playerFragment.releasePlayer();
        }
        stopTimerSchedule();
    }

    /**
     * heightPlayerLayout 0 means the player was never set up, so the setup flag is cleared and
     * checkRefresh runs the full init instead of coming back here. Otherwise it marks the tab
     * visible, replays the current link if there is one and restarts the reload timer.
     */
    public void resumePlay() {
        if (heightPlayerLayout == 0) {
            isTabSelected = false;
            checkRefresh();
            return;
        }

        mIsVisibleToUser = true;
        hasPlay = true;
        if (playerFragment == null) {
            return;
        }
        playerFragment.setTabSelected(isTabSelected);
        if (!MyApplication.getInstance().isEmpty(linkPlay)) {
            playerFragment.checkSeekBarVolumeProgress();
            playerFragment.playLink();
        }
        startTimerSchedule();
    }

    /**
     * Replaces any running timer with one that first fires after 60000 ms and then every 60000 ms.
     * Each tick runs on the Timer thread, marks the request as a reload and calls getData. Once
     * the fragment has no activity or is detached, the timer stops itself.
     */
    private void startTimerSchedule() {
        if (timerSchedule != null) {
            stopTimerSchedule();
        }

        timerSchedule = new Timer();
        timerSchedule.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null || isDetached()) {
                    stopTimerSchedule();
                    return;
                }

                isReloadSchedule = true;
                getData();
            }
        }, 60000, 60000);
    }

    /**
     * Cancels and purges the pending ticks, then drops the reference; a cancelled Timer cannot be
     * scheduled again, so the next start creates a new one.
     */
    private void stopTimerSchedule() {
        if (timerSchedule != null) {
            try {
                timerSchedule.cancel();
                timerSchedule.purge();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            timerSchedule = null;
        }
    }

    /**
     * Reuses the dialog built in initLayoutChannel when there is one, and does nothing when the
     * activity is finishing or destroyed.
     */
    private void showDialogChannel() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (dialogChannel != null) {
            dialogChannel.show();
            return;
        }

        initDialogChannel();
        dialogChannel.show();
    }

    /**
     * Builds a dialog 70% of the screen width and 55% of its height, so 1080 x 1920 gives 756 x
     * 1056, holding a three-column channel grid. Picking a channel closes the dialog and runs
     * handleItemChannelClick.
     */
    private void initDialogChannel() {
        ScreenSize screenSize = new ScreenSize(getActivity());
        int width = (int) (screenSize.getWidth() * 0.7f);
        int height = (int) (screenSize.getHeight() * 0.55f);

        dialogChannel = new Dialog(getActivity());
        if (dialogChannel.getWindow() != null) {
            // A transparent window background and no title leave only the dialog layout visible.
            dialogChannel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogChannel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChannel.setCancelable(true);
        dialogChannel.setCanceledOnTouchOutside(true);
        dialogChannel.setContentView(R.layout.layout_dialog_channel);
        dialogChannel.getWindow().setLayout(width, height);
        RecyclerView recyclerView = dialogChannel.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the column count and the dialog width, and its highlight starts at
        // channelPositionSelected.
        chaneAdapter = new ChannelDialogAdapter(getActivity(), channelList, 3, width);
        chaneAdapter.setPositionSelected(channelPositionSelected);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, 3));
        recyclerView.setAdapter(chaneAdapter);
        chaneAdapter.setOnItemClickListener(new ChannelDialogAdapter.OnItemClickListener() {
            @Override
            public void onClick(ItemChannel obj, int position) {
                dialogChannel.dismiss();
                handleItemChannelClick(obj, position);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-fits the player after a rotation; only portrait changes its size.
        super.onConfigurationChanged(newConfig);
        resizeLayoutPlayer();
    }

    /**
     * In portrait the container takes the full width at 16:9 and the window leaves fullscreen; in
     * landscape it returns without changing anything.
     */
    private void resizeLayoutPlayer() {
        int currentOrientation = this.getResources().getConfiguration().orientation;
        boolean isPortrait = currentOrientation != Configuration.ORIENTATION_LANDSCAPE;

        ScreenSize screenSize = new ScreenSize(getActivity());
        int height, width;
        if (isPortrait) {
            height = screenSize.getWidth() * 9 / 16;
            width = screenSize.getWidth();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            return;
        }
        updateLayoutPlayer(width, height);
    }

    private void updateLayoutPlayer(int width, int height) {
        // Does nothing before initUI has found the container.
        if (frameLayout == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        frameLayout.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending schedule request and stops the timer before teardown, so no further
        // reloads are started.
        if (myHttpRequest != null) {
            myHttpRequest.cancel();
        }
        stopTimerSchedule();
        super.onDestroy();
    }
}
