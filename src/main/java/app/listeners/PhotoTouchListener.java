/*
 * Touch handler for the status button on OneActivity. A press tints the button. On release it
 * shows a dialog with the activity's status title, its status text view and an OK button, then
 * clears the tint. The text view belongs to the activity and is reused for each dialog, so its
 * layout settings are applied again every time.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.data.LanguageManager;
import com.cyleno.R;
import com.cyleno.view.OneActivity;

public final class PhotoTouchListener implements View.OnTouchListener {

    public final OneActivity activity;

    public PhotoTouchListener(final OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        OneActivity oneActivity = this.activity;
        // The codes follow MotionEvent: 0 is down, 1 is up and 3 is cancel. Any other action
        // returns true without a redraw.
        switch (motionEvent.getAction()) {
            case 0: {
                ((ImageButton) view).getBackground().setColorFilter(869059788, PorterDuff.Mode.SRC_OVER);
                break;
            }

            // There is no break here. After the dialog shows, execution runs on into case 3.
            case 1: {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(oneActivity);
                alertDialogBuilder.setTitle(oneActivity.statusTitle);
                oneActivity.statusText.setMaxLines(5);
                oneActivity.statusText.setPadding(50, 30, 50, 30);
                oneActivity.statusText.setGravity(16);
                oneActivity.statusText.setTextAppearance(oneActivity, android.R.style.TextAppearance_Medium);
                alertDialogBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.myPhotoOk), new OneActivityClickListener());
                alertDialogBuilder.setOnCancelListener(new OneActivityCancelListener());
                // Android lets a view have only one parent. The view must be detached before
                // show() adds it to this dialog's layout, or the add throws.
                alertDialogBuilder.setView(oneActivity.statusText);
                AlertDialog alertDialog = alertDialogBuilder.create();
                // the shared text view may still be attached to a previous dialog
                if (oneActivity.statusText.getParent() != null) {
                    ((ViewGroup) oneActivity.statusText.getParent()).removeView(oneActivity.statusText);
                }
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
        // Redraws the button so the tint change shows.
        view.invalidate();
        return true;
    }
}
