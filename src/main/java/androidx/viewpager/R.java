package androidx.viewpager;

public final class R {
	private R() {}

	public static final class attr {
		public static int alpha = 2130968637;
		public static int font = 2130969233;
		public static int fontProviderAuthority = 2130969236;
		public static int fontProviderCerts = 2130969237;
		public static int fontProviderFetchStrategy = 2130969239;
		public static int fontProviderFetchTimeout = 2130969240;
		public static int fontProviderPackage = 2130969241;
		public static int fontProviderQuery = 2130969242;
		public static int fontStyle = 2130969244;
		public static int fontVariationSettings = 2130969245;
		public static int fontWeight = 2130969246;
		public static int ttcIndex = 2130970334;

		private attr() {}
	}

	public static final class color {
		public static int notification_action_color_filter = 2131100783;
		public static int notification_icon_bg_color = 2131100784;
		public static int ripple_material_light = 2131100805;
		public static int secondary_text_default_material_light = 2131100808;

		private color() {}
	}

	public static final class dimen {
		public static int compat_button_inset_horizontal_material = 2131165291;
		public static int compat_button_inset_vertical_material = 2131165292;
		public static int compat_button_padding_horizontal_material = 2131165293;
		public static int compat_button_padding_vertical_material = 2131165294;
		public static int compat_control_corner_material = 2131165295;
		public static int compat_notification_large_icon_max_height = 2131165296;
		public static int compat_notification_large_icon_max_width = 2131165297;
		public static int notification_action_icon_size = 2131166393;
		public static int notification_action_text_size = 2131166394;
		public static int notification_big_circle_margin = 2131166395;
		public static int notification_content_margin_start = 2131166396;
		public static int notification_large_icon_height = 2131166397;
		public static int notification_large_icon_width = 2131166398;
		public static int notification_main_column_padding_top = 2131166399;
		public static int notification_media_narrow_margin = 2131166400;
		public static int notification_right_icon_size = 2131166401;
		public static int notification_right_side_padding_top = 2131166402;
		public static int notification_small_icon_background_padding = 2131166403;
		public static int notification_small_icon_size_as_large = 2131166404;
		public static int notification_subtext_size = 2131166405;
		public static int notification_top_pad = 2131166406;
		public static int notification_top_pad_large_text = 2131166407;

		private dimen() {}
	}

	public static final class drawable {
		public static int notification_action_background = 2131231925;
		public static int notification_bg = 2131231926;
		public static int notification_bg_low = 2131231927;
		public static int notification_bg_low_normal = 2131231928;
		public static int notification_bg_low_pressed = 2131231929;
		public static int notification_bg_normal = 2131231930;
		public static int notification_bg_normal_pressed = 2131231931;
		public static int notification_icon_background = 2131231932;
		public static int notification_template_icon_bg = 2131231934;
		public static int notification_template_icon_low_bg = 2131231935;
		public static int notification_tile_bg = 2131231936;
		public static int notify_panel_notification_icon_bg = 2131231937;

		private drawable() {}
	}

	public static final class id {
		public static int action_container = 2131361879;
		public static int action_divider = 2131361881;
		public static int action_image = 2131361882;
		public static int action_text = 2131361888;
		public static int actions = 2131361889;
		public static int async = 2131361913;
		public static int blocking = 2131361937;
		public static int chronometer = 2131362130;
		public static int forever = 2131362348;
		public static int icon = 2131362451;
		public static int icon_group = 2131362458;
		public static int info = 2131362540;
		public static int italic = 2131362546;
		public static int line1 = 2131362786;
		public static int line3 = 2131362788;
		public static int normal = 2131362891;
		public static int notification_background = 2131362893;
		public static int notification_main_column = 2131362894;
		public static int notification_main_column_container = 2131362895;
		public static int right_icon = 2131363009;
		public static int right_side = 2131363010;
		public static int tag_transition_group = 2131363115;
		public static int tag_unhandled_key_event_manager = 2131363116;
		public static int tag_unhandled_key_listeners = 2131363117;
		public static int text = 2131363119;
		public static int text2 = 2131363125;
		public static int time = 2131363459;
		public static int title = 2131363460;

		private id() {}
	}

	public static final class integer {
		public static int status_bar_notification_info_maxnum = 2131427405;

		private integer() {}
	}

	public static final class layout {
		public static int notification_action = 2131558897;
		public static int notification_action_tombstone = 2131558898;
		public static int notification_template_custom_big = 2131558905;
		public static int notification_template_icon_group = 2131558906;
		public static int notification_template_part_chronometer = 2131558910;
		public static int notification_template_part_time = 2131558911;

		private layout() {}
	}

	public static final class string {
		public static int status_bar_notification_info_overflow = 2131952339;

		private string() {}
	}

	public static final class style {
		public static int TextAppearance_Compat_Notification = 2132017908;
		public static int TextAppearance_Compat_Notification_Info = 2132017909;
		public static int TextAppearance_Compat_Notification_Line2 = 2132017911;
		public static int TextAppearance_Compat_Notification_Time = 2132017914;
		public static int TextAppearance_Compat_Notification_Title = 2132017916;
		public static int Widget_Compat_NotificationActionContainer = 2132018472;
		public static int Widget_Compat_NotificationActionText = 2132018473;

		private style() {}
	}

	public static final class styleable {
		public static int ColorStateListItem_alpha = 3;
		public static int ColorStateListItem_android_alpha = 1;
		public static int ColorStateListItem_android_color;
		public static int ColorStateListItem_android_lStar = 2;
		public static int ColorStateListItem_lStar = 4;
		public static int FontFamilyFont_android_font;
		public static int FontFamilyFont_android_fontStyle = 2;
		public static int FontFamilyFont_android_fontVariationSettings = 4;
		public static int FontFamilyFont_android_fontWeight = 1;
		public static int FontFamilyFont_android_ttcIndex = 3;
		public static int FontFamilyFont_font = 5;
		public static int FontFamilyFont_fontStyle = 6;
		public static int FontFamilyFont_fontVariationSettings = 7;
		public static int FontFamilyFont_fontWeight = 8;
		public static int FontFamilyFont_ttcIndex = 9;
		public static int FontFamily_fontProviderAuthority;
		public static int FontFamily_fontProviderCerts = 1;
		public static int FontFamily_fontProviderFallbackQuery = 2;
		public static int FontFamily_fontProviderFetchStrategy = 3;
		public static int FontFamily_fontProviderFetchTimeout = 4;
		public static int FontFamily_fontProviderPackage = 5;
		public static int FontFamily_fontProviderQuery = 6;
		public static int FontFamily_fontProviderSystemFontFamily = 7;
		public static int GradientColorItem_android_color;
		public static int GradientColorItem_android_offset = 1;
		public static int GradientColor_android_centerColor = 7;
		public static int GradientColor_android_centerX = 3;
		public static int GradientColor_android_centerY = 4;
		public static int GradientColor_android_endColor = 1;
		public static int GradientColor_android_endX = 10;
		public static int GradientColor_android_endY = 11;
		public static int GradientColor_android_gradientRadius = 5;
		public static int GradientColor_android_startColor;
		public static int GradientColor_android_startX = 8;
		public static int GradientColor_android_startY = 9;
		public static int GradientColor_android_tileMode = 6;
		public static int GradientColor_android_type = 2;
		public static int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968637, 2130969387 };
		public static int[] FontFamily = { 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
			2130969242, 2130969243 };
		public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969233,
			2130969244, 2130969245, 2130969246, 2130970334 };
		public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
			16843275, 16844048, 16844049, 16844050, 16844051 };
		public static int[] GradientColorItem = { 16843173, 16844052 };

		private styleable() {}
	}
}
