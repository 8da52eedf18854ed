package android.support.v7.recyclerview;

public final class R {
	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165424;
		public static final int item_touch_helper_swipe_escape_max_velocity;
		public static final int item_touch_helper_swipe_escape_velocity = 2131165426;

		static {
			// Not a compile-time constant, so other classes read this value at run time.
			item_touch_helper_swipe_escape_max_velocity = 2131165425;
		}

		public dimen() {
			super();
		}
	}
}
