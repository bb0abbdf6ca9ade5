/*
 * View click listener that closes its dialog and opens one chat from ChatListView's list.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.cyleno.view.ChatListView;

/**
 * Closes the dialog, then opens the chat at `position`. The position is fixed when the listener is
 * created, so chats must still hold that index when clicked.
 */
public final class OpenChatClickListener implements View.OnClickListener {

    public final ChatListView chatListView;
    public final int position;
    public final AlertDialog dialog;

    public OpenChatClickListener(ChatListView chatListView, AlertDialog dialog, int position) {
        this.chatListView = chatListView;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Cancel, not dismiss, so the dialog's cancel listener, if any, also runs before the chat
        // opens.
        dialog.cancel();
        // get throws IndexOutOfBoundsException if chats has shrunk below position.
        chatListView.openChat(chatListView.chats.get(position));
    }
}
