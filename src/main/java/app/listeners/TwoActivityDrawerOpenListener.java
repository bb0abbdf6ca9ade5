package app.listeners;

import android.widget.SlidingDrawer;

import com.cyleno.view.TwoActivity;

/**
 * Sets the activity's locked flag when the drawer opens.
 */
public final class TwoActivityDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	public final TwoActivity activity;
	public TwoActivityDrawerOpenListener(final TwoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDrawerOpened() {
		this.activity.locked = true;
	}
}
