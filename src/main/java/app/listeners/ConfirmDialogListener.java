/*
 * Handles a confirm-dialog click in one of three ways chosen by mode, casting target to the screen
 * it acts on. Mode 0 logs out from a Konami activity. Mode 1 asks the server to ignore the current
 * random rated user for a RateImageFragment. Any other mode asks the server to delete the
 * verification image for Settings. Server replies go to the callback each request is enqueued
 * with.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.storage.DatabaseHelper;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Request.IgnoreUserRequest;
import com.cyleno.view.DeleteVerificationImageCallback;
import com.cyleno.view.Konami;
import com.cyleno.view.Login;
import com.cyleno.view.Settings;
import app.callbacks.LogoutCallback;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Picks the branch in onClick: 0, 1 or anything else. target must have the class that branch
	 * casts to, or onClick throws ClassCastException.
	 */
	public final int mode;
	public final Object target;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0: {
				Konami konami = (Konami) target;

				// Logout still happens locally when offline: the server is told only if the
				// network is up, but the cache and database are cleared either way. The token for
				// this request is read before that clearing.
				if (ToastUtils.isNetworkAvailable()) {
					ApiClient.getInstance().service.Logout(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId()).enqueue(new LogoutCallback());
				}

				try (DatabaseHelper db = new DatabaseHelper()) {
					RatedUserCache.getInstance().clear();
					db.clearUserData();
				}

				// SINGLE_TOP reuses a Login already on top of the stack. The Konami activity then
				// finishes, so back does not return to it.
				Intent intent = new Intent(konami, Login.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				konami.startActivity(intent);

				konami.finish();
				FragmentManager manager = konami.getSupportFragmentManager();
				manager.popBackStack();
			}
			break;
			case 1: {
				RateImageFragment f = (RateImageFragment) target;
				if (!ToastUtils.isNetworkAvailable()) {
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
				} else {
					f.loadingSpinner.setLoading(true, EPage.RATE_IMAGE);
					f.rateFrame.setVisibility(View.INVISIBLE);
					// randomRatedUser must be non-null here. Its user's Guid is sent, and the same
					// object goes to IgnoreUserCallback.
					RatedUser ratedUser = RatedUserCache.getInstance().randomRatedUser;
					IgnoreUserRequest request = new IgnoreUserRequest();
					request.Guid = ratedUser.User.Guid;
					ApiClient.getInstance().service.IgnoreUser(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new IgnoreUserCallback(f, ratedUser));
				}
			}
			break;
			default: {
				Settings settings = (Settings) target;
				// The callback receives two dialogs: the one stored on Settings and the one whose
				// button was clicked.
				AlertDialog dialog2 = settings.dialog;

				if (!ToastUtils.isNetworkAvailable()) {
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
				} else {
					settings.loadingSpinner.setLoading(true, EPage.SETTINGS);
					ApiClient.getInstance().service.DeleteVerificationImage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId()).enqueue(new DeleteVerificationImageCallback(settings, dialog2, dialog));
				}
			}
			break;
		}
	}

	public ConfirmDialogListener(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}
}
