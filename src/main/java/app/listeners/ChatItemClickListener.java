/*
 * Opens the chat at the tapped row of ChatListView. A position equal to the chat count does
 * nothing: with 3 chats, rows 0 to 2 open chats and row 3 is ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.cyleno.view.ChatListView;

public final class ChatItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatListView listView;

    public ChatItemClickListener(final ChatListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (position != this.listView.chats.size()) {
            this.listView.openChat(this.listView.chats.get(position));
        }
    }
}
