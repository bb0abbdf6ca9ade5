/*
 * Touch listener for image buttons that selects one of two behaviors by mode: mode 0 rotates the
 * current fragment's image in a OneActivity, and any other mode opens a confirmation dialog for
 * clearing the rate history in a RateHistoryListView. Both tint the background on ACTION_DOWN,
 * remove the tint on ACTION_UP or ACTION_CANCEL, and return true for every event, so the view's
 * click listener never runs.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.data.LanguageManager;
import app.graphics.ImageUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.view.OneActivity;
import com.cyleno.view.RateHistoryListView;

public final class ClickEffectTouchHandler implements View.OnTouchListener {

    /**
     * 0 picks the rotate path; any other value picks the clear-history path.
     */
    public final int mode;
    /**
     * Must be a OneActivity for mode 0 and a RateHistoryListView otherwise, or the cast in onTouch
     * throws ClassCastException.
     */
    public final Activity activity;

    public ClickEffectTouchHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                return rotateOnTouch((OneActivity) activity, v, event);
            default:
                return clearOnTouch((RateHistoryListView) activity, v, event);
        }
    }

    /**
     * DOWN, UP and CANCEL break to the shared invalidate at the end; other actions return early,
     * consumed but without a redraw.
     */
    private static boolean rotateOnTouch(OneActivity a, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
                break;
            case MotionEvent.ACTION_UP:
                // myImage must hold a BitmapDrawable, or the cast fails. The rotated bitmap
                // replaces the one shown, so each release applies another -90 to the previous
                // result.
                a.getCurrentFragment().myImage.setImageBitmap(ImageUtils.rotateBitmap(((BitmapDrawable) (a.getCurrentFragment().myImage.getDrawable())).getBitmap(), -90));
                // falls through to reset the pressed state
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) v).getBackground().clearColorFilter();
                break;
            default:
                return true;
        }
        v.invalidate();
        return true;
    }

    private static boolean clearOnTouch(RateHistoryListView a, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
                break;
            case MotionEvent.ACTION_UP:
                AlertDialog.Builder alert = new AlertDialog.Builder(a);
                alert.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateHistoryClearHistory));

                // The message view is built with the application context, while setTextAppearance
                // uses activity a; the message is capped at 8 lines.
                TextView msg = new TextView(ApplicationLoader.applicationContext.get());
                msg.setText(LanguageManager.getInstance().resources.getString(R.string.rateHistoryClearHistoryText));
                msg.setMaxLines(8);
                msg.setPadding(50, 30, 50, 30);
                msg.setGravity(Gravity.CENTER_VERTICAL);
                msg.setTextAppearance(a, android.R.style.TextAppearance_Medium);

                // Fully qualified because this RateHistoryClickListener comes from app.data, a
                // different class from the same-named one in this package.
                alert.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateHistoryYes), new app.data.RateHistoryClickListener(1, a));
                alert.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateHistoryNo), new PlaceholderDialogClickListener(0));
                alert.setOnCancelListener(new RateHistoryCancelListener());

                alert.setView(msg);

                alert.create().show();
                // falls through to reset the pressed state
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) v).getBackground().clearColorFilter();
                break;
            default:
                return true;
        }
        v.invalidate();
        return true;
    }

}
