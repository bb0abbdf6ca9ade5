/*
 * On any button click, stores true under the don't-show-again preference key and commits it; a
 * null editor makes the click do nothing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
	public final SharedPreferences.Editor editor;
	public DontShowAgainClickListener(final SharedPreferences.Editor editor) {
		this.editor = editor;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.editor != null) {
			this.editor.putBoolean("com.cyleno.dontShowAgain", true);
			this.editor.commit();
		}
	}
}
