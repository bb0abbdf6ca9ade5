/*
 * Applies the language picked in a single-choice dialog. Rows 0 to 3 map to the en, ru, lv and pt
 * locales, applied through LanguageManager only when the row differs from the current language's
 * int value; otherwise the dialog is just dismissed.
 */
package app.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyleno.data_model.Enum.ELanguage;

import app.data.LanguageManager;

import java.util.Locale;

public final class LanguageSelectListener implements  DialogInterface.OnClickListener {


    public final ELanguage language;

    public LanguageSelectListener(ELanguage language) {
        this.language = language;
    }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
      AlertDialog alertDialog = (AlertDialog)dialog;
      // The click argument is replaced by the checked row, so the choice comes from the list, not
      // the button. For example, row 2 with a current value of 2 only dismisses.
      which = alertDialog.getListView().getCheckedItemPosition();
      if (which == 0 && language.getIntValue() != 0) {
          LanguageManager.getInstance().applyLocale(new Locale("en"));
      } else if (which == 1 && language.getIntValue()!= 1) {
          LanguageManager.getInstance().applyLocale( new Locale("ru"));
      } else if (which == 2 && language.getIntValue() != 2) {
          LanguageManager.getInstance().applyLocale( new Locale("lv"));
      } else if (which == 3 && language.getIntValue() != 3) {
          LanguageManager.getInstance().applyLocale(new Locale("pt"));
      } else {
          dialog.dismiss();
      }
  }
    }
