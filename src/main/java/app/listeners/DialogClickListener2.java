package app.listeners;

import android.content.DialogInterface;

/**
 * onClick ignores type and has no side effect.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int type;

    public DialogClickListener2(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action needed.
    }
}
