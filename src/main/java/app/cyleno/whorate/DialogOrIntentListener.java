/*
 * Click listener with two behaviours picked by mode: 0 dismisses a Dialog target, and any other
 * value treats the target as a Settings screen and opens its image picker.
 */
package app.cyleno.whorate;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyleno.view.Settings;

public final class DialogOrIntentListener implements View.OnClickListener
{
    public final Object target;
    public final int mode;

    public DialogOrIntentListener(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                ((Dialog) target).dismiss();
                break;
            default:
            {
                Settings settings = (Settings) target;
                // When createPickerIntent returns null the click does nothing; otherwise the
                // picker's result returns to Settings with request code 15.
                Intent intent = settings.imageHelper.createPickerIntent(settings);
                if (intent != null)
                {
                    settings.startActivityForResult(intent, 15);
                }
                break;
            }
        }
    }
}
