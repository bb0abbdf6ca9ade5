/*
 * Runnable that applies a stored set of compound drawables to an EditText.
 */
package app.task;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Posted by EdittextWithImage: sets its four compound drawables (left, top, right, bottom) once
 * the view is attached, with the bounds they already have.
 */
public final class CompoundDrawableRunnable implements Runnable {
	public final int kind;
	public final EditText editText;
	public final Drawable[] drawables;

	public CompoundDrawableRunnable(int kind, EditText editText, Drawable[] drawables) {
		this.kind = kind;
		this.editText = editText;
		this.drawables = drawables;
	}

	@Override
	public void run() {
		// setCompoundDrawables uses each drawable's current bounds; the array needs four entries,
		// and a null entry leaves that side empty.
		editText.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}
}
