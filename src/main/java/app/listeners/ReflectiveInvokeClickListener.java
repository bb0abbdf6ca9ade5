package app.listeners;

import android.view.View;

import com.cyleno.view.ChatListView;

/**
 * Retry action that calls loadChats on the chat list with the given parameter types.
 */
public final class ReflectiveInvokeClickListener implements View.OnClickListener {

    public final ChatListView chatListView;
    public final String name;
    public final Class[] types;
    public final Object[] args;

    public ReflectiveInvokeClickListener(ChatListView chatListView, Class[] types, Object[] args) {
        this.chatListView = chatListView;
        this.name = "loadChats";
        this.types = types;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        try {
            chatListView.retryButton.setVisibility(View.INVISIBLE);
            // args are passed only when types is non-null. If the lookup or the call throws,
            // retryButton stays hidden.
            chatListView.getClass().getMethod(name, types).invoke(chatListView, types == null ? null : args);
        } catch (Exception ignored) {
        }
    }
}
