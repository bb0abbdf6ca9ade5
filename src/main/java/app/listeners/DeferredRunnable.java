/*
 * Runnable that, when run, asks the task's chat list to refresh its new chats.
 */
package app.listeners;

public final class DeferredRunnable implements Runnable {
	public final ChatListRefreshTask task;
	public DeferredRunnable(final ChatListRefreshTask task) {
		this.task = task;
	}
	@Override
	public final void run() {
		task.chatList.refreshNewChats();
	}
}
