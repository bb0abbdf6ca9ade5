/*
 * Runnable that dispatches by kind; only kind 2 has any work.
 */
package app.tasks;

import com.cyleno.view.ChatView;

import app.listeners.ChatMessagesRefreshTask;

/**
 * UI-thread half of a timer task; kind 2 is the chat view's poll for new messages.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ChatView chatView = ((ChatMessagesRefreshTask) target).chatView;
                // The last index is read when this runs, not when the task was made, so messages
                // that arrive in between are counted.
                chatView.loadNewMessages(chatView.findLastMessageIndex());
                break;
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
