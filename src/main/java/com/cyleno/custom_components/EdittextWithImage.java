/*
 * An EditText whose left compound drawable toggles the field between its normal input type and
 * visible-password text. The constructor reads the toggle flag from layout attributes and sizes
 * the left icon. onTouchEvent swaps the icon and input type on a tap in the left padding, then
 * puts the cursor back and keeps the keyboard closed if it was closed before the tap.
 */
package com.cyleno.custom_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import app.attr.ViewAttrs;
import app.task.CompoundDrawableRunnable;
import app.task.SetImageRunnable;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;

import androidx.appcompat.widget.AppCompatEditText;

public class EdittextWithImage extends AppCompatEditText {
	public boolean imageToggleEnabled = false;
	public Drawable leftIcon;
	public boolean locked;
	public int savedInputType;

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean keyboardShown = false;
		Integer oldSelectionEnd = null;
		// The field toggles only on a finished tap (ACTION_UP) whose x lies inside the total left
		// padding, which covers the drawable, and only when the layout enabled the toggle.
		if (imageToggleEnabled && event.getAction() == MotionEvent.ACTION_UP && (event.getX() > 0 && event.getX() < this.getTotalPaddingLeft())) {
			Rect r = new Rect();
			getWindowVisibleDisplayFrame(r);
			int screenHeight = getRootView().getHeight();

			// r.bottom is the position above soft keypad or device button.
			// if keypad is shown, the r.bottom is smaller than that before.
			int keypadHeight = screenHeight - r.bottom;

			// Example: root height 2000 and r.bottom 1200 give 800 > 300, so the keyboard counts
			// as open and keyboardShown is set true.
			if (keypadHeight > screenHeight * 0.15) {
				// keyboard is opened
				keyboardShown = true;
			}

			oldSelectionEnd = this.getSelectionEnd();
			// The two states trade places. Leaving locked restores the input type saved on entry
			// and resets savedInputType to -1. Entering locked saves the current type before
			// changing it, so the original is not lost.
			if (locked) {
				Drawable d = getContext().getResources().getDrawable(R.drawable.icon_lock);
				if (d != null) {
					setImage(d);
				}
				locked = false;
				setInputType(savedInputType);
				savedInputType = -1;
			} else {
				Drawable d = getContext().getResources().getDrawable(R.drawable.icon_unlock);
				if (d != null) {
					setImage(d);
				}
				savedInputType = getInputType();
				locked = true;
				setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
		}

		// Changing the input type can move the cursor, so the old selection end is restored after
		// the default handling. In that case the method returns false, reporting the touch as not
		// consumed.
		boolean toReturn = super.onTouchEvent(event);
		if (oldSelectionEnd != null) {
			setSelection(oldSelectionEnd);
			if (!keyboardShown) {
				InputMethodManager imm = (InputMethodManager) ApplicationLoader.applicationContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
			return false;
		} else {
			return toReturn;
		}
	}

	public EdittextWithImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = this.getContext().obtainStyledAttributes(attrs, ViewAttrs.EDITTEXT_WITH_IMAGE);
			imageToggleEnabled = a.getBoolean(0, false);
			a.recycle();
		}

		Drawable[] a = this.getCompoundDrawables();
		// The layout must give a left drawable, because index 0 is the left one and it is used
		// without a null check. Example: scaledDensity 3 gives 3*100/3 = 100 px square.
		leftIcon = a[0];
		int pixel = (int) (ApplicationLoader.applicationContext.get().getResources().getDisplayMetrics().scaledDensity * 100 / 3);
		leftIcon.setBounds(0, 0, pixel, pixel);

		this.post(new CompoundDrawableRunnable(3, this, a));
	}

	public void setImage(Drawable drawable) {
		this.post(new SetImageRunnable(2, this, drawable));
	}
}
