package android.support.v7.cardview;

/**
 * Integer IDs used to look up style resources at run time.
 */
public final class R$style {
	public static final int Base_CardView = 2131230881;
	public static final int CardView = 2131230870;
	public static final int CardView_Dark = 2131230926;
	public static final int CardView_Light = 2131230927;

	public R$style() {
		super();
	}
}
