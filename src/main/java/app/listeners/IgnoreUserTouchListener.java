/*
 * Handles touches on an image button. A press tints the button's background. A release opens a
 * yes/no dialog whose positive button gets a ConfirmDialogListener built with code 1 and the host
 * fragment, then clears the tint. A cancel only clears the tint.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;

import app.data.LanguageManager;

public final class IgnoreUserTouchListener implements View.OnTouchListener 
{
	public final RateImageFragment host;

	public IgnoreUserTouchListener(RateImageFragment host)
	{
		this.host = host;
	}

	@Override
	public boolean onTouch(View imageButton, MotionEvent event) 
	{
		RateImageFragment host = this.host;
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:

			((ImageButton)imageButton).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
			break;

		// The dialog is created and shown before the tint is cleared. Its text view is built from
		// the application context, while the builder and the text style use the host activity.
		case MotionEvent.ACTION_UP:

			AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
			builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateImageIgnoreUserTitle));

			TextView txt = new TextView(ApplicationLoader.applicationContext.get());
			txt.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageIgnoreUserText));
			txt.setMaxLines(10);
			txt.setPadding(50, 30, 50, 30);
			txt.setGravity(Gravity.CENTER_VERTICAL);
			txt.setTextAppearance(host.getActivity(), android.R.style.TextAppearance_Medium);

			builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateImageYes), new ConfirmDialogListener(1, host));
			builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateImageNo), new NoOpDialogListener(2));
			builder.setOnCancelListener(new CancelListener(1));
			builder.setView(txt);
			builder.create().show();
			((ImageButton)imageButton).getBackground().clearColorFilter();
			break;

		case MotionEvent.ACTION_CANCEL:

			((ImageButton)imageButton).getBackground().clearColorFilter();
			break;

		// Moves and other actions skip the redraw but still return true, so the tint stays until
		// an up or cancel event arrives.
		default:
			return true;
		}
		imageButton.invalidate();
		// Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP and
		// ACTION_CANCEL events to this listener.
		return true;
	}
}
