package app.listeners;

import android.widget.SlidingDrawer;

import com.cyleno.view.TwoActivity;

/**
 * Clears the activity's locked flag when the drawer closes, pairing with the open listener.
 */
public final class TwoActivityDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	public final TwoActivity activity;
	public TwoActivityDrawerCloseListener(final TwoActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDrawerClosed() {
		this.activity.locked = false;
	}
}
