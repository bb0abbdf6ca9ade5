/*
 * Completes a delete-chat request for one row of a ChatListView, in the same way as the block-chat
 * reply. When the server returns OK, the chat at the stored position is dropped from chats,
 * totalChats is decremented and the adapter is notified; anything else only shows a toast. The
 * chat-list spinner is turned off on each response and on failure.
 */
package com.cyleno.view;

import android.view.View;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.DeleteChatResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeleteChatCallback implements Callback<DeleteChatResponse> {
	public final ChatListView chatListView;
	public final int position;
	
	 public DeleteChatCallback(ChatListView chatListView, int position) {
	
		this.chatListView = chatListView;
		this.position = position;
	}

	@Override
	public void onResponse(Call<DeleteChatResponse> call,
						   Response<DeleteChatResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK:
					// position is fixed when the callback is built, so the list must not have
					// shifted while the request was in flight, or a different chat would be
					// removed.
					chatListView.chats.remove(position);
					chatListView.totalChats--;
					chatListView.adapter.notifyDataSetChanged();
					
					if (chatListView.chats.size() > 0) {
						chatListView.emptyText.setVisibility(View.INVISIBLE);
					} else {
						chatListView.emptyText.setVisibility(View.VISIBLE);
					}
					
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		} else {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
										  LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
	
		chatListView.loadingSpinner.setLoading(false, EPage.CHAT_LIST);
	}

	@Override
	public void onFailure(Call<DeleteChatResponse> call, Throwable error) {
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		
		chatListView.loadingSpinner.setLoading(false, EPage.CHAT_LIST);
	}
}
