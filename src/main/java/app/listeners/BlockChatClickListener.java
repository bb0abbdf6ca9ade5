/*
 * Handles the block action from a chat's options dialog. It closes the dialog, and when there is
 * no network it shows a toast and stops. Otherwise it shows the chat-list spinner and sends a
 * BlockChat request for the chat at the stored position, with BlockChatCallback receiving the chat
 * list and position for the reply.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.BlockChatRequest;
import com.cyleno.view.BlockChatCallback;
import com.cyleno.view.ChatListView;

public final class BlockChatClickListener implements View.OnClickListener {
  private final ChatListView chatList;
  private final AlertDialog dialog;
  private final int position;

  @Override
  public void onClick(View view) {
    ChatListView c = chatList;
    Dialog dialog = this.dialog; int position = this.position;
    // The dialog is cancelled before the network check, so it closes even when nothing is sent.
    dialog.cancel();
    if (!ToastUtils.isNetworkAvailable()) {
      ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
          LanguageManager.getInstance().resources.getString(R.string.networkConnection));
      return;
    }

    c.loadingSpinner.setLoading(true, EPage.CHAT_LIST);
    BlockChatRequest request = new BlockChatRequest();
    request.Guid = c.chats.get(position).Guid;
    ApiClient.getInstance().service.BlockChat(
        LoginStore.getInstance().getAccessToken(),
        ToastUtils.getAndroidId(), request)
        .enqueue(new BlockChatCallback(c, position));
  }

  public BlockChatClickListener(ChatListView chatList, AlertDialog dialog, int position) {
    this.chatList = chatList;
    this.dialog = dialog;
    this.position = position;
  }
}
