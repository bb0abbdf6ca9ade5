/*
 * Opens a send-message dialog when a rater row in WhoRateActivity is tapped. The dialog holds a
 * single text field, and once shown, its positive button is rewired to a
 * WhoRateMessageClickListener that gets the activity, the field, the dialog and the tapped
 * position.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import app.data.LanguageManager;
import com.cyleno.R;
import com.cyleno.view.WhoRateActivity;

public final class WhoRateItemClickListener implements AdapterView.OnItemClickListener {
	public final WhoRateActivity activity;

	public WhoRateItemClickListener(WhoRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WhoRateActivity activity = this.activity;
		// The progress footer row has no rater behind it.
		if (position == activity.whoRates.size()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.whoRateSendMessageTitle));

		final EditText input = new EditText(activity);
		// Single-line text with the email-address variation, which sets the kind of soft keyboard
		// offered.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		input.setHint(LanguageManager.getInstance().resources.getString(R.string.whoRateSendMessageHint));
		builder.setView(input);

		// This listener is replaced after show() below, so a positive click reaches
		// WhoRateMessageClickListener instead.
		builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.whoRateSend), new PlaceholderDialogClickListener(2));
		builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.whoRateCancel), new NoOpButtonClickListener(1));

		AlertDialog dialog = builder.create();
		dialog.show();
		// getButton returns the button only after show(), so this step must follow it. Replacing
		// the button's click listener overrides the builder's listener and the automatic dismiss,
		// so closing the dialog is left to WhoRateMessageClickListener.
		Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		b.setOnClickListener(new WhoRateMessageClickListener(activity, input, dialog, position));
	}
}
