package android.support.v7.cardview;

public final class R$dimen {
	public static final int cardview_compat_inset_shadow;
	public static final int cardview_default_elevation = 2131165391;
	public static final int cardview_default_radius = 2131165392;

	static {
		// Set here rather than inline, so other classes read it at run time.
		cardview_compat_inset_shadow = 2131165390;
	}

	public R$dimen() {
		super();
	}
}
