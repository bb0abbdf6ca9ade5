package app.listeners;

import android.content.DialogInterface;

import com.cyleno.view.RateHistoryListView;

/**
 * Dismissal has no effect here; only a constant is read.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final int unused = RateHistoryListView.INITIAL_OFFSET;
    }
}
