/*
 * Closes the given dialog when the view it listens to is clicked.
 */
package app.cyleno.whorate;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener implements View.OnClickListener{
    public final Dialog dialog;
    public final int kind;

    public CloseDialogListener(Dialog dialog, int kind){
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        // Both branches dismiss, so every kind value behaves the same way.
        switch (kind){
          case 0:
            dialog.dismiss();
            break;
          default:
            dialog.dismiss();
            break;
        }
    }
}
