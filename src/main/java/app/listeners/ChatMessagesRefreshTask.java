/*
 * Timer tick that moves the chat screen's refresh onto its UI thread by wrapping itself in a
 * TaskRunnable with mode 2, because Timer runs tasks off the UI thread.
 */
package app.listeners;

import com.cyleno.view.ChatView;

import app.tasks.TaskRunnable;

import java.util.TimerTask;

public final class ChatMessagesRefreshTask extends TimerTask {
    public final ChatView chatView;

    public ChatMessagesRefreshTask(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        chatView.runOnUiThread(new TaskRunnable(2, this));
    }
}
