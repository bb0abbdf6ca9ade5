/*
 * Timer task that, on each tick, moves the chat refresh onto the activity's UI thread through
 * RefreshRunnable, because a Timer runs its tasks off the UI thread.
 */
package app.listeners;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {

    public final ChatFragment owner;

    public RefreshTimerTask(final ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
