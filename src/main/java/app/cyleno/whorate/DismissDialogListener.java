/*
 * Dismisses the stored dialog on each click; BlockImageCallback attaches it to the full-size
 * image.
 */
package app.cyleno.whorate;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
  public final Dialog dialog;
  
  public DismissDialogListener(Dialog dialog){
    this.dialog = dialog;
  }
  
  @Override public final void onClick(View v) {
    dialog.dismiss();
  }
}
