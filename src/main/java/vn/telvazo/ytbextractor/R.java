package vn.telvazo.ytbextractor;

public final class R {

	private R() { }

	public static final class string {
		private string() { }

		public static int app_name = 2131951656;
	}

	public static final class mipmap {
		private mipmap() { }

		public static int ic_launcher = 2131755057;
		public static int ic_launcher_round = 2131755061;
	}

	public static final class drawable {
		private drawable() { }

		public static int ic_launcher_background = 2131231522;
		public static int ic_launcher_foreground = 2131231523;
	}

	public static final class color {
		private color() { }

		public static int black = 2131099745;
		public static int purple_200 = 2131100798;
		public static int purple_500 = 2131100799;
		public static int purple_700 = 2131100800;
		public static int teal_200 = 2131100823;
		public static int teal_700 = 2131100824;
		public static int white = 2131100873;
	}
}
