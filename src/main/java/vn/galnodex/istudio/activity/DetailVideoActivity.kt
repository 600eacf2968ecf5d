/*
 * Shows one video item: it takes the item from saved state or the launching intent, fetches its
 * details and a related list from a video detail endpoint, then fills the title block, starts a
 * player fragment in a 16:9 frame and passes the related items to a fragment in a one-page pager.
 * getData blocks overlapping requests with isLoading and reuses one MyHttpRequest, cancelling any
 * pending call before it sends a new one. handleData parses the reply, moves the paging state
 * (page, publishDate, loadMoreAble) forward and posts view changes to the main thread. Choosing a
 * related video swaps itemObj and reruns setData, which reloads the existing player instead of
 * creating another. finish cancels the request and restores the starting orientation.
 */
package vn.galnodex.istudio.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ViewPagerAdapter
import vn.galnodex.istudio.databinding.ActivityDetailVideoTtBinding
import vn.galnodex.istudio.fragment.PlayerFragment
import vn.galnodex.istudio.fragment.RelateNewsFragment
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.swipebacklayout.app.SwipeBackActivity
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

class DetailVideoActivity: SwipeBackActivity() {

    private lateinit var binding: ActivityDetailVideoTtBinding

    /**
     * The current item, needed by getData, setData and the share button; each successful reply
     * replaces it, and so does a tap on a related video.
     */
    var itemObj: ItemNews? = null

    var myHttpRequest: MyHttpRequest? = null

    var isLoading = false

    var loadMoreAble = true

    /**
     * Page counter, raised by one for each reply that has a non-empty related list.
     */
    var page = 1

    val limit = 10

    /**
     * Publish date of the last related item received; once set, it is sent as update_at on later
     * requests.
     */
    var publishDate: String? = null

    /**
     * Stays true until the first successful reply has shown the info layout and called setData.
     */
    var isFirstLoad = true

    var fragmentList: ArrayList<Fragment> = arrayListOf()

    var playerFragment: PlayerFragment? = null

    var relateNewsFragment: RelateNewsFragment? = null

    /**
     * Orientation at creation, restored in finish because setData switches the activity to sensor
     * orientation.
     */
    var preOrientation = 0

    var isHandleLoadMore = false

    var isLayoutVideoInfoClicked = false
    
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current item under the same "data" key that initData reads, so a recreated
        // activity gets it back.
        outState.putParcelable("data", itemObj)
        super.onSaveInstanceState(outState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailVideoTtBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These steps need binding to be set first, because initPager and getData use its views;
        // initData may call finish and return early, but initControl still runs after it.
        initSwipeBack()

        initUI()

        preOrientation = resources.configuration.orientation

        initData(savedInstanceState)

        initControl()

    }

    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.fa_detail_video))

        playerFragment?.resumePlayer()
    }

    fun initSwipeBack() {
        swipeBackLayout.setEdgeTrackingEnabled(1)
        // The swipe edge is a ninth of the width, so a 1080 px wide screen gives 1080 / 9 = 120
        // px.
        val width: Int = ScreenSize(this).width

        // Changes the edge size as 1/n of the screen size
        swipeBackLayout.setEdgeSize(width / 9)
    }

    fun initUI() {
    }

    fun initData(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent extras, so after recreation the last item
        // shown is loaded again, not the one the activity was launched with.
        val bundle = savedInstanceState ?: intent.extras

        itemObj = if(bundle != null) bundle.getParcelable("data") else null

        // With no item there is nothing to request, so the activity closes before the pager or the
        // network call is set up.
        if (itemObj == null) {
            finish()
            return
        }

        initPager()

        getData()
    }

    fun initPager() {
        relateNewsFragment = RelateNewsFragment()
        fragmentList.add(relateNewsFragment!!)

        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, fragmentList, null)
        binding.viewPager.adapter = viewPagerAdapter

        // Keeps every page alive; with only the related fragment in the list this is 1.
        binding.viewPager.offscreenPageLimit = fragmentList.size

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun showErrorNetwork(message: String) {
        runOnUiThread {
            // The dialog can't be cancelled. Its left button closes the activity and its right
            // button retries getData.
            GeneralUtils.showDialog(this, false, R.string.notification, message, R.string.close, R.string.try_again, object : OnDialogButtonListener {
                override fun onLeftButtonClick() {
                    finish()
                }

                override fun onRightButtonClick() {
                    getData()
                }
            })
        }
    }

    fun getData() {
        // isLoading drops repeated calls while a request is running; it is cleared when there is
        // no network, on failure and after a success has been handled.
        if (isLoading) {
            return
        }

        isLoading = true

        if (!GeneralUtils.isNetworkConnect(this)) {
            isLoading = false
            showErrorNetwork(getString(R.string.msg_network_error))
            return
        }

        // One request object is reused, and any pending call on it is cancelled before the new
        // request is sent.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(this)
        } else {
            myHttpRequest!!.cancel()
        }

        val params = RequestParams()
        params.put("id", itemObj!!.id.toString())
        params.put("content_type", itemObj!!.contentType.toString())
        params.put("style", "3")
        // update_at is sent only after an earlier reply has supplied a related list.
        if (!publishDate.isNullOrEmpty()) {
            params.put("update_at", publishDate)
        }
        params.put("channel", ConstantTT.CHANEL_KEY)
        val url = ServiceUtilTT.validAPITT(this, "v2/video/detail?")

        myHttpRequest!!.request(false, url, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                // A reply that arrives after the activity has started closing is ignored, so no
                // dialog or view update runs; isLoading stays set in that case.
                if (isFinishing || isDestroyed) {
                    return
                }

                isLoading = false

                showErrorNetwork(getString(R.string.msg_network_error))
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                if (isFinishing || isDestroyed) {
                    return
                }

                handleData(responseString)

                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                }

                isLoading = false
            }
        })
    }

    fun handleData(responseStr: String?) {
        // An empty body, JSON that can't be parsed or an item that can't be parsed shows the retry
        // dialog; a status other than 200 shows the server's msg in a plain dialog instead.
        if (responseStr.isNullOrEmpty()) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }

        val jsonObject = JsonParser.getJsonObject(responseStr.trim())
        if (null == jsonObject) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }

        val status = JsonParser.getInt(jsonObject, "status")
        if (status != 200) {
            val msg = JsonParser.getString(jsonObject, "msg")
            runOnUiThread {
                GeneralUtils.showDialog(this, msg)
            }
            return
        }

        val resultObj = JsonParser.getJsonObject(jsonObject, "result")
        // The item is read from result.data, with result.video as the fallback; the related list
        // is read the same way, from relate with list_same as the fallback.
        val dataObj = JsonParser.getJsonObject(resultObj, "data") ?: JsonParser.getJsonObject(resultObj, "video")
        itemObj = JsonParser.parseItemNews(this, dataObj, null)

        if (itemObj == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }

        val jsArr = JsonParser.getJsonArray(resultObj, "relate") ?: JsonParser.getJsonArray(resultObj, "list_same")
        val listNews = JsonParser.parseItemNewsList(this, jsArr)

        // An empty list turns off further loading. Otherwise each item is marked as video, and
        // loading stays on only if a full page came back: 10 items gives true, 7 gives false.
        if (listNews.isNullOrEmpty()) {
            loadMoreAble = false
            relateNewsFragment!!.loadMoreAble = loadMoreAble
        } else {
           listNews.forEach {
                it.contentType = "video"
            }

            ++page
            loadMoreAble = listNews.size >= limit
            // The last item's publishDate becomes the update_at value for the next request.
            publishDate = listNews[listNews.size -1].publishDate
        }

        runOnUiThread {
            // The header and the player are set up only on the first reply; later replies only
            // pass related items to the fragment.
            if (isFirstLoad) {
                binding.layoutVideoInfo.visibility = View.VISIBLE

                setData()

                isFirstLoad = false
            }

            relateNewsFragment?.let { fragment ->
                fragment.loadMoreAble = loadMoreAble
                fragment.setData(listNews)
            }
        }
    }

    fun setData() {
        binding.textTitle.text = itemObj!!.name
        binding.textCategoryName.text = itemObj!!.categoryName
        binding.textTime.text = itemObj!!.timeAgo

        // The description is shown only when it is non-empty and differs from the title in a
        // case-sensitive compare; otherwise it is hidden, so an old description from a previous
        // item doesn't stay on screen.
        var isSetDescription = false

        if (!itemObj!!.description.isNullOrEmpty() && !itemObj!!.name.equals(itemObj!!.description, false)) {
            TextUtil.setHtmlTextView(itemObj!!.description, binding.textDescription)
            binding.textDescription.visibility = View.VISIBLE
            isSetDescription = true
        }

        if (!isSetDescription) {
            binding.textDescription.visibility = View.GONE
        }

        binding.textView.text = itemObj!!.view
        binding.textComment.text = itemObj!!.comment

        if (!isHandleLoadMore) {
            initPlayer()
        }

        // Rotation is unlocked once data is shown; finish sets preOrientation back.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    fun initPlayer() {
        // An existing player is given the new item's file, YouTube URL and thumbnail and restarts
        // from position 0; this is the path taken when a related video is tapped.
        if (playerFragment != null) {
            binding.frameLayout.visibility = View.VISIBLE
            playerFragment!!.setLinkPlay(itemObj!!.file)
            playerFragment!!.setYoutubeUrl(itemObj!!.youtubeUrl)
            playerFragment!!.setImageThumbnailAudioUrl(itemObj!!.image)
            playerFragment!!.setAudio(false)
            playerFragment!!.setStartPosition(0)
            playerFragment!!.checkPlayLink()
        } else {
            // The frame is sized 16:9 from the screen width, so 1080 px gives 1080 * 9 / 16 = 607
            // px after integer division; the fragment gets the same height.
            val width = ScreenSize(this).width

            // Set height as width * 9/16
            val height = width * 9 / 16

            // The cast requires the frame's parent to be a LinearLayout.
            val params = binding.frameLayout.layoutParams as LinearLayout.LayoutParams
            params.height = height
            binding.frameLayout.layoutParams = params

            binding.frameLayout.visibility = View.VISIBLE

            val fragmentTransaction = supportFragmentManager.beginTransaction()

            playerFragment = PlayerFragment()

            // Arguments for the new player; the image and the audio flag are added only when the
            // item's contentType is audio.
            val bundle = Bundle()
            bundle.putString("data", itemObj?.file)
            bundle.putString("YOUTUBE_URL", itemObj!!.youtubeUrl)
            bundle.putString("type", "video")
            bundle.putBoolean("isTabSelected", true)
            bundle.putBoolean("IS_RUN_PLAY", true)
            bundle.putBoolean("isLiveStream", false)
            bundle.putInt("FRAME_PLAYER_HEIGHT", height)
            bundle.putInt("TIME_START_POSITION", 0)
            if (itemObj?.contentType == "audio") {
                bundle.putString("IMAGE", itemObj!!.image)
                bundle.putBoolean("IS_AUDIO", true)
            }
            playerFragment!!.setArguments(bundle)

            fragmentTransaction.replace(binding.frameLayout.id, playerFragment!!)
            fragmentTransaction.commit()
        }
    }

    /**
     * A related video plays in place by swapping itemObj; any other content type opens the news
     * detail screen.
     */
    fun onItemRelateNewsClicked(itemObj: ItemNews) {
        if (itemObj.contentType == "video") {
            this.itemObj = itemObj
            reloadDataClicked()
        } else {
            goDetailNewsActivity(itemObj)
        }
        isHandleLoadMore = false
    }

    fun reloadDataClicked() {
        // Releases the current playback before setData reloads the player with the new item.
        playerFragment?.releasePlayer()
        setData()
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            finish()
        }

        binding.textShare.setOnClickListener {
            shareApp(itemObj!!)
        }

        binding.textComment.setOnClickListener {
            GeneralUtils.showDialog(this, getString(R.string.msg_comming_soon))
        }

        binding.layoutVideoInfo.setOnClickListener {
            // Each tap on the info block switches the title and description between 3 and 10
            // lines.
            isLayoutVideoInfoClicked = !isLayoutVideoInfoClicked

            val maxLines = if (isLayoutVideoInfoClicked) 10 else 3

            binding.textTitle.maxLines = maxLines
            binding.textDescription.maxLines = maxLines
        }

    }

    override fun finish() {
        // Cancels the pending request, then restores the orientation recorded in onCreate before
        // the activity closes.
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        requestedOrientation = preOrientation
        super.finish()
    }
}
