/*
 * A SeekBar that records what a plain tap meant and then passes every touch to the default
 * handling. setThumb keeps the thumb so that onTouchEvent can test tap positions against its
 * bounds. When the bar is disabled or has no thumb, this tracking is skipped.
 */
package com.cyleno.custom_components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class NoSkipSeekBar extends AppCompatSeekBar {

	public Drawable thumbDrawable;
	public boolean dragging = false;
	public Integer pendingProgress;
	public Integer savedProgress;

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!this.isEnabled() || thumbDrawable == null) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				pendingProgress = null;
				savedProgress = null;
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					// no move, just a click on the bar
					if (thumbDrawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
						// A tap on the thumb gives 5, one within a thumb width of the left edge
						// gives 0, and one near the right edge gives 10. For example, with width
						// 500 and thumb 40, x 30 gives 0 and x 470 gives 10; any other spot leaves
						// pendingProgress null.
						pendingProgress = 5;
					} else if (event.getX() <= thumbDrawable.getBounds().width()) {
						pendingProgress = 0;
					} else if (event.getX() >= this.getWidth() - thumbDrawable.getBounds().width()) {
						pendingProgress = 10;
					}
				} else {
					savedProgress = this.getProgress();
				}
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return super.onTouchEvent(event);
	}

	public NoSkipSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Drawable getSeekBarThumb() {
		return thumbDrawable;
	}

	@Override
	public void setThumb(Drawable thumb) {
		this.thumbDrawable = thumb;
		super.setThumb(thumb);
	}

}
