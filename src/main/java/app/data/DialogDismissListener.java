package app.data;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EventBus eb = EventBus.getDefault();
        // Each dismiss unregisters the DonateManager singleton, which showing the dialog
        // registered for the radio grid's SelectionEvent.
        eb.unregister(DonateManager.getInstance());
    }
}
