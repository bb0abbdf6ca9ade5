package app.attr;

import com.cyleno.R;

/**
 * Styleable attribute sets of the app's custom views.
 */
public final class ViewAttrs {
	/** EdittextWithImage: index 0 is the boolean that enables the left-icon password toggle. */
	public static final int[] EDITTEXT_WITH_IMAGE = R.styleable.EdittextWithImage;
}
