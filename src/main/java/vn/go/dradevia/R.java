package vn.go.dradevia;

public final class R {
	private R() {}

	public static final class array {
		public static int com_google_android_gms_fonts_certs = 2130903041;
		public static int com_google_android_gms_fonts_certs_dev = 2130903042;
		public static int com_google_android_gms_fonts_certs_prod = 2130903043;
		public static int preloaded_fonts = 2130903050;

		private array() {}
	}

	public static final class attr {
		public static int animate = 2130968642;
		public static int rcAnimationEnable = 2130969847;
		public static int rcAnimationSpeedScale = 2130969848;
		public static int rcBackgroundColor = 2130969849;
		public static int rcBackgroundPadding = 2130969850;
		public static int rcIconBackgroundColor = 2130969851;
		public static int rcIconHeight = 2130969852;
		public static int rcIconPadding = 2130969853;
		public static int rcIconPaddingBottom = 2130969854;
		public static int rcIconPaddingLeft = 2130969855;
		public static int rcIconPaddingRight = 2130969856;
		public static int rcIconPaddingTop = 2130969857;
		public static int rcIconSize = 2130969858;
		public static int rcIconSrc = 2130969859;
		public static int rcIconWidth = 2130969860;
		public static int rcMax = 2130969861;
		public static int rcProgress = 2130969862;
		public static int rcProgressColor = 2130969863;
		public static int rcProgressColors = 2130969864;
		public static int rcRadius = 2130969865;
		public static int rcReverse = 2130969866;
		public static int rcSecondaryProgress = 2130969867;
		public static int rcSecondaryProgressColor = 2130969868;
		public static int rcSecondaryProgressColors = 2130969869;
		public static int rcTextInsideGravity = 2130969870;
		public static int rcTextOutsideGravity = 2130969871;
		public static int rcTextPositionPriority = 2130969872;
		public static int rcTextProgress = 2130969873;
		public static int rcTextProgressColor = 2130969874;
		public static int rcTextProgressMargin = 2130969875;
		public static int rcTextProgressSize = 2130969876;
		public static int sticky = 2130970083;

		private attr() {}
	}

	public static final class color {
		public static int color_text_dark1_v4 = 2131099816;
		public static int color_text_dark2_v4 = 2131099817;
		public static int color_text_dark3_v4 = 2131099818;
		public static int color_text_dark4_v4 = 2131099819;
		public static int color_text_dark5_v4 = 2131099820;
		public static int transparent_alpha_game = 2131100864;
		public static int transparent_game = 2131100867;

		private color() {}
	}

	public static final class dimen {
		public static int app_bar_height = 2131165265;
		public static int comment_avatar = 2131165289;
		public static int comment_avatar_reply = 2131165290;
		public static int dimen_0 = 2131165349;
		public static int dimen_1 = 2131165350;
		public static int dimen_10 = 2131165351;
		public static int dimen_100 = 2131165352;
		public static int dimen_11 = 2131165353;
		public static int dimen_12 = 2131165354;
		public static int dimen_120 = 2131165355;
		public static int dimen_13 = 2131165356;
		public static int dimen_14 = 2131165357;
		public static int dimen_15 = 2131165358;
		public static int dimen_150 = 2131165359;
		public static int dimen_16 = 2131165360;
		public static int dimen_18 = 2131165361;
		public static int dimen_180 = 2131165362;
		public static int dimen_2 = 2131165363;
		public static int dimen_20 = 2131165364;
		public static int dimen_200 = 2131165365;
		public static int dimen_22 = 2131165366;
		public static int dimen_24 = 2131165368;
		public static int dimen_25 = 2131165369;
		public static int dimen_28 = 2131165370;
		public static int dimen_3 = 2131165371;
		public static int dimen_30 = 2131165372;
		public static int dimen_300 = 2131165373;
		public static int dimen_32 = 2131165374;
		public static int dimen_35 = 2131165375;
		public static int dimen_36 = 2131165376;
		public static int dimen_4 = 2131165377;
		public static int dimen_40 = 2131165378;
		public static int dimen_400 = 2131165379;
		public static int dimen_44 = 2131165380;
		public static int dimen_5 = 2131165382;
		public static int dimen_50 = 2131165383;
		public static int dimen_500 = 2131165384;
		public static int dimen_52 = 2131165385;
		public static int dimen_56 = 2131165386;
		public static int dimen_6 = 2131165387;
		public static int dimen_60 = 2131165388;
		public static int dimen_64 = 2131165389;
		public static int dimen_7 = 2131165390;
		public static int dimen_70 = 2131165391;
		public static int dimen_72 = 2131165392;
		public static int dimen_8 = 2131165393;
		public static int dimen_80 = 2131165394;
		public static int dimen_9 = 2131165395;
		public static int dimen_slider_menu_width = 2131165396;
		public static int dimens_tab_height = 2131165397;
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
		public static int textsize_10 = 2131166445;
		public static int textsize_11 = 2131166446;
		public static int textsize_12 = 2131166447;
		public static int textsize_13 = 2131166448;
		public static int textsize_14 = 2131166449;
		public static int textsize_15 = 2131166450;
		public static int textsize_16 = 2131166451;
		public static int textsize_17 = 2131166452;
		public static int textsize_18 = 2131166453;
		public static int textsize_19 = 2131166454;
		public static int textsize_20 = 2131166455;
		public static int textsize_21 = 2131166456;
		public static int textsize_22 = 2131166457;
		public static int textsize_24 = 2131166458;
		public static int textsize_26 = 2131166459;
		public static int textsize_6 = 2131166460;
		public static int textsize_7 = 2131166461;
		public static int textsize_8 = 2131166462;
		public static int textsize_9 = 2131166463;

		private dimen() {}
	}

	public static final class drawable {
		public static int bg_circle_red = 2131230952;
		public static int bg_gradient_game = 2131230992;
		public static int bg_gradient_notifiaction_game = 2131230993;
		public static int bg_rec_conner_white_black_stroke = 2131231124;
		public static int bg_text_buble_chat_vc = 2131231196;
		public static int bg_title_utility_vc = 2131231210;
		public static int ic_avatar_interactive = 2131231425;
		public static int ic_close2_v4 = 2131231463;
		public static int ic_interactive_close = 2131231518;

		private drawable() {}
	}

	public static final class font {
		public static int archivo_black = 2131296257;
		public static int archivo_black_italic = 2131296258;
		public static int archivo_bold = 2131296259;
		public static int archivo_bold_italic = 2131296260;
		public static int archivo_extra_bold = 2131296261;
		public static int archivo_extra_bold_italic = 2131296262;
		public static int archivo_extra_light = 2131296263;
		public static int archivo_extra_light_italic = 2131296264;
		public static int archivo_italic = 2131296265;
		public static int archivo_light = 2131296266;
		public static int archivo_light_italic = 2131296267;
		public static int archivo_medium = 2131296268;
		public static int archivo_medium_italic = 2131296269;
		public static int archivo_regular = 2131296270;
		public static int archivo_semi_bold = 2131296271;
		public static int archivo_semi_bold_italic = 2131296272;
		public static int archivo_thin = 2131296273;
		public static int archivo_thin_italic = 2131296274;
		public static int inter_bold = 2131296276;
		public static int inter_medium = 2131296278;
		public static int inter_semibold = 2131296279;

		private font() {}
	}

	public static final class id {
		public static int bgButton = 2131361930;
		public static int button = 2131361960;
		public static int buttonClose = 2131361986;
		public static int buttonConfirm = 2131361989;
		public static int editText = 2131362235;
		public static int end = 2131362261;
		public static int imageIcon = 2131362488;
		public static int imgAvatar = 2131362514;
		public static int imgBackground = 2131362516;
		public static int imgBg = 2131362517;
		public static int imgBgSelected = 2131362518;
		public static int inside = 2131362542;
		public static int keyResizeContainer = 2131362560;
		public static int layoutContent = 2131362615;
		public static int layoutIcon = 2131362653;
		public static int layoutParent = 2131362689;
		public static int layoutRoot = 2131362730;
		public static int layoutTextBubble = 2131362756;
		public static int outside = 2131362920;
		public static int recyclerView = 2131362989;
		public static int recyclerViewMenu = 2131362994;
		public static int start = 2131363080;
		public static int textBubleMessageDialog = 2131363162;
		public static int textChip = 2131363178;
		public static int textCount = 2131363187;
		public static int textName = 2131363267;
		public static int textNotify = 2131363274;
		public static int textSaleChip = 2131363346;
		public static int textSubTitle = 2131363373;
		public static int textTimeCountDown = 2131363385;
		public static int textTitle = 2131363386;
		public static int viewOverlay = 2131363511;
		public static int viewSpaceBottomContainer = 2131363515;
		public static int viewSpaceBottomEdit = 2131363516;
		public static int x = 2131363541;
		public static int xy = 2131363544;
		public static int y = 2131363545;

		private id() {}
	}

	public static final class layout {
		public static int fragment_game_io = 2131558539;
		public static int fragment_icon = 2131558546;
		public static int item_comment_v4 = 2131558679;
		public static int item_select_game = 2131558744;
		public static int item_utility_vc = 2131558762;
		public static int item_utility_vc_horizontal = 2131558763;
		public static int keyboard_popup1 = 2131558785;

		private layout() {}
	}

	public static final class style {
		public static int Text400Dark2Size16 = 2132017842;
		public static int Text400Dark3Size16 = 2132017843;
		public static int Text400Dark4Size12 = 2132017844;
		public static int Text400Dark5Size14 = 2132017845;
		public static int Text500Dark1Size14 = 2132017846;
		public static int Text500Dark2Size16 = 2132017847;
		public static int Text500Dark3Size14 = 2132017848;
		public static int Text500Dark4Size14 = 2132017849;
		public static int Text500Dark4Size16 = 2132017850;
		public static int Text500Dark5Size12 = 2132017851;
		public static int Text600Dark1Size12 = 2132017852;
		public static int Text600Dark1Size16 = 2132017853;
		public static int Text600Dark2Size20 = 2132017854;
		public static int Text600Dark3Size14 = 2132017855;
		public static int Text600Dark3Size16 = 2132017856;
		public static int Text700Dark1Size18 = 2132017857;
		public static int Text700Dark2Size14 = 2132017858;

		private style() {}
	}

	public static final class styleable {
		public static int AnimatedRoundCornerProgressBar_rcAnimationEnable = 0;
		public static int AnimatedRoundCornerProgressBar_rcAnimationSpeedScale = 1;
		public static int BaseRoundCornerProgressBar_rcBackgroundColor = 0;
		public static int BaseRoundCornerProgressBar_rcBackgroundPadding = 1;
		public static int BaseRoundCornerProgressBar_rcMax = 2;
		public static int BaseRoundCornerProgressBar_rcProgress = 3;
		public static int BaseRoundCornerProgressBar_rcProgressColor = 4;
		public static int BaseRoundCornerProgressBar_rcProgressColors = 5;
		public static int BaseRoundCornerProgressBar_rcRadius = 6;
		public static int BaseRoundCornerProgressBar_rcReverse = 7;
		public static int BaseRoundCornerProgressBar_rcSecondaryProgress = 8;
		public static int BaseRoundCornerProgressBar_rcSecondaryProgressColor = 9;
		public static int BaseRoundCornerProgressBar_rcSecondaryProgressColors = 10;
		public static int DraggableImageView_animate = 0;
		public static int DraggableImageView_sticky = 1;
		public static int IconRoundCornerProgressBar_rcIconBackgroundColor = 0;
		public static int IconRoundCornerProgressBar_rcIconHeight = 1;
		public static int IconRoundCornerProgressBar_rcIconPadding = 2;
		public static int IconRoundCornerProgressBar_rcIconPaddingBottom = 3;
		public static int IconRoundCornerProgressBar_rcIconPaddingLeft = 4;
		public static int IconRoundCornerProgressBar_rcIconPaddingRight = 5;
		public static int IconRoundCornerProgressBar_rcIconPaddingTop = 6;
		public static int IconRoundCornerProgressBar_rcIconSize = 7;
		public static int IconRoundCornerProgressBar_rcIconSrc = 8;
		public static int IconRoundCornerProgressBar_rcIconWidth = 9;
		public static int TextRoundCornerProgressBar_rcTextInsideGravity = 0;
		public static int TextRoundCornerProgressBar_rcTextOutsideGravity = 1;
		public static int TextRoundCornerProgressBar_rcTextPositionPriority = 2;
		public static int TextRoundCornerProgressBar_rcTextProgress = 3;
		public static int TextRoundCornerProgressBar_rcTextProgressColor = 4;
		public static int TextRoundCornerProgressBar_rcTextProgressMargin = 5;
		public static int TextRoundCornerProgressBar_rcTextProgressSize = 6;
		public static int[] AnimatedRoundCornerProgressBar = { 2130969847, 2130969848 };
		public static int[] BaseRoundCornerProgressBar = { 2130969849, 2130969850, 2130969861, 2130969862, 2130969863,
			2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869 };
		public static int[] DraggableImageView = { 2130968642, 2130970083 };
		public static int[] IconRoundCornerProgressBar = { 2130969851, 2130969852, 2130969853, 2130969854, 2130969855,
			2130969856, 2130969857, 2130969858, 2130969859, 2130969860 };
		public static int[] TextRoundCornerProgressBar = { 2130969870, 2130969871, 2130969872, 2130969873, 2130969874,
			2130969875, 2130969876 };

		private styleable() {}
	}
}
