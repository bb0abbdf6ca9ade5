/*
 * Timer tick that hands its work to the chat list's UI thread through a DeferredRunnable, because
 * Timer runs tasks on a background thread.
 */
package app.listeners;

import com.cyleno.view.ChatListView;

import java.util.TimerTask;

public final class ChatListRefreshTask extends TimerTask {
    public final ChatListView chatList;

    public ChatListRefreshTask(ChatListView chatList) {
        this.chatList = chatList;
    }

    @Override
    public void run() {
        chatList.runOnUiThread(new DeferredRunnable(this));
    }
}
