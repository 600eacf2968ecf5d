/*
 * Turns the app's server JSON responses into model objects: weather, slides, home sections and
 * categories, news, channels, live-TV links, schedules, ads, users, comments, galleries, app
 * config and version info. Every parser goes through the null-tolerant getters at the bottom.
 * Those getters return null, 0 or false when a key is absent, JSON null or of the wrong type, so a
 * missing field never throws. Most list parsers wrap the whole loop in one try, so a non-object
 * element ends the loop and returns the items parsed so far. Several parsers also write into the
 * MyApplication singleton (auction-live flag, logged-in user, player headers, app config, app id,
 * secret key, base API URL), so calling them changes app-wide state.
 */
package vn.galnodex.lstvgo.util;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemAds;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemChannel;
import vn.galnodex.lstvgo.model.ItemComment;
import vn.galnodex.lstvgo.model.ItemGallery;
import vn.galnodex.lstvgo.model.ItemHome;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemNewsCategory;
import vn.galnodex.lstvgo.model.ItemSchedule;
import vn.galnodex.lstvgo.model.ItemSimpleParam;
import vn.galnodex.lstvgo.model.ItemSimpleParseJson;
import vn.galnodex.lstvgo.model.ItemSlide;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.model.ItemVersion;
import vn.galnodex.lstvgo.model.ItemWeather;

/**
 * Holds no fields; all methods are static, and its only shared state is what some parsers push
 * into MyApplication and its data manager.
 */
public class JsonParser {

    public static ItemWeather parseItemWeather(JSONObject response){
        if (response == null) return null;

        // The weather fields sit in a nested "weather" object; a missing or non-object value makes
        // the whole result null rather than an empty ItemWeather.
        JSONObject weather = getJsonObject(response, "weather");

        if (weather == null) return null;

        String city = getString(weather, "city");
        String high = getString(weather, "high");
        String low = getString(weather, "low");
        String text = getString(weather, "text");
        String icon = getString(weather, "icon");

        return new ItemWeather(city, high, low, text, icon);
    }

    public static ArrayList<ItemSlide> parseItemSlideOld(JSONObject response){
        if (response == null) return null;

        JSONArray dataSlide = getJsonArray(response, "dataSlide");

        if (dataSlide == null) return null;

        ArrayList<ItemSlide> data = new ArrayList<>();

        // Computed once per call, not per slide, because it reads the screen size from the
        // application singleton.
        String imageSize = getImageReplaceWidth();

        try {
            // The try surrounds the whole loop, so the first element that is not a JSON object
            // ends parsing and the slides gathered so far are returned.
            for (int i = 0; i < dataSlide.length(); i++) {
                JSONObject jsonObject = dataSlide.getJSONObject(i);
                int id = getInt(jsonObject, "id");
                String name = getString(jsonObject, "name");
                String image = getString(jsonObject, "image");
                if (image != null){
                    // Only the "100x100" size token is swapped here; the newer news parser also
                    // replaces "320x320".
                    image = image.replace("100x100", imageSize);
                }
                String newsUrl = getString(jsonObject, "url");
                String type = getString(jsonObject, "article");
                JSONObject category = getJsonObject(jsonObject, "category");
                String time = getString(jsonObject, "timeago");

                // Starts as an empty string so an ItemSlide never gets a null category name when
                // "category" or its "name" is absent.
                String catName = "";

                if (category != null){
                    String strTemp = getString(category, "name");

                    if (strTemp != null){
                        catName = strTemp;
                    }
                }

                data.add(new ItemSlide(id, name, image, newsUrl, type, catName, time));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static ArrayList<ItemNews> parseItemSlide(JSONObject response){
        if (response == null) return null;

        JSONArray dataSlide = getJsonArray(response, "dataSlide");

        if (dataSlide == null) return null;

        // Slides are parsed as ItemNews, so they get the same trimming, image resizing and
        // category handling as home-section items.
        return parseItemNews(dataSlide);
    }

    public static ArrayList<ItemHomeCategory> parseItemHomeCategoryList(JSONObject response) {
        if (response == null) return null;

        JSONArray categories = getJsonArray(response, "category");

        // No null check on categories is needed here; parseItemHomeCategoryData returns null for a
        // missing "category" array.
        return parseItemHomeCategoryData(categories);
    }

    public static ArrayList<ItemHomeCategory> parseItemHomeCategoryData(JSONArray categories) {
        if (categories == null) return null;

        ArrayList<ItemHomeCategory> data = new ArrayList<>();

        try {
            for (int i = 0; i < categories.length(); i++) {
                // getJSONObject throws for a non-object element, which aborts the loop and returns
                // the categories parsed so far.
                JSONObject category = categories.getJSONObject(i);
                ItemHomeCategory home = parseItemHomeCategory(category);
                data.add(home);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static ItemHomeCategory parseItemHomeCategory(JSONObject category) {
        if (category == null) return null;

        int id = getInt(category, "id");
        int style = getInt(category, "style");
        String description = getString(category, "info");
        String categoryTitle = getString(category, "type");
        String categoryName = getString(category, "name");
        String imageUrl = getString(category, "image");
        if (imageUrl != null){
            // Uses the fixed 500x281 size, not the screen-based size from getImageReplaceWidth.
            imageUrl = imageUrl.replace("100x100", "500x281");
        }
        String link = getString(category, "url");
        String linkView = getString(category, "alias");
        String livestreamType = getString(category, "channel");
        String webview = getString(category, "webview");
        String bannerUrl = getString(category, "banner");
        // An absent or null "is_live" reads as false through getBoolean.
        boolean isLive = getBoolean(category, "is_live");
        return new ItemHomeCategory(id, style, description, categoryName,
                imageUrl, categoryTitle, link, linkView, livestreamType, webview, bannerUrl, isLive);
    }

    public static ArrayList<ItemHome> parseItemHomeList(JSONObject response){
        if (response == null) return null;

        JSONArray data = getJsonArray(response, "data");

        if (data == null) return null;

        ArrayList<ItemHome> homes = new ArrayList<>();

        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject category = data.getJSONObject(i);
                String catTitle = getString(category, "title");
                String catType = getString(category, "type");

                ArrayList<ItemNews> news = null;
                ArrayList<ItemAuction> auctions = null;
                // The section type picks the item parser: "horizontal_live" sections hold auction
                // items, and every other type, including a missing type, holds news items.
                if (catType != null && catType.equals("horizontal_live")) {
                    auctions = parseItemAuction(getJsonArray(category, "items"));
                    if (auctions != null && auctions.size() > 0){
                        // The live flag is only ever set to true here, and only when the section
                        // has at least one auction; this method never clears it.
                        MyApplication.getInstance().getDataManager().setAuctionLive(true);
                    }
                } else {
                    news = parseItemNews(getJsonArray(category, "items"));
                }
                // Exactly one of news and auctions is filled for each section, and the other stays
                // null; the filled one is also null when "items" is missing.
                ItemHome home = new ItemHome(catTitle, catType, news, auctions);
                homes.add(home);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return homes;
    }

    public static ArrayList<ItemChannel> parseItemChannel(JSONArray response){
        if (response == null) return null;

        ArrayList<ItemChannel> channels = new ArrayList<>();

        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject item = response.getJSONObject(i);
                int id = getInt(item, "id");
                String image = getString(item, "image");
                String name = getString(item, "name");
                String url = getString(item, "url");
                String type = getString(item, "type");
                // Read as a string here, while parseItemAuction reads its "group_id" as an int.
                String groupId = getString(item, "group_id");
                channels.add(new ItemChannel(id, name, image, type, url, groupId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return channels;
    }

    /**
     * Returns a "WIDTHxHEIGHT" token in 16:9 used to rewrite image URLs; it falls back to
     * "500x281" when no screen size is known.
     */
    public static String getImageReplaceWidth(){
        String newsImageSize = "500x281";
        ScreenSize screenSize = MyApplication.getInstance().getScreenSize();
        int width = 0;
        if (screenSize != null) {
            width = screenSize.getWidth();
            // Integer division truncates, so a 1080 wide screen gives 1080*9 = 9720, 9720/16 =
            // 607, which yields "1080x607", and a 720 wide screen gives "720x405".
            newsImageSize = width + "x" + (width * 9) / 16;
        }
        return newsImageSize;
    }

    /*
    Parser ArrayList<ItemNews>
     */
    public static ArrayList<ItemNews> parseItemNews(JSONArray items){
        if (items == null) return null;

        ArrayList<ItemNews> data = new ArrayList<>();

        // Computed once and passed to each item, so the per-item parser does not query the screen
        // size again.
        String imageSize = getImageReplaceWidth();

        try {
            for (int j = 0; j < items.length(); j++) {
                ItemNews news = parseItemNews(items.getJSONObject(j), imageSize);
                // Null results are dropped, so the returned list holds only parsed items.
                if (news != null) {
                    data.add(news);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /*
    Parser ArrayList<ItemAuction>
     */
    public static ArrayList<ItemAuction> parseItemAuction(JSONArray items){
        if (items == null) return null;

        ArrayList<ItemAuction> data = new ArrayList<>();

        try {
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                // Every auction entry parsed here is marked live; the JSON has no live field for
                // it.
                boolean isLive = true;
                int groupId = getInt(item, "group_id");
                int channelId = getInt(item, "channel_id");
                String channelName = getString(item, "name");
                String channelImage = getString(item, "image");
                data.add(new ItemAuction(groupId, channelId, channelName,
                        channelImage, isLive));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /*
    Parser ItemNews
     */
    public static ItemNews parseItemNews(JSONObject item, String imageSize){
        if (item == null) return null;

        // A null size lets single-item callers omit it; the screen-based size is then computed
        // here.
        if (imageSize == null) imageSize = getImageReplaceWidth();

        String id = getString(item, "id");
        String title = getString(item, "title");
        // Titles and summaries are trimmed; other strings are stored as received.
        if (title != null) title = title.trim();
        String thumb = getString(item, "image");
        if (thumb != null){
            thumb = thumb.replace("100x100", imageSize);
            // Both known thumbnail size tokens become the screen size, so "a_320x320.jpg" on a 720
            // wide screen becomes "a_720x405.jpg".
            thumb = thumb.replace("320x320", imageSize);
        }
        String summary = getString(item, "sapo");
        if (summary != null) summary = summary.trim();
        String publishDate = getString(item, "publishDate");
        String numView = getString(item, "views");
        String numComment = getString(item, "comment");
        String iconType = getString(item, "icon_type");
        String iconFile = getString(item, "file");
        String viewType = getString(item, "type");
        String linkUrl = getString(item, "url");
        String youtubeUrl = getString(item, "youtube_url");
        String timeago = getString(item, "timeago");
        String htmlBody = getString(item, "fulltext");

        String catName = "";
        // The top-level "category_id" is the fallback; a nested "category" object with an "id"
        // overrides it.
        String catId = getString(item, "category_id");
        String catIdParent = "";
        JSONObject catDetail = getJsonObject(item, "category");
        if (catDetail != null){
            String strCatName = getString(catDetail, "name");
            if (strCatName != null){
                catName = strCatName;
            }
            String strCatId = getString(catDetail, "id");
            if (strCatId != null){
                catId = strCatId;
            }
            // Unlike catName, this becomes null when the nested category lacks "parent_id"; it
            // stays "" only when there is no category object.
            catIdParent = getString(catDetail, "parent_id");
        }

        String relates = getString(item, "relates");
        String contentType = getString(item, "content_type");
        String webviewUrl = getString(item, "webview");
        String galleryId = getString(item, "gallery");
        String cardType = getString(item, "card_type");

        return new ItemNews(id, thumb, title, summary, htmlBody, numView, numComment,
                iconFile, viewType, linkUrl, youtubeUrl, timeago, catIdParent, catId, catName,
                relates, publishDate, contentType, webviewUrl, iconType, galleryId, cardType);
    }

    public static ArrayList<ItemSchedule> parseItemSchedule(JSONArray items){
        if (items == null) return null;

        ArrayList<ItemSchedule> programs = new ArrayList<>();

        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String itemId = getString(item, "item_id");
                // A missing "sync" value reads as 0.
                int timeSync = getInt(item, "sync");
                String timeText = getString(item, "code");
                String day = getString(item, "frame");
                if (day != null) day = day.trim();
                String name = getString(item, "program");
                if (name!= null) name = name.trim();
                String description = getString(item, "description");
                if (description != null) description = description.trim();
                boolean isLive = getBoolean(item, "live");
                boolean isPlayback = getBoolean(item, "playback");
                // The server keys map to different names: "api_url" becomes playbackUrl and
                // "live_url" becomes playbackParam, as "code" becomes timeText and "frame" becomes
                // day.
                String playbackUrl = getString(item, "api_url");
                String playbackParam = getString(item, "live_url");

                programs.add(new ItemSchedule(itemId, timeSync, timeText, day, name, description,
                        isLive, isPlayback, playbackUrl, playbackParam));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return programs;
    }

    public static ItemChannel parseItemLiveTV(JSONObject response, ItemChannel itemChannel){
        // Fills in and returns the passed-in channel object itself rather than a new one; it
        // returns null if either argument is null.
        if (response == null || itemChannel == null) return null;

        String src = getString(response, "src");
        String iconType = getString(response, "livestream_type");
        String thumb = getString(response, "image");
        String youtubeUrl = getString(response, "youtube_url");

        JSONArray items = getJsonArray(response, "items");

        // Without an "items" array the channel keeps its existing link list and link play.
        if (items != null){
            ArrayList<ItemSimpleParam> itemLinkList = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                // The try sits inside the loop, so one malformed entry is skipped and the rest are
                // still read.
                try {
                    JSONObject item = items.getJSONObject(i);
                    String linkSrc = getString(item, "src");
                    String linkTitle = getString(item, "title");
                    // Entries lacking either a source or a title are left out of the link list.
                    if (MyApplication.getInstance().isEmpty(linkSrc) || MyApplication.getInstance().isEmpty(linkTitle)){
                        continue;
                    }

                    // The play link comes only from index 0, so if the first entry is skipped,
                    // this method sets no play link.
                    if (i == 0){
                        itemChannel.setLinkPlay(linkSrc);
                    }

                    itemLinkList.add(new ItemSimpleParam(linkTitle, linkSrc));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Replaces the channel's link list even when every entry was skipped and the list is
            // empty.
            itemChannel.setItemLinkList(itemLinkList);
        }

        // These setters run even when the values are null, overwriting what the channel held.
        itemChannel.setLivestreamType(iconType);
        itemChannel.setArtwork(thumb);
        itemChannel.setYoutubeUrl(youtubeUrl);

        return itemChannel;
    }

    public static ItemSimpleParseJson parseLinkStream(Context context, String json){
        // Starts as a failure carrying the "empty data" message; it becomes a success only when a
        // usable link is found.
        ItemSimpleParseJson simpleParseJson = new ItemSimpleParseJson(false, context.getString(R.string.msg_empty_data));
        if (!MyApplication.getInstance().isEmpty(json)) {
            JSONObject root = getJsonObject(json);
            if (root != null) {
                // A missing "status" reads as 0, so it takes the non-200 branch and reports the
                // server's "msg".
                int status = getInt(root, "status");
                if (status == 200) {
                    JSONArray result = getJsonArray(root, "result");
                    if (result != null && result.length() != 0) {
                        JSONObject itemLink = null;
                        try {
                            // Only the first entry of "result" is used; any further links are
                            // ignored.
                            itemLink = result.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (itemLink != null) {
                            String linkPlay = getString(itemLink, "src");
                            if (!MyApplication.getInstance().isEmpty(linkPlay)) {
                                simpleParseJson.setSuccess(true);
                                // The link is trimmed before it is stored, so surrounding
                                // whitespace from the server does not reach the player.
                                simpleParseJson.setData(linkPlay.trim());
                            }
                        }
                    }
                } else {
                    // On a non-200 status the success flag stays false and the data becomes the
                    // server message, which is null if "msg" is absent.
                    simpleParseJson.setData(getString(root, "msg"));
                }
            }
        }
        return simpleParseJson;
    }

    public static ArrayList<ItemAds> parseItemAds(JSONObject response){
        if (response == null) return null;

        // The ad list is read from the "result" key; a missing array yields null, not an empty
        // list.
        JSONArray ads = getJsonArray(response, "result");

        if (ads == null) return null;

        ArrayList<ItemAds> data = new ArrayList<>();

        try {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject item = ads.getJSONObject(i);
                int id = getInt(item, "id");
                boolean isSkip = getBoolean(item, "is_skip");
                int skipTime = getInt(item, "skip");
                String contentType = getString(item, "content_type");
                String webview = getString(item, "webview");
                String link = getString(item, "link");
                String image = getString(item, "image");
                String position = getString(item, "position");
                String background = getString(item, "background");
                int displayTime = getInt(item, "duration");
                int time = getInt(item, "start_time");
                // Negative start times are clamped to 0, then multiplied by 1000, so "start_time":
                // 5 is stored as 5000 and -3 as 0.
                if (time < 0) time = 0;
                data.add(new ItemAds(id, isSkip, skipTime, contentType, webview, link,
                        image, position, background, displayTime, time * 1000));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static ItemUser parseItemUserLogin(JSONObject result){
        if (result == null) return null;

        int id = getInt(result, "id");
        String email = getString(result, "email");
        String avatar = getString(result, "avatar");
        String phone = getString(result, "phone");
        String fullname = getString(result, "fullname");
        String gender = getString(result, "gender");
        String address = getString(result, "address");
        String birthday = getString(result, "birthday");
        String facebookId = getString(result, "fb_id");
        String accessToken = getString(result, "access_token");
        String fbToken = getString(result, "fb_token");

        // A login without an email or an access token returns null and leaves the stored user
        // unchanged.
        if (MyApplication.getInstance().isEmpty(email) || MyApplication.getInstance()
                .isEmpty(accessToken)){
            return null;
        }

        ItemUser user = new ItemUser(id, email, avatar, phone, fullname, gender,
                address, birthday, facebookId, accessToken, fbToken);

        // A valid login also replaces the user held by the data manager, so callers need not store
        // it themselves.
        MyApplication.getInstance().getDataManager().setItemUser(user);

        return user;
    }

    public static void parseItemAppConfig(JSONObject response){
        if (response == null) return;

        String appId = getString(response, "app_id");
        String appName = getString(response, "app_name");
        String logo = getString(response, "logo");
        String bgRadio = getString(response, "background");
        String bgSetting = getString(response, "bg_header");
        String bgLaunch = getString(response, "bg_launch");
        String bgVideoView = getString(response, "video_view");
        String info = getString(response, "info");
        String shareAppUrl = getString(response, "link_share");
        String secretKey = getString(response, "secret_key");
        String baseUrl = getString(response, "api_url");

        // The header list is stored even when "header_player" is missing, in which case it
        // replaces any previous headers with an empty list.
        ArrayList<ItemSimpleParam> linkPlayHeaders = new ArrayList<>();
        JSONArray header = getJsonArray(response, "header_player");
        if (header != null){
            for (int i = 0; i < header.length(); i++) {
                // Each header entry is parsed in its own try, so a malformed entry is skipped
                // without losing the others.
                try {
                    JSONObject item = header.getJSONObject(i);
                    String key = getString(item, "key");
                    String value = getString(item, "value");
                    linkPlayHeaders.add(new ItemSimpleParam(key, value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Headers, the config object, app id, secret key and base API URL are all pushed into the
        // application singleton in this order; any of them may be null if the key is absent.
        MyApplication.getInstance().getDataManager().setItemLinkPlayHeaderList(linkPlayHeaders);

        ItemAppConfig appConfig = new ItemAppConfig(appId, appName, logo, bgRadio, bgSetting, bgLaunch, bgVideoView, info, shareAppUrl);

        MyApplication.getInstance().getDataManager().setItemAppConfig(appConfig);
        MyApplication.getInstance().setAppId(appId);
        MyApplication.getInstance().setSecretKey(secretKey);
        MyApplication.getInstance().setBaseApiUrl(baseUrl);
    }

    public static ItemVersion parseItemVersion(JSONObject response){
        if (response == null) return null;

        JSONObject config = getJsonObject(response, "config");

        // An empty "config" object is treated like a missing one, so callers get null instead of a
        // version of 0.
        if (config == null || config.length() == 0) return null;

        int versionCode = getInt(config, "version");
        String title = getString(config, "title");
        String message = getString(config, "message");
        String linkUpdate = getString(config, "url");
        // The "is_update" key supplies the force-update flag; it is false when absent.
        boolean isForceUpdate = getBoolean(config, "is_update");

        return new ItemVersion(versionCode, title, message, linkUpdate, isForceUpdate);
    }

    public static ArrayList<ItemComment> parseItemComment(JSONArray response){
        if (response == null) return null;

        ArrayList<ItemComment> data = new ArrayList<>();

        try {
            for (int i = 0; i < response.length(); i++) {
                // Null results, from empty comment objects, are skipped rather than added.
                ItemComment comment = parseItemComment(response.getJSONObject(i));
                if (comment != null) {
                    data.add(comment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static ItemComment parseItemComment(JSONObject comment){
        // An empty object yields null, which lets the list parser drop it.
        if (comment == null || comment.length() == 0) return null;

        int id = getInt(comment, "id");
        String content = getString(comment, "message");
        String createdAt = getString(comment, "created_at");
        JSONObject user = getJsonObject(comment, "user");
        // Every comment gets a non-null user; without a "user" object that user keeps ItemUser's
        // default field values.
        ItemUser itemUser = new ItemUser();
        if (user != null) {
            int userId = getInt(user, "id");
            String fullname = getString(user, "fullname");
            String avatar = getString(user, "avatar");

            itemUser.setId(userId);
            itemUser.setFullname(fullname);
            itemUser.setAvatar(avatar);
        }
        String strTimeAgo = getString(comment, "timeago");
        String subData = getString(comment, "subdata");
        return new ItemComment(id, content, createdAt, itemUser, strTimeAgo, subData);
    }

    public static ItemNewsCategory parseItemNewsCategory(JSONObject category) {
        if (category == null) return null;

        int id = getInt(category, "id");
        String cateName = getString(category, "name");
        String cateType = getString(category, "type");
        int cateStyle = getInt(category, "style");
        String alias = getString(category, "alias");

        return new ItemNewsCategory(id, cateName, cateType, cateStyle, alias);
    }

    public static ArrayList<ItemGallery> parseItemGallery(JSONArray jsonArray) {
        if (jsonArray == null) return null;

        ArrayList<ItemGallery> items = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = getString(jsonObject, "id");
                String name = getString(jsonObject, "name");
                String image = getString(jsonObject, "image");
                String imageThumb = getString(jsonObject, "image_thumb");

                if (MyApplication.getInstance().isEmpty(image)) continue;

                items.add(new ItemGallery(id, name, image, imageThumb));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    /*
    Get string from JSONObject
     */
    public static String getString(JSONObject root, String parameter){
        // existParam filters out JSON null, so a null value gives Java null instead of the text
        // "null" that org.json's getString would return.
        if (!existParam(root, parameter)) return null;

        try {
            return root.getString(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
    Get int from JSONObject
     */
    public static int getInt(JSONObject root, String parameter){
        // A missing, null or non-numeric value gives 0, which callers cannot tell apart from a
        // real 0.
        if (!existParam(root, parameter)) return 0;

        try {
            return root.getInt(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /*
    Get long from JSONObject
     */
    public static long getLong(JSONObject root, String parameter){
        // Same defaults as getInt, using 0 for any missing or unreadable value.
        if (!existParam(root, parameter)) return 0;

        try {
            return root.getLong(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /*
    Get boolean from JSONObject
     */
    public static boolean getBoolean(JSONObject root, String parameter){
        // A missing, null or non-boolean value gives false, so absent flags read as off.
        if (!existParam(root, parameter)) return false;

        try {
            return root.getBoolean(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /*
    Get JSONObject from JSONObject
     */
    public static JSONObject getJsonObject(JSONObject root, String parameter){
        // Returns null when the key is absent or null, or when its value is not a JSON object.
        if (!existParam(root, parameter)) return null;

        try {
            return root.getJSONObject(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses raw response text into an object; malformed text is logged and yields null.
     */
    public static JSONObject getJsonObject(String root){
        try {
            return new JSONObject(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
    Get JSONArray from JSONObject
     */
    public static JSONArray getJsonArray(JSONObject root, String parameter){
        // Returns null when the key is absent or null, or when its value is not a JSON array.
        if (!existParam(root, parameter)) return null;

        try {
            return root.getJSONArray(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses raw text as a top-level JSON array; malformed text is logged and yields null.
     */
    public static JSONArray getJsonArray(String root){
        try {
            return new JSONArray(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
    Check the name exist in root
     */
    private static boolean existParam(JSONObject root, String name){
        // A key counts as present only if root and name are non-null, the key exists and its value
        // is not JSON null.
        if (root == null || name == null || !root.has(name) || root.isNull(name)) return false;

        return true;
    }
}
