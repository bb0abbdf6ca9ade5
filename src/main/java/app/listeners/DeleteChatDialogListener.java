/*
 * Replaces the options dialog with a confirmation dialog. After cancelling the first dialog, it
 * builds a new one on the chat list activity with a title, a multi-line message centred
 * vertically, Yes and No buttons and a cancel listener, then shows it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.data.LanguageManager;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.view.ChatListView;

/**
 * Closes the chat options dialog and asks for confirmation before deleting the chat.
 * Yes → DeleteChatConfirmListener (which performs the actual delete).
 */
public final class DeleteChatDialogListener implements View.OnClickListener {
  private final ChatListView chatList;
  private final AlertDialog dialog;
  private final int position;

  @Override
  public void onClick(View view) {
    ChatListView c = chatList;
    Dialog dialog = this.dialog; int position = this.position;
    dialog.cancel();

    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(c);
    builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.chatListDeleteChatTitle));

    // The message view is created from the application context, while the builder and the text
    // appearance use the activity; the padding values are in pixels.
    TextView messageView = new TextView(ApplicationLoader.applicationContext.get());
    messageView.setText(LanguageManager.getInstance().resources.getString(R.string.chatListDeleteChatText));
    messageView.setPadding(50, 30, 50, 30);
    messageView.setSingleLine(false);
    messageView.setGravity(Gravity.CENTER_VERTICAL);
    messageView.setTextAppearance(c, android.R.style.TextAppearance_Medium);

    // Only the Yes button carries the chat list and position forward; the No listener and the
    // cancel listener are built without them.
    builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.chatListYes),
        new DeleteChatConfirmListener(c, position));

    builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.chatListNo),
        new OptionClickListener(0));

    builder.setOnCancelListener(new ChatListCancelListener());

    builder.setView(messageView);
    builder.create().show();
  }

  public DeleteChatDialogListener(ChatListView chatList, AlertDialog dialog, int position) {
    this.chatList = chatList;
    this.dialog = dialog;
    this.position = position;
  }
}
