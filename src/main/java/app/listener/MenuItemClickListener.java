/*
 * Routes clicks on the title bar's popup menu by item id. Language builds a single-choice dialog
 * whose labels all come from LanguageManager's resources. Update and logout only post events on
 * the default EventBus, leaving the work to whichever subscriber is registered.
 */
package app.listener;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.data.ImageRepository;
import app.data.LanguageManager;
import app.listeners.EmptyDialogClickListener;
import app.util.LanguageSelectListener;

import com.cyleno.R;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.ELanguage;

import events.CheckUpdateEvent;
import events.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Items of the title bar's popup menu: language opens the language dialog, update and logout are
 * posted as events for the current screen to handle.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	public final TitleBar titleBar;
	/**
	 * Stored, but onMenuItemClick never reads it.
	 */
	public final View anchor;

	public MenuItemClickListener(TitleBar titleBar, View anchor) {
		this.titleBar = titleBar;
		this.anchor = anchor;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.langBtn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(titleBar.getContext());
			builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChooseLanguage));

			// A new language needs a label here at the position of its int value, or the wrong row
			// is preselected.
			CharSequence[] languageArray = {
					LanguageManager.getInstance().resources.getString(R.string.languageEnglish),
					LanguageManager.getInstance().resources.getString(R.string.languageRussian),
					LanguageManager.getInstance().resources.getString(R.string.languageLatvian),
					LanguageManager.getInstance().resources.getString(R.string.languagePortugal)};

			// The stored user's language is checked; its int value indexes languageArray.
			ELanguage language = ImageRepository.getInstance().getUser().getLanguage();

			// Picking a row does nothing by itself; LanguageSelectListener is given the language
			// read before the dialog opened.
			builder.setSingleChoiceItems(languageArray, language.getIntValue(), new EmptyDialogClickListener());
			builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new LanguageSelectListener(language));
			builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new EmptyDialogClickListener());
			builder.create().show();
			return true;
		} else if (id == R.id.updateBtn) {
			// The click returns true whether or not anything subscribes to the event.
			EventBus.getDefault().post(new CheckUpdateEvent());
			return true;
		} else if (id == R.id.logoutBtn) {
			EventBus.getDefault().post(new LogoutEvent());
			return true;
		}
		// Other ids return false, leaving the item to other handlers.
		return false;
	}
}
