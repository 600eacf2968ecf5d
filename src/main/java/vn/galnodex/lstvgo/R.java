package vn.galnodex.lstvgo;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int enter_from_right = 0x7f010022;

    public static int exit_to_right = 0x7f010023;

    public static int slide_down_animation = 0x7f010061;

    public static int slide_down_dialog = 0x7f010062;

    public static int slide_from_top = 0x7f010064;

    public static int slide_in_down = 0x7f010065;

    public static int slide_in_top = 0x7f010066;

    public static int slide_in_up = 0x7f010067;

    public static int slide_out_down = 0x7f010068;

    public static int slide_out_up = 0x7f010069;

    public static int slide_up_animation = 0x7f01006a;

    public static int slide_up_dialog = 0x7f01006b;

    public static int translate_left_side = 0x7f01006e;

    public static int translate_right_side = 0x7f010071;
  }

  public static final class color {
    private color() {}

    public static int bg_button_actionbar_black_press = 0x7f060025;

    public static int bg_button_actionbar_press = 0x7f060027;

    public static int bg_button_login = 0x7f060029;

    public static int bg_button_login_fb = 0x7f06002a;

    public static int bg_button_login_fb_press = 0x7f06002b;

    public static int bg_button_login_google = 0x7f06002c;

    public static int bg_button_login_google_press = 0x7f06002d;

    public static int bg_button_login_press = 0x7f06002e;

    public static int bg_button_register = 0x7f06002f;

    public static int bg_button_register_press = 0x7f060030;

    public static int bg_button_skipad_press = 0x7f060031;

    public static int bg_color_actionbar = 0x7f060032;

    public static int bg_color_detail_recycleview = 0x7f060034;

    public static int bg_color_screen = 0x7f060036;

    public static int bg_color_status_bar = 0x7f060038;

    public static int bg_home = 0x7f06003d;

    public static int bg_item_normal = 0x7f06003e;

    public static int bg_item_normal_light = 0x7f06003f;

    public static int bg_item_press = 0x7f060040;

    public static int bg_item_schedule_normal = 0x7f060041;

    public static int bg_item_schedule_press = 0x7f060043;

    public static int bg_item_schedule_selected = 0x7f060045;

    public static int bg_layout_channel = 0x7f060047;

    public static int bg_pressed = 0x7f060049;

    public static int bg_ripple = 0x7f06004b;

    public static int bg_tab_layout = 0x7f06004c;

    public static int bg_tab_layout_main = 0x7f06004d;

    public static int bg_tab_main_normal = 0x7f060051;

    public static int bg_tab_main_pressed = 0x7f060053;

    public static int bg_tab_normal = 0x7f060055;

    public static int bg_tab_pressed = 0x7f060057;

    public static int bg_text_home_footer = 0x7f060059;

    public static int bg_text_schedule_normal = 0x7f06005b;

    public static int bg_text_schedule_press = 0x7f06005d;

    public static int black = 0x7f060061;

    public static int black2 = 0x7f060062;

    public static int blue = 0x7f060067;

    public static int blue2 = 0x7f060068;

    public static int blue3 = 0x7f06006a;

    public static int button_login_text = 0x7f06007a;

    public static int button_register_account = 0x7f06007d;

    public static int button_reply_comment = 0x7f06007f;

    public static int button_send_comment = 0x7f060080;

    public static int colorAccent = 0x7f060087;

    public static int colorPrimary = 0x7f060088;

    public static int colorPrimaryDark = 0x7f060089;

    public static int color_background = 0x7f06008c;

    public static int color_bright_blue_2 = 0x7f060090;

    public static int color_on_background = 0x7f060097;

    public static int color_on_primary = 0x7f060099;

    public static int color_primary = 0x7f06009b;

    public static int color_secondary = 0x7f0600a3;

    public static int dark_green = 0x7f0600cc;

    public static int dark_grey = 0x7f0600cd;

    public static int dark_grey_transparent = 0x7f0600ce;

    public static int dark_red = 0x7f0600cf;

    public static int dark_text = 0x7f0600d0;

    public static int dialog_background = 0x7f0600f7;

    public static int gray = 0x7f06010c;

    public static int gray2 = 0x7f06010d;

    public static int gray3 = 0x7f06010e;

    public static int gray4 = 0x7f06010f;

    public static int gray5 = 0x7f060110;

    public static int gray6 = 0x7f060111;

    public static int gray_light = 0x7f060112;

    public static int gray_light2 = 0x7f060113;

    public static int indicator_selected = 0x7f06011d;

    public static int indicator_tab = 0x7f06011e;

    public static int indicator_unselected = 0x7f060120;

    public static int light_grey = 0x7f060121;

    public static int line_dark = 0x7f060122;

    public static int orange = 0x7f060472;

    public static int red = 0x7f060482;

    public static int red2 = 0x7f060483;

    public static int schedule_live = 0x7f060486;

    public static int stroke_item = 0x7f06048f;

    public static int text_category_title_item = 0x7f06049d;

    public static int text_color_actionbar = 0x7f06049e;

    public static int text_description_item = 0x7f0604a0;

    public static int text_function_item = 0x7f0604a1;

    public static int text_header = 0x7f0604a2;

    public static int text_home_footer = 0x7f0604a4;

    public static int text_schedule = 0x7f0604a7;

    public static int text_schedule_normal = 0x7f0604a9;

    public static int text_schedule_press = 0x7f0604ab;

    public static int text_select_schedule = 0x7f0604af;

    public static int text_tab_main_normal = 0x7f0604b1;

    public static int text_tab_main_selected = 0x7f0604b3;

    public static int text_tab_normal = 0x7f0604b5;

    public static int text_tab_selected = 0x7f0604b7;

    public static int text_time_item = 0x7f0604b9;

    public static int text_title_item = 0x7f0604ba;

    public static int transparent = 0x7f0604bd;

    public static int transparent_alpha = 0x7f0604be;

    public static int transparent_alpha1 = 0x7f0604bf;

    public static int transparent_alpha_light = 0x7f0604c1;

    public static int transparent_alpha_red = 0x7f0604c2;

    public static int transparent_gray = 0x7f0604c4;

    public static int white = 0x7f0604c9;

    public static int white2 = 0x7f0604ca;

    public static int white3 = 0x7f0604cc;

    public static int white_transparent = 0x7f0604cf;

    public static int yellow = 0x7f0604d2;
  }

  public static final class dimen {
    private dimen() {}

    public static int comment_avatar = 0x7f070069;

    public static int comment_avatar_reply = 0x7f07006a;

    public static int dimen_1 = 0x7f0700a6;

    public static int dimen_10 = 0x7f0700a7;

    public static int dimen_11 = 0x7f0700a9;

    public static int dimen_12 = 0x7f0700aa;

    public static int dimen_13 = 0x7f0700ac;

    public static int dimen_15 = 0x7f0700ae;

    public static int dimen_150 = 0x7f0700af;

    public static int dimen_18 = 0x7f0700b1;

    public static int dimen_2 = 0x7f0700b3;

    public static int dimen_20 = 0x7f0700b4;

    public static int dimen_200 = 0x7f0700b5;

    public static int dimen_22 = 0x7f0700b6;

    public static int dimen_25 = 0x7f0700b9;

    public static int dimen_3 = 0x7f0700bb;

    public static int dimen_30 = 0x7f0700bc;

    public static int dimen_300 = 0x7f0700bd;

    public static int dimen_4 = 0x7f0700c1;

    public static int dimen_40 = 0x7f0700c2;

    public static int dimen_400 = 0x7f0700c3;

    public static int dimen_5 = 0x7f0700c6;

    public static int dimen_50 = 0x7f0700c7;

    public static int dimen_500 = 0x7f0700c8;

    public static int dimen_6 = 0x7f0700cb;

    public static int dimen_7 = 0x7f0700ce;

    public static int dimen_8 = 0x7f0700d1;

    public static int dimen_9 = 0x7f0700d3;

    public static int dimen_slider_menu_width = 0x7f0700d4;

    public static int logo_actionbar_height = 0x7f07010a;

    public static int radius_conner_item = 0x7f0704d1;

    public static int space_item = 0x7f0704d2;

    public static int textTab = 0x7f0704eb;

    public static int textsize_10 = 0x7f0704ed;

    public static int textsize_11 = 0x7f0704ee;

    public static int textsize_12 = 0x7f0704ef;

    public static int textsize_13 = 0x7f0704f0;

    public static int textsize_14 = 0x7f0704f1;

    public static int textsize_15 = 0x7f0704f2;

    public static int textsize_16 = 0x7f0704f3;

    public static int textsize_17 = 0x7f0704f4;

    public static int textsize_18 = 0x7f0704f5;

    public static int textsize_19 = 0x7f0704f6;

    public static int textsize_20 = 0x7f0704f7;

    public static int textsize_22 = 0x7f0704f9;

    public static int textsize_6 = 0x7f0704fc;

    public static int textsize_7 = 0x7f0704fd;

    public static int textsize_8 = 0x7f0704fe;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_button_actionbar = 0x7f08008b;

    public static int bg_button_actionbar_black = 0x7f08008e;

    public static int bg_button_dialog_right = 0x7f08009d;

    public static int bg_button_fullscreen = 0x7f0800a2;

    public static int bg_button_login = 0x7f0800a7;

    public static int bg_button_login_facebook = 0x7f0800a8;

    public static int bg_button_login_google = 0x7f0800a9;

    public static int bg_button_login_livestream = 0x7f0800ab;

    public static int bg_button_register = 0x7f0800bb;

    public static int bg_button_reply_cancel = 0x7f0800bc;

    public static int bg_button_reply_send = 0x7f0800bd;

    public static int bg_button_skip_ads = 0x7f0800c4;

    public static int bg_cicle_gray = 0x7f0800e1;

    public static int bg_edit_form = 0x7f0800f6;

    public static int bg_edit_search = 0x7f0800fc;

    public static int bg_item_channel = 0x7f080134;

    public static int bg_item_channel_dialog = 0x7f080135;

    public static int bg_item_layout_footer_transparent = 0x7f08013c;

    public static int bg_item_layout_info_transparent = 0x7f08013d;

    public static int bg_item_news = 0x7f080140;

    public static int bg_item_news_light = 0x7f080142;

    public static int bg_item_news_stroke = 0x7f080144;

    public static int bg_item_schedule = 0x7f080147;

    public static int bg_item_simple_listview = 0x7f08014a;

    public static int bg_item_video_play_box = 0x7f080152;

    public static int bg_layout_info_transparent = 0x7f080169;

    public static int bg_left_menu_item = 0x7f080172;

    public static int bg_live_auction = 0x7f080175;

    public static int bg_loading_border = 0x7f080178;

    public static int bg_login_button = 0x7f080179;

    public static int bg_login_form = 0x7f08017b;

    public static int bg_login_input = 0x7f08017c;

    public static int bg_notify_live_border = 0x7f080185;

    public static int bg_notify_live_bottom_shadow = 0x7f080186;

    public static int bg_replay = 0x7f0801af;

    public static int bg_switch_thumb_setting = 0x7f0801c7;

    public static int bg_switch_track_setting = 0x7f0801c8;

    public static int bg_tab_main = 0x7f0801cc;

    public static int bg_tabs_item = 0x7f0801d8;

    public static int bg_text_schedule = 0x7f0801e0;

    public static int bg_text_schedule_playing = 0x7f0801e3;

    public static int bg_text_schedule_replay = 0x7f0801e4;

    public static int border_require_login = 0x7f080201;

    public static int button_next = 0x7f08020b;

    public static int button_prev = 0x7f08020c;

    public static int circle_notify_live = 0x7f080213;

    public static int divider_recyclerview = 0x7f080259;

    public static int exo_styled_controls_pause = 0x7f08029d;

    public static int exo_styled_controls_play = 0x7f08029e;

    public static int ic_home = 0x7f080316;

    public static int ic_launcher_background = 0x7f080322;

    public static int ic_next = 0x7f080349;

    public static int ic_next_disable = 0x7f08034b;

    public static int ic_prev = 0x7f080367;

    public static int ic_prev_disable = 0x7f080368;

    public static int ic_tab_home = 0x7f0803b0;

    public static int ic_tab_home_live = 0x7f0803b2;

    public static int ic_tab_home_live_selected = 0x7f0803b3;

    public static int ic_tab_home_news = 0x7f0803b4;

    public static int ic_tab_home_news_selected = 0x7f0803b5;

    public static int ic_tab_home_radio = 0x7f0803b6;

    public static int ic_tab_home_radio_selected = 0x7f0803b7;

    public static int ic_tab_home_selected = 0x7f0803b8;

    public static int ic_tab_home_video = 0x7f0803bb;

    public static int ic_tab_home_video_selected = 0x7f0803bc;

    public static int ic_trieu_phu_voucher = 0x7f0803df;

    public static int img_loading = 0x7f080419;

    public static int img_loading_dark = 0x7f08041a;

    public static int img_login_button = 0x7f08041e;

    public static int img_login_form = 0x7f08041f;

    public static int img_login_input = 0x7f080420;

    public static int img_logo_login = 0x7f080422;

    public static int img_shadow_tab_main = 0x7f080425;

    public static int img_splash = 0x7f080426;

    public static int item_tab_home = 0x7f080432;

    public static int item_tab_live = 0x7f080433;

    public static int item_tab_news = 0x7f080434;

    public static int item_tab_radio = 0x7f080437;

    public static int item_tab_video = 0x7f080439;

    public static int line_shadow_above = 0x7f08043a;

    public static int recycleview_divider = 0x7f0804ce;

    public static int recycleview_divider_item_list = 0x7f0804cf;

    public static int text_tab_main = 0x7f0804dd;
  }

  public static final class id {
    private id() {}

    public static int buttonAdd = 0x7f0a00a9;

    public static int buttonBack = 0x7f0a00aa;

    public static int buttonBikePrice = 0x7f0a00ad;

    public static int buttonCalendar = 0x7f0a00b3;

    public static int buttonCancel = 0x7f0a00b7;

    public static int buttonCarPrice = 0x7f0a00ba;

    public static int buttonCast = 0x7f0a00bb;

    public static int buttonClose = 0x7f0a00c2;

    public static int buttonComment = 0x7f0a00c3;

    public static int buttonCovid = 0x7f0a00c9;

    public static int buttonCurrency = 0x7f0a00ca;

    public static int buttonDelete = 0x7f0a00cc;

    public static int buttonFullScreen = 0x7f0a00d5;

    public static int buttonGoldPrice = 0x7f0a00d9;

    public static int buttonLeft = 0x7f0a00de;

    public static int buttonLike = 0x7f0a00df;

    public static int buttonList = 0x7f0a00e0;

    public static int buttonLogin = 0x7f0a00e1;

    public static int buttonLoginFacebook = 0x7f0a00e2;

    public static int buttonLoginGoogle = 0x7f0a00e3;

    public static int buttonLogout = 0x7f0a00e4;

    public static int buttonNextSlide = 0x7f0a00f5;

    public static int buttonPlay = 0x7f0a00fb;

    public static int buttonPrevSlide = 0x7f0a00fd;

    public static int buttonQRCode = 0x7f0a00ff;

    public static int buttonRegister = 0x7f0a0101;

    public static int buttonRegisterAccount = 0x7f0a0102;

    public static int buttonReply = 0x7f0a0104;

    public static int buttonRight = 0x7f0a0106;

    public static int buttonSearch = 0x7f0a0108;

    public static int buttonSelectQuality = 0x7f0a010a;

    public static int buttonSend = 0x7f0a010c;

    public static int buttonSendComment = 0x7f0a010d;

    public static int buttonShare = 0x7f0a0111;

    public static int buttonShareFb = 0x7f0a0112;

    public static int buttonUtility = 0x7f0a0130;

    public static int buttonView = 0x7f0a0131;

    public static int buttonWeather = 0x7f0a0137;

    public static int default_bottom_left_indicator = 0x7f0a0181;

    public static int default_bottom_right_indicator = 0x7f0a0182;

    public static int default_center_bottom_indicator = 0x7f0a0183;

    public static int default_center_top_indicator = 0x7f0a0184;

    public static int default_center_top_left_indicator = 0x7f0a0185;

    public static int default_center_top_right_indicator = 0x7f0a0186;

    public static int drawer_layout = 0x7f0a01a0;

    public static int editComment = 0x7f0a01a9;

    public static int editEmail = 0x7f0a01ab;

    public static int editName = 0x7f0a01ae;

    public static int editPassword = 0x7f0a01b3;

    public static int editPasswordConfirm = 0x7f0a01b4;

    public static int editReply = 0x7f0a01b9;

    public static int editSearch = 0x7f0a01ba;

    public static int editUsername = 0x7f0a01be;

    public static int frameLayout = 0x7f0a022e;

    public static int frameLayout3 = 0x7f0a022f;

    public static int frameLayoutDialog = 0x7f0a0231;

    public static int frameLayoutITV = 0x7f0a0237;

    public static int frameLayoutPlayer = 0x7f0a023a;

    public static int framePlayer = 0x7f0a023b;

    public static int glide_slider_background = 0x7f0a0241;

    public static int glide_slider_card_view = 0x7f0a0242;

    public static int glide_slider_description = 0x7f0a0243;

    public static int glide_slider_description_layout = 0x7f0a0244;

    public static int glide_slider_image = 0x7f0a0245;

    public static int glide_slider_loading_bar = 0x7f0a0246;

    public static int glide_slider_viewpager = 0x7f0a0247;

    public static int icon = 0x7f0a0293;

    public static int imageAvatar = 0x7f0a02a4;

    public static int imageBackground = 0x7f0a02a5;

    public static int imageBackgroundServer = 0x7f0a02a6;

    public static int imageBanner = 0x7f0a02a7;

    public static int imageBgMain = 0x7f0a02aa;

    public static int imageCategoryLeft = 0x7f0a02ae;

    public static int imageCategoryRight = 0x7f0a02af;

    public static int imageChecked = 0x7f0a02b1;

    public static int imageLogo = 0x7f0a02bc;

    public static int imageLogoActionbar = 0x7f0a02bd;

    public static int imageLogoLeftMenu = 0x7f0a02bf;

    public static int imageMenu = 0x7f0a02c1;

    public static int imagePlayThumbnail = 0x7f0a02c4;

    public static int imageThumbnail = 0x7f0a02cb;

    public static int imgWeather = 0x7f0a02e3;

    public static int iv_auto_image_slider = 0x7f0a02fd;

    public static int layout = 0x7f0a0303;

    public static int layoutActionbar = 0x7f0a0308;

    public static int layoutActionbarItem = 0x7f0a030a;

    public static int layoutActionbarRoot = 0x7f0a030d;

    public static int layoutAppBar = 0x7f0a0312;

    public static int layoutBackground = 0x7f0a0313;

    public static int layoutBanner = 0x7f0a0315;

    public static int layoutBottom = 0x7f0a0317;

    public static int layoutButton = 0x7f0a0320;

    public static int layoutButtonInfo = 0x7f0a0321;

    public static int layoutButtonRight = 0x7f0a0322;

    public static int layoutCastSearch = 0x7f0a0324;

    public static int layoutCategory = 0x7f0a0325;

    public static int layoutChannel = 0x7f0a0329;

    public static int layoutContent = 0x7f0a0337;

    public static int layoutDateLeft = 0x7f0a033c;

    public static int layoutHomeContent = 0x7f0a035a;

    public static int layoutHomeFooter = 0x7f0a035b;

    public static int layoutImage = 0x7f0a035e;

    public static int layoutInfo = 0x7f0a0360;

    public static int layoutItem = 0x7f0a036b;

    public static int layoutMainContent = 0x7f0a0373;

    public static int layoutMainLeft = 0x7f0a0374;

    public static int layoutPlayer = 0x7f0a0391;

    public static int layoutRefresh = 0x7f0a039f;

    public static int layoutReply = 0x7f0a03a2;

    public static int layoutReplyList = 0x7f0a03a3;

    public static int layoutRequireLogin = 0x7f0a03a4;

    public static int layoutRight = 0x7f0a03a9;

    public static int layoutRoot = 0x7f0a03aa;

    public static int layoutSchedule = 0x7f0a03ab;

    public static int layoutSeekbarVolume = 0x7f0a03ad;

    public static int layoutSliderLayout = 0x7f0a03b8;

    public static int layoutWaitingScreen = 0x7f0a03d7;

    public static int layoutWeather = 0x7f0a03d8;

    public static int loadMore = 0x7f0a03f1;

    public static int mediaRouteButton = 0x7f0a0411;

    public static int nestedScrollView = 0x7f0a0443;

    public static int pager = 0x7f0a046f;

    public static int playerView = 0x7f0a0482;

    public static int progressBar = 0x7f0a048e;

    public static int progressBarPlayer = 0x7f0a0492;

    public static int progressBarSchedule = 0x7f0a0494;

    public static int progressBarSendComment = 0x7f0a0495;

    public static int progressBarWebview = 0x7f0a0496;

    public static int recyclerView = 0x7f0a04ad;

    public static int recyclerViewFeature = 0x7f0a04af;

    public static int recyclerViewItem = 0x7f0a04b0;

    public static int scrollView = 0x7f0a04cf;

    public static int seekBarVolume = 0x7f0a04dc;

    public static int sliderLayout = 0x7f0a04ec;

    public static int tabLayout = 0x7f0a051b;

    public static int tabMain = 0x7f0a051c;

    public static int tabs = 0x7f0a051f;

    public static int textActionbarTitle = 0x7f0a0540;

    public static int textCalendarSchedule = 0x7f0a055f;

    public static int textCalendarScheduleLeft = 0x7f0a0560;

    public static int textCalendarScheduleRight = 0x7f0a0561;

    public static int textCalendarScheduleTitle = 0x7f0a0562;

    public static int textCategoryTitle = 0x7f0a0567;

    public static int textChannelList = 0x7f0a0568;

    public static int textChannelListTitle = 0x7f0a0569;

    public static int textDescription = 0x7f0a0583;

    public static int textHomeFooter = 0x7f0a0599;

    public static int textHour = 0x7f0a059a;

    public static int textIndicator = 0x7f0a05a2;

    public static int textLive = 0x7f0a05a9;

    public static int textLiveLeft = 0x7f0a05aa;

    public static int textLiveRight = 0x7f0a05ab;

    public static int textMessage = 0x7f0a05b9;

    public static int textName = 0x7f0a05c3;

    public static int textNotify = 0x7f0a05ca;

    public static int textOtherNewsHeader = 0x7f0a05d3;

    public static int textRegisterNote = 0x7f0a060c;

    public static int textReplay = 0x7f0a060e;

    public static int textSubTitle = 0x7f0a062d;

    public static int textTime = 0x7f0a0638;

    public static int textTitle = 0x7f0a063a;

    public static int textTotalComment = 0x7f0a0657;

    public static int textViewVersion = 0x7f0a066b;

    public static int textWatching = 0x7f0a0671;

    public static int textWeather = 0x7f0a0672;

    public static int title = 0x7f0a0684;

    public static int tv_auto_image_slider = 0x7f0a069a;

    public static int viewDimmer = 0x7f0a06ab;

    public static int viewLine = 0x7f0a06ae;

    public static int viewPager = 0x7f0a06b8;

    public static int viewSpace = 0x7f0a06ba;

    public static int webView = 0x7f0a06ca;
  }

  public static final class layout {
    private layout() {}

    public static int activity_category = 0x7f0d001c;

    public static int activity_category_news = 0x7f0d001d;

    public static int activity_comment = 0x7f0d001e;

    public static int activity_detail_news = 0x7f0d001f;

    public static int activity_detail_photo = 0x7f0d0021;

    public static int activity_detail_video = 0x7f0d0022;

    public static int activity_detail_video_box = 0x7f0d0023;

    public static int activity_handle_notification = 0x7f0d0028;

    public static int activity_login = 0x7f0d002a;

    public static int activity_login_ott = 0x7f0d002b;

    public static int activity_main = 0x7f0d002c;

    public static int activity_main2 = 0x7f0d002d;

    public static int activity_search = 0x7f0d0031;

    public static int activity_splash = 0x7f0d0032;

    public static int activity_test = 0x7f0d0034;

    public static int exo_playback_control_view = 0x7f0d0051;

    public static int exo_playback_control_view_old = 0x7f0d0052;

    public static int fragment_child_news = 0x7f0d0075;

    public static int fragment_comment = 0x7f0d0077;

    public static int fragment_livestream = 0x7f0d009d;

    public static int fragment_livestream2 = 0x7f0d009e;

    public static int fragment_livestream3 = 0x7f0d009f;

    public static int fragment_login = 0x7f0d00a1;

    public static int fragment_movie = 0x7f0d00a3;

    public static int fragment_news = 0x7f0d00a6;

    public static int fragment_news_ott = 0x7f0d00a7;

    public static int fragment_news_recyle = 0x7f0d00a8;

    public static int fragment_player = 0x7f0d00af;

    public static int fragment_register = 0x7f0d00cf;

    public static int fragment_tab_home = 0x7f0d00dc;

    public static int fragment_tab_news = 0x7f0d00e0;

    public static int fragment_tab_tv = 0x7f0d00e3;

    public static int fragment_tv = 0x7f0d00e8;

    public static int image_slider_layout_item = 0x7f0d0101;

    public static int item_auction = 0x7f0d0104;

    public static int item_channel = 0x7f0d0110;

    public static int item_channel_dialog = 0x7f0d0111;

    public static int item_comment = 0x7f0d0116;

    public static int item_home_category = 0x7f0d012d;

    public static int item_news = 0x7f0d013c;

    public static int item_news_listview = 0x7f0d0142;

    public static int item_news_listview_box = 0x7f0d0143;

    public static int item_news_listview_horizontal = 0x7f0d0144;

    public static int item_news_listview_light = 0x7f0d0145;

    public static int item_news_multi_style_view = 0x7f0d0146;

    public static int item_schedule = 0x7f0d0157;

    public static int item_simple_listview = 0x7f0d0159;

    public static int item_tab_home = 0x7f0d0161;

    public static int item_tab_tv_image = 0x7f0d0164;

    public static int item_video_play_box = 0x7f0d016c;

    public static int layout_actionbar = 0x7f0d0182;

    public static int layout_actionbar_dialog = 0x7f0d0183;

    public static int layout_comment_reply = 0x7f0d018b;

    public static int layout_description_slide = 0x7f0d018d;

    public static int layout_dialog = 0x7f0d018e;

    public static int layout_dialog_channel = 0x7f0d0191;

    public static int layout_header_recycler_view = 0x7f0d019d;

    public static int layout_home_actionbar = 0x7f0d01a0;

    public static int layout_home_category = 0x7f0d01a3;

    public static int layout_loading = 0x7f0d01a7;

    public static int layout_main_menu_left = 0x7f0d01a9;

    public static int layout_notify_live = 0x7f0d01ac;

    public static int layout_recycler_view = 0x7f0d01b0;

    public static int layout_simple_listview = 0x7f0d01b4;

    public static int render_type_default = 0x7f0d0211;

    public static int render_type_text = 0x7f0d0212;

    public static int slider_layout = 0x7f0d0216;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_actionbar_menu = 0x7f100004;

    public static int ic_actionbar_utility = 0x7f100009;

    public static int ic_app_notification = 0x7f10000b;

    public static int ic_app_notification_color = 0x7f10000c;

    public static int ic_arrow_down = 0x7f10000e;

    public static int ic_arrow_down1 = 0x7f10000f;

    public static int ic_arrow_right = 0x7f100011;

    public static int ic_arrow_right_category = 0x7f100012;

    public static int ic_arrow_right_gray = 0x7f100013;

    public static int ic_back = 0x7f100015;

    public static int ic_calendar = 0x7f100019;

    public static int ic_cast = 0x7f10001c;

    public static int ic_check_selected = 0x7f10001d;

    public static int ic_close = 0x7f10001e;

    public static int ic_comment = 0x7f100022;

    public static int ic_dot = 0x7f100025;

    public static int ic_dot_black = 0x7f100026;

    public static int ic_dot_white = 0x7f100027;

    public static int ic_facebook = 0x7f100029;

    public static int ic_facebook_share = 0x7f10002a;

    public static int ic_fullscreen_expand = 0x7f10002c;

    public static int ic_fullscreen_minimize = 0x7f10002d;

    public static int ic_launcher = 0x7f100031;

    public static int ic_launcher_foreground = 0x7f100032;

    public static int ic_launcher_round = 0x7f100035;

    public static int ic_like = 0x7f100036;

    public static int ic_livestream_account = 0x7f100037;

    public static int ic_login = 0x7f100038;

    public static int ic_login_facebook = 0x7f100039;

    public static int ic_login_google = 0x7f10003a;

    public static int ic_login_password = 0x7f10003b;

    public static int ic_login_username = 0x7f10003c;

    public static int ic_menu = 0x7f100044;

    public static int ic_notify_live_close = 0x7f100050;

    public static int ic_notify_live_play = 0x7f100051;

    public static int ic_play_thumbnail = 0x7f100065;

    public static int ic_play_thumbnail_box = 0x7f100066;

    public static int ic_quality = 0x7f100084;

    public static int ic_schedule_live = 0x7f100087;

    public static int ic_schedule_replay = 0x7f100088;

    public static int ic_schedule_watching = 0x7f100089;

    public static int ic_search = 0x7f10008a;

    public static int ic_search_gray = 0x7f10008b;

    public static int ic_setting_background_radio = 0x7f100091;

    public static int ic_setting_dark_mode = 0x7f100092;

    public static int ic_setting_share_app = 0x7f100093;

    public static int ic_share = 0x7f100094;

    public static int ic_view = 0x7f100098;

    public static int ic_view2 = 0x7f100099;

    public static int ic_volume = 0x7f10009a;
  }

  public static final class string {
    private string() {}

    public static int account = 0x7f13001d;

    public static int app_name = 0x7f130028;

    public static int calendar_cn = 0x7f13005c;

    public static int calendar_t2 = 0x7f13005d;

    public static int calendar_t3 = 0x7f13005e;

    public static int calendar_t4 = 0x7f13005f;

    public static int calendar_t5 = 0x7f130060;

    public static int calendar_t6 = 0x7f130061;

    public static int calendar_t7 = 0x7f130062;

    public static int cancel = 0x7f13006f;

    public static int channel_list = 0x7f130075;

    public static int check_network = 0x7f13007a;

    public static int chooser_share_title = 0x7f13007b;

    public static int close = 0x7f13007d;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13007e;

    public static int com_google_firebase_crashlytics_version_control_info = 0x7f13007f;

    public static int comment = 0x7f13009c;

    public static int comment_hint = 0x7f13009d;

    public static int comment_reply_hint = 0x7f13009e;

    public static int default_web_client_id = 0x7f1300c5;

    public static int email_hint = 0x7f1300cd;

    public static int exit = 0x7f1300d6;

    public static int exit_msg = 0x7f1300d7;

    public static int fa_detail_news = 0x7f130111;

    public static int fa_detail_photo = 0x7f130112;

    public static int fa_detail_video = 0x7f130113;

    public static int fa_home = 0x7f130114;

    public static int fa_search = 0x7f130116;

    public static int facebook = 0x7f13011b;

    public static int facebook_app_id = 0x7f13011c;

    public static int facebook_client_token = 0x7f13011d;

    public static int fb_login_protocol_scheme = 0x7f130122;

    public static int firebase_database_url = 0x7f130131;

    public static int fullname_hint = 0x7f130134;

    public static int gcm_defaultSenderId = 0x7f130135;

    public static int google_api_key = 0x7f13013a;

    public static int google_app_id = 0x7f13013b;

    public static int google_crash_reporting_api_key = 0x7f13013c;

    public static int google_storage_bucket = 0x7f13013d;

    public static int googleplus = 0x7f13013e;

    public static int home = 0x7f13015a;

    public static int home_footer = 0x7f13015b;

    public static int item_background_radio = 0x7f130162;

    public static int item_category = 0x7f130163;

    public static int item_covid = 0x7f130165;

    public static int item_custom = 0x7f130166;

    public static int item_dark_mode = 0x7f130167;

    public static int item_gold_price = 0x7f130169;

    public static int item_qr_code = 0x7f13017e;

    public static int item_share_app = 0x7f130181;

    public static int item_weather = 0x7f130187;

    public static int live = 0x7f13018c;

    public static int live_home_category = 0x7f13018f;

    public static int loading = 0x7f130190;

    public static int loading_more = 0x7f130191;

    public static int login = 0x7f130193;

    public static int login_button = 0x7f130194;

    public static int login_description = 0x7f130195;

    public static int login_footer = 0x7f130196;

    public static int login_footer_demo = 0x7f130197;

    public static int login_now = 0x7f130198;

    public static int login_password = 0x7f130199;

    public static int login_username = 0x7f13019a;

    public static int logout = 0x7f13019b;

    public static int logout_msg = 0x7f13019c;

    public static int msg_app_error_restart = 0x7f1301d3;

    public static int msg_comment_empty = 0x7f1301d7;

    public static int msg_confirm_password_invalid = 0x7f1301db;

    public static int msg_data_invalid = 0x7f1301dc;

    public static int msg_empty_data = 0x7f1301e0;

    public static int msg_error_choose_file = 0x7f1301e1;

    public static int msg_keyword_empty = 0x7f1301ec;

    public static int msg_livestream_fb_login_footer = 0x7f1301ee;

    public static int msg_livestream_fb_login_header = 0x7f1301ef;

    public static int msg_login_error = 0x7f1301f3;

    public static int msg_name_empty = 0x7f1301f4;

    public static int msg_network_error = 0x7f1301f6;

    public static int msg_not_data = 0x7f1301f8;

    public static int msg_not_found_task = 0x7f1301f9;

    public static int msg_password_empty = 0x7f1301fb;

    public static int msg_password_invalid = 0x7f1301fc;

    public static int msg_process_error = 0x7f130200;

    public static int msg_replay_no_data = 0x7f130204;

    public static int msg_require_accept_permission = 0x7f130205;

    public static int msg_schedule_not_data = 0x7f130209;

    public static int msg_username_empty = 0x7f130215;

    public static int msg_username_invalid = 0x7f130216;

    public static int msg_video_not_found = 0x7f130217;

    public static int news = 0x7f130267;

    public static int notification = 0x7f13026f;

    public static int notify_live = 0x7f130272;

    public static int number_comment = 0x7f130273;

    public static int ok = 0x7f130274;

    public static int other_news_header = 0x7f13027f;

    public static int password_confirm_hint = 0x7f130282;

    public static int password_hint = 0x7f130283;

    public static int please_waiting = 0x7f130292;

    public static int project_id = 0x7f130298;

    public static int radio = 0x7f130299;

    public static int register = 0x7f13029c;

    public static int register_account = 0x7f13029d;

    public static int register_note = 0x7f13029e;

    public static int register_now = 0x7f13029f;

    public static int replay = 0x7f1302a0;

    public static int reply = 0x7f1302a1;

    public static int reply_cancel = 0x7f1302a2;

    public static int reply_send = 0x7f1302a3;

    public static int schedule = 0x7f1302a5;

    public static int schedule_day_format = 0x7f1302a6;

    public static int schedule_radio = 0x7f1302a7;

    public static int search = 0x7f1302a9;

    public static int search_hint = 0x7f1302ab;

    public static int search_result = 0x7f1302ae;

    public static int search_result_empty = 0x7f1302af;

    public static int select_quality = 0x7f1302b8;

    public static int select_share_app = 0x7f1302b9;

    public static int select_task = 0x7f1302bb;

    public static int send_comment = 0x7f1302bd;

    public static int skip = 0x7f1302cf;

    public static int today = 0x7f130304;

    public static int try_again = 0x7f130309;

    public static int tv = 0x7f13030a;

    public static int update = 0x7f13030b;

    public static int videos = 0x7f13032e;

    public static int watching = 0x7f130335;

    public static int yes = 0x7f13033b;

    public static int yt_sk = 0x7f13033f;
  }

  public static final class style {
    private style() {}

    public static int ButtonForm = 0x7f14012d;

    public static int CircularProgress = 0x7f140141;

    public static int DialogAnimationBottom = 0x7f140142;

    public static int DialogAnimationLeftRight = 0x7f140143;

    public static int DialogAnimationNotifyLive = 0x7f140145;

    public static int EditFormLogin = 0x7f140147;

    public static int EditTextForm = 0x7f140149;

    public static int ItemActionbar = 0x7f14017d;

    public static int ItemLeftMenu = 0x7f140189;

    public static int MineCustomTabText = 0x7f1401b9;

    public static int MyDatePicker = 0x7f1401cd;

    public static int MyDatePickerStyle = 0x7f1401cf;

    public static int MyDialog = 0x7f1401d0;

    public static int MyDialogTitleTextStyle = 0x7f1401d3;

    public static int MyTheme = 0x7f1401d6;

    public static int MyTheme_NoActionBar = 0x7f1401d7;

    public static int MyTheme_NoActionBar_FullScreen = 0x7f1401d9;

    public static int TextSelectSchedule = 0x7f140369;
  }

  public static final class xml {
    private xml() {}

    public static int install = 0x7f160002;

    public static int network_security_config = 0x7f160008;
  }
}
