/*
 * Applies the rating filter picked in a single-choice AlertDialog on the Settings screen. It hides
 * the dialog, reads the checked row and calls changeRatingFilter only when the choice differs from
 * the user's current filter; otherwise it dismisses the dialog.
 */
package app.listeners;

final public class RatingFilterDialogListener implements android.content.DialogInterface.OnClickListener {
    public final com.cyleno.view.Settings context;
    public final com.cyleno.data_model.User user;

    public RatingFilterDialogListener(com.cyleno.view.Settings page, com.cyleno.data_model.User u) {
        this.context = page;
        this.user = u;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        com.cyleno.view.Settings context = this.context;
        com.cyleno.data_model.User user = this.user;

        // The cast requires the listener to be attached to an AlertDialog, since only that type
        // exposes the list view.
        android.app.AlertDialog adialog = (android.app.AlertDialog)dialog;
        adialog.hide();

        android.widget.ListView la = adialog.getListView();
        int position = la.getCheckedItemPosition();

        // Rows map 0 to FEMALE, 1 to MALE and 2 to BOTH; e.g. checking row 1 while the user is
        // already MALE falls through to dismiss, as does no checked row (-1).
        if (position == 0 && user.RatingFilter != com.cyleno.data_model.Enum.ERatingFilter.FEMALE) {
            context.changeRatingFilter(com.cyleno.data_model.Enum.ERatingFilter.FEMALE, dialog);
        } else if (position == 1 && user.RatingFilter != com.cyleno.data_model.Enum.ERatingFilter.MALE) {
            context.changeRatingFilter(com.cyleno.data_model.Enum.ERatingFilter.MALE, dialog);
        } else if (position == 2 && user.RatingFilter != com.cyleno.data_model.Enum.ERatingFilter.BOTH) {
            context.changeRatingFilter(com.cyleno.data_model.Enum.ERatingFilter.BOTH, dialog);
        } else {
            dialog.dismiss();
        }
    }
}
