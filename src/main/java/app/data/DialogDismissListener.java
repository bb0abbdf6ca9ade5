package app.data;

import android.content.DialogInterface;

import app.events.EventBusHolder;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EventBusHolder eb = EventBusHolder.getInstance();
        // Each dismiss posts the DonateManager singleton to the event bus.
        eb.post(DonateManager.getInstance());
    }
}
