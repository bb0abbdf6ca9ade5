/*
 * On a long press of a chat row, builds and shows an action dialog with open, block and delete
 * entries and a cancel button, all labelled from LanguageManager's resources. Each entry gets its
 * own listener that holds the list view, the shown dialog and the row position, so the chosen
 * action knows its row and its dialog. A position equal to the chat count gets no dialog, as in
 * the plain click listener. The long press is reported as handled in both cases.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.LanguageManager;
import app.util.CancelClickListener;
import com.cyleno.R;
import com.cyleno.view.ChatListView;

public final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ChatListView listView;

    public ChatItemLongClickListener(final ChatListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (position != this.listView.chats.size()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            final LayoutInflater inflater = this.listView.getLayoutInflater();
            // Inflated with no parent; the view joins the dialog only through setView.
            final View viewInflate = inflater.inflate(R.layout.chat_action, (ViewGroup) null);
            final TextView textView = (TextView) viewInflate.findViewById(R.id.openChatText);
            textView.setText(LanguageManager.getInstance().resources.getString(R.string.chatListOpenChat));
            final TextView textView2 = (TextView) viewInflate.findViewById(R.id.blockText);
            textView2.setText(LanguageManager.getInstance().resources.getString(R.string.chatListBlockTitle));
            final TextView textView3 = (TextView) viewInflate.findViewById(R.id.deleteText);
            textView3.setText(LanguageManager.getInstance().resources.getString(R.string.chatListDelete));
            builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.chatListAction));
            // The cancel button uses CancelClickListener built with kind 1.
            builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.chatListCancel), new CancelClickListener(1));
            builder.setView(viewInflate);
            // The dialog is created and shown before the entries are wired. Each entry listener
            // needs this AlertDialog instance, and it exists only after create().
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.openChatBtn);
            // Each entry is made VISIBLE here before it gets its click listener.
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new OpenChatClickListener(this.listView, alertDialog, position));
            LinearLayout linearLayout2 = (LinearLayout) viewInflate.findViewById(R.id.blockBtn);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout2.setOnClickListener(new BlockChatClickListener(this.listView, alertDialog, position));
            LinearLayout linearLayout3 = (LinearLayout) viewInflate.findViewById(R.id.deleteBtn);
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout3.setOnClickListener(new DeleteChatDialogListener(this.listView, alertDialog, position));
        }
        // Returning true consumes the long press, so the list fires no item click after it. This
        // holds for the skipped position as well.
        return true;
    }
}
