/*
 * Dialog button listener, kept per type, that performs no work.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * onClick ignores type and has no side effect.
 */
public final class NoOpButtonClickListener implements DialogInterface.OnClickListener {

    /**
     * Kept only as state; no method reads it.
     */
    public final int type;

    public NoOpButtonClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action needed.
    }
}
