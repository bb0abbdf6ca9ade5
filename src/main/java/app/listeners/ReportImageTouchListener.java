/*
 * Gives the report button touch feedback and opens a yes/no report dialog on release. Pressing
 * tints the button background. Lifting the finger opens the dialog, whose yes button passes the
 * fragment to ReportImageListener. Lifting or cancelling clears the tint.
 */
package app.listeners;

/**
 * Report image when touching the report image button.
 */
final public class ReportImageTouchListener implements android.view.View.OnTouchListener {
    public final app.listeners.RateImageFragment activity;

    public ReportImageTouchListener(app.listeners.RateImageFragment activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        final app.listeners.RateImageFragment page = activity;


        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN: {
                ((android.widget.ImageButton) view).getBackground().setColorFilter(android.graphics.Color.argb(51, 204, 204, 204), android.graphics.PorterDuff.Mode.SRC_OVER);
                break;
            }

            case android.view.MotionEvent.ACTION_UP: {
                final android.app.AlertDialog.Builder deleteDialb = new android.app.AlertDialog.Builder(page.getActivity());
                deleteDialb.setTitle(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.rateImageReportImage));

                // The body TextView is created with the application context but takes its text
                // style from the fragment's activity.
                android.widget.TextView layout = new android.widget.TextView(com.cyleno.ApplicationLoader.applicationContext.get());
                layout.setText(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.rateImageReportText));
                layout.setMaxLines(8);
                layout.setPadding(50, 30, 50, 30);
                layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
                layout.setTextAppearance(page.getActivity(), android.R.style.TextAppearance_Medium);

                deleteDialb.setPositiveButton(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.rateImageYes), new app.listeners.ReportImageListener(page));
                deleteDialb.setNegativeButton(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.rateImageNo), new app.listeners.ButtonListener(0));
                deleteDialb.setOnCancelListener(new app.listeners.DialogCancelListener(0));
                deleteDialb.setView(layout);

                final android.app.AlertDialog deleteDial = deleteDialb.create();
                deleteDial.show();
            }
            case android.view.MotionEvent.ACTION_CANCEL: {
                ((android.widget.ImageButton) view).getBackground().clearColorFilter();
                break;
            }
            // Other actions such as ACTION_MOVE return true without invalidating the view.
            default:
                return true;
        }

        view.invalidate();
        // Returning true consumes the event, so the button's own click handling does not run.
        return true;
    }
}
