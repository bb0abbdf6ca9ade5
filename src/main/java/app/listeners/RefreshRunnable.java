/*
 * Runs on the UI thread and asks the chat fragment to load new messages, passing its last message
 * index.
 */
package app.listeners;

public final class RefreshRunnable implements Runnable {

    public final RefreshTimerTask task;

    public RefreshRunnable(final RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.loadNewMessages(task.owner.findLastMessageIndex());
    }
}
