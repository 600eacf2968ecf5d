/*
 * Holds shared string keys, message type names, numeric codes and the server base address used
 * across the app, and builds full API addresses from relative paths. Most members are compile-time
 * constants. A few fields are plain mutable statics, such as BASE_URL, CHANEL_KEY, CHANEL_ID,
 * URL_SHOP_DEFAUL, PATH_SOCKET_NOTIFY and the IS_TEST flags, so code elsewhere can change them at
 * run time. Both validApiGameTT overloads read BASE_URL at call time, so a change to it affects
 * every address built afterwards.
 */
package vn.go.dradevia.app;

import android.content.Context;

public class ConstantTT {

    public static final String MSG = "msg";
    public static final String API_GET_GUIDE_PLAY_GAME = "https://tutorial.example/api/v2.1/istudio/app/tutorial";
    public static final String APP_ID = "appId";
    public static final String KEY = "key";

    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_ID = "user_id";
    public static final String DATA = "data";
    public static final String ERR_CODE = "errCode";

    public static final String WEBGAME_TOWER = "TOWER BUILDING";
    public static final String WEBGAME_KNIFE = "KNIFE HIT";
    public static final String WEBGAME_FRUIJT = "FRUIT NINJA";
    public static final String WEBGAME_FLAPPY_BIRD = "FLAPPY BIRD";

    public static final String WEBGAME_START = "WEBGAME-START";
    public static final String WEBGAME_FINISH = "WEBGAME-FINISH";
    public static final String WEBGAME_STOP = "WEBGAME-STOP";

    public static final String POSITION = "position";
    public static final String DATA_GAME = "dataGame";


    public static final String KEY_GAME_START = "start";
    public static final String KEY_GAME_ANSWER = "answer";
    public static final String KEY_GAME_LOSE = "lose";
    public static final String KEY_GAME_WIN = "win";
    public static final String KEY_GAME_JOIN = "join";

    public static final String KEY_GAME_NOTIFY = "notify";
    public static final String KEY_GAME_STOP = "stop";
    public static final String KEY_GAME_START_ADMIN = "start_admin";

    public static final String KEY_GAME_UPDATE = "update";

    public final static String ACTION_OPEN_NOTIFICATION =
            "ACTION_OPEN_NOTIFICATION";

    public static final String STATUS = "status";
    public static final String RESULT = "result";

    public static final String KEY_GAME_RESUME = "resume";
    public static final String KEY_GAME_RESUME_REPLY = "resume_reply";

    public static final String NAME = "name";
    public static final String MESSAGE = "message";

    /**
     * CODE holds the same key text as STATUS, so both constants address the same field in a
     * payload.
     */
    public static final String CODE = "status";

    /**
     * Not final, so this channel key can be replaced at run time, while CHANEL_DEFAULT below stays
     * fixed at the same starting value.
     */
    public static String CHANEL_KEY = "galnodex";
    public static final String KEY_CHANNEL = "channel";

    public static String URL_SHOP_DEFAUL = "mobile/store";
    /**
     * Prefix for every relative API path in validApiGameTT. It ends with a slash, so relative
     * paths are passed without a leading one; URL_SHOP_DEFAUL gives BASE_URL followed directly by
     * "mobile/store".
     */
    public static String BASE_URL = "https://app.example/";

    public static String PATH_SOCKET_NOTIFY = "/notify-socket/socket.io/";

    /**
     * Boxed Boolean fields rather than primitives, so code that unboxes them would throw if they
     * were ever set to null.
     */
    public static Boolean IS_TEST = false;
    public static Boolean IS_TEST_LOAD_SERVER = false;

    public static final String CONNECTION_COUNT = "connection_count";

    public static final String CHANEL_DEFAULT = "galnodex";
    public static final String CHANEL_ALL = "all";
    public static final String KEY_SERVICE = "service";
    public static final String FROM = "from";
    public static final String KEY_MESSAGE = "message";

    public static final String USER = "USER";
    public static final String USER_AVATAR = "USER_AVATAR";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_STATUS = "USER_STATUS";

    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_UPDATE_LOGOUT = "log_out";

    public static final String TYPE_INTERACTIVE = "interactive";
    public static final String TYPE_PING_VIEWS = "ping_views";
    public static final String TYPE_UPDATE_VIEWS = "update_views";

    public static final String TYPE_GIFT = "gift";

    public static final String TYPE_GAME = "minigame";
    public static final String TYPE_BANK = "bank";
    public static final String TYPE_VOUCHER = "voucher";
    public static final String TYPE_POINT = "point";
    public static final String TYPE_WEBVIEW = "webView";
    public static final String TYPE_OPEN_APP = "openapp";
    public static final String TYPE_UPDATE_APP = "updateapp";
    public static final String TYPE_NOTIFY = "notify";
    public static final String TYPE_POPUP = "popup";
    public static final String TYPE_UPDATE_USER = "update_user";
    public static final String TYPE_UPDATE_DATA_USER = "update_data_user";
    public static final String TYPE_UPDATE_CONFIG = "update_interactive_config";
    public static final String TYPE_UPDATE_CONFIG_SUB = "update_interactive_config_sub";
    public static final String TYPE_UPDATE_LOGIN_STATUS = "update_login_status";
    public static final String TYPE_RELOAD_VOUCHER = "reload_voucher";
    public static final String TYPE_RELOAD_VOUCHER_LIST = "reload_voucher_list";

    public static final String SETTING = "setting";

    public static final int TYPE_INPUT_NORMAL = 0;
    public static final int TYPE_INPUT_NUMBER = 1;

    public static final int TYPE_EFFECT_WIN_ICON = 1;
    public static final int TYPE_EFFECT_WIN = 2;
    public static final int TYPE_EFFECT_FALSE = 3;

    public static final String GAME_ONLINE = "game_online";
    public static final String SHOW_NEWS = "SHOW_NEWS";
    public static final String PORT = "PORT";

    /**
     * HTTP-style success status, compared against numeric codes such as those delivered by
     * MyHttpRequest listeners.
     */
    public static final int SUCCESS = 200;

    public static final int CLOSE_CONNECT = 1001;

    public static final String ACTION_INTERACTIVE = "action_interactive";

    public static final String KEY_GAME_PLAY = "play";

    /**
     * Numeric request-method selectors, kept separate from the string keys above.
     */
    public static final int POST = 1;
    public static final int GET = 2;

    public static final String TYPE = "type";
    public static final String HEIGHT = "height";
    public static final String TIME = "TIME";

    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String ROLE = "ROLE";
    public static final String CMD = "cmd";
    public static final String SERVICE = "service";

    public static final String SERVICE_WEBGAME = "WEBGAME";

    public static String CHANEL_ID = "1";

    public static final String TYPE_HIDE_WEBVIEW = "TYPE_HIDE_WEBVIEW";

    /**
     * Always prefixes BASE_URL, even when url is already absolute, and the Context argument is not
     * read. For example, "mobile/store" becomes BASE_URL + "mobile/store".
     */
    public static String validApiGameTT(Context mContext, String url){
        String _url = (BASE_URL+url);
        return _url;
    }

    /**
     * Keeps the address unchanged when it starts with "http", which also matches "https", and
     * otherwise prefixes BASE_URL. For example, "mobile/store" gets the prefix, while a full https
     * address is returned as is. A null url throws NullPointerException on the startsWith call.
     */
    public static String validApiGameTT(String url){

        if(url.startsWith("http")){
            return url;
        }else {
            return (BASE_URL+url);
        }

    }

}
