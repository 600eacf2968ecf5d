package vn.go.fenvibex;

public final class R {
  private R() {}

  public static final class anim {
    public static int fragment_bottom_to_top_util = 2130772006;

    public static int fragment_left_to_right_util = 2130772014;

    public static int fragment_right_to_left_util = 2130772017;

    public static int fragment_top_to_bottom_util = 2130772018;

    public static int glide_fade_in = 2130772019;

    public static int slide_down_dialog_util = 2130772067;

    public static int slide_up_dialog_util = 2130772076;

    public static int translate_left_dialog_util = 2130772077;

    public static int translate_right_dialog_util = 2130772080;

    private anim() {}
  }

  public static final class attr {
    public static int SwipeBackLayoutStyle = 2130968580;

    public static int animDuration = 2130968641;

    public static int animateType = 2130968647;

    public static int animationDuration = 2130968648;

    public static int bgRadius = 2130968724;

    public static int borderAlpha = 2130968726;

    public static int borderColor = 2130968727;

    public static int bottomLeftRadius = 2130968734;

    public static int bottomRightRadius = 2130968736;

    public static int bringToFrontCurrentSticker = 2130968752;

    public static int charIncrease = 2130968794;

    public static int colors = 2130968934;

    public static int fontAsset = 2130969234;

    public static int indicatorColor = 2130969326;

    public static int indicatorName = 2130969330;

    public static int isAnimate = 2130969339;

    public static int isBgRound = 2130969340;

    public static int isRound = 2130969348;

    public static int lineColor = 2130969481;

    public static int lineWidth = 2130969484;

    public static int max_Height = 2130969618;

    public static int max_Width = 2130969619;

    public static int min_Height = 2130969633;

    public static int min_Width = 2130969634;

    public static int orientation = 2130969718;

    public static int qrcv_animTime = 2130969801;

    public static int qrcv_barCodeTipText = 2130969802;

    public static int qrcv_barcodeRectHeight = 2130969803;

    public static int qrcv_borderColor = 2130969804;

    public static int qrcv_borderSize = 2130969805;

    public static int qrcv_cornerColor = 2130969806;

    public static int qrcv_cornerDisplayType = 2130969807;

    public static int qrcv_cornerLength = 2130969808;

    public static int qrcv_cornerSize = 2130969809;

    public static int qrcv_customGridScanLineDrawable = 2130969810;

    public static int qrcv_customScanLineDrawable = 2130969811;

    public static int qrcv_isAutoZoom = 2130969812;

    public static int qrcv_isBarcode = 2130969813;

    public static int qrcv_isOnlyDecodeScanBoxArea = 2130969814;

    public static int qrcv_isScanLineReverse = 2130969815;

    public static int qrcv_isShowDefaultGridScanLineDrawable = 2130969816;

    public static int qrcv_isShowDefaultScanLineDrawable = 2130969817;

    public static int qrcv_isShowLocationPoint = 2130969818;

    public static int qrcv_isShowTipBackground = 2130969819;

    public static int qrcv_isShowTipTextAsSingleLine = 2130969820;

    public static int qrcv_isTipTextBelowRect = 2130969821;

    public static int qrcv_maskColor = 2130969822;

    public static int qrcv_qrCodeTipText = 2130969823;

    public static int qrcv_rectWidth = 2130969824;

    public static int qrcv_scanLineColor = 2130969825;

    public static int qrcv_scanLineMargin = 2130969826;

    public static int qrcv_scanLineSize = 2130969827;

    public static int qrcv_tipBackgroundColor = 2130969828;

    public static int qrcv_tipTextColor = 2130969829;

    public static int qrcv_tipTextMargin = 2130969830;

    public static int qrcv_tipTextSize = 2130969831;

    public static int qrcv_toolbarHeight = 2130969832;

    public static int qrcv_topOffset = 2130969833;

    public static int qrcv_verticalBias = 2130969834;

    public static int radius = 2130969842;

    public static int selectedColorIndex = 2130969945;

    public static int showBorder = 2130969989;

    public static int showIcons = 2130969992;

    public static int topLeftRadius = 2130970295;

    public static int topRightRadius = 2130970296;

    public static int typerSpeed = 2130970348;

    private attr() {}
  }

  public static final class color {
    public static int bg_button_actionbar_back = 2131099681;

    public static int bg_button_actionbar_back_press = 2131099682;

    public static int bg_button_actionbar_black_press = 2131099685;

    public static int bg_button_actionbar_press = 2131099687;

    public static int bg_button_login = 2131099689;

    public static int bg_button_login_fb = 2131099690;

    public static int bg_button_login_fb_press = 2131099691;

    public static int bg_button_login_google = 2131099692;

    public static int bg_button_login_google_press = 2131099693;

    public static int bg_button_login_press = 2131099694;

    public static int bg_button_register = 2131099695;

    public static int bg_button_register_press = 2131099696;

    public static int bg_button_skipad_press = 2131099697;

    public static int bg_color_actionbar = 2131099698;

    public static int bg_color_detail_recycleview = 2131099700;

    public static int bg_color_screen = 2131099702;

    public static int bg_color_status_bar = 2131099704;

    public static int bg_home = 2131099709;

    public static int bg_item_normal = 2131099710;

    public static int bg_item_press = 2131099712;

    public static int bg_item_schedule_normal = 2131099713;

    public static int bg_item_schedule_press = 2131099715;

    public static int bg_layout_channel = 2131099719;

    public static int bg_left_menu_item_setting = 2131099720;

    public static int bg_pressed = 2131099721;

    public static int bg_ripple = 2131099723;

    public static int bg_tab_layout = 2131099724;

    public static int bg_tab_layout_main = 2131099725;

    public static int bg_tab_main = 2131099728;

    public static int bg_tab_main_normal = 2131099729;

    public static int bg_tab_main_pressed = 2131099731;

    public static int bg_tab_normal = 2131099733;

    public static int bg_tab_pressed = 2131099735;

    public static int bg_text_home_footer = 2131099737;

    public static int bg_text_schedule_normal = 2131099739;

    public static int bg_text_schedule_press = 2131099741;

    public static int bg_video_editor = 2131099743;

    public static int black = 2131099745;

    public static int black2 = 2131099746;

    public static int black3 = 2131099747;

    public static int blue = 2131099751;

    public static int blue2 = 2131099752;

    public static int blue3 = 2131099754;

    public static int color_accent = 2131099786;

    public static int color_background = 2131099788;

    public static int color_bright_blue_2 = 2131099792;

    public static int color_on_background = 2131099799;

    public static int color_on_primary = 2131099801;

    public static int color_primary = 2131099803;

    public static int color_primary_dark = 2131099804;

    public static int color_secondary = 2131099811;

    public static int dark_green = 2131099852;

    public static int dark_grey = 2131099853;

    public static int dark_grey_transparent = 2131099854;

    public static int dark_red = 2131099855;

    public static int dark_text = 2131099856;

    public static int dialog_background = 2131099895;

    public static int frame_bar_color = 2131099911;

    public static int gray = 2131099916;

    public static int gray2 = 2131099917;

    public static int gray3 = 2131099918;

    public static int gray4 = 2131099919;

    public static int gray5 = 2131099920;

    public static int gray6 = 2131099921;

    public static int gray_light = 2131099922;

    public static int gray_light2 = 2131099923;

    public static int home_background_1 = 2131099928;

    public static int home_background_2 = 2131099930;

    public static int indicator_selected = 2131099933;

    public static int indicator_tab = 2131099934;

    public static int indicator_unselected = 2131099936;

    public static int light_grey = 2131099937;

    public static int line_dark = 2131099938;

    public static int menu_title_box = 2131100727;

    public static int orange = 2131100786;

    public static int primary_alpha = 2131100788;

    public static int progress_color = 2131100797;

    public static int purple_200 = 2131100798;

    public static int purple_500 = 2131100799;

    public static int purple_700 = 2131100800;

    public static int red = 2131100802;

    public static int red2 = 2131100803;

    public static int shadow_color = 2131100811;

    public static int shadow_green = 2131100812;

    public static int shadow_orange = 2131100813;

    public static int shadow_yellow = 2131100814;

    public static int stroke_item = 2131100815;

    public static int teal_200 = 2131100823;

    public static int teal_700 = 2131100824;

    public static int text_category_title_item = 2131100829;

    public static int text_color_actionbar = 2131100830;

    public static int text_description_item = 2131100832;

    public static int text_function_item = 2131100833;

    public static int text_header = 2131100834;

    public static int text_link = 2131100837;

    public static int text_load_color = 2131100838;

    public static int text_schedule_normal = 2131100841;

    public static int text_schedule_press = 2131100843;

    public static int text_schedule_title = 2131100845;

    public static int text_tab_main_normal = 2131100849;

    public static int text_tab_main_selected = 2131100851;

    public static int text_tab_normal = 2131100853;

    public static int text_tab_selected = 2131100855;

    public static int text_time_item = 2131100857;

    public static int text_title_item = 2131100858;

    public static int transparent = 2131100861;

    public static int transparent_alpha = 2131100862;

    public static int transparent_alpha1 = 2131100863;

    public static int transparent_alpha_light = 2131100865;

    public static int transparent_alpha_red = 2131100866;

    public static int transparent_gray = 2131100868;

    public static int user_form_active = 2131100869;

    public static int user_form_hightlight = 2131100870;

    public static int user_form_normal = 2131100871;

    public static int video_clip_progress_color = 2131100872;

    public static int white = 2131100873;

    public static int white2 = 2131100874;

    public static int white3 = 2131100876;

    public static int white_transparent = 2131100879;

    public static int yellow = 2131100882;

    public static int yellow2 = 2131100883;

    private color() {}
  }

  public static final class dimen {
    public static int app_bar_height = 2131165265;

    public static int comment_avatar = 2131165289;

    public static int comment_avatar_reply = 2131165290;

    public static int dimen_1 = 2131165350;

    public static int dimen_10 = 2131165351;

    public static int dimen_11 = 2131165353;

    public static int dimen_12 = 2131165354;

    public static int dimen_13 = 2131165356;

    public static int dimen_15 = 2131165358;

    public static int dimen_150 = 2131165359;

    public static int dimen_18 = 2131165361;

    public static int dimen_2 = 2131165363;

    public static int dimen_20 = 2131165364;

    public static int dimen_200 = 2131165365;

    public static int dimen_22 = 2131165366;

    public static int dimen_25 = 2131165369;

    public static int dimen_3 = 2131165371;

    public static int dimen_30 = 2131165372;

    public static int dimen_300 = 2131165373;

    public static int dimen_4 = 2131165377;

    public static int dimen_40 = 2131165378;

    public static int dimen_400 = 2131165379;

    public static int dimen_5 = 2131165382;

    public static int dimen_50 = 2131165383;

    public static int dimen_500 = 2131165384;

    public static int dimen_6 = 2131165387;

    public static int dimen_7 = 2131165390;

    public static int dimen_8 = 2131165393;

    public static int dimen_9 = 2131165395;

    public static int dimen_slider_menu_width = 2131165396;

    public static int fab_margin = 2131165435;

    public static int logo_actionbar_height = 2131165450;

    public static int order_padding_end = 2131166408;

    public static int order_padding_start = 2131166409;

    public static int radius_conner_item = 2131166417;

    public static int space_item = 2131166418;

    public static int tab_main_height = 2131166423;

    public static int textSize_10 = 2131166424;

    public static int textSize_11 = 2131166425;

    public static int textSize_12 = 2131166426;

    public static int textSize_13 = 2131166427;

    public static int textSize_14 = 2131166428;

    public static int textSize_15 = 2131166429;

    public static int textSize_16 = 2131166430;

    public static int textSize_17 = 2131166431;

    public static int textSize_18 = 2131166432;

    public static int textSize_19 = 2131166433;

    public static int textSize_20 = 2131166434;

    public static int textSize_21 = 2131166435;

    public static int textSize_22 = 2131166436;

    public static int textSize_24 = 2131166437;

    public static int textSize_26 = 2131166438;

    public static int textSize_6 = 2131166439;

    public static int textSize_7 = 2131166440;

    public static int textSize_8 = 2131166441;

    public static int textSize_9 = 2131166442;

    public static int textTab = 2131166443;

    public static int text_margin = 2131166444;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg = 2131230844;

    public static int bg_bike = 2131230850;

    public static int bg_border_white = 2131230853;

    public static int bg_button_add_location = 2131230865;

    public static int bg_button_dialog_right = 2131230877;

    public static int bg_button_menu_convert_date = 2131230892;

    public static int bg_button_menu_view_month = 2131230893;

    public static int bg_button_round = 2131230910;

    public static int bg_button_round_blue = 2131230911;

    public static int bg_button_round_green = 2131230912;

    public static int bg_button_select_bike = 2131230913;

    public static int bg_button_select_car = 2131230914;

    public static int bg_button_util = 2131230928;

    public static int bg_button_view_detail = 2131230929;

    public static int bg_car = 2131230941;

    public static int bg_circle_zodiac_hour = 2131230954;

    public static int bg_corner_radius_white = 2131230956;

    public static int bg_day_of_week_title = 2131230957;

    public static int bg_edit_currency_switch = 2131230964;

    public static int bg_item_box_covid = 2131231024;

    public static int bg_item_calendar_month_date = 2131231026;

    public static int bg_item_car_horizontal = 2131231027;

    public static int bg_item_currency_price_horizontal = 2131231031;

    public static int bg_item_menu_currency = 2131231038;

    public static int bg_item_tab_currency = 2131231053;

    public static int bg_item_tab_gold = 2131231054;

    public static int bg_layout_bottom_calendar_date = 2131231074;

    public static int bg_layout_bottom_sheet_menu = 2131231075;

    public static int bg_layout_calendar_month = 2131231076;

    public static int bg_menu = 2131231106;

    public static int bg_menu_item_covid_text_line1 = 2131231107;

    public static int bg_menu_item_covid_text_line2 = 2131231108;

    public static int bg_option_draggable_view = 2131231111;

    public static int bg_picker_selected = 2131231113;

    public static int bg_raw_data = 2131231119;

    public static int bg_tab_calendar = 2131231177;

    public static int bg_table = 2131231188;

    public static int bg_table_border = 2131231189;

    public static int bg_text_label = 2131231197;

    public static int bg_text_value = 2131231208;

    public static int bg_transparent_alpha_round = 2131231216;

    public static int bg_transparent_alpha_round_no_border = 2131231217;

    public static int bg_transparent_round = 2131231218;

    public static int bg_weather_city = 2131231230;

    public static int bg_weather_item_layout_general = 2131231231;

    public static int calendar_bg_1 = 2131231245;

    public static int calendar_bg_2 = 2131231246;

    public static int calendar_bg_3 = 2131231247;

    public static int calendar_bg_4 = 2131231248;

    public static int date_circle = 2131231311;

    public static int date_circle_black_zodiac = 2131231312;

    public static int date_circle_black_zodiac_disable = 2131231313;

    public static int date_circle_zodiac = 2131231314;

    public static int date_circle_zodiac_disable = 2131231315;

    public static int ic_actionbar_convert_date = 2131231415;

    public static int ic_arrow_down = 2131231420;

    public static int ic_back_util = 2131231428;

    public static int ic_close = 2131231462;

    public static int ic_currency_switch = 2131231470;

    public static int ic_dan = 2131231471;

    public static int ic_date = 2131231472;

    public static int ic_date_event = 2131231473;

    public static int ic_date_event_disable = 2131231474;

    public static int ic_dau = 2131231475;

    public static int ic_delete_location = 2131231476;

    public static int ic_hoi = 2131231509;

    public static int ic_launcher_background = 2131231522;

    public static int ic_launcher_foreground = 2131231523;

    public static int ic_mao = 2131231532;

    public static int ic_menu_convert_date = 2131231534;

    public static int ic_menu_location = 2131231539;

    public static int ic_menu_month = 2131231540;

    public static int ic_menu_util = 2131231543;

    public static int ic_month_event = 2131231549;

    public static int ic_month_event_disable = 2131231550;

    public static int ic_mui = 2131231556;

    public static int ic_ngo = 2131231565;

    public static int ic_rain = 2131231622;

    public static int ic_suu = 2131231659;

    public static int ic_than = 2131231705;

    public static int ic_thin = 2131231706;

    public static int ic_tuat = 2131231712;

    public static int ic_ty = 2131231714;

    public static int ic_tyj = 2131231715;

    public static int ic_weather_general_air = 2131231735;

    public static int ic_weather_general_humidity = 2131231736;

    public static int ic_weather_general_uv = 2131231737;

    public static int ic_weather_general_wind = 2131231738;

    public static int img_calendar_chrismast = 2131231751;

    public static int img_calendar_default = 2131231752;

    public static int img_calendar_default_2 = 2131231753;

    public static int img_calendar_default_3 = 2131231754;

    public static int img_calendar_default_4 = 2131231755;

    public static int img_calendar_default_5 = 2131231756;

    public static int img_calendar_default_thumb = 2131231757;

    public static int img_calendar_month = 2131231758;

    public static int img_calendar_new_year = 2131231759;

    public static int img_calendar_new_year_lunar = 2131231760;

    public static int img_calendar_trung_thu = 2131231761;

    public static int img_loading_util = 2131231772;

    public static int img_menu = 2131231779;

    public static int img_menu_calendar = 2131231780;

    public static int img_trung_thu = 2131231784;

    public static int img_weather = 2131231785;

    public static int img_weather2 = 2131231786;

    public static int qrcode_default_grid_scan_line = 2131231948;

    public static int qrcode_default_scan_line = 2131231949;

    public static int scan_icon_scanline = 2131231952;

    private drawable() {}
  }

  public static final class id {
    public static int actionSave = 2131361860;

    public static int actionToggleAutoScaleMinMax = 2131361861;

    public static int actionToggleCircles = 2131361862;

    public static int actionToggleCubic = 2131361863;

    public static int actionToggleFilled = 2131361864;

    public static int actionToggleHighlight = 2131361865;

    public static int actionToggleHorizontalCubic = 2131361866;

    public static int actionToggleIcons = 2131361867;

    public static int actionTogglePinch = 2131361868;

    public static int actionToggleStepped = 2131361869;

    public static int actionToggleValues = 2131361870;

    public static int animateX = 2131361904;

    public static int animateXY = 2131361905;

    public static int animateY = 2131361906;

    public static int barcodeView = 2131361923;

    public static int bgaqrcode_camera_preview = 2131361936;

    public static int buttonAdd = 2131361961;

    public static int buttonBack = 2131361962;

    public static int buttonCall = 2131361972;

    public static int buttonChange = 2131361981;

    public static int buttonClose = 2131361986;

    public static int buttonConfirm = 2131361989;

    public static int buttonConvertDate = 2131361991;

    public static int buttonCopy = 2131361992;

    public static int buttonDelete = 2131361996;

    public static int buttonDirections = 2131361997;

    public static int buttonLeft = 2131362014;

    public static int buttonMap = 2131362021;

    public static int buttonOpen = 2131362039;

    public static int buttonRight = 2131362054;

    public static int buttonSelectBrand = 2131362057;

    public static int buttonSetting = 2131362064;

    public static int buttonShare = 2131362065;

    public static int buttonSms = 2131362075;

    public static int buttonView = 2131362097;

    public static int buttonViewMonth = 2131362098;

    public static int center = 2131362111;

    public static int chartView = 2131362119;

    public static int editNumberFrom = 2131362223;

    public static int editNumberTo = 2131362224;

    public static int editSearch = 2131362234;

    public static int evaporate = 2131362268;

    public static int fall = 2131362325;

    public static int frameLayout = 2131362350;

    public static int frameLayoutContent = 2131362352;

    public static int frameLayoutMenu = 2131362361;

    public static int horizontal = 2131362392;

    public static int imageBackground = 2131362469;

    public static int imageBg = 2131362472;

    public static int imageCenter = 2131362480;

    public static int imageEvent = 2131362483;

    public static int imageIcon = 2131362488;

    public static int imageIconFrom = 2131362489;

    public static int imageIconTo = 2131362490;

    public static int imageResult = 2131362501;

    public static int imageThumbnail = 2131362507;

    public static int indicator = 2131362536;

    public static int inside = 2131362542;

    public static int layoutActionbar = 2131362568;

    public static int layoutAirQuality = 2131362576;

    public static int layoutBottom = 2131362583;

    public static int layoutBox1 = 2131362586;

    public static int layoutBox2 = 2131362587;

    public static int layoutBox3 = 2131362588;

    public static int layoutBox4 = 2131362589;

    public static int layoutChart = 2131362602;

    public static int layoutContainerView = 2131362614;

    public static int layoutContent = 2131362615;

    public static int layoutCovidGeneral = 2131362618;

    public static int layoutDayCenter = 2131362621;

    public static int layoutEvent = 2131362628;

    public static int layoutFrom = 2131362637;

    public static int layoutHeaderContent = 2131362647;

    public static int layoutHumidity = 2131362652;

    public static int layoutIcon = 2131362653;

    public static int layoutInfo = 2131362656;

    public static int layoutName = 2131362681;

    public static int layoutPrice = 2131362712;

    public static int layoutRefresh = 2131362719;

    public static int layoutResultButtonBottom = 2131362725;

    public static int layoutRoot = 2131362730;

    public static int layoutTo = 2131362761;

    public static int layoutUV = 2131362766;

    public static int layoutWind = 2131362778;

    public static int line = 2131362785;

    public static int pickerDate = 2131362938;

    public static int pickerLunar = 2131362940;

    public static int pickerMonth = 2131362941;

    public static int pickerYear = 2131362942;

    public static int pixelate = 2131362944;

    public static int progressBar = 2131362958;

    public static int progressBarCalculator = 2131362959;

    public static int progressBarChart = 2131362960;

    public static int rainbow = 2131362978;

    public static int recyclerView = 2131362989;

    public static int recyclerViewAutoScroll = 2131362990;

    public static int recyclerViewProvince = 2131362996;

    public static int recyclerViewScroll = 2131362998;

    public static int recyclerViewZodiacHour = 2131363000;

    public static int scale = 2131363017;

    public static int scrollView = 2131363023;

    public static int sparkle = 2131363061;

    public static int tabLayout = 2131363099;

    public static int textAddress = 2131363137;

    public static int textAirQuality = 2131363139;

    public static int textAirQualityDescription = 2131363140;

    public static int textAuthor = 2131363142;

    public static int textBirthday = 2131363145;

    public static int textBox1 = 2131363146;

    public static int textBox2 = 2131363147;

    public static int textBox3 = 2131363148;

    public static int textBox4 = 2131363149;

    public static int textBoxSubTitle1 = 2131363151;

    public static int textBoxSubTitle2 = 2131363152;

    public static int textBoxSubTitle3 = 2131363153;

    public static int textBoxSubTitle4 = 2131363154;

    public static int textBoxTitle = 2131363155;

    public static int textBrand = 2131363156;

    public static int textBuy = 2131363166;

    public static int textCode = 2131363180;

    public static int textCodeFrom = 2131363181;

    public static int textCodeTo = 2131363182;

    public static int textCompany = 2131363184;

    public static int textContent = 2131363186;

    public static int textCurrencyNameTitle = 2131363193;

    public static int textDate = 2131363194;

    public static int textDateEnd = 2131363195;

    public static int textDateStart = 2131363197;

    public static int textDay = 2131363198;

    public static int textDescription = 2131363203;

    public static int textDie = 2131363206;

    public static int textEmail = 2131363209;

    public static int textEngine = 2131363211;

    public static int textEvent = 2131363212;

    public static int textFax = 2131363214;

    public static int textGear = 2131363219;

    public static int textGroundClearance = 2131363221;

    public static int textHidden = 2131363224;

    public static int textHour = 2131363226;

    public static int textHourTit = 2131363227;

    public static int textHumidity = 2131363228;

    public static int textIdiom = 2131363231;

    public static int textJob = 2131363238;

    public static int textLatitude = 2131363240;

    public static int textLocation = 2131363244;

    public static int textLongitude = 2131363247;

    public static int textLunar = 2131363248;

    public static int textLunarDate = 2131363249;

    public static int textLunarDateStr = 2131363250;

    public static int textLunarHourStr = 2131363251;

    public static int textLunarMonth = 2131363252;

    public static int textLunarMonthStr = 2131363253;

    public static int textMessage = 2131363257;

    public static int textMobile = 2131363260;

    public static int textMoment = 2131363261;

    public static int textMoney = 2131363262;

    public static int textMoneyTitle = 2131363263;

    public static int textMonthYear = 2131363264;

    public static int textName = 2131363267;

    public static int textNickName = 2131363269;

    public static int textNote = 2131363272;

    public static int textNotify = 2131363274;

    public static int textNotifyCalculator = 2131363276;

    public static int textOrder = 2131363280;

    public static int textOrigin = 2131363282;

    public static int textParam = 2131363285;

    public static int textPassword = 2131363287;

    public static int textPhone = 2131363318;

    public static int textPhoneWork = 2131363319;

    public static int textPower = 2131363325;

    public static int textPrice = 2131363328;

    public static int textPriceSell = 2131363330;

    public static int textRain = 2131363337;

    public static int textRawData = 2131363338;

    public static int textSell = 2131363350;

    public static int textSellTitle = 2131363351;

    public static int textSize = 2131363358;

    public static int textSolar = 2131363361;

    public static int textSource = 2131363362;

    public static int textSubject = 2131363377;

    public static int textTankCapacity = 2131363381;

    public static int textTemperature = 2131363382;

    public static int textTemperatureMinMax = 2131363383;

    public static int textTime = 2131363384;

    public static int textTitle = 2131363386;

    public static int textTotal = 2131363414;

    public static int textTransfer = 2131363418;

    public static int textTransferTitle = 2131363419;

    public static int textType = 2131363420;

    public static int textUV = 2131363422;

    public static int textUVDescription = 2131363423;

    public static int textUpdateTime = 2131363424;

    public static int textViewMoreProvince = 2131363434;

    public static int textWebsite = 2131363443;

    public static int textWind = 2131363444;

    public static int textYearStr = 2131363445;

    public static int textYesterday = 2131363446;

    public static int textYesterdayDie = 2131363447;

    public static int textZodiac = 2131363448;

    public static int typer = 2131363483;

    public static int vertical = 2131363490;

    public static int viewGithub = 2131363501;

    public static int viewLine = 2131363502;

    public static int viewLineCalculator = 2131363507;

    public static int viewLineHeader = 2131363508;

    public static int viewPager = 2131363512;

    public static int viewZodiac = 2131363520;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131558444;

    public static int fragment_bike = 2131558501;

    public static int fragment_bike_child = 2131558502;

    public static int fragment_blank = 2131558503;

    public static int fragment_blank_utility = 2131558504;

    public static int fragment_calendar = 2131558505;

    public static int fragment_calendar_child = 2131558506;

    public static int fragment_calendar_child_date = 2131558507;

    public static int fragment_calendar_child_month = 2131558508;

    public static int fragment_calendar_convert_date = 2131558509;

    public static int fragment_calendar_date_detail = 2131558510;

    public static int fragment_car = 2131558512;

    public static int fragment_car_child = 2131558513;

    public static int fragment_covid_vn = 2131558521;

    public static int fragment_currency = 2131558522;

    public static int fragment_currency_child = 2131558523;

    public static int fragment_currency_select = 2131558524;

    public static int fragment_gold = 2131558540;

    public static int fragment_gold_backup = 2131558541;

    public static int fragment_gold_child = 2131558542;

    public static int fragment_menu_util = 2131558562;

    public static int fragment_qr_code = 2131558593;

    public static int fragment_qr_code_content = 2131558594;

    public static int fragment_qr_code_result = 2131558596;

    public static int fragment_qr_code_result_email = 2131558597;

    public static int fragment_qr_code_result_event = 2131558598;

    public static int fragment_qr_code_result_geo_point = 2131558599;

    public static int fragment_qr_code_result_phone = 2131558600;

    public static int fragment_qr_code_result_sms = 2131558601;

    public static int fragment_qr_code_result_text = 2131558602;

    public static int fragment_qr_code_result_vcard = 2131558603;

    public static int fragment_qr_code_result_web_link = 2131558604;

    public static int fragment_qr_code_result_wifi = 2131558605;

    public static int fragment_weather = 2131558645;

    public static int fragment_weather_child = 2131558646;

    public static int fragment_weather_location_add = 2131558647;

    public static int fragment_weather_location_follow = 2131558648;

    public static int item_bike = 2131558665;

    public static int item_bike_horizontal = 2131558666;

    public static int item_calendar_month_date = 2131558668;

    public static int item_calendar_zodiac_hour = 2131558669;

    public static int item_car = 2131558670;

    public static int item_car_horizontal = 2131558671;

    public static int item_covid_province = 2131558681;

    public static int item_covid_province_header = 2131558682;

    public static int item_currency_price = 2131558683;

    public static int item_currency_price_horizontal = 2131558684;

    public static int item_currency_select = 2131558685;

    public static int item_gold_price = 2131558696;

    public static int item_menu = 2131558705;

    public static int item_menu_calendar = 2131558706;

    public static int item_menu_car = 2131558707;

    public static int item_menu_covid = 2131558708;

    public static int item_menu_currency = 2131558709;

    public static int item_menu_gold = 2131558710;

    public static int item_menu_weather = 2131558712;

    public static int item_tab_gold = 2131558752;

    public static int item_weather_days_view = 2131558775;

    public static int item_weather_general = 2131558776;

    public static int item_weather_hours = 2131558777;

    public static int item_weather_hours_view = 2131558778;

    public static int item_weather_location_add = 2131558779;

    public static int item_weather_location_follow = 2131558780;

    public static int layout_calendar_child_month = 2131558793;

    public static int layout_car_detail = 2131558794;

    public static int layout_covid_general = 2131558796;

    public static int layout_dialog = 2131558798;

    public static int layout_result_button_bottom = 2131558833;

    private layout() {}
  }

  public static final class menu {
    public static int line = 2131689473;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_actionbar_utility = 2131755017;

    public static int ic_launcher = 2131755057;

    public static int ic_launcher_round = 2131755061;

    public static int ic_main_create = 2131755069;

    public static int ic_main_flash_auto = 2131755070;

    public static int ic_main_flash_off = 2131755071;

    public static int ic_main_flash_on = 2131755072;

    public static int ic_main_gallery = 2131755073;

    public static int ic_main_history = 2131755074;

    public static int ic_main_switch_camera = 2131755075;

    public static int ic_qrcode_address = 2131755114;

    public static int ic_qrcode_birthday = 2131755115;

    public static int ic_qrcode_card_name = 2131755116;

    public static int ic_qrcode_company = 2131755117;

    public static int ic_qrcode_content = 2131755118;

    public static int ic_qrcode_copy = 2131755119;

    public static int ic_qrcode_end_date = 2131755120;

    public static int ic_qrcode_fax = 2131755121;

    public static int ic_qrcode_info = 2131755122;

    public static int ic_qrcode_latitude = 2131755123;

    public static int ic_qrcode_location = 2131755124;

    public static int ic_qrcode_longitude = 2131755125;

    public static int ic_qrcode_mail = 2131755126;

    public static int ic_qrcode_mobile = 2131755127;

    public static int ic_qrcode_nick_name = 2131755128;

    public static int ic_qrcode_password = 2131755129;

    public static int ic_qrcode_person = 2131755130;

    public static int ic_qrcode_phone_number = 2131755131;

    public static int ic_qrcode_phone_work = 2131755132;

    public static int ic_qrcode_security = 2131755133;

    public static int ic_qrcode_share = 2131755134;

    public static int ic_qrcode_start_date = 2131755135;

    public static int ic_qrcode_title = 2131755136;

    public static int ic_qrcode_visible = 2131755137;

    public static int ic_qrcode_website = 2131755138;

    public static int ic_qrcode_wifi = 2131755139;

    public static int ic_rain = 2131755141;

    public static int ic_search_small = 2131755150;

    public static int ic_setting = 2131755152;

    public static int qrcode_default_grid_scan_line = 2131755168;

    public static int qrcode_default_scan_line = 2131755169;

    private mipmap() {}
  }

  public static final class string {
    public static int add_contact = 2131951647;

    public static int add_event = 2131951648;

    public static int addition = 2131951649;

    public static int address = 2131951650;

    public static int app_name = 2131951656;

    public static int birthday = 2131951663;

    public static int black_zodiac_date = 2131951664;

    public static int call = 2131951715;

    public static int cancel = 2131951727;

    public static int change = 2131951731;

    public static int close = 2131951741;

    public static int company = 2131951794;

    public static int content = 2131951799;

    public static int copy = 2131951800;

    public static int date_end = 2131951805;

    public static int date_format_lunar = 2131951806;

    public static int date_format_solar = 2131951807;

    public static int date_format_solar_short = 2131951808;

    public static int date_start = 2131951809;

    public static int date_underline = 2131951810;

    public static int delete = 2131951814;

    public static int description = 2131951815;

    public static int die = 2131951817;

    public static int done = 2131951818;

    public static int email = 2131951820;

    public static int event = 2131951828;

    public static int fax = 2131951905;

    public static int get_directions = 2131951929;

    public static int hide = 2131951940;

    public static int hour_underline = 2131951965;

    public static int item_flash = 2131951976;

    public static int item_setting = 2131952000;

    public static int item_switch_camera = 2131952002;

    public static int job = 2131952008;

    public static int latitude = 2131952010;

    public static int loading = 2131952016;

    public static int loading_more = 2131952017;

    public static int location = 2131952018;

    public static int longitude = 2131952029;

    public static int lunar = 2131952030;

    public static int message = 2131952078;

    public static int mobile = 2131952080;

    public static int month_underline = 2131952081;

    public static int msg_accept_permission = 2131952082;

    public static int msg_empty_data = 2131952096;

    public static int msg_network_error = 2131952118;

    public static int msg_no_event = 2131952119;

    public static int msg_not_data = 2131952120;

    public static int name = 2131952228;

    public static int nick_name = 2131952233;

    public static int no = 2131952234;

    public static int note = 2131952237;

    public static int notification = 2131952239;

    public static int ok = 2131952244;

    public static int open_link = 2131952245;

    public static int open_map = 2131952246;

    public static int phone = 2131952271;

    public static int phone_work = 2131952272;

    public static int please_waiting = 2131952274;

    public static int raw_data = 2131952282;

    public static int select_date = 2131952309;

    public static int send_mail = 2131952319;

    public static int send_sms = 2131952321;

    public static int share = 2131952324;

    public static int show = 2131952332;

    public static int solar = 2131952336;

    public static int subject = 2131952343;

    public static int tab_date = 2131952346;

    public static int tab_month = 2131952352;

    public static int title = 2131952370;

    public static int today = 2131952388;

    public static int today_die = 2131952389;

    public static int view_detail = 2131952431;

    public static int view_more = 2131952432;

    public static int website = 2131952438;

    public static int wifi_hidden = 2131952439;

    public static int wifi_name = 2131952440;

    public static int wifi_password = 2131952441;

    public static int wifi_type = 2131952442;

    public static int yes = 2131952443;

    public static int yesterday = 2131952445;

    public static int yesterday_die = 2131952446;

    public static int zodiac_date = 2131952448;

    public static int zodiac_hour = 2131952449;

    private string() {}
  }

  public static final class style {
    public static int BottomSheetDialog = 2132017452;

    public static int ButtonUtil = 2132017464;

    public static int ButtonUtil_Blue = 2132017465;

    public static int ButtonUtil_Green = 2132017466;

    public static int CircularProgress = 2132017473;

    public static int DialogAnimationBottom = 2132017474;

    public static int DialogAnimationLeftRight = 2132017475;

    public static int EditCurrencySwitch = 2132017478;

    public static int ItemActionbarUtil = 2132017536;

    public static int ItemBoxCovidUtil = 2132017537;

    public static int ItemButtonImageUtil = 2132017538;

    public static int ItemCovidProvince = 2132017539;

    public static int ItemCovidProvince_Header = 2132017540;

    public static int ItemDayOfWeekTitle = 2132017541;

    public static int ItemLayoutCarDetail = 2132017543;

    public static int ItemTextCarTitle = 2132017554;

    public static int ItemTextCarValue = 2132017555;

    public static int LoadingIndicatorStyleUtil = 2132017561;

    public static int LoadingIndicatorStyleUtil_Mid = 2132017562;

    public static int LoadingIndicatorStyleUtil_Small = 2132017563;

    public static int MenuBoxTitle = 2132017592;

    public static int MineCustomTabText = 2132017593;

    public static int MineCustomTabText_NormalCase = 2132017596;

    public static int MineCustomTabText_TextNormal = 2132017598;

    public static int MyNumberPickerText = 2132017620;

    public static int MyTooltip = 2132017630;

    public static int TextBoxCovidUtil = 2132018016;

    public static int TextBoxCovidUtil_SubTitle = 2132018017;

    public static int TextBoxCovidUtil_Value = 2132018018;

    public static int TextLabelQrCodeUtil = 2132018023;

    public static int TextValueQrCodeUtil = 2132018033;

    public static int Theme_GoLivestreamLibrary_FullScreen = 2132018062;

    public static int Theme_MdtUtility = 2132018227;

    public static int Theme_MdtUtility_NoActionBar = 2132018228;

    public static int Theme_GalnodexUtility = 2132018229;

    public static int bottomSheetStyleWrapper = 2132018903;

    private style() {}
  }

  public static final class styleable {
    public static int FadeTextView_animationDuration = 0;

    public static int HTextView_animateType = 0;

    public static int HTextView_fontAsset = 1;

    public static int HTextView_isAnimate = 2;

    public static int LineColorPicker_colors = 0;

    public static int LineColorPicker_orientation = 1;

    public static int LineColorPicker_selectedColorIndex = 2;

    public static int LineTextView_animDuration = 0;

    public static int LineTextView_lineColor = 1;

    public static int LineTextView_lineWidth = 2;

    public static int LinearLayoutRoundView_bottomLeftRadius = 0;

    public static int LinearLayoutRoundView_bottomRightRadius = 1;

    public static int LinearLayoutRoundView_isRound = 2;

    public static int LinearLayoutRoundView_radius = 3;

    public static int LinearLayoutRoundView_topLeftRadius = 4;

    public static int LinearLayoutRoundView_topRightRadius = 5;

    public static int LoadingIndicatorView_indicatorColor = 0;

    public static int LoadingIndicatorView_indicatorName = 1;

    public static int LoadingIndicatorView_maxHeight = 2;

    public static int LoadingIndicatorView_maxWidth = 3;

    public static int LoadingIndicatorView_max_Height = 4;

    public static int LoadingIndicatorView_max_Width = 5;

    public static int LoadingIndicatorView_minHeight = 6;

    public static int LoadingIndicatorView_minWidth = 7;

    public static int LoadingIndicatorView_min_Height = 8;

    public static int LoadingIndicatorView_min_Width = 9;

    public static int QRCodeView_qrcv_animTime = 0;

    public static int QRCodeView_qrcv_barCodeTipText = 1;

    public static int QRCodeView_qrcv_barcodeRectHeight = 2;

    public static int QRCodeView_qrcv_borderColor = 3;

    public static int QRCodeView_qrcv_borderSize = 4;

    public static int QRCodeView_qrcv_cornerColor = 5;

    public static int QRCodeView_qrcv_cornerDisplayType = 6;

    public static int QRCodeView_qrcv_cornerLength = 7;

    public static int QRCodeView_qrcv_cornerSize = 8;

    public static int QRCodeView_qrcv_customGridScanLineDrawable = 9;

    public static int QRCodeView_qrcv_customScanLineDrawable = 10;

    public static int QRCodeView_qrcv_isAutoZoom = 11;

    public static int QRCodeView_qrcv_isBarcode = 12;

    public static int QRCodeView_qrcv_isOnlyDecodeScanBoxArea = 13;

    public static int QRCodeView_qrcv_isScanLineReverse = 14;

    public static int QRCodeView_qrcv_isShowDefaultGridScanLineDrawable = 15;

    public static int QRCodeView_qrcv_isShowDefaultScanLineDrawable = 16;

    public static int QRCodeView_qrcv_isShowLocationPoint = 17;

    public static int QRCodeView_qrcv_isShowTipBackground = 18;

    public static int QRCodeView_qrcv_isShowTipTextAsSingleLine = 19;

    public static int QRCodeView_qrcv_isTipTextBelowRect = 20;

    public static int QRCodeView_qrcv_maskColor = 21;

    public static int QRCodeView_qrcv_qrCodeTipText = 22;

    public static int QRCodeView_qrcv_rectWidth = 23;

    public static int QRCodeView_qrcv_scanLineColor = 24;

    public static int QRCodeView_qrcv_scanLineMargin = 25;

    public static int QRCodeView_qrcv_scanLineSize = 26;

    public static int QRCodeView_qrcv_tipBackgroundColor = 27;

    public static int QRCodeView_qrcv_tipTextColor = 28;

    public static int QRCodeView_qrcv_tipTextMargin = 29;

    public static int QRCodeView_qrcv_tipTextSize = 30;

    public static int QRCodeView_qrcv_toolbarHeight = 31;

    public static int QRCodeView_qrcv_topOffset = 32;

    public static int QRCodeView_qrcv_verticalBias = 33;

    public static int StickerView_borderAlpha = 0;

    public static int StickerView_borderColor = 1;

    public static int StickerView_bringToFrontCurrentSticker = 2;

    public static int StickerView_showBorder = 3;

    public static int StickerView_showIcons = 4;

    public static int TextviewBackgroundRoundView_bgRadius = 0;

    public static int TextviewBackgroundRoundView_isBgRound = 1;

    public static int TyperTextView_charIncrease = 0;

    public static int TyperTextView_typerSpeed = 1;

    public static int[] FadeTextView = new int[] {
      2130968648
    };

    public static int[] HTextView = new int[] {
      2130968647,
      2130969234,
      2130969339
    };

    public static int[] LineColorPicker = new int[] {
      2130968934,
      2130969718,
      2130969945
    };

    public static int[] LineTextView = new int[] {
      2130968641,
      2130969481,
      2130969484
    };

    public static int[] LinearLayoutRoundView = new int[] {
      2130968734,
      2130968736,
      2130969348,
      2130969842,
      2130970295,
      2130970296
    };

    public static int[] LoadingIndicatorView = new int[] {
      2130969326,
      2130969330,
      2130969612,
      2130969617,
      2130969618,
      2130969619,
      2130969628,
      2130969632,
      2130969633,
      2130969634
    };

    public static int[] QRCodeView = new int[] {
      2130969801,
      2130969802,
      2130969803,
      2130969804,
      2130969805,
      2130969806,
      2130969807,
      2130969808,
      2130969809,
      2130969810,
      2130969811,
      2130969812,
      2130969813,
      2130969814,
      2130969815,
      2130969816,
      2130969817,
      2130969818,
      2130969819,
      2130969820,
      2130969821,
      2130969822,
      2130969823,
      2130969824,
      2130969825,
      2130969826,
      2130969827,
      2130969828,
      2130969829,
      2130969830,
      2130969831,
      2130969832,
      2130969833,
      2130969834
    };

    public static int[] StickerView = new int[] {
      2130968726,
      2130968727,
      2130968752,
      2130969989,
      2130969992
    };

    public static int[] TextviewBackgroundRoundView = new int[] {
      2130968724,
      2130969340
    };

    public static int[] TyperTextView = new int[] {
      2130968794,
      2130970348
    };

    private styleable() {}
  }

  public static final class xml {
    public static int install = 2132148226;

    public static int network_security_config = 2132148232;

    private xml() {}
  }
}
