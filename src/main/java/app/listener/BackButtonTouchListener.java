/*
 * Touch listener for the title bar's back button: it tints the button on press, performs a click
 * and a back press on release, and clears the tint on release or cancel.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.cyleno.custom_components.TitleBar;

/**
 * The title bar's back button: greyed while pressed, and on release it acts as the system back
 * key of the screen that holds the title bar.
 */
public final class BackButtonTouchListener implements View.OnTouchListener {
	public final TitleBar titleBar;
	public final Context context;

	public BackButtonTouchListener(TitleBar titleBar, Context context) {
		this.titleBar = titleBar;
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				ImageButton view = (ImageButton) v;
				// A translucent grey is drawn over the background with SRC_OVER; the same
				// background's filter is cleared in the cancel case.
				view.getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
				v.invalidate();
				break;
			}
			// No break: after the click and back press, control falls into the ACTION_CANCEL case
			// so the tint is removed.
			case MotionEvent.ACTION_UP: {
				v.performClick();

				if (context instanceof Activity) {
					((Activity) context).onBackPressed();
				}
			}
			case MotionEvent.ACTION_CANCEL: {
				ImageButton view = (ImageButton) v;
				view.getBackground().clearColorFilter();
				v.invalidate();
				break;
			}
		}
		// Every event, including moves, is consumed.
		return true;
	}
}
