package android.support.v7.cardview;

public final class R {
	public static final class dimen {
		public static final int cardview_compat_inset_shadow;
		public static final int cardview_default_elevation = 2131165391;
		public static final int cardview_default_radius = 2131165392;

		static {
			// Set here rather than inline, so other classes read it at run time.
			cardview_compat_inset_shadow = 2131165390;
		}

		public dimen() {
			super();
		}
	}

	/**
	 * Integer IDs used to look up style resources at run time.
	 */
	public static final class style {
		public static final int Base_CardView = 2131230881;
		public static final int CardView = 2131230870;
		public static final int CardView_Dark = 2131230926;
		public static final int CardView_Light = 2131230927;

		public style() {
			super();
		}
	}
}
