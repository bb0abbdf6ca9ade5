/*
 * Runnable that replaces the left drawable among an EditText's compound drawables.
 */
package app.task;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Posted by EdittextWithImage.setImage: swaps the left compound drawable for the given one, at the
 * size of the one it replaces, and keeps the other three.
 */
public final class SetImageRunnable implements Runnable {
	public final int kind;
	public final EditText editText;
	public final Drawable drawable;

	public SetImageRunnable(int kind, EditText editText, Drawable drawable) {
		this.kind = kind;
		this.editText = editText;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		Drawable[] drawables = editText.getCompoundDrawables();
		// With no left drawable yet, the new one gets its intrinsic size, since a drawable with
		// empty bounds draws nothing.
		if (drawables[0] != null) {
			drawable.setBounds(drawables[0].getBounds());
		} else {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		// The other three come from the same snapshot, so they stay as they were.
		editText.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
	}
}
