/*
 * Opens a send-message dialog when a rate-history row is tapped, with an email-style text field, a
 * Send button and a Cancel button, and stores the dialog on the history list screen. The Send
 * click is handled by a SendMessageClickListener given the screen, the text field and the tapped
 * position.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.data.LanguageManager;
import app.data.SettingsDialogClickListener;

import com.cyleno.R;
import com.cyleno.view.RateHistoryListView;

public final class RateHistoryItemClickListener implements AdapterView.OnItemClickListener {
	public final RateHistoryListView historyList;
	public RateHistoryItemClickListener(final RateHistoryListView historyList) {
		this.historyList = historyList;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, final int position, long id) {
		final RateHistoryListView self = this.historyList;
		// The footer row, at histories.size(), has no history item behind it.
		if (position == self.histories.size()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(self);
		builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateHistorySendMessageTitle));
		
		final EditText input = new EditText(self);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		input.setHint(LanguageManager.getInstance().resources.getString(R.string.rateHistorySendMessageHint));
		
		builder.setView(input);
		
		builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateHistorySend), new SettingsDialogClickListener(2));
		builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateHistoryCancel), new RateSettingsDialogClickListener(0));
		
		this.historyList.dialog = builder.create();
		this.historyList.dialog.show();
		
		// getButton returns the button only once the dialog is shown, so this must follow show();
		// setting the button's own listener replaces the dialog's click handling, so Send does not
		// dismiss the dialog by itself.
		this.historyList.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SendMessageClickListener(self, input, position));
	}
}
