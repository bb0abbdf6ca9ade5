/*
 * Unblocks a chat after the user confirms. Offline, it only shows the network toast. Online, it
 * starts the chat-list spinner and sends an UnblockChat request, and UnblockChatCallback, given
 * the list view and the position, handles the reply.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.UnblockChatRequest;
import com.cyleno.view.BlockListView;
import com.cyleno.view.UnblockChatCallback;

public final class UnblockChatListener implements DialogInterface.OnClickListener {
	public final BlockListView listView;
	public final int position;

	public UnblockChatListener(BlockListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BlockListView listView = this.listView;
		int position = this.position;

		if (!ToastUtils.isNetworkAvailable()) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
		} else {
			listView.spinner.setLoading(true, EPage.CHAT_LIST);

			UnblockChatRequest request = new UnblockChatRequest();
			// position must still point to the same chat in listView.chats when the click arrives,
			// since the Guid is read only now.
			request.Guid = listView.chats.get(position).Guid;
			ApiClient.getInstance().service.UnblockChat(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new UnblockChatCallback(listView, position));
		}
	}
}
