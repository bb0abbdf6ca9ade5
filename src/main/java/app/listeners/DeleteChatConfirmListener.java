/*
 * Runs when the delete is confirmed. Without network it only shows a toast. Otherwise it turns on
 * the chat-list spinner, builds a DeleteChatRequest from the Guid of the chat at the stored
 * position, and enqueues DeleteChat with the access token and device id, leaving the reply to
 * DeleteChatCallback.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.DeleteChatRequest;
import com.cyleno.view.ChatListView;
import com.cyleno.view.DeleteChatCallback;

/** Yes-branch of DeleteChatDialogListener — performs the DeleteChat call. */
public final class DeleteChatConfirmListener implements DialogInterface.OnClickListener {
  private final ChatListView chatList;
  private final int position;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ChatListView c = chatList;
    int position = this.position;

    if (!ToastUtils.isNetworkAvailable()) {
      ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
          LanguageManager.getInstance().resources.getString(R.string.networkConnection));
      return;
    }

    c.loadingSpinner.setLoading(true, EPage.CHAT_LIST);
    DeleteChatRequest request = new DeleteChatRequest();
    // The position is read against the chats list at confirm time, so the chat chosen is whatever
    // sits at that index when the user presses Yes.
    request.Guid = c.chats.get(position).Guid;
    ApiClient.getInstance().service.DeleteChat(
        LoginStore.getInstance().getAccessToken(),
        ToastUtils.getAndroidId(), request)
        .enqueue(new DeleteChatCallback(c, position));
  }

  public DeleteChatConfirmListener(ChatListView chatList, int position) {
    this.chatList = chatList;
    this.position = position;
  }
}
