/*
 * Touch handler for the delete-image button on OneActivity. A press tints the button's background.
 * Lifting the finger opens a yes/no confirmation dialog and then clears the tint. Yes runs
 * SettingsDialogListener with kind 2, which reaches its default branch and deletes the image on
 * the current pager page. No and cancel go to separate listeners. Every touch event is reported as
 * handled.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.data.LanguageManager;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.view.OneActivity;

public final class DeleteImageTouchListener implements View.OnTouchListener {

    public final OneActivity activity;

    public DeleteImageTouchListener(final OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        OneActivity activity = this.activity;
        // The codes follow MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        // Any other action, such as a move, returns true without a redraw.
        switch (motionEvent.getAction()) {
            case 0: {
                ((ImageButton) view).getBackground().setColorFilter(869059788, PorterDuff.Mode.SRC_OVER);
                break;
            }

            // There is no break here. The dialog is shown, then execution runs on into case 3.
            case 1: {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.myPhotoDeleteImageTitle));
                // The message view is built on the application context, but its text style comes
                // from the activity.
                TextView textView = new TextView(ApplicationLoader.applicationContext.get());
                textView.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoDeleteImageText));
                textView.setMaxLines(8);
                textView.setPadding(50, 30, 50, 30);
                textView.setGravity(16);
                textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
                // Yes passes the activity and kind 2, so the delete uses OneActivity's pager and
                // buttons.
                alertDialogBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.myPhotoYes), new SettingsDialogListener(activity, 2));
                alertDialogBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.myPhotoNo), new NoOpDialogListener(0));
                alertDialogBuilder.setOnCancelListener(new ConfirmDialogCancelListener(0));
                alertDialogBuilder.setView(textView);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // releasing the button also clears its highlight
            case 3: {
                ((ImageButton) view).getBackground().clearColorFilter();
                break;
            }

            default:
                return true;
        }
        // Redraws the button so the tint change shows. This is reached only after down, up or
        // cancel.
        view.invalidate();
        return true;
    }
}
